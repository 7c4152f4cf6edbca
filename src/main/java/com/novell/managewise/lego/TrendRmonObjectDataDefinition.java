package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

/* This class handles the parsing of all the definition parameters and */
/* the requests to obtain the data from the agent */
public class TrendRmonObjectDataDefinition extends TrendPObjDataDefinition
{
    /* Queriable string for accessing the timezone */
    private static String TIMEZONE_OID = new String(".1.3.6.1.4.1.23.4.16.4.2");

    /* Queriable string for accessing the system time  */
    private static String TIME_OID = new String(".1.3.6.1.4.1.23.4.16.4.1");


    // Instances of the two resolutions
    private TrendRmonResolutionDataDefinition m_lowResolution;
    private TrendRmonResolutionDataDefinition m_highResolution;

    /**
     * m_highResolution is still null when this initializer runs, so m_currentResolution starts
     * null. getResolution returns null until getAgentData assigns it.
     */
    private TrendRmonResolutionDataDefinition m_currentResolution =
        m_highResolution;

    private java.util.Date sysUpTime;

    /**
     * Constructor.
     * @param series The series to construct a definition for.
     */
    public TrendRmonObjectDataDefinition(TrendSeries series)
    {
        super(series);

        // If there's a collection defined create 1 resolution for each object
        if (series.getObjects() != null)
        {
            // Both resolutions are built from the same arguments. They differ only once
            // getControlEntriesFromAgent assigns each its own control table row.
            m_highResolution = new TrendRmonResolutionDataDefinition(
                                      series.getProtocolProperties(),
                                      series.getHistoryTableOID(),
                                      series.getObjects(),
                                      series.getMathInterface());
            m_lowResolution = new TrendRmonResolutionDataDefinition(
                                      series.getProtocolProperties(),
                                      series.getHistoryTableOID(),
                                      series.getObjects(),
                                      series.getMathInterface());
        }
        else
        {
            // Without an object collection, the attribute class is used as the source of the
            // history data.
            m_highResolution = new TrendRmonResolutionDataDefinition(
                              series.getProtocolProperties(),
                              series.getHistoryTableOID(),
                              series.getAttributeClass());
            m_lowResolution = new TrendRmonResolutionDataDefinition(
                              series.getProtocolProperties(),
                              series.getHistoryTableOID(),
                              series.getAttributeClass());
        }
    }

    /* getResolution */
    public TrendPResolutionDataDefinition getResolution ()
    {
        // Null before the first getAgentData call, and after a call that found no control table
        // data.
        return m_currentResolution;
    }

    /**
     * Get the data from the agent.
     * @param duration The duration of time the series is to cover.
     * @param startTime Not used by this definition.
     * @param samplesInSec The sampling frequency.
     * @exception UninitializedDataDefinitionException The requested data
     *            definition was not initialized.
     * @exception ProxyAddressNotSetException The address of the proxy is
     *            not set.
     * @exception ProxyNotRespondingException The proxy is not responding.
     */
    public void getAgentData (int duration,
                              java.util.Date startTime,
                              int samplesInSec)
        throws UninitializedDataDefinitionException,
               ProxyAddressNotSetException,
               ProxyNotRespondingException
    {
        // getTrendResolution reads m_duration, so this must be stored before the resolution is
        // chosen.
        m_duration = duration;

        // Get the timezone information first, use default timezone if not available
        if (m_TimeZoneID == null)
        {
            m_ErrorStatus = getAgentTimeZone(TIMEZONE_OID, TIME_OID);
            // Status 2 falls back to the local default time zone and clock and carries on. Any
            // other nonzero status is reported and stops the request.
            if (m_ErrorStatus == DataIdentifier.NO_SUCH_NAME)
            {
                m_TimeZoneID = TimeZone.getDefault().getID();
                m_Time = new Date();
                m_ErrorStatus = DataIdentifier.NO_ERROR;
            }
            else if (m_ErrorStatus != DataIdentifier.NO_ERROR)
            {
                if (m_ErrorListeners != null)
                {
                    callErrorListener(m_ErrorStatus, 0);
                }
                // Returns before sysUpTime, the control table or any data is requested.
                return;
            }
        }

        // Initialize the sysUpTime protected var
        getSysUpTimeFromAgent();

        // See if data has been collected
        m_currentResolution =
            (TrendRmonResolutionDataDefinition)getTrendResolution();
        // A null resolution means no usable control table data. The caller is told with code 2 and
        // the attribute class, and no data is requested.
        if (m_currentResolution == null)
        {
            if (LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
            {
                LegoLog.Trend.out(Tracer.VERBOSE,
                                  "No control table data available for "
                                  + "class:" + m_series.
                                  getAttributeClass());
            }

            // Signal the error listener of the unavailability
            if (m_ErrorListeners != null)
            {
                callErrorListener(2,
                                  m_series.getAttributeClass());
            }
            return;
        }

        // Add error listeners to the data definition(s)
        // if it's not a collection
        if (m_ErrorListeners != null)
        {
            Enumeration enumeration = m_ErrorListeners.elements();
            while (enumeration.hasMoreElements())
            {
                ErrorListener listener = (ErrorListener)enumeration.nextElement();
                m_currentResolution.addErrorListener(listener);

            }
        }

        // Set the sample group size for the request
        m_currentResolution.setSampleGrpSize(duration, samplesInSec);
        // Uses the group size set on the line above, so these two calls must stay in this order.
        m_currentResolution.getDataItem().
        initialize(m_currentResolution.getSampleGrpSize(),
                   m_currentResolution.getMaxSamples(), 1);

        // Callout to the consumers to initialize thier state
        // for the series
        if (m_DataListeners != null)
        {
            Enumeration enumeration = m_DataListeners.elements();
            while (enumeration.hasMoreElements())
            {
                DataListener listener = (DataListener)enumeration.nextElement();
                // Consumers are notified with zeros before the data request goes out, so they can
                // reset their state for the series.
                listener.DataNotification(this,
                                          0,
                                          0);
            }
        }

        // Set the timezone id in the control table entries
        if (m_TimeZoneID != null)
        {
            m_currentResolution.getControlEntry().setTimeZoneID(m_TimeZoneID);
            // Set the starttime in the control table entries
            ((TrendRmonControlEntry)m_currentResolution.
                                    getControlEntry()).setSysTime(m_Time);
        }

        // Request the data for this m_object
        if (m_currentResolution != null)
        {

            // Add the m_DataListeners to the resolution's m_DataListeners vector
            for (int i = 0; m_DataListeners != null && i < m_DataListeners.size(); i++)
            {
                // A listener is added only if the resolution does not already hold it, so repeated
                // getAgentData calls do not register it twice.
                if (m_currentResolution.m_DataListeners == null)
                {
                    m_currentResolution.addDataListener(
                        (DataListener)m_DataListeners.elementAt(i));
                }
                else
                {
                    if (m_currentResolution.m_DataListeners.indexOf(
                        (DataListener)m_DataListeners.elementAt(i)) == -1)
                    {
                        m_currentResolution.addDataListener(
                            (DataListener)m_DataListeners.elementAt(i));
                    }
                }
            }
            // The same value as the duration argument, stored at the start of this method.
            m_currentResolution.getAgentData(this.m_duration);
        }
    }


    /* This method retrieves the sysUpTime from the agent. */
    private synchronized void getSysUpTimeFromAgent()
    {
        // Get the sysUpTime variable from the agent
        String sysUpTimeOID = ".1.3.6.1.2.1.1.3";

        // The identifier type 7 is passed through as given.
        SnmpIdentifier sysUpId =
                    new SnmpIdentifier(sysUpTimeOID,
                                       7);
        TimeTicksDataItem sysUpTimeDI = new TimeTicksDataItem(sysUpId);

        TextDataDefinition uptimeDD = new TextDataDefinition(sysUpTimeDI);

        uptimeDD.setProtocolProperties(m_series.getProtocolProperties());

        /* Set the refresh rate to 0 so we don't automatically
           start polling this object */
        uptimeDD.setRefreshRate(0);

        /* Add any error listeners */
        if (m_ErrorListeners != null)
        {
            Enumeration enumeration = m_ErrorListeners.elements();
            while (enumeration.hasMoreElements())
            {
                uptimeDD.addErrorListener((ErrorListener) enumeration.nextElement());
            }
        }

        /* Sync the get */
        try
        {
            // On failure the error is reported or traced, but the method still goes on to read the
            // data item's value.
            uptimeDD.syncGetAgentData();
        }
        catch (ProxyNotRespondingException e)
        {
            if (m_ErrorListeners != null)
            {
                // Code -1 tells error listeners that the proxy did not respond. Without listeners,
                // the exception is only traced.
                callErrorListener(-1,
                                  0);
            }
            else
            {
                if (LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
                {
                    LegoLog.Trend.out(Tracer.VERBOSE, "Exception: " + e);
                }
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            if (LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
            {
                LegoLog.Trend.out(Tracer.VERBOSE, "Exception: " + e);
            }
            e.printStackTrace();
        }

        // Time ticks are in hundredths of a second
        sysUpTime = new java.util.Date(
                        ((Long)sysUpTimeDI.getValue()).longValue() / 100);
    }

    /* getTrendResolution */
    protected synchronized TrendPResolutionDataDefinition getTrendResolution()
        throws UninitializedDataDefinitionException,
        ProxyNotRespondingException, ProxyAddressNotSetException
    {
        // This method gets the control entries from the agent.
        getControlEntriesFromAgent();

        // Stays true unless reading the high resolution control entry throws. Then neither
        // resolution is usable and null is returned.
        boolean highResAvailable = true;

        // Consider the duration value
        try
        {
            // If the duration we want is not more than
            // the sample interval times the number of samples
            // found in the control table, use that resolution.
            // Otherwise use the low resolution
            if (m_duration <=
                 (
                   m_highResolution.getControlEntry().getNumberSamples() *
                   m_highResolution.getControlEntry().getSampleInterval()
                 )
               )
            {
                // Example: 50 samples at a 30 second interval cover 1500. A duration of 1200 picks
                // the high resolution, while 1800 falls through to the low one.
                return m_highResolution;
            }
        }
        catch (Exception e)
        {
            // Any failure here, such as a control entry that was never filled, counts as no
            // control table data.
            highResAvailable = false;
        }

        // Reached only when the duration exceeds the high resolution span, or when that span could
        // not be read.
        if (highResAvailable)
        {
            // Use the low resolution
            return m_lowResolution;
        }
        else return null;
    }

    /** getTotalSamplesInSecond method */
    public int getTotalSamplesInSecond(int duration)
    {
        // Only stores the duration for the next resolution choice; the sample count is always
        // reported as 0.
        m_duration = duration;
        return 0;
    }

    /**
      * This method retrieves the control table from the agent
      * and fills the control entries of the high and low
      * resolutions from the matching rows.
      *<P>
      * The row with the smaller sample interval goes to the high
      * resolution; if only one row matches it is used for both.
      */
    protected synchronized void getControlEntriesFromAgent()
        throws UninitializedDataDefinitionException,
               ProxyAddressNotSetException,
               ProxyNotRespondingException
    {
        int currentRow;

        // A new table definition is built on every call and closed at the end, after the matched
        // rows have been copied into the control entries.
        tableDD = new TableDataDefinition();
        tableDD.setProtocolProperties(m_series.getProtocolProperties());

        // Run the control table index through
        // a TableDataDefinition object and Get the table with a Get-Next.
        // This is a synchronous operation.
        // Set up index data item
        // The identifier type is the second argument
        int tableType = 2;
        SnmpIdentifier id;
        DataItem indexDI;
        Column col;
        TextDataDefinition tdd;
        Row row;
        Row row_1 = null;
        Row row_2 = null;

        /* Table Index */
        id = new SnmpIdentifier(m_series.getControlTableOID() + ".1",
                                tableType);
        // Columns are added in this order: index, data source, buckets requested, buckets granted,
        // interval, owner, status. The loop and updateControlEntries read them as positions 0 to
        // 6, so the order must not change.
        indexDI = new IntegerDataItem(id);
        // Add the first column
        tdd = new TextDataDefinition();
        tdd.setDataItem(indexDI);
        // Refresh rate 0 keeps each column from being polled on its own; the table is read once,
        // synchronously.
        tdd.setRefreshRate(0);
        col = new Column("Index");
        tableDD.addColumn(col, tdd);

        /* data source */
        id = new SnmpIdentifier(m_series.getControlTableOID() + ".2",
                                tableType);
        indexDI = new OIDDataItem(id);
        // Add the second column
        tdd = new TextDataDefinition();
        tdd.setDataItem(indexDI);
        tdd.setRefreshRate(0);
        col = new Column("data source");
        tableDD.addColumn(col, tdd);

        /* Control Buckets Requested */
        id = new SnmpIdentifier(m_series.getControlTableOID() + ".3",
                                tableType);
        indexDI = new IntegerDataItem(id);
        // Add the third column
        tdd = new TextDataDefinition();
        tdd.setDataItem(indexDI);
        tdd.setRefreshRate(0);
        col = new Column("Control Buckets Requested");
        tableDD.addColumn(col, tdd);

        /* Control Buckets Granted */
        id = new SnmpIdentifier(m_series.getControlTableOID() + ".4",
                                tableType);
        indexDI = new IntegerDataItem(id);
        // Add the fourth column
        tdd = new TextDataDefinition();
        tdd.setDataItem(indexDI);
        tdd.setRefreshRate(0);
        col = new Column("Control Buckets Granted");
        tableDD.addColumn(col, tdd);

        /* Control Interval */
        id = new SnmpIdentifier(m_series.getControlTableOID() + ".5",
                                tableType);
        indexDI = new IntegerDataItem(id);
        // Add the fifth column
        tdd = new TextDataDefinition();
        tdd.setDataItem(indexDI);
        tdd.setRefreshRate(0);
        col = new Column("Control Interval");
        tableDD.addColumn(col, tdd);

        /* Control Owner */
        id = new SnmpIdentifier(m_series.getControlTableOID() + ".6",
                                tableType);
        indexDI = new DisplayStringDataItem(id);
        // Add the sixth column
        tdd = new TextDataDefinition();
        tdd.setDataItem(indexDI);
        tdd.setRefreshRate(0);
        col = new Column("Control Owner");
        tableDD.addColumn(col, tdd);

        /* Control Status */
        id = new SnmpIdentifier(m_series.getControlTableOID() + ".7",
                                tableType);
        indexDI = new IntegerDataItem(id);
        // Add the seventh column
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(0);
        tdd.setDataItem(indexDI);
        col = new Column("Control Status");
        tableDD.addColumn(col, tdd);

        // Set refresh rate of 0 so we don't
        // automatically poll the table
        tableDD.setRefreshRate(0);

        // Add error listeners
        if (m_ErrorListeners != null)
        {
            Enumeration enumeration = m_ErrorListeners.elements();
            while (enumeration.hasMoreElements())
            {
                ErrorListener listener = (ErrorListener)enumeration.nextElement();
                tableDD.addErrorListener(listener);
            }
        }

        // Sync get of the table
        try
        {
            tableDD.syncGetAgentData();
        }
        catch (ProxyNotRespondingException e)
        {
            if (m_ErrorListeners != null)
            {
                callErrorListener(-1,
                                  0);
            }
            else
            {
                if (LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
                {
                    LegoLog.Trend.out(Tracer.VERBOSE, "Exception: " + e);
                }
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            if (LegoLog.Trend.traceEnabled(Tracer.VERBOSE))
            {
                LegoLog.Trend.out(Tracer.VERBOSE, "Exception: " + e);
            }
            e.printStackTrace();
        }

         // Loop until two rows are matched or the end
         // of the table is reached
        currentRow = 0;
        // Only the first two qualifying rows are used; any further rows are ignored. When both
        // rows have equal intervals, the first row found goes to the high resolution.
        while ((row = tableDD.getRow(currentRow)) != null)
        {
            // Increment current row
            currentRow++;

            // Get the index
            Integer index = (Integer)((IntegerDataItem)row.getData(0)).getValue();
            // Ignore rows whose status is 4
            int rowstatus = ((Integer)((IntegerDataItem)row.getData(6)).getValue()).intValue();
            // Rows whose status column holds 4 are skipped and never fill a resolution.
            if (rowstatus == 4)
            {
                continue;
            }

            // Get the attribute instance.
            String attributeInstance = ((DisplayStringDataItem)row.getData(5)).toString();
            String dataSource = ((DataItem)row.getData(1)).toString();
            String type = m_series.getControlDataSource();
            // With an attribute instance, a row must have the series' data source and an owner
            // string containing that instance. Without one, every row not skipped above qualifies,
            // whatever its data source.
            if (m_series.getAttributeInstance() != null)
            {
                // Only rows with the same data source whose owner
                // contains the attribute instance are used
                if (dataSource.equals(m_series.getControlDataSource()) &&
                    attributeInstance.indexOf(m_series.getAttributeInstance())
                        != -1)
                {
                    if (row_1 == null)
                    {
                        row_1 = row;
                    }
                    else
                    {
                        row_2 = row;
                        // A second match ends the scan.
                        break;
                    }
                }
            }
            else
            {
                // With no attribute instance, the data source and owner are not checked at all.
                if (row_1 == null)
                {
                    row_1 = row;
                }
                else
                {
                    row_2 = row;
                    break;
                }
            }
        }

        // Check if we actually found an entry
        if (row_1 != null)
        {
            // See if we had a second entry for the data
            if (row_2 == null)
            {
                // Use it for both
                updateControlEntries(row_1, m_highResolution);
                // A single matching row feeds both resolutions, so both then cover the same
                // interval and span.
                updateControlEntries(row_1, m_lowResolution);
            }
            else
            {
               // Get the current sample interval
               Integer sampleInterval =
                    (Integer)((IntegerDataItem)row_1.getData(4)).getValue();

                // See if it's greater than the other entry
                if (sampleInterval.intValue() >
                    ((Integer)((IntegerDataItem)row_2.getData(4)).
                    getValue()).intValue())
                {
                    // Put the minimum item in the high resolution slot
                    updateControlEntries(row_2, m_highResolution);
                    // Put the maximum item in the low resolution slot
                    updateControlEntries(row_1, m_lowResolution);
                }
                else
                {
                    // Put the minimum item in the high resolution slot
                    updateControlEntries(row_1, m_highResolution);
                    // Put the maximum item in the low resolution slot
                    updateControlEntries(row_2, m_lowResolution);
                }
           }
        }

        // Reached even when the table get failed. In that case no rows are matched and the control
        // entries keep their previous values.
        tableDD.close();
    }

    /* updateControlEntries */
    public void updateControlEntries (Row row,
                                      TrendRmonResolutionDataDefinition res)
    {
        // sysUpTime comes from getSysUpTimeFromAgent, which getAgentData calls before choosing a
        // resolution. Entries filled here therefore carry the uptime read in the same request.
        // Columns 1 and 5, data source and owner, are not copied.
        TrendRmonControlEntry entry =
            (TrendRmonControlEntry)res.getControlEntry();

        // Update index data member
        entry.setIndex((Integer)(((IntegerDataItem)row.getData(0)).getValue()));

        // Update the number of buckets requested
        entry.setHistoryBucketsRequested(
            (Integer)((IntegerDataItem)row.getData(2)).getValue());

        // Update the number of buckets granted
        entry.setHistoryBucketsGranted(
            (Integer)((IntegerDataItem)row.getData(3)).getValue());

        // Update our sample interval
        entry.setSampleInterval(
            (Integer)((IntegerDataItem)row.getData(4)).getValue());

        // Set our status
        entry.setStatus((Integer)((IntegerDataItem)row.getData(6)).getValue());

        // Set sysUptime
        entry.setSysUpTime(sysUpTime);

        // Set the invalid sample value
        entry.setSampleInvalidValue(-1);
    }
}
