package com.novell.managewise.lego;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.util.Date;
import java.util.Vector;

/**
 * A frame that forwards chart operations to m_chart and series queries to m_data. Both start
 * unset, so each must be assigned before the methods that use it are called.
 */
public class TrendUI extends Frame implements DisplayItem
{
	/** Constant used to indicate that the time interval on the x-axes
	 * is in minutes */
	public static final int s_MINUTES = 0;
	/** Constant used to indicate that the time interval on the x-axes
	 * is in hours */
	public static final int s_HOURS = 1;
	/** Constant used to indicate that the time interval on the x-axes
	 * is in days */
	public static final int s_DAYS = 2;
	/** Constant used to indicate that the time interval on the x-axes
	 * is in weeks */
	public static final int s_WEEKS = 3;
	/** Constant used to indicate that the time interval on the x-axes
	 * is in months */
	public static final int s_MONTHS = 4;

	/** Constant used to indicate that either the high or the low range
	 * for the threshold values of the y-axes will be incremented */
	public static final int s_INCREMENT_Y_AXIS = 0;
	/** Constant used to indicate that either the high or the low range
	 * for the threshold values of the y-axes will be decremented */
	public static final int s_DECREMENT_Y_AXIS = 1;
	
	/** Constant used to indicate that the horizontal grid is being
	 * referenced */
	public static final int s_HORIZONTAL_GRID = 0;
	/** Constant used to indicate that the vertical grid is being
	 * referenced */
	public static final int s_VERTICAL_GRID = 1;

	private boolean m_horizontalGridDisplayed = false;
	private boolean m_verticalGridDisplayed = false;

	/**
	 * Listeners are only added and removed here. Nothing in this class notifies them.
	 */
	private Vector m_UIChangedListeners = new Vector();

	public TrendChart m_chart;
	private TrendDataDefinition m_data;
	private Frame m_legendFrame;

	/**
	 * This constructor creates no chart, so m_chart stays null. Of the chart-forwarding methods,
	 * only closeLegend tolerates that.
	 */
	public TrendUI()
	{
		setLayout(null);
		setSize(430,270);
		setVisible(false);
		setTitle("Untitled");
	}

	public TrendUI(String title, String xAxesLabel, String yAxesLabel,
		 								String yAxesUnits, String xAxesUnits)
	{
		// The chart is given this frame as its owner. The layout, size and title are left as the
		// Frame defaults.
		m_chart = new TrendChart(this, title, xAxesLabel, yAxesLabel,
						 														yAxesUnits, xAxesUnits);

	}
	public TrendUI(String title, String xAxesLabel, String yAxesLabel,
									String yAxesUnits, String xAxesUnits, Font font)
	{
		m_chart = new TrendChart(this, title, xAxesLabel, yAxesLabel,
		 												yAxesUnits, xAxesUnits, font);
	}
	public Component getChart()
	{
		return (m_chart.getChart());
	}
	public void displayLegend(Component legend)
	{
		m_chart.displayLegend(legend);
	}
	public void closeLegend()
	{
		if(m_chart != null)
			m_chart.closeLegend();
	}
	public void scaleYAxis(Component chart, int option)
	{
		m_chart.scaleYAxis(chart, option);
	}
	public void resetYAxis()
	{
		m_chart.resetYAxis();	
	}
	/**
	 * Any type other than s_HORIZONTAL_GRID toggles the vertical grid. Both flags start false, so
	 * the first call for a grid shows it, and the chart is told the new state.
	 */
	public void toggleGrid(int type)
	{
		if(type == s_HORIZONTAL_GRID)
		{
			if(m_horizontalGridDisplayed)
			{
				m_horizontalGridDisplayed = false;
				m_chart.toggleGrid(type, false);
			}
			else
			{
				m_horizontalGridDisplayed = true;
				m_chart.toggleGrid(type, true);
			}
		}
		else
			if(m_verticalGridDisplayed)
			{
				m_verticalGridDisplayed = false;
				m_chart.toggleGrid(type, false);
			}
			else
			{
				m_verticalGridDisplayed = true;
				m_chart.toggleGrid(type, true);
			}
	}

	/**
	 * Without a data definition, the series queries return 0 or null instead of failing.
	 */
	public int getNumSeries()
	{
		if(m_data == null)
			return 0;
		else
			return (m_data.getNumSeries());
	}

	public Vector getSeriesData(int series)
	{
		if(m_data == null)
			return null;
		else
			return (m_data.getSeriesData(series));
	}

	public String getSeriesLabel(int series)
	{
		if(m_data == null)
			return null;
		else
			return (m_data.getSeriesLabel(series));
	}

	public int getSeriesYMax(int series)
	{
		if(m_data == null)
			return 0;
		else
			return (m_data.getSeriesYMax(series));		
	}

	public int getSeriesYMin(int series)
	{
		if(m_data == null)
			return 0;
		else
			return (m_data.getSeriesYMin(series));
	}

	/**
	 * Fills the caller's vector in place. Unlike the series queries, this does not check m_data,
	 * so setTrendDataDefinition must have been called first.
	 */
	public void getTimes(Vector timestamps)
	{
		m_data.getTimes(timestamps);
	}
	
	public void setTimeBase(Date timeBase, int timeInterval)
	{
		m_chart.setTimeBase(timeBase, timeInterval);
	}
	
	/**
	 * Requires m_data to be set, since there is no null check here.
	 */
	public int getSampleInvalidValue(int sampleIndex)
	{
		return (m_data.getSampleInvalidValue(sampleIndex));
	}

	public void setValue(Object object)
	{

	}
	public void setValue(Vector v)
	{

	}
	public void newValue(int value)
	{
		m_chart.newValue(value);
	}
	public void newSeries(int seriesLength, boolean yAxesVisible,
						boolean xAxesVisible, boolean legendVisible, 
											TrendSeries trendSeries)
	{
		m_chart.newSeries(seriesLength, yAxesVisible, xAxesVisible,
											legendVisible, trendSeries);
	}

	public void removeSeries(int seriesID)
	{
		m_chart.removeSeries(seriesID);
	}
	
	public void setSeriesVisibility(int seriesID, boolean isVisible)
	{
		m_chart.setSeriesVisibility(seriesID, isVisible);
	}
	
	public void deleteMultipleCharts()
	{
		m_chart.deleteMultipleCharts();
	}
	
	public void generateMultipleCharts(Component[] chart)
	{
		m_chart.generateMultipleCharts(chart);
	}
	public void setError(String obj)
	{

	}
	public void setBatchMode(boolean state)
	{
		m_chart.setBatchMode(state);
	}
	public Object getValue()
	{
		return null;
	}

	public void setTrendDataDefinition(TrendDataDefinition trendData)
	{
		m_data = trendData;
	}
	public void addUIChangeListener(UIChangeListener inObj)
	{
		m_UIChangedListeners.addElement(inObj);
	}
	public void setYMax(int yAxesMax)
	{
		m_chart.setYMax(yAxesMax);
	}
	public void setYMin(int yAxesMin)
	{
		m_chart.setYMin(yAxesMin);
	}
	public void removeUIChangeListener(UIChangeListener inObj)
	{
		m_UIChangedListeners.removeElement(inObj);
	}
	public void setYMinMax(boolean isMax)
	{
		m_chart.setYMinMax(isMax);
	}
	/**
	 * Calls setYMinMax with isMax true and then false, so both the maximum and the minimum end of
	 * the y-axis are adjusted.
	 */
	public void scaleToFit()
	{
		setYMinMax(true);
		setYMinMax(false);
	}	
	/**
	 * Does nothing when no data definition has been set.
	 */
	public void resetStoreSeries() {
		if (m_data == null)
			return;
		m_data.resetStoreSeries();
	}	
}
