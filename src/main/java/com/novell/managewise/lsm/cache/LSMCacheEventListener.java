package com.novell.managewise.lsm.cache;

/**
 * Allows one to listen for events coming from the LSMAPI regarding
 * the RMONPlus agents or segments (segment names etc.).
 *
 * @see EventMgr
 */

public abstract class LSMCacheEventListener  {
  private int count;
   protected int events = 0;

  public abstract void handleEvent(int eventType, Object[] args);

  /**
   * Each call lowers the count by one; it starts at 0, and nothing in this class raises it.
   */
  public final synchronized void invalidate() {
    count--;
  }

  public final synchronized int getValidity() {
    return count;
  }
}
