package com.valrovio.vbroker.services.CosEvent;

import java.util.Vector;

/**
 * The events waiting for one consumer. Holds at most the channel's maxQueueLength events and
 * drops the oldest to make room. Waiting callers wait on the queue itself; put wakes them.
 */
class EventQueue
{
  private Vector _events = new Vector();
  private Channel _channel;

  EventQueue(Channel channel)
  { _channel = channel; }

  synchronized void put(org.omg.CORBA.Any data)
  {
    if (_events.size() >= _channel.maxQueueLength()) {
      _events.removeElementAt(0);
      if (_channel.debug()) System.out.println("Queue full, dropped the oldest event");
    }
    _events.addElement(data);
    notifyAll();
  }

  synchronized org.omg.CORBA.Any get() throws EmptyQueueException
  {
    if (_events.size() == 0)
      throw new EmptyQueueException();
    org.omg.CORBA.Any data = (org.omg.CORBA.Any)_events.elementAt(0);
    _events.removeElementAt(0);
    return data;
  }

  synchronized void wakeUp()
  { notifyAll(); }
}
