/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class OBJECT_NOT_EXIST extends SystemException
{
  public OBJECT_NOT_EXIST() { this(""); }
  public OBJECT_NOT_EXIST(String reason) { super(reason, 0, CompletionStatus.COMPLETED_MAYBE); }
}
