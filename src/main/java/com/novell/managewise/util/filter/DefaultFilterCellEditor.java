package com.novell.managewise.util.filter;

import java.io.Serializable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The component a filter value is entered in (a text field, or a list to choose from), with the
 * data type that checks what was entered.
 */
public class DefaultFilterCellEditor implements Serializable
{
    protected JComponent m_component;
    protected DataType m_dataType;

    public DefaultFilterCellEditor(JTextField textField)
    {
        this(textField, null);
    }

    public DefaultFilterCellEditor(JTextField textField, DataType dataType)
    {
        m_component = textField;
        m_dataType = dataType;
    }

    public DefaultFilterCellEditor(JComboBox comboBox)
    {
        this(comboBox, null);
    }

    public DefaultFilterCellEditor(JComboBox comboBox, DataType dataType)
    {
        m_component = comboBox;
        m_dataType = dataType;
    }

    public JComponent getDisplayComponent()
    {
        return m_component;
    }
}
