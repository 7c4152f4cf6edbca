package com.novell.utility.trace;

/**
 * A trace level. Levels are ordered from BRIEF (always of interest) through VERBOSE and DEBUG1
 * to DEBUG10 (most detailed); a tracer set to a level writes the messages of that level and of
 * every lower one.
 */
public final class TraceLevel
{
    final int m_value;
    final String m_name;

    TraceLevel(int value, String name)
    {
        m_value = value;
        m_name = name;
    }

    public String toString()
    {
        return m_name;
    }
}
