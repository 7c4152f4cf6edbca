/*
 * A CORBA user exception with no fields, thrown by a proxy that already has a peer.
 */
package org.omg.CosEventChannelAdmin;

public final class AlreadyConnected extends org.omg.CORBA.UserException
{
  public AlreadyConnected() { }
}
