package org.omg.CosEventChannelAdmin;

/** Hands consumers the proxies they connect to. */
public interface ConsumerAdmin extends org.omg.CORBA.Object
{
  ProxyPushSupplier obtain_push_supplier();
  ProxyPullSupplier obtain_pull_supplier();
}
