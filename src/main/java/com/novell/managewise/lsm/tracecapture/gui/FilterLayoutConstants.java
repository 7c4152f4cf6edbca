package com.novell.managewise.lsm.tracecapture.gui;

/**
 * ABSTRACT:
 * Holds the constants definitions for the UI layout.
 */

public interface FilterLayoutConstants {

	/* Here, we define the cell widths & heights for
	 * layout management.  
	 * These are relative widths / heights that will be
	 *  expanded / shrank as required.
	 *
	 * The set-up dialog assumes an area of 8x11 inches;
	 *  the calling method can scale this up / down as necessary.
	 */

	public static final int W_EMPTY=1, W_DATA=6;
	/**
	 * Relative cell heights: the protocols pane gets three units to every one unit for stations.
	 */
	public static final int H_EMPTY=1, H_STATIONS=1, H_PROTO=3,
		H_CAPTURE=2, H_SIZE=1, H_CONTROL=2;

	public static final double W_SCR=8; // inches
	public static final double H_SCR=11;

	/**
	 * Sent as action command strings and parsed with Integer.valueOf in the listener, so these
	 * values must stay distinct.
	 */
	public static final int	OK_BUTTON_COMMAND = 11;
	public static final int	CLEARALL_BUTTON_COMMAND = 12;
	public static final int	CANCEL_BUTTON_COMMAND = 13;
	public static final int	HELP_BUTTON_COMMAND = 14;
}
