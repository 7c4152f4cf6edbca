/*
 * Works out how long a ring station has been in its current state from four SNMP values registered
 * in the constructor. setParameters must run first: it copies those values into fields in
 * registration order. getValue and toString then subtract lastEnterTime from sysUPTime when
 * hostStatus is 1, or lastExitTime when it is 0. getValue returns the result as a Long tick count.
 * toString formats it through TimeTicksDataItem and falls back to the raw number if that fails.
 */
package com.novell.managewise.lsm.fddi;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TimeTicksDataItem;

import java.text.ParseException;

/**
 * <p>Description: This is a dataItem for the FDDI view duration field</p>
 */

public class FddiDurationDataItem extends DataItem {

  /**
   * Zero until setParameters runs, so an early call sees status 0 and a duration of 0 ticks.
   */
  private long sysUPTime, lastEnterTime, lastExitTime;
  private int hostStatus;
  private Object[] params;

  public FddiDurationDataItem(){
	PrintHelper.println("FddiDurationDataitem-constructor()");
    // Registration order sets each value's index in setParameters: 0 feeds sysUPTime, 1
    // lastEnterTime, 2 lastExitTime and 3 hostStatus.
    addDataIdentifier(new SnmpIdentifier(
        ".1.3.6.1.2.1.1.3.0", 1, 7));
    addDataIdentifier(new SnmpIdentifier(
        ".1.3.6.1.4.1.23.2.69.3.1.1.6", 7));
    addDataIdentifier(new SnmpIdentifier(
        ".1.3.6.1.4.1.23.2.69.3.1.1.7", 7));
    addDataIdentifier(new SnmpIdentifier(
        ".1.3.6.1.4.1.23.2.69.3.1.1.3", 1));
  }


  /**
   * p needs at least four DataIdentifier entries. A non-numeric value among the first three throws
   * from convertToLongValue, and any field assigned before that point keeps its new value.
   */
  public synchronized void setParameters(Object[] p) throws IllegalArgumentException
  {
	PrintHelper.println("FddiDurationDataItem-setparameters()");
    this.params = p;
    sysUPTime     =
      convertToLongValue(((DataIdentifier)p[0]).getData());
    lastEnterTime =
      convertToLongValue(((DataIdentifier)p[1]).getData());
    lastExitTime  =
      convertToLongValue(((DataIdentifier)p[2]).getData());

    Object obj =  ((DataIdentifier)p[3]).getData();

    // A status that is neither Integer nor Long leaves hostStatus at its previous value.
    if(obj instanceof Integer)
	{
	  hostStatus = ((Integer)obj).intValue();
      PrintHelper.println("hostStat = "+hostStatus);
	}
	else if(obj instanceof Long)
	{
	  hostStatus = ((Long)obj).intValue();
	}

  }

  /**
   * Accepts only Long or Integer; anything else, including null, throws IllegalArgumentException.
   */
  private long convertToLongValue(Object o)
	  throws IllegalArgumentException{
    long l;
    if(o instanceof Long){
      l = ((Long)o).longValue();
    }
    else if(o instanceof Integer){
      l = ((Integer)o).longValue();
    }
    else{
      throw new IllegalArgumentException();
    }
    return l;
  }

  // ticks since the station last entered (status 1) or left (status 0) the ring
  public Object getValue() {
    long returnValue = 0;
    // Example: sysUPTime 5000 and lastEnterTime 1200 with status 1 give 3800; a status other than
    // 0 or 1 gives 0.
    if(hostStatus==1){
      returnValue = (sysUPTime - lastEnterTime);
    }
    else if(hostStatus==0){
      returnValue = (sysUPTime - lastExitTime);
    }
   return(new Long(returnValue));
  }

 /**
  * Makes the same choice as getValue, but a status other than 0 or 1 returns null rather than a
  * formatted zero.
  */
 public synchronized String toString()
 {
   String retString = null;
   if(hostStatus==1)
   {
     retString = getDisplayStringForTics((sysUPTime - lastEnterTime));
   }
    else if(hostStatus==0)
    {
	  retString =(getDisplayStringForTics( sysUPTime - lastExitTime));
    }
   PrintHelper.println("FddiDurationDataItem = toString() -returning "+retString+" hostStatus = "+hostStatus);
   return retString;

 }

/**
 * Wraps the ticks in a one-element DataIdentifier array so TimeTicksDataItem can format them with
 * format 3; if that throws, the plain number is used, e.g. "3800".
 */
private String getDisplayStringForTics(long tics)
{
  StringBuffer retString = new StringBuffer();
	TimeTicksDataItem ticsDI = new TimeTicksDataItem();
	ticsDI.setFormat(3);
	Long value = new Long(tics);
	DataIdentifier[] DI = new DataIdentifier[1];
	DI[0] = new DataIdentifier();
	DI[0].setData(value);

  try
  {
	  ticsDI.setParameters(DI);
	retString.append(ticsDI.toString());
      return retString.toString();
  }
  catch(Exception e)
  {
	PrintHelper.println("Exception in FDDI View Duration Data Item");
	e.printStackTrace();
	retString.append((new Long(tics)).toString());
    return retString.toString();
  }
}


  public void setValue(Object obj) throws IllegalArgumentException {
  }

  /**
   * Takes a string supplied by the user and converts it into a
   * protocol specific object containing data that is compatible
   * with the agent.
   *
   * @param value         String
   * @return              Object
   */
  public Object convertToProtocolData(String value) throws ParseException
  {
    PrintHelper.println("FddiDurationDataItem-convertToProtocolData()");
    TimeTicksDataItem timeTicksDataItem = new TimeTicksDataItem();
    // Parsing goes to a new TimeTicksDataItem, so the accepted input and any ParseException come
    // from that class.
    return timeTicksDataItem.convertToProtocolData(value);
   }
}
