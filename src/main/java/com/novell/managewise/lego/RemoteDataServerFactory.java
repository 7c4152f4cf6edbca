/*
 * Remote interface with one operation: create a new data server configured by the given
 * properties.
 */
package com.novell.managewise.lego;

import java.util.Properties;

public interface RemoteDataServerFactory extends org.omg.CORBA.Object
{
	public RemoteDataServerInterface createNewRemoteDataServer(Properties properties) throws LegoRemoteException;
}
