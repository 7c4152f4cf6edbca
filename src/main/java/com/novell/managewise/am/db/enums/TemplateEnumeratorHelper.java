/*
 * Converts between TemplateEnumerator references and their CORBA wire forms. It writes and reads
 * object references on streams, packs them into Any values, and narrows generic CORBA objects to
 * the interface. The repository id in _id identifies the interface throughout. The type code is
 * built on first use and cached. The bind methods look up a server object through the ORB by that
 * id and then narrow it.
 */
package com.novell.managewise.am.db.enums;

import org.omg.CORBA.BAD_TYPECODE;

abstract public class TemplateEnumeratorHelper
{
  private static String  _id = "IDL:com/novell/managewise/am/db/enums/TemplateEnumerator:1.0";

  public static void insert (org.omg.CORBA.Any any, TemplateEnumerator that)
  {
    // Writes the reference into a fresh output stream from the Any, then loads that stream back
    // into the Any together with the interface type code.
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, that);
    any.read_value (out.create_input_stream (), type ());
  }

  public static TemplateEnumerator extract (org.omg.CORBA.Any any)
  {
    // Rejects an Any whose type code differs from this interface's with BAD_TYPECODE before
    // reading anything.
    if (!any.type ().equal (type ()))
      throw new BAD_TYPECODE ();
    return read (any.create_input_stream ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    // Built from the ORB returned by _orb and kept in _type for later calls.
    if (_type == null)
      _type = _orb ().create_interface_tc (TemplateEnumeratorHelper.id (), "TemplateEnumerator");
    return _type;
  }

  public static String id ()
  {
    return _id;
  }

  public static TemplateEnumerator read (org.omg.CORBA.portable.InputStream istream)
  {
    // Narrows with is_a_check set, so the object read from the stream is wrapped in a stub without
    // asking the remote side for its type.
    return narrow (istream.read_Object (), true);
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, TemplateEnumerator value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static TemplateEnumerator narrow (org.omg.CORBA.Object obj)
  {
    return narrow (obj, false);
  }

  /**
   * Returns null for null input, and the object itself when it already implements the interface.
   * Returns null when is_a_check is false and the object's _is_a test for this id fails. Otherwise
   * it wraps the object's delegate in a new _st_TemplateEnumerator stub.
   */
  private static TemplateEnumerator narrow (org.omg.CORBA.Object obj,
                                            boolean is_a_check)
  {
    if (obj == null)
      return null;
    else if (obj instanceof TemplateEnumerator)
      return (TemplateEnumerator)obj;
    else if (!is_a_check && !obj._is_a (id ()))
      return null;
    else
    {
      _st_TemplateEnumerator result = new _st_TemplateEnumerator ();
      // The stub and the object returned by its _this() both receive the incoming delegate, and
      // that object is what the caller gets.
      result._set_delegate (((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ());
      ((org.omg.CORBA.portable.ObjectImpl)result._this ())._set_delegate (((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ());
      return result._this ();
    }
  }

  // the TypeCode for this class, cached for performance
  private static org.omg.CORBA.TypeCode _type = null;

  /**
   * Each bind overload asks the ORB for an object with this interface id, optionally by POA or
   * object name. It then narrows with is_a_check set, so no remote type check follows.
   */
  public static TemplateEnumerator bind(org.omg.CORBA.ORB orb)
  {
    return narrow(orb.bind(
	"IDL:com/novell/managewise/am/db/enums/TemplateEnumerator:1.0" , null, null, null), true);
  }

  public static TemplateEnumerator bind(org.omg.CORBA.ORB orb, String poa_name)
  {
    return narrow(orb.bind(
	"IDL:com/novell/managewise/am/db/enums/TemplateEnumerator:1.0" , poa_name, null, null), true);
  }


  public static TemplateEnumerator bind(org.omg.CORBA.ORB orb, String obj_name, 
  	String obj_POA_name, org.omg.CORBA.BindOptions options)
  {
    return narrow(orb.bind(
	"IDL:com/novell/managewise/am/db/enums/TemplateEnumerator:1.0" , obj_name, obj_POA_name, options), true);
  }

  private static org.omg.CORBA.ORB _orb()
  {
	return org.omg.CORBA.ORB.init();
  }

}
