/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA.DynAnyPackage;

public final class InconsistentTypeCode extends org.omg.CORBA.UserException
{
  public InconsistentTypeCode() { }
  public InconsistentTypeCode(String reason) { super(reason); }
}
