package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeValue;

/**
 *  IPX Address attribute
 *
 */


public class AttributeIPXAddress extends ParserAttribute {
    /**
     * Constructs a IPXAddress attribute
     */
    public AttributeIPXAddress () {
        super("IPXAddress");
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
        private long m_Network;
        private long m_Address;

        /**
         * Constructs a value.
         * @param s String value
         */
        public Value (String s) {
            m_Value= s;
	    m_Network= 0;
	    m_Address= 0;

	    String addrStr= new String(s);
	    int colon= addrStr.indexOf(':');
	    if (colon < 0) {
	      colon= addrStr.length();
	    }
	    Integer netIP= Integer.valueOf(addrStr.substring(0,colon),16);
	    m_Network= netIP.intValue();

	    String mac;
	    if (colon < addrStr.length()) {
	      mac= addrStr.substring(colon+1);
	    } else {
	      mac= "";
	    }
	    m_Address= Long.valueOf(mac,16).longValue();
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
            if (! (value instanceof AttributeIPXAddress.Value)) {
                throw new RbsException ("Unable to compare different types of values");
            }

            if (m_Network == ((Value)value).m_Network &&
		m_Address == ((Value)value).m_Address) {
	      return 0;
	    } else if (m_Network == ((Value)value).m_Network) {
	      return m_Address - ((Value)value).m_Address;
	    } else {
	      return m_Network - ((Value)value).m_Network;
	    }
        }
    }

}
