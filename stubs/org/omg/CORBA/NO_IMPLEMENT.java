/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class NO_IMPLEMENT extends SystemException
{
  public NO_IMPLEMENT() { this(""); }
  public NO_IMPLEMENT(String reason) { super(reason, 0, CompletionStatus.COMPLETED_MAYBE); }
}
