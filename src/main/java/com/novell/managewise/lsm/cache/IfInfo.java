package com.novell.managewise.lsm.cache;

/**
 * An attribute class keeping the information of the interface
 * in the cache.
 */
public class IfInfo implements LSMCacheConstants {

  public IfInfo() {
  }

  int controlIndices;
  public int hostCtrlIndex,
      shortHistIndex, longHistIndex, weeklyHistIndex,
      stdTRPStatIndex, stdTRMLStatIndex, matrixCtrlIndex,
      ifIndex, ifStatus, ifSpeed,
      protocolDistIndex;

  public String macAddr;
  public int statIndex;
  public int dataLinkType;
  public Address nwAddress;
  public int rmonType;
  public String version;

  /**
   * Bits only accumulate and nothing here clears them; e.g. 0x01 then 0x02 leaves 0x03.
   */
  public void setControlIndices(int cI) {
    controlIndices |= cI;
  }

}
