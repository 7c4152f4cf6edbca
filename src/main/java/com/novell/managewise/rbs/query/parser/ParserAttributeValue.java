/*
 * Abstract comparable attribute value: compareTo returns negative, zero or positive, and a
 * mismatched type is reported with the shared message.
 */
package com.novell.managewise.rbs.query.parser;

import com.novell.application.rbs.RbsException;

import java.io.Serializable;

public abstract class ParserAttributeValue implements Serializable {
	protected static final String UNABLE_TO_COMPARE_DIFFERENT_TYPES = "Unable to compare different types of values";

	public abstract long compareTo(ParserAttributeValue value) throws RbsException;
}
