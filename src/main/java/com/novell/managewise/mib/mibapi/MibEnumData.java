package com.novell.managewise.mib.mibapi;

import java.util.Vector;

/**
 * The labels of an enumerated INTEGER, as EnumDataEntry in value order.
 */
public class MibEnumData
{
	private Vector enumData = new Vector();

	public Vector getEnumData()
	{
		return enumData;
	}

	/**
	 * The number of a label, given as "label" or "label(n)"; -1 when there is none.
	 */
	public int getNumber(String label)
	{
		for (int i = 0; i < enumData.size(); i++)
		{
			EnumDataEntry entry = (EnumDataEntry) enumData.elementAt(i);
			if (entry.name.equals(label) || entry.toString().equals(label))
				return entry.number;
		}
		return -1;
	}
}
