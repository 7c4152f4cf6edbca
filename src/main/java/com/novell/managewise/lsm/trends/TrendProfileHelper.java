/*
 * Turns the user's choice of trend series into TrendSeries objects for one network segment, using
 * RMON history columns for real-time trends and GTREND object OIDs for long-term trends. The
 * constructors cache the segment's media code, agent type, version, interface and stats indices.
 * setLists then picks a series-name list and its profile rows through setInitialLists, either at
 * profile 0 or from a TrendSaveObject. getCurrentSeriesList dispatches on segmentType and
 * trendType to one of eight builders; each walks currentSeriesIndices and reads the shared fields
 * to choose OIDs, calculators and scale factors. The panel opened by getNewProfile reports back
 * through processNewProfile, which rebuilds the series and hands them to the controller, while
 * getCurrentOptions packs the selection for saving. setNewParameters must run before a rebuild
 * when the agent changes, and shutDown leaves the helper unusable.
 */
package com.novell.managewise.lsm.trends;

import com.novell.managewise.lego.TrendSeries;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Builds the TrendSeries objects a trend graph plots for one segment, from the media type, the
 * agent type and version, and the selected profile or series. currentSeriesList, currentProfile
 * and currentProfileList always come from the same media branch of setInitialLists.
 * currentSeriesIndices hold positions in currentSeriesList.
 */
class TrendProfileHelper implements com.novell.managewise.lsm.trends.TrendConstants
{
    /**
     * One attribute class string goes with every long-term series. Standard Token Ring promiscuous
     * series use RFC1513P and MAC-layer series use RFC1513ML. Its error-packet series uses TRing,
     * like the novellTR series.
     */
    private final static String ETHER_ATTR_CLASS    = "Ether";
    /**
     * Tags every series built by getSeriesForNovellTRLongTerm. Real-time builders never pass any
     * of these class strings; they pass an empty string in the same argument position.
     */
    private final static String NOVELL_TR_ATTR_CLASS = "TRing";
    /**
     * Passed only by getSeriesForStdTRLongTerm, for series 0 to 5. All of those series are gated
     * by statsIndices[1] rather than statsIndices[0].
     */
    private final static String STD_TR_P_ATTR_CLASS = "RFC1513P";
    /**
     * Tags standard Token Ring long-term series 6 to 10 and 12 to 22, which are the ones that read
     * STD_TR_ML_STATS_OID with statsIndices[2].
     */
    private final static String STD_TR_ML_ATTR_CLASS = "RFC1513ML";
    /**
     * Passed for every case of getSeriesForFDDILongTerm, whether its objects come from
     * FDDI_STATS_OID, RP_FDDI_STATS_OID or, for utilization at longer intervals, a mix of both.
     */
    private final static String FDDI_ATTR_CLASS = "Fddi";

    /**
     * Ends in a dot so that appending ifIndex gives a full instance OID. For example, ifIndex 3
     * gives ".1.3.6.1.2.1.2.2.1.1.3". Every real-time series passes this as its data source.
     */
    private final static String DATA_SOURCE_OID         =
                                        ".1.3.6.1.2.1.2.2.1.1.";

    /**
     * RMON history control entry, shared by every real-time series. Only the history data table
     * changes with the media type.
     */
    private final static String RMON_HISTORY_CONTROL_OID =
                                        ".1.3.6.1.2.1.16.2.1.1";

    /**
     * Long-term Ethernet series append ".column.statsIndices[0]" to this OID. For example, ".4."
     * with index 7 gives ".1.3.6.1.2.1.16.1.1.1.4.7". Read for series 0 to 3 and 5 to 7 only when
     * the sampling interval is 60, and for series 8 to 12 at every interval.
     */
    private final static String ETHER_STATS_OID         =
                                        ".1.3.6.1.2.1.16.1.1.1";
    /**
     * Each real-time column number here is one above the etherStats column the long-term builder
     * reads for the same series. Examples: bytes 5 against .4, jabbers 13 against .12.
     */
    private final static String ETHER_HISTORY_DATA_OID  =
                                        ".1.3.6.1.2.1.16.2.2.1";

    /**
     * Across the RP_*_STATS entries the builders read .2 as error packets, .3 as bytes, .4 as
     * packets, .5 as broadcast and .6 as multicast. Wherever .3 to .6 are read, a 0x200 factor
     * accompanies them, while .2 is always read with a factor of 1 or with no calculator.
     */
    private final static String RP_ETHER_STATS_OID =
                                        ".1.3.6.1.4.1.23.2.13.1.1.1.1";
    /**
     * The real-time Ethernet builder reads column 4 of this table as error packets, and only when
     * agent type bit 1 is set and the version is "1.3" or above.
     */
    private final static String RP_ETHER_HISTORY_DATA_OID =
                                        ".1.3.6.1.4.1.23.2.13.1.2.1.1";

    /**
     * novellTR long-term series read columns .4 to .26 of this entry with statsIndices[0]. The
     * matching real-time history columns are one higher.
     */
    private final static String NOVELL_TR_STATS_OID =
                                        ".1.3.6.1.4.1.23.2.15.1.1.1";
    /**
     * History columns are passed as bare numbers or number strings with no instance suffix, and
     * the interface is named separately through DATA_SOURCE_OID+ifIndex. Example: novellTR bytes
     * is column 5 here and .4 in the stats entry.
     */
    private final static String NOVELL_TR_HISTORY_DATA_OID =
                                        ".1.3.6.1.4.1.23.2.15.2.1.1";

    /**
     * Standard Token Ring MAC-layer statistics, always read with statsIndices[2]. The long-term
     * column is one below the real-time ML history column for the same series.
     */
    private final static String STD_TR_ML_STATS_OID =
                                        ".1.3.6.1.2.1.16.1.2.1";
    /**
     * Read for standard Token Ring real-time series 6 to 22. The one exception is error packets
     * when agent type bit 1 moves that series to RP_TR_HISTORY_DATA_OID.
     */
    private final static String STD_TR_ML_HISTORY_DATA_OID =
                                        ".1.3.6.1.2.1.16.2.3.1";

    /**
     * Standard Token Ring promiscuous statistics, read with statsIndices[1] when the interval is
     * 60.
     */
    private final static String STD_TR_P_STATS_OID =
                                        ".1.3.6.1.2.1.16.1.3.1";
    /**
     * Read for standard Token Ring real-time series 0 to 5. Those series still require
     * statsIndices[1] to be above 0, although that index never appears in the history OID.
     */
    private final static String STD_TR_P_HISTORY_DATA_OID =
                                        ".1.3.6.1.2.1.16.2.4.1";

    /**
     * Read with statsIndices[1] for promiscuous counters (.3 to .6) on intervals other than 60,
     * but with statsIndices[0] for error packets (.2).
     */
    private final static String RP_TR_STATS_OID =
                                        ".1.3.6.1.4.1.23.2.13.1.1.2.1";
    /**
     * Read only for standard Token Ring real-time error packets, at column 4, and only when agent
     * type bit 1 is set. Unlike the Ethernet real-time case, no version comparison is made at that
     * point.
     */
    private final static String RP_TR_HISTORY_DATA_OID =
                                        ".1.3.6.1.4.1.23.2.13.1.2.2.1";

    /**
     * FDDI long-term columns, read with statsIndices[0]. The real-time FDDI history columns are
     * one higher, for example bytes .21 against 22.
     */
    private final static String FDDI_STATS_OID =
						".1.3.6.1.4.1.23.2.69.1.1.1";
    /**
     * Read for every FDDI real-time series except error packets on a version that compares as
     * "1.3" or above; that series switches to RP_FDDI_HISTORY_DATA_OID.
     */
    private final static String FDDI_HISTORY_DATA_OID =
						".1.3.6.1.4.1.23.2.69.2.1.1";

    /**
     * Read with statsIndices[0] in two cases: long-term error packets (.2) from version "1.3" on,
     * and data bytes, packets, broadcast and multicast (.3 to .6) whenever the interval is not 60.
     */
    private final static String RP_FDDI_STATS_OID =
						".1.3.6.1.4.1.23.2.13.1.1.3.1";
    /**
     * Read only by FDDI real-time error packets, at column 4, when the version compares as "1.3"
     * or above.
     */
    private final static String RP_FDDI_HISTORY_DATA_OID =
						".1.3.6.1.4.1.23.2.13.1.2.3.1";

    /**
     * Every long-term series uses these three tables. The series differ only in the attribute
     * class and in the object OIDs handed to TrendSeries.
     */
    private final static String GTREND_CONTROL_TABLE_OID =
                                        ".1.3.6.1.4.1.23.4.16.1.1";
    /**
     * Passed as the fifth TrendSeries argument, the position that real-time series fill with
     * DATA_SOURCE_OID+ifIndex.
     */
    private final static String GTREND_OBJECT_TABLE_OID =
                                        ".1.3.6.1.4.1.23.4.16.2.1";
    /**
     * Passed as the fourth TrendSeries argument, ahead of the object table. Real-time series fill
     * that position with a history data table.
     */
    private final static String GTREND_HISTORY_TABLE_OID =
                                        ".1.3.6.1.4.1.23.4.16.3.1";

    /**
     * Every entry is 0x200 (512) and is paired with an object by position. Used only where every
     * object comes from an RP_*_STATS table at columns .3 to .6, in lists of one to three objects.
     */
    private final static int[] SCALE_FACTORS =
    {
        0x200,
        0x200,
        0x200
    };

    /**
     * The factors are paired by position with the six long-term FDDI utilization objects in the
     * longer-interval branch. Positions 0 and 3, the RP_FDDI byte and packet counters, take 0x200.
     * The four FDDI_STATS MAC and SMT counters take 1. Reordering those objects requires
     * reordering this array.
     */
    private final static int[] FDDI_UTIL_FACTORS =
    {
        0x200,
        0x01,
        0x01,
        0x200,
        0x01,
        0x01
    };

    /**
     * Paired with RP_ETHER packets (.4), scaled by 0x200, and RP_ETHER error packets (.2), left at
     * 1. The order matches the object vector in the good-packets series.
     */
    private final static int[] GOOD_PACKETS_FACTORS =
    {
        0x200,
        0x01
    };

    /********************************************************************
     * Instance attributes
     ********************************************************************/
    private TrendController controller;

    /**
     * Positions into currentSeriesList, in display order: either a row of currentProfileList or a
     * set chosen in the profile panel. Each value must be below currentSeriesList.length for
     * getCurrentSeriesTitles. The builders silently skip any value they have no case for.
     */
    private int[] currentSeriesIndices;

    /**
     * Resource bundle keys, not display text. The builders look each key up before naming a
     * series.
     */
    private String[] currentSeriesList;
    /**
     * Row of currentProfileList in use, or -1 when the series were chosen individually or saved
     * that way.
     */
    private int currentProfileIndex;
    /**
     * Profile names shown by the panel. Row i of currentProfileList lists the series of
     * currentProfile[i], so both arrays must have the same length.
     */
    private String[] currentProfile;
    /**
     * Holds the same array reference as one of the four *ProfileList fields, never a copy.
     * setLists can point currentSeriesIndices at one of its rows, and that row and the selection
     * are then the same int[].
     */
    private int[][] currentProfileList;

    /**
     * segmentType is a media code: 12003 Ethernet, 12004 Token Ring, 12005 FDDI. agentType is
     * tested bit by bit; bits 1 and 2 steer the Token Ring list and some error-packet sources.
     */
    private int segmentType, agentType;
    /**
     * Compared with "1.3" through String.compareTo, which orders character by character rather
     * than numerically.
     */
    private String agentVersion;
    /**
     * The constructors store 152 for real time and 153 for long term. getCurrentSeriesList and
     * getCurrentOptions test only for 152, so any other value set through setTrendType acts as
     * long term.
     */
    private int trendType;
    private int controlIndex;
    /**
     * The long-term constructors leave this at 0. A real-time build on such a helper therefore
     * ends its data source in ".1.3.6.1.2.1.2.2.1.1.0" unless setIfIndex is called first.
     */
    private int ifIndex;
    /**
     * Index [0] is read by Ethernet, FDDI and novellTR long-term series and by standard Token Ring
     * long-term error packets. Indices [1] and [2] are read by standard Token Ring series, which
     * skip themselves when the entry is 0 or less.
     */
    private int[] statsIndices;
    /**
     * Long-term window. Each long-term builder maps it to a sampling interval, and
     * getCurrentOptions saves it as the time range.
     */
    private int duration;
    /**
     * Handed only to the TrendEtherUtilization, TrendTRUtilization and TrendFDDIUtilization
     * calculators. Real-time Ethernet, novellTR and FDDI utilization each read one history column
     * through TrendSummation(100) and never use it.
     */
    private long ifSpeed;
    private int samplingInterval;

    /**
     * Looked up with a currentSeriesList key for every series name, and with
     * "some_series_unavailable" for the missing-data report. ResourceBundle.getString throws
     * MissingResourceException when a key is absent, which ends the whole build rather than
     * skipping one series.
     */
    private ResourceBundle trendBundle;
    /**
     * Written to by the saved-object setLists for debug traces and by the standard Token Ring
     * builders for the missing-data report.
     */
    private Tracer tracer;
    /**
     * Passed to every TrendSeries the builders create. Replacing it through setAgentProperties
     * affects only series built afterwards.
     */
    private Properties agentProperties;
    /**
     * Parent window for the missing-data report. getNewProfile parents the panel to its own
     * argument, not to this field.
     */
    private JFrame shellFrame;

    /********************************************************************
     * Ethernet series and profile lists
     ********************************************************************/
    private String[] etherSeriesList =
    {
        "utilization",				/* 0 */
        "total_bytes",				/* 1 */
        "total_packets",			/* 2 */
        "good_packets",				/* 3 */
        "error_packets",			/* 4 */
        "broadcast_packets",		/* 5 */
        "multicast_packets",		/* 6 */
        "unicast_packets",			/* 7 */
        "crc_errors",				/* 8 */
        "undersize_packets",		/* 9 */
        "oversize_packets",			/* 10 */
        "fragments",				/* 11 */
        "jabbers"					/* 12 */
    };

    /********************************************************************
     * Standard Token Ring series and profile lists
     ********************************************************************/
    private String[] stdTRSeriesList =
    {
        "utilization",				/* 0 */
        "bytes",					/* 1 */
        "packets",					/* 2 */
        "broadcast_packets",		/* 3 */
        "multicast_packets",		/* 4 */
        "unicast_packets",			/* 5 */
        "mac_bytes",				/* 6 */
        "mac_packets",				/* 7 */
        "ring_purges",				/* 8 */
        "claim_tokens",				/* 9 */
        "beacons",					/* 10 */
        "error_packets",			/* 11 */
        "ring_poll_failures",		/* 12 */
        "line_errors",				/* 13 */
        "internal_errors",			/* 14 */
        "burst_errors",				/* 15 */
        "ac_errors",				/* 16 */
        "abort_delimiter_errors",	/* 17 */
        "lost_frames",				/* 18 */
        "receive_congestion_errors",/* 19 */
        "frequency_errors",			/* 20 */
        "token_errors",				/* 21 */
        "frame_copied_errors"		/* 22 */
    };

    /********************************************************************
     * NetWare Token Ring series and profile lists
     ********************************************************************/
    private String[] novellTRSeriesList =
    {
        "utilization",				/* 0 */
        "bytes",					/* 1 */
        "packets",					/* 2 */
        "broadcast_packets",		/* 3 */
        "multicast_packets",		/* 4 */
        "unicast_packets",			/* 5 */
        "mac_bytes",				/* 6 */
        "mac_packets",				/* 7 */
        "ring_purges",				/* 8 */
        "monitor_contentions",		/* 9 */
        "beacons",					/* 10 */
        "error_recovery_states",	/* 11 */
        "error_packets",			/* 12 */
        "lost_monitors",			/* 13 */
        "duplicate_monitors",		/* 14 */
        "duplicate_addresses",		/* 15 */
        "ring_poll_failures",		/* 16 */
        "line_errors",				/* 17 */
        "internal_errors",			/* 18 */
        "burst_errors",				/* 19 */
        "ac_errors",				/* 20 */
        "abort_delimiter_errors",	/* 21 */
        "lost_frames",				/* 22 */
        "receive_congestion_errors",/* 23 */
        "frequency_errors",			/* 24 */
        "token_errors",				/* 25 */
        "frame_copied_errors"		/* 26 */
    };

    /********************************************************************
     * FDDI series and profile lists
     ********************************************************************/
    private String[] fddiSeriesList =
    {
        "utilization",				/* 0 */
        "bytes",				/* 1 */
        "packets",				/* 2 */
        "echo_packets",				/* 3 */
        "error_packets",			/* 4 */
        "broadcast_packets",			/* 5 */
        "multicast_packets",			/* 6 */
        "unicast_packets",			/* 7 */
        "mac_bytes",				/* 8 */
        "mac_packets",			       	/* 9 */
        "smt_bytes",				/* 10 */
        "smt_packets",			      	/* 11 */
        "claim_tokens",				/* 12 */
        "ring_warps",				/* 13 */
        "elasticity_buffer_errors",		/* 14 */
        "crc_errors",				/* 15 */
        "undersize_packets",			/* 16 */
        "oversize_packets",			/* 17 */
        "beacons",			       	/* 18 */
        "lost_frames",				/* 19 */
        "frame_copied_errors"			/* 20 */
    };

    /********************************************************************
     * Profiles for Ethernet and FDDI
     ********************************************************************/
    private String[] etherfddiProfiles =
    {
        "default_profile",
        "destination_profile",
        "error_profile",
        "utilization_profile"
    };

    /********************************************************************
     * Profiles for both Token Ring types
     ********************************************************************/
    private String[] trProfiles =
    {
        "default_profile",
        "destination_profile",
        "error_profile",
        "utilization_profile",
        "error_recovery_profile"
    };

    /********************************************************************
     * Corresponding lists of series used for the profiles above
     ********************************************************************/
    private int[][] etherProfileList =
    {
        {2, 3, 4},			/* message traffic */
        {5, 6, 7},			/* packet distribution */
        {4, 8, 9, 10, 11, 12},	/* error profile */
        {0}							/* utilization profile */
    };

    /**
     * Indices into stdTRSeriesList. The error profile covers positions 11 to 22 and the error
     * recovery profile covers 8 to 10.
     */
    private int[][] stdTRProfileList =
    {
        {2},							/* message traffic */
        {3, 4, 5},						/* packet distribution */
        {11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22},	/* error profile */
        {0},				    		/* utilization profile */
        {8, 9, 10}						/* error recovery profile */
    };

    /**
     * Indices into novellTRSeriesList. The error profile spans 12 to 26 because positions 9, 11
     * and 13 to 15 hold counters with no place in the stdTR list.
     */
    private int[][] novellTRProfileList =
    {
        {2},							/* message traffic */
        {3, 4, 5},						/* packet distribution */
        {12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26},   	/* error profile */
        {0},				    		/* utilization profile */
        {8, 9, 10}						/* error recovery profile */
    };

    /**
     * Indices into fddiSeriesList. The row count must stay equal to etherfddiProfiles, which FDDI
     * shares with Ethernet.
     */
    private int[][] fddiProfileList =
    {
        {2},							/* message traffic */
        {5, 6, 7},						/* packet distribution */
        {4, 13, 14, 15, 16, 17, 19, 20},	/* error profile */
        {0}							/* utilization profile */
    };

    /********************************************************************
     * Methods
     ********************************************************************/

    /********************************************************************
     * Constructor - for creating a new real time graph
     *******************************************************************/
    public TrendProfileHelper
    (
			TrendController 	p_controller,
			int 			p_mediaType,
			int 			p_agentType,
			String 			p_snmpVersion,
			int 			p_controlIndex,
			int 			p_interfaceIndex,
			int[] 			p_statsIndices,
			long 			p_ifSpeed,
			ResourceBundle 		p_trendBundle,
			Tracer 			p_tracer,
			Properties		p_props,
			JFrame			p_shellFrame
    )
    {
        // Cache parameters
        controller					= p_controller;
        // getCurrentSeriesList switches on this field, while setLists below takes the media code
        // from its argument. Both must agree, as they do here.
        segmentType					= p_mediaType;
        // Steers the Token Ring list choice and the error-packet source of the Ethernet and
        // standard Token Ring real-time series.
        agentType					= p_agentType;
        // For Token Ring with bit 1 set and bit 2 clear, setInitialLists calls compareTo on this
        // value, so a null version throws there. The Ethernet and FDDI builders also compare it
        // when error or good packets are selected.
        agentVersion				= p_snmpVersion;
        controlIndex				= p_controlIndex;
        // Becomes the last arc of every real-time data source OID.
        ifIndex						= p_interfaceIndex;
        // Kept by reference. The standard Token Ring builders read entries [1] and [2], so the
        // array needs at least three entries for them; a shorter array throws
        // ArrayIndexOutOfBoundsException as soon as such a series is selected.
        statsIndices				= p_statsIndices;
        // Used only by the utilization calculators; counter series ignore it.
        ifSpeed						= p_ifSpeed;
        trendBundle					= p_trendBundle;
        // Used for the missing-data report when a standard Token Ring build skips a series, so it
        // must be non-null before any such build.
        tracer						= p_tracer;
        agentProperties                 	= p_props;
        // Only the missing-data reports of the standard Token Ring builders read this frame.
        shellFrame                          = p_shellFrame;
        // 152 marks a real-time trend. getCurrentSeriesList uses the history-table builders for
        // 152 and the GTREND builders for any other value.
        trendType					= 152;	// indicates real time trend

        // -1 makes setLists start on profile 0.
        currentProfileIndex			= -1;

        // Runs after every field is cached. With currentProfileIndex at -1, setLists charts row 0
        // of this media type's profile list, for example {2, 3, 4} on Ethernet.
        setLists(p_mediaType, p_agentType, p_snmpVersion);
    }

    /********************************************************************
     * Constructor - for retrieving saved configuration for real time
     *******************************************************************/
    public TrendProfileHelper
    (
			TrendController 	p_controller,
			int 			p_mediaType,
			int 			p_agentType,
			String 			p_snmpVersion,
			int 			p_controlIndex,
			int 			p_interfaceIndex,
			int[] 			p_statsIndices,
			long 			p_ifSpeed,
			ResourceBundle 		p_trendBundle,
			Tracer 			p_tracer,
			TrendSaveObject		p_saveObject,
			Properties		p_props,
                        JFrame                  p_shellFrame
    )
    {
        // Cache parameters
        controller					= p_controller;
        // This constructor restores a saved selection. The saved-object setLists decides whether
        // the selection still fits this media type and agent.
        segmentType					= p_mediaType;
        // Compared with the saved agent type only when the media code is 12004. For Ethernet and
        // FDDI, a saved selection survives any change of agent type.
        agentType					= p_agentType;
        // For Token Ring where both the saved and the current agent type are 1, this version must
        // fall on the same side of "1.3" as the saved one, or the selection is reset.
        agentVersion				= p_snmpVersion;
        controlIndex				= p_controlIndex;
        // Not compared with the saved record; the restored series are addressed through whatever
        // interface this call supplies.
        ifIndex						= p_interfaceIndex;
        // Not part of the saved record either, so restored positions are reused with the stats
        // indices given here, even if they differ from the ones in force when the record was
        // saved.
        statsIndices				= p_statsIndices;
        ifSpeed						= p_ifSpeed;
        trendBundle					= p_trendBundle;
        // Must be set before setLists below, which writes five debug traces through the tracer
        // before deciding whether to keep the saved selection.
        tracer						= p_tracer;
        agentProperties                 	= p_props;
        shellFrame                          = p_shellFrame;
        // Fixed at real time. The time range held by the save object is not read in this
        // constructor.
        trendType					= 152;	// indicates real time trend

        // currentProfileIndex is not preset to -1 here because the saved-object setLists assigns
        // it on every path.
        setLists(p_mediaType, p_agentType, p_snmpVersion, p_saveObject);
    }

    /********************************************************************
     * Constructor - for creating a new long term graph
     *******************************************************************/
    public TrendProfileHelper
    (
			TrendController p_controller,
			int p_mediaType,
			String p_snmpVersion,
			int[] p_statsIndices,
			long p_ifSpeed,
			int p_time,
			ResourceBundle p_trendBundle,
			Tracer p_tracer,
			Properties p_props,
                        JFrame p_shellFrame
    )
    {
        // Cache parameters
        controller					= p_controller;
        segmentType					= p_mediaType;
        // Long-term trends always use agent type 1. With that value, the Token Ring test in
        // setInitialLists comes down to the version comparison, which is the only test the
        // long-term branch of getCurrentSeriesList applies.
        agentType					= 1;
        // Decides between getSeriesForStdTRLongTerm and getSeriesForNovellTRLongTerm on Token
        // Ring. On Ethernet and FDDI it decides between the RP error counter and the summed error
        // columns.
        agentVersion				= p_snmpVersion;
        // ifIndex and controlIndex stay 0 here; only the real-time builders read ifIndex.
        statsIndices				= p_statsIndices;
        // Reaches only the utilization calculators of series 0 in the three long-term builders
        // that have one with ifSpeed.
        ifSpeed						= p_ifSpeed;
        // The long-term builders recognise 3600, 86400, 604800 and 2592000; any other value falls
        // into their default interval.
        duration					= p_time;
        // Used only for series names and for the missing-data report.
        trendBundle					= p_trendBundle;
        tracer						= p_tracer;
        agentProperties				= p_props;
        shellFrame                          = p_shellFrame;
        // Any value other than 152 selects the GTREND builders, and getCurrentOptions then saves
        // duration, not 152, as the time range.
        trendType					= 153;	// indicates long term trend

        currentProfileIndex			= -1;

        // Passes the literal 1, which matches the agentType field set above, so setInitialLists
        // and getCurrentSeriesList choose the same Token Ring list.
        setLists(p_mediaType, 1, p_snmpVersion);
    }

    /********************************************************************
     * Constructor - for retrieving saved configuration for long term
     *******************************************************************/
    public TrendProfileHelper
    (
			TrendController p_controller,
			int p_mediaType,
			String p_snmpVersion,
			int[] p_statsIndices,
			long p_ifSpeed,
			int p_duration,
			ResourceBundle p_trendBundle,
			Tracer p_tracer,
			TrendSaveObject p_saveObject,
			Properties p_props,
                        JFrame p_shellFrame
    )
    {
        // Cache parameters
        controller					= p_controller;
        segmentType					= p_mediaType;
        // Agent type is fixed at 1, so setLists discards a Token Ring record saved under any other
        // agent type.
        agentType					= 1;
        agentVersion				= p_snmpVersion;
        statsIndices				= p_statsIndices;
        ifSpeed						= p_ifSpeed;
        // Used as the time range for later saves and mapped to an interval at each build. The time
        // range stored in the saved record is never compared with it.
        duration					= p_duration;
        trendBundle					= p_trendBundle;
        tracer						= p_tracer;
        agentProperties                 	= p_props;
        shellFrame                          = p_shellFrame;
        trendType						= 153;	// indicates long term trend

        // Only Token Ring records are tested against the version. An Ethernet or FDDI record saved
        // under another version keeps its series positions, provided the profile index fits and
        // the media type matches.
        setLists(p_mediaType, 1, p_snmpVersion, p_saveObject);
    }

    /********************************************************************
     * Sets series and profile lists with the default profile
     *******************************************************************/
    private void setLists(int mediaType, int agentType, String snmpVersion)
    {
        // setInitialLists must run before the index test below, which reads
        // currentProfileList.length. A media code other than 12003, 12004 or 12005 leaves the
        // lists as they were; on a fresh helper they are still null and this method throws
        // NullPointerException.
        setInitialLists(mediaType, agentType, snmpVersion);

        // Set current profile and series list
        if ((currentProfileIndex == -1) ||
            (currentProfileIndex >= currentProfileList.length))
        {
            // Index -1 (a selection that matches no profile row) and an index past the end of the
            // new list both fall back to profile 0. Example: Token Ring profile 4 (error recovery)
            // switched to Ethernet, whose list has rows 0 to 3, lands on 0.
            currentProfileIndex = 0;
        }

        // Any other index is kept, so the profile position chosen on one media type carries over
        // to the same row on the new one, and a custom series selection is replaced by that row.
        // Example: Ethernet profile 2 moved to FDDI charts fddiProfileList[2].
        currentSeriesIndices = currentProfileList[currentProfileIndex];
    }

    /********************************************************************
     * Sets series and profile lists from a saved options object
     *******************************************************************/
    private void setLists(int mediaType, int agentType, String snmpVersion,
		 			 TrendSaveObject options)
    {
        // Initialize series and profile lists
        setInitialLists(mediaType, agentType, snmpVersion);

        // The saved selection is dropped in favour of profile 0 when its profile index no longer
        // fits currentProfileList, when no series indices were saved, or when the media type
        // differs. For Token Ring it is also dropped when the agent type differs or, with agent
        // type 1, when the current and saved versions fall on different sides of "1.3". Those
        // cases switch between stdTRSeriesList and novellTRSeriesList, whose positions name
        // different counters from 9 on, so saved positions would chart the wrong data. Example:
        // saved "1.2", current "1.3", agent type 1 gives a reset.
        int profileIndex = options.getProfileIndex();
        // An empty array is not null and passes the test below, so the restored selection then
        // charts no series at all.
        int[] seriesIndices = options.getSeriesIndices();
        // For Ethernet and FDDI, this comparison, the index test and the null test are the only
        // checks applied to the record.
        int savedMediaType = options.getMediaType();
        // Compared only for Token Ring. When the agent types match but are not 1, no version test
        // follows.
        int savedAgentType = options.getAgentType();
        // Its compareTo runs only for Token Ring when both agent types are 1, so a null saved
        // version throws NullPointerException only in that case.
        String savedSnmpVersion = options.getAgentVersion();

        // The traces run before the validity test, so records that are about to be discarded are
        // logged too.
        tracer.out(LSMUtilities.TRACER_DEBUG,
				   "TrendProfileHelper: Saved profile index: "+
				    profileIndex);
        // String concatenation of an int[] prints its type and identity hash, not the index
        // values.
        tracer.out(LSMUtilities.TRACER_DEBUG,
				   "TrendProfileHelper: Saved indices: "+
				    seriesIndices);
        tracer.out(LSMUtilities.TRACER_DEBUG,
				   "TrendProfileHelper: Saved media type: "+
				    savedMediaType);
        tracer.out(LSMUtilities.TRACER_DEBUG,
				   "TrendProfileHelper: Saved agent type: "+
				    savedAgentType);
        // A null saved version prints as "null" here without failing.
        tracer.out(LSMUtilities.TRACER_DEBUG,
				   "TrendProfileHelper: Saved agent version: "+
				    savedSnmpVersion);

		// saved profile is out of date, or for Token Ring the saved agent type
		// or the side of version 1.3 the saved agent was on differs
        if ((profileIndex >= currentProfileList.length)	||
			(seriesIndices == null)						||
			(savedMediaType != mediaType)				||
			((mediaType == 12004)						&&
			 ((savedAgentType != agentType)				||
			  ((agentType == 1)							&&
			   (((snmpVersion.compareTo("1.3") >= 0) && (savedSnmpVersion.compareTo("1.3") < 0)) ||
				((snmpVersion.compareTo("1.3") < 0) && (savedSnmpVersion.compareTo("1.3") >= 0)))))))
        {
            // Set default lists values
            currentProfileIndex = 0;

            // The row array is shared with currentProfileList, not copied, so the selection and
            // the profile row are the same int[].
            currentSeriesIndices = currentProfileList[currentProfileIndex];

            // Skips the negative-index handling below, which applies only to records that pass the
            // test.
            return;
        }

        // For saved defaults, index is -1
        if (profileIndex < 0)
        {
            // Any negative saved index becomes -1, which marks a selection that matches no profile
            // row.
            currentProfileIndex = -1;
        }
        else
        {
            // The test above has already confirmed that this index is below
            // currentProfileList.length.
            currentProfileIndex = profileIndex;
        }

        // The saved array is used as it is. Each value must be a valid position in the list just
        // chosen, or getCurrentSeriesTitles throws.
        currentSeriesIndices = seriesIndices;
    }

    /********************************************************************
     * Setting of initial series and profile lists
     ********************************************************************/
    private void setInitialLists(int mediaType, int agentType, String snmpVersion)
    {
        // Series and profile lists
        switch (mediaType)
        {
			// A media code outside these three cases leaves all three lists unchanged.
			case 12003:	// Ethernet
				// Ethernet and FDDI both have four profile rows, so a profile index carried from
				// one to the other stays in range.
				currentSeriesList = etherSeriesList;
				currentProfile = etherfddiProfiles;
				// Ethernet rows use positions up to 12 of the 13-entry etherSeriesList.
				currentProfileList = etherProfileList;
				break;

			// Bit 2, or bit 1 with a version of "1.3" or above, selects the stdTR list. Every
			// other value, including agent type 0, selects the novellTR list. Both use trProfiles,
			// which has five profiles.
			case 12004:	// Token Ring
				// With only bit 1 set, the string comparison decides. "1.3" and "2.0" select
				// stdTR, while "1.2" and "1.10" select novellTR, because compareTo compares '1'
				// with '3' at the third character before any length matters.
				if (((agentType & 2) > 0) ||
					((agentType & 1) > 0 && (snmpVersion.compareTo("1.3") >= 0)))
				{
					// 23 entries, positions 0 to 22.
					currentSeriesList = stdTRSeriesList;
					currentProfile = trProfiles;
					// Five rows, matching the five names in trProfiles.
					currentProfileList = stdTRProfileList;
				}
				else
				{
					// 27 entries, positions 0 to 26. A position above 22 carried into
					// stdTRSeriesList would make getCurrentSeriesTitles throw.
					currentSeriesList = novellTRSeriesList;
					currentProfile = trProfiles;
					// Also five rows. Its error row lists fifteen positions, against twelve in the
					// stdTR error row.
					currentProfileList = novellTRProfileList;
				}
				break;

			// FDDI shares the four Ethernet profile names but has its own series rows.
			case 12005:	// FDDI
				// 21 entries, positions 0 to 20.
				currentSeriesList = fddiSeriesList;
				currentProfile = etherfddiProfiles;
				// The FDDI error row {4, 13, 14, 15, 16, 17, 19, 20} leaves out beacons (18) and
				// claim tokens (12), both of which are still selectable on their own.
				currentProfileList = fddiProfileList;
				break;
        }
	}

    /********************************************************************
     * Setting of new parameters for real time trends
     ********************************************************************/
    public void setNewParameters(int mediaType, int agentType, String snmpVersion)
    {
		// reset series list if new media type is different from before or if
		// media type is Token Ring and the agent type or, for agent type bit 1,
		// the side of version 1.3 changed
        if ((segmentType != mediaType) ||
            ((mediaType == 12004) &&
             ((this.agentType != agentType) ||
              (((agentType & 1) > 0) &&
               (((this.agentVersion.compareTo("1.3") < 0) && (snmpVersion.compareTo("1.3") >= 0)) ||
                ((this.agentVersion.compareTo("1.3") >= 0) && (snmpVersion.compareTo("1.3") < 0)))))))
        {
            // reset lists
        	setLists(mediaType, agentType, snmpVersion);
        }

        // update global variables that may have changed
        segmentType = mediaType;
        // The fields change only after setLists, which takes the new values from its arguments.
        // getCurrentSeriesList and the builders read these fields, so series must not be rebuilt
        // until this method returns. When no reset is needed, the user's current selection
        // survives unchanged. For Token Ring, a move across "1.3" counts only when bit 1 is set in
        // the new agent type.
        this.agentType = agentType;
        // Stored last because the test above reads the previous version through this.agentVersion.
        // A null previous version throws there only for Token Ring when the agent type is
        // unchanged and has bit 1 set.
        agentVersion = snmpVersion;
    }

    /********************************************************************
     * Mutators
     ********************************************************************/
    public void setTrendType(int type)
    {
        // Does not reset the lists, so the next getCurrentSeriesList builds the same selection
        // with the other kind of builder.
        trendType = type;
    }

    public void setDuration(int time)
    {
        // Read again at every long-term build. Because 3600 and 86400 both map to a 60 interval,
        // switching between them changes no object OID.
        duration = time;
    }

    public void setControlIndex(int controlIndex)
    {
        this.controlIndex = controlIndex;
    }

    public void setIfIndex(int ifIndex)
    {
        // Affects only series built later, through DATA_SOURCE_OID+ifIndex.
        this.ifIndex = ifIndex;
    }

    public void setStatsIndices(int[] statsIndices)
    {
        // The array is held by reference, so later writes to its entries by the caller also reach
        // later builds.
        this.statsIndices = statsIndices;
    }

    public void setIfSpeed(long ifSpeed)
    {
        // Reaches only the utilization calculators created by later builds.
        this.ifSpeed = ifSpeed;
    }

    public void setAgentProperties(Properties props)
    {
	// Later builds pass the new properties to each TrendSeries they create.
	agentProperties = props;
    }

    /********************************************************************
     * Public interface to retrieve current series list
     ********************************************************************/
    public Vector getCurrentSeriesList()
    {
		// Stays null, and is returned as null, when segmentType is none of the three media codes.
		Vector seriesVector = null;

        // Each media type has its own series lists
        switch (segmentType)
        {
        	// No agent test is made at this level. Only the error and good-packet cases inside the
        	// Ethernet builders look at agentType or agentVersion.
        	case 12003 :	// Ethernet
				// The real-time builders read RMON history tables through ifIndex. The other
				// builders read GTREND tables and depend on duration.
				if (trendType == 152)
				{
					// Needs ifIndex and, for error packets, agentType and agentVersion. No stats
					// index is read.
					seriesVector = getSeriesForEtherRealTime();
				}
				else
				{
					// Reads statsIndices[0] and duration.
					seriesVector = getSeriesForEtherLongTerm();
				}
                break;

            case 12004 :	// Token Ring
				// 153, and every other value except 152, falls to the long-term branch below.
				if (trendType == 152)
				{
					// The builder chosen here indexes currentSeriesList by position, so it has to
					// be the one for the list setInitialLists selected; the two Token Ring lists
					// diverge from position 9. Like setInitialLists, this test checks bit 1 before
					// comparing the version.
					if (((agentType & 2) > 0) ||
						((agentType & 1) > 0 && (agentVersion.compareTo("1.3") >= 0)))
					{
						// Reads statsIndices[1] and [2], skips any series whose index is 0 or
						// less, and may raise the missing-data report before returning.
						seriesVector = getSeriesForStdTRRealTime();
					}
					else
					{
						// Reads no stats index; each series is addressed through ifIndex alone.
						seriesVector = getSeriesForNovellTRRealTime();
					}
				}
                else
                {
                    // Agent type is not tested in this branch. The long-term constructors fix
                    // agent type at 1, and with that value setInitialLists also decides by the
                    // version alone.
                    if (agentVersion.compareTo("1.3") >= 0)
                    {
                        // Reads statsIndices[0], [1] or [2], depending on which series is
                        // selected.
                        seriesVector = getSeriesForStdTRLongTerm();
                    }
                    else
                    {
                        // Reads statsIndices[0] only.
                        seriesVector = getSeriesForNovellTRLongTerm();
                    }
                }
                break;

            case 12005 :	// FDDI
				if (trendType == 152)
				{
					// Tests agentVersion for error packets but no agent type bit.
					seriesVector = getSeriesForFDDIRealTime();
				}
				else
				{
					// Reads statsIndices[0], duration and, for error packets, agentVersion.
					seriesVector = getSeriesForFDDILongTerm();
				}
				break;
        }
        // Each builder creates a new Vector of new TrendSeries on every call, so repeated calls
        // never share series objects.
        return seriesVector;
    }

    /********************************************************************
     * Public interface for opening the profile panel
     ********************************************************************/
    public void getNewProfile(JFrame shell)
    {
        // The panel is given this helper and reports its outcome through processNewProfile. It is
        // parented to the shell argument, while error reports from the builders use shellFrame.
        TrendProfilePanel profilePanel = new TrendProfilePanel(this, shell,
                    tracer, trendBundle);
        // In the setParameters call that follows, the panel receives the helper's own arrays, not
        // copies.
        profilePanel.buildGUI();

        // Passes the selection in effect now, including -1 when no profile row matches.
        profilePanel.setParameters(currentSeriesList, currentSeriesIndices,
                                    currentProfileIndex, currentProfile,
                                    currentProfileList);
        profilePanel.setVisible(true);
    }

    /********************************************************************
     * Public interface for callback when profile panel is closed
     ********************************************************************/
    public void processNewProfile(boolean acceptedOptions, int[] seriesToShow,
                                int currentProfile)
    {
        // When this is false, the other two arguments are ignored.
        if (acceptedOptions)
        {
            // Both fields are stored before getCurrentSeriesList runs, because every builder
            // iterates over currentSeriesIndices.
            currentSeriesIndices = seriesToShow;
            // May be -1 for an individual selection; a later setLists reset treats -1 as profile
            // 0.
            currentProfileIndex = currentProfile;
            // Built with the media, agent and trend type in force now. A standard Token Ring build
            // may raise the missing-data report before the controller is told.
            Vector newSeriesVector = getCurrentSeriesList();
            // Sent with true even when the vector is empty, which happens when every selected
            // standard Token Ring series was skipped.
            controller.handleNewSeriesList(true, newSeriesVector);
        }
        else
        {
            // A cancel leaves the previous selection untouched and passes no series.
            controller.handleNewSeriesList(false, null);
        }
    }

    /********************************************************************
     * Public interface to retrieve current series titles
     ********************************************************************/
    public String[] getCurrentSeriesTitles()
    {
        // Holds one resource key per selected index, not localized text. The builders may skip
        // indices, so this array can be longer than the series vector.
        String[] currentTitles = new String[currentSeriesIndices.length];

        // Example: Ethernet profile row {2, 3, 4} gives total_packets, good_packets and
        // error_packets.
        for (int i = 0; i < currentSeriesIndices.length; i++)
        {
            // Throws ArrayIndexOutOfBoundsException for an index at or past the list length; the
            // builders would skip such an index silently.
            currentTitles[i] = currentSeriesList[currentSeriesIndices[i]];
        }
        // A new array is returned on each call.
        return currentTitles;
    }

    /********************************************************************
     * Public interface to get current options for saving
     ********************************************************************/
    public TrendSaveObject getCurrentOptions()
    {
        // Holds either the marker 152 or the long-term duration, for example 604800.
        int timeRange;

        if (trendType == 152)
        {
            // 152 stands for real time in the saved record. Long-term records carry the duration
            // itself, for example 86400.
            timeRange = 152;		// real time trend, return ID for saving profiles for real time trend
        }
        else
        {
            // Saved as given, including values the builders map to their default interval, such as
            // 0.
            timeRange = duration;	// long term trend, return the value of the passed duration
        }

        // Records the current media, agent and version so that a later saved-object setLists can
        // compare them with the helper it restores into.
        return new TrendSaveObject(timeRange, segmentType, agentType, agentVersion,
        								    currentProfileIndex, currentSeriesIndices);
    }

    /********************************************************************
     * Public interface for clean shutdown
     ********************************************************************/
    public void shutDown()
    {
        // After this call the helper cannot be used again: the builders, getCurrentSeriesTitles
        // and setNewParameters all dereference fields nulled here.
        controller				= null;
        currentSeriesIndices	= null;
        currentSeriesList		= null;
        currentProfileList		= null;
        agentVersion			= null;
        statsIndices			= null;
        trendBundle				= null;
        tracer					= null;

        // Ethernet series and profile lists
        etherSeriesList			= null;

        // standard Token Ring series and profile lists
        stdTRSeriesList			= null;

        // netware Token Ring series and profile lists
        novellTRSeriesList		= null;

        // FDDI series and profile lists
        fddiSeriesList          = null;

        // Profiles for both Ethernet and FDDI
        etherfddiProfiles		= null;

        // Profiles for both Token Ring types
        trProfiles				= null;

        // Corresponding lists of series used for the profiles above
        etherProfileList		= null;
        // Nulling a field does not touch arrays already handed out, such as a row kept in a
        // TrendSaveObject or passed to the panel.
        stdTRProfileList		= null;
        novellTRProfileList		= null;
        fddiProfileList         = null;

		// The frame reference is only dropped here; the window itself is not disposed.
		shellFrame = null;
    }

    /********************************************************************
     * PRIVATE METHODS - HELPERS BUILDING THE SERIES VECTORS
     ********************************************************************/

    /********************************************************************
     * getSeriesForEtherRealTime
     *******************************************************************/
    private Vector getSeriesForEtherRealTime()
    {
        // Builds one series per selected index, in selection order, from the RMON Ethernet
        // history. An empty index array gives an empty vector, and indices without a case add
        // nothing.
        Vector seriesVector = new Vector();
        // Assigned anew in each case that builds a series. A position with no case never reaches
        // the addElement calls, so nothing from an earlier iteration is added twice.
        TrendSeries trendSeries;
        // Holds the bundle's text for the key, so setName receives display text rather than the
        // key.
        String title;

        // Follows the order of currentSeriesIndices. A duplicate position yields a second,
        // separate series for the same column.
        for (int i = 0; i < currentSeriesIndices.length; i++)
        {
            // Each case reads its own fixed position of currentSeriesList, so the cases are tied
            // to the order of etherSeriesList.
            switch (currentSeriesIndices[i])
            {
                // Reads history column 15 alone through TrendSummation(100). Like the other
                // single-column utilization series, it passes 4 rather than 5 as the last
                // argument.
                case 0:
                    // getString returns the localized text stored under "utilization" in the
                    // bundle.
                    title = trendBundle.getString(currentSeriesList[0]);
                    // Real-time object lists hold history column numbers as strings, not full
                    // OIDs.
                    Vector sumObjects = new Vector(1);
                    sumObjects.addElement("15");
                    // ifSpeed is not passed here. This differs from standard Token Ring real-time
                    // utilization, which computes from bytes and packets through
                    // TrendTRUtilization.
                    TrendSummation bytePctCalculator = new TrendSummation(100);
                    // Uses the Vector-and-calculator constructor. The single-column cases below
                    // use the int-column form, which takes no calculator.
                    trendSeries = new TrendSeries(sumObjects, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, bytePctCalculator, 4);
                    // The name is set before addElement, so every series in the returned vector
                    // carries its title.
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    // Leaves the switch only; the loop moves on to the next selected position.
                    break;

                // Bytes (5) and packets (6) are read directly, without a calculator.
                case 1:
                    title = trendBundle.getString(currentSeriesList[1]);
                    trendSeries = new TrendSeries(5, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 2:
                    title = trendBundle.getString(currentSeriesList[2]);
                    trendSeries = new TrendSeries(6, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 3:
                    title = trendBundle.getString(currentSeriesList[3]);
                    // The packet count (6) comes first, then error columns 9 to 13, the same
                    // columns series 8 to 12 chart. Every TrendDifference list in this class puts
                    // the total first.
                    Vector diffObjects = new Vector(6);
                    diffObjects.addElement("6");
                    diffObjects.addElement("9");
                    diffObjects.addElement("10");
                    diffObjects.addElement("11");
                    diffObjects.addElement("12");
                    diffObjects.addElement("13");
                    // Built with no factor array, like every real-time calculator in this class.
                    TrendDifference goodPacketCalculator = new TrendDifference();
                    // Good packets always use the RMON error columns, whatever the agent, even
                    // when series 4 reads the RP error column instead.
                    trendSeries = new TrendSeries(diffObjects, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, goodPacketCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 4:
                    title = trendBundle.getString(currentSeriesList[4]);

                    // With bit 1 and a version of "1.3" or above, column 4 of the RP history is
                    // read. Otherwise the five error columns 9 to 13 are summed.
                    if (((agentType & 1) > 0) &&
                        (agentVersion.compareTo("1.3") >= 0))
                    {
                        // Keeps RMON_HISTORY_CONTROL_OID with the RP history table, so only the
                        // data table changes between the two branches.
                        trendSeries = new TrendSeries(4, "", RMON_HISTORY_CONTROL_OID,
                                                      RP_ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                      agentProperties, 5);
                    }
                    else
                    {
                        // These are the same five columns that series 8 to 12 chart one by one.
                        Vector errorObjects = new Vector(5);
                        errorObjects.addElement("9");
                        errorObjects.addElement("10");
                        errorObjects.addElement("11");
                        errorObjects.addElement("12");
                        errorObjects.addElement("13");
                        TrendSummation errorPacketCalculator =
                                                    new TrendSummation();
                        trendSeries = new TrendSeries(errorObjects, "", RMON_HISTORY_CONTROL_OID,
                                                      ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                      agentProperties, errorPacketCalculator, 5);
                    }
                    // Both branches leave trendSeries assigned, so naming here covers either
                    // source.
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 5:
                    title = trendBundle.getString(currentSeriesList[5]);
                    // Broadcast is column 7; at a 60 interval, the long-term builder reads
                    // etherStats .6 for the same series.
                    trendSeries = new TrendSeries(7, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 6:
                    title = trendBundle.getString(currentSeriesList[6]);
                    // Multicast is column 8, paired with etherStats .7 in the long-term builder.
                    trendSeries = new TrendSeries(8, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 7:
                    title = trendBundle.getString(currentSeriesList[7]);
                    // Packets (6) first, then broadcast (7) and multicast (8), the columns series
                    // 5 and 6 chart.
                    Vector unicastDiffObjects = new Vector(3);
                    unicastDiffObjects.addElement("6");
                    unicastDiffObjects.addElement("7");
                    unicastDiffObjects.addElement("8");
                    TrendDifference unicastPacketCalculator =
                                                new TrendDifference();
                    trendSeries = new TrendSeries(unicastDiffObjects, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, unicastPacketCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 8:
                    title = trendBundle.getString(currentSeriesList[8]);
                    // Series 8 to 12 read columns 9 to 13, one above their position in
                    // etherSeriesList. For example, crc_errors at position 8 reads column 9.
                    trendSeries = new TrendSeries(9, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 9:
                    title = trendBundle.getString(currentSeriesList[9]);
                    trendSeries = new TrendSeries(10, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 10:
                    title = trendBundle.getString(currentSeriesList[10]);
                    // oversize_packets reads column 11.
                    trendSeries = new TrendSeries(11, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 11:
                    title = trendBundle.getString(currentSeriesList[11]);
                    // fragments reads column 12.
                    trendSeries = new TrendSeries(12, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 12:
                    title = trendBundle.getString(currentSeriesList[12]);
                    // jabbers reads column 13, the last column this builder reads one at a time.
                    trendSeries = new TrendSeries(13, "", RMON_HISTORY_CONTROL_OID,
                                                  ETHER_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
            }
        }

        // Never null, unlike getCurrentSeriesList for an unknown media code.
        return seriesVector;
    }

    /********************************************************************
     * getSeriesForEtherLongTerm
     *******************************************************************/
    private Vector getSeriesForEtherLongTerm()
    {
        // With a 60 interval, the standard etherStats columns are read unscaled. Longer intervals
        // read RP_ETHER .3 to .6 with 0x200 factors. Series 4 depends on the version only, and
        // series 8 to 12 always read etherStats.
        Vector seriesVector = new Vector();
        TrendSeries trendSeries;
        String title;

        // sampling interval in seconds for the selected duration
        int interval = 0;

        // The same duration-to-interval table appears in every long-term builder: 3600 and 86400
        // give 60, 604800 and 2592000 give 3600, and any other value, 0 included, gives 86400.
        // Only the difference between 60 and not 60 changes the objects chosen.
        switch (duration)
        {
            // Example: a duration of 3600 or 86400 gives 60, so series 1 then reads etherStats .4
            // unscaled.
            case 3600:
            case 86400:
                interval = 60;
                break;
            // 604800 and 2592000 give 3600. The builders treat 3600 and 86400 alike, as any
            // interval other than 60.
            case 604800:
            case 2592000:
                interval = 3600;
                break;
            // Any unlisted duration lands here, such as 1209600 or a duration that was never set.
            default:
                interval = 86400;
                break;
        }

        // Follows selection order; positions with no case add nothing.
        for (int i = 0; i < currentSeriesIndices.length; i++)
        {
            switch (currentSeriesIndices[i])
            {
                case 0:
                    title = trendBundle.getString(currentSeriesList[0]);
                    // Two entries in both branches: bytes at position 0 and packets at position 1.
                    Vector sumObjects = new Vector(2);
                    TrendEtherUtilization bytePctCalculator = null;

                    // Bytes first and packets second in both branches; SCALE_FACTORS in the other
                    // branch is aligned to that order.
                    if (interval == 60)
                    {
                        // statsIndices[0] is appended after the column, so each object names one
                        // instance of the entry.
                        sumObjects.addElement(ETHER_STATS_OID + ".4." + statsIndices[0]);
                        sumObjects.addElement(ETHER_STATS_OID + ".5." + statsIndices[0]);
                        // Without factors, both counters reach the calculator unscaled.
                        bytePctCalculator = new TrendEtherUtilization(
														ifSpeed);
                    }
                    else
                    {
                        // RP bytes (.3) and packets (.4), each paired with a 0x200 entry of
                        // SCALE_FACTORS.
                        sumObjects.addElement(RP_ETHER_STATS_OID + ".3." + statsIndices[0]);
                        // Packets move to RP .4 and pair with the second 0x200 entry.
                        sumObjects.addElement(RP_ETHER_STATS_OID + ".4." + statsIndices[0]);
                        // The same ifSpeed reaches the calculator in both branches; only the
                        // objects and factors differ.
                        bytePctCalculator = new TrendEtherUtilization(
														ifSpeed,
														SCALE_FACTORS);
                    }

                    // ETHER_ATTR_CLASS is passed in both branches, even when the objects are
                    // RP_ETHER OIDs.
                    trendSeries = new TrendSeries(sumObjects, ETHER_ATTR_CLASS,
                            GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties,
                            bytePctCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 1:
                    title = trendBundle.getString(currentSeriesList[1]);

                    // At 60, etherStats bytes .4 is read raw. Longer intervals read RP .3 through
                    // one 0x200 factor.
                    if (interval == 60)
                    {
                        // The String-object constructor takes one full OID and no calculator.
                        trendSeries = new TrendSeries(ETHER_STATS_OID + ".4." + statsIndices[0],
                                ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                                GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    }
                    else
                    {
                        // Wrapped in a Vector so that a TrendSummation can carry the scale factor,
                        // which the single-OID form above is not given.
                        Vector v = new Vector(1);
                        v.addElement(RP_ETHER_STATS_OID + ".3." + statsIndices[0]);
                        // Only the first 0x200 entry of SCALE_FACTORS lines up with this single
                        // object.
                        TrendSummation byteRateCalculator =
											new TrendSummation(1, SCALE_FACTORS);
                        trendSeries = new TrendSeries(v, ETHER_ATTR_CLASS,
                                GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                                GTREND_OBJECT_TABLE_OID, agentProperties,
                                byteRateCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 2:
                    title = trendBundle.getString(currentSeriesList[2]);

                    if (interval == 60)
                    {
                        // Packets at a 60 interval come from etherStats .5.
                        trendSeries = new TrendSeries(ETHER_STATS_OID + ".5." + statsIndices[0],
                                ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                                GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP packets .4, with one 0x200 factor.
                        v.addElement(RP_ETHER_STATS_OID + ".4." + statsIndices[0]);
                        TrendSummation utilizationCalculator =
											new TrendSummation(1, SCALE_FACTORS);
                        trendSeries = new TrendSeries(v, ETHER_ATTR_CLASS,
                                GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                                GTREND_OBJECT_TABLE_OID, agentProperties,
                                utilizationCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 3:
                    title = trendBundle.getString(currentSeriesList[3]);
                    // Both stay null until one branch below assigns them. Every path assigns both,
                    // so the TrendSeries call never receives null.
                    Vector diffObjects = null;
                    TrendDifference calculator = null;

                    if (interval == 60)
                    {
						// With a version of "1.3" or above, the RP error counter (.2) takes the
						// place of the five etherStats error columns. It is unscaled here, as in
						// series 4.
						if (agentVersion.compareTo("1.3") >= 0)
						{
	                        // At version "1.3" or above, two objects from two different tables are
	                        // used: etherStats packets and RP error packets.
	                        diffObjects = new Vector(2);
	                        diffObjects.addElement(ETHER_STATS_OID + ".5." + statsIndices[0]);
	                        diffObjects.addElement(RP_ETHER_STATS_OID + ".2." + statsIndices[0]);
						}
						else
						{
	                        // Otherwise six objects are used: packets and the five error columns
	                        // .8 to .12 that series 8 to 12 chart.
	                        diffObjects = new Vector(6);
	                        diffObjects.addElement(ETHER_STATS_OID + ".5." + statsIndices[0]);
	                        diffObjects.addElement(ETHER_STATS_OID + ".8." + statsIndices[0]);
	                        diffObjects.addElement(ETHER_STATS_OID + ".9." + statsIndices[0]);
	                        diffObjects.addElement(ETHER_STATS_OID + ".10." + statsIndices[0]);
	                        diffObjects.addElement(ETHER_STATS_OID + ".11." + statsIndices[0]);
	                        diffObjects.addElement(ETHER_STATS_OID + ".12." + statsIndices[0]);
						}
                        // No factors in either 60-interval form, so RP .2 and the etherStats
                        // counters enter unscaled.
                        calculator = new TrendDifference();
                    }
                    else
                    {
                        // RP packets (.4) first, then RP errors (.2). GOOD_PACKETS_FACTORS scales
                        // the first by 0x200 and leaves the second at 1.
                        diffObjects = new Vector(2);
                        // This longer-interval branch does not test the version; it reads RP .2
                        // whatever the agent reports.
                        diffObjects.addElement(RP_ETHER_STATS_OID + ".4." + statsIndices[0]);
                        diffObjects.addElement(RP_ETHER_STATS_OID + ".2." + statsIndices[0]);
                        calculator = new TrendDifference(1, GOOD_PACKETS_FACTORS);
                    }

                    // One TrendSeries call serves all three object lists, since each is a Vector
                    // paired with a TrendDifference.
                    trendSeries = new TrendSeries(diffObjects, ETHER_ATTR_CLASS,
                            GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                            GTREND_OBJECT_TABLE_OID, agentProperties,
                            calculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 4:
                    title = trendBundle.getString(currentSeriesList[4]);

					// Depends on the version only, not the interval. From "1.3" on, RP .2 is read
					// unscaled; older versions sum etherStats .8 to .12.
					if (agentVersion.compareTo("1.3") >= 0)
					{
						// A single OID with no calculator, so RP .2 is read unscaled even at
						// longer intervals.
						trendSeries = new TrendSeries(RP_ETHER_STATS_OID + ".2." + statsIndices[0],
							ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
					}
					else
					{
	                    // The same five etherStats error columns that series 8 to 12 read one at a
	                    // time.
	                    Vector v = new Vector(5);
	                    v.addElement(ETHER_STATS_OID + ".8." + statsIndices[0]);
	                    v.addElement(ETHER_STATS_OID + ".9." + statsIndices[0]);
	                    v.addElement(ETHER_STATS_OID + ".10." + statsIndices[0]);
	                    v.addElement(ETHER_STATS_OID + ".11." + statsIndices[0]);
	                    v.addElement(ETHER_STATS_OID + ".12." + statsIndices[0]);
	                    TrendSummation errorPacketRateCalculator =
	                                                new TrendSummation();
						// Used at every interval; these columns are never scaled.
						trendSeries = new TrendSeries(v, ETHER_ATTR_CLASS,
							GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties,
							errorPacketRateCalculator, 5);
					}

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 5:
                    title = trendBundle.getString(currentSeriesList[5]);
                    if (interval == 60)
                    {
                        // Broadcast at a 60 interval is etherStats .6.
                        trendSeries = new TrendSeries(ETHER_STATS_OID + ".6." + statsIndices[0],
                                ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                                GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP broadcast .5, under one 0x200 factor.
                        v.addElement(RP_ETHER_STATS_OID + ".5." + statsIndices[0]);
                        TrendSummation broadcastRateCalculator =
											new TrendSummation(1, SCALE_FACTORS);
                        trendSeries = new TrendSeries(v, ETHER_ATTR_CLASS,
                                GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                                GTREND_OBJECT_TABLE_OID, agentProperties,
                                broadcastRateCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 6:
                    title = trendBundle.getString(currentSeriesList[6]);
                    if (interval == 60)
                    {
                        // Multicast at a 60 interval is etherStats .7.
                        trendSeries = new TrendSeries(ETHER_STATS_OID + ".7." + statsIndices[0],
                                ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                                GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP multicast .6, under one 0x200 factor.
                        v.addElement(RP_ETHER_STATS_OID + ".6." + statsIndices[0]);
                        TrendSummation multicastRateCalculator =
											new TrendSummation(1, SCALE_FACTORS);
                        trendSeries = new TrendSeries(v, ETHER_ATTR_CLASS,
                                GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                                GTREND_OBJECT_TABLE_OID, agentProperties,
                                multicastRateCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 7:
                    title = trendBundle.getString(currentSeriesList[7]);
                    // Three objects in both branches, so this capacity fits either one.
                    Vector unicastDiffObjects = new Vector(3);
                    TrendDifference unicastCalculator = null;

                    // Packets first, then broadcast and multicast, in both branches. For longer
                    // intervals all three come from RP_ETHER, and each takes a 0x200 factor.
                    if (interval == 60)
                    {
                        unicastDiffObjects.addElement(ETHER_STATS_OID + ".5." + statsIndices[0]);
                        unicastDiffObjects.addElement(ETHER_STATS_OID + ".6." + statsIndices[0]);
                        unicastDiffObjects.addElement(ETHER_STATS_OID + ".7." + statsIndices[0]);
                        // Unscaled difference for the etherStats form.
                        unicastCalculator = new TrendDifference();
                    }
                    else
                    {
                        unicastDiffObjects.addElement(RP_ETHER_STATS_OID + ".4." + statsIndices[0]);
                        unicastDiffObjects.addElement(RP_ETHER_STATS_OID + ".5." + statsIndices[0]);
                        unicastDiffObjects.addElement(RP_ETHER_STATS_OID + ".6." + statsIndices[0]);
                        // All three SCALE_FACTORS entries are used here, one for each RP object.
                        unicastCalculator = new TrendDifference(1, SCALE_FACTORS);
                    }

                    trendSeries = new TrendSeries(unicastDiffObjects, ETHER_ATTR_CLASS,
                            GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                            GTREND_OBJECT_TABLE_OID, agentProperties,
                            unicastCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                // Series 8 to 12 read etherStats columns .8 to .12 at every interval, with no
                // scaling.
                case 8:
                    title = trendBundle.getString(currentSeriesList[8]);
                    // From here on, each list position and its etherStats column are the same
                    // number, 8 to 12.
                    trendSeries = new TrendSeries(ETHER_STATS_OID + ".8." + statsIndices[0],
                            ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                            GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 9:
                    title = trendBundle.getString(currentSeriesList[9]);
                    trendSeries = new TrendSeries(ETHER_STATS_OID + ".9." + statsIndices[0],
                            ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                            GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 10:
                    title = trendBundle.getString(currentSeriesList[10]);
                    trendSeries = new TrendSeries(ETHER_STATS_OID + ".10." + statsIndices[0],
                            ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                            GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 11:
                    title = trendBundle.getString(currentSeriesList[11]);
                    trendSeries = new TrendSeries(ETHER_STATS_OID + ".11." + statsIndices[0],
                            ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                            GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 12:
                    title = trendBundle.getString(currentSeriesList[12]);
                    trendSeries = new TrendSeries(ETHER_STATS_OID + ".12." + statsIndices[0],
                            ETHER_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
                            GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
            }
        }

        // Never null; an empty selection gives an empty vector.
        return seriesVector;
    }

    /********************************************************************
     * getSeriesForStdTRRealTime
     *******************************************************************/
    private Vector getSeriesForStdTRRealTime()
    {
        // Series 0 to 5 read the promiscuous history and need statsIndices[1] > 0. Series 6 to 22
        // read the MAC-layer history and need statsIndices[2] > 0. A failed check skips only that
        // series.
        Vector seriesVector = new Vector();
        TrendSeries trendSeries;
        String title;
        // Set when any selected series is skipped, so the user gets one report after the loop
        // instead of one per series.
        boolean missingData = false;

        // Each position is checked on its own, so a selection that mixes promiscuous and MAC-layer
        // series can come back partly built.
        for (int i = 0; i < currentSeriesIndices.length; i++)
        {
            switch (currentSeriesIndices[i])
            {
                case 0:
                    // Series 0 to 5 need the standard promiscuous statistics
                    if (statsIndices[1] <= 0)
                    {
                        // Records the skip for the single report after the loop; nothing is added
                        // for this position.
                        missingData = true;
                        // This break leaves the switch, not the loop, so the remaining indices are
                        // still processed.
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[0]);
                    // Bytes first and packets second, the order in which TrendTRUtilization
                    // receives them.
                    Vector sumObjects = new Vector(2);
                    // Bytes (5) and packets (6) with ifSpeed: the same pair the long-term builder
                    // reads at .4 and .5.
                    sumObjects.addElement("5");
                    sumObjects.addElement("6");
                    // Unlike the other real-time utilization series, this one is computed from
                    // ifSpeed and two counters rather than read from one column.
                    TrendTRUtilization utilPctCalculator = new TrendTRUtilization(ifSpeed);
                    // STD_TR_P_HISTORY_DATA_OID serves series 0 to 5; from series 6 on, the
                    // MAC-layer table is used.
                    trendSeries = new TrendSeries(sumObjects, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_P_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, utilPctCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 1:
                    // The same gate as series 0. Every promiscuous case repeats it because any of
                    // them may be selected alone.
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[1]);
                    // Bytes, column 5.
                    trendSeries = new TrendSeries(5, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_P_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 2:
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[2]);
                    // Packets, column 6.
                    trendSeries = new TrendSeries(6, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_P_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 3:
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[3]);
                    // Broadcast, column 7.
                    trendSeries = new TrendSeries(7, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_P_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 4:
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[4]);
                    // Multicast, column 8.
                    trendSeries = new TrendSeries(8, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_P_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 5:
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[5]);
                    Vector unicastDiffObjects = new Vector(3);

                    // Packets (6) first, then broadcast (7) and multicast (8).
                    unicastDiffObjects.addElement("6");
                    unicastDiffObjects.addElement("7");
                    unicastDiffObjects.addElement("8");
                    // No factor array, as in every real-time calculator.
                    TrendDifference unicastPacketCalculator = new TrendDifference();

                    trendSeries = new TrendSeries(unicastDiffObjects, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_P_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, unicastPacketCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 6:
                    // Series 6 to 22 need the standard MAC-layer statistics
                    if (statsIndices[2] <= 0)
                    {
                        // A missing MAC-layer index skips series 6 to 22 one by one, and each sets
                        // the same flag.
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[6]);
                    // MAC-layer columns here are one above the ML stats columns the long-term
                    // builder reads, for example MAC bytes 5 against .4.
                    trendSeries = new TrendSeries(5, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 7:
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[7]);
                    // MAC packets, column 6.
                    trendSeries = new TrendSeries(6, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 8:
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[8]);
                    // ring_purges reads column 8.
                    trendSeries = new TrendSeries(8, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 9:
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[9]);
                    // claim_tokens reads column 12 while beacons (series 10) reads 11, so the two
                    // are in the reverse of their list order.
                    trendSeries = new TrendSeries(12, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 10:
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[10]);
                    trendSeries = new TrendSeries(11, "", RMON_HISTORY_CONTROL_OID,
                                                  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 11:
				{
                    // The check applies even when bit 1 sends this series to the RP_TR history, so
                    // a missing MAC-layer index also hides that source.
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[11]);

                    // Only bit 1 is tested here. Bit 2 alone, which also selects this builder,
                    // leads to the summed MAC-layer columns.
                    if ((agentType & 1) > 0)
                    {
                        // Column 4 of the RP_TR history, under the same RMON control entry.
                        trendSeries = new TrendSeries(4, "", RMON_HISTORY_CONTROL_OID,
                                                      RP_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                      agentProperties, 5);
                    }
                    else
                    {
                        // Without bit 1, error packets are the sum of twelve MAC-layer columns: 7,
                        // 10 and 14 to 23.
                        Vector errorObjects = new Vector(12);
                        // Columns 15 to 23 in this sum belong to series 13 to 20 and 22. Token
                        // errors (24) and ring poll failures (26) are not in it, and columns 7, 10
                        // and 14 are charted by no single series here.
                        errorObjects.addElement("7");
                        errorObjects.addElement("10");
                        errorObjects.addElement("14");
                        errorObjects.addElement("15");
                        errorObjects.addElement("16");
                        errorObjects.addElement("17");
                        errorObjects.addElement("18");
                        errorObjects.addElement("19");
                        errorObjects.addElement("20");
                        errorObjects.addElement("21");
                        errorObjects.addElement("22");
                        errorObjects.addElement("23");
                        // Plain summation with no factors.
                        TrendSummation errorPacketCalculator = new TrendSummation();
                        trendSeries = new TrendSeries(errorObjects, "", RMON_HISTORY_CONTROL_OID,
                                                      STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
                                                      agentProperties, errorPacketCalculator, 5);
                    }
                    // Both branches assign trendSeries before it is named.
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 12:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[12]);
					// Columns do not follow list order here: ring poll failures is 26, while
					// frequency, token and frame-copied errors are 23, 24 and 22.
					trendSeries = new TrendSeries(26, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 13:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[13]);
					// line_errors reads column 15. From here through series 19, the column is the
					// position plus 2.
					trendSeries = new TrendSeries(15, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 14:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[14]);
					trendSeries = new TrendSeries(16, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 15:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[15]);
					trendSeries = new TrendSeries(17, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 16:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[16]);
					trendSeries = new TrendSeries(18, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 17:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[17]);
					trendSeries = new TrendSeries(19, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 18:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[18]);
					// lost_frames reads column 20.
					trendSeries = new TrendSeries(20, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 19:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[19]);
					trendSeries = new TrendSeries(21, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 20:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[20]);
					// frequency_errors reads column 23.
					trendSeries = new TrendSeries(23, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 21:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[21]);
					// token_errors reads column 24.
					trendSeries = new TrendSeries(24, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}

                case 22:
				{
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[22]);
					// frame_copied_errors reads column 22, so here the position and the column are
					// the same number.
					trendSeries = new TrendSeries(22, "", RMON_HISTORY_CONTROL_OID,
												  STD_TR_ML_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
				}
            }
        }

		// Reported only after the loop, and the partial vector is still returned.
		if (missingData)
		{
		    // Raised once per build, however many series were skipped, and parented to the
		    // shellFrame given at construction rather than the panel's shell.
		    tracer.reportAsync(shellFrame, Tracer.ERROR, trendBundle.getString("some_series_unavailable"));
		}

        return seriesVector;
    }

    /********************************************************************
     * getSeriesForNovellTRRealTime
     *******************************************************************/
    private Vector getSeriesForNovellTRRealTime()
    {
        // novellTR real-time series from the NOVELL_TR history. No stats index check applies, so
        // every selected index with a case yields a series.
        Vector seriesVector = new Vector();
        TrendSeries trendSeries;
        String title;

        // No index gate applies, so every selected position from 0 to 26 yields exactly one
        // series.
        for (int i = 0; i < currentSeriesIndices.length; i++)
        {
            switch (currentSeriesIndices[i])
            {
                case 0:
                    title = trendBundle.getString(currentSeriesList[0]);
                    Vector sumObjects = new Vector(1);
                    // Column 28 is read alone with TrendSummation(100) and last argument 4, the
                    // same pattern as Ethernet column 15 and FDDI column 30.
                    sumObjects.addElement("28");
                    // Same calculator form as Ethernet real-time utilization; ifSpeed is not read.
                    TrendSummation bytePctCalculator = new TrendSummation(100);
                    // Every series in this builder reads NOVELL_TR_HISTORY_DATA_OID; no branch
                    // switches to another table.
                    trendSeries = new TrendSeries(sumObjects, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, bytePctCalculator, 4);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 1:
                    title = trendBundle.getString(currentSeriesList[1]);
                    // Columns 5 to 8 hold bytes, packets, broadcast and multicast, as in the
                    // standard Token Ring promiscuous history.
                    trendSeries = new TrendSeries(5, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 2:
                    title = trendBundle.getString(currentSeriesList[2]);
                    trendSeries = new TrendSeries(6, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 3:
                    title = trendBundle.getString(currentSeriesList[3]);
                    trendSeries = new TrendSeries(7, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 4:
                    title = trendBundle.getString(currentSeriesList[4]);
                    trendSeries = new TrendSeries(8, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 5:
                    title = trendBundle.getString(currentSeriesList[5]);
                    Vector unicastDiffObjects = new Vector(3);
                    // Packets first, then broadcast and multicast: the columns that series 2 to 4
                    // chart.
                    unicastDiffObjects.addElement("6");
                    unicastDiffObjects.addElement("7");
                    unicastDiffObjects.addElement("8");
                    TrendDifference unicastPacketCalculator = new TrendDifference();
                    trendSeries = new TrendSeries(unicastDiffObjects, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, unicastPacketCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 6:
                    title = trendBundle.getString(currentSeriesList[6]);
                    // MAC bytes is column 9. Series 6 to 10 read columns 9 to 13, three above
                    // their position.
                    trendSeries = new TrendSeries(9, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 7:
                    title = trendBundle.getString(currentSeriesList[7]);
                    trendSeries = new TrendSeries(10, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 8:
                    title = trendBundle.getString(currentSeriesList[8]);
                    // ring_purges reads column 11.
                    trendSeries = new TrendSeries(11, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 9:
                    title = trendBundle.getString(currentSeriesList[9]);
                    // monitor_contentions reads column 12.
                    trendSeries = new TrendSeries(12, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 10:
                    title = trendBundle.getString(currentSeriesList[10]);
                    // beacons reads column 13.
                    trendSeries = new TrendSeries(13, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 11:
                    title = trendBundle.getString(currentSeriesList[11]);
                    // Error recovery states add the three columns that series 8, 9 and 10 chart
                    // (11, 12 and 13).
                    Vector recoveryObjects = new Vector(3);
                    // These three columns are the ones charted by row {8, 9, 10} of the novellTR
                    // error recovery profile.
                    recoveryObjects.addElement("11");
                    recoveryObjects.addElement("12");
                    recoveryObjects.addElement("13");
                    TrendSummation recoveryCalculator = new TrendSummation();
                    trendSeries = new TrendSeries(recoveryObjects, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, recoveryCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 12:
                    title = trendBundle.getString(currentSeriesList[12]);
                    // Error packets add every column from 11 to 27, which covers series 8 to 10
                    // and 13 to 26.
                    Vector errorObjects = new Vector(17);
                    // Seventeen columns in ascending order, which matches the Vector capacity of
                    // 17.
                    errorObjects.addElement("11");
                    errorObjects.addElement("12");
                    errorObjects.addElement("13");
                    errorObjects.addElement("14");
                    errorObjects.addElement("15");
                    errorObjects.addElement("16");
                    errorObjects.addElement("17");
                    errorObjects.addElement("18");
                    errorObjects.addElement("19");
                    errorObjects.addElement("20");
                    errorObjects.addElement("21");
                    errorObjects.addElement("22");
                    errorObjects.addElement("23");
                    errorObjects.addElement("24");
                    errorObjects.addElement("25");
                    errorObjects.addElement("26");
                    errorObjects.addElement("27");

                    TrendSummation errorPacketCalculator = new TrendSummation();
                    trendSeries = new TrendSeries(errorObjects, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, errorPacketCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 13:
                    title = trendBundle.getString(currentSeriesList[13]);
                    // lost_monitors reads column 14. Series 13 to 23 read the column one above
                    // their position.
                    trendSeries = new TrendSeries(14, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 14:
                    title = trendBundle.getString(currentSeriesList[14]);
                    trendSeries = new TrendSeries(15, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 15:
                    title = trendBundle.getString(currentSeriesList[15]);
                    trendSeries = new TrendSeries(16, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 16:
                    title = trendBundle.getString(currentSeriesList[16]);
                    trendSeries = new TrendSeries(17, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 17:
                    title = trendBundle.getString(currentSeriesList[17]);
                    trendSeries = new TrendSeries(18, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 18:
                    title = trendBundle.getString(currentSeriesList[18]);
                    trendSeries = new TrendSeries(19, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 19:
                    title = trendBundle.getString(currentSeriesList[19]);
                    trendSeries = new TrendSeries(20, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 20:
                    title = trendBundle.getString(currentSeriesList[20]);
                    trendSeries = new TrendSeries(21, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 21:
                    title = trendBundle.getString(currentSeriesList[21]);
                    trendSeries = new TrendSeries(22, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 22:
                    title = trendBundle.getString(currentSeriesList[22]);
                    // lost_frames reads column 23.
                    trendSeries = new TrendSeries(23, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 23:
                    title = trendBundle.getString(currentSeriesList[23]);
                    trendSeries = new TrendSeries(24, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                // Positions 24 to 26 map to columns 26, 27 and 25, not in list order. The
                // long-term builder reads .25, .26 and .24.
                case 24:
                    title = trendBundle.getString(currentSeriesList[24]);
                    trendSeries = new TrendSeries(26, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

               case 25:
                    title = trendBundle.getString(currentSeriesList[25]);
                    // token_errors reads column 27.
                    trendSeries = new TrendSeries(27, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 26:
                    title = trendBundle.getString(currentSeriesList[26]);
                    // frame_copied_errors reads column 25.
                    trendSeries = new TrendSeries(25, "", RMON_HISTORY_CONTROL_OID,
												  NOVELL_TR_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
            }
        }
        // Never null; positions with no case add nothing.
        return seriesVector;
    }

    /********************************************************************
     * getSeriesForStdTRLongTerm
     *******************************************************************/
    private Vector getSeriesForStdTRLongTerm()
    {
        // Promiscuous series 0 to 5 use statsIndices[1], error packets use statsIndices[0] and the
        // rest use statsIndices[2]. An entry of 0 or less skips the series and leads to one report
        // at the end.
        Vector seriesVector = new Vector();
        TrendSeries trendSeries;
        String title;

		// Set by any skipped series and checked once after the loop.
		boolean missingData = false;

        // sampling interval in seconds for the selected duration
        int interval = 0;
        // Same duration table as the other long-term builders; only series 0 to 5 look at the
        // result.
        switch (duration)
        {
            case 3600:
            case 86400:
                interval = 60;
                break;
            case 604800:
            case 2592000:
                interval = 3600;
                break;
            default:
                interval = 86400;
                break;
        }

        // Each series checks its own stats index before reading anything.
        for (int i = 0; i < currentSeriesIndices.length; i++)
        {
            switch (currentSeriesIndices[i])
            {
                case 0:
                    // Series 0 to 5 need the standard promiscuous statistics
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        // Leaves the switch only; later indices still run.
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[0]);
                    Vector sumObjects = new Vector(2);
                    // Assigned in both branches below.
                    TrendTRUtilization utilPctCalculator = null;

                    if (interval == 60)
                    {
                        // Bytes .4 and packets .5 with statsIndices[1]. The other branch reads
                        // RP_TR .3 and .4 under SCALE_FACTORS instead.
                        sumObjects.addElement(STD_TR_P_STATS_OID + ".4." + statsIndices[1]);
                        sumObjects.addElement(STD_TR_P_STATS_OID + ".5." + statsIndices[1]);
                        // Unscaled form for the standard promiscuous counters.
                        utilPctCalculator = new TrendTRUtilization(ifSpeed);
                    }
                    else
                    {
                        // RP_TR also takes statsIndices[1] as its instance, the same index as the
                        // standard table. Example: index 4 gives RP_TR_STATS_OID followed by
                        // ".3.4".
                        sumObjects.addElement(RP_TR_STATS_OID + ".3." + statsIndices[1]);
                        sumObjects.addElement(RP_TR_STATS_OID + ".4." + statsIndices[1]);
                        // Both objects take a 0x200 factor from SCALE_FACTORS.
                        utilPctCalculator = new TrendTRUtilization(ifSpeed, SCALE_FACTORS);
                    }

                    // RFC1513P tags all promiscuous series in both interval branches, even when
                    // the objects come from RP_TR.
                    trendSeries = new TrendSeries(sumObjects, STD_TR_P_ATTR_CLASS,
                                                  GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
												  GTREND_OBJECT_TABLE_OID, agentProperties,
                                                  utilPctCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 1:
                    // The same statsIndices[1] gate as series 0.
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[1]);

                    if (interval == 60)
                    {
                        // Bytes at a 60 interval: STD_TR_P .4.
                        trendSeries = new TrendSeries(STD_TR_P_STATS_OID + ".4." + statsIndices[1],
												STD_TR_P_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                                GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
												agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP_TR bytes .3, under one 0x200 factor.
                        v.addElement(RP_TR_STATS_OID + ".3." + statsIndices[1]);
                        TrendSummation byteRateCalculator =
                            new TrendSummation(1, SCALE_FACTORS);
                        trendSeries = new TrendSeries(v, STD_TR_P_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          byteRateCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 2:
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[2]);

                    if (interval == 60)
                    {
                        // Packets at a 60 interval: STD_TR_P .5.
                        trendSeries = new TrendSeries(STD_TR_P_STATS_OID + ".5." + statsIndices[1],
												STD_TR_P_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                                GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
												agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP_TR packets .4.
                        v.addElement(RP_TR_STATS_OID + ".4." + statsIndices[1]);
                        TrendSummation utilCalculator =
                            new TrendSummation(1, SCALE_FACTORS);

                        trendSeries = new TrendSeries(v, STD_TR_P_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          utilCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 3:
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[3]);

                    if (interval == 60)
                    {
                        // Broadcast at a 60 interval: STD_TR_P .6.
                        trendSeries = new TrendSeries(STD_TR_P_STATS_OID + ".6." + statsIndices[1],
												STD_TR_P_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                                GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
												agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP_TR broadcast .5.
                        v.addElement(RP_TR_STATS_OID + ".5." + statsIndices[1]);
                        TrendSummation broadcastRateCalculator =
                            new TrendSummation(1, SCALE_FACTORS);

                        trendSeries = new TrendSeries(v, STD_TR_P_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          broadcastRateCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 4:
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[4]);

                    if (interval == 60)
                    {
                        // Multicast at a 60 interval: STD_TR_P .7.
                        trendSeries = new TrendSeries(STD_TR_P_STATS_OID + ".7." + statsIndices[1],
												STD_TR_P_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                                GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
												agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP_TR multicast .6.
                        v.addElement(RP_TR_STATS_OID + ".6." + statsIndices[1]);
                        TrendSummation multicastRateCalculator =
                            new TrendSummation(1, SCALE_FACTORS);

                        trendSeries = new TrendSeries(v, STD_TR_P_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          multicastRateCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 5:
                    if (statsIndices[1] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[5]);
                    TrendDifference unicastCalculator = null;
                    // Three objects in both branches: packets, broadcast and multicast.
                    Vector diffObjects = new Vector(3);

                    if (interval == 60)
                    {
                        diffObjects.addElement(STD_TR_P_STATS_OID + ".5." + statsIndices[1]);
                        diffObjects.addElement(STD_TR_P_STATS_OID + ".6." + statsIndices[1]);
                        diffObjects.addElement(STD_TR_P_STATS_OID + ".7." + statsIndices[1]);
                        // Unscaled for the standard table.
                        unicastCalculator = new TrendDifference();
                    }
                    else
                    {
                        diffObjects.addElement(RP_TR_STATS_OID + ".4." + statsIndices[1]);
                        diffObjects.addElement(RP_TR_STATS_OID + ".5." + statsIndices[1]);
                        diffObjects.addElement(RP_TR_STATS_OID + ".6." + statsIndices[1]);
                        // Three objects and three 0x200 entries.
                        unicastCalculator = new TrendDifference(1, SCALE_FACTORS);
                    }

                    trendSeries = new TrendSeries(diffObjects, STD_TR_P_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          unicastCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 6:
                    // Series 6 to 10 and 12 to 22 need the standard MAC-layer statistics
                    if (statsIndices[2] <= 0)
                    {
                        // Series 6 to 10 and 12 to 22 set the flag here when the MAC-layer index
                        // is missing.
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[6]);
					// MAC-layer series do not depend on the interval and are never scaled.
					trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".4." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 7:
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[7]);
                    // mac_packets reads .5.
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".5." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 8:
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[8]);
                    // ring_purges reads .7.
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".7." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 9:
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[9]);
                    // claim_tokens reads .11 and beacons reads .10, the same swap as in the
                    // real-time builder.
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".11." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 10:
                    if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                    title = trendBundle.getString(currentSeriesList[10]);
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".10." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 // The only series here keyed by statsIndices[0]. It reads RP_TR .2 unscaled, with
                 // the TRing attribute class, at every interval.
                 case 11:
                	// error packets come from the combined Ring statistics
                	if (statsIndices[0] <= 0)
                    {
                        // Here the flag depends on statsIndices[0]. statsIndices[2] may be 0 while
                        // error packets still build.
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[11]);
                    // Read unscaled at every interval, since no calculator is attached.
                    trendSeries = new TrendSeries(RP_TR_STATS_OID + ".2." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 12:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[12]);
                    // Ring poll failures is .25, and series 20 to 22 read .22, .23 and .21, not in
                    // list order.
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".25." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 13:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[13]);
                    // line_errors reads .14. Series 13 to 19 read their position plus 1; for index
                    // 5, ring poll failures would be STD_TR_ML_STATS_OID followed by ".25.5".
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".14." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 14:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[14]);
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".15." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 15:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[15]);
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".16." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 16:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[16]);
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".17." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 17:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[17]);
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".18." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 18:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[18]);
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".19." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 19:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[19]);
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".20." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 20:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[20]);
                    // frequency_errors reads .22.
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".22." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 21:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[21]);
                    // token_errors reads .23.
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".23." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 22:
                	if (statsIndices[2] <= 0)
                    {
                        missingData = true;
                        break;
                    }

                	title = trendBundle.getString(currentSeriesList[22]);
                    // frame_copied_errors reads .21.
                    trendSeries = new TrendSeries(STD_TR_ML_STATS_OID + ".21." + statsIndices[2],
										  STD_TR_ML_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
            }
        }

		// The same single report as in the real-time builder.
		if (missingData)
		{
		    tracer.reportAsync(shellFrame, Tracer.ERROR, trendBundle.getString("some_series_unavailable"));
		}

        return seriesVector;
    }

    /********************************************************************
     * getSeriesForNovellTRLongTerm
     *******************************************************************/
    private Vector getSeriesForNovellTRLongTerm()
    {
        // novellTR long-term series read NOVELL_TR columns with statsIndices[0] and no scaling. No
        // interval is computed, so every duration reads the same counters.
        Vector seriesVector = new Vector();
        TrendSeries trendSeries;
        String title;

        // Every position from 0 to 26 has a case, and none checks a stats index.
        for (int i = 0; i < currentSeriesIndices.length; i++)
        {
            switch (currentSeriesIndices[i])
            {
                case 0:
                    title = trendBundle.getString(currentSeriesList[0]);
                    Vector sumObjects = new Vector(2);
                    // Bytes .4 and packets .5 with ifSpeed, as in the 60 branch of the standard
                    // Token Ring builder.
                    sumObjects.addElement(NOVELL_TR_STATS_OID + ".4." + statsIndices[0]);
                    // Both objects use statsIndices[0], the only stats index this builder reads.
                    // Example: index 1 gives NOVELL_TR_STATS_OID followed by ".4.1".
                    sumObjects.addElement(NOVELL_TR_STATS_OID + ".5." + statsIndices[0]);
                    // No factor array, since nothing in this builder is scaled.
                    TrendTRUtilization utilPctCalculator = new TrendTRUtilization(ifSpeed);
                    trendSeries = new TrendSeries(sumObjects, NOVELL_TR_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          utilPctCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 1:
                    title = trendBundle.getString(currentSeriesList[1]);
                    // bytes reads .4. Series 1 to 4 read .4 to .7, three above their position.
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".4." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 2:
                    title = trendBundle.getString(currentSeriesList[2]);
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".5." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 3:
                    title = trendBundle.getString(currentSeriesList[3]);
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".6." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 4:
                    title = trendBundle.getString(currentSeriesList[4]);
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".7." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 5:
                    title = trendBundle.getString(currentSeriesList[5]);
                    Vector unicastDiffObjects = new Vector(3);
                    // Packets, broadcast and multicast: the columns of series 2 to 4.
                    unicastDiffObjects.addElement(NOVELL_TR_STATS_OID + ".5." + statsIndices[0]);
                    unicastDiffObjects.addElement(NOVELL_TR_STATS_OID + ".6." + statsIndices[0]);
                    unicastDiffObjects.addElement(NOVELL_TR_STATS_OID + ".7." + statsIndices[0]);
                    TrendDifference unicastCalculator = new TrendDifference();
                    trendSeries = new TrendSeries(unicastDiffObjects, NOVELL_TR_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          unicastCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 6:
                    title = trendBundle.getString(currentSeriesList[6]);
                    // mac_bytes reads .8. Series 6 to 10 read .8 to .12, two above their position.
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".8." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 7:
                    title = trendBundle.getString(currentSeriesList[7]);
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".9." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 8:
                    title = trendBundle.getString(currentSeriesList[8]);
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".10." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 9:
                    title = trendBundle.getString(currentSeriesList[9]);
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".11." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 10:
                    title = trendBundle.getString(currentSeriesList[10]);
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".12." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 11:
                    title = trendBundle.getString(currentSeriesList[11]);
                    Vector recoveryObjects = new Vector(3);
                    // The same three columns that series 8 to 10 chart (.10 to .12).
                    recoveryObjects.addElement(NOVELL_TR_STATS_OID + ".10." + statsIndices[0]);
                    recoveryObjects.addElement(NOVELL_TR_STATS_OID + ".11." + statsIndices[0]);
                    recoveryObjects.addElement(NOVELL_TR_STATS_OID + ".12." + statsIndices[0]);
                    TrendSummation recoveryCalculator = new TrendSummation();
                    trendSeries = new TrendSeries(recoveryObjects, NOVELL_TR_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          recoveryCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 12:
                    title = trendBundle.getString(currentSeriesList[12]);
                    // Seventeen objects, .10 to .26 in order.
                    Vector errorObjects = new Vector(17);
                    // The sum of .10 to .26, the columns of series 8 to 10 and 13 to 26.
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".10." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".11." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".12." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".13." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".14." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".15." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".16." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".17." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".18." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".19." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".20." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".21." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".22." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".23." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".24." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".25." + statsIndices[0]);
                    errorObjects.addElement(NOVELL_TR_STATS_OID + ".26." + statsIndices[0]);
                    TrendSummation errorPacketCalculator = new TrendSummation();
                    trendSeries = new TrendSeries(errorObjects, NOVELL_TR_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          errorPacketCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 13:
                    title = trendBundle.getString(currentSeriesList[13]);
                    // lost_monitors reads .13. Series 13 to 23 read the column equal to their
                    // position.
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".13." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 14:
                    title = trendBundle.getString(currentSeriesList[14]);
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".14." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 15:
                    title = trendBundle.getString(currentSeriesList[15]);
                    trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".15." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 16:
                    title = trendBundle.getString(currentSeriesList[16]);
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".16." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 17:
                    title = trendBundle.getString(currentSeriesList[17]);
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".17." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 18:
                    title = trendBundle.getString(currentSeriesList[18]);
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".18." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 19:
                    title = trendBundle.getString(currentSeriesList[19]);
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".19." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 20:
                    title = trendBundle.getString(currentSeriesList[20]);
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".20." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 21:
                    title = trendBundle.getString(currentSeriesList[21]);
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".21." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 22:
                    title = trendBundle.getString(currentSeriesList[22]);
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".22." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 23:
                    title = trendBundle.getString(currentSeriesList[23]);
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".23." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 24:
                    title = trendBundle.getString(currentSeriesList[24]);
					// Positions 24 to 26 read .25, .26 and .24.
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".25." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

               case 25:
                    title = trendBundle.getString(currentSeriesList[25]);
					// token_errors reads .26.
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".26." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 26:
                    title = trendBundle.getString(currentSeriesList[26]);
					// frame_copied_errors reads .24.
					trendSeries = new TrendSeries(NOVELL_TR_STATS_OID + ".24." + statsIndices[0],
										  NOVELL_TR_ATTR_CLASS, GTREND_CONTROL_TABLE_OID,
                                          GTREND_HISTORY_TABLE_OID, GTREND_OBJECT_TABLE_OID,
										  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
            }
        }
        return seriesVector;
    }

    /********************************************************************
     * getSeriesForFDDIRealTime
     *******************************************************************/
    private Vector getSeriesForFDDIRealTime()
    {
        // FDDI history columns are one above the long-term FDDI_STATS columns for the same series.
        Vector seriesVector = new Vector();
        TrendSeries trendSeries;
        String title;

        // No stats index is read, and positions 0 to 20 each have one case.
        for (int i = 0; i < currentSeriesIndices.length; i++)
        {
            switch (currentSeriesIndices[i])
            {
                case 0:
                    title = trendBundle.getString(currentSeriesList[0]);
                    Vector sumObjects = new Vector(1);
                    // Column 30 is read alone with TrendSummation(100) and last argument 4.
                    sumObjects.addElement("30");
                    // Same calculator form as Ethernet and novellTR real-time utilization, with no
                    // ifSpeed.
                    TrendSummation bytePctCalculator = new TrendSummation(100);
                    trendSeries = new TrendSeries(sumObjects, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, bytePctCalculator, 4);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 1:
                    title = trendBundle.getString(currentSeriesList[1]);
                    // Data bytes, column 22; the long-term builder reads FDDI_STATS .21.
                    trendSeries = new TrendSeries(22, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 2:
                    title = trendBundle.getString(currentSeriesList[2]);
                    // Packets, column 23.
                    trendSeries = new TrendSeries(23, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 3:
                    title = trendBundle.getString(currentSeriesList[3]);
                    // echo_packets reads column 20, paired with .19 in the long-term builder.
                    trendSeries = new TrendSeries(20, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 4:
                    title = trendBundle.getString(currentSeriesList[4]);

                    // Only the version is tested here, with no agent type bit as in the Ethernet
                    // real-time builder. From "1.3" on, RP_FDDI history column 4 is read; older
                    // versions sum eight error columns.
                    if (agentVersion.compareTo("1.3") >= 0)
                    {
                        // Only the data table changes to RP_FDDI; the control entry and the data
                        // source stay the same.
                        trendSeries = new TrendSeries(4, "", RMON_HISTORY_CONTROL_OID,
													  RP_FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
													  agentProperties, 5);
					}
					else
					{
						// Columns 7, 14, 15, 16 and 26 to 29 hold beacons, ring warps,
						// frame-copied errors, elasticity buffer errors, undersize, oversize, CRC
						// errors and lost frames.
						Vector errorObjects = new Vector(8);
                       	// Eight columns, which matches the Vector capacity of 8. Claim tokens
                       	// (column 9) is not among them.
                       	errorObjects.addElement("7");
                       	errorObjects.addElement("14");
                       	errorObjects.addElement("15");
                       	errorObjects.addElement("16");
                       	errorObjects.addElement("26");
                       	errorObjects.addElement("27");
                       	errorObjects.addElement("28");
                       	errorObjects.addElement("29");
						// Plain summation with no factors.
						TrendSummation errorPacketCalculator = new TrendSummation();
						trendSeries = new TrendSeries(errorObjects, "", RMON_HISTORY_CONTROL_OID,
													  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
													  agentProperties, errorPacketCalculator, 5);
                    }

                    // Both branches assign trendSeries before it is named.
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 5:
                    title = trendBundle.getString(currentSeriesList[5]);
                    // Broadcast, column 24.
                    trendSeries = new TrendSeries(24, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 6:
                    title = trendBundle.getString(currentSeriesList[6]);
                    // Multicast, column 25.
                    trendSeries = new TrendSeries(25, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 7:
                    title = trendBundle.getString(currentSeriesList[7]);
                    Vector unicastDiffObjects = new Vector(3);
                    // Packets (23) first, then broadcast (24) and multicast (25).
                    unicastDiffObjects.addElement("23");
                    unicastDiffObjects.addElement("24");
                    unicastDiffObjects.addElement("25");
                    // No factors.
                    TrendDifference unicastPacketCalculator =
														new TrendDifference();
                    trendSeries = new TrendSeries(unicastDiffObjects, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, unicastPacketCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 8:
                    title = trendBundle.getString(currentSeriesList[8]);
                    // mac_bytes reads column 5 and mac_packets column 6.
                    trendSeries = new TrendSeries(5, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 9:
                    title = trendBundle.getString(currentSeriesList[9]);
                    trendSeries = new TrendSeries(6, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 10:
                    title = trendBundle.getString(currentSeriesList[10]);
                    // smt_bytes reads column 10 and smt_packets column 11.
                    trendSeries = new TrendSeries(10, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 11:
                    title = trendBundle.getString(currentSeriesList[11]);
                    trendSeries = new TrendSeries(11, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 12:
                    title = trendBundle.getString(currentSeriesList[12]);
                    // claim_tokens reads column 9, out of list order.
                    trendSeries = new TrendSeries(9, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 13:
                    title = trendBundle.getString(currentSeriesList[13]);
                    // ring_warps reads column 14.
                    trendSeries = new TrendSeries(14, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 14:
                    title = trendBundle.getString(currentSeriesList[14]);
                    // elasticity_buffer_errors reads column 16.
                    trendSeries = new TrendSeries(16, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 15:
                    title = trendBundle.getString(currentSeriesList[15]);
                    // crc_errors reads column 28, while undersize and oversize (series 16 and 17)
                    // read 26 and 27.
                    trendSeries = new TrendSeries(28, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 16:
                    title = trendBundle.getString(currentSeriesList[16]);
                    trendSeries = new TrendSeries(26, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 17:
                    title = trendBundle.getString(currentSeriesList[17]);
                    trendSeries = new TrendSeries(27, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 18:
                    title = trendBundle.getString(currentSeriesList[18]);
                    // beacons reads column 7.
                    trendSeries = new TrendSeries(7, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 19:
                    title = trendBundle.getString(currentSeriesList[19]);
                    // lost_frames reads column 29.
                    trendSeries = new TrendSeries(29, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 20:
                    title = trendBundle.getString(currentSeriesList[20]);
                    // frame_copied_errors reads column 15.
                    trendSeries = new TrendSeries(15, "", RMON_HISTORY_CONTROL_OID,
												  FDDI_HISTORY_DATA_OID, DATA_SOURCE_OID+ifIndex,
												  agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
            }
        }

        // Never null.
        return seriesVector;
    }


    /********************************************************************
     * getSeriesForFDDILongTerm
     *******************************************************************/
    private Vector getSeriesForFDDILongTerm()
    {
        // A 60 interval reads FDDI_STATS unscaled. Longer intervals read data bytes, packets,
        // broadcast and multicast from RP_FDDI .3 to .6 under 0x200 factors. Series 3 and 8 to 20
        // always read FDDI_STATS.
        Vector seriesVector = new Vector();
        TrendSeries trendSeries;
        String title;

        // sampling interval in seconds for the selected duration
        int interval = 0;

        // Only series 0, 1, 2, 5, 6 and 7 use the resulting interval.
        switch (duration)
        {
            case 3600:
            case 86400:
                interval = 60;
                break;
            case 604800:
            case 2592000:
                interval = 3600;
                break;
            default:
                interval = 86400;
                break;
        }

        // Positions with no case add nothing.
        for (int i = 0; i < currentSeriesIndices.length; i++)
        {
            switch (currentSeriesIndices[i])
            {
                case 0:
                    title = trendBundle.getString(currentSeriesList[0]);
                    // Three byte counters (data .21, MAC .4, SMT .9) come first, then three packet
                    // counters (data .22, MAC .5, SMT .10). FDDI_UTIL_FACTORS is aligned to this
                    // order.
                    Vector sumObjects = new Vector(6);
                    // Assigned in both branches.
                    TrendFDDIUtilization bytePctCalculator = null;

                    if (interval == 60)
                    {
                        // All six objects take statsIndices[0] as their instance. Example: index 2
                        // gives FDDI_STATS_OID followed by ".21.2".
                        sumObjects.addElement(FDDI_STATS_OID + ".21." + statsIndices[0]);
                        sumObjects.addElement(FDDI_STATS_OID + ".4." + statsIndices[0]);
                        sumObjects.addElement(FDDI_STATS_OID + ".9." + statsIndices[0]);
                        sumObjects.addElement(FDDI_STATS_OID + ".22." + statsIndices[0]);
                        sumObjects.addElement(FDDI_STATS_OID + ".5." + statsIndices[0]);
                        sumObjects.addElement(FDDI_STATS_OID + ".10." + statsIndices[0]);
                        // No factors at a 60 interval, so all six counters are unscaled.
                        bytePctCalculator = new TrendFDDIUtilization(ifSpeed);
                    }
                    else
                    {
                        // Only the data byte and packet counters move to RP_FDDI (.3, .4). The MAC
                        // and SMT counters stay on FDDI_STATS, hence factors of 1 at positions 1,
                        // 2, 4 and 5.
                        sumObjects.addElement(RP_FDDI_STATS_OID + ".3." + statsIndices[0]);
                        sumObjects.addElement(FDDI_STATS_OID + ".4." + statsIndices[0]);
                        sumObjects.addElement(FDDI_STATS_OID + ".9." + statsIndices[0]);
                        // RP packets .4 sit at position 3, where FDDI_UTIL_FACTORS holds its
                        // second 0x200.
                        sumObjects.addElement(RP_FDDI_STATS_OID + ".4." + statsIndices[0]);
                        sumObjects.addElement(FDDI_STATS_OID + ".5." + statsIndices[0]);
                        sumObjects.addElement(FDDI_STATS_OID + ".10." + statsIndices[0]);
                        // The same ifSpeed as in the 60 branch; only the objects and factors
                        // change.
                        bytePctCalculator = new TrendFDDIUtilization(ifSpeed, FDDI_UTIL_FACTORS);
                    }

                    // FDDI_ATTR_CLASS is passed even when two of the objects are RP_FDDI OIDs.
                    trendSeries = new TrendSeries(sumObjects, FDDI_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          bytePctCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 1:
                    title = trendBundle.getString(currentSeriesList[1]);

                    if (interval == 60)
                    {
                        // Data bytes at a 60 interval: FDDI_STATS .21.
                        trendSeries = new TrendSeries(FDDI_STATS_OID + ".21." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP_FDDI bytes .3, under one 0x200 factor.
                        v.addElement(RP_FDDI_STATS_OID + ".3." + statsIndices[0]);
                        TrendSummation byteRateCalculator =
                            new TrendSummation(1, SCALE_FACTORS);
                        trendSeries = new TrendSeries(v, FDDI_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          byteRateCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 2:
                    title = trendBundle.getString(currentSeriesList[2]);

                    if (interval == 60)
                    {
                        // Packets at a 60 interval: FDDI_STATS .22.
                        trendSeries = new TrendSeries(FDDI_STATS_OID + ".22." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP_FDDI packets .4.
                        v.addElement(RP_FDDI_STATS_OID + ".4." + statsIndices[0]);
                        TrendSummation utilizationCalculator =
											new TrendSummation(1, SCALE_FACTORS);
                        trendSeries = new TrendSeries(v, FDDI_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          utilizationCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 3:
                    title = trendBundle.getString(currentSeriesList[3]);
                    // echo_packets reads .19 at every interval.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".19." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 4:
                    title = trendBundle.getString(currentSeriesList[4]);

                    // Depends on the version only. From "1.3" on, RP_FDDI .2 is read unscaled;
                    // older versions sum eight FDDI_STATS columns, each one below its real-time
                    // column.
                    if (agentVersion.compareTo("1.3") >= 0)
                    {
                        // A single OID with no calculator, so it is unscaled at every interval.
                        trendSeries = new TrendSeries(RP_FDDI_STATS_OID + ".2." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    }
                    else
                    {
                        // .6, .13, .14, .15 and .25 to .28 are the columns of series 18, 13, 20,
                        // 14, 16, 17, 15 and 19.
                        Vector v = new Vector(8);
                        v.addElement(FDDI_STATS_OID + ".6." + statsIndices[0]);
                        v.addElement(FDDI_STATS_OID + ".13." + statsIndices[0]);
                        v.addElement(FDDI_STATS_OID + ".14." + statsIndices[0]);
                        v.addElement(FDDI_STATS_OID + ".15." + statsIndices[0]);
                        v.addElement(FDDI_STATS_OID + ".25." + statsIndices[0]);
                        v.addElement(FDDI_STATS_OID + ".26." + statsIndices[0]);
                        v.addElement(FDDI_STATS_OID + ".27." + statsIndices[0]);
                        v.addElement(FDDI_STATS_OID + ".28." + statsIndices[0]);
                        // Plain summation at every interval.
                        TrendSummation errorPacketRateCalculator =
                                                    new TrendSummation();
                        trendSeries = new TrendSeries(v, FDDI_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          errorPacketRateCalculator, 5);
					}
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 5:
                    title = trendBundle.getString(currentSeriesList[5]);
                    if (interval == 60)
                    {
                        // Broadcast at a 60 interval: .23.
                        trendSeries = new TrendSeries(FDDI_STATS_OID + ".23." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP_FDDI broadcast .5.
                        v.addElement(RP_FDDI_STATS_OID + ".5." + statsIndices[0]);
                        TrendSummation broadcastRateCalculator =
											new TrendSummation(1, SCALE_FACTORS);
                        trendSeries = new TrendSeries(v, FDDI_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          broadcastRateCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 6:
                    title = trendBundle.getString(currentSeriesList[6]);
                    if (interval == 60)
                    {
                        // Multicast at a 60 interval: .24.
                        trendSeries = new TrendSeries(FDDI_STATS_OID + ".24." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    }
                    else
                    {
                        Vector v = new Vector(1);
                        // RP_FDDI multicast .6.
                        v.addElement(RP_FDDI_STATS_OID + ".6." + statsIndices[0]);
                        TrendSummation multicastRateCalculator =
											new TrendSummation(1, SCALE_FACTORS);
                        trendSeries = new TrendSeries(v, FDDI_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          multicastRateCalculator, 5);
                    }

                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 7:
                    title = trendBundle.getString(currentSeriesList[7]);
                    Vector unicastDiffObjects = new Vector(3);
                    TrendDifference unicastCalculator = null;

                    // Packets first in both branches. With longer intervals all three come from
                    // RP_FDDI, each under a 0x200 factor.
                    if (interval == 60)
                    {
                        unicastDiffObjects.addElement(FDDI_STATS_OID + ".22." + statsIndices[0]);
                        unicastDiffObjects.addElement(FDDI_STATS_OID + ".23." + statsIndices[0]);
                        unicastDiffObjects.addElement(FDDI_STATS_OID + ".24." + statsIndices[0]);
                        // Unscaled at a 60 interval.
                        unicastCalculator = new TrendDifference();
                    }
                    else
                    {
                        unicastDiffObjects.addElement(RP_FDDI_STATS_OID + ".4." + statsIndices[0]);
                        unicastDiffObjects.addElement(RP_FDDI_STATS_OID + ".5." + statsIndices[0]);
                        unicastDiffObjects.addElement(RP_FDDI_STATS_OID + ".6." + statsIndices[0]);
                        // One 0x200 factor for each RP object.
                        unicastCalculator = new TrendDifference(1, SCALE_FACTORS);
                    }

                    trendSeries = new TrendSeries(unicastDiffObjects, FDDI_ATTR_CLASS,
                                          GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
										  GTREND_OBJECT_TABLE_OID, agentProperties,
                                          unicastCalculator, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 8:
                    title = trendBundle.getString(currentSeriesList[8]);
                    // mac_bytes .4 and mac_packets .5 are the same objects that series 0 adds to
                    // its utilization list.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".4." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 9:
                    title = trendBundle.getString(currentSeriesList[9]);
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".5." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 10:
                    title = trendBundle.getString(currentSeriesList[10]);
                    // smt_bytes .9 and smt_packets .10 are also part of the series 0 list.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".9." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 11:
                    title = trendBundle.getString(currentSeriesList[11]);
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".10." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 12:
                    title = trendBundle.getString(currentSeriesList[12]);
                    // claim_tokens reads .8.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".8." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 13:
                    title = trendBundle.getString(currentSeriesList[13]);
                    // ring_warps reads .13, ungated and unscaled like the remaining cases.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".13." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 14:
                    title = trendBundle.getString(currentSeriesList[14]);
                    // elasticity_buffer_errors reads .15.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".15." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 15:
                    title = trendBundle.getString(currentSeriesList[15]);
                    // crc_errors reads .27; undersize and oversize follow at .25 and .26.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".27." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                case 16:
                    title = trendBundle.getString(currentSeriesList[16]);
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".25." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 17:
                    title = trendBundle.getString(currentSeriesList[17]);
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".26." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 18:
                    title = trendBundle.getString(currentSeriesList[18]);
                    // beacons reads .6.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".6." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 19:
                    title = trendBundle.getString(currentSeriesList[19]);
                    // lost_frames reads .28.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".28." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;

                 case 20:
                    title = trendBundle.getString(currentSeriesList[20]);
                    // frame_copied_errors reads .14.
                    trendSeries = new TrendSeries(FDDI_STATS_OID + ".14." + statsIndices[0],
                            FDDI_ATTR_CLASS, GTREND_CONTROL_TABLE_OID, GTREND_HISTORY_TABLE_OID,
							GTREND_OBJECT_TABLE_OID, agentProperties, 5);
                    trendSeries.setName(title);
                    seriesVector.addElement(trendSeries);
                    break;
            }
        }

        // Never null; positions with no case add nothing.
        return seriesVector;
    }
}
