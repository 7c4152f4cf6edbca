package com.novell.managewise.lego;

import jclass.chart.JCChart;

/******************************************************************************
 *Chart that is left out of focus traversal
 */
public class JCChartExt extends JCChart
{
	/** 
	 * Constructs the Chart.
	 * @param chartMode	mode that the chart will operate in.
	*/
	public JCChartExt(int chartMode)
	{
		super(chartMode);
	}

	/**
	 * Returning false keeps the chart out of keyboard focus traversal.
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}

}
