/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class TRANSIENT extends SystemException
{
  public TRANSIENT() { this(""); }
  public TRANSIENT(String reason) { super(reason, 0, CompletionStatus.COMPLETED_MAYBE); }
}
