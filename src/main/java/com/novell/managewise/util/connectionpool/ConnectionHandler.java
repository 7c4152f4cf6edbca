package com.novell.managewise.util.connectionpool;

import java.sql.Connection;

/**
 * Opens the connections a ConnectionPool hands out.
 */
public interface ConnectionHandler
{
	public Connection createConnection() throws Exception;
}
