package com.novell.managewise.am.disp.smtpmail;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Wrapper class of the Date class that takes care of RFC822-compliant 
 * String formatting & parsing
 */
public class InetDate extends Date {

    public InetDate() {
    }

    public InetDate(String date)  {
	super(date);
    }

    //for converting day of week from number to abbreviated names
    private static final String[] dayOfWeek={
	"Sun,",
	"Mon,",
	"Tue,",
	"Wed,",
	"Thu,",
	"Fri,",
	"Sat,"
    };

    /**
     * Produces the weekday with its comma followed by toGMTString, e.g. "Tue,05 Mar ... GMT".
     */
    public String toString() {
	// toGMTString prints days 1 to 9 without a leading zero, so "0" is prepended to make "05".
	Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	gmt.setTime(this);
	if(gmt.get(Calendar.DAY_OF_MONTH) < 10)
	    return new StringBuffer()
		.append(dayOfWeek[gmt.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY])
		.append("0")	
		.append(this.toGMTString())
		.toString();
	else
	    return new StringBuffer()
		.append(dayOfWeek[gmt.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY])
		.append(this.toGMTString())
		.toString();
	
    }
}
