/*
 * Draws a pie chart of protocol distribution for a segment from rows that an RMON2 distribution
 * provider delivers asynchronously. The constructor makes this object the provider's client.
 * getComponent sets up the chart and binds it to a PieModel. createDD registers one SNMP gauge
 * column, and getData starts the fetch. handleResponse turns each reply's per-protocol counts into
 * percentages truncated to two decimals, refills the model, and rebuilds labelsVector and
 * otherPercent. Mouse clicks later read those two fields to show a label for the clicked slice.
 * close stops the provider so it can be restarted; shutdown drops every reference and must come
 * last.
 */
package com.novell.managewise.lsm.segmenthomepage;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.GaugeDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.rmon2.DistributionClient;
import com.novell.managewise.lsm.rmon2.RMON2DistributionProvider;
import com.novell.managewise.lsm.rmon2.RowObject;
import com.novell.managewise.nodemanagement.views.nodesummary.PieModel;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import jclass.chart.ChartRegion;
import jclass.chart.EventTrigger;
import jclass.chart.JCChart;
import jclass.chart.JCChartLabel;
import jclass.chart.JCDataIndex;
import jclass.chart.JCPickEvent;
import jclass.chart.JCPickListener;
import jclass.chart.JCPieChartFormat;
import jclass.chart.Timer;
import jclass.chart.TimerListener;

/**
 *          SeghpPieChart is a pie chart which displays stats about.
 *          LS/MW - interface to the statistics information in the
 *          com.novell.managewise.lego packages
 *
 */

public class SeghpPieChart implements DistributionClient, JCPickListener,
                                      MouseListener
{
    /**
     * Hides one click label when its timer fires, so slice labels do not stay on the chart.
     */
    private class ChartTimerListener implements TimerListener
    {
        /**
         * Label this listener hides, passed in by displayLabel.
         */
        JCChartLabel chartLabel;

        ChartTimerListener(JCChartLabel chartLabel)
        {
            this.chartLabel = chartLabel;
        }

        /**
         * Hides the label rather than removing it from the chart; the null check guards a listener
         * built without a label.
         */
        public void timerExpired(Timer timer)
        {
            if (chartLabel != null)
            {
                ((ChartRegion)chartLabel).hide();
            }
        }
    }

    /**
     * Registers this object as the provider's distribution client, so provider results arrive in
     * handleResponse. The layer value 8 is passed through as is.
     */
    public SeghpPieChart(SeghpController controller)
    {
        this.controller = controller;
        rmon2DistProvider = new RMON2DistributionProvider();
        rmon2DistProvider.setDistributionClient(this);
        rmon2DistProvider.setLayer(8);
        packetsDd = new TextDataDefinition();
        labelsVector = new Vector();
    }

    private JCChart protocolDistPieChart = new JCChart(11);
    private PieModel protocolDistModel = new PieModel();
    private SeghpController controller;
    private RMON2DistributionProvider rmon2DistProvider;
    private TextDataDefinition packetsDd;
    /**
     * Used both as the data definition's refresh rate in createDD and as the provider's refresh
     * rate in getData.
     */
    private static final int REFRESH_RATE = 60;
    /**
     * One label string per slice, in the same order the slices are added to protocolDistModel.
     * displayLabel depends on that order to find a slice's label by its series index.
     */
    private Vector labelsVector;
    /**
     * Combined share of all slices at or below THRESHOLD_VALUE, computed as 100 minus the slices
     * above it. displayLabel reads it for the grouped slice; it is reset to 0 on every response.
     */
    private float otherPercent;
    /**
     * Shared by the chart's pie threshold in getComponent and by the above-threshold sum in
     * handleResponse, so the chart's threshold and otherPercent use the same 2.0 percent cut.
     */
    private final static float THRESHOLD_VALUE = 2.0f;


    /**
     * This method returns the component to be placed in the stats panel.
     **/

    Component getComponent()
    {
        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
                             "getComponent called");

        protocolDistPieChart.setTrigger(0,
                              new EventTrigger(0, 4));
        protocolDistPieChart.setTrigger(0,
                              new EventTrigger(1, 5));
        ((ChartRegion)protocolDistPieChart.getHeader()).setIsShowing(false);
        ((ChartRegion)protocolDistPieChart.getFooter()).setIsShowing(true);
        ((ChartRegion)protocolDistPieChart.getLegend()).setIsShowing(false);
        protocolDistPieChart.getLegend().setAnchor(32);

        ((ChartRegion)protocolDistPieChart.getFooter().getLabel()).
                                        setBorderType(7);
        ((ChartRegion)protocolDistPieChart.getFooter().getLabel()).
                                        setBorderWidth(1);

        protocolDistPieChart.getFooter().getLabel().setText(
                SeghpView.resourceBundle.getString("SEG_HP_PROTOCOLS"));
        ((ChartRegion)protocolDistPieChart.getChartArea()).setIsShowing(true);
        // Binds the model to the chart, so that notifyChart after each handleResponse redraws the
        // slices.
        protocolDistPieChart.getDataView(0).setDataSource(protocolDistModel);
        ((Component)protocolDistPieChart).addMouseListener(this);


        JCPieChartFormat pieChartFormat =
                protocolDistPieChart.getDataView(0).
                                                    getPieChartFormat();
        // Same threshold that handleResponse uses to compute otherPercent.
        pieChartFormat.setThresholdValue(THRESHOLD_VALUE);
        pieChartFormat.setThresholdMethod(0);

        // The chart itself is the widget handed to the stats panel, and mouse clicks on it reach
        // mouseClicked.
        return protocolDistPieChart;
    }


    /**
     * This method sets a bold font on the footer title of the pie chart.
     */

    void adjustFontStyle()
    {
        // Keeps the current font's name and size and changes only the style to bold. The font is
        // read from the footer label and applied to the footer region.
        Font font =
            protocolDistPieChart.getFooter().getLabel().getFont();
        ((ChartRegion)protocolDistPieChart.getFooter()).setFont(
                        new Font(font.getName(), Font.BOLD, font.getSize()));
    }


    /**
     * This method is invoked on updating the dataDefinition object.
     * This is the main rmon Id which has to be updated.
     */

    void createDD(int protocolDistIndex)
    {
        ((DataDefinition)packetsDd).setRefreshRate(REFRESH_RATE);
        // Appends the protocol distribution index to a fixed OID prefix. For example, index 3
        // gives ".1.3.6.1.2.1.16.12.2.1.1.3"; the 8 is passed to SnmpIdentifier unchanged.
        SnmpIdentifier identifier =
            new SnmpIdentifier(".1.3.6.1.2.1.16.12.2.1.1."
                           + String.valueOf(protocolDistIndex),
                                    8);
        GaugeDataItem item = new GaugeDataItem(identifier);
        packetsDd.setDataItem(item);

        // The column has to be added before getData, or the provider has no definition to fetch.
        rmon2DistProvider.addColumn(packetsDd);
    }




    void getData()
    {
        // Protocol properties are taken from the controller on each call, so a later getData picks
        // up any change.
        rmon2DistProvider.setProtocolProperties(
                                    controller.getProtocolProperties());
        rmon2DistProvider.setRefreshRate(REFRESH_RATE);
        // Each of these failures is only traced at debug level. No response arrives in that case,
        // and the chart keeps its last slices.
        try
        {
            rmon2DistProvider.getData();
        }
        catch (UninitializedDataDefinitionException e)
        {
            SeghpView.tracer.out (LSMUtilities.TRACER_DEBUG,
                                    "UninitializedDataDefinitionException" +
                                      " in pie chart");
        }
        catch (ProxyAddressNotSetException paE)
        {
            SeghpView.tracer.out (LSMUtilities.TRACER_DEBUG,
                                    "ProxyAddressNotSetException" +
                                      " in pie chart");
        }
        catch (ProxyNotRespondingException e)
        {
            SeghpView.tracer.out (LSMUtilities.TRACER_DEBUG,
                                    "ProxyNotRespondingException" +
                                      " in pie chart");
        }
    }

    /**
     * Measures the footer title for the stats panel, which keeps the largest title size among its
     * widgets. The text width gets 20 added and the font height gets 4. For example, an 80 by 15
     * title gives 100 by 19.
     */
    Dimension getTitleSize()
    {
        Font font = protocolDistPieChart.getFooter().getLabel().getFont();
        FontMetrics fontMetrics = null;
        int width = 0;
        int height = 0;
        // With no font, or no metrics for it, the result stays 0 by 0.
        if (font != null)
        {
            fontMetrics = ((Component)protocolDistPieChart).
                                getFontMetrics(font);
        }
        if (fontMetrics != null)
        {
            width = fontMetrics.stringWidth(
                SeghpView.resourceBundle.getString("SEG_HP_PROTOCOLS"));
            height = fontMetrics.getHeight();
            width = width + 20;
            height = height + 4;
        }

        Dimension dimension = new Dimension();
        dimension.setSize(width, height);

        return dimension;
    }




    /**
     * callback method from the Async provider
     * RMON2DistributionProvider.
     *
     */

    public void handleResponse(Vector data, int errorStatus)
    {
        SeghpView.tracer.out (LSMUtilities.TRACER_DEBUG,
                              "in pie hr: errorStatus: " + errorStatus);
        // Cleared first so that error paths and zero totals leave no stale grouped share behind.
        otherPercent = 0;
        String percent = null;
        int wholeNumberPart = 0;
        int decimalPart = 0;
        float percentCalc = 0;
        float FloatPercent = 0f;
        float floatOtherPercent = 0;
        long totalPkts = 0;
        int size = 0;
        // Labels are rebuilt on every response, so that series indexes always match the newest
        // slices.
        if (labelsVector.size() > 0)
        {
            labelsVector.removeAllElements();
        }

        // Status 0 draws the data. Statuses -1, 5, 6 and 2 each report to the status bar with
        // different cleanup, and any other value is reported as an irrecoverable error.
        switch (errorStatus)
        {
            case 0:
                // The loop counts i down, but (size - 1) - i walks the rows from 0 up to size - 1,
                // so rows are read in their delivered order.
                size = data.size();
                //get the total number of packets seen
                for (int i = size - 1; i >= 0; i--)
                {
                    RowObject roDataStatusCheck =
                        (RowObject)data.elementAt((size - 1) - i);
                    Number stat = (Number)roDataStatusCheck.values[0];
                    // The first value of each row is that protocol's count; each is added into the
                    // long total as an int.
                    totalPkts = totalPkts + stat.intValue();
                }
                // Old slices are removed before new ones are added, so the model holds only this
                // response.
                protocolDistModel.cleanData();
                // A zero total, including an empty vector, takes the else branch and shows a
                // single 100 percent "no data" slice.
                if (totalPkts != 0)
                {
                    float othersTotal = 0;
                    for (int i = size - 1; i >= 0; i--)
                    {
                        RowObject row = (RowObject)data.elementAt(
                                                        ((size - 1) - i));

                        // percentage truncated to two decimal places
                        percentCalc =
                            ((((Number)row.values[0]).floatValue()) /
                                                totalPkts) * 100;
                        // Scaling by 100 before the int casts truncates the percentage to two
                        // decimals. For example, 37 of 120 packets gives 30.8333, then 3083.33,
                        // then whole part 30 and decimal part 83, so "30.83".
                        percentCalc = percentCalc * 100;
                        wholeNumberPart = (int) percentCalc / 100;
                        decimalPart = (int) percentCalc % 100;
                        // Pads single-digit hundredths. For example, 1 of 97 packets gives 103.09,
                        // whole part 1 and decimal part 3, so "1.03" rather than "1.3".
                        if (decimalPart < 10)
                        {
                            percent = String.valueOf(wholeNumberPart) + "."
                                    + "0" + decimalPart;
                        }
                        else
                        {
                            percent = String.valueOf(wholeNumberPart) + "." +
                                                     String.valueOf(
                                                        decimalPart);
                        }
                        // The truncated text is parsed back, so the slice value and its label show
                        // the same number.
                        FloatPercent = Float.valueOf(percent).floatValue();

                        // Each slice is keyed by the row's tag, and labelsVector gets its entry in
                        // the same step, keeping the two lists aligned.
                        protocolDistModel.addData (row.tag,
                                        new Float(FloatPercent));
                        labelsVector.addElement (
                            "[FONT=dialog-plain-12]" + row.tag + "[NEWLINE]"
                            + percent + SeghpView.
                                resourceBundle.getString("SEG_HP_PERCENT"));

                        // Only slices strictly above 2.0 count here; a slice of exactly 2.00 falls
                        // into the grouped share.
                        if (FloatPercent > THRESHOLD_VALUE)
                        {
                            othersTotal = othersTotal + FloatPercent;
                        }
                    }

                    // Same two-decimal truncation applied to the remainder. For example, slices of
                    // 60, 30, 8.5 and 1.5 give othersTotal 98.5, so 150 and "1.50".
                    percentCalc = (100 - othersTotal) * 100;
                    wholeNumberPart = (int) percentCalc / 100;
                    decimalPart = (int) percentCalc % 100;
                    if (decimalPart < 10)
                    {
                        percent = String.valueOf(wholeNumberPart) + "." + "0" +
                                                decimalPart;
                    }
                    else
                    {
                        percent = String.valueOf(wholeNumberPart) + "." +
                                                String.valueOf(decimalPart);
                    }

                    floatOtherPercent = Float.valueOf(percent).floatValue();
                    otherPercent = floatOtherPercent;
                }
                else
                {
                    protocolDistModel.addData(SeghpView.resourceBundle.
                        getString("SEG_HP_NO_DATA"), new Float(100));
                    labelsVector.addElement("[FONT=Dialog-plain-12]" +
                        SeghpView.resourceBundle.getString("SEG_HP_NO_DATA"));
                }

                // handleResponse is the provider's asynchronous callback, so the chart refresh is
                // posted to the Swing event thread; revalidate is called directly.
                SwingUtilities.invokeLater(new Runnable ()
                {
                    public void run()
                    {
                        protocolDistModel.notifyChart();
                    }
                });
                ((JComponent)protocolDistPieChart).revalidate();
                break;
            // Proxy not responding: the controller handles the outage, the status bar is updated,
            // and close stops this provider.
            case -1:
                controller.handleProxyDownError();
                controller.updateStatusBar (LSMUtilities.getErrorString(
                                                    "SB_MW_SERVER_NOT_" +
                                                    "RESPONDING"));
                close();
                break;
            // SNMP error: only the status bar changes, and the provider keeps running.
            case 6:
                controller.updateStatusBar (LSMUtilities.getErrorString(
                                                    "SB_SNMP_ERROR"));
                break;
            // Agent not reachable: the controller's closeLegoInteractions closes the gauge, trends
            // and this chart's providers.
            case 5:
                controller.closeLegoInteractions();
                controller.updateStatusBar (LSMUtilities.getErrorString(
                                                "SB_AGENT_NOT_REACHABLE"));
                break;
            // Table not found: the provider is closed, and the chart is reset to the same single
            // "no data" slice used for a zero total.
            case 2:
                String columnOrTable =
                    SeghpView.resourceBundle.getString("SEG_HP_PROT_DIST_TABLE");
                rmon2DistProvider.close();
                controller.updateStatusBar (columnOrTable +
                                    LSMUtilities.getErrorString
                                            ("SB_TABLE_NOT_FOUND"));
                protocolDistModel.cleanData();
                protocolDistModel.addData(SeghpView.resourceBundle.
                    getString("SEG_HP_NO_DATA"), new Float(100));
                labelsVector.addElement("[FONT=Dialog-plain-12]" +
                    SeghpView.resourceBundle.getString("SEG_HP_NO_DATA"));
                SwingUtilities.invokeLater(new Runnable ()
                {
                    public void run()
                    {
                        protocolDistModel.notifyChart();
                    }
                });
                ((JComponent)protocolDistPieChart).revalidate();
                break;
            // Any other status is shown both as an asynchronous error report on the shell frame
            // and on the status bar.
            default:
               String error = "ERR_IRRECOVERABLE_ERROR";
               SeghpView.tracer.reportAsync(controller.getShellFrame(),
                                            Tracer.ERROR,
                                            LSMUtilities.
                                                getErrorString(error));
               controller.updateStatusBar (
               LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
               break;
        }
    }

      /**
     * JCPickListener callback method
     * to take action when data item in chart is picked
     * @param event a handle to the pick event information
     *
     */
    public void pick(JCPickEvent event)
    {
        if (event.getPickResult() == null)
        {
            return;
        }
    }

    /**
     * This method should be called to close the gui.
     **/
    void close()
    {
        // Only closes the provider and keeps every field, so getData can start it again. The null
        // check covers calls made after shutdown.
        if (rmon2DistProvider != null)
        {
            rmon2DistProvider.close();
        }
    }

    /**
     * This method should be called to shutdown....this is different from close
     * in that close is hide and show, while shutdown is the destroy() state.
     **/

    void shutdown()
    {
        // Clears every field, so no other method of this object can be used afterwards.
        protocolDistPieChart.removePickListener (this);
        protocolDistPieChart = null;
        protocolDistModel = null;
        if (rmon2DistProvider != null)
        {
            rmon2DistProvider.close();
        }
        rmon2DistProvider = null;
        controller = null;
        packetsDd = null;
        labelsVector = null;
    }


    /**
     * Invoked when mouse click occurs on chart.
     * @param mouseevent MouseEvent MouseEvent occured.
     */

    public void mouseClicked(MouseEvent mouseevent)
    {
        Point point = new Point(mouseevent.getX(), mouseevent.getY());
        // pick returns null when the click misses every slice of data view 0.
        JCDataIndex dataIndex = protocolDistPieChart.pick(point,
                                protocolDistPieChart.getDataView(0));
        if (dataIndex == null)
        {
            return;
        }
        displayLabel (dataIndex, point);

    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     * @param mouseevent MouseEvent MouseEvent occured.
     */

    public void mousePressed(MouseEvent mouseevent)
    {
        // not implemented.
    }



    /**
     * Invoked when a mouse button has been released on a component.
     * @param mouseevent MouseEvent MouseEvent occured.
     */

    public void mouseReleased(MouseEvent mouseevent)
    {
        // not implemented.
    }


    /**
     * Invoked when the mouse enters a component.
     * @param mouseevent MouseEvent MouseEvent occured
     */

    public void mouseEntered(MouseEvent mouseevent)
    {
        // not implemented.
    }


    /**
     * Invoked when the mouse exits a component.
     * @param mouseevent MouseEvent MouseEvent occured.
     */

    public void mouseExited(MouseEvent mouseevent)
    {
        // not implemented.
    }

    /**
     * Chooses the label text from the slice's series index and attaches it at the click point.
     */
    private void displayLabel(JCDataIndex dataIndex, Point point)
    {
        String labelText = null;
        int seriesIndex = dataIndex.getSeriesIndex();
        // -10 is the series index of the aggregated "other" slice
        if (seriesIndex == -10)
        {
            labelText = "[FONT=Dialog-plain-12]" + SeghpView.resourceBundle.
                getString("SEG_HP_OTHER_SLICE") + "[NEWLINE]" + otherPercent +
                SeghpView.resourceBundle.getString("SEG_HP_PERCENT");
        }
        else if (seriesIndex >= 0 && (seriesIndex < labelsVector.size()))
        {
            // The index is valid here because labelsVector was filled in slice order by the latest
            // handleResponse.
            labelText = (String)labelsVector.elementAt(seriesIndex);
        }
        else
        {
            // Any other index, such as clicks before the first response, shows no label.
            return;
        }

        JCChartLabel chartLabel = new JCChartLabel(labelText, true);
        chartLabel.setDataIndex(dataIndex);
        chartLabel.setAttachMethod(1);
        chartLabel.setIsDwellLabel(false);
        chartLabel.setAnchor(9);
        chartLabel.setCoord(point);
        ((ChartRegion)chartLabel).setBorderType(1);
        ((ChartRegion)chartLabel).setBorderWidth(2);
        // The label is added to the chart at once and stays visible until ChartTimerListener hides
        // it.
        protocolDistPieChart.addChartLabel(chartLabel);

        // When this timer expires, ChartTimerListener hides the label created above.
        Timer timer = new Timer(1000);
        timer.addTimerListener(new ChartTimerListener(chartLabel));
    }
}
