package com.novell.managewise.lego;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;

/** TrendPResolutionDataDefinition abstract class
 * For an agent the TrendControlEntry and the History table appear
 * as one logical entity. The TrendResolutionDataDefinition consolidates
 * control entry and history information in one place.
 */
public abstract class TrendPResolutionDataDefinition extends DataDefinition {
	/** OID of the history table in the RMON MIB.
	 */
	protected String m_historyTableOID;
	/** Duration in seconds for the request, 
	  * this is used as a unique identifier between agent responses and requests.
	  */
	protected int m_duration;
	/** TrendData dataItem. */
	protected TrendData m_DataItem;
    /** To save a data request to cancel all the requests.
     * at function close */
	protected Vector m_dataRequests;
	/** Starting sample index */
	protected int m_startSampleIndex;
    /** m_History from the entire agent*/
    TrendHistory m_history;
    /** how many samples are there in this packet.
    Each packet is made up from <m_sampleGrpSize> samples.
    This gurantees no more then 61 packets for graphical purposes.
    */
    protected int m_sampleGrpSize=1;
    /** Maximum number of samples (not groups*/
    protected int m_maxSamples=61;
     /** Number of groups to span the desired period of time */
    protected int m_sampleNums;
	/**This is a variable holds the time we last fired a UIUpdate message */
	protected Date m_lastUIUpdate;
	/** this is the amount of time min we wait before sending a new message to
	 * a UI (in ms BTW). We want to make sure we don't flood the UI
	 */
	protected static final long UI_TIME_UPDATE =2000;
    private static final int NUMBER_SAMPLE_INTERVALS = 12;
    protected static final int m_NUMBER_UI_UPDATES = 10; 
	/** Constructor for the TrendResolutionDataDefinition
	  * @param properties protocol properties which provide 
	  * connectivity to the proxy agent.
	  * @param tableOID OID identifying the specific table
	  */
	public TrendPResolutionDataDefinition(Properties properties,
										String tableOID){
		super();
		// Inherited field; subclasses open their Session from these properties.
		m_protocolProperties = properties;
		m_historyTableOID = tableOID;
		// Each resolution owns its own data item, history and request list.
		m_DataItem = new TrendData();
        m_history = new TrendHistory();
		m_dataRequests = new Vector();
	}

	/** Gets maximum number of samples (not groups)
	return max number of samples 
	 */
    public int getMaxSamples(){
        return m_maxSamples;
    }

	/** Gets the dataItem for this resolution.
	  * @return DataItem	the dataItem for this resolution.
	  */
	public TrendData getDataItem(){
		return m_DataItem;
		}
    /** Sets the current data item.
	 * This is useful if the client of the TrendResolutionDataDefinition 
	 * wants to use their own data item class
	  * @param DataItem the TrendData.
	  */
	public void setDataItem(TrendData DataItem){
		m_DataItem = DataItem;
		}
	/** Gets the dataItem (TrendData) for this resolution.
	  * @return Object	the dataItem for this resolution.
	  */
	public Object getDataItems(){
		return m_DataItem;
		}

	/** Sets the data item.
	 * @param DataItem the TrendData.
	 */
	public void setDataItems(Object DataItem){
		m_DataItem = (TrendData)DataItem;
		}
	/** Get the OID of the history table in the RMON MIB
	 * @return the history table OID 
	 */
	public String getHistoryTableOID(){
		return m_historyTableOID;
		}
    /** Get the history    
     * @return History Item
     */
    public TrendHistory getHistory(){
		return m_history;
		}
	/** Gets the control entry for this resolution
	 * @return the control entry of this resolution
	 */
	public abstract TrendPControlEntry getControlEntry();
    /** Gets the number of samples in each group.
     * @return the sample group size */
    public int getSampleGrpSize(){return m_sampleGrpSize;}
    /** Gets the number of samples spanning the requested period.
     * @return the number of points */
    public int getNumberPoints(){return m_sampleNums;};


   /** Gets aggregated data from the specific trend agent
    * @param duration aggregated data over this much time
    * @exception UninitializedDataDefinitionException never thrown.
    * @exception ProxyAddressNotSetException never thrown.
    * @exception ProxyNotRespondingException never thrown.
    */
   public abstract void getAgentData (int duration)
	  throws UninitializedDataDefinitionException, ProxyAddressNotSetException,
			ProxyNotRespondingException;
   /** Called when TrendSeries's agent data is available.
   * @DataRequest is a DataRequest object retrieved from Session.
   */
   public abstract void agentDataAvailable(DataRequest DataRequest);
    
    /** Disconnects from the agent
  	*/
	public synchronized void close(){
		// State 3 means closed, so repeated close calls return at once. State 2 marks closing in
		// progress.
		if( m_State == CLOSED){
			return;
			}
		m_State = SUSPENDED;
		DataRequest request =null;
		// Walks backwards so removeElementAt(i) never shifts an element that has not been visited
		// yet.
		for( int i=m_dataRequests.size()-1; i >=0; i--){
			request =(DataRequest) m_dataRequests.elementAt(i);
			// Every request queued by the subclass is cancelled before the session itself is
			// closed.
			m_Session.closeRequest(request);
			m_dataRequests.removeElementAt(i);
			}
		if( m_Session != null){
			m_Session.close();
			}
		m_State = CLOSED;
		}
}
