/*
 * Client-side proxy for PingOnceClientInterface that sends callback and incrSentPackets as
 * requests that ask for a reply. When a CORBA TRANSIENT exception is thrown, each method calls
 * itself again with the same arguments.
 */
package com.novell.managewise.pingconsole;

public class _st_PingOnceClientInterface extends org.omg.CORBA.portable.ObjectImpl
				implements PingOnceClientInterface
{
	protected PingOnceClientInterface _wrapper;

	public PingOnceClientInterface _this()
	{
		return this;
	}
	public String[] _ids()
	{ return __ids; }
	private static String[] __ids = {
		"IDL:com/novell/managewise/pingconsole/PingOnceClientInterface:1.0"
	};
	public void callback( int index, int sentNum)
	{
		try
		{
			org.omg.CORBA.portable.OutputStream _out = _request("callback", true);
			// index is written before sentNum, the order in which the skeleton reads them back.
			_out.write_long(index);
			_out.write_long(sentNum);
			_invoke(_out, null );
			return;
		}
		catch ( org.omg.CORBA.TRANSIENT e)
		{
			callback( index, sentNum);
		}
	}
	public void incrSentPackets()
	{
		try
		{
			org.omg.CORBA.portable.OutputStream _out = _request("incrSentPackets", true);
			_invoke(_out, null );
			return;
		}
		catch ( org.omg.CORBA.TRANSIENT e)
		{
			incrSentPackets();
		}
	}
}
