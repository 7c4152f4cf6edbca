/*
 * Stand-in for the JClass chart library: told of each pick on a chart.
 */
package jclass.chart;

public interface JCPickListener
{
	void pick(JCPickEvent event);
}
