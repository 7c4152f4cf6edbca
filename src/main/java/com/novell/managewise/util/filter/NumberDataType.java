/*
 * Checks filter values as numbers, first as a Long and then, when decimals are allowed, as a
 * Double. It offers the numeric relational operators with a text-field editor.
 */
package com.novell.managewise.util.filter;

import javax.swing.JTextField;

/**
 * Numeric values: whole numbers, or decimals too when the type allows them.
 */
public class NumberDataType extends DefaultDataType
{
    private boolean m_decimal;

    public NumberDataType(boolean decimal)
    {
        // The editor needs this object, which cannot be passed before super returns, so null is
        // given here and m_editor is set afterwards.
        super("Number", RelationalOperator.all(true), null);
        m_decimal = decimal;
        m_editor = new DefaultFilterCellEditor(new JTextField(), this);
    }

    public Object validate(Object value)
    {
        // A value that is already a Number passes unchanged.
        if (value instanceof Number)
            return value;
        String s = String.valueOf(value).trim();
        try
        {
            // For example, "42" gives Long 42. "4.5" fails here and becomes Double 4.5 only when
            // m_decimal is set; otherwise the error says it is not a whole number.
            return Long.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            if (!m_decimal)
                throw new IllegalArgumentException(s + " is not a whole number");
        }
        try
        {
            return Double.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException(s + " is not a number");
        }
    }
}
