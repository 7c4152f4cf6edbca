/*
 * Marshals one NodeInfo record as a CORBA struct of five fields. write emits index, service,
 * timeout, interval and alarm in that fixed order, and read takes them back in the same order into
 * a new record. insert and extract carry a record inside an Any tagged with the struct type code
 * from type(). NodeInfoArrayHelper and NodeInfo.toString both rely on these methods.
 */
package com.novell.managewise.pingserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/** This class provides helper methods to insert or extract the
 * service node information.
 *
 */

public abstract class NodeInfoHelper {
  private static ORB _orb() {
    return ORB.init();
  }


  /**
   * Field order must match write and the member order in type(); reordering either side misreads
   * the stream.
   */
  public static NodeInfo read(InputStream istream) {
    NodeInfo value = new NodeInfo();
    value.index = (int) istream.read_long();
    // The service name travels as a CORBA wide string, not a narrow one.
    value.service = istream.read_wstring();
    value.timeout = (int) istream.read_long();
    value.interval = (int) istream.read_long();
    value.alarm = istream.read_boolean();
    return value;
  }

  public static void write(OutputStream ostream, NodeInfo value) {
    ostream.write_long(value.index);
    ostream.write_wstring(value.service);
    ostream.write_long(value.timeout);
    ostream.write_long(value.interval);
    ostream.write_boolean(value.alarm);
  }

  public static void insert(Any a, NodeInfo that) {
    OutputStream out = a.create_output_stream();
    write(out, that);
    // Writing and then reading back through a stream is how the Any gets both the value and its
    // type code.
    a.read_value(out.create_input_stream(), type());
  }

  public static NodeInfo extract(Any a) {
    if (!a.type().equal(type())) {
      throw new BAD_TYPECODE();
    }
    return read(a.create_input_stream());
  }

  private static TypeCode _type;

  public static TypeCode type() {
    if (_type == null) {
      // Member names and kinds must stay in step with read and write, since this struct type code
      // describes the same five fields.
      StructMember[] members = new StructMember[5];
      members[0]
        = new StructMember("index", _orb().get_primitive_tc(TCKind.tk_long), null);
      members[1]
        = new StructMember("service", _orb().get_primitive_tc(TCKind.tk_wstring), null);
      members[2]
        = new StructMember("timeout", _orb().get_primitive_tc(TCKind.tk_long), null);
      members[3]
        = new StructMember("interval", _orb().get_primitive_tc(TCKind.tk_long), null);
      members[4]
        = new StructMember("alarm", _orb().get_primitive_tc(TCKind.tk_boolean), null);
      // Kept after the first call; the repository id ties it to the NodeInfo IDL struct.
      _type = _orb().create_struct_tc(id(), "NodeInfo", members);
    }
    return _type;
  }

  public static String id() {
    return "IDL:com/novell/managewise/pingserver/NodeInfo:1.0";
  }

}
