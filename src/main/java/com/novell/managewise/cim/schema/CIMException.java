package com.novell.managewise.cim.schema;

/**
 * A failure of a CIM object or of the CIM database. getRootCause() gives the first cause, for
 * example the NoSuchMethodException of a property that the class lacks.
 */
public class CIMException extends Exception {

    public CIMException(String message) {
        super(message);
    }

    public CIMException(Throwable cause) {
        super(cause);
    }

    public Throwable getRootCause() {
        Throwable root = getCause();
        while (root != null && root.getCause() != null)
            root = root.getCause();
        return root;
    }
}
