/*
 * Once connect_push_supplier has run, each push goes to channel.provide; after a disconnect, push
 * throws Disconnected instead. disconnect ends both sides: it first leaves the channel, then tells
 * the supplier, ignoring any system exception from a supplier that is already gone.
 */
package com.valrovio.vbroker.services.CosEvent;

import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventComm.Disconnected;
import org.omg.CosEventComm.PushSupplier;

/** The channel as consumer of one push supplier: what it pushes goes to all consumers. */
class ProxyPushConsumerImpl extends org.omg.CosEventChannelAdmin._ProxyPushConsumerImplBase implements Disconnectable
{
  private Channel _channel;
  private PushSupplier _supplier;
  private boolean _connected;

  ProxyPushConsumerImpl(Channel channel)
  { super(); _channel = channel; }

  public synchronized void connect_push_supplier(PushSupplier push_supplier) throws AlreadyConnected
  {
    if (_connected)
      throw new AlreadyConnected();
    // A nil supplier is accepted here; disconnect checks for it before calling back.
    _supplier = push_supplier;
    _connected = true;
    _channel.connect(this);
  }

  public void push(org.omg.CORBA.Any data) throws Disconnected
  {
    if (!_connected)
      throw new Disconnected();
    _channel.provide(data);
  }

  public synchronized void disconnect_push_consumer()
  {
    _connected = false;
    _channel.disconnect(this);
  }

  public void disconnect()
  {
    disconnect_push_consumer();
    try {
      if (_supplier != null) _supplier.disconnect_push_supplier();
    } catch (org.omg.CORBA.SystemException e) {}
  }
}
