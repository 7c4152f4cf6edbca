/*
 * Requests consecutive instances of several repeater OIDs, from a start instance up to an end
 * instance, together with a fixed set of non-repeater OIDs, and hands the collected integer values
 * to a listener in numbered blocks. setDataBlock must run first: it validates the identifier
 * layout, picks how many instances fit in one PDU and builds the non-repeater PDU. sendRequest
 * then issues a batch of PDUs. setReplyPDU, called for each reply or timeout, consumes replies
 * strictly in send order, checks that instances follow one another, tops up the outstanding
 * requests and delivers blocks outside the lock. The cursors, row vector and counters are shared
 * by these calls and are changed only while holding this object's monitor.
 */
package com.novell.managewise.lego;

import Snmp2.SnmpAPI;
import Snmp2.SnmpException;
import Snmp2.SnmpOID;
import Snmp2.SnmpPDU;
import Snmp2.SnmpVarBind;

import com.novell.utility.trace.Tracer;

import java.util.Vector;

public class TrendSnmpPDUCollection extends SnmpPDUCollection {

    /**
     * Gate for starting a poll. setDataBlock sets it after validation and sendRequest clears it.
     * setReplyPDU sets it again once the last reply of a walk is processed or an exception ends
     * the walk, so a second sendRequest before then returns false.
     */
    private boolean m_collectData;

    /**
     * Outcome of setDataBlock's layout checks; sendRequest issues nothing while it is false.
     */
    private boolean m_validRequest;

    /**
     * Sequence number stamped on each delivered block; sendRequest resets it to 0 and each
     * delivery takes the next value.
     */
    private int m_currentResponseBlockIndex;

    /**
     * Index into m_pduDataUnits of the next row to consume. Rows before it already have processed
     * replies, so the match search in setReplyPDU starts here.
     */
    private int m_currentResponse;

    private int m_previousResponse;

    /**
     * Number of sendRequest calls since setDataBlock. A value of 1 means the first walk, which
     * sends up to a full batch and stops at the end OID. Higher values resume from the last
     * instance received and send one PDU at a time.
     */
    private int m_currentResponseCount;

    /**
     * Non-repeater OIDs as int arrays. Each is stepped back one instance unless it is a base OID.
     */
    private int m_nonRepeaterOids[][];

    /**
     * Request cursor, one OID per repeater. Only the last sub-identifier changes;
     * createNewSnmpRequests raises it by one for every instance placed in a PDU.
     */
    private int m_currentRepeaterOids[][];

    /**
     * End points paired with the cursors. Only the first one is compared when deciding that all
     * requests are issued.
     */
    private int m_endRepeaterOids[][];

    /**
     * Number of repeater OIDs. It is also the number of consecutive varbinds that make up one
     * instance in a request or reply.
     */
    private int m_repeaterOidsCount;

    /**
     * Number of threads that are delivering a block or waiting in setReplyPDU to deliver one.
     * Values above 1 make later threads wait.
     */
    private int m_sendingReplyCount;

    /**
     * Block that collects error settings for the next delivery; it is created on demand and handed
     * off when a reply is sent.
     */
    private TrendDataBlock m_replyDataBlock;

    /**
     * Instances of every repeater per PDU, so a PDU carries this times m_repeaterOidsCount
     * varbinds.
     */
    private int m_instancesPerPDU;

    /**
     * Position of the instance sub-identifier in the first repeater OID. The positions before it
     * form the prefix that each reply must match.
     */
    private int m_firstInstanceOidLastIndex;

    /**
     * OID of the last accepted instance of the first repeater. It starts as a copy of the
     * stepped-back start OID, drives the sequence check, and gives the resume point for later
     * polls.
     */
    private int m_lastResponseOid[];

    /**
     * True until the first instance after setDataBlock is accepted. That instance is taken without
     * a sequence check because there is no earlier one to compare with.
     */
    private boolean m_initialResponse;

    /**
     * Single PDU for the non-repeaters, or null when there are none. It is reused across polls.
     */
    private PDUDataUnit m_nonRepeaterDataUnit;

    /**
     * Set once no further repeater PDUs should be created: the end OID was reached, a reply left
     * the repeater prefix, an error occurred or an exception ended the walk.
     */
    private boolean m_allRequestsIssued = false;

    /**
     * Rows of {upper bound on average OID length, varbinds per PDU}: longer OIDs get fewer
     * varbinds, from 36 down to 8.
     */
    private final static int MAX_VARBINDS_PER_PDU[][] =
        {{12, 36}, {16, 30}, {20, 24}, {32, 12}, {48, 8}};

    private static final int DEBUG_LEVEL_0 = 0;

    private static final int DEBUG_LEVEL_1 = 1;

    private static final int DEBUG_LEVEL_2 = 2;

    private static final int DEBUG_LEVEL_3 = 3;

    private static final int DEBUG = DEBUG_LEVEL_0;

    /**
     * Size of the first batch, less any requests already pending when createNewSnmpRequests runs.
     */
    private static final int MAX_OUTSTANDING_PDU_COUNT = 10;

    /**
     * setReplyPDU creates more requests only while fewer than this many are pending.
     */
    private static final int MIN_OUTSTANDING_PDU_COUNT = 5;

    private PDUDataUnit m_currentRequests[];

    /**
     * Set by sendRequest. setReplyPDU checks it only when a reply matched no row, or when verbose
     * tracing is on, and then returns without consuming anything if it is false.
     */
    private boolean m_processReplies;

    private boolean m_stopSendingRequests;

    /**
    A TrendSnmpPDUCollection is responsible for sending and receiving a request block of trend
    OIDs.
    */
    public TrendSnmpPDUCollection(SnmpStackInterface snmpStack) {
        this.m_snmpStack = snmpStack;

        // Both flags start false, so sendRequest returns false until setDataBlock has accepted a
        // request.
        m_validRequest = false;
        m_collectData = false;

        m_sendingReplyCount = 0;
    }

    /**
    Prepares the start and end OIDs of a trend request block.
    */
    public synchronized void setDataBlock(TrendDataBlock dataBlock, SnmpAPI adventSnmpAPI, SNMPProperties agentSnmpProperties) {
        this.m_agentSnmpProperties = agentSnmpProperties;

        boolean flag = LegoLog.Server.traceEnabled(Tracer.DEBUG1);
        boolean flag1 = LegoLog.Server.traceEnabled(Tracer.DEBUG3);

        if (flag1) {
            LegoLog.Server.out(Tracer.DEBUG3, "Received new request....");
        }

        this.m_adventSnmpAPI = adventSnmpAPI;

        // The identifiers vector holds the non-repeaters first, then a start OID and an end OID
        // for each repeater.
        m_nonRepeaterOids = new int[dataBlock.m_nonRepeaterOidsCount][];
        Vector identifiersVector = dataBlock.getIdentifiersVector();
        m_currentResponseCount = 0;

        int totalOidsBlockSize = identifiersVector.size(); //this includes both repeaters and non-reperters

        for (int index = 0; index < dataBlock.m_nonRepeaterOidsCount; index++) {
            OID tempOid = ((SnmpIdentifier) identifiersVector.elementAt(index)).getOID();
            if (flag1) {
                LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Non Repeater OID : ").append(tempOid).toString());
            }

            // A non-base OID is stepped back one instance before it is stored for the request.
            if (!tempOid.isBaseOID()) {
                tempOid = tempOid.previousInstance();
            }

            m_nonRepeaterOids[index] = tempOid.toIntArray();
        }

        //Repeater oids blocks are in the following format
        //<OID start point>
        //<OID end point>
        //i.e 2 blocks for each OID
        m_repeaterOidsCount = (totalOidsBlockSize - dataBlock.m_nonRepeaterOidsCount) / 2;

        if (flag1) {
            LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Repeater Oids count : ").append(m_repeaterOidsCount).toString());
        }

        // The repeater count came from integer halving, so the total misses only when the repeater
        // part has an odd size. For example, 7 identifiers with 2 non-repeaters leave 5, which
        // gives a count of 2, and 2*2+2 = 6 does not equal 7.
        if (totalOidsBlockSize != (2 * m_repeaterOidsCount) + dataBlock.m_nonRepeaterOidsCount) {
            m_validRequest = false;
            if (flag) {
                LegoLog.Server.out(Tracer.DEBUG1, "Invalid trend request................");
                LegoLog.Server.out(Tracer.DEBUG1, "TrendSnmpPDUCollection : Number of repeater OIDs is not a even number.");
            }

            return;
        }

        m_validRequest = true;

        int index = dataBlock.m_nonRepeaterOidsCount;

        m_currentRepeaterOids = new int[m_repeaterOidsCount][];
        m_endRepeaterOids = new int[m_repeaterOidsCount][];

        int totalOidLength = 0;

        if (flag1) {
            LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Repeater Oids Count : ").append(m_repeaterOidsCount).append(" Starting repeater oids : ").toString());
        }

        for (int count = 0; count < m_repeaterOidsCount; count++) {
            //Generate length of combined OIDs to determine the number of instances to be asked for.
            OID tempOid = ((SnmpIdentifier) identifiersVector.elementAt(index)).getOID();
            // Each start OID is stepped back one instance; the end OID that follows it is stored
            // unchanged.
            m_currentRepeaterOids[count] = tempOid.previousInstance().toIntArray();

            if (flag1) {
                LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Index : ").append(index).append(" RepeaterOid : ").append(printOid(m_currentRepeaterOids[count])).toString());
            }

            index++;
            m_endRepeaterOids[count] = ((SnmpIdentifier) identifiersVector.elementAt(index)).getOID().toIntArray();
            index++;

            totalOidLength += m_currentRepeaterOids[count].length;
        }

        // Only the first repeater's length is used to split an OID into prefix and instance, and
        // only the first start and end OIDs are checked against each other below.
        m_firstInstanceOidLastIndex = m_currentRepeaterOids[0].length - 1;

        m_lastResponseOid = new int[m_currentRepeaterOids[0].length];
        System.arraycopy(m_currentRepeaterOids[0], 0, m_lastResponseOid, 0, m_lastResponseOid.length);

        m_initialResponse = true;

        //Determine number of instances in one PDU
        int averageOidLength = (totalOidLength / m_repeaterOidsCount) + 1;
        // The average length is rounded down, then increased by one. For example, lengths 11, 12
        // and 13 give 36/3+1 = 13, which exceeds 12 but not 16, so row 1 is chosen with 30
        // varbinds.
        int count = 0;

        while (count < MAX_VARBINDS_PER_PDU.length) {
            // The index is advanced before the test, so after the loop count - 1 is the row whose
            // comparison ended it, or the last row when none did. With an average length of 10,
            // the first test fails and row 0 gives 36 varbinds. With an average of 60, every test
            // passes and the last row gives 8.
            if (averageOidLength > MAX_VARBINDS_PER_PDU[count++][0]) {
                continue;
            } else {
                break;
            }
        }

        // The varbind budget is shared among the repeaters. Continuing the example, 30/3 gives 10
        // instances per PDU. Four repeaters under row 4 would give 8/4 = 2, and more than 8
        // repeaters would give 0, which is raised to 1.
        m_instancesPerPDU = MAX_VARBINDS_PER_PDU[count - 1][1] / m_repeaterOidsCount;

        if (m_instancesPerPDU < 1) {
            m_instancesPerPDU = 1;
        }

        //Validate the start and end oids
        int lastIndex = m_endRepeaterOids[0].length;

        if (flag1) {
            LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Start oid : ").append(printOid(m_currentRepeaterOids[0])).append("\n End Oid : ").append(printOid(m_endRepeaterOids[0])).toString());
        }

        // Start and end OIDs of the first repeater must have the same length, or the request is
        // marked invalid and m_collectData stays false.
        if (m_currentRepeaterOids[0].length != lastIndex) {
            if (flag) {
                LegoLog.Server.out(Tracer.DEBUG1, "Invalid trend request................");
                LegoLog.Server.out(Tracer.DEBUG1, "TrendSnmpPDUCollection : Length of start OID and end OID are not equal.");
            }
            m_validRequest = false;
            return;
        }

        // Rows are appended in send order; setReplyPDU relies on that order to consume replies.
        m_pduDataUnits = new Vector(20);

        m_collectData = true;

        // The non-repeater PDU gets one null varbind per stored OID and the same command code
        // (0xA1) as the repeater PDUs.
        if (dataBlock.m_nonRepeaterOidsCount > 0) {
            SnmpPDU snmppdu = newSnmpPDU(false);
            snmppdu.alwaysEncode = false;
            snmppdu.cloneFlag = false;
            snmppdu.command = -95;  //0xA1
            addVarbindsToPDU(snmppdu, m_nonRepeaterOids);
            m_nonRepeaterDataUnit = new PDUDataUnit(snmppdu);
        } else {
            m_nonRepeaterDataUnit = null;
        }
    }

    /**
     * Starts one poll. It resets the per-poll state under the lock, builds the PDUs, then sends
     * them without holding the lock so replies can be processed meanwhile. It returns false if the
     * request is invalid or a poll is still running, and true otherwise, even when sending throws.
     */
    public boolean sendRequest(SNMPDataListener snmpDataListener) {
        Object obj = null;
        m_snmpDataListener = snmpDataListener;

        boolean flag1 = LegoLog.Server.traceEnabled(Tracer.DEBUG3);
        PDUDataUnit apdudataunit[];
        synchronized (this) {
            if (flag1) {
                LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Collection ID : ").append(this.hashCode()).append(". Sending request. m_currentResponseCount : ").append(m_currentResponseCount).toString());
            }
            if (!m_validRequest) {
                if (LegoLog.Server.traceEnabled(Tracer.VERBOSE)) {
                    LegoLog.Server.out(Tracer.VERBOSE, "\t*****************");
                    LegoLog.Server.out(Tracer.VERBOSE, "Trend request is not valid and hence SNMP requests are not issued.");
                    LegoLog.Server.out(Tracer.VERBOSE, "\t*****************");
                }
                return false;
            }

            if (!m_collectData) {
                if (flag1) {
                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("\tSendRequest(). m_collectData : ").append(m_collectData).toString());
                }
                return false;
            }

            m_allRequestsIssued = false;
            m_currentResponse = 0;
            m_previousResponse = -1;

            // On every poll after the first, PDUs are limited to 2 instances. Each cursor's
            // instance is set to the last instance received. For example, if the previous walk
            // ended at instance .40, every repeater OID now ends in .40.
            if (m_currentResponseCount > 0) {
                if (m_instancesPerPDU > 2) {
                    m_instancesPerPDU = 2;
                }
                int oid[];
                int largestIndex = m_lastResponseOid[m_lastResponseOid.length - 1];
                for (int count = 0; count < m_currentRepeaterOids.length; count++) {
                    oid = m_currentRepeaterOids[count];
                    oid[oid.length - 1] = largestIndex;
                }
            }

            // On the first poll this raises the count to 1. createNewSnmpRequests uses that value
            // to choose a full batch and the end-OID test.
            m_currentResponseCount++;
            m_currentResponseBlockIndex = 0;
            // Outstanding requests from an earlier poll are no longer counted, so the batch below
            // is sized as if none were pending.
            noOfPendingRequests = 0;  //We just reinit the count. No decrement happens here.

            if (LegoLog.Server.traceEnabled(Tracer.DEBUG3)) {
                LegoLog.Server.out(Tracer.DEBUG3, "\tSendRequest(). Calling createNewSnmpRequests)...");
            }
            // Creating the PDUs advances the shared cursors, so it must stay inside the lock;
            // m_collectData is cleared so that no second poll starts until this one ends.
            apdudataunit = createNewSnmpRequests();
            m_processReplies = true;
            m_collectData = false;
        }

        try {
            // The non-repeater PDU counts as pending. When it has been sent before, it gets a new
            // request id, so a late reply to the earlier send no longer matches it.
            if (m_nonRepeaterDataUnit != null) {
                noOfPendingRequests++;
                if (m_nonRepeaterDataUnit.reqid == 0) {
                } else {
                    //generate a new reqid for resending a PDU whose earlier PDU timedout.
                    //this is done to ignore further responses for previous PDUs sent
                    m_nonRepeaterDataUnit.reqid = m_snmpStack.generateRequestId();
                    m_nonRepeaterDataUnit.requestPDU.reqid = m_nonRepeaterDataUnit.reqid;
                }
                m_snmpStack.sendSnmpPDU(m_nonRepeaterDataUnit.requestPDU, this);
            }

            // The array may be only partly filled when the end OID was reached early, so sending
            // stops at the first null slot; sent slots are cleared.
            for (int index = 0; index < apdudataunit.length; index++) {
                PDUDataUnit pduDataUnit = apdudataunit[index];
                if (apdudataunit[index] != null) {
                    apdudataunit[index] = null;
                } else {
                    break;
                }

                if (pduDataUnit.reqid == 0) {
                    //assign a request id to a PDU that has none yet
                    pduDataUnit.reqid = m_snmpStack.generateRequestId();
                    pduDataUnit.requestPDU.reqid = pduDataUnit.reqid;
                }

                m_snmpStack.sendSnmpPDU(pduDataUnit.requestPDU, this);

                if (m_stopSendingRequests) {
                    break;
                }
            }
        } catch (SnmpException e) {
            // A send failure is only logged; PDUs not yet sent stay in m_pduDataUnits as pending
            // rows.
            LegoLog.Server.out(Tracer.VERBOSE, "TrendSnmpPDUCollection : SnmpException occured while sending snmp requests.", e);
        }

        return true;
    }

    /**
     * Builds PDUs for the next instances and appends each to m_pduDataUnits, counting it as
     * pending. The caller must hold the lock and send the returned PDUs, which stop at the first
     * null slot, later.
     */
    private PDUDataUnit[] createNewSnmpRequests() {
        int varbindsCount = 0;
        SnmpPDU snmppdu = null;
        Object obj = null;
        String threadId = Integer.toString(Thread.currentThread().hashCode());
        if (LegoLog.Server.traceEnabled(Tracer.DEBUG3)) {
            LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(". createNewSnmpRequests(). m_currentResponseCount : ").append(m_currentResponseCount).append(". m_pduDataUnits.size() : ").append(m_pduDataUnits.size()).append(". Current repeater oid : ").append(printOid(m_currentRepeaterOids[0])).toString());
        }

        PDUDataUnit apdudataunit[];
        // Later polls add one PDU at a time. The first poll fills all free slots; with nothing
        // pending that is 10 PDUs.
        if (m_currentResponseCount > 1)  //next set of repeater groups
        {
            apdudataunit = new PDUDataUnit[1];
        } else {
            apdudataunit = new PDUDataUnit[MAX_OUTSTANDING_PDU_COUNT - noOfPendingRequests];
        }

        PDUDataUnit pduDataUnit;

        // varbindsCount counts the instances still to place in the current PDU, so the loop ends
        // only when every slot is used and the last PDU is full, or when the end test breaks out.
        for (int index = 0; varbindsCount != 0 || index < apdudataunit.length; varbindsCount--) {
            if (varbindsCount == 0) {
                snmppdu = this.newSnmpPDU(false);
                pduDataUnit = new PDUDataUnit(snmppdu);
                pduDataUnit.requestPending = true;
                apdudataunit[index] = pduDataUnit;
                m_pduDataUnits.addElement(apdudataunit[index]);

                index++;
                noOfPendingRequests++;

                snmppdu.alwaysEncode = false;
                snmppdu.cloneFlag = false;
                snmppdu.command = -95;  //0xA1
                // Each new PDU is filled with m_instancesPerPDU instances.
                varbindsCount = m_instancesPerPDU;
            }

            // Adds one instance: one varbind per repeater, in the same order as
            // m_currentRepeaterOids.
            addVarbindsToPDU(snmppdu, m_currentRepeaterOids);

            // Every cursor advances together. A PDU of 12 instances whose cursors end in .4
            // requests .4 through .15 and leaves the cursors at .16.
            for (int count = 0; count < m_currentRepeaterOids.length; count++) {
                int oid[] = m_currentRepeaterOids[count];
                oid[oid.length - 1] += 1;
            }

            // The end OID is tested only on the first poll and only against the first repeater.
            // Once it compares at or below the advanced cursor, requests stop, possibly in the
            // middle of a PDU and leaving the remaining slots null.
            if ((m_currentResponseCount == 1) && (compareSnmpOids(m_endRepeaterOids[0], m_currentRepeaterOids[0]) <= 0)) {
                m_allRequestsIssued = true;
                break;
            }
        }

        if (LegoLog.Server.traceEnabled(Tracer.DEBUG3)) {
            LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(". createNewSnmpRequests(). m_currentResponseCount : ").append(m_currentResponseCount).append(". m_pduDataUnits.size() : ").append(m_pduDataUnits.size()).append(". Current repeater oid : ").append(printOid(m_currentRepeaterOids[0])).toString());
        }
        return apdudataunit;
    }

    /**
     * One null-valued varbind per OID, in array order; the replies are later cut into groups of
     * this size.
     */
    private static void addVarbindsToPDU(SnmpPDU snmppdu, int[][] oids) {
        for (int i = 0; i < oids.length; i++) {
            snmppdu.addNull(new SnmpOID(oids[i]));
        }
    }

    /**
     * Renders an OID as dot-prefixed sub-identifiers, for example [1,3,6] as ".1.3.6", or "<null>"
     * when it is null.
     */
    private static String printOid(int oid[]) {
        if (oid == null) {
            return "<null>";
        }
        StringBuffer stringbuffer = new StringBuffer(oid.length * 3);
        for (int count = 0; count < oid.length; count++) {
            stringbuffer.append('.').append(oid[count]);
        }

        return stringbuffer.toString();
    }

    /**
     * One SnmpVarBind[] per accepted instance, in instance order; the vector is swapped for a
     * fresh one when a block is delivered.
     */
    Vector m_allReplyVarbinds = new Vector(50);

    /**
     * Called for each reply, or with a null reply when a request timed out. Records the reply,
     * consumes finished replies in send order, issues further requests and delivers collected
     * instances to the listener outside the lock. An exception is logged, not thrown, and ends
     * the walk with an error block.
     */
    public void setReplyPDU(SnmpPDU replyPdu, int reqId) {
        String instanceStr = " ---- "; //for readability and filtering
        PDUDataUnit resendDataUnit = null;
        TrendDataBlock dataBlock = null;
        boolean sendReply = false;
        boolean replyError = false;
        boolean processedLastResponse = false;
        int startIndex = 0;
        int endIndex = 0;
        int errorIndex = 0;
        int responseBlockIndex = 0;
        Vector vector = null;
        int instanceCount = 0;
        PDUDataUnit apdudataunit[] = null;
        int index3 = 0;
        String threadId = Integer.toString(Thread.currentThread().hashCode());
        boolean traceErrors = LegoLog.Server.traceEnabled(Tracer.DEBUG1);
        boolean traceVerbose = LegoLog.Server.traceEnabled(Tracer.DEBUG3);

        try
        {
            synchronized (this) {
                if (traceVerbose) {
                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append("---------Start of setReplyPDU-------").toString());
                }

                boolean matchFound = false;
                // The search starts at m_currentResponse because earlier rows have already been
                // consumed and removed or skipped.
                int index = m_currentResponse;
                // A reply to the non-repeater PDU is only stored; it is read later by
                // addNonRepeaters and starts no processing.
                if ((m_nonRepeaterDataUnit == null) || (m_nonRepeaterDataUnit.reqid != reqId))
                {
                    while (index < m_pduDataUnits.size()) {  //linear search...
                        PDUDataUnit pduDataUnit = (PDUDataUnit) m_pduDataUnits.elementAt(index);

                        if (pduDataUnit.reqid == reqId) {
                            matchFound = true;

                            if (replyPdu == null)  //OK because pdu timed out.
                            {
                                if (traceVerbose) {
                                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" Request timed out for reqId : ").append(reqId).toString());
                                }
                            }

                            // A timeout is stored like a reply but with a null PDU, which the
                            // consuming loop below treats as error 5.
                            pduDataUnit.requestPending = false;
                            pduDataUnit.replyPDU = replyPdu;
                            noOfPendingRequests--;
                            break;
                        }
                        ++index;
                    }
                } else {
                    m_nonRepeaterDataUnit.requestPending = false;
                    m_nonRepeaterDataUnit.replyPDU = replyPdu;
                    noOfPendingRequests--;
                    return;
                }

                // A reply with no matching row, for example one for a row already removed after an
                // error, is logged. Processing stops only if m_processReplies is false; otherwise
                // the loop below runs again over the rows still present.
                if (!matchFound || traceVerbose) {
                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" Response match : ").append(matchFound).append(". Response received for reqId : ").append(reqId).append(". Reply Index : ").append(index).append(" m_currentResponse : ").append(m_currentResponse).append(". m_pduDataUnits.size() : ").append(m_pduDataUnits.size()).append(". m_processReplies : ").append(m_processReplies).toString());
                    if (!m_processReplies) {
                        return;
                    }
                }

                if (m_currentResponse >= m_pduDataUnits.size()) {
                    if (traceErrors) {
                        LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append(" Some screwup. current row is greater than size. ").append(". Reply Index : ").append(index).append(" m_currentResponse : ").append(m_currentResponse).append(". m_pduDataUnits.size() : ").append(m_pduDataUnits.size()).toString());
                    }
                }

                if (m_replyDataBlock == null) {
                    m_replyDataBlock = new TrendDataBlock();
                }

                //Process response..
                while (m_currentResponse < m_pduDataUnits.size()) //linear search...
                {
                    PDUDataUnit pduDataUnit = (PDUDataUnit) m_pduDataUnits.elementAt(m_currentResponse);

                    if (traceVerbose) {
                        LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append("Processing reply for row : ").append(m_currentResponse).append(". RequestPending : ").append(pduDataUnit.requestPending).append(". m_pduDataUnits.size() : ").append(m_pduDataUnits.size()).toString());
                    }

                    // Replies are consumed only in send order: a later reply waits until every
                    // earlier row has one.
                    if (pduDataUnit.requestPending) {
                        break;  //leave if one request is pending...
                    }

                    //ASSERT : ALL PDUs before this one in vector got their replies
                    SnmpPDU snmppdu2 = pduDataUnit.replyPDU;

                    if (snmppdu2 == null) {
                        replyError = true; //timeout

                        if (traceErrors) {
                            LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append(" Timeout received. Deleting all rows").toString());
                        }

                        // Error 5 marks a timeout.
                        m_replyDataBlock.setError(5, 0);
                        sendReply = true;
                    } else if (snmppdu2.errstat == 1) {
                        replyError = true; //too big pdu size

                        if (traceErrors) {
                            LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append(" Too big error  received").toString());
                        }

                        // The error index is reduced to a repeater position. For example, with 3
                        // repeaters index 5 gives 5 % 3 = 2.
                        m_replyDataBlock.setError(1, pduDataUnit.replyPDU.errindex % m_repeaterOidsCount);
                        sendReply = true;
                    } else if (snmppdu2.errstat == 0) {
                        //Parse multiple instances
                        Vector pduVariables = snmppdu2.variables;
                        int index2 = pduVariables.size();

                        // Each group of m_repeaterOidsCount varbinds is one instance; the group's
                        // first OID stands for the whole instance.
                        for (int count = 0; count < index2; count += m_repeaterOidsCount) {
                            SnmpVarBind[] varbinds = new SnmpVarBind[m_repeaterOidsCount];
                            for (int count2 = 0; count2 < m_repeaterOidsCount; count2++) {
                                varbinds[count2] = (SnmpVarBind) pduVariables.elementAt(count2 + count);
                            }

                            //Do MATCH here
                            boolean isInstances = true;

                            //compare last-1 OIDIntegers
                            int repeaterOid[] = null;
                            repeaterOid = varbinds[0].oid.toIntArray();
                            // Every sub-identifier before the instance position must equal the
                            // cursor's prefix; a mismatch means the reply has moved past this
                            // repeater OID.
                            for (int count2 = 0; count2 < m_firstInstanceOidLastIndex; count2++) {
                                if (m_currentRepeaterOids[0][count2] != repeaterOid[count2]) {
                                    isInstances = false;

                                    if (traceVerbose) {
                                        LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" isInstance : ").append(isInstances).toString());
                                        LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" Current repeater oid : ").append(printOid(m_currentRepeaterOids[0])).toString());
                                        LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" Current reply oid : ").append(printOid(repeaterOid)).toString());
                                    }
                                    break;
                                }
                            }

                            // Leaving the prefix ends the walk. The current row counts as consumed
                            // so that it is removed with the delivered rows.
                            if (!isInstances) {
                                sendReply = true;
                                m_allRequestsIssued = true;  //no further requests...
                                replyError = true;
                                m_currentResponse++;
                                break; //leave the varbind loop
                            }

                            if (m_initialResponse) {
                                m_initialResponse = false;
                                m_allReplyVarbinds.addElement(varbinds);
                            } else {
                                // The difference is the reply's instance number minus the last
                                // accepted one. For example, with last .7, a reply at .8 gives 1
                                // and is kept, .7 gives 0 and is skipped, and .10 gives 3 and
                                // drops the rest of this PDU.
                                int lastoid_minus_currentoid = repeaterOid[m_firstInstanceOidLastIndex] - m_lastResponseOid[m_firstInstanceOidLastIndex];

                                if (lastoid_minus_currentoid != 1) //not the next instance
                                {
                                    switch (lastoid_minus_currentoid) {
                                        case 0: //duplicate
                                            // A duplicate instance is skipped without moving
                                            // m_lastResponseOid.
                                            continue; //skip to the next instance

                                        default:

                                            if (lastoid_minus_currentoid < 0) {
                                                if (traceErrors) {
                                                    LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append(" Something got screwed up bigtime....").toString());
                                                }
                                            } else {
                                                if (traceErrors) {
                                                    LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append("  Looks like some instances are missing").toString());
                                                }
                                            }

                                            if (traceErrors) {
                                                LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Proccesing following responses is stopped. Current Oid : ").append(printOid(repeaterOid)).append(" Previous Oid : ").append(printOid(m_lastResponseOid)).toString());
                                            }

                                            // A gap or a step backwards is not an error: the rest
                                            // of this PDU is dropped, but the row is still
                                            // consumed and later PDUs are still examined.
                                            break;
                                    }

                                    //stop processing the following instances
                                    break;
                                } else  //add
                                {
                                    m_allReplyVarbinds.addElement(varbinds);
                                }
                            }

                            // Only instances that were accepted reach this line, so
                            // m_lastResponseOid always names the last instance collected.
                            m_lastResponseOid = repeaterOid;
                        }
                    } else if (snmppdu2.errstat != 0) {
                        sendReply = true;
                        replyError = true;

                        if (traceErrors) {
                            LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append(" Error Code received for request id : ").append(reqId).toString());
                        }

                        // errorIndex stays 0 for timeouts and for errstat 1, so only the error
                        // statuses below can lead to a partial resend.
                        errorIndex = snmppdu2.errindex;

                        switch (snmppdu2.errstat) {
                            case 2: //no such name
                                break;

                            case 3: //bad value
                                m_replyDataBlock.setError(3, pduDataUnit.replyPDU.errindex % m_repeaterOidsCount);
                                break;

                            case 4: //read only
                                m_replyDataBlock.setError(4, pduDataUnit.replyPDU.errindex % m_repeaterOidsCount);
                                break;

                            default:
                                // Any other status is recorded as error 6 with the raw error
                                // index, not reduced by the repeater count.
                                m_replyDataBlock.setError(6, snmppdu2.errindex);
                                break;
                        }
                    }

                    // Any error ends the walk: no new requests are made and every row from
                    // m_currentResponse onward is dropped, including the failed one.
                    if (replyError) {
                        m_allRequestsIssued = true;
                        // Pending requests are no longer counted, since their rows are gone; later
                        // replies for them find no match.
                        noOfPendingRequests = 0; //reset keeping in mind some failure issues ..

                        if (traceErrors) {
                            LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append(" Error. Deleting all rows. Error Index : ").append(errorIndex).toString());
                        }

                        for (int index2 = m_pduDataUnits.size() - 1; index2 >= m_currentResponse; index2--) {
                            m_pduDataUnits.removeElementAt(index2);
                        }

                        if (errorIndex != 0) {
                            // The error index is rounded down to whole instances. For example,
                            // index 7 with 3 repeaters gives 7/3*3 = 6, so the first two complete
                            // instances of the failed reply are requested again.
                            int countTemp = errorIndex / m_currentRepeaterOids.length * m_currentRepeaterOids.length;

                            if (countTemp > 0) {
                                SnmpPDU snmppdu3 = this.newSnmpPDU(false);
                                snmppdu3.alwaysEncode = false;
                                snmppdu3.cloneFlag = false;
                                snmppdu3.command = -95; //0xA1

                                //Add vars to pdu
                                Vector varbindsVector = snmppdu3.variables;
                                Vector queryVector = snmppdu2.variables;
                                int count2 = 0;

                                for (; count2 < countTemp; count2++) {
                                    varbindsVector.addElement(queryVector.elementAt(count2));
                                }

                                // The resend row is appended after the dropped rows. It keeps
                                // processedLastResponse false until its reply is consumed, and it
                                // is sent after the lock is released.
                                resendDataUnit = new PDUDataUnit(snmppdu3);
                                noOfPendingRequests++;

                                m_pduDataUnits.addElement(resendDataUnit);
                            }
                        }

                        break;
                    }

                    // The row is consumed only when its reply caused no error; an error breaks out
                    // first.
                    ++m_currentResponse;
                }

                // The pipeline is topped up while fewer than 5 requests are pending. The new PDUs
                // are sent after the lock is released.
                if ((!m_allRequestsIssued) && (noOfPendingRequests < MIN_OUTSTANDING_PDU_COUNT)) {
                    apdudataunit = createNewSnmpRequests();
                }

                // The walk is finished only when nothing more will be requested and every row has
                // been consumed.
                if (m_allRequestsIssued && m_currentResponse >= m_pduDataUnits.size()) {
                    processedLastResponse = true;
                }

                // Consumed instances are delivered right away when no other thread is delivering,
                // or when this is the final block. Otherwise they stay in m_allReplyVarbinds for a
                // later reply.
                if (m_currentResponse > 0 && ((m_sendingReplyCount == 0) || processedLastResponse)) {
                    sendReply = true;
                }

                if (sendReply) {
                    // All rows from 0 to m_currentResponse-1 have been consumed; they are removed
                    // and the consume index goes back to 0.
                    endIndex = m_currentResponse - 1;
                    dataBlock = m_replyDataBlock;
                    m_replyDataBlock = null;
                    // Each block claims the next index, so the listener can put blocks in order
                    // even if deliveries overlap.
                    responseBlockIndex = m_currentResponseBlockIndex++;
                    startIndex = 0;

                    if (traceVerbose) {
                        LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append("  Size : ").append(m_pduDataUnits.size()).append(" EndIndex : ").append(endIndex).append(" Start Index : ").append(startIndex).toString());
                    }

                    if (traceVerbose) {
                        LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append("  Starting send reply. Last oid : ").append(printOid(m_lastResponseOid)).toString());
                    }

                    vector = m_allReplyVarbinds;
                    m_allReplyVarbinds = new Vector(20, 20);
                    for (int index4 = endIndex; index4 >= startIndex; index4--) {
                        m_pduDataUnits.removeElementAt(index4);
                    }

                    m_currentResponse = startIndex;

                    if (traceVerbose) {
                        LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append("  End of send reply. Last oid : ").append(printOid(m_lastResponseOid)).toString());
                    }

                    instanceCount = vector.size();
                    // A non-final block with no instances is not delivered, and its rows stay
                    // removed.
                    if ((instanceCount < 1) && (!processedLastResponse)) {
                        sendReply = false;
                    } else {
                        // A delivering thread registers itself. If another is already registered,
                        // it waits, which releases the monitor, until a finishing thread calls
                        // notify.
                        m_sendingReplyCount++;
                        try {
                            if (m_sendingReplyCount > 1) {
                                if (traceVerbose) {
                                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append("Start of waiting for other thread to send reply. m_sendingReplyCount : ").append(m_sendingReplyCount).toString());
                                }
                                wait();
                                if (traceVerbose) {
                                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append("End of waiting for other thread to send reply. m_sendingReplyCount : ").append(m_sendingReplyCount).toString());
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reopens the gate so the next sendRequest can start a poll.
                if (processedLastResponse) {
                    m_collectData = true;
                }
            }
            // Sends are done outside the lock so that the stack can report replies to other
            // threads while this one sends.
            if (resendDataUnit != null) {
                if (traceVerbose) {
                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" Sending a request with only few snmp ids.").toString());
                }

                try {
                    if (resendDataUnit.reqid == 0) {
                        //assign a request id to a PDU that has none yet
                        resendDataUnit.reqid = m_snmpStack.generateRequestId();
                        resendDataUnit.requestPDU.reqid = resendDataUnit.reqid;
                    }

                    m_snmpStack.sendSnmpPDU(resendDataUnit.requestPDU, this);
                } catch (SnmpException e) {
                    if (traceErrors) {
                        LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append(" TrendSnmpPDUCollection : SnmpException occured while sending snmp requests.").toString(), e);
                    }
                }
            }

            // Sends the PDUs created by the top-up, stopping at the first null slot.
            if (apdudataunit != null) {
                try {
                    for (int index = 0; index < apdudataunit.length; index++) {
                        PDUDataUnit pduDataUnit2 = apdudataunit[index];
                        if (pduDataUnit2 == null) {
                            break;
                        }

                        if (pduDataUnit2.reqid == 0) {
                            //assign a request id to a PDU that has none yet
                            pduDataUnit2.reqid = m_snmpStack.generateRequestId();
                            pduDataUnit2.requestPDU.reqid = pduDataUnit2.reqid;
                        }
                        m_snmpStack.sendSnmpPDU(pduDataUnit2.requestPDU, this);
                    }
                } catch (SnmpException e) {
                    if (traceErrors) {
                        LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append(" TrendSnmpPDUCollection : SnmpException occured while sending snmp requests.").toString(), e);
                    }
                }
            }

            if (sendReply) {
                if (traceVerbose) {
                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" Start Index : ").append(startIndex).append(" End Index : ").append(endIndex).toString());
                }

                //add non-repeaters
                addNonRepeaters(dataBlock);

                // Values are stored as [repeater][instance]. Each reply value must be a Number and
                // is cut to int; any other value makes the cast throw, and the catch below ends
                // the walk.
                int values[][] = new int[m_repeaterOidsCount][];

                for (int index = m_repeaterOidsCount - 1; index >= 0; index--) {
                    values[index] = new int[instanceCount];
                }

                if (traceVerbose) {
                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" Instance Count : ").append(instanceCount).append(" Reply varbinds count : ").append(vector.size()).toString());
                }

                for (int count = instanceCount - 1; count >= 0; count--) {
                    SnmpVarBind[] varbinds = (SnmpVarBind[]) vector.elementAt(count);

                    for (int count2 = m_repeaterOidsCount - 1; count2 >= 0; count2--) {
                        values[count2][count] = (int) ((Number) varbinds[count2].variable.toValue()).longValue();
                    }
                }

                // An instance count of 0 is possible only for the final block, which then carries
                // no repeater identifiers.
                dataBlock.m_repeaterOidsInstanceCount = instanceCount;

                if (instanceCount > 0) {
                    SnmpVarBind[] startVarbinds = (SnmpVarBind[]) vector.elementAt(0);
                    SnmpVarBind[] endVarbinds = (SnmpVarBind[]) vector.elementAt(instanceCount - 1);

                    for (int count = 0; count < m_repeaterOidsCount; count++) {
                        //create types identifiers
                        SnmpIdentifier snmpIdentifier = new SnmpIdentifier(new OID(startVarbinds[count].oid.toIntArray(), 1));
                        // Each repeater gets a pair, as in the request: a start identifier holding
                        // the value array and an end identifier with no data, whose OIDs are the
                        // first and last delivered instances.
                        SnmpIdentifier snmpIdentifier2 = new SnmpIdentifier(new OID(endVarbinds[count].oid.toIntArray(), 1));

                        snmpIdentifier.setSnmpType(SnmpIdentifier.INTEGER_ARRAY);
                        snmpIdentifier.setData(values[count]);
                        snmpIdentifier2.setData(null);

                        //Add it to the data block
                        dataBlock.addDataIdentifier(snmpIdentifier);
                        dataBlock.addDataIdentifier(snmpIdentifier2);
                    }
                }

                // The listener is told whether this is the last block of the walk and which
                // position it holds.
                dataBlock.m_endOfResponse = processedLastResponse;
                dataBlock.m_responseBlockIndex = responseBlockIndex;

                if (traceVerbose) {
                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" Start of sending reply.....").toString());
                }
                // The listener is called without holding the lock, so replies can still be stored
                // and consumed while it runs.
                this.m_snmpDataListener.dataAvailable(dataBlock, processedLastResponse);
                if (traceVerbose) {
                    LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" End of sending reply.....").toString());
                }

                synchronized (this) {
                    m_sendingReplyCount--;
                    if (traceVerbose) {
                        LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append("Sent reply. m_sendingReplyCount : ").append(m_sendingReplyCount).append(". endOfResponse : ").append(processedLastResponse).toString());
                    }
                    // Wakes one waiting deliverer, if any are registered, now that this delivery
                    // is done.
                    if (m_sendingReplyCount > 0) {
                        notify();
                        if (traceVerbose) {
                            LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append(" Notifying waiting thread....").toString());
                        }
                    }

                    if (traceVerbose) {
                        LegoLog.Server.out(Tracer.DEBUG3, new StringBuffer("Thread ID : ").append(threadId).append("-----------End of setReplyPDU---------\n").toString());
                    }
                }
            }
        }
        catch (Exception e) {
            if (traceErrors) {
                LegoLog.Server.out(Tracer.DEBUG1, new StringBuffer("Thread ID : ").append(threadId).append("  setReplyPDU() Exception message : ").append(e.getMessage()).toString(), e);
            }
            // The walk ends as on an error reply: its remaining PDUs are dropped, a block this
            // thread had claimed is released, and the listener gets a final block with a generic
            // error.
            synchronized (this) {
                // Drops every row, so later replies for them find no match and the walk cannot go
                // on.
                m_pduDataUnits.removeAllElements();
                m_currentResponse = 0;
                noOfPendingRequests = 0;
                m_allRequestsIssued = true;
                m_collectData = true;
                // The count is decremented only when this thread had registered a delivery, which
                // is the case once the accumulated vector was taken.
                if (sendReply && (vector != null)) {
                    m_sendingReplyCount--;
                    notify();
                }
            }
            // The final error block carries no instances and no non-repeater values.
            TrendDataBlock errorBlock = new TrendDataBlock();
            errorBlock.setErrorStatus(DataIdentifier.GENERIC_ERROR);
            errorBlock.m_endOfResponse = true;
            this.m_snmpDataListener.dataAvailable(errorBlock, true);
        }
    }

    /**
     * Copies the stored non-repeater reply into the block, one identifier per requested
     * non-repeater in request order. The non-repeater reply must be stored by the time a block is
     * delivered.
     */
    private void addNonRepeaters(TrendDataBlock trenddatablock) {
        int nonRepeaterSize = m_nonRepeaterOids.length;
        if (m_nonRepeaterOids == null || nonRepeaterSize == 0) {
            return;
        }
        // Nothing is added when m_pduDataUnits holds no rows, which includes the moment right
        // after setReplyPDU has removed every consumed row.
        if (m_pduDataUnits == null || m_pduDataUnits.size() < 1) {
            return;
        }

        //take the non-repeater values from the non-repeater reply
        Vector replyVector = m_nonRepeaterDataUnit.replyPDU.variables;

        // The reply's varbinds are read by position, assuming the agent answers in request order
        // with at least as many varbinds as were requested.
        for (int index = 0; index < nonRepeaterSize; index++) {
            SnmpVarBind varbind = (SnmpVarBind) replyVector.elementAt(index);
            trenddatablock.addDataIdentifier(getSnmpIdentifier(varbind));
        }
    }
}
