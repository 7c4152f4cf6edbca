/*
 * Adds a remote-console launcher to a management console's menus for one selected server. Setup
 * runs initRConsole, which checks that the object is known to the discovery namespace and that the
 * user's role permits remote control, then classifies the server as "NT" or "NW" from its
 * services, MIBs or the inventory database. Menu items are built from that type, and selecting one
 * gathers the server's addresses from discovery attributes or inventory before launching the
 * console. The server type, computer attributes, address arrays and the lazily created role and
 * query services are instance state shared by these steps, so initialization must come before
 * getRConsoleMenuItems and actionPerformed.
 */
package com.novell.rconsole;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.rbs.RbsException;
import com.novell.application.rconsolej.RConsoleJ;
import com.novell.managewise.desktop.inventory.api.KyotoInventoryQuery;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.localization.Loc;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Base for the Tools-menu and popup-menu snapins; it listens to its own menu items, so each
 * selection comes back to actionPerformed on the same instance.
 */
public class RConsoleCommonMenu implements RConsoleSnapinConstants, 
                                           ActionListener
{
    /**
     * Static, so it is shared by every instance and reloaded by each constructor; the subclasses
     * refuse to initialize while it is null.
     */
    protected static ResourceBundle resources = null;
    
    protected Shell           shell;
    protected ObjectEntry     object = null;
    /**
     * Holds "NT", "NW" or null; set by isTaskAllowed or getServerTypeFromDB and read by the menu
     * builder, the address lookup and the launcher.
     */
    protected String          mServerType = null;
    protected Tracer          tracer;
    protected JFrame          shellFrame;

    private ComputerAttribs compAttributes = null;
    /**
     * Address arrays filled by GetTheAddress and passed to startRConsole; null means none was
     * found.
     */
    private String ipAddr_Atlas[] = null;
    private String ipxAddr_Atlas[] = null;
    private String internalIpxAddr[] = null;

    /**
     * Created on first inventory lookup and then reused, so its database connection stays open
     * across calls.
     */
    private KyotoInventoryQuery	queryService = null;
    /**
     * Both are set in isTaskAllowed; the inventory database connection depends on them, so the
     * rights check must run first.
     */
    private RoleService rbsService = null;
    private String rbsContext = null;

    private DomainMappings domainMappings;
    
    public RConsoleCommonMenu()
    {
        // Loads the shared bundle and the tracer; if the bundle is missing the tracer stays null.
        initResources();
    }

    /**
     * Refreshes the three address arrays for the current object, first from discovery attributes
     * and then, for gaps that matter to the server type, from inventory.
     */
    private void GetTheAddress ()
    {
	// Cleared first so no address from an earlier selection survives if a lookup fails.
	ipAddr_Atlas = null;
	ipxAddr_Atlas = null;
	internalIpxAddr = null;
      
	ipAddr_Atlas =compAttributes.getIPAddress(); 	// Get the IP Address
	ipxAddr_Atlas =compAttributes.getIPXAddress(); 	// Get the IPX Address
	internalIpxAddr =compAttributes.getInternalIPXAddress();// Get the internal IPX Address
    
	if (ipAddr_Atlas != null)
	    tracer.out(TRACER_DEBUG, "ipAddr_Atlas[0] ==" 
			+ ipAddr_Atlas[0]);
	if (ipxAddr_Atlas != null)
	    tracer.out(TRACER_DEBUG, "ipxAddr_Atlas[0] ==" 
			+  ipxAddr_Atlas[0]);
	if (internalIpxAddr != null)
	    tracer.out(TRACER_DEBUG, "internalIpxAddr[0] ==" 
		       + internalIpxAddr[0]);
    	
	// If this is a netware server and we are missing the IP or the
        // internal IPX address try inventory
	//or if this is a windows box and we don't have an IP address
	//try inventory

	if (( mServerType == "NT" && ipAddr_Atlas == null )
	    || ( mServerType == "NW" && ( ipAddr_Atlas == null || internalIpxAddr == null ) ) ) {
	    // The inventory lookup's result is only used as a gate here; its real effect is creating
	    // queryService, which the following queries need.
	    if ( getServerInfoFromInventory() == null )
	    {
	        tracer.out( TRACER_DEBUG, 
	            "RConsoleCommonMenu: GetTheAddress: getServerInfoFromInventory returned null" );
		return;
	    }
	    // Only missing values are filled, so discovery results win; an NT server never asks
	    // inventory for IPX, since the NT launch path needs only IP or IPX addresses.
	    try {
                if ( ipAddr_Atlas == null ) {
					ipAddr_Atlas = queryService.getIPSummary();
  				    if (ipAddr_Atlas != null)
					    tracer.out(TRACER_DEBUG, "ipAddr_Atlas[0] from Inventory ==" 
					    + ipAddr_Atlas[0]);
                }
                if( (mServerType == "NW") && ( internalIpxAddr == null ) ) {
  		   		    internalIpxAddr = queryService.getIPXSummary();
			    	if (internalIpxAddr != null)
					    tracer.out(TRACER_DEBUG, "internalIpxAddr[0] from Inventory ==" 
					    + internalIpxAddr[0]);
                }
	    } catch ( Exception e ) {
    	        tracer.out( TRACER_DEBUG, 
			"RConsoleCommonMenu: GetTheAddress: Exception", e );
		return;
	    }
	}
    }

    /**
     * Implements java.awt.event.ActionListener.actionPerformed() to do
     * something when the menu item is selected.
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) 
     */
    public void actionPerformed( ActionEvent event)
    {
        // Addresses are fetched at click time, not during setup, so each launch uses current
        // discovery data.
        GetTheAddress();
        // NetWare launches accept an IP or an internal IPX address; other types accept an IP or a
        // plain IPX address, matching what startRConsole passes for each.
        if( mServerType.equals( "NW" ))
        {
            // Check if we have any IP or IPX address discovered by Atlas or Inventory
            if( ipAddr_Atlas == null && internalIpxAddr == null )
            {
                tracer.reportAsync( shellFrame, Tracer.ERROR, 
				    resources.getString( "NO_ADDRESSES_FOUND" ));			
                return;
            } 
        } else
        {
            // Check if we have any IP or IPX address
            if( ipAddr_Atlas == null && ipxAddr_Atlas == null )
            {
                tracer.reportAsync( shellFrame, Tracer.ERROR, 
				    resources.getString( "NO_ADDRESSES_FOUND" ));			
                return;
            }
        }
        // Only NT menu items set an action command; the NetWare item keeps Swing's default, its
        // label, so it normally takes the "Operation" branch, and startRConsole ignores the mode
        // for NetWare.
        if(event.getActionCommand().equals( "View" )) {
            startRConsole( ipAddr_Atlas, ipxAddr_Atlas,
		   	   internalIpxAddr, "View" );
        } else {
	    startRConsole( ipAddr_Atlas, ipxAddr_Atlas, 
			internalIpxAddr, "Operation" );
	}
    }

    /**
     * Builds a JDBC connection to the inventory database from the URL that the role service
     * reports for the given context; any failure, including an unloadable driver, returns null
     * after tracing.
     */
    private Connection getDBConnection(RoleService rbsService, 
				       String context )
    {	
	try {
	    RoleService.dbConnectionInfo dbCon = null;
	    Vector serviceUrl = rbsService.getDatabaseURLforService(context, "Inventory" );

	    dbCon = rbsService.parseConnection( serviceUrl );

	    // The password is masked in the trace while the URL, user and driver are logged.
	    tracer.out( TRACER_DEBUG, "RConsoleCommonMenu: getDBConnection: URL = "
					+ dbCon.dbUrl + ", User = " + dbCon.dbUser
					+ ", Password = ****"
					+ ", Driver = " + dbCon.dbJdbcDrv );
            Class.forName( dbCon.dbJdbcDrv );
            return DriverManager.getConnection( dbCon.dbUrl, dbCon.dbUser, dbCon.dbPassword );

        } catch( Exception e ) {
	    tracer.out( TRACER_DEBUG, 
		"RConsoleCommonMenu: getDBConnection: Exception", e );
    	    return null;
    }
}

    /**
     * Routine that creates the menu item(s)
     */
    protected javax.swing.JMenuItem[] getRConsoleMenuItems()
    {
        // NetWare gets a single item; NT gets a submenu whose two items carry the "View" and
        // "Operation" commands; any other type gets null, so no menu appears.
        if( mServerType == "NW" ) 
        {
            javax.swing.JMenuItem item[] = new javax.swing.JMenuItem[ 1 ];
            item[ 0 ] = new javax.swing.JMenuItem();
            Loc.setText( item[ 0 ], resources.getString( "appName" ));
	    item[ 0 ].addActionListener( this );
	    return item;
        } else if ( mServerType == "NT" )
        {
            javax.swing.JMenu menu = new javax.swing.JMenu ();
            Loc.setText( menu, resources.getString( "rconNTMenu" ));
            javax.swing.JMenuItem item[] = new javax.swing.JMenuItem[ 1 ];
	    // The submenu itself is the single entry returned; its children are reached through the
	    // menu, not through this array.
	    item[ 0 ] = menu;

            javax.swing.JMenuItem childItem[] = new javax.swing.JMenuItem [ 2 ];
            childItem[ 0 ] = new javax.swing.JMenuItem();
            Loc.setText( childItem[ 0 ], resources.getString( "rconNTViewMenu" ));
	    childItem[ 0 ].setActionCommand("View");
            childItem[ 0 ].addActionListener( this );
	    menu.add ( childItem[ 0 ]);

	    childItem[ 1 ] = new javax.swing.JMenuItem();
            Loc.setText( childItem[ 1 ], resources.getString( "rconNTControlMenu" ));
	    childItem[ 1 ].setActionCommand("Operation");
            childItem[ 1 ].addActionListener( this );
	    menu.add( childItem[ 1 ]);

	    return item;
        } else {
            return null;
        }
    }

    /**
     * Finds the server's inventory record, preferring its directory name and falling back to its
     * MAC addresses, and returns null on any failure.
     */
    private String[] getServerInfoFromInventory() 
    {
        // A missing connection leaves queryService null, so the next call tries again.
        if ( queryService == null ) {
            Connection connection = getDBConnection(rbsService, rbsContext);
            if (connection == null)
	    {
        	tracer.out( TRACER_DEBUG, "RConsoleCommonMenu: getServerInfoFromInventory: Null connection" );
	        return null;
	    }
 
            try {
	        queryService = new KyotoInventoryQuery(connection);
	    } catch (Exception e) {    
    	        tracer.out( TRACER_DEBUG, 
	           "RConsoleCommonMenu: getServerInfoFromInventory: Exception while instantiating KyotoInventoryQuery", e );
	        return null;
	    }	
        }

        String fullName = compAttributes.getNDSName();
        tracer.out( TRACER_DEBUG, "RConsoleCommonMenu: getServerInfoFromInventory: Full Server DN: " + fullName );

        if (fullName != null)
	{
	    try {
                return queryService.checkServerMachine(fullName, null);
	    } catch (Exception e ) {
    	        tracer.out( TRACER_DEBUG, 
		   "RConsoleCommonMenu: getServerInfoFromInventory: Exception in checkServerMachine", e );
		return null;
	    }
	}
	else
	{
	    // The MAC path is used only when discovery gives no directory name.
	    String mac_atlas[] = compAttributes.getMACAddress();
	    if (mac_atlas == null || mac_atlas.length == 0)
	    {
		tracer.out( TRACER_DEBUG, 
		   "RConsoleCommonMenu: getServerInfoFromInventory: No MAC Addresses returned" );
		return null;
	    }
	    else
	    {
		// Discovery MACs are reformatted with a delimiter every few characters, presumably to
		// match the form stored in inventory.
		mac_atlas = insertChar(mac_atlas, MAC_ADDRESS_DELIMITER, MAC_DELIMITER_INTERVAL);
                printMACAddresses (mac_atlas);
	        try {
	    	   return queryService.checkServerMachines(mac_atlas);
	        } catch (Exception e) {
    	           tracer.out( TRACER_DEBUG, 
		       "RConsoleCommonMenu: getServerInfoFromInventory: Exception", e );
    		   return null;
	        }	
	    }
	}
    }

    /**
     * Last resort for classifying the server: asks inventory for the OS type of the record found,
     * and leaves mServerType unchanged for unknown types.
     */
    private boolean getServerTypeFromDB()
    {
	String serverInfo[] = getServerInfoFromInventory();
	if( serverInfo == null )
	{
            tracer.out( TRACER_DEBUG, 
	        "RConsoleCommonMenu: getServerTypeFromDB: getServerInfoFromInventory returned null" );
	    return false;
	}

	int server_type = 0;
	try {
    	    // Needs the inventory record to have at least two elements, used as the two lookup
    	    // keys.
    	    server_type = queryService.getOSType(serverInfo[0], serverInfo[1]);
	} catch (Exception e) {
    	    tracer.out( TRACER_DEBUG, 
		"RConsoleCommonMenu: getServerTypeFromDB: Exception", e );
	    return false;
	}

	tracer.out( TRACER_DEBUG, 
	    "RConsoleCommonMenu: getServerTypeFromDB: server_type: " + server_type  );
	switch (server_type)
	{
	    case OS_WINNT_SERVER:
		mServerType = "NT";
		return true;
	    case OS_NETWARE_SERVER:
		mServerType = "NW";
		return true;
	    default:
	    	return false;
	}
    }

    /**
     * Takes only the first selected object, maps it to its node entry, runs the permission and
     * type checks, and then caches the shell frame for dialogs.
     */
    private boolean initCommonResources( ObjectEntryCollection oeCollection )
    {
        if ( oeCollection == null )
        {
            tracer.out( TRACER_DEBUG, 
		"RConsoleCommonMenu: initCommonResources: Null ObjectEntryCollection" );
            return false;
        }
 
        object = oeCollection.getFirstElement();
        if ( object == null )
        {
            tracer.out( TRACER_DEBUG, 
		"RConsoleCommonMenu: initCommonResources: Null ObjectEntry" );
            return false;
        }
        object = NodeSnapin.getNodeObjectEntry( object );

        if( !isSnapinAllowed())
            return false;

        // shell must already be set here, which is why both initRConsole overloads assign it
        // before calling this.
        shellFrame = shell.getShellFrame();
        return true;
    }

    /**
     * Routine that initializes the snapin.  This of course calls the routine 
     * to initialize the resources and member object.  It also sets the shell.
     */
    protected boolean initRConsole( Shell shell, MenuSnapinContext context )
    {
        this.shell = shell;
        return initCommonResources( context.getObjectCollection() );
    }

    /**
     * Routine that initializes the snapin.  This of course calls the routine 
     * to initialize the resources and member object.  It also sets the shell.
     */
    protected boolean initRConsole( Shell shell, PopupMenuSnapinContext context )
    {
        this.shell = shell;
        return initCommonResources( context.getObjectCollection() );
    }

    /**
     * Initialize our Resource object
     */
    private void initResources()
    {
        // Loaded even if a previous instance already did; the loader caches the bundle, so later
        // instances get the same one.
        resources = RConsoleResourceLoader.getResource();    
        if (resources == null)
            return;
        tracer = Tracer.getTracer("RemoteConsoleJ", 
				  resources.getString("rconTracerName"));
    }

    /**
     * Returns a copy in which c is placed after every n characters, never after the last one. For
     * length 12 and n 2, 12 % 2 is 0, so 5 separators are added, giving 17 characters; for length
     * 5 and n 2, 5 / 2 gives 2, giving 7 characters as in "ab", c, "cd", c, "e". Strings shorter
     * than n are copied unchanged.
     */
    private String[] insertChar(String mac_atlas[], char c, int n)
    {
        if (mac_atlas == null || mac_atlas.length == 0 || n <= 0)
	    return mac_atlas;

        String mac_new_atlas[] = new String[mac_atlas.length];
        int j = 0;

        for (int i=0; i < mac_atlas.length; i++)
        {
            if (mac_atlas[i].length() >= n)
	    {
		char old_mac[] = mac_atlas[i].toCharArray();
		int old_length = old_mac.length;
		int num_of_c_to_add = ((old_length % n) == 0) ? ((old_length/n) - 1) : (old_length/n);
		char new_mac[] = new char[old_length + num_of_c_to_add];
		int k = 0;

		// Copy the characters, inserting c after every n of them
		for (j=0; j < (old_length - 1); j++)
		{
		    new_mac[k++] = old_mac[j];
		    if (((j + 1) % n) == 0)
		        new_mac[k++] = c;
		}

		new_mac[k] = old_mac[old_length - 1];
	
		mac_new_atlas[i] = new String( new_mac );
	    }
	    else
	    {
		mac_new_atlas[i] = mac_atlas[i];
	    }
        }

        return mac_new_atlas;
    }

    /**
     * Routine that checks the snapin permission.
     */
    protected boolean isSnapinAllowed()
    {
        // Check discovery
        ObjectEntry oeObjectDiscovery =
        CrossNamespaceSupport.mapObjectEntryToNamespace( object, "Atlas" );

        if( oeObjectDiscovery == null )
        {
            tracer.out( TRACER_DEBUG, 
		"OBJECT_DISCOVERY_NOT_FOUND " );
            return false;
        }

        // compAttributes is set here and later read by the type checks, the address lookup and the
        // inventory queries.
        compAttributes = ManagewiseView.getComputerAttribs( object );

        if( compAttributes == null )
        {
            tracer.out( TRACER_DEBUG, "OBJECT_DISCOVERY_NOT_FOUND " );
            return false;
        }

        if ( isTaskAllowed() )
            return true;
        else 
            return false;
    }

    /**
     * Routine that checks the user rights permission.
     */
    private boolean isTaskAllowed()
    {
    	// Any exception in the rights lookup leaves this false, so the snapin is not offered.
    	boolean available = false;
	try
        {	    
	    if (domainMappings == null)
	    	domainMappings = DomainMappings.getInstance();
    	
    	    
	    // A preferred domain for the object is tried before the default one; the role context
	    // found there is kept for the database connection and for the user name on NT launches.
	    ObjectEntry mwDomain =domainMappings.getPreferredMWDomain(object);
	    if(mwDomain == null)
	        mwDomain = domainMappings.getDefaultMWDomain();

	    if(mwDomain == null)
	    {
	        tracer.out(TRACER_DEBUG,"RConsoleCommonMenu: " +
	            "DomainMappings returned null OE");
	        return false;
	    }
	    
	    //Creating singleton instance of the roleservice
	    if(rbsService == null)
		rbsService = RoleService.getInstance();
		
	    tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: Finding " +
		"RBS Context");
	    rbsContext = rbsService.findRBSContext (mwDomain);
	    tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: Finding Task " +
			"Availability");
	    available = rbsService.isTaskAvailable( rbsContext, 
				 "Node Management", 
				 "Remote Controlling");
	    tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: isTaskAvailable() returned:"
		    +available);
	} 
        catch ( Exception e )                  // Error Occurred
        {
            tracer.out(TRACER_DEBUG,e.getMessage(), e);
        }

	if (available == false)
	    return false;
	    //Only if we know that the user has the rights to this task
	    //we will try and figure out what type of machine it is so we
	    //can initialize things	
	
	mServerType = null;
	String services[] = compAttributes.getObjectServices();

	if ( services != null)
	{
	    // The first matching service decides the type; matching services take precedence over the
	    // MIB and inventory checks that follow.
	    for ( int i=0; i<services.length; i++)
	    {
	        if (services[i].equals("ManageWise_WindowsNTManagementAgentService"))
		{
		    tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: isTaskAllowed: NTMA_SERVICE found");
		    mServerType = "NT";
		    return true;
		}

	        if (services[i].equals("ManageWise_NetWareManagementAgentService"))
		{
		    tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: isTaskAllowed: NMA_SERVICE found");
		    mServerType = "NW";
		    return true;
		}
	    }
	} else 
	{
	    // Try Atlas based on MIB ids instead of the services
	    tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: isTaskAllowed: null Services List");
	}

        Vector mibList = NodeSnapin.getInstrumentedMibs(object);
	if( mibList == null )
	{
	    tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: isTaskAllowed: null MIB List");
	}
	else
	{
	    // The NetWare MIB is tested before the NT one, so an object with both is classified as
	    // NetWare.
	    if( mibList.contains( ".1.3.6.1.4.1.23.2.28.1.4" ) )
	    {
	        tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: isTaskAllowed: MIBList.NW_SERVER_MIB found");
		mServerType = "NW";
	        return true;
            }

            if( mibList.contains( ".1.3.6.1.4.1.23.2.46.1.8" ) )
            {
	        tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: isTaskAllowed: MIBList.NT_SERVER_MIB found");
		mServerType = "NT";
	        return true;
            }
	}

	// if we get here, we don't know what type of object this is
	return (getServerTypeFromDB());
    }
	
    private void printMACAddresses( String mac_atlas[] )
    {
        if( mac_atlas == null )
	    return;
        
	tracer.out(TRACER_DEBUG, "***** RConsoleCommonMenu: Printing list of MAC Addresses *****");
	for(int i=0; i< mac_atlas.length; i++)
        {
	    tracer.out(TRACER_DEBUG, "RConsoleCommonMenu: MAC Address " + i + ": " + mac_atlas[i]);
        }
	tracer.out(TRACER_DEBUG, "***** RConsoleCommonMenu: End of Address list *****");
    }

    private void printRConJArgs( String args[] )
    {
	StringBuffer  sb = new StringBuffer();
	sb.append( "Arguments: " );
	int i = 0;

	// Joins all arguments with ", " and appends the last one without a separator; an empty array
	// would fail on the final append.
	for( ; i < args.length - 1; i++ )
	     sb.append( args[ i ] )
	       .append( ", " );
	sb.append( args[ i ] );

	tracer.out( TRACER_DEBUG, sb.toString() );
    }

    /**
     * Routine that cleans up the snapin.
     */
    protected void releaseResources()
    {
        // Clears per-selection state; the query service, role service and computer attributes stay
        // cached on the instance.
        ipAddr_Atlas = null;
        ipxAddr_Atlas = null;
	internalIpxAddr = null;
        shell = null;
        shellFrame = null;
        object = null;
    }      
    
    private void startRConsole( String ipAddr_Atlas [], String ipxAddr_Atlas [], 
				String internalIpxAddr[], String userName )
    {
	// For NetWare, builds a command line for the console: each IP and each internal IPX address
	// becomes a switch and its value, after one leading "-palomar". For 2 IP and 1 internal IPX
	// address, size is (2 + 1) * 2 + 1 = 7: "-palomar", "-ip", a, "-ip", b, "-ipx", x. Plain IPX
	// addresses are not passed.
	if ( mServerType.equals( "NW" ))
	{
	    // for more than 1 IP and IPX address, we check for null also
            int numIP = ( ipAddr_Atlas == null ) ? 0 : ipAddr_Atlas.length;
            int numIPX = ( internalIpxAddr == null ) ? 0 : internalIpxAddr.length;
		
            int size = ( numIP + numIPX ) * 2; // Each IP Address list and IPX
		                                   // internal number has a switch
	    size++; // Create space for the -palomar switch
            String args[] = new String[ size ];
            int k = 0;
            args[ k++ ] = "-palomar";
            for ( int j=0; j<numIP; j++ )
            {
                args[ k++ ] = "-ip";
                args[ k++ ] = ipAddr_Atlas[ j ];
            }
            for ( int j=0; j < numIPX; j++ )
            {
                args[ k++ ] = "-ipx";
                args[ k++ ] = internalIpxAddr[ j ];
            }
            // Set before main so the console does not stop the JVM, which the hosting console
            // still uses.
            RConsoleJ.keepJavaOnExit = true;
            RConsoleJ.setHelp( shell );
            RConsoleJ.main( args );
         }
         else if ( mServerType.equals( "NT" ))
         {
     	    // The NT address dialog receives the user's directory name from the role context, or
     	    // the literal "User" if that lookup fails.
     	    String rightsToUse = null;
	    try {
	        rightsToUse = rbsService.getUserDN(rbsContext);
		tracer.out(TRACER_DEBUG, "Him from RC's MenuSnapin  userName == "
			+rightsToUse);
	    } catch (RbsException e) {
		rightsToUse = "User";
	    }
	    // The last argument is true only for the "View" command, so any other command opens the
	    // dialog in control mode.
	    new NTAddressSelector ( 
		shellFrame, 
		ipAddr_Atlas, 
		ipxAddr_Atlas,
		tracer,
		resources, 
		rightsToUse,
		"View".equals(userName));
        }
        else 
        {
            return;
        }
    }
}
