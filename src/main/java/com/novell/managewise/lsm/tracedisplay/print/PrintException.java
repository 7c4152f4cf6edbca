/*
 * Checked exception for printing failures, built with or without a message.
 */
package com.novell.managewise.lsm.tracedisplay.print;

public class PrintException extends Exception {
    PrintException() {
        super();
    }

    PrintException(String message) {
        super(message);
    }
}
