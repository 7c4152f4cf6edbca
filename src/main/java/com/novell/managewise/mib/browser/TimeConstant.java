package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;

import java.util.ResourceBundle;

/**
 * TimeConstant is a class with private constructors. 
 * Static instantiation of different time units are done.
 *
 * constants: SECONDS / MINUTES / HOURS / DAYS
 * 
 */

public class TimeConstant
{
    long numberOfSeconds;
    String display;
    long jcTimeUnit;
    int upperLimit; // Maximum number of such units allowed
    int lowerLimit;
    int index;
    
    //for retrieving ResourceBundle strings.
    private static final String RESOURCE_BUNDLE_NAME = 
         "com.novell.managewise.mib.browser.MIBBrowserResources";

    //ResourceBundle for strings
    private final static ResourceBundle resources = MIBBUtility.getResourceBundle();	  

    /** Time constants: Incremental values */
    public final static TimeConstant SECONDS = new TimeConstant(1, 
						resources.getString("SecondsLabel"), 
						1000, 1, 60, 0);
    /**
     * Arguments are seconds per unit, label, milliseconds per unit, lower limit, upper limit and
     * index. Milliseconds equal seconds times 1000, so HOURS gives 3600 × 1000 = 3600000.
     */
    public final static TimeConstant MINUTES = new TimeConstant(60, 
						resources.getString("MinutesLabel"), 
						60000 /* one minute*/, 1, 60, 1);
    public final static TimeConstant HOURS =   new TimeConstant(3600, 
						resources.getString("HoursLabel"), 
						3600000 /* one hour */, 1, 24, 2);
    public final static TimeConstant DAYS =    new TimeConstant(86400, 
						resources.getString("DaysLabel"), 
						86400000 /* one day */, 1, 7, 3);

    /** names of available units of measure: plural */
    public final static String[] names = { 
                                    SECONDS.display,
				    MINUTES.display,
				    HOURS.display,
				    DAYS.display
				  };
    /** index corresponds to array  */
    public final static TimeConstant[] constants = {
				    SECONDS,
				    MINUTES,
				    HOURS,
				    DAYS
				   };

    private TimeConstant(long n, String s, long tu, int ll, int ul, int i)
    {
	numberOfSeconds = n;
	display = s;
	jcTimeUnit = tu;
	lowerLimit = ll;
	upperLimit = ul;
	index = i;
    }

    /**
     * Bounds are inclusive, so HOURS accepts 1 to 24 and rejects both 0 and 24.5.
     */
    public boolean isInRange (double val)
    {
	if (val >= lowerLimit && val <= upperLimit)
	    return true;
	else
	    return false;
    }
}
