package com.novell.managewise.pingconsole;

/**
 *  Loads the persisted target details.
 *
 */
public interface TargetLoader
{
   /**
    * Returns the persisted targets as an array. The interface sets no rule for a null or empty
    * result.
    */
   public PingPersistentTargetInfo[] loadTargets();
}
