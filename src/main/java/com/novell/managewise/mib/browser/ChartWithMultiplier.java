/*
 * Wraps a JCChart in a panel and binds it to a ChartDataMultiplierModel. The constructor sizes the
 * model's multipliers from its row count, installs the model as the first data view's source and
 * hands the chart back to the model for its legend labels. It then sets series styles, a
 * time-annotated x axis, the legend and a zoom trigger; the other methods pass header, footer and
 * line-colour settings to the chart.
 */
package com.novell.managewise.mib.browser;

import java.awt.Color;
import java.util.Date;

import javax.swing.JPanel;

import jclass.chart.ChartRegion;
import jclass.chart.ChartText;
import jclass.chart.EventTrigger;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;
import jclass.chart.JCLegend;

public class ChartWithMultiplier extends JPanel
{

    public ChartWithMultiplier(JCChart chart, ChartDataMultiplierModel pData)
    {
        this.chart = chart;
        this.pData = pData;
        // Sized before the model becomes the data source, so the array exists when rows are first
        // scaled.
        this.pData.initMultipliers(this.pData.getNumRows());
        this.chart.getDataView(0).setDataSource(this.pData);
        this.pData.setChart(this.chart);
        int rowCount = this.pData.getNumRows();
        // Row 0 is the x row, so rowCount - 1 styles cover the data series; with no rows the loop
        // does nothing.
        for(int i = 0; i < rowCount - 1; i++)
        {
            this.chart.getDataView(0).getChartStyle(i).setSymbolShape(0);
            this.chart.getDataView(0).getChartStyle(i).setLinePattern(1);
        }

        Color lineCol[] = null;
        JCAxis xAxis = this.chart.getDataView(0).getXAxis();
        xAxis.setAnnotationMethod(2);
        xAxis.setTimeUnit(1000L);
        // The time base is taken when the panel is built.
        xAxis.setTimeBase(new Date());
        xAxis.setNumSpacing(1.0D);
        JCLegend legend = this.chart.getLegend();
        ((ChartRegion)legend).setBorderType(3);
        ((ChartRegion)legend).setBorderWidth(3);
        legend.setAnchor(32);
        ((ChartRegion)legend).setIsShowing(true);
        ((ChartRegion)legend).setForeground(Color.yellow);
        setInteractiveZooming(true);
        add(this.chart);
    }

    void setHeaderText(String header)
    {
        chart.getHeader().setText(header);
    }

    String getHeaderText()
    {
        return ((ChartText)chart.getHeader()).getText();
    }

    void setHeaderIsVisible(boolean isVisible)
    {
        ((ChartRegion)chart.getHeader()).setIsShowing(isVisible);
    }

    boolean getHeaderIsVisible()
    {
        return ((ChartRegion)chart.getHeader()).getIsShowing();
    }

    void setFooterText(String footer)
    {
        chart.getFooter().setText(footer);
    }

    String getFooterText()
    {
        return ((ChartText)chart.getFooter()).getText();
    }

    void setFooterIsVisible(boolean isVisible)
    {
        ((ChartRegion)chart.getFooter()).setIsShowing(isVisible);
    }

    boolean getFooterIsVisible()
    {
        return ((ChartRegion)chart.getFooter()).getIsShowing();
    }

    void setInteractiveZooming(boolean doZoom)
    {
        EventTrigger trigger = new EventTrigger(0, 1);
        chart.setTrigger(0, trigger);
    }

    void setLineColor(int index, Color newColor)
    {
        chart.getDataView(0).getSeries(index).getStyle().setLineColor(newColor);
    }

    JCChart chart;
    ChartDataMultiplierModel pData;
}
