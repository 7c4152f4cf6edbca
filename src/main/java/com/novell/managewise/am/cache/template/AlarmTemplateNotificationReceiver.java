/*
 * Forwards template change notifications to the AlarmTemplateRetriever that created and subscribed
 * it, and that retriever applies them to its cache. Null templates are ignored, and every call
 * reports true.
 */
package com.novell.managewise.am.cache.template;

import com.novell.managewise.am.api.IDBAlarmTemplateNotificationListener;
import com.novell.managewise.am.base.AlarmTemplate;

/// Handles notifications from the ManageWise *server* for changes in
/// alarm templates
public class AlarmTemplateNotificationReceiver implements IDBAlarmTemplateNotificationListener {
    AlarmTemplateRetriever amTemplateRetr;

    public AlarmTemplateNotificationReceiver(AlarmTemplateRetriever amTemplateRetr) {
        this.amTemplateRetr = amTemplateRetr;
    }

    ///////////////////////////////////////////////////
    //  Implementation of IDBAlarmTemplateNotificationListener
    ///////////////////////////////////////////////////
    public boolean notifyAlarmTemplateChanges(AlarmTemplate at, int operationType) {
        if (at != null) {
            // The operation code passes through as is; update acts only on codes 1, 2 and 5.
            amTemplateRetr.update(at, operationType);
        }
        return true;
    }


}
