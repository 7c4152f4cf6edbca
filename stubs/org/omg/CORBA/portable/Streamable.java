/* Stand-in for the vendor ORB API (org.omg.CORBA.portable): own code written from its callers in this project. */
package org.omg.CORBA.portable;

/** Implemented by Holders: reads and writes the held value. */
public interface Streamable
{
  void _read(InputStream in);
  void _write(OutputStream out);
  org.omg.CORBA.TypeCode _type();
}
