/*
 * Decides which node summary view, if any, the console shows for a selected object. getSnapins and
 * doSnapinsExist both go through getViewInfo. It maps the entry to a node entry, checks read
 * access to the home page task, and picks a view class from the node's instrumented MIB names
 * using the mibContains helpers. A ViewInfo with a null class means no view; otherwise getSnapins
 * hands the class name and unique id to ViewSnapinFactory.
 */
package com.novell.managewise.nodemanagement.views.nodesummary;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.console.viewsaver.ViewSnapinFactory;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;

import java.util.ResourceBundle;
import java.util.Vector;

public class NodeSummarySnapin implements DynamicSnapin {

    protected transient ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NodeSummaryViewBundle");

    public NodeSummarySnapin() {

    }

    public void shutdownSnapin () {}

    public boolean initSnapin (InitSnapinInfo info) {

        return true;

    }

    public Snapin[] getSnapins(Scope scope, SnapinContext context) {

        Snapin[] snapins = null;
        Object snapinType = scope.getSnapinType();

        // Only view-type scopes with a view context get snapins; any other case, or a node with no
        // matching view, returns null rather than an empty array.
        if (ViewSnapinFactory.SNAPIN_VIEW.equals(snapinType) && context instanceof ViewSnapinContext) {

            ViewInfo viewInfo = getViewInfo(context);

            if (viewInfo.className != null) {

                snapins = ViewSnapinFactory.getSnapins(scope, viewInfo.uniqueId, viewInfo.className);

            }

        }

        return snapins;

    }

    /**
     * Unlike getSnapins, this does not check the scope's snapin type, only the context kind and
     * whether a view class was chosen.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context) {

        if (!(context instanceof ViewSnapinContext))

            return false;

        ViewInfo viewInfo = getViewInfo(context);

        if (viewInfo.className != null)

            return true;

        else

            return false;

    }

    public String getSnapinName () {

        return null;

    }

    public String getSnapinDescription () {

        return null;

    }

    /**
     * Both fields stay null until getViewInfo picks a view; callers test className alone.
     */
    class ViewInfo {

        public String className;
        public String uniqueId;

    }

    /**
     * Returns an empty ViewInfo when the entry maps to null, access is denied or the MIB list is
     * null.
     */
    private ViewInfo getViewInfo(SnapinContext context) {

        ViewInfo viewInfo = new ViewInfo();
        ObjectEntry objectEntry = ((ViewSnapinContext)context).getObjectEntry();

        objectEntry = getNodeObjectEntry(objectEntry);

        if (objectEntry == null)

            return viewInfo;

        if (NodeSnapin.isTabularViewReadTaskAllowed(objectEntry, NodeSnapin.READ_ONLY + "HomePage")) {

            java.util.Vector instrumentedMibs = NodeSnapin.getInstrumentedMibs(objectEntry);

            if (instrumentedMibs != null) {

                // Checks run in order and the first match wins. The MIB-II and host views need
                // every NetWare and NT MIB absent, and NetWare beats NT when both appear. For
                // example, RFC1213-MIB, HOST-RESOURCES-MIB and NTSERVER-MIB fail the first two
                // tests and select NTSummaryView; a list with none of the named MIBs leaves
                // className null.
                if (mibContainsMib2Only(instrumentedMibs) && !mibContainsNetware(instrumentedMibs) &&
            !mibContainsNT(instrumentedMibs)) {

                    viewInfo.className = "com.novell.managewise.nodemanagement.views.nodesummary.Mib2SummaryView";
                    viewInfo.uniqueId = "Mib2SummaryView";

                }

                else if (mibContainsHostMib(instrumentedMibs) && !mibContainsNetware(instrumentedMibs) &&
             !mibContainsNT(instrumentedMibs)) {

                    viewInfo.className = "com.novell.managewise.nodemanagement.views.nodesummary.HostMibSummaryView";
                    viewInfo.uniqueId = "HostMibSummaryView";

                }

                else if (mibContainsNetware(instrumentedMibs)) {

                    viewInfo.className = "com.novell.managewise.nodemanagement.views.nodesummary.NWSummaryView";
                    viewInfo.uniqueId = "NWSummaryView";

                }

                else if (mibContainsNT(instrumentedMibs)) {

                    viewInfo.className = "com.novell.managewise.nodemanagement.views.nodesummary.NTSummaryView";
                    viewInfo.uniqueId = "NTSummaryView";

                }

            }

        }

        return viewInfo;

    }

    /**
     * Expects a non-null entry. Entries of the file-system snapin type are returned unchanged and
     * any other entry goes through NodeSnapin's generic mapping; getViewInfo treats a null result
     * as no view.
     */
    public static ObjectEntry getNodeObjectEntry(ObjectEntry objectEntry) {

        if (!objectEntry.getObjectType().getName().equals(NodeSnapin.FILE_SYSTEM_SNAPIN_TYPE))

            objectEntry = NodeSnapin.mapToGenericNodeObjectEntry(objectEntry);

        return objectEntry;

    }

    /**
     * True only with RFC1213-MIB and without HOST-RESOURCES-MIB; Vector.contains compares with
     * equals, so names must match exactly, case included.
     */
    protected boolean mibContainsMib2Only(java.util.Vector nodeMibs) {

        if (nodeMibs.contains("RFC1213-MIB") && !nodeMibs.contains("HOST-RESOURCES-MIB"))

            return true;

        else

            return false;

    }

    protected boolean mibContainsHostMib(java.util.Vector nodeMibs) {

        if (nodeMibs.contains("RFC1213-MIB") && nodeMibs.contains("HOST-RESOURCES-MIB"))

            return true;

        else

            return false;

    }

    /**
     * Any one of the three NetWare MIB names is enough.
     */
    protected boolean mibContainsNetware(java.util.Vector nodeMibs) {

        if (nodeMibs.contains("NetWare-Host-Ext-MIB") || nodeMibs.contains("NetWare-Server-MIB") || nodeMibs.contains("NetWare-Monitor-MIB"))

            return true;

        else

            return false;

    }

    protected boolean mibContainsNT(java.util.Vector nodeMibs) {

        if (nodeMibs.contains("NTSERVER-MIB"))

            return true;

        else

            return false;

    }

}
