/*
 * Periodically calls QueryBridgeMib.processBridge() again for queue entries whose last MIB fetch
 * is older than the scheduling frequency. Each pass scans the shared BridgeObjectQ while holding
 * its lock, collects the overdue indices and finds the shortest remaining wait, then sleeps that
 * long outside the lock and refreshes the collected entries. The thread ends when it sees
 * QueryBridgeMib.stopFlag, and it returns at once if the frequency is zero or below or equals
 * Long.MAX_VALUE.
 */
package com.novell.managewise.discovery.bridge;

import com.novell.utility.trace.Tracer;

import java.util.Vector;

/**
 * Schedules the periodic forwarding table and stp port table refreshes.
 *
 */

public class Scheduler extends Thread {
    
    private static Tracer tracer = null;
    private static BridgeInter Inter = 
    	new BridgeInter("com.novell.managewise.discovery.bridge.resource.BridgeFile");
    
    static {
        tracer = Tracer.getTracer("Discovery", "Bridge Agent", Tracer.BACKGROUND);
    }
    private static boolean DEBUG = true;
    private BridgeObjectQ m_boq;
    private QueryBridgeMib m_qbm;
    private long m_schedFreq;
    
    /**
     * schedFreq is taken from QueryBridgeMib; Long.MAX_VALUE there means periodic refresh is off.
     */
    public Scheduler(String threadName, BridgeObjectQ boq,
            QueryBridgeMib qbm, long schedFreq) {
        super(threadName);
        m_boq = boq;
        m_qbm = qbm;
        m_schedFreq = schedFreq;
    }
    
    /**
     * run() for the <code>Scheduler</code> thread. Waits for atleast
     * <code>schedFrequency</code> time period to refresh forwarding table
     * and stp port table for all the bridges in the <code>BridgeObjectQ</code>.
     */
    public synchronized void run() {
        int objIdx;
        BridgeInfoObject node;
        long remainTime;
        Vector index = new Vector();
        if ((m_schedFreq <= 0) || (m_schedFreq == Long.MAX_VALUE))
            return;
        while (true) {
            if (QueryBridgeMib.stopFlag)
                break;
            // If no entry has a fetch time, remainTime stays Long.MAX_VALUE and the thread sleeps
            // until stop() interrupts it.
            remainTime = Long.MAX_VALUE;
            objIdx = 0;
            // The scan holds the queue's lock, but sleeping and refreshing happen after it is
            // released, so readers are not blocked during SNMP work.
            synchronized (m_boq) {
                index.removeAllElements();
                for (int i = 0; i < m_boq.size(); i++) {
                    if (QueryBridgeMib.stopFlag)
                        break;
                    node = (BridgeInfoObject) m_boq.elementAt(i);
                    long refTime = node.m_bridgeObject
                            .getMIBFetchTime();
                    // A fetch time of 0, which processBridge() sets before its table refreshes,
                    // excludes the entry from this pass.
                    if (refTime != 0) {
                        long currentTime = System.currentTimeMillis();
                        tracer.out(Tracer.DEBUG10, "Index = " + i
                                + "Refreshed At = " + refTime);
                        tracer.out(Tracer.DEBUG10, 
                        		   "Cur time = " + currentTime);
                        long diff = currentTime - refTime;
                        tracer.out(Tracer.DEBUG10,Inter.InterString("Sch0") + diff);
                        long timeToGo;
                        // For example, with a frequency of 7200 and entries fetched 8000 and 5000
                        // ms ago, the first is overdue with timeToGo 0 and the second waits 2200,
                        // so remainTime becomes 0 and the first is refreshed right away.
                        if (diff > m_schedFreq) {
                            tracer.out(Tracer.DEBUG10, Inter.InterString("Sch1"));
                            timeToGo = 0;
                            index.addElement(new Integer(i));
                        } else {
                            timeToGo = m_schedFreq - diff;
                            tracer.out(Tracer.DEBUG10,Inter.InterString("Sch2") + timeToGo);
                        }
                        tracer
                                .out(Tracer.DEBUG10, Inter.InterString("Refreshafter") + remainTime
                                        + Inter.InterString("Sch2") + timeToGo + Inter.InterString("milliseconds")
                                        + Inter.InterString("forindex") + i);
                        // The strict comparison keeps the first index when several waits are
                        // equal.
                        if (timeToGo < remainTime) {
                            remainTime = timeToGo;
                            objIdx = i;
                        }
                    }
                }
                tracer
                        .out(Tracer.DEBUG10, Inter.InterString("Scheduleafter")
                                + remainTime + Inter.InterString("milliseconds")
                                + Inter.InterString("forindex") + objIdx);
            }
            if (QueryBridgeMib.stopFlag)
                break;
            try {
                if (remainTime >= 0) {
                    sleep(remainTime);
                    // A single overdue entry is refreshed through objIdx, the index holding the
                    // smallest wait; with several, each collected index is refreshed in scan
                    // order.
                    if (index.size() == 1) {
                        node = (BridgeInfoObject) m_boq.elementAt(objIdx);
                        m_qbm.processBridge(node, false, true);
                    } else {
                        if (index.size() > 0) {
                            int arrayIndex;
                            for (int idx = 0; idx < index.size(); idx++) {
                                arrayIndex = ((Integer) index.elementAt(idx))
                                        .intValue();
                                node = (BridgeInfoObject) m_boq
                                        .elementAt(arrayIndex);
                                m_qbm.processBridge(node, false,true);
                            }
                        }// End If we have nodes to be refreshed
                    }//End else if we have more than one/no nodes that need
                    // refesh
                } else {//END - if remain time < 0;
                    sleep(1000); // Sleep for one second and start all over
                    // again
                }
            } catch (InterruptedException irq) {
                tracer.out(Tracer.DEBUG1, "SchMsg0");
            }//END - Catching interrupted exception (Catch)
        }
        index.removeAllElements();
        return;
    }//END - Function
}//END - Scheduler Thread
