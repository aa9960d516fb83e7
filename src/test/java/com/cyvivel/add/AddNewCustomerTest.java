/*
 * Tests the add-customer action. Each call to addCustomer inserts a new agent and passes its code,
 * so the customer's promo code can be checked against that agent's mobile number.
 */
package com.cyvivel.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cyvivel.ActionTestCase;

public class AddNewCustomerTest extends ActionTestCase<AddNewCustomer> {

	private void addCustomer(String mobileNumber) throws Exception {
		// Inserts a new agent on each call, and every one of them has mobile 9988776655.
		update("INSERT INTO agent_details_master (agent_name_eng, agent_name_mr, agent_mobile_number) VALUES ('SUNIL', 'सुनील', '9988776655')");
		request.setParameter("customerMobileNumber", mobileNumber);
		// Takes the agent just inserted, which has the highest code.
		request.setParameter("agentId", query("SELECT MAX(agent_code) FROM agent_details_master"));
		executeAction("/addNewCustomer.action");
	}

	@Test
	public void addStoresTheNextIdAndThePromoCode() throws Exception {
		// INSERT IGNORE makes sure at least one customer row exists, so the MAX below is not null.
		update("INSERT IGNORE INTO customer_details_master (customer_id, customer_username, customer_mobile_number) VALUES (41, '8000000000', '8000000000')");
		String lastId = query("SELECT MAX(customer_id) FROM customer_details_master");
		logIn("secret", "English");
		finishExecution();
		addCustomer("8000000001");
		assertTrue(getAction().getActionMessages().contains("Customer added Successfully! UserName : 8000000001, Password : 123456789"));
		// The new id is the previous maximum plus one (41 gives 42), the promo code is the agent's
		// mobile number, and the status is ACTIVE.
		assertEquals((Integer.parseInt(lastId) + 1) + "|9988776655|ACTIVE", query("SELECT CONCAT_WS('|', customer_id, customer_promo_code, customer_status) FROM customer_details_master WHERE customer_mobile_number = '8000000001'"));
	}

	@Test
	public void sameMobileAgainIsRefused() throws Exception {
		logIn("secret", "English");
		finishExecution();
		addCustomer("8000000002");
		finishExecution();
		addCustomer("8000000002");
		assertEquals("[This customer is already added!]", getAction().getActionErrors().toString());
	}

}
