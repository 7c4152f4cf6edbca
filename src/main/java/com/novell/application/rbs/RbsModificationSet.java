package com.novell.application.rbs;

import java.util.Vector;

import javax.naming.directory.ModificationItem;

class RbsModificationSet extends RbsVector {

    // Parent reference
    protected RbsObject m_Object;

    protected RbsModificationSet(RbsObject m) {
	m_Object = m;
    }

    // Adds modification
    protected void add(RbsModification m) {
	super.addElement(m);
    }

    // Removes modification
    protected void remove(RbsModification m) {
	super.removeElement(m);
    }

    // Removes all modifications
    protected void reset() {
	super.removeAllElements();
    }

    //
    // Converts all modifications to a single ModificationItem array
    //
    protected ModificationItem[] toNjclModificationItem()
    throws RbsException {
	Vector modificationSet = new RbsVector();

	int totalLen = 0;
	int fromIndex = 0;
	int max = size();
	// The first pass converts each modification and sums their lengths, so the result array is
	// allocated once. The second pass copies the items in recorded order.
	for (int i = 0; i < max; i++) {
	    RbsModification m = (RbsModification) super.elementAt(i);
	    ModificationItem[] item = m.toNjclModificationItem();

	    modificationSet.addElement(item);
	    totalLen += item.length;
	}
	ModificationItem retV[] = new ModificationItem[totalLen];
	for (int i = 0; i < max; i++) {
	    ModificationItem[] item = (ModificationItem[])
		modificationSet.elementAt(i);

	    System.arraycopy(item, 0, retV, fromIndex, item.length);
	    fromIndex += item.length;
	}

	return retV;
    }

    // Returns a copy of the attribute with all modifications applied
    //
    protected RbsAttribute update(RbsAttribute att)
    throws RbsException {

	// Work on a clone so the given attribute stays unchanged
	RbsAttribute mod = (RbsAttribute) att.clone();

	int max = super.size();
	for (int i = 0; i < max; i++) {
	    RbsModification m = (RbsModification) super.elementAt(i);
	    // Each modification changes the clone only when its ID matches, and they apply in
	    // insertion order.
	    m.update(mod);
	}

	return mod;
    }
}
