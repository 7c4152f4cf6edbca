/*
 * Supplies trend data to a chart library and configures the charts that draw it. TrendChart is the
 * data source of a main chart: row 0 is the sample times and each later row is one TrendUI series.
 * Each strip chart added by newSeries reads through a StripChart adapter that maps its rows 0, 1
 * and 2 onto the main model's rows 0, N and N+1. Changes reach the chart views as Observable
 * notifications carrying ChartDataModelUpdate codes. Picking a point shows a value label, moves a
 * caret and refreshes a legend dialog that is static, so only one legend exists across all
 * instances. The constructors that take a TrendUI run setupTrend, which must come before any other
 * call because it creates the charts, vectors and number format.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.Collator;
import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jclass.chart.ChartDataModelUpdate;
import jclass.chart.ChartDataView;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.ChartRegion;
import jclass.chart.ChartText;
import jclass.chart.Chartable;
import jclass.chart.EventTrigger;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;
import jclass.chart.JCChartLabel;
import jclass.chart.JCChartStyle;
import jclass.chart.JCDataCoord;
import jclass.chart.JCDataIndex;
import jclass.chart.JCLabelGenerator;
import jclass.chart.JCLineStyle;
import jclass.chart.JCPickEvent;
import jclass.chart.JCPickListener;
import jclass.chart.JCTitle;
import jclass.chart.Timer;
import jclass.chart.TimerListener;

/**
 * Chart data source and chart setup for trend data.
 */
public class TrendChart extends Observable implements Chartable, JCPickListener
{

    /**
     * Main chart. It is element 0 of m_stripCharts, and its first data view reads from this
     * object.
     */
    public JCChartExt m_chart;
    /**
     * Element 0 is m_chart and later elements are strip charts from newSeries. The order matches
     * m_stripChartModels and m_headers, and setTimeBase relies on that to pick each chart's
     * header.
     */
    public Vector m_stripCharts;
    /**
     * Same order as m_stripCharts: this object at index 0, then one StripChart per strip chart.
     */
    private Vector m_stripChartModels;
    /**
     * Hides the label it was built with when its timer expires, and does nothing if that label is
     * null.
     */
    private class ChartTimerListener implements TimerListener {

        JCChartLabel chartLabel;

        ChartTimerListener(JCChartLabel l) {
            chartLabel = l;
        }

        public void timerExpired(Timer t) {
            if (chartLabel != null)
                ((ChartRegion)chartLabel).hide();
        }
    };

    /**
     * One legend dialog for all instances, null while closed. displayLegend opens it, or closes it
     * when it is already open.
     */
    private static JDialog m_legend = null;
    /**
     * Static, so each setupTrend call overwrites it, and getName on every instance and every
     * StripChart returns the label of the trend set up most recently.
     */
    private static String m_legendLabel;
    private TrendUI m_trendUI;
    /**
     * Point that the legend shows values for. A pick on the main chart sets it, and newValue(0)
     * sets it to the first point; it stays null until one of these happens.
     */
    private JCDataIndex m_legendDataIndex;
    private Date m_date;
    /**
     * Length of the shown period in seconds, compared against the s_ constants in setTimeBase.
     */
    private int m_duration;
    private int m_series;
    /**
     * The main chart's value label and caret. They are added in this order, so pick can fetch them
     * as chart labels 0 and 1.
     */
    private JCChartLabel m_label;
    private JCChartLabel m_carat;

    /**
     * Formats y-axis annotations: large values are scaled down and given a unit suffix, and the
     * text is right-aligned in a box of fixed width.
     */
    private class YLabelGenerator implements JCLabelGenerator {

        public Object makeLabel(double value, int index) 
        {
            ChartText label    = null;
            // Box width in pixels, taken from the resource bundle.
            int       halfIdx  = (Integer)m_bundle.getObject("trend label size");
            double    divisor  = 1.0;
            double    divisor2 = 0.0;
            String    suffix   = null;
            String    legend   = null;

            // The largest threshold reached picks the scale. 2,500,000 is at least 1e6, so it is
            // divided by 1,000 and shown as 2,500 with the Kilo suffix; 3e9 is divided by 1e6 and
            // shown as 3,000 Mega. Values below one million are left as they are.
            if (value >= 1000000000000.0)
            {
                divisor = 1000000000.0;
                suffix  = m_bundle.getString("Giga");
                divisor2 = Math.IEEEremainder(value, divisor);
                value    = value / divisor;
            }
            else if (value >= 1000000000.0)
            {
                divisor = 1000000.0;
                suffix  = m_bundle.getString("Mega");
                divisor2 = Math.IEEEremainder(value, divisor);
                value    = value / divisor;
            }
            else if (value >= 1000000.0)
            {
                divisor = 1000.0;
                suffix  = m_bundle.getString("Kilo");
                divisor2 = Math.IEEEremainder(value, divisor);
                value    = value / divisor;
            }

            // m_numberFormat allows at most three fraction digits and uses the default locale, so
            // 2500 is shown as 2,500 in English.
            legend = m_numberFormat.format(value);
            // Only scaled values go through the "ylabelgenerator" pattern, with the number as
            // argument 0 and the suffix as argument 1.
            if (divisor != 1.0)
            {
                MessageFormat localFormat =
                    new MessageFormat(m_bundle.getString("ylabelgenerator"));
                Object[] localArgs = {legend, suffix};
                legend = localFormat.format(localArgs);
            }
            legend.trim();

            // Calculate actual size.
            label = new ChartText();
            label.setText(legend);
            ((ChartRegion)label).setFont(m_font);

            // Set the adjustment.
            label.setAdjust(2);

            // This JLabel is never shown; it exists only to get font metrics for measuring the
            // text width.
            JLabel tmpLabel = new JLabel(legend);
            tmpLabel.setFont(m_font);
            int wide = tmpLabel.getFontMetrics(m_font).stringWidth(legend);
            ((ChartRegion)label).setWidthIsDefault(false);
            ((ChartRegion)label).setWidth(halfIdx);
            ((ChartRegion)label).setLeftIsDefault(false);

            ((ChartRegion)label).setLeft(halfIdx - wide);

            return label;
        }
    }
    
    /**
     * Loaded once when the class initialises. It must stay above the static format fields below,
     * because static initialisers run in textual order and those fields read from it.
     */
    private static ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.lego.resources.TrendBundle");
    private Font m_font;
    private String m_header;
    private Vector m_headers;

    /**
     * x-axis time patterns that setTimeBase chooses from, read from the bundle once per class.
     */
    private static String m_hourFormat = m_bundle.getString("hour format");
    private static String m_dayFormat = m_bundle.getString("day format");
    private static String m_monthFormat = m_bundle.getString("month format");

    /**
     * Durations in seconds: 3600 = 60 × 60, 86400 = 24 × 3600, 604800 = 7 × 86400 and 2592000 = 30
     * × 86400.
     */
    private static final int s_1_HOUR   = 3600;
    private static final int s_1_DAY    = 86400;
    private static final int s_7_DAYS   = 604800;
    private static final int s_30_DAYS  = 2592000;

    /**
     * Sentinel that means the axis picks the limit itself, so -1 can never be set as an explicit
     * limit.
     */
    private static final int AUTO_SCALE = -1;

    /**
     * Explicit y limits for the main chart, kept so resetYAxis can restore them after scaleYAxis
     * zooms.
     */
    private int m_YMax = AUTO_SCALE;
    private int m_YMin = AUTO_SCALE;

    /**
     * Decides whether setYMinMax changes the strip charts' axes or the main chart's axis.
     */
    private boolean m_isSingleChart = true;

    private NumberFormat m_numberFormat;

    /**
     * One value label per main-chart series in the open legend. Pick updates them only when
     * m_legendOwner is this instance.
     */
    private static JLabel m_legendValues[];
    private static TrendChart m_legendOwner;

    /**
     * Text shown where a point has no value or holds the hole value.
     */
    private String m_noData = m_bundle.getString("No Data");

    /**
     * Adapter that shows part of the parent model. Row 0 is the times, row 1 is parent row
     * m_stackChartSeriesNum and row 2 is the row after it. newSeries passes the same TrendChart as
     * both parent and chart.
     */
    static class StripChart extends Observable implements Chartable {

        private TrendChart parent;
        TrendChart m_trendchart;
        int m_seriesNum;
        int m_stackChartSeriesNum;
        JCChart m_chart;

        public StripChart(TrendChart parent,
	                  TrendChart chart,
                          int seriesNum, 
                          int stackChartSeriesNum,
                          JCChart theChart) {

            this.parent = parent;
            m_trendchart = chart;
            m_seriesNum = seriesNum;
            m_stackChartSeriesNum = stackChartSeriesNum;
            m_chart = theChart;
        }

        /**
         * generateMultipleCharts uses this to find which main-chart series to copy styles from.
         */
        public int getStackChartSeriesNum() {
            return m_stackChartSeriesNum;
        }

        public int getDataInterpretation() {
            return 0;
        }

        public Object getDataItem(int row, int col) {
            return null;
        }

        /**
         * Maps this chart's rows onto the parent's rows. With m_stackChartSeriesNum 3, row 1 is
         * parent row 3, which is TrendUI series 2.
         */
        public Vector getRow(int row) {
            if (row > getNumRows()) {
                return null;
            } 
            if (row==0 ) {
                try {
                    // Each reload of the times also sets this chart's hole value to the TrendUI
                    // invalid-sample value. A failure is ignored so the times are still returned.
                    m_chart.getDataView(0).setHoleValue(parent.m_trendUI.getSampleInvalidValue(0));
                } catch (Exception e) {
                    ;
                }
                return m_trendchart.getRow(0);
            }
            else if (row==1) {
                return m_trendchart.getRow(m_stackChartSeriesNum);
            }
            else if (row==2) {
                return m_trendchart.getRow(m_stackChartSeriesNum + 1);
            }
            return null;
        }

        public int getNumRows() {
            // The times row plus one or two series; newSeries sets m_seriesNum to 1 or 2 after
            // construction.
            return m_seriesNum + 1;
        }

        public String[] getPointLabels() {
            return null;
        }

        /**
         * Maps series numbers with the same 0, N and N+1 scheme as getRow.
         */
        public String getSeriesName(int series) {
            if (series==0) {
                return m_trendchart.getSeriesName(0);
            } else if (series==1) {
                return m_trendchart.getSeriesName(m_stackChartSeriesNum);
            } else if (series==2) {
                return m_trendchart.getSeriesName(m_stackChartSeriesNum + 1);
            }
            return null;
        }

        public String getSeriesLabel(int series) {
            if (series==0) {
                return m_trendchart.getSeriesLabel(0);
            } else if (series==1) {
                return m_trendchart.getSeriesLabel(m_stackChartSeriesNum);
            } else if (series==2) {
                return m_trendchart.getSeriesLabel(m_stackChartSeriesNum + 1);
            }
            return null;
        }

        public String getName() {
            return m_legendLabel;
        }

        public void setSeriesNum(int seriesNum) {
            m_seriesNum = seriesNum;
        }

    }

    /**
     * Sends a window-manager close through closeLegend, so the static legend fields are cleared as
     * well.
     */
    static class LegendWindowListener extends WindowAdapter {
        private TrendChart parent;

        public LegendWindowListener(TrendChart parent) {
            this.parent = parent;
        }

        public void windowClosing(WindowEvent e) {
            parent.closeLegend();
        }
    }

    /**
     * Leaves every field unset. setupTrend is not run, so the chart methods cannot be used on this
     * object.
     */
    public TrendChart() {
    }

    public TrendChart(TrendUI ui, 
		      String theSeriesName, String footer,
			    String legend, 
		      String xAxisTitle, 
		      String yAxisTitle,
		      Font font) {
        // Assigned before setupTrend so the bundle's default font is not used.
        m_font = font;
        setupTrend(ui, theSeriesName, footer, legend, xAxisTitle, yAxisTitle);
    }

    public TrendChart(TrendUI ui, String theSeriesName, String footer,
		      String legend, 
		      String xAxisTitle, String yAxisTitle) {
        // m_font is still null here, so setupTrend takes the font from the bundle.
        setupTrend(ui, theSeriesName, footer, legend, xAxisTitle, yAxisTitle);
    }

    /**
     * Order matters here: the font first, then the vectors, the main chart and its axes, then
     * headers and number format. After that the chart is registered at index 0 and the label is
     * added before the caret, which is the order pick relies on.
     */
    protected void setupTrend(TrendUI trendUI, 
		              String theSeriesName, String footer, String legend, 
		    String xAxisTitle, 
		    String yAxisTitle) {
        m_trendUI = trendUI;
        m_legendLabel = legend;
        m_header = theSeriesName;

        if (m_font == null) {
            m_font = (Font)m_bundle.getObject("trend label font");
        }

        m_stripCharts = new Vector();
        m_stripChartModels = new Vector();

        m_chart = new JCChartExt(0);
        ((ChartRegion)((JCChart)m_chart).getFooter()).setIsShowing(true);
        ((JCChart)m_chart).getFooter().getLabel().setText(footer);

        // Setup the JCChart x and y axis.

        JCAxis xaxis = ((JCChart)m_chart).getChartArea().getXAxis(0);

        xaxis.setAnnotationMethod(2);
        // Time unit of 1000 milliseconds, so x values count seconds from the time base set in
        // setTimeBase.
        xaxis.setTimeUnit(1000L);
        JCAxis yaxis = ((JCChart)m_chart).getChartArea().getYAxis(0);
        yaxis.setAnnotationMethod(0);
        yaxis.setLabelGenerator(new YLabelGenerator());
        setupChart((JCChart)m_chart, m_header);
        // Creates m_headers and m_numberFormat, which YLabelGenerator and pick need once the chart
        // starts drawing labels.
        initializeCharts(1);
        ((JCChart)m_chart).getDataView(0).setDataSource(this);
        // Main chart and its model go at index 0. generateMultipleCharts and setYMinMax skip index
        // 0 when they handle strip charts.
        m_stripCharts.addElement((JCChart)m_chart);
        m_stripChartModels.addElement(this);

        m_label = setupChartLabel();
        m_carat = setupCaratLabel(true);
        ((JCChart)m_chart).addChartLabel(m_label);
        ((JCChart)m_chart).addChartLabel(m_carat);
    }

    public JCChart getChart() {
        return m_chart;
    }

    /**
     * Opens the legend with one row per main-chart series: a colour swatch, the series label and
     * its value at m_legendDataIndex. parent must be a Frame or the cast throws. A call while any
     * legend is open only closes it.
     */
    public void displayLegend(Component parent) {

        if (m_legend != null) {
            closeLegend();
            return;
        }

        m_legend = new JDialog( (Frame)parent );
        m_legend.addWindowListener(new LegendWindowListener(this));
        m_legend.setTitle(m_legendLabel);
        m_legend.setLocationRelativeTo( parent );

        JPanel mainPanel=new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        mainPanel.setLayout(gridBagLayout);
        mainPanel.setBackground((Color)m_bundle.getObject("Background color"));
        GridBagConstraints c = new GridBagConstraints();
        c.fill = c.BOTH;

        int i = 0;
        // Sized to the current series count. newSeries closes the legend so a stale array is never
        // indexed with a new series count.
        m_legendValues = new JLabel[((JCChart)m_chart).getDataView(0).getNumSeries()];
        m_legendOwner = this;
        int numSampleValues = ((JCChart)m_chart).getDataView(0).getNumSeries();
        for (i = 0; i < ((JCChart)m_chart).getDataView(0).getNumSeries(); i++) {
            // Narrow swatch painted in the series line colour.
            JComponent previousSymTypeShown = new JPanel();
            previousSymTypeShown.setMaximumSize(new Dimension(5,50));
            previousSymTypeShown.setMinimumSize(new Dimension(5,50));
            previousSymTypeShown.setBackground(((JCChart)m_chart).getDataView(0).getSeries(i).getStyle().getLineColor());

            // Columns 1 to 3 hold swatch, label and value. Row i+1 holds series i.
            c.fill = c.NONE;
            c.insets = new Insets(0,10,0,10); 
            c.gridx=1;
            c.gridy=i+1;
            c.gridwidth=1;
            c.gridheight=1;
            c.weightx = 0;
            c.weighty = 0;
            gridBagLayout.setConstraints(previousSymTypeShown, c);
            mainPanel.add(previousSymTypeShown);

            JComponent previousSymTypeDesc = new JLabel(m_trendUI.getSeriesLabel(i));
            
            Font legendFont = (Font)m_bundle.getObject("title font");
            previousSymTypeDesc.setFont(legendFont);
            previousSymTypeDesc.setForeground((Color)m_bundle.getObject("Foreground color"));
            c.gridx=2;
            c.gridy=i+1;
            c.gridwidth=1;
            c.gridheight=1;
            c.weightx = 1;
            c.weighty = 0.5;
            c.fill = c.HORIZONTAL;
            gridBagLayout.setConstraints(previousSymTypeDesc, c);
            mainPanel.add(previousSymTypeDesc);

            JLabel previousSymTypeUnits;

            double v = 0;
            String noData = null;
            // Values appear only when exactly one observer is registered; otherwise the value cell
            // is left blank. generateMultipleCharts adds each strip view as an observer, which
            // raises this count.
            if (countObservers()==1)
            {
                try {
                    // Throws while m_legendDataIndex is still null or the point is out of range.
                    // The catch turns that into the No Data text.
                    v = m_legendDataIndex.getDataView().getSeries(i).getY(m_legendDataIndex.getPoint());
                } catch (Exception e) {
                    noData = m_noData;
                }
                if(noData != null)
                    previousSymTypeUnits = new JLabel(noData);
                else if(v == ((JCChart)m_chart).getDataView(0).getHoleValue()) {
                    previousSymTypeUnits = new JLabel(m_noData);
                } else {
                    previousSymTypeUnits = new JLabel(m_numberFormat.format(v));
                }
            } else {
                previousSymTypeUnits = new JLabel(" ");
            }

            previousSymTypeUnits.setFont(legendFont);
            previousSymTypeUnits.setForeground((Color)m_bundle.getObject("Foreground color"));
            c.gridx=3;
            c.gridy=i+1;
            c.gridwidth=1;
            c.gridheight=1;
            c.weightx = 1;
            c.weighty = 0.5;
            c.fill = c.HORIZONTAL;
            gridBagLayout.setConstraints(previousSymTypeUnits, c);
            mainPanel.add(previousSymTypeUnits);
            // Kept so pick can refresh this cell without rebuilding the dialog.
            m_legendValues[i] = previousSymTypeUnits;
        }

        JScrollPane sp3 = new JScrollPane(mainPanel);
        m_legend.getContentPane().add("Center", sp3);
        Dimension d = gridBagLayout.preferredLayoutSize(m_legend);
        // Extra room around the preferred layout. A preferred size of 200 × 100 gives a 250 × 175
        // dialog.
        m_legend.setSize((int)(d.width*1.25), 25 + (int)(d.height * 1.5));
        m_legend.show();
        
    }

    /**
     * Changes the main chart only. AUTO_SCALE hands the maximum back to the axis; any other value
     * fixes it. The value is remembered for resetYAxis.
     */
    public void setYMax(int max) {
        JCAxis yaxis = ((JCChart)m_chart).getDataView(0).getYAxis();
        if (max == AUTO_SCALE) {
            yaxis.setMaxIsDefault(true);
            m_YMax = max;
        } else {
            if (yaxis.getMaxIsDefault() == true) {
                yaxis.setMaxIsDefault(false);
            }
            yaxis.setMax(max);
            m_YMax = max;
        }
    }

    public void setYMin(int min) {
        JCAxis yaxis = ((JCChart)m_chart).getDataView(0).getYAxis();
        if (min == AUTO_SCALE) {
            yaxis.setMinIsDefault(true);
            m_YMin = min;
        } else {
            if (yaxis.getMinIsDefault() == true) {
                yaxis.setMinIsDefault(false);
            }
            yaxis.setMin(min);
            m_YMin = min;
        }
    }

    /**
     * Zooms by moving only the maximum by half the current range. With min 0 and max 100, scale 0
     * gives 150 and any other scale gives 50. The minimum is left unchanged.
     */
    public void scaleYAxis(Component scan, int scale) {
        double currentYmin = ((JCChart)scan).getDataView(0).getYAxis().getMin();
        double currentYmax = ((JCChart)scan).getDataView(0).getYAxis().getMax();

        // A maximum of zero gives no range to scale, so the call does nothing.
        if (currentYmax == 0) {
            return;
        }

        if (scale == 0) {
            double increment = (currentYmax - currentYmin) / 2.0;
            ((JCChart)scan).getDataView(0).getYAxis().setMax(currentYmax + increment);
        } else {
            double decrement = (currentYmax - currentYmin) / 2.0;
            ((JCChart)scan).getDataView(0).getYAxis().setMax(currentYmax - decrement);
        }
    }

    /**
     * Undoes scaleYAxis by restoring the limits last given to setYMax and setYMin, or automatic
     * scaling where they were AUTO_SCALE.
     */
    public void resetYAxis() {
        JCAxis yaxis = ((JCChart)m_chart).getDataView(0).getYAxis();
        if (m_YMax == AUTO_SCALE) {
            yaxis.setMaxIsDefault(true);
        } else {
            yaxis.setMax(m_YMax);
        }
        if (m_YMin == AUTO_SCALE) {
            yaxis.setMinIsDefault(true);
        } else {
            yaxis.setMin(m_YMin);
        }
    }

    /**
     * 0 changes the y-axis grid, which draws horizontal lines; any other value changes the x-axis
     * grid. Every chart in m_stripCharts is changed, and each one gets its own new grid style.
     */
    public synchronized void toggleGrid(int horizontalVertical,
                                        boolean turnOn)
    {
        JCAxis xaxis = null;
        JCAxis yaxis = null;

        for (int i = 0; i != m_stripCharts.size(); i++) {
        
            JCChart chart = ( (JCChart)m_stripCharts.elementAt(i) );
	    xaxis = chart.getDataView(0).getXAxis();
            yaxis = chart.getDataView(0).getYAxis();

            if (turnOn == false) {
		if (horizontalVertical == 0) {
		    yaxis.setGridIsShowing(false);
		} else {
		    xaxis.setGridIsShowing(false);
		}
            } else {
		JCChartStyle gridStyle=new JCChartStyle();
		gridStyle.setLineStyle(new JCLineStyle(1,
						   (java.awt.Color)m_bundle.getObject("Line color"),		       
		    					       3));
		if (horizontalVertical == 0) {
		    setGridValues(yaxis, gridStyle);
		} else {
		    setGridValues(xaxis, gridStyle);
		}
            }
        }
    }

    /**
     * Tells observing views that data changed. For index 0 it only resets the legend point to the
     * first point of the main chart's first series and returns. For other indexes it forces each
     * unbatched chart to redraw.
     */
    public void newValue(int index) {
        m_series = index;
        setChanged();
        notifyObservers(new ChartDataModelUpdate(14,
        index,
        0));

        for (int i=0;i<m_stripCharts.size();i++) {
            JCChart chart = (JCChart)m_stripCharts.elementAt(i);
            // m_stripCharts always holds the main chart after setup, so index 0 always returns
            // here, before the redraw loop.
            if (index == 0 && i==0) {
                m_legendDataIndex = new JCDataIndex(0,chart.getDataView(0).getSeries(0));
                return;
            }
        }

        // make sure that the strip chart updates
        for (int i=0; i<m_stripCharts.size(); i++) {
            JCChart chart = (JCChart)m_stripCharts.elementAt(i);
            // Batched charts are skipped; setBatchMode controls batching of the main chart.
            if (chart.getIsBatched() == false) {
                // Shrinks the chart area by one pixel and then restores it. The two reshapes force
                // the strip charts to lay out and repaint with the new data.
                JCChartArea ca = chart.getChartArea();
                ((ChartRegion)ca).reshape(((ChartRegion)ca).location().x,
                ((ChartRegion)ca).location().y,
                ((ChartRegion)ca).size().width,
                ((ChartRegion)ca).size().height - 1);
                ((ChartRegion)ca).reshape(((ChartRegion)ca).location().x,
                ((ChartRegion)ca).location().y,
                ((ChartRegion)ca).size().width,
                ((ChartRegion)ca).size().height + 1);
            }
        }
    }

    /**
     * index counts model rows, where row 0 is the times, so main-chart series index-1 is the one
     * shown or hidden. When newStackChart is false, a strip chart that reads row index, and row
     * index+1 if newTwoSeries is set, is created and appended.
     */
    public void newSeries(int index, boolean turnOn, 
                          boolean newStackChart, 
                          boolean newTwoSeries,
                          TrendSeries trendSeries) 
    {
        if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1)) {
            LegoLog.Trend.out(Tracer.DEBUG1, "newSeries() series:" + index);
        }

        setChanged();
        notifyObservers(new ChartDataModelUpdate(4,
	    				 index, 0));

	// make sure this series is turned on or off, as given
        ((JCChart)m_chart).getDataView(0).getSeries(index-1).setIsShowing(turnOn);

        if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1)) {
            LegoLog.Trend.out(Tracer.DEBUG1,
                              "newSeries() numSeries:" + 
                               ((JCChart)m_chart).getDataView(0).getNumSeries());
        }

        // The header name is appended together with the chart, which keeps m_headers in step with
        // m_stripCharts for setTimeBase.
        if (!newStackChart) {
            JCChart newChart = new JCChartExt(0);
            StripChart stripChart = new StripChart(this,this,0,index,newChart);
            setupChart(newChart, trendSeries.getName());
            m_headers.addElement(trendSeries.getName());
            newChart.getDataView(0).setDataSource(stripChart);

            ChartDataView dv = newChart.getDataView(0);
            JCAxis yaxis = dv.getYAxis();
    	    JCAxis xaxis = dv.getXAxis();

    	    int ymax = trendSeries.getYMax();
    	    int ymin = trendSeries.getYMin();
           
    	    // Per-series limits, where AUTO_SCALE (-1) leaves the axis automatic.
    	    if (ymax == AUTO_SCALE) {
    	        yaxis.setMaxIsDefault(true);
    	    } else {
    	        yaxis.setMax(ymax);
    	    }
    	    if (ymin == AUTO_SCALE) {
    	        yaxis.setMinIsDefault(true);
    	    } else {
    	        yaxis.setMin(ymin);
    	    }

            yaxis.setAnnotationMethod(0);
            yaxis.setLabelGenerator(new YLabelGenerator());

            xaxis.setAnnotationMethod(2);
            xaxis.setTimeUnit(1000L);

            JCChartLabel chartLabel = setupChartLabel();
            newChart.addChartLabel(chartLabel);
            // The false argument skips the main chart's caret colour and footer offset.
            JCChartLabel caratLabel = setupCaratLabel(false);
            newChart.addChartLabel(caratLabel);

            m_stripCharts.addElement(newChart);
            m_stripChartModels.addElement(stripChart);

            if (newTwoSeries) {
                stripChart.setSeriesNum(2);
            } else {
                stripChart.setSeriesNum(1);
            }
        }
        // The series count has changed, so the open legend and its value array no longer fit.
        closeLegend();
    }

    public void removeSeries(int seriesNum) {
        // A seriesNum above the current series count is ignored and nobody is notified.
        if (((JCChart)m_chart).getDataView(0).getNumSeries() < seriesNum) {
        } else {
            setChanged();
            notifyObservers(new ChartDataModelUpdate(5,
        					     seriesNum,
        					     0));
        }
    }

    /*
    * Chartable interface methods
    */

    public int getDataInterpretation() 
    {
        return 0;
    }

    public Object getDataItem(int row, int col) 
    {
        return (null);
    }

    // Row 0 holds the times, the other rows the series values
    public Vector getRow(int row) 
    {
        // Row r for r ≥ 1 comes from TrendUI series r-1. Exceptions are swallowed and handled by
        // the empty-data fallback below.
        Vector seriesData = null;
        if (row==0) {
            try {
                seriesData = new Vector();
                m_trendUI.getTimes(seriesData);
                ((JCChart)m_chart).getDataView(0).setHoleValue(m_trendUI.getSampleInvalidValue(0));
            } catch (Exception e) {
                ;
            }
        } else {
            try {
                seriesData = m_trendUI.getSeriesData(row-1);
            } catch (Exception e) {
            }
        }

        // Missing or empty data becomes 60 entries of -1. The view's hole value is also set to -1,
        // so the whole row is drawn as gaps. This changes the hole value for every series of the
        // view.
        if ((seriesData == null) || (seriesData.size() == 0))
        {
            // No data: fill the row with hole values
            seriesData = new Vector();

            ((JCChart)m_chart).getDataView(0).setHoleValue((double)-1);

            for (int i=0; i < 60; i++)
            {
                seriesData.addElement(new Integer(-1));
            }
            return seriesData;
        }
        else
        {
            return seriesData;
        }

    }

    public int getNumRows() 
    {
        // The times row plus one row per TrendUI series.
        return (m_trendUI.getNumSeries() + 1);
    }

    public String[] getPointLabels() 
    {
        return (null);
    }

    /**
     * Each call also resets that series' symbol shape and line width, so chart-side style changes
     * are overwritten whenever the chart asks for a name.
     */
    public String getSeriesName(int row)
    {
        setStyleValues(((JCChart)m_chart).getDataView(0).getSeries(row).getStyle());
        return m_trendUI.getSeriesLabel(row);
    }

    public String getSeriesLabel(int row)
    {
        setStyleValues(((JCChart)m_chart).getDataView(0).getSeries(row).getStyle());

        return m_trendUI.getSeriesLabel(row);
    }

    public String getName() 
    {
        return m_legendLabel;
    }

    /*
    * End Chartable interface methods
    */
    private void setGridValues(JCAxis axis, JCChartStyle style) {
        axis.setGridStyle(style);
        axis.setGridIsShowing(true);
    }

    private void setStyleValues(JCChartStyle style) {
        style.getSymbolStyle().setShape(0);
        style.getLineStyle().setWidth(1);
    }

    /**
     * Only the main chart is batched. newValue skips the forced redraw while batching is on.
     */
    public void setBatchMode(boolean batched) {
        ((JCChart)m_chart).setIsBatched(batched);
    }

    /**
     * For each chart this sets the x time base, and it uses the duration to choose the footer
     * text, the x-axis format and the header date. Duration 7200 is over one hour but within a
     * day, so it gets the "1 Day History" footer and the hour format. Text changes are queued to
     * the Swing event thread.
     */
    public synchronized void setTimeBase(Date date, int duration) {
        m_date = date;
        m_duration = duration;
        // The 1000L forces long arithmetic. 30 days is 2,592,000 s × 1000 = 2,592,000,000 ms,
        // which would overflow an int (maximum 2,147,483,647).
        long milliDuration = m_duration * 1000L;
        long temp = m_date.getTime() + milliDuration;
        Date startDate = new Date(temp);

        for (int i=0; i!=m_stripCharts.size(); i++) {
            JCChart chart = (JCChart)m_stripCharts.elementAt(i);
            // Final so the queued Runnables can capture them.
            final ChartText label = chart.getHeader().getLabel();
            final ChartText footer = chart.getFooter().getLabel();

            footer.setAdjust(2);

            JCAxis xaxis = chart.getDataView(0).getXAxis();
            String description;
            String format;

            // The footer is turned on for the first and last charts only.
            if (i == 0 || i == m_stripCharts.size()-1) {
    	    ((ChartRegion)chart.getFooter()).setIsShowing(true);
            }

            // set the xaxis timebase.
            xaxis.setTimeBase(m_date);

            if (m_duration <= s_1_HOUR) {
    	        description = DateFormat.getDateInstance(DateFormat.MEDIUM).format(startDate);

                SwingUtilities.invokeLater(
    	            new Runnable() 
    		    {
                        public void run() 
    			{
                            footer.setText(m_bundle.getString("1 Hour History"));
                        }
                    });

                format = m_hourFormat;
            }
            else if (m_duration <= s_1_DAY) 
    	    {
                description = DateFormat.getDateInstance(DateFormat.MEDIUM).format(startDate);

                SwingUtilities.invokeLater(
    	             new Runnable() 
    		     {
    		         public void run() 
    			 {
                             footer.setText(m_bundle.getString("1 Day History"));
                         }
                     });
                format = m_hourFormat;
            }
            else if (m_duration <= s_7_DAYS) 
    	    {
                // From over one day up to seven days the header date uses the daily pattern, and
                // simpleDateFormatter may show both dates.
                description = simpleDateFormatter(
                    startDate, m_date,
                    m_bundle.getString("daily trend date format"));

                SwingUtilities.invokeLater(
    	            new Runnable() 
    		    {
                        public void run() 
    			{
                            footer.setText(m_bundle.getString("7 Day History"));
                        }
                    }
    	            );
                format = m_dayFormat;
            }
            else if (m_duration <= s_30_DAYS) {

                description = simpleDateFormatter(
                    startDate, m_date,
                    m_bundle.getString("monthly trend date format"));

                Runnable x = new Runnable() 
    		{
                    public void run() 
    		    {
                        footer.setText(m_bundle.getString("30 Day History"));
                    }
    		};
                SwingUtilities.invokeLater(x);

                format = m_dayFormat;
    	    }
            else 
    	    {
                description = simpleDateFormatter(
                    startDate, m_date,
                    m_bundle.getString("yearly trend date format"));

                Runnable x = new Runnable() 
    		{
    		    public void run() 
    		    {
    		        footer.setText(m_bundle.getString("1 Year History"));
    		    }
    		};
                SwingUtilities.invokeLater(x);

                format = m_monthFormat;
    	    }

            // Set the format
            xaxis.setTimeFormat(format);

            // Set the header.
            // Header needs the date in a different format than the x-axis.

            if (i < 2 )
            {
          	// Charts 0 and 1 get the date description and their header name. Later charts get only
          	// the name.
          	MessageFormat headerFormat =
    	            new MessageFormat(m_bundle.getString("Header format"));
    	        // Needs an m_headers entry for every chart, which setupTrend and newSeries
    	        // provide.
    	        final Object[] headerArgs = {description, (String)m_headers.elementAt(i)};

    	        Runnable runnable = new Runnable() 
    	        {
    		        public void run() 
    			{
                            label.setText(headerFormat.format(headerArgs));
                        }
                    };
                SwingUtilities.invokeLater(runnable);
            }
            else
    	    {
    	        // Copied into a final local so the Runnable can capture the index.
    	        final int ii = i;
    	        Runnable runnable = new Runnable() 
    	        {
    		    public void run() 
    			{
                            label.setText((String)m_headers.elementAt(ii));
                        }
                    };
                SwingUtilities.invokeLater(runnable);
            }
        }
    }

    /**
     * Formats both dates with the pattern. If the texts match under the locale's Collator, one
     * date is returned. Otherwise the "simpledateformatter" pattern gets the base date as argument
     * 0 and the other date as argument 1.
     */
    private String simpleDateFormatter (Date date, 
                                        Date baseDate,
                                        String dateFormat) 
    {
        DateFormat smf = new SimpleDateFormat(dateFormat);
        String tdate   = smf.format(date);
        String pdate   = smf.format(baseDate);

    	String result;

        if (Collator.getInstance().equals(tdate, pdate))
        {
    	    result = tdate;
    	}
    	else 
        {
            MessageFormat localfmt = new MessageFormat(m_bundle.getString("simpledateformatter"));
            Object[] fmtargs = {pdate, tdate};
    	    result = localfmt.format(fmtargs);
        }

    	return result;
    }

    public void setSeriesVisibility(int series, boolean isShowing) 
    {
        ((JCChart)m_chart).getDataView(0).getSeries(series).setIsShowing(isShowing);
    }

    /**
     * Common setup for the main chart and strip charts. The header shows today's date and the
     * given name until setTimeBase replaces it. The legend is hidden and this object is registered
     * as pick listener, so pick handles every chart.
     */
    public void setupChart(JCChart chart, String header) 
    {
        ((ChartRegion)chart.getFooter()).setFont(m_font);
        ((ChartRegion)chart.getHeader()).setFont(m_font);
        ((ChartRegion)chart.getHeader()).setIsShowing(true);

        if (header != null) {
            String description = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
            Format headerFormat = new MessageFormat(m_bundle.getString("Header format"));
            Object[] args = {description, header};
            chart.getHeader().getLabel().setText(headerFormat.format(args));
        }

        ((ChartRegion)chart.getLegend()).setIsShowing(false);
        chart.setBackground((Color)m_bundle.getObject("chart background color"));
        chart.getChartArea().getPlotArea().
            setBackground((Color)m_bundle.getObject("Background color"));
    	((ChartRegion)chart.getDataView(0).getXAxis()).setFont(m_font);
    	((ChartRegion)chart.getDataView(0).getYAxis()).setFont(m_font);

        chart.setTrigger(0, new EventTrigger(0, 4));

        chart.addPickListener(this);

    }

    /**
     * The value label starts hidden; pick fills it in and shows it.
     */
    public JCChartLabel setupChartLabel() 
    {
        JCChartLabel label = new JCChartLabel("", false);
        label.setAnchor(10);
        label.setAttachMethod(3);
        ((ChartRegion)label).setBorderType(1);
        ((ChartRegion)label).setBorderWidth(2);
        ((ChartRegion)label).hide();
        return (label);
    }

    /**
     * Returns a "^" caret. Only the main chart's caret is coloured and offset by the footer font
     * size plus 5 pixels, so m_chart must already exist when this runs.
     */
    public JCChartLabel setupCaratLabel(boolean footer) 
    {
        JCChartLabel carat = new JCChartLabel("^", false);

        if (footer) 
        {
            ((ChartRegion)carat).setForeground((Color)m_bundle.getObject("chart caret color"));
            carat.setOffset(new Point(0, ((ChartText)m_chart.getFooter()).getFont().getSize() + 5));
            carat.setAnchor(7);
            carat.setAttachMethod(2);
        }
        
        return carat;
    }

    /**
     * Starts m_headers again with only the main header and creates the number format. At most
     * three fraction digits means 1.23456 is shown as 1.235. Any open legend is closed.
     */
    public void initializeCharts(int i) 
    {
        m_headers = new Vector();
        m_headers.addElement(m_header);
        m_numberFormat = NumberFormat.getInstance();
        m_numberFormat.setMaximumFractionDigits(3);
        
        closeLegend();
    }

    /**
     * Detaches each strip view, indexes 1 and up, as an observer so later notifications reach only
     * the main view. It then returns to single-chart mode with automatic y limits.
     */
    public synchronized void deleteMultipleCharts() {
        for (int i = 0; i < m_stripCharts.size() - 1; i++) {
            JCChart chart = (JCChart)m_stripCharts.elementAt(i + 1);
            ChartDataView dv = chart.getDataView(0);
            deleteObserver(dv);
        }
        m_isSingleChart = true;
        setYMinMax(true);
        m_trendUI.resetStoreSeries();
    }

    /**
     * components needs room for one entry per strip chart, and entry i gets chart i+1. Each strip
     * view becomes an observer and takes the style of its matching main-chart series.
     */
    public synchronized void generateMultipleCharts(Component[] components) {

        m_isSingleChart = false;
        setYMinMax(true);
        m_trendUI.resetStoreSeries();

        for (int i = 0; i < m_stripCharts.size() - 1; i++) {
            JCChart chart = (JCChart)m_stripCharts.elementAt(i + 1);
            ChartDataView dv = chart.getDataView(0);

            components[i] = chart;

            addObserver(dv);
            setChanged();
            // Notification runs after each view is added, so views added earlier in the loop are
            // notified again.
            notifyObservers(new ChartDataModelUpdate(14, 0, 0));
            int seriesIndex = ((StripChart)dv.getDataSource()).getStackChartSeriesNum();
            // The strip chart's source row N is main-chart series N-1, because main row 0 is the
            // times.
            seriesIndex -= 1;

            int numSeries = dv.getNumSeries();

            JCChartStyle cs = dv.getSeries(0).getStyle();
            JCChartStyle ms = ((JCChart)m_chart).getDataView(0).getSeries(seriesIndex).getStyle();

            cs.setSymbolStyle(ms.getSymbolStyle());
            cs.setLineStyle(ms.getLineStyle());
            cs.setLineColor(ms.getLineColor());
            // A two-series strip chart also copies the style of the next main-chart series.
            if (numSeries == 2) {
                JCChartStyle cs2 = dv.getSeries(1).getStyle();
                JCChartStyle ms2 = ((JCChart)m_chart).getDataView(0).getSeries(seriesIndex+1).getStyle();
                cs2.setSymbolStyle(ms2.getSymbolStyle());
                cs2.setLineStyle(ms2.getLineStyle());
                cs2.setLineColor(ms2.getLineColor());
            }
        }
    }

    /** Callback on a pick so we can display the tool tips. */
    public void pick(JCPickEvent event) 
    {
        JCDataIndex index  = null; 
        ChartDataViewSeries ds = null;

        JCChartArea chartArea;
        JCChart topChart = null;
        JCChartLabel label = null;
        JCChartLabel carat = null;

        index = event.getPickResult();

        // A null result or a negative series index means no point was hit, and nothing changes.
        if ((index != null) && (index.getSeriesIndex() >= 0))
        {
            ds = index.getDataView().getSeries(0);
            chartArea =  (JCChartArea)index.getObject();

            topChart = chartArea.getParent();
	
            // Relies on each chart adding its value label first and its caret second.
            label = topChart.getChartLabels(0);// The label on top of the point.
            carat = topChart.getChartLabels(1);// Second one is the carat

            if (topChart.equals(m_chart)) {
                m_legendDataIndex = index;
            }

            // The value label is shown only when the pick lands within 5 of the point. The caret
            // and legend below are updated at any distance.
            if (index.getDistance()<=5) {
                ChartDataViewSeries dvs = index.getSeries();
                double yvalue =  dvs.getY(index.getPoint());

                String message = "";

                // Main-chart messages name the series, while strip-chart messages hold only the
                // value.
                if (topChart.equals(m_chart)) {
                    String trendLabel = dvs.getName();
                    MessageFormat localformat = new MessageFormat(m_bundle.getString("pick format"));
                    Object[] args = {trendLabel, m_numberFormat.format(yvalue)};
                    message = localformat.format(args);
                } else {
                    MessageFormat localformat2 = new MessageFormat(m_bundle.getString("pick format 2"));
                    Object[] args = {m_numberFormat.format(yvalue)};
                    message = localformat2.format(args);
                }

                if (label != null && message.compareTo("") != 0) {
                    label.setDataIndex(index);
                    ((JCTitle)label).setText(message);
                    ((ChartRegion)label).show();
                }
		
                Timer timer = new Timer(1000);
                // ChartTimerListener hides the label when this timer expires.
                timer.addTimerListener(new ChartTimerListener(label)); 
            }

            // The caret goes to the picked point's x on series 0, at y 0.
            JCDataCoord dc = new JCDataCoord(ds.getX(index.getPoint()), 0.0);
            carat.setDataCoord(dc);
    
            // Only the instance that opened the legend updates it, and only for picks on its main
            // chart. Points that fail to read or hold the hole value show No Data.
            if (m_legendValues != null && m_legendOwner == this && topChart.equals(m_chart) ) {
                for (int i=0; i!=((JCChart)m_chart).getDataView(0).getNumSeries(); i++) {
                    String noData = null;
                    double v = 0;
                    
                    try {                        
                        v = index.getDataView().getSeries(i).getY(index.getPoint());
                    } catch (Exception e) {
                        noData = m_noData;
                    }
                    
                    if (m_legendValues[i] != null) {
                        if (noData != null) {
                            m_legendValues[i].setText(noData);
                        }
                        else
                            m_legendValues[i].setText((v == ((JCChart)m_chart).getDataView(0).getHoleValue()) ? 
                            m_noData : 
                            m_numberFormat.format(v));
                    }
                }
                m_legend.toFront();
            }
        }
    }

    /**
     * In multi-chart mode this changes the strip charts at index 1 and up; otherwise it changes
     * only the main chart.
     */
    public void setYMinMax(boolean aboolean) {
    	JCAxis yaxis;

    	if(!m_isSingleChart)
        {
    	    for(int i=1; i < m_stripCharts.size(); i++)
    	    {
                yaxis = ((JCChart)m_stripCharts.elementAt(i)).getDataView(0).getYAxis();
                yaxis.setMaxIsDefault(aboolean);
                yaxis.setMinIsDefault(aboolean);
    	    }
        }
    	else
        {
            yaxis = ((JCChart)m_chart).getDataView(0).getYAxis();
            yaxis.setMaxIsDefault(aboolean);
            yaxis.setMinIsDefault(aboolean);
	    }
    }

    public void closeLegend()
    {
    	// Returns at once when no legend is open, so callers need not check first.
    	if (m_legend == null) {
            return;
    	}

    	m_legend.dispose();
        // Clearing the static fields stops pick from writing to labels of a disposed dialog.
        m_legend = null;
        m_legendValues = null;
        m_legendOwner = null;
    }
}
