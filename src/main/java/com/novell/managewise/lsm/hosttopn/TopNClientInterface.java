package com.novell.managewise.lsm.hosttopn;

import java.util.Vector;

public interface TopNClientInterface {	
	
	/**
	* This pops up whenever a control row creation error happens.
	* The errorCode indicates the error.
	*/
	public void controlRowCreationError(int errorCode);
			
	public void ZeroGrantedSize();
	
		
	/**
	* If an error occurs during an SNMP operation
	*
	*/
	public void snmpGetOperationError(int statusCode);
	
	public void snmpSetOperationError(int statusCode);
	
	/**
	 * when we have new data, it gets processed.
	 */
	public void topNReportAvailable(Vector topnElements);
	
	/*
	* Error conditions worth noting:
	*/
	public static final int UNINITIALIZED_DATA_DEFINITION			= 0x6000;
	/**
	 * These error codes run on in sequence from 0x6000; new codes must not reuse a value.
	 */
	public static final int PROXY_ADDRESS_NOT_SET					= 0x6001;
	public static final int PROXY_NOT_RESPONDING                 	= 0x6002;
}
