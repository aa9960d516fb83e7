/*
 * Loads two-column lookup tables into maps for form drop-downs, using the database named by the
 * session key "db". Each public method chooses the SQL and the map type, and fillList runs the
 * query and puts column 1 as the key and column 2 as the value.
 */
package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;

public class GetListResources {

	public static HashMap<String, String> GetAreaCodeList(SessionMap<String, Object> sessionMap, String language) {
		
		HashMap<String, String> areaCodeList = new HashMap<>();
		// The constant is on the left, so a null language falls through to the English column.
		String areaName = "Marathi".equals(language) ? "area_name_mr" : "area_name_eng";
		// A HashMap keeps no row order.
		fillList(areaCodeList, "SELECT area_code, " + areaName + " FROM area_details_master", sessionMap);
		return areaCodeList;
	}

	public static LinkedHashMap<String, String> GetAgentWithoutAllList(SessionMap<String, Object> sessionMap) {
		
		// A LinkedHashMap keeps the ORDER BY sequence, so the agents stay sorted by English name
		// when the map is iterated.
		LinkedHashMap<String, String> agentList = new LinkedHashMap<>();
		fillList(agentList, "SELECT agent_code, agent_name_eng FROM agent_details_master ORDER BY agent_name_eng", sessionMap);
		return agentList;
	}

	/**
	 * Rows are added in place to the caller's map. A repeated key keeps the last row's value.
	 */
	private static void fillList(Map<String, String> list, String sql, SessionMap<String, Object> sessionMap) {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String db = (String) sessionMap.get("db");
		
		try {
			
			connection = GetDBConnection.getDBConnection(db);
			
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				list.put(resultSet.getString(1), resultSet.getString(2));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch (SQLException e) {
				}
			}
			if (preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch (SQLException e) {
				}
			}
			if (connection != null) {
				try {
					connection.close();
					connection = null;
				} catch (SQLException e) {
				}
			}
		}
	}

}
