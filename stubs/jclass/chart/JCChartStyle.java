/*
 * Stand-in for the JClass chart library: how a series is drawn, its line, symbol and fill.
 */
package jclass.chart;

import java.awt.Color;

public class JCChartStyle
{
	private JCLineStyle lineStyle;
	private JCSymbolStyle symbolStyle;
	private final JCFillStyle fillStyle = new JCFillStyle();

	public JCChartStyle()
	{
		this(Color.black);
	}

	JCChartStyle(Color color)
	{
		lineStyle = new JCLineStyle(1, color, 1);
		symbolStyle = new JCSymbolStyle(color);
		fillStyle.setColor(color);
	}

	public JCLineStyle getLineStyle()
	{
		return lineStyle;
	}

	public void setLineStyle(JCLineStyle style)
	{
		lineStyle = style;
	}

	public JCSymbolStyle getSymbolStyle()
	{
		return symbolStyle;
	}

	public void setSymbolStyle(JCSymbolStyle style)
	{
		symbolStyle = style;
	}

	public JCFillStyle getFillStyle()
	{
		return fillStyle;
	}

	public Color getLineColor()
	{
		return lineStyle.color;
	}

	public void setLineColor(Color color)
	{
		lineStyle.color = color;
	}

	public void setLinePattern(int pattern)
	{
		lineStyle.pattern = pattern;
	}

	public void setSymbolShape(int shape)
	{
		symbolStyle.setShape(shape);
	}
}
