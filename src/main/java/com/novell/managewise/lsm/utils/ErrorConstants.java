/*
 * Holds string and integer codes for reporting problems: ERR_ strings for errors, numeric
 * interface status values with matching ERR_ strings, and SB_ strings for the status bar. All
 * fields are compile-time constants, so classes that implement or reference the interface keep
 * copies of the values and must be recompiled after a change.
 */
package com.novell.managewise.lsm.utils;

public interface ErrorConstants {

  /**
   * The ERR_ strings in this group cover SNMP, agent, monitoring, discovery and TopN failures.
   */
  public static final String NO_SNMP_RESPONSE_ERROR = "ERR_NO_SNMP_RESPONSE";
  public static final String TABLE_NOT_FOUND_ERROR = "ERR_TABLE_NOT_FOUND";
  public static final String AGENT_NOT_REACHABLE_ERROR = "ERR_AGENT_NOT_REACHABLE";

  public static final String NOT_MONITORED_ERROR = "ERR_NOT_MONITORED";
  public static final String CONSOLE_ERROR = "ERR_IRRECOVERABLE_ERROR";
  public static final String DISCOVERY_NOT_FOUND = "ERR_DISCOVERY_NOT_FOUND";
  public static final String TOPN_SET_FAILED_ERROR = "ERR_TOPN_SET_FAILED";
  public static final String TOPN_GET_FAILED_ERROR = "ERR_TOPN_GET_FAILED";

  /*LANzSystemMibGroup interfaceDetails values.*/
  public static final int IF_ERROR_ERROR = 0;
  /**
   * With IF_ERROR_ERROR above, the interface codes run 0 through 11 without gaps, and the STR_IF_
   * and SB_ interface strings below follow the same order, so a new code needs an entry at the
   * matching place in each group.
   */
  public static final int IF_INITIALIZING_ERROR = 1;
  public static final int IF_NOT_FOUND_ERROR = 2;
  public static final int IF_DRIVER_NOT_LOADED_ERROR = 3;
  public static final int IF_MIB2_NOT_FOUND_ERROR = 4;
  public static final int IF_NO_STATISTICS_ERROR = 5;
  public static final int IF_PIPELINED_ERROR = 6;
  public static final int IF_NOT_PROMISCUOUS_ERROR = 7;
  public static final int IF_NOT_RAW_SEND_ERROR = 8;
  public static final int IF_UNSUPPORTED_MEDIA_ERROR = 9;
  public static final int IF_NOT_LICENCED_ERROR = 10;
  public static final int IF_CANT_TURN_ON_PROM_ERROR = 11;

  /* String versions */
  public static final String STR_IF_ERROR_ERROR = "EMPTY_STRING";
  /**
   * The first two interface strings hold the same value, so codes 0 and 1 share one text.
   */
  public static final String STR_IF_INITIALIZING_ERROR = "EMPTY_STRING";
  /**
   * From code 2 on, each STR_IF_ value is an ERR_ string; for example, code 5 lines up with
   * ERR_NO_STATS.
   */
  public static final String STR_IF_NOT_FOUND_ERROR = "ERR_IF_NOT_FOUND";
  public static final String STR_IF_DRIVER_NOT_LOADED_ERROR = "ERR_DRIVER_NOT_LOADED";
  public static final String STR_IF_MIB2_NOT_FOUND_ERROR = "ERR_MIB2_NOT_FOUND";
  public static final String STR_IF_NO_STATISTICS_ERROR = "ERR_NO_STATS";
  public static final String STR_IF_PIPELINED_ERROR = "ERR_PIPELINED_ADAPTER";
  public static final String STR_IF_NOT_PROMISCUOUS_ERROR = "ERR_NOT_PROMISCUOUS_DRIVER";
  public static final String STR_IF_NOT_RAW_SEND_ERROR = "ERR_NOT_RAW_SEND_DRIVER";
  public static final String STR_IF_UNSUPPORTED_MEDIA_ERROR = "ERR_UNSUPPORTED_MEDIA";
  public static final String STR_IF_NOT_LICENSED_ERROR = "ERR_IF_NOT_LICENSED";
  public static final String STR_IF_CANT_TURN_ON_PROM_ERROR = "ERR_CANT_TURN_ON_PROM_MODE";

  // status bar msgs.
  public static final String NO_SNMP_RESPONSE = "SB_NO_SNMP_RESPONSE";
  /**
   * Several SB_ values mirror ERR_ values above, as SB_TABLE_NOT_FOUND mirrors
   * ERR_TABLE_NOT_FOUND.
   */
  public static final String TABLE_NOT_FOUND = "SB_TABLE_NOT_FOUND";
  public static final String SNMP_ERROR = "SB_SNMP_ERROR";
  public static final String MW_SERVER_NOT_RESPONDING = "SB_MW_SERVER_NOT_RESPONDING";
  public static final String AGENT_NOT_REACHABLE = "SB_AGENT_NOT_REACHABLE";

  /**
   * These SB_ values describe progress and monitoring states, such as connecting, suspended and
   * OK, rather than failures.
   */
  public static final String CONNECTING = "SB_CONNECTING";
  public static final String INITIALIZING = "SB_INITIALIZING";
  public static final String OBTAINING_DATA = "SB_OBTAINING_DATA";
  public static final String NOT_MONITORED = "SB_NOT_MONITORED";
  public static final String SUSPENDED = "SB_SUSPENDED";
  public static final String RESUMED = "SB_RESUMED";
  public static final String OK = "SB_OK";
  public static final String AGENT_ERROR = "SB_AGENT_ERROR";
  public static final String IRRECOVERABLE_ERROR = "SB_IRRECOVERABLE_ERROR";
  public static final String DISCOVERY_ERROR = "SB_DISCOVERY_ERROR";

  /*LANzSystemMibGroup interfaceDetails values.*/
  public static final String IF_ERROR = "SB_IF_ERROR";
  public static final String IF_INITIALIZING = "SB_IF_ERROR";
  /**
   * From here the SB_ interface strings follow the order of integer codes 2 through 11.
   */
  public static final String IF_NOT_FOUND = "SB_IF_NOT_FOUND";
  public static final String IF_DRIVER_NOT_LOADED = "SB_DRIVER_NOT_LOADED";
  public static final String IF_MIB2_NOT_FOUND = "SB_MIB2_NOT_FOUND";
  public static final String IF_NO_STATISTICS = "SB_NO_STATS";
  public static final String IF_PIPELINED = "SB_PIPELINED_ADAPTER";
  public static final String IF_NOT_PROMISCUOUS = "SB_NOT_PROMISCUOUS_DRIVER";
  public static final String IF_NOT_RAW_SEND = "SB_NOT_RAW_SEND_DRIVER";
  public static final String IF_UNSUPPORTED_MEDIA = "SB_UNSUPPORTED_MEDIA";
  public static final String IF_NOT_LICENSED = "SB_IF_NOT_LICENSED";
  public static final String IF_CANT_TURN_ON_PROM = "SB_CANT_TURN_ON_PROM_MODE";

  public static final String ERROR = "SB_ERROR";

}
