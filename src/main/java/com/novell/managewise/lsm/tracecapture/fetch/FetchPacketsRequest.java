/*
 * Describes one packet fetch: a request id, either a start/end packet range or an explicit vector
 * of packet numbers, a fetch mode, and the listener to notify.
 */
package com.novell.managewise.lsm.tracecapture.fetch;

import java.util.Vector;

public class FetchPacketsRequest {

	public int requestId;
	public Vector fetchVector;
	public int startPkt;
	public int endPkt;
	public short fetchMode;
	public FetchPacketListener listener;

	public FetchPacketsRequest( int requestId
				, int startPkt
				, int endPkt
				, short fetchMode
		                , com.novell.managewise.lsm.tracecapture.fetch.FetchPacketListener listener )
	{
		this.requestId			= requestId;
		// A range request has no explicit list, so the vector stays null.
		fetchVector             = null;
		this.startPkt           = startPkt;
		this.endPkt				= endPkt;
		this.fetchMode			= fetchMode;
		this.listener			= listener;
	}

	public FetchPacketsRequest( int requestId
				, Vector fetchVector
				, short fetchMode
		                , com.novell.managewise.lsm.tracecapture.fetch.FetchPacketListener listener )
	{
	    this.requestId			= requestId;
	    this.fetchVector        = fetchVector;
	    // The vector must be non-empty and hold Integer elements, or this throws; the bounds come
	    // from its first and last entries, not from min and max, so [7, 3, 9] gives startPkt 7 and
	    // endPkt 9.
	    this.startPkt           = ((Integer)this.fetchVector.firstElement()).intValue();
	    this.endPkt             = ((Integer)this.fetchVector.lastElement()).intValue();
	    this.fetchMode			= fetchMode;
	    this.listener			= listener;
	}
}
