package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Date;
import java.util.Vector;

/**  TrendPObjDataDefinition Abstract class
 *   This class is the main driver for the Trend very specific classes. It is also 
 *  responsible for connecting the lower levels of the trend data classes to the GUI.
 * It works on behalf of the TrendSeries it is created for.
 */
public abstract class TrendPObjDataDefinition extends DataDefinition {

	/**
	 * Must be non-null when the constructor runs, which reads the ratio from it.
	 */
	public TrendSeries m_series;
	/** Duration in seconds for the request, 
	  * this is used as a unique identifier between agent responses and requests.
	  */
	protected int m_duration;
	/** m_ration between the smallest interval and the current interval*/
	protected int m_ratio;
	protected TableDataDefinition tableDD;
	/** DataListener used for SeriesDataUpdate*/
	public DataListener m_listener;
	 
	/**
	 * Request identifier that marks the time zone query built in getAgentTimeZone.
	 */
	protected static final Integer TIMEZONE = new Integer(1);
	/** TimeZoneID returned by GetAgentTimeZone */
	protected String m_TimeZoneID; 
	/** Time returned by GetAgentTimeZone */
	protected Date m_Time; 
	private static final int NUMBER_SAMPLE_INTERVALS = 12;

		/** Constructor for the TrendPObjDataDefinition
	  * Note: this should be instantiated from the TrendSeries.
	  */
	public TrendPObjDataDefinition(TrendSeries ts){
		super();
		m_series=ts;
		// The ratio is copied once, so later changes on the series are not seen here.
		m_ratio=m_series.getRatio();
		}
	/** Retrieves the trendSeries associated with this class.
   * This class is intended to be a part of a larger class TrendSeries
   * Therefore the "this" pointer must be provided in order to make it easier
   * to access peer classes
    * @return the TrendSeries associated with this class.
	*/
	public  TrendSeries getSeries(){
		return m_series;
		}
	
	/** Returns the ratio between the series sample interval 
	  * and the smallest interval.
	  * @return ratio between the series sample interval
	  */
	public int getRatio(){
		return m_ratio;
		}

	/** Retrieves the resolution associated with this class.
   *  The resolution may be specific to the agent's resolution.
   * @return the resolution associated with this class.
   */
	public abstract TrendPResolutionDataDefinition getResolution();
	
	/** Returns the total number of samples in a specified # of seconds 
	  * @param duration 
	  * @return the total number of samples in a specified # of seconds 
	*/
	public abstract int getTotalSamplesInSecond(int duration);
	
	/** Method inherited from DataDefinition, Add an Error Listener.
	  * Adds an error listener to be notified of Proxy Agent error.
    * The listener is also added to the resolution.
    * @param Listener	an entity that wants to be notified.
    */
	public void addErrorListener(ErrorListener Listener){
		super.addErrorListener(Listener);
		// The resolution may be null. In that case the listener is registered on this object only.
		if(getResolution()!= null)
			getResolution().addErrorListener(Listener);
	}

	/** Method inherited from DataDefinition, Row Deleted.
	* @param dataDefn inherited from DataDefinition, not used.
	* @param row inherited from DataDefinition, not used.
	*/
	public void rowDeleted(DataDefinition dataDefn, Row row) {};
	/** Method inherited from DataDefinition, Row Inserted.
	* @param dataDefn inherited from DataDefinition, not used.
	* @param row inherited from DataDefinition, not used.
	*/
	public void rowInserted(DataDefinition dataDefn, Row row) {};
	/** Method inherited from DataDefinition, Row Selected.
    * @param dataDefn inherited from DataDefinition, not used.
    * @param row inherited from DataDefinition, not used.
    */
	public void rowSelected(DataDefinition dataDefn, Row row) {
		};
	/** Method inherited from DataDefinition, Row Double Clicked.
	* @param dataDefn inherited from DataDefinition, not used.
	* @param row inherited from DataDefinition, not used.
	*/
	public void rowDoubleClicked(DataDefinition dataDefn, Row row){}
   
	/** Method used to get AgentTimeZone 
	@param tableOIDstr OID to get TimeZoneID.
	@param indexOIDstr OID to get the agent time.
	@return the error status of the request.
	*/
	public int getAgentTimeZone(String tableOIDstr, String indexOIDstr) {
		// Blocking query for the agent's time zone ID and clock. The zone item is added first and
		// the time item second, and the reply vector is read back by those positions (0 and 1).
		GroupDataDefinition gdd = new GroupDataDefinition();
		gdd.setProtocolProperties(m_series.getProtocolProperties());
                gdd.setRequestIdentifier(TIMEZONE);
		SnmpIdentifier tableIdentifier;
		TextDataDefinition tdd = null, tdd1 = null;
		int err = 0;  
		if(tableOIDstr != null){  
			// Create an SNMP identifier for the time zone ID on the agent
			tableIdentifier = new SnmpIdentifier(tableOIDstr,
													3);
			DisplayStringDataItem ddo;
			// Create a data object to hold the time zone ID
			ddo = new DisplayStringDataItem(tableIdentifier);
	                tdd = new TextDataDefinition(ddo);
			gdd.add(tdd);
		}
		if(indexOIDstr != null){  
			tableIdentifier = new SnmpIdentifier(indexOIDstr,
													1);
			IntegerDataItem ddo;
			// Create a data object to hold the agent time
			ddo = new IntegerDataItem(tableIdentifier);
	                tdd1 = new TextDataDefinition(ddo);
			gdd.add(tdd1);
		}
		try{
			// Synchronous: blocks until the agent replies or the request fails.
			gdd.syncGetAgentData();
			err = gdd.getErrorStatus();
			// m_TimeZoneID and m_Time are only replaced when both the whole request and the
			// individual item report status 0. Otherwise they keep their previous values.
			if (err == 0) {
				Object obj =  gdd.getDataItems();
				Vector vec = (Vector)obj;
				if(tdd != null){
					if (tdd.getErrorStatus() == DataIdentifier.NO_ERROR){
						obj = vec.elementAt(0);
						m_TimeZoneID = obj.toString();
					}
				}
				if(tdd1 != null){
					if (tdd1.getErrorStatus() == DataIdentifier.NO_ERROR){
						obj = vec.elementAt(1);
						IntegerDataItem idi = (IntegerDataItem)obj;
						Integer intObj = (Integer)idi.getValue();
        	                                // The agent time is in seconds. Multiplying by 1000L
        	                                // in long avoids int overflow, e.g. 1,000,000,000 s
        	                                // becomes 1,000,000,000,000 ms.
        	                                m_Time = new Date (intObj.intValue() * 1000L);
                                        }
				}
			}
		}catch(Exception anyException){
			// Any exception is traced only at VERBOSE level. The caller sees only the group's
			// error status.
			if(LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
				LegoLog.Trend.out(Tracer.VERBOSE, anyException.getMessage());
			err = gdd.getErrorStatus();
		}
		// Reached on both the normal and the exception path, so the group is always closed.
		gdd.close();
		// 0 means the request succeeded.
		return err;
	}
	
	/** Gets aggregated data from the first available trend agent in the list.
     * Completely implemented in subclasses.
     * @param duration aggregate data from this much time
     * @param date the specific start time for which data is to be retrieved (can be null to indicate to end)
     * @param page aggregate data from this offset
     * @exception UninitializedDataDefinitionException Throws this unchecked exception.
     * @exception ProxyAddressNotSetException Throws this unchecked exception.
     * @exception ProxyNotRespondingException Throws this unchecked exception.
     * @exception IllegalTrendDateArgumentException to be implemented.
     */
	public abstract void getAgentData(int duration, Date date, int page) throws UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException, IllegalTrendDateArgumentException;
	/** Creates the correct trend resolution based on the agent's parameters.
    * that is set up to receive the trend data from the agent.
    * Completely implemented in subclasses.
    * @exception UninitializedDataDefinitionException Throws this unchecked exception.
    * @exception ProxyAddressNotSetException Throws this unchecked exception.
    * @exception ProxyNotRespondingException Throws this unchecked exception.
    */
	protected abstract TrendPResolutionDataDefinition getTrendResolution()throws UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException;
	/** Gets the trend control entries from the agent.
    * Completely implemented in subclasses.
    * @exception UninitializedDataDefinitionException Throws this unchecked exception.
    * @exception ProxyAddressNotSetException Throws this unchecked exception.
    * @exception ProxyNotRespondingException Throws this unchecked exception.
    */
	protected abstract void getControlEntriesFromAgent()
	throws UninitializedDataDefinitionException, 
		ProxyAddressNotSetException, ProxyNotRespondingException;
	
	/** Update the trendcontrolentry information received from the GetControlEntries response.
	 * @param row
	 * @param tResolution (may be null requires one to prevent class cast error during inheritance)
	 */
	
	public void updateControlEntries(Row row, TrendResolutionDataDefinition tResolution){}
}
