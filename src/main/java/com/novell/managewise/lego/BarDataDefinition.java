package com.novell.managewise.lego;

import java.util.Enumeration;
import java.util.Vector;

public class BarDataDefinition extends DataDefinition implements AgentDataListener
{
    private Bar currentBar;
    private DataItem titleDataItem;
    private DataItem valueDataItem;
    BarGraph barGraph;

    /**
      *       Constructs a new Bar data definition.
      */
    public BarDataDefinition() {
	super();
    }

    /**
     * Constructs a new Bar data definition.
     *
     * @param theBar Bar This data definition is applied to.
     */
    public BarDataDefinition( Bar theBar)
    {
        currentBar = theBar;
    }

    /**
     * Constructs a new Bar data definition with the associated Bar and titleDataItem.
     *
     * @param theBar Bar This data definition is applied to
     * @param theTitleDataItem DataItem to use as the bar title
     *
     */
    public BarDataDefinition( Bar theBar,  DataItem theTitleDataItem)
    {
        currentBar = theBar;
        titleDataItem = theTitleDataItem;
    }

    /**
     * Constructs a new Bar data definition with the associated Bar and DataItems.
     *
     * @param theBar Bar This data definition is applied to
     * @param theTitleDataItem DataItem to use as the bar title
     * @param theValueDataItem DataItem to use as the bar value
     *
     */
    public BarDataDefinition (Bar theBar, DataItem theTitleDataItem, DataItem theValueDataItem)
    {
        currentBar = theBar;
        titleDataItem = theTitleDataItem;
        valueDataItem = theValueDataItem;
    }

    /**
     * Sets the Bar that the data is applied to.
     *
     * @param theBar Bar This data definition is applied to
     *
     */
    public void setBar(Bar theBar)
    {
        currentBar = theBar;
    }

    /**
     * Sets the title data item
     *
     * @param theTitleDataItem DataItem to use as the Bar title
     *
     */
    public void setTitleDataItem (DataItem theTitleDataItem)
    {
        titleDataItem = theTitleDataItem;
    }

    /**
     * Sets the value data item
     *
     * @param theValueDataItem DataItem to use as the Bar value
     *
     */
    public void setValueDataItem (DataItem theValueDataItem)
    {
        valueDataItem = theValueDataItem;
    }

    /**
     * Interface which implements agent data listener
     * @param theDataRequest The data request which fired this event
     *
     */
    public void agentDataAvailable( DataRequest theDataRequest)
    {
	// Replies that arrive while the state is 2 or 3 are dropped entirely: no data item is updated
	// and no listener is notified.
	if ( (m_State == CLOSED) || (m_State == SUSPENDED) )
            return;

        DataBlock incomingBlock = theDataRequest.getReplyDataBlock();
        DataBlock outgoingBlock = theDataRequest.getRequestDataBlock();
        m_ErrorStatus = incomingBlock.getErrorStatus();
        int errorIndex = incomingBlock.getErrorIndex();
        if (m_ErrorStatus == DataIdentifier.NO_ERROR)
        {
            boolean errorsDetected = false;
            Vector incomingIdentifiers = incomingBlock.getIdentifiersVector();
            Vector outgoingIdentifiers = outgoingBlock.getIdentifiersVector();
            int size = incomingIdentifiers.size();

            // Request and reply identifiers are paired by position, so the request block must hold
            // at least as many identifiers as the reply.
            for (int i=0; i < size; i++)
            {
                OID requestOID = ((SnmpIdentifier)outgoingIdentifiers.elementAt(i)).getOID();
                OID replyOID = ((SnmpIdentifier)incomingIdentifiers.elementAt(i)).getOID();
                // A base OID request accepts any reply OID that is an instance of it; any other
                // request needs the reply OID to be exactly equal.
                if (requestOID.isBaseOID())
                {
                    if (!requestOID.isInstance(replyOID))
                    {
                        // The first mismatch marks the whole reply as error 2, in both this
                        // definition and the block, and stops checking. No data item is updated,
                        // but listeners are still told.
                        errorsDetected = true;
                        m_ErrorStatus = DataIdentifier.NO_SUCH_NAME;
                        incomingBlock.setErrorStatus(DataIdentifier.NO_SUCH_NAME);
                        break;
                    }
                }
                else
                {
                    if (!requestOID.equals(replyOID))
                    {
                        errorsDetected = true;
                        m_ErrorStatus = DataIdentifier.NO_SUCH_NAME;
                        incomingBlock.setErrorStatus(DataIdentifier.NO_SUCH_NAME);
                        break;
                    }
                }
            }
            if (!errorsDetected)
            {
                DataItem definedDataItem;
                boolean refreshRequest = false;
                // A non-zero retrieval rate marks the reply as belonging to the dynamic value
                // request, and a zero rate to the static title request. This matches how
                // createDataRequest builds them.
                if (theDataRequest.getDataRetrievalRate() != 0)
                {
                    refreshRequest = true;
                    definedDataItem = valueDataItem;
                }
                else
                    definedDataItem = titleDataItem;
                // The array is sized from the identifier count, so the enumeration must not yield
                // more elements than that.
                Object[] currentParameters = new Object[incomingBlock.getIdentifierCount()];
                int i=0;
                Enumeration e = incomingBlock.getDataIdentifiers();
                while (e.hasMoreElements())
                {
                    currentParameters[i++] = e.nextElement();
                }
                definedDataItem.setParameters(currentParameters);
                if ((refreshRequest) && (currentBar != null))

                {
                    // The value must be a Number. intValue truncates it, so 7.9 is shown as 7.
                    currentBar.setValue(((Number)valueDataItem.getValue()).intValue());

                } else
                {   if (currentBar != null)
                    {
                        currentBar.setTitle(titleDataItem.toString());
                    }
                }
            }
        }
        // Data listeners hear about every reply that passes the state check, successful or not,
        // with its error status and index.
        if (m_DataListeners != null)
        {
            Enumeration dataListenerEnumeration = m_DataListeners.elements();
            while(dataListenerEnumeration.hasMoreElements())
            {
                DataListener currentListener = (DataListener)dataListenerEnumeration.nextElement();
                currentListener.DataNotification(this, m_ErrorStatus, errorIndex);
            }
        }
        // Error listeners are only called for a non-zero status.
        if ((m_ErrorListeners != null) && (m_ErrorStatus != DataIdentifier.NO_ERROR))
        {
            callErrorListener(m_ErrorStatus, errorIndex);
        }
    }
    /**
     * Returns the Title DataRequest object that is ready for scheduling.
     *
     * @return DataRequest Data request that is to be scheduled for data retrieval
     *
     */
    protected DataRequest createStaticDataRequest()
    {
        // The request is built once and cached. It stays null until a title data item has been
        // set.
        if(( m_StaticDataRequest == null) && (titleDataItem != null))
           {
            m_StaticDataRequest = new DataRequest();
            createDataRequest( m_StaticDataRequest, 0);

            }
        return m_StaticDataRequest;
    }
    /**
     * Creates a DataRequest object that is ready for scheduling.
     *
     * @return DataRequest Data request that is to be scheduled for data retrieval
     *
     */
    protected DataRequest createDynamicDataRequest()
    {
        // The refresh rate is read only when the request is first built, so later rate changes do
        // not reach a cached request.
        if (( m_DynamicDataRequest == null) && (valueDataItem != null))
        {
            m_DynamicDataRequest = new DataRequest();
            // The rate must be non-zero here, because a zero rate makes createDataRequest fill the
            // request from the title item.
            createDataRequest( m_DynamicDataRequest, getRefreshRate());
        }
        return m_DynamicDataRequest;
    }

    /**
     * Fills the request with the identifiers of the value item (non-zero rate)
     * or the title item (zero rate).
     */
    private void createDataRequest( DataRequest theDataRequest, int theDataRetrievalRate)
    {
        if(theDataRequest == null)
            return;

        DataItem currentDataItem;
        theDataRequest.setDataRetrievalRate( theDataRetrievalRate);
        // Registering this object routes the reply back to agentDataAvailable.
        theDataRequest.addAgentDataListener( this);
        DataBlock newBlock = new DataBlock();
        if( theDataRetrievalRate != 0 )
        {
            currentDataItem = valueDataItem;
            theDataRequest.setRequestIdentifier("Value");}
        else
        {
            currentDataItem = titleDataItem;
            theDataRequest.setRequestIdentifier("Title");
        }
        int parameterCount = currentDataItem.getDataIdentifierCount();
        for (int i=0; i < parameterCount; i++)
        {
            newBlock.addDataIdentifier( currentDataItem.elementAt(i));
        }

        theDataRequest.setRequestDataBlock( newBlock);
    }

     public void setDisplayItem( BarGraph theBarGraph)
    {
        barGraph = theBarGraph;
    }
}
