package org.omg.CosEventComm;

/** Hands out events when asked: pull waits for one, try_pull does not. */
public interface PullSupplier extends org.omg.CORBA.Object
{
  org.omg.CORBA.Any pull() throws Disconnected;
  org.omg.CORBA.Any try_pull(org.omg.CORBA.BooleanHolder has_event) throws Disconnected;
  void disconnect_pull_supplier();
}
