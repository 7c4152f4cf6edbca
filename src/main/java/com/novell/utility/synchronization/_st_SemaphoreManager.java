/*
 * Client-side CORBA stub for the remote semaphore manager. Each operation marshals its arguments
 * into a request, invokes it and reads the reply through the generated helpers. A TRANSIENT
 * failure is handled by calling the same method again with the same arguments.
 */
package com.novell.utility.synchronization;

public class _st_SemaphoreManager
    extends  org.omg.CORBA.portable.ObjectImpl
    implements com.novell.utility.synchronization.SemaphoreManager
{   
    public com.novell.utility.synchronization.SemaphoreManager _this() { return this; }

    protected com.novell.utility.synchronization.SemaphoreManager _wrapper;

    
    public String[] _ids() { return __ids; }

    private static String[] __ids = {
        "IDL:synchronization/SemaphoreManager:1.0"
    };

    public com.novell.utility.synchronization.Semaphore alloc(String name, int initialValue, int maxValue) throws com.novell.utility.synchronization.SemaphoreManagerPackage.SMException
    {
	try {
	    // The write order of name, initial value and maximum value must match the order in which
	    // the skeleton reads them.
	    org.omg.CORBA.portable.OutputStream _os = _request("alloc", true);
	    _os.write_string(name);
	    _os.write_ulong(initialValue);
	    _os.write_ulong(maxValue);
	    org.omg.CORBA.StringHolder _exclName = new org.omg.CORBA.StringHolder();
	    // The holder receives the repository id of a user exception if the reply carries one; a
	    // null value is treated as a normal reply.
	    org.omg.CORBA.portable.InputStream _is = _invoke(_os, _exclName);
	    if (_exclName.value != null) // an exception occurred
		{
		    if (_exclName.value.equals(com.novell.utility.synchronization.SemaphoreManagerPackage.SMExceptionHelper.id())) 
			{throw   com.novell.utility.synchronization.SemaphoreManagerPackage.SMExceptionHelper.read(_is); 
			} 
		    else {
			// Any other id is reported as MARSHAL, since SMException is the only user exception
			// alloc declares.
			throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+_exclName.value);
		    }
		}
	    return com.novell.utility.synchronization.SemaphoreHelper.read(_is);
	}
	catch(org.omg.CORBA.TRANSIENT transEx) {
	    return alloc(name, initialValue, maxValue);
	}
    }

    public void free(com.novell.utility.synchronization.Semaphore sem) 
    {
	try {
	    org.omg.CORBA.portable.OutputStream _os = _request("free", true);
	    com.novell.utility.synchronization.SemaphoreHelper.write(_os, sem);
	    _invoke(_os, null);
	}
	catch(org.omg.CORBA.TRANSIENT transEx) {
	    free(sem);
	    return;
	}
    }

    public com.novell.utility.synchronization.Semaphore[] list() 
    {
	try {
	    org.omg.CORBA.portable.InputStream _is = _invoke(_request("list", true), null);
	    return com.novell.utility.synchronization.SemaphoreManagerPackage.SMSArrayHelper.read(_is);
	}
	catch(org.omg.CORBA.TRANSIENT transEx) {
	    return list();
	}
    }



}
