/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA.DynAnyPackage;

public final class InvalidValue extends org.omg.CORBA.UserException
{
  public InvalidValue() { }
  public InvalidValue(String reason) { super(reason); }
}
