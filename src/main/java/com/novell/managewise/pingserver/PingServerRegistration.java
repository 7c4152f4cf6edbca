/*
 * Declares the RMI registration interface. generateClientID hands out an id, registerClient
 * returns a PingServerContext for a client and context id, and unregisterClient takes only the
 * client id.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingClientInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PingServerRegistration extends Remote {
	int generateClientID() throws RemoteException;
	PingServerContext registerClient(	int 	clientID,
										PingClientInterface 			pingClient,
										int 							contextID
	) throws RemoteException;
	boolean unregisterClient(int clientID) throws RemoteException;
}
