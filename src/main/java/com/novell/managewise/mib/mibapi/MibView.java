package com.novell.managewise.mib.mibapi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The compiled MIB in the Mib tables of a database, seen as a tree of MibNode from its root.
 */
public class MibView
{
	static final String NODE_QUERY = "SELECT id$, oid, name, snmptype, nodetype, properties, attribs, description, "
		+ "units, augments, min, max, meaning, textualid FROM Mib.T_MIBOBJECT WHERE ";

	Connection conn;

	public MibView(Connection conn)
	{
		this.conn = conn;
	}

	/**
	 * The node whose oid is 'root', or null when nothing was compiled into the database.
	 */
	public MibNode getRootNode()
	{
		Vector nodes = getNodes("oid = 'root' AND id$ > ?", 0);
		return nodes.isEmpty() ? null : (MibNode) nodes.elementAt(0);
	}

	/**
	 * The nodes that the condition (one int parameter) selects; none when the query fails.
	 */
	Vector getNodes(String condition, int value)
	{
		Vector nodes = new Vector();
		try
		{
			PreparedStatement query = conn.prepareStatement(NODE_QUERY + condition);
			query.setInt(1, value);
			ResultSet rows = query.executeQuery();
			while (rows.next())
				nodes.addElement(new MibNode(this, rows));
			query.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return nodes;
	}

	/**
	 * The first column of the rows that the query (one int parameter) selects.
	 */
	Vector getColumn(String sql, int value)
	{
		Vector column = new Vector();
		try
		{
			PreparedStatement query = conn.prepareStatement(sql);
			query.setInt(1, value);
			ResultSet rows = query.executeQuery();
			while (rows.next())
				column.addElement(rows.getObject(1));
			query.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return column;
	}
}
