/*
 * Holds the English strings for the ping and connectivity-test console: window and tab titles,
 * button labels and tooltips, image file names, status words, error messages and message patterns,
 * plus a few defaults stored as text. ResourceBundle.getBundle can build the class through its
 * public no-argument constructor. ListResourceBundle then calls getContents on the first lookup to
 * fill its key table, so reads through the bundle go through getString or getObject by key.
 * Because the table is also a public static field, code can read it without any bundle. Every
 * value in it is a String.
 */
package com.novell.managewise.pingconsole;

import java.util.ListResourceBundle;

/**
 * Supplies only the pair table. Lookups, the parent-bundle fallback and the
 * MissingResourceException for an unknown key all come from ListResourceBundle. Keys are
 * case-sensitive, so "PingButtonTooltip" and "PingButtonToolTip" would be separate entries.
 */
public class PingConsoleBundle extends ListResourceBundle
{
    /**
     * ResourceBundle.getBundle creates a class-based bundle by reflection and needs a public
     * constructor that takes no arguments. This constructor meets that need.
     */
    public PingConsoleBundle () {
        // Runs ListResourceBundle's constructor, which leaves its key table unbuilt until the
        // first lookup asks for it.
        super();
    } /* Constructor */
    
    /**
     * Declared public, which widens the protected method it overrides; Java allows this.
     * ListResourceBundle calls it once, when building its lookup table, and copies each row's key
     * and value in array order. If a key appeared twice, the later row would win.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so each instance reads the same
        // rows.
        return PingConsoleBundle.contents;
    } /* getContents() */
    
    /**
     * Rows are {key, value}. Numeric settings such as RMIRegistryPort, DefaultTimeout and
     * DEFAULT_BUTTON_WIDTH are text, so a reader must parse them; Integer.parseInt of "1099" gives
     * the standard RMI registry port. The PingOnce...MessageFormat entries are
     * java.text.MessageFormat patterns. Formatting the up pattern with "host", "IP" and 12.7 gives
     * "host is alive via IP. Roundtrip Delay(RTD) is 13 millisecond(s)." because the integer style
     * rounds. After Java's escape, PingPollingViewSerializationFile holds .\PingPollingView.ser, a
     * relative path. PingMenuLocation keeps its menu segments in one string, separated by %.
     */
    public static final Object[][] contents =
    {
        /* Static Data */
        {   "PingClientIDsFileName", "PingClientIDs.ser"},
        {   "PingClientIDsBackupFileName", "PingClientIDs.bak"},
        {   "RMIRegistryPort", "1099"},
        {   "DefaultPingInterval", "3"},
        {   "DefaultTimeout", "300"},
        
        /* Button Labels */
        {   "ApplyButtonLabel", "&Apply"},
        {   "OKButtonLabel", "&OK"},        
        {   "CloseButtonLabel", "C&lose"},        
        {   "CancelButtonLabel", "&Cancel"},        
        {   "DefaultsButtonLabel", "Apply &Defaults"},        
        {   "LoadButtonLabel", "&Load"},        
        {   "SaveButtonLabel", "&Save"},        
        {   "HelpButtonLabel", "&Help"},        
        {   "AddButtonLabel", "&Add"},        
        {   "RemoveButtonLabel", "&Remove"},        
        
        /* Button Tooltips */
        {   "CloseButtonTooltip", "Close the window"},
        {   "CancelButtonTooltip", "Cancel the operation"},
        {   "HelpButtonTooltip", "Help on this window"},
        {   "DefaultsButtonTooltip", "Set Default Values"},
    
        /* Results Window Title */
        {   "ResultsWindowTitle1", "Connectivity Test Results"},
        {   "ResultsWindowTitle2", "Connectivity Test Results : Adding Selected Target(s) to Connectivity Test..."},
        
        /* Results Table Column Titles */
        {   "ResultsTableTitle0", "Target"},
        {   "ResultsTableTitle1", "Service"},
        {   "ResultsTableTitle2", "Port"},
        {   "ResultsTableTitle3", "Status"},
        {   "ResultsTableTitle4", "Roundtrip Delay(ms)"},
        {   "ResultsTableTitle5", "Packets Sent"},
        {   "ResultsTableTitle6", "Packets Received"},
        {   "ResultsTableTitle7", "Packets Lost"},
        {   "ResultsTableTitle8", "Interval(s)"},
        {   "ResultsTableTitle9", "Timeout(ms)"},
        {   "ResultsTableTitle10", "Ping Server"},
               
        /* Ping Window Icon */ 
        {   "ConnTestFrameIcon", "Conn_Test.gif"},
        
        /* Buttons Image Filenames */  
        {   "AddTargetButtonImage", "pingadd.gif"},
        {   "ViewEditButtonImage", "pingview.gif"},
        {   "DisableButtonImage", "pingdisable.gif"},
        {   "EnableButtonImage", "pingenable.gif"},
        {   "DeleteButtonImage", "pingdelete.gif"},      
        {   "FilterButtonImage", "pingfilter.gif"},      
        {   "FilterOnButtonImage", "pingfilteron.gif"},      
        {   "AddServiceButtonImage", "Uinsert.gif"},      
        {   "ConfigurationButtonImage", "pingconfig.gif"},      
        {   "HelpButtonImage", "pinghelp.gif"},      
        {   "SortAscendImage", "sortascend.gif"}, 
        {   "SortDescendImage", "sortdescend.gif"}, 
        {   "SaveButtonImage", "savetargets.gif"}, 
        {   "LoadButtonImage", "loadtargets.gif"}, 
      
        /* Toolbar Button Tooltips */
        {   "AddTargetButtonTooltip", "Add target(s) for Ping"},
        {   "ViewEditButtonTooltip", "View/Edit Target Options"},
        {   "DisableButtonTooltip", "Disable pinging the selected target(s)"},
        {   "EnableButtonTooltip", "Enable pinging the selected target(s)"},
        {   "DeleteButtonTooltip", "Delete the selected target(s)"},
        {   "FilterButtonTooltip", "Apply filter on the table display"},
        {   "LoadButtonTooltip", "Load Targets"},
        {   "SaveButtonTooltip", "Save Targets"},
        {   "ConfigurationButtonTooltip", "Configure the global settings"},
        
        /* Status/State Icons */
        {   "PingUpIcon", "pingup.gif"},
        {   "PingDownIcon", "pingdown.gif"},
        {   "PingStatusUnknownIcon", "pingstatunknown.gif"},
        {   "PingServiceUnavailableIcon", "pingunavailable.gif"},
        {   "PingDisabledIcon", "pingisdisabled.gif"},
        {   "PingEnabledIcon", "pingisenabled.gif"},
       
        /* Ping Status States */
        {   "PingStatusUp", "Up"},
        {   "PingStatusDown", "Down"},
        {   "PingStatusUnknown", "Unknown"},
        {   "PingNotApplicable", "N/A"},
        {   "PingingDisabled", "Disabled"},
        {   "PingingEnabled", "Enabled"},  
      
        /* Menu Item Labels */
        {   "AddMenuItemLabel", "Add Target(s)"},
        {   "ViewEditMenuItemLabel", "Edit Options"},
        {   "FilterMenuItemLabel", "Apply Filter"},
        {   "ClearFilterMenuItemLabel", "Clear Filter"},
        {   "DeleteMenuItemLabel", "Delete Target(s)"},
        {   "DisableMenuItemLabel", "Disable"},
        {   "EnableMenuItemLabel", "Enable"},
        
        /* Add Targets Window Title */
        {   "AddTargetsWindowTitle1", "Add Ping Target(s)"},
        
        /* Add Targets Tab Titles */
        {   "PingTargetTabTitle", "Ping Target"},
        {   "PingOptionsTabTitle", "Ping Options"},
        
        /* Add Targets Labels */
        {   "NameFieldLabel", "&Name:"},
        {   "IPFieldLabel", "I&P Address:"},
        {   "IPXFieldLabel", "IP&X Address:"},
        {   "ServicesComboLabel", "&Service:"},
        {   "ServersComboLabel",  "Ping From:"},     
        {   "IntervalLabel", "Ping &Interval:"},
        {   "TimeoutLabel", "&Timeout After:"},        
        {   "MilliSecondsLabel", "milliseconds"},      
        {   "SecondsLabel", "seconds"},        
        {   "MinutesLabel", "minutes"},        
        {   "HoursLabel", "hours"},               
        
        /* Add Targets Buttons Labels */
        {   "PingButtonLabel", "Ping"},
        {   "ResolveButtonLabel", "Resolve"},
        {   "ConfigureButtonLabel", "Configure"},
        {   "AdvanceButtonLabel", "Advanced Options"},
        {   "AlarmOnStatusCheckBoxLabel", "Sen&d Alarms On Status Change"},
        {   "MonitorONCheckBoxLabel", "Monitor ON"},
       
        /* Add Targets OK Button Tooltip */
        {   "AddTargetOKButtonToolTip", "Ping the target"},        
        
        /* Add Targets Buttons Tooltips */
        {   "PingButtonTooltip", "Ping the target"},
        {   "ResolveButtonTooltip", "Resolves the target name to it's IP Address"},
        {   "ConfigureButtonTooltip", "Configure the selected server"},
        {   "AdvanceButtonTooltip", "Set the advanced options"},
        
        /* Add Targets Tab Services ComboBox Tooltips */
        {   "ServicesComboTooltip", "Service to be pinged on the target"},
        
        /* Add Targets Tab Servers ComboBox Tooltips */
        {   "ServersComboTooltip", "Server from which target is pinged"},
        
        /* Service Names */
        {   "IPServiceLable", "IP"},               /* Internet Communication */
        {   "IPXServiceLable", "IPX"},             /* Novell IPX Communication */
        {   "TimeServiceLable", "Time"},           /* Time across Network */
        {   "NFSServiceLable", "NFS"},             /* Network File System */
        {   "SNMPServiceLable", "SNMP"},           /* Simple Network Management Protocol */
        {   "DNSServiceLable", "DNS"},             /* Domain Name System - Server */
        {   "TFTPServiceLable", "TFTP"},           /* Trivial File Transfer Protocol */
        {   "EchoServiceLable", "Echo"},
        {   "WUserServiceLable", "WUser"},
        {   "HTTPServiceLable", "HTTP"},        /* HyperText Transfer Protocol */
        {   "FTPServiceLable", "FTP"},             /* File Transfer Protocol */
        {   "SMTPServiceLable", "SMTP"},           /* Simple Mail Transfer Protocol */
        {   "DHCPServiceLable", "DHCP"},           /* Dynamic Host Configuration Protocol */ 
        {   "NNTPServiceLable", "NNTP"},           /* Network News Transport Protocol */
        {   "HTTPSServiceLable", "HTTPS"},         /* Secure HyperText Transfer Protocol */
        
        /* Other Prompted User Input Messages */
        {   "SaveOnlyFilteredMessage", "Save only Filtered Targets?"},
        {   "SaveTargetsMessage", "Save Targets?"},
        
        /* Edit Targets Window Title */
        {   "PingEditWindowTitle", "Edit Ping Options"},
    
        /* Edit Targets Labels */
        {   "RTDLabel", "Average RTD :"},
        {   "SentPacketsLabel", "Packets Sent :"},
        {   "RecvPacketsLabel", "Packets Received :"},
        {   "PacketsLostLabel", "Packets Lost :"},
        {   "StatusChangeLabel", "Status Changed At :"},       
       
        /* Edit Targets Buttons Labels */
        {   "ModifyButtonLabel", "Modify"},
          
        /* Edit Targets OK Button Tooltip */
        {   "ViewEditOKButtonTooltip", "Edit the Ping Options"},
     
        /* User Defined Snapin (menu declaration) */
        {   "PingMenuLocation", "File%Actions%"},
        {   "PingOnceMenuItemLabel", "P&ing"},
        {   "PingPeriodicallyMenuItemLabel", "Connectivity &Test"},
        {   "SnapinName", "Connectivity Test Menu Item"},
        {   "SnapinDescription", "Test the Connectivity Periodically"},
        
        /* Monitor Page Snapin Texts */
        {   "PingPageSnapinName", "MonitorPageSnapin"},
        {   "PingPageSnapinDescr", "Monitors The Target's State"},
        {   "PingPageTabName", "Monitor Services"},
        
        /* Monitor Page LayoutPanel Texts */
        {   "MonitorPageServicesTitle", "Ping Services"},
        {   "MonitorPageAvailableServicesLabel", "Available Services"},
        {   "MonitorPageMonitoredServicesLabel", "Monitored Services"},
        
        /* Add and Remove Buttons Labels */
        {   "MonitorPageAddButtonLabel", "> >"},
        {   "MonitorPageRemoveButtonLabel", "< <"},
        
        /* Button for adding custom services */
        {   "PingAddCustomServiceButton", "Add &Service..."},
        
        /* Add and Remove Buttons Tooltips */
        {   "MonitorPageAddButtonTooltip", "Add selected service for Monitoring"},
        {   "MonitorPageRemoveButtonTooltip", "Remove selected service from Monitoring"},
        
        /* Tabs Titles */
        {   "MonitorPingTargetTabTitle", "Target"},
        {   "PollingPingOptionsTabTitle", "Options"},
        
        /* Labels */
        {   "PollingIntervalLabel", "&Interval"},
        
        /* Error Messages */
        {   "ErrorInCreateMonitorTab", "Error in creating Monitor tab"},
        
        /* List of Segments Dialog Titles */  
        {   "LISTOFSEGMENTS","List of Segments"},   
        {   "SEGMENTINFO","This machine is connected to multiple segments.\nChoose a segment from the given list.\nThe monitored services will be those bound to\nthe interface connected to the chosen segment."},
        {   "NoMatchingOEInAtlas", "Cannot launch Monitor Services Page due to one of the following reasons\n- The discovery processes have not collected data for this object.\n- No segment chosen to monitor the services on."},
        
        /* Ping Polling View Snapin */
        {   "PingPollingSnapinName", "Polling"},
        {   "PingPollingViewMenuName",  "&Polling"},
        {   "PingPollingSnapinDescr", "Displays the Monitoring results"},
        {   "PingPollingViewSerializationFile", ".\\PingPollingView.ser"},        
        
        /* Ping Polling Toolbar Snapin */
        {   "PingPollingToolbarSnapin", "Ping Polling Toolbar Snapin"},
        {   "PingPollingToolbarSnapinDescription", "Ping Polling Toolbar Snapin"},
        
        /* Ping Once Dialog Box */
        {     "PingOnceDialogTitle","Ping"},
        {   "PingOnceDialogTitle1", "Ping : Pinging the Target "},
        {   "PingStatusTabTitle", "Ping Status"},
        {     "PingOnceOKButtonToolTip","Ping the target"},
        {   "PingOnceStatusUpMessageFormat", "{0} is alive via {1}. Roundtrip Delay(RTD) is {2,number,integer} millisecond(s)."},
        {   "PingOnceStatusDownMessageFormat", "{0} is not responding via {1}."},
        {   "PingOnceStatusUpdateMessageFormat", "Sent {0,number,integer} packet(s) and waiting for response..."},
        
        /* Add Custom Service Dialog Box */
        {   "PingAddCustomServiceTitle", "Add Service"},
        {   "PingServiceLabel", "Service: "},
        {   "PingPortLabel", "Port Number: "},
        {   "PingAddServiceBorderTitle", "Service Details" },
        {   "AddToServicesTooltip", "Add to list of services"},
        {   "InvalidServiceInput", "Please enter a valid service name"},
        {   "InvalidPortInput", "Please enter a valid port number"},
        {   "DuplicateServiceInput","This service already exists. Please give a different name"},
        
        /* Ping File Filter */
        {   "PingFilterDescription", "Ping Targets Files (*.ptf)"},
        {   "OverWriteFileMessage", "File already exists. Overwrite File?"},
        
        /* Target Name Cell Renderer Strings */
        {   "LocalhostLabel", "localhost"},
        {   "RemotePing", "Remote Ping"},
        
        /* Calling Node Strings */
        {   "ConfirmDialogTitle", "Error!"},
        {   "Error1", "Specify DNS name of the Target"},
        {   "Error2", "Target "},
        {   "Error2.1", "' doesn't exist in the Domain"},
        {   "Error4", "One or More Target(s) specified already exist(s)"},
        {   "Error5", "Not able to communicate to Ping Server"},
        {   "Error10", "No Row Selected in the Connectivity Test Results Table"},
        {   "Error16", "No Criteria Selected from the List"},
        {   "Error17", "Ping Request failed"},
        {   "Error18", "No ZfS Server found at the selected level"},
        {   "Error19", "Specify Valid IP Address of the Target"},   
        {   "Error20", "Specify Valid IPX Address of the Target"},
        {   "Error21", "Interval not specifed, use Default value (30 sec)?"},   
        {   "Error22", "Timeout not specifed, use Default value (5000 msec)?"},
        {   "Error23", "Invalid value specified for Interval"},   
        {   "Error24", "Invalid value specified for Timeout"},
        {   "Error25", "Minimum Interval is 30 sec"}, 
        {   "Error26", "Really want to Monitor OFF?"}, 
        {   "Error27", "Missing resource exception encountered"}, 
        {   "Error28", "No IP or IPX addresses found for this node"},
          
        /* Ping Error Message Titles */
        {   "PingErrorMessageTitle1", "Ping"},
        {   "PingErrorMessageTitle2", "Connectivity Test"},
        {   "PingErrorMessageTitle3", "Monitor"},
        {   "PingErrorMessageTitle4", "Polling"},
        
        /* Files Strings */
        {   "ErrorNoTargetsToSave", "No Targets are available to Save for given options"},
        {   "ErrorNoTargetsToLoad", "No Targets are available to Load"},
        {   "FileOpenError", "Cannot Open the File"},
        {   "FileNotExistentError", "File does not exist"},
        {   "FileNotFileError", "Not a File"},
        {   "FileNotReadableError", "Cannot read File"},
        {   "FileCannotCreateError", "Cannot create File"},    
        {   "FileNotEditableError", "Cannot write to the File"},  
        {   "TargetSaveError", "Error occurred in saving the targets."},
        {   "TargetLoadError", "Error occurred in loading the targets."}, 
        {   "DEFAULT_BUTTON_WIDTH", "66"}, 
        {   "DEFAULT_BUTTON_HEIGHT", "23"},
        
        /* Node(IP/IPX Address) Component Strings */
        {   "PingAddressSelectionMessage", "Please choose one of the following addresses to ping:"},
        {   "PingAddressesOfNode", "IP/IPX Addresses Available"}
    };
    
} /* Class PingConsoleBundle */
