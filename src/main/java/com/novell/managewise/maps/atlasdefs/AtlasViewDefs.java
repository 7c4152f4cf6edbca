package com.novell.managewise.maps.atlasdefs;

/**
 * All members are compile-time constants, inlined into the classes that use them. Changing a value
 * means recompiling every user.
 */
public class AtlasViewDefs
{
    // Here we define the token used to find the icon used by Atlas

    public static final String iconPath = "/com/novell/managewise/maps/atlasresources/images/";

    // Here we define the token used to find the default wallpaper used by Atlas

    public static final String wallpaperPath = "resources/wallpapers";

    // Here we define the names used by Atlas to start up the servers
    public static final String cmdserverName = "Atlas CmdServer";
    public static final String apiserverName = "Atlas ApiServer";

    // icon constants
    public static final int SMALL_ICON  = 16;
    /**
     * Three fixed sizes in ascending order, each 8 more than the last.
     */
    public static final int MEDIUM_ICON = 24;
    public static final int LARGE_ICON  = 32;

    // node size, spacing and number of nodes across a page
    public static final int NODE_WIDTH = 48;
    public static final int NODE_HEIGHT = 32;
    public static final int NODE_SPACING_X = 72;
    public static final int NODE_SPACING_Y = 48;
    /**
     * 48/2 + 12 = 36, exactly half of NODE_SPACING_X (72). Changing NODE_WIDTH alone breaks that
     * match.
     */
    public static final int HALF_NODE_X = NODE_WIDTH/2 + 12;
    /**
     * Fixed at 32 rather than derived from NODE_HEIGHT or NODE_SPACING_Y.
     */
    public static final int HALF_NODE_Y = 32;
    public static final int NUM_NODES_ACROSS = 8;

    // The page and view width and height
    public static final int PAGE_WIDTH = 1500;
    public static final int PAGE_HEIGHT = 1500;
    /**
     * 8 × 72 = 576, well inside PAGE_WIDTH of 1500. Changing either factor resizes the view.
     */
    public static final int VIEW_WIDTH = NUM_NODES_ACROSS * NODE_SPACING_X;
    public static final int VIEW_HEIGHT = 96;

    public static final String RescanDone = "RescanComplete";
    public static final String NewComputerAdded = "NewComputerAdded";
    public static final String NewRouterAdded = "NewRouterAdded";
    public static final String NewSegmentAdded = "NewSegmentAdded";
    public static final String SegmentDeleted = "SegmentDeleted";
    public static final String AtlasObjectModified = "AtlasObjectModified";
    public static final String AtlasObjectDeleted = "AtlasObjectDeleted";
    /**
     * The value differs from the member name. Senders and listeners match on the string as
     * written, so both sides must keep it identical.
     */
    public static final String AtlasObjectAdded = "AtlasObjectAddeded";
    public static final String consolidatorChannelName = "Consolidator";
    public static final String NewSwitchAdded = "NewSwitchAdded";
    public static final String SwitchModified = "SwitchModified";
    public static final String ANYSERVER_AVAILABLE = "AnyServerAvailable";
    public static final String IAM_HERE = "IAM_HERE";
    public static final String ALARM = "AlarmGenerated";

    /**
     * All four characters are regex metacharacters. Splitting on this with a regex method such as
     * String.split needs Pattern.quote.
     */
    public static final String Delimiter = "|??|";
    /**
     * This is a plain string compared by value, not Java null.
     */
    public static final String NULL = "_null";
    public static final String propertiesFileName = "atlas.properties";
    public static final String Notification = "EnableNotification";
    public static final String WallpaperDirectory = "WallpaperDirectory";    // Where Atlas searches for wallpaper
    public static final String IPAddress = "IPAddress";         // Current IP Address of computer
    public static final String domainName   = "DomainName";
    public static final String TreeEntrySelected = "TreeEntrySelected";

    public static final String DebugPrint = "DebugPrint";        //	println statements
    public static final String DebugLog = "DebugLog";  		//  level of logging
    public static final String AttributePages = "EnableAttributePages";    // flag for attribute pages like SNMP, etc.
    public static final String REBUILD_TOPOLOGY = "Rebuild Topology";

    public static final int MAJOR_VERSION = 1;
    public static final int MINOR_VERSION = 0;

    /**
     * Passed to a regex method such as String.split, "_+" means one or more underscores, not the
     * two literal characters.
     */
    public static final String objId_Delimiter = "_+";

    public static final String HELPSETNAME = "novell_zfsatlasmgmt.hs";
    public static final String RenameMapID = "jh_rename";
    public static final String SaveMapID = "jh_save";
    public static final String FindMapID = "jh_find";
    public static final String IconsMapID = "jh_mapicons";
    public static final String RebuildMapID = "jh_rebuild";

}
