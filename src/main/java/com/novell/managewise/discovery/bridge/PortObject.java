/*
 * Plain holder pairing a port number with its interface index.
 */
package com.novell.managewise.discovery.bridge;

class PortObject {

  public PortObject(int port, int ifIndex) {
    this.port = port;
    this.ifIndex = ifIndex;
  }

  int port;
  int ifIndex;
}
