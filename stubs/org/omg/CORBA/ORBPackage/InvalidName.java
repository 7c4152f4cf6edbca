/* Stand-in for the vendor ORB API (org.omg.CORBA.ORBPackage): own code written from its callers in this project. */
package org.omg.CORBA.ORBPackage;

public final class InvalidName extends org.omg.CORBA.UserException
{
  public InvalidName() { }
}
