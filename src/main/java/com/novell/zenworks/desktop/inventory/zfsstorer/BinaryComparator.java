package com.novell.zenworks.desktop.inventory.zfsstorer;

import com.objectspace.jgl.BinaryPredicate;

public class BinaryComparator implements BinaryPredicate {

	/**
	 * Both arguments must be ObjectContainer, or the cast throws ClassCastException. The
	 * comparison is case-sensitive, and equal names give true.
	 */
	public boolean execute(Object first, Object second) {
		ObjectContainer oc1 = (ObjectContainer)first;
		ObjectContainer oc2 = (ObjectContainer)second;
		/*
		 *  returns true if oc1.getClassName is less than or equal to oc2.getClassName;
		 *  returns false otherwise.
		 */
		return (oc1.getClassName().compareTo(oc2.getClassName()) <= 0)?true:false;
	}
}
