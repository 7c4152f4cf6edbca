/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

/** The kinds of TypeCode, with the standard numbering. */
public class TCKind implements java.io.Serializable
{
  public static final int _tk_null = 0;
  public static final int _tk_void = 1;
  public static final int _tk_short = 2;
  public static final int _tk_long = 3;
  public static final int _tk_ushort = 4;
  public static final int _tk_ulong = 5;
  public static final int _tk_float = 6;
  public static final int _tk_double = 7;
  public static final int _tk_boolean = 8;
  public static final int _tk_char = 9;
  public static final int _tk_octet = 10;
  public static final int _tk_any = 11;
  public static final int _tk_TypeCode = 12;
  public static final int _tk_Principal = 13;
  public static final int _tk_objref = 14;
  public static final int _tk_struct = 15;
  public static final int _tk_union = 16;
  public static final int _tk_enum = 17;
  public static final int _tk_string = 18;
  public static final int _tk_sequence = 19;
  public static final int _tk_array = 20;
  public static final int _tk_alias = 21;
  public static final int _tk_except = 22;
  public static final int _tk_longlong = 23;
  public static final int _tk_ulonglong = 24;
  public static final int _tk_longdouble = 25;
  public static final int _tk_wchar = 26;
  public static final int _tk_wstring = 27;
  public static final int _tk_fixed = 28;
  public static final TCKind tk_null = new TCKind(0);
  public static final TCKind tk_void = new TCKind(1);
  public static final TCKind tk_short = new TCKind(2);
  public static final TCKind tk_long = new TCKind(3);
  public static final TCKind tk_ushort = new TCKind(4);
  public static final TCKind tk_ulong = new TCKind(5);
  public static final TCKind tk_float = new TCKind(6);
  public static final TCKind tk_double = new TCKind(7);
  public static final TCKind tk_boolean = new TCKind(8);
  public static final TCKind tk_char = new TCKind(9);
  public static final TCKind tk_octet = new TCKind(10);
  public static final TCKind tk_any = new TCKind(11);
  public static final TCKind tk_TypeCode = new TCKind(12);
  public static final TCKind tk_Principal = new TCKind(13);
  public static final TCKind tk_objref = new TCKind(14);
  public static final TCKind tk_struct = new TCKind(15);
  public static final TCKind tk_union = new TCKind(16);
  public static final TCKind tk_enum = new TCKind(17);
  public static final TCKind tk_string = new TCKind(18);
  public static final TCKind tk_sequence = new TCKind(19);
  public static final TCKind tk_array = new TCKind(20);
  public static final TCKind tk_alias = new TCKind(21);
  public static final TCKind tk_except = new TCKind(22);
  public static final TCKind tk_longlong = new TCKind(23);
  public static final TCKind tk_ulonglong = new TCKind(24);
  public static final TCKind tk_longdouble = new TCKind(25);
  public static final TCKind tk_wchar = new TCKind(26);
  public static final TCKind tk_wstring = new TCKind(27);
  public static final TCKind tk_fixed = new TCKind(28);
  private static TCKind[] _all;
  private final int _value;

  protected TCKind(int value) { _value = value; }
  public int value() { return _value; }

  public static synchronized TCKind from_int(int value)
  {
    if (_all == null)
      _all = new TCKind[] { tk_null, tk_void, tk_short, tk_long, tk_ushort, tk_ulong, tk_float, tk_double, tk_boolean, tk_char, tk_octet, tk_any, tk_TypeCode, tk_Principal, tk_objref, tk_struct, tk_union, tk_enum, tk_string, tk_sequence, tk_array, tk_alias, tk_except, tk_longlong, tk_ulonglong, tk_longdouble, tk_wchar, tk_wstring, tk_fixed };
    // Only kinds 0 to 28 are listed, so 29 to 32 (tk_value through tk_abstract_interface), which
    // the standard from_int accepts, throw BAD_PARAM here.
    if (value < 0 || value >= _all.length)
      throw new BAD_PARAM("TCKind " + value);
    return _all[value];
  }
  private java.lang.Object readResolve() { return from_int(_value); }
  public String toString() { return "tk_" + _value; }
}
