/*
 * Lexer token with a numeric type and text value; toString prints the value, then the type.
 */
package com.novell.managewise.mib.compiler;

class Token
{
    public int type;
    public String value;
    public String toString()
    {
	return new String(value+" "+type) ;
    }
};
