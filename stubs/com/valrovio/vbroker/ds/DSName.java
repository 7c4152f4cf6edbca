/* Stand-in for the vendor ORB API (com.valrovio.vbroker.ds): own code written from its callers in this project. */
package com.valrovio.vbroker.ds;

/** A name in the directory; a registered one carries the IOR as its user attribute. */
public class DSName extends DSResource
{
  private final int _type, _kind;
  private final DSResource _userAttr;

  public DSName(String name, int type, int kind, DSResource userAttr)
  {
    super(name);
    _type = type;
    _kind = kind;
    _userAttr = userAttr;
  }

  public DSResource name() { return new DSResource(string()); }
  public int kind() { return _kind; }
  public DSResource userAttrObj() { return _userAttr; }
}
