package com.novell.rconsole;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

import javax.swing.JMenuItem;

/** 
 * Class that implements a <code>RConsoleMenuSnapin</code> object. 
 * <p>The RConsoleMenuSnapin class provides the ability to launch the 
 * Remote Control Utility from the Tools menu if 
 * the following criteria are met. 
 * The user selected one server object that supports the Remote Control
 * Utility, and the user has authorized rights to run the utility on the
 * selected server. 
 */
public final class RConsoleMenuSnapin extends RConsoleCommonMenu  
					implements MenuSnapin, DynamicSnapin
{    
    /** 
     * Implements Snapin.doSnapinsExist().
     */
    public boolean doSnapinsExist( Scope scope, SnapinContext snapinContext)
    {
	// Always reports a snapin; getMenuItems decides whether an entry appears.
	return true;
    }

    /** 
     * Create the menu items
     * @see RConsoleCommonMenu#getRConsoleMenuItems()
     */
    public JMenuItem[] getMenuItems()
    {
        // Null when the server type is unknown, so nothing is added to the menu.
        return getRConsoleMenuItems();
    }       

    /**
     * Implements MenuSnapin.getMenuLocation(). Specifies location under 
     * which menu will appear
     *
     * @see MenuSnapin#getMenuLocation
     */
    public String getMenuLocation()
    {
        return( "Tools" );
    }

    /**
     * Implements Snapin.getSnapinDescription()
     *
     * @see Snapin#getSnapinDescription
     */
    public String getSnapinDescription()
    {
        return resources.getString( "msnapinDesc" );
    }

    /**
     * Implements Snapin.getSnapinName()
     *
     * @see Snapin#getSnapinName
     */
    public String getSnapinName()
    {
        return resources.getString( "msnapinName" );
    }

    /**
     * Implements Snapin.getSnapins()
     *
     * @see Snapin#getSnapins
     */
    public Snapin[] getSnapins( Scope scope,  SnapinContext snapinContext)
    {
        Snapin[] snapins = new Snapin[ 1 ];
        // The snapin offers itself as its only instance.
        snapins[ 0 ] = this;
               
        return snapins;
    }

    /**
     * Routine that initializes the snapin.  This of course calls the routine 
     * to initialize the resources and member object.  It also sets the shell.
     * @param info Other useful information such as the current snapin 
     * context.
     * @return true if the initialization of the snapin was successful
     */
    public boolean initSnapin( InitSnapinInfo info )
    {
	// The bundle is checked first because the name and description getters and the tracer depend
	// on it.
	if ( resources == null )
	    return false;

        // A dynamic-type call returns before initRConsole, leaving shell, object and server type
        // unset. Otherwise the context must be a MenuSnapinContext.
        if( info.getSnapinType() == Shell.SNAPIN_DYNAMIC )
            return true;
                
        return(initRConsole( info.getShell(), 
			     ( MenuSnapinContext )info.getSnapinContext()));
    }

    /**
    * Clean up the snapin. Implements the shutdownSnapin()
    * method of the Snapin interface that is called to clean up the
    * snapin object.
    * <p>shutdownSnapin() clears the cached addresses and the references to
    * the shell, the shell frame and the selected object.</p>
    */
    public void shutdownSnapin()
    {        
       releaseResources();
    }
}
