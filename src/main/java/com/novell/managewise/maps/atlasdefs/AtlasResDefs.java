/*
 * Gathers shared string constants for the maps client in one class with no methods and no changing
 * state, so nothing has to be set up or called in any order before use. The values come in two
 * kinds: identifier-style tokens without spaces, such as the bundle names and label keys, and
 * ready-made English phrases, colon-ended labels and button words. Every field is a public static
 * final String set from a literal, so each is a compile-time constant that javac copies into the
 * classes that read it. After a value changes, those classes must be recompiled too, or they keep
 * the old text.
 */
package com.novell.managewise.maps.atlasdefs;

/**
 * Declares only static constants and no constructor, so Java supplies a public no-argument one; an
 * instance can be made but carries nothing of its own.
 */
public class AtlasResDefs
{

    // The names of the Atlas resource bundles

    public static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.maps.atlasresources.AtlasResources";

    /**
     * Names a different package than the general bundle above. Both are written as dotted, fully
     * qualified class-style names, not file paths.
     */
    public static final String TRACER_RESOURCE_BUNDLE_NAME = "com.novell.managewise.maps.tracer.AtlasTracerResources";
	
    // View font and color keys
    public static final String VIEWFONT = "ViewFont";
    public static final String VIEWCOLOR = "ViewColor";

    // View border and alarm color keys
    public static final String VIEWBORDERFONT      = "ViewBorderFont";
    public static final String VIEWBORDERCOLOR     = "ViewBorderColor";
    /**
     * The background and the three alarm levels each have their own token. These values drop the
     * VIEW prefix and put Alarm after the level, so none can be built from its field name.
     */
    public static final String BG_ALARM_COLOR     = "AlarmBkgColor";
    public static final String SEVERE_ALARM_COLOR = "SevereAlarmColor";
    public static final String MAJOR_ALARM_COLOR  = "MajorAlarmColor";
    public static final String MINOR_ALARM_COLOR  = "MinorAlarmColor";

    // Label names and descriptions
    public static final String NAMESPACE_NAME         = "AtlasNamespaceName";
    public static final String NAMESPACE_DESCRIPTION   = "AtlasNamespaceDescription";
    public static final String EXTENDCHILDREN_NAME      = "AtlasExtendChildrenName";
    public static final String EXTENDCHILDREN_DESCRIPTION       ="AtlasExtendChildrenDescription";
    public static final String DISPLAY_NAME           = "AtlasDisplayName";
    public static final String DISPLAY_DESCRIPTION    = "AtlasDisplayDescription";
    public static final String MAINMENU_NAME          = "AtlasMainMenuName";
    public static final String MAINMENU_DESCRIPTION   = "AtlasMainMenuDescription";
    public static final String POPUPMENU_NAME          = "AtlasPopupMenuName";
    public static final String POPUPMENU_DESCRIPTION   = "AtlasPopupMenuDescription";
    public static final String TOOLBAR_NAME          = "AtlasToolbarName";
    public static final String TOOLBAR_DESCRIPTION   = "AtlasToolbarDescription";
    public static final String PAGE_NAME          = "AtlasPageName";
    public static final String PAGE_DESCRIPTION   = "AtlasPageDescription";
    /**
     * These two tokens lack the Atlas prefix that the neighbouring label tokens carry, so any
     * table keyed by these values must hold CommandMenu and CommandMenuDescription exactly.
     */
    public static final String CMDMENU_NAME          = "CommandMenu";
    public static final String CMDMENU_DESCRIPTION   = "CommandMenuDescription";
    public static final String SIMPLESTATUSBAR_TEXT   = "AtlasSimpleStatusBarText";
    public static final String SIMPLESTATUSBAR_NAME   = "AtlasSimpleStatusBarName";
    public static final String SIMPLESTATUSBAR_DESCRIPTION   = "AtlasSimpleStatusBarDescription";
    public static final String STATUSBAR_NAME   = "AtlasStatusBarName";
    public static final String STATUSBAR_DESCRIPTION   = "AtlasStatusBarDescription";
    public static final String SIMPLETOOLBAR_MENU_LABEL   = "AtlasSimpleToolBarMenuLabel";
    public static final String SIMPLETOOLBAR_MENU_HINT   = "AtlasSimpleToolBarMenuHint";
    public static final String TOOLBARITEM_NAME	      = "AtlasToolbarItemName";
    public static final String TOOLBATITEM_DESCRIPTION      = "AtlasToolbarItemDescription";
    public static final String VIEW_NAME               ="AtlasViewName";
    public static final String VIEW_DESCRIPTION        ="AtlasViewDescription";
    /**
     * This is plain display text rather than a token: unlike the label keys around it, it contains
     * a space and has no Atlas prefix.
     */
    public static final String MODULE_NAME = "ManageWise Maps";

    // Document and page names
    public static final String ATLAS_DOC_NAME = "DocName";
    public static final String ATLAS_WAN_PAGENAME = "WANPageName";
    public static final String ATLAS_ISLAND_PAGENAME = "IslandPageName";
    public static final String ATLAS_EXCEPTION = "AtlasException";

    // These items are used by Atlas for the tracer code

    public static final String ATLAS_TRACER_SYSTEM = "AtlasTracerSystem";
    public static final String ATLAS_CLIENT_TRACER_SUBSYSTEM = "AtlasClientTracerSubsystem";

    // These are used by the AtlasManager for error messages

    public static final String ATLAS_MANAGER_CONNECT_ERROR = "AtlasManagerConnectError";
    public static final String ATLAS_MANAGER_RBS_ERROR = "AtlasManagerRBSError";
    public static final String ATLAS_GETCHILDREN_FAILED_ERROR = "GetChildrenFailedError";

    // These items are used for statusbar messages

    public static final String STATUSBAR_OBJECTS_TEXT	= " object(s)";

    // Menu labels

    public static final String CREATE_DIALOG_TITLE = "New";
    /**
     * Menu labels are bare English words. The matching description constants further down add a
     * _Description suffix to the same word, so Create becomes Create_Description and Refresh
     * becomes Refresh_Description.
     */
    public static final String CREATE_MENU = "Create";
    public static final String OPEN_MENU = "Open";
    public static final String SAVE_MENU = "Save";
    public static final String IMPORT_MENU = "Import";
    public static final String PRINT_MENU = "Print";
    public static final String UNDO_MENU = "Undo";
    public static final String CUT_MENU = "Cut";
    public static final String COPY_MENU = "Copy";
    public static final String PASTE_MENU = "Paste";
    public static final String MOVE_MENU = "Move";
    public static final String DELETE_MENU = "Delete";
    public static final String RENAME_MENU = "Rename";
    /**
     * Unlike most labels here, LAYOUT_MENU, REBUILD_MENU and FIND_MENU have no counterpart among
     * the _DESCRIPTION constants below.
     */
    public static final String LAYOUT_MENU = "Layout";
    public static final String REFRESH_MENU = "Refresh";
    public static final String REBUILD_MENU = "Rebuild";
    public static final String FIND_MENU = "Find";
    public static final String TEST_MENU = "Test";

    // These are needed by the AtlasPage attribute

    public static final String PAGE_MINWIDTH = "Page Min Width";
    /**
     * Like PAGE_MINWIDTH, this value is a phrase with spaces and a capital on each word, not a
     * CamelCase token.
     */
    public static final String PAGE_MINHEIGHT = "Page Min Height";

    // These are needed for RMON functionality

    public static final String SEGMENT_ATTRIBUTES = "Segment Attributes";
    /**
     * This differs from RMON_OBJECT below only by a trailing s, in both name and value.
     * BOUND_SEGMENTS and BOUND_SEGMENT differ the same way, so take care to pick the singular or
     * plural form.
     */
    public static final String RMON_OBJECTS		= "RMON Objects";
    public static final String NODES_FOR_MAC_ADDR		= "Nodes for MAC Addresses";
    public static final String NODE_ATTRIBUTES		 = "Node Attributes";
    public static final String COMPUTER_ATTRIBUTES		 = "Computer Attributes";
    public static final String BOUND_SEGMENTS		 = "Bound Segments";

    /**
     * IPADDRESS and IPXADDRESS are token-style, with no spaces and no colon. The NETIPADDRESS and
     * NETIPXADDRESS pair below follows the same shape.
     */
    public static final String IPADDRESS		= "IPAddress";
    public static final String IPXADDRESS		= "IPXAddress";

    public static final String NETIPADDRESS		= "NetIPAddress";
    public static final String NETIPXADDRESS	= "NetIPXAddress";
    public static final String INTERNAL_IPXADDRESS = "Internal IPXAddress";
    /**
     * Most labels from here to the end of this group end in a colon, ready to sit before a value.
     * RMON_OBJECT, SNMP_ATTRIBUTES, MIB and BOUND_SEGMENT have no colon.
     */
    public static final String MEDIA_TYPE		= "MediaType:";
    public static final String RMON_OBJECT			= "RMON Object";
    public static final String MAC_ADDRESS			= "Mac Address:";
    public static final String NODE				= "Node:";

    public static final String DNS_NAME			= "DNS Name:";
    public static final String NDS_NAME			= "NDS Name:";
    public static final String SERVICE			= "Service:";
    public static final String OPERATING_SYSTEM			= "Operating System:";

    public static final String SNMP_ATTRIBUTES		= "SNMP Attributes";
    public static final String SNMP_TIMEOUT			= "SNMP Timeout:";
    public static final String SNMP_NUM_RETRIES			= "SNMP Num of Retries:";
    public static final String SNMP_TRANSPORT			= "SNMP Transport:";
    public static final String SNMP_READ_COMM_STR			= "SNMP Read Community String:";
    public static final String SNMP_WRITE_COMM_STR			= "SNMP Write Community String:";
    public static final String MIB			= "MIB";
    public static final String BOUND_SEGMENT			= "Bound Segment";
	// Menu descriptions

    public static final String CREATE_MENU_DESCRIPTION = "Create_Description";
    public static final String OPEN_MENU_DESCRIPTION = "Open_Description";
    public static final String SAVE_MENU_DESCRIPTION = "Save_Description";
    public static final String IMPORT_MENU_DESCRIPTION = "Import_Description";
    public static final String PRINT_MENU_DESCRIPTION = "Print_Description";
    public static final String UNDO_MENU_DESCRIPTION = "Undo_Description";
    public static final String CUT_MENU_DESCRIPTION = "Cut_Description";
    public static final String COPY_MENU_DESCRIPTION = "Copy_Description";
    public static final String PASTE_MENU_DESCRIPTION = "Paste_Description";
    public static final String MOVE_MENU_DESCRIPTION = "Move_Description";
    public static final String DELETE_MENU_DESCRIPTION = "Delete_Description";
    public static final String RENAME_MENU_DESCRIPTION = "Rename_Description";
    public static final String REFRESH_MENU_DESCRIPTION = "Refresh_Description";
    public static final String TEST_MENU_DESCRIPTION = "Test_Description";

    // These are used for forming the AtlasName for the action dialogs

    public static final String OPENQUOTE = "OpenQuote";
    public static final String CLOSEQUOTE = "CloseQuote";

    // These are needed by the menu action dialogs

    public static final String DELETE_QUERY = "Delete_Query";
    /**
     * Query tokens use the same word-plus-suffix shape as the descriptions: Delete with _Query
     * gives Delete_Query. The word for NEWNAME_QUERY is NewName, not Rename.
     */
    public static final String NEWNAME_QUERY = "NewName_Query";
    public static final String REFRESH_QUERY = "Refresh_Query";
    public static final String REBUILD_QUERY = "Rebuild_Query";
    public static final String SAVE_QUERY = "Save_Query";

    public static final String PAGE = "Page";
    public static final String COMPUTER = "Computer";
    public static final String SEGMENT = "Segment";

    // These are needed by the Find Dialog

    public static final String FIND_TITLE			= "Find in Atlas";
    public static final String FIND_NAME			= "Name";
    public static final String FIND_IP_ADDR		= "IP Address";
    public static final String FIND_IPX_ADDR		= "IPX Address";
    public static final String FIND_MAC_ADDR		= "MAC Address";
    public static final String FIND_USING			= "Find using:";
    public static final String FIND_NOW			= "Find Now";
    public static final String FIND_NEW_SEARCH	= "New Search";
    public static final String FIND_CLOSE			= "Close";
    /**
     * This value has no leading space, so a caller joining it to a count must add one itself; the
     * count 3 joined directly would read 3object(s) found.
     */
    public static final String FIND_STATUS 		= "object(s) found";
    public static final String FIND_ERROR 		= "Error using find";
    /**
     * FIND_ERROR is a short phrase and FIND_ERR_MSG a fuller sentence. The message quotes the Find
     * using wording that also appears, with a colon, in FIND_USING.
     */
    public static final String FIND_ERR_MSG 		= "Find using field not entered";

    // Needed by device detail attribute page

    public static final String TABLE_HEIGHT				= "Table Height";

    // Needed by print dialog

    public static final String PRINT_TITLE				= "Print Atlas View";
    public static final String PRINT_MSG				= "Print viewable page only";
    public static final String PRINT_FONT_SIZE				= "Print font size";
    public static final String PRINT_FONT				= "Print font";

    // These are used to get the AtlasMap ModuleId and SubSystemId values

    public static final String ModuleId                 = "ModuleId";
    /**
     * These fields, and ModuleId above, break the upper-case naming used elsewhere in this class.
     * Each field name equals its value, so the name itself can be read as the token.
     */
    public static final String SubSystemId              = "SubSystemId";
    public static final String ClientSubSystemId        = "ClientSubSystemId";

    // Error and status messages

    public static final String ATLAS_VIEW_MSG				= "Atlas View Message";
    /**
     * From here on, most values are whole English sentences with their own punctuation.
     * REBUILD_TITLE is the one AtlasXxx-style token among them.
     */
    public static final String RENAME_ERR_MSG				= "Invalid name. Rename failed.";
    public static final String IMPORT_ERR_MSG				= "Import of wallpaper failed.";
    public static final String IMPORT_ERR_TITLE				= "Import error";
    public static final String REBUILD_TITLE				= "AtlasRebuildTitle";
    public static final String REBUILD_MSG				= "Rebuilding database. Please wait...";
    public static final String REBUILD_DONE				= "Rebuild database completed sucessfully";
    public static final String REBUILD_FAILED				= "Rebuild of database failed.";
    public static final String ATTRIBUTE_FAILED				= "Failed to get attribute info";

    // Common button labels

    public static final String OK_BUTTON                         = "Ok";
    /**
     * Button labels are single plain words. OK_BUTTON is spelled Ok, with a lower-case k, so any
     * text compared against it must match that exact case.
     */
    public static final String CANCEL_BUTTON                     = "Cancel";
    public static final String HELP_BUTTON                       = "Help";
    public static final String YES_BUTTON                        = "Yes";
    public static final String NO_BUTTON                         = "No";

    /**
     * Although it follows the button labels, this value is a three-word phrase rather than a
     * single button word.
     */
    public static final String ATLAS_ICON_HELP                   = "Atlas Icon Legend";
}
