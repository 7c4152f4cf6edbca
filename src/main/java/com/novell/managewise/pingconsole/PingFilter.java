package com.novell.managewise.pingconsole;

import java.io.Serializable;

/** This class provides serves as a transferrable container of filtering
 *  conditions.
 *  It contains special constants to let clients use this and access
 *  the filtered entries in more convenient ways.
 *  Call them For example If servers is an empty list then any server will
 *  be accepted through the filter.
 *  If RTD's are -1 then RTD filtering will be assumed to be off.
 */

public final class PingFilter implements Serializable, PingGUIConstants {
  /**
   * Units multiply an RTD value into milliseconds: 3 with RTD_SEC is 3000.
   */
  public static final int RTD_MSEC = 1;
  public static final int RTD_SEC = 1000;

  private PingStringList servers;
  private PingStringList services;
  private PingIntegerList states;
  /**
   * A bound of -1 means RTD filtering is off.
   */
  private int rtdLowerRange = -1 , rtdLowerRangeUnit = RTD_MSEC;
  private int rtdUpperRange = -1 , rtdUpperRangeUnit = RTD_MSEC;

  /** Initial size of the server list will be the same as the initial size
   *  of the table that this filter will be used for
   */
  public PingFilter(int serverCapacity) {
    // An increment of -1 makes the lists fall back to their default increment.
    servers = new PingStringList(serverCapacity,-1);
    services = new PingStringList(NO_OF_SERVICES,-1);
    states = new PingIntegerList(2,-1);
  }
  /**
   * Null and duplicate values are ignored; -1 plays the same role for states.
   */
  public void addServer(String server) {
    if (server != null)
      if (!servers.contains(server))
        servers.addElement(server);
  }
  public void addService(String service) {
    if (service != null)
      if (!services.contains(service))
        services.addElement(service);
  }
  public void addState(int status) {
    if (status != -1)
      if (!states.contains(status))
        states.addElement(status);
  }
  public void setRTDRanges(int lRTD, int lRTDUnit, int uRTD, int uRTDUnit) {
    int lr,ur ;
    // Bounds are compared in milliseconds and swapped if reversed: 2 sec and 500 msec gives 2000 >
    // 500, so the lower bound becomes 500 msec.
    lr = lRTD * lRTDUnit;
    ur = uRTD * uRTDUnit;

    //Just to be sure
    rtdLowerRange = lr <= ur ? lRTD:uRTD;
    rtdLowerRangeUnit = lr <= ur ? lRTDUnit:uRTDUnit;
    rtdUpperRange = lr <= ur ? uRTD:lRTD;
    rtdUpperRangeUnit = lr <= ur ? uRTDUnit:lRTDUnit;
  }

  /**
   * Stores the caller's list itself; a null list makes later filtering throw.
   */
  public void setStates(PingIntegerList states) {
    this.states = states;
  }
  public void setServers(PingStringList servers) {
    this.servers = servers;
  }
  public void setServices(PingStringList services) {
    this.services = services;
  }

  public PingIntegerList getStates() {
    return states;
  }
  public PingStringList getServers() {
    return servers;
  }
  public PingStringList getServices() {
    return services;
  }
  public int getLowerRTD() {
    return rtdLowerRange;
  }
  public int getLowerRTDUnit() {
    return rtdLowerRangeUnit;
  }
  public int getUpperRTD() {
    return rtdUpperRange;
  }
  public int getUpperRTDUnit() {
    return rtdUpperRangeUnit;
  }

  private boolean serverPresent(String server) {
    // An empty list or a null server lets every server through.
    if(servers.size() == 0 || server == null)
      return true;
    return servers.contains(server);
  }

  private boolean servicePresent(String service) {
    if(services.size() == 0 || service == null)
      return true;
    return services.contains(service);
  }

  private boolean statePresent(int status) {
    if(states.size() == 0)
      return true;
    return states.contains(status);
  }

  private boolean rtdInRange(int r) {
    if(rtdLowerRange < 0 || rtdUpperRange < 0) // none set
      return true;
    return (r >= rtdLowerRange * rtdLowerRangeUnit &&
            r <= rtdUpperRange * rtdUpperRangeUnit);
  }

  /**
   * All four criteria must hold; within one list a single match is enough.
   */
  public boolean filterSatisfied(PingTargetEntryImpl te, String server) {
    if(statePresent(te.status()) && rtdInRange(te.rtd()) &&
      servicePresent(te.serviceName()) && serverPresent(server))
      return true;
    return false;
  }

  /**
   * The RTD range is left as it is.
   */
  public void clear() {
    states.clear();
    servers.clear();
    services.clear();
  }

  public String toString() {
    StringBuffer sb = null, sb1 = null, sb2 = null;
    sb = new StringBuffer(300);
    sb1 = new StringBuffer(100);
    sb2 = new StringBuffer(10);
    for(int i = 0 ; i < servers.size();i++) {
      sb.append(servers.elementAt(i));
    }
    for(int i = 0 ; i < services.size();i++) {
      sb1.append(services.elementAt(i));
    }
    for(int i = 0 ; i < states.size();i++) {
      // Any state other than ENABLE is shown as Down, and list entries are joined without
      // separators.
      if(states.elementAt(i) == PingClientConstants.ENABLE)
        sb2.append("Up");
       else
        sb2.append("Down");
    }
    return new String(
      new StringBuffer("Servers = ").append(sb).
      append("Services = ").append(sb1).
      append("States = ").append(sb2).
      append("Rtds = ").append(rtdLowerRange).
      append(" and ").append(rtdUpperRange).toString());
  }
}
