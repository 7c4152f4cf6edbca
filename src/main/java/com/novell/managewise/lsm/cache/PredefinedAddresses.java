package com.novell.managewise.lsm.cache;

import java.util.ListResourceBundle;

/**
 * Names of the well-known MAC addresses (12 hex digits, no delimiters), shown instead of the
 * address wherever a station name is looked up.
 */
public class PredefinedAddresses extends ListResourceBundle {
    static final Object[][] contents = {
        { "FFFFFFFFFFFF", "Broadcast" },
        { "0180C2000000", "Bridge Group (Spanning Tree)" },
        { "01005E000001", "IP All Hosts" },
        { "090007FFFFFF", "AppleTalk Broadcast" },
        { "C00000000001", "Active Monitor" },
        { "C00000000002", "Ring Parameter Server" },
        { "C00000000100", "Bridge (Token Ring)" },
        { "C00000000080", "NetBIOS (Token Ring)" },
    };

    public Object[][] getContents() {
        return contents;
    }
}
