package com.valrovio.vbroker.services.CosEvent;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.ORB;
import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventChannelAdmin.EventChannel;
import org.omg.CosEventChannelAdmin.EventChannelFactory;
import org.omg.CosEventChannelAdmin.EventChannelFactoryHelper;
import org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists;
import org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist;
import org.omg.CosEventChannelAdmin.EventChannelHelper;
import org.omg.CosEventChannelAdmin.ProxyPullSupplier;
import org.omg.CosEventChannelAdmin.ProxyPushConsumer;
import org.omg.CosEventChannelAdmin.ProxyPushSupplier;
import org.omg.CosEventComm.Disconnected;

import com.valrovio.vbroker.Processes;

/** The event channel server, started as its users start it, driven from this process. */
class ChannelTest
{
  static class Consumer extends org.omg.CosEventComm._PushConsumerImplBase
  {
    final Vector<String> received = new Vector<>();
    public synchronized void push(Any data) { received.add(data.extract_string()); notifyAll(); }
    public void disconnect_push_consumer() { }
    synchronized void await(int n) throws InterruptedException
    {
      for (int i = 0; i < 50 && received.size() < n; i++)
        wait(100);
    }
  }

  static Any event(ORB orb, String text)
  {
    Any any = orb.create_any();
    any.insert_string(text);
    return any;
  }

  @Test
  void pushedEventsReachPushAndPullConsumers() throws Exception
  {
    try (Processes p = new Processes(15001)) {
      Processes.Server server = p.start("IOR:", "-DMAX_QUEUE_LENGTH=2", "com.valrovio.vbroker.services.CosEvent.Channel", "news");
      ORB orb = p.orb();
      EventChannel channel = EventChannelHelper.bind(orb, "news");
      assertThrows(org.omg.CORBA.OBJECT_NOT_EXIST.class, () -> EventChannelHelper.bind(orb, "sports"));

      Consumer consumer = new Consumer();
      ProxyPushSupplier pushSupplier = channel.for_consumers().obtain_push_supplier();
      pushSupplier.connect_push_consumer(consumer);
      assertThrows(AlreadyConnected.class, () -> pushSupplier.connect_push_consumer(consumer));
      ProxyPullSupplier pullSupplier = channel.for_consumers().obtain_pull_supplier();
      pullSupplier.connect_pull_consumer(null);

      ProxyPushConsumer pushConsumer = channel.for_suppliers().obtain_push_consumer();
      assertThrows(Disconnected.class, () -> pushConsumer.push(event(orb, "early")));
      pushConsumer.connect_push_supplier(null);
      pushConsumer.push(event(orb, "a"));
      consumer.await(1);
      pushConsumer.push(event(orb, "b"));
      pushConsumer.push(event(orb, "c"));

      consumer.await(3);
      assertEquals(java.util.List.of("a", "b", "c"), consumer.received);
      // the pull queue holds two events, so the oldest was dropped
      assertEquals("b", pullSupplier.pull().extract_string());
      BooleanHolder hasEvent = new BooleanHolder();
      assertEquals("c", pullSupplier.try_pull(hasEvent).extract_string());
      assertTrue(hasEvent.value);
      pullSupplier.try_pull(hasEvent);
      assertFalse(hasEvent.value);

      channel.destroy();
      assertEquals(0, server.exitValue());
      // a dead server is a COMM_FAILURE, which the stubs do not retry
      assertThrows(org.omg.CORBA.COMM_FAILURE.class, channel::for_consumers);
    }
  }

  @Test
  void factoryCreatesLooksUpAndDestroysChannels() throws Exception
  {
    try (Processes p = new Processes(15002)) {
      p.start("IOR:", "-DFACTORY", "com.valrovio.vbroker.services.CosEvent.Channel", "factory");
      EventChannelFactory factory = EventChannelFactoryHelper.bind(p.orb(), "factory");

      EventChannel anonymous = factory.create();
      EventChannel named = factory.create_by_name("alerts");
      assertThrows(AlreadyExists.class, () -> factory.create_by_name("alerts"));
      assertNotNull(factory.lookup_by_name("alerts").for_consumers());
      assertNull(factory.lookup_by_name("other"));
      assertThrows(ChannelsExist.class, factory::destroy);

      anonymous.destroy();
      named.destroy();
      assertNull(factory.lookup_by_name("alerts"));
      factory.destroy();
    }
  }

  @Test
  void interactiveCommands() throws Exception
  {
    try (Processes p = new Processes(15003)) {
      Processes.Server console = p.start("Channel", "-DINTERACTIVE", "-DDEBUG", "com.valrovio.vbroker.services.CosEvent.Channel", "desk");
      console.send("c");
      console.expect("Created event channel");
      EventChannelHelper.bind(p.orb(), "desk").for_suppliers().obtain_push_consumer();
      console.send("p");
      console.expect("Statistics: con[push,pull]=[0,0] sup[push,pull]=[0,0]");
      console.send("d");
      console.expect("Destroyed event channel");
      console.send("p");
      console.expect("Need to [c]reate an event channel");
      console.send("x");
      console.expect("Commands: c  [c]reate");
      console.send("q");
      console.expect("Quitting...");
      assertEquals(0, console.exitValue());
    }
  }
}
