/*
 * Extends the console ObjectType with an integer Atlas subtype that is fixed at construction and
 * read through getSubType. The second constructor also passes a related type and an alternative
 * flag to the superclass.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectType;

/**
 * Object type for the atlas namespace that also carries an Atlas subtype.
 */

public class AtlasSnType extends ObjectType {

	int subType;

	AtlasSnType(String objectTypeID, NamespaceSnapin namespace,
			boolean isContainer, int subType) {
		super(objectTypeID, namespace, isContainer);
		this.subType = subType;
	}

	AtlasSnType(String objectTypeID, NamespaceSnapin namespace,
			boolean isContainer, int subType, AtlasSnType types,
			boolean alternative) {
		super(objectTypeID, namespace, isContainer, types, alternative);
		this.subType = subType;
	}

	public int getSubType() {

		return subType;
	}
};
