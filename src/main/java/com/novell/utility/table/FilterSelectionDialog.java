/*
 * Wraps a FilterDialog in a modal window with OK, Clear Filter and Cancel buttons and records
 * which button closed it. The constructor builds and packs the window but does not show it. The
 * caller may load an expression with setFilterExpression, shows the window, then reads getCommand
 * and getFilterExpression. OK takes the expression from the inner editor, and an expression with
 * no terms counts as removing the filter.
 */
package com.novell.utility.table;

import com.novell.managewise.util.filter.FilterDialog;
import com.novell.managewise.util.filter.FilterExpression;
import com.novell.managewise.util.filter.FilterStateException;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog round a FilterDialog over the given filter entries. getCommand tells how it was
 * closed: 0 apply the expression, 1 cancel, 2 remove the filter.
 */
public class FilterSelectionDialog extends JDialog
{
    private ResourceBundle labels = ResourceBundle.getBundle("com.novell.utility.table.resources.DialogResourceBundle");
    private FilterDialog m_filterDialog;
    private FilterExpression m_expression;
    private JLabel m_message = new JLabel(" ");
    /**
     * Starts at 1 so that closing the window without a button reads as cancel.
     */
    private int m_command = 1;

    public FilterSelectionDialog(Frame parent, String title, Vector filterEntries)
    {
        super(parent, title, true);
        m_filterDialog = new FilterDialog(filterEntries);
        JPanel buttons = new JPanel();
        JButton ok = new JButton(labels.getString("OK"));
        ok.addActionListener(e -> {
            try
            {
                // If the editor throws FilterStateException, its message is shown under the editor
                // and the dialog stays open with m_command unchanged.
                m_expression = m_filterDialog.getFilterExpression();
                // Size 0 gives 2 (remove); size 3, say, gives 0 (apply).
                m_command = m_expression.size() == 0 ? 2 : 0;
                dispose();
            }
            catch (FilterStateException ex)
            {
                m_message.setText(ex.getMessage());
            }
        });
        JButton clear = new JButton(labels.getString("Clear Filter"));
        clear.addActionListener(e -> {
            // Clear and Cancel leave m_expression as it is, which stays null unless OK once
            // succeeded.
            m_command = 2;
            dispose();
        });
        JButton cancel = new JButton(labels.getString("Cancel"));
        cancel.addActionListener(e -> {
            m_command = 1;
            dispose();
        });
        buttons.add(ok);
        buttons.add(clear);
        buttons.add(cancel);
        getContentPane().add(m_filterDialog, BorderLayout.NORTH);
        getContentPane().add(m_message, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public void setFilterExpression(FilterExpression fe)
    {
        m_filterDialog.setFilterExpression(fe);
        // Repacks because the loaded expression can change the editor's size.
        pack();
    }

    /** The expression the dialog was closed with. */
    public FilterExpression getFilterExpression()
    {
        return m_expression;
    }

    public int getCommand()
    {
        return m_command;
    }
}
