/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class BAD_TYPECODE extends SystemException
{
  public BAD_TYPECODE() { this(""); }
  public BAD_TYPECODE(String reason) { super(reason, 0, CompletionStatus.COMPLETED_MAYBE); }
}
