/*
 * Stand-in for the JClass chart library: a chart's header or footer; its label is the title itself.
 */
package jclass.chart;

public class JCTitle extends ChartText
{
	public ChartText getLabel()
	{
		return this;
	}
}
