/*
 * Creates on the probe the control rows one trace needs, in a fixed order: channel, then filters,
 * then buffer, since the filter and buffer rows carry the channel's index. Each row takes two
 * steps. row picks the lowest unused index by probing the table's status column and stores it in
 * index_. create then sends the row, blocks until DataNotification brings the agent's answer, and
 * returns that stored index. The resulting indices go to the Trace and to its setup dialog, if it
 * has one. closeMonitoring later needs them.
 */
package com.novell.managewise.lsm.tracecapture.filtersetup;

import com.novell.managewise.lego.ControlRowDataDefinition;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.tracecapture.gui.BufferPane;
import com.novell.managewise.lsm.tracecapture.gui.CapturePane;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.traces.Trace;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Sets up a trace on the probe (RMON filter group 1.3.6.1.2.1.16.7 and capture group .16.8): a
 * channel on the segment's interface, its filters built from the trace's stations, direction,
 * packet kind and protocols (patterns of StdRmonFltSettings.ser), and a buffer of the trace's size
 * and slice. The channel starts off; SetupDialog turns it on.
 */
public class FilterSetup implements DataListener, FilterSetupConstants {
    /**
     * Entry prefixes of the filter, channel and buffer tables. A column number and then a row
     * index are appended to each, as in CHANNEL + 12 for the channel status column.
     */
    private static final String FILTER = ".1.3.6.1.2.1.16.7.1.1.";
    private static final String CHANNEL = ".1.3.6.1.2.1.16.7.2.1.";
    private static final String BUFFER = ".1.3.6.1.2.1.16.8.1.1.";
    /**
     * Shared by all instances and loaded at most once; maps a protocol name to a Vector of
     * FilterDataInfo patterns.
     */
    private static Hashtable patterns__;
    private Trace trace_;
    private Properties props_;
    /**
     * Error type of the agent's last answer, 0 on success; written by DataNotification and read by
     * create.
     */
    private int status_;
    /**
     * Index picked by the last row call and returned by create. Each row call must therefore be
     * followed by its own create before the next row call.
     */
    private int index_;
    /**
     * Set by DataNotification to release the wait in create.
     */
    private boolean answered_;

    /** Creates the channel, filter and buffer rows; false when one of them fails. */
    public boolean setupFilters(Trace trace) {
        trace_ = trace;
        // Must be set before any row call, because freeIndex sends its probes with these
        // properties.
        props_ = FilterSetupUtils.buildProtocolProperties(trace.monSegRec);
        // The same owner string goes into the channel, every filter and the buffer.
        String owner = TCCommonInfo.lsmCache.buildOwnerString(trace.object, trace.monSegRec.macAddr,
            "Packet Capture", 127);
        // The channel table uses status column 12 and owner column 11; the filter table uses 11
        // and 10, and the buffer table 13 and 12.
        ControlRowDataDefinition channel = row(CHANNEL, 12, 11, owner);
        value(channel, CHANNEL + 2, trace.monSegRec.ifIndex);
        value(channel, CHANNEL + 3, 1);                       // acceptMatched
        value(channel, CHANNEL + 4, 2);                       // data control off
        value(channel, CHANNEL + 8, 3);                       // eventAlwaysReady
        channel.addValueDataItem(text(CHANNEL + 10, trace.getName(), true));
        // Every later row points at this index, so a failed channel stops the setup before any
        // filter is made.
        trace.channelIndex = create(channel, "CHANNEL_ROW");
        if (trace.channelIndex < 0) {
            return false;
        }
        // A fresh list, so it holds only the filter indices of this setup.
        if (trace.setupDialog_ != null) {
            trace.setupDialog_.filterRowsIndices = new Vector();
        }
        byte[][] filters = filters(trace);
        // Four arrays make one filter, so i steps by 4 and filters.length / 4 rows are created.
        for (int i = 0; i < filters.length; i += 4) {
            ControlRowDataDefinition filter = row(FILTER, 11, 10, owner);
            value(filter, FILTER + 2, trace.channelIndex);
            value(filter, FILTER + 3, 0);
            filter.addValueDataItem(text(FILTER + 4, filters[i], false));
            filter.addValueDataItem(text(FILTER + 5, filters[i + 1], false));
            // An all-zero not-mask of the same length means that every bit set in the mask must
            // equal the data bit.
            filter.addValueDataItem(text(FILTER + 6, new byte[filters[i].length], false));
            value(filter, FILTER + 7, filters[i + 2][0]);
            value(filter, FILTER + 8, filters[i + 3][0]);
            value(filter, FILTER + 9, filters[i + 3][1]);
            // A failed filter returns false at once, and the channel and filters already made stay
            // on the probe.
            int index = create(filter, "FILTER");
            if (index < 0) {
                return false;
            }
            if (trace.setupDialog_ != null) {
                trace.setupDialog_.filterRowsIndices.addElement(Integer.valueOf(index));
            }
        }
        ControlRowDataDefinition buffer = row(BUFFER, 13, 12, owner);
        value(buffer, BUFFER + 2, trace.channelIndex);
        // Full action is 1 (lock when full) when the buffer pane chose STOP, and otherwise 2 (wrap
        // when full).
        value(buffer, BUFFER + 4, trace.buffIndex == BufferPane.STOP ? 1 : 2);
        // A negative slice size is sent as 0, which the capture MIB takes as the whole packet. The
        // capture slice and the download slice are set to the same value.
        value(buffer, BUFFER + 5, trace.sliceSize < 0 ? 0 : trace.sliceSize);
        value(buffer, BUFFER + 6, trace.sliceSize < 0 ? 0 : trace.sliceSize);
        // Requested octets come from the trace's size in KB: 64 becomes 65536.
        value(buffer, BUFFER + 8, trace.bufferSize * 1024);
        trace.bufferControlIndex = create(buffer, "BUFFER_ROW");
        if (trace.bufferControlIndex < 0) {
            return false;
        }
        if (trace.setupDialog_ != null) {
            trace.setupDialog_.bufferControlIndex = trace.bufferControlIndex;
        }
        // Reads the granted octets (column 9) of the new buffer, since the probe may grant less
        // than asked. A failed read only logs, leaves bufferGranted as it was and keeps the setup
        // successful.
        TextDataDefinition granted = FilterSetupUtils.createTextDataDef(
            new OID(BUFFER + 9 + "." + trace.bufferControlIndex, 1), 1);
        granted.setProtocolProperties(props_);
        try {
            granted.syncGetAgentData();
            trace.bufferGranted = ((Integer) granted.getDataItem().getValue()).intValue();
        } catch (Exception e) {
            TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, "TC: buffer granted unknown", e);
        }
        granted.close();
        return true;
    }

    /**
     * Each filter as four arrays: data, mask (from offset 0), {status}, {status mask, not mask}. A
     * channel passes a packet that one of its filters passes, so there is one filter for each way
     * the stations may talk and each protocol pattern.
     */
    private byte[][] filters(Trace trace) {
        int media = trace.getDataLinkType();
        // destination address offset and frame control offset of the media
        int dst = media == 12004 ? 2 : media == 12005 ? 1 : 0;
        int fc = media == 12004 ? 1 : 0;
        Vector ways = new Vector();
        // Each way is a pair of {destination, source}. Direction 1 makes only right the
        // destination, direction 2 only left, and any other value both.
        if (trace.direction != 2) {
            ways.addElement(new String[] {trace.rightAddress.getMacAddr(), trace.leftAddress.getMacAddr()});
        }
        // The reverse way is skipped when both addresses are equal, since it would repeat the
        // first filter.
        if (trace.direction != 1 && !trace.leftAddress.getMacAddr().equals(trace.rightAddress.getMacAddr())) {
            ways.addElement(new String[] {trace.leftAddress.getMacAddr(), trace.rightAddress.getMacAddr()});
        }
        Vector protos = new Vector();
        int bits = 0;
        for (int i = 0; i < protocols__.length; i++) {
            if (trace.selectedProtos != null && trace.selectedProtos.contains(protocols__[i])) {
                bits |= bitMap__[i];
            }
        }
        // no protocol, every protocol or "Other" chosen: the filters test the stations alone
        if (media == 12003 && bits != 0 && (bits & bitMap__[protocols__.length - 1]) == 0) {
            for (int i = 0; i < protocols__.length; i++) {
                if ((bits & bitMap__[i]) != 0 && patterns().get(protocols__[i]) != null) {
                    protos.addAll((Vector) patterns().get(protocols__[i]));
                }
            }
        }
        // A single null pattern makes one filter per way that tests only the stations and the
        // packet kind.
        if (protos.isEmpty()) {
            protos.addElement(null);
        }
        // packet kind: Ethernet by the status (error bits 0-2), the others by the frame control
        int status = 0, statusMask = 0, statusNot = 0, fcData = 0, fcMask = 0;
        if (media == 12003 && trace.captIndex != CapturePane.ALL) {
            statusMask = 7;
            // With status 0, mask 7 and not-mask 0, GOOD passes only packets whose three error
            // bits are clear. A not-mask of 7 instead needs at least one of those bits set.
            statusNot = trace.captIndex == CapturePane.GOOD ? 0 : 7;
        } else if (media == 12004 && trace.captIndex != CapturePane.ALL) {
            fcMask = 0xC0;
            fcData = trace.captIndex == CapturePane.MAC ? 0 : 0x40;
        } else if (media == 12005 && trace.captIndex != CapturePane.ALL) {
            fcMask = 0xF0;
            // captIndex picks the frame-control value from this table, so here it must be between
            // 0 and 3.
            fcData = new int[] {0, 0x50, 0xC0, 0x40}[trace.captIndex];
        }
        // There is one filter per way and pattern: 2 ways and 3 patterns give 6 filters, or 24
        // arrays.
        byte[][] result = new byte[ways.size() * protos.size() * 4][];
        int n = 0;
        for (int w = 0; w < ways.size(); w++) {
            for (int p = 0; p < protos.size(); p++) {
                FilterDataInfo info = (FilterDataInfo) protos.elementAt(p);
                // The filter covers the addresses and reaches the pattern's end. For example, dst
                // 0 and a 2-byte pattern at offset 12 give 0 + 12 + max(0, 14 - 12) = 14 bytes.
                int length = dst + 12 + (info == null ? 0 : Math.max(0, info.data_offset + info.data.length - 12));
                byte[] data = new byte[length];
                byte[] mask = new byte[length];
                data[fc] = (byte) fcData;
                mask[fc] = (byte) fcMask;
                String[] way = (String[]) ways.elementAt(w);
                for (int a = 0; a < 2; a++) {
                    // An all-zero address stays unmasked, so that side matches any station.
                    if (!"000000000000".equals(way[a])) {
                        FilterSetupUtils.byteValue(way[a], data, dst + 6 * a);
                        FilterSetupUtils.byteValue("FFFFFFFFFFFF", mask, dst + 6 * a);
                    }
                }
                if (info != null) {
                    // The pattern is copied at its own offset after the addresses are written, so
                    // a pattern that overlaps them replaces their bytes.
                    System.arraycopy(info.data, 0, data, info.data_offset, info.data.length);
                    System.arraycopy(info.data_mask, 0, mask, info.data_offset, info.data.length);
                }
                result[n++] = data;
                result[n++] = mask;
                result[n++] = new byte[] {(byte) status};
                result[n++] = new byte[] {(byte) statusMask, (byte) statusNot};
            }
        }
        return result;
    }

    /** the patterns of each protocol family, read once from StdRmonFltSettings.ser */
    private static synchronized Hashtable patterns() {
        if (patterns__ == null) {
            // Set before the read, so a missing or unreadable resource leaves an empty table that
            // is never read again. Every protocol then gets no pattern.
            patterns__ = new Hashtable();
            try (InputStream in = FilterSetup.class.getResourceAsStream(STDRMON_FLT + ".ser")) {
                patterns__ = (Hashtable) new ObjectInputStream(in).readObject();
            } catch (Exception e) {
                TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, "TC: no " + STDRMON_FLT + ".ser", e);
            }
        }
        return patterns__;
    }

    private ControlRowDataDefinition row(String entry, int status, int owner, String ownerString) {
        DataItem statusItem = new IntegerDataItem();
        statusItem.addDataIdentifier(new SnmpIdentifier(entry + status, 1));
        DataItem indexItem = new IntegerDataItem();
        indexItem.addDataIdentifier(new SnmpIdentifier(entry + 1, 1));
        ControlRowDataDefinition def = new ControlRowDataDefinition(statusItem, indexItem);
        def.addValueDataItem(text(entry + owner, ownerString, true));
        // Picked before the row is sent, from the rows the agent holds at this moment.
        index_ = freeIndex(entry + status);
        def.setIndex(String.valueOf(index_));
        return def;
    }

    /** the lowest index of the table that has no row yet */
    private int freeIndex(String statusColumn) {
        // Probes indices from 1 upward and takes the first one whose status read throws or returns
        // an error status. For example, with rows 1 and 2 present, the result is 3.
        for (int i = 1; ; i++) {
            TextDataDefinition def = FilterSetupUtils.createTextDataDef(new OID(statusColumn + "." + i, 1), 1);
            def.setProtocolProperties(props_);
            try {
                def.syncGetAgentData();
            } catch (Exception e) {
                return i;
            }
            int error = def.getErrorStatus();
            def.close();
            if (error != 0) {
                return i;
            }
        }
    }

    private static void value(ControlRowDataDefinition def, String column, int value) {
        IntegerDataItem item = new IntegerDataItem();
        item.addDataIdentifier(new SnmpIdentifier(column, 1));
        item.setValue(Integer.valueOf(value));
        def.addValueDataItem(item);
    }

    private static DataItem text(String column, Object value, boolean display) {
        // Owner and description are sent as display strings, the filter bytes as raw octet
        // strings.
        OctetStringDataItem item = display ? new DisplayStringDataItem() : new OctetStringDataItem();
        item.addDataIdentifier(new SnmpIdentifier(column, 3));
        item.setValue(value);
        return item;
    }

    /** creates the row made last and waits for the agent; its index, or -1 after the trace shows the error */
    private synchronized int create(ControlRowDataDefinition def, String table) {
        // Cleared before the request goes out, so an earlier answer cannot end this wait.
        answered_ = false;
        int error = FilterSetupUtils.setControlRowOnAgent(def, "TC: creating " + table, trace_.monSegRec, this, trace_);
        if (error != FilterSetupUtils.FILTER_SETUP_NO_EXCEPTION) {
            return -1;
        }
        // wait releases this object's monitor, which lets the synchronized DataNotification run
        // and set answered_.
        while (!answered_) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt gives up on the row and reports failure.
                return -1;
            }
        }
        if (status_ != 0) {
            trace_.displayErrorStatus(table, status_);
            return -1;
        }
        return index_;
    }

    /**
     * Receives the agent's answer to the last row sent. It sets the error type and the flag under
     * the same monitor that create waits on.
     */
    public synchronized void DataNotification(DataDefinition dd, int errType, int index) {
        status_ = errType;
        answered_ = true;
        notifyAll();
    }

    /** Turns the channel's data control off: the probe stops capturing into the buffer. */
    public void closeMonitoring() {
        // Needs the Trace and the channel index set by setupFilters; after cleanup, trace_ is
        // null.
        FilterSetupUtils.syncSetDataDefinition("OFF", CHANNEL + 4 + ".", trace_.channelIndex, 2, trace_.monSegRec);
    }

    /** Forgets the settings held here; the rows on the probe stay until the trace drops them. */
    public void cleanup() {
        trace_ = null;
        props_ = null;
    }
}
