/*
 * Streamable holder for one AlarmQueryFactory reference, used where the reference is passed as an
 * out or inout value. Reading, writing and the type code all go through AlarmQueryFactoryHelper.
 */
package com.novell.managewise.am.db.amquery;

public final class AlarmQueryFactoryHolder
    implements org.omg.CORBA.portable.Streamable
{

  public AlarmQueryFactory value; 

  public AlarmQueryFactoryHolder()
  {
  }

  public AlarmQueryFactoryHolder(AlarmQueryFactory s)
  {
    value = s; 
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = AlarmQueryFactoryHelper.read(i); 
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    AlarmQueryFactoryHelper.write(o, value); 
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return AlarmQueryFactoryHelper.type(); 
  }

}
