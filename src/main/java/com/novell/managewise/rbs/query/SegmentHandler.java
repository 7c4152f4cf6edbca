/*
 * Builds query rows for Segment objects: getAttributes adds a Name attribute for each wantedProps
 * entry equal to Name ignoring case. Other names are ignored, and a non-Segment object yields
 * null, which ResultImpl reports as an error.
 */
package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeSet;

public class SegmentHandler extends QueryHandler
{
	protected SegmentHandler(String objClass) {
		super(objClass);
	}

	protected ParserAttributeSet getAttributes(CIMDatabase database,
		CIMObject object,
		String[] wantedProps)
		throws RbsException {
		if (object instanceof Segment) {
			Segment objectW = (Segment) object;
			ParserAttributeSet set = new ParserAttributeSet();
			ParserAttribute attr;
			for (int i = 0; i<wantedProps.length; i++) {
				if (wantedProps[i].equalsIgnoreCase("Name")) {
					attr = (ParserAttribute) new AttributeCIString("Name");
					attr.add(new String(objectW.getName()));
					set.add(attr);
				}
			}
			return set;
		}
		return null;
	}

	/**
	 * Rewraps any failure from the base class with a message naming the attribute.
	 */
	public ParserAttribute createAttribute(String orginalName)
		throws RbsException {
		try {
			return super.createAttribute(orginalName);
		} catch (RbsException e) {
			throw new RbsException("Unsupported attribute name: " + orginalName);
		}
	}
}
