/*
 * Shared constants for the Rmon Homepage: module and tracer ids, snapin event command codes, field
 * indexes for the node info and resource data, and the ids of the four resource tables with their
 * string request ids.
 */
package com.novell.managewise.lsm.rmonhomepage;

/***************************************************************
 * This is a constants file for the Rmon Homepage in LSM
 */

public interface RmonHpConstants {
	
  /**
   * Prefix of the snapin event target; RmonHpController appends the shell frame's hash code to it,
   * so a frame hashing to 42 is addressed as RmonHomepage42.
   */
  public final static String RMON_HOMEPAGE = "RmonHomepage";
	public final static String TRACER_MODULE_ID  = "Rmon_Homepage";
	public final static String SER_FILE_NAME = ".\\LSMResources\\RmonHomepage.ser";
	
	//snapin event commands
	public final static int ENABLE = 0;
	/**
	 * Values for RmonHpSnapinEvent.command; the controller posts STATUS_BAR_UPDATE together with a
	 * message.
	 */
	public final static int DISABLE = 1;
	public final static int DELETE = 2;
	public final static int REMOVEBUTTON = 3;
	public final static int STATUS_BAR_UPDATE = 4;
	public final static int VIEW_UP = 5;
	public final static int TOOL_BAR_UP = 6;
	
		//data for nodeInfoPanel
	public final static int AGENT_NAME = 0;
	public final static int IP_ADDRESS = 1;
	public final static int IPX_ADDRESS = 2;
	public final static int RMON_VERSION = 3;
	public final static int TYPE = 4;
	public final static int NUMBER = 5;
	public final static int STATUS = 6;
	
	
	/**
	 * A single space, not an empty string; the controller posts it to clear the status bar and
	 * returns it for status codes it does not map.
	 */
	public final static String BLANK_STRING = " ";
	
	public final static int RESOURCE_NAME = 0;
	public final static int OWNER = 1;
	public final static int INDEX = 2;
	public final static int CHANNEL_INDEX = 3;
	
	public final static String RBS_MOBULE_ID =  "Traffic Management";
	public final static String RBS_TASK_ID =  "Freeing_Agent_Resources";
	
	public static final int NO_OF_TABLES = 4 ;
	public static final String CHANNEL_REQ_ID = "0";     
	public static final String TOPN_REQ_ID = "1";        
	public static final String FILTER_REQ_ID = "2";      
	public static final String BUFFER_REQ_ID = "3";      
	
	public static final int TOPN_TABLE_ID = 1 ;
	public static final int CAPTURE_TABLE_ID = 0 ;
	public static final int FILTER_TABLE_ID = 2 ;
	public static final int BUFFER_TABLE_ID = 3 ;

	
};// end of interface
