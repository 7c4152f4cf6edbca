/*
 * Delivers the channel's events to one push consumer. connect_push_consumer records the consumer,
 * registers this proxy with the channel and starts a daemon thread that runs run. That thread
 * takes events from a private queue, which provide fills, and pushes them one at a time. While the
 * queue is empty the thread waits on the queue's monitor, and it ends once _connected is false.
 * disconnect_push_supplier clears that flag, calls wakeUp on the queue and deregisters from the
 * channel; disconnect also tells the consumer.
 */
package com.valrovio.vbroker.services.CosEvent;

import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventComm.Disconnected;
import org.omg.CosEventComm.PushConsumer;

/** The channel as supplier of one push consumer: a thread pushes the queued events to it. */
class ProxyPushSupplierImpl extends org.omg.CosEventChannelAdmin._ProxyPushSupplierImplBase implements Disconnectable, Runnable
{
  private Channel _channel;
  private PushConsumer _consumer;
  private EventQueue _queue;
  private boolean _connected;

  ProxyPushSupplierImpl(Channel channel)
  { super(); _channel = channel; _queue = new EventQueue(channel); }

  public synchronized void connect_push_consumer(PushConsumer push_consumer) throws AlreadyConnected
  {
    if (_connected)
      throw new AlreadyConnected();
    if (push_consumer == null)
      throw new org.omg.CORBA.BAD_PARAM("nil push consumer");
    _consumer = push_consumer;
    _connected = true;
    _channel.connect(this);
    Thread pusher = new Thread(this);
    pusher.setDaemon(true);
    pusher.start();
  }

  void provide(org.omg.CORBA.Any data)
  { _queue.put(data); }

  public void run()
  {
    try {
      while (true) {
        org.omg.CORBA.Any data;
        synchronized (_queue) {
          while (true) {
            if (!_connected) return;
            try {
              data = _queue.get();
              break;
            } catch (EmptyQueueException e) {
              // After waking, the loop checks _connected again, so a disconnect ends the thread
              // instead of leading to another wait.
              _queue.wait();
            }
          }
        }
        // The push runs outside the queue's lock, so a slow consumer does not hold that monitor
        // while the event is delivered.
        _consumer.push(data);
      }
    } catch (InterruptedException e) {
    } catch (Disconnected e) {
      disconnect_push_supplier();
    } catch (org.omg.CORBA.SystemException e) {
      if (_channel.debug()) System.out.println("Push failed: "+e);
      disconnect_push_supplier();
    }
  }

  public synchronized void disconnect_push_supplier()
  {
    _connected = false;
    _queue.wakeUp();
    _channel.disconnect(this);
  }

  public void disconnect()
  {
    disconnect_push_supplier();
    try {
      _consumer.disconnect_push_consumer();
    } catch (org.omg.CORBA.SystemException e) {}
  }
}
