package com.novell.managewise.lego;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A DataDefinition that encompasses any group of elements from the tree.
 * These elements may or may not be peers.  A GroupDataDefinition can be a collection of
 * any types of DataDefinitions, including groups.
 *
 * @see DataDefinition
 * */

public class GroupDataDefinition extends DataDefinition implements AgentDataListener, Serializable {
    protected transient Vector m_StaticRequests = new Vector();
    protected transient Vector m_DynamicRequests = new Vector();
    protected transient Vector m_SetRequests = new Vector();
    protected Vector           m_Children = new Vector();
    private transient boolean staticDataValid = false;
    private transient boolean dynamicDataValid = false;

    /**
     * Field initializers do not run during deserialization, so the transient vectors and flags are
     * rebuilt here.
     */
    private void readObject(ObjectInputStream stream) throws IOException,ClassNotFoundException {
        // initialize data requests
        m_StaticDataRequest = null;
        m_DynamicDataRequest = null;
        m_StaticRequests = new Vector();
        m_DynamicRequests = new Vector();
        m_SetRequests = new Vector();
        staticDataValid = false;
        dynamicDataValid = false;
        try {
            stream.defaultReadObject();
        }catch(Exception e){
        // Failures are printed and rethrown.
        System.out.println("Exception occured in deserialization...");
        e.printStackTrace();
        throw e;
        }
    }

    public synchronized void add(DataDefinition dataDef) {
        // make sure that the DataDefinition is not running
        if ((m_State == RUNNING) || (m_State == SUSPENDED))   {
            // Throw an exception
            throw new IllegalLegoStateException("add()", m_State);
        }
        m_Children.addElement(dataDef);
    }

    public Enumeration getChildren() {
        return m_Children.elements();
    }

    public void removeChildren() {
        // make sure that the DataDefinition is not running
        if ((m_State == RUNNING) || (m_State == SUSPENDED))   {
            // Throw an exception
            throw new IllegalLegoStateException("removeChildren()", m_State);
        }
        m_Children.removeAllElements();
    }

    public synchronized void close() {
        if (m_State != CLOSED) {
            // Leaving RUNNING first makes agentDataAvailable ignore any reply that arrives while
            // the group closes.
            m_State = SUSPENDED;
            m_StaticRequests.removeAllElements();
            m_DynamicRequests.removeAllElements();
            super.close();
        }
    }

    public synchronized void agentDataAvailable(DataRequest dataRequest) {
        // ignore if not running, closing, closed, or suspended
        if (m_State  != RUNNING) {
            return;
        }

        // update the request in the correct vector
        Vector requestVector;
        // Request kind is found by identity against the stored requests. Anything else is treated
        // as the set request.
        if (dataRequest == m_StaticDataRequest) {
            requestVector = m_StaticRequests;
            staticDataValid = true;
        } else if (dataRequest == m_DynamicDataRequest) {
            requestVector = m_DynamicRequests;
            dynamicDataValid = true;
        } else {
            requestVector = m_SetRequests;
        }

        // get the reply data block
        DataBlock dataBuffer = dataRequest.getReplyDataBlock();

        // set the error code
        m_ErrorStatus = dataBuffer.getErrorStatus();
        int errorIndex = dataBuffer.getErrorIndex();

        // distribute the reply identifiers and error index among the child requests
        int totalIdentifierCount = dataBuffer.getIdentifierCount();
        int remainingErrorIndex = errorIndex;
        Enumeration identifiers = dataBuffer.getDataIdentifiers();
        // The reply is split across child requests in the order they were added. Each child takes
        // as many identifiers as it sent, so the reply must hold at least that many in total.
        for (Enumeration e = requestVector.elements();e.hasMoreElements();) {
            DataRequest request = (DataRequest)e.nextElement();
            DataBlock requestBuffer = request.getRequestDataBlock();
            // set the error code
            int requestIdentifierCount = requestBuffer.getIdentifierCount();
            DataBlock buffer = new DataBlock();
            buffer.setErrorStatus(dataBuffer.getErrorStatus());
            if (dataBuffer.getErrorStatus() == DataIdentifier.NO_ERROR) {
                for (int i = requestIdentifierCount; i > 0; i--) {
                    buffer.addDataIdentifier((DataIdentifier)identifiers.nextElement());
                }
            } else if (errorIndex == 0) {
                buffer.setErrorIndex(errorIndex);
            } else if ((remainingErrorIndex > 0)  && (remainingErrorIndex <= requestIdentifierCount)){
                buffer.setErrorIndex(remainingErrorIndex);
            }else{
                buffer.setErrorIndex(-1);
            }
            totalIdentifierCount -= requestIdentifierCount;
            remainingErrorIndex -= requestIdentifierCount;
            request.setReplyDataBlock(buffer);
            int responseCode = request.getReplyDataBlock().getErrorStatus();
            if (responseCode != 0) m_ErrorStatus = responseCode;
        }

        // send error and data notifications to the listeners
        if ((m_DataListeners != null)  &&
            ((staticDataValid) || (m_StaticDataRequest == null)) &&
            ((dynamicDataValid) || (m_DynamicDataRequest == null))) {
            Enumeration listeners = m_DataListeners.elements();
            while (listeners.hasMoreElements()) {
                ((DataListener)listeners.nextElement()).DataNotification(this, m_ErrorStatus, errorIndex);
            }
        }


        if ((m_ErrorListeners != null) && (m_ErrorStatus != DataIdentifier.NO_ERROR)) {
            callErrorListener(m_ErrorStatus, errorIndex);
        }
        // A set request is used once. It is closed and its child requests are dropped, so the next
        // set builds a fresh one.
        if (dataRequest==m_SetDataRequest)
        {
            m_Session.closeRequest(m_SetDataRequest);
            m_SetDataRequest=null;
            m_SetRequests.removeAllElements();
        }
        wakeupSynchronousCall();
    }

    /**
     * Flattens one level: a child returning a Vector contributes each element, and any other child
     * contributes its single item.
     */
    public synchronized Object getDataItems() {
        Vector dataItems = new Vector();
        Object dataItem = null;
        for (Enumeration e = m_Children.elements();e.hasMoreElements();) {
            DataDefinition dataDef = (DataDefinition)e.nextElement();
            dataItem = dataDef.getDataItems();
            if (dataItem instanceof Vector) {
                for (Enumeration dataDefs = ((Vector)dataItem).elements(); dataDefs.hasMoreElements();) {
                    DataItem item = (DataItem)dataDefs.nextElement();
                    dataItems.addElement(item);
                }
            } else {
            dataItems.addElement((DataItem)dataItem);
            }
        }
        return dataItems;
    }

    public void redraw() {
        for (Enumeration e = m_Children.elements();e.hasMoreElements();) {
            DataDefinition dataDef = (DataDefinition)e.nextElement();
            dataDef.redraw();
        }
    }

    /**
     * Returns a DataRequest for creating a Static DataRequest from component DataDefs.
     *
     **/
    protected DataRequest createStaticDataRequest() {
        if (m_StaticDataRequest == null) {
            m_StaticDataRequest = new DataRequest();
            // Returns null rather than an empty request when no child contributes an identifier.
            if (!createDataRequest(m_StaticDataRequest, 0)) {
                m_StaticDataRequest = null;
            }
        }
        return m_StaticDataRequest;
    }

    /**
     * Returns a DataRequest for creating a Dynamic DataRequest from component DataDefs.
     *
     **/
    protected DataRequest createDynamicDataRequest() {
        if (m_DynamicDataRequest == null) {
            m_DynamicDataRequest = new DataRequest();
            if (!createDataRequest(m_DynamicDataRequest, getRefreshRate())) {
                m_DynamicDataRequest = null;
            }
        }
        return m_DynamicDataRequest;
    }

    /**
     * Returns a DataRequest for creating a Set DataRequest from component DataDefs.
     *
    **/
    protected DataRequest createSetDataRequest() {
        if (m_SetDataRequest == null) {
            m_SetDataRequest = new DataRequest();
            if (!createDataRequest(m_SetDataRequest, 0)) {
                m_SetDataRequest = null;
            }
        }
        return m_SetDataRequest;
    }

    /**
     * The caller must store dataRequest in its field before calling, because the request kind is
     * found by comparing against those fields.
     */
    private boolean createDataRequest(DataRequest dataRequest, int rate) {

        boolean iterate = false;

        if (dataRequest == null) {
            return iterate;
        }

        // set the data retrieval rate
        dataRequest.setDataRetrievalRate(rate);

        // add the listeners to the DataRequest
        dataRequest.addAgentDataListener(this);

        // create a buffer of identifiers
        DataBlock requestBuffer = new DataBlock();

        // iterate for all children
        for (Enumeration childDef = m_Children.elements(); childDef.hasMoreElements();) {
            // create the correct type of request
            DataRequest request;
            if (dataRequest == m_StaticDataRequest) {
                request = ((DataDefinition)childDef.nextElement()).createStaticDataRequest();
            } else if (dataRequest == m_DynamicDataRequest) {
                request = ((DataDefinition)childDef.nextElement()).createDynamicDataRequest();
            } else {
                request = ((DataDefinition)childDef.nextElement()).createSetDataRequest();
            }

            // if we have a request, keep track of it
            if (request != null) {
                // Child requests are kept in the same order as their identifiers in the combined
                // block, which the reply split in agentDataAvailable depends on.
                if (dataRequest == m_StaticDataRequest) {
                    m_StaticRequests.addElement(request);
                } else if (dataRequest == m_DynamicDataRequest) {
                    m_DynamicRequests.addElement(request);
                } else {
                    m_SetRequests.addElement(request);
                }

                // iterate through the current identifiers
                for (Enumeration e = request.getRequestDataBlock().getDataIdentifiers();e.hasMoreElements();) {

                    // we got something
                    iterate = true;

                    // put the DataIdentifier in the buffer.
                    requestBuffer.addDataIdentifier((DataIdentifier)e.nextElement());
                    // The combined block takes the request type of the last child that contributes
                    // an identifier.
                    requestBuffer.setRequestType(request.getRequestDataBlock().getRequestType());
                }
            }
        }

        // make it trim
        requestBuffer.trimToSize();

        // add the data request buffer to the data request
        dataRequest.setRequestDataBlock(requestBuffer);
        return iterate;
    }
}
