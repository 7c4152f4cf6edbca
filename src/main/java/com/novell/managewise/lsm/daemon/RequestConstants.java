/*
 * Request flags for indices. Each is bit 0 plus one higher bit (STATS_INDEX 3 = 1|2,
 * PROTOCOL_DIST_CONTROL_INDEX 257 = 1|256), so bit 0 stays set in any combination. ALL_LSM_INDICES
 * 511 sets bits 0 to 8.
 */
package com.novell.managewise.lsm.daemon;

/*
  Request constants used when requesting indices.
*/
public interface RequestConstants
{
    public static final int IF_INDEX = 1;
    public static final int STATS_INDEX = 3; 
    public static final int HISTORY_CTRL_INDEX = 5;
    public static final int SHORT_HISTORY_CTRL_INDEX=9;
    public static final int WEEKELYLONG_HISTORY_CTRL_INDEX=17;
    public static final int MATRIX_CONTROL_INDEX = 33;
    public static final int VERSION = 65;
    public static final int HOST_CONTROL_INDEX = 129;
    public static final int PROTOCOL_DIST_CONTROL_INDEX = 257;
    public static final int NO_LSM_INDEX = 0;
    public static final int ALL_LSM_INDICES=511;
    public static final int LSM_MAX_CONTROL_ENTRIES=9;
}
