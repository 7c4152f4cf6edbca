/*
 * Converts generic CORBA references into MWAMDBAlarmListener and moves them in and out of streams
 * and Any values. The public narrow, bind and read all end in the private narrow; write and insert
 * put the reference on a stream; extract checks the type code before reading. The type code is
 * built on first use and cached in a static field.
 */
package com.novell.managewise.am.db.notification;

public abstract class MWAMDBAlarmListenerHelper
{
  public static MWAMDBAlarmListener narrow(final org.omg.CORBA.Object obj) {
    return narrow(obj, false);
	}

  /**
   * Null gives null, and an object already implementing the interface is returned as is;
   * otherwise, when is_a is false, a failed _is_a check against id() gives null, and when it is
   * true the check is skipped, as bind and read do.
   */
  private static MWAMDBAlarmListener narrow(
    final org.omg.CORBA.Object obj,
    final boolean is_a) {
    if (obj == null)
      return null;
    if (obj instanceof MWAMDBAlarmListener)
      return (MWAMDBAlarmListener)obj;
    if (!is_a && !obj._is_a(id()))
      return null;

    final _st_MWAMDBAlarmListener stub = new _st_MWAMDBAlarmListener();
    // The stub and its _this() object both take obj's delegate, and the _this() object is what the
    // caller gets.
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    ((org.omg.CORBA.portable.ObjectImpl)stub._this())._set_delegate(
    ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return stub._this();
	}

  public static MWAMDBAlarmListener bind(final org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
	}

  public static MWAMDBAlarmListener bind(
    final org.omg.CORBA.ORB orb,
    final String name) {
    return bind(orb,name,null,null);
	}

  public static MWAMDBAlarmListener bind(
    final org.omg.CORBA.ORB orb,
    final String name,
    final String host,
    final org.omg.CORBA.BindOptions options) {
    return narrow(orb.bind(id(),name,host,options),true);
	}

  private static org.omg.CORBA.ORB _orb() {
	 return org.omg.CORBA.ORB.init();		
	}

  public static MWAMDBAlarmListener read(final org.omg.CORBA.portable.InputStream _is)
  {
    return narrow(_is.read_Object(), true);
  }

  public static void write(
    final org.omg.CORBA.portable.OutputStream _os, final
    MWAMDBAlarmListener value) {
	 _os.write_Object(value);

	}

  public static void insert(final org.omg.CORBA.Any any,final MWAMDBAlarmListener value)	{
    final org.omg.CORBA.portable.OutputStream os = any.create_output_stream();
    write(os,value);
    any.read_value(os.create_input_stream(),type());
	}

  public static MWAMDBAlarmListener extract(final org.omg.CORBA.Any any) {
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(any.create_input_stream());
	}

  private static org.omg.CORBA.TypeCode _type;

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      _type = _orb().create_interface_tc(id(),"MWAMDBAlarmListener");
    }
	 return _type;
	}

  public static java.lang.String id() {
	 return "IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmListener:1.0";
	}

}
