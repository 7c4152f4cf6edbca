/*
 * Offers a down-server action in the console's popup menu, main menu and toolbar. After
 * confirmation it writes one integer value to the server agent through Action.Set and reports
 * success or a status-specific failure. doSnapinsExist and getSnapins apply the same gate and
 * store the selected entry and its node entry: DOWN_SERVER must be allowed on the first selected
 * entry, and the generic node entry's instrumented MIB list must contain NetWare-Server-MIB. A
 * non-dynamic initSnapin needs both stored entries to fetch the protocol properties. A dynamic
 * initSnapin, or a non-dynamic one that succeeds, captures the shell that actionPerformed uses for
 * its dialogs and cursor.
 */
package com.novell.managewise.nodemanagement.actions.server;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ToolBarSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.actions.Action;
import com.novell.managewise.nodemanagement.actions.ActionID;
import com.novell.managewise.nodemanagement.actions.ImageID;
import com.novell.managewise.nodemanagement.actions.ToolBarButton;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public final class DownServer implements
    PopupMenuSnapin,
    MenuSnapin,
    ToolBarSnapin,
    ActionListener,
    DynamicSnapin {
    private boolean             DEBUG = GlobalVariables.DEBUG;
    private Shell               shell;
    /**
     * Written by the gate: currentObjectEntry once a context is accepted, nodeObjectEntry only
     * after the allow check passes; a non-dynamic initSnapin fails while either is null.
     */
    private ObjectEntry         currentObjectEntry,
        nodeObjectEntry;
    /**
     * Set by popup and main-menu contexts and left unchanged by toolbar contexts; getMenuLocation
     * and getSnapinName both return this field.
     */
    private String				menuLocation;
    /**
     * Filled only by a non-dynamic initSnapin and passed to the single Action.Set call.
     */
    private Properties          pp;
    /**
     * Integer written by the one Action.Set call in actionPerformed.
     */
    private int                 downServer = 2;
    JMenuItem downServerMenuItem;
    private ResourceBundle  m_bundle =
ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.ServerBundle");


    /** PopUpMenuSnapin */
    public JMenuItem[] getMenuItems() {
       // Each call replaces the field with a new item wired to this instance's actionPerformed.
       downServerMenuItem = new JMenuItem(m_bundle.getString("DownServer"));

        downServerMenuItem.addActionListener(this);

        JMenuItem[] menuItems = {downServerMenuItem};

        return menuItems;
    }

    /** PopUpMenuSnapin */
    public String getMenuLocation() {
        return menuLocation;
    }

    /** Snapin */
    public String getSnapinName() {
        return menuLocation;
    }

    /** Snapin */
    public String getSnapinDescription() {
        return m_bundle.getString("Bringing the server down in focus");
    }

    /** DynamicSnapin */
    public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {
        // Check if the context this snapin is being called from is valid
    	ObjectEntryCollection   OEs = null;

        if (theContext instanceof PopupMenuSnapinContext) {
            OEs = ((PopupMenuSnapinContext) theContext).getObjectCollection();
            menuLocation = "Actions";
        } else if (theContext instanceof ToolBarSnapinContext) {
            OEs = ((ToolBarSnapinContext) theContext).getObjectCollection();
        } else if (theContext instanceof MenuSnapinContext) {
            OEs = ((MenuSnapinContext) theContext).getObjectCollection();
            menuLocation = "File%Actions";
        } else {
            System.out.println("DownServer: doSnapinsExist : Context not menu/popupmenu/toolbar");

            return false;
        }

        // Only the first selected entry is checked, and it is accepted whatever its entry type.
        currentObjectEntry = OEs.getFirstElement();

            if (NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.DOWN_SERVER) == false) {
                System.out.println("DownServer : doSnapinsExist : Task not allowed");

                return false;
         	}

        // Display menu only if the Node on currently being browsed
        // has an instrumentation registered for NetWare-Server-MIB
        nodeObjectEntry = NodeSnapin.mapToGenericNodeObjectEntry(currentObjectEntry);

        // The node entry comes from mapToGenericNodeObjectEntry; a null MIB list, or one without
        // NetWare-Server-MIB, rejects the snapin.
        Vector      mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

        if ((mibList != null) && mibList.contains("NetWare-Server-MIB")) {
            return true;
        }

        System.out.println("DownServer : doSnapinsExist : No implementation running");

        return false;
    }

    /** DynamicSnapin */
    public Snapin[] getSnapins(Scope theScope, SnapinContext theContext) {
        
    	// Get the calling UI, i.e, it is MenuSnapin or PopUpMenuSnapin
        ObjectEntryCollection   OEs = null;

        // Mirrors doSnapinsExist step for step, returning this instance as the only snapin on
        // success and null wherever doSnapinsExist would return false.
        if (theContext instanceof PopupMenuSnapinContext) {
            OEs = ((PopupMenuSnapinContext) theContext).getObjectCollection();
            menuLocation = "Actions";
        } else if (theContext instanceof ToolBarSnapinContext) {
            OEs = ((ToolBarSnapinContext) theContext).getObjectCollection();
        } else if (theContext instanceof MenuSnapinContext) {
            OEs = ((MenuSnapinContext) theContext).getObjectCollection();
            menuLocation = "File%Actions";
        } else {
            System.out.println("DownServer : getSnapins : Context not menu/popupmenu/toolbar");

            return null;
        }

        currentObjectEntry = OEs.getFirstElement();

        if (NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.DOWN_SERVER) == false) {
            System.out.println("DownServer : getSnapins : Task not allowed");

            return null;
        
        }
            

        // Display menu only if the Node on currently being browsed
        // has an instrumentation registered for NetWare-Server-MIB
        nodeObjectEntry = NodeSnapin.mapToGenericNodeObjectEntry(currentObjectEntry);

        Vector      mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

        if ((mibList != null) && mibList.contains("NetWare-Server-MIB")) 
        
        {
            Snapin[]    snapins = new Snapin[1];

            snapins[0] = this;
            return snapins;
        }

        System.out.println("DownServer : getSnapins : No implementation running");

        return null;
    }

    /** Snapin */
    public boolean initSnapin(InitSnapinInfo info) {
        // Get the calling UI, i.e, Dynamic UI initialization
        if (info.getSnapinType() == Shell.SNAPIN_DYNAMIC) {
            // Dynamic initialization captures only the shell and succeeds without the stored
            // entries, so pp keeps any earlier value.
            shell = info.getShell();

            return true;
        }

        // A non-dynamic initialization fails and captures nothing unless the gate has stored both
        // entries.
        if ((currentObjectEntry != null) && (nodeObjectEntry != null)) {
            // Get the Protocol specific attribute - Community string id
            pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);
            shell = info.getShell();

            return true;
        }

        System.out.println("DownServer : initSnapin : Current OE / Node OE is null");

        return false;
    }

    /** Snapin */
    public void shutdownSnapin() {
    }

    /** Toolbar Snapin */
    public Component getToolBarItem() {
        // The icon's resource path is the images package path with the ImageID constant appended.
        String  buttonImageName =
            new StringBuffer("/com/novell/managewise/nodemanagement/images/").append(ImageID.DOWN_SERVER).toString();
        ToolBarButton   button =
            new ToolBarButton(buttonImageName, null, m_bundle.getString("DownServer"), null);

        button.addActionListener(this);

        return button;
    }

    /** ActionListener */
    public void actionPerformed(ActionEvent event) {
        Action      action = new Action();

        int confirm =
            JOptionPane.showConfirmDialog(
                shell.getShellFrame(),
                m_bundle.getString("Do you want to down the server?"),
                m_bundle.getString("Down Server Confirmation"),
                JOptionPane.OK_CANCEL_OPTION);

        // Any answer but OK, including closing the dialog, returns before the cursor changes or a
        // request is sent.
        if(confirm != JOptionPane.OK_OPTION)

        	return;

        shell.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Status 0 counts as success; every other value is routed to the failure messages below.
        int errorStatus = action.Set(downServer, ".1.3.6.1.4.1.23.2.28.1.24", 0, pp);

        if (errorStatus == 0) 
        {
	        // On success the current view and the whole tree are refreshed before the cursor is
	        // reset and the status box opens.
	        shell.refreshCurrentView();
	        shell.refreshEntireTree();
            shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            NMsgBox info =
                new NMsgBox(shell.getShellFrame(), m_bundle.getString("Down Server Status"), m_bundle.getString("Server down"), 1);

            info.launch();
        } else {
            shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            NMsgBox info;

            // Statuses -1 and 1 through 5 each map to their own message key and any other value to
            // the general error; the cursor is already reset before the box launches.
            switch (errorStatus) {
                case -1 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Down Server failure"), m_bundle.getString("Proxy Server is not responding"), 3);

                    break;

                case 1 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Down Server failure"), m_bundle.getString(" Data Identifier to big"), 3);

                    break;

                case 2 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Down Server failure"), m_bundle.getString(" No such name"), 3);

                    break;

                case 3 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Down Server failure"), m_bundle.getString(" Bad value"), 3);

                    break;

                case 4 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Down Server failure"), m_bundle.getString(" ProxyError"), 3);

                    break;

                case 5 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Down Server failure"), m_bundle.getString("Agent is not responding"), 3);

                    break;

                default :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Down Server failure"), m_bundle.getString(" General error"), 3);
            }

            info.launch();
        }
    }
}
