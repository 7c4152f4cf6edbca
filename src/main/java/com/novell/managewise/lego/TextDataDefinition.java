package com.novell.managewise.lego;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * This class represents a data item that optionally can be displayed as 
 * static text, dynamic text, can be changed, or not used at all.
 * This data definition can be used anywhere where there is a
 * need to manage or view a noncomposite piece of data as a string.
 * Although this class can operate synchronously or asynchronously, there
 * is usually no benefit to doing so using this data definition.
 * Refer to the javadoc for {@link com.novell.managewise.lego.DataDefinition}
 * for more information on this topic.
 * 
 *
 */
public class TextDataDefinition extends DataDefinition 
   implements AgentDataListener, Serializable {

   /**
    * Filled by the constructors or setDataItem(); createDataRequest() copies its identifiers in
    * order, and replies are matched back to them by position.
    */
   public DataItem m_DataItem;
   
   // Constructors
   /**
    *
    * Creates an empty TextDataDefinition. Before initializing
    * this DataDefinition with data, the values for dataItem, 
    * displayItem, and protocolProperties must be set.  
    *
   */
   public TextDataDefinition() {
   }
   /**
    * 
    * Creates a DataManagedElement with the specified data item, display 
    * component, and refresh rate.  A reference to the protocolProperties 
    * object must be set prior to sending the DataDefinition's data request to 
    * the agent.
    * @param dataItem Data component that encapsulates the protocol data item
    * @param dispItem Display component that displays this Lego
    * @param rate  Value to set rate
    *
   */
   public TextDataDefinition(DataItem dataItem, DisplayItem dispItem, int rate) {
      // A rate of 0 gives a single static request; any other rate gives a dynamic request
      // retrieved at that rate.
      m_DataItem = dataItem;
      super.addDisplayItem(dispItem);
      super.setRefreshRate(rate);
   }
   /**
    *
    * Creates a DataManagedElement with the specified data item and 
    * display component.  A reference to the protocolProperties object must be
    * set prior to sending the DataDefinition's data request to the agent.
    * @param dataItem Data component that encapsulates the protocol data item
    * @param dispItem Display component that displays this Lego
    *
   */
   public TextDataDefinition(DataItem dataItem, DisplayItem dispItem) {
      m_DataItem = dataItem;
      super.addDisplayItem(dispItem);
      super.setRefreshRate(0);
   }
   /**
    *
    * Creates a DataManagedElement with the specified DataItem and a
    * refresh rate of 0.
    * @param dataItem Data component that encapsulates the protocol data item
    *
   */
   public TextDataDefinition(DataItem dataItem) {
      m_DataItem = dataItem;
      super.setRefreshRate(0);      
   }
   // Public methods
   /**
    *
    * Gets the DataItem contained in this data managed element
    * @return m_DataItem Contained data object
    *
   */
   public DataItem getDataItem() {
      return m_DataItem;
   }
   /**
    *
    * Sets the DataItem contained in this DataDefinition.
    * This is the data that will be queried from the agent.
    * Throws IllegalLegoStateException when the state is 1 or 2.
    * @param dataItem Contained data object
    *
   */
   public void setDataItem(DataItem dataItem) {
      // Changing the item is refused in state 1 and in state 2, the closing state that replies are
      // also ignored in.
      if (m_State == RUNNING || m_State == SUSPENDED) 
         throw new IllegalLegoStateException("setDataItem()", m_State);
      m_DataItem = dataItem;
   }
   /**
    *
    * Gets the DataItem contained in this DataDefinition.
    * @return Object Contained data object
    *
   */
   public Object getDataItems() {
      return (Object) m_DataItem;
   }
   /**
    *
    * Sets the DataItem contained in this DataDefinition.
    * This is the data that will be queried from the agent. 
    * @param data contained data object 
    *
   */
   public void setDataItems(Object data) {
      if (m_State == RUNNING || m_State == SUSPENDED) 
         throw new IllegalLegoStateException("setDataItems()", m_State);
      // Anything that is not a DataItem fails this cast with a ClassCastException.
      m_DataItem = (DataItem)data;
   }
   /**
    * 
    * Uses UI information to set the data at the SNMP Agent based on
    * user-supplied information. This operation will
    * be performed asynchronously.<P>
    * This data managed element extracts the value from the UI field
    * and uses it to set data at the SNMP agent:<br>
    *  - If neither the UI value nor the data item has changed, no set
    *    operation is sent to the agent.<br>
    *  - Otherwise the first identifier's setData() is called and the
    *    set request is added to the session.
    *
    * @throws ProxyAddressNotSetException
    * @throws ProxyNotRespondingException
    *
    */
    public void setAgentData() 
       throws ProxyAddressNotSetException, ProxyNotRespondingException {

       // Go get the data from the UI, it has changed
       boolean uiDataChanged = false;
       boolean agentDataChanged = false;
       Object agentValue = null;
       Object tempValue = null; // A value used in testing for change
       if (m_ChangedUI != null ||
           m_DataItem.isChangedData()) {

          if (m_ChangedUI != null) {
             try {
        	    agentValue = 
        	       m_DataItem.convertToProtocolData((String)m_ChangedUI.getValue());
        	 } catch (ParseException pe) {
        	    agentValue = null;
        	 }
             tempValue = m_DataItem.getValue();
             uiDataChanged = (agentValue != null && !agentValue.equals(tempValue));
          }
          agentDataChanged = uiDataChanged || m_DataItem.isChangedData();
   
          if (agentDataChanged) {         
             // createSetDataRequest() clears m_ChangedUI and returns the pending request, or null
             // if nothing changed and none is pending.
             if (createSetDataRequest() != null) {
                // Initialize and send this request
                SnmpIdentifier id = null;
                // Only the first identifier gets the new value; any others keep what
                // createDataRequest() copied into the block.
                Enumeration enumeration = m_SetDataRequest.m_requestData.getDataIdentifiers();
                if (enumeration.hasMoreElements())          
                   id = (SnmpIdentifier)enumeration.nextElement();
                // Writes the value again from this method's own comparison, which was made before
                // createSetDataRequest() cleared m_ChangedUI.
                if (uiDataChanged)
                   id.setData(agentValue);
                else
                   id.setData(m_DataItem.getValue());
                // Set the request type to set data
                m_SetDataRequest.getRequestDataBlock().setRequestType(DataBlock.s_SET);      
                // The session is created on first use, so protocolProperties must be set before
                // the first send.
                if (m_Session == null)
                   m_Session = Session.getSession(m_protocolProperties);
                m_Session.addDataRequest(m_SetDataRequest);
             }
          }
          // Even though data may have been the same, remove this
          m_ChangedUI = null;
          // Reached whenever anything had changed, even if no request went out.
          m_State = RUNNING;
       }
    }
    /**
    * Repaint the UI portion of this data element
    *
    */
    public void redraw() {
       /*No need to recreate the snmpRequests, just redraw*/ 

       // Are we displaying ui, or agent data? 
       if (m_ChangedUI != null ||
           m_DataItem.isChangedData()) {
          //Yes, now see if we need to replace the data
          if (m_DisplayItem != null) {
             // Every display item shows the data item's text, which replaces any value still
             // pending in the UI.
             Enumeration enumeration = m_DisplayItem.elements();
             while (enumeration.hasMoreElements())
                ((DisplayItem) enumeration.nextElement()).setValue(m_DataItem.toString());
          }
       }
       return;
    }
    //Protected methods
    /**
     *
     * Creates an immutable static information request for the protocolProperties
     * instance specified for this data managed element.  This data request must
     * be created in order to create the internal Session object for the
     * TextDataDefinition.
     * @return the static data request, or null if the refresh rate is not 0
    *
    */
   protected DataRequest createStaticDataRequest() {
      // Built once and cached, so changing the refresh rate later does not switch between static
      // and dynamic requests.
      if (m_StaticDataRequest == null) {
         if (getRefreshRate() == 0) {
            m_StaticDataRequest = new DataRequest();
            createDataRequest(m_StaticDataRequest, 0);            
         } 
      }
      return m_StaticDataRequest;
   }
   /**
    *
    * Creates a dynamic information request for the session of this
    * TextDataDefinition.  This data request must be created in order 
    * to create the internal Session object for the TextDataDefinition.
    *
    * @return the dynamic data request, or null if the refresh rate is 0
   *
   */
   protected DataRequest createDynamicDataRequest() {
      if (m_DynamicDataRequest == null) {
         if (getRefreshRate() != 0) { /*dynamic*/
            m_DynamicDataRequest = new DataRequest();
            createDataRequest(m_DynamicDataRequest, getRefreshRate());
         }
      }
      return m_DynamicDataRequest;
   }
   /**
    *
    * Creates an internal set-data request that can be used by the internal 
    * Session object to send a list of data items to the agent. 
    * @return the set data request
    *
   */
   protected DataRequest createSetDataRequest() {

      Object agentValue = null;
      Object tempValue = null; // A value used in testing for change
      // Go get the data from the UI, it has changed
      boolean uiDataChanged = false;
      boolean agentDataChanged = false;
      // m_ChangedUI is cleared below even when nothing changed, so each UI edit is compared only
      // once.
      if (m_ChangedUI != null) {
      	try {
   	       agentValue = m_DataItem.convertToProtocolData((String)m_ChangedUI.getValue());
	    }
      	catch (ParseException pe) {
      	   agentValue = null;
      	}
         tempValue = m_DataItem.getValue();
         uiDataChanged = (agentValue != null && !agentValue.equals(tempValue));
      }
      agentDataChanged = uiDataChanged || m_DataItem.isChangedData();

      if (agentDataChanged) {
         // Create data request
         m_SetDataRequest = new DataRequest();
         // Rate 0, since a set is sent once and not repeated.
         createDataRequest(m_SetDataRequest, 0);
   
         // Initialize and send this request
         SnmpIdentifier id = null;
         Enumeration enumeration = m_SetDataRequest.m_requestData.getDataIdentifiers();
         if (enumeration.hasMoreElements())          
            id = (SnmpIdentifier)enumeration.nextElement();
         if (uiDataChanged)
            id.setData(agentValue);
         else
            id.setData(m_DataItem.getValue());
   
         // Set the request type to set data
         m_SetDataRequest.getRequestDataBlock().setRequestType(DataBlock.s_SET);
      }
      // When nothing changed, this still returns any earlier set request that has had no reply
      // yet.
      m_ChangedUI = null;
      // Now return set request
      return m_SetDataRequest;
   }
   /**
    * Receives data returned by the agent
    *
    * @param requested DataRequest with the AgentData
   *
   */
   public synchronized void agentDataAvailable(DataRequest requested) {
//    Required by AgentDataListener interface

      // Ignore replies while closing or closed
      if (m_State != CLOSED && m_State != SUSPENDED)  {
/*Of interest here is what the requested DataRequest contains*/
         Enumeration enumeration;
         DataBlock replyData = requested.getReplyDataBlock();
         DataBlock requestData = requested.getRequestDataBlock();
   
         // Get the status of the responding data block
         m_ErrorStatus = replyData.getErrorStatus();
         int errInd = replyData.getErrorIndex();
   
         if (m_ErrorStatus == DataIdentifier.NO_ERROR) {
            // Make sure all identifiers match base oid's returned and requested
            // base oid's are the same
            Vector replyVect = replyData.getIdentifiersVector();
            Vector reqVect = requestData.getIdentifiersVector();
            enumeration = reqVect.elements();
            // Pairs reply i with request i, so the reply must not hold more identifiers than the
            // request.
            for (int i = 0, z = replyVect.size(); i < z; i++) {
               OID reqOid = ((SnmpIdentifier)enumeration.nextElement()).getOID();
               OID repOid = ((SnmpIdentifier)replyVect.elementAt(i)).getOID();
               // If the requested value is a base OID, check for instance
               if (reqOid.isBaseOID()) {
                  // A base OID in the request accepts any instance beneath it. Any other OID must
                  // match exactly.
                  if (!reqOid.isInstance(repOid)) {
                     m_ErrorStatus = DataIdentifier.NO_SUCH_NAME;
                 	 // Writes the error into the reply block too, so other listeners on this
                 	 // request see the mismatch.
                 	 replyData.setErrorStatus(DataIdentifier.NO_SUCH_NAME);
                     break;
                  }
               } else {
                  if (!reqOid.equals(repOid)) {
                     m_ErrorStatus = DataIdentifier.NO_SUCH_NAME;
                 	 replyData.setErrorStatus(DataIdentifier.NO_SUCH_NAME);
                     break;
                  }
               }               
            }
            // We got here, continue
            if (m_ErrorStatus == DataIdentifier.NO_ERROR) {
               Object newData[] = new Object[replyData.getIdentifierCount()];
               for (int i = 0, z = replyVect.size() ; i < z; i++) {
                  // setParameters() receives the reply's identifier objects in request order, so
                  // items read them by index.
                  newData[i] = replyVect.elementAt(i);
               }            
               m_DataItem.setParameters(newData);
            }
         }
   
         // Notify listener
         if (m_DataListeners != null) {
            enumeration = m_DataListeners.elements();
            while (enumeration.hasMoreElements()) {
               DataListener lwd = (DataListener) enumeration.nextElement();
               lwd.DataNotification(this, m_ErrorStatus, errInd );
            }
         }
         // Notify any error listeners
         if (m_ErrorListeners != null)
            if (m_ErrorStatus != DataIdentifier.NO_ERROR)
               callErrorListener(m_ErrorStatus, errInd);
         // Set data in display element(s)
         if (m_DisplayItem != null) {
           // On any error, every display item shows the error text in place of data.
           enumeration = m_DisplayItem.elements();
           while (enumeration.hasMoreElements()) {
              if (m_ErrorStatus == DataIdentifier.NO_ERROR)
                 ((DisplayItem) enumeration.nextElement()).setValue(m_DataItem.toString());
              else
                 ((DisplayItem) enumeration.nextElement()).setError(DataIdentifier.getErrorMessage(m_ErrorStatus));
           }
         }
         // Replies to the set request close it. Only a successful set clears the changed flag, so
         // a failed set is sent again by the next setAgentData().
         if (requested == m_SetDataRequest) { 
            // Close the requests, set request to null
            if (m_Session != null)
               m_Session.closeRequest(m_SetDataRequest);
            // If no Errors, indicate data is no longer changed during a transition
            if (m_ErrorStatus == DataIdentifier.NO_ERROR)
            	m_DataItem.setChangedData(false); // Changed data set
            m_SetDataRequest = null;
         }
         // Inform any threads waiting for information
         wakeupSynchronousCall();
      }

   }
   /**
     * Create the data request
     * @param dataRequest
     * @param rate
     */
    private void createDataRequest(DataRequest dataRequest, int rate) {
       dataRequest.setDataRetrievalRate(rate);
       // This object receives the reply for every request built here.
       dataRequest.addAgentDataListener(this);
       DataBlock dataBlock = new DataBlock();
       int identifierCount = m_DataItem.getDataIdentifierCount();
       for (int i = 0; i < identifierCount; i++) {
          DataIdentifier ref = m_DataItem.elementAt(i);
          dataBlock.addDataIdentifier(ref);
       }
       dataBlock.trimToSize();
       dataRequest.setRequestDataBlock(dataBlock);
    }
    
    protected void isDataDefinitionInitialized() 
       throws UninitializedDataDefinitionException {
       
       // Allow super first chance, then if still here check for errors
       super.isDataDefinitionInitialized();
       // setAgentData() writes into the first identifier, so an item with no identifiers cannot be
       // used.
       if (m_DataItem == null) 
          throw(new UninitializedDataDefinitionException("TextDataDefinition DataItem not set"));
       if (m_DataItem.getDataIdentifierCount() == 0)
          throw(new UninitializedDataDefinitionException("TextDataDefinition DataItem has no Identifiers")); 
    }
}
