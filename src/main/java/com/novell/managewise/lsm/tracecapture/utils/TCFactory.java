package com.novell.managewise.lsm.tracecapture.utils;

import com.novell.managewise.lsm.cache.Node;
import com.novell.managewise.lsm.tracecapture.filtersetup.FilterSetupConstants;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;

import java.util.Vector;

/** This class represents the Factory pattern. It creates
 * the objects that are frequently created in TraceCapture
 *
 */

public class TCFactory {

    // Total number of buffer sizes
    private static final int TOT_BUFF_SIZES = 4;

    // Total number of slice sizes
    private static final int TOT_SLICE_SIZES = 3;

    /** Returns an Any node */
    public static Node getAnyNode() {
        // Each call returns a new Node, so callers never share one instance.
        return new Node(TCCommonInfo.tcProp_.getString("TC_ANY"),"000000000000");
    }

    /** Returns a Broadcast node */
    public static Node getBroadcastNode() {
        // Twelve hex digits with every bit set, matching the all-ones broadcast hardware address.
        return new Node(TCCommonInfo.tcProp_.getString("TC_BROADCAST"),"FFFFFFFFFFFF");
    }

    /** Creates a Vector of the available protocols.
     */
    public static Vector getAvailableProtocols() {
        // The protocol array is copied into a new Vector on every call, so adding or removing
        // entries in the result leaves protocols__ unchanged.
        int stringArraysize = FilterSetupConstants.protocols__.length;
        Vector result = new Vector(stringArraysize);
        for(int i=0; i<stringArraysize; i++) {
            result.addElement(FilterSetupConstants.protocols__[i]);
        }
        return result;
    }

    /** Creates a Vector of buffer sizes.
     */
    public static Vector getBufferSizes() {
        // TOT_BUFF_SIZES only sizes the Vector; keep it equal to the number of entries added below
        // so the Vector does not have to grow.
        Vector buffSizes = new Vector(TOT_BUFF_SIZES);
        buffSizes.addElement(TCCommonInfo.tcProp_.getString("TC_THIRTY_TWO"));
        buffSizes.addElement(TCCommonInfo.tcProp_.getString("TC_FOURTY"));
        buffSizes.addElement(TCCommonInfo.tcProp_.getString("TC_FIFTY"));
        buffSizes.addElement(TCCommonInfo.tcProp_.getString("TC_SIXTY"));
        return buffSizes;
    }

    /** Creates a Vector of slice sizes.
     */
    public static Vector getSliceSizes() {
        // TOT_SLICE_SIZES only sizes the Vector and should match the three entries added below.
        Vector sliceSizes = new Vector(TOT_SLICE_SIZES);
        sliceSizes.addElement(TCCommonInfo.tcProp_.getString("TC_FULL_PACKET"));
        sliceSizes.addElement(TCCommonInfo.tcProp_.getString("TC_HUNDRED"));
        sliceSizes.addElement(TCCommonInfo.tcProp_.getString("TC_TWO_HUNDRED"));
        return sliceSizes;
    }
}
