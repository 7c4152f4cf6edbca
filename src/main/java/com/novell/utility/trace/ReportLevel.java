package com.novell.utility.trace;

/**
 * The severity of a message reported to the user: ERROR, WARNING or INFORMATION.
 */
public final class ReportLevel
{
    final int m_style;
    final String m_name;

    ReportLevel(int style, String name)
    {
        m_style = style;
        m_name = name;
    }

    public String toString()
    {
        return m_name;
    }
}
