/*
 * Base handler that builds query attributes for CIM objects. QueryManager creates one per class
 * name through the String constructor, and this class ignores that argument. createAttribute
 * accepts only OID and Name, looked up in a static table, and getAttributes fills attribute values
 * from an object.
 */
package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsHashtable;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeSet;

import java.util.Hashtable;

public class QueryHandler {

	protected QueryHandler(String ClsName) {
	}

	protected ParserAttributeSet
		getAttributes(CIMDatabase db, CIMObject obj, String [] attributes)
		throws RbsException {

		// Only managed system elements carry the name read below; any other object yields null
		// rather than an empty set.
		if (!(obj instanceof ManagedSystemElement)) {
			return null;
		}
		ManagedSystemElement ms =
			(ManagedSystemElement)obj;

		ParserAttributeSet as =
			new ParserAttributeSet();

		for (int i=0; i < attributes.length; i++) {
			// Only Name is matched, ignoring case. OID and unknown names are skipped, and a
			// repeated Name adds a second attribute.
			if (attributes[i].equalsIgnoreCase(ATTR_OBJNAME)) {
				ParserAttribute a =
					new AttributeCIString(ATTR_OBJNAME);
				a.add(new String(ms.getName()));
				as.add(a);
			}
		}

		return as;
	}


	public static final String ATTR_OBJID = "OID";
	public static final String ATTR_OBJNAME = "Name";

	private static final int TYPE_OBJID = 1;
	private static final int TYPE_OBJNAME = 2;

	private static Hashtable _attrTypes = new RbsHashtable();
	static {
		_attrTypes.put(ATTR_OBJID, new Integer(TYPE_OBJID));
		_attrTypes.put(ATTR_OBJNAME, new Integer(TYPE_OBJNAME));
	}

	public ParserAttribute 
		createAttribute(String name) throws RbsException {
		Integer i = (Integer)_attrTypes.get(name);
		if (i != null) {
			switch (i.intValue()) {
			case TYPE_OBJID:
				return new AttributeCIString(name);
			case TYPE_OBJNAME:
				return new AttributeCIString(name);
			default:
			}
		}
		throw new RbsException("Unsupported attribute name: " + name);
	}
}
