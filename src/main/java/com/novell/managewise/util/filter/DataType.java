package com.novell.managewise.util.filter;

import java.util.Vector;

/**
 * The kind of value a filter entry takes: its operators, its editor, and how a value is checked
 * and written in the WHERE clause.
 */
public interface DataType
{
    /** The BooleanOperators this type offers. */
    public Vector getOperators();

    public DefaultFilterCellEditor getCellEditor();

    /** The value as typed, checked and converted for this type; throws IllegalArgumentException when it is not one. */
    public Object validate(Object value);

    /** The value as it stands in the WHERE clause. */
    public String toString(Object value);
}
