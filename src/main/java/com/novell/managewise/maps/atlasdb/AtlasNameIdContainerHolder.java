/*
 * Streamable wrapper carrying one AtlasNameIdContainer as a CORBA out or inout parameter. _read,
 * _write and _type all go through AtlasNameIdContainerHelper, and value stays null until assigned
 * or read.
 */
package com.novell.managewise.maps.atlasdb;

public final class AtlasNameIdContainerHolder implements org.omg.CORBA.portable.Streamable
{
  public AtlasNameIdContainer value;

  public AtlasNameIdContainerHolder()
  {
  }

  public AtlasNameIdContainerHolder(AtlasNameIdContainer initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = AtlasNameIdContainerHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    AtlasNameIdContainerHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return AtlasNameIdContainerHelper.type();
  }

}
