/* Stand-in for the vendor ORB API (org.omg.CORBA.portable): own code written from its callers in this project. */
package org.omg.CORBA.portable;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshals values big-endian into a byte buffer. Strings carry their length (-1 for null),
 * references travel as their IOR string, and estructs, TypeCodes and Principals as Java
 * serialization. A request stream also knows its target and operation.
 */
public class OutputStream extends java.io.OutputStream
{
  private final ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
  private final DataOutputStream _data = new DataOutputStream(_bytes);
  private final ORB _orb;
  Delegate _target;
  String _operation;

  public OutputStream(ORB orb) { _orb = orb; }

  public ORB orb() { return _orb; }
  public byte[] toByteArray() { return _bytes.toByteArray(); }
  public InputStream create_input_stream() { return new InputStream(_orb, toByteArray()); }

  /**
   * Appends the raw byte, where the JDK class throws NO_IMPLEMENT.
   */
  public void write(int b) { _bytes.write(b); }

  private interface Writer { void write() throws IOException; }
  private void put(Writer w)
  {
    try {
      w.write();
    } catch (IOException e) {
      throw new MARSHAL(e.toString());
    }
  }

  /**
   * No CDR alignment padding is written before a value: each one follows the last directly,
   * big-endian.
   */
  public void write_boolean(boolean v) { put(() -> _data.writeBoolean(v)); }
  /**
   * Writes a CORBA char as two bytes, where CDR uses one octet.
   */
  public void write_char(char v) { put(() -> _data.writeChar(v)); }
  public void write_wchar(char v) { put(() -> _data.writeChar(v)); }
  public void write_octet(byte v) { put(() -> _data.writeByte(v)); }
  public void write_short(short v) { put(() -> _data.writeShort(v)); }
  public void write_ushort(short v) { put(() -> _data.writeShort(v)); }
  public void write_long(int v) { put(() -> _data.writeInt(v)); }
  public void write_ulong(int v) { put(() -> _data.writeInt(v)); }
  public void write_longlong(long v) { put(() -> _data.writeLong(v)); }
  public void write_ulonglong(long v) { put(() -> _data.writeLong(v)); }
  public void write_float(float v) { put(() -> _data.writeFloat(v)); }
  public void write_double(double v) { put(() -> _data.writeDouble(v)); }

  /**
   * The UTF-8 bytes follow their length with no terminating NUL, where a CDR string counts and
   * writes one.
   */
  public void write_string(String v)
  {
    if (v == null) {
      write_long(-1);
      return;
    }
    write_octets(v.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }
  public void write_wstring(String v) { write_string(v); }

  private void write_octets(byte[] v)
  {
    write_long(v.length);
    _bytes.write(v, 0, v.length);
  }

  public void write_octet_array(byte[] v, int offset, int length) { _bytes.write(v, offset, length); }
  public void write_boolean_array(boolean[] v, int offset, int length) { for (int i = 0; i < length; i++) write_boolean(v[offset + i]); }
  public void write_short_array(short[] v, int offset, int length) { for (int i = 0; i < length; i++) write_short(v[offset + i]); }
  public void write_long_array(int[] v, int offset, int length) { for (int i = 0; i < length; i++) write_long(v[offset + i]); }
  public void write_ulong_array(int[] v, int offset, int length) { write_long_array(v, offset, length); }
  public void write_longlong_array(long[] v, int offset, int length) { for (int i = 0; i < length; i++) write_longlong(v[offset + i]); }

  /** A servant that was never made ready is activated here as a transient object. */
  public void write_Object(org.omg.CORBA.Object v)
  {
    write_string(v == null ? null : _orb.object_to_string(v));
  }

  public void write_any(Any v)
  {
    write_TypeCode(v.type());
    write_octets(v.create_input_stream().remaining());
  }

  public void write_TypeCode(TypeCode v) { write_estruct(v, null); }
  /**
   * Writes nothing, where the JDK class throws NO_IMPLEMENT.
   */
  public void write_Principal(org.omg.CORBA.Principal v) { }

  /** Writes a serializable Java object whole. */
  public void write_estruct(Object v, String cls)
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    put(() -> {
      ObjectOutputStream o = new ObjectOutputStream(b);
      o.writeObject(v);
      o.close();
    });
    write_octets(b.toByteArray());
  }
}
