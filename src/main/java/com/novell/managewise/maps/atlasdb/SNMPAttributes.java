package com.novell.managewise.maps.atlasdb;

import java.io.Serializable;

/**
 * Holds SNMP settings with no checks. Any int, including zero or a negative timeout, retry count
 * or port, is stored as given. Unset fields stay 0, null or false.
 */
public class SNMPAttributes implements Serializable
{
	//timeout
	private int timeOut;

	//number of retries
	private int numberOfRetries;

	private String writeCommunityString;

	private String readCommunityString;

	/**
	 * Authentication settings are plain int codes, and nothing here checks their range.
	 */
	private int readAuthentication;

	private int writeAuthentication;
	
	//mib assignments
	private String[] mibVector;
	
	//ip port
	private int ipPort;

	//ipx port
	private int ipxPort;

	//use custom community Data
	private boolean customCommData;

	//use custom authentication Data
	private boolean customAuthData;

	//get the user's indication of a timeout value
	public int getTimeOut()
	{
		return this.timeOut;
	}	

	//get the user's indication of a number of retries
	public int getNumberOfRetries()
	{
		return this.numberOfRetries;
	}	
	
	//get the user's indication of a write community string
	public String getWriteCommunityString()
	{
		return this.writeCommunityString;
	}	

	//get the user's indication of a read community string
	public String getReadCommunityString()
	{
		return this.readCommunityString;
	}	

	//get the user's indication of a set of MIBS
	public String[] getMIBS()
	{
		return this.mibVector;
	}	
	
	//set the user's related to a timeout
	public void setTimeOut( int to )
	{
		this.timeOut = to;
	}
	
	//set the user's related to a retry
	public void setNumberOfRetries( int retries )
	{
		this.numberOfRetries = retries;
	}	
	
	//set the user's indication of a write community string
	public void setWriteCommunityString( String ws )
	{
		this.writeCommunityString = ws;
	}
	
	//set the user's indication of a read community string
	public void setReadCommunityString( String rs )
	{
		this.readCommunityString = rs;
	}
	
	//set the user's indication of MIBS
	public void setMIBS( String[] mibs )
	{
		this.mibVector = mibs;
	}

	//set the user's indication of an ip port
	public void setIPPort( int port )
	{
		this.ipPort = port;
	}	

	//get the user's indication of an ipx port
	public int getIPXPort()
	{
		return this.ipxPort;
	}	

	//set the user's indication of an ipx port
	public void setIPXPort( int port )
	{
		this.ipxPort = port;
	}

	//get the user's indication of an ip port
	public int getIPPort()
	{
		return this.ipPort;
	}	


	//set the user's indication of read authentication
	public void setReadAuthentication( int auth )
	{
		this.readAuthentication = auth;
	}	

	//get the user's indication of read authentication
	public int getReadAuthentication()
	{
		return this.readAuthentication;
	}	

	//set the user's indication of write authentication
	public void setWriteAuthentication( int auth )
	{
		this.writeAuthentication = auth;
	}	

	//get the user's indication of write authentication
	public int getWriteAuthentication()
	{
		return this.writeAuthentication;
	}	

	//find out if the user wishes to use custom community data
	public boolean useCustomCommData()
	{
		return this.customCommData;

	}

	//set if the user wishes to use custom community data
	public void setCustomCommData( boolean value )
	{
		this.customCommData = value;
	}

	//find out if the user wishes to use custom authentication data
	public boolean useCustomAuthData()
	{
		return this.customAuthData;
	}

	//set if the user wishes to use custom authentication data
	public void setCustomAuthData( boolean value )
	{
		this.customAuthData = value;
	}

}
