/*
 * Server-side CORBA skeleton for the semaphore manager, dispatching incoming requests to a
 * subclass's alloc, free and list. As in the semaphore skeleton, _execute accepts only interface
 * id 0, and the static _execute switches on the method id taken from _methods. Arguments are read
 * from the request stream and results are written through the generated helper classes.
 */
package com.novell.utility.synchronization;

public abstract class _SemaphoreManagerImplBase
    extends  org.omg.CORBA.portable.Skeleton
    implements com.novell.utility.synchronization.SemaphoreManager
{
    public com.novell.utility.synchronization.SemaphoreManager _this() { return this; }

    protected com.novell.utility.synchronization.SemaphoreManager _wrapper;

    
    protected  _SemaphoreManagerImplBase (String s) { 
	super (s); 
    }

    
    public  _SemaphoreManagerImplBase () { }


    public String[] _ids() { return __ids; }

    private static String[] __ids = {
        "IDL:synchronization/SemaphoreManager:1.0"};


  
    public org.omg.CORBA.portable.MethodPointer[] _methods() {
	return new org.omg.CORBA.portable.MethodPointer[] {
	    new org.omg.CORBA.portable.MethodPointer("alloc",	0, 0),
	    new org.omg.CORBA.portable.MethodPointer("free",	0, 1),
	    new org.omg.CORBA.portable.MethodPointer("list",	0, 2)
	};
    }
	    
    
    public boolean _execute(org.omg.CORBA.portable.MethodPointer ptr, 
                            org.omg.CORBA.portable.InputStream _input, 
                            org.omg.CORBA.portable.OutputStream _output) {
	boolean invokeExceptionOccurred = false;
	switch(ptr.interface_id) {
	    case 0:
		invokeExceptionOccurred = _execute(_this(), ptr.method_id, _input, _output);
		break;
	
	    default:
		throw new org.omg.CORBA.MARSHAL();
	}
	return invokeExceptionOccurred;
    }

    
    public static boolean _execute(com.novell.utility.synchronization.SemaphoreManager _obj, int method_id, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output) {
	switch (method_id) {
	    case 0:
		try {
		    // Arguments are read in the order name, initial value, maximum value, matching the
		    // order the client stub writes them; both counts arrive as unsigned longs read into
		    // Java ints.
		    com.novell.utility.synchronization.SemaphoreHelper.write(_output,_obj.alloc(_input.read_string(),_input.read_ulong(),_input.read_ulong()));
		}
		catch (com.novell.utility.synchronization.SemaphoreManagerPackage.SMException fe) {
		    // A manager exception is written in place of a result and true is returned, telling
		    // the caller that the reply carries a user exception rather than a normal value.
		    com.novell.utility.synchronization.SemaphoreManagerPackage.SMExceptionHelper.write(_output,fe);
		    return true;
		}
		return false;
	    case 1:
		// Free has no result, so nothing is written to the reply.
		_obj.free(com.novell.utility.synchronization.SemaphoreHelper.read(_input));
		return false;
	    case 2:
		com.novell.utility.synchronization.SemaphoreManagerPackage.SMSArrayHelper.write(_output,_obj.list());
		return false;
	    default:
		throw new org.omg.CORBA.MARSHAL();
	}
    }

    
    public abstract com.novell.utility.synchronization.Semaphore alloc(String name, int initialValue, int maxValue) throws com.novell.utility.synchronization.SemaphoreManagerPackage.SMException;
    public abstract void free(com.novell.utility.synchronization.Semaphore sem);
    public abstract com.novell.utility.synchronization.Semaphore[] list();
    
}
