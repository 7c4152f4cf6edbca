package com.novell.managewise.lego;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * This class creates and sets the entryStatus of a controlRow.
 *
 */
public class ControlRowDataDefinition extends DataDefinition
                           implements AgentDataListener  {
    
    private int INIT ;
    private final int CHECK_INDEX = 1 ;
    private final int UNDER_CREATION = 2  ;
    private final int SET_VALUES = 3  ;
    private final int ROW_VALID = 4  ;
    private final int FINAL_GET =  5  ;
    private int indexValue = 1 ;
    private String indexToUse ;
    private DataItem entryStatusDataItem;
    private DataItem indexDataItem ;
    private Vector  setDataItems ;
    private int m_requestType ;
    /**
     * state counts the steps of row creation. It starts at 0, so the first createControlRow goes
     * to CHECK_INDEX, or to UNDER_CREATION when an index was given.
     */
    private int state = 0;
    private boolean setFlag = false ;
    private DataItem currentDataItem ;
    private boolean hasData = false ;
    private int flagValid ;
    private boolean indexGiven = false ; 
    /**
     * These are values for flagValid only. They are separate from the row status numbers written
     * to the entry status item.
     */
    private static int UNDERCREATION = 1  ;
    private static int VALID = 2  ;
    private SnmpIdentifier di ;
    /**
     * Creates a new ControlRowDataDefinition
     */
    public ControlRowDataDefinition () {
        super () ;
        setDataItems = new Vector ();
    }

    /**
     * Creates a new ControlRowDataDefinition
     *
     * @param entryStatusDataItem the <CODE>EnumerationDataItem</CODE> to be set to sets create control row, un-create control row
     * @param indexDataItem the <CODE>IntegerDataItem</CODE> that provides MIB Scopes that uniquely identifies a row
     */
    public ControlRowDataDefinition (DataItem entryStatusDataItem, DataItem indexDataItem) {
        setDataItems = new Vector ();
        this.entryStatusDataItem = entryStatusDataItem;
        this.indexDataItem = indexDataItem ;
        // Only the first identifier of the index item is kept. A clone of it is probed or read for
        // each candidate index.
        di = (SnmpIdentifier)indexDataItem.elementAt (0) ;
    }

    /**
     * Sets the <CODE>EnumerationDataItem</CODE> to be set to createcontrolrow command
     *
     * @param entryStatusDataItem <CODE>EnumerationDataItem</CODE> to be set to create control row command
     */
    public void setEntryStatusDataItem (DataItem entryStatusDataItem) {
        // Changes are refused while m_State is 1 or 2.
        if (m_State != RUNNING && m_State != SUSPENDED)
            this.entryStatusDataItem = entryStatusDataItem;
        else
            throw new IllegalLegoStateException ("setEntryStatusDataItem", m_State);
    }

    /**
     * Sets the MIB Scopes that uniquely identifies a row
     *
     * @param indexDataItem <CODE>DataItem</CODE> that uniquely identifies a row
     */
    public void setIndexDataItem (DataItem indexDataItem) {
        if (m_State != RUNNING && m_State != SUSPENDED) {
            this.indexDataItem = indexDataItem ;
            di = (SnmpIdentifier)indexDataItem.elementAt (0);
        }
        else
            throw new IllegalLegoStateException ("setIndexDataItem", m_State);
    }

    /**
     * Sets the DataItem to be Set after creating the controlRow
     *
     * @param ValueDataItem <CODE>DataItem</CODE> object whose data is to be set after creating the control row
     */
    public void addValueDataItem (DataItem ValueDataItem) {
        if (m_State != RUNNING && m_State != SUSPENDED)
            setDataItems.addElement (ValueDataItem);
        else
            throw new IllegalLegoStateException ("setValueDataItem", m_State);
    }

    /**
     * This method gets called when the SNMP Query comes back
     *
     * @param req <CODE>DataRequest</CODE> object after adding to the dataitems to be created or set a controlRow
     */
    public synchronized void agentDataAvailable (DataRequest req) {
        DataBlock db = req.getReplyDataBlock ();
        DataBlock re = req.getRequestDataBlock ();
        int status = db.getErrorStatus ();
        int index = db.getErrorIndex ();

        // Replies to an index probe. If every reply OID echoes the probed one, the index already
        // exists, so the process restarts with a new random index. Any mismatch sets status 2, and
        // creation moves on.
        if(  state == CHECK_INDEX ) {
            if (status == 0) {
                Enumeration en = db.getDataIdentifiers();
                Enumeration e = re.getDataIdentifiers();
                // The request and reply identifiers are walked in step, so the reply must have no
                // more entries than the request.
                while (en.hasMoreElements()) {
                    OID indexOID = ((SnmpIdentifier) e.nextElement ()).getOID ();
                    OID ind = ((SnmpIdentifier)en.nextElement()).getOID ();
                    boolean isEqual = true;
                    if( indexOID.isBaseOID () ) {
                        if( !indexOID.isInstance (ind)) {
                            isEqual = false ; 
                        }
                    }
                    else if ( !indexOID.equals (ind) )
                        isEqual = false ;
                    
                    if( isEqual == false ) {
                        status = 2 ;
                        db.setErrorStatus (DataIdentifier.NO_SUCH_NAME);
                    }
                }
                if( status != 2 ) {
                    state = 0 ; //go to restart
                    m_State = CLOSED ;
                }
                
                try { createControlRow () ; }
                catch (ProxyAddressNotSetException ex) {
                    stepFailed (ex, DataIdentifier.GENERIC_ERROR);
                }
                catch (ProxyNotRespondingException ex) {
                    stepFailed (ex, DataIdentifier.PROXY_ERROR);
                }
                catch (UninitializedDataDefinitionException ex) {
                    stepFailed (ex, DataIdentifier.GENERIC_ERROR);
                }
            }
            else {
                // A failed probe ends the run: waiters, data listeners and error listeners are
                // told, then the definition is closed.
                m_ErrorStatus = status ; 
                notifyAll();
                if (m_DataListeners != null) {
                    Enumeration listeners = m_DataListeners.elements ();
                    while (listeners.hasMoreElements ())
                        ((DataListener)listeners.nextElement ()).DataNotification (this, status, index);
                }

                // Notify all registered ErrorListeners about the error.
                if((m_ErrorListeners != null) && (status != 0))
                    callErrorListener(status, index);
                close();
            }
        }
        else if ( state == UNDER_CREATION && status == 3 ) {
            if( indexGiven == false ) {
                // The refused index, the last sub-identifier of the entry status OID, is taken off,
                // so the next index replaces it.
                OID o = ((SnmpIdentifier) entryStatusDataItem.elementAt (0)).getOID () ;
                o.setOID (Arrays.copyOf (o.toIntArray (), o.toIntArray ().length - 1)) ;
                state = 0 ; // i.e. goes to restart index generation logic
                m_State = CLOSED ;
                try { createControlRow () ; }
                catch (ProxyAddressNotSetException e) {
                    stepFailed (e, DataIdentifier.GENERIC_ERROR);
                }
                catch (ProxyNotRespondingException e) {
                    stepFailed (e, DataIdentifier.PROXY_ERROR);
                }
                catch (UninitializedDataDefinitionException e) {
                    stepFailed (e, DataIdentifier.GENERIC_ERROR);
                }
            }
            else {
                m_ErrorStatus = status ; 
                notifyAll();
                    if (m_DataListeners != null) {
                        Enumeration listeners = m_DataListeners.elements ();
                        while (listeners.hasMoreElements ())
                            ((DataListener) listeners.nextElement ()).DataNotification (this, status, index);
                    }

                    // Notify all registered ErrorListeners about the error.
                    if((m_ErrorListeners != null) && (status != 0))
                        callErrorListener(status, index);
                close();
            }
        }
        else
            if( status == 0 ) {

                Enumeration en = db.getDataIdentifiers();
                Enumeration e = re.getDataIdentifiers();

                while (en.hasMoreElements()) {
                    OID indexOID = ((SnmpIdentifier) e.nextElement ()).getOID ();
                    OID ind = ((SnmpIdentifier)en.nextElement()).getOID ();
                    boolean isEqual = true;
                    if( indexOID.isBaseOID () ) {
                        if( !indexOID.isInstance (ind)) {
                            isEqual = false ; 
                        }
                    }
                    else
                        if ( !indexOID.equals (ind) )
                            isEqual = false ;
                    
                    if( isEqual == false ) {
                        status = 2 ;
                        db.setErrorStatus (DataIdentifier.NO_SUCH_NAME);
                    }
                        
                }
            
                // Reply to the final get: the values fill currentDataItem, and waiters are woken.
                if (req == m_StaticDataRequest) {
                    DataItem di = currentDataItem;
                    Object st[] = new Object[db.getIdentifierCount ()];
                    int i = 0;
                    Enumeration d = db.getDataIdentifiers ();
                    while (d.hasMoreElements ())
                        st[i++] = d.nextElement ();
                    di.setParameters (st);
                    m_ErrorStatus = status ; 
                    notifyAll ();
                    if (m_DataListeners != null) {
                        Enumeration listeners = m_DataListeners.elements ();
                        while (listeners.hasMoreElements ()) {
                            ((DataListener) listeners.nextElement ()).DataNotification (this, status, index);
                        }
                    }

                    // Notify all registered ErrorListeners about the error.
                    if((m_ErrorListeners != null) && (status != 0))
                        callErrorListener(status, index);
                }
                // With a given index, the valid set is the last step, so its reply ends the run.
                if ( indexGiven == true && state == ROW_VALID) {
                    m_ErrorStatus = status ; 
                    notifyAll();
                    
                    if (m_DataListeners != null) {
                        Enumeration listeners = m_DataListeners.elements ();
                        while (listeners.hasMoreElements ()) {
                            ((DataListener) listeners.nextElement ()).DataNotification (this, status, index);
                        }
                    }

                    // Notify all registered ErrorListeners about the error.
                    if((m_ErrorListeners != null) && (status != 0))
                        callErrorListener(status, index);
                }                
                // The machine moves on until its last step: FINAL_GET for a generated index,
                // ROW_VALID for a given one. After that it closes.
                if( ( state != FINAL_GET && indexGiven == false ) || ( state != ROW_VALID && indexGiven == true )  ) {
                    try { createControlRow () ; }
                    catch (ProxyAddressNotSetException ex) {
                        stepFailed (ex, DataIdentifier.GENERIC_ERROR);
                    }
                    catch (ProxyNotRespondingException ex) {
                        stepFailed (ex, DataIdentifier.PROXY_ERROR);
                    }
                    catch (UninitializedDataDefinitionException ex) {
                        stepFailed (ex, DataIdentifier.GENERIC_ERROR);
                    }
                }
                else {
                    //notify and close
                    close () ; 
                }
            } // outer if
            else {
                // Any other nonzero status ends the run with notification.
                m_ErrorStatus = status ;
                notifyAll ();
                if (m_DataListeners != null) {
                    Enumeration listeners = m_DataListeners.elements ();
                    while (listeners.hasMoreElements ()) {
                        ((DataListener) listeners.nextElement ()).DataNotification (this, status, index);
                    }
                }
                
                // Notify all registered ErrorListeners about the error.
                if((m_ErrorListeners != null) && (status != 0))
                    callErrorListener(status, index);
                close () ;
            }
    }

    /**
     * A step that could not be sent ends the run as a failed reply does: waiters and data
     * listeners are told, and error listeners unless getAgentData or setAgentData already told
     * them that the proxy does not respond; then the definition is closed.
     */
    private synchronized void stepFailed (LegoException ex, int status) {
        System.out.println (ex.getMessage ());
        m_ErrorStatus = status ;
        notifyAll ();
        if (m_DataListeners != null) {
            Enumeration listeners = m_DataListeners.elements ();
            while (listeners.hasMoreElements ())
                ((DataListener) listeners.nextElement ()).DataNotification (this, status, 0);
        }
        if ((m_ErrorListeners != null) && (status != DataIdentifier.PROXY_ERROR))
            callErrorListener (status, 0);
        close ();
    }

   // for FINAL GET (only get)
    protected DataRequest createStaticDataRequest () {
        // m_requestType is 0 for a get and 1 for a set.
        m_requestType = DataBlock.s_GET ;
        // The request is built once. Steps set m_StaticDataRequest to null so it is rebuilt for
        // the new currentDataItem.
        if (m_StaticDataRequest == null && currentDataItem != null) {
            m_StaticDataRequest = new DataRequest ();
            createDataRequest (m_StaticDataRequest, 0);
        }
        return m_StaticDataRequest;
    }

    private void createDataRequest (DataRequest req, int requestRate) {
        if (req == null)
            return;
        
        req.setDataRetrievalRate (requestRate);
        req.setRequestIdentifier (m_RequestIdentifier);
        req.addAgentDataListener (this);
        
        // Without hasData, the block holds only currentDataItem's first identifier, carrying that
        // item's value.
        if (hasData == false) {
            DataBlock re = new DataBlock ();
            if(currentDataItem.getDataIdentifierCount () > 0) {
                DataIdentifier d = (SnmpIdentifier) (currentDataItem.elementAt (0));
                re.addDataIdentifier (d);
                d.setData (currentDataItem.getValue ());
            }
            re.setRequestType (m_requestType);
            req.setRequestDataBlock (re);
        }
        else
            {
                // With hasData (the SET_VALUES step), one block carries every added value item,
                // and indexToUse is appended to each OID. currentDataItem ends on the last item.
                DataBlock re = new DataBlock ();
                for (int i=1; i<=setDataItems.size (); i++) {
                    currentDataItem = (DataItem) setDataItems.elementAt (i-1); //get each index
                    if (currentDataItem.getDataIdentifierCount () > 0) {
                        SnmpIdentifier d = (SnmpIdentifier) (currentDataItem.elementAt (0));
                        OID o = d.getOID ();
                        o.setType (1);
                        o.append (new OID (indexToUse, 1));
                        re.addDataIdentifier (d);
                        d.setData (currentDataItem.getValue ()); 
                    }  // append index
                    re.setRequestType (m_requestType);
                    req.setRequestDataBlock (re);
                    // Clearing hasData makes the next request go back to a single item.
                    hasData = false ;
                }                  
            }        
    }

   // for set routine
    protected DataRequest createSetDataRequest () {
        m_requestType = DataBlock.s_SET ;
        setFlag = true ;
        m_SetDataRequest = new DataRequest ();
        createDataRequest (m_SetDataRequest, 0);
	// The block's type is set to 1 again after it is built.
	m_SetDataRequest.getRequestDataBlock().setRequestType(DataBlock.s_SET);
        return m_SetDataRequest;
    }

    /**
     * Advances the row creation state machine by one step
     *
     * @exception ProxyAddressNotSetException <code>ProxyAddress</code> object has not yet been set
     * @exception ProxyNotRespondingException <code>NMSProxy</code> has not been started
     * @exception UninitializedDataDefinitionException If the DataDefinition object has not yet been
     * added to the DataDefinition tree
     */
    public  void  createControlRow () throws ProxyAddressNotSetException, 
                 ProxyNotRespondingException, UninitializedDataDefinitionException {


        // Each call advances exactly one step, and each reply calls back in to take the next.
        state++ ;
    
        // with a given index the index generation step is skipped
        if( indexGiven == true && state == CHECK_INDEX )
            state = UNDER_CREATION ;

        // After setValid(false), the valid write is skipped and the row goes straight to the final
        // get.
        if (state == ROW_VALID && flagValid == UNDERCREATION)
            state = FINAL_GET ;

        if ( state == CHECK_INDEX ) {
            //generate the random number
            indexValue = (int)( (new Random().nextFloat ()) * 20001 ) + 1 ;
            indexToUse = Integer.toString (indexValue, 10) ;
            try {
                currentDataItem = new IntegerDataItem() ;
                currentDataItem.addDataIdentifier ((SnmpIdentifier) di.clone ());
            }
            catch (CloneNotSupportedException ex) {
                System.out.println (ex.getMessage ());
            }
            appendIndex () ;
            // Nulling the request forces getAgentData to build one for the new probe item.
            m_StaticDataRequest  = null;
            getAgentData () ;
        }
        else {
                if (state == UNDER_CREATION) {
                    currentDataItem = entryStatusDataItem;
                    appendIndex () ;
                    currentDataItem.setValue (new Integer (2)); // create and wait
                    setFlag = true ;
                    m_SetDataRequest = null ;
                    m_State = CLOSED ;
                    setAgentData () ;
                }
                else
                    if( state == SET_VALUES ) {
                        // hasData makes createDataRequest pack all value items into one set.
                        hasData = true ; // flag to check while creating the request
                        m_SetDataRequest = null ;
                        m_State = CLOSED ;
                        setAgentData () ;
                    }
                    else {
                        if( state == ROW_VALID ) {
                            currentDataItem = entryStatusDataItem;
                            currentDataItem.setValue (new Integer (1)); // valid
                            setFlag = true ;
                            m_SetDataRequest = null ;
                            m_State = CLOSED ;
                            setAgentData () ;
                        }
                    }
        }
    
        // This is a separate if, not an else, so a jump to FINAL_GET at the check above runs in
        // the same call.
        if (state == FINAL_GET) {
            try {
                currentDataItem = new IntegerDataItem () ;
                currentDataItem.addDataIdentifier ((SnmpIdentifier) di.clone ());
                appendIndex () ;
            }
            catch (CloneNotSupportedException ex) {
                System.out.println (ex.getMessage ());
            }
            setInstance () ;
            m_StaticDataRequest = null ;
            m_State = CLOSED ;
            getAgentData () ;
        }
    }
    
    /**
     * Returns a <CODE>DataItem</CODE> object for the current <CODE>DataItem</CODE> that corresponds to the index which will be used
     *
     * @return Object an <CODE>DataItem</CODE> that corresponds to the index during the progress of the <CODE>ControlRowDataDefinition</CODE>
     */
    public Object getDataItems () {
        return currentDataItem;
    }
        
    /**
     * Sets the index to be used for the new row instead of a generated one.
     *
     * @param s The single item of type <code>String</code> which is to be used
     */
    public void setIndex (String s) {
        // This must be called before createControlRow so that the probe step is skipped.
        indexToUse  = s ;
        indexGiven = true ;
    }

    /**
     * These have no effect for a control row.
     */
    public void suspend () { }

    public void resume () { }

    public void setRefreshRate (int i) { }

    /**
     * Sets the row status of the controlRow to valid (True for valid)
     *
     * @param check If flag is set then the entryStatus is set to valid
     */
    public void setValid (boolean check) {
        // false only records the choice. true sets state to SET_VALUES, and createControlRow's
        // increment then makes it ROW_VALID, so the valid status is written.
        if( check == false  ) {
            flagValid =  UNDERCREATION ; 
        }
        else {
            if (check == true) {
                flagValid =  VALID ;
                state = SET_VALUES ; // Final Set 
                try {
                    createControlRow () ;
                }
                catch (ProxyAddressNotSetException e) {
                    stepFailed (e, DataIdentifier.GENERIC_ERROR);
                }
                catch (ProxyNotRespondingException e) {
                    stepFailed (e, DataIdentifier.PROXY_ERROR);
                }
                catch (UninitializedDataDefinitionException e) {
                    stepFailed (e, DataIdentifier.GENERIC_ERROR);
                }
                 
            }
        }
    } 

    private void appendIndex () {
        
            if (currentDataItem.getDataIdentifierCount () > 0) {
                OID o = ((SnmpIdentifier) (currentDataItem.elementAt (0))).getOID () ;
                o.setType (1);
                o.append (new OID (indexToUse, 1));
            }
    }

    private void setInstance () {
        if(currentDataItem.getDataIdentifierCount () > 0) {
            ((SnmpIdentifier) (currentDataItem.elementAt (0))).getOID ().setType (1);
        }
    }

    /**
     * synccreatecontrolrow(). Note setindex has to be called before using
     * 
     * @exception ProxyAddressNotSetException thrown if the ProxyAddress is not set.
     * @exception ProxyNotRespondingException The NMS job failed
     * @exception UninitializedDataDefinitionException The current DataDefinition has not been initialized
     */
    public synchronized void syncCreateControlRow () throws ProxyAddressNotSetException,
                 ProxyNotRespondingException, UninitializedDataDefinitionException { 
        // The monitor is held across the call, so the synchronized reply handler cannot notify
        // before wait() starts. Return follows the first notifyAll, and an interrupt is only
        // logged.
        createControlRow () ; 
        try {
            wait ();
        }
        catch (InterruptedException ex) {
            System.out.println ("synccreatecontrolrow : InterruptedException");
        }
    
    }
}
