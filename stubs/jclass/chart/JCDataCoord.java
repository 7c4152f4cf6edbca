/*
 * Stand-in for the JClass chart library: a place given in data values.
 */
package jclass.chart;

public class JCDataCoord
{
	final double x, y;

	public JCDataCoord(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
