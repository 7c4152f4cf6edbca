/*
 * Unary predicate that accepts an ObjectContainer whose class name equals oc ignoring case;
 * anything else, including null, is rejected.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import com.objectspace.jgl.UnaryPredicate;

class BinaryFilter implements UnaryPredicate {

	String oc;

	BinaryFilter(String oc)
	{
		this.oc = oc;
	}

	public boolean execute(Object o)
	{
		if (o instanceof ObjectContainer)
		{
			return ((ObjectContainer)o).getClassName().equalsIgnoreCase(oc);
		}

		return false;
	}

}
