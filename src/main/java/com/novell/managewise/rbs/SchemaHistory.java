/*
 * Describes a fixed schema of MW attribute and class definitions to the RBS layer. A static
 * initializer fills three shared vectors once per class load, and each list method copies one
 * vector into a new array of exactly its size, so callers get their own array while the definition
 * objects inside it are shared.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.DsSchema;
import com.novell.application.rbs.RbsAttributeDef;
import com.novell.application.rbs.RbsClassDef;
import com.novell.application.rbs.RbsVector;

class SchemaHistory extends DsSchema
{
  /**
   * The MW attribute definitions listed by this schema.
   */
  private static RbsVector _attrs;
  /**
   * Four class definitions, built once in the static block and only read afterward by the methods
   * shown.
   */
  private static RbsVector _classes;
  private static RbsVector _modifications;

  static
  {
    // Insertion order here is the order callers see in the array from listAttributes.
    _attrs = new RbsVector();
    _attrs.addElement(new RbsAttributeDef("MW:Service"));
    _attrs.addElement(new RbsAttributeDef("MW:Account"));
    _attrs.addElement(new RbsAttributeDef("MW:Host"));
    _attrs.addElement(new RbsAttributeDef("MW:Location"));
    _attrs.addElement(new RbsAttributeDef("MW:User ID"));
    _attrs.addElement(new RbsAttributeDef("MW:Password"));
    _attrs.addElement(new RbsAttributeDef("MW:Domain Membership"));
    _attrs.addElement(new RbsAttributeDef("MW:Script"));
    _attrs.addElement(new RbsAttributeDef("MW:UserID"));

    _classes = new RbsVector();
    _classes.addElement(new RbsClassDef("MW:Scope"));
    _classes.addElement(new RbsClassDef("MW:Account"));
    _classes.addElement(new RbsClassDef("MW:Service"));
    _classes.addElement(new RbsClassDef("MW:Domain"));

    // Left empty, so listModifications returns a zero-length array.
    _modifications = new RbsVector();
  }
  
  public RbsAttributeDef[] listAttributes()
  {
    RbsAttributeDef[] attrs = new RbsAttributeDef[_attrs.size()];
    _attrs.copyInto(attrs);
    return(attrs);
  }
  
  public RbsClassDef[] listClasses()
  {
    RbsClassDef[] classes = new RbsClassDef[_classes.size()];
    _classes.copyInto(classes);
    return(classes);
  }

  public RbsClassDef[] listModifications()
  {
    RbsClassDef[] attrs = new RbsClassDef[_modifications.size()];
    _modifications.copyInto(attrs);
    return(attrs);
  }
}
