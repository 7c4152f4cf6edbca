/*
 * Pairs a monitored segment record with a cache event listener, both assigned by the constructor
 * and exposed as public fields.
 */
package com.novell.managewise.lsm.cache;

public class  SnmpClient
{
 public MonitoredSegRec monsegrec;
 public LSMCacheEventListener cacheListener;
  public SnmpClient(MonitoredSegRec mRec, LSMCacheEventListener listener)
  {
   monsegrec = mRec;
   cacheListener = listener;
  }
}
