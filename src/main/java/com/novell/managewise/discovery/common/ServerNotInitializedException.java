/*
 * Checked exception the ServerDriver queue methods throw when no server implementation was
 * created.
 */
package com.novell.managewise.discovery.common;

public class ServerNotInitializedException extends Exception {
    ServerNotInitializedException() {}

    ServerNotInitializedException(String theString) {
        super(theString);
    }
}
