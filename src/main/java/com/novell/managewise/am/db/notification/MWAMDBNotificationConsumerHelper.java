/*
 * Gives typed access to MWAMDBNotificationConsumer references: each way of getting one, whether
 * narrowing an object, binding through the ORB, reading a stream or extracting from an Any, ends
 * in the private narrow. write and insert send the reference out with write_Object. The type code
 * that extract compares against is created on first use and held in _type.
 */
package com.novell.managewise.am.db.notification;

public abstract class MWAMDBNotificationConsumerHelper
{
  public static MWAMDBNotificationConsumer narrow(final org.omg.CORBA.Object obj) {
    return narrow(obj, false);
	}

  private static MWAMDBNotificationConsumer narrow(
    final org.omg.CORBA.Object obj,
    final boolean is_a) {
    if (obj == null)
      return null;
    if (obj instanceof MWAMDBNotificationConsumer)
      return (MWAMDBNotificationConsumer)obj;
    // Only the public narrow passes is_a as false, so only it asks the reference whether it
    // supports id(); read and bind skip that question.
    if (!is_a && !obj._is_a(id())) {
      return null;
    }

    final _st_MWAMDBNotificationConsumer stub = new _st_MWAMDBNotificationConsumer();
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    ((org.omg.CORBA.portable.ObjectImpl)stub._this())._set_delegate(
    ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return stub._this();
	}

  public static MWAMDBNotificationConsumer bind(final org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
	}

  public static MWAMDBNotificationConsumer bind(
    final org.omg.CORBA.ORB orb,
    final String name) {
    return bind(orb,name,null,null);
	}

  public static MWAMDBNotificationConsumer bind(
    final org.omg.CORBA.ORB orb,
    final String name,
    final String host,
    final org.omg.CORBA.BindOptions options) {
    return narrow(orb.bind(id(),name,host,options),true);
	}

  private static org.omg.CORBA.ORB _orb() {
	 return org.omg.CORBA.ORB.init();		
	}

  public static MWAMDBNotificationConsumer read(final org.omg.CORBA.portable.InputStream _is) {
    return narrow(_is.read_Object(), true);
  }

  public static void write(
    final org.omg.CORBA.portable.OutputStream _os,
    final MWAMDBNotificationConsumer value) {
	 _os.write_Object(value);
	}

  /**
   * Writes value to a stream made by the Any, then reads that stream back into the Any under this
   * interface's type code, so extract will accept it.
   */
  public static void insert(final org.omg.CORBA.Any any,final MWAMDBNotificationConsumer value) {
    final org.omg.CORBA.portable.OutputStream os = any.create_output_stream();
    write(os,value);
    any.read_value(os.create_input_stream(),type());
	}

  /**
   * A type code mismatch throws BAD_TYPECODE before anything is read.
   */
  public static MWAMDBNotificationConsumer extract(final org.omg.CORBA.Any any) {
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(any.create_input_stream());
	}

  private static org.omg.CORBA.TypeCode _type;

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      _type = _orb().create_interface_tc(id(),"MWAMDBNotificationConsumer");
    }
	 return _type;
	}

  public static java.lang.String id() {
	 return "IDL:com/novell/managewise/am/db/notification/MWAMDBNotificationConsumer:1.0";
	}

}
