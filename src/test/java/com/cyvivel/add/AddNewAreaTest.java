/*
 * Tests the add-area action. It checks the stored, upper-cased values, the refusal when the
 * English name is missing, and the refusal when no login came first.
 */
package com.cyvivel.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cyvivel.ActionTestCase;

public class AddNewAreaTest extends ActionTestCase<AddNewArea> {

	@Test
	public void addStoresTheArea() throws Exception {
		logIn("secret", "English");
		finishExecution();
		request.setParameter("areaNameEng", " north zone ");
		request.setParameter("areaNameMr", "उत्तर");
		request.setParameter("areaDescription", "near station");
		executeAction("/addNewArea.action");
		assertTrue(getAction().getActionMessages().contains("Area added successfully!"));
		// " north zone " is stored as 'NORTH ZONE', so the input is trimmed and upper-cased, and
		// the description becomes "NEAR STATION".
		assertEquals("NEAR STATION", query("SELECT area_decription FROM area_details_master WHERE area_name_eng = 'NORTH ZONE' AND area_name_mr = 'उत्तर'"));
	}

	@Test
	public void emptyEnglishNameIsRefused() throws Exception {
		logIn("secret", "English");
		finishExecution();
		request.setParameter("areaNameMr", "दक्षिण");
		request.setParameter("areaDescription", "");
		executeAction("/addNewArea.action");
		assertTrue(getAction().getActionErrors().contains("Please provide area name in English!"));
		// A null result shows that no row was written.
		assertNull(query("SELECT area_code FROM area_details_master WHERE area_name_mr = 'दक्षिण'"));
	}

	@Test
	public void addWithoutLoginIsRefused() throws Exception {
		request.setParameter("areaNameEng", "west zone");
		request.setParameter("areaNameMr", "पश्चिम");
		request.setParameter("areaDescription", "");
		executeAction("/addNewArea.action");
		// The refusal without login arrives as an action message, not an action error.
		assertTrue(getAction().getActionMessages().contains("Please Logout and Login again !"));
		assertNull(query("SELECT area_code FROM area_details_master WHERE area_name_eng = 'WEST ZONE'"));
	}

}
