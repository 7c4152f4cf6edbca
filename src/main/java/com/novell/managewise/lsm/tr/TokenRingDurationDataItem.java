/*
 * Computes how long a token ring station has been in its current state from four SNMP values:
 * uptime, last enter time, last exit time and status. The constructor registers the identifiers to
 * fetch, and the framework later hands the fetched values to setParameters in the same order.
 * getValue and toString subtract the chosen timestamp from the uptime, and toString formats the
 * result through a TimeTicksDataItem. convertToProtocolData hands parsing to a TimeTicksDataItem.
 */
package com.novell.managewise.lsm.tr;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.lsm.cache.MonitoredSegRec;

import java.text.ParseException;

/**
 * Data item showing how long a token ring station has been in its current state.
 */
public class TokenRingDurationDataItem extends DataItem 
{

	private transient long		sysUPTime;
	private transient long		lastEnterTime;
	private transient long		lastExitTime;
  
	private transient int       hostStatus;

	private transient Object[]	params;


	public TokenRingDurationDataItem() 
	{
		// The no-argument form always registers the first identifier set, in the order
		// setParameters expects.
		addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 1, 7));
		
		addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.5", 7));
		addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.6", 7));
		addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.4", 1));

	}

        public TokenRingDurationDataItem( MonitoredSegRec segrec) 
        {
           PrintHelper.println("TokenRingDurationDataItem-constructor()");

           // Chooses the identifier set from bits of rmonType and a string comparison of version
           // (for example "1.4" >= "1.3"). With bit 2, or bit 1 and a version of at least "1.3",
           // the first set is used; bit 1 with an earlier version uses the second set; otherwise
           // nothing is registered.
           if (((segrec.rmonType & 2) > 0) ||
                      ( ((segrec.rmonType & 1) > 0) &&
                        (segrec.version.compareTo("1.3") >= 0)))
           {
               addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 1, 7));

               addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.5", 7));
               addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.6", 7));
               addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.4", 1));
           }
           else if (((segrec.rmonType & 1) > 0) &&
                          (segrec.version.compareTo("1.3") < 0))
           {
               addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 1, 7));
               addDataIdentifier(new SnmpIdentifier(".1.3.6.1.4.1.23.2.15.3.3.1.4", 7));
               addDataIdentifier(new SnmpIdentifier(".1.3.6.1.4.1.23.2.15.3.3.1.5", 7));
               addDataIdentifier(new SnmpIdentifier(".1.3.6.1.4.1.23.2.15.3.3.1.3", 1));
           } 
        }
 
	/**
	 * @see com.novell.managewise.lego.DataItem#setParameters(Object[] params)
	 */
	public synchronized void setParameters(Object[] params) throws IllegalArgumentException
	{
		// Get the parameters in the same order that they were added in the constructor:
		//  uptime, last enter time, last exit time, status
		PrintHelper.println("DurationDataItem-setparameters()");
		// Indices 0 to 3 follow the constructor's registration order; a value that is neither Long
		// nor Integer makes convertToLongValue throw IllegalArgumentException.
		this.params = params;
		sysUPTime = convertToLongValue(((DataIdentifier)params[0]).getData());
		lastEnterTime = convertToLongValue(((DataIdentifier)params[1]).getData());
		lastExitTime = convertToLongValue(((DataIdentifier)params[2]).getData());
		Object hsObj = ((DataIdentifier)params[3]).getData();

		// hostStatus changes only for Integer or Long data; any other type leaves its previous
		// value in place.
		if (hsObj instanceof Integer)
		{
          hostStatus = ((Integer)hsObj).intValue();
	  PrintHelper.println("hostStatus = "+hostStatus);
		}
		else if (hsObj instanceof Long)
		{
          hostStatus = (int)((Long)hsObj).longValue();
		}
	}

	/**
	 * @see com.novell.managewise.lego.DataItem#setValue(Object value)
	 */
	public void setValue(Object value) throws IllegalArgumentException
	{
		// this operation is a no-op.
	}

	private long convertToLongValue(Object obj) throws IllegalArgumentException
	{
		long retVal = 0L;
				
		// Cast the object to a Long
		if ( obj instanceof Long)	 
			retVal = ((Long)obj).longValue();	  
		else if (obj instanceof Integer)
			retVal = ((Integer)obj).longValue();	  
		else	 
			throw new IllegalArgumentException();

		return retVal;
	}
	
	/**
    * Returns the ticks elapsed since the station's last enter or exit time.
    */
    public Object getValue()
    {
    
		long lastenter = 0L; 
		
		// Status 1 measures from the enter time, statuses 2 and 3 from the exit time, and any
		// other status yields 0. For example, status 1 with uptime 50000 and enter time 20000
		// gives 30000 ticks.
		if (hostStatus == 1)
    		lastenter = sysUPTime - lastEnterTime ;
		else if (hostStatus == 2)
    		lastenter = sysUPTime - lastExitTime ;
		else if (hostStatus == 3)
    		lastenter = sysUPTime - lastExitTime ;
						
        return new Long(lastenter);
    }

	/**
	 * @see com.novell.managewise.lego.DataItem#toString()
	 */
	public synchronized String toString() 
	{
	  // (sysUpTime - lastEnterTime) OR (sysUpTime - lastExitTime)
   	  String message = null;
	  
	  // Uses the same selection as getValue, but for any other status message stays null, which is
	  // what gets printed and returned.
	  if (hostStatus == 1)
    	  message = getDisplayStringForTics(sysUPTime - lastEnterTime) ;
	  else if (hostStatus == 2)
    	  message = getDisplayStringForTics(sysUPTime - lastExitTime) ;
	  else if (hostStatus == 3)
    	  message = getDisplayStringForTics(sysUPTime - lastExitTime) ;
				
      PrintHelper.println("DurationDataItem = toString() -returning "+message +" hostStatus = "+hostStatus);
      return message;
	}

	/**
	 * Return a string for display purposes in the console UI.
	 */
	private String getDisplayStringForTics(long tics)
	{
        StringBuffer message = new StringBuffer();

		// Wraps the ticks in a single DataIdentifier so TimeTicksDataItem, set to format 3,
		// produces the display text.
		TimeTicksDataItem ticsDI = new TimeTicksDataItem();
        ticsDI.setFormat(3);
        Long ticval = new Long(tics);
        DataIdentifier[] di = new DataIdentifier[1];
        di[0] = new DataIdentifier();
        di[0].setData(ticval);
        try
        {
        	ticsDI.setParameters(di);
	        message.append(ticsDI.toString());
    	    return message.toString();
        }
		catch(Exception e)
		{
		   // If formatting throws, the raw tick count is shown instead.
		   PrintHelper.println("Exception in Duration Data Item" );
           e.printStackTrace();
	       message.append(new Long(tics).toString());
    	   return message.toString();
		}
	}

	/**
	 * Converts a display value to protocol data using a time ticks data item.
	 */
	public Object convertToProtocolData(String valueInDisplayForm) throws java.text.ParseException
	{
		PrintHelper.println("DurationDataitem-convertToProtocolData()");

		TimeTicksDataItem ticsDI = new TimeTicksDataItem();
		return ticsDI.convertToProtocolData(valueInDisplayForm);
	}
}
