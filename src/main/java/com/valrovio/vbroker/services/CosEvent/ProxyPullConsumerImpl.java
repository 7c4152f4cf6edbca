/*
 * connect_pull_supplier stores the supplier, registers this proxy with the channel and starts a
 * thread. The thread loops, pulling from the supplier and passing each event to channel.provide.
 * The loop ends when _connected becomes false, on Disconnected, or on a CORBA system exception;
 * the last two exits disconnect the proxy from the channel.
 */
package com.valrovio.vbroker.services.CosEvent;

import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventComm.Disconnected;
import org.omg.CosEventComm.PullSupplier;

/** The channel as consumer of one pull supplier: a thread pulls its events into the channel. */
class ProxyPullConsumerImpl extends org.omg.CosEventChannelAdmin._ProxyPullConsumerImplBase implements Disconnectable, Runnable
{
  private Channel _channel;
  private PullSupplier _supplier;
  private boolean _connected;

  ProxyPullConsumerImpl(Channel channel)
  { super(); _channel = channel; }

  public synchronized void connect_pull_supplier(PullSupplier pull_supplier) throws AlreadyConnected
  {
    if (_connected)
      throw new AlreadyConnected();
    if (pull_supplier == null)
      throw new org.omg.CORBA.BAD_PARAM("nil pull supplier");
    _supplier = pull_supplier;
    _connected = true;
    _channel.connect(this);
    Thread puller = new Thread(this);
    // Being a daemon, the thread does not keep the JVM running while it waits in a blocking pull.
    puller.setDaemon(true);
    puller.start();
  }

  public void run()
  {
    try {
      while (_connected) {
        org.omg.CORBA.Any data = _supplier.pull();
        // The flag is checked again because a disconnect can happen while pull blocks; an event
        // pulled after that point is dropped.
        if (_connected) _channel.provide(data);
      }
    } catch (Disconnected e) {
      disconnect_pull_consumer();
    } catch (org.omg.CORBA.SystemException e) {
      if (_channel.debug()) System.out.println("Pull failed: "+e);
      disconnect_pull_consumer();
    }
  }

  public synchronized void disconnect_pull_consumer()
  {
    _connected = false;
    _channel.disconnect(this);
  }

  public void disconnect()
  {
    disconnect_pull_consumer();
    try {
      _supplier.disconnect_pull_supplier();
    } catch (org.omg.CORBA.SystemException e) {}
  }
}
