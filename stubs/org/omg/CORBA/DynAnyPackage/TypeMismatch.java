/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA.DynAnyPackage;

public final class TypeMismatch extends org.omg.CORBA.UserException
{
  public TypeMismatch() { }
  public TypeMismatch(String reason) { super(reason); }
}
