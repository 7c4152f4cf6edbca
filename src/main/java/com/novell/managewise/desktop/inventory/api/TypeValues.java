/*
 * Wraps a Vector of objects passed to the constructor and returns that same Vector from
 * getmwdtObjects.
 */
package com.novell.managewise.desktop.inventory.api;

import java.util.Vector;

public class TypeValues {
    Vector tvObjects;

    public TypeValues() {
    }

    public TypeValues(Vector tmObject) {
        tvObjects = new Vector();
        tvObjects = tmObject;

    }


    TypeValues tvObjectsN = null;




    public Vector getmwdtObjects() {
        return tvObjects;
    }
}
