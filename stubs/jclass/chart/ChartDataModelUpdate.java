/*
 * Stand-in for the JClass chart library: what changed in a data source, handed to its observers.
 */
package jclass.chart;

public class ChartDataModelUpdate
{
	public int type;
	public int row;
	public int column;

	public ChartDataModelUpdate(int type, int row, int column)
	{
		this.type = type;
		this.row = row;
		this.column = column;
	}
}
