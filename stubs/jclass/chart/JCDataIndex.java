/*
 * Stand-in for the JClass chart library: a point of a series, as a pick finds it (series index
 * -10 is a pie's "other" slice).
 */
package jclass.chart;

public class JCDataIndex
{
	private final ChartDataView view;
	private final ChartDataViewSeries series;
	private final int seriesIndex, point;
	private final double distance;
	private final Object object;

	public JCDataIndex(int point, ChartDataViewSeries series)
	{
		this(series.view, series, series.index, point, 0, series.view.chart.getChartArea());
	}

	JCDataIndex(ChartDataView view, ChartDataViewSeries series, int seriesIndex, int point, double distance, Object object)
	{
		this.view = view;
		this.series = series;
		this.seriesIndex = seriesIndex;
		this.point = point;
		this.distance = distance;
		this.object = object;
	}

	public ChartDataView getDataView()
	{
		return view;
	}

	public ChartDataViewSeries getSeries()
	{
		return series;
	}

	public int getSeriesIndex()
	{
		return seriesIndex;
	}

	public int getPoint()
	{
		return point;
	}

	/** How far, in pixels, the picked place was from the point. */
	public double getDistance()
	{
		return distance;
	}

	/** The chart area picked in. */
	public Object getObject()
	{
		return object;
	}
}
