/*
 * Plain record of one monitored service entry with five public fields; its text form comes from
 * NodeInfoHelper's CORBA marshalling.
 */
package com.novell.managewise.pingserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/** 
 * The class represents the Node information in the service xml file.
 *
 */

public final class NodeInfo {
  public int index;
  public String service;
  public int timeout;
  public int interval;
  public boolean alarm;

  public NodeInfo() {
  }

  public NodeInfo(int _index, String _service, int _timeout, int _interval, boolean _alarm) {
    index = _index;
    service = _service;
    timeout = _timeout;
    interval = _interval;
    alarm = _alarm;
  }

  /**
   * Builds the text by putting this record into a CORBA Any through NodeInfoHelper and returning
   * the Any's own string form.
   */
  public String toString() {
    Any any = ORB.init().create_any();
    NodeInfoHelper.insert(any, this);
    return any.toString();
  }

}
