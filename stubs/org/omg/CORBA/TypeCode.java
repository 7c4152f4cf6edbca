/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

/**
 * Describes the type of a value held by an Any. Serializable, since it travels inside Anys
 * (streams write it with Java serialization).
 */
public class TypeCode implements java.io.Serializable
{
  private final TCKind _kind;
  private final String _id;
  private final String _name;
  private final StructMember[] _members;
  private final TypeCode _content;
  private final int _length;

  public TypeCode(TCKind kind, String id, String name, StructMember[] members, TypeCode content, int length)
  {
    _kind = kind;
    _id = id;
    _name = name;
    _members = members;
    _content = content;
    _length = length;
  }

  public TCKind kind() { return _kind; }
  public String id() { return _id == null ? "" : _id; }
  public String name() { return _name == null ? "" : _name; }
  public int length() { return _length; }
  public TypeCode content_type() { return _content; }
  public int member_count() { return _members == null ? 0 : _members.length; }
  public String member_name(int index) { return _members[index].name; }
  public TypeCode member_type(int index) { return _members[index].type; }

  /** Named types are equal by kind and repository id; the others by kind and content. */
  public boolean equal(TypeCode tc)
  {
    if (tc == this)
      return true;
    if (tc == null || tc._kind.value() != _kind.value())
      return false;
    if (_id != null || tc._id != null)
      return id().equals(tc.id());
    if (_content != null)
      return _length == tc._length && _content.equal(tc._content);
    return tc._content == null;
  }

  public String toString() { return "TypeCode[" + _kind + (_id == null ? "" : "," + _id) + "]"; }
}
