package com.novell.managewise.lsm.cache;

import com.novell.managewise.lsm.daemon.RequestConstants;

/**
 * An interface that provides common constants and and enumerations
 * used for the LSMAPI<->cache.
 *
 * @see com.novell.managewise.lsm.LSMUtilities
 */
public interface LSMCacheConstants extends RequestConstants {

  final static boolean DEBUG = false;

  final static boolean AGENTCHANGENOTIFY  = true;
  final static boolean AGENTCHANGEDONTNOTIFY = false;
  /**
   * Agent types are single bits, so several can share one mask without overlap.
   */
  final static int RMONPLUS_AGENT = 0x01;
  final static int STD_RMON_AGENT = 0x02;
  final static int UNKNOWN_RMON_TYPE = 0x04;
  final static int STD_RMON2_AGENT = 0x100;

  final static int SEGMENT = 0x01;
  final static int BOX = 0x02;

  /**
   * AREA and IP share value 0, so compare them only within their own context.
   */
  final static int AREA = 0;
  final static int IP = 0;
  final static int IPX = 1;
  final static int MACHINE_ADDR_LEN = 6;

  /**
   * Media type codes; each trailing comment gives the decimal value of its hex constant.
   */
  final static int ETHERNET_8023 = 0x2EE3;   // 12003
  final static int TOKENRING_8025 = 0x2EE4;  // 12004
  final static int FDDI = 0x2EE5;            // 12005
  final static int PPP = 0x2EEA;             // 12010
  final static int UNKNOWN = 0x2EE1;         // 12001
  final static int LOCATIONUNKNOWN =  0x2EF6;// 12022
  final static int OTHER = 0x2EE2;           // 12002
  final static int ARCNET = 0x2EE6;          // 12006
  final static int LOCALTALK = 0x2EE7;       // 12007
  final static int SERIAL = 0x2EE8;          // 12008
  final static int X25 = 0x2EE9;             // 12009
  final static int ISDN = 0x2EEB;            // 12011
  final static int FRAME_RELAY = 0x2EEC;     // 12012
  final static int DIALUP = 0x2EED;          // 12013
  final static int A_56KB_SERIAL = 0x2EEE;   // 12014
  final static int HDLC = 0x2EEF;            // 12015
  final static int SDLC = 0x2EF0;            // 12016
  final static int T1 = 0x2EF1;              // 12017
  final static int T3 = 0x2EF2;              // 12018
  final static int ATM = 0x2EF3;             // 12019
  final static int SMDS = 0x2EF4;            // 12020
  final static int SNA = 0x2EF5;             // 12021

  /* Starting interface state, but also a valid state for a non-connected segment */
  final static int IF_BASE = 0;

  /*Interface states (LSM Server + LSM Console)*/
  final static int IF_UNKNOWN            = 0;
  final static int IF_ERROR              = 1;
  final static int IF_INITIALIZING       = 2;
  final static int IF_MONITORING         = 3;
  final static int IF_DRIVER_NOT_LOADED  = 4;
  final static int IF_MIBII_IF_NOT_FOUND = 5;
  /**
   * Value 6 is also IF_LBOARD_TABLE_NOT_FOUND, NO_NOVELL_FDDI_MIB and TABLES_NOT_FOUND. The number
   * alone cannot tell them apart; what it means depends on which source reported it.
   */
  final static int IF_NO_STATS           = 6;
  /**
   * 0x100 (256) lies clear of both the server range 0 to 15 and the console range 128 to 132.
   */
  final static int PROXY_NOT_RESPONDING  = 0x100;

  /* Interface states returned by RMONPlus Library */
  final static int IF_LBOARD_TABLE_NOT_FOUND  = 6;
  final static int IF_PIPELINED               = 7;
  final static int IF_NOT_PROMISCUOUS         = 8;
  final static int IF_NOT_RAW_SEND            = 9;
  final static int IF_UNSUPPORTED_MEDIA       = 10;
  final static int IF_NOT_LICENSED            = 11;
  final static int IF_MEM_ALLOC_FAILED        = 12;
  final static int IF_CANT_TURN_ON_PROM       = 13;
  final static int IF_RNS_INTERFACE           = 14;
  final static int INTERFACE_NOT_FOUND        = 15;

  /* Interface state specifically for RMONPlus Agent */
  final static int NO_NOVELL_FDDI_MIB = 6;

  /* Interface state specifically for Segment GUI only */
  final static int IF_LOCAL_BASE          = 128;
  /**
   * Console-only states start at IF_LOCAL_BASE, 128, above every server state listed here.
   */
  final static int IF_CONSOLE_ERROR       = 128;
  final static int IF_NO_RESPONSE         = 129;
  final static int IF_NO_SNMP_RESPONSE    = 130;
  final static int IF_UNREACHABLE         = 131;
  final static int IF_AGENT_NOT_LOADED    = 132;
  final static int TABLES_NOT_FOUND       = 6;

  /* Interface states as used by the LSMAPI */
  final static int IF_MONITORED    = IF_MONITORING;
  /**
   * Aliases, so LSMAPI values compare equal to the server states.
   */
  final static int IF_NOT_MONITORED = IF_NO_STATS;

  /**
   * The console states 128 to 132 are the five counted by NUM_IF_LOCAL_STATES. Keep both counts in
   * step when adding states.
   */
  final static int NUM_IF_STATES           = 15;
  final static int NUM_IF_LOCAL_STATES     = 5;

  final static int CONNECTING = -1;

  // Segment states (LSMAPI)
  final static int LSMII_OK = 0;
  /**
   * 0x8000 is bit 15, clear of the flag values 1, 4 and 8 below, so it can be combined with them.
   */
  final static int LSMII_ERROR = 0x8000;

  final static int LSMII_CONNECTING = 1;
  final static int LSMII_IF_NOT_MONITORED = 4;
  final static int LSMII_AGENT_NOT_FOUND = 8;

  // Interface states (LSMAPI)
  final static int CLNTS = 0x01;
  final static int CONNMON = 0x02;
  /**
   * Equals CLNTS | CONNMON, 0x01 | 0x02 = 0x03.
   */
  final static int CLNTSANDCONMON = 0x03;


  /** An interface is already connected to monitor. */
  final static int LSMII_IF_CONNECTED = 0x01;

  /** This value is used only if no other event is going to be generated. */
  final static int LSMII_IF_CONNECTING = 0x19;

  /** A connection has failed. One of the interface states below will follow immediately */
  final static int LSMII_IF_NOT_CONNECTED = 0x02;

  /** An interface(segment) name has been changed.
   *  returns: new name String value in a Vector.
   */
  final static int LSMII_SEG_NAME_CHANGE  = 0x03;

  /** The primary RMONPlus agent has been changed */
  final static int LSMII_PRIMARY_AGENT_CHANGE = 0x04;

  /** The agent's name has changed */
  final static int LSMII_AGENT_NAME_CHANGE = 0x05;

  /** The agent cannot be reached across the network. */
  final static int LSMII_AGENT_NOT_REACHABLE = 0x0C;

  final static short MONITORED = 1;
  final static short NON_MONITORED = 2;

  final static int AGENTS_CACHED = 1;
  final static int NODES_CACHED = 2;

  final static int RETRY = 0x01;
  final static int CANCEL = 0x02;

  // Notification types (LSMAPI)
  final static int LSM_SNMP_PROPS_CHANGE = 29;
  final static int SEGMENT_SERVICES_AVAILABLE = 30;
  final static short VALID = 1;
  final static short INVALID = 2;
  final static short INITIAL_STATE = 0;
  final static short REGISTERED_STATE = 1;
  final static short DEREGISTERED_STATE = 2;

  /* ObjectEntry validity states for ServicesMgr (from cache) */
  final static short OBJECT_VALID = 0; // the object is valid
  final static short OBJECT_INVALID = 1; // the object is invalid; generic
  final static short OBJECT_DISCOVERY_NOT_FOUND = 2; // the object discovery not found
  final static short OBJECT_NO_PARENT_SELECTED = 3; // the parent is not an eligible parent
}
