/*
 * A CORBA user exception with no fields that push may throw; the push proxy then disconnects.
 */
package org.omg.CosEventComm;

public final class Disconnected extends org.omg.CORBA.UserException
{
  public Disconnected() { }
}
