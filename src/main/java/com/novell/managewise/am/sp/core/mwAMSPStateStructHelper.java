/*
 * Static marshalling support for mwAMSPStateStruct: read and write move the struct through streams
 * by class name, insert and extract move it in and out of a CORBA Any, and type() supplies the
 * TypeCode those Any operations check against. insert relies on write and type(), and extract on
 * read and type(), so all four stay consistent only while the class name string and the member
 * list match the struct.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public abstract class mwAMSPStateStructHelper {

  /**
   * Cached TypeCode, null until the first type() call builds it.
   */
  private static TypeCode _type;

  private static ORB _orb() {

    return ORB.init();

  }


  public static mwAMSPStateStruct read(org.omg.CORBA.portable.InputStream _input) {

    return (mwAMSPStateStruct)_input.read_estruct(
      "com.novell.managewise.am.sp.core.mwAMSPStateStruct"
    );

  }


  public static void write(
    org.omg.CORBA.portable.OutputStream _output,
    mwAMSPStateStruct _s
  ) {

    _output.write_estruct(
      _s,
      "com.novell.managewise.am.sp.core.mwAMSPStateStruct"
    );

  }


  /**
   * The value is written into a stream created by the Any and then read back into that same Any
   * together with type(), so the Any ends up holding both the data and its TypeCode.
   */
  public static void insert(Any _any, mwAMSPStateStruct _s) {

    org.omg.CORBA.portable.OutputStream _output = _any.create_output_stream();
    write(_output, _s);
    _any.read_value(_output.create_input_stream(), type());

  }


  /**
   * An Any of any other type, such as one holding a plain string, is rejected with BAD_TYPECODE
   * before anything is read.
   */
  public static mwAMSPStateStruct extract(Any _any) {

    if(!_any.type().equal(type())) throw new BAD_TYPECODE();

    return read(_any.create_input_stream());

  }


  public static TypeCode type() {

    if(_type == null){

      // Ten members, one per field of mwAMSPStateStruct in declaration order; the four Java long
      // fields use tk_longlong, the 64-bit CORBA integer, so no counter value is cut short.
      StructMember _members[] = new StructMember[10];

      _members[0] = new StructMember(
                      "sSPName",
                      _orb().get_primitive_tc(TCKind.tk_string),
                      null
      );

      _members[1] = new StructMember(
                      "sNextSPName",
                      _orb().get_primitive_tc(TCKind.tk_string),
                      null
      );

      _members[2] = new StructMember(
                      "sPrevSPName",
                      _orb().get_primitive_tc(TCKind.tk_string),
                      null
      );

      _members[3] = new StructMember(
                      "bCurSPState",
                      _orb().get_primitive_tc(TCKind.tk_boolean),
                      null
      );

      _members[4] = new StructMember(
                      "numAlarmsReceived",
                      _orb().get_primitive_tc(TCKind.tk_longlong),
                      null
      );

      _members[5] = new StructMember(
                      "numAlarmsDispatched",
                      _orb().get_primitive_tc(TCKind.tk_longlong),
                      null
      );

      _members[6] = new StructMember(
                      "numRemoteExceptions",
                      _orb().get_primitive_tc(TCKind.tk_longlong),
                      null
      );

      _members[7] = new StructMember(
                      "curTime",
                      _orb().get_primitive_tc(TCKind.tk_longlong),
                      null
      );

      _members[8] = new StructMember(
                      "sNextHostName",
                      _orb().get_primitive_tc(TCKind.tk_string),
                      null
      );

      _members[9] = new StructMember(
                      "sPrevHostName",
                      _orb().get_primitive_tc(TCKind.tk_string),
                      null
      );


      _type = _orb().create_estruct_tc(
                id(),
                "mwAMSPStateStruct",
                null,
                _members
              );

    }
    return _type;

  }


  /**
   * Repository id in the same form the stubs list in their _ids arrays.
   */
  public static String id() {

    return "IDL:com/novell/managewise/am/sp/core/mwAMSPStateStruct:1.0";

  }

} // class mwAMSPStateStructHelper
