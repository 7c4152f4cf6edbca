package com.novell.managewise.desktop.inventory.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Holds a query statement; running this thread closes the statement
 * in a separate thread.
 */
class QueryStatement extends Thread {
	private boolean DEBUG = false;

	private PreparedStatement queryStmt = null;

	/**
	 * The statement is prepared here for the query sql, and a failure goes to the caller.
	 */
	public QueryStatement(Connection con, String sql) throws SQLException {
		queryStmt = con.prepareStatement(sql);
		if ( DEBUG) {
			System.out.println("Created Query Statement");
		}
	}

	public PreparedStatement getQueryStatement() {
		return queryStmt;
	}

	/**
	 * Once started, closing runs on this thread, so the caller does not wait for close. On
	 * SQLException, only a garbage collection is requested.
	 */
	public void run() {
		try {
			System.out.println("Started closing...");
			if (queryStmt != null) {
				queryStmt.close();
			}
			System.out.println("Finished closing...CLOSED");
		} catch (SQLException sq) {
			System.gc();
		}
	}
}
