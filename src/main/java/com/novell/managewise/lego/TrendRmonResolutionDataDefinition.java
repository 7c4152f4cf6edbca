/*
 * Fetches RMON history-table samples for one control entry from an SNMP agent and stores them in
 * the inherited m_history for trend charts. getAgentData sends a one-shot GET for the first sample
 * through getFirstSample and then blocks in wait(). agentDataAvailable recognises that reply by
 * request identifier m_duration+1, derives the starting sample index and reference time, and calls
 * notify(). getAgentData then calls packData, which sends a polling request identified by
 * m_duration; its replies return to agentDataAvailable, are written to m_history and are passed to
 * listeners. Both entry points synchronize on this object, and the wait/notify handshake depends
 * on that.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public
class TrendRmonResolutionDataDefinition extends TrendPResolutionDataDefinition implements AgentDataListener
{
	private TrendRmonControlEntry m_controlEntry ;
	/**
	 * The single history column number packData uses when m_columns is null; the Vector
	 * constructor leaves it at -1.
	 */
	private int	m_columnIndex = -1 ;
	private TableDataDefinition	tableDD;
	/**
	 * Column numbers held as Strings; when non-null they replace m_columnIndex, and the replies
	 * for them are merged by m_math into one series.
	 */
	private Vector	m_columns ;
	private TrendMathInterface	m_math ;
	private int m_nSamples;
	private int m_dynamicPackage;
	private int	m_lastSampleIndex;
	private boolean lastSampleSet = false;
	private int	m_page;

	/**
	 * Set only by agentDataAvailable after a valid first-sample reply; getAgentData reads it after
	 * waking to decide whether to go on.
	 */
	private boolean m_firstSampleAvailable;

	/**
	 * Set when the first-sample request could not be sent, so getAgentData does not wait for a
	 * reply.
	 */
	private boolean m_firstSampleNotSent;

	/**
	 * constructor 
	 */
	public 
	TrendRmonResolutionDataDefinition(Properties p_protocolProps, 
		String p_historyTableOID,
		int p_columnIndex)
	{
		super(p_protocolProps, p_historyTableOID);

		m_columnIndex = p_columnIndex;
		m_controlEntry = new TrendRmonControlEntry();
	}

	/**
	 * constructor 
	 */
	public 
	TrendRmonResolutionDataDefinition(Properties protocolProps,
		String histTab, Vector columns, TrendMathInterface math)
	{
		super(protocolProps, histTab);
		m_columns = columns ;
		m_controlEntry = new TrendRmonControlEntry();
		m_math = math ;
	}

	/**
	 * Sizes the sample grouping for a duration in seconds as n_samples = dur / sampleInterval + 1,
	 * so a zero interval throws ArithmeticException. Example with interval 30, dur 3600 and
	 * m_maxSamples 100: n_samples is 121, and 121/100 gives group size 1 with remainder 21, so the
	 * group size becomes 2, m_maxSamples becomes 60 and m_sampleNums becomes 120.
	 */
	public void setSampleGrpSize(int dur, int page)
	{
		int n_samples;

		m_duration = dur;
		m_page = page;

		n_samples = m_duration / m_controlEntry.getSampleInterval() + 1;
		m_nSamples = n_samples;

		// Only m_nSamples is capped at the entry's sample count; the grouping below still uses the
		// uncapped n_samples.
		if (m_nSamples > m_controlEntry.getNumberSamples()) {
			m_nSamples = m_controlEntry.getNumberSamples();
		}

		m_sampleGrpSize = n_samples / m_maxSamples;

		// Fewer samples than m_maxSamples (for example 50 against 100) gives group size 0, so each
		// group holds one sample and m_maxSamples shrinks to 50.
		if (m_sampleGrpSize == 0) {
			m_sampleGrpSize = 1;
			if (n_samples < m_maxSamples) {
				m_maxSamples = n_samples;
			}
		} else if (n_samples % m_maxSamples != 0) {
			m_sampleGrpSize++;
			m_maxSamples = n_samples/ m_sampleGrpSize;
		}

		m_sampleNums = m_maxSamples * m_sampleGrpSize;

		m_history.setSampleInvalidValue(m_controlEntry.getSampleInvalidValue());

	} // setSampleGrpSize()

	/**
	 * Return TrendRmonControlEntry 
	 *
	 * @return m_controlEntry - control entry
	 */
	public TrendPControlEntry getControlEntry()
	{
		return m_controlEntry;
	}
	
	public Vector getColumns() {
		return m_columns ;
	}

	public int getColumnIndex()
	{
		return m_columnIndex;
	}

	/**
	 * Get first sample to determine start index. 
	 */
	public void getFirstSample()
	{
		// Builds a one-shot GET (retrieval rate 0) for column 3 of the history table under this
		// control entry's index; agentDataAvailable reads the first stored sample index from the
		// reply's OID.
		DataRequest request = new DataRequest();
		request.setDataRetrievalRate(0);
		request.addAgentDataListener(this);
		DataBlock dataBlock = new DataBlock();
		request.setRequestDataBlock(dataBlock);

		SnmpIdentifier dataIdentifier = new SnmpIdentifier(m_historyTableOID+".3."+m_controlEntry.getIndex(), 2);

		dataIdentifier.getOID().setType(0);
		dataBlock.addDataIdentifier(dataIdentifier);

		dataBlock.setRequestType(DataBlock.s_GET);
		request.setRequestDataBlock(dataBlock);
		// m_duration+1 marks this as the first-sample request, apart from the data requests that
		// packData tags with m_duration; agentDataAvailable branches on this value.
		request.setRequestIdentifier(new Integer(m_duration +1));
		
		try
		{
			// The session obtained here is kept in m_Session and reused by packData, so packData
			// must run after this call.
			m_Session = Session.getSession(m_protocolProperties);
			m_Session.addDataRequest(request);
		}
		catch (Exception e)
		{
			// The flag lets getAgentData skip wait(), which would otherwise block with no reply to
			// notify it.
			m_firstSampleNotSent = true;
			return;
		}
	}	// getFirstSample()

	/**
	 * Return history data. 
	 * Start reading at lastSampleIndex
	 *
	 * @param dur - duration
	 * @throws ProxyAddressNotSetException 
	 * @throws ProxyNotRespondingException 
	 * @throws UninitializedDataDefinitionException 
	 */
	public synchronized void getAgentData(int dur)
		throws UninitializedDataDefinitionException,
		ProxyAddressNotSetException,
		ProxyNotRespondingException
	{
		m_duration = dur;
		// Starts from the entry's full sample count; the resume path below may replace it with the
		// gap still to be fetched.
		m_nSamples = m_controlEntry.getNumberSamples();
		m_history.setMaxSamples(m_controlEntry.getHistoryBucketsGranted());

		// Both flags are cleared before sending, so a result left from an earlier call cannot pass
		// for this one.
		m_firstSampleAvailable = false;
		m_firstSampleNotSent = false;

		getFirstSample();	// get first sample of segment so that it can
					// determine the starting segment time
		try
		{
			// wait() releases this object's monitor, which lets the synchronized
			// agentDataAvailable run and call notify(); it does so on success and on each error
			// path for the first-sample request.
			if (!m_firstSampleNotSent)
				wait();		// wait for first sample to become available
		}
		catch (Exception ex) {}

		// Error code 2 is reported when the first sample was not sent, failed, or came back under
		// an OID outside the request.
		if (!m_firstSampleAvailable)
		{
			if (m_ErrorListeners != null)
				callErrorListener(2, 0);
			return;
		}

		// agentDataAvailable stores the first sample's index minus 1, so a first index of 1 yields
		// 0, and that is raised back to 1 here.
		if (m_startSampleIndex == 0)
			m_startSampleIndex = 1;
	
		// When m_history already holds samples, fetching resumes from its last index up to the
		// entry's last index set by agentDataAvailable. Example: first arc 101 gives start 100;
		// with 50 buckets granted the last index is 150; if history ends at 140, 10 samples are
		// requested.
		if (m_history.getFirstSampleIndex() != 0) {
			m_startSampleIndex = m_history.getLastSampleIndex();
			m_nSamples = m_controlEntry.getLastSampleIndex() - m_startSampleIndex;
			packData();

		} else { 
			packData();
		}
		// Set while the lock is still held, so the 2-second notification throttle in
		// agentDataAvailable measures from here.
		m_lastUIUpdate = new Date();
		m_State = RUNNING;
		
	} // getAgentData()

	/**
	 * Request the data for this history segment.
	 *
	 * @throws ProxyAddressNotSetException
	 * @throws ProxyNotRespondingException
	 * @throws UninitializedDataDefinitionException
	 */
	private void packData()
		throws UninitializedDataDefinitionException,
		ProxyAddressNotSetException,
		ProxyNotRespondingException
	{
		// A negative count sends nothing and notifies no one; zero sends nothing but gives each
		// data listener a notification with status and index 0.
		if (m_nSamples < 0)
			return;

		if (m_nSamples == 0) {
			if (m_DataListeners != null) {
				Enumeration e = m_DataListeners.elements();
				while (e.hasMoreElements())
					((DataListener) e.nextElement()).DataNotification(this, 0,0);
			}
			return;
		}

		SnmpIdentifier dataIdentifier;
		int instIdx = m_controlEntry.getIndex();
		String var;
		Object obj = null;
		TrendDataBlock dataBlock = new TrendDataBlock();
		dataBlock.m_nonRepeaterOidsCount = 0;
		Enumeration e;

		// if columns is defined, build up requests for columns
		if (m_columns != null) {
			e = m_columns.elements();
			while (e.hasMoreElements()) {

				obj = e.nextElement();
				if (obj instanceof String){
					// Each String is parsed as a column number, and a non-numeric one throws
					// NumberFormatException. Two instance OIDs per column, first the start sample
					// and then the end sample, are added in that order, and agentDataAvailable
					// relies on that order.
					var = (String)obj;
					// build dataIdentifiers and add to dataBlock 
					dataIdentifier = new SnmpIdentifier(
						m_historyTableOID+"."+new Integer(var).intValue()+"."+instIdx+"."+
						m_startSampleIndex,
						2);
					dataIdentifier.getOID().setType(0);
					dataBlock.addDataIdentifier(dataIdentifier);

		        		dataIdentifier = new SnmpIdentifier(
                        			m_historyTableOID+"."+new Integer(var).intValue()+"."+instIdx+"."+
                        			(m_startSampleIndex + m_nSamples),
                        			2);
					dataIdentifier.getOID().setType(0);
					dataBlock.addDataIdentifier(dataIdentifier);
				} // if var
			} // while
		} 
		else // otherwise, get values from only one column
		{
			dataIdentifier = new SnmpIdentifier(m_historyTableOID+"."+m_columnIndex+
				"."+instIdx+"."+m_startSampleIndex,
				2);
			dataIdentifier.getOID().setType(0);
			dataBlock.addDataIdentifier(dataIdentifier);

			dataIdentifier = new SnmpIdentifier(m_historyTableOID+"."+m_columnIndex+
				"."+instIdx+"."+(m_startSampleIndex+m_nSamples),
				2);
			dataIdentifier.getOID().setType(0);
			dataBlock.addDataIdentifier(dataIdentifier);
		}

		dataBlock.trimToSize();

		if (LegoLog.Trend.traceEnabled( Tracer.DEBUG1 ))
			LegoLog.Trend.out(Tracer.DEBUG1, "TrendRmonResolutionDataDefinition.packData() m_startSampleIndex:"+m_startSampleIndex+" m_nSamples:"+m_nSamples);

		DataRequest request = new DataRequest();
		// The retrieval rate is the sample interval, so the request keeps polling;
		// agentDataAvailable closes only requests whose rate is 0.
		request.setDataRetrievalRate(m_controlEntry.getSampleInterval());
		request.addAgentDataListener(this);
		request.setRequestDataBlock(dataBlock);
		request.setRequestIdentifier(new Integer(m_duration));

		m_dataRequests.addElement(request); 
		m_Session.addDataRequest(request);
		
	} // packData()

	/**
	 * Agent has sent some data. Process accordingly
	 *
	 * @param request - DataRequest
	 */
	public synchronized void agentDataAvailable(DataRequest request)
	{
		long consoleTime, bootTime, referenceTime, firstSampleTicks;
		int errorStatus, errorIndex, endIndex;
		String historyTab;
		Enumeration dataEnu;

		errorStatus = request.getReplyDataBlock().getErrorStatus();
		errorIndex = request.getReplyDataBlock().getErrorIndex();
		endIndex = 0;

		historyTab = new String(m_historyTableOID+".3."+m_controlEntry.getIndex()+".");
		if (errorStatus == DataIdentifier.NO_ERROR)
		{
			// Replies tagged m_duration+1 belong to the first-sample request; every other
			// successful reply is history data.
			if (((Integer)request.getRequestIdentifier()).intValue() == (m_duration+1))
			{

				DataIdentifier dIdent ;
				referenceTime = consoleTime = bootTime = firstSampleTicks = 0;

				try {
					dIdent = (DataIdentifier)request.getReplyDataBlock().getDataIdentifiers().nextElement();
					SnmpIdentifier dataIdentifier = (SnmpIdentifier)dIdent;
					OID oid = dataIdentifier.getOID();
	
					SnmpIdentifier req = (SnmpIdentifier) ((DataIdentifier)request.getRequestDataBlock().getDataIdentifiers().nextElement());
					OID  requestOID = req.getOID();
					// A reply OID outside the requested subtree counts as no such name, and any
					// cast or parse failure as a generic error; both wake getAgentData without
					// setting m_firstSampleAvailable.
					if(requestOID.isInstance(oid) == false)
						errorStatus = DataIdentifier.NO_SUCH_NAME;
					else
					{
						int[] arr = oid.toIntArray();
						// The last OID arc is taken as the first stored sample index, and the
						// value is treated as ticks since agent boot in hundredths of a second.
						m_startSampleIndex = arr[arr.length -1] - 1; //subtract 1 for initial
						firstSampleTicks = ((Long)dIdent.getData()).longValue();
					}
				}
				catch (Exception ex)
				{
					errorStatus = DataIdentifier.GENERIC_ERROR;
				}

				if (errorStatus != DataIdentifier.NO_ERROR)
				{
					notify();
					return;
				}

				// Times are worked in seconds. Console milliseconds divided by 1000, minus
				// sysUpTime, give the boot time. Adding ticks/100 gives the first sample's time,
				// and subtracting m_startSampleIndex intervals gives the time of index 0. Example:
				// console 1,000,000 and sysUpTime 5,000 give boot 995,000; ticks 300,000 add
				// 3,000; start 99 at interval 30 subtracts 2,970, so the reference is 995,030.
				consoleTime=0;
				// get console time
				if (m_controlEntry.getSysTime()==null)
					consoleTime =  Calendar.getInstance().getTime().getTime();
				else
					consoleTime = m_controlEntry.getSysTime().getTime();

				if (LegoLog.Trend.traceEnabled( Tracer.DEBUG3 ))
	  				LegoLog.Trend.out(Tracer.DEBUG3, "RmonResolution: ConsoleTime: "+(new Date(consoleTime)));

				// get bootTime
				bootTime = (consoleTime/1000) - m_controlEntry.getSysUpTime().getTime();
				if (LegoLog.Trend.traceEnabled( Tracer.DEBUG3 ))
	  				LegoLog.Trend.out(Tracer.DEBUG3, "RmonResolution: SysUpTime: "+(new Date(bootTime*1000)));

				// get reference time
				referenceTime = (firstSampleTicks/100) + bootTime-
					(m_startSampleIndex*m_controlEntry.getSampleInterval());
				if (LegoLog.Trend.traceEnabled( Tracer.DEBUG3 ))
					LegoLog.Trend.out(Tracer.DEBUG3, "RmonResolution: ReferenceTime: "+(new Date(referenceTime*1000)));
				if (LegoLog.Trend.traceEnabled( Tracer.DEBUG3 ))
					LegoLog.Trend.out(Tracer.DEBUG3, "RmonResolution: FirstSampleTime: "+(new Date(((firstSampleTicks/100)+bootTime)*1000)));

				// if the stored reference time is more than 2 seconds
				// after the new one, throw away the old data
				if ((m_controlEntry.getReferenceTimeStamp() != null) &&
				    ((m_controlEntry.getReferenceTimeStamp().getTime()-referenceTime) > 2)) {
					// A stored reference more than 2 seconds later than the new one discards the
					// samples already in m_history.
					m_history.deleteData();
				}
				// The Date holds the seconds value as given, so the 2-second comparison above
				// stays in seconds.
				m_controlEntry.setReferenceTimeStamp(new Date(referenceTime));
				// The expected last index is the start plus the buckets granted; getAgentData uses
				// it to size a resumed fetch.
				m_controlEntry.setLastSampleIndex(m_startSampleIndex + m_controlEntry.getHistoryBucketsGranted());

				m_firstSampleAvailable = true;
				
				notify();

				return;
			}

			// retrieve true data
			TrendDataBlock replyBlock = (TrendDataBlock)request.getReplyDataBlock();

			SnmpIdentifier dataIdentifier;
			String tablePrefix = m_historyTableOID;
			OID  tempOID;
		
			dataEnu = replyBlock.getDataIdentifiers();
			if (!dataEnu.hasMoreElements())
				return;

			int[] repIndex;
			dataIdentifier = (SnmpIdentifier)dataEnu.nextElement();
			tempOID = dataIdentifier.getOID();
			repIndex = tempOID.toIntArray();
			// The first identifier's last arc is the index at which the returned values are stored
			// in m_history.
			int startIndex = repIndex[repIndex.length -1];

			// if the table consists of more than 1 column, then run math 
			// algorithm to combine the columns into a single int array
			if (m_columns != null ) {
				// Identifiers alternate between start and end for each column, so entry i*2 holds
				// column i's values; m_math combines these arrays into the single array that is
				// stored.
				Vector responseList = replyBlock.getIdentifiersVector();
				int [][] value = new int[m_columns.size()][] ;

				for (int i = 0 ; i != m_columns.size() ; i++) {
					value[i]= (int[])(((DataIdentifier)responseList.elementAt(i*2)).getData());
				}

				int [] returnValue = m_math.calculate(value);
				
				m_history.setHistory(startIndex, returnValue);

				// The second identifier in the reply gives the end index; with columns, that is
				// the first column's end OID.
				dataIdentifier = (SnmpIdentifier)dataEnu.nextElement();
				tempOID = dataIdentifier.getOID();
				repIndex = tempOID.toIntArray();
				endIndex = repIndex[repIndex.length - 1];

				if (LegoLog.Trend.traceEnabled( Tracer.DEBUG1 ))
					LegoLog.Trend.out(Tracer.DEBUG1, "TrendRmonResolutionDataDefinition:agentDataAvailable() for columns, start index: "+ startIndex+" end Index:"+endIndex);
			} else { 
				m_history.setHistory(startIndex, (int[])dataIdentifier.getData());
				dataIdentifier = (SnmpIdentifier)dataEnu.nextElement();
				tempOID = dataIdentifier.getOID();
				repIndex = tempOID.toIntArray();
				endIndex = repIndex[repIndex.length - 1];

				if (LegoLog.Trend.traceEnabled( Tracer.DEBUG1 ))
					LegoLog.Trend.out(Tracer.DEBUG1, "TrendRmonResolutionDataDefinition:agentDataAvailable() no columns, start index: "+ startIndex+" end Index:"+endIndex);
			}

			// An end index past the requested range means the agent holds newer samples, so the
			// entry's last index moves forward to it.
			if (endIndex > (m_startSampleIndex + m_nSamples)) {

				if (LegoLog.Trend.traceEnabled( Tracer.DEBUG1 ))
					LegoLog.Trend.out(Tracer.DEBUG1, "TrendRmonResolution agentDataAvailable() dynamic data");
				
				m_controlEntry.setLastSampleIndex(endIndex);
			}

			Date curDate = new java.util.Date();
			// Listeners get DataNotification once the end index reaches the requested range or
			// more than 2000 ms have passed since the last update. Listeners must implement
			// TrendResolutionDataListener, or the cast throws.
			if (m_columns == null && ((endIndex >= (m_startSampleIndex+m_nSamples)) || ((curDate.getTime() - m_lastUIUpdate.getTime()) > 2000)) ) {
				if (m_DataListeners != null) {
		                	Enumeration dde = m_DataListeners.elements();
                		
					while (dde.hasMoreElements())
                            			((TrendResolutionDataListener) dde.nextElement()).DataNotification(this, errorStatus, errorIndex);
				}
				m_lastUIUpdate = curDate;

			} else if ((endIndex >= (m_startSampleIndex+m_nSamples)) || ((curDate.getTime() - m_lastUIUpdate.getTime()) > 2000) ) {
				if (m_DataListeners != null) {
		                	Enumeration dde = m_DataListeners.elements();
                		
					while (dde.hasMoreElements())
                            			((TrendResolutionDataListener) dde.nextElement()).DataNotification(this, errorStatus, errorIndex);
				}
				m_lastUIUpdate = curDate;
			}

			// resolutionDataNotification marks the end of a response, whatever the throttle above
			// did.
			if (replyBlock.m_endOfResponse) {
		                if (m_DataListeners != null) {
		                	Enumeration dde = m_DataListeners.elements();
                		
					while (dde.hasMoreElements())
                            			((TrendResolutionDataListener) dde.nextElement()).resolutionDataNotification(this, errorStatus, errorIndex);
				}
				m_lastUIUpdate = curDate;
			}

			// packData's polling requests have the sample interval as their rate, so they stay
			// open unless that interval is 0.
			if (replyBlock.m_endOfResponse && request.getDataRetrievalRate() == 0) {
				m_Session.closeRequest(request);
				m_dataRequests.removeElement(request);
			}

		}
		else	// there was a data error
		{
			OID oid = ((SnmpIdentifier) request.getRequestDataBlock().getDataIdentifiers().nextElement()).getOID();
        		if (LegoLog.Trend.traceEnabled( Tracer.VERBOSE ))
            			LegoLog.Trend.out(Tracer.VERBOSE, "TrendRmonResolutionDataDefinition.agentDataAvailable() errorStatus:" + errorStatus + " requestOID:" + oid);

			if (m_ErrorListeners != null && errorStatus != DataIdentifier.NO_ERROR)
		        	callErrorListener(errorStatus, errorIndex);

			// An error on the first-sample request still wakes getAgentData, which then finds
			// m_firstSampleAvailable false.
			if (((Integer)request.getRequestIdentifier()).intValue() == (m_duration+1))
				notify();
		}
	}	// agentDataAvailable()


}	// TrendRmonResolutionDataDefinition

/* end TrendRmonResolutionDataDefinition.java */
