package com.novell.managewise.rbs;

import com.novell.managewise.util.filter.DefaultDataType;
import com.novell.managewise.util.filter.DefaultFilterCellEditor;

import java.io.Serializable;
import java.util.Vector;

/**
 *  A class to manage one entry in a DataTypeCollection associated with a filter cell editor
 *   The format of displayed string for this generic data type is just a string enclosed in double quotes
 */
public class GenericStringDataType extends DefaultDataType implements java.io.Serializable
{
    //  Create the data type with its name, operators and cell editor
    public GenericStringDataType(String name, java.util.Vector operators, DefaultFilterCellEditor editor)
    {
        super(name, operators, editor);
    }

    //  Display a value in a data type-specific way.
    //    @param value The value to be converted
    public String toString(Object value)
    {
        // Wraps the value in double quotes, so abc is shown as "abc". A null value is shown as
        // "null" in quotes, by string concatenation.
        return "\"" + value + "\"";
    }
}
