/*
 * Struts2 action that creates a customer account linked to an agent. validate() loads the agent
 * list, requires a mobile number and an agent, and refuses a mobile number already in
 * customer_details_master. execute() locks the customer table and the agent-login table, then
 * computes the next customer_id from the current highest one. It also looks up the chosen agent's
 * username and inserts the customer with that username as promo code, plus fixed starting values.
 * Closing the connection in the finally block ends the session that holds the locks.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.CheckAlreadyAvailable;
import com.cyvivel.utils.GetListResources;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddNewCustomer extends ActionSupport implements SessionAware, Serializable {

	private static final long serialVersionUID = 5203234296902665030L;

	private SessionMap<String, Object> sessionMap;
	
	private String customerMobileNumber;
	private String agentId;
	/**
	 * An ordered map of agent choices that validate() refills on every request.
	 */
	private LinkedHashMap<String, String> agentList = new LinkedHashMap<>();
	
	@Override
	public String execute() {
		
		String result = "login";
		
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
		
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			
			Date d = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			// The date uses two-digit day, two-digit month and four-digit year, matching the
			// '%d-%m-%Y' pattern that STR_TO_DATE uses in the INSERT.
			String custAddDate = dateFormat.format(d);
			
			String sql = "";
			String db = (String) getSessionMap().get("db");
			
			try {
		        
		        connection = GetDBConnection.getDBConnection(db);
		        
		        // held until the connection closes, so that no other add reads the same highest id
		        sql = "LOCK TABLES customer_details_master WRITE, agent_login_details READ";
		        // agent_login_details must be in the lock list as well, because in MySQL a session
		        // holding LOCK TABLES can read only the tables it has locked, and the agent lookup
		        // below runs while the lock is held.
		        preparedStatement = connection.prepareStatement(sql);
		        preparedStatement.execute();
		        preparedStatement.close();
		        preparedStatement = null;
		        
		        // The id starts at 1 for an empty table; otherwise it is the highest id plus one,
		        // so a top id of 41 gives 42. The null test skips a row whose customer_id is NULL.
		        int custId = 1;
		        sql = "SELECT customer_id FROM customer_details_master ORDER BY customer_id DESC LIMIT 1";
		        preparedStatement = connection.prepareStatement(sql);
		        resultSet = preparedStatement.executeQuery();
		        if (resultSet.next() && resultSet.getString(1)!=null) {
		        	custId = resultSet.getInt(1);
		        	custId++;
		        }
		        // These are closed here because the same variables are reused for the next query,
		        // and the finally block closes only what they hold last.
		        if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}

				// This stays empty when no agent_login_details row has the given agent_code, which
				// sends execute() to the error branch below.
				String agentUserNameAsPromo = "";
				
		        sql = "SELECT agent_username FROM agent_login_details WHERE agent_code = ? ";
		        preparedStatement = connection.prepareStatement(sql);
		        preparedStatement.setString(1, getAgentId());
		        resultSet = preparedStatement.executeQuery();
		        if (resultSet.next()) {
		        	agentUserNameAsPromo = resultSet.getString(1);
		        }
		        if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
		        
				if (!agentUserNameAsPromo.equals("")) {
					
		        	sql = "INSERT INTO customer_details_master (customer_id, customer_username, customer_password_1, customer_mobile_number, customer_promo_code, wallet_balance, customer_name, customer_add_date, customer_status,rate_type,allow_to_add_multiple_bet) VALUES (?,?,?,?,?,?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?)";
		        	preparedStatement = connection.prepareStatement(sql);
		        	preparedStatement.setInt(1, custId);
		        	// The trimmed mobile number fills the username, mobile-number and name columns
		        	// alike.
		        	preparedStatement.setString(2, getCustomerMobileNumber().trim());
		        	preparedStatement.setString(3, "6789ABCDE");
		        	preparedStatement.setString(4, getCustomerMobileNumber().trim());
		        	preparedStatement.setString(5, agentUserNameAsPromo);
		        	// The wallet balance, status, rate type and multiple-bet flag take fixed
		        	// values rather than form input.
		        	preparedStatement.setFloat(6, 10);
		        	preparedStatement.setString(7, getCustomerMobileNumber().trim());
		        	preparedStatement.setString(8, custAddDate);
		        	preparedStatement.setString(9, "ACTIVE");
		        	preparedStatement.setString(10, "TYPE-1");
		        	preparedStatement.setBoolean(11, false);
		        	
		        	int rowCount = preparedStatement.executeUpdate();	
	        	
		        	if (rowCount > 0) {
		        		result = "success";
						// The success text shows the mobile number as entered, without trimming.
						addActionMessage(new StringBuilder("Customer added Successfully! UserName : ").append(getCustomerMobileNumber()).append(", Password : 123456789").toString());
		        	} else {
		        		result = "error";
		        		addActionError("Somthing Went Wrong! Please try again!");
		        	}
		        
		        } else {
		        	result = "error";
		        	addActionError("Somthing Went Wrong! Please try again!");
		        }
				
			} catch (SQLException e) {
				// Stack traces go to standard error in addition to the action error text.
				e.printStackTrace();
				result = "error";
				addActionError(new StringBuilder().append(e.getErrorCode()).append(" || ").append(e.getMessage()).append(" || Something went wrong!").toString());
			} catch (Exception e) {
				e.printStackTrace();
				result = "error";
				addActionError(new StringBuilder().append(e.getMessage()).append(" || Somthing went wrong!").toString());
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
		
		} else {
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		
		return result;
	}

	@Override
	public void validate() {
		
		// This runs before the checks so the agent selection is set even when a check below fails.
		setAgentList(GetListResources.GetAgentWithoutAllList(getSessionMap()));
		
		// This fires when the mobile number is null or empty; each later check runs only while no
		// error exists.
		if(getCustomerMobileNumber() == null || getCustomerMobileNumber().equals("")) {
			addActionError("Please provide customer name!");
		}
		
		if(!hasActionErrors()) {
			if(getAgentId() == null || getAgentId().equals("")) {
				addActionError("Please select agent!");
			}
		}
		
		if (!hasActionErrors()) {
			String isCustomerAdded = "false";
			String[] result=new String[2];
			
			String condition = "NA";
			
			// The number is trimmed before the lookup, matching the trimmed value that execute()
			// stores; a result[0] of "true" means the number is already present.
			result = new CheckAlreadyAvailable().checkAvaibility("customer_details_master", "customer_mobile_number", condition, getCustomerMobileNumber().trim(), getSessionMap());
			isCustomerAdded = result[0];
			if (isCustomerAdded.equals("true")) {
				addActionError("This customer is already added!");
			}
		}
		
	}

	public String getCustomerMobileNumber() {
		return customerMobileNumber;
	}

	public void setCustomerMobileNumber(String customerMobileNumber) {
		this.customerMobileNumber = customerMobileNumber;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public LinkedHashMap<String, String> getAgentList() {
		return agentList;
	}

	public void setAgentList(LinkedHashMap<String, String> agentList) {
		this.agentList = agentList;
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
