package com.novell.managewise.lsm.segmenthomepage;

import com.novell.managewise.lego.TrendChart;
import com.novell.managewise.lego.TrendUI;

import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

import jclass.chart.ChartRegion;
import jclass.chart.ChartText;
import jclass.chart.JCChart;
import jclass.chart.JCChartLabel;

/**
 * Trend chart for the segment page. Its strip charts get a dated history header and a shared
 * bordered footer.
 */
public class SeghpTrendChart extends TrendChart
{

    protected String myFooter;

    /**
     * SECS_IN_DAY works out to 86400.
     */
    protected static final long SECS_IN_HOUR = 3600;
    protected static final long SECS_IN_DAY  = 24*SECS_IN_HOUR;

/**
 * Both constructors pass everything unchanged to TrendChart.
 */
public SeghpTrendChart(TrendUI trendUI, String header, String footerTail, String XLabel, String YLabel, String previousVal)
{
	super(  trendUI, header, footerTail, XLabel, YLabel, previousVal);
   
  
}

public SeghpTrendChart(TrendUI trendUI, String header, String footerTail, String XLabel, String YLabel, String previousVal, Font font)
{
	super(  trendUI, header, footerTail, XLabel, YLabel, previousVal ,  font );
   
  
}


/**
* This method will set up the trend chart and its footer.
* @param objSource The objects source
* @param strHeader The header of the chart
* @param strFooterTail The right justified portion of the footer of the historical combination
* @param strXLabel The label of the X axis
* @param strYLabel The label of the Y axis
* @param strPreviousVal The previous value before sample value
*/
protected void setupTrend(TrendUI objSource, String strHeader,
    String strFooterTail, String strXLabel, String strYLabel,
    String strPreviousVal)
{
    super.setupTrend(objSource, strHeader, strFooterTail, strXLabel, strYLabel,
            strPreviousVal);
    setupCaratLabel(false);

    // Kept so setTimeBase can put the same footer text on every strip chart.
    myFooter = strFooterTail;

    // get the chart's footer label
    ChartText objLabel = ((JCChart) m_chart).getFooter().getLabel();

    // set the border on the footer for single line display
    ( (ChartRegion)objLabel).setBorderType(7);
    ( (ChartRegion)objLabel).setBorderWidth(1);
}

/**
 * This method will set the time base for the Trend chart.
 *
 * @param objDate The starting date (for historical data collection)
 * @param intTimeSecs The length time of the data collection
 */
public synchronized void setTimeBase(Date objDate, int intTimeSecs)
{
    String strDatum = "";

    // Multiplying by 1000L keeps the sum in long arithmetic, so large spans do not overflow int.
    // For example, 3600 s ends 3,600,000 ms after objDate.
    long longTime = objDate.getTime() + (intTimeSecs * 1000L);
    // The header shows this end date, not the start date.
    Date objEndDate = new Date(longTime);

    /**
     * Get the size of the strip charts.
     */
    int intNumSize = m_stripCharts.size();
    // With no strip charts, the loop below does nothing.
    JCChart objStripChart;
    String strDate;
    ChartText objLabel1;
    ChartText objLabel2;
    int intNum = 0;

    /**
     * Update time (historical base for all of the strip charts.  If this method is used for
     * a single strip chart, then the time base will still be set on all of them.
     */
    for (intNum = 0; intNum < intNumSize; intNum++)
    {
        /**
         * Get the chart out of the vector of strip charts
         */
        objStripChart = (JCChart) m_stripCharts.elementAt(intNum);

        /**
         * Fetch the header and footer labels from the strip chart
         */
        objLabel1 = objStripChart.getHeader().getLabel();
        objLabel2 = objStripChart.getFooter().getLabel();
        objLabel2.setAdjust(2);

        /**
         * Set the timebase of the Data view x axis to the new date
         */
        objStripChart.getDataView(0).getXAxis().setTimeBase(objDate);

       /**
        * Special handling of the footer labels on the strip charts
        * if it is the first or the last chart
        */
       if (intNum == 0 || intNum == (m_stripCharts.size() - 1))
       {
           /**
            * Turn the label on
            */
           ((ChartRegion) objStripChart.getFooter()).setIsShowing(true);
       }

       /**
        * Get the date of the time base
        * if the time span for the time base is up to 1 hour, then
        * put 'one hour history' under the date ( in the localized string)
        * if the time span for the time base is up to 1 day, then
        * put 'one day history' under the date ( in the localized string)
        */
       if ( intTimeSecs <= SECS_IN_HOUR)
       {
           strDate = (DateFormat.getDateInstance(DateFormat.
                   MEDIUM).format(objEndDate));
           objLabel1.setText(strDate + "[NEWLINE]" +
                             SeghpView.resourceBundle.getString(
                                     "SEGHP_TRENDS_ONE_HOUR_HISTORY"));
       }
       else if( intTimeSecs <= SECS_IN_DAY)
       {
           strDate = (DateFormat.getDateInstance(DateFormat.
                   MEDIUM).format(objEndDate));
           objLabel1.setText(strDate + "[NEWLINE]" +
                             SeghpView.resourceBundle.getString(
                                     "SEGHP_TRENDS_ONE_DAY_HISTORY"));
       }
       objLabel2.setText(myFooter);
       ((ChartRegion) objLabel2).setFont((Font)SeghpView.resourceBundle.getObject("SEG_HP_FONT"));
       /**
        * Set the border on the strip charts
        */
       ((ChartRegion) objLabel2).setBorderType(7);
       ((ChartRegion) objLabel2).setBorderWidth(1);

    }
}

public JCChartLabel setupCaratLabel(boolean blnConnect)
{
    return new JCChartLabel("",false);

}


}
