/*
 * Gives suppliers new push or pull consumer proxies bound to the owning channel. Each proxy is
 * activated in the BOA before it is returned, so the reference is usable remotely at once.
 */
package com.valrovio.vbroker.services.CosEvent;

import org.omg.CosEventChannelAdmin.ProxyPullConsumer;
import org.omg.CosEventChannelAdmin.ProxyPushConsumer;

class SupplierAdminImpl extends org.omg.CosEventChannelAdmin._SupplierAdminImplBase
{
  private Channel _channel;

  SupplierAdminImpl(Channel channel)
  { super(); _channel = channel; }

  public ProxyPushConsumer obtain_push_consumer()
  {
    // Every call builds a fresh proxy; none is shared between callers.
    ProxyPushConsumerImpl obj = new ProxyPushConsumerImpl(_channel);
    _boa().obj_is_ready(obj);

    if (_channel.debug())
      System.out.println("SupplierAdmin::obtain_push_consumer: "+obj);

    return obj;
  }
  public ProxyPullConsumer obtain_pull_consumer()
  {
    // Mirrors obtain_push_consumer, building a pull consumer proxy for the same channel.
    ProxyPullConsumerImpl obj = new ProxyPullConsumerImpl(_channel);
    _boa().obj_is_ready(obj);

    if (_channel.debug())
      System.out.println("SupplierAdmin::obtain_pull_consumer: "+obj);

    return obj;
  }
}
