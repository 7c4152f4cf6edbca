/*
 * Server-side dispatch for the five compiler operations. The ORB gets the operation table from
 * _methods, then calls the instance _execute with one entry. That call passes to the static
 * _execute, which unmarshals the arguments, calls the abstract operation on the servant and
 * marshals its result. Subclasses supply the operations either directly or by forwarding to a
 * delegate.
 */
package com.novell.managewise.mib.mibcserver;

public abstract class _MibcInterfaceImplBase
    extends org.omg.CORBA.portable.Skeleton
    implements com.novell.managewise.mib.mibcserver.MibcInterface
{
    protected com.novell.managewise.mib.mibcserver.MibcInterface _wrapper;

    public com.novell.managewise.mib.mibcserver.MibcInterface _this(){
	return this;
    }
    
    protected _MibcInterfaceImplBase(String name) {
	super(name);
    }
    public _MibcInterfaceImplBase(){
	super();
    }

    public boolean  _usesWChar() {
	return true;
    }
    public String[] _ids() { return __ids; }
    private static String[] __ids = {
	"IDL:com/novell/managewise/mib/mibcserver/MibcInterface:1.0"};
	
    /**
     * In each entry the second number is the interface id checked by the instance _execute, and
     * the third is the method id switched on in the static _execute. Reordering entries or cases
     * therefore breaks dispatch; for example, GetMibList must stay case 3.
     */
    public org.omg.CORBA.portable.MethodPointer[] _methods(){
	return new org.omg.CORBA.portable.MethodPointer[]{
	    new org.omg.CORBA.portable.MethodPointer("copyFile", 0, 0),
	    new org.omg.CORBA.portable.MethodPointer("compilerStart", 0, 1),
	    new org.omg.CORBA.portable.MethodPointer("removeFiles", 0, 2),
	    new org.omg.CORBA.portable.MethodPointer("GetMibList", 0, 3),
	    new org.omg.CORBA.portable.MethodPointer("getOID2NameTree", 0, 4),
	};
    }

    /**
     * Only interface id 0 exists, and any other id is rejected with MARSHAL.
     */
    public boolean _execute (org.omg.CORBA.portable.MethodPointer method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.OutputStream _os){
	switch(method.interface_id) {
	case 0: 
	    return _execute(_this(), method.method_id, _is, _os);
	default: 
	    throw new org.omg.CORBA.MARSHAL();
	}
    }
    
    /**
     * Arguments are read in the order the client stub writes them. For copyFile (id 0) that is the
     * file name as a wide string, then the char sequence's length and chars, then the boolean.
     */
    public static boolean _execute(com.novell.managewise.mib.mibcserver.MibcInterface _obj,
				   int method,
				   org.omg.CORBA.portable.InputStream _is,
				   org.omg.CORBA.portable.OutputStream _os)
    {
	switch(method) {
	case 0:
	    _os.write_boolean(_obj.copyFile((java.lang.String) _is.read_wstring(), (char[]) charSeqHelper.read(_is), (boolean) _is.read_boolean()));
	    break;
	case 1:
	    // Java evaluates arguments left to right, so the four booleans land in the order
	    // enableTrapTool, enableInform, verbose, supportpad, matching the stub.
	    _os.write_long(_obj.compilerStart((com.novell.managewise.mib.compiler.ResultsInterface) com.novell.managewise.mib.compiler.ResultsInterfaceHelper.read(_is), (boolean) _is.read_boolean(), (boolean) _is.read_boolean(), (boolean) _is.read_boolean(), (boolean) _is.read_boolean()));
	    break;
	case 2:
	    _os.write_boolean(_obj.removeFiles((java.lang.String[]) stringSeqHelper.read(_is), (boolean) _is.read_boolean()));
	    break;
	case 3:
	    stringSeqHelper.write(_os, (java.lang.String[]) _obj.GetMibList());
	    break;
	case 4:
	    byteSeqHelper.write(_os, (byte[]) _obj.getOID2NameTree());
	    break;
	default: 
	    throw new org.omg.CORBA.MARSHAL();
	}
	return false;
    }
    
    public abstract boolean copyFile(java.lang.String fileName, char[] mibContent, boolean isRegistered);
    public abstract int compilerStart(com.novell.managewise.mib.compiler.ResultsInterface mibResults, boolean enableTrapTool, boolean enableInform, boolean verbose, boolean supportpad);
    public abstract boolean removeFiles(java.lang.String[] fileNames, boolean isRegistered);
    public abstract java.lang.String[] GetMibList();
    public abstract byte[] getOID2NameTree();
}
