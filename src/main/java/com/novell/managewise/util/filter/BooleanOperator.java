package com.novell.managewise.util.filter;

/**
 * An operator of a filter term. Its toString() is the operator's text in the WHERE clause.
 */
public interface BooleanOperator
{
    /** Whether op1 (the value of a row) stands in this relation to op2 (the term's value). */
    public boolean evaluate(Object op1, Object op2);

    /** Whether the user picks this operator from a list. */
    public boolean allowSelectionFromList();
}
