/*
 * Stand-in for the JClass chart library: a chart's data source. With data interpretation 0, row 0 holds the x values and
 * each later row the y values of one series; for a pie, each later row's first value is a slice.
 */
package jclass.chart;

import java.util.Vector;

public interface Chartable
{
	int getDataInterpretation();

	Object getDataItem(int row, int column);

	Vector getRow(int row);

	int getNumRows();

	String[] getPointLabels();

	String getSeriesName(int series);

	String getSeriesLabel(int series);

	String getName();
}
