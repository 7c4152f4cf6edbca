package com.novell.managewise.lego;

// Handles communications with the perspective of an individual client
//
public interface LegoClient
{
	// Journals the data block as being received.  This method is called from the
	// server in order to affect the total delay and internal state for the remote
	// data block which was previously in process.
	public void sendReplyDataBlock(DataBlock db);

}
