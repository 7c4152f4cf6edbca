package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeValue;

/**
 *  IP Address attribute
 *
 */


public class AttributeIPAddress extends ParserAttribute {
    /**
     * Constructs a IPAddress attribute
     */
    public AttributeIPAddress () {
        super("IPAddress");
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
        private long m_IPAddress;

        /**
         * Constructs a value.
         * @param s String value
         */
        public Value (String s) {
            m_Value= s;
	    m_IPAddress= 0;

	    int i, dot;
	    String addrStr= new String(s);
	    for (i= 0; i < 4; i++) {
	      Integer val;
	      if (addrStr.length() > 0) {
		dot= addrStr.indexOf('.');
		if (dot < 0) {
		  dot= addrStr.length();
		}
		String val2= addrStr.substring(0,dot);
		val= new Integer(val2);
		if (dot < addrStr.length()) {
		  addrStr= addrStr.substring(dot+1);
		} else {
		  addrStr= "";
		}
	      } else {
		val= new Integer(0);
	      }
	      m_IPAddress <<= 8;
	      m_IPAddress += val.intValue();
	    }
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
            if (! (value instanceof AttributeIPAddress.Value)) {
                throw new RbsException ("Unable to compare different types of values");
            }

            return (m_IPAddress - ((Value)value).m_IPAddress);
        }
    }

}
