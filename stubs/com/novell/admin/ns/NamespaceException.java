/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.ns;

public class NamespaceException extends Exception {
    public NamespaceException(String message) {
        super(message);
    }
}
