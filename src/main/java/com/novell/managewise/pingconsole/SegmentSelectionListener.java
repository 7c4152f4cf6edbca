package com.novell.managewise.pingconsole;

/**
 *  Listener notified when a segment is selected.
 */
public interface SegmentSelectionListener
{
	/**
	 * The source arrives as Object, so implementations must check its type before casting.
	 */
	public void handleSelection(Object source); 
}
