/*
 * Turns generic CORBA references into MWAMDBAlarmTemplateListener and carries them through streams
 * and Any values. The public narrow, the three bind overloads, read and, through read, extract all
 * reach the private narrow; write and insert only write the reference. type() builds the interface
 * type code on its first call and reuses it after that.
 */
package com.novell.managewise.am.db.notification;

public abstract class MWAMDBAlarmTemplateListenerHelper
{
  public static MWAMDBAlarmTemplateListener narrow(final org.omg.CORBA.Object obj) {
    return narrow(obj, false);
	}

  /**
   * A null reference gives null, and one that already implements the interface comes back
   * unchanged; with is_a false the reference must pass _is_a(id()) or null is returned, while is_a
   * true skips that check.
   */
  private static MWAMDBAlarmTemplateListener narrow(
    final org.omg.CORBA.Object obj,
    final boolean is_a) {
    if (obj == null)
      return null;
    if (obj instanceof MWAMDBAlarmTemplateListener)
      return (MWAMDBAlarmTemplateListener)obj;
    if (!is_a && !obj._is_a(id())) {
      return null;
    }

    final _st_MWAMDBAlarmTemplateListener stub = new _st_MWAMDBAlarmTemplateListener();
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    ((org.omg.CORBA.portable.ObjectImpl)stub._this())._set_delegate(
    ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return stub._this();
	}

  public static MWAMDBAlarmTemplateListener bind(final org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
	}

  public static MWAMDBAlarmTemplateListener bind(
    final org.omg.CORBA.ORB orb,
    final String name) {
    return bind(orb,name,null,null);
	}

  public static MWAMDBAlarmTemplateListener bind(
    final org.omg.CORBA.ORB orb,
    final String name,
    final String host,
    final org.omg.CORBA.BindOptions options) {
    // The shorter overloads arrive here with null for the parts they omit; the result of orb.bind
    // is narrowed with is_a true, so no _is_a check is made.
    return narrow(orb.bind(id(),name,host,options),true);
	}

  private static org.omg.CORBA.ORB _orb() {
	 return org.omg.CORBA.ORB.init();		
	}

  public static MWAMDBAlarmTemplateListener read(final org.omg.CORBA.portable.InputStream _is) {
    return narrow(_is.read_Object(), true);
  }

  public static void write(
    final org.omg.CORBA.portable.OutputStream _os,
    final MWAMDBAlarmTemplateListener value) {
	 _os.write_Object(value);
	}

  public static void insert(final org.omg.CORBA.Any any,final MWAMDBAlarmTemplateListener value) {
    final org.omg.CORBA.portable.OutputStream os = any.create_output_stream();
    write(os,value);
    any.read_value(os.create_input_stream(),type());
	}

  public static MWAMDBAlarmTemplateListener extract(final org.omg.CORBA.Any any) {
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(any.create_input_stream());
	}

  private static org.omg.CORBA.TypeCode _type;

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      _type = _orb().create_interface_tc(id(),"MWAMDBAlarmTemplateListener");
    }
	 return _type;
	}

  public static java.lang.String id() {
	 return "IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmTemplateListener:1.0";
	}

}
