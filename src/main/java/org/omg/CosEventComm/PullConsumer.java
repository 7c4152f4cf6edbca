package org.omg.CosEventComm;

/** Pulls events from its supplier. */
public interface PullConsumer extends org.omg.CORBA.Object
{
  void disconnect_pull_consumer();
}
