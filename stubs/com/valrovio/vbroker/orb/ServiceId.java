/* Stand-in for the vendor ORB API (com.valrovio.vbroker.orb): own code written from its callers in this project. */
package com.valrovio.vbroker.orb;

/** The key of a service object; this ORB makes none. */
public class ServiceId
{
  private final String _serviceName;

  public ServiceId(String serviceName) { _serviceName = serviceName; }
  public String serviceName() { return _serviceName; }
}
