package org.omg.CosEventChannelAdmin;

/** The channel as the supplier of a pull consumer. */
public interface ProxyPullSupplier extends org.omg.CosEventComm.PullSupplier
{
  void connect_pull_consumer(org.omg.CosEventComm.PullConsumer pull_consumer) throws AlreadyConnected;
}
