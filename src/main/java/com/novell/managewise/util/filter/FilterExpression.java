package com.novell.managewise.util.filter;

import java.io.Serializable;
import java.util.Vector;

/**
 * A filter: terms (entry, operator, value) joined by AND and OR, AND binding first. toString()
 * is the text of the query language's WHERE clause, e.g. Name = 'a' AND Memory > 100.
 */
public class FilterExpression implements Serializable
{
    public static final String AND = "AND";
    public static final String OR = "OR";

    private Vector m_terms = new Vector();

    /** Adds a term; conjunction (AND or OR) joins it to the term before and is ignored for the first. */
    public void add(String conjunction, FilterEntry entry, BooleanOperator operator, Object value)
    {
        m_terms.addElement(new Object[] { m_terms.isEmpty() ? null : conjunction, entry, operator, value });
    }

    public int size()
    {
        return m_terms.size();
    }

    public String getConjunction(int i)
    {
        return (String)((Object[])m_terms.elementAt(i))[0];
    }

    public FilterEntry getEntry(int i)
    {
        return (FilterEntry)((Object[])m_terms.elementAt(i))[1];
    }

    public BooleanOperator getOperator(int i)
    {
        return (BooleanOperator)((Object[])m_terms.elementAt(i))[2];
    }

    public Object getValue(int i)
    {
        return ((Object[])m_terms.elementAt(i))[3];
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size(); i++)
        {
            if (i > 0)
                sb.append(' ').append(getConjunction(i)).append(' ');
            DataType type = getEntry(i).getDataType();
            sb.append(getEntry(i).getName()).append(' ').append(getOperator(i)).append(' ')
                .append(type == null ? String.valueOf(getValue(i)) : type.toString(getValue(i)));
        }
        return sb.toString();
    }
}
