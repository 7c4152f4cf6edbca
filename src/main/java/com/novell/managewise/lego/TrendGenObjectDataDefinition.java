/*
 * Chooses, for one trended object instance, which of up to three agent history resolutions to
 * read, and then starts that read. getAgentData drives the work. It resolves the agent time zone
 * once, then calls getObjectIndex to map control indexes to object indexes from the object table.
 * It then calls getTrendResolution, which reads the control table through
 * getControlEntriesFromAgent and fills the high, middle and low resolution definitions. Finally it
 * hands the chosen definition its object indexes, listeners and time zone, and calls its
 * getAgentData. The table reads share the inherited tableDD field, which each read replaces and
 * closes. getTotalSamplesInSecond reuses the same selection, and the static getFirstSampleTime
 * reads a control table without touching instance state.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/*===============================================================================
| This Class holds the multiple resolutions for a single object instance.
| Determination of which resolution to be used is based on the duration asked:
| the first resolution whose number of samples over the duration does not
| exceed the maximum sample count is used.
===============================================================================*/

public class TrendGenObjectDataDefinition extends TrendPObjDataDefinition
{
	/*----------------------------------------------------------------------------
	| Local Variables
	----------------------------------------------------------------------------*/
	private TrendGenResolutionDataDefinition m_lowResolution;
	/**
	 * The three resolution definitions are each filled by updateControlEntries from one
	 * control-table row; which row goes to which depends on the rows' last sample index, compared
	 * in getControlEntriesFromAgent.
	 */
	private TrendGenResolutionDataDefinition m_highResolution;
	private TrendGenResolutionDataDefinition m_middleResolution;
	/**
	 * Resolution picked by the latest getAgentData call; getResolution returns it, and
	 * getAgentData reassigns it before every use.
	 */
	private TrendGenResolutionDataDefinition m_currentResolution =
			m_highResolution;
	private int m_dataAvaiblecount;
	private int iHighResolution = 2;
	/**
	 * Number of control rows kept by the last control-table read, from 0 to 3; getTrendResolution
	 * uses the high resolution outright when it is 1, and considers the low resolution only when
	 * it is 3.
	 */
	private int m_numResolution;
	/**
	 * Identifiers passed to the inherited getAgentTimeZone; they are used only while the time zone
	 * ID is still unknown.
	 */
	private static String TIMEZONE_OID = new String (".1.3.6.1.4.1.23.4.16.4.2");
	private static String TIME_OID = new String (".1.3.6.1.4.1.23.4.16.4.1");
	/**
	 * Upper bound on samples for one request: a resolution qualifies when duration divided by its
	 * sample interval is at most this value. It is static, so every instance shares it.
	 */
	private static int		m_MaxSample =1800;
	private Date m_endDate;
	/**
	 * Set by initializeObjectIndexs: holds the single object index when exactly one object maps to
	 * the chosen control entry, otherwise -1, in which case m_objectIndexs holds the list or null.
	 */
	private int m_objectIndex;
	private Vector m_objectIndexs;
	/**
	 * Maps a control index (Integer) to a Vector of object indexes (Integer) found in the agent
	 * object table; rebuilt by each getObjectIndex call and pruned to control entries that cover
	 * every requested object.
	 */
	private Hashtable m_objectsControlIndex;

	/**
	* Constructor.
	*
	* @param series - provides multiple resolution data storage.
	*/

	public TrendGenObjectDataDefinition( TrendSeries series)
	{
		super( series);
		// With an object list, each resolution is built to read every object of the series;
		// otherwise it is built from the protocol properties and history table alone. The three
		// definitions are separate instances created from the same arguments.
		if (series.getObjects() != null)
		{
			m_highResolution = new TrendGenResolutionDataDefinition(
				series.getProtocolProperties(), series.getHistoryTableOID(),
				series.getObjects(), series.getMathInterface());
			m_lowResolution = new TrendGenResolutionDataDefinition(
				series.getProtocolProperties(), series.getHistoryTableOID(),
				series.getObjects(), series.getMathInterface());
			m_middleResolution = new TrendGenResolutionDataDefinition(
				series.getProtocolProperties(), series.getHistoryTableOID(),
				series.getObjects(), series.getMathInterface());
		}
		else
		{
			m_highResolution = new TrendGenResolutionDataDefinition(
				series.getProtocolProperties(), series.getHistoryTableOID());
			m_lowResolution = new TrendGenResolutionDataDefinition(
				series.getProtocolProperties(), series.getHistoryTableOID());
			m_middleResolution = new TrendGenResolutionDataDefinition(
				series.getProtocolProperties(), series.getHistoryTableOID());
		}
		// Starts empty; getObjectIndex fills it before any resolution is chosen, and
		// getControlEntriesFromAgent changes how it filters rows once it is non-empty.
		m_objectsControlIndex= new Hashtable(10);
	}

	/*------------------------------------------------------------------------------
	| Returns the Current resolution used by this object data definition.  The
	| resolution varies based on the duration value passed to getAgentData.
	------------------------------------------------------------------------------*/

	public TrendPResolutionDataDefinition getResolution()
	{
		return m_currentResolution;
	}

	/*----------------------------------------------------------------------------
	| Retrieves the agent data for the given duration using the resolution
	| selected for that duration.
	----------------------------------------------------------------------------*/

	public synchronized void getAgentData( int duration, Date endDate, int grpIndex)
			throws UninitializedDataDefinitionException,
				ProxyAddressNotSetException, ProxyNotRespondingException,
				IllegalTrendDateArgumentException
	{
		// Stored in the inherited m_duration because getTrendResolution reads it from there rather
		// than taking a parameter.
		m_duration = duration;
		Date date = endDate;

		/*----------------------------------------------------------------------
		| Initialize data available count
		----------------------------------------------------------------------*/
		m_dataAvaiblecount = 0;

		/*--------------------------------------------------------------------------
		| Make a one-time attempt to determine the Agent Time Zone.  ErrorStatus
		| will be set appropriately, and error callers will be notified as
		| necessary.
		--------------------------------------------------------------------------*/
		if ( m_TimeZoneID == null)
		{
			// Attempted only while m_TimeZoneID is null; on any status other than NO_ERROR the
			// error listeners are told and this call ends before the object or control tables are
			// read.
			m_ErrorStatus = getAgentTimeZone( TIMEZONE_OID, TIME_OID);
			if( m_ErrorStatus != DataIdentifier.NO_ERROR)
			{
				if( m_ErrorListeners != null)
				{
					callErrorListener( m_ErrorStatus, 0);
				}
				return;
			}
		}

		/*----------------------------------------------------------------------
		| Get all of the agents controls related to this object.
		----------------------------------------------------------------------*/
		getObjectIndex();
		// An empty map means no control entry holds every requested object, or the object-table
		// read failed. Both error and data listeners then receive NO_SUCH_NAME, and nothing is
		// fetched.
		if ( m_objectsControlIndex.size() == 0)
		{
			m_ErrorStatus = DataIdentifier.NO_SUCH_NAME;
			if( m_ErrorListeners != null)
			{
				callErrorListener( m_ErrorStatus, 0);
			}
			if( m_DataListeners != null)
			{
				Enumeration e = m_DataListeners.elements();
				while( e.hasMoreElements())
				{
					DataListener dataListener = ( DataListener)e.nextElement();
					dataListener.DataNotification( this, m_ErrorStatus, 0);
				}
			}
			return;
		}
		/*----------------------------------------------------------------------
		| Select which resolution (highRes, lowRes, midRes) to be used.
		----------------------------------------------------------------------*/
		 m_currentResolution = ( TrendGenResolutionDataDefinition)getTrendResolution();
		 // getTrendResolution returns null when the high-resolution entry has no sample interval
		 // object; the call then ends with no listener notified.
		 if ( m_currentResolution == null)
			return;
		 // Must follow resolution selection, because the object indexes are looked up by the
		 // chosen entry's control index.
		 initializeObjectIndexs(m_currentResolution);

		/*----------------------------------------------------------------------
		| Get the control entry of the selected resolution and limit the end
		| time to the agent time.
		----------------------------------------------------------------------*/
		 TrendGenControlEntry controlEntry =
				( TrendGenControlEntry)m_currentResolution.getControlEntry();

		// Whole seconds are compared, not milliseconds, so an end date within the same second as
		// the agent time is kept; only a later second is replaced by the agent time m_Time.
		// Example: agent 10:00:05.100 and end 10:00:05.900 give the same second, so there is no
		// clamp.
		if (( endDate != null) && (( m_Time.getTime() / 1000) <
				( endDate.getTime() / 1000)))
		{
			date = m_Time;
			if (( LegoLog.Trend).traceEnabled( Tracer.DEBUG1))
			{
				( LegoLog.Trend).out( Tracer.DEBUG10, "AgentTime = " +
					m_Time.toString());
				( LegoLog.Trend).out( Tracer.DEBUG10, "End Time = " +
					date.toString());
			}
		}

		/*----------------------------------------------------------------------
		| Propagate Error Listeners to resolution.
		----------------------------------------------------------------------*/
		if( m_ErrorListeners != null)
		{
			// Every error listener of this definition is handed to the chosen resolution on each
			// call.
			Enumeration e = m_ErrorListeners.elements();
			while( e.hasMoreElements())
			{
				ErrorListener errorListener = ( ErrorListener)e.nextElement();
				m_currentResolution.addErrorListener( errorListener);
			}
		}

		/*----------------------------------------------------------------------
		| Calculate the sample group size
		----------------------------------------------------------------------*/
		m_currentResolution.setSampleGrpSize( duration, m_Time, date, grpIndex);
		/*----------------------------------------------------------------------
		| Continue to initialize the return data item
		----------------------------------------------------------------------*/
		m_currentResolution.getDataItem().initialize(
			m_currentResolution.getSampleGrpSize(),
			m_currentResolution.getMaxSamples(),
			m_currentResolution.getControlEntry().getSampleType());
		/*----------------------------------------------------------------------
		| Notify Data Listeners.
		----------------------------------------------------------------------*/
		if( m_DataListeners != null)
		{
			// Listeners are told with status 0 that a request is starting, before the resolution
			// has fetched anything.
			Enumeration e = m_DataListeners.elements();
			while( e.hasMoreElements())
			{
				DataListener dataListener = ( DataListener)e.nextElement();
				dataListener.DataNotification( this, 0, 0);
			}
		}

		/*----------------------------------------------------------------------
		| Get the agent object data either synchronously or asynchronously
		----------------------------------------------------------------------*/
		if( m_currentResolution != null)
		{
			// A single object index and a list go through different setters; the list is null when
			// the control entry had no objects assigned to it.
			if( m_objectIndex != -1)
				m_currentResolution.setObjectIndex(m_objectIndex);
			else
				m_currentResolution.setObjectIndexs(m_objectIndexs);
			// The agent time zone found earlier is copied onto the chosen control entry.
			if ( m_TimeZoneID != null)
			{
				m_currentResolution.getControlEntry().
					setTimeZoneID(m_TimeZoneID);
			}


			// Each data listener is added to the resolution only if it is not already in the
			// resolution's own listener Vector, so repeated calls do not register a listener
			// twice.
			if ( m_DataListeners != null)
			{
				for ( int i=0; i<m_DataListeners.size(); i++)
				{
					if( m_currentResolution.m_DataListeners == null)
					{
						m_currentResolution.addDataListener(
							( DataListener)m_DataListeners.elementAt(i));
					}
					else if ( m_currentResolution.m_DataListeners.indexOf(
						( DataListener)m_DataListeners.elementAt(i)) == -1)
					{
						 m_currentResolution.addDataListener(
							( DataListener)m_DataListeners.elementAt(i));
					}
				}
			}

			// The history read itself is delegated to the chosen resolution, using the duration
			// stored at the start of this call.
			m_currentResolution.getAgentData( m_duration);
		}
	}

	/*----------------------------------------------------------------------------
	| Initialize all of the object indexs used by a control entry.
	----------------------------------------------------------------------------*/
	private void initializeObjectIndexs ( TrendGenResolutionDataDefinition resolutionDD)
	{
		// The chosen entry's control index is boxed to match the Integer keys written by
		// getObjectIndex.
		Integer key = new Integer( resolutionDD.
			getControlEntry().getIndex());
		Vector objectIndexs = ( Vector)m_objectsControlIndex.get( key);
		// Both results are reset first, so values from an earlier call never carry into this one.
		m_objectIndex = -1;
		m_objectIndexs = null;

		if ( objectIndexs == null)
		{
			/* No objects are assigned to this control entry. */
			return;
		}
		else if ( objectIndexs.size() == 1)
		{
			// Exactly one object: its index is stored as an int and the list stays null.
			m_objectIndex = ( (Integer)objectIndexs.elementAt(0)).intValue();
			return;
		}

		// Two or more objects: the map's own Vector is handed on by reference.
		m_objectIndexs = objectIndexs;
	}

	/*-------------------------------------------------------------------------------
	| Select a resolution to be used based on the paramters.  Return the selected
	| resolution.
	-------------------------------------------------------------------------------*/

	protected synchronized TrendPResolutionDataDefinition getTrendResolution()
			throws UninitializedDataDefinitionException,
				ProxyAddressNotSetException, ProxyNotRespondingException
	{
		TrendGenResolutionDataDefinition currentRes;

		/*----------------------------------------------------------------------
		| Get the control entries from the agent
		----------------------------------------------------------------------*/
		getControlEntriesFromAgent();

		// The control-table read above refreshes m_numResolution and the entries tested here. A
		// high-resolution entry without a sample interval object yields null, so no resolution is
		// chosen.
		if(((TrendGenControlEntry)m_highResolution.getControlEntry()).
			getSampleIntervalObject() == null)
			return null;


		// Resolutions are tried from finest to coarsest. Each one needs duration / interval
		// (integer division) to be at most m_MaxSample, and its control index must be present in
		// m_objectsControlIndex. Example: duration 86400 with a high interval of 30 gives 2880,
		// which is too many; a middle interval of 1800 gives 48, so middle wins if its index holds
		// the objects.
		if ( m_numResolution == 1)
		{
			iHighResolution = 0;
			currentRes = m_highResolution;
		}
		else if ( m_duration / (m_highResolution.getControlEntry()).
				getSampleInterval() <= m_MaxSample &&
				checkIndex(m_highResolution))
		{
			iHighResolution = 0;
			currentRes = m_highResolution;
		}
		else if ( m_duration / (m_middleResolution.getControlEntry()).
				getSampleInterval() <= m_MaxSample &&
				checkIndex(m_middleResolution))
		{
			iHighResolution = 1;
			currentRes = m_middleResolution;
		}
		else if (( m_numResolution > 2) && (m_duration /
				(m_lowResolution.getControlEntry()).
				getSampleInterval() <= m_MaxSample) &&
				checkIndex(m_lowResolution))
		{
			iHighResolution = 2;
			currentRes = m_lowResolution;
		}
		else
		{
			// When no resolution fits, the high resolution is used anyway, so the request may span
			// more than m_MaxSample samples.
			iHighResolution = 0;
			currentRes = m_highResolution;
		}
		return currentRes;
	}

	private boolean checkIndex( TrendGenResolutionDataDefinition resolutionDD)
	{
		// True only when getObjectIndex recorded objects under this entry's control index; after
		// pruning, that means the entry holds all requested objects.
		int key = resolutionDD.getControlEntry().getIndex();
		return m_objectsControlIndex.containsKey(new Integer( key));
	}

	private synchronized void getObjectIndex() throws UninitializedDataDefinitionException,
				ProxyAddressNotSetException, ProxyNotRespondingException
	{
		// Cleared first so a failed read leaves no stale mapping; getAgentData treats the empty
		// map as NO_SUCH_NAME.
		m_objectsControlIndex.clear();
		m_ErrorStatus = getObjectEntriesFromAgent();
		if( m_ErrorStatus != DataIdentifier.NO_ERROR)
		{
			if( m_ErrorListeners != null)
			{
				callErrorListener( m_ErrorStatus, 0);
			}
			// tableDD is closed on this early return as well as after the loop.
			tableDD.close(); // may close an object or a table
			return;
		}
		int index = 0;
		Row oneRow = null;
		Vector oidIndex = null;
		// getRow returns null past the last row, which ends the loop; index is post-incremented,
		// so the trace prints index-1 for the current row.
		while ( (oneRow = tableDD.getRow(index++)) != null)
		{
			if (( LegoLog.Trend).traceEnabled( Tracer.DEBUG1))
			{
				( LegoLog.Trend).out( Tracer.DEBUG1, "Row " + (index-1) +
					": " + oneRow.toString());
			}

			// Column 1 is the object OID; column 0 is the object index and column 2 the control
			// index, in the order getObjectEntriesFromAgent added them.
			String oid = ((OIDDataItem)oneRow.getData(1)).toString ();
			// Without an object list, the series tracks one OID, and only rows whose OID equals it
			// exactly are recorded.
			if ( m_series.getObjects() == null)
			{
				if ( oid.compareTo ( m_series.getObjectOID()) == 0)
				{
					Integer key = (Integer)((IntegerDataItem)oneRow.getData(0)).getValue();
					Integer controlIndex = (Integer)((IntegerDataItem)oneRow.getData(2)).getValue();

					oidIndex = (Vector)m_objectsControlIndex.get(controlIndex);
					if ( oidIndex == null)
					{
						oidIndex = new Vector(1);
						m_objectsControlIndex.put(controlIndex, oidIndex);
					}
					oidIndex.addElement( key);
				}
				continue;
			}
			// With an object list, each String element is compared with the row OID and non-String
			// elements are skipped; a row matching several elements is recorded once per match.
			Enumeration e = m_series.getObjects().elements();
			while( e.hasMoreElements())
			{
				Object object = e.nextElement ();
				if ( !(object instanceof String))
				{
					continue;
				}
				if ( oid.compareTo((String)object) == 0)
				{
					Integer key = (Integer)((IntegerDataItem)oneRow.getData(0)).getValue();
					Integer controlIndex = (Integer)((IntegerDataItem)oneRow.getData(2)).getValue();

					oidIndex = (Vector)m_objectsControlIndex.get(controlIndex);
					if ( oidIndex == null)
					{
						oidIndex = new Vector(5);
						m_objectsControlIndex.put(controlIndex, oidIndex);
					}
					oidIndex.addElement( key);
				}
			}
		}
		// Pruning keeps a control index only if its list has at least as many object indexes as
		// there are requested objects, or 1 with no list. Example: with three requested objects
		// and control 5 listing two, control 5 is removed.
		int size= 1;
		if ( m_series.getObjects() != null)
			size = m_series.getObjects().size();
		Enumeration e = m_objectsControlIndex.keys();
		while( e.hasMoreElements())
		{
			Integer key = (Integer)e.nextElement();
			Vector vv = (Vector)m_objectsControlIndex.get(key);
			if ( vv.size() < size)
				m_objectsControlIndex.remove(key);
		}
		tableDD.close(); // may close an object or a table
	}

	/*----------------------------------------------------------------------------
	| Determine the current resolution and return the number of seconds covered
	| by its available samples.
	----------------------------------------------------------------------------*/

	public int getTotalSamplesInSecond( int duration)
	{
		int totalSamples;
		int m_count;
		// Sets the shared duration so getTrendResolution picks the same resolution getAgentData
		// would for this duration.
		m_duration = duration;
		try
		{
			getObjectIndex();

			TrendGenResolutionDataDefinition currentRes = ( TrendGenResolutionDataDefinition)getTrendResolution();

			TrendGenControlEntry controlEntry =
				( TrendGenControlEntry)currentRes.getControlEntry();

			// The count is the smallest of last sample index, buckets granted and buckets
			// requested, then multiplied by the interval. Example: last 5000, granted 4000,
			// requested 3000, interval 30 gives 3000 × 30 = 90000 seconds.
			int m_lastSampleIndex = controlEntry.getHistoryLastSampleIndex();
			int m_bucketsGranted = controlEntry.getHistoryBucketsGranted();
			int m_bucketsRequested = controlEntry.getHistoryBucketsRequested();

			if ( m_lastSampleIndex > m_bucketsGranted)
			{
				m_count = m_bucketsGranted;
			}
			else
			{
				m_count = m_lastSampleIndex;
			}

			if ( m_count > m_bucketsRequested)
			{
				m_count = m_bucketsRequested;
			}

			totalSamples =  m_count * controlEntry.getSampleInterval();
			return totalSamples;
		}
		catch(Exception e)
		{
		}
		// Any exception in the steps above, including a failed agent read or no resolution being
		// chosen, makes the result 0.
		return 0;
	}

	/*-------------------------------------------------------------------------------
	| Get the control entries from the agent and assign up to three matching
	| entries to the high, middle and low resolutions.
	-------------------------------------------------------------------------------*/

	protected synchronized void getControlEntriesFromAgent()
			throws UninitializedDataDefinitionException,
				ProxyAddressNotSetException, ProxyNotRespondingException
	{
		// Replaces the inherited tableDD with a new control-table definition. Row columns follow
		// the order added below, not the OID suffixes: 0 index, 1 buckets requested, 2 buckets
		// granted, 3 interval, 4 last sample index, 5 owner, 6 sample type, 7 status.
		String controlTableOID = m_series.getControlTableOID();
		tableDD = new TableDataDefinition();
		tableDD.setProtocolProperties( m_series.getProtocolProperties());

		SnmpIdentifier snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".1", 2);
		IntegerDataItem dataItem = new IntegerDataItem(snmpIdentifier);
		TextDataDefinition textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		textDD.setRefreshRate( 0);
		Column column = new Column( "Control Index");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".2", 2);
		dataItem = new IntegerDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		textDD.setRefreshRate( 0);
		column = new Column( "Control Buckets Requested");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".3", 2);
		dataItem = new IntegerDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		textDD.setRefreshRate( 0);
		column = new Column( "Control Buckets Granted");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".4", 2);
		dataItem = new IntegerDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		textDD.setRefreshRate( 0);
		column = new Column( "Control Interval");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".9", 2);
		dataItem = new IntegerDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		textDD.setRefreshRate( 0);
		column = new Column( "Control Last Sample Index");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".10", 2);
		DisplayStringDataItem ownerDataItem = new DisplayStringDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( ownerDataItem);
		textDD.setRefreshRate( 0);
		column = new Column( "Control Owner");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".12", 2);
		dataItem = new IntegerDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		textDD.setRefreshRate( 0);
		column = new Column( "Sample Type");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".11", 2);
		dataItem = new IntegerDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		textDD.setRefreshRate( 0);
		column = new Column( "Control Status");
		tableDD.addColumn( column, textDD);

		if ( m_ErrorListeners != null)
		{
			Enumeration e = m_ErrorListeners.elements();
			while( e.hasMoreElements())
			{
				ErrorListener errorListener = ( ErrorListener)e.nextElement();
				tableDD.addErrorListener( errorListener);
			}
		}

		// The table and every column get refresh rate 0 before the synchronous read below.
		tableDD.setRefreshRate(0);
		// A read failure is reported or printed but not rethrown, so the row loop still runs over
		// whatever rows tableDD holds.
		try
		{
			tableDD.syncGetAgentData();
		}
		catch (ProxyNotRespondingException e)
		{
			if( m_ErrorListeners != null)
			{
				callErrorListener( -1, 0);
			}
			else
			{
				if ( LegoLog.Trend.traceEnabled( Tracer.VERBOSE))
				{
					LegoLog.Trend.out( Tracer.VERBOSE, "Exception: " + e);
				}
				e.printStackTrace();
			}
		}
		catch ( Exception e)
		{
			if ( LegoLog.Trend.traceEnabled( Tracer.VERBOSE))
			{
				LegoLog.Trend.out( Tracer.VERBOSE, "Exception: " + e);
			}
			e.printStackTrace();
		}
		// At most three qualifying rows are collected into row; later qualifying rows are ignored.
		int index = 0;
		Row oneRow = null;
		Row[] row = new Row[3];
		int i = 0;
		String owner;

		while ( (oneRow = tableDD.getRow(index++)) != null)
		{
			if (( LegoLog.Trend).traceEnabled( Tracer.VERBOSE))
			{
				( LegoLog.Trend).out( Tracer.VERBOSE, "Row " + (index-1) +
					": " + oneRow.toString());
			}

			int status = ((Integer)((IntegerDataItem)oneRow.getData(7)).getValue()).intValue();

			// Rows whose status column equals 4 are skipped entirely.
			if ( status == 4)
				continue;
			int key = ( (Integer)((IntegerDataItem)oneRow.getData(0)).getValue()).intValue();
			owner = ((DisplayStringDataItem)oneRow.getData( 5)).toString();

			// Before any object mapping exists, a row is kept when its owner contains the series
			// attribute instance. Once getObjectIndex has filled the map, only rows whose control
			// index appears in it are taken.
			if ( m_objectsControlIndex == null || m_objectsControlIndex.size() == 0)
			{
				if ((owner.indexOf( m_series.getAttributeInstance()) != -1) &&
					( i < 3))
				{
					row[i++] = oneRow;
				}
			}
			else
				if ( m_objectsControlIndex.containsKey( new Integer(key)) && ( i < 3))
					row[i++] = oneRow;
		}

		/*----------------------------------------------------------------------
		| One row is the high-resolution; two rows are the high-resolution and
		| middle-resolution; three rows are high, middle and low resolution.
		----------------------------------------------------------------------*/
		m_numResolution = i;
		// i is the count of kept rows; with 0 rows, no resolution entry is updated and each keeps
		// its earlier values.
		if ( m_numResolution == 1)
		{
			updateControlEntries( row[0], m_highResolution);
		}
		else if ( m_numResolution == 2)
		{
			Row highRes = row[0];
			Row midRes = row[1];

			// The row with the larger last sample index becomes high resolution. Example: values
			// 500 and 50 make the first row high and the second middle; equal values put the
			// second row in high.
			int high = ((Integer)((IntegerDataItem)row[0].getData(4)).getValue()).
							intValue();
			int mid = ((Integer)((IntegerDataItem)row[1].getData(4)).getValue()).
							intValue();
			if ( high > mid)
			{
				highRes = row[0];
				midRes = row[1];
			}
			else
			{
				highRes = row[1];
				midRes = row[0];
			}
			updateControlEntries( highRes, m_highResolution);
			updateControlEntries( midRes, m_middleResolution);
		}
		else if ( m_numResolution == 3)
		{
			// Only the first two rows are compared. If the first has the larger last sample index,
			// the rows map to high, middle and low in read order; otherwise the mapping is
			// reversed and the third row becomes high.
			int a0 =  ((Integer)((IntegerDataItem)row[0].getData(4)).getValue()).
						intValue();
			int a1 =  ((Integer)((IntegerDataItem)row[1].getData(4)).getValue()).
						intValue();

			if ( a0 > a1)
			{
				updateControlEntries( row[0], m_highResolution);
				updateControlEntries( row[1], m_middleResolution);
				updateControlEntries( row[2], m_lowResolution);
			}
			else
			{
				updateControlEntries( row[2], m_highResolution);
				updateControlEntries( row[1], m_middleResolution);
				updateControlEntries( row[0], m_lowResolution);
			}
		}

		tableDD.close(); // may close an object or a table
	}

	/*------------------------------------------------------------------------------
	| Updates the control entry with the proper resolution with the row data.
	------------------------------------------------------------------------------*/

	public void updateControlEntries( Row row, TrendGenResolutionDataDefinition resolution)
	{
		// Copies columns 0 to 4 and column 6 of a control-table row, in the order
		// getControlEntriesFromAgent added them, into the resolution's control entry; the owner
		// (5) and status (7) are not stored.
		TrendGenControlEntry controlEntry = ( TrendGenControlEntry)resolution.getControlEntry();
		controlEntry.setIndex(
			( (Integer)((IntegerDataItem)row.getData( 0)).getValue()).intValue());
		controlEntry.setHistoryBucketsRequested(
			( (Integer)((IntegerDataItem)row.getData( 1)).getValue()).intValue());
		controlEntry.setHistoryBucketsGranted(
			( (Integer)((IntegerDataItem)row.getData( 2)).getValue()).intValue());
		controlEntry.setSampleInterval(
			( (Integer)((IntegerDataItem)row.getData( 3)).getValue()).intValue());
		controlEntry.setLastSampleIndex(
			( (Integer)((IntegerDataItem)row.getData( 4)).getValue()).intValue());
		controlEntry.setSampleType(
			( (Integer)((IntegerDataItem)row.getData( 6)).getValue()).intValue());
		// The invalid-sample marker is fixed at -1 for every entry.
		controlEntry.setSampleInvalidValue( -1);
	}

	/*----------------------------------------------------------------------------
	| Read the object table from the agent and return the table error status.
	----------------------------------------------------------------------------*/
	private synchronized int getObjectEntriesFromAgent()
			throws UninitializedDataDefinitionException,
				ProxyAddressNotSetException, ProxyNotRespondingException
	{
		// Replaces tableDD with an object-table definition. Columns are added as .2, .3, then .1,
		// so row column 0 is the object index, 1 the OID and 2 the control index, which is what
		// getObjectIndex reads.
		tableDD = new TableDataDefinition();
		tableDD.setProtocolProperties( m_series.getProtocolProperties());
		SnmpIdentifier snmpIdentifier = new SnmpIdentifier(
			m_series.getObjectTableOID() + ".2", 2);
		IntegerDataItem dataItem = new IntegerDataItem(snmpIdentifier);
		TextDataDefinition textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		Column column = new Column( "Object OID Index");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			m_series.getObjectTableOID() + ".3", 2);
		OIDDataItem oidDataItem = new OIDDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( oidDataItem);
		column = new Column( "Object ID");
		tableDD.addColumn( column, textDD);
		// add control index  +.1

		snmpIdentifier = new SnmpIdentifier(
			m_series.getObjectTableOID() + ".1", 2);
		dataItem = new IntegerDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		column = new Column( "Object OID Index");
		tableDD.addColumn( column, textDD);

		if ( m_ErrorListeners != null)
		{
			Enumeration e = m_ErrorListeners.elements();
			while( e.hasMoreElements())
			{
				ErrorListener errorListener = ( ErrorListener)e.nextElement();
				tableDD.addErrorListener( errorListener);
			}
		}

		// Failures are reported or printed, not thrown; the caller learns the outcome only from
		// the returned table error status.
		try
		{
			tableDD.syncGetAgentData();
		}
		catch (ProxyNotRespondingException e)
		{
			if( m_ErrorListeners != null)
			{
				callErrorListener( -1, 0);
			}
			else
			{
				if ( LegoLog.Trend.traceEnabled( Tracer.VERBOSE))
				{
					LegoLog.Trend.out( Tracer.VERBOSE, "Exception: " + e);
				}
				e.printStackTrace();
			}
		}
		catch ( Exception e)
		{
			if ( LegoLog.Trend.traceEnabled( Tracer.VERBOSE))
			{
				LegoLog.Trend.out( Tracer.VERBOSE, "Exception: " + e);
			}
			e.printStackTrace();
		}
		return (tableDD.getErrorStatus());
	}

	/*-------------------------------------------------------------------------------
	| Use the controlTableOID and attributeInstance passed in to read the control
	| table synchronously and then close it.  For the control entries whose owner
	| contains attributeInstance, interval times last sample index is computed for
	| the first and the last of them, and the larger value is returned.
	-------------------------------------------------------------------------------*/
	public static long getFirstSampleTime( String controlTableOID, Properties properties,
				String attributeInstance, ErrorListener errorListener)
			throws UninitializedDataDefinitionException,
				ProxyAddressNotSetException, ProxyNotRespondingException
	{
		TableDataDefinition tableDD;

		// Builds a local table with columns 0 interval, 1 last sample index and 2 owner, read once
		// synchronously. Unlike the instance reads, exceptions from syncGetAgentData are not
		// caught here and reach the caller.
		tableDD = new TableDataDefinition();
		tableDD.setProtocolProperties( properties);

		SnmpIdentifier snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".4", 2);
		IntegerDataItem dataItem = new IntegerDataItem(snmpIdentifier);
		TextDataDefinition textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		Column column = new Column( "Control Interval");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".9", 2);
		dataItem = new IntegerDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( dataItem);
		column = new Column( "Control Last Sample Index");
		tableDD.addColumn( column, textDD);

		snmpIdentifier = new SnmpIdentifier(
			controlTableOID + ".10", 2);
		DisplayStringDataItem displayStringDataItem = new DisplayStringDataItem(snmpIdentifier);
		textDD = new TextDataDefinition();
		textDD.setDataItem( displayStringDataItem);
		column = new Column( "Control Owner");
		tableDD.addColumn( column, textDD);

		tableDD.addErrorListener( errorListener);
		tableDD.syncGetAgentData();
		Row oneRow = null;
		// firstRow starts null and marks whether a matching row has been seen yet.
		Row firstRow = oneRow;
		int index = 0;
		long lastSampleTime=0;
		long firstSampleTime=0;

		// On any error status the loop is skipped and the result is 0.
		if( tableDD.getErrorStatus() == DataIdentifier.NO_ERROR)
		{
			while ( (oneRow = tableDD.getRow(index++)) != null)
			{
				String owner = ((DisplayStringDataItem)oneRow.getData(2)).
					toString();
				if ( owner.indexOf( attributeInstance) != -1)
				{
					int sampleInterval = ((Integer)((IntegerDataItem)oneRow.getData(0)).
						getValue()).intValue();
					int sampleIndex = ((Integer)((IntegerDataItem)oneRow.getData(1)).
						getValue()).intValue();
					// The first matching row sets firstSampleTime; every later match overwrites
					// lastSampleTime, so only the last match counts.
					if ( firstRow == null)
					{
						firstSampleTime =  sampleInterval * sampleIndex;
						firstRow = oneRow;
					}
					else
					{
						lastSampleTime = sampleInterval * sampleIndex;
					}
				}
			}
		}
		tableDD.close();
		// Example: a first match of 30 × 100 = 3000 and a last match of 1800 × 2 = 3600 return
		// 3600; with a single match lastSampleTime stays 0 and 3000 is returned.
		if ( firstSampleTime < lastSampleTime)
		{
			return lastSampleTime;
		}
		return firstSampleTime;
	}
}
