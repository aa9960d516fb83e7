/*
 * Opens database connections from settings in a db.properties file at the classpath root, which a
 * static block loads once when the class is first used. Every caller gets a new connection and
 * must close it. The database name comes from getDBName or from the session, and getDBConnection
 * appends it to db.url.
 */
package com.cyvivel.db;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class GetDBConnection {

	/**
	 * Filled once by the static block and only read afterwards; a key missing from the file comes
	 * back as null from getProperty.
	 */
	private static final Properties settings = new Properties();

	static {
		// The leading slash resolves the name from the classpath root, not from this class's
		// package.
		InputStream inputStream = GetDBConnection.class.getResourceAsStream("/db.properties");
		try {
			settings.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}

	public static Connection getDBConnection(String db) throws ClassNotFoundException, SQLException {
		// Loads the MariaDB driver class so DriverManager can find it; throws
		// ClassNotFoundException if the driver jar is not on the classpath.
		Class.forName("org.mariadb.jdbc.Driver");
		// The name is appended with no separator, so db.url must end where a database name can
		// follow directly.
		return DriverManager.getConnection(settings.getProperty("db.url") + db, settings.getProperty("db.user"), settings.getProperty("db.password"));
	}

	public static String getDBName() {
		return settings.getProperty("db.name");
	}

}
