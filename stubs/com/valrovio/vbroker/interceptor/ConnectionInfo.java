/* Stand-in for the vendor ORB API (com.valrovio.vbroker.interceptor): own code written from its callers in this project. */
package com.valrovio.vbroker.interceptor;

/** The peer of a connection. */
public class ConnectionInfo
{
  public String hostname;
  public int port;

  public ConnectionInfo() { }
  public ConnectionInfo(String hostname, int port)
  {
    this.hostname = hostname;
    this.port = port;
  }
}
