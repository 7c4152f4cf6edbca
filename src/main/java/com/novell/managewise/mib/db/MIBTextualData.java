package com.novell.managewise.mib.db;

public class MIBTextualData
{
	/**
	 * A textual convention, kept in a singly linked list that starts at root.
	 */

	public String 		name;
	public String 		   moduleName;
	public byte 	snmpType;
	public MIBTextualData next;
	public static MIBTextualData root;


	public MIBTextualData()
	{
		this(null, null, (byte) 0);
	}

	public MIBTextualData(String name)
	{
		this(name, null, (byte) 0);
	}

	public MIBTextualData(String name, String moduleName, byte snmpType)
	{
		this.name = name;
		this.moduleName = moduleName;
		this.snmpType = snmpType;
	}

	/*
 	 * Creates a new empty root of the textual data list and returns it.
	*/
	public static MIBTextualData createRoot()
	{
		// The new root is an empty placeholder, and real entries start at root.next. Calling this
		// again drops the earlier list.
		root = new MIBTextualData();
		return root;
	}

	public static MIBTextualData getRoot()
	{
		return root;
	}

	/**
	 * createRoot must run first, or the null root throws NullPointerException. Each add walks to
	 * the tail, so n additions cost O(n²) steps.
	 */
	public static void addTextualDef(MIBTextualData textualData)
	{
		MIBTextualData cur = root;
		while (cur.next != null)
		{
			cur = cur.next;
		}
		cur.next = textualData;
	}
}
