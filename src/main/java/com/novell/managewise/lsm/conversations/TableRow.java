/*
 * Holds one row's display values and maps a column index to its value; two rows are equal when
 * their names are equal.
 */
package com.novell.managewise.lsm.conversations;

class TableRow {

	protected TableRow(boolean isRMONPlus) {
		this.isRMONPlus = isRMONPlus;
	}

	/**
	 * Column 11 shows protocols for RMON-plus rows and the MAC address otherwise; indices outside
	 * 0 to 14 give an empty string.
	 */
	protected Object getColumnValue(int index) {

		switch (index) {
		case 0:
			return name;
		case 1:
			return pktLoad;
		case 2:
			return byteLoad;
		case 3:
			return pktsPsIn;
		case 4:
			return pktsPsOut;
		case 5:
			return bytesPsIn;
		case 6:
			return bytesPsOut;
		case 7:
			return pktsIn;
		case 8:
			return pktsOut;
		case 9:
			return KBytesIn;
		case 10:
			return KBytesOut;
		case 11:
			if (isRMONPlus)
				return protocols;
			return MACAddr;
		case 12:
			return firstTransmit;
		case 13:
			return lastTransmit;
		case 14:
			return MACAddr;
		}
		return "";
	}

	public boolean equals(Object obj) {

		if (obj == null)
			return false;

		if (!(obj instanceof TableRow))
			return false;

		if (((TableRow) obj).name.equals(name))
			return true;

		return false;
	}

	String name;
	Long pktLoad;
	Long byteLoad;
	Long pktsPsIn;
	Long pktsPsOut;
	Long bytesPsIn;
	Long bytesPsOut;
	Long pktsIn;
	Long pktsOut;
	Long KBytesIn;
	Long KBytesOut;
	String protocols;
	Object firstTransmit;
	Object lastTransmit;
	String MACAddr;
	boolean isRMONPlus;
}
