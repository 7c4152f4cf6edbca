/* Stand-in for the vendor ORB API (com.valrovio.vbroker.ds): own code written from its callers in this project. */
package com.valrovio.vbroker.ds;

/** The address of a server process or of an agent. */
public class DSAddr
{
  private final String _host;
  private final int _port;

  public DSAddr(String host, int port)
  {
    _host = host;
    _port = port;
  }

  public String hostName() { return _host; }
  public String nwHostName() { return _host; }
  public int port() { return _port; }
  public boolean equals(Object o) { return o instanceof DSAddr && _host.equals(((DSAddr)o)._host) && _port == ((DSAddr)o)._port; }
  public int hashCode() { return _host.hashCode() + _port; }
  public String toString() { return _host + ":" + _port; }
}
