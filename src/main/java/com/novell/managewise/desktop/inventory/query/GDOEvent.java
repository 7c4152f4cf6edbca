package com.novell.managewise.desktop.inventory.query;

import java.util.EventObject;

/**
 * Reports a logical-operator choice from a GroupPanel. type is GDO_EVENT_AND or GDO_EVENT_OR, and
 * panel is the source panel's number.
 */
public class GDOEvent extends EventObject {
    public final static int GDO_EVENT_AND = 0;
    public final static int GDO_EVENT_OR = 1;
    
    // type is either GDO_EVENT_AND or GDO_EVENT_OR
    private int type;
    
    // A panel number that determines the panel from which this was
    // originated
    private int panel;
    
    /**
     * o becomes the event source. EventObject rejects a null source with IllegalArgumentException.
     */
    public GDOEvent(Object o, int type, int panel) {
        super(o);
        this.type = type;
        this.panel = panel;
    }
    public int getPanel() {
        return panel;
    }
    
    public int getType() {
        return type;
    }
}
