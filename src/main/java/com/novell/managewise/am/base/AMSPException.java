/*
 * Checked exception pairing an int error code with a message, also passed to Exception.
 */
package com.novell.managewise.am.base;

public class AMSPException extends Exception
{
	int errorCode;
	String errorString;

   public AMSPException(int errorCode, String errorString)
   {
	super(errorString);
	this.errorCode = errorCode;
	this.errorString = errorString;
   }
}
