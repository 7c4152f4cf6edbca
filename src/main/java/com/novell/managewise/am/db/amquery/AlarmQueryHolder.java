/*
 * Streamable holder for a single AlarmQuery reference. It delegates reads, writes and the type
 * code to AlarmQueryHelper so the reference can be passed as an out or inout argument.
 */
package com.novell.managewise.am.db.amquery;

public final class AlarmQueryHolder
    implements org.omg.CORBA.portable.Streamable
{

  public AlarmQuery value; 

  public AlarmQueryHolder()
  {
  }

  public AlarmQueryHolder(AlarmQuery s)
  {
    value = s; 
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = AlarmQueryHelper.read(i); 
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    AlarmQueryHelper.write(o, value); 
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return AlarmQueryHelper.type (); 
  }

}
