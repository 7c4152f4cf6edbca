/*
 * Supplies the Protocol Distribution texts through ListResourceBundle, plus one Font for table
 * titles. That Font must be fetched with getObject and cast, since getString throws
 * ClassCastException on a non-String value.
 */
package com.novell.managewise.lsm.protocoldistribution;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Strings and fonts of the Protocol Distribution.
 */
public class ProtocolDistBundle extends ListResourceBundle {
    /**
     * Built once, when the class loads, so the one Font object is shared by every caller of this
     * bundle class. table_names holds two table names in one comma-separated string.
     */
    static final Object[][] contents = {
        { "agent_name_prefix", "Agent: " },
        { "application_layer_title", "Application layer" },
        { "menu_snapin_description", "Prints the protocol distribution" },
        { "menu_snapin_name", "Protocol Distribution menu" },
        { "network_layer_title", "Network layer" },
        { "not_rmon2_agent", "The agent of this segment is not an RMON2 agent." },
        { "octet_percentage_column_title", "% Octets" },
        { "octets_column_title", "Octets" },
        { "packet_percentage_column_title", "% Packets" },
        { "packets_column_title", "Packets" },
        { "print_menu_title", "&Print Protocol Distribution..." },
        { "print_stopped", "Printing stopped." },
        { "print_title", "Protocol Distribution" },
        { "protocol_name_column_title", "Protocol" },
        { "status_label_prefix", "Status: " },
        { "statusbar_snapin_description", "Agent and status of the protocol distribution" },
        { "statusbar_snapin_name", "Protocol Distribution status" },
        { "table_names", "protocolDistControlTable, protocolDistStatsTable" },
        { "table_title_font", new Font("Dialog", Font.BOLD, 12) },
        { "tracer_name", "Protocol Distribution" },
        { "transport_layer_title", "Transport layer" },
        { "view_menu_name", "Protocol Distribution" },
        { "view_snapin_description", "Packets and octets of each protocol on the segment" },
        { "view_snapin_name", "Protocol Distribution" },
    };

    /**
     * Hands ListResourceBundle the static array, which it copies into its lookup map on the first
     * lookup.
     */
    public Object[][] getContents() {
        return contents;
    }
}
