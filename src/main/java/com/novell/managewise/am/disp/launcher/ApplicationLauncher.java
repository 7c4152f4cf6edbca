package com.novell.managewise.am.disp.launcher;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.disp.iface.AbstractDispositionEngine;
import com.novell.managewise.am.disp.iface.DispositionEngine;
import com.novell.managewise.am.disp.smtpmail.ProcessAlarmVars;

import java.io.IOException;

/**
 * Implements the interface disposition engine to launch a application associated
 * through appropriate properties.
 *
 */

public class ApplicationLauncher extends AbstractDispositionEngine implements DispositionEngine{

    final static String engineName = "Applicatiion launcher";
    
    public ApplicationLauncher() {
        super();
    }
    
    public String getName() { return engineName; }
    
    /** It is processed 
     *  only when the launch type is not 0.
     */             
    public boolean toBeProcessed(Alarm alarm, AlarmDisp alarm_disp) {
        

        // Launch type 0 is not processed.
        if (alarm_disp.launchType == 0) {
            return false;
        }
        return true;            
    }
        
    public void process(Alarm alarm, AlarmDisp alarm_disp) {
        if(!toBeProcessed(alarm, alarm_disp)) {
            return;
        }
        launchAnApplication(alarm, alarm_disp);
    }
    
    /**
     *  This method launches the configured application with the processed parameter
     */                 

    private void launchAnApplication(Alarm alarm, AlarmDisp alarm_disp) {

        String params[] = new String[2];
        params[0] = new String(alarm_disp.launchApplication);
        params[1] = new String(processArgument(alarm_disp.launchApplicationParam, alarm, alarm_disp));
        try {
            Runtime.getRuntime().exec(params);
        } catch(IOException e) {
            System.out.println("Launching Failed: " + e.toString());
        }

    }
    

    /**
     * This function parses the given string for alarm variables and
     * substitute the values derived from alarm and alarmdisp fields.  
     */                 
    public String processArgument(String launchApplicationParam, Alarm alarm, AlarmDisp alarm_disp) {
        
        ProcessAlarmVars alarmVar = null;
        
        alarmVar = new ProcessAlarmVars();
                
        return alarmVar.processVars(alarm, alarm_disp, launchApplicationParam);
    }
}
