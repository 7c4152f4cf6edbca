package com.novell.managewise.nodemanagement.views.memory;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;

import java.util.Vector;

/**
 * This is the host memory usage view for non-NetWare nodes.
 * It is enabled based on the support for the "HOST-RESOURCES-MIB"
 * MIB and for the absence of "NetWare-Server-MIB" MIB.
 */
public class NTHostMemoryUsageView extends HostMemoryUsageView
{
    /**
     * Overrides the default implementation by adding support to enable
     * the Memory Usage through the support for HOST-RESOURCES-MIB and
     * the absence of NetWare-Server-MIB.
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context)
    {
        // Stays null unless the read task is allowed, the node reports HOST-RESOURCES-MIB and it
        // does not report NetWare-Server-MIB. Non-view contexts get the inherited snapins without
        // checks.
        Snapin[] snapins = null;

        ObjectEntry nodeOE = null;
        if (context instanceof ViewSnapinContext)
        {
            nodeOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
            if (NodeSnapin.isTabularViewReadTaskAllowed(nodeOE, NodeSnapin.READ_ONLY + getParentUniqueID()))
            {
                Vector mibs = NodeSnapin.getInstrumentedMibs(nodeOE);
                // A node reporting NetWare-Server-MIB is excluded even if it also reports
                // HOST-RESOURCES-MIB.
                if (!mibs.contains("NetWare-Server-MIB") && mibs.contains("HOST-RESOURCES-MIB"))
                {
                    snapins = super.getSnapins(scope, context);
                }
            }
        }
        else
        {
            snapins = super.getSnapins(scope, context);
        }
        return snapins;
    }

    /**
     * Overrides the default implementation by adding support to enable
     * the Memory Usage through the support for HOST-RESOURCES-MIB and
     * the absence of NetWare-Server-MIB.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {
        ObjectEntry nodeOE = null;
        if (context instanceof ViewSnapinContext)
        {
            nodeOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
            if (NodeSnapin.isTabularViewReadTaskAllowed(nodeOE, NodeSnapin.READ_ONLY + getParentUniqueID()))
            {
                Vector mibs = NodeSnapin.getInstrumentedMibs(nodeOE);
                if (!mibs.contains("NetWare-Server-MIB") && mibs.contains("HOST-RESOURCES-MIB"))
                {
                    return true;
                }
            }
            return false;
        }
        // Any context other than a view context always reports that snapins exist.
        return true;
    }

    public String getParentUniqueID()
    {
        // Gives this view its own read task name, which is NodeSnapin.READ_ONLY followed by this
        // string.
        return "NTMemoryUsageView";
    }
}
