/*
 * Stand-in for the JClass chart library: makes an axis annotation, a String or a ChartText.
 */
package jclass.chart;

public interface JCLabelGenerator
{
	Object makeLabel(double value, int index);
}
