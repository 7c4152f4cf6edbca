/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA.DynAnyPackage;

public final class Invalid extends org.omg.CORBA.UserException
{
  public Invalid() { }
  public Invalid(String reason) { super(reason); }
}
