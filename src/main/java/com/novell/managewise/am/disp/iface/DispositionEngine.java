/*
 * Declares what every disposition engine offers: an accept test for an alarm and its AlarmDisp,
 * the processing step, and a name.
 */
package com.novell.managewise.am.disp.iface;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmDisp;

/**
 * This interface defines the disposition engine.
 *
 */
public interface DispositionEngine {
    
    public boolean toBeProcessed(Alarm alarm, AlarmDisp alarm_disp);
    public void process(Alarm alarm, AlarmDisp alarm_disp);
    public String getName();
}
