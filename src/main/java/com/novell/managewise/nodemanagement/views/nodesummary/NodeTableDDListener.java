/*
 * Forwards each table data notification to the owning view's notifyIfDone, synchronized on this
 * listener so notifications through it do not overlap.
 */
package com.novell.managewise.nodemanagement.views.nodesummary;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.TableListenerAdapter;

class NodeTableDDListener extends TableListenerAdapter {
    Mib2SummaryView m_parent;

    NodeTableDDListener (Mib2SummaryView parent) {
        m_parent = parent;
    }

     public void DataNotification (DataDefinition dd, int interpretation, int err) {
         synchronized (this) {
             m_parent.notifyIfDone(dd);
         }
    }
}
