package com.novell.managewise.pingconsole;

/**
 * RESOURCE_BUNDLE_NAME is also declared in PingGUIConstants with the same value, so a class
 * implementing both interfaces must qualify the name or the simple name is ambiguous.
 */
public interface PingClientConstants {
  // Name of the Resource bundle
  public static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.pingconsole.PingConsoleBundle";

  //Ping Server return codes
  static final int    LOAD_TARGETS_ERROR = -1;
  /**
   * Errors are negative, while NO_ERROR and LOAD_TARGETS_SUCCESS are 0 and 1, so a sign test
   * separates failure from success.
   */
  static final int    LOAD_CLIENTIDS_ERROR = -2;
  static final int    LOAD_TARGETS_CLIENTIDS_ERROR = -3;

  static final int    NO_ERROR                      =  0;
  static final int    LOAD_TARGETS_SUCCESS          =  1;

  //Response Received default update interval 5 secs
  static final int    DEFAULT_UPDATE_INTERVAL       =  5;
  /**
   * 1000 and 60000 match milliseconds per second and per minute, so the default of 5 becomes 5 *
   * 1000 = 5000.
   */
  static final int    UPDATE_INTERVAL_SEC           =  1000;
  static final int    UPDATE_INTERVAL_MIN           =  60000;

  /* Defaults for the maximum number of entries possible in the
    Ping Targets Table */
  static final int    DEFAULT_TARGET_TABLE_SIZE     =  30;
  /* Defaults for the maximum number of entries possible in the
    Ping Clients List */
  static final int    DEFAULT_CLIENTIDS_LIST_SIZE   =  5;
  static final float  DEFAULT_LOADFACTOR            =  (float) 0.8;

  static final int  PING_RESULTS_QUEUE_SIZE = 15;

  public static final String CONSOLEONE_FILE_ACTIONS_STRING = "File%Actions";
  public static final String CONSOLEONE_ACTIONS_STRING = "Actions";

  final static String IP = "IP";
  final static String IPX = "IPX";
  final static String Echo = "ECHO";
  final static String Time = "TIME";
  final static String DNS = "DNS";
  final static String DHCP = "DHCP";
  final static String TFTP = "TFTP";
  final static String SNMP = "SNMP";
  final static String NFS = "NFS";
  final static String WUser = "WUSER";
  final static String HTTP = "HTTP";
  final static String FTP = "FTP";
  final static String SMTP = "SMTP";
  final static String NNTP = "NNTP";
  final static String HTTPS = "HTTPS";

  final static int ENABLE = 1;
  final static int DISABLE = 2;

  final static int IP_TYPE = 1;
  final static int IPX_TYPE = 2;

  final static String PING_MODULE = "RemotePing";

  // RMI default port
  public static final String RMI_DEFAULT_PORT = "1099";
}
