/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

/** Asked by the host, after an init with SNAPIN_DYNAMIC, whether and which snapins exist for a scope. */
public interface DynamicSnapin extends Snapin {
    boolean doSnapinsExist(Scope scope, SnapinContext context);
    Snapin[] getSnapins(Scope scope, SnapinContext context);
}
