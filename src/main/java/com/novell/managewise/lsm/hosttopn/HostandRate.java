package com.novell.managewise.lsm.hosttopn;

/**
	This is a simple data structure for holding on to values of
	Remote hosts and associated Rate for that host
*/
public class HostandRate {
	/**
	 * A host address and its rate, held as one pair.
	 */
	public String hostAddrOid;
	public int rateTopN;
}
