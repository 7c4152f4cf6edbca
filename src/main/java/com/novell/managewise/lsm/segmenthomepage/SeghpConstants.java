/*
 * Holds the segment summary's shared settings: column indexes, object identifier strings grouped
 * by media type, attribute class names and widget indexes. Most entries are compile-time
 * constants, which the Java compiler copies into the classes that use them. The arrays and the
 * TRENDS_* strings are different: they are built when the interface is first initialized. The
 * TRENDS_* strings are read from SeghpView.resourceBundle at that point, so that bundle must
 * already be loaded and hold those keys. Otherwise initialization fails with an error and the
 * interface is unusable.
 */
package com.novell.managewise.lsm.segmenthomepage;

public interface SeghpConstants
{      
        // Tracer module ID
        public static final String TRACER_MODULE_ID = "Segment Summary";
                       
        /**
         * The column indexes run without gaps from 0 to 9; a new column should take the next free
         * index, 10.
         */
        public static final int SEGHP_NAME = 0;
        public static final int SEGHP_TYPE = 1;
        public static final int SEGHP_STATUS = 2;
        public static final int SEGHP_IPADDR = 3;
        public static final int SEGHP_IPXADDR = 4;
        public static final int SEGHP_PRIM_AGENT_NAME = 5;
        public static final int SEGHP_PRIM_AGENT_STATUS = 6;
        public static final int SEGHP_NO_OF_NODES = 7;
        public static final int SEGHP_NO_OF_SERVERS = 8;
        public static final int SEGHP_NO_OF_ROUTERS = 9;
        
        
        public static final boolean SEGHP_IS_LOG_SCALE = false;
        
        /**
         * A single space rather than an empty string.
         */
        public static final String BLANK_STRING = " ";
        public static final String SEG_HP_SER_FILE_NAME = "SegmentHomepage.ser";
        
        // Util Info
        public static final String [] etherStatsUtilArray =  {   ".1.3.6.1.2.1.16.1.1.1.4",
                                                                 ".1.3.6.1.2.1.16.1.1.1.5", 
								 ".1.3.6.1.2.1.1.3.0"
							   };
                                                           
        /**
         * Each of the three utilization arrays after the Ethernet one reuses
         * etherStatsUtilArray[2] as its third entry, so the same identifier sits at position 2 in
         * every array.
         */
        public static final String [] stdTRStatsUtilArray = {   ".1.3.6.1.2.1.16.1.3.1.4",
                                                                ".1.3.6.1.2.1.16.1.3.1.5",
								etherStatsUtilArray[2],
							        ".1.3.6.1.2.1.16.1.2.1.4",
								".1.3.6.1.2.1.16.1.2.1.5"
							   };
							   
	public static final String [] novellTRStatsUtilArray = { ".1.3.6.1.4.1.23.2.15.1.1.1.4",
                                                                 ".1.3.6.1.4.1.23.2.15.1.1.1.5",
								etherStatsUtilArray[2],
							        ".1.3.6.1.4.1.23.2.15.1.1.1.8",
								".1.3.6.1.4.1.23.2.15.1.1.1.9"
							       };
 
	/**
	 * The four utilization arrays have lengths 3, 5, 5 and 7, so index positions 3 and above exist
	 * only for the token ring and FDDI arrays.
	 */
	public static final String [] novellFDDIStatsUtilArray = {   ".1.3.6.1.4.1.23.2.69.1.1.1.21", 
								     ".1.3.6.1.4.1.23.2.69.1.1.1.22", 
								     etherStatsUtilArray[2],
							        ".1.3.6.1.4.1.23.2.69.1.1.1.9",
								".1.3.6.1.4.1.23.2.69.1.1.1.10",
								".1.3.6.1.4.1.23.2.69.1.1.1.4",
								".1.3.6.1.4.1.23.2.69.1.1.1.5"
				                             };
	public static final String   protocolDistPacketsId = ".1.3.6.1.2.1.16.12.2.1.1";

        
        //following constants for trends widget
        public static final String TRENDS_HEADER = SeghpView.resourceBundle.getString("SEGHP_PACKETS_PER_SEC");
        /**
         * This reads the same key as TRENDS_HEADER, and TRENDS_PACKETS_SERIES_NAME below reuses
         * it, so the header, footer and series name all show the same text.
         */
        public static final String TRENDS_FOOTER = SeghpView.resourceBundle.getString("SEGHP_PACKETS_PER_SEC");
        public static final String TRENDS_LEGEND = SeghpView.resourceBundle.getString("SEGHP_TRENDS_LEGEND");
        public static final String TRENDS_X_AXIS_TITLE = SeghpView.resourceBundle.getString("SEGHP_TRENDS_X_AXIS_TITLE");
        public static final String TRENDS_Y_AXIS_TITLE = SeghpView.resourceBundle.getString("SEGHP_TRENDS_Y_AXIS_TITLE");
        public static final String TRENDS_PACKETS_SERIES_NAME = TRENDS_FOOTER;
        
	// Index of protocol distribution table column whose pkts value as got to be displayed
	public static final int PKTS_COL_NO = 6; 
	/**
	 * FDDI uses column 23 in place of the column 6 used for the other media.
	 */
	public static final int FDDI_PKTS_COL_NO= 23; 
		
	/**
	 * Each attribute class name here pairs with one media group of identifiers above: Ethernet,
	 * standard token ring, FDDI and Novell token ring.
	 */
	public static final String   ETHER_ATTR_CLASS = "Ether";
	public static final String   STD_TR_P_ATTR_CLASS  = "RFC1513P";
	public static final String   FDDI_ATTR_CLASS = "Fddi";        	
	public static final String   NOVELL_TR_ATTR_CLASS = "TRing";
	
        public static final String RMON_HISTORY_CONTROL_OID = ".1.3.6.1.2.1.16.2.1.1";
        public static final String DATA_SOURCE_OID = ".1.3.6.1.2.1.2.2.1.1";
        public static final String GTREND_CONTROL_TABLE_OID = ".1.3.6.1.4.1.23.4.16.1.1";
        public static final String GTREND_OBJECT_TABLE_OID = ".1.3.6.1.4.1.23.4.16.2.1";
        public static final String GTREND_HISTORY_TABLE_OID = ".1.3.6.1.4.1.23.4.16.3.1";
	
	
	public static final  String ETHER_HIST_DATA_OID     = ".1.3.6.1.2.1.16.2.2.1";
        public static final  String ETHER_STATS_OID        = ".1.3.6.1.2.1.16.1.1.1";
        public static final  String NOVELL_TR_HIST_DATA_OID = ".1.3.6.1.4.1.23.2.15.2.1.1";
        public static final  String STD_TR_P_HIST_DATA_OID  = ".1.3.6.1.2.1.16.2.4.1";
        public static final  String STD_TR_P_STATS_OID      = ".1.3.6.1.2.1.16.1.3.1";
        public static final  String NOVELL_TR_STATS_OID     = ".1.3.6.1.4.1.23.2.15.1.1.1";
	public static final  String FDDI_HIST_DATA_OID      = ".1.3.6.1.4.1.23.2.69.2.1.1";
        public static final  String FDDI_STATS_OID          = ".1.3.6.1.4.1.23.2.69.1.1.1";
        
        /**
         * NO_OF_WIDGETS matches the three widget indexes below (0 to 2), so arrays sized by it can
         * be indexed directly with GAUGE, TRENDS and DIST_PIE_CHART.
         */
        public final static int NO_OF_WIDGETS = 3;
        public final static int GAUGE = 0;
        public final static int TRENDS = 1;
        public final static int DIST_PIE_CHART = 2;
}
