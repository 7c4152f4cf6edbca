/*
 * Provides an SNMP stack whose requests go out over an NCP session, with answers handed back to
 * per-request listeners. createPDU wraps a DataBlock in a PDU collection chosen by the block's
 * runtime type, and sendPDU asks that collection to send itself. sendSnmpPDU registers a listener
 * under the PDU's request id and queues the PDU. Two daemon worker threads take queued PDUs, look
 * up and remove the listener, send synchronously and pass back the reply. All instances share one
 * lazily started SnmpAPI, while the queue, listener table and id counter belong to each stack.
 */
package com.novell.managewise.lego;

import Snmp2.SnmpAPI;
import Snmp2.SnmpException;
import Snmp2.SnmpPDU;

import com.novell.utility.trace.Tracer;

import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class NCPSnmpStack implements SNMPInterface, SnmpStackInterface, Runnable
{
    
	/**
	 * Both workers read the same queue, so up to two syncSend calls can be in flight at once.
	 */
	final static int        NUMBER_OF_THREADS       = 2;
    /**
     * Shared by every NCPSnmpStack and created at most once, through getSnmpAPI.
     */
    static SnmpAPI          snmpApi                 = null;
    /**
     * Stays null until setProtocolProperties runs; createPDU(DataBlock) passes it on as it is.
     */
    SNMPProperties          m_defaultSnmpProperties = null;
    Thread                  m_thread[];
    NCPSnmpSession          m_ncpSession;
    private BlockingQueue   m_requestsQueue;
    /**
     * Next id handed out by generateRequestId; starting at 1 keeps 0 free to mean "no id assigned
     * yet" in sendSnmpPDU until the counter wraps.
     */
    private int             m_sessionId;
    /**
     * Maps Integer request ids to PDUDataListeners; callers add entries and worker threads remove
     * them.
     */
    private Hashtable       m_listeners;
    
    /**
     * Synchronized and static, so stacks constructed concurrently still create and start only one
     * SnmpAPI.
     */
    static synchronized SnmpAPI getSnmpAPI()
    {
     	if ( snmpApi == null )
        {
         	snmpApi = new SnmpAPI();
            snmpApi.start();
        }
	
    	return (snmpApi);
    }
 	
    public NCPSnmpStack()
    {
    	System.out.println(".............");
        // Each stack gets its own session, built on the shared API.
        m_ncpSession = new NCPSnmpSession(getSnmpAPI(), false);
        
        m_requestsQueue = new BlockingQueue( 128 );
        m_sessionId = 1;
        m_listeners = new Hashtable();
        
        m_thread = new Thread[ NUMBER_OF_THREADS ];
        // Every thread runs this instance's run(); as daemons they do not keep the JVM alive after
        // main returns.
        for( int i = m_thread.length; i-- > 0; )
        {
            m_thread[i] = new Thread( this, "NCPSnmpStack " + i );
            m_thread[i].setDaemon( true );
            m_thread[i].start();
        }
    }
    
    /**
     * Worker loop with no exit; each pass handles one queued PDU.
     */
    public void run()
    {
        while( true )
        {
            SnmpPDU request;
            request = (SnmpPDU) m_requestsQueue.get();
            
            Integer reqid = new Integer(request.reqid);
            // Removing the entry means a registration yields at most one reply; if no listener is
            // registered, for example after removePDUDataListener, the PDU is dropped without
            // being sent.
            PDUDataListener listener = (PDUDataListener) m_listeners.remove( reqid );
            SnmpPDU response = null;
            if( listener != null )
            {
                try
                {
                    // On an exception the trace is printed and response stays null, so the
                    // listener is still called, with a null PDU.
                    response = m_ncpSession.syncSend( request );
                }
                catch(Exception e) { e.printStackTrace(); }
                listener.setReplyPDU( response, request.reqid );
            }
        }
    }

    public void createAgentSession( SNMPProperties sessionContext )
    {
    	String name = sessionContext.getNCPServer();
        if ( name != null )
        {
         	try
            {
             	NCPSnmpSession.createNCPExtensionConnection(name);
            }
            catch ( Exception ex )
            {
             	LegoLog.Server.out( Tracer.BRIEF, "Unable to create NCP Extension to agent : " +
                    name + ". Exception Message : " + ex.getMessage(), ex );
            }
        }
    }

    public Object createPDU( DataBlock dbk, SNMPProperties sessionContext )
    {
     	Object snmpPDUCollection;
        
        // TableDataBlock and TrendDataBlock are tested before the general branch, because that
        // branch would otherwise also accept them as plain DataBlocks.
        if ( dbk instanceof TableDataBlock )
        {
         	TableSnmpPDUCollection tableSnmpPDUCollection = new TableSnmpPDUCollection(this);
            // snmpApi is already set here, since the constructor called getSnmpAPI.
            tableSnmpPDUCollection.setDataBlock( (TableDataBlock)dbk, snmpApi, sessionContext );
            snmpPDUCollection = tableSnmpPDUCollection;
        }
        else if ( dbk instanceof TrendDataBlock )
        {
                TrendSnmpPDUCollection trendSnmpPDUCollection = new TrendSnmpPDUCollection(this);
                trendSnmpPDUCollection.setDataBlock( (TrendDataBlock)dbk, snmpApi, sessionContext );
                snmpPDUCollection = trendSnmpPDUCollection;
        }
        else
        {
                SnmpPDUCollection tempSnmpPDUCollection = new SnmpPDUCollection(this);
                tempSnmpPDUCollection.setDataBlock( dbk, snmpApi, sessionContext );
                snmpPDUCollection = tempSnmpPDUCollection;
        }

        return snmpPDUCollection;
    }

    public Object createPDU( DataBlock dbk )
    {
   		return ( this.createPDU( dbk, m_defaultSnmpProperties ) );
    }

    public void sendPDU( Object snmpPDUCollection, SNMPDataListener listener )
    {
   		// Only objects returned by createPDU can be passed; anything else fails the cast.
   		SnmpPDUCollection collection = (SnmpPDUCollection)snmpPDUCollection;
        collection.sendRequest( listener );
    }

    public void setProtocolProperties( Properties protocolProperties )
    {
        this.m_defaultSnmpProperties = new SNMPProperties( protocolProperties );
    }

    /**
     * Nothing is released, and the worker threads keep running.
     */
    public void close()
    {
    	/* No-op */
    }

    public void closePDU( Object snmpPDUCollection )
    {
    	SnmpPDUCollection collection = (SnmpPDUCollection)snmpPDUCollection;
        collection.close();
    }

    public int sendSnmpPDU( SnmpPDU PDU, PDUDataListener listener ) throws SnmpException
    {
        // A reqid of 0 is treated as unassigned and replaced; for example, the first such PDU on a
        // new stack gets 1.
        if ( PDU.reqid == 0 )
        {
            PDU.reqid = generateRequestId();
        }
        
        Integer reqid = new Integer(PDU.reqid);
        // The listener is stored before the PDU is queued; in the other order a worker could take
        // the PDU, find no listener and drop it.
        m_listeners.put( reqid, listener );
        m_requestsQueue.put( PDU );

        return PDU.reqid;
    }

    /**
     * Registers a listener for an id without queuing anything.
     */
    public void addPDUDataListener(PDUDataListener listener, int reqId)
    {
        Integer reqid = new Integer(reqId);
        
        m_listeners.put( reqid, listener);
    }

    public void removePDUDataListener(int reqId)
    {
        m_listeners.remove( new Integer(reqId) );
    }

    /**
     * Synchronized so that two concurrent callers never receive the same id.
     */
    public synchronized int generateRequestId()
    {
    	return m_sessionId++;
    }

    /**
     * Sample properties used by main.
     */
    public static Properties getProtocolProperties()
    {
        Properties properties = new Properties();
        properties.put("PROTOCOL","SNMP");
        properties.put("TRANSPORT_PROTOCOL","NCP");
        properties.put("TARGET_IP_ADDRESS","sample-agent.example");
        properties.put("READ_COMMUNITY_STRING","public");
        properties.put("WRITE_COMMUNITY_STRING","public");
        properties.put("READ_AUTHENTICATION","NCP");
        properties.put("NCP_SERVER","Netware:///Trees/SAMPLE-TREE/CN=SAMPLE-SERVER.OU=dept.OU=site.O=example");
        return properties;
    }	
    
    /**
     * Demonstration: builds a SET and then a GET for one identifier against the same session
     * context, and sends both to one listener that prints each returned value.
     */
    public static void main(String args[])
    {
	Properties properties = getProtocolProperties();

	System.out.println("Properties : " + properties );

        NCPSnmpStack snmpStack = new NCPSnmpStack();
        snmpStack.setProtocolProperties(properties);

        /* sysContact from the basic SNMP MIB */
        DataBlock dataBlock = new DataBlock();
        dataBlock.setRequestType(DataBlock.s_SET);
        SnmpIdentifier dataIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.1.4.0",1,SnmpIdentifier.OCTET_STRING);
        Date date = new Date();
        dataIdentifier.setData( date.toString().getBytes() );
        dataBlock.addDataIdentifier( dataIdentifier );
	
        SNMPDataListener listener = new SNMPDataListener()
        {
            public void dataAvailable( DataBlock dbk, boolean timedOut )
            {
                System.out.println("ReplyDataBlock : " + dbk );
                Vector identifiersVector = dbk.getIdentifiersVector();
                for ( int i = 0; i < identifiersVector.size(); i++ )
                {
                    SnmpIdentifier dataIdentifier = (SnmpIdentifier)identifiersVector.elementAt(i);
                    Object data = dataIdentifier.getData();
                    if ( data instanceof byte[] )
                    {
                        // Octet-string values arrive as byte arrays and are turned into text for
                        // printing.
                        data = new String((byte[])data);
                    }
                    System.out.println("\t SnmpOID : " + dataIdentifier.getOID() + " Value : " + data );
                }
            }
        };

	// Changes the target before the session context is built, so the context carries this value
	// and not the one printed above.
	properties.put("TARGET_IP_ADDRESS","sample-server.example");
        SNMPProperties sessionContext = new SNMPProperties( properties );
        
	snmpStack.createAgentSession( sessionContext );
        
	Object snmpPDU = snmpStack.createPDU( dataBlock, sessionContext  );
	
        dataBlock.setRequestType(DataBlock.s_GET);
	Object snmpPDU1 = snmpStack.createPDU( dataBlock, sessionContext  );

        snmpStack.sendPDU( snmpPDU, listener );
        snmpStack.sendPDU( snmpPDU1, listener );
    }

}
