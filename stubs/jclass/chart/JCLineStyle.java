/*
 * Stand-in for the JClass chart library: a line's width, colour and pattern (0 none, 1 solid,
 * any other dashed).
 */
package jclass.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

public class JCLineStyle
{
	int width;
	Color color;
	int pattern;

	public JCLineStyle(int width, Color color, int pattern)
	{
		this.width = width;
		this.color = color;
		this.pattern = pattern;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	Stroke stroke()
	{
		return pattern == 1 ? new BasicStroke(width) : new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 4, 4 }, 0);
	}
}
