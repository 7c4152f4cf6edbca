/*
 * Fetches the column values for one class and attribute on a background thread through
 * MainPanel.inv. It then passes them to the single registered listener.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.Vector;

public class GetValueThread extends Thread {
    String className;
    String attrName;
    
    public GetValueThread(String className, String attrName) {
        this.className = className;
        this.attrName = attrName;
    }
    
    GetValueListener listeners;
    /**
     * Only one listener is held: a later call replaces the earlier one, and one must be set before
     * the thread runs.
     */
    public void addGetValueListener(GetValueListener listeners) {
        this.listeners = listeners;
    }
    
    public void dispatch(GetValueEvent gve) {
        // The callback runs on this worker thread, not on the Swing event thread.
        listeners.gotValue(gve);
    }
    
    public void run() {
        System.out.println("Taylor");
        Vector value = MainPanel.inv.getColumnValues(className,  attrName);
        dispatch(new GetValueEvent(value));
    }
}
