package com.novell.managewise.pingserver;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * The class is a holder for a reference to a node information array passed as
 * an 'out' or an 'inout' parameter in an IDL operation call.
 *
 */

public final class NodeInfoArrayHolder implements Streamable {
  public NodeInfo[] value;

  public NodeInfoArrayHolder() {
  }

  public NodeInfoArrayHolder(NodeInfo[] that) {
    value = that;
  }

  /**
   * Replaces value with a newly read array instead of filling the existing one.
   */
  public void _read(InputStream istream) {
    value = NodeInfoArrayHelper.read(istream);
  }

  /**
   * Writes the length-prefixed layout that _read expects; value must not be null.
   */
  public void _write(OutputStream ostream) {
    NodeInfoArrayHelper.write(ostream, value);
  }

  public TypeCode _type() {
    return NodeInfoArrayHelper.type();
  }

}
