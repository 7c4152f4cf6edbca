package com.novell.managewise.pingconsole;

/** This interface contains constants required for Console
 *
 */


public interface PingGUIConstants {
  // Name of the Resource bundle for GUI
  public static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.pingconsole.PingConsoleBundle";

  // Width and Height of the General Buttons in Ping Console
  static final int PING_GENERAL_BUTTON_WIDTH   = 66;
  static final int PING_GENERAL_BUTTON_HEIGHT  = 23;

  // Gaps for LayoutManagers
  static final int GAP1                        =  4;
  static final int GAP2                        =  6;
  static final int GAP3                        =  8;
  static final int GAP4                        = 14;

  // Strings used for the Action commands of General Buttons
  static final String OK_BUTTON_ACTION_COMMAND       = "OKButton";
  static final String CANCEL_BUTTON_ACTION_COMMAND   = "CancelButton";
  static final String CLOSE_BUTTON_ACTION_COMMAND    = "CloseButton";
  static final String LOAD_BUTTON_ACTION_COMMAND     = "LoadButton";
  static final String SAVE_BUTTON_ACTION_COMMAND     = "SaveButton";
  static final String HELP_BUTTON_ACTION_COMMAND     = "HelpButton";

  /* Used as the return value while searching and when deleting records from
    the Ping tables */
  static final int JUNK_INDEX                   =  -1;
  /* When filtering set the index = FILTERED_INDEX to ensure that the record is
     considered */
  static final int FILTERED_INDEX               =  -2;

  /* This integer is used while communicating with Ping Table Model. This index
    through which the column value being requested is known */

  /* No. of Columns in the Ping Table */
  static final int NO_OF_TABLE_COLUMNS          =   11;
  /**
   * Column indices run 0 to 10, one per column counted by NO_OF_TABLE_COLUMNS; a new column needs
   * the next index and a higher count.
   */
  static final int NAME                         =    0;
  static final int SERVICE                      =    1;
  static final int PORT                         =    2;
  static final int STATUS                       =    3;
  static final int RTD                          =    4;
  static final int SENT_PKTS                    =    5;
  static final int RECV_PKTS                    =    6;
  static final int PKTS_LOST                    =    7;
  static final int INTERVAL                     =    8;
  static final int TIMEOUT                      =    9;
  static final int SERVER                       =    10;

  /* Values for maximum and minimum widths and heights of Result Tables */
  static final int RESULTS_WINDOW_WIDTH         =  700;
  static final int RESULTS_WINDOW_HEIGHT        =  475;
  static final int RESULTS_WINDOW_LOCATIONX     =  150;
  static final int RESULTS_WINDOW_LOCATIONY     =  75;

  static final int TOOL_BAR_PANEL_HEIGHT        =  36;
  static final int TOOL_BAR_BUTTON_WIDTH        =  26;
  static final int TOOL_BAR_BUTTON_HEIGHT       =  24;

  // Strings used for the Action commands of Tool Bar Buttons
  static final String ADD_TARGET_BUTTON_ACTION_COMMAND       = "AddTargetButton";
  static final String ADD_BUTTON_ACTION_COMMAND              = "AddButton";
  static final String REMOVE_BUTTON_ACTION_COMMAND           = "RemoveButton";
  static final String VIEW_EDIT_BUTTON_ACTION_COMMAND        = "EditButton";
  static final String DISABLE_BUTTON_ACTION_COMMAND          = "DisableButton";
  static final String ENABLE_BUTTON_ACTION_COMMAND           = "EnableButton";
  static final String DELETE_BUTTON_ACTION_COMMAND           = "DeleteButton";
  static final String FILTER_BUTTON_ACTION_COMMAND           = "FilterButton";
  /**
   * Same command string as CONFIGURE_BUTTON_ACTION_COMMAND, so a listener comparing commands
   * cannot tell the two apart.
   */
  static final String CONFIGURATION_BUTTON_ACTION_COMMAND    = "ConfigureButton";

  static final String ADD_MENU_ITEM_ACTION_COMMAND           = "AddMenuItem";
  static final String VIEW_MENU_ITEM_ACTION_COMMAND          = "ViewMenuItem";
  static final String FILTER_MENU_ITEM_ACTION_COMMAND        = "FilterMenuItem";
  static final String CLEAR_MENU_ITEM_ACTION_COMMAND         = "ClearMenuItem";
  static final String DELETE_MENU_ITEM_ACTION_COMMAND        = "DeleteMenuItem";
  static final String DISABLE_MENU_ITEM_ACTION_COMMAND       = "DisableMenuItem";
  static final String ENABLE_MENU_ITEM_ACTION_COMMAND        = "EnableMenuItem";

  // No. of input characters that the interval text field must accept
  static final int INTERVAL_FIELD_INPUT_LENGTH     =  4;
  // No. of input characters that the timeout text field must accept
  static final int TIMEOUT_FIELD_INPUT_LENGTH      =  5;
  /**
   * These lengths cap the digits typed: interval at most 9999, timeout 99999 and RTD 99.
   */
  static final int RTD_FIELD_INPUT_LENGTH          =  2;

  // Values for width and height of Add Targets Dialog
  static final int ADD_TARGETS_WINDOW_WIDTH        =  450;
  static final int ADD_TARGETS_WINDOW_HEIGHT       =  315;
  static final int ADD_TARGETS_WINDOW_LOCATIONX    =   50;
  static final int ADD_TARGETS_WINDOW_LOCATIONY    =   25;

  /**
   * Selection indices for the protocol choice, counted from 0; they differ from IP_TYPE and
   * IPX_TYPE in PingClientConstants, which are 1 and 2.
   */
  static final int PROTOCOL_IP_SELECTED            =   0;
  static final int PROTOCOL_NAME_SELECTED          =   1;
  static final int PROTOCOL_IPX_SELECTED           =   2;

  static final String PING_BUTTON_ACTION_COMMAND         = "PingButton";
  static final String RESOLVE_BUTTON_ACTION_COMMAND      = "ResolveButton";
  /**
   * Shares "ConfigureButton" with CONFIGURATION_BUTTON_ACTION_COMMAND.
   */
  static final String CONFIGURE_BUTTON_ACTION_COMMAND    = "ConfigureButton";
  static final String ADVANCE_BUTTON_ACTION_COMMAND      = "AdvanceButton";

  static final String NAME_RADIO_BUTTON_ACTION_COMMAND   = "NameRadioButton";
  static final String IP_RADIO_BUTTON_ACTION_COMMAND     = "IPRadioButton";
  static final String IP_COMBO_ACTION_COMMAND            = "IPCombo";
  static final String IPX_COMBO_ACTION_COMMAND           = "IPXCombo";
  static final String IPX_RADIO_BUTTON_ACTION_COMMAND    = "IPXRadioButton";

  static final String ALARM_ON_STATUS_CHECK_BOX_ACTION_COMMAND
    = "StatusAlarmCheckBox";

  // Values for maximum and minimum widths and heights of View Edit Dialog
  static final int VIEW_EDIT_WINDOW_WIDTH         =  450;
  static final int VIEW_EDIT_WINDOW_HEIGHT        =  175;
  static final int VIEW_EDIT_WINDOW_LOCATIONX     =   50;
  static final int VIEW_EDIT_WINDOW_LOCATIONY     =   25;

  // Values for width and height of Filter Dialog
  static final int FILTER_WINDOW_WIDTH            =  625;
  static final int FILTER_WINDOW_HEIGHT           =  375;
  static final int FILTER_WINDOW_LOCATIONX        =   50;
  static final int FILTER_WINDOW_LOCATIONY        =   25;

  // Some Strings used in the Filter Dialog
  static final String FILTER_DESIGN_PANEL_TITLE   = "Define conditions";
  /**
   * RTD_RANGE_PANEL_TITLE and RTD_CRITERIA_LABEL hold the same text.
   */
  static final String RTD_RANGE_PANEL_TITLE       = "RTD Range";
  static final String CLEAR_BUTTON_LABEL          = "Clear";
  static final String DESCRIPTION_LABEL           = "Filter Description";
  static final String STATE_CRITERIA_LABEL        = "Target State";
  static final String SERVICE_CRITERIA_LABEL      = "Service";
  static final String RTD_CRITERIA_LABEL          = "RTD Range";
  static final String MOVE_BUTTON_LABEL           = ">>";
  static final String RTD_BETWEEN_LABEL           = "RTD Between";
  static final String AND_LABEL                   = "and";

  // Strings used for the text description of the filter
  static final String FILTER_DESCRIPTION_INCLUDE_LABEL        = "Include entries where";
  static final String FILTER_DESCRIPTION_TARGET_STATE_LABEL   = "target state is";
  static final String FILTER_DESCRIPTION_SERVICE_LABEL        = "service pinged is";
  static final String FILTER_DESCRIPTION_RTD_LABEL            = "RTD is between";
  static final String FILTER_DESCRIPTION_OR_LABEL             = "or";
  static final String FILTER_DESCRIPTION_AND_LANEL            = "and";
  static final String FILTER_DIALOG_OK_BUTTON_TOOLTIP         = "Apply Filter";
  static final String FILTER_DIALOG_CLEAR_BUTTON_TOOLTIP      = "Clear the Filter";
  static final String FILTER_DIALOG_LOAD_BUTTON_TOOLTIP       = "Load a Filter File";
  static final String FILTER_DIALOG_SAVE_BUTTON_TOOLTIP       = "Save the Filter to a File";
  static final String FILTER_DIALOG_MOVE_BUTTON_TOOLTIP       = "Add selected criteria to the Filter";

  // Strings used for the Action commands of General Buttons
  static final String CLEAR_BUTTON_ACTION_COMMAND    = "ClearButton";
  static final String MOVE_BUTTON_ACTION_COMMAND     = "MoveButton";

  // Constants for Filtering
  static final int NO_OF_SERVICES                 = 9;
  /**
   * NO_OF_SERVICES above sets the starting capacity of the service list in PingFilter; the list
   * grows past it, so it is no limit. NO_OF_STATES matches the two states ENABLE and DISABLE.
   */
  static final int NO_OF_STATES                   = 2;

  static final int FILTER_OPERATION               = 1;
  static final int DELETE_OPERATION               = 2;

  // Tab Index Constants for Filter Criteria panels
  static final int CRITERIA_STATE_SELECTED        = 0;
  /**
   * Tab indices count from 0 in the order state, server, service.
   */
  static final int CRITERIA_SERVER_SELECTED       = 1;
  static final int CRITERIA_SERVICE_SELECTED      = 2;

  // Size of the String Buffers that will be used for creating the Description of the Filter
  static final int STATES_DESCRIPTION_BUFFER_SIZE     =  30;
  /**
   * These are StringBuffer starting capacities; longer descriptions grow the buffer, so they do
   * not cap the text.
   */
  static final int SERVICES_DESCRIPTION_BUFFER_SIZE   =  60;
  static final int COMPLETE_DESCRIPTION_BUFFER_SIZE   =  120;

  // Values for width and height of Ping Once Dialog
  static final int PING_ONCE_DIALOG_WIDTH         =  450;
  static final int PING_ONCE_DIALOG_HEIGHT        =  325;
  static final int PING_ONCE_DIALOG_LOCATIONX     =   50;
  static final int PING_ONCE_DIALOG_LOCATIONY     =   25;

  /* Values for General Spacing Between the Components */
  static final int hgapOutContainer               =  14;
  /**
   * All four container gaps equal GAP4, 14.
   */
  static final int vgapOutContainer               =  14;
  static final int hgapInContainer                =  14;
  static final int vgapInContainer                =  14;
  static final int vgapRadioButtons               =   8;
  static final int hgapButtons                    =   6;
  static final int vgapButtons                    =   6;
}
