package com.novell.managewise.util.filter;

import javax.swing.JTextField;

/**
 * Text values, compared without regard to case, written as quoted literals.
 */
public class StringDataType extends DefaultDataType
{
    public StringDataType()
    {
        super("String", RelationalOperator.all(false), null);
        m_editor = new DefaultFilterCellEditor(new JTextField(), this);
    }

    public String toString(Object value)
    {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
