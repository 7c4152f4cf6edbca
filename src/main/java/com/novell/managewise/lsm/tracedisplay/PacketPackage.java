package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracecapture.fetch.FetchPackets;
import com.novell.managewise.lsm.tracecapture.fetch.TraceSummary;
import com.novell.managewise.lsm.tracedisplay.driver.DecodePacketResult;
import com.novell.managewise.lsm.tracedisplay.driver.MACToNameConvertor;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;

import java.util.Vector;

/**
 * This is the packet store implementation class. The index in this class
 * correspond directly to the index in the Vector object. The indexes start from 0 to n.
 */

public class PacketPackage implements TraceDisplayMediaConstants,
        TraceDisplayConstants, PacketStoreIfc {

    /**
     * Upper bound on cached rows when a download is merged into an existing cache. A miss in
     * getValueAt fetches CACHE_SIZE/5 = 20 rows on either side of the requested row.
     */
    private final static int CACHE_SIZE = 100;
    /**
     * Rows refetched when a filter is removed. 41 is one full getValueAt window: 20 rows on either
     * side plus the row itself.
     */
    private final static int DLOAD_SIZE = 41;

    TDisplayMain tdmain_;
    PacketFetcher fetcher_;
    private Thread fetch_thread_;
    //Total packets in this trace file...
    private int total_pkts_ = -1;
    private int media_type_;
    private String media_string_;
    private int max_slice_size_ = -1;
    //Is the packet store filtered
    boolean filter_on_ = false;
    //If filtered this is the corresponding packet numbers vector
    Vector filtered_pkts_list_;
    private Packet current_selection_pkt_; //This is the object which the text area displays...
    private FetchPackets tc_handle_;
    /**
     * Each element is an Object[11] built by getCacheObject, with slots 0 to 9 for the table
     * columns and slot 10 for the Packet. Element i holds row cache_first_elem_index_ + i.
     */
    private Object[] packet_cache_ = new Object[0];
    //This refers to the OrigPktIndex of the first element present in the cache
    private int cache_first_elem_index_ = -1;
    /**
     * Time value of row 0. It is set whenever updateCache receives a block starting at row 0, and
     * every row's relative-time column is measured from it.
     */
    private double first_packet_abs_time_;

    /**
     * Opens a store over a trace file. tc_handle_ stays null here, so addresses are formatted by
     * TDUtility.getMACAddress instead of being looked up as box names. Throws when the media is
     * unknown or the trace holds no packets.
     */
    public PacketPackage(TraceFile trc_handle, TDisplayMain tdmain)
            throws TDException {
        tdmain_ = tdmain;
        total_pkts_ = (int) trc_handle.getTotPkt();
        max_slice_size_ = trc_handle.getMaxSliceSize();

        media_type_ = trc_handle.getMedia();
        media_string_ =  TDUtility.getMediaString(media_type_);

        if ((media_string_ == null) || (total_pkts_ <= 0)) {
            throw new TDException("Could not determine total packets/media" +
                    " correctly.");
        }


        fetcher_ = new PacketFetcher(tdmain_, trc_handle, media_type_);

        //Do an initial fetch of the 1st packet
        Packet[] initial_pkt = fetcher_.requestPacketDownload(0, 0,
                (short) 1);
        // Packet 0 is fetched in full mode (1), so row 0 is cached and a selection exists before
        // the table asks for anything. Because the block starts at row 0, it also sets
        // first_packet_abs_time_.
        if (initial_pkt == null) {
            throw new TDException("Initial Fetch Failed.");
        }
        //Maintain a cache
        updateCache(initial_pkt, 0);
        current_selection_pkt_ = initial_pkt[0];
    }

    /**
     * Creates a new PacketPackage object referencing a Trace File in the Novell NSure
     * Traffic Capture Database Server Instance.
     * @param tc_handle The fetch handle object
     * @param tdmain The reference of the tracedisplay class
     * @param summary TraceSummary object's reference
     * @throws TDException
     */
    public PacketPackage(FetchPackets tc_handle, TDisplayMain tdmain,
                         TraceSummary summary) throws TDException {
        // Same setup as the trace-file constructor, except that it keeps the fetch handle, which
        // getCacheObject uses to turn MAC addresses into box names.
        tdmain_ = tdmain;
        tc_handle_ = tc_handle;
        total_pkts_ = summary.getTotPkts();
        max_slice_size_ = summary.getMaxSliceSize();
        media_type_ = TDUtility.getLocalMediaNumber(summary.getMedia());
        media_string_ = TDUtility.getMediaString(media_type_);


        if ((media_string_ == null) || (total_pkts_ <= 0)) {
            throw new TDException("Could not determine total packets/media" +
                    " correctly.");
        }
        fetcher_ = new PacketFetcher(tdmain_, tc_handle, media_type_);

        //Do an initial fetch of the 1st packet
        Packet[] initial_pkt = fetcher_.requestPacketDownload(0, 0,
                (short) 1);
        if (initial_pkt == null) {
            throw new TDException("Initial Fetch Failed.");
        }
        //Maintain a cache
        updateCache(initial_pkt, 0);
        current_selection_pkt_ = initial_pkt[0];
    }

    /**
     * This function is used to set the currently selected packet and to decode
     * the text area.
     * @param packet_number Packet number of the currently selected packet.
     */
    public synchronized void setCurrentlySelectedPacket(int packet_number) {
        if (tdmain_.irrecoverable_error_) {
            return;
        }
        Object[] current_selection_array = null;
        Packet pkt_obj = null;
        // packet_number is a row in the same index space as the cache, so it is a filtered row
        // while a filter is on. An empty cache or a row outside it goes to a direct download.
        int index_in_cache = packet_number - cache_first_elem_index_;
        if (index_in_cache < 0 || index_in_cache >= packet_cache_.length) {
        } else {
            current_selection_array = (Object[]) (packet_cache_[index_in_cache]);
        }
        if (current_selection_array != null) {
            pkt_obj = (Packet) current_selection_array[10];
            // A mode other than 1 means the cached packet is not the full packet. The full one
            // fetched here replaces slot 10, so selecting this row again needs no download.
            if (pkt_obj.getPacketMode() != 1) {
                //The cache does not contain the full packets
                Packet[] initial_pkt = null;
                if (!filter_on_) {
                    initial_pkt = fetcher_.requestPacketDownload(packet_number,
                            packet_number,
                            (short) 1);
                } else {
                    initial_pkt = fetcher_.requestFilteredPacketDownload(
                                          packet_number, packet_number,
                                          filtered_pkts_list_,
                                          (short) 1);

                }
                // Any failed fetch is fatal: the error is reported and the display is closed.
                if (tdmain_.irrecoverable_error_ || initial_pkt == null) {
                    tdmain_.getTracer().
                    		     reportAsync(ERROR_MESSAGE,
                    		     	 TDisplayMain.err_rb.getString("TD_ERR_PKT_FETCH_ERROR"));
                    tdmain_.closeDown(null);
                    return;
                }
                //Keep the protocol path already worked out for the cached packet.
                if (pkt_obj.pp.isProtocolPathValid()) {
                    initial_pkt[0].pp = pkt_obj.pp;
                }
                pkt_obj = initial_pkt[0];
                current_selection_array[10] = pkt_obj;
            }
            current_selection_pkt_ = pkt_obj;
            tdmain_.hextextarea_.notifySelectionChanged(pkt_obj);
            tdmain_.dectextarea_.notifySelectionChanged(pkt_obj);
        } else {
            // On a cache miss the full packet is shown but not added to the cache.
            Packet[] initial_pkt = null;
            if (!filter_on_) {
                initial_pkt = fetcher_.requestPacketDownload(packet_number,
                        packet_number,
                        (short) 1);
            } else {
                initial_pkt = fetcher_.requestFilteredPacketDownload(
                                      packet_number, packet_number,
                                      filtered_pkts_list_,
                                      (short) 1);
            }
            if (tdmain_.irrecoverable_error_ || initial_pkt == null) {

                tdmain_.getTracer().
                		     reportAsync(ERROR_MESSAGE,
                		     	 TDisplayMain.err_rb.getString("TD_ERR_PKT_FETCH_ERROR"));
                tdmain_.closeDown(null);
                return;
            }
            current_selection_pkt_ = initial_pkt[0];
            tdmain_.hextextarea_.notifySelectionChanged(initial_pkt[0]);
            tdmain_.dectextarea_.notifySelectionChanged(initial_pkt[0]);
        }
    }

    /**
     * This function sets the currently selected packet including driving the
     * table's row selection.
     * @param packet_number The packet number of the currently selected packet.
     */
    public void gotoPacket(int packet_number) {
        // Unfiltered, the row is one less than the packet number. Filtered, the row comes from
        // TDUtility.findClosestIndex over filtered_pkts_list_.
        int index = packet_number - 1;
        if (filter_on_) {
            index = TDUtility.findClosestIndex(packet_number,
                                               filtered_pkts_list_);
        }
        if (tdmain_.summarywindow_ != null) {
            tdmain_.summarywindow_.setSelectedIndex(index);
        }
    }

    /**
     * Returns the currently selected packet object
     * @return Packet object which is currently selected
     */
    public Packet getCurrentlySelectedPacket() {
        return current_selection_pkt_;
    }

    /**
     * The handle is to the complete packet object inclusive of the raw data
     * @param index The index of the packet required.
     * @param for_display Whether the index refers to the filtered OrigPktIndex.
     * @return Packet object which corresponds to the index value.
     */
    public Packet getFullPacket(int index, boolean for_display) {
        if (tdmain_.irrecoverable_error_) {
            return null;
        }
        Packet[] new_pkt;
        // With for_display, index is a filtered row. Without a filter such a request returns null
        // and does not fall back to the unfiltered trace.
        if (for_display) {
            if (!filter_on_) {
                return null;
            }
            new_pkt = fetcher_.requestFilteredPacketDownload(index, index,
                    filtered_pkts_list_,
                    (short) 1);
            if (tdmain_.irrecoverable_error_ || new_pkt == null) {
                return null;
            } else {
                return new_pkt[0];
            }
        }

        new_pkt = fetcher_.requestPacketDownload(index, index,
                (short) 1);
        if (tdmain_.irrecoverable_error_ || new_pkt == null) {
            return null;
        } else {
            return new_pkt[0];
        }
    }

    /**
     * Returns the number of packets in the trace file.
     * @param for_display Indicates whether the described purpose is for display
     * or for internal use.
     * @return The number of packets in the trace file
     */
    public int getTotalPacketCount(boolean for_display) {
        if (for_display) {
            if (filter_on_) {
                return filtered_pkts_list_.size();
            } else {
                return total_pkts_;
            }
        }
        return total_pkts_;
    }

    /**
     * Returns the media number of the trace file. See
     * @see com.novell.managewise.lsm.tracedisplay.TraceDisplayMediaConstants
     * @return Media number of the trace file
     */
    public int getMedia() {
        return media_type_;
    }

    /**
     * Returns the String representation of the media type
     * @return Media name for the trace file
     */
    public String getMediaString() {
        return media_string_;
    }

    /**
     * Returns maximum slice size for the trace file
     * @return Maximum slice size for the trace file
     */
    public int getMaxSliceSize() {
        return max_slice_size_;
    }

    /**
     * Is the trace file currently filtered ?
     * @return true if the trace file has a filter applied.
     */
    public boolean isFilterSet() {
        return filter_on_;
    }

    /**
     * Returns the vector of original packet indices when the trace file has a filter
     * applied. Else returns null.
     * @return Vector of OrigPktIndex.
     */
    public Vector getListOfFilteredPackets() {
        if (filter_on_) {
            return filtered_pkts_list_;
        } else {
            return null;
        }
    }

    /**
     * Returns the source address text representation.
     * @param index The index of the packet requested
     * @return The string representation of the source address
     */
    public String getSourceAddress(int index) {
        if (tdmain_.irrecoverable_error_) {
            return null;
        }
        int index_in_cache = index - cache_first_elem_index_;
        if (index_in_cache < 0 || index_in_cache >= packet_cache_.length) {
            return null;
        }
        Object[] pkt_elem = (Object[]) (packet_cache_[index_in_cache]);
        return (String) (pkt_elem[1]);
    }

    /**
     * Returns the destination address text representation
     * @param index The index of the packet requested
     * @return The destination address text representation
     */
    public String getDestinationAddress(int index) {
        if (tdmain_.irrecoverable_error_) {
            return null;
        }
        int index_in_cache = index - cache_first_elem_index_;
        if (index_in_cache < 0 || index_in_cache >= packet_cache_.length) {
            return null;
        }
        Object[] pkt_elem = (Object[]) (packet_cache_[index_in_cache]);
        return (String) (pkt_elem[2]);
    }

    /**
     * This is the reference to the filtered vector which is referenced by the
     * table and the other classes related to the display of the packets
     * @param filtered True if the filter is to be applied
     * @param size_or_filter Not used.
     * @param vector_ref Filtered packet indices' reference.
     * @param new_packets Filtered packets' reference
     */
    public synchronized void changeFilterStatus(boolean filtered, long size_or_filter,
                                   Vector vector_ref, Vector new_packets) {
        if (tdmain_.irrecoverable_error_) {
            return;
        }
        if (filtered) {
            //Apply filter
            filter_on_ = true;
            filtered_pkts_list_ = vector_ref;
            Packet[] pktarray = new Packet[new_packets.size()];
            for (int i = 0; i < pktarray.length; i++) {
                pktarray[i] = (Packet) new_packets.elementAt(i);
            }
            // The cache is emptied first so that updateCache takes its replace branch. The
            // filtered packets then become rows from 0, and row 0 resets first_packet_abs_time_.
            packet_cache_ = new Object[0];
            cache_first_elem_index_ = -1;
            updateCache(pktarray, 0);
        } else {
            //This is removal of the filter
            if (!filter_on_) {
                return;
            } else {
                filter_on_ = false;
                filtered_pkts_list_ = null;
                int start = 0;
                // Refetches the first rows in brief mode; a trace of 10 packets gives rows 0 to 9.
                // A null download leaves the cache empty.
                int end = Math.min(DLOAD_SIZE, total_pkts_) - 1;
                Packet[] tmparray = fetcher_.requestPacketDownload(start, end,
                        (short) 0);
                packet_cache_ = new Object[0];
                cache_first_elem_index_ = -1;
                updateCache(tmparray, 0);
            }
        }
        // Reached after applying or removing a filter, but not when removing a filter that was
        // never set.
        tdmain_.summarywindow_.filterComplete();
    }

    /**
     * This function searches through the cache (initial and subsequent download)
     * for values and if not found downloads packets from the trace file and refreshes
     * it
     * @param rowIndex The index of the row which is selected.
     * @param columnIndex The column number of the required value for the specified row.
     * @return Object value stored for that column in that specified row.
     */
    public synchronized Object getValueAt(int rowIndex, int columnIndex) {
        // Slot 10 holds the Packet itself and is never returned as a table value. A row past the
        // last, which a paint begun before a filter took rows away asks for, is not fetched.
        if (columnIndex > 9 || rowIndex < 0 || rowIndex >= getTotalPacketCount(true)) {
            return null;
        }
        if (tdmain_.irrecoverable_error_) {
            return null;
        }
        //Check whether packet already present else get it..
        int cache_index = rowIndex - cache_first_elem_index_;
        if(cache_index >= 0 && (cache_index < packet_cache_.length)) {
            Object[] packet_elem = (Object[]) (packet_cache_[cache_index]);
            return packet_elem[columnIndex];
        }
        // Only one background fetch runs at a time. Misses during it return null, and
        // tableUpdateComplete refreshes the table once the rows are merged.
        if (fetch_thread_ != null && fetch_thread_.isAlive()) {
            return null;
        }
        // The glass pane stays up until the fetch thread hides it. On a failed fetch the display
        // is closed instead.
        tdmain_.getGlassPane().setVisible(true);
        int start;
        int end;
        // A row before the cache fetches up to 20 rows on either side but stops just before the
        // cache. Example: with the cache starting at row 200, a request for row 190 fetches rows
        // 170 to 199.
        if(cache_index < 0) {
            start = Math.max(0, rowIndex - CACHE_SIZE/5);
            end = Math.min(rowIndex + CACHE_SIZE/5, cache_first_elem_index_ - 1);
        } else {
            // A row after the cache starts no earlier than the first uncached row and ends at the
            // last display row. Example: with rows 0 to 40 cached and 500 rows in total, a request
            // for row 100 fetches rows 80 to 120.
            start = Math.max(cache_first_elem_index_ +
                             packet_cache_.length, rowIndex - CACHE_SIZE/5);
            end = Math.min(rowIndex + CACHE_SIZE/5,
                           getTotalPacketCount(true) - 1);
        }

        final int firstRow = start;
        final int lastRow = end;
        fetch_thread_ = new Thread("PacketDisplay_fetch_thread") {
            public void run() {
                //download packets..

                Packet[] new_pkt = null;
                if (!filter_on_) {
                    new_pkt = fetcher_.requestPacketDownload(firstRow, lastRow,
                            (short) 0);
                } else {
                    new_pkt = fetcher_.requestFilteredPacketDownload(firstRow, lastRow,
                            filtered_pkts_list_,
                            (short) 0);

                }
                if (tdmain_.irrecoverable_error_ || new_pkt == null) {
                    tdmain_.getTracer().
                    					reportAsync(ERROR_MESSAGE,
                    						TDisplayMain.err_rb.getString("TD_ERR_PKT_FETCH_ERROR"));
                    tdmain_.closeDown(null);
                    return;
                }
                //Maintain a cache
                updateCache(new_pkt, firstRow);
                tdmain_.getGlassPane().setVisible(false);
                tdmain_.summarywindow_.tableUpdateComplete();
            }
        };

        fetch_thread_.start();
        return null;

    }

     /**
     * Refines the cache
     * @param new_pkt The newly downloaded packets
     * @param start_index The start index value
     */
    final synchronized void updateCache(Packet[] new_pkt, int start_index) {
        // Merges consecutive downloaded rows into the cache, with new_pkt[0] being row
        // start_index. A null or empty block, or an irrecoverable error, leaves the cache
        // unchanged.
        if (new_pkt == null || (new_pkt.length) == 0 || tdmain_.irrecoverable_error_) {
            return;
        }
        // This must run before any row is built, because getCacheObject reads
        // first_packet_abs_time_ for the relative-time column.
        if (start_index == 0) {
            //The start packet...have to preserve the absolute time...
            first_packet_abs_time_ = new_pkt[0].getPacketTimeValue();
        }
        int existing_end_index = cache_first_elem_index_ + packet_cache_.length -
                                 1;
        int new_end_index = start_index + new_pkt.length - 1;
        // The cache is replaced when it is empty or when the new block leaves a gap of at least
        // one row before or after it. Otherwise the ranges touch or overlap and are merged. A
        // replaced cache keeps every new row, even beyond CACHE_SIZE.
        if ((packet_cache_.length == 0) ||
            (start_index < cache_first_elem_index_ && new_end_index+1 < cache_first_elem_index_) ||
            (start_index > existing_end_index + 1)
            ) {
            //have to replace the cache...
            packet_cache_ = new Object[new_pkt.length];
            Packet prev_pkt = null;
            for (int i = 0; i < new_pkt.length; i++) {
                packet_cache_[i] = getCacheObject(new_pkt[i], prev_pkt);
                prev_pkt = new_pkt[i];
            }
            //This should be the start value
            cache_first_elem_index_ = start_index;
        } else {
            //Add to existing cache
            int new_start_index = Math.min(start_index, cache_first_elem_index_);
            int new_end_index_temp = Math.max(new_end_index, existing_end_index);
            int new_length = new_end_index_temp - new_start_index + 1;
            // Trims old rows from the front, never past start_index, then from the end, never
            // below new_end_index, so every new row survives. Example: rows 0 to 99 plus 100 to
            // 140 give 41 to 140, and rows 130 to 229 plus 90 to 129 give 90 to 189.
            if (new_length > CACHE_SIZE) {
                //Once again have to resize the array...
                new_start_index = Math.min(new_start_index + (new_length -
                        CACHE_SIZE), start_index);
                //Ensure we have the maximum from the new array..
                int excess_length = new_end_index_temp - new_start_index + 1 - CACHE_SIZE;
                if (excess_length > 0) {
                    new_end_index_temp = Math.max(new_end_index_temp - excess_length,
                                        new_end_index);
                }
                new_length = new_end_index_temp - new_start_index + 1;
            }
            Object[] new_array = new Object[new_length];
            //First copy the old elements that come before the new ones...
            int i = -1;
            for (int j = new_start_index; j < start_index; j++) {
                new_array[++i] = packet_cache_[j -
                                 cache_first_elem_index_];
            }

            // The first new row takes its inter-arrival time from the last old row kept before it,
            // so that column stays continuous across the join.
            Packet prev_pkt = null;
            if (i != -1) {
                //We have copied some elements of old array to the new array
                Object[] prev_elem = (Object[]) (new_array[i]);
                prev_pkt = (Packet) prev_elem[10];
            }
            //Now copy the new elements...
            for (int j = start_index; j <= new_end_index; j++) {
                new_array[++i] = getCacheObject(new_pkt[j - start_index],
                                                prev_pkt);
                prev_pkt = new_pkt[j - start_index];
            }
            //Now copy the remaining elements of the old one...
            for (int j = new_end_index + 1; j <= new_end_index_temp; j++) {
                // Old rows after the new block keep the inter-arrival times they were built with.
                new_array[++i] = packet_cache_[j -
                                 cache_first_elem_index_];
            }
            cache_first_elem_index_ = new_start_index;
            this.packet_cache_ = new_array;
        }
    }

    public void performCleanUp() {
        fetcher_.performCleanUp();
        packet_cache_ = null;
        filter_on_ = false;
        filtered_pkts_list_ = null;
    }
    /**
     * Shared by all instances and built once. Its ten headings follow slots 0 to 9 of
     * getCacheObject.
     */
    private static String[] headerStr_ = null;

    /**
     * Builds one cache row: the table column values followed by the packet itself.
     */
    private Object[] getCacheObject(Packet temp_pkt, Packet prev_pkt) {
        // Slot order: 0 number, 1 source, 2 destination, 3 layer, 4 summary, 5 error, 6 size, 7
        // absolute time, 8 inter-arrival time, 9 relative time, 10 the Packet.
        Object[] pkt_elem_array = new Object[11];
        pkt_elem_array[0] = new Integer(temp_pkt.getPacketNum());
        byte[] address_array  = TDUtility.getPktSrcAddr(temp_pkt, media_type_);
        //get the address for the byte array.
        String address = null;
        // With a fetch handle, the MAC is looked up as uppercase hex without separators. A
        // returned name that differs from that hex is also stored in MACToNameConvertor.
        if (tc_handle_ != null) {
            address = TDUtility.createHexString(address_array, "").
                                                    toUpperCase();
            pkt_elem_array[1] = tc_handle_.getBoxNameFromMac(address);
            if(!address.equalsIgnoreCase((String)pkt_elem_array[1])) {
                //Remember the name returned for this MAC address
                MACToNameConvertor.storeName(address_array, (String) pkt_elem_array[1]);
            }
        } else {
            pkt_elem_array[1] =
                    TDUtility.getMACAddress(address_array);
        }

        address_array = TDUtility.getPktDestAddr(temp_pkt,media_type_);
        address = null;
        //get the address for the byte array.
        if (tc_handle_ != null) {
            address = TDUtility.createHexString(address_array, "").
                                                    toUpperCase();
            pkt_elem_array[2] = tc_handle_.getBoxNameFromMac(address);
            if(!address.equalsIgnoreCase((String)pkt_elem_array[2])) {
                //Remember the name returned for this MAC address
                MACToNameConvertor.storeName(address_array, (String) pkt_elem_array[2]);
            }
        } else {
            pkt_elem_array[2] =
                    TDUtility.getMACAddress(address_array);
        }

        pkt_elem_array[5] = TDUtility.getNonNullErrorString(
                temp_pkt, TDisplayMain.string_rb);
        pkt_elem_array[6] = new Integer(temp_pkt.getPacketLength());
        pkt_elem_array[7] = temp_pkt.getPacketAbsTime();
        // The first row of a block with no predecessor shows an inter-arrival time of 0.
        double inter_value = 0.0;
        if (prev_pkt != null) {
            inter_value = temp_pkt.getPacketTimeValue() -
                          prev_pkt.getPacketTimeValue();
        }
        String inter_arrival_time = TDUtility.getSummaryTime(inter_value, TDisplayMain.string_rb);
        pkt_elem_array[8] = inter_arrival_time;
        inter_value = temp_pkt.getPacketTimeValue() - first_packet_abs_time_;
        String relative_time = TDUtility.getSummaryTime(inter_value, TDisplayMain.string_rb);
        pkt_elem_array[9] = relative_time;

        DecodePacketResult result = TDUtility.decodePacketInBriefMode(temp_pkt, media_string_, tdmain_.console_id_, tdmain_.getDriver());
        pkt_elem_array[10] = temp_pkt;
        // An undecodable packet still gets a row, with empty layer and summary columns.
        if (result == null) {
            //Cannot decode packet
            pkt_elem_array[3] = "";
            pkt_elem_array[4] = "";
        } else {
            pkt_elem_array[3] = TDUtility.getLayerDescription(
                                                temp_pkt);
            pkt_elem_array[4] = TDUtility.getSummaryInfo(
                                               temp_pkt, result.wob);
        }
        return pkt_elem_array;
    }

    public String[] fillColumnNames() {
        if (headerStr_ == null) {
            headerStr_ = new String[10];
            int i = 0;
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_NO");
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_SRC");
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_DEST");
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_LAYER");
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_SUMM");
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_ERR");
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_SIZE");
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_ABS_TIME");
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_INTERPKT_TIME");
            headerStr_[i++] = TDisplayMain.string_rb.getString("TD_TABLE_HEADING_RELATIVE_TIME");
        }
        return headerStr_;
    }

}
