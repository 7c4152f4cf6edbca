/*
 * Plain holder for one station row. Fields are filled directly, and getDisplayData returns them by
 * column number. processRingTableResponse sets every field except order and name. Counter fields
 * hold the CounterDataItem objects themselves, while softErrors holds a Long sum.
 */
package com.novell.managewise.lsm.tr;

/**
 * TRDisplayRow.java
 * 
 * Struct for TokenRing Station row
 *
 */

public class TRDisplayRow {
	public int order;
    public String name;
	public String nodeMACAddr;
	public String status;
	public String duration;
	public String lastEnterTime;
	public String lastExitTime;
	public Object duplicateAddr;
	public Object softErrors;
	public Object inlineErrs;
	public Object outlineErrs;
	public Object intervalErrs;
	public Object inBurstErrs;
	public Object outBurstErrs;
	public Object acErrs;
	public Object abortErrs;
	public Object lostFrameErrs;
	public Object congestionErrs;
	public Object frameCopiedErrs;
	public Object freqErrs;
	public Object tokenErrs;
	public Object inBeaconErrs;
	public Object outBeacobErrs;
	public Object insertions;
	public String lastNaun;

	/**
	 * Maps columns 0 to 24 to fields in a fixed order. That is 25 columns, the same as
	 * NO_OF_COLUMNS. Column 0 boxes order as a new Integer. Any other number logs a message and
	 * returns null.
	 */
	public Object getDisplayData(int col) {
		switch (col) {
			case 0: 
				return new Integer(order);
			case 1: return name;
			case 2: return nodeMACAddr;
			case 3: return status;
			case 4: return duration;
			case 5: return lastEnterTime;
			case 6: return lastExitTime;
			case 7: return duplicateAddr;
			case 8: return softErrors;
			case 9: return inlineErrs;
			case 10: return outlineErrs;
			case 11: return intervalErrs;
			case 12: return inBurstErrs;
			case 13: return outBurstErrs;
			case 14: return acErrs;
			case 15: return abortErrs;
			case 16: return lostFrameErrs;
			case 17: return congestionErrs;
			case 18: return frameCopiedErrs;
			case 19: return freqErrs;
			case 20: return tokenErrs;
			case 21: return inBeaconErrs;
			case 22: return outBeacobErrs;
			case 23: return insertions;
			// The last NAUN is the final display column, although it is the first column in the
			// agent query.
			case 24: return lastNaun;
			default: 
				PrintHelper.println("Error: returning null for column " + col);
				return null;
		}
	}
	
}
