/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.rbs;

import com.novell.application.console.snapin.SnapinEvent;

/** Posted with the id "com.novell.admin.rbs.RBSEvent" when a role association changes. */
public class RBSEvent extends SnapinEvent {
    private final int eventType;
    private final RBSAssociation association;
    private final RBSAssociation oldAssociation;

    public RBSEvent(Object source, int eventType, RBSAssociation association, RBSAssociation oldAssociation) {
        super(source, "com.novell.admin.rbs.RBSEvent");
        this.eventType = eventType;
        this.association = association;
        this.oldAssociation = oldAssociation;
    }

    public int getEventType() {
        return eventType;
    }

    public RBSAssociation getAssociation() {
        return association;
    }

    public RBSAssociation getOldAssociation() {
        return oldAssociation;
    }
}
