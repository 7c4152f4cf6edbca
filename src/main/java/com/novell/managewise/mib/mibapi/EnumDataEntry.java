package com.novell.managewise.mib.mibapi;

/**
 * One label of an enumeration, shown as "label(n)".
 */
public class EnumDataEntry
{
	String name;
	int number;

	EnumDataEntry(String name, int number)
	{
		this.name = name;
		this.number = number;
	}

	public String toString()
	{
		return name + "(" + number + ")";
	}
}
