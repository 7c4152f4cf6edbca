/*
 * Holds one named attribute and its string values, kept in insertion order without duplicates;
 * ParserAttributeSet merges and finds these by name, and ParserSimpleExpr wraps each value with
 * toParserValue to compare it with a query constant.
 */
package com.novell.managewise.rbs.query.parser;

import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsVector;

public class ParserAttribute extends RbsVector {
	class Value extends ParserAttributeValue {
		private String m_Value = null;

		public Value(String value) {
			m_Value= value;
		}

		public long compareTo(ParserAttributeValue v) throws RbsException {
			if (!(v instanceof Value))
				throw new RbsException(UNABLE_TO_COMPARE_DIFFERENT_TYPES);

			// String.compareTo orders lexicographically and case-sensitively, so "10" sorts before
			// "9".
			return m_Value.compareTo(((Value)v).m_Value);
		}
	}

	protected String m_Name = null;

	protected ParserAttribute(String id) {
		m_Name = id;
	}

	public void add(String value) {
		// Adding "a" twice leaves one entry.
		if (!super.contains(value))
			super.addElement(value);
	}

	public void remove(String value) {
		if (super.contains(value))
			super.removeElement(value);
	}

	/**
	 * Only the first value is returned; with no values this throws instead of returning null.
	 */
	public String get() throws RbsException {
		if (size() > 0)
			return (String)elementAt(0);

		throw new RbsException("No value");
	}

	public String getID() {
		return m_Name;
	}

	public ParserAttributeValue toParserValue(String value) {
		return new Value(value);
	}
}
