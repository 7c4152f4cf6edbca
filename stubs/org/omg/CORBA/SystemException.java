/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

/** Base of the ORB's unchecked exceptions; a servant's RuntimeException reaches the client as one. */
public abstract class SystemException extends RuntimeException
{
  public int minor;
  public CompletionStatus completed;

  protected SystemException(String reason, int minor, CompletionStatus completed)
  {
    super(reason);
    this.minor = minor;
    this.completed = completed;
  }
}
