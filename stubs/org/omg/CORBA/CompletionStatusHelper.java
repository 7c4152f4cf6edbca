/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public abstract class CompletionStatusHelper
{
  private static TypeCode _type;

  public static synchronized TypeCode type()
  {
    if (_type == null)
      _type = new TypeCode(TCKind.tk_enum, "IDL:omg.org/CORBA/CompletionStatus:1.0", "CompletionStatus", null, null, 0);
    return _type;
  }
}
