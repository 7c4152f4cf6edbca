/*
 * Stand-in for the JClass chart library: the colour a pie slice or legend swatch is filled with.
 */
package jclass.chart;

import java.awt.Color;

public class JCFillStyle
{
	private Color color;

	public void setColor(Color color)
	{
		this.color = color;
	}

	public Color getColor()
	{
		return color;
	}
}
