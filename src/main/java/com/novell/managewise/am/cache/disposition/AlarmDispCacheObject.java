/*
 * Holds one alarm disposition as a cache entry. A null disposition is never stored, and bFound
 * becomes true once a non-null one is set and stays true.
 */
package com.novell.managewise.am.cache.disposition;

import com.novell.managewise.am.base.AlarmDisp;

public class AlarmDispCacheObject {
    boolean bFound = false;
    AlarmDisp amDisp;

    public AlarmDispCacheObject(AlarmDisp amDisp) {
        if(amDisp != null) {
            this.amDisp = amDisp;
            bFound = true;
        }
    }
    public AlarmDisp getAlarmDisp() {
        return amDisp;
    }
    public void setAlarmDisp(AlarmDisp amDisp) {
        if(amDisp != null) {
            this.amDisp = amDisp;
            bFound = true;
        }
    }
}
