/*
 * Maps generic CORBA references onto MWAMDBNotification and moves them across streams and Any
 * values. bind, read and the public narrow funnel into one private narrow that either returns the
 * object, returns null or wraps its delegate in a new stub. type() creates the interface type code
 * lazily, and extract rejects an Any whose type differs.
 */
package com.novell.managewise.am.db.notification;

public abstract class MWAMDBNotificationHelper
{
  public static MWAMDBNotification narrow(final org.omg.CORBA.Object obj) {
    return narrow(obj, false);
	}

  private static MWAMDBNotification narrow(
    final org.omg.CORBA.Object obj,
    final boolean is_a) {
    // Example: a null reference returns null at once; an object already of type MWAMDBNotification
    // is returned as is with no stub; any other reference gets a stub, after an _is_a(id()) check
    // only if is_a is false.
    if (obj == null)
      return null;
    if (obj instanceof MWAMDBNotification)
      return (MWAMDBNotification)obj;
    if (!is_a && !obj._is_a(id())) {
      return null;
    }

    final _st_MWAMDBNotification stub = new _st_MWAMDBNotification();
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    ((org.omg.CORBA.portable.ObjectImpl)stub._this())._set_delegate(
    ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return stub._this();
	}

  public static MWAMDBNotification bind(final org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
	}

  public static MWAMDBNotification bind(
    final org.omg.CORBA.ORB orb,
    final String name) {
    return bind(orb,name,null,null);
	}

  public static MWAMDBNotification bind(
    final org.omg.CORBA.ORB orb,
    final String name,
    final String host,
    final org.omg.CORBA.BindOptions options) {
    return narrow(orb.bind(id(),name,host,options),true);
	}

  private static org.omg.CORBA.ORB _orb() {
	 return org.omg.CORBA.ORB.init();		
	}

  /**
   * Passes is_a as true, so a reference read from the stream is wrapped without asking it about
   * its type.
   */
  public static MWAMDBNotification read(final org.omg.CORBA.portable.InputStream _is) {
    return narrow(_is.read_Object(), true);
  }

  public static void write(
    final org.omg.CORBA.portable.OutputStream _os,
    final MWAMDBNotification value) {
	 _os.write_Object(value);
	}

  public static void insert(final org.omg.CORBA.Any any,final MWAMDBNotification value) {
    final org.omg.CORBA.portable.OutputStream os = any.create_output_stream();
    write(os,value);
    any.read_value(os.create_input_stream(),type());
	}

  public static MWAMDBNotification extract(final org.omg.CORBA.Any any) {
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(any.create_input_stream());
	}

  private static org.omg.CORBA.TypeCode _type;

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      _type = _orb().create_interface_tc(id(),"MWAMDBNotification");
    }
	 return _type;
	}

  public static java.lang.String id() {
	 return "IDL:com/novell/managewise/am/db/notification/MWAMDBNotification:1.0";
	}

}
