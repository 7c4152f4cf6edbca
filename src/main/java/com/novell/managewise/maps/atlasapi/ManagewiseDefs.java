/*
 * Shared constants for the Atlas namespace id, the type names of computer and segment entries, and
 * numeric agent service codes.
 */
package com.novell.managewise.maps.atlasapi;

public class ManagewiseDefs {

	/**
	 * Not final. ManagewiseView copies it into its own static at class load and also compares
	 * namespace ids with it directly.
	 */
	public static String NAMESPACE_UNIQUE_ID ="Atlas";
	public static final String COMPUTER_TYPENAME = "computer";
	public static final String SEGMENT_TYPENAME = "segment";
	

	// Service defines
	public final static int LanAnayLyzerService = 1010;
	public final static int RMONService = 1011;
	public final static int RMONIIService = 1100;
	public final static int BOTHRMONRMONII = 1111;
	/**
	 * Aliases for the service codes above; for example AGENT_TYPE_RMON2 equals RMONIIService,
	 * 1100.
	 */
	public final static int AGENT_TYPE_LANZ = LanAnayLyzerService;
	public final static int AGENT_TYPE_RMON = RMONService;
	public final static int AGENT_TYPE_RMON2 = RMONIIService;
	public final static int AGENT_TYPE_RMON_AND_RMON2 = BOTHRMONRMONII;

}
