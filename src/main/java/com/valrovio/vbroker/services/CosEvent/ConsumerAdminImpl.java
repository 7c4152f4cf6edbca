/*
 * Gives consumers new push or pull supplier proxies bound to the owning channel. Each proxy is
 * activated in the BOA before it is returned, so the reference is usable remotely at once.
 */
package com.valrovio.vbroker.services.CosEvent;

import org.omg.CosEventChannelAdmin.ProxyPullSupplier;
import org.omg.CosEventChannelAdmin.ProxyPushSupplier;

class ConsumerAdminImpl extends org.omg.CosEventChannelAdmin._ConsumerAdminImplBase
{
  private Channel _channel;

  ConsumerAdminImpl(Channel channel)
  { super(); _channel = channel; }

  public ProxyPushSupplier obtain_push_supplier()
  {
    // Every call builds a fresh proxy; none is shared between callers.
    ProxyPushSupplierImpl obj = new ProxyPushSupplierImpl(_channel);
    _boa().obj_is_ready(obj);

    if (_channel.debug())
      System.out.println("ConsumerAdmin::obtain_push_supplier: "+obj);

    return obj;
  }
  public ProxyPullSupplier obtain_pull_supplier()
  {
    // Mirrors obtain_push_supplier, building a pull supplier proxy for the same channel.
    ProxyPullSupplierImpl obj = new ProxyPullSupplierImpl(_channel);
    _boa().obj_is_ready(obj);

    if (_channel.debug())
      System.out.println("ConsumerAdmin::obtain_pull_supplier: "+obj);

    return obj;
  }
}
