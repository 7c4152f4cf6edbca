package com.novell.managewise.lego;

/**
 * Combines several sample series into one.
 */
public interface TrendMathInterface {

	/**
	 * Each row is one series and all rows are the same length. The result has one value per
	 * column.
	 */
	public int[] calculate(int[][] dataSet);
}
