package com.novell.managewise.lego;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <B>Class:</B>		RemoteDataServerInterfaceHolder<BR>
 * <B>Description:</B>	Holder class for RemoteDataServerInterface. This class is required when the interface 
 *						is used as an out/inout argument. This is part of Java mapping of the OMG-IDL entities.<BR>
 * @see		RemoteDataServerInterface
 */
public final class RemoteDataServerInterfaceHolder implements Streamable {
  /**
   * Carries the reference through out/inout parameters. It is null until set or read.
   */
  public RemoteDataServerInterface value;

  public RemoteDataServerInterfaceHolder() {
  }

  public RemoteDataServerInterfaceHolder(RemoteDataServerInterface value) {
    this.value = value;
  }

  /**
   * Reads through the helper, which narrows without the _is_a check.
   */
  public void _read(InputStream i) {
    value = RemoteDataServerInterfaceHelper.read(i);
  }

  public void _write(OutputStream o) {
    RemoteDataServerInterfaceHelper.write(o, value);
  }

  public TypeCode _type() {
    return RemoteDataServerInterfaceHelper.type();
  }
}
