/*
 * Cache entry for one alarm template plus cookedTemplate, an opaque Object slot that this class
 * only stores and returns. A null template is never stored.
 */
package com.novell.managewise.am.cache.template;

import com.novell.managewise.am.base.AlarmTemplate;

public class AlarmTemplateCacheObject {
    boolean bFound = false;
    AlarmTemplate amTemplate;
    Object cookedTemplate;

    public AlarmTemplateCacheObject(AlarmTemplate amTemplate) {
        if(amTemplate != null) {
            this.amTemplate = amTemplate;
            bFound = true;
        }
    }
    public AlarmTemplate getAlarmTemplate() {
        return amTemplate;
    }
    public void setAlarmTemplate(AlarmTemplate amTemplate) {
        if(amTemplate != null) {
            this.amTemplate = amTemplate;
            bFound = true;
        }
    }

    public Object getCookedTemplate() {
        return cookedTemplate;
    }

    /**
     * setAlarmTemplate leaves this slot alone, so it survives an "added" update. A "modified"
     * update replaces the whole entry and drops it.
     */
    public void setCookedTemplate(Object template) {
        cookedTemplate  = template;
    }

}
