/*
 * Callback that receives a DataBlock along with a retry flag.
 */
package com.novell.managewise.lego;

public interface SNMPDataListener {
	public void dataAvailable (DataBlock blk, boolean retry);
}
