/*
 * Server-side skeleton for the result-window interface. The ORB takes the operation table from
 * _methods and calls _execute with the chosen entry. The instance _execute routes interface id 0
 * to the static _execute. That method reads the wide-string argument and calls the subclass's
 * writeToResultWindow.
 */
package com.novell.managewise.mib.compiler;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Skeleton;

public abstract class _ResultsInterfaceImplBase
	extends Skeleton
	implements com.novell.managewise.mib.compiler.ResultsInterface
{
	protected com.novell.managewise.mib.compiler.ResultsInterface _wrapper;
	public com.novell.managewise.mib.compiler.ResultsInterface _this()
	{
		return this;
	}
	protected _ResultsInterfaceImplBase(String name)
	{
		super(name);
	}
	public _ResultsInterfaceImplBase()
	{
		super();
	}
	public boolean _usesWChar()
	{
		return true;
	}
	public String[] _ids()
	{
		return __ids;
	}
	private static String[] __ids = {
		"IDL:com/novell/managewise/mib/compiler/ResultsInterface:1.0"};
	public org.omg.CORBA.portable.MethodPointer[] _methods()
	{
		// The single entry maps the operation name to interface id 0 and method id 0, which are
		// the values the two _execute switches test.
		return new org.omg.CORBA.portable.MethodPointer[] {
			new org.omg.CORBA.portable.MethodPointer("writeToResultWindow", 0, 0),
		};
	}
	public boolean _execute(org.omg.CORBA.portable.MethodPointer op_ptr, org.omg.CORBA.portable.InputStream _in, OutputStream out)
	{
		switch(op_ptr.interface_id)
		{
		case 0:
			return com.novell.managewise.mib.compiler._ResultsInterfaceImplBase._execute(_this(), op_ptr.method_id, _in, out);
		default:
			// Interface id 0 is the only one; any other id is reported as a MARSHAL error.
			throw new MARSHAL();
		}
	}
	public static boolean _execute(ResultsInterface obj, int method, org.omg.CORBA.portable.InputStream _in, OutputStream out)
	{
		switch (method)
		{
		case 0:
                        
			// The argument is read as a wide string, matching write_wstring in the client stub.
			obj.writeToResultWindow(_in.read_wstring());
			// The operation writes nothing to out before returning.
			return false;
		default:
			// Method id 0 is the only operation; any other id raises MARSHAL.
			throw new MARSHAL();
		}
	}
	public abstract void writeToResultWindow(String output);
}
