package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeValue;

/**
 *  MAC Address attribute
 *
 */


public class AttributeMACAddress extends ParserAttribute {
    /**
     * Constructs a MACAddress attribute
     */
    public AttributeMACAddress () {
        super("MACAddress");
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
        private long m_MACAddress;

        /**
         * Constructs a value.
         * @param s String value
         */
        public Value (String s) {
            m_Value= s;
	    m_MACAddress= 0;

	    int i;
	    String addrStr= new String(s);
	    for (i= 0; i < 6; i++) {
	      Integer val;
	      if (addrStr.length() > 0) {
		val= Integer.valueOf(addrStr.substring(0,2),16);
		if (2 < addrStr.length()) {
		  addrStr= addrStr.substring(2+1);
		} else {
		  addrStr= "";
		}
	      } else {
		val= new Integer(0);
	      }
	      m_MACAddress <<= 8;
	      m_MACAddress += val.intValue();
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
            if (! (value instanceof AttributeMACAddress.Value)) {
                throw new RbsException ("Unable to compare different types of values");
            }

            return (m_MACAddress - ((Value)value).m_MACAddress);
        }
    }

}
