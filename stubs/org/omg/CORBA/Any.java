/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/** A value of any type: its TypeCode and its marshalled bytes. */
public class Any implements java.io.Serializable
{
  private TypeCode _type = ORB.init().get_primitive_tc(TCKind.tk_null);
  private byte[] _value = new byte[0];

  public TypeCode type() { return _type; }
  public void type(TypeCode t) { _type = t; }

  public OutputStream create_output_stream() { return new OutputStream(ORB.init()); }
  public InputStream create_input_stream() { return new InputStream(ORB.init(), _value); }

  /** Takes the rest of the stream as the value of type t. */
  public void read_value(InputStream in, TypeCode t)
  {
    // The standard Any unmarshals a single value of type t and leaves the stream just after it;
    // this one consumes everything left in the stream, so the caller must pass a stream that holds
    // exactly one value.
    _value = in.remaining();
    _type = t;
  }
  public void write_value(OutputStream out) { out.write_octet_array(_value, 0, _value.length); }

  public boolean equal(Any a) { return _type.equal(a._type) && java.util.Arrays.equals(_value, a._value); }

  /**
   * A type mismatch throws BAD_PARAM here, unlike the standard Any, whose extract operations throw
   * BAD_OPERATION; a new Any holds tk_null, so extracting from one that was never set also ends
   * here with BAD_PARAM.
   */
  private void check(int kind)
  {
    if (_type.kind().value() != kind)
      throw new BAD_PARAM("Any holds " + _type);
  }

  public void insert_Object(org.omg.CORBA.Object v)
  {
    OutputStream out = create_output_stream();
    out.write_Object(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_objref));
  }
  public org.omg.CORBA.Object extract_Object()
  {
    check(TCKind._tk_objref);
    return create_input_stream().read_Object();
  }

  public void insert_Streamable(org.omg.CORBA.portable.Streamable s)
  {
    OutputStream out = create_output_stream();
    s._write(out);
    read_value(out.create_input_stream(), s._type());
  }

  public void insert_short(short v)
  {
    OutputStream out = create_output_stream();
    out.write_short(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_short));
  }
  public short extract_short()
  {
    check(TCKind._tk_short);
    return create_input_stream().read_short();
  }
  public void insert_long(int v)
  {
    OutputStream out = create_output_stream();
    out.write_long(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_long));
  }
  public int extract_long()
  {
    check(TCKind._tk_long);
    return create_input_stream().read_long();
  }
  public void insert_ulong(int v)
  {
    OutputStream out = create_output_stream();
    out.write_ulong(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_ulong));
  }
  public int extract_ulong()
  {
    check(TCKind._tk_ulong);
    return create_input_stream().read_ulong();
  }
  public void insert_longlong(long v)
  {
    OutputStream out = create_output_stream();
    out.write_longlong(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_longlong));
  }
  public long extract_longlong()
  {
    check(TCKind._tk_longlong);
    return create_input_stream().read_longlong();
  }
  public void insert_boolean(boolean v)
  {
    OutputStream out = create_output_stream();
    out.write_boolean(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_boolean));
  }
  public boolean extract_boolean()
  {
    check(TCKind._tk_boolean);
    return create_input_stream().read_boolean();
  }
  public void insert_octet(byte v)
  {
    OutputStream out = create_output_stream();
    out.write_octet(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_octet));
  }
  public byte extract_octet()
  {
    check(TCKind._tk_octet);
    return create_input_stream().read_octet();
  }
  public void insert_char(char v)
  {
    OutputStream out = create_output_stream();
    out.write_char(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_char));
  }
  public char extract_char()
  {
    check(TCKind._tk_char);
    return create_input_stream().read_char();
  }
  public void insert_float(float v)
  {
    OutputStream out = create_output_stream();
    out.write_float(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_float));
  }
  public float extract_float()
  {
    check(TCKind._tk_float);
    return create_input_stream().read_float();
  }
  public void insert_double(double v)
  {
    OutputStream out = create_output_stream();
    out.write_double(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_double));
  }
  public double extract_double()
  {
    check(TCKind._tk_double);
    return create_input_stream().read_double();
  }
  public void insert_string(String v)
  {
    OutputStream out = create_output_stream();
    out.write_string(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_string));
  }
  public String extract_string()
  {
    check(TCKind._tk_string);
    return create_input_stream().read_string();
  }
  public void insert_wstring(String v)
  {
    OutputStream out = create_output_stream();
    out.write_wstring(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_wstring));
  }
  public String extract_wstring()
  {
    check(TCKind._tk_wstring);
    return create_input_stream().read_wstring();
  }
  public void insert_any(Any v)
  {
    OutputStream out = create_output_stream();
    out.write_any(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_any));
  }
  public Any extract_any()
  {
    check(TCKind._tk_any);
    return create_input_stream().read_any();
  }
  public void insert_TypeCode(TypeCode v)
  {
    OutputStream out = create_output_stream();
    out.write_TypeCode(v);
    read_value(out.create_input_stream(), ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
  }
  public TypeCode extract_TypeCode()
  {
    check(TCKind._tk_TypeCode);
    return create_input_stream().read_TypeCode();
  }

  public String toString()
  {
    try {
      InputStream in = create_input_stream();
      java.lang.Object v = extractValue(in, _type);
      if (in.remaining().length == 0)
        return String.valueOf(v);
    } catch (SystemException e) {
    }
    return "Any[" + _type + "]";
  }
  /** Reads one value of type t; an exception or struct reads as its id and its members. */
  private static java.lang.Object extractValue(InputStream in, TypeCode t)
  {
    switch (t.kind().value()) {
      case TCKind._tk_short: return in.read_short();
      case TCKind._tk_long: return in.read_long();
      case TCKind._tk_longlong: return in.read_longlong();
      case TCKind._tk_boolean: return in.read_boolean();
      case TCKind._tk_string: case TCKind._tk_wstring: return in.read_string();
      case TCKind._tk_double: return in.read_double();
      case TCKind._tk_any: return in.read_any();
      case TCKind._tk_sequence:
        java.util.List<java.lang.Object> list = new java.util.ArrayList<>();
        for (int n = in.read_long(); n > 0; n--)
          list.add(extractValue(in, t.content_type()));
        return list;
      case TCKind._tk_except:
        // an exception's helper writes its repository id ahead of the members
        if (!t.id().equals(in.read_string()))
          throw new MARSHAL("Not a " + t.id());
      case TCKind._tk_struct:
        StringBuilder s = new StringBuilder(t.id()).append('[');
        for (int i = 0; i < t.member_count(); i++)
          s.append(i == 0 ? "" : ", ").append(t.member_name(i)).append('=').append(extractValue(in, t.member_type(i)));
        return s.append(']').toString();
      default: throw new BAD_PARAM("Any holds " + t);
    }
  }
}
