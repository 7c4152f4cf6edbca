package com.novell.managewise.switchmgmt.summary;

/**
 *  An interface containing constants.
 */
public interface
    BridgeSummaryViewConstants {
  /**
   * OID used by switch load.
   */
  static final String SWITCH_LOAD_OID = ".1.3.6.1.2.1.17.4.4.1.3";

  /**
   * OID used by dropped frames.
   */
  static final String DROPPED_PKTS_OID = ".1.3.6.1.2.1.2.2.1.13";

  /**
   * OID used by Broadcast rate.
   */
  static final String BCAST_RATE_OID = ".1.3.6.1.2.1.16.1.1.1.6";

  /**
   * OID for etherStatsIndex.
   */
  static final String ETHER_STATSINDEX_OID = ".1.3.6.1.2.1.16.1.1.1.1";

  /**
   * The Unique ID.
   */
  static final String UNIQUE_ID =
      "com.novell.managewise.switchmgmt.summary.BridgeSummaryView";

  /**
   * Scale used by gauges.
   */
  static final int[] LOG_SCALE = {
      1, 10, 100, 1000, 10000};

  /**
   * Scale used by gauges.
   */
  static final int[] LINEAR_SCALE = createLinearScale();

  /**
   * Builds eleven marks, 0, 10, 20, … 100. Index 0 keeps Java's default value of 0. The top mark,
   * 100, matches the dropped-frames gauge threshold.
   */
  static int[] createLinearScale() {
    int[] linearScale;
    linearScale = new int[11];
    linearScale[1] = 10;
    linearScale[2] = 20;
    linearScale[3] = 30;
    linearScale[4] = 40;
    linearScale[5] = 50;
    linearScale[6] = 60;
    linearScale[7] = 70;
    linearScale[8] = 80;
    linearScale[9] = 90;
    linearScale[10] = 100;
    return linearScale;
  }
}
