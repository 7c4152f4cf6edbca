package com.novell.managewise.pingserver;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * The class is a holder for a reference to a service entry passed as an 'out'
 * or an 'inout' parameter in an IDL operation call.
 *
 */
public final class NodeInfoHolder implements Streamable {
  public NodeInfo value;

  public NodeInfoHolder() {
  }

  public NodeInfoHolder(NodeInfo that) {
    value = that;
  }

  /**
   * Replaces value with a new NodeInfo read from the stream.
   */
  public void _read(InputStream istream) {
    value = NodeInfoHelper.read(istream);
  }

  /**
   * value must not be null, or the helper throws while writing.
   */
  public void _write(OutputStream ostream) {
    NodeInfoHelper.write(ostream, value);
  }

  public TypeCode _type() {
    return NodeInfoHelper.type();
  }

}
