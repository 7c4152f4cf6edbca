/*
 * Shared codes and settings picked up by the FDDI classes that implement this interface;
 * FDDITableModel takes its column count from NO_OF_COLUMNS.
 */
package com.novell.managewise.lsm.fddi;

/**
 * <p>Description: This class has constants used by FDDI classes</p>
 */

public interface FDDIConstants
{
  public static final int  STATION_UP = 1;
  public static final int  STATION_DOWN = 2;
  public static final int  ALL_STATIONS = 10;
  public static final int  ONLY_ACTIVE_STATIONS = 11;
  public static final int  NODE_OFF_THE_RING = 0;
  /**
   * Must match the columns FddiDisplayRow.getDisplayData handles, 0 through 17; any column past 17
   * would read as null.
   */
  public static final int  NO_OF_COLUMNS = 18;
  public static final int  AGENT_IF_INDEX_ZERO = 1000;
  public static final int  ERR_NOT_MONITORED = 2;
  public static final int  ERR_CONNECTING = 3;
  public static final int  REFRESH_RATE = 10;
  /**
   * Setup result codes sit in the 8000 range, apart from the small ERR_ codes above.
   */
  public static final int  INIT_OK = 8000;
  public static final int  LSMCacheIsNull = 8001;
  public static final int  NOT_A_FDDI_SEGMENT = 8002;
  public static final int  FAILED = 8003;
  public static final int  NOT_MONITORED = 8004;

  public static final String TRACER_ID = "FDDI Stations";

}
