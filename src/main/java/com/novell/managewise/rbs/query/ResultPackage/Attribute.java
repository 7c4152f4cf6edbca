package com.novell.managewise.rbs.query.ResultPackage;

/**
 * <pre>
 * IDL:query/Result/Attribute:1.0, one attribute of a result object: its name, the class it was
 * read from, and its values
 * </pre>
 */
public final class Attribute {
   public String name;
   public String type;
   public String[] value;

   public Attribute () {
   }

   public Attribute (String _name, String _type, String[] _value) {
      name = _name;
      type = _type;
      value = _value;
   }
}
