/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class UNKNOWN extends SystemException
{
  public UNKNOWN() { this(""); }
  public UNKNOWN(String reason) { super(reason, 0, CompletionStatus.COMPLETED_MAYBE); }
}
