/*
 * Finds the SNMP control-table rows that describe one trend series' history on an agent, and
 * fetches that history at the better-fitting of two sample resolutions. getAgentData drives the
 * flow: it reads the agent time zone once, then calls getTrendResolution. That calls
 * getControlEntriesFromAgent, whose table query reports to DataNotification through the registered
 * listener. DataNotification matches rows by attribute class and instance and copies them through
 * updateControlEntries into the high- and low-resolution control entries. getTrendResolution then
 * picks one resolution by duration and end date, and getAgentData sizes its data item, shares this
 * object's data listeners with it and starts its fetch.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Date;
import java.util.Enumeration;

public class TrendObjectDataDefinition extends TrendPObjDataDefinition
	implements TableDataListener {
	private TrendResolutionDataDefinition m_lowResolution;
	private TrendResolutionDataDefinition m_highResolution;
	/**
	 * Field initialisers run in order, so this copies a still-null m_highResolution. The current
	 * resolution stays null until getAgentData first assigns it, which is how getAgentData tells a
	 * first call from a later one.
	 */
	private TrendResolutionDataDefinition m_currentResolution = m_highResolution;
	/**
	 * Set by getTrendResolution to record which resolution it returned; getAgentData uses it to
	 * decide whose cached history to check.
	 */
	private boolean bHighResolution = false;
	/**
	 * True only when DataNotification found two matching rows, and reset before each control
	 * query; while false, getTrendResolution returns high resolution.
	 */
	private boolean bLowResolutionSet = false;
	/**
	 * Set when the control table query threw, which makes getTrendResolution return null.
	 */
	private boolean bControlQueryFailed = false;
	/**
	 * getAgentData uses the second of these OIDs when the control table OID contains .23.2.45.1,
	 * and the first otherwise.
	 */
	private final static String NWTimeZoneOID = ".1.3.6.1.4.1.23.2.28.1.12";
	private final static String NTTimeZoneOID = ".1.3.6.1.4.1.23.2.46.1.10";
	/**
	 * End of the requested window; getAgentData may pull it back to the agent's latest sample
	 * time.
	 */
	private Date m_endDate;
	private static final int m_NUMBER_SAMPLE_INTERVALS = 12;

	public TrendObjectDataDefinition(TrendSeries series) {
		super(series);
		m_series = series;
		// Both resolutions start identical and read the same history table; they differ only once
		// DataNotification fills their control entries from different rows.
		m_highResolution = new TrendResolutionDataDefinition(
				m_series.getProtocolProperties(), m_series.getHistoryTableOID());
		m_lowResolution = new TrendResolutionDataDefinition(
				m_series.getProtocolProperties(), m_series.getHistoryTableOID());
	}

	public TrendSeries getSeries() {
		return m_series;
	}

	public TrendPResolutionDataDefinition getResolution() {
		return m_currentResolution;
	}

	public synchronized void DataNotification(DataDefinition dataDef,
			int snmpStatus, int index) {
		// Status 0 means the control table query succeeded.
		if (snmpStatus == 0) {

			Row row;
			Row high = null;
			Row low = null;
			int i = 0;

			// getRow returns null past the last row, so after a full scan i equals the row count,
			// skipped rows included.
			while ((row = tableDD.getRow(i)) != null) {
				if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1))
					LegoLog.Trend.out(Tracer.DEBUG1, "Row " + i + ": "
							+ row.toString());
				i++;
				Integer iclass = (Integer) ((IntegerDataItem) row.getData(0))
						.getValue();
				// Column 16 is the Status column; rows with status 2 are left out of this pass.
				if (((Integer) ((IntegerDataItem) row.getData(16)).getValue())
						.intValue() == 2) {
					continue;
				}
				String instance = ((DisplayStringDataItem) row.getData(2))
						.toString();
				// A row matches on the same attribute class and either the same instance or an
				// empty one; the first match becomes high, the second becomes low and ends the
				// scan.
				if ((iclass.intValue() == m_series.getAttributeClass())
						&& ((m_series.getAttributeInstance().equals(instance)) || (instance
								.length() == 0))) {

					if (high == null) {
						high = row;
					} else {
						low = row;
						break;
					}
				}
			}

			// No exact match in a one- or two-row table: fall back to matching by class only
			if ((high == null) && (low == null)
					&& ((i == 1) || (i == 2))) {
				// This pass neither checks the instance nor skips status-2 rows. Here i is the
				// total row count of the first pass, because a break there would have set high.
				int z = 0;
				while ((row = tableDD.getRow(z)) != null) {
					if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1))
						LegoLog.Trend.out(Tracer.DEBUG1, "Row " + z + ": "
								+ row.toString());
					z++;
					int intclass = ((Integer) ((IntegerDataItem) row.getData(0))
							.getValue()).intValue();
					if (intclass == m_series.getAttributeClass()) {
						if (high == null) {
							high = row;
						} else {
							low = row;
							break;
						}
					}
				}
			}

			if ((high != null) && (low != null)) {
				// Column 3 is the sample interval, and the row with the shorter interval feeds
				// m_highResolution. Example: rows with 3600 and 60 send the 60 row to high and the
				// 3600 row to low; on equal intervals the first row found is high.
				if (((Integer) ((IntegerDataItem) high.getData(3)).getValue())
						.intValue() > ((Integer) ((IntegerDataItem) low
						.getData(3)).getValue()).intValue()) {
					updateControlEntries(low, m_highResolution);
					updateControlEntries(high, m_lowResolution);
				} else {
					updateControlEntries(high, m_highResolution);
					updateControlEntries(low, m_lowResolution);
				}
				bLowResolutionSet = true;
			} else if (high != null) {
				// With one match only high resolution is filled and bLowResolutionSet stays false,
				// so getTrendResolution returns high.
				updateControlEntries(high, m_highResolution);
			} else {
				// No match: error status 3 marks the notifying definition's reply, so a check of
				// that reply for NO_ERROR treats the query as failed.
				dataDef.m_StaticDataRequest.getReplyDataBlock().setErrorStatus(
						3);
			}

		} else {
			if (m_ErrorListeners != null)
				callErrorListener(snmpStatus, index);
			else if (LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
				LegoLog.Trend.out(Tracer.VERBOSE, "Error status = "
						+ snmpStatus + " Error Index = " + index);
		}

		// Runs on success and failure alike, waking any thread waiting on this object's monitor.
		notify();
	}

	public void rowDataNotification(DataDefinition dataDef, Row rowId,
			int snmpStatus, int index) {
		// Successful row notifications are ignored, since DataNotification handles the whole table
		// at once.
		if (snmpStatus != 0) {
			if (m_ErrorListeners != null)
				callErrorListener(snmpStatus, index);
			notify();
		}
	}

	public void getAgentData(int duration, Date endDate,
			int samples) throws UninitializedDataDefinitionException,
			ProxyAddressNotSetException, ProxyNotRespondingException,
			IllegalTrendDateArgumentException {

		TrendResolutionDataDefinition tempHighResolution = null;
		TrendResolutionDataDefinition tempLowRessolution = null;
		Date oldHighTimeStamp = null;
		Date oldLowTimeStamp = null;

		m_endDate = endDate;
		m_duration = duration;

		// The agent time zone is read only while m_TimeZoneID is null, so later calls reuse it.
		if (m_TimeZoneID == null) {
			if (this.m_series.getControlTableOID().indexOf(".23.2.45.1") == -1) {
				this.getAgentTimeZone(NWTimeZoneOID, null);
			}
			else {
				this.getAgentTimeZone(NTTimeZoneOID, null);
			}
		}

		// On a later call, keep the previous reference time stamps, because getTrendResolution
		// re-reads the control table and overwrites both control entries.
		if (m_currentResolution != null) {
			tempHighResolution = m_highResolution;
			tempLowRessolution = m_lowResolution;
			oldHighTimeStamp = m_highResolution.getControlEntry().getReferenceTimeStamp();
			oldLowTimeStamp = m_lowResolution.getControlEntry().getReferenceTimeStamp();
		}

		m_currentResolution = (TrendResolutionDataDefinition) getTrendResolution();

		// Adjust endDate if < AgentTime
		if (m_currentResolution != null) {
			TrendControlEntry tempEntry = (TrendControlEntry) m_currentResolution
					.getControlEntry();
			// Reference time stamps hold raw seconds in the Date's millisecond field (see
			// updateControlEntries), so the latest sample is lastSampleIndex * interval +
			// reference seconds, times 1000 for a real Date. Example: index 10, interval 60,
			// reference 1000 gives 1600 s, that is Date(1600000).
			Date agentTime = new Date(((tempEntry.getHistoryLastSampleIndex() * tempEntry.getSampleInterval()) + tempEntry.getReferenceTimeStamp().getTime()) * 1000L);

			// An end date later than the agent's latest sample is clamped to it, so the window
			// does not run past the data the agent holds.
			if ((m_endDate != null) && (agentTime.before(m_endDate))) {
				if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1)) {
					LegoLog.Trend.out(Tracer.DEBUG10, "AgentTime = "
							+ agentTime.toString());
					LegoLog.Trend.out(Tracer.DEBUG10, "End Time = "
							+ m_endDate.toString());
				}
				m_endDate = agentTime;
			}
		}

		// Null means the control query failed, matched no row, or reported an error status; error
		// listeners get status 2 with the attribute class as index.
		if (m_currentResolution == null) {
			if (LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
				LegoLog.Trend.out(Tracer.VERBOSE,
						"No control table data available for class:"
								+ m_series.getAttributeClass() + " instance:"
								+ m_series.getAttributeInstance());
			if (m_ErrorListeners != null) {
				callErrorListener(2, m_series.getAttributeClass());
			}
			return;
		}

		long startDate, oldStartDate;

		startDate = m_currentResolution.getControlEntry()
				.getReferenceTimeStamp().getTime();
		oldStartDate = 0L;

		// If the chosen resolution's reference time stamp changed since the last call, its cached
		// history is discarded, because it was gathered against the old reference.
		if (bHighResolution) {
			if ((tempHighResolution != null) && (oldHighTimeStamp != null)
					&& (startDate != oldHighTimeStamp.getTime()))
				tempHighResolution.getHistory().deleteData();
		} else {
			if ((tempLowRessolution != null) && (oldLowTimeStamp != null)
					&& (startDate != oldLowTimeStamp.getTime()))
				tempLowRessolution.getHistory().deleteData();
		}

		// Sizing must come before initialize, which reads the group size, and before the listener
		// notification below, so listeners see the freshly initialised data item.
		m_currentResolution.setSampleGrpSize(m_duration, m_endDate, samples);

		m_currentResolution.getDataItem().initialize(
				m_currentResolution.getSampleGrpSize(),
				m_currentResolution.getMaxSamples(),
				m_currentResolution.getControlEntry().getSampleType());

		if (m_DataListeners != null) {
			Enumeration e = m_DataListeners.elements();
			while (e.hasMoreElements()) {
				((DataListener) e.nextElement()).DataNotification(this, 0, 0);
			}
		}

		if (m_TimeZoneID != null)
			m_currentResolution.getControlEntry().setTimeZoneID(m_TimeZoneID);

		int index = 0;
		// Copies each of this object's data listeners onto the chosen resolution, skipping any
		// already registered, so repeated calls add no duplicates.
		while (m_DataListeners != null && index < m_DataListeners.size()) {
			if (m_currentResolution.m_DataListeners == null)
				m_currentResolution.addDataListener((DataListener) m_DataListeners
						.elementAt(index));
			else if (m_currentResolution.m_DataListeners
					.indexOf((DataListener) m_DataListeners.elementAt(index)) == -1)
				m_currentResolution.addDataListener((DataListener) m_DataListeners
						.elementAt(index));
			index++;
		}

		// The history fetch itself is left to the chosen resolution.
		m_currentResolution.getAgentData(m_duration);

	}

	/**
	 * Returns how many seconds of history the chosen resolution covers. It re-queries the control
	 * table through getTrendResolution, which also updates bHighResolution, using the given
	 * duration and the last m_endDate.
	 */
	public int getTotalSamplesInSecond(int duration) {

		int totalSecondSamples = 0;
		int sampleInterval = 0;
		TrendControlEntry ce = null;

		m_duration = duration;

		try {
			ce = (TrendControlEntry) ((TrendResolutionDataDefinition) getTrendResolution()).getControlEntry();

			int historyLastSampleIndex = ce.getHistoryLastSampleIndex();
			int historyBucketsGranted = ce.getHistoryBucketsGranted();
			int historyBucketsRequested = ce.getHistoryBucketsRequested();

			// The last sample index is capped at the smaller of buckets granted and requested.
			// Example: index 500, granted 400, requested 300 and interval 60 give 300 * 60 = 18000
			// seconds.
			if (historyLastSampleIndex > historyBucketsGranted) {
				historyLastSampleIndex = historyBucketsGranted;
			}

			if (historyLastSampleIndex > historyBucketsRequested) {
				historyLastSampleIndex = historyBucketsRequested;
			}

			sampleInterval = ce.getSampleInterval();
			totalSecondSamples = historyLastSampleIndex * sampleInterval;

		} catch (Exception e) {
			// Any failure, including a null resolution, yields 0.
			totalSecondSamples = 0;
		}

		return totalSecondSamples;
	}

	/**
	 * Reads the control table and picks high or low resolution for m_duration and m_endDate,
	 * setting bHighResolution to match. tableDD is closed on both paths. Returns null if the query
	 * failed or the table reply carried an error status.
	 */
	protected synchronized TrendPResolutionDataDefinition getTrendResolution()
			throws UninitializedDataDefinitionException,
			ProxyAddressNotSetException, ProxyNotRespondingException {

		getControlEntriesFromAgent();

		if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1))
			LegoLog.Trend.out(Tracer.DEBUG1,
					"getControlEntriesFromAgent() before wait()");

		if (bControlQueryFailed
				|| tableDD.m_StaticDataRequest.getReplyDataBlock().getErrorStatus() != DataIdentifier.NO_ERROR) {
			tableDD.close();
			return null; // return error
		}

		tableDD.close();

		// m_highResolution's entry drives the choice, whether or not low resolution is set.
		TrendControlEntry tempEntry = (TrendControlEntry) m_highResolution
				.getControlEntry();

		if ((m_highResolution != null) && (m_lowResolution != null) && bLowResolutionSet) {
			// High resolution is chosen only if its requested buckets cover the duration and, when
			// an end date is given, its oldest kept bucket starts before that end date.
			if (m_duration <= (tempEntry.getHistoryBucketsRequested() * tempEntry
					.getSampleInterval())) {

				if (m_endDate == null) {
					bHighResolution = true;
					return m_highResolution;
				} else {
					// (lastSampleIndex - bucketsGranted) * interval + reference is the oldest kept
					// high-resolution sample time in seconds, compared with endDate in seconds.
					// Example: index 1000, granted 100, interval 60 and reference 5000 give 59000,
					// so an end date at 60000 s keeps high resolution.
					if (((tempEntry.getHistoryLastSampleIndex() - tempEntry
							.getHistoryBucketsGranted()) * tempEntry
							.getSampleInterval())
							+ tempEntry.getReferenceTimeStamp().getTime() < (m_endDate
							.getTime() / 1000)) {
						bHighResolution = true;
						return m_highResolution;
					}
				}
			}
			bHighResolution = false;
			return m_lowResolution;
		} else if (m_highResolution != null) {
			bHighResolution = true;
			return m_highResolution;
		} else {
			return null;
		}
	}

	protected synchronized void getControlEntriesFromAgent()
			throws UninitializedDataDefinitionException,
			ProxyAddressNotSetException, ProxyNotRespondingException {

		// Each query builds a new table definition that replaces tableDD. The column order fixes
		// the getData indexes used in DataNotification and updateControlEntries, with column n
		// being control table sub-identifier n+1.
		tableDD = new TableDataDefinition();
		tableDD.setProtocolProperties(m_series.getProtocolProperties());

		SnmpIdentifier lhsOid = new SnmpIdentifier(m_series
				.getControlTableOID()
				+ ".1", 2);
		IntegerDataItem lhsDataItem = new IntegerDataItem(lhsOid);
		TextDataDefinition lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		Column col = new Column("Attribute Class");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".2",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Index");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".3",
				2);
		// Only the Attribute Instance column is read as a display string; every other column is an
		// integer.
		DisplayStringDataItem lhsDisplayDataItem = new DisplayStringDataItem(
				lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDisplayDataItem);
		col = new Column("Attribute Instance");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".4",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Sample Interval");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".5",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Sample Type");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".6",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Invalid Value");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".7",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Last Sample Value");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".8",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Reference Time Stamp");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".9",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Threshold State");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".10",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Threshold Type");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".11",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Rising Threshold");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".12",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Falling Threshold");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".13",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("History State");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".14",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Last Sample Index");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".15",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("History Buckets Requested");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".16",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("History Buckets Granted");
		tableDD.addColumn(col, lhsDD);

		lhsOid = new SnmpIdentifier(m_series.getControlTableOID() + ".17",
				2);
		lhsDataItem = new IntegerDataItem(lhsOid);
		lhsDD = new TextDataDefinition();
		lhsDD.setDataItem(lhsDataItem);
		col = new Column("Status");
		tableDD.addColumn(col, lhsDD);

		// Flags are reset just before the query, so results of a previous query do not carry into
		// this one.
		tableDD.addTableDataListener((TableDataListener) this);
		bControlQueryFailed = false;
		bLowResolutionSet = false;
		try {
			// The query's instance is the series' attribute class with a leading dot.
			tableDD.setInstance(new OID("." + m_series.getAttributeClass()));
			tableDD.syncGetAgentData();
		} catch (ProxyNotRespondingException e) {
			bControlQueryFailed = true;
			if (m_ErrorListeners != null) {
				callErrorListener(-1, 0);
			} else {
				if (LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
					LegoLog.Trend.out(Tracer.VERBOSE, "Exception: " + e);
				e.printStackTrace();
			}
		} catch (Exception e) {
			bControlQueryFailed = true;
			if (LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
				LegoLog.Trend.out(Tracer.VERBOSE, "Exception: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Copies one control table row, column by column in the order built by
	 * getControlEntriesFromAgent, into the control entry of res.
	 */
	public void updateControlEntries(Row row, TrendResolutionDataDefinition res) {
		TrendControlEntry ce = (TrendControlEntry) res.getControlEntry();

		ce.setAttributeClass((Integer) ((IntegerDataItem) row.getData(0))
				.getValue());
		ce.setIndex((Integer) ((IntegerDataItem) row.getData(1)).getValue());
		ce.setAttributeInstance(((DisplayStringDataItem) row.getData(2))
				.toString());
		ce.setSampleInterval((Integer) ((IntegerDataItem) row.getData(3))
				.getValue());
		ce.setSampleType((Integer) ((IntegerDataItem) row.getData(4))
				.getValue());
		ce.setSampleInvalidValue((Integer) ((IntegerDataItem) row.getData(5))
				.getValue());
		ce.setLastSampleValue((Integer) ((IntegerDataItem) row.getData(6))
				.getValue());
		// The raw reference value becomes the Date's millisecond value, so readers treat getTime()
		// as seconds.
		ce.setReferenceTimeStamp(new Date(((Integer) ((IntegerDataItem) row
				.getData(7)).getValue()).intValue()));
		ce.setThresholdState((Integer) ((IntegerDataItem) row.getData(8))
				.getValue());
		ce.setThresholdType((Integer) ((IntegerDataItem) row.getData(9))
				.getValue());
		ce.setRisingThreshold((Integer) ((IntegerDataItem) row.getData(10))
				.getValue());
		ce.setFallingThreshold((Integer) ((IntegerDataItem) row.getData(11))
				.getValue());
		ce.setHistoryState((Integer) ((IntegerDataItem) row.getData(12))
				.getValue());
		ce.setHistoryLastSampleIndex((Integer) ((IntegerDataItem) row
				.getData(13)).getValue());
		ce.setHistoryBucketsRequested((Integer) ((IntegerDataItem) row
				.getData(14)).getValue());
		ce.setHistoryBucketsGranted((Integer) ((IntegerDataItem) row
				.getData(15)).getValue());
		ce.setStatus((Integer) ((IntegerDataItem) row.getData(16)).getValue());
	}
}
