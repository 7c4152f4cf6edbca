/*
 * Requests a list of OIDs in one GET through a Session and keeps only the reply identifiers whose
 * OIDs match the requested OIDs. setOIDs stores the list, and getAgentData opens the session,
 * builds a static request with this object as its listener, registers it and marks the definition
 * RUNNING. The session then calls agentDataAvailable, which either pairs replies with requests or,
 * on an agent error, trims the request to the identifiers before the failing one and resends.
 * Otherwise it notifies data and error listeners and wakes a synchronous getData caller.
 * getDataItems later turns the matched identifiers into typed DataItems and caches them until the
 * next getAgentData.
 */
package com.novell.managewise.lego;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A Data Definition that returns an OID list.
 * Each of the OIDs returned has a type (based in SMI)
 * attached to it.
 */

public class OIDListDataDefinition extends DataDefinition implements AgentDataListener{


    /**
     * Request OIDs whose replies matched, and the matching reply identifiers
     */
     private Vector m_validRequestOIDList;
     /**
      * Kept in step with m_validRequestOIDList, so element i of each list belongs to the same
      * request.
      */
     private Vector m_replySnmpIdentifiers;
     /**
      * Cache filled by getDataItems and cleared by getAgentData.
      */
     private Vector m_replyDataItems;

    private OID[] m_allOids;
    /**
     * Can be smaller than m_allOids.length after an error retry; createStaticDataRequest uses only
     * the first m_numberOfOids entries.
     */
    int m_numberOfOids;

    public OIDListDataDefinition() {

    }


    /**
     * Creates the static DataRequest for this DataDefinition
     * from the OIDs currently set.
     *
     * @return DataRequest The request for the DataDefinition
     */
  public DataRequest createStaticDataRequest(){

    // Replaces any earlier static request; this object becomes its listener below, so the session
    // reports back through agentDataAvailable.
    m_StaticDataRequest = new DataRequest();

    DataBlock dbk = new DataBlock();

    dbk.setRequestType(DataBlock.s_GET);

    for( int i = 0; i < m_numberOfOids; i++ )
    {
    	dbk.addDataIdentifier(new SnmpIdentifier(m_allOids[i]));
    }

    m_StaticDataRequest.setDataRetrievalRate( 0 );

    m_StaticDataRequest.addAgentDataListener(this);

    m_StaticDataRequest.setRequestDataBlock( dbk );

    return m_StaticDataRequest;

  }


    /**
     * Specifies a registered AgentDataListener request to get the data.
     *
     * This method is used by the session to pass the data request
     * results to the proper listeners.
     *
     * @param DataRequest the request with the agent's data.
     */
    public synchronized void agentDataAvailable(DataRequest request){

        // Replies that arrive while the definition is closed or suspended are dropped and no
        // listener is told.
        if (m_State == CLOSED || m_State == SUSPENDED ) {
            return;
        }

        // Only the current static request is handled; any other request passed in is ignored.
        if (request == m_StaticDataRequest){
            // a request may be in error and have agent's error data
            // reflected in the request's replyDataBlock
            DataBlock replyBlock = request.getReplyDataBlock();
            DataBlock requestBlock = request.getRequestDataBlock();


            //copy the DataBlock error values into the DataDefinition
            m_ErrorStatus = replyBlock.getErrorStatus();
            // Read here because the listener calls below need it on every path, not only the error
            // path.
            int errorIndex = replyBlock.getErrorIndex();

            if ( m_ErrorStatus == DataIdentifier.NO_ERROR )
            {
                m_validRequestOIDList = new Vector( m_allOids.length+1, 2 );
		m_replySnmpIdentifiers = new Vector( m_allOids.length+1, 2 );
                Enumeration replyDataIdentifiers = replyBlock.getDataIdentifiers();
                Enumeration requestDataIdentifiers = requestBlock.getDataIdentifiers();

                // Reply and request identifiers are paired by position, so the reply must not hold
                // more identifiers than the request, or nextElement runs out.
                while ( replyDataIdentifiers.hasMoreElements() )
                {
                    SnmpIdentifier replySnmpIdentifier = (SnmpIdentifier)replyDataIdentifiers.nextElement();
                    OID reqOID = ((SnmpIdentifier)requestDataIdentifiers.nextElement()).getOID();
                    OID replyOID = replySnmpIdentifier.getOID();
                    // A base OID matches only a strictly longer reply OID that starts with it, for
                    // example .1.3.6.1 matches .1.3.6.1.5 but not .1.3.6.1 itself, while an
                    // instance OID must match exactly.
                    if ( reqOID.isBaseOID() ? reqOID.isInstance(replyOID) : reqOID.equals(replyOID) )
                    {
                        m_replySnmpIdentifiers.addElement( replySnmpIdentifier );
			m_validRequestOIDList.addElement( reqOID );
                    }
                }

            }
            else if (m_ErrorStatus != DataIdentifier.AGENT_TIMEOUT && m_ErrorStatus != -1 )
            {
                // The error index counts from 1, so the identifiers before the failing one are
                // kept; for example, errorIndex 3 keeps 2.
                m_numberOfOids = errorIndex-1;

                // Retries only when something is left and the failing identifier lies inside the
                // reply; errorIndex 1 gives 0 and falls through to the notifications below.
                if (m_numberOfOids > 0 && m_numberOfOids < replyBlock.getIdentifierCount() ){
                    //send the request back to the Data Definition with new request OIDs
                    Enumeration dataIdentifiers = requestBlock.getDataIdentifiers();

                    DataBlock newRequest = new DataBlock();

                    for(int i=0;i<m_numberOfOids && dataIdentifiers.hasMoreElements();i++){
                        newRequest.addDataIdentifier( (DataIdentifier)dataIdentifiers.nextElement() );
                    }

                    // The old request is closed in the session before its data block is swapped
                    // and it is added again.
                    m_Session.closeRequest( m_StaticDataRequest );
                    m_StaticDataRequest.setRequestDataBlock( newRequest );

                    try {
                        // getAgentData refuses RUNNING and SUSPENDED, so the state is reset first;
                        // the return delays notifications until the reply to the resent request
                        // arrives.
                        m_State = CLOSED;
                        getAgentData();
                        return;

                    } catch(LegoException e){
                        // If resending throws, control falls through, and the listeners get the
                        // original error status and index.
                        m_StaticDataRequest=null;
                    }

                }
            }

            // Reached on success and on any error that is not retried, so listeners hear about
            // timeouts too.
            if ( m_DataListeners != null ) {
                // Notify all the listeners that data has been received
                Enumeration e = m_DataListeners.elements();
                while( e.hasMoreElements() )
                    ((DataListener)e.nextElement()).DataNotification(this, m_ErrorStatus, errorIndex );
            }

            if ( m_ErrorListeners != null && m_ErrorStatus != DataIdentifier.NO_ERROR)
                // Call the registered Error Listeners
                callErrorListener(m_ErrorStatus, errorIndex );

            //wakeup a synchronous call to getData()
            wakeupSynchronousCall();
        }
    }


  public void setOIDs( String OIDs[] ){

    // Changing the list is refused while a request is running or suspended.
    if ( (m_State == RUNNING || m_State == SUSPENDED ) ) {
        throw new IllegalLegoStateException("setOIDs()", m_State);
    }

    // Each string becomes a BASE_OID, and m_numberOfOids goes back to the full length, undoing any
    // earlier retry trimming.
    m_allOids = new OID[OIDs.length];

    m_numberOfOids = m_allOids.length;

    for( int i = 0; i < m_numberOfOids; i++ )
        m_allOids[i] = new OID(OIDs[i], OID.BASE_OID );

  }

    public void setOIDs( OID OIDs[] ){

        if ( (m_State == RUNNING || m_State == SUSPENDED ) )
        {
            throw new IllegalLegoStateException("setOIDs()", m_State);
        }

        // The given OID references are stored as they are, not copied.
        m_allOids = new OID[OIDs.length];
        m_numberOfOids = OIDs.length;

        for( int i = 0; i < m_numberOfOids; i++ )
            m_allOids[i] = OIDs[i];
    }

    /**
     * Issues a synchronous request for getting the OIDs elements.
     * OIDs could be INSTANCE_OIDs or BASE_OIDs
     */
    public synchronized Vector getData(String OIDs[]) throws LegoException{

        // Returns the matched request OIDs as strings, or null when the handled reply carried an
        // error status, since only the NO_ERROR path fills m_validRequestOIDList.
        setOIDs(OIDs);
        syncGetAgentData();
        Vector m_ValidOIDs = null;
        if ( m_validRequestOIDList != null )
        {
            int size = m_validRequestOIDList.size();
            m_ValidOIDs = new Vector( size );
            for( int i=0; i<size; i++ )
                m_ValidOIDs.addElement( m_validRequestOIDList.elementAt(i).toString() );
        }
        return m_ValidOIDs;
    }

    /**
     * Returns the internal Vector itself, which is null until a reply without error has been
     * handled.
     */
    public Vector getValidRequestOIDs()
    {
        return m_validRequestOIDList;
    }



    public synchronized Object getDataItems() {

        // Built once per reply and reused; getAgentData clears it so stale items are not returned.
        if ( m_replyDataItems == null )
        {
            if ( m_replySnmpIdentifiers != null )
            {
                int size = m_replySnmpIdentifiers.size();
                m_replyDataItems = new Vector( size, 2 );
                for( int i=0; i<size; i++ )
                {
                    SnmpIdentifier snmpIdentifier = (SnmpIdentifier)m_replySnmpIdentifiers.elementAt(i);
                    DataItem dataItem;
                    // map the identifier's SNMP type code to a data item
                    switch( snmpIdentifier.getSnmpType() )
                    {
                        // Codes 1 and 2 both give an IntegerDataItem, while 0 and any code not
                        // listed give null and are skipped, so this list can be shorter than
                        // m_replySnmpIdentifiers and its indices then no longer match
                        // m_validRequestOIDList.
                        case 1:
                            dataItem = new IntegerDataItem( snmpIdentifier );
                            break;
                        case 2:
                            dataItem = new IntegerDataItem( snmpIdentifier );
                            break;
                        case 3:
                            dataItem = new OctetStringDataItem( snmpIdentifier );
                            break;
                        case 6:
                            dataItem = new OIDDataItem( snmpIdentifier );
                            break;
                        case 4:
                            dataItem = new IPAddressDataItem( snmpIdentifier );
                            break;
                        case 5:
                            dataItem = new CounterDataItem( snmpIdentifier );
                            break;
                        case 8:
                            dataItem = new GaugeDataItem( snmpIdentifier );
                            break;
                        case 7:
                            dataItem = new TimeTicksDataItem( snmpIdentifier );
                            break;
                        case 9:
                            dataItem = new OpaqueDataItem( snmpIdentifier );
                            break;
                        case 0:
                            dataItem = null;
                            break;
                        default:
                            dataItem = null;
                            break;
                    }

                    if ( dataItem != null )
                        m_replyDataItems.addElement( dataItem );
                }
            }
        }
        return m_replyDataItems;
    }

    public synchronized void getAgentData() throws UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException {

        // A second call while one is in progress throws; agentDataAvailable resets the state to
        // CLOSED before it resends.
        if (m_State == RUNNING || m_State == SUSPENDED ){
            throw new IllegalLegoStateException("getAgentData()", m_State);
        }

        isDataDefinitionInitialized();

        // Results from any earlier request are cleared first, so readers see null until the new
        // reply arrives.
        m_validRequestOIDList = null;
        m_replySnmpIdentifiers = null;
        m_replyDataItems = null;

        if(m_Session==null){

            if(m_protocolProperties==null){
                throw new UninitializedDataDefinitionException ("ProtocolProperties not initialized");
            }

            // Either address key is enough to open the session.
            if( m_protocolProperties.get("TARGET_ADDRESS") == null && m_protocolProperties.get("TARGET_IP_ADDRESS") == null ){
                throw new UninitializedDataDefinitionException ("Target IP Address not set in Protocol Properties.");
            }

            m_Session = Session.getSession(m_protocolProperties);
        }

        // Built only on the first call, or after a failed retry set it to null, and reused
        // otherwise.
        if ( m_StaticDataRequest == null ){
            createStaticDataRequest();
        }

        if( m_StaticDataRequest == null )
            throw new UninitializedDataDefinitionException ("Data Request cannot be created.");

        m_Session.addDataRequest( m_StaticDataRequest );

        // Set after the request is registered with the session; this state makes setOIDs and a
        // further getAgentData throw.
        m_State = RUNNING;

    }

}
