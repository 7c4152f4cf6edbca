/*
 * Stand-in for the JClass chart library: a data view, the data source shown on a chart with
 * its axes, series, styles, pie format and hole value (points holding it are left out). It
 * observes an Observable source and has the chart redrawn on each notification.
 */
package jclass.chart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class ChartDataView implements Observer
{
	private static final Color[] PALETTE = { Color.red, Color.blue, new Color(0, 160, 0), Color.orange, Color.magenta,
		new Color(0, 160, 160), Color.pink, Color.gray, new Color(160, 160, 0), Color.black };

	final JCChart chart;
	private Chartable source;
	private final JCAxis xAxis = new JCAxis(this, false), yAxis = new JCAxis(this, true);
	private final List<ChartDataViewSeries> series = new ArrayList<>();
	private final List<JCChartStyle> styles = new ArrayList<>();
	private final JCPieChartFormat pieFormat = new JCPieChartFormat();
	private double holeValue = Double.MAX_VALUE;

	ChartDataView(JCChart chart)
	{
		this.chart = chart;
	}

	public void setDataSource(Chartable source)
	{
		if (this.source instanceof Observable)
			((Observable) this.source).deleteObserver(this);
		this.source = source;
		if (source instanceof Observable)
			((Observable) source).addObserver(this);
		changed();
	}

	public Chartable getDataSource()
	{
		return source;
	}

	/** Every row after the first is a series; with data interpretation 1 every pair of rows (x, y). */
	public int getNumSeries()
	{
		return source == null ? 0 : source.getDataInterpretation() == 1 ? source.getNumRows() / 2 : Math.max(0, source.getNumRows() - 1);
	}

	/** The x values of a series: row 0, or the series' own first row with data interpretation 1. */
	double[] xRow(int series)
	{
		return row(source != null && source.getDataInterpretation() == 1 ? 2 * series : 0);
	}

	double[] yRow(int series)
	{
		return row(source != null && source.getDataInterpretation() == 1 ? 2 * series + 1 : series + 1);
	}

	public ChartDataViewSeries getSeries(int index)
	{
		while (series.size() <= index)
			series.add(new ChartDataViewSeries(this, series.size()));
		return series.get(index);
	}

	public JCChartStyle getChartStyle(int index)
	{
		while (styles.size() <= index)
			styles.add(new JCChartStyle(PALETTE[styles.size() % PALETTE.length]));
		return styles.get(index);
	}

	public JCAxis getXAxis()
	{
		return xAxis;
	}

	public JCAxis getYAxis()
	{
		return yAxis;
	}

	public JCPieChartFormat getPieChartFormat()
	{
		return pieFormat;
	}

	public void setHoleValue(double holeValue)
	{
		this.holeValue = holeValue;
	}

	public double getHoleValue()
	{
		return holeValue;
	}

	public void update(Observable source, Object update)
	{
		changed();
	}

	void changed()
	{
		chart.changed();
	}

	/** A row of the source as numbers; what is not a number counts as a hole. */
	double[] row(int row)
	{
		Vector v = source == null || row >= source.getNumRows() ? null : source.getRow(row);
		Object[] items = v == null ? new Object[0] : v.toArray();
		double[] values = new double[items.length];
		for (int i = 0; i < values.length; i++)
			values[i] = items[i] instanceof Number ? ((Number) items[i]).doubleValue() : holeValue;
		return values;
	}

	/** The smallest and largest x values, or y values of the shown series, holes left out. */
	double[] dataRange(boolean vertical)
	{
		double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
		for (int s = 0; s < getNumSeries(); s++)
			if (!vertical || getSeries(s).getIsShowing())
				for (double d : vertical ? yRow(s) : xRow(s))
					if (d != holeValue && !Double.isNaN(d))
					{
						lo = Math.min(lo, d);
						hi = Math.max(hi, d);
					}
		if (lo > hi)
			return new double[] { 0, 1 };
		return new double[] { lo, hi > lo ? hi : lo + 1 };
	}
}
