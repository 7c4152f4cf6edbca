/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class BAD_PARAM extends SystemException
{
  public BAD_PARAM() { this(""); }
  public BAD_PARAM(String reason) { super(reason, 0, CompletionStatus.COMPLETED_MAYBE); }
}
