/*
 * Holds the attributes of one owning RbsObject and gathers their pending changes. The set is
 * filled from JNDI Attributes through the owner's create method. add merges values into an
 * existing attribute of the same name, remove strips values and drops attributes left empty, and
 * name lookups ignore case. getNjclModificationItem collects every attribute's modification items
 * into one array.
 */
package com.novell.application.rbs;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.ModificationItem;

//
// Base class for RBS attribute sets
//

class RbsAttributeSet
extends RbsVector
implements Cloneable {

    protected RbsAttributeSet(RbsObject owner, Attributes nattrs) 
    throws RbsException {

	// Each JNDI attribute is wrapped by owner.create and appended directly, bypassing the name
	// merge in add; naming failures become RbsException.
	this(owner);
	if (!(nattrs instanceof Attributes)) {
	    throw new RbsException("Unable to construct RbsAttributeSet using "+ nattrs.getClass().getName());
	}
	    try {
	    NamingEnumeration attrs = nattrs.getAll();
	    while (attrs.hasMore()) {
		Attribute attr = (Attribute) attrs.next();
		super.addElement( owner.create(attr));
	    }
	} catch (javax.naming.NamingException e) {
	    throw new RbsException(e);
	}
    }

    protected RbsAttributeSet(RbsObject owner) {
	m_Owner = owner;
    }
    
    //
    // Attribute maintenance
    //

    protected void add(RbsAttribute attr)
    throws RbsException {
	// If the name is already present, the new attribute is not stored; its values are merged into
	// the existing one, where duplicates are skipped.
	RbsAttribute attr2 = get(attr.getID());
	if (attr2 == null) {
	    super.addElement(attr);
	} else {
	    RbsEnumeration avalues = attr.getAll();
	    while (avalues.hasMore()) {
		Object avalue = avalues.next();
		attr2.add(avalue);
	    }
	}
    }
    
    protected void remove(RbsAttribute attr)
    throws RbsException {
	// Throws RbsException when the name is absent. Otherwise it strips the given values from the
	// stored attribute and drops that attribute once get() reports it empty.
	RbsAttribute attr2 = get(attr.getID());
	if (attr2 == null) {
	    throw new RbsException("Unable to find attribute "+attr.getID());
	} else {
	    RbsEnumeration avalues = attr.getAll();
	    while (avalues.hasMore()) {
		String avalue = (String) avalues.next();
		attr2.remove(avalue);
	    }
	    // Remove the whole attribute if it's empty
	    try {
		attr2.get();
	    } catch (RbsException e) {
		remove(attr2.getID());
	    }
	}
    }
    
    protected void remove(String id) {
	// Removes the first attribute whose name matches, ignoring case; an unknown name does nothing.
	int count = super.size();
	for (int i = 0; i < count; i++) {
	    RbsAttribute attr = (RbsAttribute) super.elementAt(i);
	    if (id.equalsIgnoreCase(attr.getID())) {
		super.removeElement(attr);
		return;
	    }
	}
    }
    
    protected void replace(RbsAttribute attrOld, RbsAttribute attrNew)
    throws RbsException {
	// Removal comes first, so the old attribute must be present; otherwise RbsException is thrown
	// before attrNew is added.
	remove(attrOld);
	add(attrNew);
    }
    
    //
    // Attribute get
    //

    public RbsAttributeSet getAttributes(String[] attributeNames) 
	throws RbsException {
	// Names not found are skipped, and found attributes go into the new set as the same objects,
	// not copies.
	RbsAttributeSet attrs = new RbsAttributeSet(m_Owner);
	int count = attributeNames.length;
	for ( int i=0; i<count; i++) {
	    RbsAttribute attr = get(attributeNames[i]);
	    if (attr != null) {
		attrs.add(attr);
	    }
	}
	return attrs;
    }
    
    public RbsAttribute get(String id) 
	throws RbsException {
	// Linear, case-insensitive search that returns the first match, or null.
	int count = super.size();
	for (int i = 0; i < count; i++) {
	    RbsAttribute attr = (RbsAttribute) super.elementAt(i);
	    if (id.equalsIgnoreCase(attr.getID())) {
		return attr;
	    }
	}
	return null;
    }
    
    protected boolean contains(String id) {
	try {
	    return get(id) == null ? false : true;
	} 
	catch (RbsException e) {
	    RbsTrace.trace(e);	
	    return false;
	}
    }
    
    
    //
    // NJCL helpers
    //

    protected Attributes getNjclAttributeSet()
    throws RbsException {
        Attributes nattrs = new BasicAttributes();
	int count = super.size();
	for (int i = 0; i < count; i++) {
	    RbsAttribute attr = (RbsAttribute) super.elementAt(i);
	    nattrs.put(attr.getNjclAttribute());
	}
	return nattrs;
    }
 
    protected ModificationItem[] getNjclModificationItem() 
    throws RbsException {

	// Concatenates each attribute's items in set order; unchanged attributes add none, so an
	// unmodified set yields an empty array.
	RbsVector vecItems = new RbsVector();

	RbsEnumeration attrs = getAll();
	while (attrs.hasMore()) {
	    RbsAttribute attr = (RbsAttribute) attrs.next();

	    ModificationItem itemArr[] = attr.getNjclModificationItem();

	    for ( int i=0; i<itemArr.length; i++) {
		vecItems.addElement(itemArr[i]);
	    }
	}

	ModificationItem[] nitems = new ModificationItem[vecItems.size()];
	vecItems.copyInto(nitems);

 	return nitems;
    }

    protected void setChanged(boolean setFlag) {
	RbsEnumeration attrs = getAll();
	while (attrs.hasMore()) {
	    // An RbsException from the enumeration is swallowed, and the loop goes on with the next
	    // attribute.
	    try {
		RbsAttribute attr = (RbsAttribute) attrs.next();
		attr.setChanged(setFlag);
	    } catch (RbsException ex) {
	    }
	}
    }

    /**
     * Owner given to attributes built in the constructor and to the subsets returned by
     * getAttributes.
     */
    protected RbsObject m_Owner;
}
