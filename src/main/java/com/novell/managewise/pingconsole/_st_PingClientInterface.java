/*
 * Client-side proxy for PingClientInterface. Each method opens a request named after the
 * operation, writes its arguments in the order the skeleton in _PingClientInterfaceImplBase reads
 * them, and sends the request with _invoke. When a CORBA TRANSIENT exception is thrown, the method
 * calls itself again with the same arguments, so the send is repeated each time TRANSIENT occurs.
 */
package com.novell.managewise.pingconsole;

public class _st_PingClientInterface extends org.omg.CORBA.portable.ObjectImpl
				implements PingClientInterface
{
	protected PingClientInterface _wrapper;

	public PingClientInterface _this()
	{
		return this;
	}
	public String[] _ids()
	{ return __ids; }
	private static String[] __ids = {
		"IDL:com/novell/managewise/pingconsole/PingClientInterface:1.0"
	};
	public void updateRow( PingTargetEntry data)
	{
		try
		{
			// Passing true to _request asks for a reply even though the operation returns nothing.
			org.omg.CORBA.portable.OutputStream _out = _request("updateRow", true);
			PingTargetEntryHelper.write(_out,data);
			_invoke(_out, null );
			return;
		}
		catch ( org.omg.CORBA.TRANSIENT e)
		{
			updateRow( data);
		}
	}
	public void updateTable( PingTargetEntryStructure[] table)
	{
		try
		{
			org.omg.CORBA.portable.OutputStream _out = _request("updateTable", true);
			PingTargetEntryStructureSeqHelper.write(_out,table);
			_invoke(_out, null );
			return;
		}
		catch ( org.omg.CORBA.TRANSIENT e)
		{
			updateTable( table);
		}
	}
	public void registerCallback( PingTargetEntryStructure[] table)
	{
		try
		{
			org.omg.CORBA.portable.OutputStream _out = _request("registerCallback", true);
			PingTargetEntryStructureSeqHelper.write(_out,table);
			_invoke(_out, null );
			return;
		}
		catch ( org.omg.CORBA.TRANSIENT e)
		{
			registerCallback( table);
		}
	}
	public void entryDeleted(String classname, String keyName)
	{
		try
		{
			org.omg.CORBA.portable.OutputStream _out = _request("entryDeleted", true);
			// The class name goes as a narrow string and the key name as a wide string, the same
			// order and types the skeleton's case 3 reads.
			_out.write_string(classname);
			_out.write_wstring(keyName);
			_invoke(_out, null );
			return;
		}
		catch ( org.omg.CORBA.TRANSIENT e)
		{
			entryDeleted( classname, keyName);
		}
	}
}
