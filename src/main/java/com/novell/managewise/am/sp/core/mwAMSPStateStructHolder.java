/*
 * Streamable box for an mwAMSPStateStruct, for use where a mutable holder is needed; reading,
 * writing and typing are all delegated to mwAMSPStateStructHelper.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class mwAMSPStateStructHolder implements Streamable {

  public mwAMSPStateStruct value;


  public mwAMSPStateStructHolder() {
  }


  public mwAMSPStateStructHolder(mwAMSPStateStruct _value) {

    value = _value;

  }


  /**
   * Replaces value with a newly read struct.
   */
  public void _read(org.omg.CORBA.portable.InputStream _input) {

    value = mwAMSPStateStructHelper.read(_input);

  }


  public void _write(org.omg.CORBA.portable.OutputStream _output) {

    mwAMSPStateStructHelper.write(_output, value);

  }


  public TypeCode _type() {

    return mwAMSPStateStructHelper.type();

  }
}
