/*
 * Fixed strings and numbers shared by the daemon classes: request-type identifiers for fetch
 * requests, and SNMP object identifiers for the MIB table columns the daemon reads. Because every
 * field is a compile-time constant, Java copies its value into each class that uses it, so a
 * changed value only takes effect in classes that are compiled again.
 */
package com.novell.managewise.lsm.daemon;

public interface DaemonConstants
{
    /**
       Request type identifiers, used with the lego manager to identify
       request types.
       DO NOT CHANGE THE VALUES.  USED TO IDENTIFY FETCH REQUESTS.
     */

    public static final String IF_TABLE_REQUEST_ID =
	"if_table";
    public static final String ETHERSTATS_TABLE_REQUEST_ID =
	"ether_stats";
    public static final String RP_LBOARD_REQID =
        "lboard_request";
    public static final String NOVELL_TR_TABLE_REQUEST_ID =
	"novell_Tr_Stats";

    /**
     * RMON table request identifiers. Each string only needs to differ from the others, because it
     * tells request types apart.
     */
    public static final String MATRIX_TABLE_REQUEST_ID =
	"matrix_reqID";
    public static final String HOST_TABLE_REQUEST_ID =
	"host_reqID";
    public static final String HISTORY_TABLE_REQUEST_ID =
	"history_reqID";
    public static final String  PROTOCOLDIST_TABLE_REQUEST_ID = "protocol_dist_reqID";

    /**
       OID of the description field of Roving Port type.
       DO NOT CHANGE THIS.  USED TO IDENTIFY ROVING PORT BOARDS AMOUNG OTHERS.
     */
    public static final String rpLBoardStatusDescription_OID =
	".1.3.6.1.4.1.23.2.13.2.5.1.1.3";
    /**
     * Column 1 of the same table entry as the description OID (column 3). With the same row index
     * appended, the two give one board's interface index and its description.
     */
    public static final String rpLBoardStatusIfIndex_OID =
	".1.3.6.1.4.1.23.2.13.2.5.1.1.1";


/*
  RMON Constant segment objects. DO NOT CHANGE THESE.
*/
    public static final String ethernet_statsIndex_OID =
	".1.3.6.1.2.1.16.1.1.1.1";
    /**
     * Standard RMON etherStatsTable columns under .1.3.6.1.2.1.16.1.1.1: column 1 is the index, 2
     * the data source and 20 the owner.
     */
    public static final String ethernet_stasDataSrc_OID =
	".1.3.6.1.2.1.16.1.1.1.2";
    public static final String ethernet_statsOwnerStr_OID =
	".1.3.6.1.2.1.16.1.1.1.20";
    /**
     * The same index, data-source and owner set for a table under the private-enterprises arc
     * .1.3.6.1.4.1; here the owner is column 37.
     */
    public static final String fddi_stasIfIndex_OID =
	".1.3.6.1.4.1.23.2.69.1.1.1.1";
    public static final String fddi_stasDataSrc_OID =
	".1.3.6.1.4.1.23.2.69.1.1.1.2";
    public static final String fddi_statsOwnerStr_OID =
	".1.3.6.1.4.1.23.2.69.1.1.1.37";
    /**
     * RMON historyControlTable columns; column 5 holds each control row's sampling interval in
     * seconds.
     */
    public static final String  history_controlIndex_OID=".1.3.6.1.2.1.16.2.1.1.1";
    public static final String history_controlDataSrc_OID =".1.3.6.1.2.1.16.2.1.1.2";
    public static final String history_controlInterval_OID =".1.3.6.1.2.1.16.2.1.1.5";
    public static final String history_controlOwnerString_OID
		= ".1.3.6.1.2.1.16.2.1.1.6";

        /**
         * RMON hostControlTable columns; the owner is column 5 in this table, not 20 as in
         * etherStats.
         */
        public static final String host_controlIndex_OID=".1.3.6.1.2.1.16.4.1.1.1";
        public static final String host_controlDataSrc_OID =".1.3.6.1.2.1.16.4.1.1.2";

        public static final String host_controlOwnerString_OID
			= ".1.3.6.1.2.1.16.4.1.1.5";
	/**
	 * MIB-II ifTable columns. Each OID stops at the column number with no row index, so a walk
	 * returns one value per interface.
	 */
	public static final String ifIndex_OID = ".1.3.6.1.2.1.2.2.1.1";
	public static final String ifSpeed_OID = ".1.3.6.1.2.1.2.2.1.5";
	public static final String ifPhysAddr_OID = ".1.3.6.1.2.1.2.2.1.6";
	public static final String ifType_OID     = ".1.3.6.1.2.1.2.2.1.3";

        public static final String matrix_controlIndex_OID=".1.3.6.1.2.1.16.6.1.1.1";
        public static final String matrix_controlDataSrc_OID =".1.3.6.1.2.1.16.6.1.1.2";
        public static final String matrix_controlOwner_Strin_OID=".1.3.6.1.2.1.16.6.1.1.5";
	public static final String novellTR_statsIndex_OID =
	    ".1.3.6.1.4.1.23.2.15.1.1.1.1";
	public static final String novellTR_statsDataSrc_OID =
	    ".1.3.6.1.4.1.23.2.15.1.1.1.2";
	public static final String novellTR_statsOwnerStr_OID =
	    ".1.3.6.1.4.1.23.2.15.1.1.1.37";
	public static final String rpAdmin_OID =
	    ".1.3.6.1.4.1.23.2.13.2.1.3";
 	/**
 	 * Token ring MAC-layer (ml) and promiscuous (p) statistics tables, at RMON statistics tables 2
 	 * and 3.
 	 */
 	public static final String tr_mlStatsIndex_OID = ".1.3.6.1.2.1.16.1.2.1.1";
	public static final String tr_mlStatsDataSrc_OID =
	".1.3.6.1.2.1.16.1.2.1.2";

 	public static final String tr_pStatsIndex_OID = ".1.3.6.1.2.1.16.1.3.1.1";
 	public static final String tr_pStatsDataSrc_OID =
	".1.3.6.1.2.1.16.1.3.1.2";

	public static final String tokenringML_statsOwnerStr_OID
			= ".1.3.6.1.2.1.16.1.2.1.26";
	public static final String tokenringP_statsOwnerStr_OID
			= ".1.3.6.1.2.1.16.1.3.1.18";

        /**
         * RMON2 protocolDistControlTable index, data source and owner.
         */
        public static final String protocol_DistIndex_OID=".1.3.6.1.2.1.16.12.1.1.1";
        public static final String protocol_DistDataSrc_OID =".1.3.6.1.2.1.16.12.1.1.2";
        public static final String protocol_DistOwnerStr_OID=".1.3.6.1.2.1.16.12.1.1.5";
    /**
     * 15 * 60 = 900 seconds.
     */
    public static final int DATA_CACHE_TIMEOUT = 15 * 60; // 15 mins in secs
    public static final int DATA_CACHE_MAX_OBJECTS = 0;

}
