/*
 * Streamable wrapper carrying one ComputerAttributes as a CORBA out or inout parameter. _read,
 * _write and _type delegate to ComputerAttributesHelper, and value stays null until assigned or
 * read.
 */
package com.novell.managewise.maps.atlasdb;

public final class ComputerAttributesHolder implements org.omg.CORBA.portable.Streamable
{
  public ComputerAttributes value;

  public ComputerAttributesHolder()
  {
  }

  public ComputerAttributesHolder(ComputerAttributes initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = ComputerAttributesHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    ComputerAttributesHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return ComputerAttributesHelper.type();
  }

}
