package com.novell.managewise.lsm.setsegalarms;

/**
 *
 * This file contains constants used in the package
 *
 */
public interface Constants {

    // Constants for arrays that store values for alarm structs
    /**
     * Number of alarms on which ethernet RMON probe collects data
     */
    static final int NUM_ETHER_ALARMS = 9;

    /**
     * Number of alarms on which tokenring RMON probe collects data
     */
    static final int NUM_TOKENRING_ALARMS = 16;

    /**
     * Number of alarms on which FDDI RMON probe collects data
     */
    static final int NUM_FDDI_ALARMS = 12;

    /**
     * The alarm struct like an index into the ethernet alarm array
     */
    static final int ETHER_PACKETS = 0;

    /**
     * The alarm struct like an index into the ethernet alarm array
     */
    static final int ETHER_UTILIZATION = 1;

    /**
     * The alarm struct like an index into the ethernet alarm array
     */
    static final int ETHER_BROADCASTS = 2;

    /**
     * The alarm struct like an index into the ethernet alarm array
     */
    static final int ETHER_MULTICASTS = 3;

    /**
     * The alarm struct like an index into the ethernet alarm array
     */
    static final int ETHER_CRCERRORS = 4;

    /**
     * The alarm struct like an index into the ethernet alarm array
     */
    static final int ETHER_UNDERSIZE = 5;

    /**
     * The alarm struct like an index into the ethernet alarm array
     */
    static final int ETHER_OVERSIZE = 6;

    /**
     * The alarm struct like an index into the ethernet alarm array
     */
    static final int ETHER_FRAGMENTS = 7;

    /**
     * The alarm struct like an index into the ethernet alarm array
     */
    static final int ETHER_JABBERS = 8;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_PACKETS = 0;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_UTILIZATION = 1;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_BEACONS = 2;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_MONITORCONTENTIONS = 3;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_LINEERRORS = 4;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_INTERNALERRORS = 5;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_BURSTERRORS = 6;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_ACERRORS = 7;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_ABORTERRORS = 8;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_LOSTFRAMES = 9;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_CONGESTIONERRORS = 10;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_FRAMECOPIEDERRORS = 11;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_FREQUENCYERRORS = 12;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_TOKENERRORS = 13;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_BROADCASTS = 14;

    /**
     * The alarm struct like an index into the tokenring alarm array
     */
    static final int TR_MULTICASTS = 15;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_PACKETS = 0;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_UTILIZATION = 1;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_BEACONS = 2;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_CLAIMTOKENS = 3;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_RINGWRAPS = 4;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_FRAMECOPIEDERRORS = 5;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_ELASTICITYBUFFERERRORS = 6;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_ECHOPKTS = 7;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_BROADCASTS = 8;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_MULTICASTS = 9;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_CRCERRORS = 10;

    /**
     * The alarm struct like an index into the FDDI alarm array
     */
    static final int FDDI_LOSTFRAMES = 11;
    // Constants for Supported Capability flags
    /**
     * This is for support of getting RMON1P extensions
     */
    static final int IS_RMONPLUS = 0x0001;

    /**
     * This is for support of getting Novell TokenRing extensions
     */
    static final int IS_NOVELL_TR = 0x0002;

    /**
     * This is for support of getting Standard TokenRing Extensions
     */
    static final int IS_STD_TR = 0x0004;

    // Constants for Resume Values
    /**
     * Like a "fail-proof" resume value that can be set at start so that if it remains
     * unchanged, some kind of a failure that is not known end of the action can be
     * assumed
     */
    static final int TRY_AGAIN = 5000;

    /**
     * User said Cancel
     */
    static final int STOP = 5001;

    /**
     * User said Done
     */
    static final int CONTINUE = 5002;

    /**
     * User said OK
     */
    static final int SUCCESS = 5003;

    /**
     * Means try again without user interaction
     */
    static final int SOME_ERROR = 6000;

    /**
     * Means shit has happened!
     */
    static final int LEGO_EXCEPTION = 6001;

    // Just a name that can be used everytime we throw a dialog box -- for dialog management
    /**
     * Module identifier
     */
    static final String TRACER_MODULE_ID = "Set_Seg_Alarms";

    /**
     * Name of screen that is displayed
     */
    static final String SCREEN_NAME = "Set Segment Alarms";

    // ====== RBS Strings =======

    /**
     * ID for the RBS Module
     */
    static final String RBS_MODULE_ID = "Traffic Management";

    /**
     * ID for the RBS Task
     */
    static final String RBS_TASK_ID = "Setting_Segment_Alarms";

    // Statuses
    /**
     * Status of controller disabled
     */
    static final int INACTIVE = 0x2000;

    /**
     * Status of controller enabled
     */
    static final int ACTIVE = 0x2001;

    // File Names
    /**
     * Filename where default Ethernet Alarms are stored
     */
    static final String ETHER_SER_FILE = "DefaultEtherAlarms.ser";

    /**
     * Filename where default TokenRing Alarms are stored
     */
    static final String TR_SER_FILE = "DefaultTRAlarms.ser";

    /**
     * Filename where default FDDI Alarms are stored
     */
    static final String FDDI_SER_FILE = "DefaultFDDIAlarms.ser";

    /**
     * Length limit for the owner string.
     */
    static final int OWNER_STRING_LENGTH = 127;

    /**
     * Another persistent stream name; renaming it means previously saved table options are no
     * longer found.
     */
    static final String TABLE_OPTIONS_SER_FILE = "SSATableOptions.ser";
}
