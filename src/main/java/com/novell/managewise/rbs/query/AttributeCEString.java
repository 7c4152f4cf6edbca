package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeValue;

/** 
 *  Case-Exact string.
 *
 */


public class AttributeCEString extends ParserAttribute {
    /**
     * Constructs an attribute.
     * @param name The attribute's name.
     */
    protected AttributeCEString (String name) {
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

    /**
     * Compares input string with pattern.
     * @param s The input string to be compaired with pattern
     * @param pattern Simply regular expression. ('*' and '?')
     */
    protected static int compare(String s, String pattern) {

        int slen= s.length();
        int plen= pattern.length();
        int si= 0;
        int pi= 0;

        if ((slen == 0) && (plen == 0))
            return(0);

        // While there exists pattern to match..
        while (pi < plen) {
            char pc = pattern.charAt(pi++);

            // There's more to match but the source's exhausted.
            // We'll pretent that the exhausted source contained a
            // zero and return the ascii value of the current
            // character.
            if ((si >= slen) && !((pc == '*') && restIsWildcards(pattern, pi)))
                return(0 - pc);

            // This checks for a multiple occurrence wildcard.
            if (pc == '*') {

                // Squash multiple wildcards.
                while (pi < plen) {
                    pc = pattern.charAt(pi++);
                    if ((pc == '*') || (pc == '?'))
                        pc = '*';
                    else
                        break;
                }

                // If the last thing is a '*', we match anything!
                if (pc == '*')
                    return(0);

                // Try to extract substring which matches prefix
                // remaining in the pattern and the source which
                // appear right-most.
                int tmpi = (pi-1);
                int tmpc = (pi-1);
                while (tmpc < plen) {
                    char tc = pattern.charAt(tmpc);
                    if (tc == '*' || tc == '?')
                        break;
                    tmpc++;
                }
                String tmpp= pattern.substring(tmpi,tmpc);

                int tmplen= tmpp.length();
                while (tmplen > 0) {
                  int tmpsi= s.lastIndexOf(tmpp,s.length());
                  if (tmpsi != -1) {
                    si= tmpsi;
                    break;
                  }
                  tmpp= tmpp.substring(0,--tmplen);
                }
            } else if (pc == '?') {
                si++;
                continue;
            }

            // We just need to match the current character.
            // If it's eqaul, we shift ahead 1 char.
            // Otherwise, return the ascii difference.
            if (si < slen) {
                char c = s.charAt(si++);
                if (c != pc)
                    return(c - pc);
            }
        }

        // The pattern has been exhausted.  We return the ascii
        // value of the next source character, if available.
        if (si < slen)
            return(s.charAt(si));
        return(0);
    }

    private static boolean restIsWildcards(String pattern, int from) {
        for (int i = from; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if ((c != '*') && (c != '?'))
                return(false);
        }
        return(true);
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
            if (! (value instanceof AttributeCEString.Value)) {
                throw new RbsException ("Unable to compare different types of values");
            }

            return (compare (m_Value,((Value)value).m_Value));
        }

    }

}
