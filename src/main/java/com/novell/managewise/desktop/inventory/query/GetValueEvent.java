/*
 * Carries the vector of column values fetched for one class and attribute to a GetValueListener.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.Vector;

public class GetValueEvent {
    Vector valueVector;
    
    public GetValueEvent(Vector v) {
        valueVector = v;
    }
    
    public Vector getValue() {
        return valueVector;
    }
    
}
