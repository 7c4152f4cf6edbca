/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class StructMember implements java.io.Serializable
{
  public String name;
  public TypeCode type;
  public transient IDLType type_def;

  public StructMember() { }
  public StructMember(String name, TypeCode type, IDLType type_def)
  {
    this.name = name;
    this.type = type;
    this.type_def = type_def;
  }
}
