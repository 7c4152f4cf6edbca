/*
 * Holds one named association from a variable to a variable of a target class, set in the
 * constructor and read through getters.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

class UCSAssociation {
    String fromClass, fromVariable, toClass, toVariable, assName;
    /**
     * toTable becomes toClass, which getToClass returns.
     */
    UCSAssociation (String thisVariable,
                        String toTable, String toVar, String assoName) {
        fromClass = fromClass;
        fromVariable = thisVariable;
        toClass = toTable;
        toVariable = toVar;
        assName = assoName;
    }
    String getAssName() {
        return assName;
    }
    String getFromVariable() {
        return fromVariable;
    }
    String getToClass() {
        return toClass;
    }
    String getToVariable() {
        return toVariable;
    }
  }
