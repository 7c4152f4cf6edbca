/*
 * Shared numeric and text constants for the token ring station view. Interface fields are
 * implicitly public, static and final.
 */
package com.novell.managewise.lsm.tr;

/**
 * TRConstants.java
 * 
 * Constants for TokenRing segment
 *
 */

public interface TRConstants  {
		
	public static final int ALL_STATIONS = 10;
	public static final int NODE_OFF_THE_RING = 0;
	public static final int INITIAL_NO_OF_COLUMNS = 24;
	public static final int NO_OF_COLUMNS = 25;
	public static final int INIT_OK = 8000;
	public static final int NOT_A_TOKENRING_SEGMENT = 8002;
	public static final int REFRESH_RATE = 10;
	public static final String TRACER_ID = "TokenRing Stations";
}
