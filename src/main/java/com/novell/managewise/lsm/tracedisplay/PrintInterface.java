package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.print.PrintListenerIfc;

/**
 * The printRequest method is implemented in the implementing
 * classes to print the tracebuffer. It allows for printing one,
 * a range or the entire tracebuffer. It also allows printing only
 * the filtered packets.
 */

public interface PrintInterface
{
    /**
     * The comp receives the generated output for the printer.
     * The pstype selects the output format.
     * The range is from startPkt to endPkt.
     * The filteredOnly is a flag set to indicate printing
     * only those packets that are currently filtered and displayed.
     */
	public void printRequest(PrintListenerIfc comp, String pstype, int startPkt,
								int endPkt, boolean filteredOnly);
}
