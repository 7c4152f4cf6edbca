package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.inventory.api.KyotoInventoryQuery;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * The result window of an inventory query: the query's summary, the names of the machines that
 * match it, fetched from the query a bucket at a time (Next, or CTRL+N), and a status line. Save
 * Results writes the summary and every matching name to a text file.
 */
public class QueryResult extends JDialog implements ActionListener
{
    private JFrame parentFrame;
    private KyotoInventoryQuery inv;
    private int bucket;
    private int found;
    private String summaryString;
    private JLabel summaryLabel = new JLabel(" ");
    private JLabel statusLabel = new JLabel(" ");
    private DefaultListModel listModel = new DefaultListModel();
    private JButton nextButton = new JButton(QueryConstants.resources.getString("nextKey"));
    private JButton saveButton = new JButton(QueryConstants.resources.getString("saveresultKey"));
    private JButton closeButton = new JButton(QueryConstants.resources.getString("exitKey"));

    public QueryResult(JFrame parentFrame)
    {
        super(parentFrame, QueryConstants.resources.getString("findresulttitleKey"), false);
        this.parentFrame = parentFrame;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(nextButton);
        buttons.add(saveButton);
        buttons.add(closeButton);
        nextButton.addActionListener(this);
        saveButton.addActionListener(this);
        closeButton.addActionListener(this);
        getRootPane().registerKeyboardAction(this, "next", KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        JPanel south = new JPanel(new BorderLayout());
        south.add(statusLabel, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.EAST);
        getContentPane().add(summaryLabel, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JList(listModel)), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(500, 350);
        setLocationRelativeTo(parentFrame);
    }

    /** Shows the first bucket of the query that inv has just run. */
    public void addResult(String[] wslist, KyotoInventoryQuery inv)
    {
        this.inv = inv;
        bucket = 0;
        found = 0;
        showNext();
        if (found == 0)
            setStatusLabel(QueryConstants.resources.getString("nomatchingworkstationKey"));
    }

    private void showNext()
    {
        String[] rows = null;
        try
        {
            rows = inv == null ? null : inv.getQueryResult(bucket);
        }
        catch (SQLException e)
        {
            JOptionPane.showMessageDialog(this, QueryConstants.resources.getString("databaseconnectproblemKey"), QueryConstants.resources.getString("querytitleKey"), JOptionPane.ERROR_MESSAGE);
        }
        if (rows == null)
        {
            nextButton.setEnabled(false);
            if (found > 0)
                setStatusLabel(found + " " + QueryConstants.resources.getString("fetchedKey") + ". " + QueryConstants.resources.getString("nomoreKey"));
            return;
        }
        bucket++;
        int n = 0;
        for (; n < rows.length && rows[n] != null; n++)
            listModel.addElement(rows[n]);
        found += n;
        boolean more = n == rows.length;
        nextButton.setEnabled(more);
        setStatusLabel(found + " " + QueryConstants.resources.getString("fetchedKey") + (more ? ". " + QueryConstants.resources.getString("moreKey") : ""));
    }

    public void clearList()
    {
        listModel.removeAllElements();
        nextButton.setEnabled(false);
        setStatusLabel(" ");
    }

    public void setStatusLabel(String text)
    {
        statusLabel.setText(text);
    }

    public void setSummaryString(String summary)
    {
        summaryString = summary;
        summaryLabel.setText(summary);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == closeButton)
            dispose();
        else if (e.getSource() == saveButton)
            saveResults();
        else if (nextButton.isEnabled())
            showNext();
    }

    private void saveResults()
    {
        FileDialog fd = new FileDialog(parentFrame, QueryConstants.resources.getString("saveresultKey"), FileDialog.SAVE);
        fd.setVisible(true);
        if (fd.getFile() == null)
            return;
        try
        {
            PrintWriter out = new PrintWriter(new FileWriter(fd.getDirectory() + fd.getFile()));
            WaitForSavingDialog wait = new WaitForSavingDialog(parentFrame, this);
            parentFrame.setEnabled(false);
            setEnabled(false);
            wait.setVisible(true);
            new ResultSavingThread(inv, wait, out, summaryString, null).start();
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(this, QueryConstants.resources.getString("writeerrorKey"), QueryConstants.resources.getString("querytitleKey"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
