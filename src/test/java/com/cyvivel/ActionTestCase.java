/*
 * Base class for action tests that logs in through the real login action and reads or writes the
 * test database directly. query and update each open their own connection to the database named by
 * db.name and bind their values through prepare. Subclasses call logIn first so that the session
 * holds "db" before the action under test runs.
 */
package com.cyvivel;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.struts2.StrutsJUnit4TestCase;

/* Runs actions through struts.xml against the test database that src/test/resources/db.properties names. */
public abstract class ActionTestCase<T> extends StrutsJUnit4TestCase<T> {

	protected String logIn(String password, String language) throws Exception {
		// INSERT IGNORE turns a duplicate-key error into a warning, so every test can call logIn
		// even when the tester row already exists.
		update("INSERT IGNORE INTO user_login_details (user_name, user_password) VALUES ('tester', 'secret')");
		request.setParameter("userName", "tester");
		request.setParameter("password", password);
		request.setParameter("language", language);
		executeAction("/login.action");
		// Returns the page the result forwarded to, which LoginTest checks.
		return response.getForwardedUrl();
	}

	protected static String query(String sql, String... values) throws Exception {
		try (Connection connection = GetDBConnection.getDBConnection(GetDBConnection.getDBName());
				PreparedStatement preparedStatement = prepare(connection, sql, values);
				ResultSet resultSet = preparedStatement.executeQuery()) {
			// Reads only the first column of the first row and gives null when there is no row.
			return resultSet.next() ? resultSet.getString(1) : null;
		}
	}

	protected static void update(String sql, String... values) throws Exception {
		try (Connection connection = GetDBConnection.getDBConnection(GetDBConnection.getDBName());
				PreparedStatement preparedStatement = prepare(connection, sql, values)) {
			preparedStatement.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, String... values) throws Exception {
		PreparedStatement preparedStatement = connection.prepareStatement(sql);
		// Binds the values, all as strings, to placeholders 1 to n in the order given.
		for (int i = 0; i < values.length; i++) {
			preparedStatement.setString(i + 1, values[i]);
		}
		return preparedStatement;
	}

}
