/*
 * Struts login action that checks a user name and password against user_login_details and, on a
 * match, puts the session keys the other actions rely on. Struts calls setSession and the
 * parameter setters, then validate, then execute. The keys written are "login", "db" and
 * "language"; "db" selects the database that later connections open. execute returns "success" or
 * "error", and action errors carry the message shown to the user.
 */
package com.cyvivel.login;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class Login extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 3840219743815162487L;

	private SessionMap<String, Object> sessionMap;
	
	private String userName;
	private String password;
	private String language;
	
	@Override
	public String execute() {
		
		// Stays "error" unless a matching row is found, so every failure path, including
		// exceptions, returns "error".
		String result = "error";
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "";
		String db = GetDBConnection.getDBName();
		
		try {
			
			connection = GetDBConnection.getDBConnection(db);
			
			sql = "SELECT user_name FROM user_login_details WHERE user_name = ? AND user_password = ?";
			preparedStatement = connection.prepareStatement(sql);
			// Only the user name is trimmed, so " tester " matches the row "tester"; the password
			// must match exactly.
			preparedStatement.setString(1, getUserName().trim());
			preparedStatement.setString(2, getPassword());
			resultSet = preparedStatement.executeQuery();
			
			if (resultSet.next()) {
				// Stores the name as read from the row, not the typed value.
				getSessionMap().put("login", resultSet.getString(1));
				// Later actions read this key to choose their database, so it has to be set at
				// login.
				getSessionMap().put("db", db);
				getSessionMap().put("language", getLanguage());
				result = "success";
			} else {
				addActionError("Wrong user name or password!");
			}
			
		} catch (SQLException e) {
			// Joins the vendor error code and message, for example "1045 || Access denied... ||
			// Something went wrong!".
			addActionError(new StringBuilder().append(e.getErrorCode()).append(" || ").append(e.getMessage()).append(" || Something went wrong!").toString());
		} catch (Exception e) {
			addActionError(new StringBuilder().append(e.getMessage()).append(" || Something went wrong!").toString());
		} finally {
			// Closes in the reverse order of opening. Each close catches its own exception so that
			// a failure does not stop the later closes.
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

	@Override
	public void validate() {
		// Checks the untrimmed value, so a name of only spaces passes here and becomes an empty
		// string in the query.
		if (getUserName() == null || getUserName().equals("")) {
			addActionError("Please provide user name!");
		}
		// Skips the password check when the user name already failed, so at most one error is
		// shown.
		if (!hasActionErrors() && (getPassword() == null || getPassword().equals(""))) {
			addActionError("Please provide password!");
		}
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		// The cast assumes the container hands over a SessionMap; any other Map implementation
		// throws ClassCastException.
		this.sessionMap = (SessionMap) session;
	}

}
