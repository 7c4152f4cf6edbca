/*
 * Callbacks for a fetch request: one per fetched packet, one on full completion, one on abort.
 */
package com.novell.managewise.lsm.tracecapture.fetch;

public interface FetchPacketListener {
	public void packetFetched(FetchPacketsRequest request, TCPacket nwpkt);
	public void completeRequestServiced(FetchPacketsRequest request, FetchPacketsResponse resp);
	public void requestAborted(FetchPacketsRequest request);
}
