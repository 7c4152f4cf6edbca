/* Stand-in for the vendor ORB API (com.valrovio.vbroker.IOP): own code written from its callers in this project. */
package com.valrovio.vbroker.IOP;

/** Where a TCP profile points: host, port and the object key there. */
public class ProfileBody implements java.io.Serializable
{
  public String host;
  public int port;
  public byte[] object_key;

  public ProfileBody() { }
  public ProfileBody(String host, int port, byte[] object_key)
  {
    this.host = host;
    this.port = port;
    this.object_key = object_key;
  }
}
