/*
 * Creates the Mib schema from the Mib.sql resource, but only while Mib.T_MIBOBJECT is absent. It
 * then writes the compiler's objects, index columns, textual conventions and enumeration labels as
 * plain positional INSERTs. It also reads an object's enumeration back in value order.
 */
package com.novell.managewise.mib.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The schema Mib that the compiler fills (script Mib.sql beside this class), created on first use,
 * and the stored procedures it calls, bound to the methods below.
 */
public class MibSchema
{
	/**
	 * Runs Mib.sql when the table Mib.T_MIBOBJECT does not exist yet.
	 */
	public static void create(Connection conn) throws SQLException
	{
		try (ResultSet r = conn.getMetaData().getTables(null, "MIB", "T_MIBOBJECT", null))
		{
			// Any matching table counts as an existing schema, so the script is never run twice.
			if (r.next())
				return;
		}
		StringBuffer script = new StringBuffer();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(MibSchema.class.getResourceAsStream("Mib.sql"), "ISO-8859-1")))
		{
			// Only lines that begin with "--" are dropped; a comment after SQL on the same line is
			// sent with the statement.
			for (String line; (line = in.readLine()) != null; )
				if (!line.startsWith("--"))
					script.append(line).append('\n');
		}
		catch (IOException e)
		{
			throw new SQLException("Mib.sql: " + e.getMessage());
		}
		Statement stmt = conn.createStatement();
		// Each ';' ends a statement, and the piece after the last one is usually blank, which the
		// trim test skips.
		String[] statements = script.toString().split(";");
		for (int i = 0; i < statements.length; i++)
			if (statements[i].trim().length() > 0)
				stmt.execute(statements[i]);
		stmt.close();
	}

	public static void writeMIBObject(Connection conn, int id, String oid, String name, int snmpType, int nodeType,
		int properties, int attribs, int parent, String description, String units, int augments, long min, long max,
		int meaning, int textualID) throws SQLException
	{
		// The INSERT names no columns, so these 15 values must follow the column order of
		// T_MIBOBJECT in Mib.sql.
		insert(conn, "Mib.T_MIBOBJECT", new Object[] { id, oid, name, snmpType, nodeType, properties, attribs, parent,
			description, units, augments, min, max, meaning, textualID });
	}

	public static void writeIndexObject(Connection conn, int id, int ref, int obj, int seq) throws SQLException
	{
		insert(conn, "Mib.t_index", new Object[] { id, ref, obj, seq });
	}

	public static void writeTextualObject(Connection conn, int id, String name, String moduleName, int snmpType)
		throws SQLException
	{
		insert(conn, "Mib.t_textual", new Object[] { id, name, moduleName, snmpType });
	}

	public static void writeEnumObject(Connection conn, int id, String name, int value, int objID) throws SQLException
	{
		insert(conn, "Mib.t_enum", new Object[] { id, name, value, objID });
	}

	/**
	 * The labels of an object's enumeration, columns NAME and VALUE, in value order.
	 */
	public static ResultSet getEnum(Connection conn, int objID) throws SQLException
	{
		PreparedStatement query = conn.prepareStatement("SELECT name, value FROM Mib.t_enum WHERE objid = ? ORDER BY value");
		query.setInt(1, objID);
		// The statement stays open with the returned ResultSet, so the caller is left to close it.
		return query.executeQuery();
	}

	private static void insert(Connection conn, String table, Object[] values) throws SQLException
	{
		StringBuffer sql = new StringBuffer("INSERT INTO ").append(table).append(" VALUES (?");
		// The loop starts at 1 because the first "?" is already written; four values give "VALUES
		// (?, ?, ?, ?)".
		for (int i = 1; i < values.length; i++)
			sql.append(", ?");
		PreparedStatement stmt = conn.prepareStatement(sql.append(')').toString());
		for (int i = 0; i < values.length; i++)
			stmt.setObject(i + 1, values[i]);
		stmt.executeUpdate();
		stmt.close();
	}
}
