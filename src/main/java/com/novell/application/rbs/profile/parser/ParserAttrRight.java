/*
 * Right node of an attribute rights list, differing from ParserObjectRight only by type.
 */
package com.novell.application.rbs.profile.parser;

public class ParserAttrRight extends ParserObjectRight
{
    public ParserAttrRight(String name)
    {
        super(name);
    }
}
