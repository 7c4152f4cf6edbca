/* Stand-in for the vendor ORB API (org.omg.CORBA.portable): own code written from its callers in this project. */
package org.omg.CORBA.portable;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/** Reads back what OutputStream wrote, in the same order. */
public class InputStream extends java.io.InputStream
{
  private final byte[] _buffer;
  private final ByteArrayInputStream _bytes;
  private final DataInputStream _data;
  private final ORB _orb;

  public InputStream(ORB orb, byte[] buffer)
  {
    _orb = orb;
    _buffer = buffer;
    _bytes = new ByteArrayInputStream(buffer);
    _data = new DataInputStream(_bytes);
  }

  public ORB orb() { return _orb; }

  /** A new stream over the same bytes, at their start. */
  InputStream rewound() { return new InputStream(_orb, _buffer); }

  /**
   * Returns the next raw byte, or -1 at the end, where the JDK class throws NO_IMPLEMENT.
   */
  public int read() { return _bytes.read(); }

  private interface Reader<T> { T read() throws IOException, ClassNotFoundException; }
  private <T> T get(Reader<T> r)
  {
    try {
      return r.read();
    } catch (IOException | ClassNotFoundException e) {
      throw new MARSHAL(e.toString());
    }
  }

  /**
   * Values are read big-endian and unaligned, with no CDR padding skipped before them, so they
   * match this stub's OutputStream layout rather than a CDR stream's.
   */
  public boolean read_boolean() { return get(_data::readBoolean); }
  /**
   * Reads two bytes as a Java char, where CDR encodes a CORBA char in one octet.
   */
  public char read_char() { return get(_data::readChar); }
  public char read_wchar() { return get(_data::readChar); }
  public byte read_octet() { return get(_data::readByte); }
  public short read_short() { return get(_data::readShort); }
  public short read_ushort() { return get(_data::readShort); }
  public int read_long() { return get(_data::readInt); }
  public int read_ulong() { return get(_data::readInt); }
  public long read_longlong() { return get(_data::readLong); }
  public long read_ulonglong() { return get(_data::readLong); }
  public float read_float() { return get(_data::readFloat); }
  public double read_double() { return get(_data::readDouble); }

  public String read_string()
  {
    byte[] b = read_octets();
    return b == null ? null : new String(b, java.nio.charset.StandardCharsets.UTF_8);
  }
  public String read_wstring() { return read_string(); }

  private byte[] read_octets()
  {
    int n = read_long();
    if (n < 0)
      return null;
    byte[] b = new byte[n];
    read_octet_array(b, 0, n);
    return b;
  }

  /** The bytes not read yet. */
  public byte[] remaining() { return _bytes.readAllBytes(); }

  public void read_octet_array(byte[] v, int offset, int length) { get(() -> { _data.readFully(v, offset, length); return null; }); }
  public void read_boolean_array(boolean[] v, int offset, int length) { for (int i = 0; i < length; i++) v[offset + i] = read_boolean(); }
  public void read_short_array(short[] v, int offset, int length) { for (int i = 0; i < length; i++) v[offset + i] = read_short(); }
  public void read_long_array(int[] v, int offset, int length) { for (int i = 0; i < length; i++) v[offset + i] = read_long(); }
  public void read_ulong_array(int[] v, int offset, int length) { read_long_array(v, offset, length); }
  public void read_longlong_array(long[] v, int offset, int length) { for (int i = 0; i < length; i++) v[offset + i] = read_longlong(); }

  /** A reference to an object of this process reads back as the servant itself. */
  public org.omg.CORBA.Object read_Object()
  {
    String ior = read_string();
    return ior == null ? null : _orb.string_to_object(ior);
  }

  public Any read_any()
  {
    TypeCode type = read_TypeCode();
    Any any = ORB.init().create_any();
    any.read_value(new InputStream(_orb, read_octets()), type);
    return any;
  }

  public TypeCode read_TypeCode() { return (TypeCode)read_estruct(null); }
  /**
   * Reads no bytes and returns an empty Principal, where the JDK class throws NO_IMPLEMENT.
   */
  public org.omg.CORBA.Principal read_Principal() { return new org.omg.CORBA.Principal(); }

  /** Reads back a Java object written by write_estruct. */
  public Object read_estruct(String cls)
  {
    byte[] b = read_octets();
    return get(() -> new ObjectInputStream(new ByteArrayInputStream(b)).readObject());
  }
}
