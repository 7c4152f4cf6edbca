/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class INV_OBJREF extends SystemException
{
  public INV_OBJREF() { this(""); }
  public INV_OBJREF(String reason) { super(reason, 0, CompletionStatus.COMPLETED_MAYBE); }
}
