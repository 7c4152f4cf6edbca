/* Stand-in for the vendor ORB API (org.omg.CORBA.portable): own code written from its callers in this project. */
package org.omg.CORBA.portable;

/** One operation of a skeleton: the BOA finds it by name and hands it to _execute. */
public class MethodPointer
{
  public String method_name;
  public int interface_id;
  public int method_id;

  public MethodPointer(String method_name, int interface_id, int method_id)
  {
    this.method_name = method_name;
    this.interface_id = interface_id;
    this.method_id = method_id;
  }
}
