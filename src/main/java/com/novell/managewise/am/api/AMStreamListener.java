package com.novell.managewise.am.api;

import com.novell.managewise.am.base.Alarm;

/**
 * This interface shall be implemented by the classes that would like to
 * subscribe to the alarm stream. 
 */

public interface AMStreamListener {

    /**
     * This method shall be defined by the classes that would like to
     * subscribe to the alarm stream. It receives an alarm to be processed.
     */
    public void notify(Alarm eventNoticedAlarm);    
}
