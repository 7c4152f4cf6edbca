package com.novell.rconsole;

import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

/**
 * This interface records the constants used in the snapin.
 */
public interface RConsoleSnapinConstants
{
	/**
	 * Name under which this snapin's trace output is reported.
	 */
	public static final String TRACER_ID="RemoteConsoleJ";
	/**
	 * Value used for the construction of the Task Context Target for NetWare.
	 */
	public static final String NETWARE_SERVER = "NW";
	
	/**
	 * Value used for the construction of the Task Context Target for NT.
	 */
	public static final String NT_SERVER = "NT";
	
	/**
	 * The Task Category in the NMConsole TCL file.
	 */
	public static final String TASK_CATEGORY = "Node Management";
	
	/**
	 * The Task name as found in TCL file and which corresponds to this
	 * snapinimplementation which is the "Remote Controlling" snapin.
	 */
	public static final String TASK = "Remote Controlling";
	
	/**
	 * The service for the NT Management Agent as found in the TCL file.
	 */
	public static final String NTMA_SERVICE = "ManageWise_WindowsNTManagementAgentService";
	
	/**
	 * The service for the NetWare Management Agent as found in the TCL file.
	 */
	public static final String NMA_SERVICE = "ManageWise_NetWareManagementAgentService";

	/**
	 * The ATLAS Namespace as found in the TCL file.
	 */
	public static final String ATLAS_NAMESPACE = "Atlas";

	/**
	 * View as found in the Visibilities section of the TCL file.
	 */
	public static final String RCON_NT_VIEW = "View";
	
	/**
	 * Operation as found in the Visibilities section of the TCL file.
	 */
	public static final String RCON_NT_OP = "Operation";
	
	/**
	 * Level given to debug trace output, kept apart from the error report level below.
	 */
	public static final TraceLevel TRACER_DEBUG = Tracer.DEBUG10;

	public static final ReportLevel ERROR_LEVEL = Tracer.ERROR;

	public static final String DEFAULT_USER = "User";
	
	/**
	 * Twelve characters, the length of a MAC address written without delimiters.
	 */
	public static final String INTERNAL_NODE_ADDRESS = "000000000001";
	
	//ATLas database service names.
	public static final String INVENTORY_SERVICE = "Inventory";
	
	//All OS ids stored in the ATLAS database will follow these 
	//constants.
	public static final int OS_NETWARE_SERVER = 21;
	/**
	 * These must equal the ids stored in the ATLAS database exactly; they are not a sequence.
	 */
	public static final int OS_WINNT_SERVER = 18;
	
	/**
	 * One delimiter after every two characters, so "0A1B2C3D4E5F" reads as "0A:1B:2C:3D:4E:5F".
	 */
	public static final char MAC_ADDRESS_DELIMITER = ':';
	public static final int MAC_DELIMITER_INTERVAL = 2;
}
