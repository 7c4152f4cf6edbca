/*
 * Stand-in for the JClass chart library: an axis of a data view. Its minimum and maximum come
 * from the data while they are default or the range set holds nothing; annotation method 2 labels
 * it with times (time base plus value times time unit, in the time format), otherwise with numbers
 * or the label generator's text.
 */
package jclass.chart;

import java.util.Date;

public class JCAxis extends ChartRegion
{
	private final ChartDataView view;
	private final boolean vertical;
	private double min, max, gridSpacing, numSpacing;
	private boolean minIsDefault = true, maxIsDefault = true, gridSpacingIsDefault = true, numSpacingIsDefault = true;
	boolean gridIsShowing;
	JCChartStyle gridStyle = new JCChartStyle(java.awt.Color.lightGray);
	int annotationMethod;
	long timeUnit = 1;
	Date timeBase = new Date(0);
	String timeFormat = "HH:mm:ss";
	JCLabelGenerator labelGenerator;

	JCAxis(ChartDataView view, boolean vertical)
	{
		this.view = view;
		this.vertical = vertical;
	}

	public double getMin()
	{
		return minIsDefault || empty() ? view.dataRange(vertical)[0] : min;
	}

	public double getMax()
	{
		return maxIsDefault || empty() ? view.dataRange(vertical)[1] : max;
	}

	/** A set range whose maximum is not above its minimum, such as 0 to 0. */
	private boolean empty()
	{
		return !minIsDefault && !maxIsDefault && max <= min;
	}

	/** A set minimum or maximum holds until its IsDefault is set again. */
	public void setMin(double min)
	{
		this.min = min;
		minIsDefault = false;
		view.changed();
	}

	public void setMax(double max)
	{
		this.max = max;
		maxIsDefault = false;
		view.changed();
	}

	public void setMin(Double min)
	{
		setMin(min.doubleValue());
	}

	public void setMax(Double max)
	{
		setMax(max.doubleValue());
	}

	public boolean getMinIsDefault()
	{
		return minIsDefault;
	}

	public boolean getMaxIsDefault()
	{
		return maxIsDefault;
	}

	public void setMinIsDefault(boolean isDefault)
	{
		minIsDefault = isDefault;
		view.changed();
	}

	public void setMaxIsDefault(boolean isDefault)
	{
		maxIsDefault = isDefault;
		view.changed();
	}

	public void setGridIsShowing(boolean showing)
	{
		gridIsShowing = showing;
		view.changed();
	}

	public void setGridStyle(JCChartStyle style)
	{
		gridStyle = style;
	}

	public void setGridSpacing(double spacing)
	{
		gridSpacing = spacing;
		gridSpacingIsDefault = false;
	}

	public void setGridSpacingIsDefault(boolean isDefault)
	{
		gridSpacingIsDefault = isDefault;
	}

	public void setNumSpacing(double spacing)
	{
		numSpacing = spacing;
		numSpacingIsDefault = false;
	}

	public void setNumSpacingIsDefault(boolean isDefault)
	{
		numSpacingIsDefault = isDefault;
	}

	public void setAnnotationMethod(int method)
	{
		annotationMethod = method;
	}

	public void setTimeUnit(long unit)
	{
		timeUnit = unit;
	}

	public void setTimeBase(Date base)
	{
		timeBase = base;
	}

	public void setTimeFormat(String format)
	{
		timeFormat = format;
	}

	public void setLabelGenerator(JCLabelGenerator generator)
	{
		labelGenerator = generator;
	}

	/** The step between grid lines: the set spacing, else about a tenth of the range rounded to 1, 2 or 5. */
	double gridStep()
	{
		return !gridSpacingIsDefault && gridSpacing > 0 ? gridSpacing : autoStep();
	}

	/** The step between annotations. */
	double numStep()
	{
		double step = !numSpacingIsDefault && numSpacing > 0 ? numSpacing : autoStep();
		double range = getMax() - getMin();
		while (range / step > 12)
			step *= 2;
		return step;
	}

	private double autoStep()
	{
		double raw = Math.max(getMax() - getMin(), 1e-9) / 8, p = Math.pow(10, Math.floor(Math.log10(raw)));
		return raw <= p ? p : raw <= 2 * p ? 2 * p : raw <= 5 * p ? 5 * p : 10 * p;
	}

	String annotation(double value, int index)
	{
		if (labelGenerator != null)
		{
			Object label = labelGenerator.makeLabel(value, index);
			return label instanceof ChartText ? ((ChartText) label).getText() : String.valueOf(label);
		}
		if (annotationMethod == 2)
			return new java.text.SimpleDateFormat(timeFormat).format(new Date(timeBase.getTime() + Math.round(value * timeUnit)));
		return java.text.NumberFormat.getInstance().format(value);
	}
}
