/*
 * Tests the login action, checking both the forwarded page and the session keys that later actions
 * depend on.
 */
package com.cyvivel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpSession;

import org.junit.Test;

import com.cyvivel.ActionTestCase;

public class LoginTest extends ActionTestCase<Login> {

	@Test
	public void goodLoginSetsTheSession() throws Exception {
		assertEquals("/home.jsp", logIn("secret", "Marathi"));
		HttpSession session = request.getSession();
		assertEquals("tester", session.getAttribute("login"));
		// Has to match db.name in the test db.properties, because Login stores getDBName there.
		assertEquals("shop_test", session.getAttribute("db"));
		assertEquals("Marathi", session.getAttribute("language"));
	}

	@Test
	public void wrongPasswordSetsNothing() throws Exception {
		assertEquals("/login.jsp", logIn("wrong", "English"));
		assertTrue(getAction().getActionErrors().contains("Wrong user name or password!"));
		// None of the three keys are set when the password is wrong.
		assertNull(request.getSession().getAttribute("login"));
		assertNull(request.getSession().getAttribute("db"));
		assertNull(request.getSession().getAttribute("language"));
	}

	@Test
	public void emptyUserNameIsRefused() throws Exception {
		// No userName parameter is sent, so the field stays null and validation refuses it.
		request.setParameter("password", "secret");
		executeAction("/login.action");
		assertEquals("/login.jsp", response.getForwardedUrl());
		assertTrue(getAction().getActionErrors().contains("Please provide user name!"));
	}

}
