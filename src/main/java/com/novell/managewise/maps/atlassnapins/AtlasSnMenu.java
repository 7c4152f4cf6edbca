package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.managewise.maps.atlashelper.AtlasHelper;

/**
 * Menu property extension contained in the AtlasSn namespace. Any
 * associated menu items will appear next to the
 * proper grouping of menu items within the
 * given Shell. Proxy objects
 * are used to ensure that the menu items only appear
 * in the proper scoping of the console you need to define
 * a getMenuLocation() method.<P>
 */
public class AtlasSnMenu extends AtlasMenu implements MenuSnapin
{

public AtlasSnMenu()
{
	super();
	
    // Name and description are looked up as localized resource strings.
    m_menuName = AtlasHelper.getResourceString("AtlasMainMenuName");
    m_menuDescription = AtlasHelper.getResourceString("AtlasMainMenuDescription");
}

/**
 * Called to determine whether or not the Atlas namespace snapin should be used
 * within this context.
 * @param context The context in the console.
 * @return <code>true</code> if this extension is allowed for the given context. 
 * <BR></BR><code>false</code> otherwise
 */
public boolean isRightContext (SnapinContext context)
{
    if (context instanceof MenuSnapinContext) 
    {
	        // The collection is assumed to be a DefaultObjectEntryCollection and is kept for the
	        // menu items to act on.
	        m_objectEntries =
	        	(DefaultObjectEntryCollection)
	        		((MenuSnapinContext)context).getObjectCollection();
        return true;  // AtlasSnapin was created on/for this context.
    }
    else
        return false;
}

/**
 * A menu categories to display the menu item in. 
 * The convention to be followed for categories is { "View", "New", 
 * "Actions", "File", etc } as well a path delimeter of % may be used similar 
 * to the Windows menu system so if<code> null</code> the item will appear on the top level.
 * @return The menu location.
 */
public String getMenuLocation ()
{
    String menuLocation = "";
            
    // Every ID registered in addMenuItems needs a case here; unlisted IDs yield an empty string.
    switch( m_proxyID)
    {
    	case	101:
    	case	102:
		case	103:
		case	104:
			menuLocation = "File";
			break;
    	case	111:
		case	112:
    	case	113:
    	case	114:
    	case	117:
    	case	118:
    	case	121:
    		// Placed in the standard "View" menu
			menuLocation = "View";
			break;
		case	122:
			// The "%" separator nests Actions under File.
			menuLocation = "File%Actions";
			break;
    	default:
    		break;
    }

	return menuLocation;
}

/**
 * Registers the various menu items to be added.
 */
protected void addMenuItems()
{
	// Each proxy ID here picks the menu location through getMenuLocation.
	super.addMenuItem( Print_Menu, 104);
	super.addMenuItem( Save_Menu, 102);
	super.addMenuItem( Rename_Menu, 117);
	super.addMenuItem( Import_Menu, 103);
	super.addMenuItem( Layout_Menu, 118);
	super.addMenuItem( Rebuild_Menu, 122);
}

} // end public class
