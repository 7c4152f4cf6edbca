package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

/**
 * Computes utilization from two counter series relative to the interface speed.
 */
public class TrendMathEthernetUtilization implements TrendMathInterface {
	long m_constant;
	
	public TrendMathEthernetUtilization (long InterfaceSpeed) {
		m_constant = InterfaceSpeed;
	}


	/**
	 * Needs exactly two rows; any other count returns all zeros.
	 */
	public int[] calculate(int[][] data) {
    	int columns = data[0].length;
    	int rows = data.length;
		int tmp[] = new int[columns];
		if (rows != 2) {
            //Cannot do calculations with the lists of incorrect length
        	return tmp;
		}
		
        for (int column = 0;column != columns;column++) {
			// Each counter is masked to its unsigned 32-bit value, so a raw -1 counts as
			// 4294967295. A negative result is only logged here; callers store it as -1.
			tmp[column] = (int)((((data[0][column] & 0xFFFFFFFFL) + (data[1][column] & 0xFFFFFFFFL) * 8L) * 8L * 10000L) / m_constant);
			if (tmp[column] < 0)
			{

				if( LegoLog.Trend.traceEnabled(Tracer.VERBOSE)){
					LegoLog.Trend.out(Tracer.VERBOSE,"Negative value found in MathEthernetUtilization");
				}
			}
		}
		return tmp;
	}

}
