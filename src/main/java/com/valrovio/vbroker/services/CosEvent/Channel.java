/*
 * Implements an event channel servant that keeps four lists of proxy objects and passes each
 * supplied event to every connected push and pull supplier proxy. main either starts one factory
 * or channel and blocks in the BOA, or runs an interactive loop that creates, prints and destroys
 * one channel at a time. init activates a consumer admin and a supplier admin, each bound to this
 * channel, and the connect and disconnect methods add proxies to the lists and remove them.
 * destroy deactivates the channel and its admins and disconnects every proxy. It then either
 * leaves the factory's list or shuts the ORB down. getVersion builds a string from tagged fields
 * read out of a stamp string.
 */
package com.valrovio.vbroker.services.CosEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.omg.CosEventChannelAdmin.ConsumerAdmin;
import org.omg.CosEventChannelAdmin.SupplierAdmin;

public class Channel 
extends org.omg.CosEventChannelAdmin._EventChannelImplBase
{
  private ConsumerAdmin _consumerAdmin; // the consumer's control panel
  private SupplierAdmin _supplierAdmin; // the supplier's control panel

  /**
   * Each Vector holds one kind of proxy. connect and disconnect change it while holding that
   * Vector's lock, and destroy takes its snapshot under the same lock. Every element must
   * implement Disconnectable, because destroy casts to it.
   */
  private Vector _proxyPushConsumers = new Vector();
  private Vector _proxyPushSuppliers = new Vector();
  private Vector _proxyPullConsumers = new Vector();
  private Vector _proxyPullSuppliers = new Vector();

  private int _maxQueueLength;

  private boolean _debug;
  /**
   * True from init until destroy finishes disconnecting the proxies.
   */
  private boolean _alive;

  int maxQueueLength()
  { return _maxQueueLength; }
  void maxQueueLength(int arg)
  { _maxQueueLength = arg; }

  boolean debug()
  { return _debug; }
  void debug(boolean arg)
  { _debug = arg; }

  boolean alive()
  { return _alive; }

  private static boolean Alive(boolean factory, org.omg.CORBA.Object obj) 
  {
    if (!obj._is_local())
      return true;
    else
      if (factory) {
        Factory f = (Factory) obj;
        return f.alive();
      } else {
        Channel c = (Channel) obj;
        return c.alive();
      }
  }

  public static void main(String args[]) 
  {
    // Exactly one argument is accepted, so the array passed to ORB.init below holds only the
    // channel name.
    if (args.length != 1)
      {
    System.out.println("Usage: vbj [-DINTERACTIVE] [-DDEBUG] [-DMAX_QUEUE_LENGTH=n] [-DFACTORY] com.valrovio.vbroker.services.CosEvent.Channel <name>");
        return;
      }

    String name = args[0];
    boolean interactive = System.getProperty("INTERACTIVE") != null;
    boolean debug       = System.getProperty("DEBUG")       != null;
    boolean persistent  = false;

    int     max_queue_length = 100;
    boolean factory          = false;

    try {
      // An unset property reaches new Integer as null and throws NumberFormatException, as does
      // non-numeric text, so the default of 100 stays; a value such as 0 or -5 ends the program
      // instead.
      max_queue_length = new Integer(System.getProperty("MAX_QUEUE_LENGTH")).intValue();
      if (max_queue_length < 1) {
        System.err.println("Max queue length must be positive: "+max_queue_length);
        return;
      }
    } catch (NumberFormatException e) {} // ignore it and use default

    // FACTORY is honoured only in non-interactive mode; the interactive loop always creates plain
    // channels.
    if (!interactive)
      factory = System.getProperty("FACTORY") == null ? false : true;

    if (debug)
      System.out.println("Channel \n"+
             "\t             name: "+name+"\n"+
             "\t      interactive: "+interactive+"\n"+
             "\t            debug: "+debug+"\n"+
             "\t max queue length: "+max_queue_length);

    try {

      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args,null);
      org.omg.CORBA.BOA boa = orb.BOA_init();

      if (!interactive) {

        org.omg.CORBA.Object obj;
        if (factory)
          obj = EventLibrary.create_factory(name,debug,max_queue_length);
        else
          obj = EventLibrary.create_channel(boa,name,debug,max_queue_length);

        boa.obj_is_ready(obj);

        if (debug)
          System.out.println("obj_is_ready: "+obj);

        // The stringified reference is printed before impl_is_ready, which blocks while serving
        // requests, so clients can read it from standard output.
        System.out.println(orb.object_to_string(obj));
        boa.impl_is_ready();

      System.exit(0);
      }

      Channel c = null;
      DataInputStream input = new DataInputStream(System.in);

      while (true) {
        try {
          System.out.print("-> ");
          System.out.flush();

          // Only the first character of the line is checked, so "c" and "create" both create a
          // channel.
          String line = input.readLine();

          if (line.startsWith("c")) {
            c = (Channel) EventLibrary.create_channel(boa,name,debug,max_queue_length);
            boa.obj_is_ready(c);
            System.out.println("Created event channel: "+c);
            continue;
          }

          // When no channel exists, the message is followed by the command list, because control
          // falls through to it; successful commands continue and skip it.
          if (line.startsWith("d")) {
            if (c != null) {
              c.destroy();
              System.out.println("Destroyed event channel: "+c);
              c = null;
              continue;
            }
            else
              System.out.println("Need to [c]reate an event channel");
          }
          else if (line.startsWith("p")) {
            if (c != null) {
              System.out.println("Channel: "+c);
              System.out.println("Statistics: "+c.statistics());
              continue;
            }
            else
              System.out.println("Need to [c]reate an event channel");
          }
          else if (line.startsWith("q")) {
            System.out.println("Quitting...");
            break;
          }

          System.out.println("Commands: c  [c]reate\n"+
                 "          d  [d]estroy\n"+
                 "          p  [p]rint\n"+
                 "          q  [q]uit\n");

        } catch (org.omg.CORBA.SystemException e) {
          e.printStackTrace();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    System.exit(0);
  }

  /**
   * Runs from both constructors after super(), so the admins receive a fully constructed channel;
   * the defaults set here are overwritten afterwards by EventLibrary.
   */
  private void init(org.omg.CORBA.BOA boa)
  {
    _maxQueueLength    = 100;
    _debug             = false;
    _consumerAdmin     = new ConsumerAdminImpl(this);
    boa.obj_is_ready(_consumerAdmin);
    _supplierAdmin     = new SupplierAdminImpl(this);
    boa.obj_is_ready(_supplierAdmin);

  _alive = true;
  }

  Channel(org.omg.CORBA.BOA boa)
  {
    super();
    init(boa);
  }

  Channel(org.omg.CORBA.BOA boa, String name)
  {
    super(name);
    init(boa);
  }

  public ConsumerAdmin for_consumers()
  { return _consumerAdmin; }

  public SupplierAdmin for_suppliers()
  { return _supplierAdmin; }

  /**
   * The channel and its two admins are deactivated before the proxies are disconnected, and _alive
   * is cleared only after every proxy has been handled.
   */
  public void destroy()
  {
    deactivate_obj(this);
    deactivate_obj(_consumerAdmin);
    deactivate_obj(_supplierAdmin);
    
    Vector[]
      arrayOfVectors = new Vector[] { _proxyPushSuppliers,
                      _proxyPushConsumers,
                      _proxyPullSuppliers,
                      _proxyPullConsumers };

    for (int x = 0; x < arrayOfVectors.length; x++) {

      Vector vector = arrayOfVectors[x];

      Object[] array;
      // The loop works on a copy taken under the Vector's lock, so it is unaffected if the Vector
      // changes meanwhile, for example through the disconnect methods below, which remove elements
      // under the same lock.
      synchronized (vector) {
        array = new Object[vector.size()];
        vector.copyInto(array);
      }

      for (int i = 0; i < array.length; i++) {
        ((Disconnectable)array[i]).disconnect();
        if (debug()) System.out.println("Disconnect: "+array[i]);
      }
    }

    _alive = false;
    // Factory.instance() is static and set by whichever Factory was built last in this process; a
    // standalone channel has none and stops the whole ORB.
    if (Factory.instance() != null)
      Factory.instance().remove(this); // might be null if no factory 
    else
      _orb().shutdown();
  }

  /**
   * Failures are printed rather than thrown, so destroy goes on to the remaining objects.
   */
  private void deactivate_obj(org.omg.CORBA.Object obj)
  {
    try {
      if (debug()) System.out.println("Deactivate: "+obj);
      _boa().deactivate_obj(obj);
    } catch (org.omg.CORBA.SystemException e) {
      e.printStackTrace();
    }
  }

  /**
   * "con" counts supplier proxies, which serve consumers, and "sup" counts consumer proxies; two
   * push suppliers and one pull consumer give "con[push,pull]=[2,0] sup[push,pull]=[0,1]".
   */
  private String statistics()
  {
    return "con[push,pull]=["+_proxyPushSuppliers.size()+","+_proxyPullSuppliers.size()+"] "+
           "sup[push,pull]=["+_proxyPushConsumers.size()+","+_proxyPullConsumers.size()+"]";
  }

  /**
   * Hands the same Any to every push supplier proxy, then to every pull supplier proxy; consumer
   * proxies get nothing here, and with no suppliers connected the event is dropped.
   */
  void provide(org.omg.CORBA.Any data)
  {
    if (debug())
      System.out.println("Provide: "+statistics()+" data: "+data);

    for (Enumeration e = _proxyPushSuppliers.elements(); e.hasMoreElements(); ) {
      ProxyPushSupplierImpl impl = (ProxyPushSupplierImpl)e.nextElement();
      impl.provide(data);
    }
    for (Enumeration e = _proxyPullSuppliers.elements(); e.hasMoreElements(); ) {
      ProxyPullSupplierImpl impl = (ProxyPullSupplierImpl)e.nextElement();
      impl.provide(data);
    }
  }

  void connect(ProxyPushSupplierImpl supplier)
  { synchronized (_proxyPushSuppliers) { _proxyPushSuppliers.addElement((Object)supplier); } }
  /**
   * Besides removing the proxy, each disconnect also deactivates it in the BOA while still holding
   * the list's lock.
   */
  void disconnect(ProxyPushSupplierImpl supplier)
  { synchronized (_proxyPushSuppliers) { _proxyPushSuppliers.removeElement((Object)supplier); deactivate_obj(supplier); } }

  void connect(ProxyPushConsumerImpl consumer)
  { synchronized (_proxyPushConsumers) { _proxyPushConsumers.addElement((Object)consumer); } }
  void disconnect(ProxyPushConsumerImpl consumer)
  { synchronized (_proxyPushConsumers) { _proxyPushConsumers.removeElement((Object)consumer); deactivate_obj(consumer); } }

  void connect(ProxyPullSupplierImpl supplier)
  { synchronized (_proxyPullSuppliers) { _proxyPullSuppliers.addElement((Object)supplier); } }
  void disconnect(ProxyPullSupplierImpl supplier)
  { synchronized (_proxyPullSuppliers) { _proxyPullSuppliers.removeElement((Object)supplier); deactivate_obj(supplier); } }

  void connect(ProxyPullConsumerImpl consumer)
  { synchronized (_proxyPullConsumers) { _proxyPullConsumers.addElement((Object)consumer); } }
  void disconnect(ProxyPullConsumerImpl consumer)
  { synchronized (_proxyPullConsumers) { _proxyPullConsumers.removeElement((Object)consumer); deactivate_obj(consumer); } }

  /**
   * Read once when the class initialises; the length is recorded so that extractTagFromStamp can
   * compare against it.
   */
  private final static String _evalStampString = ChannelStp.get_evalStampString();
  private final static int    _evalStampStringLength = _evalStampString.length();
  private static boolean evalExpired = false;

  /**
   * Appends tag 4, then tag 3 in brackets, then tag 7 in parentheses, leaving out any tag not
   * found; with only tags 4 and 7 present the result is "A (C)". new String(bytes, 0) turns each
   * byte into a char whose high byte is 0.
   */
  public static String getVersion() {
    StringBuffer buf = new StringBuffer();
    byte[] bytes = null;
    bytes = extractTagFromStamp((short)4);
    if (bytes != null) buf.append(new String(bytes, 0));
    bytes = extractTagFromStamp((short)3);
    if (bytes != null) { buf.append(" ["); buf.append(new String(bytes, 0)); buf.append("]"); }
    bytes = extractTagFromStamp((short)7);
    if (bytes != null) { buf.append(" ("); buf.append(new String(bytes, 0)); buf.append(")"); }
    return buf.toString();
  }

  /**
   * Returns null unless the stamp starts and ends with "@@@@". Otherwise it skips 11 bytes, reads
   * a count byte, skips 20 more and then walks entries, each laid out as id, flags, length and
   * value.
   */
  private static byte[] extractTagFromStamp(final short tag) {
    // Check the length of the stamp string.
    if (_evalStampString.length() != _evalStampStringLength) return null;
    // Check the beginning of the stamp string.
    if (!_evalStampString.startsWith("@@@@")) return null;
    // Check the end of the stamp string.
    if (!_evalStampString.endsWith("@@@@")) return null;
    // Convert stamp string to byte array.
    byte[] stamp = new byte[_evalStampStringLength];
    _evalStampString.getBytes(0, stamp.length - 1, stamp, 0);
    // Create byte stream of stamp bytes.
    ByteArrayInputStream bis = new ByteArrayInputStream(stamp);
    bis.skip(11);
    // The stored byte is one more than the number of entries, so a byte of 4 gives three entries.
    int tagCount = bis.read() - 1;
    bis.skip(20);
    for (int j = 1; j <= tagCount; j++) {
      int tagId = bis.read();
      int tagFlags = bis.read();
      int lengthOfValue = bis.read();
      boolean isEncrypted;
      // Flag bit 0x40 marks an encoded value. One extra byte after the length is skipped and
      // counted in that length, so the value is one byte shorter.
      if ((tagFlags & 0x40) == 0x40) {
        isEncrypted = true;
        lengthOfValue--; 
        bis.skip(1);
      } else {
        isEncrypted = false;
      }
      byte[] value = new byte[lengthOfValue];
      for (int i = 1; i <= lengthOfValue; i++) {
        int c = bis.read();
        value[i-1] = (byte)c;
      }
      byte[] res = null;
      if (isEncrypted) {
        long key = -13;
        long encryptMax = -7;
        res = new byte[value.length];
        res[res.length - 1] = (byte)(value[res.length - 1] - encryptMax);
        res[0] = (byte)(value[0] - encryptMax - (res[res.length - 1] % key));
        // Decoding runs in three steps: the last byte, then byte 0, which depends on the last
        // byte, then indexes down to 1, each depending on the decoded byte after it; for three
        // bytes the order is res[2], res[0], res[1].
        for (int i = res.length - 2; i > 0; i--) {
          res[i] = (byte)(value[i] - (res[i + 1] % key) - encryptMax);
        }
      }
      // Look for the tag of interest.
      if (tagId == tag) {
        if (isEncrypted) return res;
        else return value;
      }
    }
    // Reached when no entry carries the requested id.
    return null;
  }
}
