package com.novell.application.rbs;

import java.util.Vector;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.ModificationItem;

/**
 * A flat vector of records. Each record is an op code followed by one value for ADD or REMOVE, or
 * by the existing and new value for REPLACE. Both readers step through by op, so every writer must
 * keep this layout.
 */
class RbsModification extends RbsVector {

    protected static final int ADD_ATTRIBUTE    = 1;
    protected static final int REPLACE_ATTRIBUTE = 2;
    protected static final int REMOVE_ATTRIBUTE = 3;

    /**
     * These are shared Integer instances. Readers only use intValue(), so identity does not
     * matter.
     */
    private static final Integer ADD	= new Integer(ADD_ATTRIBUTE);
    private static final Integer REMOVE	= new Integer(REMOVE_ATTRIBUTE);
    private static final Integer REPLACE= new Integer(REPLACE_ATTRIBUTE);

    // Parent reference
    protected RbsObject m_Object;

    // Action on this attribute
    protected String m_ID;

    protected RbsModification(RbsObject m, String id) {
	m_Object = m;
	m_ID = new String(id);
    }

    // ADD operator
    //
    // Actual stored element order:
    //		1> [ADD op]
    //		2> [value2add]
    //
    protected void addValue(Object newValue) {
	super.addElement(ADD);
	super.addElement(newValue);
    }

    // ADD operator for an int value, stored as Integer
    protected void add(int v) {
	super.addElement(ADD);
	super.addElement(new Integer(v));
    }

    // ADD operator for a boolean value, stored as Boolean
    protected void add(boolean v) {
	super.addElement(ADD);
	super.addElement(new Boolean(v));
    }

    // REMOVE operator
    //
    // Actual stored element order:
    //		1> [REMOVE op]
    //		2> [value2remove]
    //
    protected void removeValue(Object newValue) {
	super.addElement(REMOVE);
	super.addElement(newValue);
    }

    // REMOVE operator for an int value, stored as Integer
    protected void removeInt(int newValue) {
	super.addElement(REMOVE);
	super.addElement(new Integer(newValue));
    }

    // REMOVE operator for a boolean value, stored as Boolean
    protected void remove(boolean newValue) {
	super.addElement(REMOVE);
	super.addElement(new Boolean(newValue));
    }

    // REPLACE operator;
    //
    // Actual stored element order:
    //		1> [REPLACE op]
    //		2> [object]
    //		3> [replacement]
    //
    protected void replace(Object existing, Object newValue) {
	super.addElement(REPLACE);
	super.addElement(existing);
	super.addElement(newValue);
    }

    // REPLACE operator for int values
    protected void replace(int existing, int newValue) {
	super.addElement(REPLACE);
	super.addElement(new Integer(existing));
	super.addElement(new Integer(newValue));
    }

    // REPLACE operator for boolean values
    protected void replace(boolean existing, boolean newValue) {
	super.addElement(REPLACE);
	super.addElement(new Boolean(existing));
	super.addElement(new Boolean(newValue));
    }

    //
    // Converts the recorded changes to ModificationItems, starting a
    // new item whenever the operation changes.
    //
    protected ModificationItem[] toNjclModificationItem()
    throws RbsException {

	Vector modificationSet = new RbsVector();

	RbsAttribute att = m_Object.create(m_ID);

	// No operation uses 6, so the first record always opens an item
	int currentOp = 6;
	BasicAttribute basicAttribute = null;
	Object n = null;

	// Expect set of changes
	int max = super.size();
	for (int i = 0; i < max; /* NoOp */) {
	    // A truncated record, an op without its value, makes elementAt throw.
	    Integer op = (Integer) super.elementAt(i++);
	    int mok = op.intValue();
	    // Consecutive records with the same op share one BasicAttribute. ADD a, ADD b, REMOVE c
	    // gives two items: ADD {a,b} and REMOVE {c}. ADD a, REMOVE c, ADD b gives three.
	    if (mok != currentOp) {
		currentOp = mok;
		// The op codes 1, 2 and 3 equal DirContext ADD_ATTRIBUTE, REPLACE_ATTRIBUTE and
		// REMOVE_ATTRIBUTE, so they are passed through unchanged.
		basicAttribute = new BasicAttribute(m_ID);

		modificationSet.addElement(
			new ModificationItem(
			    currentOp,
			    basicAttribute));
	    }

	    if (basicAttribute == null) {
		throw new RbsException("Internal error - bad modification record");
	    }

	    switch (mok) {
	    case RbsModification.REPLACE_ATTRIBUTE:
		n = super.elementAt(i++);
		// REPLACE puts both the old and the new value into the same attribute.
		basicAttribute.add(
		    att.toNjclValue(
		    m_ID,
		    n));

		n = super.elementAt(i++);
		basicAttribute.add(
		    att.toNjclValue(
		    m_ID,
		    n));
		break;

	    case RbsModification.ADD_ATTRIBUTE:
	    case RbsModification.REMOVE_ATTRIBUTE:
		n = super.elementAt(i++);
		basicAttribute.add(
		    att.toNjclValue(
		    m_ID,
		    n));
		break;

	    default:
		throw new RbsException("Internal error - bad modification record");
	    }
	}

	ModificationItem retV[] = new ModificationItem[modificationSet.size()];
	modificationSet.copyInto(retV);

	return retV;
    }

    // Applies the recorded changes to the given attribute when its
    // ID matches this modification.
    //
    protected void update(RbsAttribute att)
    throws RbsException {

	// The ID is compared ignoring case. A modification for another attribute is skipped silently
	// rather than treated as an error.
	if (!m_ID.equalsIgnoreCase(att.getID())) {
	    return;
	}

	// Expect set of changes
	int max = super.size();
	for (int i = 0; i < max; /* NoOp */) {
	    Integer op = (Integer) super.elementAt(i++);
	    Object n = null;
	    switch (op.intValue()) {
	    case RbsModification.REPLACE_ATTRIBUTE:
		// Remove old, add new
		n = super.elementAt(i++);
		// The old value is removed before the new one is added, so replacing a value with itself
		// leaves it present.
		att.remove(n);

		n = super.elementAt(i++);
		att.add(n);
		break;


	    case RbsModification.ADD_ATTRIBUTE:
		// Add to previous
		n = super.elementAt(i++);
		att.add(n);
		break;

	    case RbsModification.REMOVE_ATTRIBUTE:
		n = super.elementAt(i++);
		att.remove(n);
		break;

	    default:
		throw new RbsException("Internal error - bad modification record");
	    }
	}
    }
}
