/*
 * Supplies the Segment Summary texts, two fonts and three MIB table names through
 * ListResourceBundle. The two fonts must be fetched with getObject and cast, because getString
 * throws ClassCastException on a non-String value.
 */
package com.novell.managewise.lsm.segmenthomepage;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Strings and fonts of the Segment Summary.
 */
public class SeghpProperties extends ListResourceBundle {
    /**
     * Some values carry leading or trailing spaces, such as COMMA and SEG_HP_VIEW_TABLES, and lose
     * that spacing if trimmed. The key SEG_HP_NO_OF_WS/OTHERS contains a slash and must be looked
     * up exactly as written. A null key or value makes the first lookup throw
     * NullPointerException, and with a duplicate key the later pair wins.
     */
    static final Object[][] contents = {
        { "COMMA", ", " },
        { "SEGHP_AGENT_UPGRADE_MESSAGE", "Upgrade the agent to see the protocol distribution." },
        { "SEGHP_NO_OF_NW_ELTS", "Network elements" },
        { "SEGHP_PACKETS_PER_SEC", "Packets/s" },
        { "SEGHP_PAGE_NOT_FOUND_ERROR", "The history of this segment is not on the agent." },
        { "SEGHP_TRENDS_LEGEND", "Legend" },
        { "SEGHP_TRENDS_ONE_DAY_HISTORY", "Last day" },
        { "SEGHP_TRENDS_ONE_HOUR_HISTORY", "Last hour" },
        { "SEGHP_TRENDS_X_AXIS_TITLE", "Time" },
        { "SEGHP_TRENDS_Y_AXIS_TITLE", "Packets/s" },
        { "SEGHP_VERSION_NOT_SUPPORTED", "Agent version not supported" },
        { "SEG_HP_AGENT_STATUS_OK", "OK" },
        { "SEG_HP_ALARMS", "Active alarms" },
        { "SEG_HP_ARCNET", "ARCnet" },
        { "SEG_HP_ATM", "ATM" },
        { "SEG_HP_A_56KB_SERIAL", "56 Kb serial" },
        { "SEG_HP_DIALUP", "Dial-up" },
        { "SEG_HP_ETHERNET", "Ethernet" },
        { "SEG_HP_FDDI", "FDDI" },
        { "SEG_HP_FONT", new Font("Dialog", Font.BOLD, 12) },
        { "SEG_HP_FRAME_RELAY", "Frame relay" },
        { "SEG_HP_HDLC", "HDLC" },
        { "SEG_HP_HELP", "Help" },
        { "SEG_HP_HIST_TABLE", "etherHistoryTable" },
        { "SEG_HP_ISDN", "ISDN" },
        { "SEG_HP_LOCALTALK", "LocalTalk" },
        { "SEG_HP_LOCATIONUNKNOWN", "Location unknown" },
        { "SEG_HP_MONITORED", "Monitored" },
        { "SEG_HP_NON_BOLD_FONT", new Font("Dialog", Font.PLAIN, 12) },
        { "SEG_HP_NOT_MONITORED", "Not monitored" },
        { "SEG_HP_NO_DATA", "No data" },
        { "SEG_HP_NO_OF_HUBS", "Hubs:" },
        { "SEG_HP_NO_OF_NODES", "Nodes:" },
        { "SEG_HP_NO_OF_NW_PROBES", "Network probes:" },
        { "SEG_HP_NO_OF_ROUTERS", "Routers:" },
        { "SEG_HP_NO_OF_SERVERS", "Servers:" },
        { "SEG_HP_NO_OF_SWITCHES", "Switches:" },
        { "SEG_HP_NO_OF_WS/OTHERS", "Workstations/others:" },
        { "SEG_HP_OTHER", "Other" },
        { "SEG_HP_OTHER_SLICE", "Other" },
        { "SEG_HP_PERCENT", "%" },
        { "SEG_HP_PPP", "PPP" },
        { "SEG_HP_PRIMARY_AGENT_NAME", "Primary agent:" },
        { "SEG_HP_PRIMARY_AGENT_STATUS", "Agent status:" },
        { "SEG_HP_PROTOCOLS", "Protocols" },
        { "SEG_HP_PROT_DIST_TABLE", "protocolDistStatsTable" },
        { "SEG_HP_SDLC", "SDLC" },
        { "SEG_HP_SEG_IPX_ADDR", "IPX address:" },
        { "SEG_HP_SEG_IP_ADDR", "IP address:" },
        { "SEG_HP_SEG_NAME", "Segment name:" },
        { "SEG_HP_SEG_TYPE", "Segment type:" },
        { "SEG_HP_SERIAL", "Serial" },
        { "SEG_HP_SMDS", "SMDS" },
        { "SEG_HP_SNA", "SNA" },
        { "SEG_HP_SNAPIN_DESC", "Details, statistics, protocols, trend and alarms of a segment" },
        { "SEG_HP_SNAPIN_NAME", "Segment Summary" },
        { "SEG_HP_STATS_TABLE", "etherStatsTable" },
        { "SEG_HP_T1", "T1" },
        { "SEG_HP_T3", "T3" },
        { "SEG_HP_TABLES_NOT_FOUND", "Tables not found" },
        { "SEG_HP_TOKEN_RING", "Token ring" },
        { "SEG_HP_UNKNOWN", "Unknown" },
        { "SEG_HP_UTIL_PERCENT", "Utilization %" },
        { "SEG_HP_VIEW_MENU_NAME", "Segment Summary" },
        { "SEG_HP_VIEW_TABLES", " could not be read. " },
        { "SEG_HP_X25", "X25" },
    };

    /**
     * Hands the static array to ListResourceBundle, which reads it into its own map on the first
     * lookup. Both Font objects are therefore single instances, shared by every caller of this
     * bundle.
     */
    public Object[][] getContents() {
        return contents;
    }
}
