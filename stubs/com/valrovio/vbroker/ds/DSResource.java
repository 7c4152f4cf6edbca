/* Stand-in for the vendor ORB API (com.valrovio.vbroker.ds): own code written from its callers in this project. */
package com.valrovio.vbroker.ds;

/** A string held by the directory. */
public class DSResource
{
  private final String _string;

  public DSResource(String string) { _string = string; }
  public String string() { return _string; }
  public boolean equals(Object o) { return o instanceof DSResource && _string.equals(((DSResource)o)._string); }
  public int hashCode() { return _string.hashCode(); }
  public String toString() { return _string; }
}
