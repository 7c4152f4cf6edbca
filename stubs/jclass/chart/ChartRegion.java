/*
 * Stand-in for the JClass chart library: a part of a chart (title, legend, axis, plot area, label) with its font, colours,
 * border and visibility.
 */
package jclass.chart;

import java.awt.Graphics;
import javax.swing.JComponent;

public class ChartRegion extends JComponent
{
	int borderType;
	int borderWidth = 1;
	int anchor;
	int left;
	boolean leftIsDefault = true;

	public void setIsShowing(boolean showing)
	{
		setVisible(showing);
	}

	public boolean getIsShowing()
	{
		return isVisible();
	}

	/** 0 draws no border; any other type a line in the foreground colour. */
	public void setBorderType(int type)
	{
		borderType = type;
		repaint();
	}

	public void setBorderWidth(int width)
	{
		borderWidth = width;
		repaint();
	}

	public void setAnchor(int anchor)
	{
		this.anchor = anchor;
	}

	public void setLeft(int left)
	{
		this.left = left;
	}

	public void setLeftIsDefault(boolean isDefault)
	{
		leftIsDefault = isDefault;
	}

	public void setWidth(int width)
	{
		setSize(width, getHeight());
	}

	public void setWidthIsDefault(boolean isDefault)
	{
	}

	void paintBorder(Graphics g, int x, int y, int w, int h)
	{
		if (borderType == 0)
			return;
		g.setColor(getForeground());
		for (int i = 0; i < borderWidth; i++)
			g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
	}
}
