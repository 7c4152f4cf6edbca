/*
 * Plain data carrier for one SP state snapshot, with SP and next/previous names and hosts, a state
 * flag, counters and a time value.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public class mwAMSPStateStruct{

  public String sSPName;


  public String sNextSPName;


  public String sPrevSPName;


  public boolean bCurSPState;


  public long numAlarmsReceived;


  public long numAlarmsDispatched;


  public long numRemoteExceptions;


  public long curTime;


  public String sNextHostName;


  public String sPrevHostName;


  public mwAMSPStateStruct() {

  }


  /**
   * The text comes from a CORBA Any built by the helper, so its form depends on the ORB's
   * Any.toString.
   */
  public String toString() {

    Any _any = ORB.init().create_any();
    mwAMSPStateStructHelper.insert(_any, this);
    return _any.toString();

  }

} // class mwAMSPStateStruct
