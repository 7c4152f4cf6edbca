package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibapi.MibNode;

import java.awt.Color;
import java.util.Date;
import java.util.Observable;
import java.util.Properties;
import java.util.Vector;

import jclass.chart.ChartDataModel;
import jclass.chart.ChartDataModelUpdate;
import jclass.chart.ChartDataView;
import jclass.chart.JCChart;

/**
 * GraphDataProvider provides data to be displayed on a graph. A Graph sample
 * takes numberOfDataSeries which sets the number of lines/bars the user wants to
 * display numberOfDataPoints which sets the number of individual data points
 * that you get to collect for a line.
 *
 */
public class GraphDataProvider extends ChartDataModel
                implements Runnable, GraphDataType
{
    private JCChart chart;

    // defaults
    int numberOfDataSeries;
    int numberOfDataPoints = 30;

    // Thread that periodically refreshes the graph
    private Thread runner;

    // Keeps references to GraphDataItems here for safety and easy lookup
    public Vector itemList;
    Date currDate;

    // Default refresh rate for the refresh thread
    int graphRefreshRate = 5;
    // Current Refresh rate at which items are fetching data from Agent.
    int newDataRefreshRate = 5; // 5 seconds
    long timeBase;
    int numberOfDisabledItems;
    /**
     * GraphDataItem.setMultiplyBy leaves Double.MAX_VALUE entries unscaled, so this value can mark
     * a gap.
     */
    Double HOLE_VALUE = new Double(Double.MAX_VALUE);

    // number of UNIX time seconds to display
    long periodToDisplay = 120;

    public GraphDataProvider(JCChart chart)
    {
        super();

        this.chart = chart;
        itemList = new Vector();

        numberOfDataPoints = 30;
        numberOfDataSeries = 0;
        numberOfDisabledItems = 0;

        // set up time base (seconds since 1/1/70 when run was started)
        currDate = new java.util.Date();
        // Time rows store seconds relative to this value.
        timeBase = currDate.getTime() / 1000;

        // The thread starts inside the constructor, so run() can notify observers before the
        // caller finishes setting up.
        runner = new Thread(this);
        runner.start();
    }

    boolean addGraphItem(GraphDisplay gDisp, MibNode node,
                Properties protocolProps)
    {
        GraphDataItem gDataItem = new GraphDataItem(this, this.chart,
                    gDisp.graphProperties.rateOption);
        if( gDataItem.setParameters(gDisp, node, protocolProps) == false )
            return false;

        // Sets the row limit before any sample is stored: 120 seconds at the default 5 second rate
        // gives 24.
        gDataItem.updateNumberOfDataPoints(periodToDisplay);

        itemList.addElement(gDataItem);
        // The ID is the position at insertion time; removing an earlier item shifts positions
        // without updating IDs. setID must come before startDataGathering, which refuses an item
        // still at -1.
        gDataItem.setID(itemList.indexOf(gDataItem));

        // Let us get dirty!!
        gDataItem.startDataGathering();

        // The count is raised before the chart is told about the new series.
        numberOfDataSeries++;
        upDateChart(4, numberOfDataSeries);

        return true;
    }

    boolean addGraphItem(GraphDisplay gDisp, String OID, String name,
                Properties protocolProps, int type)
    {
        GraphDataItem gDataItem = new GraphDataItem(this, this.chart,
                    gDisp.graphProperties.rateOption);
        if( gDataItem.setParameters(gDisp, OID, name,
                    protocolProps, type) == false )
            return false;

        gDataItem.updateNumberOfDataPoints(periodToDisplay);

        itemList.addElement(gDataItem);
        gDataItem.setID(itemList.indexOf(gDataItem));

        // Let us get dirty!!
        gDataItem.startDataGathering();

        numberOfDataSeries++;
        upDateChart(4, numberOfDataSeries);

        return true;
    }

    /**
     * Remove a graph item from number of graph items - These items correspond
     * to number of items that Graph Display is being supplied data for
     * 
     * @param gDataItem  Description of the Parameter
     * @return 
     * @see              GraphDataItem
     */
    boolean removeGraphItem(GraphDataItem gDataItem)
    {
        int index = itemList.indexOf(gDataItem);
        if (index != -1)
            return removeGraphItem(index);
        else
            return false;
    }

    boolean removeGraphItem(int index)
    {
        // A bad index throws ArrayIndexOutOfBoundsException; otherwise the result is always true.
        GraphDataItem gDataItem = (GraphDataItem) itemList.elementAt(index);

        // Don't wanna hurt Agent too much
        gDataItem.stopDataGathering();
        itemList.removeElement(gDataItem);

        numberOfDataSeries--;
        upDateChart(14, 0);
        return true;
    }

    GraphDataItem getGraphDataItem(int index)
    {
        GraphDataItem temp;
        temp = (GraphDataItem) itemList.elementAt(index);
        return temp;
    }

    boolean setMultiplyBy(int index, double multiplyBy)
    {
        GraphDataItem gDataItem = getGraphDataItem(index);
        if (gDataItem == null)
            return false;
        return gDataItem.setMultiplyBy(multiplyBy);
    }

    double getMultiplyBy(int index)
    {
        GraphDataItem gDataItem = getGraphDataItem(index);
        if (gDataItem == null)
            return 0.0;
        return gDataItem.getMultiplyBy();
    }

    /**
     * Number of points have to be adjusted to account for new norm. For e.g,
     * previous number was 4 minutes - Now it needs to be 2 mins. However
     * datapoints will have to be adjusted.
     */
    public void updateItemsOnNumberOfPoints()
    {
        int numberOfItems = itemList.size();
        GraphDataItem tempGDI = null;

        for (int i = 0; i < numberOfItems; ++i)
        {
            tempGDI = getGraphDataItem(i);
            tempGDI.updateNumberOfDataPoints(periodToDisplay);
        }
    }

    public void run()
    {
        // Only the runner thread may enter the loop.
        if (Thread.currentThread() != runner)
            throw new RuntimeException("Can't call Run from there.");
        Runtime runtime = Runtime.getRuntime();

        // Runs until stop(); an interrupt only cuts the sleep short. Each pass forces garbage
        // collection, then redraws the chart every graphRefreshRate seconds.
        while (true)
        {
            // Do garbage collection and run the finalizers
            runtime.gc();
            runtime.runFinalization();

            // Update the Graph
            this.upDateChart(14, 0);
            try
            {
                // Sleep for the graph refresh period
                Thread.sleep(getGraphRefreshRate() * 1000);
            } catch (InterruptedException e)
            {
            }
        }
    }

    public synchronized void stop()
    {
        runner.stop();
    }

    GraphDataItem getNewestGDI()
    {
        int size;
        GraphDataItem GDI = null;

        // The newest item is the last one added; the result is null when the list is empty.
        if (itemList != null && (size = itemList.size()) > 0)
            GDI = (GraphDataItem) itemList.elementAt(size - 1);

        return GDI;
    }

    /**
     * Even rows hold time values, odd rows hold data values of an item.
     * 
     * @param row  DESCRIPTION
     * @param col  DESCRIPTION
     * @return     DESCRIPTION
     */
    public Object getDataItem(int row, int col)
    {
        int type = GraphDataType.TIME;
        if (row % 2 == 0)
            type = GraphDataType.TIME;
        else
            type = GraphDataType.DATA;

        // Row 2k is item k's time row and row 2k+1 its data row, e.g. row 5 is the data row of
        // item 2.
        row = row / 2;

        GraphDataItem gDataItem = null;
        Double temp = null;
        try
        {
            gDataItem = (GraphDataItem) itemList.elementAt(row);
            temp = gDataItem.getDataValue(col, type);
        } catch (Exception e)
        {
            // Any failure, such as a row past the item count, gives a null cell.
            e.printStackTrace();
            temp = null;
        }

        return (Object) temp;
    }

    Color getColor(int n)
    {
        ChartDataView cdv;
        Color c = Color.black;

        cdv = chart.getDataView(0);
        c = cdv.getChartStyle(n).getSymbolStyle().getColor();

        return c;
    }

    public Vector getRow(int row)
    {
        int type = GraphDataType.TIME;
        if (row % 2 == 0)
            type = GraphDataType.TIME;
        else
            type = GraphDataType.DATA;

        row = row / 2;

        GraphDataItem gDataItem = null;
        Vector tempRow = null;
        try
        {
            gDataItem = (GraphDataItem) itemList.elementAt(row);
            tempRow = gDataItem.getDataVector(type);
        } catch (Exception e)
        {
            e.printStackTrace();
            tempRow = null;
        }

        // Depending on row type, get the vector
        return tempRow;
    }

    public final String[] getPointLabels()
    {
        return null;
    }

    public final int getDataInterpretation()
    {
        return 1;
    }

    public boolean setDataItem(int row, int col, Object value)
    {
        // Data items cannot be modified
        return false;
    }

    public int getNumRows()
    {
        int rows = 0;
        try
        {
            // Two rows per item, matching the row mapping in getDataItem and getRow.
            rows = 2 * itemList.size();
        } catch (Exception e)
        {
            e.printStackTrace();
            rows = 0;
        }
        return rows;
    }

    /**
     * Description of the Method
     * 
     * @param n  Description of the Parameter
     * @return  DESCRIPTION
     */
    public String getSeriesLabel(int n)
    {
        StringBuffer sBuf;
        sBuf = new StringBuffer();

        // Only works with Rich Text set(we do not know this anyway)
        sBuf.append("[HORIZ_SPACE][COLOR=red]Generated Series  No.");

        sBuf.append((n + 1));
        return new String(sBuf);
    }

    public String getName()
    {
        return "This is the user supplied name of the Graph.";
    }

    public final String getSeriesName(int n)
    {
        return null;
    }

    void setChart(JCChart jc)
    {
        chart = jc;
    }

    // Notify the chart observers of a data model change
    protected void upDateChart(int type, int numberOfDataSets)
    {
        synchronized( this )
        {
            // Observable only notifies after setChanged(), so both calls stay together under the
            // lock.
            setChanged();
            notifyObservers( new ChartDataModelUpdate( type,
                        numberOfDataSets,
                        0));
        }
    }

    // Getter methods

    public int getGraphRefreshRate()
    {
        return graphRefreshRate;
    }
}
