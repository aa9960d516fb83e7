/*
 * Struts2 action that adds one agent row, with an optional picture, to agent_details_master in the
 * database named by the session. validate() first refills the area-code choices for the session
 * language. It then checks the required fields one at a time and rejects a mobile number that is
 * already stored. execute() inserts the values after trimming them. Both methods depend on the
 * session that setSession stores: a "login" entry must be present, and "db" selects the
 * connection. The outcome is reported through action messages or action errors, with the result
 * name "success" or "error".
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.CheckAlreadyAvailable;
import com.cyvivel.utils.GetListResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddNewAgent extends ActionSupport implements SessionAware, Serializable {

	private static final long serialVersionUID = 5203234296902665030L;

	/**
	 * Holds the session that Struts passes to setSession; execute() and validate() read the
	 * "login", "db" and "language" entries from it.
	 */
	private SessionMap<String, Object> sessionMap;
	
	private String agentNameEng;
	private String agentNameMr;
	private String agentMobileNumber;
	private String agentAddress;
	private String agentAreaCode;
	/**
	 * The uploaded picture; when it is null, parameter 7 of the INSERT is given a null stream
	 * instead of file content.
	 */
	private File agentImage;
	/**
	 * validate() replaces this on every request before any field check, so it is filled even when
	 * a check fails.
	 */
	private HashMap<String, String> areaCodeList = new HashMap<>();
	
	@Override
	public String execute() {
		
		String result = "login";
		
		// Without a session or a "login" entry nothing is inserted, and the else branch returns
		// "error" with a re-login message.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
		
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			
			Date d = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			// The date is formatted as a two-digit day, a two-digit month and a four-digit year
			// joined by hyphens, and the STR_TO_DATE pattern '%d-%m-%Y' in the INSERT reads
			// exactly this layout back into a date.
			String agentAddDate = dateFormat.format(d);
			
			String sql = "";
			String db = (String) getSessionMap().get("db");
			FileInputStream fis = null;
			
			try {
		        
				// The stream is opened before the connection so it is ready for parameter 7, and
				// it is closed only after the finally block.
				if(getAgentImage()!=null)
				fis = new FileInputStream(getAgentImage());
		        
		        connection = GetDBConnection.getDBConnection(db);
		        
	        	sql = "INSERT INTO agent_details_master ( agent_add_date,agent_name_eng,agent_name_mr,agent_mobile_number,agent_address,area_code,agent_pic) VALUES (STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?)";
	        	preparedStatement = connection.prepareStatement(sql);
	        	preparedStatement.setString(1, agentAddDate);
	        	// The English name and the address are trimmed and upper-cased, agentNameMr and
	        	// the mobile number are only trimmed, and the area code is stored as received.
	        	preparedStatement.setString(2, getAgentNameEng().trim().toUpperCase());
	        	preparedStatement.setString(3, getAgentNameMr().trim());
	        	preparedStatement.setString(4, getAgentMobileNumber().trim());
	        	preparedStatement.setString(5, getAgentAddress().trim().toUpperCase());
	        	preparedStatement.setString(6, getAgentAreaCode());
	        	// The declared length is the file size from File.length(), cast to int for this
	        	// setBinaryStream overload.
	        	if(getAgentImage()!=null)
	        		preparedStatement.setBinaryStream(7, fis, (int)getAgentImage().length());
	        	else
	        		preparedStatement.setBinaryStream(7, null);
	        	int rowCount = preparedStatement.executeUpdate();	
        	
	        	if (rowCount > 0) {
	        		result = "success";
					addActionMessage(getText("message.addagent.success"));
	        	} else {
	        		result = "error";
	        		addActionError(getText("message.addagent.error"));
	        	}
				
			} catch (SQLException e) {
				result = "error";
				// The error text joins the vendor error code, " || ", the driver message, " ||"
				// and the localized failure text; for example, code 1 with message "x" gives "1 ||
				// x ||" followed by that text.
				addActionError(new StringBuilder().append(e.getErrorCode()).append(" || ").append(e.getMessage()).append(" ||").append(getText("message.addagent.error")).toString());
			} catch (Exception e) {
				result = "error";
				addActionError(new StringBuilder().append(e.getMessage()).append(" ||").append(getText("message.addagent.error")).toString());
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
			// This runs after both catch blocks, so the picture stream is closed whether the
			// insert succeeded or threw an Exception.
			if (fis!=null) try {
				fis.close();
			} catch (IOException e) {
				
			}
		
		} else {
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		
		return result;
	}

	@Override
	public void validate() {
		
		// The area-code map is refreshed before any check, and it reads "language" from the
		// session without the login test that execute() makes.
		setAreaCodeList(GetListResources.GetAreaCodeList(getSessionMap(), (String) getSessionMap().get("language")));
		
		// Each later check runs only while no action error exists, so only the first failing rule
		// is reported.
		if (getAgentNameEng() == null || getAgentNameEng().equals("")) {
			addActionError(getText("validate.message.agentNameEng"));
		}
		if(!hasActionErrors() && (getAgentNameMr() == null || getAgentNameMr().equals("")) ) {
			addActionError(getText("validate.message.agentNameMr"));
		}
		if(!hasActionErrors()) {
			if ((getAgentMobileNumber() == null) || (getAgentMobileNumber().equals(""))) {
				addActionError(getText("validate.message.agentMobileNumber"));
			} else if (!(getAgentMobileNumber().length() == 10)) {
				addActionError(getText("validate.message.agentCorrectMobileNumber"));
			}
		}
		if(!hasActionErrors() && (getAgentAreaCode() == null || getAgentAreaCode().equals("")) ) {
			addActionError(getText("validate.message.agentareaCode"));
		}
		
		if (!hasActionErrors()) {
			String isAgentAdded = "false";
			String[] result=new String[2];
			
			String condition = "NA";
			
			// The mobile number is looked up untrimmed; when result[0] equals "true" the add is
			// refused, and any other value lets it proceed.
			result = new CheckAlreadyAvailable().checkAvaibility("agent_details_master", "agent_mobile_number", condition, getAgentMobileNumber(), getSessionMap());
			isAgentAdded = result[0];
			if (isAgentAdded.equals("true")) {
				addActionError(getText("validate.message.agentalreadyadded"));
			}
		}
		
	}

	public String getAgentNameEng() {
		return agentNameEng;
	}

	public void setAgentNameEng(String agentNameEng) {
		this.agentNameEng = agentNameEng;
	}

	public String getAgentNameMr() {
		return agentNameMr;
	}

	public void setAgentNameMr(String agentNameMr) {
		this.agentNameMr = agentNameMr;
	}

	public String getAgentMobileNumber() {
		return agentMobileNumber;
	}

	public void setAgentMobileNumber(String agentMobileNumber) {
		this.agentMobileNumber = agentMobileNumber;
	}

	public String getAgentAddress() {
		return agentAddress;
	}

	public void setAgentAddress(String agentAddress) {
		this.agentAddress = agentAddress;
	}

	public String getAgentAreaCode() {
		return agentAreaCode;
	}

	public void setAgentAreaCode(String agentAreaCode) {
		this.agentAreaCode = agentAreaCode;
	}

	public File getAgentImage() {
		return agentImage;
	}

	public void setAgentImage(File agentImage) {
		this.agentImage = agentImage;
	}

	public HashMap<String, String> getAreaCodeList() {
		return areaCodeList;
	}

	public void setAreaCodeList(HashMap<String, String> areaCodelist) {
		this.areaCodeList = areaCodelist;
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
		// Struts supplies a plain Map, and this raw cast throws ClassCastException if the object
		// is not a SessionMap.
		this.sessionMap = (SessionMap) session;
	}

}
