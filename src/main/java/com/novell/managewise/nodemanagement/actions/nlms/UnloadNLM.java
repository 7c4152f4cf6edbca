/*
 * Offers an unload action for a module entry in the console's popup menu, main menu and toolbar.
 * On confirmation it writes the module's name and then an unload value to the server agent through
 * two Action.Set calls. doSnapinsExist and getSnapins run the same gate and store the selected
 * entry and its node entry: the first selected entry must be an SNMPObjectEntry, UNLOAD_NLM must
 * be allowed on it, and the node's instrumented MIB list must contain NetWare-Server-MIB. A
 * non-dynamic initSnapin reads those stored entries to capture the protocol properties, module
 * name and shell that actionPerformed uses. So the gate must run before that initSnapin, and
 * initSnapin must succeed before a menu item or toolbar button fires.
 */
package com.novell.managewise.nodemanagement.actions.nlms;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ToolBarSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.OID;
import com.novell.managewise.nodemanagement.actions.Action;
import com.novell.managewise.nodemanagement.actions.ActionID;
import com.novell.managewise.nodemanagement.actions.ImageID;
import com.novell.managewise.nodemanagement.actions.ToolBarButton;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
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

/** UnLoads an NLM in the NetWare agent */
public final class UnloadNLM implements
    PopupMenuSnapin,
    MenuSnapin,
    DynamicSnapin,
    ToolBarSnapin,
    ActionListener {
    /**
     * Captured only by a non-dynamic initSnapin that succeeds; actionPerformed uses it for every
     * dialog, the cursor and view refreshes.
     */
    private Shell           shell;
    /**
     * Written by the gate in doSnapinsExist and getSnapins: currentObjectEntry is replaced
     * whenever the first selected entry is an SNMPObjectEntry, even if the action then proves
     * disallowed, while nodeObjectEntry is replaced only after the allow check passes; initSnapin
     * fails while either is null.
     */
    private ObjectEntry     currentObjectEntry,
        nodeObjectEntry;
    private OID             volumeInstance;
    /**
     * Filled by initSnapin from the stored node entry and passed unchanged to both Action.Set
     * calls in actionPerformed.
     */
    private Properties      pp;
    /**
     * Set to "Actions" by popup contexts and "File%Actions" by main-menu contexts; toolbar
     * contexts leave whatever an earlier call set, and it stays null until one of those contexts
     * has been seen.
     */
    private String          menuLocation;
    /**
     * Written as an integer by the second Action.Set in actionPerformed, after the module name has
     * been accepted.
     */
    private final int       UNLOAD = 3;
    private JMenuItem       loadNLMMenuitem;
    /**
     * All user-visible text, from menu labels to dialog messages, is looked up here by key; a key
     * absent from the bundle makes getString throw MissingResourceException.
     */
    private ResourceBundle  m_bundle =
        ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NLM_X_Resources");
    /**
     * Each instance holds its own value. Its most recent successful initSnapin decides which
     * module it unloads.
     */
    private String          moduleName;
    private boolean         DEBUG = GlobalVariables.DEBUG;

    /** MenuSnapin */
    public JMenuItem[] getMenuItems() {
        // A new item is built on every call and wired to this instance, so any menu the console
        // builds fires the same actionPerformed.
        JMenuItem   loadNLMMenuitem = new JMenuItem(m_bundle.getString("Unload nlm") );

        loadNLMMenuitem.addActionListener(this);

        JMenuItem[] menuItems = {loadNLMMenuitem};

        return menuItems;
    }

    /** MenuSnapin */
    public String getMenuLocation() {
        return menuLocation;
    }

    /** Snapin */
    public String getSnapinName() {
        return m_bundle.getString("Unload nlm");
    }

    /** Snapin */
    public String getSnapinDescription() {
        return m_bundle.getString("Unloading the nlm");
    }

    /** Snapin */
    public boolean initSnapin(InitSnapinInfo info) {
        // Get the calling UI, i.e, Dynamic UI initialization
        if (info.getSnapinType() == Shell.SNAPIN_DYNAMIC) {
            // Dynamic-type initialization only confirms the snapin and captures nothing, so shell,
            // pp and moduleName keep whatever an earlier initialization set.
            return true;
        }

        // Precondition: a prior doSnapinsExist or getSnapins call must have stored both entries;
        // otherwise initialization fails and no state changes.
        if ((currentObjectEntry != null) && (nodeObjectEntry != null)) {
            // Get the Protocol specific attribute - Community string id
            pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);
            // The selected entry's name is what actionPerformed later writes to the agent as the
            // module to unload.
            moduleName = currentObjectEntry.getName();
            shell = info.getShell();

            return true;
        }

        return false;
    }

    /** Snapin */
    public void shutdownSnapin() {
    }

    /** DynamicSnapin */
    public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {
        // Check if the context this snapin is being called from is valid
        ObjectEntryCollection   OEs = null;

        // Only popup and main-menu contexts choose a menu path; a context of any other type
        // rejects the snapin before the selection is even read.
        if (theContext instanceof PopupMenuSnapinContext) {
            OEs = ((PopupMenuSnapinContext) theContext).getObjectCollection();
            menuLocation = "Actions";
        } else if (theContext instanceof ToolBarSnapinContext) {
            OEs = ((ToolBarSnapinContext) theContext).getObjectCollection();
        } else if (theContext instanceof MenuSnapinContext) {
            OEs = ((MenuSnapinContext) theContext).getObjectCollection();
            menuLocation = "File%Actions";
        } else {
            System.out.println("UnLoadNlm : doSnapinsExist : Context not menu/popupmenu/toolbar");

            return false;
        }

        // Only the first entry of the collection is examined, and one that is not an
        // SNMPObjectEntry rejects the snapin.
        if (OEs.getFirstElement() instanceof SNMPObjectEntry) {
            currentObjectEntry = (SNMPObjectEntry) OEs.getFirstElement();

            if (NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.UNLOAD_NLM) == false) {
                System.out.println("UnLoadNLM : doSnapinsExist : Task not allowed");

                return false;
            }
        } else {
            System.out.println("UnloadNLM: doSnapinsExist : OE not SNMP OE");

            return false;
        }

        // Display menu only if the Node on currently being browsed
        // has an instrumentation registered for NetWare-Server-MIB
        nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);

        // A null MIB list is treated the same as a list without NetWare-Server-MIB, so either
        // rejects the snapin.
        Vector  mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

        if ((mibList != null) && mibList.contains("NetWare-Server-MIB")) {
            return true;
        }

        System.out.println("UnLoadNLM : doSnapinsExist : No implementation running");

        return false;
    }

    /** DynamicSnapin */
    public Snapin[] getSnapins(Scope theScope, SnapinContext theContext) {
        // Get the calling UI, i.e, it is MenuSnapin or PopUpMenuSnapin
        ObjectEntryCollection   OEs = null;

        // Applies the same gate as doSnapinsExist so both agree on when the action appears;
        // success returns this instance as the only snapin and every rejection returns null.
        if (theContext instanceof PopupMenuSnapinContext) {
            OEs = ((PopupMenuSnapinContext) theContext).getObjectCollection();
            menuLocation = "Actions";
        } else if (theContext instanceof ToolBarSnapinContext) {
            OEs = ((ToolBarSnapinContext) theContext).getObjectCollection();
        } else if (theContext instanceof MenuSnapinContext) {
            OEs = ((MenuSnapinContext) theContext).getObjectCollection();
            menuLocation = "File%Actions";
        } else {
            System.out.println("UnLoadNlm : getSnapins : Context not menu/popupmenu/toolbar");

            return null;
        }

        if (OEs.getFirstElement() instanceof SNMPObjectEntry) {
            currentObjectEntry = (SNMPObjectEntry) OEs.getFirstElement();

            if (NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.UNLOAD_NLM) == false) {
                System.out.println("UnLoadNLM : getSnapins : Task not allowed");

                return null;
            }
        } else {
            System.out.println("UnloadNLM: getSnapins : OE not SNMP OE");

            return null;
        }

        // Display menu only if the Node on currently being browsed
        // has an instrumentation registered for NetWare-Server-MIB
        nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);

        Vector  mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

        if ((mibList != null) && mibList.contains("NetWare-Server-MIB")) {
            Snapin[]    snapins = new Snapin[1];

            snapins[0] = this;

            return snapins;
        }

        System.out.println("UnLoadNLM : getSnapins : No implementation running");

        return null;
    }

    /** ToolBarSnapin */
    public Component getToolBarItem() {
        // The icon's resource path is the images package path with the ImageID constant appended.
        String  buttonImageName =
            new StringBuffer("/com/novell/managewise/nodemanagement/images/").append(ImageID.UNLOAD_NLM).toString();
        ToolBarButton   button =
            new ToolBarButton(buttonImageName, null, m_bundle.getString("Unload nlm"), null);

        // Clicking the button runs the same actionPerformed as the menu item.
        button.addActionListener(this);

        return button;
    }

    /** ActionListener */
    public void actionPerformed(ActionEvent event) {
        // This is a copy of the name taken before the writes. The success message uses the
        // copy.
        String      nlmName = moduleName;
        Action      action = new Action();

        // Ask for confirmation to proceed
        int confirm =
            JOptionPane.showConfirmDialog(shell.getShellFrame(), new StringBuffer(m_bundle.getString("Module   ")).append(moduleName).append(m_bundle.getString(" will be unloaded")).toString(), m_bundle.getString("Module Unload Confirmation"), JOptionPane.OK_CANCEL_OPTION);

        // Any answer but OK, including closing the dialog, returns before any request is sent or
        // the cursor changes.
        if (confirm != JOptionPane.OK_OPTION) {
            return;
        }

        // The wait cursor is reset to the default on every later path: full success, a failed
        // trigger, or a failed name write.
        shell.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Set the name of the module to unload
        int errorStatus = action.Set(moduleName, ".1.3.6.1.4.1.23.2.28.12.1", 0, pp);

        // The trigger is sent only if the name write returned 0; otherwise the outer else reports
        // the name write's own status.
        if (errorStatus == 0) {

            // Trigger the unload
            errorStatus = action.Set(UNLOAD, ".1.3.6.1.4.1.23.2.28.12.2", 0, pp);

            // On success the current view is refreshed only when it implements ViewSnapinRev2, and
            // the cursor is reset before the success box opens.
            if (errorStatus == 0) {

                // Update the view
                if (shell.getCurrentViewSnapin() instanceof ViewSnapinRev2) {
                    ((ViewSnapinRev2) shell.getCurrentViewSnapin()).refresh();
                }

                shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                NMsgBox info =
                    new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unload Status"), new StringBuffer(m_bundle.getString("Module   ")).append(nlmName).append(m_bundle.getString(" successfully unloaded")).toString(), 1);

                info.launch();
            } else {
                shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                NMsgBox info;

                // Maps the trigger's status codes to message keys; status 3 also refreshes the
                // current view and the whole tree before reporting, and any code not listed gets
                // the general error.
                switch (errorStatus) {
                case -1 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" ProxyError"), 3);

                    break;

                case 1 :
                    info =
                        new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" the nlm name and path is too big"), 3);

                    break;

                case 2 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("Agent is not responding1"), 3);

                    break;

                case 3 :
                    shell.refreshCurrentView();
                    shell.refreshEntireTree();
                    info =
                        new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("CannotUnloadNLM"), 3);

                    break;

                case 4 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" ReadOnly"), 3);

                    break;

                case 5 :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("Agent timeout"), 3);

                    break;

                default :
                    info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" General error"), 3);
                }

                info.launch();
            }

            return;
        } else {
            shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            NMsgBox info;

            // Same mapping as for the trigger but for a failed name write, except that status 3
            // uses the already-unloaded message key.
            switch (errorStatus) {
            case -1 :
                info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" ProxyError"), 3);

                break;

            case 1 :
                info =
                    new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" the nlm name and path is too big"), 3);

                break;

            case 2 :
                info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("Agent is not responding1"), 3);

                break;

            case 3 :
                shell.refreshCurrentView();
                shell.refreshEntireTree();
                info =
                    new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" This nlm is already unloaded"), 3);

                break;

            case 4 :
                info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" ReadOnly"), 3);

                break;

            case 5 :
                info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("Agent timeout"), 3);

                break;

            default :
                info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" General error"), 3);
            }

            info.launch();
        }
    }
}
