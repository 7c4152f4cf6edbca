/*
 * Streamable wrapper carrying one RMONAttributes as a CORBA out or inout parameter; reading,
 * writing and the type code all delegate to RMONAttributesHelper.
 */
package com.novell.managewise.maps.atlasdb;

public final class RMONAttributesHolder implements org.omg.CORBA.portable.Streamable
{
  public RMONAttributes value;

  public RMONAttributesHolder()
  {
  }

  public RMONAttributesHolder(RMONAttributes initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = RMONAttributesHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    RMONAttributesHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return RMONAttributesHelper.type();
  }

}
