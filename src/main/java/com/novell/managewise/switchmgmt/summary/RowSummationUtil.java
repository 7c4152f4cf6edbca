/*
 * Polls a set of SNMP counter rows plus sysUpTime as one group and reports the per-second rate of
 * their combined total. The constructors fix the row indices, and buildDD creates the group with
 * sysUpTime first and one counter per row. start supplies the protocol properties and begins
 * fetching, and stop closes the group. Each DataNotification sums the counters and compares that
 * sum and the uptime with the previous poll kept in sample1 and sysTime1, so the first good poll
 * only sets that baseline and later polls push a Long rate to the UpdateListener.
 */
package com.novell.managewise.switchmgmt.summary;

import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.switchmgmt.common.PortIfIndexTable;
import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.Vector;

public class RowSummationUtil implements DataListener
{
    protected GroupDataDefinition gdd;
    protected int rowCount;
    protected int[] rowIndicies;
    String oid;

    UpdateListener dataListener;
    BridgeSummaryView.BridgeSummaryViewErrorListener errorListener;
    Properties legoProperties;

    PortIfIndexTable portTable;

    long sample1;
    long sample2;

    long sysTime1;
    long sysTime2;

    public RowSummationUtil(String oid, int startRow, int endRow,
            UpdateListener dataListener, boolean isIfTable,
            PortIfIndexTable portTable,
            BridgeSummaryView.BridgeSummaryViewErrorListener errorListener)
    {
        this.dataListener = dataListener;
        this.oid = oid;
        this.portTable = portTable;

        // endRow is exclusive and must not be below startRow: startRow 1 and endRow 4 give rows 1,
        // 2, 3, or, for an interface table, the ifIndex that portTable returns for each of those
        // rows.
        rowCount = endRow - startRow;
        rowIndicies = new int[rowCount];
        this.errorListener = errorListener;

        if (isIfTable == false)
        {
            for (int i = 0; i < rowCount; i++)
            {
                rowIndicies[i] = startRow++;
            }
        }
        else
        {
            for (int i = 0; i < rowCount; i++)
            {
                rowIndicies[i] = this.portTable.getIfIndex(startRow++);
            }
        }

        buildDD();
    }

    public RowSummationUtil(String oid, int[] rowIndicies,
            UpdateListener dataListener,
            BridgeSummaryView.BridgeSummaryViewErrorListener errorListener)
    {
        this.dataListener = dataListener;
        this.oid = oid;

        rowCount = rowIndicies.length;
        // Stores the caller's array itself rather than a copy; portTable stays null on this path.
        this.rowIndicies = rowIndicies;
        this.errorListener = errorListener;

        buildDD();
    }

    public void start(Properties legoProperties)
    {
        this.legoProperties = legoProperties;
        // Properties are set before getAgentData so the first request uses them; the two proxy
        // exceptions are caught with no action.
        gdd.setProtocolProperties(this.legoProperties);
        BridgeSummaryView.printMessage(Tracer.DEBUG10, "in start of row summation..");
        try
        {
            gdd.getAgentData();
        }
        catch (UninitializedDataDefinitionException e)
        {
        	BridgeSummaryView.printMessage(Tracer.DEBUG10, "un init data def: "+e.toString(), e);
        }
        catch (ProxyAddressNotSetException e)
        {
        }
        catch (ProxyNotRespondingException e)
        {
        }
    }

    public void stop()
    {
        gdd.close();
    }

    private void buildDD()
    {
        gdd = new GroupDataDefinition();

        SnmpIdentifier sysUpTimeId = new SnmpIdentifier(
                ".1.3.6.1.2.1.1.3", 0, 7);

        TimeTicksDataItem ttdi = new TimeTicksDataItem(
                sysUpTimeId);
        TextDataDefinition sysUpTimeDD = new TextDataDefinition();
        sysUpTimeDD.setDataItem(ttdi);
        sysUpTimeDD.setRefreshRate(5);

        // sysUpTime must be added before the counters, because DataNotification reads data item 0
        // as the TimeTicks value and every later item as a counter.
        gdd.add(sysUpTimeDD);
        gdd.setRequestIdentifier(oid);

        for (int x = 0; x < rowCount; ++x )
        {
            // Each row OID is the column oid plus the row index, e.g. oid X and row 3 give X.3.
            SnmpIdentifier id = new SnmpIdentifier(oid + "." + rowIndicies[x],
                    1, 5);
            CounterDataItem cdi = new CounterDataItem(id);
            TextDataDefinition tdd = new TextDataDefinition();
            tdd.setDataItem(cdi);
            tdd.setRefreshRate(5);
            gdd.add(tdd);
        }
        gdd.addDataListener(this);
        gdd.addErrorListener(errorListener);
        gdd.setRefreshRate(5);
    }

    public void DataNotification(DataDefinition dd, int errorStatus, int errorIndex)
    {
        if (errorStatus != 0)
        {
            // A failed poll is logged and leaves the baseline untouched, so the next good poll is
            // measured against the last good one.
            BridgeSummaryView.printMessage(Tracer.DEBUG10,
                    "rowDataNotification: errorStatus: "+errorStatus+"  errorIndex: "+errorIndex);
            return;
        }

        GroupDataDefinition gdd = (GroupDataDefinition)dd;

        Vector dataItems = (Vector)gdd.getDataItems();

        TimeTicksDataItem ttdi = (TimeTicksDataItem)dataItems.elementAt(0);
        long sysUpTime = ((Long)ttdi.getValue()).longValue();

        long curValue = 0;

        for (int i = 1; i < dataItems.size(); ++i) // skip the first one (sysUpTime).
        {
            CounterDataItem cdi = (CounterDataItem)dataItems.elementAt(i);
            curValue += ((Long)cdi.getValue()).longValue();
        }

        // A zero sysTime1 means there is no baseline yet; this poll is stored and nothing is
        // reported.
        if (sysTime1 == 0)
        {
            sysTime1 = sysUpTime;
            sample1 = curValue;
            return;
        }

        sysTime2 = sysUpTime;
        sample2 = curValue;

        // Example: counter sums of 10000 then 15000, with uptime 1000 then 1500 ticks, give
        // deltaVal 5000 over 5 seconds, reported below as 1000 per second; the cast drops any
        // fraction.
        long deltaTime = sysTime2-sysTime1;
        long deltaVal  = sample2-sample1;

        sysTime1 = sysTime2;
        sample1  = sample2;

        // If uptime did not advance or went backwards, or the summed counters went backwards, the
        // poll only resets the baseline and no rate is reported.
        if (deltaTime <= 0 || deltaVal < 0)
            return;

        // time ticks are hundredths of a second
        Long ldv = new Long((long)(deltaVal/(deltaTime/100.0)));
        dataListener.update(ldv);
    }
}
