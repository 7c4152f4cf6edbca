package com.novell.managewise.mib.mibapi;

/**
 * The size or range of a syntax: 1 an exact value, 2 a range, 3 a choice (kept as its bounds).
 */
public class MibSizeInfo
{
	private long min, max;
	private int meaning;

	MibSizeInfo(long min, long max, int meaning)
	{
		this.min = min;
		this.max = max;
		this.meaning = meaning;
	}

	public boolean checkValue(long value)
	{
		return meaning == 1 ? value == min : value >= min && value <= max;
	}

	/**
	 * Checks the length of a string.
	 */
	public boolean checkValue(String value)
	{
		return checkValue((long) value.length());
	}

	public String toString()
	{
		return meaning == 1 ? "(" + min + ")" : "(" + min + ".." + max + ")";
	}
}
