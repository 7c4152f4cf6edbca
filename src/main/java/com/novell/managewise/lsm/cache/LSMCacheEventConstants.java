package com.novell.managewise.lsm.cache;

/**
 * An class for the different types of {@link LSMCacheEventListener}.
 */
public class LSMCacheEventConstants {
  /** Do nothing type event */
   protected static final int INITIAL_STATE = 0;

  /** Enabling notification from the daemon */
   protected static final int DAEMON_NOTIFY = 1;

  /** Enabling notification from agent */
   protected static final int PRIMARY_AGENT_NOTIFY = 3;

  /** Enabling notification from the SNMPDialogsMgr */
   protected static final int SNMP_DIALOG = 5;

  /** Enabling notification from the ServicesMgr */
   protected static final int SERVICES = 9;

   /**
    * 0xFF (255) lies above every other event value here: 0, 1, 3, 5 and 9.
    */
   protected static final int DEREGISTERED = 0xFF;
}
