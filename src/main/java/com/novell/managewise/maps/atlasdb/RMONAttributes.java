/*
 * Describes one RMON object by adding an id, a name, an integer type and IP, IPX, internal IPX and
 * MAC address arrays to the SNMP settings inherited from SNMPAttributes. Each address array is
 * stored and returned whole, with no merging or copying.
 */
package com.novell.managewise.maps.atlasdb;

import java.io.Serializable;

/**
 * <p>
 * RMONAttributes holds the identity, addresses and type of an RMON object
 * </p>
 */

public class RMONAttributes extends SNMPAttributes implements Serializable
{

	private long ObjectId;
	private String ObjectName;
	/**
	 * setType accepts any int; no range is checked.
	 */
	private int rmonType;
	private String[] sIPAddress;
	private String[] sIPXAddress;
	private String[] sInternalIPXAddress;
	private String[] sMACAddress;

	public long getObjectId()
	{
		return this.ObjectId;
	}

	public String getObjectName()
	{
		return this.ObjectName;
	}

	/**
	 * Null until setIPAddress is called.
	 */
	public String[] getIPAddress()
	{
		return this.sIPAddress;
	}

	public String[] getIPXAddress()
	{
		return this.sIPXAddress;
	}

	public String[] getInternalIPXAddress()
	{
		return this.sInternalIPXAddress;
	}

	public String[] getMACAddress()
	{
		return this.sMACAddress;
	}

	/**
	 * ObjectId stays 0 until this is called.
	 */
	public void setObjectId( long arg )
	{
		this.ObjectId = arg;
	}

	public void setObjectName( String arg )
	{
		this.ObjectName = arg;
	}

	public void setIPXAddress( String[] arg )
	{
		this.sIPXAddress = arg;
	}
	
	public void setInternalIPXAddress( String[] arg )
	{
		this.sInternalIPXAddress = arg;
	}

	public void setIPAddress( String[] arg )
	{
		this.sIPAddress = arg;
	}

	public void setMACAddress( String[] arg )
	{
		this.sMACAddress = arg;
	}



	public int getType()
	{
		return this.rmonType;
	}

	public void setType( int type )
	{
		this.rmonType = type;
	}
}
