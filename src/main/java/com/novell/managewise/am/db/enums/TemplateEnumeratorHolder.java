/*
 * Carries a TemplateEnumerator reference for CORBA out and inout parameters, marshalling it
 * through TemplateEnumeratorHelper and reporting the helper's type code.
 */
package com.novell.managewise.am.db.enums;

public final class TemplateEnumeratorHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until a constructor or _read sets it.
   */
  public TemplateEnumerator value = null;

  public TemplateEnumeratorHolder ()
  {
  }

  public TemplateEnumeratorHolder (TemplateEnumerator initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = TemplateEnumeratorHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    TemplateEnumeratorHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return TemplateEnumeratorHelper.type ();
  }

}
