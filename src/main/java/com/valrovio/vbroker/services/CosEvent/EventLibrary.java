/*
 * Builds channels and factories and applies the debug and queue-length settings after
 * construction. The shorter overloads fill in false for debug, 100 for the queue length and null
 * for the name.
 */
package com.valrovio.vbroker.services.CosEvent;

import org.omg.CosEventChannelAdmin.EventChannel;
import org.omg.CosEventChannelAdmin.EventChannelFactory;

public class EventLibrary
{
  private static int MQL_DEFAULT = 100;

  /**
   * The channel is built with the given BOA but not activated here; callers such as Channel.main
   * and Factory call obj_is_ready themselves.
   */
  public static EventChannel create_channel(org.omg.CORBA.BOA boa, String name, boolean debug, int mql)
  {
    Channel channel = new Channel(boa,name);

    channel.debug(debug);
    channel.maxQueueLength(mql);

    return channel;
  }

  public static EventChannel create_channel(org.omg.CORBA.BOA boa, String name, boolean debug)
  { return create_channel(boa,name,debug,MQL_DEFAULT); }

  public static EventChannel create_channel(org.omg.CORBA.BOA boa, String name)
  { return create_channel(boa,name,false,MQL_DEFAULT); }

  public static EventChannel create_channel(org.omg.CORBA.BOA boa)
  { return create_channel(boa,null,false,MQL_DEFAULT); }

  /**
   * Constructing a Factory also makes it the process-wide instance that Channel.destroy consults,
   * replacing any earlier one.
   */
  public static EventChannelFactory create_factory(String name, boolean debug, int mql)
  {
    Factory factory = new Factory(name);

    factory.debug(debug);
    factory.maxQueueLength(mql);
    
    return factory;
  }

  public static EventChannelFactory create_factory(String name, boolean debug)
  { return create_factory(name,debug,MQL_DEFAULT); }

  public static EventChannelFactory create_factory(String name)
  { return create_factory(name,false,MQL_DEFAULT); }

  public static EventChannelFactory create_factory()
  { return create_factory(null,false,MQL_DEFAULT); }
}
