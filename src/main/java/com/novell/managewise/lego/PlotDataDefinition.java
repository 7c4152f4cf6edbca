package com.novell.managewise.lego;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  This is the datadefinition class for plots. It inherits most of its
 *  functionality from the generic DataDefinition class. In this class we
 *  declare the methods addHistoryDataItem() and addDisplayItem() for the
 *  user to specify the parameters which will be plotted on the chart.
 *  After getting the data from the agent it processes the data to
 *  a form that can be used to create the chart.
 */
public class PlotDataDefinition extends DataDefinition
    implements AgentDataListener {
    // keeps history data items that will be displayed in the chart
    Vector m_historyDataItems = new Vector();

    // the chart model which will be used for generating graphs
    PlotDataModel m_dataModel = new PlotDataModel();

    // Constructor
    public PlotDataDefinition(){}

    /**
     *  This constructor adds an object that will display the output
     *  and registers it with the superclass. It also makes the
     *  display object use the same model as ours to create the chart.
     */
    public PlotDataDefinition(PlotUI plotUI) {
        // The display is registered first and then bound to our model, and samples equal to
        // INVALID_VALUE are drawn as gaps.
        super.addDisplayItem(plotUI);
        plotUI.setModel(m_dataModel);
        plotUI.setHoleValue(HistoryDataItem.INVALID_VALUE);
    }

    /**
     *  This constructor sets the refresh rate and adds an object that
     *  will display the output and registers the display object with
     *  the superclass. It also makes the display object use the same
     *  model as ours to create the chart.
     */
    public PlotDataDefinition(PlotUI plotUI, int rate) {
        super.addDisplayItem(plotUI);
        super.setRefreshRate(rate);
        plotUI.setModel(m_dataModel);
        plotUI.setHoleValue(HistoryDataItem.INVALID_VALUE);
    }

    /**
     *  This overloaded method is used to add HistoryDataItems to the list of
     *  objects which will be used to generate the data for the plot.
     *  It is important to add at least one of these objects or the plot
     *  will not work.
     */
    public void addHistoryDataItem(HistoryDataItem item) {
        // Items cannot be added while m_State is 1 or 2, because reply slicing in
        // agentDataAvailable follows the current item list.
        if(m_State == RUNNING || m_State == SUSPENDED)
            throw new IllegalLegoStateException("addHistoryDataItem()", m_State);
        m_historyDataItems.addElement(item);

        // set the number of rows we will allocate data for. We need a
        // row for each history data item. We also need an additional row
        // because the plot widget expects the first row to be serial numbers
        m_dataModel.setNumRows(m_historyDataItems.size()+1);
    }

    /**
     *  This supercedes the addDisplayItem() in the superclass to set
     *  the hole value to HistoryDataItem.INVALID_VALUE so that the graph
     *  is not drawn at that point.
     *  Otherwise the graph does not indicate a hole in data.
     */
    public void addDisplayItem(PlotUI plotUI) {
        super.addDisplayItem(plotUI);
        plotUI.setHoleValue(HistoryDataItem.INVALID_VALUE);
    }

    /**
     *  Abstract method declared in the super class. This is responsible
     *  for creating a static data request and registering this class as
     *  the AgentDataListener for that request object.
     */
    protected DataRequest createStaticDataRequest(){
       // The request is built once, and only when the refresh rate is 0. With a nonzero rate this
       // returns whatever was built earlier, or null.
       if(m_StaticDataRequest == null && getRefreshRate() == 0) {
            m_StaticDataRequest = new DataRequest();
            createDataRequest(m_StaticDataRequest, 0);
        }
        return m_StaticDataRequest;
    }

    /**
     *  Abstract method declared in the super class. This is responsible
     *  for creating a dynamic data request and registering this class as
     *  the AgentDataListener of that request object.
     */
    protected DataRequest createDynamicDataRequest(){
        // The request is built once, and only for a nonzero refresh rate. With rate 0 this returns
        // whatever was built earlier, or null.
        if(m_DynamicDataRequest == null && getRefreshRate() != 0) {
            m_DynamicDataRequest = new DataRequest();
            createDataRequest(m_DynamicDataRequest, getRefreshRate());
        }
        return m_DynamicDataRequest;
    }

    /**
     *  Generic Data request creation method which is used by
     *  both static and dynamic requests. Its job is to take the
     *  history data items and the refresh rate and create a request
     *  which will be sent to the agent.
     */
    private void createDataRequest(DataRequest dr, int refreshRate) {
        if(dr == null)
            return;
        dr.setDataRetrievalRate(refreshRate);
        // This object receives the reply through agentDataAvailable.
        dr.addAgentDataListener(this);
        DataBlock db = new DataBlock();

        // this is where we iterate through the list of history data items
        // and add them to the datablock
        for(int index = 0; index < m_historyDataItems.size(); index++) {
            // Identifiers are appended in item order, and agentDataAvailable hands replies back in
            // that same order. For example, items with 2 and 1 identifiers get reply slots 0..1
            // and 2.
            DataItem dataItem;
            dataItem = ((HistoryDataItem)(m_historyDataItems.elementAt(index))).
                       getDataItem();
            int identifierCount = dataItem.getDataIdentifierCount();
            for(int i = 0; i < identifierCount; i++) {
                db.addDataIdentifier(dataItem.elementAt(i));
            }
            // trimming the block size and handing the block to the request
            db.trimToSize();
            // The same block is handed over on every pass, so the request ends up with every
            // identifier. With no history items the request gets no block.
            dr.setRequestDataBlock(db);
        }
    }

    /**
     *  This overridden method from AgentDataListener is called by
     *  the agent when some data is received. Its job is to make
     *  the reply datablock to the correct data from a request and
     *  then to update the HistoryDataItems with latest values. It
     *  also needs to notify the superclass's datalistener(s). It also
     *  needs to notify the superclass's error listener(s).
     */
    public synchronized void agentDataAvailable(DataRequest dr) {
        // Replies arriving outside state 1 are dropped without notifying any listener.
        if(m_State != RUNNING)
            return;
        // make the datablock to use
        DataBlock rdb = dr.getReplyDataBlock();
        DataBlock rqdb = dr.getRequestDataBlock();
        m_ErrorStatus = rdb.getErrorStatus();
        // The agent's error index is kept even when a mismatch below is detected here.
        int errorIndex = rdb.getErrorIndex();
        if(m_ErrorStatus == DataIdentifier.NO_ERROR) {
            Vector responsevb = rdb.getIdentifiersVector();
            Vector queryvb = rqdb.getIdentifiersVector();
            // error checking for no such instance errors begins
            for(int i = 0, size = responsevb.size(); i < size; i++) {
                // Reply identifiers are matched by position against the query. A base OID accepts
                // any instance under it; any other OID must match exactly.
                OID queryoid = ((SnmpIdentifier)queryvb.elementAt(i)).
                                                                    getOID();
                OID responseoid = ((SnmpIdentifier)responsevb.elementAt(i)).
                                                                    getOID();
                if(queryoid.isBaseOID()) {
                    if(!queryoid.isInstance(responseoid)) {
                        // Status 2 is written to both the field and the reply block so listeners
                        // and the block agree.
                        m_ErrorStatus = DataIdentifier.NO_SUCH_NAME;
                        rdb.setErrorStatus(DataIdentifier.NO_SUCH_NAME);
                        break;
                    }
                }
                else {
                    if(!queryoid.equals(responseoid)) {
                        m_ErrorStatus = DataIdentifier.NO_SUCH_NAME;
                        rdb.setErrorStatus(DataIdentifier.NO_SUCH_NAME);
                        break;
                    }
                }
            }

            // no such instance check ends here
            if(m_ErrorStatus == DataIdentifier.NO_ERROR) {
                // index runs across all items and must follow the same order used in
                // createDataRequest.
                int index = 0;

                // here we iterate through the list of history data items
                // and pass each one its share of the reply identifiers
                for(int t = 0; t < m_historyDataItems.size(); t++) {
                    HistoryDataItem hdi =(HistoryDataItem)m_historyDataItems.
                                                         elementAt(t);
                    int identifierCount = hdi.getDataItem().getDataIdentifierCount();
                    Object[] o = new Object[identifierCount];
                    for(int i = 0; i < identifierCount; i++, index++) {
                        o[i] = responsevb.elementAt(index);
                    }
                    hdi.setParameters(o);
                }
            }
        }

        // notify the data listeners, then the error listeners if an
        // error occurred
        if(m_DataListeners != null) {
	    Enumeration enumeration = m_DataListeners.elements();
	    while(enumeration.hasMoreElements()) {
                DataListener dl = (DataListener)enumeration.nextElement();
		dl.DataNotification(this, m_ErrorStatus, errorIndex);
	    }
        }

        // Data listeners hear every reply, but error listeners only hear nonzero statuses.
        if(m_ErrorListeners != null && m_ErrorStatus != DataIdentifier.NO_ERROR) {
            callErrorListener(m_ErrorStatus, errorIndex);
        }

        // after updating the HistoryDataItems we have to notify the model
        // so that the chart can update
        m_dataModel.newValue(getData(),getLabel());

        // here the display item is just used for setting the data point
        // style to none
        ((PlotUI)m_DisplayItem.elementAt(0)).setStyle();
        // Wakes threads waiting on this object for a reply.
        notifyAll();
    }

    /**
     *  This method iterates through the list of HistoryDataItems
     *  and returns a Number[][] which will be used by the PlotUI
     *  to generate the chart
     */
    public Number[][] getData() {
        // lets get the first hdi
        HistoryDataItem hdi =(HistoryDataItem)m_historyDataItems.elementAt(0);

        // this returns the number of samples we have
        int samples = hdi.getSize();
        // elementAt(0) fails when no history items exist. The row length comes from the first
        // item's sample count.
        Number[][] array = new Number[m_historyDataItems.size()][samples];

        for(int i = 0; i < array.length; i++) {
           // Each preallocated row is replaced by the item's own array, so rows can differ in
           // length.
           array[i] = (Number[])((HistoryDataItem)m_historyDataItems
                                 .elementAt(i)).getValue();
        }
        return array;
    }

    /**
     *  Similar to the getData() above this returns the labels assigned
     *  to each series , one label per series
     */
    public String[] getLabel() {
        // Labels come in the same order as the rows returned by getData.
        String[] array = new String[m_historyDataItems.size()];
        for(int i = 0; i < array.length; i++) {
            array[i] = ((HistoryDataItem)m_historyDataItems.elementAt(i))
                                 .getLabel();
        }
        return array;
    }
}
