/*
 * Holds the default text, window sizes, image file names and help tags for the SNMP MIB browser as
 * one static table of key/value rows. The class does nothing except hand that table to
 * ListResourceBundle through getContents. The JDK turns the table into a key lookup the first time
 * a key is requested. Every value here is a String, including the sizes, rates and counts, so
 * getObject returns text and any numeric use needs a conversion from that text.
 */
package com.novell.managewise.mib.browser;

import java.util.ListResourceBundle;

/**
 * Base-locale string bundle for the MIB browser windows, dialogs, tool tips, icons and help tags.
 * Callers find it with ResourceBundle.getBundle under this class's fully qualified name.
 * Translations go in classes named MIBBrowserResources_<locale> in the same package. Any key a
 * translation leaves out falls back to the value here, so every key a caller uses should exist in
 * this class. getBundle creates the class by reflection, so it needs the implicit public
 * no-argument constructor; adding a constructor that takes arguments without keeping a no-argument
 * one would stop the bundle from loading.
 */
public class MIBBrowserResources extends ListResourceBundle {

	/**
	 * Each row is {key, value}. Keys must be Strings, and a null in either slot makes the JDK
	 * throw NullPointerException when it loads the table. Keys match exactly and may hold spaces
	 * or punctuation, as in "Set Done String". When a key appears in several rows, the last row
	 * wins, because rows are put into a map in order: "HelpButtonToolTip" first maps to "Help on
	 * MIB Browser", but lookups return "Get help on this dialog". A key that is absent here and in
	 * every matching translation makes getString throw MissingResourceException.
	 */
	private static final Object[][] m_contents = {
		// BEGIN: MIB Browser Strings
		{"MIBBOnceMenuItemLabel","MI&B Browser"},
		{"OKButtonLabel","OK"},
		{"CancelButtonLabel","Cancel"},
		{"EditButtonLabel","Edit"},
		{"HelpButtonLabel","Help"},
		{"UncheckButtonLabel","Uncheck"},
		{"CloseButtonLabel","Close"},
		{"ReturnButtonLabel","Return"},
		{"MIBBButtonWidth","65"},
		{"MIBBButtonHeight","24"},
		{"SnapinName1","ManageWise Namespace"},
		{"SnapinName2","Atlas"},
		{"MIBBrowserMenuName","SNMP MIB Browser"},
		{"MIBBrowserWindowTitle","SNMP MIB Browser"},
		{"MIBBrowserWindowWidth","528"},
		{"MIBBrowserWindowHeight","713"},
		{"MIBBrowserWindowLocationX","100"},
		{"MIBBrowserWindowLocationY","10"},
		{"AgentAddressPanelWidth","500"},
		{"AgentAddressPanelHeight","202"},
		{"ToolBarPanelWidth","400"},
		{"ToolBarPanelHeight","25"},
		{"ToolBarButtonWidth","24"},
		{"ToolBarButtonHeight","24"},
		{"AgentAddressPanelTitle","Agent Address"},
		{"TreeWalkButtonToolTip","Perform treewalk for the node"},
		{"TableDisplayButtonToolTip","Display data as a table"},
		{"TrendDisplayButtonToolTip","Display data as a graph"},
		{"ScalarButtonToolTip","Display data as a scalar table"},
		{"SetButtonToolTip","Issue SNMP Set request"},
		{"StartMibcButtonToolTip","Add / Remove MIB Nodes"},
		{"HelpButtonToolTip","Help on MIB Browser"},
		{"TreeWalkButtonEnabledImage","tree_walk24.gif"},
		{"TreeWalkButtonDisabledImage","tree_walk24.gif"},
		{"TableDisplayButtonEnabledImage","snmptable.gif"},
		{"TableDisplayButtonDisabledImage","snmptable.gif"},
		{"TrendDisplayButtonEnabledImage","trends.gif"},
		{"TrendDisplayButtonDisabledImage","trends.gif"},
		{"SetButtonEnabledImage","set.gif"},
		{"SetButtonDisabledImage","set.gif"},
		{"ScalarButtonEnabledImage","table_scalar24.gif"},
		{"ScalarButtonDisabledImage","table_scalar24.gif"},
		{"StartMibcButtonEnabledImage","queryres.gif"},
		{"StartMibcButtonDisabledImage","queryres.gif"},
		{"HelpButtonEnabledImage","Help24.gif"},
		{"HelpButtonDisabledImage","Help24.gif"},
		{"SnmpPreferences","SNMP Preferences"},
		{"IPAddress","IP"},
		{"DnsName","DNS Name"},
		{"IPXAddress","IPX"},
		{"AgentPort", "Agent Port"},
		{"GetCommunity", "Get Community"},
		{"SetCommunity", "Set Community"},
		{"MIBTreeBrowser", "MIB Tree Browser"},
		{"AgentRetryTimeout","10000"},


		{"MIBBrowserSnapinName", "SNMP MIB Browser"},
		{"MIBBrowserSnapinDescription", "Tool for managing a device using SNMP"},
		{"MIBToolsMenuName", "MIB Tools"},
		{"MIBBrowserMenuName", "SNMP MIB Browser"},
		{"MIBBrowserMenuLocation", "File%Actions%"},
		{"MIBBrowserPopupMenuLocation", "Actions"},

		{"ErrorInvalidPortNumber", "Invalid Port Number"},
		{"ErrorInvalidCommunityString", "Invalid Community String"},
		{"InvalidIpAddress", "Invalid IP Address"},
		{"InvalidIpxAddress", "Invalid IPX Address"},
		{"InvalidDnsName", "Invalid form of DNS Name"},
		{"NoDatabaseHandle", "Failed to get the Database handle from RBS"},
		{"MWSERVERADDRisNULL", "Couldn't connect to ZFS "},
		{"MibViewError", "Error in initializing the MIB Tree"},

		// END: MIB Browser Strings



		// Begin: Index


		{"SnmpPortComboDefaultPort", "161"},
		{"CommunityComboDefaultCommunityString", "public"},

		{"ComboBoxesPreferredSize", "50"},
		{"ComboBoxesMaxSize", "100"},


		{"radioButtonLabel", "Agent Address"},
		{"ResultWindowTitle", "TreeWalk Query Results"},
		{"ResultWindowWidth", "500"},
		{"ResultWindowHeight", "350"},
		{"ResultWindowCloseButtonToolTip", "Stop the TreeWalk"},
		{"ResultWindowClearButtonToolTip", "Clear the contents of this Window"},
		{"ResultWindowSuspendButtonToolTip", "Suspend the SNMP interaction"},
		{"ResultWindowResumeButtonToolTip", "Resume the SNMP interaction"},
		{"TreeWalkSuspended", "Interaction Suspended"},
		{"TreewalkResumed", "Resuming Interaction"},
		{"ResultWindowCloseButtonEnabledImage", "stopping.gif"},
		{"ResultWindowCloseButtonDisabledImage", "stopping.gif"},
		{"ResultWindowClearButtonEnabledImage", "queryclr.gif"},
		{"ResultWindowClearButtonDisabledImage", "queryclr.gif"},
		{"ResultWindowSuspendButtonEnabledImage", "Suspend24.gif"},
		{"ResultWindowSuspendButtonDisabledImage", "Suspend24.gif"},
		{"ResultWindowResumeButtonEnabledImage", "Resume24.gif"},
		{"ResultWindowResumeButtonDisabledImage", "Resume24.gif"},

		{"TableDisplayWindowTitle", "Table "},
		{"TableDisplayWindowWidth", "525"},
		{"TableDisplayWindowHeight", "375"},
		{"TableDisplayWindowLocationX", "50"},
		{"TableDisplayWindowLocationY", "35"},
		{"TableRefreshRate", "5000"},
		{"TableDisplayStopButtonToolTip", "Stop the SNMP interaction"},
		{"TableDisplaySuspendButtonToolTip", "Suspend the SNMP interaction"},
		{"TableDisplayResumeButtonToolTip", "Resume the SNMP interaction"},
		{"TableDisplayAddRowButtonToolTip", "Add a new row to the table"},
		{"TableDisplaySetColumnButtonToolTip", "Issue SNMP Set request for a column"},
		{"TableDisplayStopButtonEnabledImage", "snmpstp.gif"},
		{"TableDisplayStopButtonDisabledImage", "snmpstp.gif"},
		{"TableDisplaySuspendButtonEnabledImage", "Suspend24.gif"},
		{"TableDisplaySuspendButtonDisabledImage", "Suspend24.gif"},
		{"TableDisplayResumeButtonEnabledImage", "Resume24.gif"},
		{"TableDisplayResumeButtonDisabledImage", "Resume24.gif"},
		{"TableDisplayAddRowButtonEnabledImage", "Uinsert.gif"},
		{"TableDisplayAddRowButtonDisabledImage", "Dinsert.gif"},
		{"TableDisplaySetColumnButtonEnabledImage", "set.gif"},
		{"TableDisplaySetColumnButtonDisabledImage", "set.gif"},

		{"printButtonImage", "print.gif"},
		{"exportButtonImage", "export.gif"},

		{"SetDoneImage", "yes.gif"},
		{"SetNotDoneImage", "no.gif"},

		{"AddRowDialogTitle", "Add Row"},

		{"Set Not Done String", "Set_Not_Done"},
		{"Set Done String", "Set_Done"},


		{"AddRowDialogWidth", "400"},
		{"AddRowDialogHeight", "400"},
		{"AddRowDialogLocationX", "75"},
		{"AddRowDialogLocationY", "50"},
		{"AddRowDialogUpperTableHeader", "Row Index(mandatory)"},
		{"AddRowDialogLowerTableHeader", "Row Data"},
		{"AddRowDialogAddRowLabel", "Add Row"},
		{"AddRowDialogAddRowButtonToolTip", "Add a new row to the table"},
		{"AddRowDialogCancelButtonToolTip", "Close the window"},
		{"AddRowDialogEditButtonToolTip", "Edit the selected column value"},
		{"AddRowDialogUncheckButtonToolTip", "Set to default value"},
		{"printButtonToolTip", "Print this table"},
		{"exportButtonToolTip", "Export the data from this table"},
		{"AddRowDialogHelpButtonToolTip", "Get help on this dialog"},
		{"SetColumnDialogTitle", "Set Column"},
		{"SetColumnDialogWidth", "400"},
		{"SetColumnDialogHeight", "325"},
		{"SetColumnDialogLocationX", "75"},
		{"SetColumnDialogLocationY", "50"},
		{"SetColumnDialogTableHeader", "Row Data"},
		{"SetColumnDialogSetColumnLabel", "Set Column"},
		{"SetColumnDialogSetColumnButtonToolTip", "Set the columns of the selected row"},
		{"SetColumnDialogCancelButtonToolTip", "Close the window"},
		{"SetColumnDialogEditButtonToolTip", "Edit the selected column value"},
		{"SetColumnDialogUncheckButtonToolTip", "Set the column value to it's old value"},
		{"SetColumnDialogHelpButtonToolTip", "Get help on this dialog"},
		{"SetSuccessFull", "Snmp Set is Successful"},
		{"TooBigError", "Data too big to fit in a single packet"},
		{"TooBigError_FromTable", "Data too big to fit in a single packet, please use TreeWalk for this table"},
		{"NoSuchObjectError", "Object requested for SNMP Get/Set not found in the agent"},
		{"BadValueError", "Value given for set not proper"},
		{"IllegalArgumentException", "Illegal argument in the SNMP request"},
		{"ReadOnlyError", "The object is read-only"},
		{"AgentTimeoutError", "Agent has timed out"},
		{"AgentNotRespondingError", "Agent not responding"},
		{"AgentNotRespondingError_Suspend", "Agent not responding , press RESUME button to try again"},
		{"AgentTimeOutError_Suspend", "Agent has timed out , press RESUME button to try again"},
		{"ProxyAddressNotSetError", "Proxy address is not set"},
		{"GenericError", "Generic error while doing SET / GET"},
		{"ProxyError", "Error occured at the proxy server"},
		{"UnknownError", "Some unknown error!"},
		{"DataDefinitionError", "Uninitialized DataDefinition Exception"},
		{"AllIndexesNotSetError", "Values not set for all Indices"},
		{"InvalidInputError", "Invalid input for Set"},
		{"AtLeastOneError", "Enter value for any non-index column"},
		{"AllSnmpPreferencesNotSet", "SNMP preferences are not entered properly"},
		{"NoNodeSelected", "No node selected in the Tree"},
		{"InvalidObjectInConstructor", "Error : Encountered in invalid object from the database.  Try recompiling."},
		{"InvalidPropertiesInConstructor", "Error : The SNMP preferences chosen are illegal. Re-enter the values."},
		{"ProxyNotRespondingError", "Proxy server not responding."},
		{"ProxyNotRespondingSetError", "Proxy Server not responding to set"},
		{"ProtocolPropertiesError", "Error in Protocol Properties"},
		{"TableDisplayInternalError", "Internal Error : Could not initiate communication."},
		{"CannotModifyError", "Cannot modify read-only columns"},
		{"InvalidOctetString", "Input is not valid"},
		{"Start Treewalk", "Contacting Agent for "},
		{"TreeWalk stopped for  ","TreeWalk stopped for  "},
		{"Proxy Server is Down","Proxy Server is Down"},
		{"End TreeWalk","Done"},
		{"Maximum Number of Line Reached","TEXT BUFFER FULL.PLEASE PRESS CLEAR TO CONTINUE"},
		{"ReplaceExistingFile", "Replace the existing file"},

		{"CompilerInUse", "The MIB Compiler is currently being used.\nPlease use the MIB Browser after the compilation is completed"},
		{"CompilerDownWarning", "Warning : Unable to register to the MIB server\nIf the MIB Pool is modified, you may not receive notifications"},
		{"ReopenBrowser","The MIB Pool is presently being compiled,\nPlease close the MIB Browser and reopen it after the compilation is completed"},

		{"MIBBrowserGraphTitle" , "Graph -"},
		{"SNMPPreferencesNotSet" , "MIBBrowser:init: MIBBrowserResources.properties not found"},

		{"GraphControlsPanelTitle" ,"Graph Controls"},
		{"GraphLegendPanelTitle" ,"Graph Legend"},
		{"NoNodeSelectedWarning" ,"No node currently selected."},
		{"AddNodeFromBrowserLabel", "Add"},
		{"DeleteButtonLabel", "Delete"},
		{"CloseButton", "Close"},

		{"ActionPanelTitle", "Actions"},
		{"PeriodDisplayLabel", "Period to display"},
		{"TimeAxisLabel", "Time Axis"},
		{"GraphLabel", "Graph"},
		{"NewSeriesLabel", "New Series"},
		{"RefreshRateLabel", "Refresh Rate"},
		{"Note", ""},

		{"GraphAddButtonToolTip", "Add the node selected in browser"},
		{"GraphRemoveButtonToolTip", "Remove the node selected in the legend"},
		{"GraphPropertiesButtonToolTip", "Modify graph properties"},

		{"GraphPropertiesTitle", "Graph Properties"},
		{"GraphPropertiesYAxisLabel", "Y-Axis Range"},
		{"GraphPropertiesAutoLabel", "Automatic"},
		{"GraphPropertiesRateOptionLabel", "Rate"},
		{"GraphPropertiesRateLabel", "Data Sampling"},


		{"DecreaseYAxisRangeImage", "down.gif"},
		{"YAxisRangeIncreaseImage", "up.gif"},

		{"ipAddressesFileName", "ipAddresses.ini"},
		{"ipxAddressesFileName", "ipxAddresses.ini"},
		{"dnsAddressesFileName", "dnsAddresses.ini"},
		{"maximumFileEntries", "100"},

		{"TableEntryNameLabel", "Name"},
		{"TableEntrySetLabel", "Status"},
		{"TableEntryValueLabel", "Value"},

		{"graphFrameName", "MIB Browser Graph Display"},

		{"GraphFrameWidth", "400"},
		{"GraphFrameHeight", "700"},

		{"GraphLegendFont", "timesroman-plain-12"},
		{"MultiplierTip", "The Multiplier for each data series appears as : 'x <Multiplier>'"},

		{"SecondsLabel", "Seconds"},
		{"MinutesLabel", "Minutes"},
		{"DaysLabel", "Days"},
		{"HoursLabel", "Hours"},
		{"GraphXAxisTitle", "Time"},
		{"Name_of_Node", " Name of Node"},

		{"SetDialogsWidth", "340"},
		{"SetDialogsHeight", "150"},

		{"IntegerDialogIntegerTitle", "Set Integer"},
		{"IntegerDialogCounterTitle", "Set Counter"},
		{"IntegerDialogGaugeTitle", "Set Gauge"},
		{"IntegerDialogTimeTicksTitle", "Set Time Ticks"},

		{"IPAddressDialogIPAddressTitle", "Set IP Address"},
		{"IPAddressDialogNetworkAddressTitle", "Set Network Address"},


		{"Set Not Done String", "Set_Not_Done"},
		{"Set Done String", "Set_Done"},

		{"OctetStringDialogOctetStringTitle", "Set Octet String"},
		{"OctetStringDialogOpaqueTitle", "Set Opaque"},

		{"EnumerationDialogTitle", "Set Enumeration"},

		{"OIDDialogTitle", "Set Object Identifier"},

		{"OKButtonLabel", "OK"},
		{"CancelButtonLabel", "Cancel"},
		{"HelpButtonLabel", "Help"},

		{"NameLabel", "Name:"},
		{"TypeLabel", "Type:"},
		{"ValueLabel", "Value:"},

		{"OKButtonToolTip", "Issue SNMP Set Request"},
		{"CancelButtonToolTip", "Close this dialog"},
		{"HelpButtonToolTip", "Get help on this dialog"},

		{"AddRowOKButtonToolTip", "Set the value"},
		{"AddRowCancelButtonToolTip", "Close the dialog"},
		{"AddRowHelpButtonToolTip", "Get help on this dialog"},

		{"InvalidCounterInput", "Counter input is not valid."},
		{"InvalidGaugeInput", "Gauge input is not valid."},
		{"InvalidTimeTicksInput", "TimeTicks input is not valid."},
		{"InvalidOIDInput", "OID input is not valid."},


		// Begin: Context Help Tags

		{"tagSet", "screen_set_scalar"},
		{"tagAddRow", "screen_add_row_table"},
		{"HSFile", "mibbrowser.hs"},

		{"tagMIBB", "screen_mib_browser"},
		{"tagTreeWalk", "screen_treewalk"},
		{"tagTableDisplay","screen_mib_browser_table_display"},
		{"tagScalarTable","screen_scalar_table"},
		{"tagGraph","screen_mib_browser_graph"},
		{"MIBBrowserFrameImage", "mib_browser_frame.gif"},
		{"GraphDisplayFrameImage", "graph_frame.gif"},
		{"ScalarTableFrameImage", "scalar_table_frame.gif"},
		{"ResultWindowFrameImage", "tree_walk_frame.gif"},
		{"TableDisplayFrameImage", "table_window_frame.gif"},


		{"ScalarTableWindowTitle", "Scalar table"},

		{"addButtonImage", "table_scalar_row_add24.gif"},
		{"removeButtonImage", "table_scalar_row_del24.gif"},
		{"profileButtonImage", "saveprof.gif"},
		{"helpButtonImage", "Help24.gif"},

		{"AddNodeToolTip", "Add node selected from browser window"},
		{"removeNodeToolTip", "Remove the node selected in the table"},
		{"profileButtonToolTip", "Save settings as a profile"},
		{"helpButtonToolTip", "Help on this window"},

		{"Scalar Table", "Scalar Table"},
		{"Add to...", "Add to"},
		{"New...", "New"},
		{"Scalar Table -", "Scalar Table -"},

		{"CannotAddError", "Cannot add the node selected in browser"},
		{"Table", "Table"},
		{"CannotResolveDNS", "Cannot resolve the DNS Address"},

		{"modifyOKButtonToolTip", "Issue set on the modified values"},
		{"modifyDialogTitle", "Modify row in "},

		{"Graph -", "Graph -"},

		{"Graph", "Graph"},

		{"StartImage", "start.gif"},
		{"EditImage", "listvwb.gif"},
		{"DeleteImage", "delete.gif"},
		{"StartProfileToolTip", "Launch this profile"},
		{"EditProfileToolTip", "View / Edit profile contents"},
		{"DeleteProfileToolTip", "Delete this profile"},

		{"Profiles", "Profiles"},
		{"Profile Name ", "Profile Name "},
		{"Name", "Name"},
		{"Description", "Description"},
		{"Table", "Table"},
		{"Profile Type", "Profile Type"},
		{"Save", "Save"},
		{"Cancel", "Cancel"},
		{"Absolute", "Absolute"},
		{"Rate", "Rate"},
		{"Fetch Type", "Data Sampling"},
		{"OIDs", "OIDs"},
		{"Properties", "Properties"},

		{"Save Profile", "Save Profile"},
		{"Enter name", "Enter a name for saving the profile"},
		{"No Profile Selected", "No Profile Selected"},
		{"Profile Properties", "Profile Properties"},

		{"ConfirmDeleteProfile", "Sure you want to delete the profile "},
		{"ProfileAlreadyExists", "Want to replace existing profile "},

		{"CreateProfileError", "Error in creating the profile"},

		{"This profile does not exist", "This profile does not exist"},
		{"ProfileDeleteError", "Error in deleting the profile"},
		{"ModifyProfileError", "Error in modifying the profile"},

		{"MaxNameLength64", "Max. length of name is 64"},
		{"MaxDescLength255", "Max. length of description is 512"},

		{"SNMPPropertiesImage", "config.gif"},
		{"SnmpPropsToolTip", "Modify SNMP Preferences"},
		{"ProfileWithoutNodesError", "There are no (scalar) nodes to be saved"},
		// END: Context Help Tags


	};


	/**
	 * ListResourceBundle calls this to get the key/value table. The returned value must be an
	 * array of two-element rows, each holding a String key followed by its value. A row of any
	 * other shape fails when the table is loaded.
	 */
	protected Object[][] getContents() {

		// This hands out the shared static array itself rather than a copy. The JDK reads it once
		// per bundle instance to build its lookup map. Any code that writes into the returned rows
		// would change the text for bundles loaded after that point, so treat the array as
		// read-only.
		return m_contents ;
	}
}//****************** MIBBrowserResources END *************************
