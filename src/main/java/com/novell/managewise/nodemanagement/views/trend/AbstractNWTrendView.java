/*
 * Shows a trend view only when the NW trend MIB is instrumented on the node and the user has
 * read-write or read-only trend permission. getSnapins uses doSnapinsExist only for view contexts
 * and returns null when the check fails. Every other context is passed straight to the base class.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;

import java.util.Vector;

public abstract class AbstractNWTrendView extends AbstractTrendView {

    public Snapin[] getSnapins(Scope scope, SnapinContext context) {
        Snapin[] snapins = null;
        if (context instanceof ViewSnapinContext)	{
            // If the check fails, snapins stays null, so the shell receives no view for this node.
            if (doSnapinsExist(scope, context)) {
		snapins = super.getSnapins(scope, context);
			   }
        } else {
            snapins = super.getSnapins(scope, context);
				   }
        return snapins;
    }

    public boolean doSnapinsExist(Scope scope, SnapinContext context) {
        if (context instanceof ViewSnapinContext) {
	    	// The check runs against the node entry, not the entry selected in the view.
	    	ObjectEntry entry = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext) context).getObjectEntry());

	    	if (NodeSnapin.isReadTaskAllowed(entry, NodeSnapin.READ_WRITE_TREND)
					|| NodeSnapin.isReadTaskAllowed(entry, NodeSnapin.READ_ONLY_TREND))
	    	{
                Vector mibs = NodeSnapin.getInstrumentedMibs(entry);
                // The MIB name must match exactly; a null list fails the check.
                if (mibs != null && mibs.contains("NetWare-Server-Trend-MIB"))
              	{
                    return true;
							}
						}
			return false;
		}
		else {
        	// Contexts other than views are never filtered here.
        	return true;
					}
				}
			  }
