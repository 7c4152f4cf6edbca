/*
 * Decides whether a table row passes a filter expression by reading its terms left to right and
 * combining them as an OR of AND groups. A null or empty expression passes every row. Each entry
 * is cast to TableFilterEntry to find the model column to read, and the term's operator is
 * evaluated on that cell against the term's value.
 */
package com.novell.utility.table;

import com.novell.managewise.util.filter.FilterEntry;
import com.novell.managewise.util.filter.FilterExpression;
import com.novell.managewise.util.filter.TableFilterEntry;
import com.novell.managewise.util.table.TableRowFilter;

import java.io.Serializable;

import javax.swing.table.TableModel;

/**
 * Passes the rows for which a filter expression holds: each term's operator is evaluated on the
 * value in its entry's column; AND binds before OR.
 */
public class DefaultTableRowFilter implements TableRowFilter, Serializable
{
    private FilterExpression m_expression;

    public DefaultTableRowFilter(FilterExpression expression)
    {
        m_expression = expression;
    }

    public FilterExpression getFilterExpression()
    {
        return m_expression;
    }

    public boolean pass(TableModel model, int row)
    {
        if (m_expression == null || m_expression.size() == 0)
            return true;
        // any records whether a finished AND group was true, and all holds the group being built.
        // For A AND B OR C with A true, B false and C true: B makes all false, then C's OR folds
        // false into any and restarts all at true, and C leaves all true, so the row passes.
        boolean any = false;
        boolean all = true;
        for (int i = 0; i < m_expression.size(); i++)
        {
            // An OR closes the current group; the conjunction of term 0 is never read.
            if (i > 0 && FilterExpression.OR.equals(m_expression.getConjunction(i)))
            {
                any |= all;
                all = true;
            }
            FilterEntry entry = m_expression.getEntry(i);
            Object value = model.getValueAt(row, ((TableFilterEntry)entry).getColumnIndex());
            // &= always evaluates its right side, so each operator runs for every term even after
            // the group has gone false.
            all &= m_expression.getOperator(i).evaluate(value, m_expression.getValue(i));
        }
        // The last group is folded in only here.
        return any || all;
    }
}
