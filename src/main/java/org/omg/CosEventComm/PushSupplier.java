package org.omg.CosEventComm;

/** Pushes events to its consumer. */
public interface PushSupplier extends org.omg.CORBA.Object
{
  void disconnect_push_supplier();
}
