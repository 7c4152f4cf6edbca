/*
 * Sums several sample series column by column into one series as long as the first row.
 */
package com.novell.managewise.lego;

/**
 * Sums the sample series column by column.
 */
public class TrendMathEthernetPackets implements TrendMathInterface {


	public TrendMathEthernetPackets() {
	}


	public int[] calculate(int[][] data) {
    	// An empty outer array throws here, and every row must be at least as long as the first.
    	int columns = data[0].length;
    	int rows = data.length;
		int tmp[] = new int[columns];
        for (int column = 0;column != columns;column++) {
            long total = 0;
            for (int row = 0;row != rows;row++) {
                total = total + data[row][column];
            }
            // The long total is cut to its low 32 bits, so 2,000,000,000 plus 2,000,000,000 comes
            // out negative.
            tmp[column] = (int)total;
        }

        return tmp;
	}

}
