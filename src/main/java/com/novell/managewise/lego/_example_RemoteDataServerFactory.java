/*
 * Extends the factory skeleton with a createNewRemoteDataServer that ignores its properties and
 * returns null.
 */
package com.novell.managewise.lego;

import java.util.Properties;

public class _example_RemoteDataServerFactory
	extends _RemoteDataServerFactoryImplBase
{
	public _example_RemoteDataServerFactory(String s)
	{
		super(s);
	}
	public _example_RemoteDataServerFactory()
	{
	}
  public RemoteDataServerInterface createNewRemoteDataServer(Properties configParameters) throws LegoRemoteException 
  {
    return null;
  }
}
