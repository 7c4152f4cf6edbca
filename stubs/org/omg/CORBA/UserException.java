/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

/** Base of the exceptions declared in IDL; stubs read them back by repository id. */
public abstract class UserException extends Exception
{
  protected UserException() { }
  protected UserException(String reason) { super(reason); }
}
