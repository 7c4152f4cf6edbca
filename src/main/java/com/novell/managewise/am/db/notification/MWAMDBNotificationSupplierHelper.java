/*
 * Lets callers turn a plain CORBA reference into an MWAMDBNotificationSupplier and carry it
 * through streams or an Any. narrow, bind, read and extract all end in the private narrow, which
 * reuses an existing instance or builds a stub over the reference's delegate. The type code used
 * by insert and extract is built on first use and kept in _type.
 */
package com.novell.managewise.am.db.notification;

public abstract class MWAMDBNotificationSupplierHelper
{
  public static MWAMDBNotificationSupplier narrow(final org.omg.CORBA.Object obj)	{
    return narrow(obj, false);
	}

  private static MWAMDBNotificationSupplier narrow(
    final org.omg.CORBA.Object obj,
    final boolean is_a) {
    if (obj == null)
      return null;
    if (obj instanceof MWAMDBNotificationSupplier)
      return (MWAMDBNotificationSupplier)obj;
    // With is_a false, a reference that fails _is_a(id()) yields null rather than a stub; bind and
    // read pass true and never make that check.
    if (!is_a && !obj._is_a(id())) {
      return null;
    }

    final _st_MWAMDBNotificationSupplier stub = new _st_MWAMDBNotificationSupplier();
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    ((org.omg.CORBA.portable.ObjectImpl)stub._this())._set_delegate(
    ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return stub._this();
	}

  public static MWAMDBNotificationSupplier bind(final org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
	}

  public static MWAMDBNotificationSupplier bind(
    final org.omg.CORBA.ORB orb,
    final String name) {
    return bind(orb,name,null,null);
	}

  /**
   * All bind overloads land here; the object orb.bind returns is narrowed with is_a true.
   */
  public static MWAMDBNotificationSupplier bind(
    final org.omg.CORBA.ORB orb,
    final String name,
    final String host,
    final org.omg.CORBA.BindOptions options) {
    return narrow(orb.bind(id(),name,host,options),true);
	}

  private static org.omg.CORBA.ORB _orb() {
	 return org.omg.CORBA.ORB.init();		
	}

  public static MWAMDBNotificationSupplier read(final org.omg.CORBA.portable.InputStream _is) {
    return narrow(_is.read_Object(), true);
  }

  public static void write(
    final org.omg.CORBA.portable.OutputStream _os,
    final MWAMDBNotificationSupplier value) {
	 _os.write_Object(value);
	}

  public static void insert(final org.omg.CORBA.Any any,final MWAMDBNotificationSupplier value) {
    final org.omg.CORBA.portable.OutputStream os = any.create_output_stream();
    write(os,value);
    any.read_value(os.create_input_stream(),type());
	}

  public static MWAMDBNotificationSupplier extract(final org.omg.CORBA.Any any)	{
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(any.create_input_stream());
	}

  /**
   * Stays null until the first call to type(), which fills it from the ORB returned by _orb().
   */
  private static org.omg.CORBA.TypeCode _type;

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      _type = _orb().create_interface_tc(id(),"MWAMDBNotificationSupplier");
    }
	 return _type;
	}

  public static java.lang.String id() {
	 return "IDL:com/novell/managewise/am/db/notification/MWAMDBNotificationSupplier:1.0";
	}

}
