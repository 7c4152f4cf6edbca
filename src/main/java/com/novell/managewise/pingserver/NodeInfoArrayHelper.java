/*
 * Marshals arrays of NodeInfo records as a CORBA sequence. write emits the element count and then
 * each record through NodeInfoHelper, and read rebuilds the array in that same order. insert and
 * extract move arrays into and out of an Any tagged with the alias type code from type().
 */
package com.novell.managewise.pingserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * The class provides helper methods to insert or extract the service node
 * information.
 *
 */

public abstract class NodeInfoArrayHelper {
  private static ORB _orb() {
    return ORB.init();
  }


  public static NodeInfo[]
    read(InputStream istream) {
    NodeInfo[] value = null;
    // The count comes first on the wire, matching write; a negative count makes the array
    // allocation throw.
    int len2 = istream.read_long();
    value = new NodeInfo[len2];
    for (int i2 = 0; i2 < value.length; ++i2) {
      value[i2] = NodeInfoHelper.read(istream);
    }
    return value;
  }

  public static void
    write(OutputStream ostream, NodeInfo[] value) {
    ostream.write_long(value.length);
    for (int i2 = 0; i2 < value.length; ++i2) {
      NodeInfoHelper.write(ostream, value[i2]);
    }
  }

  public static void insert(Any a, NodeInfo[] that) {
    OutputStream out = a.create_output_stream();
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static NodeInfo[] extract(Any a) {
    // Throws BAD_TYPECODE unless the Any's type code equals the NodeInfoArray alias from type().
    if (!a.type().equal(type())) {
      throw new BAD_TYPECODE();
    }
    return read(a.create_input_stream());
  }

  private static TypeCode _type;

  public static TypeCode type() {
    // The type code is created on the first call and kept in _type for later calls.
    if (_type == null) {
      {
        TypeCode _tcOf = NodeInfoHelper.type();
        // Bound 0 makes the sequence unbounded; the alias wraps it under the NodeInfoArray
        // repository id.
        TypeCode type_wrk = _orb().create_sequence_tc(0, _tcOf);
        _type = _orb().create_alias_tc(id(), "NodeInfoArray", type_wrk);
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:com/novell/managewise/pingserver/NodeInfoArray:1.0";
  }

}
