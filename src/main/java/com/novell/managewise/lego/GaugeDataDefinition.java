package com.novell.managewise.lego;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * DataDefinition capable of displaying an SNMP object in te form of a Gauge UI.
 * Identifiers in the GaugeDataDefinition include the Thershold Data Item and the Display Item.
 *
 * @see Identifier
 * @see DataItem
 * @see DataIdentifier
 */

public class GaugeDataDefinition extends DataDefinition implements AgentDataListener {
    private GaugeUI  GaugeUI;
    private DataItem thresholdDataItem;
    private DataItem valueDataItem;
    private int      m_requestType;
    private boolean  setFlag = false;

    public GaugeDataDefinition() {
    }

    /**
     * Display and data items may only be changed while the definition is neither RUNNING nor
     * SUSPENDED.
     */
    public void setDisplayItem(GaugeUI item) {
        // make sure that the DataDefinition is not running
        if ((m_State == RUNNING) || (m_State == SUSPENDED))   {
            // Throw an exception
            throw new IllegalLegoStateException("setDisplayItem()", m_State);
        }
        GaugeUI = item;
    }

    public void setThresholdDataItem(DataItem item) {
        // make sure that the DataDefinition is not running
        if ((m_State == RUNNING) || (m_State == SUSPENDED))   {
            // Throw an exception
            throw new IllegalLegoStateException("setThresholdDataItem()", m_State);
        }
        thresholdDataItem = item;
    }

    public void setValueDataItem(DataItem item) {
        // make sure that the DataDefinition is not running
        if ((m_State == RUNNING) || (m_State == SUSPENDED))   {
            // Throw an exception
            throw new IllegalLegoStateException("setValueDataItem()", m_State);
        }
        valueDataItem = item;
    }

    public void setThresholdValue(int value) {
        if (thresholdDataItem != null) {
            Integer intGva = new Integer(value);
            thresholdDataItem.setValue(intGva);
        }
    }

    /**
     * A data request from this DataDefinition can be routed to this method to notify the DataDefinition that
     * data is available. This is only relevant if you are using asynchronous DataRequests.
     *
     * @param request The SNMP DataRequest.
     * @see DataRequest
     */

    public void agentDataAvailable(DataRequest request) {
        // ignore if suspended or closed
        if ((m_State == SUSPENDED) || (m_State == CLOSED)) {
            return;
        }

        // get a handle on the relevant DataItem
        DataRequest dataRequest = request;
        DataBlock dataBuffer = request.getReplyDataBlock();
        DataBlock requestBuffer = request.getRequestDataBlock();

        // set the error code
        m_ErrorStatus = dataBuffer.getErrorStatus();
        int errorIndex = dataBuffer.getErrorIndex();

        // only do the actual data copy if we have no error
        if (m_ErrorStatus == DataIdentifier.NO_ERROR) {
            // verify that the returned identifiers match the requested ones
            Vector identifierVector = dataBuffer.getIdentifiersVector();
            Vector requestIdentifierVector = requestBuffer.getIdentifiersVector();
            int size = identifierVector.size();
            boolean backoff = false;
            // Each reply identifier is compared with the request identifier at the same position.
            // The request must hold at least as many identifiers as the reply.
            for (int i = 0; i < size; i++) {
                OID reqOID = ((SnmpIdentifier)requestIdentifierVector.elementAt(i)).getOID();
                OID respOID = ((SnmpIdentifier)identifierVector.elementAt(i)).getOID();
                // If we requested a base OID return value, then the response OID should be
                // be an instance of that one. Otherwise the reponse should be equal (in value)
                // to the request.
                boolean bOIDMismatch = (reqOID.isBaseOID() ? !reqOID.isInstance(respOID) : !reqOID.equals(respOID));
                if (bOIDMismatch) {
                    // On a mismatch the reply is treated as error status 2 and no data is copied.
                    // Listeners are still notified below.
                    m_ErrorStatus = DataIdentifier.NO_SUCH_NAME;
                    dataBuffer.setErrorStatus(DataIdentifier.NO_SUCH_NAME);
                    backoff = true;
                    break;
                }
            }
            if (!backoff) {
                DataItem dataItem = null;
                boolean dynamic = false;
                // Routing: the pending set request fills the threshold item and is closed. A
                // nonzero retrieval rate marks the polled value request. Rate 0 marks the one-shot
                // threshold read.
                if (dataRequest == m_SetDataRequest) {
                    dataItem = thresholdDataItem;
                    m_Session.closeRequest(m_SetDataRequest);
                    m_SetDataRequest = null;
                } else if (dataRequest.getDataRetrievalRate() != 0) {
                    dataItem=valueDataItem;
                    dynamic = true;
                } else {
                    dataItem=thresholdDataItem;
                }

                // set the data in the data item
                Object[] ts = new Object[dataBuffer.getIdentifierCount()];
                Enumeration e = dataBuffer.getDataIdentifiers();
                int i = 0;
                while(e.hasMoreElements()) {
                    ts[i] = e.nextElement();
                    i++;
                }
                if (ts != null) {
                    dataItem.setParameters(ts);
                }

                // update the UI
                if (dynamic) {
                    GaugeUI.setValue(valueDataItem.getValue());
                } else {
                    GaugeUI.setThresholdValue(((Number)thresholdDataItem.getValue()).intValue());
                }
            }
        }

        // send error and data notifications to the listeners
        if (m_DataListeners != null) {
            Enumeration listeners = m_DataListeners.elements();
            while (listeners.hasMoreElements()) {
                ((DataListener)listeners.nextElement()).DataNotification(this, m_ErrorStatus, errorIndex);
            }
        }

        if ((m_ErrorListeners != null) && (m_ErrorStatus != DataIdentifier.NO_ERROR)) {
            callErrorListener(m_ErrorStatus, errorIndex);
        }
        return;
    }

    /**
     * Returns a DataRequest for polling the threshold SNMP object.
     *
     **/
    protected DataRequest createStaticDataRequest() {
        // Built lazily and reused. Stays null while no threshold item is set.
        if (m_StaticDataRequest == null) {
            if (thresholdDataItem != null) {
                m_StaticDataRequest = new DataRequest();
                createDataRequest(m_StaticDataRequest, 0);
            }
        }
        return m_StaticDataRequest;
    }


    /**
     * Returns a DataRequest for polling the value SNMP object.
     *
     **/
    protected DataRequest createDynamicDataRequest() {
        // Polls at the refresh rate. Stays null while no value item is set.
        if (m_DynamicDataRequest == null) {
            if (valueDataItem != null) {
                m_DynamicDataRequest = new DataRequest();
                createDataRequest(m_DynamicDataRequest, getRefreshRate());
            }
        }
        return m_DynamicDataRequest;
    }

    private void createDataRequest(DataRequest request, int rate) {
        if (request == null) {
            return;
        }
        // set the data retrieval rate
        request.setDataRetrievalRate(rate);

        // add the listeners to the DataRequest
        request.addAgentDataListener(this);

        // create a buffer of identifiers
        DataBlock requestBuffer = new DataBlock();

        // add any data identifiers
        DataItem dataItem = null;

        // setFlag is cleared here, so only the first request built after createSetDataRequest sees
        // it.
        if (setFlag) {
            dataItem = thresholdDataItem;
            setFlag = false;
            request.setRequestIdentifier("thresholdset");
        }
        // A nonzero rate takes identifiers from the value item, and rate 0 takes them from the
        // threshold item.
        if (rate != 0) {
            dataItem = valueDataItem;
            request.setRequestIdentifier("Value");
        } else {
            dataItem = thresholdDataItem;
            request.setRequestIdentifier("thresholdget");
        }
        for (int j = 0; j < dataItem.getDataIdentifierCount(); j++) {
                    DataIdentifier dataIdentifier = dataItem.elementAt(j);

                    // add the identifier to the request buffer
                    requestBuffer.addDataIdentifier(dataIdentifier);
        }
        // m_requestType keeps its last assigned value. createSetDataRequest sets it to 1 only while building its own request.
        requestBuffer.setRequestType(m_requestType);
        // set the data request buffer
        request.setRequestDataBlock(requestBuffer);
        return;
    }

    /**
     * Returns a DataRequest that sets the threshold SNMP object to the threshold DataItem's value.
     *
     **/
    protected DataRequest createSetDataRequest() {
        // A fresh request is built on every call. The threshold item must hold at least one
        // identifier, because only the first one receives the value.
        m_requestType = DataBlock.s_SET;
        setFlag = true;
        m_SetDataRequest=new DataRequest();
        createDataRequest(m_SetDataRequest, 0);
        m_requestType = DataBlock.s_GET;
        SnmpIdentifier snmpIdentifier=null;
        Enumeration e=m_SetDataRequest.m_requestData.getDataIdentifiers();
        while(e.hasMoreElements()){
            snmpIdentifier=(SnmpIdentifier)e.nextElement();
            break;
        }
        snmpIdentifier.setData(thresholdDataItem.getValue());
        m_SetDataRequest.getRequestDataBlock().setRequestType(DataBlock.s_SET);
        return m_SetDataRequest;
    }
}
