/*
 * Streamable wrapper that carries one AtlasViewDimension in a public field; every read, write and
 * type call is handed to AtlasViewDimensionHelper.
 */
package com.novell.managewise.maps.atlasview;

public final class AtlasViewDimensionHolder implements org.omg.CORBA.portable.Streamable
{
  public AtlasViewDimension value;

  public AtlasViewDimensionHolder ()
  {
  }

  public AtlasViewDimensionHolder (AtlasViewDimension initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.novell.managewise.maps.atlasview.AtlasViewDimensionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.novell.managewise.maps.atlasview.AtlasViewDimensionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.novell.managewise.maps.atlasview.AtlasViewDimensionHelper.type ();
  }

}
