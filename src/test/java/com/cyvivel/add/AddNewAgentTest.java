/*
 * Tests the add-agent action against the database. Each test logs in, ends that request with
 * finishExecution, and then runs the action with its form parameters. The tests use different
 * mobile numbers so their rows do not collide.
 */
package com.cyvivel.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cyvivel.ActionTestCase;

public class AddNewAgentTest extends ActionTestCase<AddNewAgent> {

	private void addAgent(String mobileNumber) throws Exception {
		request.setParameter("agentNameEng", "ravi patil");
		request.setParameter("agentNameMr", "रवि");
		request.setParameter("agentMobileNumber", mobileNumber);
		request.setParameter("agentAddress", "main road");
		request.setParameter("agentAreaCode", "1");
		executeAction("/addNewAgent.action");
	}

	@Test
	public void addWithoutPhotoStoresTheAgent() throws Exception {
		logIn("secret", "English");
		finishExecution();
		addAgent("9123456780");
		assertTrue(getAction().getActionMessages().contains("Agent added successfully!"));
		// CONCAT_WS joins the columns with '|'. The English name and address are stored in upper
		// case and the Marathi name unchanged, the two boolean checks give 1 for no photo and
		// today's date, and area code 1 comes from the form.
		assertEquals("RAVI PATIL|रवि|MAIN ROAD|1|1|1", query("SELECT CONCAT_WS('|', agent_name_eng, agent_name_mr, agent_address, area_code, agent_pic IS NULL, agent_add_date = CURDATE()) FROM agent_details_master WHERE agent_mobile_number = '9123456780'"));
	}

	@Test
	public void nineDigitMobileIsRefused() throws Exception {
		logIn("secret", "English");
		finishExecution();
		addAgent("912345678");
		// Comparing the whole list as text checks that this is the only error.
		assertEquals("[Please provide a 10 digit mobile number!]", getAction().getActionErrors().toString());
	}

	@Test
	public void sameMobileTwiceIsRefused() throws Exception {
		logIn("secret", "English");
		finishExecution();
		addAgent("9123456781");
		finishExecution();
		addAgent("9123456781");
		assertEquals("[This agent is already added!]", getAction().getActionErrors().toString());
		// The count stays at one row after the refused second add.
		assertEquals("1", query("SELECT COUNT(*) FROM agent_details_master WHERE agent_mobile_number = '9123456781'"));
	}

	@Test
	public void areaListFollowsTheLanguage() throws Exception {
		update("INSERT INTO area_details_master (area_name_eng, area_name_mr, area_decription) VALUES ('EAST ZONE', 'पूर्व', '')");
		// Takes the newest code as the row just inserted.
		String areaCode = query("SELECT MAX(area_code) FROM area_details_master");
		logIn("secret", "Marathi");
		finishExecution();
		// Runs the action with no form parameters, only to load the area list for the page.
		executeAction("/addNewAgent.action");
		// With Marathi the list maps the code to area_name_mr; the English login that follows has
		// to give area_name_eng.
		assertEquals("पूर्व", getAction().getAreaCodeList().get(areaCode));
		finishExecution();
		logIn("secret", "English");
		finishExecution();
		executeAction("/addNewAgent.action");
		assertEquals("EAST ZONE", getAction().getAreaCodeList().get(areaCode));
	}

}
