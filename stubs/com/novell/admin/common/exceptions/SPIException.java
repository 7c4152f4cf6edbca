/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.common.exceptions;

public class SPIException extends Exception {
    public SPIException(String message) {
        super(message);
    }
}
