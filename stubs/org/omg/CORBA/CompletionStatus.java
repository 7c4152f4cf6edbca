/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

/** Serializable, since it is sent inside estructs. */
public class CompletionStatus implements java.io.Serializable
{
  public static final int _COMPLETED_YES = 0, _COMPLETED_NO = 1, _COMPLETED_MAYBE = 2;
  public static final CompletionStatus COMPLETED_YES = new CompletionStatus(0);
  public static final CompletionStatus COMPLETED_NO = new CompletionStatus(1);
  public static final CompletionStatus COMPLETED_MAYBE = new CompletionStatus(2);
  private final int _value;

  private CompletionStatus(int value) { _value = value; }
  public int value() { return _value; }
  public static CompletionStatus from_int(int value)
  {
    return value == 0 ? COMPLETED_YES : value == 1 ? COMPLETED_NO : COMPLETED_MAYBE;
  }
  private java.lang.Object readResolve() { return from_int(_value); }
}
