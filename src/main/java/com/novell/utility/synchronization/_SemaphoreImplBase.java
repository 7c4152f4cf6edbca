/*
 * Server-side CORBA skeleton for the semaphore interface, left abstract so that a subclass
 * supplies the three operations. The ORB takes the operation table from _methods and later passes
 * one of those pointers to _execute. The pointer's interface id must be 0, and its method id picks
 * the operation. The static _execute runs that operation on the given object and writes its
 * boolean or unsigned long result to the reply; none of the operations reads arguments from the
 * input stream.
 */
package com.novell.utility.synchronization;

public abstract class _SemaphoreImplBase
    extends  org.omg.CORBA.portable.Skeleton
    implements com.novell.utility.synchronization.Semaphore
{
    public com.novell.utility.synchronization.Semaphore _this() { return this; }

    protected com.novell.utility.synchronization.Semaphore _wrapper;

    
    protected  _SemaphoreImplBase (String s) { 
	super (s); 
    }

    
    public  _SemaphoreImplBase () { }


    public String[] _ids() { return __ids; }

    private static String[] __ids = {
        "IDL:synchronization/Semaphore:1.0"};


  
    /**
     * The third number of each pointer is the method id that the static _execute switches on, so
     * adding or reordering entries here needs the same change there.
     */
    public org.omg.CORBA.portable.MethodPointer[] _methods() {
	return new org.omg.CORBA.portable.MethodPointer[] {
	    new org.omg.CORBA.portable.MethodPointer("waitForSignal",	0, 0),
	    new org.omg.CORBA.portable.MethodPointer("signal",		0, 1),
	    new org.omg.CORBA.portable.MethodPointer("count",		0, 2)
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

    
    public static boolean _execute(com.novell.utility.synchronization.Semaphore _obj, int method_id, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output) {
	switch (method_id) {
	    case 0:
		_output.write_boolean(_obj.waitForSignal());
		return false;
	    case 1:
		_output.write_boolean(_obj.signal());
		return false;
	    case 2:
		_output.write_ulong(_obj.count());
		return false;
	    default:
		throw new org.omg.CORBA.MARSHAL();
	}
    }

    
    public abstract boolean waitForSignal();
    public abstract boolean signal();
    public abstract int count();
    
}
