/*
 * Static helper for the PushConsumer interface. It converts CORBA object references into
 * PushConsumer, marshals them on streams and inside Any values, and reports the repository id and
 * TypeCode. narrow is the common end point of read, bind and extract, and it wraps a remote
 * reference in a _st_PushConsumer stub. type() lazily builds and caches the TypeCode used by
 * insert and extract.
 */
package org.omg.CosEventComm;

abstract public class PushConsumerHelper
{
  /**
   * Lazily filled TypeCode cache, null until first needed.
   */
  private static org.omg.CORBA.TypeCode _type = null;
  public static PushConsumer narrow (org.omg.CORBA.Object obj)
  {
    return narrow (obj, false);
  }

  /**
   * A null reference stays null, and a local PushConsumer is returned directly. A foreign object
   * is checked remotely with _is_a unless is_a is true, and a failed check gives null.
   */
  private static PushConsumer narrow (org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    else if (obj instanceof PushConsumer)
      return (PushConsumer)obj;
    else if (!is_a && !obj._is_a (id ()))
      return null;
    else
    {
      // Sharing the delegate makes the new stub talk to the same remote object as obj.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _st_PushConsumer stub = new _st_PushConsumer ();
      ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(delegate);
      ((org.omg.CORBA.portable.ObjectImpl)stub._this())._set_delegate(delegate);
      return stub._this();
    }
  }

  public static PushConsumer bind(org.omg.CORBA.ORB orb)
  {
    return bind(orb,null,null,null);
  }

  public static PushConsumer bind(org.omg.CORBA.ORB orb, String name)
  {
    return bind(orb,name,null,null);
  }

  public static PushConsumer bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options)
  {
    // Binding is done by this interface id, so narrow skips the remote check.
    return narrow(orb.bind(id(), name, host, options), true);
  }

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static PushConsumer read (org.omg.CORBA.portable.InputStream _in)
  {
    // A reference from a stream is trusted to be a PushConsumer without a remote check.
    return narrow (_in.read_Object (), true);
  }

  public static void write (org.omg.CORBA.portable.OutputStream _out, PushConsumer _s)
  {
    _out.write_Object ((org.omg.CORBA.Object) _s);
  }

  public static void insert (org.omg.CORBA.Any any, PushConsumer s)
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, s);
    // The written reference is read back into the Any, typed with this interface's TypeCode.
    any.read_value (out.create_input_stream (), type ());
  }

  public static PushConsumer extract(org.omg.CORBA.Any any)
  {
    // Extraction refuses any Any whose TypeCode differs, throwing BAD_TYPECODE.
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();

    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    // On first use the TypeCode is created from the default ORB, and it is reused afterwards.
    if (_type == null)
      _type = _orb().create_interface_tc (id (), "PushConsumer");

    return _type;
  }

  public static String id ()
  {
    return "IDL:omg.org/CosEventComm/PushConsumer:1.0";
  }
}
