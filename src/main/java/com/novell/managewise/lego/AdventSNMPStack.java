package com.novell.managewise.lego;

import Snmp2.SnmpAPI;
import Snmp2.SnmpClient;
import Snmp2.SnmpException;
import Snmp2.SnmpPDU;
import Snmp2.SnmpSession;

import com.novell.utility.Deque;
import com.novell.utility.trace.Tracer;

import java.util.Hashtable;
import java.util.Properties;

/**
 * SNMP stack implementation for Lego, built on the Advent SNMP API.
 */
public class AdventSNMPStack implements SNMPInterface, SnmpClient, SnmpStackInterface, Runnable{

    /**
     * Filled by callback() at the tail and by oversized IPX sends at the head, and drained by the
     * callback threads in run().
     */
    private Deque m_replyQueue;
    private static final int SNMP_MAXIMUM_DATA_SIZE = 450;
    private Thread[] m_threads;
    /**
     * Block size handed to the Deque constructor for the reply queue.
     */
    private static int s_replyQueueBlockSize = 128;
    private static final int NUMBER_OF_CALLBACK_THREADS = 2;
    /**
     * Read once per class load from the MaxPendingSNMPRequests system property; it caps how many
     * sends may wait for replies at once.
     */
    private static int s_maxPendingRequestsCount;
    private Semaphore m_pendingRequestsSemaphore;
    private int m_sessionId;
    SNMPProperties m_defaultSnmpProperties;
    private SnmpAPI m_adventSnmpAPI;
    private SnmpSession m_adventSnmpSession;
    private Hashtable m_hashTable;
    private Properties m_protocolProperties;
    /**
     * Makes setProtocolProperties() take effect once; set only at the end of that method.
     */
    boolean m_sessionStarted = false;
    /**
     * Read and written only while holding the m_hashTable lock, so senders and callback threads
     * agree on whether the stack is closed.
     */
    boolean m_sessionClosed = false;

    static {

        String maxPendingRequests =
            System.getProperty("MaxPendingSNMPRequests", "10");
        
        // A value that does not parse, such as "ten", falls back to the same default of 10.
        try {
            s_maxPendingRequestsCount = Integer.parseInt(maxPendingRequests);
            
        } catch (Exception e) {
            LegoLog.Server.out(Tracer.BRIEF,
            	"Exception occured parsing "+maxPendingRequests+" for MaxPendingSNMPRequests.", e);
            s_maxPendingRequestsCount = 10;
        }
        
        if (LegoLog.Server.traceEnabled(Tracer.BRIEF))
            LegoLog.Server.out(Tracer.BRIEF, 
        			"Maximum Pending SNMP Requests allowed : "+
            		s_maxPendingRequestsCount);
    }

    /**
     * Does nothing for this stack.
     *
     * @param snmpProp The SNMP properties for the agent session.
     */
    public void createAgentSession(SNMPProperties snmpProp) {
    }

    /**
     * Creates an agent snmp PDU.
     *
     * @param dataBlock The DataBlock object, containing data that needs to be sent.
     * @param snmpProp The object containing the SNMP parameters associated with the pdu.
     * @return The created PDU collection for the DataBlock.
     */
    public Object createPDU(DataBlock dataBlock, SNMPProperties snmpProp) {

        Object successful = null;
        SnmpPDUCollection pduCollection = null;

        // The collection type follows the runtime type of dataBlock; any other DataBlock gets the
        // plain SnmpPDUCollection. m_adventSnmpAPI is null until setProtocolProperties() has run.
        if (dataBlock instanceof TableDataBlock) {

            pduCollection = new TableSnmpPDUCollection(this);
            ((TableSnmpPDUCollection)pduCollection).setDataBlock(
                (TableDataBlock)dataBlock, m_adventSnmpAPI, snmpProp);
            successful = pduCollection;

        } else if (dataBlock instanceof TrendDataBlock) {

            pduCollection = new TrendSnmpPDUCollection(this);
            ((TrendSnmpPDUCollection)pduCollection).setDataBlock(
                (TrendDataBlock)dataBlock, m_adventSnmpAPI, snmpProp);
            successful = pduCollection;

        } else {

            pduCollection = new SnmpPDUCollection(this);
            pduCollection.setDataBlock(dataBlock, m_adventSnmpAPI, snmpProp);
            successful = pduCollection;
        }
        
        return successful;
    }
    
    /**
     * Creates an agent pdu with the default SNMP properties.
     *
     * @param dataBlock The DataBlock object, containing data that needs to be sent.
     * @return The created PDU collection for the DataBlock.
     */
    public Object createPDU(DataBlock dataBlock) {

        // m_defaultSnmpProperties is null until setProtocolProperties() has been called.
        return(createPDU(dataBlock, m_defaultSnmpProperties));
    }

    /**
     * Sends the Object which was obtained by invoking the createPDU method on the 
     * SNMPInterface Object.
     *
     * @param pduCollection The collection pertaining to the target host. This should be the Object
     * as returned by the method createPDU().
     * @param transaction The listener for this request.
     */
    public void sendPDU(Object pduCollection, SNMPDataListener transaction) {

        ((SnmpPDUCollection)pduCollection).sendRequest(transaction);
    }

    /**
     * Sets the properties to be used to perform the SNMP operations. This method should
     * be the first one to call after creating the transport.
     *
     * @param snmpProtocolProperties the properties to be used for protocol properties 
     * like IP address etc.
     */
    synchronized public void setProtocolProperties(Properties snmpProtocolProperties) {

        // A second call is only traced; the running session keeps its first properties.
        if (m_sessionStarted) {
            if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
                LegoLog.Server.out(Tracer.VERBOSE, 
                    "AdventSNMPStack.setProtocolProperties() : "+
                    this.hashCode()+" is already started."+
                    ".\n Current Properties : "+m_defaultSnmpProperties.getProtocolProperties()+
                    ".\n Rerquested Properties : "+snmpProtocolProperties);
            return;
        }

        m_defaultSnmpProperties = new SNMPProperties(snmpProtocolProperties);
        m_protocolProperties = snmpProtocolProperties;
        String protocol = m_defaultSnmpProperties.getTransportProtocol();
        String hashCode = Integer.toString(this.hashCode());

        // The API thread is started before the session is built on it; it is a daemon so it does
        // not keep the JVM alive.
        m_adventSnmpAPI = new SnmpAPI();
        m_adventSnmpAPI.setDaemon(true);
        m_adventSnmpAPI.setName(protocol + ":AdvSnmpAPI:" +hashCode);
        m_adventSnmpAPI.start();
        m_adventSnmpSession = new LegoSnmpSession(m_adventSnmpAPI);
        m_adventSnmpSession.setName(protocol + ":AdvSnmpSsn:" + hashCode);
        // Routes every reply of this session to callback() below.
        m_adventSnmpSession.client = this;

        m_hashTable = new Hashtable();

        //initialize the queue that receives the callback replies
        m_replyQueue = new Deque(s_replyQueueBlockSize, "AdventSNMPStack : SNMP Reply queue");

        //Multi-threading the callback to enable simultaneous processing of replies.
        m_threads = new Thread[NUMBER_OF_CALLBACK_THREADS];

        // NUMBER_OF_CALLBACK_THREADS daemon threads all run run() on the same reply queue, so
        // replies may be delivered out of order.
        for (int i = 0; i < m_threads.length; i++) {
            m_threads[i] = new Thread(this,
                protocol + ":" + i + ":AdvSNMPStack:" + hashCode);
            m_threads[i].setDaemon(true);
            m_threads[i].start();
        }

        // One permit per allowed pending request; taken in sendSnmpPDU() and given back in
        // callback().
        m_pendingRequestsSemaphore =
            new Semaphore(
                s_maxPendingRequestsCount,
                (protocol + ":Pending Requests Semaphore:" + hashCode));

        //now set the properties to the adventSnmpSession

        m_adventSnmpSession.peername =
            m_defaultSnmpProperties.getTargetAddress();

        //set the community
        m_adventSnmpSession.writeCommunity =
            m_defaultSnmpProperties.getWriteCommunityString();
        m_adventSnmpSession.community =
            m_defaultSnmpProperties.getReadCommunityString();


        //set the protocol (1 selects IPX)
        if ("IPX".equalsIgnoreCase(protocol)) {

            m_adventSnmpSession.protocol = 1;
        }

        //set the target port
        int targetPort = m_defaultSnmpProperties.getTargetPort();

        // -1 means the property was not given; the session then keeps its own port, and the same
        // rule applies to retries and timeout below.
        if (targetPort != -1) {

            m_adventSnmpSession.remote_port = targetPort;
        }
        
        //set the number of retries
        int numberOfRetries = m_defaultSnmpProperties.getNumberOfRetries();
        
        if (numberOfRetries != -1) {
            
            m_adventSnmpSession.retries = numberOfRetries;
        }
        
        //set the timeout
        int retryTimeout = m_defaultSnmpProperties.getRetryTimeout();
        
        if (retryTimeout != -1) {
            
            m_adventSnmpSession.timeout = retryTimeout;
        }

        m_adventSnmpSession.setSocketParms(2000, 1);

        try {
            m_adventSnmpSession.version = SnmpAPI.SNMP_VERSION_1;

            // A failed open is only logged; the stack is still marked started, so a later call
            // will not retry the setup.
            m_adventSnmpSession.open();
            
            if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
                LegoLog.Server.out(Tracer.VERBOSE,
                    "Created new SnmpSession..sessions local port : "+
                    m_adventSnmpSession.local_port);
        } catch (SnmpException e) {
            
            LegoLog.Server.out(Tracer.VERBOSE,
                "AdventSnmpStack::startSession(). SenmpException : "+ e.getMessage(), e);
        }
        
        if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
            LegoLog.Server.out(Tracer.VERBOSE,
				"Protocol Properties : " + m_protocolProperties);
				
        m_sessionStarted = true;
    }

    /**
     * Closes this SNMPInterface.
     */
	public void close() {
	
        try {
            // Set under the same lock sendSnmpPDU() registers listeners on, so a sender either
            // registers before close or sees the flag and returns -1. If the stack was never
            // started, m_hashTable is null and the NullPointerException ends close() in the catch
            // below.
            synchronized (m_hashTable) {

                m_sessionClosed = true;
            }
            
            m_hashTable.clear(); //so that this can be picked up by GC
            m_adventSnmpSession.close() ;
            m_adventSnmpSession.client = null ;
            m_adventSnmpSession = null ;

            m_adventSnmpAPI.stop();
            //must null out.
            m_adventSnmpAPI = null;
            
            // Only drops the references; the threads end solely through the m_sessionClosed check
            // in run().
            for (int i = 0; i < m_threads.length; i++) {

                m_threads[i] = null;
            }
        
            closeSnmpAPI() ;

            if (LegoLog.Server.traceEnabled(Tracer.DEBUG3))
                LegoLog.Server.out(Tracer.DEBUG3, 
                    Thread.currentThread()+" calling m_pendingRequestsSemaphore.unlock().");
            // Releases one permit; each sender woken in lock() hands it on to the next, so none is
            // left waiting once the session is gone.
            m_pendingRequestsSemaphore.unlock();

            // Closed last; later putLast()/putFirst() calls may throw IllegalStateException, which
            // both callers ignore.
            m_replyQueue.close();

        } catch (Exception e){
            
            LegoLog.Server.out(Tracer.VERBOSE,
                "Exception in AdventSNMPStack.close() method. Exception message : "+
                e.getMessage(), e);
        }
    }
    
    /**
     * Closes the Snmp API sockets. Currently does nothing.
     */
    public static void closeSnmpAPI() {
    }

    /*
     * This thread wait for responses in the reply queue and then notifies the
     *  PDUDataListener.
     */
    public void run() {

        // The only exit is the m_sessionClosed check after an item is taken; an exception for one
        // reply is logged and the loop goes on.
        for (;;) {

            Object responseObj = null;
        
            try {

                Integer requestIdInteger = null;
                // Blocks until a reply or a queued error Response arrives.
                Response response = (Response) m_replyQueue.blockingGetFirst();
                PDUDataListener pduListener = null;

                //synchronized this. otherwise, another thread might change the
                // status of this
                //variable.
                synchronized (m_hashTable) {

                    if (m_sessionClosed) {
                        break;
                    }
                    requestIdInteger = new Integer(response.requestId);
                    // Lookup and removal happen under one lock, so two callback threads cannot
                    // both deliver the same request id.
                    pduListener =
                        (PDUDataListener) m_hashTable.get(requestIdInteger);
                    m_hashTable.remove(requestIdInteger);
                }

                if (LegoLog.Server.traceEnabled(Tracer.DEBUG5))
                    LegoLog.Server.out(Tracer.DEBUG5, 
                		"Setting reply : "+response.replyPDU+
                        		" listener : "+pduListener);

                // No listener when it was removed after a failed send, by removePDUDataListener(),
                // or for an unknown id; such replies are dropped.
                if (pduListener != null) {

                    pduListener.setReplyPDU(response.replyPDU, response.requestId);

                } else {

                    if (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
                        LegoLog.Server.out(Tracer.DEBUG1, 
                        	"Listener not registered for this id: "+
                           	response.requestId);
                }
            } catch (Exception e) {

                LegoLog.Server.out(Tracer.VERBOSE,
                    "Exception in AdventSNMPStack callback thread."+
                    " Exception Message : "+e.getMessage(), e);
            }
        }
    }

    /**
     * From the SnmpClient interface. 
     * @param session The SnmpSession object on which the SNMP request/responses are occurring.
     * @param pdu The SnmpPDU object to be processed.
     * @param reqid The request id for the PDU object.
     * @return boolean always returns true.
     */
    public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) {

        // Replies from any other session are only traced and release no permit.
        if (m_adventSnmpSession != session) {

            if (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
                LegoLog.Server.out(Tracer.DEBUG1, 
                	"AdventSNMPStack.callback() - " + 
                	"Got response from unexpected SnmpSession object.");
        } else {

            if (LegoLog.Server.traceEnabled(Tracer.DEBUG3))
                LegoLog.Server.out(Tracer.DEBUG3, 
                	Thread.currentThread()+" calling m_pendingRequestsSemaphore.unlock().");
            // Each reply frees the slot its request took in sendSnmpPDU(), before the reply is
            // queued.
            m_pendingRequestsSemaphore.unlock();
            
            try{
                m_replyQueue.putLast(new Response(pdu, reqid));
            }catch (IllegalStateException e) {
                
                //ignored; the reply queue may already be closed.
            }
        }
        return true;
    }

    /**
     * From the SnmpClient interface. 
     * @param pdu The SnmpPDU object to be processed.
     * @param community The community string to be used for the SNMP communication.
     * @return boolean always returns true.
     */
    public boolean authenticate(SnmpPDU pdu, String community) {

        // No community check is made; every PDU is accepted.
        return true;
    }

    /**
     * From the SnmpClient interface. 
     * @param message A string containing details of the exception.
     */
    public void debugPrint(String message) {

        m_adventSnmpAPI.debugPrint(message);
    }

    /**
     * Registers without the m_sessionClosed check that sendSnmpPDU() makes; a put under an
     * existing id replaces that listener.
     */
    public void addPDUDataListener(
        PDUDataListener pduDataListener,
        int requestId) {
        
        m_hashTable.put(new Integer(requestId), pduDataListener);
    }

    public void removePDUDataListener(int requestId) {

        m_hashTable.remove(new Integer(requestId));
        if (LegoLog.Server.traceEnabled(Tracer.DEBUG3))
            LegoLog.Server.out(Tracer.DEBUG3, 
                "Removing listener for reqId : "+requestId);
    }

    /**
     * Ids start at 1 because m_sessionId starts at 0 and is pre-incremented; 0 stays free to mean
     * "no id yet".
     */
    synchronized public int generateRequestId() {

        return (++m_sessionId);
    }
    
    /**
     * Returns -1 when the stack is closed, otherwise the request id or the value returned by
     * send(); throws only when send() throws SnmpException.
     */
    public int sendSnmpPDU(SnmpPDU snmpPDU, PDUDataListener pduDataListener)
        throws SnmpException {
        
        int retVal = -1;
        
        Integer requestIdInteger = null;
        
        synchronized (m_hashTable) {
            //put this in the hashtable on the same lock which is used to
            //close the stack.
            
            if (m_sessionClosed)
                return retVal;
            
            // A PDU sent again keeps its id, so its new listener replaces the old entry under the
            // same key.
            if (snmpPDU.reqid == 0) {//this is the first time
                
                snmpPDU.reqid = generateRequestId(); //putting the requestid.
            }
            requestIdInteger = new Integer(snmpPDU.reqid);
            m_hashTable.put(requestIdInteger, pduDataListener);
        }

        // Set before sending so that a caller still gets the id when send() fails with anything
        // other than SnmpException.
        retVal = snmpPDU.reqid; //if the call to send() fails
        // upstream should try using this
        // request id.
        //over IPX, a PDU larger than the maximum data size is not sent;
        //an error reply is queued for it instead.
        if (m_adventSnmpSession.protocol == 1) {
            int maxDataSize = SNMP_MAXIMUM_DATA_SIZE;
            // Encoding fills snmpPDU.data so its length can be compared with
            // SNMP_MAXIMUM_DATA_SIZE.
            snmpPDU.encode(1000);

            if (LegoLog.Server.traceEnabled(Tracer.DEBUG3))
                LegoLog.Server.out(Tracer.DEBUG3, "SNMP/IPX PDU Size : "+
				snmpPDU.data.length);

            // For example, a 600-byte PDU exceeds 450: an error PDU with errstat 1 and the same
            // reqid is put at the head of the queue and reaches the registered listener as its
            // reply. No permit was taken, so none is released.
            if (snmpPDU.data.length > maxDataSize) {
                SnmpPDU errorPDU = new SnmpPDU(m_adventSnmpAPI);
                errorPDU.errstat = 1;
                errorPDU.reqid = snmpPDU.reqid;
                try{
                m_replyQueue.putFirst(new Response(errorPDU, snmpPDU.reqid));
                }catch (IllegalStateException e) {
                    //ignored; the reply queue may already be closed.
                }
                return retVal;
            }

        }

        if (LegoLog.Server.traceEnabled(Tracer.DEBUG5))
            LegoLog.Server.out(Tracer.DEBUG5, 
            	Thread.currentThread()+" calling m_pendingRequestsSemaphore.lock() : reqid : "+
            snmpPDU.reqid);
        // Blocks while s_maxPendingRequestsCount requests await replies; it comes after
        // registration so the listener is already in place when a fast reply arrives.
        m_pendingRequestsSemaphore.lock();
        synchronized (m_hashTable) {
            if (m_sessionClosed) {
                // Pass the permit on so the next waiting sender also wakes up.
                m_pendingRequestsSemaphore.unlock();
                return -1;
            }
        }
        if (LegoLog.Server.traceEnabled(Tracer.DEBUG3))
            LegoLog.Server.out(Tracer.DEBUG3, 
            	Thread.currentThread()+" called m_pendingRequestsSemaphore.lock(): reqid : "+
            snmpPDU.reqid);
        
        try {
            retVal = m_adventSnmpSession.send(snmpPDU);
            

        } catch (SnmpException e) {
            // No reply will come for a failed send, so its permit is returned and its listener
            // dropped before rethrowing.
            m_pendingRequestsSemaphore.unlock();
            LegoLog.Server.out(
                Tracer.DEBUG1, 
                "Unable to send SNMP request to host "+snmpPDU.remoteHost
                    +". PDU request id : "+snmpPDU.reqid);

            //just removing the listener for this request id because this
            // request
            //is bound to fail.

            m_hashTable.remove(requestIdInteger);
            throw e;
        } catch (Throwable e) {

            // Other failures are only logged; the permit stays taken and the listener stays
            // registered, and the request id is returned.
            LegoLog.Server.out(Tracer.BRIEF,
                "AdventSnmpStack.sendSnmpPDU() - Unexpected Exception in the"+
                " SnmpSession.send() method. Message : "+e.getMessage(), e);
            e.printStackTrace();
        }
        return retVal;
    }
    
    public void closePDU(Object pDUObj) {

        // pDUObj must come from createPDU(); anything else throws ClassCastException.
        SnmpPDUCollection pduCollection = (SnmpPDUCollection)pDUObj;
        pduCollection.close();
        
    }
}
