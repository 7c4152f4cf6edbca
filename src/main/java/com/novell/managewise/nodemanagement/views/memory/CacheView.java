/*
 * Console view snap-in that offers a disk cache panel for a node. The panel is offered only when
 * the user may run the read-only memory task on the selected object and that object's node lists
 * NetWare-Monitor-MIB among its instrumented MIBs. getSnapins and doSnapinsExist apply the same
 * checks. getView builds a CacheData, points it at the node's protocol properties, runs one fetch
 * and returns its panel. One status bar label is shared by the status bar and each CacheData.
 * shutdownSnapin closes the most recent CacheData.
 */
package com.novell.managewise.nodemanagement.views.memory;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.StatusBarSnapin;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

public class CacheView implements ViewSnapin, DynamicSnapin, StatusBarSnapin{

    // Private attributes
    private Shell shell;
    /**
     * Replaced on every getView call; only the latest instance is closed at shutdown.
     */
    private CacheData cacheData;
    private ResourceBundle m_Bundle;

    public String getSnapinName (){
        return m_Bundle.getString("CacheViewSnapinName");
    }

    public String getViewMenuName (){
        return m_Bundle.getString("CacheViewMenuName");
    }

    public String getSnapinDescription (){
        return m_Bundle.getString("CacheViewDescription");
    }

    public String getUniqueID (){
        return ViewID.CACHE_VIEW;
    }

    /**
     * Returns a one-element array holding this snap-in when every check passes; otherwise returns
     * null. The checks must stay the same as those in doSnapinsExist.
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context){
        Snapin [] mySnapins = null;
        ObjectEntry object = null;
        // A view context supplies the object directly. Menu and popup contexts supply a
        // collection, and only its first element is checked.
        if (context instanceof ViewSnapinContext) {
            if (DEBUG) System.out.println
                    ("CacheView : getSnapins : ViewSnapinContext");
            ViewSnapinContext vscontext = (ViewSnapinContext) context;
            object = vscontext.getObjectEntry();
        } else if (context instanceof MenuSnapinContext) {
           if (DEBUG) System.out.println
                   ("CacheView : getSnapins : MenuSnapinContext");
            MenuSnapinContext mscontext = (MenuSnapinContext) context;
            ObjectEntryCollection oec = mscontext.getObjectCollection();
            // A null collection leaves object null, which leads to a null result below.
            if (oec


                    != null){
                object = oec.getFirstElement();
            }
        } else if (context instanceof PopupMenuSnapinContext) {
            if (DEBUG) System.out.println
                    ("CacheView : getSnapins : PopupMenuSnapinContext");
            PopupMenuSnapinContext mscontext = (PopupMenuSnapinContext) context;
            ObjectEntryCollection oec = mscontext.getObjectCollection();
            if (oec != null){
                object = oec.getFirstElement();
            }
        } else {
            // Any other context type is rejected before the permission check.
            if (DEBUG) System.out.println
                    ("CacheView : getSnapins : " + "Dubious SnapinContext");
            return mySnapins;
        }

        if (object == null){
            if (DEBUG) System.out.println ("CacheView : getSnapins : OE Null");
            return mySnapins;
        }

        // Check Object Permissions
        if (!NodeSnapin.isReadTaskAllowed (object, "Read Only NWMemoryUsageView"))
        {
            // Denied access is printed whether or not DEBUG is set.
            System.out.println ("CacheView: getSnapins: Task Not allowed");
            return mySnapins;
        }

        // The node must also instrument the NetWare monitor MIB
        ObjectEntry NodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);
        // Permission is checked on the selected object, but the MIB list is read from its node
        // entry.
        Vector mibList =
                NodeSnapin.getInstrumentedMibs(NodeObjectEntry);
        if ((mibList != null) &&
                mibList.contains("NetWare-Monitor-MIB")) {
            if (DEBUG) System.out.println ("CacheView : getSnapins : Success");
            // The snap-in returns itself as the single snap-in to show.
            mySnapins = new Snapin[1];
            mySnapins[0] = this;
            return mySnapins;
        }

        if (DEBUG) System.out.println ("CacheView : getSnapins : Failure");
        return mySnapins;
    }

    /**
     * Yes-or-no form of getSnapins: it returns true exactly when getSnapins would return a
     * non-null array.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context){
        ObjectEntry object = null;
        if (context instanceof ViewSnapinContext) {
            if (DEBUG) System.out.println
                    ("CacheView : doSnapinsExist : ViewSnapinContext");
            ViewSnapinContext vscontext = (ViewSnapinContext) context;
            object = vscontext.getObjectEntry();
        } else if (context instanceof MenuSnapinContext) {
            if (DEBUG) System.out.println
                    ("CacheView : doSnapinsExist : MenuSnapinContext");
            MenuSnapinContext mscontext = (MenuSnapinContext) context;
            ObjectEntryCollection oec = mscontext.getObjectCollection();
            if (oec != null){
                object = oec.getFirstElement();
            }
        } else if (context instanceof PopupMenuSnapinContext) {
            if (DEBUG) System.out.println
                    ("CacheView : doSnapinsExist : PopupMenuSnapinContext");
            PopupMenuSnapinContext mscontext = (PopupMenuSnapinContext) context;
            ObjectEntryCollection oec = mscontext.getObjectCollection();
            if (oec != null){
                object = oec.getFirstElement();
            }
        } else {
            if (DEBUG) System.out.println ("CacheView : doSnapinsExist : " +
                    "Dubious SnapinContext");
            return false;
        }

        if (object == null){
            if (DEBUG) System.out.println ("CacheView : doSnapinsExist : OE Null");
            return false;
        }

        // Check Object Permissions
        if (!NodeSnapin.isReadTaskAllowed (object, "Read Only NWMemoryUsageView"))
        {
            System.out.println ("CacheView: doSnapinsExist: Task Not allowed");
            return false;
        }

        // The node must also instrument the NetWare monitor MIB
        ObjectEntry NodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);
        Vector mibList =
                NodeSnapin.getInstrumentedMibs(NodeObjectEntry);
        if ((mibList != null) &&
                mibList.contains("NetWare-Monitor-MIB")) {
            if (DEBUG) System.out.println ("CacheView : doSnapinsExist : Success");
            return true;
        }

        if (DEBUG) System.out.println ("CacheView : doSnapinsExist : Failure");
        return false;
    }

    /**
     * A dynamic init returns early without storing the shell. getView passes this shell to
     * CacheData, which reads its frame, so a non-dynamic init must come first.
     */
    public boolean initSnapin(InitSnapinInfo initInfo){
        if (initInfo.getSnapinType() == Shell.SNAPIN_DYNAMIC) {
            return true;
        }

        this.shell = initInfo.getShell();

        return true;
    }

    public Component getView(ViewSnapinContext context){
        // A new CacheData, with its own group of definitions, is made for each view request.
        cacheData = new CacheData(shell, statusBarLabel);
        java.awt.Component component = null;
        ObjectEntry currentObjectEntry = context.getObjectEntry();
        ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
        // Protocol properties must be set before getData so the fetch targets the node that owns
        // the selected object.
        Properties pp = NodeSnapin.getProtocolProperties (nodeObjectEntry);
        cacheData.setProtocolProperties(pp);
        if(DEBUG) System.out.println (currentObjectEntry.toString());
        // Performs one blocking fetch before the panel is returned.
        cacheData.getData();
        component = cacheData.getPanel();
        return component;
    }

    /**
     * Closes only the CacheData from the latest getView call.
     */
    public void shutdownSnapin(){
        if (cacheData != null){
            cacheData.close();
        }
    }

    /**
     * Leaving the view does nothing; polling is stopped only by shutdownSnapin.
     */
    public void setInactive (Component view){
    }

    /**
     * No objects are ever reported as selected in this view.
     */
    public ObjectEntry[] getSelectedObjects(){
        return new ObjectEntry[0];
    }

    public Component getStatusBarItem (){
        if (DEBUG) System.out.println
                ("CacheView : getStatusBarItem()");
        return statusBarLabel;
    }

    /**
     * Field initializers, including statusBarLabel and DEBUG declared below, run before this body,
     * so they are set before any method uses them.
     */
    public CacheView (){
        m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.VMResource");
    }

    /**
     * The same label object is returned by getStatusBarItem and passed to every CacheData.
     */
    private JLabel statusBarLabel = new JLabel("Disk Cache Utilization");
    private boolean DEBUG = GlobalVariables.DEBUG;

    /**
     * Refresh requests are ignored.
     */
    public void refresh (){
    }

    /**
     * The view always reports itself as idle.
     */
    public boolean isBusy(){
        return false;
    }
}
