/*
 * Stand-in for the JClass chart library: one series of a data view, its points and style.
 */
package jclass.chart;

public class ChartDataViewSeries
{
	final ChartDataView view;
	final int index;
	private boolean showing = true;

	ChartDataViewSeries(ChartDataView view, int index)
	{
		this.view = view;
		this.index = index;
	}

	public String getName()
	{
		return view.getDataSource().getSeriesName(index);
	}

	public double getX(int point)
	{
		return view.xRow(index)[point];
	}

	public double getY(int point)
	{
		return view.yRow(index)[point];
	}

	/** The index of the point whose x value is nearest the given one. */
	public int getX(double x)
	{
		double[] xs = view.xRow(index);
		int best = 0;
		for (int i = 1; i < xs.length; i++)
			if (Math.abs(xs[i] - x) < Math.abs(xs[best] - x))
				best = i;
		return best;
	}

	public JCChartStyle getStyle()
	{
		return view.getChartStyle(index);
	}

	public void setIsShowing(boolean showing)
	{
		this.showing = showing;
		view.changed();
	}

	public boolean getIsShowing()
	{
		return showing;
	}
}
