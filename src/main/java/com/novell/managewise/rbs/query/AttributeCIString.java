package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeValue;

/**
 *  Case-insensitive string.
 *
 */


public class AttributeCIString extends ParserAttribute {
    /**
     * Constructs an attribute.
     * @param name The attribute's name.
     */
    protected AttributeCIString (String name) {
        super(name);
    }

    /**
     * Converts a literal string value into a parse tree for an attribute
     * @param valueStr The string with which to convert
     * @return The parse tree value of the attribute.
     */
    public ParserAttributeValue toParserValue (String valueStr) {
        return new Value (valueStr);
    }

    class Value extends ParserAttributeValue {
        /**
         * String value to store.
         */
        private String m_Value;

        /**
         * Constructs a value.
         * @param s String value
         */
        public Value (String s) {
            m_Value= s;
        }

        /**
         * Compare to another value.
         * @param value The other value
         * @throws RbsException Throws if type of values are not identical
         * @return Less than, equal, or greater than zero as this object is less
         *         than, equal to, or greater than the other object.
         *
         */
        public long compareTo (ParserAttributeValue value) throws RbsException {
            if (! (value instanceof AttributeCIString.Value)) {
                throw new RbsException ("Unable to compare different types of values");
            }


            return (AttributeCEString.compare (m_Value.toUpperCase(),((Value)value).m_Value.toUpperCase()));
        }

    }

}
