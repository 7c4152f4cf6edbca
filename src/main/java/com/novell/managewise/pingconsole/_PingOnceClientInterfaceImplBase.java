/*
 * Base class for the server side of PingOnceClientInterface. The instance _execute accepts only
 * interface number 0 and passes the operation number to the static _execute, which reads any
 * arguments from the input stream and calls the abstract callback or incrSentPackets that a
 * subclass implements. Neither operation writes a reply value.
 */
package com.novell.managewise.pingconsole;

public abstract class _PingOnceClientInterfaceImplBase extends org.omg.CORBA.portable.Skeleton
				implements PingOnceClientInterface
{
	protected PingOnceClientInterface _wrapper;

	public PingOnceClientInterface _this()
	{
		return this;
	}
	protected _PingOnceClientInterfaceImplBase(String name)
	{
		super(name);
	}
	public _PingOnceClientInterfaceImplBase()
	{
		super();
	}
	public String[] _ids()
	{ return __ids; }
	private static String[] __ids = {
		"IDL:com/novell/managewise/pingconsole/PingOnceClientInterface:1.0"
	};
	public org.omg.CORBA.portable.MethodPointer[] _methods()
	{
		return new org.omg.CORBA.portable.MethodPointer[]
		{
			new org.omg.CORBA.portable.MethodPointer("callback", 0, 0),
			new org.omg.CORBA.portable.MethodPointer("incrSentPackets", 0, 1)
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
			throw new org.omg.CORBA.MARSHAL();
		}
	}
	public static boolean _execute(PingOnceClientInterface target,int method_id,
				org.omg.CORBA.portable.InputStream in,
				org.omg.CORBA.portable.OutputStream out)
	{
		switch (method_id)
		{
		case 0:
			{
			// Two 32-bit CORBA longs are read, index first and then sentNum, which matches the
			// order _st_PingOnceClientInterface.callback writes them; swapping the reads would
			// swap the values.
			int index = (int)( in.read_long());
			int sentNum = (int)( in.read_long());
			target.callback(index,sentNum);
			return false;
			}
		case 1:
			{
			// incrSentPackets carries no arguments, so nothing is read from the stream before the
			// call.
			target.incrSentPackets();
			return false;
			}
		default:
			throw new org.omg.CORBA.MARSHAL();
		}
	}
	public abstract void callback(int index, int sentNum);
	public abstract void incrSentPackets();
}
