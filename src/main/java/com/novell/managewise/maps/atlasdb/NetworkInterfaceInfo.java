/*
 * Holds the MAC, IP, IPX and internal IPX address lists of one network interface, identified by
 * its segment id, which ComputerAttributes uses as its table key.
 */
package com.novell.managewise.maps.atlasdb;

import java.io.Serializable;

/**
 * <p>
 * NetworkInterfaceInfo class keeps tracks of the MAC, IP, IPX addresses of
 * Network interfaces of the given nodes
 * </p>
 */

public class NetworkInterfaceInfo implements Serializable
{
	public long segmentId;

	public String[] macAddress;
	public String[] ipAddress;
	public String[] ipxAddress;
	public String[] intipxAddress;

	public NetworkInterfaceInfo( long id )
	{
		this.segmentId = id;
	}

	public long getId()
	{
		return this.segmentId;
	}

	/**
	 * Stores the array reference as given, without copying.
	 */
	public void setMACIndx( String[] arg )
	{
		this.macAddress = arg;
	}

	public void setIPIndx( String[] arg )
	{
		this.ipAddress = arg;
	}

	public void setIPXIndx( String[] arg )
	{
		this.ipxAddress = arg;
	}


	public void setInternalIPXIndx( String[] arg )
	{
		this.intipxAddress = arg;
	}

	
	/**
	 * Overloads rather than overrides Object.equals. It returns false for null and otherwise
	 * compares only segment ids, ignoring every address array.
	 */
	public boolean equals( NetworkInterfaceInfo obj )
	{
		if ( obj != null )
		{
			if ( obj instanceof NetworkInterfaceInfo )
			{
				if ( this.segmentId != obj.segmentId )
				{
					return false;
				}
			}
			else
			{	return false; }
		}
		else
		{	return false; }

		return true;
	}
}
