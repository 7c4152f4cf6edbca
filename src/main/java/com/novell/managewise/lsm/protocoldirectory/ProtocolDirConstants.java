package com.novell.managewise.lsm.protocoldirectory;

/** This interface defines all the constants used throughout the 
 * ProtocolDirectory snapin.
 */

public interface ProtocolDirConstants {

	/**
	 * Identifier for the add dialog.
	 */

    public final int ADD_DIALOG = 2456;

	/**
	 * Identifier for the edit dialog.
	 */

    public final int EDIT_DIALOG = 2457;
    
	/**
	 * The unique identifier for this snapin.
	 */
	
    public final String SNAPIN_ID = "com.novell.managewise.lsm.protocoldirectory";
	
	/**
	 * The name of the screen that appears in the tab.
	 */
	
	
    public final String SCREEN_NAME = "Protocol Directory";
	
	/**
	 * The name of the tracer used in the snapin.
	 */
    public final String TRACER_ID = "Protocol Directory";

	/**
	 * The maximum number of characters that can be entered in the text field
	 * for the owner of a Protocol Directory entry.
	 */

    public final int OWNER_STRING_LENGTH = 127;

    /**
	 * The maximum value of the port number in case the protocol is a 
	 * VSnap protocol.
	 */

    public final long MAX_VALUE_VSNAP = 2147483647;

    /**
	 * The maximum value of the port number in case the protocol is not a
	 * VSnap one.
	 */


    public final long MAX_VALUE_OTHER = 65535;

    /**
	 * The length of the hex string in case the protocol is a 
	 * VSnap protocol.
	 */

    public final int VSNAP_ID_LENGTH = 8;

    /**
	 * The length of the hex string in case the protocol is a 
	 * non-VSnap protocol.
	 */


    public final int OTHER_ID_LENGTH = 4;
 
	/**
	 * The RBS module ID for the protocol directory snapin.
	 */

    public final String RBS_MOBULE_ID = "Traffic Management";

    /**
	 * The RBS task ID for adding a protocol to the directory.
	 */

	public final String RBS_ADD_TASK_ID =  "Adding_Protocols_For_ProtocolDirectory";


	/**
	 * The RBS task ID for modifying a protocol in the directory.
	 */

    public final String RBS_MODIFY_TASK_ID = "Deleting_Protocols_For_ProtocolDirectory";

	/**
	 * Used to indicate that the snapin is either inactive, or if it is active,
	 * it has not got any focus.
	 */

    public final int INITIAL_STATE = 1;

	/**
	 * Used to indicate that the snapin has focus.
	 */

    public final int READY_STATE = 2;

	/**
	 * Used to indicate that the snapin has been shutdown.
	 */
	
    public final int SHUTDOWN_STATE = 4;

}
