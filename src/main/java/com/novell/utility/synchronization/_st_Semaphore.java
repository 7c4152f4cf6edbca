/*
 * Client-side CORBA stub for a remote semaphore: each operation sends a request with no arguments,
 * waits for the reply and reads its boolean or unsigned long result. When the ORB raises
 * TRANSIENT, the method calls itself again with no count or delay, so retries continue until a
 * call gets through or another exception escapes.
 */
package com.novell.utility.synchronization;

public class _st_Semaphore
    extends  org.omg.CORBA.portable.ObjectImpl
    implements com.novell.utility.synchronization.Semaphore
{   
    public com.novell.utility.synchronization.Semaphore _this() { return this; }

    protected com.novell.utility.synchronization.Semaphore _wrapper;

    
    public String[] _ids() { return __ids; }

    private static String[] __ids = {
        "IDL:synchronization/Semaphore:1.0"
    };

    public boolean waitForSignal() 
    {
	try {
	    org.omg.CORBA.portable.InputStream _is = _invoke(_request("waitForSignal", true), null);
	    return _is.read_boolean();
	}
	catch(org.omg.CORBA.TRANSIENT transEx) {
	    return waitForSignal();
	}
    }

    public boolean signal() 
    {
	try {
	    org.omg.CORBA.portable.InputStream _is = _invoke(_request("signal", true), null);
	    return _is.read_boolean();
	}
	catch(org.omg.CORBA.TRANSIENT transEx) {
	    return signal();
	}
    }

    public int count() 
    {
	try {
	    org.omg.CORBA.portable.InputStream _is = _invoke(_request("count", true), null);
	    return _is.read_ulong();
	}
	catch(org.omg.CORBA.TRANSIENT transEx) {
	    return count();
	}
    }



}
