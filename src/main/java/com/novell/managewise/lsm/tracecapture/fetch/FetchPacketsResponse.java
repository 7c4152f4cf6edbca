/*
 * Pairs a request id with the array of packets fetched for it.
 */
package com.novell.managewise.lsm.tracecapture.fetch;

public class FetchPacketsResponse {

	public int requestID;
	public TCPacket pkts[];

}
