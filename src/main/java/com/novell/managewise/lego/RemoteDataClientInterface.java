package com.novell.managewise.lego;

/**
 *	These are the interface methods that a client can use to communicate
 *	with the agent to which it has been deployed.
 */
public interface RemoteDataClientInterface extends org.omg.CORBA.Object
{
    /**
     *	This call sends a datablock to the remote agent to which this
     *	client has been deployed.
     *
     *	@param opaqueDataBlock This is a complete DataBlock complete with
     *		  SnmpIdentifiers.
     *	@exception LegoRemoteException, if an error occurs on the remote side of
     *				        the connection.
     */
    public void sendReplyDataBlock(DataBlock opaqueDataBlock) throws com.novell.managewise.lego.LegoRemoteException;
    
    /**
     *	This call causes the dispatcher at the remote side to quit running.  No
     *	further calls to this interface are valid until this class
     *	reinitializes the connection.
     *
     *	@exception LegoRemoteException, if an error occurs on the remote side of
     *				        the connection.
     */
    public void stop() throws com.novell.managewise.lego.LegoRemoteException;
}
