package com.novell.managewise.desktop.inventory.query;

/**
 * Pairs a numeric id with display text, and toString returns that text so the object can go
 * straight into a list or combo box.
 */
class EnumType {
    int id;
    String display;
    
    EnumType(int tid, String tdisplay) {
        id = tid;
        display = tdisplay;
    }
    String getDisplay() {
        return display;
    }
    int    getId() {
        return id;
    }
    public String toString() {
        return display;
    }
}
