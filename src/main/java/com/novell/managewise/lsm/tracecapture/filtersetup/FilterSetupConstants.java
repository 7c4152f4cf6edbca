package com.novell.managewise.lsm.tracecapture.filtersetup;

/**
 * This class provides all the constants used in the implementation of TC Filter SetUp
 * All of these static constants are global in the scope of this package.
 *
 */
public interface FilterSetupConstants {

    public static final String STDRMON_FLT = "StdRmonFltSettings";

    public static final int VALID = 1 ;

    public static final int INVALID = 4;

    public static final int HUGE_SIZE = 40;

    public static final String protocols__[] = {
						"NetWare",
						"AppleTalk",
						"TCP/IP",
						"SNA",
						"DECnet",
						"NetBEUI",
						"XNS",
						"OSI",
						"Banyan VINES",
						"Other"
					       };

    /**
     * Parallel to protocols__, so entry i is the bit for protocols__[i]. Both arrays must keep the
     * same order and length.
     */
    public static final int bitMap__[] = {
					  0x0010,	// NetWare
					  0x0020,	// AppleTalk
					  0x0002,	// TCP/IP
					  0x0080,	// SNA
					  0x0008,	// DECnet
					  0x0200,	// NetBEUI
					  0x0040,	// XNS
					  0x0004,	// OSI
					  0x0100,	// Banyan VINES
					  0x0001	// Other
					 };


}
