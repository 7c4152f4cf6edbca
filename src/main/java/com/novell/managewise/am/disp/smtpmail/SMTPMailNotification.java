/*
 * Disposition engine that mails an alarm over SMTP when its disposition enables mail. process
 * fills the subject and text templates through ProcessAlarmVars, puts a fixed block of alarm
 * details in front of the text, and hands everything to a new SmtpClient thread. Sending is
 * asynchronous, so process returns before the server replies, and delivery errors are only printed
 * by that thread.
 */
package com.novell.managewise.am.disp.smtpmail;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.disp.iface.AbstractDispositionEngine;
import com.novell.managewise.am.disp.iface.DispositionEngine;

import java.util.Date;

public class SMTPMailNotification extends AbstractDispositionEngine
    implements DispositionEngine {

    public String getName(){
	return engineName;
    }

    public boolean toBeProcessed(Alarm anAlarm, AlarmDisp alarmDisposition) {
	// Any nonzero smtpMailOption enables mail.
	if (alarmDisposition.smtpMailOption == 0) {
		return false;
	} else {
		return true;
	}
    }

    public void process(Alarm anAlarm, AlarmDisp alarmDisposition)  {	
	if (!toBeProcessed (anAlarm, alarmDisposition)) {
		return;
	}		
	SendSMTPMailNotification(anAlarm, alarmDisposition);
    }




    private void SendSMTPMailNotification(Alarm anAlarm, AlarmDisp alarmOptions) {
	try {
        ProcessAlarmVars processAlarmVars = new ProcessAlarmVars();
		String smtpSubjectFormatted = 
			processAlarmVars.processVars(anAlarm, alarmOptions,
		 alarmOptions.smtpSubject);
		 String smtpTextFormatted = 
			processAlarmVars.processVars(anAlarm, alarmOptions,
		 alarmOptions.smtpText);

		 SmtpClient smtp = new SmtpClient(alarmOptions.smtpHost);
		smtp.setFrom(alarmOptions.smtpUser);
		smtp.setTo(alarmOptions.smtpTo);
		// A single space is sent as the extra header line, which SmtpClient writes just before the
		// blank line that ends the headers.
		smtp.setHeader(" ");
		smtp.setSubject(smtpSubjectFormatted);
		smtp.setBody(formatMessage(anAlarm, smtpTextFormatted));
		// start, not submit, runs the SMTP session on its own thread, so only errors raised before
		// this point are caught below.
		smtp.start(); 
		}
	catch (Exception e)	{
	   System.out.println(e);
        }
	}

    private String formatMessage(Alarm anAlarm, String smtpText)	{
	AlarmData alarmData = (AlarmData)anAlarm;
	String message = new String();
	String newLine = "\n";
	// alarm_time is taken as milliseconds since the epoch and printed by Date.toString in the
	// local time zone.
	Date anAlarmTime = new Date(anAlarm.alarm_time);
	
	message = message + "===========================================================" + newLine;
	message = message + "The following alarm has occurred:" + newLine;
	message = message + newLine;
	message = message + "Alarm generator         : " + alarmData.alarm_generator_type + newLine;
	message = message + "Alarm Category          : " + alarmData.alarm_category + newLine;
	message = message + "Alarm type              : " + alarmData.alarm_type + newLine;
	message = message + "Alarm time              : " + anAlarmTime.toString() + newLine;
	message = message + "Summary                 : " + anAlarm.summary + newLine;
	message = message + "===========================================================" + newLine;
	message = message + newLine;
	message = message + newLine;
	message = message + smtpText;

	return message;
    }

    static final String engineName              = "SMTP Mail notifier";

}
