/*
 * The channel hands each event to provide, which puts it in this proxy's EventQueue. pull blocks
 * until an event arrives, while try_pull returns at once. Both put's notifyAll and disconnect's
 * wakeUp release a waiting pull, which then checks _connected again.
 */
package com.valrovio.vbroker.services.CosEvent;

import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventComm.Disconnected;
import org.omg.CosEventComm.PullConsumer;

/** The channel as supplier of one pull consumer: events wait in a queue until pulled. */
class ProxyPullSupplierImpl extends org.omg.CosEventChannelAdmin._ProxyPullSupplierImplBase implements Disconnectable
{
  private Channel _channel;
  private PullConsumer _consumer;
  private EventQueue _queue;
  private boolean _connected;

  ProxyPullSupplierImpl(Channel channel)
  { super(); _channel = channel; _queue = new EventQueue(channel); }

  public synchronized void connect_pull_consumer(PullConsumer pull_consumer) throws AlreadyConnected
  {
    if (_connected)
      throw new AlreadyConnected();
    _consumer = pull_consumer;
    _connected = true;
    _channel.connect(this);
  }

  void provide(org.omg.CORBA.Any data)
  { _queue.put(data); }

  public org.omg.CORBA.Any pull() throws Disconnected
  {
    // The loop holds the queue's lock, the same monitor that EventQueue's synchronized methods
    // use. wait releases that lock, so put can add an event and notify.
    synchronized (_queue) {
      while (true) {
        if (!_connected)
          throw new Disconnected();
        try {
          return _queue.get();
        } catch (EmptyQueueException e) {
          try {
            // After waking, the loop tries again; if a disconnect woke it, the check at the top
            // throws Disconnected.
            _queue.wait();
          } catch (InterruptedException ie) {
            throw new Disconnected();
          }
        }
      }
    }
  }

  public org.omg.CORBA.Any try_pull(org.omg.CORBA.BooleanHolder has_event) throws Disconnected
  {
    if (!_connected)
      throw new Disconnected();
    try {
      org.omg.CORBA.Any data = _queue.get();
      has_event.value = true;
      return data;
    } catch (EmptyQueueException e) {
      // With no event queued, the holder reports false and an empty Any from the ORB is returned,
      // so the call never blocks.
      has_event.value = false;
      return _orb().create_any();
    }
  }

  public synchronized void disconnect_pull_supplier()
  {
    _connected = false;
    // Wakes any consumer blocked in pull so that it sees the disconnect.
    _queue.wakeUp();
    _channel.disconnect(this);
  }

  public void disconnect()
  {
    disconnect_pull_supplier();
    try {
      if (_consumer != null) _consumer.disconnect_pull_consumer();
    } catch (org.omg.CORBA.SystemException e) {}
  }
}
