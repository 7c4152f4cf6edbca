/*
 * A CORBA user exception without fields, scoped to the event channel factory.
 */
package org.omg.CosEventChannelAdmin.EventChannelFactoryPackage;

public final class AlreadyExists extends org.omg.CORBA.UserException
{
  public AlreadyExists() { }
}
