/*
 * Stand-in for the JClass chart library: a pick made on a chart with the mouse.
 */
package jclass.chart;

import java.util.EventObject;

public class JCPickEvent extends EventObject
{
	private final JCDataIndex result;

	JCPickEvent(JCChart chart, JCDataIndex result)
	{
		super(chart);
		this.result = result;
	}

	/** The point picked, or null when none is near. */
	public JCDataIndex getPickResult()
	{
		return result;
	}
}
