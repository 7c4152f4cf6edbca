/*
 * Gathers the host monitor's shared constants: request and state codes, RMON event types, request
 * identifier strings, file names, node states, resource ids and the debug trace level.
 */
package com.novell.managewise.lsm.hsm;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.TraceLevel;

public interface HSMConstants {
    /**
     * Request and state codes run 1 to 22, distinct within this group, but their numbers overlap
     * other groups below, so a code only has meaning against its own group.
     */
    public static final int FREE_AND_AGENT_READY				= 1;
    public static final int AGENT_NOT_READY						= 2;
    public static final int QUERY_RMON_VERSION					= 3;
    public static final int QUERY_CNTL_ENTRY					= 4;
    public static final int CREATE_EVENT_ENTRY					= 5;
    public static final int CREATE_CTRL_ENTRY					= 6;
    public static final int FREE_RESOURCES						= 7;
    public static final int GET_HOST_MONITOR_TABLE				= 8;
    public static final int ADD									= 9;
    public static final int DELETE								= 10;
    public static final int DESTROY_THREAD						= 11;
    public static final int DELETE_DATA_TABLE					= 12;
    public static final int ADD_DATA_ROWS						= 13;
    public static final int DELETE_DATA_ROWS					= 14;
    public static final int THREADY_BUSY						= 15;
    public static final int PROXY_READY							= 16;
    public static final int AGENT_READY							= 17;
    public static final int INVALID_REQUEST						= 18;
    public static final int CONFIRM_CONTROL_ENTRY 				= 19;
    public static final int BUSY								= 20;
    public static final int DELETE_TABLE						= 21;
    public static final int GET_TABLE							= 22;
    
    /**
     * RMON event entry types, 1 to 4, where the last combines log and trap.
     */
    public static final int EVENT_TYPE_NONE						= 1;
    public static final int EVENT_TYPE_LOG						= 2;
    public static final int EVENT_TYPE_SNMP_TRAP				= 3;
    public static final int EVENT_TYPE_LOG_AND_TRAP				= 4;
      
    public static final int NO_OF_RETRIES_ON_ERROR				= 1;
	public static final int VIEW_CONNECTED_EVENT 				= 1000;
	public static final int VIEW_CONNECTING_TO_AN_AGENT 		= 1001;
	
	public static final int SEGMENT_NOT_POLLED					= 2000;

	/**
	 * Text keys naming request kinds, kept apart from the int codes above.
	 */
	public static final String VALIDATE_CONTROL_INDEX			= "validate_control_index";
	public static final String QUERY_CONTROL_INDEX				= "query_control_index";
	public static final String EVENT_DESCRIPTOR					= "Inactive Node Monitor Event Ebtry";
	public static final String CREATE_RP_MONITOR_CONTROL_INDEX	= "rp_host_monitor_control_index";
	public static final String GET_HOST_RP_MONITOR_TABLE		= "get_host_monitor_table";
	public static final String CREATE_EVENT_ENTRY_IDENTIFIER	= "create_event_entry";
	public static final String ADD_DELETE_REQUEST_IDENTIFIER	= "add_delete_request_id";
	public static final String TRACER_ID						= "Inactive_Node_Monitor";
	/**
	 * HSMController's static block reads PollInterval and HostTimeOut from this file; if it cannot
	 * be read or parsed, the values fall back to 0 and 1.
	 */
	public static final String hmonPropsFile 					= "LSMParameters.properties";
	public static final String serializedFileName				= "HMONDb.ser";
	
	public static final int NODE_ACTIVE							= 1;
	public static final int NODE_INACTIVE						= 2;
   
   /****** resource ids */
   public static final int ERROR_RESOURCE						= 8000;
   /**
    * HSMController looks up its add_delete_failure message text in this resource set.
    */
   public static final int GENERAL_RESOURCE						= 8001;
   
	/**
	 * Interface fields are implicitly public static final, so DEBUG is one shared constant, copied
	 * from LSMUtilities when the interface is initialized.
	 */
	public TraceLevel DEBUG = LSMUtilities.TRACER_DEBUG;
}
