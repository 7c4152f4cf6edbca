/*
 * Writes packets fetched from the trace-capture side into an already open trace file, one record
 * per packet, in batches of at most MAX_CHUNK. savePackets picks the filtered path, which asks for
 * the packet numbers listed by the store, or the unfiltered path, which asks for a numeric range.
 * Each batch goes through a requestTC2Download overload that enqueues a fetch request and blocks
 * in wait() until the listener passes the response to downLoadComplete, which stores it in
 * tc_resp_ and calls notify(). An aborted request sets the irrecoverable_error_ flag shared on
 * TDisplayMain, which fails that request and every later one in this class.
 */
package com.novell.managewise.lsm.tracedisplay.tracefile;

import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketListener;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsRequest;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsResponse;
import com.novell.managewise.lsm.tracecapture.fetch.TCPacket;
import com.novell.managewise.lsm.tracedisplay.PacketStoreIfc;
import com.novell.managewise.lsm.tracedisplay.PktDes;
import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayConstants;
import com.novell.managewise.lsm.tracedisplay.TraceFileException;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;

import java.io.RandomAccessFile;
import java.util.Vector;

public class PacketSaverForTC implements TraceDisplayConstants {

    /**
     * Response of the most recent fetch, set by downLoadComplete and null after an abort; the
     * batch loops read it right after their request returns.
     */
    private FetchPacketsResponse tc_resp_;
    private static final int MAX_CHUNK = 500;  //the max packet in a single fetch request

    private TDisplayMain tdmain_;
    PacketStoreIfc ps_;

    /**
     * A new listener is handed to each fetch request; it reaches the outer instance so that it can
     * wake the thread blocked in requestTC2Download.
     */
    class TCFetchPacketsListener implements FetchPacketListener {

        /** Sent back when a Packet is sucessfully returned from the request.
         @param req the original request.
         @param pkt the Packet satisfying that request.
         */
        public void packetFetched(FetchPacketsRequest req, TCPacket pkt) {
        }

        /** Sent back when the packets for the request have all been received.
         @param req the original request.
         @param resp list of packets satusfying the request.
         */
        public void completeRequestServiced(FetchPacketsRequest req,
                                            FetchPacketsResponse resp) {

            TDUtility.showMessageForDebug("{called from tc} Request Serviced, " +
                    "start: " + req.startPkt + " end: " + req.endPkt +
                    "  Time = " + System.currentTimeMillis());

            // Passing the response on wakes the saver thread that is waiting for this batch.
            downLoadComplete(resp);
        }

        /** Sent back when a request is killed without being serviced.
         @param req the original request.
         */
        public void requestAborted(FetchPacketsRequest req) {

            TDUtility.showMessageForDebug("{called from tc} Request Aborted, " +
                    "start: " + req.startPkt + " end: " + req.endPkt +
                    "  Time = " + System.currentTimeMillis());

            // The flag is set before the saver is woken, so the check after wait() sees it and the
            // request returns false.
            tdmain_.irrecoverable_error_ = true;
            downLoadComplete(null);
        }

    }

    public PacketSaverForTC(PacketStoreIfc ps, TDisplayMain tdmain) {
        this.tdmain_ = tdmain;
        ps_ = ps;
    }

    /**
     * Returns false for an empty packet set, a failed or aborted fetch, or a null response or
     * packet. Records written before a failure stay in the file.
     */
    public boolean savePackets(RandomAccessFile randomaccessfile)
            throws TraceFileException {

        boolean retval = true;

        if (ps_.isFilterSet())
            retval = saveFilteredPackets(randomaccessfile);
        else
            retval = saveUnfilteredPackets(randomaccessfile);

        return retval;
    }


    private boolean saveUnfilteredPackets(RandomAccessFile randomaccessfile)
            throws TraceFileException {

        boolean retval = false;

        int pktcnt = ps_.getTotalPacketCount(false);

        // An empty store counts as a failed save, not an empty success.
        if (pktcnt <= 0) {
            return false;
        }

        int numPktsFetched = 0;
        int startpoint = 0;
        int endpoint = 0;
        int noOfPkts = 0;
        int previousPktContentSize = 0;
        Packet pktIfc;
        int pktNo = 1; // start from pkt 1

        // Fetch packets from TC  in chunks of MAX_CHUNK
        while (true) {
            // Worked example with 1200 packets: the batches are 1 to 500, 501 to 1000 and 1001 to
            // 1200. After the third batch numPktsFetched is 1500, so noOfPkts is -300 and the loop
            // ends.
            noOfPkts = pktcnt - numPktsFetched;
            if (noOfPkts > 0) {
                startpoint = numPktsFetched;  // startpoint = 0-based
                startpoint++; //startpoint = 1-based
                // The endpoint is 1-based and inclusive, and it is clamped so the last batch never
                // asks past pktcnt.
                endpoint = numPktsFetched + MAX_CHUNK;
                endpoint = Math.min(endpoint, pktcnt);
                // Get packet from TC
                retval = requestTC2Download(startpoint, endpoint,
                        (short) 1);
                if (retval == false)
                    return false;

                // Check the response from TC
                if (tc_resp_ == null || tc_resp_.pkts == null) {
                    //special case, return
                    TDUtility.showMessageForDebug("Null Response/Packets from TC");
                    return false;
                }

                int n = tc_resp_.pkts.length;
                TCPacket pkt = null;
                for (int i = 0; i < n; i++) {
                    pkt = tc_resp_.pkts[i];
                    if (pkt == null) {
                        TDUtility.showMessageForDebug(
                                "Null packet in the response-array returned by TC");
                        return false;
                    }

                    pktIfc = TDUtility.convertToPacket(pkt);

                    // Each descriptor gets the full record size of the packet before it (32 plus
                    // its content size), so the first packet gets 0.
                    PktDes pktdesobj = new PktDes(pktIfc,
                            previousPktContentSize);
                    // Numbering carries on across batches, so the file's packets run from 1 upward
                    // with no restart per chunk.
                    pktdesobj.setPacketNumber(pktNo++);

                    NovellTR1FileWriter.writeRecordHeader(randomaccessfile,
                            4101, 32 + pktdesobj.getSize());

                    pktdesobj.writePktDesRecordToTraceFile(randomaccessfile);

                    previousPktContentSize =
                            (32 + pktdesobj.getSize());

                }
                // A full chunk is added even after a shorter last batch; this only pushes noOfPkts
                // to zero or below, which ends the loop.
                numPktsFetched += MAX_CHUNK;
            } // end if noOfPkts > 0
            else
                break;
        } //end while
        return retval;
    }


    /**
     * Uses the same write loop as the unfiltered path, but each batch asks for the packet numbers
     * found at list positions startpoint to endpoint instead of a range.
     */
    private boolean saveFilteredPackets(RandomAccessFile randomaccessfile)
            throws TraceFileException {

        boolean retval = false;

        Vector filteredPktList = ps_.getListOfFilteredPackets();

        int pktcnt = filteredPktList.size();

        if (pktcnt <= 0) {
            return false;
        }

        int numPktsFetched = 0;
        int startpoint = 0;
        int endpoint = 0;
        int noOfPkts = 0;
        int previousPktContentSize = 0;
        Packet pktIfc;
        int pktNo = 1; // start from pkt 1

        // Fetch packets from TC  in chunks of MAX_CHUNK
        startpoint = 0;
        endpoint = 0;

        int listSize = pktcnt - numPktsFetched;

        while (true) {
            if (listSize <= 0) // no packets to fetch from TC
                break;

            startpoint = numPktsFetched;  // startpoint = 0-based
            int range = startpoint + MAX_CHUNK - 1;
            // Positions here are 0-based and inclusive; for example, 1200 list entries give
            // batches at positions 0 to 499, 500 to 999 and 1000 to 1199.
            endpoint = Math.min(range, pktcnt - 1);
            // Get packet from TC using packet numbers from filteredPktList
            Vector subPktList = new Vector();
            for (int ii = startpoint; ii <= endpoint; ii++)
                subPktList.addElement(filteredPktList.elementAt(ii));

            retval = requestTC2Download(subPktList, (short) 1);

            // The counters are advanced before retval is checked; a failed batch returns below, so
            // the new values are only used when the batch succeeded.
            startpoint = endpoint + 1;
            numPktsFetched = startpoint;
            listSize = pktcnt - numPktsFetched;

            if (!retval)
                return false;

            // Check the response from TC
            if (tc_resp_ == null || tc_resp_.pkts == null) {
                //special case, return
                TDUtility.showMessageForDebug("Null Response/Packets from TC");
                return false;
            }

            int n = tc_resp_.pkts.length;
            TCPacket pkt = null;
            for (int i = 0; i < n; i++) {
                pkt = tc_resp_.pkts[i];
                if (pkt == null) {
                    TDUtility.showMessageForDebug(
                            "Null packet in the response-array returned by TC");
                    return false;
                }

                pktIfc = TDUtility.convertToPacket(pkt);

                PktDes pktdesobj = new PktDes(pktIfc,
                        previousPktContentSize);
                pktdesobj.setPacketNumber(pktNo++);

                NovellTR1FileWriter.writeRecordHeader(randomaccessfile,
                        4101, 32 + pktdesobj.getSize());

                pktdesobj.writePktDesRecordToTraceFile(randomaccessfile);

                previousPktContentSize = (32 + pktdesobj.getSize());

            }
        } //end while(true)
        return retval;

    }


    /**
     * Blocks the calling thread until the listener reports this batch. Returns false if an abort
     * happened before or during the request, or if the wait is interrupted.
     */
    private synchronized boolean requestTC2Download(Vector pktlist, short pktType) {

        if (tdmain_.irrecoverable_error_)
            return false;

        // The list must be non-empty and hold Integer values; every batch built in
        // saveFilteredPackets has at least one entry.
        TDUtility.showMessageForDebug("{calling tc....} Filtered Packet Request Created " +
                "  start: " + ((Integer) pktlist.elementAt(0)).intValue() +
                " end: " + ((Integer) pktlist.elementAt(pktlist.size() - 1)).intValue() +
                "  Time = " + System.currentTimeMillis() + "   " + pktType);

        TCFetchPacketsListener tfl = new TCFetchPacketsListener();

        FetchPacketsRequest tcreq = new FetchPacketsRequest(-1, pktlist, pktType, tfl);
        // The request is enqueued while this object's monitor is held. A callback on another
        // thread blocks in downLoadComplete until wait() releases the monitor, so its notify
        // cannot come before the wait.
        tdmain_.getTraceCaptureHandle().enqueue(tcreq);

        try {
            wait();
            //States: waiting, blocked - until a notify or notifyall is called
        } catch (InterruptedException iex) {
            TDUtility.showExceptionForDebug(iex);
            return false;
        }

        // The abort callback sets the flag before it notifies, so an aborted batch is reported as
        // false here.
        if (tdmain_.irrecoverable_error_)
            return false;

        return true;

    }
  /* Request packet */

    private synchronized boolean requestTC2Download(int startpoint,
                                                    int endpoint, short pktType) {

        if (tdmain_.irrecoverable_error_)
            return false;

        TDUtility.showMessageForDebug("{calling tc....} Request Created " +
                "  start: " + startpoint + " end: " + endpoint +
                "  Time = " + System.currentTimeMillis() + "   " + pktType);

        TCFetchPacketsListener tfl = new TCFetchPacketsListener();

        FetchPacketsRequest tcreq = new FetchPacketsRequest(-1, startpoint,
                endpoint,
                pktType,
                tfl);
        // The request is enqueued under the monitor for the same reason as in the list-based
        // overload, so a reply from another thread can't notify before this thread waits.
        tdmain_.getTraceCaptureHandle().enqueue(tcreq);

        try {
            wait();
            //States: waiting, blocked - until a notify or notifyall is called
        } catch (InterruptedException iex) {
            TDUtility.showExceptionForDebug(iex);
            return false;
        }

        if (tdmain_.irrecoverable_error_)
            return false;

        return true;
    }


    /**
     * Called through the listener with the batch response, or with null after an abort. Storing
     * the response before notify() lets the woken thread read it at once.
     */
    public synchronized void downLoadComplete(FetchPacketsResponse tc_resp) {
        try {
            tc_resp_ = tc_resp;
            notify();

        } catch (IllegalMonitorStateException imse) {
            TDUtility.showMessageForDebug("{td,exception} notify - throws " +
                    "imse exception ");
        }
    }
}
