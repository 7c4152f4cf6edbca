/*
 * Compares a row's value with a filter term's value for one of six relational symbols, either as
 * numbers or as case-insensitive text. all builds one instance per symbol for a data type's
 * operator list. The symbol is both the text written in the WHERE clause and what evaluate
 * switches on.
 */
package com.novell.managewise.util.filter;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

/**
 * The comparison operators of the query language (=, !=, <, >, <=, >=) over numbers or text;
 * numbers may be shown with grouping ("2,097,152").
 */
class RelationalOperator implements BooleanOperator, Serializable
{
    static final String[] OPERATORS = { "=", "!=", "<", ">", "<=", ">=" };

    private final String m_text;
    private final boolean m_numeric;

    RelationalOperator(String text, boolean numeric)
    {
        m_text = text;
        m_numeric = numeric;
    }

    static Vector all(boolean numeric)
    {
        Vector v = new Vector(OPERATORS.length);
        for (int i = 0; i < OPERATORS.length; i++)
            v.addElement(new RelationalOperator(OPERATORS[i], numeric));
        return v;
    }

    public boolean evaluate(Object op1, Object op2)
    {
        // A missing value on either side makes every operator false, even !=.
        if (op1 == null || op2 == null)
            return false;
        int c;
        if (m_numeric)
        {
            double a, b;
            try
            {
                // NumberFormat.getInstance() uses the default locale, so "2,097,152" parses as
                // 2097152 where the comma is the grouping mark. A text that does not begin with a
                // number makes the comparison false.
                a = op1 instanceof Number ? ((Number)op1).doubleValue() : NumberFormat.getInstance().parse(op1.toString().trim()).doubleValue();
                b = op2 instanceof Number ? ((Number)op2).doubleValue() : NumberFormat.getInstance().parse(op2.toString().trim()).doubleValue();
            }
            catch (ParseException e)
            {
                return false;
            }
            // For example, 2097152.0 against 2000000 gives c = 1, so > and >= hold.
            c = Double.compare(a, b);
        }
        else
            c = op1.toString().compareToIgnoreCase(op2.toString());
        // The default case covers >=, the only symbol in OPERATORS left after the cases above.
        switch (m_text)
        {
            case "=": return c == 0;
            case "!=": return c != 0;
            case "<": return c < 0;
            case ">": return c > 0;
            case "<=": return c <= 0;
            default: return c >= 0;
        }
    }

    public boolean allowSelectionFromList()
    {
        return true;
    }

    public boolean equals(Object o)
    {
        // Equality and the hash use only the symbol, so a numeric operator and a text operator
        // with the same symbol are equal.
        return o instanceof RelationalOperator && ((RelationalOperator)o).m_text.equals(m_text);
    }

    public int hashCode()
    {
        return m_text.hashCode();
    }

    public String toString()
    {
        return m_text;
    }
}
