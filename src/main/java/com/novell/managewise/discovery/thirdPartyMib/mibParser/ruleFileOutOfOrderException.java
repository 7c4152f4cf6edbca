/*
 * Checked exception, optionally carrying a message, declared by
 * SimpleNode.markTheMibOidDefinesForQuering.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ruleFileOutOfOrderException extends Exception {
    public ruleFileOutOfOrderException (String exceptionString) {
	super(exceptionString);
    }
    public ruleFileOutOfOrderException (){
	super();
    }
}
