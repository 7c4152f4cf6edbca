/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class COMM_FAILURE extends SystemException
{
  public COMM_FAILURE() { this(""); }
  public COMM_FAILURE(String reason) { super(reason, 0, CompletionStatus.COMPLETED_MAYBE); }
}
