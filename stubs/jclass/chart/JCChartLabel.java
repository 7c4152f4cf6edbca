/*
 * Stand-in for the JClass chart library: a label drawn over the plot. Attach method 2 places it at a data coordinate, 3 at a
 * data point, any other at its pixel coordinate; the offset moves it from there.
 */
package jclass.chart;

import java.awt.Point;

public class JCChartLabel extends JCTitle
{
	int attachMethod;
	Point coord = new Point();
	Point offset = new Point();
	JCDataCoord dataCoord;
	JCDataIndex dataIndex;
	boolean isDwellLabel;

	public JCChartLabel(String text, boolean isDwellLabel)
	{
		setText(text);
		this.isDwellLabel = isDwellLabel;
		setBorderType(0);
	}

	public void setAttachMethod(int method)
	{
		attachMethod = method;
	}

	public void setCoord(Point coord)
	{
		this.coord = coord;
		placeLater();
	}

	public void setOffset(Point offset)
	{
		this.offset = offset;
	}

	public void setDataCoord(JCDataCoord dataCoord)
	{
		this.dataCoord = dataCoord;
		placeLater();
	}

	public void setDataIndex(JCDataIndex dataIndex)
	{
		this.dataIndex = dataIndex;
		placeLater();
	}

	public void setIsDwellLabel(boolean isDwellLabel)
	{
		this.isDwellLabel = isDwellLabel;
	}

	private void placeLater()
	{
		if (getParent() != null)
			getParent().repaint();
	}
}
