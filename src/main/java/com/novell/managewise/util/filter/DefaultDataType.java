/*
 * Gives a filter entry a named type that accepts any non-empty value unchanged and writes it into
 * the WHERE clause as its plain string form.
 */
package com.novell.managewise.util.filter;

import java.io.Serializable;
import java.util.Vector;

/**
 * A data type made of a name, its operators and its cell editor; values are taken as they are.
 */
public class DefaultDataType implements DataType, Serializable
{
    protected String m_name;
    protected Vector m_operators;
    /**
     * The fields are protected so subclasses can replace them after construction; NumberDataType
     * sets m_editor only once it can pass itself to the editor.
     */
    protected DefaultFilterCellEditor m_editor;

    public DefaultDataType(String name, Vector operators, DefaultFilterCellEditor editor)
    {
        m_name = name;
        m_operators = operators;
        m_editor = editor;
    }

    public Vector getOperators()
    {
        return m_operators;
    }

    public DefaultFilterCellEditor getCellEditor()
    {
        return m_editor;
    }

    public Object validate(Object value)
    {
        // Only null and zero-length text are refused; a value made of spaces passes unchanged.
        if (value == null || value.toString().length() == 0)
            throw new IllegalArgumentException("no value");
        return value;
    }

    public String toString(Object value)
    {
        return String.valueOf(value);
    }

    public String toString()
    {
        // The name is what a combo box shows when it lists this type.
        return m_name;
    }
}
