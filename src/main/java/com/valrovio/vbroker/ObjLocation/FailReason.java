/*
 * Holds a fixed set of three reason objects, each with an int code. The constructor is private, so
 * no other instances can be made. from_int maps a wire code back to its shared constant, so
 * reasons can be compared with ==.
 */
package com.valrovio.vbroker.ObjLocation;

/** Why an Agent operation failed. */
public final class FailReason
{
  public static final int _NO_AGENT_AVAILABLE = 0;
  public static final int _INVALID_REPOSITORY_ID = 1;
  public static final int _NO_SUCH_TRIGGER = 2;
  public static final FailReason NO_AGENT_AVAILABLE = new FailReason(_NO_AGENT_AVAILABLE);
  public static final FailReason INVALID_REPOSITORY_ID = new FailReason(_INVALID_REPOSITORY_ID);
  public static final FailReason NO_SUCH_TRIGGER = new FailReason(_NO_SUCH_TRIGGER);
  private int _value;

  private FailReason(int value) { _value = value; }
  public int value() { return _value; }
  /**
   * A code outside 0 to 2, for example from_int(3), raises BAD_PARAM.
   */
  public static FailReason from_int(int value)
  {
    switch (value) {
      case _NO_AGENT_AVAILABLE: return NO_AGENT_AVAILABLE;
      case _INVALID_REPOSITORY_ID: return INVALID_REPOSITORY_ID;
      case _NO_SUCH_TRIGGER: return NO_SUCH_TRIGGER;
      default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }
}
