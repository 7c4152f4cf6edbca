package com.novell.managewise.util.filter;

import java.io.Serializable;

/**
 * A name a filter term can be made on (an attribute, a column) and the type of its values.
 */
public class FilterEntry implements Serializable
{
    private String m_name;
    private DataType m_dataType;
    private boolean m_newDataAllowed;

    public FilterEntry(String name, DataType dataType)
    {
        m_name = name;
        m_dataType = dataType;
    }

    public String getName()
    {
        return m_name;
    }

    public DataType getDataType()
    {
        return m_dataType;
    }

    /** Whether a value may be typed in that the editor's list does not hold. */
    public void setNewDataAllowed(boolean allowed)
    {
        m_newDataAllowed = allowed;
    }

    public boolean isNewDataAllowed()
    {
        return m_newDataAllowed;
    }

    public String toString()
    {
        return m_name;
    }
}
