/*
 * Stand-in for the JClass chart library: how a pie is cut. Slices under the threshold (a
 * percentage of the whole, whatever the method) are joined into one "other" slice, drawn in the
 * other style; the slices keep the source's order, whatever the sort order.
 */
package jclass.chart;

import java.awt.Color;

public class JCPieChartFormat
{
	float thresholdValue;
	private final JCChartStyle otherStyle = new JCChartStyle(Color.lightGray);

	public void setThresholdValue(float value)
	{
		thresholdValue = value;
	}

	public void setThresholdMethod(int method)
	{
	}

	public void setSortOrder(int order)
	{
	}

	public JCChartStyle getOtherStyle()
	{
		return otherStyle;
	}
}
