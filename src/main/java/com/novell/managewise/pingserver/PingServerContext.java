/*
 * Declares the RMI remote operations for ping targets: add, delete and look up targets, read and
 * replace the server configuration and filter, and request a single ping. Every call can throw
 * RemoteException, and all except pingOnce name the calling client by clientID.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingFilter;
import com.novell.managewise.pingconsole.PingOnceClientInterface;
import com.novell.managewise.pingconsole.PingServerConfiguration;
import com.novell.managewise.pingconsole.PingTargetEntry;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PingServerContext extends Remote {
	int setPingRequest(int clientID, PingTargetEntry pte) throws RemoteException;
	void deletePingRequest(int clientID, PingTargetEntry pte) throws RemoteException;
	/**
	 * Looks up a target by server IP and service name rather than by a PingTargetEntry.
	 */
	PingTargetEntry getPingRequest(	int 	clientID, String 	serverIP, String serviceName) throws RemoteException;

	void setConfiguration(int clientID, PingServerConfiguration pse) throws RemoteException;
	PingServerConfiguration getConfiguration(int clientID) throws RemoteException;
    void setFilter(int clientID, PingFilter pf) throws RemoteException;
    PingFilter getFilter(int clientID) throws RemoteException;
    /**
     * The one-shot result arrives through callBackObj, whose callback receives status and
     * round-trip time, as the IPX driver's ping-once path shows.
     */
    int pingOnce(PingOnceClientInterface callBackObj, PingTargetEntry pTE) throws RemoteException;
}
