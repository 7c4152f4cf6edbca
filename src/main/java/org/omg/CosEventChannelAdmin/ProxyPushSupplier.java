package org.omg.CosEventChannelAdmin;

/** The channel as the supplier of a push consumer. */
public interface ProxyPushSupplier extends org.omg.CosEventComm.PushSupplier
{
  void connect_push_consumer(org.omg.CosEventComm.PushConsumer push_consumer) throws AlreadyConnected;
}
