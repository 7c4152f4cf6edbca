/*
 * Plain holder pairing an interface index with its type and physical address bytes.
 */
package com.novell.managewise.discovery.bridge;

class IfObject {

  public IfObject(int ifIndex, int ifType, byte[] ifPhysAddr) {
    this.ifIndex = ifIndex;
    this.ifType = ifType;
    this.ifPhysAddr = ifPhysAddr;
  }

  int ifIndex;
  int ifType;
  byte[] ifPhysAddr;
}
