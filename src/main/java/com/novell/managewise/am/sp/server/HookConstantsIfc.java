package com.novell.managewise.am.sp.server;

public interface HookConstantsIfc {

      /**
      * RMON kinds of service.
      */
      public static final int RMON = 1;
      public static final int RMON_PLUS = 2;
      public static final int LANTERN_RMON_PLUS = 3;
      public static final int FDDIRMON = 4;

      /**
      * MIB OIDs for supported RMON MIBs.
      */
      public static final String RMON_MIB = ".1.3.6.1.2.1.16";
      public static final String RMON_PLUS_MIB = ".1.3.6.1.4.1.23.2.13";
      public static final String LANTERN_RMON_PLUS_MIB = ".1.3.6.1.4.1.23.1.1.3";
      public static final String FDDIRMON_MIB = ".1.3.6.1.4.1.23.2.69";

      /**
      * Generic trap type for enterprise-specific traps.
      */
      public static final int PRIVATE_ENTERPRISE = 6;

     /**
      * Traps to be listened for RMON
      */
      public static final int RISING_TRESHOLD_TRAP = 1;
      public static final int FALLING_TRESHOLD_TRAP = 2;

      /**
       * Traps to be listened for RMON+
       */
       public static final int NODE_INACTIVE_TRAP = 1;
       public static final int NODE_ACTIVE_TRAP = 2;
       public static final int DUPLICATE_IP_TRAP = 3;
       public static final int FDDI_RING_BEACONING_TRAP = 4;
       public static final int FDDI_RING_ORDER_CHANGE_TRAP = 5;

       public static final String PROTOCOL = "SNMP";

}
