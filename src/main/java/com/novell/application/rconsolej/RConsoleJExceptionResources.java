/*
 * Supplies English error messages as a ListResourceBundle: getContents hands back the static
 * contents table, and each message is found by its short key.
 */
package com.novell.application.rconsolej;

import java.util.ListResourceBundle;

/*
 * Exception messages used by RConsoleJ
 */
public class RConsoleJExceptionResources extends ListResourceBundle
{
    public Object[][] getContents() { return contents; }
    /**
     * Each row is a key followed by its message, and keys are matched case-sensitively.
     */
    static final Object[][] contents = {
	{"badReply",  "unexpected reply"},
	{"badAddr",   "bad agent address format"},
	{"proxy",     "already connected - not a proxy"},
	{"illegal",   "not authorized"},
	{"JSLPException","Service Discovery Error : Please enter server address directly "},
	{"discon",     "not connected"},
	{"oldAgent",  "Cannot connect to older Rconsole agent"}
	};
}
