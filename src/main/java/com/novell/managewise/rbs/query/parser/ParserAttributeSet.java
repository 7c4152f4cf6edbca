/*
 * Keeps ParserAttribute objects keyed by name, matched without regard to case. Adding a name
 * already present merges values into the stored attribute, and removing values drops the attribute
 * once it is empty.
 */
package com.novell.managewise.rbs.query.parser;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsVector;

public class ParserAttributeSet extends RbsVector {
		
	public void add(ParserAttribute attr) {
		ParserAttribute oldAttr = get(attr.getID());

		if (oldAttr != null) {
			// The incoming attribute is not stored; its values are added to the existing one, and
			// an enumeration failure stops the copy early.
			RbsEnumeration en = attr.getAll();

			while (en.hasMore()) {
				try {
					oldAttr.add((String)en.next());
				} catch (RbsException e){break;}
			}
		} else {
			super.addElement(attr);
		}
	}

	public void remove(ParserAttribute attr) {
		ParserAttribute oldAttr = get(attr.getID());

		if (oldAttr != null) {
			RbsEnumeration en = attr.getAll();

			while (en.hasMore()) {
				try {
					oldAttr.remove((String)en.next());
				} catch (RbsException e){break;}
			}

			// An attribute left with no values is removed, so contains then reports false for its
			// name.
			if (oldAttr.size() == 0)
				super.removeElement(oldAttr);
		}
	}

	public boolean contains(String id) {
		return (get(id) == null) ? false : true;
	}

	public ParserAttributeSet getAttributes(String[] ids) {
		ParserAttributeSet newAttrs = new ParserAttributeSet();

		for (int i = 0;i < ids.length; i++) {
			ParserAttribute attr = get(ids[i]);

			// Ids with no matching attribute are skipped, so the result may be smaller than ids.
			if (attr != null)
				newAttrs.add(attr);
		}

		return newAttrs;
	}

	/**
	 * Linear scan where the first match wins; "Name" finds an attribute stored as "NAME".
	 */
	public ParserAttribute get(String id) {
		for (int i = 0; i < super.size();i++) {
			ParserAttribute attr =(ParserAttribute)super.elementAt(i);

			if (id.equalsIgnoreCase(attr.getID()))
				return attr;
		}

		return null;
	}
}
