package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlassnapinsdefs.AtlasSnDefs;

/**
 * Property Page extension contained in the
 * Atlas Namespace.
 */
public class AtlasSnPropertyPage implements DynamicSnapin
{
	// Page proxy data
	private final static int[] m_segmentProxyID = 	{ 1, 2, 3};
	/**
	 * One AttributePageSnapin is created per ID, so each object type gets three pages.
	 */
	private final static int[] m_computerProxyID = 	{ 4, 5, 6};

	private static final String m_domainObjectType = "Domain";
	protected Shell m_shell;
	protected ObjectEntry m_entry;

public AtlasSnPropertyPage()
{
}

/**
 * This method is called to get a description of this snapin
 * @return The Snapin description.
 */
public String getSnapinDescription()
{
    return AtlasHelper.getResourceString("AtlasPageDescription");
}

/**
 * This method is called to get a descriptive name of this snapin
 * @return The Snapin name.
 */
public String getSnapinName()
{
   	return AtlasHelper.getResourceString("AtlasPageName");
}

/**
 * This method is called to initialize this snapin
 * @param initInfo The container for override information when inititalizing the snapin.
 */
public boolean initSnapin( InitSnapinInfo initInfo)
{
	// Without init info, initialization fails and m_shell stays null.
	if( initInfo == null)
	{
		return false;
	}

	// Get a handle to the shell in case we need it
	m_shell = initInfo.getShell();
	
	return true;
}

/**
 * This method is called to terminate a snapin.
 * This gives the snapins an opportunity to free any resources.
 */
public void shutdownSnapin()
{
}

/**
 * This method is called to add a DynamicSnapin to
 * the scope pane.
 * @param scope A Scope within where additional snapins may be created. 
 * @param context The context in the console that provides information about what is
 * currently selected
 * @return An array of Snapins
 */
public Snapin[] getSnapins( Scope scope, SnapinContext context)
{
	if( scope == null)
	{
		return null;
	}

	// Determine which snapin page to return based on object entry.
	DefaultObjectEntryCollection objectCollection = null;

	// Any other context type leaves the collection null, and no pages are returned.
	if( context instanceof PageSnapinContext)
	{
		// Get the selected ObjectCollection.
		objectCollection =
	        	(DefaultObjectEntryCollection)
	        		((PageSnapinContext)context).getObjectCollection();
	}

	if( (objectCollection == null) || objectCollection.hasNoElements())
	{
		return null;
	}

	// Get the first element in the collection.
	m_entry = objectCollection.getFirstElement();
	
	// Only the first selected entry decides which pages are shown, even when several objects are
	// selected.
	String objectType = m_entry.getObjectType().getName();

	// Determine what type of object to add snapin
	if (objectType.equals( "segment"))
	{
		return createSnapins( m_segmentProxyID);
	}
	else if( objectType.equals( "computer"))
	{
		return createSnapins( m_computerProxyID);
	}

    // Any other object type is mapped into the Atlas namespace; the mapped entry replaces m_entry,
    // and if no mapping exists, no pages are shown.
    m_entry = CrossNamespaceSupport.mapObjectEntryToNamespace(m_entry, AtlasSnDefs.NAMESPACE_UNIQUE_ID);
    if (m_entry == null)
        return null;
    
	// Entries mapped into the Atlas namespace get the computer pages.
	return createSnapins( m_computerProxyID);	
}

/**
 * This method is called to create the DynamicSnapin to
 * add to the scope pane.
 * @param proxyIDs	Array of proxy ids for the new snapins.
 */
private Snapin[] createSnapins( int[] proxyIDs)
{
	// If construction throws, the error is printed and the array is returned with the unfilled
	// slots still null.
	Snapin[] snapins = null;
	Snapin snapin = null;
	AttributePageSnapin attributeSnapin = null;

	try
	{
		// Create the snapin list
		snapins = new Snapin[proxyIDs.length];

		for( int i = 0; i < proxyIDs.length; i++ )
		{
			snapin = new AttributePageSnapin( proxyIDs[i] );
		
			attributeSnapin = (AttributePageSnapin)snapin;
			// All pages share the current m_entry, which the next getSnapins call overwrites.
			attributeSnapin.setPageObjEntry( m_entry);

			snapins[i] = snapin;
		}

	}
	catch ( Exception e )
	{
		System.out.println( "Error: " + e.toString() );
	}

	return snapins;
}

/**
 * This method is called to find out whether Snapins are required for this node.
 * Snapins are always offered.
 * @param scope A Scope within where additional snapins may be created. 
 * @param context The context in the console that provides information about what is
 * currently selected
 * @return always <code>true</code>
 */
public boolean doSnapinsExist( Scope scope, SnapinContext context)
{
	// getSnapins decides whether pages are actually shown, by returning null.
	return true;
}

} // end class
