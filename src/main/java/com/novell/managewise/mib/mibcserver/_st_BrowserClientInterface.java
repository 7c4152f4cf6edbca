/*
 * Client proxy for the browser-client interface. displayMessageOnCompilerStart sends a request
 * with no arguments, waits for the reply and reads nothing from it.
 */
package com.novell.managewise.mib.mibcserver;

public class _st_BrowserClientInterface
    extends org.omg.CORBA.portable.ObjectImpl
    implements com.novell.managewise.mib.mibcserver.BrowserClientInterface
{
    protected com.novell.managewise.mib.mibcserver.BrowserClientInterface _wrapper;

    public com.novell.managewise.mib.mibcserver.BrowserClientInterface _this(){
	return (com.novell.managewise.mib.mibcserver.BrowserClientInterface)this;
    }
    public String[] _ids() { return __ids; }
    private static String[] __ids = {"IDL:com/novell/managewise/mib/mibcserver/BrowserClientInterface:1.0"};
    
    public void displayMessageOnCompilerStart(){
	// A TRANSIENT failure starts a fresh request with no limit on attempts, so a lasting TRANSIENT
	// condition keeps the call looping.
	while (true) {
	    try {
		
		org.omg.CORBA.portable.OutputStream _os = _request("displayMessageOnCompilerStart", true);
		
		_invoke(_os, null);
		return;
	    }
	    catch (org.omg.CORBA.TRANSIENT _x){
		continue;
	    }
	}
    }
}
