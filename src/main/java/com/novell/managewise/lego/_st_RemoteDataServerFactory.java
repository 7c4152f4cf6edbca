/*
 * Sends createNewRemoteDataServer calls to a remote factory over CORBA. It writes the properties
 * as an extended struct, invokes the request, and rethrows a LegoRemoteException reported in the
 * reply. Any other exception id becomes MARSHAL, and a TRANSIENT failure resends the request in an
 * endless loop.
 */
package com.novell.managewise.lego;

import java.util.Properties;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _st_RemoteDataServerFactory
	extends org.omg.CORBA.portable.ObjectImpl
	implements com.novell.managewise.lego.RemoteDataServerFactory
{
	protected com.novell.managewise.lego.RemoteDataServerFactory
	_wrapper;
	public com.novell.managewise.lego.RemoteDataServerFactory
	_this()
	{
		return this;
	}
	public String[] _ids()
	{
		return __ids;
	}
	private static String[] __ids = {
		
		"IDL:com/novell/managewise/lego/RemoteDataServerFactory:1.0"};
	public RemoteDataServerInterface
	createNewRemoteDataServer(Properties configParameters)
	throws LegoRemoteException
	{
		for(;;) {

			OutputStream _output = _request ("createNewRemoteDataServer", true);
			_output.write_estruct(configParameters,
			"java.util.Properties");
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
				// On a normal reply the stream holds the new server reference, which is decoded by
				// its helper and returned.
				return RemoteDataServerInterfaceHelper.read(_input);
			}
			catch (org.omg.CORBA.TRANSIENT e) {
			}
		}
	}
}
