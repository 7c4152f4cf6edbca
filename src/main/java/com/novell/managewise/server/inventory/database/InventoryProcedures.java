/*
 * Implements the inventory database's stored procedures as static Java methods over a JDBC
 * connection the caller supplies. Creating goes through insert, which draws a fresh id from the
 * s$id sequence, binds it as the first parameter with the given values after it, and returns that
 * id; create is insert with only id$ set. Deleting goes through delete, which removes the row and
 * then uses the UCSAssociation table to find and clear the association rows that reference it. No
 * method here commits, so the work becomes part of whatever transaction the connection is in.
 */
package com.novell.managewise.server.inventory.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The stored procedures of the inventory database zeninv, bound with CREATE ALIAS in
 * sybase/zeninv.sql. Each takes its OUT id as a placeholder argument and returns the id, which the
 * caller reads as parameter 1: c$Class(OUT id) creates an empty row with a new id$ from the
 * sequence s$id; d$Class(id) deletes the row and the association rows (listed in UCSAssociation)
 * that point at it; n$DeleteTable and c$DMITable create a row with their values.
 */
public class InventoryProcedures
{
	/**
	 * Fetches the next value of dba.s$id with one query. Each call advances the sequence, so two
	 * inserts, even into different tables, get different ids from it.
	 */
	private static int newId(Connection c) throws SQLException
	{
		try (ResultSet r = c.createStatement().executeQuery("select next value for dba.s$id"))
		{
			// A sequence query returns a single row; next() moves onto it before getInt(1) reads
			// the value.
			r.next();
			return r.getInt(1);
		}
	}

	/**
	 * The SQL must have id$ as its first placeholder, followed by exactly one placeholder per
	 * value in the same order. For example, n$DeleteTable passes five values for six placeholders:
	 * the id goes at 1 and viewName through newFlag go at 2 to 6.
	 */
	private static int insert(Connection c, String sql, Object... values) throws SQLException
	{
		// The id is drawn before the statement is prepared, so an insert that fails still uses up
		// a sequence value.
		int id = newId(c);
		try (PreparedStatement p = c.prepareStatement(sql))
		{
			p.setInt(1, id);
			// setObject lets the driver choose the SQL type from each value's Java class, so the
			// boxed ints and the Strings passed in bind as integers and text.
			for (int i = 0; i < values.length; i++)
				p.setObject(i + 2, values[i]);
			p.executeUpdate();
		}
		// The new id is returned to the caller, and the procedure wrappers return it as their
		// result.
		return id;
	}

	/**
	 * Inserts a row with only id$ set. Every other column takes the table's default, which is NULL
	 * where no default is declared.
	 */
	static int create(Connection c, String table) throws SQLException
	{
		return insert(c, "insert into dba." + table + "(id$) values(?)");
	}

	/**
	 * The table name is pasted into the SQL text rather than bound as a parameter, so it has to be
	 * a real table name; the wrappers pass fixed ones.
	 */
	static void delete(Connection c, String table, int id) throws SQLException
	{
		// The main row is deleted first. If this statement throws, the association rows are left
		// as they were.
		try (PreparedStatement p = c.prepareStatement("delete from dba." + table + " where id$ = ?"))
		{
			p.setInt(1, id);
			p.executeUpdate();
		}
		// The first half finds associations where this table is the from class and yields their
		// fromAttribute column; the second half finds those where it is the to class and yields
		// ToAttribute. upper() on both sides makes the class match ignore case, and union drops
		// duplicate pairs.
		try (PreparedStatement q = c.prepareStatement("select association, fromAttribute from dba.UCSAssociation where upper(fromClass) = upper(?)"
			+ " union select association, ToAttribute from dba.UCSAssociation where upper(toClass) = upper(?)"))
		{
			q.setString(1, table);
			q.setString(2, table);
			ResultSet r = q.executeQuery();
			// For each pair, a row (X, Y) found while deleting id 7 runs "delete from dba.X where
			// Y = 7", clearing every association row that points at the deleted id.
			while (r.next())
				try (PreparedStatement p = c.prepareStatement("delete from dba." + r.getString(1) + " where " + r.getString(2) + " = ?"))
				{
					p.setInt(1, id);
					p.executeUpdate();
				}
		}
	}

	/**
	 * Binds viewName, machineID, oid, presenceFlag and newFlag to placeholders 2 to 6 in that
	 * order, and returns the id drawn from the sequence.
	 */
	public static int n$DeleteTable(Connection c, Integer id, String viewName, int machineID, int oid, int presenceFlag, int newFlag) throws SQLException
	{
		return insert(c, "insert into dba.DeleteTable(id$, viewName, machineID, oid, presenceFlag, newFlag) values(?,?,?,?,?,?)",
			viewName, machineID, oid, presenceFlag, newFlag);
	}

	public static int c$DMITable(Connection c, Integer id, int machineID, int tag, String className, String attribName, String value) throws SQLException
	{
		return insert(c, "insert into dba.DMITable(id$, class$, machineID, tag, className, attribName, attribValue) values(?,?,?,?,?,?,?)",
			tag, machineID, tag, className, attribName, value);
	}

	public static void d$DMITable(Connection c, int id) throws SQLException { delete(c, "DMITable", id); }
	/**
	 * Each c$ wrapper creates an empty row in its fixed table and returns the new id. Each d$
	 * wrapper deletes the given id, and the association rows that reference it, from that table.
	 */
	public static int c$UnitaryComputerSystem(Connection c, Integer id) throws SQLException { return create(c, "UnitaryComputerSystem"); }
	public static void d$UnitaryComputerSystem(Connection c, int id) throws SQLException { delete(c, "UnitaryComputerSystem", id); }
	public static int c$MWOperatingSystem(Connection c, Integer id) throws SQLException { return create(c, "MWOperatingSystem"); }
	public static void d$MWOperatingSystem(Connection c, int id) throws SQLException { delete(c, "MWOperatingSystem", id); }
	public static int c$BIOS(Connection c, Integer id) throws SQLException { return create(c, "BIOS"); }
	public static void d$BIOS(Connection c, int id) throws SQLException { delete(c, "BIOS", id); }
	public static int c$MWProcessor(Connection c, Integer id) throws SQLException { return create(c, "MWProcessor"); }
	public static void d$MWProcessor(Connection c, int id) throws SQLException { delete(c, "MWProcessor", id); }
	public static int c$IPProtocolEndpoint(Connection c, Integer id) throws SQLException { return create(c, "IPProtocolEndpoint"); }
	public static void d$IPProtocolEndpoint(Connection c, int id) throws SQLException { delete(c, "IPProtocolEndpoint", id); }
	public static int c$Product(Connection c, Integer id) throws SQLException { return create(c, "Product"); }
	public static void d$Product(Connection c, int id) throws SQLException { delete(c, "Product", id); }
	public static int c$InventoryScanner(Connection c, Integer id) throws SQLException { return create(c, "InventoryScanner"); }
	public static void d$InventoryScanner(Connection c, int id) throws SQLException { delete(c, "InventoryScanner", id); }
	public static int c$ConfigurationFile(Connection c, Integer id) throws SQLException { return create(c, "ConfigurationFile"); }
	public static void d$ConfigurationFile(Connection c, int id) throws SQLException { delete(c, "ConfigurationFile", id); }
	public static int c$ComponentID(Connection c, Integer id) throws SQLException { return create(c, "ComponentID"); }
	public static void d$ComponentID(Connection c, int id) throws SQLException { delete(c, "ComponentID", id); }
	public static int c$InstalledOS(Connection c, Integer id) throws SQLException { return create(c, "InstalledOS"); }
	public static void d$InstalledOS(Connection c, int id) throws SQLException { delete(c, "InstalledOS", id); }
	public static int c$InstalledBIOS(Connection c, Integer id) throws SQLException { return create(c, "InstalledBIOS"); }
	public static void d$InstalledBIOS(Connection c, int id) throws SQLException { delete(c, "InstalledBIOS", id); }
	public static int c$SystemDevice(Connection c, Integer id) throws SQLException { return create(c, "SystemDevice"); }
	public static void d$SystemDevice(Connection c, int id) throws SQLException { delete(c, "SystemDevice", id); }
	public static int c$HostedAccessPoint(Connection c, Integer id) throws SQLException { return create(c, "HostedAccessPoint"); }
	public static void d$HostedAccessPoint(Connection c, int id) throws SQLException { delete(c, "HostedAccessPoint", id); }
	public static int c$InstalledProduct(Connection c, Integer id) throws SQLException { return create(c, "InstalledProduct"); }
	public static void d$InstalledProduct(Connection c, int id) throws SQLException { delete(c, "InstalledProduct", id); }
	public static int c$ComponentIDSystem(Connection c, Integer id) throws SQLException { return create(c, "ComponentIDSystem"); }
	public static void d$ComponentIDSystem(Connection c, int id) throws SQLException { delete(c, "ComponentIDSystem", id); }
	public static int c$NetwareOperatingSystem(Connection c, Integer id) throws SQLException { return create(c, "NetwareOperatingSystem"); }
	public static void d$NetwareOperatingSystem(Connection c, int id) throws SQLException { delete(c, "NetwareOperatingSystem", id); }
	public static int c$EthernetProtocolEndpoint(Connection c, Integer id) throws SQLException { return create(c, "EthernetProtocolEndpoint"); }
	public static void d$EthernetProtocolEndpoint(Connection c, int id) throws SQLException { delete(c, "EthernetProtocolEndpoint", id); }
	public static int c$IPXProtocolEndpoint(Connection c, Integer id) throws SQLException { return create(c, "IPXProtocolEndpoint"); }
	public static void d$IPXProtocolEndpoint(Connection c, int id) throws SQLException { delete(c, "IPXProtocolEndpoint", id); }
}
