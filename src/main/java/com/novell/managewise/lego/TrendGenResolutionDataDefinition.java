package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Fetches a page of trend samples for one control entry over SNMP, caches them in m_history and
 * receives its own replies as the AgentDataListener.
 */
public class TrendGenResolutionDataDefinition extends TrendPResolutionDataDefinition implements AgentDataListener{

	//Members
	private TrendGenControlEntry m_controlEntry;
	int m_objectIndex;
	Vector m_objectIndexs;
	private Vector m_objects;
	private TrendMathInterface m_math;
	private int	m_nSamples;
	private int m_lastReceivedSampleIndex;
	private int m_firstRequestedIndex;  //used to detect gaps in first request.
	private int m_nRequestedSamples;  //used to detect gaps in first request.
	private int m_duration;
	private int m_lastIndexInRequest = -1;
	private int m_page;
	private boolean m_timeStampRequested;
	private static final int m_NUMBER_SAMPLE_INTERVALS = 12;

	public TrendGenResolutionDataDefinition(Properties sessionProperties, String historyTableOID)
	{
		super(sessionProperties, historyTableOID);
		m_controlEntry = new TrendGenControlEntry();
		m_historyTableOID = historyTableOID;
	}

	public TrendGenResolutionDataDefinition(Properties sessionProperties, String historyTableOID, Vector objects, TrendMathInterface math)
	{
		super(sessionProperties, historyTableOID);
		m_controlEntry = new TrendGenControlEntry();
		m_objects = objects;
		m_math = math;
	}

	public TrendPControlEntry getControlEntry(){
		return m_controlEntry;
	}

	public void setObjectIndex(int objectIndex)
	{
		m_objectIndex = objectIndex;
	}

	public int getObjectIndex()
	{
		return m_objectIndex;
	}

	public void setObjectIndexs(Vector objectIndexs)
	{
		m_objectIndexs = objectIndexs;
	}

	public Vector getObjectIndexs()
	{
		return m_objectIndexs;
	}

	/**
	 *  Calculates the # samples to retrieve at a time.
	 *	assumes data dimension has set the correct sample values.
	 */
	public int setSampleGrpSize(int duration, Date startTime, Date currentRefTime, int page) {
		//	Limit the amount of sample data to retrieve at a time.
		m_maxSamples = 61;
		m_duration = duration;
		m_page = page;

		//calculate the number of samples for the requested duration
		int sampleNums = ( m_duration / m_controlEntry.getSampleInterval() ) + 1;
		m_nSamples = sampleNums;
		// If currentRefTime is before startTime, the index moves back one sample per elapsed
		// interval, plus one (times are compared in whole seconds). Example: a 600 s gap with a 60
		// s interval moves it back 11.
		int lastSampleIndex = m_controlEntry.getLastSampleIndex();

		//If currentRefTime is before the lastRefTime then move the lastSampleIndex to the past
		if( currentRefTime != null )
			lastSampleIndex = lastSampleIndex - (int)((((startTime.getTime()/1000) - (currentRefTime.getTime()/1000)) / m_controlEntry.getSampleInterval()) + 1);

		//If the earlier calculated number of samples is greater the then number of samples in the row, decrease it.
		if( m_nSamples > m_controlEntry.getNumberSamples() )
			m_nSamples = m_controlEntry.getNumberSamples();

		//set the start sample index for the next set of samples to be retrieved.
		m_startSampleIndex = lastSampleIndex - (page + 1)* m_nSamples;

	 	//a negative start index shortens the request and starts at the first sample
	 	if( m_startSampleIndex < 0 ){
	 		// Sample indexes start at 1. Example: a start of -5 with 20 samples becomes 14 samples
	 		// starting at 1.
	 		m_nSamples = m_nSamples + m_startSampleIndex - 1;		//add the negative number
	 		m_startSampleIndex = 1;
	 	}else if( m_startSampleIndex == 0 ){
	 		//If  the start index of the sample is 0 then reset the start sample index to 1
	 		//and decrease the number of samples
	 		m_startSampleIndex = 1;
	 		m_nSamples--;
	 	}

		//set the number of sample groups (used by the panel).
		m_sampleGrpSize = (sampleNums/ m_maxSamples);

		//if samples divided by MAX_NUM_SAMPLE is zero then setting sample group to 1.
		//this is when samples is less that max num samples to easily set one samp grp.
	    if ( m_sampleGrpSize == 0 ){
			//only one samples group remains.
			m_sampleGrpSize = 1;
	    }else{
	        //adding one sample group size if it does not divide evenly.
	        if ((sampleNums % m_maxSamples) != 0) {
				// Spreads the samples evenly over the groups. Example: 150 samples with a limit of
				// 61 gives 3 groups of 51, so m_sampleNums is 153, which covers all 150.
				m_sampleGrpSize = m_sampleGrpSize + 1;
				m_maxSamples = (sampleNums / m_sampleGrpSize) + 1;
	        }
	    }
	    // Always at least sampleNums, so every group together covers the whole duration.
	    m_sampleNums = m_maxSamples * m_sampleGrpSize;

	    //Set the buffer size of the history object with the max number of returned
	    //samples used by the request.
	    m_history.setMaxSamples(m_nSamples+10);

	    return m_sampleGrpSize;
	}

	/**
	 * Reads column 5 at the start sample so the reply can set the control entry's reference time.
	 * The identifier duration+1 keeps this reply apart from sample replies, which carry the plain
	 * duration.
	 */
	private synchronized void getReferenceTimeStamp() throws ProxyAddressNotSetException
	{
		DataRequest dataRequest = new DataRequest();
		dataRequest.setDataRetrievalRate(0);
		dataRequest.addAgentDataListener(this);
		DataBlock dataBlock = new DataBlock();
		dataRequest.setRequestDataBlock(dataBlock);
		if (m_objectIndexs != null)
		{
			// With several objects, only the first one's time stamp is requested.
			m_objectIndex = ((Integer)m_objectIndexs.elementAt(0)).intValue();
		}
 		SnmpIdentifier dataIdentifier = new SnmpIdentifier(m_historyTableOID + ".5" + "." + m_controlEntry.getIndex()+ "." + m_objectIndex + "." + m_startSampleIndex, 2);
		dataIdentifier.getOID().setType(0);
		dataBlock.addDataIdentifier(dataIdentifier);
		dataBlock.setRequestType(DataBlock.s_GET);
		dataRequest.setRequestDataBlock(dataBlock);
		dataRequest.setRequestIdentifier( new Integer(m_duration+1));
		m_Session = Session.getSession(m_protocolProperties);
		m_dataRequests.addElement(dataRequest);
		try
		{
			m_Session.addDataRequest(dataRequest);
			m_timeStampRequested = true;
		}
		catch (Exception ex)
		{
			m_timeStampRequested = false;
			if (ex instanceof ProxyAddressNotSetException)
				throw (ProxyAddressNotSetException) ex;
		}
	}

	/**
	 * Decides which sample range to request by comparing m_startSampleIndex with what m_history
	 * already holds.
	 */
	public synchronized void getAgentData(int duration) throws UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException
	{
		m_duration = duration;
		// Reset so the end-of-response check counts only samples from this round.
		m_lastReceivedSampleIndex = 0;

		//Collect the time stamp for the startSampleIndex because we are doing a smartDrill.
		getReferenceTimeStamp();
		try
		{
			// wait() releases this monitor so the synchronized agentDataAvailable can run; it
			// calls notify() when the time stamp's reply, or its error, has come.
			if (m_timeStampRequested)
				wait();
		}
		catch (Exception ex) {}

		int firstSampleIndex = m_history.getFirstSampleIndex();
		// A first index of 0 means the history is empty (deleteData sets it to 0). A false status
		// means it has gaps, so it is cleared and everything is fetched again.
		if (firstSampleIndex == 0 || m_history.getDataStatus() == false)
		{
			if (m_history.getDataStatus() == false)
			{
				m_history.deleteData();
				m_history.setDataStatus(true);
			}
			m_firstRequestedIndex = m_startSampleIndex;
			m_nRequestedSamples = m_nSamples;
			//No Data so get it
			packData();
		}
		else
		{
			m_DataItem = new TrendData();
			m_DataItem.initialize(m_sampleGrpSize, m_maxSamples, m_controlEntry.getSampleType());

			if (firstSampleIndex < m_startSampleIndex)
			{
				//Some of the data we need is in history
				if (m_startSampleIndex < m_history.getLastSampleIndex())
				{
					//Get some data from history
					//Following two lines ensure that we don't miss the data belonging to lastSampleIndex of history.
					m_startSampleIndex = m_history.getLastSampleIndex()  - 1;
					// Starts one before the cached last index, so that sample is read again up to
					// the agent's last index.
					m_nSamples =  m_controlEntry.getLastSampleIndex() - m_startSampleIndex;
					m_firstRequestedIndex = m_startSampleIndex;
					m_nRequestedSamples = m_nSamples;
					packData();
				}
				else
				{
					//Nothing usable in history.  Just get everything!
					m_history.deleteData();
					m_history.setDataStatus(true);
					m_firstRequestedIndex = m_startSampleIndex;
					m_nRequestedSamples = m_nSamples;
					packData();
				}
			}
			else
			{
				// The request starts at or before the cached range, so only the samples up to the
				// first cached one are fetched. When a reply ends at m_lastIndexInRequest, the
				// history is marked continuous.
				m_nSamples = firstSampleIndex - m_startSampleIndex;
				m_firstRequestedIndex = m_startSampleIndex;
				m_nRequestedSamples = m_nSamples;
				m_lastIndexInRequest = m_startSampleIndex + m_nSamples;
				packData();
				//Only get the last few samples that happened after last update
				if(  (m_page == 0) && (m_controlEntry.getLastSampleIndex() > m_history.getLastSampleIndex()))
				{

					// Only page 0 also fetches samples newer than the cache, starting one before
					// its last index.
					int firstStart = m_startSampleIndex;
					int firstCount = m_nSamples;
					m_startSampleIndex = m_history.getLastSampleIndex() - 1;
					m_nSamples =  m_controlEntry.getLastSampleIndex() - m_startSampleIndex;
					packData();
					m_startSampleIndex = firstStart;
					m_nSamples = firstCount;
				}
			}
		}

		m_lastUIUpdate = new Date();
		m_State = RUNNING;
	}

	/**
	 *  Packs multiple oids together in one multiple OID request and sends them off to the agent.
	 *	@exception UninitializedDataDefinitionException
	 */
	private void packData() throws UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException{
		// A negative count sends nothing and tells no listener. A count of zero notifies listeners
		// at once with no error, so they do not wait for a reply.
		if (m_nSamples < 0)
		{
			return;
		}
		if (m_nSamples == 0)
		{
			//We have no data so just callback
			if (m_DataListeners != null)
			{
				Enumeration enumerator = m_DataListeners.elements();
				while (enumerator.hasMoreElements())
				{
					((DataListener)enumerator.nextElement()).DataNotification(this, 0, 0);
				}
			}
			return;
		}

		int objectIndex = m_controlEntry.getIndex();
		DataRequest dataRequest = null;

		TrendDataBlock dataBlock = new TrendDataBlock();
		dataBlock.m_nonRepeaterOidsCount = 0;

		if (m_objectIndexs != null)
		{
			Enumeration enumerator = m_objectIndexs.elements();
			while (enumerator.hasMoreElements())
			{
				Integer curIntObject = (Integer) enumerator.nextElement();
				// Each object adds a start identifier and an end identifier, in that order.
				// agentDataAvailable reads the second identifier for the end index and element i*2
				// for object i.
				SnmpIdentifier dataIdentifier = new SnmpIdentifier(m_historyTableOID + ".4" +  "." + objectIndex + "." + curIntObject.intValue() + "." + m_startSampleIndex, 2);
				dataIdentifier.getOID().setType(0);
				dataBlock.addDataIdentifier(dataIdentifier);
				SnmpIdentifier dataIdentifier2 = new SnmpIdentifier(m_historyTableOID + ".4" +  "." + objectIndex + "." + curIntObject.intValue() + "." + (m_startSampleIndex+m_nSamples), 2);
				dataIdentifier2.getOID().setType(0);
				dataBlock.addDataIdentifier(dataIdentifier2);
			}
		}
		else
		{
			SnmpIdentifier dataIdentifier = new SnmpIdentifier(m_historyTableOID + ".4" +  "." + objectIndex + "." + m_objectIndex + "." + m_startSampleIndex, 2);
			dataIdentifier.getOID().setType(0);
			dataBlock.addDataIdentifier(dataIdentifier);
			SnmpIdentifier dataIdentifier2 = new SnmpIdentifier(m_historyTableOID + ".4" +  "." + objectIndex + "." + m_objectIndex + "." + (m_startSampleIndex+m_nSamples), 2);
			dataIdentifier2.getOID().setType(0);
			dataBlock.addDataIdentifier(dataIdentifier2);
		}

		dataBlock.trimToSize();

		if( LegoLog.Trend.traceEnabled(Tracer.DEBUG3)){
			LegoLog.Trend.out(Tracer.DEBUG3,"TrendGenResolutionDataDefinition:packData() start:"+m_startSampleIndex+" end:"+(m_startSampleIndex+m_nSamples)+" nSamples:"+m_nSamples);
		}

		dataRequest = new DataRequest();
		dataRequest.setDataRetrievalRate(0);
		dataRequest.addAgentDataListener(this);
		dataRequest.setRequestDataBlock(dataBlock);
		// Tags the request with the current duration. Replies tagged with any other duration are
		// dropped on arrival.
		dataRequest.setRequestIdentifier( new Integer(m_duration));
		m_dataRequests.addElement(dataRequest);
		m_Session.addDataRequest(dataRequest);
	}

	/**
	 *  Called when the session object has agent data available for one of
	 *	the data requests it has been maintaining.
	 *
	 *	@param dataRequest	A reference to the DataRequest object that holds
	 *	the agent data.
	 */
	public synchronized void agentDataAvailable(DataRequest dataRequest) {
		//Need to get the Errors of the dataRequest before processing
		int errorStatus = dataRequest.getReplyDataBlock().getErrorStatus();
		int errorIndex = dataRequest.getReplyDataBlock().getErrorIndex();

		int	indexSamp = 0;
		int	nSamples = 0;
		int lastIndexReceived = 0;
		int[] data = null;
		int requestID = ((Integer) dataRequest.getRequestIdentifier()).intValue();

		if (errorStatus == DataIdentifier.NO_ERROR) {

			// Replies from requests made for another duration are ignored.
			if ((requestID != m_duration) && (requestID != m_duration+1))
			{
				return;
			}
			else if (requestID == m_duration+1)
			{
				//It is a smart start request
				String treeOID = m_historyTableOID + ".5" +  "." + m_controlEntry.getIndex() + "." + m_objectIndex + ".";
				Enumeration dataIdentifiers = dataRequest.getReplyDataBlock().getDataIdentifiers();
				DataIdentifier identifier = (DataIdentifier)dataIdentifiers.nextElement();
				int[] idArray = ((SnmpIdentifier) identifier).getOID().toIntArray();
				// The last OID component is the sample index that the time stamp belongs to.
				int sampleStamp = idArray[idArray.length-1];
				int time = ((Number)identifier.getData()).intValue();
				m_controlEntry.getReferenceTimeStamp();
				//save the reference time stamp derived from the sample's time and index
				m_controlEntry.setReferenceTimeStamp(new Date( time - (sampleStamp * m_controlEntry.getSampleInterval())));

				// Wakes getAgentData, which waits for the time stamp.
				notify();
				return;
			}
			else
			{

				TrendDataBlock datablk = (TrendDataBlock)dataRequest.getReplyDataBlock();
				String strTreeOID = new String(m_historyTableOID + ".4." + m_controlEntry.getIndex() + ".");

				Enumeration dataIdentifiers = datablk.getDataIdentifiers();
				// An empty reply stores nothing. A dialog is shown only if the response has ended
				// before the requested range was reached.
				if (dataIdentifiers.hasMoreElements() == false)
				{
					//We may have hit the last sample
					if (datablk.m_endOfResponse && dataRequest.getDataRetrievalRate() == 0 && m_lastReceivedSampleIndex < m_startSampleIndex + m_nSamples)
					{
						LegoErrorStatusDialog legoErrorDialog;
						legoErrorDialog = new LegoErrorStatusDialog(null);
						legoErrorDialog.setErrorType(2);
						String targetName;
						if ((targetName = getProtocolProperties("TARGET_ADDRESS")) != null)
						{
							legoErrorDialog.setErrorTitle(targetName);
						}
						legoErrorDialog.displayErrorMessage();
					}
					return;
				}
				//Get the lowest indexed object
				DataIdentifier firstID = (DataIdentifier)dataIdentifiers.nextElement();
				DataIdentifier curIdentifier = null;

				int[] idArray = ((SnmpIdentifier) firstID).getOID().toIntArray();
				// The first identifier's last OID component is the sample index where the data
				// array starts.
				indexSamp = idArray[idArray.length-1];

				OID refOID = null;
				if (m_objectIndexs == null)
				{
					// A single object's values go straight into history, with every negative value
					// stored as -1.
					int[] tmp = (int[])firstID.getData();
					for (int i = 0; i != tmp.length; i++){
						if (tmp[i] < 0){
							tmp[i] = -1;
						}
					}
					m_history.setHistory(indexSamp, tmp);
					curIdentifier = (DataIdentifier)dataIdentifiers.nextElement();
					refOID = ((SnmpIdentifier) curIdentifier).getOID();
					int[] refArray = refOID.toIntArray();
					lastIndexReceived = refArray[refArray.length - 1];
				}
				else
				{
					curIdentifier = (DataIdentifier)dataIdentifiers.nextElement();
					refOID = ((SnmpIdentifier) curIdentifier).getOID();
					int[] refArray = refOID.toIntArray();
					lastIndexReceived = refArray[refArray.length - 1];

					Vector vIdentifier = datablk.getIdentifiersVector();
					// Expects one start/end pair per entry of m_objects, in the same order as
					// m_objectIndexs.
					int[][] tmp = new int[m_objects.size()][];
					for (int i = 0; i != m_objects.size(); i++)
					{
						curIdentifier = (DataIdentifier)vIdentifier.elementAt(i*2);
						tmp[i] = (int[])curIdentifier.getData(); //Getting Data in Counter 32 Format
					}
					int[] tmp2 = m_math.calculate(tmp);

					for (int i = 0; i != tmp2.length; i++)
					{
						if (tmp2[i] < 0)    //Mark negative values as invalid
						{
							tmp2[i] = -1;
						}
					}
					m_history.setHistory(indexSamp, tmp2);
				}
				// Replies can arrive in several parts, so the highest index seen so far is kept.
				m_lastReceivedSampleIndex = Math.max(lastIndexReceived, m_lastReceivedSampleIndex);

				Date now = new Date();

				if( !datablk.m_endOfResponse){
					// Partial replies notify listeners at most once every 2 s, unless the reply
					// has reached the end of the first requested range.
					if (( m_objectIndexs == null ) &&(( now.getTime() - m_lastUIUpdate.getTime() > 2000L) || ( lastIndexReceived >= m_firstRequestedIndex+m_nRequestedSamples ))){
						if (m_DataListeners != null){
							Enumeration enumerator = m_DataListeners.elements();
							while (enumerator.hasMoreElements()){
								((TrendResolutionDataListener)enumerator.nextElement()).DataNotification(this, errorStatus, errorIndex);
							}
						}
						m_lastUIUpdate = now;
					}else{
						if (( now.getTime() - m_lastUIUpdate.getTime() > 2000L) || ( lastIndexReceived >= m_firstRequestedIndex+m_nRequestedSamples )){
							if (m_DataListeners != null){
								Enumeration enumerator = m_DataListeners.elements();
								while (enumerator.hasMoreElements()){
									((TrendResolutionDataListener)enumerator.nextElement()).DataNotification(this, errorStatus, errorIndex);
								}
							}
							m_lastUIUpdate = now;
						}
					}
				}

				// Only the final part of a response sends resolutionDataNotification.
				if (datablk.m_endOfResponse){
					if (m_DataListeners != null){
						Enumeration enumerator = m_DataListeners.elements();
						while (enumerator.hasMoreElements()){
							((TrendResolutionDataListener)enumerator.nextElement()).resolutionDataNotification(this, errorStatus, errorIndex);
						}
					}
					m_lastUIUpdate = now;
				}

				if (datablk.m_endOfResponse && dataRequest.getDataRetrievalRate() == 0)
				{
					//History is continuous once the last requested index has arrived
					idArray = refOID.toIntArray();
					if (idArray[idArray.length - 1] == m_lastIndexInRequest)
					{
						m_history.setDataStatus(true);
					}
					// Fewer samples arrived than were requested, so the user is shown an error
					// dialog.
					if (m_lastReceivedSampleIndex < m_startSampleIndex + m_nSamples)
					{
						LegoErrorStatusDialog legoErrorDialog;
						legoErrorDialog = new LegoErrorStatusDialog(null);
						legoErrorDialog.setErrorType(2);
						legoErrorDialog.displayErrorMessage();
					}
				}
			}
		} else 	{

			// Logs the first requested OID, which identifies the request that failed.
			OID requestOID = ((SnmpIdentifier) dataRequest.getRequestDataBlock().getDataIdentifiers().nextElement()).getOID();
			if( LegoLog.Trend.traceEnabled(Tracer.VERBOSE)){
				LegoLog.Trend.out(Tracer.VERBOSE,"TrendGenResolutionDataDefinition.agentDataAvailable() errorStatus:"+errorStatus+" requestOID:"+requestOID);
			}
			if( (m_ErrorListeners != null) & (errorStatus != DataIdentifier.NO_ERROR)){
				callErrorListener(errorStatus,errorIndex);
			}
			if (requestID == m_duration+1)
				notify();
		}
	}
}
