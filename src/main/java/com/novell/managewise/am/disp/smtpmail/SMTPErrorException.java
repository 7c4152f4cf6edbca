/*
 * Thrown by SmtpClient when a server reply does not start with the expected code.
 */
package com.novell.managewise.am.disp.smtpmail;

import java.io.IOException;

public class SMTPErrorException extends IOException {

    public SMTPErrorException() {
	super();
    }

    public SMTPErrorException(String msg) {
	super(msg);
    }
}
