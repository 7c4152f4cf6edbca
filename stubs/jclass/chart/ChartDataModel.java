/*
 * Stand-in for the JClass chart library: a data source whose observers (the data views showing it) redraw on each notification.
 */
package jclass.chart;

import java.util.Observable;

public abstract class ChartDataModel extends Observable implements Chartable
{
}
