/*
 * Names the JavaHelp helpset file and the topic ID string for each help page. These are
 * compile-time constants, so referencing classes keep copies of the values and must be recompiled
 * after an edit.
 */
package com.novell.managewise.lsm.utils;

/** Constants used for JavaHelp */
public interface HelpConstants {
  public static final String HELP_SET_NAME = "novelltrafficmgmt";
  /**
   * The concatenation gives .\help\novelltrafficmgmt.hs, a path relative to the working directory
   * that uses Windows backslash separators.
   */
  public static final String HELP_SET_PATH = ".\\help\\"+HELP_SET_NAME+".hs";

  public static final String HELP_ID_LISTSEG = "listseg";
  public static final String HELP_ID_SEGTRENDS = "segtrends";
  public static final String HELP_ID_SEGDASHBOARD = "segdashboard";
  public static final String HELP_ID_CONVERSATIONS = "conversations";
  /**
   * Topic IDs need not match the constant names: this one holds printcapture and HELP_ID_TOP20
   * holds stations, so go by the string value.
   */
  public static final String HELP_ID_PRINTDIALOG = "printcapture";
  public static final String HELP_ID_SETSEGALARM = "segalarm";
  public static final String HELP_ID_FDDIRING = "fddiring";
  public static final String HELP_ID_INACTIVITY = "monitornodesinactive";
  public static final String HELP_ID_PREFRMON = "prefrmon";
  public static final String HELP_ID_TRING = "tring";
  public static final String HELP_ID_TD_DISPLAYOPTIONS = "displayoptions";
  public static final String HELP_ID_TD_POSTFILTER = "displayfilter";
  public static final String HELP_ID_TD_TRACEDISPLAYVIEW = "tracedisplay";
  public static final String HELP_ID_PACKETCAPTURE = "packetcapturesetup";
  public static final String HELP_ID_PROTOCOLDIR = "protocoldir";
  public static final String HELP_ID_PROTOCOLDIR_DIALOG = "addeditprotocol";
  public static final String HELP_ID_PROTOCOLDISTR = "protocoldistr";
  public static final String HELP_ID_RMONHP = "rmonsummary";
  public static final String HELP_ID_SEGMENTHP = "segmentsummary";
  public static final String HELP_ID_SEGTRENDSPROFILE = "segtrendsprofile";
  public static final String HELP_ID_TD_GOTOPACKET = "gotopacket";
  public static final String HELP_ID_SETSEGALARMDIALOG = "setsegalarm";
  public static final String HELP_ID_TOP20 = "stations";

}
