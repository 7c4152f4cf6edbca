package com.novell.managewise.lego;

import java.util.Enumeration;

/**
 * 
 *
 * This class is a TextDataDefinition for walking SNMP data trees. 
 */
public class TreeWalkDataDefinition extends TextDataDefinition
   implements AgentDataListener {

   /* The following variables are just state variables
      necessary for operation. */
   private int m_requestType = DataBlock.s_GET;
   private OID m_RootOid;
   private DataBlock m_NextDataBlock;

   // Constructors
   /**
    *
    * Creates a WalkData Request type DataManagedElement with the specified OID 
    * A reference to the protocolProperties object is still required prior to 
    * sending the Data Request.
    * @param id The Identifier of the root of the tree to walk
    *
    */
   public TreeWalkDataDefinition(SnmpIdentifier id) {
      m_DataItem = new OpaqueDataItem(id);
      // Kept apart from m_DataItem, which each reply replaces, so every step is checked against
      // the same root.
      m_RootOid = id.getOID();
      super.setRefreshRate(0);      
   }
   // Public methods
   /**
    * 
    * Callback routine that receives the data returned by the agent based on the
    * dataRequest. If there are no errors, the method determines the kind 
    * of DataItem necessary to contain this returned AgentData, and instantiates 
    * the appropriate class.
    * @param requested DataRequest with the AgentData
   *
   */
   public synchronized void agentDataAvailable(DataRequest requested) {
//    Required by AgentDataListener interface
   	  if (m_State != RUNNING)
         return;

/*Of interest here is what the requested DataRequest contains*/
      Enumeration enumeration;
      DataBlock replyData = requested.getReplyDataBlock();

      // Get the status of the responding data block
      m_ErrorStatus = replyData.getErrorStatus();
      int errInd = replyData.getErrorIndex();
   
      if (m_ErrorStatus == DataIdentifier.NO_ERROR) {
      	 // The next static request starts from the identifiers just returned, so each request
      	 // moves the walk one step forward.
      	 m_NextDataBlock = replyData;
      	 m_StaticDataRequest.setRequestDataBlock(m_NextDataBlock);
         // Make sure all returned identifiers are instances below the root oid
      	 
      	 enumeration = replyData.getDataIdentifiers();
         while(enumeration.hasMoreElements()) {
            SnmpIdentifier ref = (SnmpIdentifier) enumeration.nextElement();
            // An identifier outside the root's subtree is flagged as error 2, which ends the walk.
            if (!m_RootOid.isInstance(ref.getOID())) {
               m_ErrorStatus = DataIdentifier.NO_SUCH_NAME;
            	replyData.setErrorStatus(DataIdentifier.NO_SUCH_NAME);
            	break;
         	}
         }
         // We got here, continue
         if (m_ErrorStatus == DataIdentifier.NO_ERROR) {
         	enumeration = replyData.getDataIdentifiers();
            if (enumeration.hasMoreElements()) {
               SnmpIdentifier id = (SnmpIdentifier) enumeration.nextElement();
               // Pick the DataItem class by the SNMP type of the first identifier
               switch (id.getSnmpType()) {
                  case 0:
                     // Types 0 and any unknown type leave no data item.
                     m_DataItem = null;
                     break;
                  case 1:
                     m_DataItem = new IntegerDataItem(id);
                     break;
                  case 2:
                     m_DataItem = new IntegerDataItem(id);
                     break;
                  case 3:
                  	 m_DataItem = new OctetStringDataItem(id);
                  	 break;
                  case 4:                                 
                     m_DataItem = new IPAddressDataItem(id);                           
                     break;                                                                                                                       
                  case 5:
                     m_DataItem = new CounterDataItem(id);
                     break;
                  case 6:
                  	 m_DataItem = new OIDDataItem(id);
                  	 break;
                  case 7:
                  	 m_DataItem = new TimeTicksDataItem(id);
                  	 break;
                  case 8:
                     m_DataItem = new GaugeDataItem(id);
                     break;
                  case 9:
                  	 m_DataItem = new OpaqueDataItem(id);
                  	 break;
                  default:
                     m_DataItem = null;
                     break;
               }
            }
         }
      } 
      // Close the request
   	  m_Session.closeRequest(requested);
      // Back to 0 so the next step can be requested. Replies that arrive while the state is not 1
      // are dropped above.
      m_State = INITIALIZING;
   	
      // Notify listener
      if (m_DataListeners != null) {
         enumeration = m_DataListeners.elements();
         while(enumeration.hasMoreElements()) {
            DataListener lwd = (DataListener) enumeration.nextElement();
            lwd.DataNotification(this, m_ErrorStatus, errInd);
         }
      }
      // Notify any error listeners
      if (m_ErrorListeners != null)
         if (m_ErrorStatus != DataIdentifier.NO_ERROR)
            callErrorListener(m_ErrorStatus, errInd);
      // Update any blocking treads
   	 
      wakeupSynchronousCall();
   }
   /**
    *
    * Creates an immutable static information request for the protocolProperties
    * instance specified for this data managed element.  This data request must
    * be created in order to create the internal Session object.
    * @return the static data request
   *
   */
   protected DataRequest createStaticDataRequest() {
      // Unlike the parent, this rebuilds the block on every call and ignores the refresh rate. The
      // first call uses the root identifier.
      if (m_StaticDataRequest == null) 
         m_StaticDataRequest = new DataRequest();
      DataBlock data;
      if (m_NextDataBlock == null) { 
         data = new DataBlock();
         int identifierCount = m_DataItem.getDataIdentifierCount();
         for (int i = 0; i < identifierCount; i++) {
            DataIdentifier ref = m_DataItem.elementAt(i);
            data.addDataIdentifier(ref);
         }
      } else data = m_NextDataBlock;
      m_StaticDataRequest.setRequestDataBlock(data);
      m_StaticDataRequest.setDataRetrievalRate(0);
      m_StaticDataRequest.addAgentDataListener(this);
      data.setRequestType(DataBlock.s_GET);
      return m_StaticDataRequest;
   }
   /**
    * Overrides the DataDefinition's close method
    */
   public synchronized void close() {
      if (m_State != CLOSED) {
         // State 2 during teardown, 3 when done. A second close() does nothing.
         m_State = SUSPENDED;
         if (m_Session != null) {
            if (m_StaticDataRequest != null)
               m_Session.closeRequest(m_StaticDataRequest);
            m_StaticDataRequest = null;
            m_Session.close();
            m_Session = null;
         }
         m_State = CLOSED;
      } 
   }
}
