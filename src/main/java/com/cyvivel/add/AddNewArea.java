/*
 * Struts2 action that inserts one row into area_details_master from the posted English name, Mr
 * name and description. validate() requires both names and reports only the first one that is
 * missing. execute() checks the session for "login", opens the connection named by the session's
 * "db" entry, and stores all three values trimmed and upper-cased. Success and failure are
 * reported through action messages and errors, with the result name "success" or "error".
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddNewArea extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;

	/**
	 * This is set by setSession and is read only for the "login" and "db" entries.
	 */
	private SessionMap<String, Object> sessionMap;
	
	private String areaNameEng;
	private String areaNameMr;
	private String areaDescription;
	
	@Override
	public String execute() {
		
		String result = "login";
		
		// When there is no session or no "login" entry, nothing is written, a re-login message is
		// added and "error" is returned.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
		
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			
			String sql = "";
			String db = (String) getSessionMap().get("db");
			
			try {
		        
		        connection = GetDBConnection.getDBConnection(db);
		        
	        	sql = "INSERT INTO area_details_master (area_name_eng,area_name_mr,area_decription) VALUES (?,?,?)";
	        	preparedStatement = connection.prepareStatement(sql);
	        	// All three fields, the Mr name included, are trimmed and upper-cased. A null
	        	// description throws NullPointerException here, which the generic catch turns into
	        	// an "error" result.
	        	preparedStatement.setString(1, getAreaNameEng().trim().toUpperCase());
	        	preparedStatement.setString(2, getAreaNameMr().trim().toUpperCase());
	        	preparedStatement.setString(3, getAreaDescription().trim().toUpperCase());
	        	int rowCount = preparedStatement.executeUpdate();	
        	
	        	if (rowCount > 0) {
	        		result = "success";
					addActionMessage(getText("message.addarea.success"));
	        	} else {
	        		result = "error";
	        		// A zero row count is reported as an action message rather than an action
	        		// error, but the result is still "error".
	        		addActionMessage(getText("message.addarea.error"));
	        	}
				
			} catch (SQLException e) {
				result = "error";
				// The error text is built as the error code, " || ", the driver message, " || "
				// and the localized failure text.
				addActionError(new StringBuilder().append(e.getErrorCode()).append(" || ").append(e.getMessage()).append(" || ").append(getText("message.addarea.error")).toString());
			} catch (Exception e) {
				result = "error";
				addActionError(new StringBuilder().append(e.getMessage()).append(" || ").append(getText("message.addarea.error")).toString());
			} finally {
				// Statement and connection are closed in that order. Each close failure is
				// swallowed so the next close still runs.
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
		
		} else {
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		
		return result;
	}

	@Override
	public void validate() {
		if (getAreaNameEng() == null || getAreaNameEng().equals("")) {
			addActionError(getText("errormessage.addareanameeng"));
		}
		// This runs only when the English name passed, so one error is shown at a time; validate()
		// sets no rule for the description.
		if(!hasActionErrors() && (getAreaNameMr() == null || getAreaNameMr().equals("")) ) {
			addActionError(getText("errormessage.addareanamemr"));
		}
	}

	public String getAreaNameEng() {
		return areaNameEng;
	}

	public void setAreaNameEng(String areaNameEng) {
		this.areaNameEng = areaNameEng;
	}

	public String getAreaNameMr() {
		return areaNameMr;
	}

	public void setAreaNameMr(String areaNameMr) {
		this.areaNameMr = areaNameMr;
	}

	public String getAreaDescription() {
		return areaDescription;
	}

	public void setAreaDescription(String areaDescription) {
		this.areaDescription = areaDescription;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		// The raw cast throws ClassCastException if the session Map that Struts supplies is not a
		// SessionMap.
		this.sessionMap = (SessionMap) session;
	}

}
