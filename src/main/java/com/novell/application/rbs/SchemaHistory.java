/*
 * Defines schema entries by name only: the role-based attributes and classes, plus Service and
 * Account. Package-private, with a modification list that is never filled. As in SasSchema, the
 * list methods copy the static vectors into fresh arrays, so callers can't change the stored
 * definitions.
 */
package com.novell.application.rbs;

class SchemaHistory extends DsSchema {
    private static RbsVector _attrs = new RbsVector();
    static {
	// Only names are given, through the single-argument constructors, unlike the full definitions
	// in SasSchema.
	_attrs.addElement(new RbsAttributeDef("RBS:Content"));
	_attrs.addElement(new RbsAttributeDef("RBS:Member"));
	_attrs.addElement(new RbsAttributeDef("RBS:Flags"));
	// Task rights, entry point and task parameters are the single-valued attributes RbsTask reads
	// and writes.
	_attrs.addElement(new RbsAttributeDef("RBS:Task Rights"));
	_attrs.addElement(new RbsAttributeDef("RBS:Entry Point"));
	_attrs.addElement(new RbsAttributeDef("RBS:Task Parameters"));
	_attrs.addElement(new RbsAttributeDef("RBS:Assigned Roles"));
	_attrs.addElement(new RbsAttributeDef("RBS:Owned Roles"));
	_attrs.addElement(new RbsAttributeDef("RBS:Trustee Of"));
	_attrs.addElement(new RbsAttributeDef("RBS:URL"));
	_attrs.addElement(new RbsAttributeDef("RBS:Path"));
	_attrs.addElement(new RbsAttributeDef("RBS:Type"));

	// Content membership is the multi-valued attribute RbsTask adds to and removes from.
	_attrs.addElement(new RbsAttributeDef("RBS:Content Membership"));
	_attrs.addElement(new RbsAttributeDef("RBS:Service"));
	_attrs.addElement(new RbsAttributeDef("RBS:Account"));
	_attrs.addElement(new RbsAttributeDef("RBS:Server"));
	_attrs.addElement(new RbsAttributeDef("RBS:Location"));
	_attrs.addElement(new RbsAttributeDef("RBS:UID"));
	_attrs.addElement(new RbsAttributeDef("RBS:Password"));
	_attrs.addElement(new RbsAttributeDef("RBS:Security Level"));
	_attrs.addElement(new RbsAttributeDef("RBS:Script"));
	_attrs.addElement(new RbsAttributeDef("RBS:Effective Time"));
	_attrs.addElement(new RbsAttributeDef("RBS:Role Rights"));
    }
    private static RbsVector _classes = new RbsVector();
    static {
	_classes.addElement(new RbsClassDef("RBS:Module"));
	// The task class handled by RbsTask.
	_classes.addElement(new RbsClassDef("RBS:Task"));
	_classes.addElement(new RbsClassDef("RBS:Job"));
	_classes.addElement(new RbsClassDef("RBS:Role"));
	_classes.addElement(new RbsClassDef("RBS:External Scope"));

	_classes.addElement(new RbsClassDef("Service"));
	_classes.addElement(new RbsClassDef("Account"));
    }
    /**
     * Nothing is ever added here, so listModifications always returns a zero-length array.
     */
    private static RbsVector _modifications = new RbsVector();

    public RbsAttributeDef[] listAttributes() {
        RbsAttributeDef[] _arr = new RbsAttributeDef[_attrs.size()];
           _attrs.copyInto(_arr);
        return _arr;
    }

    public RbsClassDef[] listClasses() {
        RbsClassDef[] _arr = new RbsClassDef[_classes.size()];
           _classes.copyInto(_arr);
        return _arr;
    }

    public RbsClassDef[] listModifications() {
        RbsClassDef[] _arr = new RbsClassDef[_modifications.size()];
           _modifications.copyInto(_arr);
        return _arr;
    }

}
