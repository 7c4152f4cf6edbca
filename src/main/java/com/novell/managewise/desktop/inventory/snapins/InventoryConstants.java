package com.novell.managewise.desktop.inventory.snapins;

import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

/**
 * The constants of the Inventory Query and Summary snapins, which implement it as the report
 * classes implement ReportConstants.
 */
public interface InventoryConstants {
    TraceLevel TRACER_DEBUG = Tracer.DEBUG10;
}
