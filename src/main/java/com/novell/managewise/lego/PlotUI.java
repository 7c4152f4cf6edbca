package com.novell.managewise.lego;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import jclass.chart.ChartRegion;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;

/**
 * Chart display item whose data view 0 draws a PlotDataModel.
 */
public class PlotUI extends JCChart implements DisplayItem {

    // instance of the datamodel to be displayed
    private transient PlotDataModel m_model;
    private String m_header;
    private String m_footer;

    // boolean for toggling legend on or off
    private boolean m_showLegend = true;

    // Resource bundle for some pre-defined styles
    private ResourceBundle m_bundle;

    // constructor
    public PlotUI(){
	super(0);
	// The bundle must be loaded before initChart, which reads the header font from it.
	m_bundle = ResourceBundle.getBundle("com.novell.managewise.lego.resources.PlotBundle");
	initChart();
    }

    /**
     *  This method sets the chart headers.
     */
    public void setHeader(String header) {
	m_header = header;
	// The text is kept in the field so initChart can apply it again.
	getHeader().getLabel().setText(m_header);
    }

    /**
     *  This method sets the footer of the chart.
     */
    public void setFooter(String footer) {
	m_footer = footer;
	getFooter().getLabel().setText(m_footer);
    }

    /**
     *  This methods sets the headers font to whatever the user
     *  has passed.
     */
    public void setHeaderFont(Font font) {
	((ChartRegion)getHeader().getLabel()).setFont(font);
    }

    /**
     *  This methods sets the footers font to whatever the user
     *  passes
     */
    public void setFooterFont(Font font) {
	((ChartRegion)getFooter().getLabel()).setFont(font);
    }

    /**
     *  This method displays or hides the legend depending
     *  on the boolean value passed by the user.
     */
    public void setIsShowingLegend(boolean isShowing) {
	((ChartRegion)getLegend()).setIsShowing(isShowing);
    }

    /**
     *  This method sets a maximum value for the Y-axis.
     */
    public void setYMax(double max) {
	JCAxis axis = getDataView(0).getYAxis();
	// The default flag is cleared so the axis uses the given maximum instead of a computed one.
	if (axis.getMaxIsDefault() == true)
	    axis.setMaxIsDefault(false);
	axis.setMax (max);
    }

    /**
     *  This method sets a minimum value for the Y-axis.
     */
    public void setYMin(double min) {
	JCAxis axis = getDataView(0).getYAxis();
	// The default flag is cleared so the axis uses the given minimum instead of a computed one.
	if (axis.getMinIsDefault() == true)
	    axis.setMinIsDefault(false);
	axis.setMin (min);
    }

    /**
     *  This method sets the model which has the data series
     */
    public void setModel(PlotDataModel dm) {
	m_model = dm;
	// Data view 0 is rebound as well, so the chart draws from the new model.
	getDataView(0).setDataSource(m_model);
    }

    /**
     *  This method sets the datapoint style to none (by default it
     *  was a square). Idea is you could have the chart draw curves or
     *  steps or other styles
     */
    public void setStyle(){
	// The series count is read on each call, so series added later also get the style.
	for (int i = 0; i < getDataView(0).getNumSeries(); i++){
	    getDataView(0).getSeries(i).getStyle().getSymbolStyle().setShape(0);
	}
    }

    /**
     *  This method is used to set the value that will be assigned
     *  to a data point if it has invalid data.
     */
    public void setHoleValue(int invalidValue) {
	// Points equal to this value are left out of the drawn line.
	getDataView(0).setHoleValue(invalidValue);
    }

    /**
     * Sets the value to show. The parameter is dependent on the
     * runtime class of the display item.  For example, a Label
     * display item would take a java.lang.String parameter and
     * a Grid display item would take a java.lang.String[][].
     */
    public void setValue(Object newValue) {
	// Unlike setModel, this only replaces the field; data view 0 keeps its old source.
	m_model = (PlotDataModel) newValue;
    }

    /**
     * Sets the error that the specified item should display.
     */
    public void setError(String error) {
    }

    /**
     * Returns the value that is currently being displayed.
     */
    public Object getValue() {
	return m_model;
    }

    /**
     * Adds a UIChangeListener object to this DataItem object.  Normal
     * display items do nothing and return.
     */
    public void addUIChangeListener(UIChangeListener listener){
    }


    /**
     * Removes a UIChangeListener object from this DataItem
     * object.  Normal display items do nothing and return.
     */
    public void removeUIChangeListener(UIChangeListener listener){
    }

    /**
     *  This method sets the default settings needed before the
     *  chart can be drawn
     */
    public void initChart(){
	((ChartRegion)getHeader()).setIsShowing(true);
	((ChartRegion)getFooter()).setIsShowing(true);
	((ChartRegion)getLegend()).setIsShowing(m_showLegend);
	// When called from the constructor, header and footer are still null.
	if (m_header != null){
	    getHeader().getLabel().setText(m_header);
	}
	if (m_footer != null){
	    getFooter().getLabel().setText(m_footer);
	}
	((ChartRegion)getHeader().getLabel()).setFont((Font)
	     m_bundle.getObject("trend label font"));
	setBackground(new Color(204,204,204));
	getChartArea().getPlotArea().setBackground(Color.black);
	((ChartRegion)getDataView(0).getXAxis()).setIsShowing(false);
    }
}
