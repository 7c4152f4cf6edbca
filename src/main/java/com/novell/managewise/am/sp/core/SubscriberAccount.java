/*
 * Holds one subscriber's provider name, its MWAMSP reference and its alarm filter in public
 * fields; two accounts compare equal by name alone.
 */
package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.AlarmFilter;

/**
* This class represents subscriber 
*
*/

public class SubscriberAccount
{
	
    public String       sSPName;
    public MWAMSP       sSPObject;
	public AlarmFilter  alarmFilter;

	public SubscriberAccount(MWAMSP obj, String name, 
				 AlarmFilter filter)
	{				
		// Throws NullPointerException when name is null.
		sSPName =new String(name);
        
		sSPObject=obj;
        
		alarmFilter = filter;
    }
    
    // Subscribers are equal when their SP names match
    public boolean equals(SubscriberAccount obj2) 
			    { 
				    // Two accounts with null names are never equal, even to each other; a null
				    // obj2 throws NullPointerException.
				    if ((sSPName != null) && (obj2.sSPName != null))
					      return (sSPName.equals(obj2.sSPName));		
				    else
					      return (false);
			    }
}
