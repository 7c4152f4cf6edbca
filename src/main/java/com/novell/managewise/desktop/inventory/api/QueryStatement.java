package com.novell.managewise.desktop.inventory.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds a query statement; running this thread closes the statement
 * in a separate thread.
 */
class QueryStatement extends Thread {
	private boolean DEBUG = false;

	private Statement queryStmt = null;

	/**
	 * The statement is created here, and a failure goes to the caller.
	 */
	public QueryStatement(Connection con) throws SQLException {
		queryStmt = con.createStatement();
		if ( DEBUG) {
			System.out.println("Created Query Statement");
		}
	}

	public Statement getQueryStatement() {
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
