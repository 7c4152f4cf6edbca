/*
 * Holds trap file header values; community defaults to "public", the other strings to empty and
 * totalTraps to zero.
 */
package com.novell.managewise.am.util;

public class TrapBaseData 
{
	public String   community;
	public String  	enterprise;
	public String	destination;
	public int	    totalTraps;

	public TrapBaseData()
	{
		community = "public";
		enterprise = "";
		destination = "";
		totalTraps = 0;
	}
}
