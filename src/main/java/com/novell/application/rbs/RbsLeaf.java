/*
 * Directory object without children that resolves to itself.
 */
package com.novell.application.rbs;

public class RbsLeaf extends RbsObject {

    protected RbsLeaf() {
    }

    public RbsObject resolveObject() throws RbsException {
	return this;
    }
}
