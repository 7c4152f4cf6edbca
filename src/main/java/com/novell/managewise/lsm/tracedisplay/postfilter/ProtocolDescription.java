/*
 * Holds one protocol entry of a protocol suite: the suite's short name, the protocol's short name
 * and the numeric id the driver assigns it, plus a long name that is set separately.
 */
package com.novell.managewise.lsm.tracedisplay.postfilter;

public class ProtocolDescription
{
	private String  name_short_       = "";
	private String  name_long_        = "";
	private String  suite_name_short_  = "";
	public  int  protocol_id_	= -1;

	
	/**
	*	ProtocolDescription Constructor()
	*
	* Used when parsing the protocol file
	**/
	public
	ProtocolDescription ( String suite_name, String pName,int pInt )
	{
		this.suite_name_short_ = suite_name;
		this.name_short_ = pName;
		this.protocol_id_=pInt;
	}


	/**
	*	setFullName()
	**/
	public void
	setFullName ( String name_long )
	{
		this.name_long_ = name_long;
	}


	public String
	toString ()
	{
		// Joins the suite and protocol short names with no separator, so suite "IP" and protocol
		// "TCP" give "IPTCP".
		StringBuffer name_str = new StringBuffer();
		name_str.append(suite_name_short_);
		name_str.append(this.name_short_);
		return name_str.toString();
	}
}
