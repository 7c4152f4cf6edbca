/*
 * Carries an array of ping target settings as one Serializable object.
 */
package com.novell.managewise.pingconsole;

import java.io.Serializable;

/**
 * This class is a wrapper class for
 *   PingPersistentTargetInfo[]
 */
public class  PingPersistentTargetWrapper implements Serializable
{
  private PingPersistentTargetInfo[] targets;

  public PingPersistentTargetWrapper()
  {
  }

  public void setTargets(PingPersistentTargetInfo[] targts)
  {
    // The caller's array reference is kept as is, and null is accepted.
    targets = targts;
  }

  public PingPersistentTargetInfo[] getTargets()
  {
    return targets;
  }
}
