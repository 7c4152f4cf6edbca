/*
 * Thrown by SmtpClient when the server rejects a recipient address.
 */
package com.novell.managewise.am.disp.smtpmail;

import java.io.IOException;

public class UnknownUserException extends IOException {
    
    public UnknownUserException() {
	super();
    }

    public UnknownUserException (String msg) {
	super(msg);
    }
}
