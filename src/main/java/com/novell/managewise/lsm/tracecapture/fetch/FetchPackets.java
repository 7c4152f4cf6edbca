/*
 * Serves packet-read requests on one daemon worker thread. enqueue adds a request to a shared
 * queue, and serve takes the requests in arrival order. For each packet number, fetch makes one
 * SNMP get of that packet's capture-buffer columns. Listener callbacks run on the worker thread:
 * one per packet, then one for the whole request, or an abort. Enqueuing null, as cleanup does,
 * ends the worker.
 */
package com.novell.managewise.lsm.tracecapture.fetch;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lsm.cache.LSMCache;

import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Reads the packets of a capture buffer (RMON captureBufferTable 1.3.6.1.2.1.16.8.2.1, rows
 * bufferControlIndex.n) from the probe, one request at a time on its own thread, and hands each
 * packet to the request's listener. Station names come from the LSM cache.
 */
public class FetchPackets implements FetchConstants {
    private static final String CAPTURE_ENTRY = "1.3.6.1.2.1.16.8.2.1.";
    private Vector queue_ = new Vector();
    private Thread worker_;
    /**
     * SNMPv1 target with a 3000 ms timeout, shared by every fetch.
     */
    private CommunityTarget target_ = new CommunityTarget();
    private int bufferControlIndex_;
    private LSMCache cache_;
    private ObjectEntry segment_;

    /** address as "udp:host/port" */
    public FetchPackets(String address, String community, int bufferControlIndex, LSMCache cache,
            ObjectEntry segment) {
        target_.setAddress(GenericAddress.parse(address));
        target_.setCommunity(new OctetString(community));
        target_.setVersion(SnmpConstants.version1);
        target_.setTimeout(3000);
        bufferControlIndex_ = bufferControlIndex;
        cache_ = cache;
        segment_ = segment;
        worker_ = new Thread("FetchPackets") {
            public void run() {
                serve();
            }
        };
        // A daemon thread, so a worker still waiting on the queue does not keep the JVM alive.
        worker_.setDaemon(true);
        worker_.start();
    }

    public void enqueue(FetchPacketsRequest request) {
        synchronized (queue_) {
            queue_.addElement(request);
            // Wakes the worker if it is waiting for the queue to fill.
            queue_.notify();
        }
    }

    private void serve() {
        while (true) {
            FetchPacketsRequest req;
            synchronized (queue_) {
                while (queue_.isEmpty()) {
                    try {
                        queue_.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // Taken from the front, so requests are served in the order they were enqueued.
                req = (FetchPacketsRequest) queue_.remove(0);
            }
            // The null pushed by cleanup ends the thread, and any request queued behind it is
            // never served.
            if (req == null) {
                return;
            }
            Vector numbers = req.fetchVector;
            // Without an explicit list the range is inclusive: startPkt 5 and endPkt 7 read
            // packets 5, 6 and 7.
            if (numbers == null) {
                numbers = new Vector();
                for (int i = req.startPkt; i <= req.endPkt; i++) {
                    numbers.addElement(Integer.valueOf(i));
                }
            }
            FetchPacketsResponse resp = new FetchPacketsResponse();
            resp.requestID = req.requestId;
            resp.pkts = new TCPacket[numbers.size()];
            try {
                for (int i = 0; i < resp.pkts.length; i++) {
                    resp.pkts[i] = fetch(((Integer) numbers.elementAt(i)).intValue(), req.fetchMode);
                    req.listener.packetFetched(req, resp.pkts[i]);
                }
                req.listener.completeRequestServiced(req, resp);
            } catch (Exception e) {
                // The first failed packet aborts the rest of the request. Packets already passed
                // to packetFetched stay delivered, and completeRequestServiced is not called.
                req.listener.requestAborted(req);
            }
        }
    }

    /** one captured packet by its number (from 1) in the buffer */
    TCPacket fetch(int number, short mode) throws Exception {
        // The row index is the buffer, then the packet: buffer 2, packet 15 reads the data column
        // at 1.3.6.1.2.1.16.8.2.1.4.2.15.
        String row = bufferControlIndex_ + "." + number;
        PDU pdu = new PDU();
        int[] columns = {3, 4, 5, 6, 7};   // id, data, length, time, status
        for (int c = 0; c < columns.length; c++) {
            pdu.add(new VariableBinding(new OID(CAPTURE_ENTRY + columns[c] + "." + row)));
        }
        // A new session is opened for each packet and closed in finally, whether the get succeeds
        // or throws.
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        try {
            snmp.listen();
            ResponseEvent ev = snmp.get(pdu, target_);
            PDU r = ev.getResponse();
            // Any of these counts as a missing packet and throws: no response after the timeout,
            // an SNMP error status, or an exception value in the data column.
            if (r == null || r.getErrorStatus() != 0 || r.get(1).getVariable().isException()) {
                throw new Exception("packet " + number + " not in capture buffer " + bufferControlIndex_);
            }
            TCPacket p = new TCPacket();
            p.number = number;
            // Response bindings follow the request order. Index 0 is the id column, which is not
            // read, and indices 1 to 4 are data, length, time and status.
            p.data = ((OctetString) r.get(1).getVariable()).getValue();
            p.length = r.get(2).getVariable().toInt();
            p.time = r.get(3).getVariable().toInt();
            p.errors = TCPacket.getErrorVal(r.get(4).getVariable().toInt());
            // PARTIAL when the probe holds fewer bytes than the packet's length, for example 64
            // bytes stored of a 1500-byte packet.
            p.fetchMode = p.data.length >= p.length ? WHOLE : PARTIAL;
            return p;
        } finally {
            snmp.close();
        }
    }

    public void fetchNamesForMac(Vector macs) {
        if (cache_ != null) {
            cache_.fetchNamesForMac(macs, segment_);
        }
    }

    /**
     * Null when the object was built without a cache.
     */
    public String getBoxNameFromMac(String mac) {
        return cache_ == null ? null : cache_.getBoxNameFromMac(mac, segment_);
    }

    public void cleanup() {
        enqueue(null);
    }
}
