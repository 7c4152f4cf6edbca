package com.novell.application.rbs.profile.parser;

/**
 * One right of a list, by name ("Browse", "Add Self").
 */
public class ParserObjectRight extends SimpleNode
{
    private String m_Name;

    public ParserObjectRight(String name)
    {
        m_Name = name;
    }

    public String getName()
    {
        return m_Name;
    }
}
