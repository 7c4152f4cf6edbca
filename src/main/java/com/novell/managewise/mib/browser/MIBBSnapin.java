package com.novell.managewise.mib.browser;

import com.novell.application.console.objectdata.ObjectProperties;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.managewise.nodemgmt.SNMPAttributes;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

/**
 * Main MIB Browser Menu Snapin
 * 
 */
public class MIBBSnapin implements MenuSnapin, PopupMenuSnapin,
                ActionListener, DynamicSnapin
{

    /**
     * main menu item for MIB Browser
     */
    private JMenuItem mibBrowser;

    /**
     * Resource Bundle for Menu names
     */
    private ResourceBundle resources;
    private final String RESOURCE_BUNDLE_NAME = 
            "com.novell.managewise.mib.browser.MIBBrowserResources";
    /**
     * Reference to the Shell, the console's main frame.
     */
    Shell shell;
    InitSnapinInfo info;

    /**
     * Module ID for MIB Browser
     */
    private static final String moduleId = "MIB Browser";

    /**
     * Task ID of MIB Browser
     */
    private static final String taskId = "Enable MIB Browser";

    /**
     * Read Community String of selected device retrieved from MW Server
     * Attributes
     */
    private String readCommunityString;

    /**
     * Write Community String of selected device retrieved from MW Server
     * Attributes
     */
    private String writeCommunityString;

    /**
     * IP Address of selected device
     */
    private String IPAddress;

    /**
     * IPX Address of selected device
     */
    private String IPXAddress;

    private String DNSAddress;


    /**
     * Shared by every instance of this snapin. When it is true, the next click on the menu item
     * discards the browser frame reference and resets the flag to false, instead of updating the
     * frame.
     */
    public static boolean browserClosed = false;


    /**
     * Stays null until initSnapin runs for a non-dynamic instance that has a menu or popup
     * context.
     */
    private String menuLocation;


    /**
     * Tracer used for diagnostic messages.
     */
    private Tracer tracer;

    /**
     * Constructor initializes the resource bundle and creates a new menu item.
     */
    public MIBBSnapin()
    {
        // The bundle comes from MIBBUtility. A null bundle makes initSnapin fail, and
        // getResourceString then returns the keys unchanged.
        resources = MIBBUtility.getResourceBundle();
        tracer = MIBBUtility.getTracer();
        // This label is replaced by the MIBBOnceMenuItemLabel text when getMenuItems is called.
        mibBrowser = new JMenuItem(getResourceString("MIBBrowserMenuName"));
    }

    /**
     * Checked to see if the snapin produces menu items based on the scope and
     * snapin context given. If there are menu items, they will be returned.
     * 
     * @param scope
     *                the scope of the selection.
     * @param context
     *                the context of the snapin.
     * 
     * @return Returns true if the snapin returns menu items and false
     *         otherwise.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {

    	RoleService rs = null;
        ObjectEntryCollection selections = null;
        ObjectEntry defaultRoot = null;
        DomainMappings dm = null;
        String rbsContext = null;
        tracer.out(Tracer.BRIEF, "MIBBSnapin : doSnapinsExist() called");
        MenuSnapinContext menuContext = null;
        PopupMenuSnapinContext popupContext = null;

        // Any context that is not a MenuSnapinContext is cast to a popup context, so only these
        // two context types may be passed in.
        if (context instanceof MenuSnapinContext)
        {
            menuContext = (MenuSnapinContext) context;
            selections = menuContext.getObjectCollection();
        }
        else
        {
            popupContext = (PopupMenuSnapinContext) context;
            selections = popupContext.getObjectCollection();
        }

        dm = DomainMappings.getInstance();
        if (selections == null)
        {
            defaultRoot = dm.getDefaultMWDomain();
        }
        else
        {
            // Only the first selected entry decides the domain. If that entry has no preferred
            // domain, the default domain is used.
            ObjectEntry current = selections.getFirstElement();
            defaultRoot = dm.getPreferredMWDomain(current);
            if (defaultRoot == null)
                defaultRoot = dm.getDefaultMWDomain();
        }

        // defaultRoot is root for Rbs call
        ObjectEntry root = defaultRoot;
        // An RbsException from either lookup hides the menu item rather than showing it.
        try
        {
        	rs = RoleService.getInstance();
            tracer.out(Tracer.BRIEF, "MIBBSnapin : doSnapinsExist() got rs instance");
           
            rbsContext = rs.findRBSContext(root);
            tracer.out(Tracer.BRIEF, "MIBBSnapin : doSnapinsExist() got rs context");
        }
        catch (RbsException e)
        {
        	tracer.out(Tracer.BRIEF, "MIBBSnapin : doSnapinsExist() : RBS Exception thrown in findRBSContext");
           
            return false;
        }

        try
        {
            if (!rs.isTaskAvailable(rbsContext, moduleId, taskId))
            {
            	tracer.out(Tracer.DEBUG10, "MIBBSnapin : doSnapinsExist() : MIB Browser Task Not allowed");
                return false;
            }
            tracer.out(Tracer.DEBUG10, "MIBBSnapin : doSnapinsExist() : MIB Browser Task Allowed");
        }
        catch (RbsException e)
        {
        	tracer.out(Tracer.BRIEF, "MIBBSnapin : doSnapinsExist() : RBS Exception thrown in isTaskAvailable");
           
            return false;
        }


        return true;    	
    }

    /**
     * Returns the Snapins provided by this snapin. The location of the Snapins
     * returned should be relative to the context provided.
     * 
     * @param scope
     *                the scope of the selection.
     * @param context
     *                the context of the snapin.
     * 
     * @return MIBBSnapin instance if the RBS says that user has this task rights
     *         for the current context.
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context)
    {        	
    	RoleService rs = null;  
        ObjectEntryCollection selections = null;
        // Stays null on every denial or RbsException path, so callers receive null rather than an
        // empty array.
        Snapin[] leafSnapins = null;
        ObjectEntry defaultRoot = null;
        DomainMappings dm = null;
        String rbsContext = null;
        MenuSnapinContext menuContext = null;
        PopupMenuSnapinContext popupContext = null;

        if (context instanceof MenuSnapinContext)
        {
            menuContext = (MenuSnapinContext) context;
            selections = menuContext.getObjectCollection();
        }
        else
        {
            popupContext = (PopupMenuSnapinContext) context;
            selections = popupContext.getObjectCollection();
        }

        dm = DomainMappings.getInstance();
        if (selections == null)
        {
            defaultRoot = dm.getDefaultMWDomain();
        }
        else
        {
            ObjectEntry current = selections.getFirstElement();
            defaultRoot = dm.getPreferredMWDomain(current);
            if (defaultRoot == null)
                defaultRoot = dm.getDefaultMWDomain();
        }

        // defaultRoot is root for Rbs call
        ObjectEntry root = defaultRoot;
        rs = RoleService.getInstance();     
        try
        {
        	
             rbsContext = rs.findRBSContext(root);
        }
        catch (RbsException e)
        {
        	tracer.out(Tracer.BRIEF, "MIBBSnapin : getSnapins() : RBS Exception thrown in findRBSContext");
        	 
            return leafSnapins;
        }

        try
        {
            if (!rs.isTaskAvailable(rbsContext, moduleId, taskId))
            {
                return leafSnapins;
            }
        }
        catch (RbsException e)
        {
        	
        	tracer.out(Tracer.BRIEF, "MIBBSnapin : getSnapins() : RBS Exception thrown in isTaskAvailable");
            
            return leafSnapins;
        }

        leafSnapins = new Snapin[1];
        // Each permitted call returns a new MIBBSnapin instance rather than this one.
        leafSnapins[0] = new MIBBSnapin();

        return leafSnapins;

    }

    /**
     * This method will determine the address of the selected node, which needs
     * to be passed to the MIB Browser.
     * 
     * @return true if succeeded, else false.
     *  
     */
    private boolean getNodeAddress()
    {
        ObjectEntryCollection selections = null;
        MenuSnapinContext menuContext = null;
        PopupMenuSnapinContext popupContext = null;

        // Reads the context that initSnapin last stored in MIBBUtility, not one passed in, so it
        // reflects the most recently initialized instance.
        if (MIBBUtility.snapinContext instanceof MenuSnapinContext)
        {
            menuContext = (MenuSnapinContext) MIBBUtility.snapinContext;
            selections = menuContext.getObjectCollection();
        }
        else
        {
            popupContext = (PopupMenuSnapinContext) MIBBUtility.snapinContext;
            selections = popupContext.getObjectCollection();
        }

        // An address is only taken when exactly one entry is selected.
        if ((selections == null) || !selections.hasSingleElement())
        {
            return false;
        }
        ObjectEntry singleEntry = selections.getFirstElement();

        if (singleEntry == null)
        {
            return false;
        }

        // get IP, IPX, DNS Addresses, SNMP Attributes of the selected object
        String IPAddresses[] = null;
        String IPXAddresses[] = null;
        String DNSName = null;
        SNMPAttributes snmpAttrib = null;

        IPAddresses = ObjectProperties.getStringArray(
                        singleEntry, "IPAddresses:String[]");
        IPXAddresses = ObjectProperties.getStringArray(
                        singleEntry, "IPXAddresses:String[]");
        DNSName = ObjectProperties.getString(singleEntry,
                        "DNSName:String");

        IPAddress = null;
        IPXAddress = null;
        DNSAddress = null;
        readCommunityString = null;
        writeCommunityString = null;

        // When several addresses exist, only the first IP address and the first IPX address are
        // used.
        if ((IPAddresses != null) && (IPAddresses.length > 0))
        {
            IPAddress = new String(IPAddresses[0]);
        }

        if ((IPXAddresses != null) && (IPXAddresses.length > 0))
        {
            IPXAddress = new String(IPXAddresses[0]);
        }

        if (DNSName != null)
        {
            DNSAddress = new String(DNSName);
        }

        // A DNS name alone is not enough; at least an IP or an IPX address is required.
        if ((IPAddress == null) && (IPXAddress == null))
        {
            return false;
        }

        snmpAttrib = (SNMPAttributes) ObjectProperties.getObject(
                        singleEntry, "MW_SNMPAttribues:"
                                        + SNMPAttributes.class.getName());

        if (snmpAttrib != null)
        {
            readCommunityString = snmpAttrib.getReadCommunityString();
            writeCommunityString = snmpAttrib.getWriteCommunityString();
        }

        // Missing community strings fall back to "public", for reading and for writing.
        if (readCommunityString == null)
        {
            readCommunityString = "public";
        }

        if (writeCommunityString == null)
        {
            writeCommunityString = "public";
        }

        return true;
    }

    /*
     * This method will initialize the snapin.
     * 
     * param info The InitSnapinInfo object.
     * 
     * return True if the snapin's initialization succeeds, false if it fails.
     *  
     */
    public boolean initSnapin(InitSnapinInfo info)
    {
        // Dynamic instances return true before the checks below, so they never set shell,
        // menuLocation or the shared context.
        try
        {
            //  Check if the snapin is GLOBAL or DYNAMIC.  If the snapin 
            // is DYNAMIC, return true without further initialization.
            if (info.getSnapinType() == Shell.SNAPIN_DYNAMIC)
                return true;

            if (resources == null)
            {
                return false;
            }

            if (mibBrowser == null)
            {
                return false;
            }

            // Save a reference to the shell.
            shell = info.getShell();
            // Share the shell with the utility class.
            MIBBUtility.shell = shell;

            // Get the SnapinContext object, which could be of type
            // MenuSnapinContext or PopupMenuSnapinContext.
            SnapinContext context = info.getSnapinContext();

            if (context == null)
            {
            	tracer.out(Tracer.BRIEF, "MIBBSnapin : initSnapin() : SnapinContext is null");
                return false;
            }

            // Menu and popup contexts get different menu locations; any other context type fails
            // initialization.
            if (context instanceof MenuSnapinContext)
            {
                menuLocation = "File%Actions%";
            }
            else if (context instanceof PopupMenuSnapinContext)
            {
                menuLocation = "Actions";
            }
            else
            {
            	tracer.out(Tracer.BRIEF, "MIBBSnapin : initSnapin() : SnapinContext is not menu/popupmenu context");
               
                return false;
            }

            // Stored statically so that getNodeAddress can read it when the item is clicked; a
            // later initSnapin call replaces it.
            MIBBUtility.snapinContext = context;

            
            tracer.out(Tracer.DEBUG10, "MIBBSnapin : initSnapin() : returning successfully");
                        
            return true;
        }
        catch (Exception e)
        {
            // Any exception during initialization is printed and reported as failure.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This method is called by the Console to shutdown the snapin.
     */
    public void shutdownSnapin()
    {
        if (mibBrowser != null)
        {
            // Removes the listener that getMenuItems registered.
            mibBrowser.removeActionListener(this);
        }
    }

    // --------------------------------------------------------------------
    // Accessor methods
    // --------------------------------------------------------------------
    /**
     * Returns the name of this snapin.
     * 
     * @return The snapin name.
     */
    public String getSnapinName()
    {
        return getResourceString("MIBBrowserSnapinName");
    }

    /**
     * Returns the description of this snapin.
     * 
     * @return The snapin description.
     */
    public String getSnapinDescription()
    {
        return getResourceString("MIBBrowserSnapinDescription");
    }

    /**
     * Returns the location in the menu structure that the snapin contributes
     * items to.
     * 
     * @return A string that specifies the location in the menu that the menu
     *         items provided by this snapin should appear.
     */
    public String getMenuLocation()
    {
        return menuLocation;
    }

    /**
     * Returns the menu items provided by this Snapin.
     * 
     * @return An array of JMenuItems provided by this snapin.
     */
    public JMenuItem[] getMenuItems()
    {
        JMenuItem[] menuItems = new JMenuItem[1];
        menuItems[0] = mibBrowser;
        // The listener is registered here rather than in the constructor; shutdownSnapin removes
        // it.
        mibBrowser.addActionListener(this);
        setText(mibBrowser, getResourceString("MIBBOnceMenuItemLabel"));
        return menuItems;
    }

    /**
     * setText for an abstract button. The character following '&amp;' is
     * used as the mnemonic.
     */
    public static void setText(AbstractButton action, String s)
    {
        // A null label leaves the button's text and mnemonic unchanged.
        if (s == null)
        {
            return;
        }

        String text;
        // Only the first '&' is removed. For "Get &Next" the text becomes "Get Next" with mnemonic
        // 'N'; "&Open" becomes "Open" with mnemonic 'O'.
        int mnemonicIndex = s.indexOf('&');
        if (mnemonicIndex > (-1))
        {
            text = null;
            if (mnemonicIndex == 0)
            {
                text = s.substring(1, s.length());
            }
            else
            {
                text = new StringBuffer(s.substring(0, mnemonicIndex)).append(
                                s.substring(mnemonicIndex + 1, s.length()))
                                .toString();
            }
            action.setText(text);
            // A trailing '&', as in "Save&", gives the text "Save" and no mnemonic.
            if ((s.length() - 1) > mnemonicIndex)
            {
                action
                                .setMnemonic(s
                                                .charAt(mnemonicIndex + 1));
            }
        }
        else
        {
            action.setText(s);
        }
    }

    /**
     * This method performs the action for the menu item specified by the
     * ActionEvent parameter. It opens the MIB Browser, or brings it to the
     * front, with the addresses of the selected node.
     * 
     * @param event
     *                the event associated with the action.
     */
    public void actionPerformed(ActionEvent event)
    {

        if (event.getSource() == mibBrowser)
        {
            // The frame is shared through MIBBUtility, so all instances open the same browser.
            if (MIBBUtility.browserFrame == null)
            {
                // A newly created frame receives the addresses here and again below, before it
                // gets focus.
                MIBBUtility.browserFrame = new MIBBrowser(shell, true);
                if (!browserClosed)
                {
                    getNodeAddress();
                    ((MIBBrowser) MIBBUtility.browserFrame).setAddressValues(
                                    IPAddress, IPXAddress, DNSAddress,
                                    readCommunityString, writeCommunityString);
                }
            }

            if (!browserClosed)
            {
                getNodeAddress();
                ((MIBBrowser) MIBBUtility.browserFrame).setAddressValues(
                                IPAddress, IPXAddress, DNSAddress,
                                readCommunityString, writeCommunityString);
                MIBBUtility.requestBrowserFocus();
            }
            else
            {
                // Dropping the reference makes the next click build a new frame; this click
                // neither updates nor focuses a browser.
                MIBBUtility.browserFrame = null;
                browserClosed = false;
            }
        }
    }

    // --------------------------------------------------------------------
    // Private Methods
    // --------------------------------------------------------------------
    private String getResourceString(String name)
    {
        String str = null;

        try
        {
            // When there is no bundle, or the key is missing, the key itself is returned as the
            // text.
            if (resources != null)
                str = resources.getString(name);
            else
                str = name;
        }
        catch (MissingResourceException e)
        {
            str = name;
        }

        return str;
    }

}
