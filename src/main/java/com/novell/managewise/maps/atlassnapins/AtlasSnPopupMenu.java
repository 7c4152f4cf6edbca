package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;

/**
 * Menu property extension contained in the AtlasSn namespace. Any
 * associated menu items will appear next to the
 * proper grouping of menu items within the
 * given Shell. Proxy objects
 * are used to ensure that the menu items only appear
 * in the proper scoping of the console you need to define
 * a getMenuLocation() method.<P>
 */
public class AtlasSnPopupMenu extends AtlasMenu implements PopupMenuSnapin
{

public AtlasSnPopupMenu()
{
	super();
	
    // These hold the key strings themselves; no resource lookup is made, unlike AtlasSnMenu.
    m_menuName = "AtlasPopupMenuName";
    m_menuDescription = "AtlasPopupMenuDescription";
}

/**
 * A menu categories to display the menu item in. The convention to be followed for categories
 * is { "View", "New", "Actions", "File", etc } as well a path delimeter of % may be used
 * similar to the Windows menu system. This method is called each time a popup menu is selected
 * @return The menu location.
 */
public String getMenuLocation ()
{
    String menuLocation = "";

	// Only Rebuild (122) gets a location; Save (102) and Rename (117) yield an empty string.
	switch( m_proxyID)
    {
    	case	122:
			menuLocation = "Actions";
			break;
    	default:
    		break;
    }
    return menuLocation;
}

/**
 * Called to determine whether or not the Atlas namespace popup
 * menu snapin should be used within this context.
 * @param context AtlasSnapin was created within context
 * @return true if this extension is allowed for the given context, otherwise return false
 */
public boolean isRightContext (SnapinContext context)
{
    if (context instanceof PopupMenuSnapinContext) 
    {
    	// The collection is assumed to be a DefaultObjectEntryCollection and is kept for the menu
    	// items to act on.
    	m_objectEntries =
	        	(DefaultObjectEntryCollection)
	        		((PopupMenuSnapinContext)context).getObjectCollection();
        return true;  // AtlasSnapin was created on/for this context.
    }
    else
        return false;
}

/**
 * The registration routine for AtlasPopupMenu
 */
protected void addMenuItems()
{
	// ID 122 is the same Rebuild item that AtlasSnMenu places under File%Actions.
	super.addMenuItem( Rebuild_Menu, 122);
	super.addMenuItem( Save_Menu, 102);
	super.addMenuItem( Rename_Menu, 117);
}

} // end public class
