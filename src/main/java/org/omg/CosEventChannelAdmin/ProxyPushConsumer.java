package org.omg.CosEventChannelAdmin;

/** The channel as the consumer of a push supplier. */
public interface ProxyPushConsumer extends org.omg.CosEventComm.PushConsumer
{
  void connect_push_supplier(org.omg.CosEventComm.PushSupplier push_supplier) throws AlreadyConnected;
}
