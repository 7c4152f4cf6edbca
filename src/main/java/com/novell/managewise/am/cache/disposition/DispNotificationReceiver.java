/*
 * Forwards disposition change notifications to the retriever that created and subscribed it, and
 * that retriever updates its cache. Null dispositions are ignored, and every call returns true.
 */
package com.novell.managewise.am.cache.disposition;

import com.novell.managewise.am.api.IDBAlarmDispNotificationListener;
import com.novell.managewise.am.base.AlarmDisp;

/// Handles notifications from the ManageWise *server* for changes in
/// alarm dispositions
public class DispNotificationReceiver implements IDBAlarmDispNotificationListener {
    AlarmDispRetriever amDispRetr = null;

    public DispNotificationReceiver(AlarmDispRetriever amDispRetr) {
        this.amDispRetr = amDispRetr;
    }

    ///////////////////////////////////////////////////
    //  Implementation of IDBAlarmDispNotificationListener
    ///////////////////////////////////////////////////
    public boolean notifyAlarmDispChanges(AlarmDisp ad, int operationType) {
        if (ad != null) {
            // The operation code passes through unchanged; update acts only on codes 1, 2 and 5.
            amDispRetr.update(ad, operationType);
        }
        return true;
    }
}
