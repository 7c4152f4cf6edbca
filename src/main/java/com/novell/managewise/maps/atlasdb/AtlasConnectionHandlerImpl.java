/*
 * Opens a JDBC connection for the maps database. When AtlasHelper returns properties for
 * mapsDb.properties, the named driver class is loaded and a connection is made with the configured
 * URL, user and password. Otherwise the RoleServiceforServer singleton opens its database.
 */
package com.novell.managewise.maps.atlasdb;

import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.managewise.util.connectionpool.ConnectionHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * <p>
 * Implementation for creating the data base connection for Transaction database
 * </p>
 */

public class AtlasConnectionHandlerImpl implements ConnectionHandler 
{


	public Connection createConnection() throws Exception
	{
		 
		RoleServiceforServer rs = null;
		Properties dbProperties;
		Connection c = null;
		dbProperties = AtlasHelper.getProperties("mapsDb.properties");

		if (dbProperties != null) {
			String driverName = dbProperties.getProperty("sql.driver");
			String dbURL = dbProperties.getProperty("sql.url");
			String user = dbProperties.getProperty("sql.user");
			String password = dbProperties.getProperty("sql.password");
			Class.forName(driverName);
			c = DriverManager.getConnection(dbURL, user, password);
			// Auto-commit is off on every connection handed out, so callers must commit or roll
			// back themselves.
			c.setAutoCommit(false);
			MapsDatabase.create(c);
			return c;
		}

		// no properties file: fall back to the role service database
		if (rs == null) {
			rs = RoleServiceforServer.getInstance();
		}

		c = rs.openMWDatabase();
		if (c != null) {
			c.setAutoCommit(false);
			MapsDatabase.create(c);
		}

		// Null when the role service opened no database; MapsDatabase.create is skipped in that
		// case.
		return c;
	
	}
}
