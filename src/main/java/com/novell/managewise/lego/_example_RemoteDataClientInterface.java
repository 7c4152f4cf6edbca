/*
 * Extends the client skeleton with empty method bodies, so both incoming calls return without
 * doing anything.
 */
package com.novell.managewise.lego;

public class _example_RemoteDataClientInterface
	extends _RemoteDataClientInterfaceImplBase
{
	public _example_RemoteDataClientInterface(String s)
	{
		super(s);
	}
	public _example_RemoteDataClientInterface()
	{
	}
  public void sendReplyDataBlock(DataBlock sendDataBlock) throws LegoRemoteException 
  {
  }
  public void stop() throws LegoRemoteException 
  {
  }
}
