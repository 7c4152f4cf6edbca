/*
 * Client proxy for client registration. Each method opens a request that expects a reply, writes
 * its argument, invokes it and reads one result. Whenever the ORB raises TRANSIENT it starts over
 * from the beginning. registerClient returns a handle, and deregisterClient sends that handle
 * back.
 */
package com.novell.managewise.mib.mibcserver;

public class _st_ClientRegistrationInterface
    extends org.omg.CORBA.portable.ObjectImpl
    implements com.novell.managewise.mib.mibcserver.ClientRegistrationInterface
{
    protected com.novell.managewise.mib.mibcserver.ClientRegistrationInterface _wrapper;

    public com.novell.managewise.mib.mibcserver.ClientRegistrationInterface _this(){
	return (com.novell.managewise.mib.mibcserver.ClientRegistrationInterface)this;
    }
    public String[] _ids() { return __ids; }
    private static String[] __ids = {"IDL:com/novell/managewise/mib/mibcserver/ClientRegistrationInterface:1.0"};
    
    public long registerClient(com.novell.managewise.mib.mibcserver.BrowserClientInterface browserObject){
	while (true) {
	    try {
		
		org.omg.CORBA.portable.OutputStream _os = _request("registerClient", true);
		// The browser object is marshalled as an object reference through its helper.
		com.novell.managewise.mib.mibcserver.BrowserClientInterfaceHelper.write(_os, browserObject);
		org.omg.CORBA.portable.InputStream _is = _invoke(_os, null);
		// The handle travels as an IDL long long, the 64-bit type that matches Java long, and
		// deregisterClient writes it the same way.
		long result = _is.read_longlong();
		return result;
	    }
	    catch (org.omg.CORBA.TRANSIENT _x){
		continue;
	    }
	}
    }
    public boolean deregisterClient(long clientHandle){
	while (true) {
	    try {
		
		org.omg.CORBA.portable.OutputStream _os = _request("deregisterClient", true);
		_os.write_longlong(clientHandle);
		org.omg.CORBA.portable.InputStream _is = _invoke(_os, null);
		boolean result = _is.read_boolean();
		return result;
	    }
	    catch (org.omg.CORBA.TRANSIENT _x){
		continue;
	    }
	}
    }
}
