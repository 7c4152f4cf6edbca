package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.driver.Packet;

import java.util.Vector;

/**
 * Read access to a trace's packets for the display classes. Calls taking for_display count and
 * index filtered rows while a filter is set. Without for_display, they refer to the whole trace.
 */
public interface PacketStoreIfc {

    /**
     * The handle is to the complete packet object inclusive of the raw data
     * @param index Provides the OrigPktIndex of the packet required.
     * @param for_display Whether the above OrigPktIndex refers to filtered OrigPktIndex.
     * @return Packet object which corresponds to the OrigPktIndex value.
     */
    public Packet getFullPacket(int index, boolean for_display);
    /**
     * Returns the number of packets in the trace file.
     * @param for_display Indicates whether the described purpose is for display
     * or for internal use.
     * @return The number of packets in the trace file
     */
    public int getTotalPacketCount(boolean for_display);
    /**
     * Is the trace file currently filtered ?
     * @return true if the trace file has a filter applied.
     */
    public boolean isFilterSet();
    /**
     * Returns the vector of original packet indices when the trace file has a filter
     * applied. Else returns null.
     * @return Vector of OrigPktIndex.
     */
    public Vector getListOfFilteredPackets();
    /**
     * Returns the media number of the trace file. See
     * @see com.novell.managewise.lsm.tracedisplay.TraceDisplayMediaConstants
     * @return Media number of the trace file
     */
    public int getMedia();
    /**
     * Returns maximum slice size for the trace file
     * @return Maximum slice size for the trace file
     */
    public int getMaxSliceSize();
}
