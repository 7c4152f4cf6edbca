/*
 * Extends the server skeleton with empty bodies for every operation, so each incoming call returns
 * without effect. The three operations that return a value give fixed results.
 */
package com.novell.managewise.lego;

import java.util.Properties;

public class _example_RemoteDataServerInterface
	extends _RemoteDataServerInterfaceImplBase
{
	public _example_RemoteDataServerInterface(String s)
	{
		super(s);
	}
	public _example_RemoteDataServerInterface()
	{
	}
  public int createAgentSession(Properties connectParameters) throws LegoRemoteException 
  {
    // Returns session number 0 whatever parameters it is given.
    return 0;
  }
  public void closeAgentSession(int session) throws LegoRemoteException 
  {
  }
  public void addDataRequestBlock(DataBlock d, int session, int requestID) throws LegoRemoteException 
  {
  }
  public void setRemoteDataClient(RemoteDataClientInterface client) throws LegoRemoteException 
  {
  }
  public void removeDataRequestBlock(Integer index) throws LegoRemoteException 
  {
  }
  public void setProtocolProperties(Properties protocolParameters) throws LegoRemoteException 
  {
  }
  public void suspendRequest(Integer index) throws LegoRemoteException 
  {
  }
  public void resumeRequest(Integer index) throws LegoRemoteException 
  {
  }
  public void closeRequest(Integer index) throws LegoRemoteException 
  {
  }
  public void closeRemoteDataServer() throws LegoRemoteException 
  {
  }
  public void refresh(Integer index) throws LegoRemoteException 
  {
  }
  public boolean alive() throws LegoRemoteException 
  {
    // Returns false, so every alive call reports the server as not alive.
    return false;
  }
}
