/*
 * Two fetch-mode codes: PARTIAL is zero and WHOLE is one.
 */
package com.novell.managewise.lsm.tracecapture.fetch;

public interface FetchConstants {
	public static final short PARTIAL = 0x00;
	public static final short WHOLE = 0x01;
}
