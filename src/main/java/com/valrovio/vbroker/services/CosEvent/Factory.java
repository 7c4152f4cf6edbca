/*
 * Creates channels through EventLibrary, activates each with the BOA and keeps them in a list. The
 * list lets channels be found by name and stops the factory from being destroyed while any remain.
 * New channels take the factory's current debug flag and queue length. Channel.destroy finds the
 * factory through the static instance, set by the most recent constructor, and calls remove to
 * take itself out of the list.
 */
package com.valrovio.vbroker.services.CosEvent;

import java.util.Enumeration;
import java.util.Vector;

class Factory extends org.omg.CosEventChannelAdmin._EventChannelFactoryImplBase
{
  private Vector _channels;
  /**
   * Static, so it is shared by all factories: every constructor sets it true and a successful
   * destroy sets it false.
   */
  private static boolean _alive = true;
  private static Factory _instance;

  /**
   * Changing these affects only channels created afterwards, not ones already in the list.
   */
  int _maxQueueLength; // default for subsequently created channels:
  boolean _debug;      // ditto

  public int maxQueueLength()
  { return _maxQueueLength; }
  public void maxQueueLength(int arg)
  { _maxQueueLength = arg; }

  public boolean debug()
  { return _debug; }
  public void debug(boolean arg)
  { _debug = arg; }

  static boolean alive()
  { return _alive; }

  static Factory instance()
  { return _instance; }

  Factory(String name)
  {
    super(name);
    _channels = new Vector();

    _instance = this;

    _alive = true;

    _maxQueueLength = 100;
    _debug = false;
  }

  public org.omg.CosEventChannelAdmin.EventChannel create()
  {
    if (debug())
      System.out.println("CosNaming::EventChannelFactory::create");

    org.omg.CosEventChannelAdmin.EventChannel channel;

    // Passing null gives an unnamed channel, which lookup_by_name will not match.
    channel = EventLibrary.create_channel(_boa(), null, _debug, _maxQueueLength);
    _boa().obj_is_ready(channel);
    _channels.addElement(channel);

    return channel;
  }

  /**
   * The name check and the add happen inside one synchronized method, so two concurrent calls with
   * the same name cannot both succeed.
   */
  public synchronized org.omg.CosEventChannelAdmin.EventChannel create_by_name(String name) throws org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists
  {
    if (debug())
      System.out.println("CosNaming::EventChannelFactory::create_by_name: "+name);

    if (lookup_by_name(name) != null)
      throw new org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists();

    org.omg.CosEventChannelAdmin.EventChannel channel;

    channel = EventLibrary.create_channel(_boa(), name, _debug, _maxQueueLength);
    _boa().obj_is_ready(channel);
    _channels.addElement(channel);

    return channel;
  }

  public synchronized org.omg.CosEventChannelAdmin.EventChannel lookup_by_name(String name)
  {
    if (debug())
      System.out.println("CosNaming::EventChannelFactory::lookup_by_name: "+name);

    org.omg.CosEventChannelAdmin.EventChannel channel;

    try {
      for (Enumeration e = _channels.elements(); e.hasMoreElements(); ) {
        channel = (org.omg.CosEventChannelAdmin.EventChannel)e.nextElement();
        // Channels that report themselves as not persistent are skipped before the name is
        // compared.
        if (!channel._is_persistent())
          continue;
        if (!channel._object_name().equals(name))
          continue;
        return channel;
      }
    } catch (org.omg.CORBA.SystemException sex) {
      sex.printStackTrace();
    }

    return null;
  }

  public synchronized void destroy() throws org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist
  {
    if (debug())
      System.out.println("CosNaming::EventChannelFactory::destroy");

    // Channels leave the list only through remove, so every channel must be destroyed first or
    // this throws ChannelsExist.
    if (_channels.size() != 0)
      throw new org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist();

    _boa().deactivate_obj(this);
    _alive = false;
  }

  /**
   * removeElement does nothing if the channel is not in the list.
   */
  void remove(org.omg.CosEventChannelAdmin.EventChannel channel)
  {
    /*
      Called from Channel.destroy()
    */

    _channels.removeElement(channel);
  }
}
