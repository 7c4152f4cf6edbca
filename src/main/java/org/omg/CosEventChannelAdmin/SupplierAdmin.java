package org.omg.CosEventChannelAdmin;

/** Hands suppliers the proxies they connect to. */
public interface SupplierAdmin extends org.omg.CORBA.Object
{
  ProxyPushConsumer obtain_push_consumer();
  ProxyPullConsumer obtain_pull_consumer();
}
