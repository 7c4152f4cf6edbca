/*
 * Sends client-interface calls to a remote object over CORBA. Each method writes its arguments
 * into a request, invokes it, and checks the returned exception id. It rethrows
 * LegoRemoteException, turns any other exception id into MARSHAL, and returns when no id is set.
 */
package com.novell.managewise.lego;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _st_RemoteDataClientInterface
	extends org.omg.CORBA.portable.ObjectImpl
	implements com.novell.managewise.lego.RemoteDataClientInterface
{
	protected com.novell.managewise.lego.RemoteDataClientInterface
	_wrapper;
	public com.novell.managewise.lego.RemoteDataClientInterface
	_this()
	{
		return this;
	}
	public String[] _ids()
	{
		return __ids;
	}
	private static String[] __ids = {
		
		"IDL:com/novell/managewise/lego/RemoteDataClientInterface:1.0"};
	public void
	sendReplyDataBlock(DataBlock sendDataBlock)
	throws LegoRemoteException
	{
		// A TRANSIENT failure is swallowed and the loop builds and sends a fresh request, with no
		// retry limit; each pass therefore starts over from _request.
		for(;;) {

			OutputStream _output = _request ("sendReplyDataBlock", true);
			_output.write_estruct(sendDataBlock,
			"com.novell.managewise.lego.DataBlock");
			StringHolder rid = new StringHolder();
			try {
				InputStream _input = _invoke(_output, rid);

				// A non-null id means the reply holds a user exception and not a normal result.
				if(rid.value != null) {
					if(rid.value.equals(
					LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_input);
					} else {
						throw new MARSHAL("Unexpected User Exception: " +
						                                                rid.value);
					}
				}
				return;
			}
			catch (org.omg.CORBA.TRANSIENT e) {
			}
		}
	}
	public void
	stop()
	throws LegoRemoteException
	{
		for(;;) {

			OutputStream _output = _request ("stop", true);

			StringHolder rid = new StringHolder();
			try {
				InputStream _input = _invoke(_output, rid);

				if(rid.value != null) {
					if(rid.value.equals(
					LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_input);
					} else {
						throw new MARSHAL("Unexpected User Exception: " +
						                                                rid.value);
					}
				}
				return;
			}
			catch (org.omg.CORBA.TRANSIENT e) {
			}
		}
	}
}
