package com.novell.managewise.lsm.protocoldistribution;

/**
 * Constants used throughout the protocol distribution snapin.
 */
public interface ProtocolDistConstants {
	
	/**
	 * The unique snapin identifier.
	 */

	public final String SNAPIN_ID =	"com.novell.managewise.lsm.protocoldistribution";
	
	/**
	 * prefixed to the snapin instance identifier.
	 */

	public final String SNAPIN_EVENT_ID = "ProtocolDist_";

	/**
	 * the name of the tracer used in this code.
	 */

	public final String TRACER_ID = "ProtocolDistribution";

	/**
	 * Snapin event command constant for setting the status.
	 */

	public final int SET_STATUS = 8193;

	/**
	 * Snapin event command constant for setting the agent name.
	 */

	public final int SET_AGENT_NAME = 8194;

	/**
	 * Menu command string for the print menu item.
	 */

	public final String PRINT_MENU_COMMAND = "print";

	/**
	 * Menu command string for the help button.
	 */
	
	public final String HELP_BUTTON_COMMAND = "help";

	/**
	 * Number of columns in the data model.
	 */
	
	public final int NUM_COLUMNS = 5;				// DATAMODEL DEPENDENCY
	
	/**
	 * Location of menu where to add.
	 */
	
	public final String MENU_LOCATION = "File";
	
	/**
	 * The OID for the protocol distribution packets counter.
	 */

	public final String DIST_TABLE_PACKETS_OID =
	".1.3.6.1.2.1.16.12.2.1.1";
	
	/**
	 * The OID for the protocol distribution octets counter.
	 */

	public final String DIST_TABLE_OCTETS_OID =
	".1.3.6.1.2.1.16.12.2.1.2";

	/**
	 * The OID for the true system uptime on the agent.
	 */

	public final String SYS_UP_TIME_OID = ".1.3.6.1.2.1.1.3.0";

	/**
	 * The OID for the Ether stats packets counter. The complete OID used for
	 * retrieving the data for each segment would be this OID + "." + Segment 
	 * number.
	 */

	public final String ETHER_STATS_PACKETS_OID = ".1.3.6.1.2.1.16.1.1.1.5";	
															// add segment number
	/**
	 * The OID for the Ether stats bytes counter. The complete OID used for
	 * retrieving the data for each segment would be this OID + "." + Segment 
	 * number.
	 */

	public final String ETHER_STATS_OCTETS_OID = ".1.3.6.1.2.1.16.1.1.1.4";	
															// add segment number
		
	/**
	 * The OID for the Novell specific Token stats packets counter. The complete
	 * OID used for retrieving the data for each segment would be this OID + "."
	 * + Segment number.
	 */

	public final String NOVELL_TR_STATS_PACKETS_OID = ".1.3.6.1.4.1.23.2.15.1.1.1.5";
															// add segment number

	/**
	 * The OID for the Novell specific Token stats bytes counter. The 
	 * complete OID used for retrieving the data for each segment would be 
	 * this OID + "." + Segment number.
	 */

	public final String NOVELL_TR_STATS_OCTETS_OID = ".1.3.6.1.4.1.23.2.15.1.1.1.4";
															// add segment number

	/**
	 * The OID for the standard TR stats packets counter. The complete
	 * OID used for retrieving the data for each segment would be this OID + "."
	 * + Segment number.
	 */


	public final String STD_TR_STATS_PACKETS_OID = ".1.3.6.1.2.1.16.1.3.1.5";	// add segment

	/**
	 * The OID for the standard TR stats bytes counter. The complete
	 * OID used for retrieving the data for each segment would be this OID + "."
	 * + Segment number.
	 */

	public final String STD_TR_STATS_OCTETS_OID = ".1.3.6.1.2.1.16.1.3.1.4";	// add segment

	/**
	 * The OID for the FDDI stats packets counter. The complete
	 * OID used for retrieving the data for each segment would be this OID + "."
	 * + Segment number.
	 */

	public final String FDDI_STATS_PACKETS_OID = ".1.3.6.1.4.1.23.2.69.1.1.1.22";
															// add segment number

	/**
	 * The OID for the FDDI stats octets counter. The complete
	 * OID used for retrieving the data for each segment would be this OID + "."
	 * + Segment number.
	 */

	public final String FDDI_STATS_OCTETS_OID = ".1.3.6.1.4.1.23.2.69.1.1.1.21";
															// add segment number

	/**
	 * The rate in seconds between each poll of the data from the agent.
	 * 
	 */


	public final int REFRESH_RATE = 15;					// in seconds

	/**
	 * The snapin is just initializing.
	 */

	public final int INITIAL_STATE = 1;

	/**
	 * The snapin has completed initializing, and is just waiting
	 * for the user to take some action.
	 */

	public final int READY_STATE = 2;

	/**
	 * The user has pushed the stop button.
	 */

	public final int STOPPED_STATE = 4;

	/**
	 * The snapin has been shut down.
	 */

	public final int SHUTDOWN_STATE = 8;

	/**
	 * Standard font size for the hardcopy print.
	 */

	public final int PRINT_FONT_SIZE = 12;			// 12 points

	/**
	 * Margins for the print page.
	 */

	public final double PRINT_LEFT_MARGIN = 0.25;
	/**
	 * The right, top and bottom margins match the left one, so the printed page has an even 0.25
	 * border on every side in whatever unit the print code applies.
	 */
	public final double PRINT_RIGHT_MARGIN = 0.25;
	public final double PRINT_TOP_MARGIN = 0.25;
	public final double PRINT_BOTTOM_MARGIN = 0.25;

	/**
	 * The filename to where the options are to be serialized.
	 */

	public final String TABLE_OPTIONS_FILE = "ProtoDistTableOptions.ser";

} // interface ProtocolDistConstants
