package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/** TrendResolutionDataDefinition 
 * For an agent the TrendControlEntry and the History table appear
 * as one logical entity. The TrendResolutionDataDefinition consolidates
 * control entry and history information in one place.
 */
public class TrendResolutionDataDefinition extends TrendPResolutionDataDefinition implements AgentDataListener{
	/** control entry, this is the logical control entry, it also includes
	  * historyup and sysup */
	private TrendControlEntry m_controlEntry;
	/** number of samples to request */
	private int m_nSamples;
	private int m_dynamicPackage;
	/** first sample index of the current request */
	private int m_firstRequestedIndex;
	/** number of samples of the current request */
	private int m_nRequestedSamples;
      /** highest sample index received from the agent
      */
	private int m_lastReceivedSampleIndex;
   
	/**
	 * Hides the inherited m_duration; all code in this class reads and writes this field.
	 */
	private int m_duration;

	/**
	 * -1 until the gap-filling branch of getAgentData sets it. agentDataAvailable compares against
	 * it to mark the history complete.
	 */
	private int m_lastIndexInRequest =-1;
	private int m_page; 
	/** Constructor for the TrendResolutionDataDefinition
	  * @param properties protocol properties which provide 
	  * connectivity to the proxy agent.
	  * @param tableOID OID identifying the specific table
	  */
	public TrendResolutionDataDefinition (Properties properties, String tableOID) {
		super(properties,tableOID);
		m_controlEntry = new TrendControlEntry();
	}
    /** Gets the control entry for this resolution
	  * @return the control entry of this resolution
	  */
	public TrendPControlEntry getControlEntry(){
		return m_controlEntry;
	}
	/** Sets the samplegrpsize for this resolution, based on request duration and page
	 * If date was passed, the last sample index is calculated from the date.
	 */
	public void setSampleGrpSize(int duration, Date requestedDate, int page){
		m_duration=duration;
		m_page=page;
		//duration in seconds
		int nSamples=duration/m_controlEntry.getSampleInterval() + 1;
		m_nSamples=nSamples;		
		int startIndex = 0;
		m_controlEntry.getReferenceTimeStamp();
		int currentSampleIndex = m_controlEntry.getLastSampleIndex();
		int endDate=0;
		if (requestedDate ==null)
			endDate=m_controlEntry.getLastSampleIndex();
		else{
			endDate=(int) ((requestedDate.getTime()/1000-m_controlEntry.getReferenceTimeStamp().getTime())/m_controlEntry.getSampleInterval());
			}
		m_maxSamples=61;
      	if (m_nSamples>m_controlEntry.getNumberSamples())
			m_nSamples=m_controlEntry.getNumberSamples();
		// Pages count backwards from the end: page 0 is the newest block, page 1 the one before
		// it. Example: end 500, 61 samples, page 1 gives start 378.
		m_startSampleIndex =( endDate - (page+1)*m_nSamples);
		// A start before the first sample shortens the count by the overshoot and begins at 1;
		// start -10 with 61 samples becomes 51 samples from index 1. Index 0 is never requested.
		if (m_startSampleIndex< 0){
			m_nSamples=m_nSamples+m_startSampleIndex;
			m_startSampleIndex= 0 + 1; 
		}
		else if(m_startSampleIndex==0){
			m_startSampleIndex = 1;
			m_nSamples -= 1;
		}
  
		// Grouping uses the uncapped nSamples. Examples: 121 samples give group size 2 and 61
		// points; 122 give size 2 and 61 points; 30 give size 1 and 30 points.
		m_sampleGrpSize=nSamples/ m_maxSamples;
		if (m_sampleGrpSize==0) {
			m_sampleGrpSize=1; 
			if (nSamples <m_maxSamples)
				m_maxSamples=nSamples;
		}
		else if (nSamples%m_maxSamples!=0 ){
			m_sampleGrpSize++;
			m_maxSamples=((nSamples/m_sampleGrpSize) + 1);
		}
		// Total span in samples, e.g. 61 points times group size 2 gives 122.
		m_sampleNums=m_maxSamples * m_sampleGrpSize; 
		m_history.setMaxSamples(m_controlEntry.getHistoryBucketsGranted());
		m_history.setSampleInvalidValue(m_controlEntry.getSampleInvalidValue());
	
	}

	/** Gets the history data from the specified TrendEntry.
	 * If there is no valid history yet, the whole requested range is requested.
	 * Otherwise only the samples missing from the history are requested.
	 * Requests whose sample interval times the group size is below 600 seconds
	 * are repeated at the sample interval, the others are sent once.
	 * @param duration the duration of the request in seconds
	 */
	public void getAgentData(int duration)
					throws UninitializedDataDefinitionException,
						ProxyAddressNotSetException,
						ProxyNotRespondingException
	{
		m_duration=duration;
		// Reset on every call. agentDataAvailable keeps the highest index received since then.
		m_lastReceivedSampleIndex =0;
		m_Session = Session.getSession(m_protocolProperties);
		int agentFirstSampleIndex=m_history.getFirstSampleIndex();
		// No history yet, or history marked not valid: discard it and request the whole range.
		if (agentFirstSampleIndex==0 || m_history.getDataStatus()==false){
			//get the whole thing
			if (m_history.getDataStatus() == false){
				m_history.deleteData();
				m_history.setDataStatus(true);
			}
			m_firstRequestedIndex=m_startSampleIndex;
			m_nRequestedSamples=m_nSamples;
			packData();
		}
		else {
			// request only what is missing from the history
			if (agentFirstSampleIndex<=(m_startSampleIndex +1)){
				if (m_startSampleIndex<m_history.getLastSampleIndex()){
					// Restart one sample before the end of the history so the new range overlaps
					// it by one, and run up to the agent's last sample.
					m_startSampleIndex=m_history.getLastSampleIndex() -1;
					m_nSamples = m_controlEntry.getLastSampleIndex() - m_startSampleIndex;
					m_firstRequestedIndex=m_startSampleIndex;
					m_nRequestedSamples=m_nSamples;
					packData();
				}
				else{
					// history ends before the requested range, start over
					m_history.deleteData();
					m_history.setDataStatus(true);
					m_firstRequestedIndex=m_startSampleIndex;
					m_nRequestedSamples=m_nSamples;
					packData();
				}
			}
			else {
				// The history starts after the requested start, so only the gap up to the
				// history's first index is requested. Its end index is recorded so completion can
				// be detected.
				m_nSamples = agentFirstSampleIndex - m_startSampleIndex;
				m_firstRequestedIndex=m_startSampleIndex;
				m_nRequestedSamples=m_nSamples;
				m_lastIndexInRequest = m_startSampleIndex+m_nSamples;
				packData();
				// on the first page also request the samples newer than the history
				if (m_page == 0 &&
				  m_controlEntry.getLastSampleIndex() > m_history.getLastSampleIndex()){
					m_startSampleIndex=m_history.getLastSampleIndex() -1;
					m_nSamples = m_controlEntry.getLastSampleIndex() - m_startSampleIndex;
					// m_firstRequestedIndex and m_nRequestedSamples still describe the gap request
					// above, not this one.
					packData();
				}
			}
		}
		
		m_lastUIUpdate=new Date();
		// State 1 is set only after all requests are queued.
		m_State= RUNNING;
 	}
	/** Builds the data request for m_nSamples samples starting at
	 * m_startSampleIndex and adds it to the session.
	 */
	private void packData()
			throws UninitializedDataDefinitionException,
				ProxyAddressNotSetException,
				ProxyNotRespondingException
	{
		// A negative count sends nothing and notifies nobody. A zero count sends nothing but
		// reports status 0 to listeners at once.
		if (m_nSamples<0) 
			return;
		if (m_nSamples==0) {
			if(m_DataListeners!= null){
				Enumeration enums = m_DataListeners.elements();
				while( enums.hasMoreElements()){
					DataListener dataListener =(DataListener)
										enums.nextElement();
					dataListener.DataNotification(this,0,0);
				}
			}
			 return;
		}
		if (m_startSampleIndex<0)
			m_startSampleIndex=0;
	
		int rmonindex = m_controlEntry.getIndex();
		TrendDataBlock request = new TrendDataBlock();
		request.m_nonRepeaterOidsCount=0;
		// Two identifiers in column 3 of the history table under this entry's index: the start
		// sample and the end sample (start plus count). For example, start 100 with 61 samples
		// gives .100 and .161.
		request.addDataIdentifier( new SnmpIdentifier
			( new OID(m_historyTableOID+".3" + "." + rmonindex + "." +
			(m_startSampleIndex) )) );
		// end of the requested range
		request.addDataIdentifier(new SnmpIdentifier
			( new OID(m_historyTableOID+".3" + "." + rmonindex + "." +
			(m_startSampleIndex +m_nSamples))));
 
		request.trimToSize();
		if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1))
				LegoLog.Trend.out(Tracer.DEBUG1, "in Pack data, m_startSampleIndex = " + m_startSampleIndex + "  m_nSamples: " + m_nSamples );
		
		DataRequest dataRequest = new DataRequest();
		// Example: a 60 s interval with group size 5 gives 300, so the request repeats every 60.
		// With group size 10 it gives 600, so the request is sent once.
		if ((m_controlEntry.getSampleInterval() * m_sampleGrpSize) < 600)	//set DataRetrievalRate
			dataRequest.setDataRetrievalRate(m_controlEntry.getSampleInterval());
		else
			dataRequest.setDataRetrievalRate(0);		//one time request
		
		dataRequest.addAgentDataListener(this);
		dataRequest.setRequestDataBlock(request);
		// agentDataAvailable drops replies whose identifier differs from the current duration, so
		// replies to an earlier duration are ignored.
		dataRequest.setRequestIdentifier(new Integer(m_duration));
		// Kept so that close() can cancel it.
		m_dataRequests.addElement(dataRequest);
		m_Session.addDataRequest(dataRequest);
	}

	/** Newly received data from an agent.
	* @param agentDataRequest the request whose reply has arrived.
	*/

	public synchronized void agentDataAvailable(DataRequest agentDataRequest){
		TrendDataBlock replyDataBlock = (TrendDataBlock)agentDataRequest.getReplyDataBlock();
		int errorStatus = replyDataBlock.getErrorStatus();
		int errorIndex = replyDataBlock.getErrorIndex();
		int lowbuckets=0 ;
		int highbuckets=0;		
		Vector info = new Vector();
		if (errorStatus == DataIdentifier.NO_ERROR){
			// ignore replies to a request with another duration
			if (((Integer) agentDataRequest.getRequestIdentifier()).intValue() != m_duration)
				return;
		   	Enumeration dataIdents =replyDataBlock.getDataIdentifiers();
		  
			// Replies with no identifiers are ignored. Otherwise a second identifier is read below
			// without checking it exists.
			if(!dataIdents.hasMoreElements())
				return;
			//get the data of the bucket range that was returned
			DataIdentifier currentDI = (DataIdentifier)dataIdents.nextElement();
			int[] arr=((SnmpIdentifier)currentDI).getOID().toIntArray();
			int lastIndex = arr[arr.length -1];
			if(LegoLog.Trend.traceEnabled(Tracer.DEBUG1)){	
				LegoLog.Trend.out(Tracer.DEBUG1,"Data available: " + lastIndex );
			}
			//put it in history
			int[] data = (int[]) currentDI.getData();		
			// Every negative sample is stored as -1.
			for (int i=0; i!=data.length; i++){
				if (data[i]<0){
					data[i] =-1;
				}
			}
            // Stored under the last OID component of the first identifier.
            m_history.setHistory(lastIndex, data);
			//get the last index of the received range
			currentDI = (DataIdentifier)dataIdents.nextElement();
			arr=((SnmpIdentifier)currentDI).getOID().toIntArray();
			lastIndex = arr[arr.length -1];
			m_lastReceivedSampleIndex=Math.max(lastIndex, m_lastReceivedSampleIndex);	
			//handle the case where there was a dymnamic request
			
			if (lastIndex>(m_firstRequestedIndex + m_nRequestedSamples)) {
				if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1)) 
					LegoLog.Trend.out(Tracer.DEBUG1,"TrendResolution agentDataAvailable() dynamic data");
				
				m_controlEntry.setLastSampleIndex(lastIndex );
			}
            Date now =new Date();
	    // DataNotification is throttled: it fires when the requested end is reached or 2000 ms
	    // have passed since the last notification. Every registered listener must implement
	    // TrendResolutionDataListener or the cast fails.
	    if ((lastIndex>=(m_firstRequestedIndex + m_nRequestedSamples) ||
			(now.getTime() -m_lastUIUpdate.getTime())>UI_TIME_UPDATE )) {
				if(m_DataListeners!= null){
					Enumeration enums = m_DataListeners.elements();
					while( enums.hasMoreElements()){
						TrendResolutionDataListener dataListener =((TrendResolutionDataListener)
											enums.nextElement());
						dataListener.DataNotification(this,errorStatus, errorIndex); 
				}
			}
				m_lastUIUpdate = now;
			}
			if(replyDataBlock.m_endOfResponse) {
				if(m_DataListeners!= null){
					Enumeration enums = m_DataListeners.elements();
					while( enums.hasMoreElements()){
						TrendResolutionDataListener dataListener =((TrendResolutionDataListener)
											enums.nextElement());
						dataListener.resolutionDataNotification(this,errorStatus, errorIndex); 
				}
			}
				m_lastUIUpdate = now;
			}
			// handle the case where it was a one time request and the end of response just arrived
			if(replyDataBlock.m_endOfResponse &&
			  agentDataRequest.getDataRetrievalRate()==0 ){
				int[] arrayOfInts=((SnmpIdentifier)currentDI).getOID().toIntArray();
				int countInRequest = arrayOfInts[arrayOfInts.length -1];  
				if(countInRequest==m_lastIndexInRequest) {
					m_history.setDataStatus(true);
					
				}
			}
		}
		else{
			// The log shows the first OID of the request that failed. Error listeners are called
			// only if any are registered.
			OID oid=(((SnmpIdentifier)
			agentDataRequest.getRequestDataBlock().getDataIdentifiers().nextElement()).getOID());
			if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1)) 
			LegoLog.Trend.out(Tracer.DEBUG1,"TrendResolutionDataDefinition." +
			"agentDataAvailable() " +
			"errorStatus:"+errorStatus+" requestOID:"+oid);

			//If anyone is listening tell them, an error occured.
			if(m_ErrorListeners != null &&
					errorStatus != DataIdentifier.NO_ERROR){
				callErrorListener(errorStatus, errorIndex);
			}
		}
		
	}
}
