package com.novell.managewise.mib.mibapi;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * One object of the compiled MIB, a row of Mib.T_MIBOBJECT. Its children, index columns,
 * enumeration and textual convention are read from the Mib tables when first asked for.
 */
public class MibNode
{
	/** Names of the type codes of the compiler (mib.db.MIBTypeConsts). */
	private static final String[] TYPE_NAMES = { "", "", "SEQUENCE OF", "SEQUENCE", "OBJECT IDENTIFIER", "NULL",
		"NetworkAddress", "INTEGER", "Counter", "Gauge", "TimeTicks", "Counter32", "Gauge32", "Counter64", "Integer32",
		"UInteger32", "Unsigned32", "IpAddress", "OCTET STRING", "Opaque", "", "BITS" };

	private static final String[] ACCESS_NAMES = { "", "read-only", "read-write", "write-only", "not-accessible",
		"accessible-for-notify", "read-create" };

	private MibView view;
	private int id, snmpType, nodeType, properties, attributes, augments, meaning, textualID;
	private String oid, name, description, units;
	private long min, max;
	private Vector children;

	MibNode(MibView view, ResultSet row) throws SQLException
	{
		this.view = view;
		id = row.getInt("id$");
		oid = row.getString("oid");
		name = row.getString("name");
		snmpType = row.getInt("snmptype");
		nodeType = row.getInt("nodetype");
		properties = row.getInt("properties");
		attributes = row.getInt("attribs");
		description = row.getString("description");
		units = row.getString("units");
		augments = row.getInt("augments");
		min = row.getLong("min");
		max = row.getLong("max");
		meaning = row.getInt("meaning");
		textualID = row.getInt("textualid");
	}

	public String getName()
	{
		return name;
	}

	/**
	 * The dotted OID without a leading dot, e.g. "1.3.6.1.2.1.1.1".
	 */
	public String getOIDString()
	{
		return oid;
	}

	public long getSubIdentifier()
	{
		return Long.parseLong(oid.substring(oid.lastIndexOf('.') + 1));
	}

	/**
	 * The type code: 7 INTEGER, 8 Counter, 9 Gauge, 10 TimeTicks, 17 IpAddress, 18 OCTET STRING,
	 * 19 Opaque, 4 OBJECT IDENTIFIER, 2/3 table and row, 13 Counter64. The other SNMPv2 types give
	 * the code of the SNMPv1 type of the same encoding: Integer32 INTEGER, Counter32 Counter,
	 * Gauge32, UInteger32 and Unsigned32 Gauge, BITS OCTET STRING.
	 */
	public int getASN1Type()
	{
		switch (snmpType)
		{
			case 11: return 8;
			case 12: case 15: case 16: return 9;
			case 14: return 7;
			case 21: return 18;
			default: return snmpType;
		}
	}

	public String getASN1TypeString()
	{
		return snmpType < TYPE_NAMES.length ? TYPE_NAMES[snmpType] : "";
	}

	/**
	 * 1 read-only, 2 read-write, 3 write-only, 4 not-accessible, 5 accessible-for-notify,
	 * 6 read-create.
	 */
	public int getAccess()
	{
		return properties & 7;
	}

	/**
	 * Bits: 1 textual convention, 2 enumeration, 4 description, 0x20 size.
	 */
	public int getAttributes()
	{
		return attributes;
	}

	/**
	 * Tables, rows and groups are not leaves; object types, traps and notifications are.
	 */
	public boolean isLeaf()
	{
		if (snmpType == 2 || snmpType == 3)
			return false;
		return nodeType == 100 || nodeType == 101 || nodeType == 102 || nodeType == 105;
	}

	/**
	 * The children in the order of their sub-identifiers.
	 */
	public Vector getChildNodes()
	{
		if (children == null)
		{
			children = view.getNodes("parent = ? AND oid <> 'root'", id);
			children.sort((a, b) -> Long.compare(((MibNode) a).getSubIdentifier(), ((MibNode) b).getSubIdentifier()));
		}
		return children;
	}

	public MibNode getChildNode(int index)
	{
		return (MibNode) getChildNodes().elementAt(index);
	}

	/**
	 * The index columns of a row object, in INDEX order; a row that AUGMENTS another has its index.
	 */
	public MibNode[] getIndexInfo()
	{
		Vector refs = view.getColumn("SELECT ref FROM Mib.t_index WHERE obj = ? ORDER BY seq", id);
		if (refs.isEmpty() && augments != 0)
			return ((MibNode) view.getNodes("id$ = ?", augments).elementAt(0)).getIndexInfo();
		MibNode[] info = new MibNode[refs.size()];
		for (int i = 0; i < info.length; i++)
			info[i] = (MibNode) view.getNodes("id$ = ?", ((Number) refs.elementAt(i)).intValue()).elementAt(0);
		return info;
	}

	/**
	 * The name of the textual convention of the syntax, or null.
	 */
	public String getTextualConvention()
	{
		if (textualID == 0)
			return null;
		Vector names = view.getColumn("SELECT name FROM Mib.t_textual WHERE id$ = ?", textualID);
		return names.isEmpty() ? null : (String) names.elementAt(0);
	}

	/**
	 * The size or range of the syntax, or null when it has none.
	 */
	public MibSizeInfo getSizingInfo()
	{
		return meaning == 0 ? null : new MibSizeInfo(min, max, meaning);
	}

	/**
	 * For example "(1..10)", or "(SIZE (0..32))" for a string; null without size.
	 */
	public String getSizeInfoString()
	{
		MibSizeInfo size = getSizingInfo();
		if (size == null)
			return null;
		return snmpType == 18 || snmpType == 19 ? "(SIZE " + size + ")" : size.toString();
	}

	/**
	 * The labels of an enumerated INTEGER, or null.
	 */
	public MibEnumData getEnumListInfo()
	{
		if ((attributes & 2) == 0)
			return null;
		Vector names = view.getColumn("SELECT name FROM Mib.t_enum WHERE objid = ? ORDER BY value", id);
		Vector values = view.getColumn("SELECT value FROM Mib.t_enum WHERE objid = ? ORDER BY value", id);
		MibEnumData data = new MibEnumData();
		for (int i = 0; i < names.size(); i++)
			data.getEnumData().addElement(new EnumDataEntry((String) names.elementAt(i), ((Number) values.elementAt(i)).intValue()));
		return data;
	}

	/**
	 * The node's particulars as "Tag: value" lines.
	 */
	public String toTagMibInformation()
	{
		StringBuffer text = new StringBuffer("Name: ").append(name).append("\nOID: ").append(oid);
		text.append("\nSyntax: ").append(getASN1TypeString());
		if (getSizeInfoString() != null)
			text.append(' ').append(getSizeInfoString());
		if (getTextualConvention() != null)
			text.append("\nTextual convention: ").append(getTextualConvention());
		if (getEnumListInfo() != null)
			text.append("\nValues: ").append(getEnumListInfo().getEnumData());
		text.append("\nAccess: ").append(ACCESS_NAMES[getAccess()]);
		if (units != null && units.length() > 0)
			text.append("\nUnits: ").append(units);
		if (description != null && description.length() > 0)
			text.append("\nDescription: ").append(description.trim());
		return text.toString();
	}

	public String toString()
	{
		return name;
	}
}
