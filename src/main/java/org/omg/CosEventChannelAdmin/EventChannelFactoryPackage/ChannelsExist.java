/*
 * A CORBA user exception that carries no data, declared in the event channel factory's package.
 */
package org.omg.CosEventChannelAdmin.EventChannelFactoryPackage;

public final class ChannelsExist extends org.omg.CORBA.UserException
{
  public ChannelsExist() { }
}
