/*
 * Stand-in for the JClass chart library: the symbol drawn at each point (shape 0 none,
 * any other a small square).
 */
package jclass.chart;

import java.awt.Color;

public class JCSymbolStyle
{
	int shape;
	private final Color color;

	JCSymbolStyle(Color color)
	{
		this.color = color;
	}

	public void setShape(int shape)
	{
		this.shape = shape;
	}

	public Color getColor()
	{
		return color;
	}
}
