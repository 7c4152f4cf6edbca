/*
 * Drives a live line chart of sampled MIB values: the constructor builds a time row, opens a frame
 * holding a ChartWithMultiplier and starts a thread whose run loop refreshes the data every
 * m_refreshRate seconds. m_dataMatrix is the chart's model: row 0 holds timestamps in epoch
 * seconds, and each later row is the sample vector owned by one ChartItem, kept in step with
 * m_itemList and m_numberOfDataSeries. addChartItem and deleteChartItem change these three
 * together under the object's lock. The run loop holds the same lock while it shifts timestamps,
 * asks each item to read and notifies chart observers.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;

import java.util.Date;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

import jclass.chart.ChartDataModelUpdate;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;

/**
 * The constructor starts a thread on this object, and run rejects calls from any other thread.
 */
public class ChartData extends ChartDataMultiplierModel
    implements Runnable
{

    /**
     * Deletes items from the end of m_itemList so that each removal leaves the indices still to be
     * visited unchanged, then stops the refresh thread and disposes the frame.
     */
    void destroyGraphDisplay()
    {
        for(int i = m_itemList.size() - 1; i >= 0; i--)
        {
            ChartItem currentChartItem = (ChartItem)m_itemList.elementAt(i);
            deleteChartItem(currentChartItem);
        }

        m_runner.stop();
        m_frame.dispose();
    }

    /**
     * Non-positive values are ignored. The time row keeps the length it had at construction, and
     * each ChartItem sizes its vector from this value when it is created, so a change affects only
     * items added afterwards.
     */
    public void setNumberOfDataPoints(int p)
    {
        if(p > 0)
            m_numberOfDataPoints = p;
    }

    public int getNumberOfDataPoints()
    {
        return m_numberOfDataPoints;
    }

    /**
     * Non-positive rates are ignored. The run loop sleeps this many seconds per tick, and each
     * ChartItem passes the value to its data definition when initialized.
     */
    public void setRefreshRate(int r)
    {
        if(r > 0)
            m_refreshRate = r;
    }

    public int getRefreshRate()
    {
        return m_refreshRate;
    }

    /**
     * Returns false without adding anything if the browser cannot build SNMP protocol properties
     * (they are listed to standard output) or if the item's data definition fails to initialize;
     * otherwise it appends the item and its sample vector as a new matrix row.
     */
    boolean addChartItem(MibNode node)
    {
        if(!m_callBack.buildSnmpGetProtocolProperties())
        {
            m_callBack.getProtocolProperties().list(System.out);
            return false;
        }
        Properties prop = m_callBack.getProtocolProperties();
        ChartItem newChartItem = new ChartItem(this, node, prop);
        boolean errorFound = false;
        String errorMessage = null;
        try
        {
            // Any of the four caught exceptions sets errorFound, and the finally block then closes
            // the item and returns false; deleteChartItem finds nothing to remove from m_itemList
            // here, so the series count is untouched.
            newChartItem.initializeDataDefinition();
        }
        catch(IllegalArgumentException pAdderssNotSet)
        {
            errorMessage = "ChartData : AddChartItem::IllegalArgumentException";
            errorFound = true;
        }
        catch(UninitializedDataDefinitionException pAdderssNotSet)
        {
            errorMessage = "ChartData : AddChartItem::Error found : UnitializedDataDefinition";
            errorFound = true;
        }
        catch(ProxyAddressNotSetException pAdderssNotSet)
        {
            errorMessage = "ChartData : AddChartItem::Error found : ProxyAddressNotSetException";
            errorFound = true;
        }
        catch(ProxyNotRespondingException pNotRespondingException)
        {
            errorMessage = "ChartData : AddChartItem::Error found : ProxyNotRespondingException";
            errorFound = true;
        }
        finally
        {
            if(errorFound)
            {
                deleteChartItem(newChartItem);
                return false;
            }
        }
        // Held so the refresh loop never sees the item list and the matrix with different lengths.
        synchronized(this)
        {
        m_itemList.addElement(newChartItem);
        m_dataMatrix.addElement(newChartItem.getDataValueVector());
        Vector initialVector = (Vector)m_dataMatrix.elementAt(0);
        Vector current = newChartItem.getDataValueVector();
        int add = m_dataMatrix.indexOf(newChartItem.getDataValueVector());
        m_numberOfDataSeries++;
        }
        return true;
    }

    /**
     * Closes the item even when it was never in the list, which is how addChartItem releases an
     * item that failed to initialize.
     */
    void deleteChartItem(ChartItem item)
    {
        // only items that were actually added count as a data series
        synchronized(this)
        {
        if(m_itemList.removeElement(item))
        {
            m_dataMatrix.removeElement(item.getDataValueVector());
            m_numberOfDataSeries--;
        }
        }
        item.closeChartItem();
    }

    /**
     * Each tick runs under the object's lock and then sleeps outside it, so items can be added or
     * deleted between ticks.
     */
    public void run()
    {
        if(Thread.currentThread() != m_runner)
            throw new RuntimeException("Can't call Run from there.");
        Runtime vmInstance = Runtime.getRuntime();
        do
        {
            vmInstance.gc();
            vmInstance.runFinalization();
            synchronized(this)
            {
                // Shifts the time row and lets each item append its sample or a hole before
                // observers are told.
                updateChartDataMatrix();
                // When the user has zoomed the x axis, the window's ends are saved as indices into
                // the old time row, e.g. points 10 to 20, so that after the update they can be
                // mapped onto the new timestamps at the same indices.
                int oldMinX = 0;
                int oldMaxX = ((Vector)m_dataMatrix.elementAt(0)).size() - 1;
                if(super.chart != null && !super.chart.getDataView(0).getXAxis().getMinIsDefault())
                {
                    JCAxis xAxis = super.chart.getDataView(0).getXAxis();
                    ChartDataViewSeries xSeries = super.chart.getDataView(0).getSeries(0);
                    oldMinX = xSeries.getX(xAxis.getMin());
                    oldMaxX = xSeries.getX(xAxis.getMax());
                }
                vmInstance.gc();
                vmInstance.runFinalization();
                setChanged();
                ChartDataModelUpdate appendPoint = new ChartDataModelUpdate(14, 0, 0);
                notifyObservers(appendPoint);
                if(super.chart != null && !super.chart.getDataView(0).getXAxis().getMinIsDefault())
                {
                    JCAxis xAxis = super.chart.getDataView(0).getXAxis();
                    try
                    {
                        super.chart.setIsBatched(true);
                        Vector xValues = (Vector)m_dataMatrix.elementAt(0);
                        // The saved indices pick the new timestamps, so the zoom window keeps its
                        // width in points while sliding forward by one tick.
                        xAxis.setMin((Double)xValues.elementAt(oldMinX));
                        xAxis.setMax((Double)xValues.elementAt(oldMaxX));
                        super.chart.setIsBatched(false);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace(System.out);
                    }
                }
                vmInstance.gc();
                if(!super.chart.isNetscape())
                    vmInstance.runFinalization();
            }
            try
            {
                // Converts seconds to milliseconds: the default rate of 5 gives a 5000 ms pause.
                Thread.sleep(m_refreshRate * 1000);
            }
            catch(InterruptedException e)
            {
                System.exit(0);
            }
        } while(true);
    }

    public synchronized void stop()
    {
        m_runner.stop();
    }

    /**
     * Drops the oldest timestamp and appends the current time in seconds, keeping the time row at
     * its constructed length. It then calls readData on the first m_numberOfDataSeries items,
     * which relies on that count matching m_itemList.size().
     */
    private void updateChartDataMatrix()
    {
        long epochTime = new Date().getTime() / 1000L;
        Vector vec1 = (Vector)m_dataMatrix.elementAt(0);
        vec1.removeElementAt(0);
        Double epoch = new Double(epochTime);
        vec1.addElement(epoch);
        MIBBUtility.assertMessage("Number of data series; " + m_numberOfDataSeries);
        MIBBUtility.assertMessage("DataMatrix size: " + m_dataMatrix.size());
        MIBBUtility.assertMessage("ItemList size: " + m_itemList.size());
        for(int i = 0; i < m_numberOfDataSeries; i++)
        {
            ChartItem currentItem = (ChartItem)m_itemList.elementAt(i);
            currentItem.readData();
        }

    }

    /**
     * Returns null when the matrix is absent or when the row or column is out of range, because
     * any exception from the lookup is swallowed.
     */
    public Object getDataItemMultip(int row, int column)
    {
        if(m_dataMatrix == null)
            return null;
        Object item = null;
        try
        {
            item = ((Vector)m_dataMatrix.elementAt(row)).elementAt(column);
        }
        catch(Exception e)
        {
            item = null;
        }
        return item;
    }

    /**
     * Returns the live row vector, not a copy; a bad index yields null and a logged message.
     */
    public Vector getRowMultip(int row)
    {
        if(m_dataMatrix == null)
            return null;
        Vector item = null;
        try
        {
            item = (Vector)m_dataMatrix.elementAt(row);
        }
        catch(Exception e)
        {
            item = null;
            MIBBUtility.assertMessage("Exception found in getRowMultip");
        }
        return item;
    }

    /**
     * Yields 0 while m_dataMatrix is still null, which is the case when the ChartWithMultiplier
     * built inside the constructor asks for the row count before the matrix exists.
     */
    public int getNumRows()
    {
        int itemCount = 0;
        try
        {
            itemCount = m_dataMatrix.size();
        }
        catch(Exception e)
        {
            itemCount = 0;
        }
        return itemCount;
    }

    /**
     * Labels are one-based: row 0 gives "Generated Series  No.1" after two leading tabs.
     */
    public String getSeriesLabelMultip(int row)
    {
        String item = null;
        StringBuffer temp = new StringBuffer();
        temp.append("\t\tGenerated Series  No.");
        temp.append(row + 1);
        item = new String(temp);
        return item;
    }

    public String getNameMultip()
    {
        return "This is the user supplied name of the Graph.";
    }

    /**
     * Falls back to the key itself when the bundle lacks it.
     */
    private String getResourceString(String key)
    {
        String returnVal = null;
        try
        {
            returnVal = m_resources.getString(key);
        }
        catch(MissingResourceException e)
        {
            returnVal = key;
        }
        return returnVal;
    }

    /**
     * Equals Double.MAX_VALUE; ChartItem fills slots that have no sample with it, and the
     * multiplier model passes it through unscaled.
     */
    static final Double HOLE_VALUE = new Double(1.7976931348623157E+308D);
    /**
     * Number of item rows in m_dataMatrix, which is its size minus the time row.
     */
    private int m_numberOfDataSeries;
    private int m_numberOfDataPoints;
    private int m_refreshRate;
    /**
     * Row 0 is the time row, and row i+1 is the data vector of m_itemList element i, since both
     * are appended and removed together.
     */
    private Vector m_dataMatrix;
    private MIBBrowser m_callBack;
    private Vector m_itemList;
    private Thread m_runner;
    private Date m_dateObject;
    private long m_startTime;
    private JFrame m_frame;
    private ChartWithMultiplier m_chartModel;
    private ResourceBundle m_resources;
    private static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";

    /**
     * The thread is started last, after the time row and the frame exist, because run reads both
     * at once.
     */
    public ChartData(MIBBrowser callBack)
    {
        m_resources = MIBBUtility.getResourceBundle();
        // The chart must exist before ChartWithMultiplier wraps it and registers this model as its
        // data source.
        super.chart = new JCChart();
        m_callBack = callBack;
        m_chartModel = new ChartWithMultiplier(super.chart, this);
        m_itemList = new Vector(10);
        m_numberOfDataPoints = 30;
        m_numberOfDataSeries = 0;
        m_refreshRate = 5;
        m_dateObject = new Date();
        m_startTime = m_dateObject.getTime() / 1000L;
        m_dataMatrix = new Vector(10);
        Vector firstColumn = new Vector(m_numberOfDataPoints);
        // Backdates the first timestamp so the row ends at the start time: with 30 points and a 5
        // s rate it runs from start-145 to start in steps of 5.
        long currentTime = m_startTime - (m_numberOfDataPoints - 1) * m_refreshRate;
        for(int i = 0; i < m_numberOfDataPoints; i++)
        {
            Double currentDouble = new Double(currentTime);
            firstColumn.addElement(currentDouble);
            currentTime += m_refreshRate;
        }

        m_dataMatrix.addElement(firstColumn);
        m_frame = new JFrame(getResourceString("graphFrameName"));
        m_frame.getContentPane().add(m_chartModel);
        m_frame.pack();
        int x = 0;
        int y = 0;
        int width = Integer.parseInt(getResourceString("GraphFrameWidth"));
        int height = Integer.parseInt(getResourceString("GraphFrameHeight"));
        m_frame.setSize(width, height);
        m_frame.setVisible(true);
        m_runner = new Thread(this);
        m_runner.start();
    }
}
