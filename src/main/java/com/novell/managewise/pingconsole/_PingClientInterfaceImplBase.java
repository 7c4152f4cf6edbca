/*
 * Base class for the server side of PingClientInterface. A request enters the instance _execute
 * with a MethodPointer, is routed by interface number and operation number to the static _execute,
 * and the static _execute reads the arguments from the input stream in IDL order and calls the
 * matching abstract method, which a subclass implements. None of the four operations returns a
 * value, so no case writes to the output stream. _example_PingClientInterface is one subclass that
 * supplies the bodies.
 */
package com.novell.managewise.pingconsole;

public abstract class _PingClientInterfaceImplBase extends org.omg.CORBA.portable.Skeleton
				implements PingClientInterface
{
	protected PingClientInterface _wrapper;

	public PingClientInterface _this()
	{
		return this;
	}
	protected _PingClientInterfaceImplBase(String name)
	{
		super(name);
	}
	public _PingClientInterfaceImplBase()
	{
		super();
	}
	/**
	 * Reports wide-character use; entryDeleted reads its key name as a wstring.
	 */
	public boolean _usesWChar()
	{
		return true;
	}
	public String[] _ids()
	{ return __ids; }
	private static String[] __ids = {
		"IDL:com/novell/managewise/pingconsole/PingClientInterface:1.0"
	};
	/**
	 * The third number in each entry is the case label the static _execute switches on, so any
	 * insertion or reordering here must be matched there; every entry uses 0, the only interface
	 * number the instance _execute accepts.
	 */
	public org.omg.CORBA.portable.MethodPointer[] _methods()
	{
		return new org.omg.CORBA.portable.MethodPointer[]
		{
			new org.omg.CORBA.portable.MethodPointer("updateRow", 0, 0),
			new org.omg.CORBA.portable.MethodPointer("updateTable", 0, 1),
			new org.omg.CORBA.portable.MethodPointer("registerCallback", 0, 2),
			new org.omg.CORBA.portable.MethodPointer("entryDeleted", 0, 3)
		};
	}
	public boolean _execute(org.omg.CORBA.portable.MethodPointer m,
				org.omg.CORBA.portable.InputStream in,
				org.omg.CORBA.portable.OutputStream out)
	{
		switch (m.interface_id)
		{
		case 0:
			return _execute(this._this(), m.method_id, in, out);
		default:
			// Any interface number other than 0 is rejected with MARSHAL.
			throw new org.omg.CORBA.MARSHAL();
		}
	}
	public static boolean _execute(PingClientInterface target,int method_id,
				org.omg.CORBA.portable.InputStream in,
				org.omg.CORBA.portable.OutputStream out)
	{
		switch (method_id)
		{
		case 0:
			{
			PingTargetEntry data = PingTargetEntryHelper.read(in);
			target.updateRow(data);
			return false;
			}
		case 1:
			{
			PingTargetEntryStructure[] table = PingTargetEntryStructureSeqHelper.read	 (in);
			target.updateTable(table);
			return false;
			}
		case 2:
			{
			PingTargetEntryStructure[] table = PingTargetEntryStructureSeqHelper.read (in);
			target.registerCallback(table);
			return false;
			}
		case 3:
			{
			// The class name arrives as a narrow string and the key as a wide string, in that
			// order; _st_PingClientInterface.entryDeleted writes them the same way, and a change
			// to either side would misread the stream.
			String classname = (String)( in.read_string());
			String keyName = (String)( in.read_wstring());
			target.entryDeleted(classname,keyName);
			return false;
			}
		default:
			throw new org.omg.CORBA.MARSHAL();
		}
	}
	public abstract void updateRow(PingTargetEntry data);
	public abstract void updateTable(PingTargetEntryStructure[] table);
	public abstract void registerCallback(PingTargetEntryStructure[] table);
	public abstract void entryDeleted(String classname, String keyName);
}
