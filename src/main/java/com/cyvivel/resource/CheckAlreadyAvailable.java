/*
 * Reports whether a row with a given column value already exists in a table, in the database named
 * by the session key "db". It builds the SELECT from its arguments, binds only the value, and
 * reports the answer in the first slot of a two-element array.
 */
package com.cyvivel.resource;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class CheckAlreadyAvailable {

	/**
	 * table, column and condition go into the SQL text exactly as given, and only value is bound.
	 * A condition of "NA" means no extra clause. With agent_details_master, agent_mobile_number,
	 * "NA" and "9123456781", the query is "SELECT agent_mobile_number FROM agent_details_master
	 * WHERE agent_mobile_number = ?".
	 */
	public String[] checkAvaibility(String table, String column, String condition, String value, SessionMap<String, Object> sessionMap) {
		
		// Only result[0] is ever set, to "true" or "false"; result[1] stays null.
		String[] result = new String[2];
		result[0] = "false";
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "";
		String db = (String) sessionMap.get("db");
		
		try {
			
			connection = GetDBConnection.getDBConnection(db);
			
			sql = "SELECT " + column + " FROM " + table + " WHERE " + column + " = ?";
			if (!condition.equals("NA")) {
				sql = sql + " AND " + condition;
			}
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, value);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				result[0] = "true";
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
		
		return result;
	}

}
