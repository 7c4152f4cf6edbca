package org.omg.CosEventChannelAdmin;

/** The channel as the consumer of a pull supplier. */
public interface ProxyPullConsumer extends org.omg.CosEventComm.PullConsumer
{
  void connect_pull_supplier(org.omg.CosEventComm.PullSupplier pull_supplier) throws AlreadyConnected;
}
