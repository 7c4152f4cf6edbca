package com.novell.managewise.pingconsole;

/**
 *  This interface specifies the method to save the target information.
 *
 */
public interface TargetSaver
{
   /**
    * Receives all targets to persist in one call. The interface sets no rule for a null array.
    */
   public void saveTargets (PingPersistentTargetInfo[] targets);
}
