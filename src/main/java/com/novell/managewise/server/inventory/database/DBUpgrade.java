/*
 * Upgrades an inventory database by creating an OSNAME table that maps OS type codes to names and
 * seeding it with two rows, logging each step to both the console and a log file. main calls
 * add_OSNAME_Table, which stores the log writer and JDBC connection in static fields. It then runs
 * the table creation and inserts, commits, and calls close to release the connection. Any failure
 * lands in one handler, which uses the exact error text to tell an already-upgraded database from
 * other errors.
 */
package com.novell.managewise.server.inventory.database;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/** Used to upgrade the Inventory database schema by adding the OSNAME table*/

public class DBUpgrade
{
	/**
	 * Shared with close, which only acts once add_OSNAME_Table has opened it.
	 */
	private static Connection conn = null;
	private static final String driverClass = "com.sybase.jdbc.SybDriver";
	private static PrintWriter out = null;
/**
	*Adds the OSNAME table for converting OSTYPE to
	short descriptive name.
**/
	public static void add_OSNAME_Table()
	{
		try
		{
			out = new PrintWriter(new BufferedWriter(new FileWriter("\\ETC\\ZfSDBUpgrade.log")));

			String url = "jdbc:sybase:Tds:localhost:2638?ServiceName=zeninv&JCONNECT_VERSION=4";

			System.out.println("ZfS2-sp1 database upgrade utility - log report - Run on  "+new Date().toString());
			out.println("ZfS2-sp1 database upgrade utility - log report - Run on  "+new Date().toString());
			System.out.println();
			out.println();

			DriverManager.registerDriver((Driver)Class.forName(driverClass).newInstance());
			conn = DriverManager.getConnection(url, "dba", "sql");

			// The inserts take effect only through the explicit commit below.
			conn.setAutoCommit(false);
			out.println(">Successfully connected to the database");
			System.out.println(">Successfully connected to the database");
			Statement sqlStatement = conn.createStatement();

			sqlStatement.execute("CREATE TABLE OSNAME(OSTYPE INTEGER PRIMARY KEY, NAME VARCHAR(256))");//Exception arises if table already exists.
			// OSTYPE is the primary key, so each code can hold exactly one name.
			sqlStatement.executeUpdate("INSERT INTO OSNAME VALUES(21,'Novell NetWare')");
			sqlStatement.executeUpdate("INSERT INTO OSNAME VALUES(18,'Microsoft Windows NT Server')");

			conn.commit();

			out.println(">OSNAME table created and records inserted");
			System.out.println(">OSNAME table created and records inserted");
			// The success line is written only after the connection commits and closes without
			// error.
			close();

			out.println(">Database upgrade done successfully");
			System.out.println(">Database upgrade done successfully");
			out.close();
		}
		catch(Exception ee)
		{
			String str = ee.getMessage();
			System.out.println();
			out.println();
			out.println(">"+ee.getMessage());
			System.out.println(">"+ee.getMessage());
			// Matching is case-insensitive but otherwise exact, so any other wording falls to the
			// generic failure branch.
			if("ASA Error -110: Item 'OSNAME' already exists".equalsIgnoreCase(str))
			{
				out.println();
				System.out.println();
				out.println(">ZENworks for Servers Inventory database already upgraded.");
				System.out.println(">ZENworks for Servers Inventory database already upgraded.");
			}
			else
			{
				out.println();
				System.out.println();
				out.println(">Did not upgrade ZENworks for Servers Inventory database");

				System.out.println();
				System.out.println(">Did not upgrade ZENworks for Servers Inventory database");
			}
			out.close();
		}
	}

	public static void close() throws SQLException
	{
		if (conn != null)
		{
			// Commits before closing so pending work is not discarded.
			conn.commit();
			conn.close();
		}
	}

	public static void main(String[] args)
	{
		DBUpgrade.add_OSNAME_Table();
		System.out.println();
		System.out.println();
		// Printed whether the upgrade succeeded or failed.
		System.out.println("Messages are logged to sys:\\etc\\ZfSDBUpgrade.log");
	}
}
