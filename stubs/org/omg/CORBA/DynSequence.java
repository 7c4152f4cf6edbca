/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

import org.omg.CORBA.DynAnyPackage.Invalid;
import org.omg.CORBA.DynAnyPackage.InvalidValue;
import org.omg.CORBA.DynAnyPackage.TypeMismatch;

/**
 * A sequence of octets built or taken apart element by element, with a cursor. Marshalled as
 * its length and its elements, as sequence helpers write it.
 */
public class DynSequence
{
  private final TypeCode _type;
  private byte[] _elements = new byte[0];
  private int _current;

  DynSequence(TypeCode type) { _type = type; }

  public int length() { return _elements.length; }
  public void length(int length) { _elements = java.util.Arrays.copyOf(_elements, length); }
  public void rewind() { _current = 0; }
  public boolean next() { return ++_current < _elements.length; }

  public void insert_octet(byte value) throws InvalidValue
  {
    if (_current >= _elements.length)
      throw new InvalidValue();
    _elements[_current] = value;
  }

  public byte get_octet() throws TypeMismatch
  {
    if (_current >= _elements.length)
      throw new TypeMismatch();
    return _elements[_current];
  }

  public void from_any(Any value) throws Invalid
  {
    if (!value.type().equal(_type))
      throw new Invalid();
    org.omg.CORBA.portable.InputStream in = value.create_input_stream();
    byte[] elements = new byte[in.read_long()];
    in.read_octet_array(elements, 0, elements.length);
    _elements = elements;
    _current = 0;
  }

  public Any to_any() throws Invalid
  {
    Any any = new Any();
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    out.write_long(_elements.length);
    out.write_octet_array(_elements, 0, _elements.length);
    any.read_value(out.create_input_stream(), _type);
    return any;
  }
}
