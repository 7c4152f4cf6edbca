package com.novell.managewise.lego;

/**
 * Rejects a poll in which a counter-like value went down.
 */
public class SnmpV1CounterValidation implements DataValidation
{
   /**
    * Checks to see if the data just received is expected.
    * For a counter type of snmp data, the current counter value must not be
    * lower than the previous value.
    * @param    previousData, the previous data
    * @param    currentData, the data just received
    * @return   boolean
    */
   public boolean validateData(Object[] previousData, Object[] currentData)
   {
      if (currentData == null)
      {
         throw new NullPointerException("Current Data is null.");
      }
      if (previousData == null)  
      { 
         // very first poll !! cannot validate.
         return true;
      }

      // The two arrays are compared index by index, so currentData needs at least as many entries
      // as previousData, in the same order.
      int  offset = previousData.length;
      SnmpIdentifier snmpIdentifier; // for convenience.

      while(offset-- > 0)
      {
         snmpIdentifier = (SnmpIdentifier)previousData[offset];
         switch ( snmpIdentifier.getSnmpType() )
         {
            case SnmpIdentifier.COUNTER :
            case SnmpIdentifier.TIMETICKS : // treat timeticks as counters too
            case SnmpIdentifier.GAUGE : // treat gauge as counter
	            // The Long values are unboxed, so null data throws. A drop, such as 100 to 99,
	            // fails validation; a counter that wraps past its maximum fails too.
	            if( (Long)snmpIdentifier.getData() >
	                (Long)((SnmpIdentifier)currentData[offset]).getData())
	            {
	               return false;
	            }
         }
      }
      return true;
   }
}
