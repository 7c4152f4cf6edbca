package org.omg.CosEventComm;

/** Receives the events pushed to it. */
public interface PushConsumer extends org.omg.CORBA.Object
{
  void push(org.omg.CORBA.Any data) throws Disconnected;
  void disconnect_push_consumer();
}
