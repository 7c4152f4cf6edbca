/*
 * The user exception that Agent operations throw; it carries a FailReason.
 */
package com.valrovio.vbroker.ObjLocation;

public final class Fail extends org.omg.CORBA.UserException
{
  public FailReason reason;

  public Fail() { }
  public Fail(FailReason reason) { this.reason = reason; }
}
