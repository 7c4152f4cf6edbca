/*
 * Builds a Swing panel in which each Row is one term of a filter, with its four controls on one
 * grid line. Rows report value edits through changed and conjunction choices through
 * conjunctionChanged, and both forward to an optional FilterStatusListener. Any change to the rows
 * or their components re-lays the whole grid. getFilterExpression turns the rows into a
 * FilterExpression, checking each value through its entry's DataType, and setFilterExpression
 * rebuilds the rows from one.
 */
package com.novell.managewise.util.filter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits a filter as rows of entry, operator, value and conjunction. Choosing AND or OR on the
 * last row adds a row; choosing the blank conjunction drops the rows after it.
 */
public class FilterDialog extends JPanel
{
    /**
     * The blank choice comes first, so a new row starts with no conjunction and ends the filter.
     */
    private static final String[] CONJUNCTIONS = { "", FilterExpression.AND, FilterExpression.OR };

    /**
     * This must be assigned before any Row is built, because each Row's entry list is created from
     * it; the constructor sets it before calling clearFilter.
     */
    private Vector m_entries;
    /**
     * Rows are kept in screen order. A Row's index here is its grid line and, plus one, the row
     * number used in error messages.
     */
    private Vector m_rows = new Vector();
    private FilterStatusListener m_listener;

    /** One row of the dialog. */
    class Row
    {
        JComboBox entry = new JComboBox(m_entries);
        JComboBox operator = new JComboBox();
        JComponent value;
        JComboBox conjunction = new JComboBox(CONJUNCTIONS);

        Row()
        {
            // Clearing the selection before the listeners are attached keeps this from firing
            // setOperators or changed.
            entry.setSelectedIndex(-1);
            // Choosing a new entry replaces the operator list and the value component, then
            // reports whether the row is valid.
            entry.addActionListener(e -> { setOperators(); changed(this); });
            operator.addActionListener(e -> changed(this));
            conjunction.addActionListener(e -> conjunctionChanged(this));
            setValueComponent();
        }

        FilterEntry getEntry()
        {
            return (FilterEntry)entry.getSelectedItem();
        }

        void setOperators()
        {
            operator.removeAllItems();
            // Operators come from the entry's type, in the type's order. An entry with no type
            // leaves the list empty, so the row stays incomplete.
            if (getEntry() != null && getEntry().getDataType() != null)
                for (int i = 0; i < getEntry().getDataType().getOperators().size(); i++)
                    operator.addItem(getEntry().getDataType().getOperators().elementAt(i));
            setValueComponent();
        }

        /** A text field, or a list like the entry editor's when it has one. */
        void setValueComponent()
        {
            // The current text, or a list's selected item as text, is carried into a new text
            // field; a new list gets fresh items and selects its first one.
            String text = value == null ? "" : getText();
            JComponent shown = getEntry() == null || getEntry().getDataType() == null
                || getEntry().getDataType().getCellEditor() == null ? null
                : getEntry().getDataType().getCellEditor().getDisplayComponent();
            // The editor's own combo is never put in the panel. Its items are copied into a fresh
            // combo for each row, because a Swing component can sit in only one parent.
            if (shown instanceof JComboBox)
            {
                JComboBox list = new JComboBox();
                for (int i = 0; i < ((JComboBox)shown).getItemCount(); i++)
                    list.addItem(((JComboBox)shown).getItemAt(i));
                // The list is editable only when the entry allows values that are not in the list.
                list.setEditable(getEntry().isNewDataAllowed());
                list.addActionListener(e -> changed(this));
                value = list;
            }
            else
            {
                JTextField field = new JTextField(text, 10);
                field.getDocument().addDocumentListener(new DocumentListener()
                {
                    public void insertUpdate(DocumentEvent e) { changed(Row.this); }
                    public void removeUpdate(DocumentEvent e) { changed(Row.this); }
                    public void changedUpdate(DocumentEvent e) { changed(Row.this); }
                });
                value = field;
            }
            // Re-laying the grid puts the new component in place of the old one.
            layoutRows();
        }

        String getText()
        {
            return value instanceof JTextField ? ((JTextField)value).getText()
                : String.valueOf(((JComboBox)value).getSelectedItem());
        }

        /** The row's value checked by its type; throws FilterStateException when incomplete or wrong. */
        Object getValue() throws FilterStateException
        {
            // Row numbers in the messages start at 1; for example, an incomplete third row reports
            // "row 3 is not complete".
            if (getEntry() == null || operator.getSelectedItem() == null)
                throw new FilterStateException("row " + (m_rows.indexOf(this) + 1) + " is not complete");
            try
            {
                // The type checks and converts the text, e.g. NumberDataType turns "42" into a
                // Long; when there is no type, the raw text is the value.
                return getEntry().getDataType() == null ? getText() : getEntry().getDataType().validate(getText());
            }
            catch (IllegalArgumentException e)
            {
                // The type's IllegalArgumentException is re-thrown as a FilterStateException whose
                // message starts with the row number.
                throw new FilterStateException("row " + (m_rows.indexOf(this) + 1) + ": " + e.getMessage());
            }
        }
    }

    public FilterDialog(Vector entries)
    {
        super(new GridBagLayout());
        m_entries = entries;
        // Starting with one blank row means the panel is never empty.
        clearFilter();
    }

    public void setFilterStatusListener(FilterStatusListener listener)
    {
        m_listener = listener;
    }

    /** Back to one blank row. */
    public void clearFilter()
    {
        m_rows.removeAllElements();
        m_rows.addElement(new Row());
        layoutRows();
    }

    /** The rows as an expression; a single blank row gives an empty expression. */
    public FilterExpression getFilterExpression() throws FilterStateException
    {
        FilterExpression fe = new FilterExpression();
        // A single row with no entry chosen means no filter. Any other incomplete row makes
        // getValue throw in the loop below.
        if (m_rows.size() == 1 && ((Row)m_rows.elementAt(0)).getEntry() == null)
            return fe;
        // Each row's conjunction joins it to the next row, so it is held back one step: the first
        // term gets null and the last row's conjunction is not used. For example, rows (Name = a,
        // AND) and (Memory > 100, blank) add (null, Name…) and then (AND, Memory…).
        String conjunction = null;
        for (int i = 0; i < m_rows.size(); i++)
        {
            Row row = (Row)m_rows.elementAt(i);
            fe.add(conjunction, row.getEntry(), (BooleanOperator)row.operator.getSelectedItem(), row.getValue());
            conjunction = (String)row.conjunction.getSelectedItem();
        }
        return fe;
    }

    /** Shows the terms of fe; entries and operators are matched by name. */
    public void setFilterExpression(FilterExpression fe)
    {
        m_rows.removeAllElements();
        for (int i = 0; i < fe.size(); i++)
        {
            Row row = new Row();
            // Selecting the entry fires setOperators, so the operator list and value component
            // match the entry before they are filled in below. changed ignores this row because it
            // is not in m_rows yet.
            for (int j = 0; j < m_entries.size(); j++)
                if (((FilterEntry)m_entries.elementAt(j)).getName().equals(fe.getEntry(i).getName()))
                    row.entry.setSelectedIndex(j);
            // Operators are matched by their text, so the row finds its own operator instance with
            // the same symbol.
            for (int j = 0; j < row.operator.getItemCount(); j++)
                if (row.operator.getItemAt(j).toString().equals(fe.getOperator(i).toString()))
                    row.operator.setSelectedIndex(j);
            if (row.value instanceof JTextField)
                ((JTextField)row.value).setText(String.valueOf(fe.getValue(i)));
            else
                ((JComboBox)row.value).setSelectedItem(fe.getValue(i));
            m_rows.addElement(row);
            // Conjunction i joins term i to the term before it, so it goes on the previous row.
            // That row is no longer the last one, so conjunctionChanged adds no row.
            if (i > 0)
                ((Row)m_rows.elementAt(i - 1)).conjunction.setSelectedItem(fe.getConjunction(i));
        }
        // An empty expression still leaves one blank row.
        if (m_rows.isEmpty())
            m_rows.addElement(new Row());
        layoutRows();
    }

    private void changed(Row row)
    {
        // Rows that are not in m_rows, such as those being built by setFilterExpression or already
        // dropped, are not reported.
        if (m_listener == null || !m_rows.contains(row))
            return;
        boolean valid = true;
        try
        {
            row.getValue();
        }
        catch (FilterStateException e)
        {
            valid = false;
        }
        // The sub-row index is 0 in every call this class makes.
        m_listener.filterValid(m_rows.indexOf(row), 0, valid);
    }

    private void conjunctionChanged(Row row)
    {
        int index = m_rows.indexOf(row);
        if (index < 0)
            return;
        // Choosing blank ends the filter at this row, and the later rows are removed one at a
        // time. Each removal is reported at index+1, because the following row shifts into that
        // slot. For example, choosing blank on row index 1 of 4 reports rowRemoved(2, 0) twice.
        if ("".equals(row.conjunction.getSelectedItem()))
        {
            while (m_rows.size() > index + 1)
            {
                m_rows.removeElementAt(index + 1);
                if (m_listener != null)
                    m_listener.rowRemoved(index + 1, 0);
            }
        }
        else if (index == m_rows.size() - 1)
        {
            // Choosing AND or OR on the last row opens a new blank row after it; on an earlier row
            // it only changes the join.
            m_rows.addElement(new Row());
            if (m_listener != null)
                m_listener.rowAdded(index + 1, 0);
        }
        layoutRows();
    }

    private void layoutRows()
    {
        // Every component is removed and all rows are added again, so replaced value components
        // and dropped rows leave the panel.
        removeAll();
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.fill = GridBagConstraints.HORIZONTAL;
        // Grid line i holds row i, with the entry, operator, value and conjunction in columns 0 to
        // 3.
        for (int i = 0; i < m_rows.size(); i++)
        {
            Row row = (Row)m_rows.elementAt(i);
            c.gridy = i;
            c.gridx = 0;
            add(row.entry, c);
            c.gridx = 1;
            add(row.operator, c);
            c.gridx = 2;
            add(row.value, c);
            c.gridx = 3;
            add(row.conjunction, c);
        }
        // revalidate and repaint make Swing lay out and draw the changed children.
        revalidate();
        repaint();
    }
}
