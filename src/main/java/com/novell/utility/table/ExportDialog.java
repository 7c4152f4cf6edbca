/*
 * Builds and shows a modal export dialog inside its constructor, so callers read its answers once
 * construction returns. Four radio buttons in one group pick the type, and the first starts
 * selected. The path is typed in or filled from a save file chooser. OK closes the dialog only
 * when the trimmed path is non-empty, and only OK clears the canceled flag, so Cancel or closing
 * the window leaves it set. getSeperator looks up the separator for getType in a table.
 */
package com.novell.utility.table;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Asks for the format and the file of an export. Modal: the constructor returns when the user
 * closes it. Types: 1 comma separated, 2 HTML, 3 tab separated, 4 space separated. It holds its
 * window rather than being one, since a window's getType means another thing.
 */
public class ExportDialog
{
    private JDialog dialog;
    /**
     * Indexed by type minus one, one slot per radio button, so its order must match the Export
     * type labels.
     */
    private static final String[] SEPARATORS = { ",", "", "\t", " " };
    /**
     * A missing bundle or key throws MissingResourceException while the dialog is built.
     */
    private ResourceBundle labels = ResourceBundle.getBundle("com.novell.utility.table.resources.DialogResourceBundle");
    private JRadioButton[] types = new JRadioButton[4];
    private JTextField file = new JTextField(30);
    /**
     * Starts true so that any way of closing except OK reads as canceled.
     */
    private boolean canceled = true;

    public ExportDialog(Frame parent)
    {
        dialog = new JDialog(parent, labels.getString("Export"), true);
        JPanel typePanel = new JPanel(new GridLayout(0, 1));
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < types.length; i++)
        {
            // The label keys run from Export type 1 to Export type 4, and only the first button
            // starts selected.
            types[i] = new JRadioButton(labels.getString("Export type " + (i + 1)), i == 0);
            group.add(types[i]);
            typePanel.add(types[i]);
        }
        JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filePanel.add(new JLabel(labels.getString("File:")));
        filePanel.add(file);
        JButton browse = new JButton(labels.getString("Browse..."));
        browse.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(dialog) == JFileChooser.APPROVE_OPTION)
                file.setText(chooser.getSelectedFile().getPath());
        });
        filePanel.add(browse);
        JPanel buttons = new JPanel();
        JButton ok = new JButton(labels.getString("OK"));
        ok.addActionListener(e -> {
            // A blank path leaves the dialog open and the flag unchanged.
            if (file.getText().trim().length() == 0)
                return;
            canceled = false;
            dialog.dispose();
        });
        JButton cancel = new JButton(labels.getString("Cancel"));
        cancel.addActionListener(e -> dialog.dispose());
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(typePanel, BorderLayout.NORTH);
        dialog.getContentPane().add(filePanel, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(ok);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        // Because the dialog is modal, show blocks here until it is disposed or closed.
        dialog.show();
    }

    public boolean wasCanceled()
    {
        return canceled;
    }

    public int getType()
    {
        for (int i = 0; i < types.length; i++)
            if (types[i].isSelected())
                return i + 1;
        // Reached only when no button is selected.
        return 0;
    }

    public String getFile()
    {
        return file.getText().trim();
    }

    /** The separator of the chosen separated-values type. */
    public String getSeperator()
    {
        // Type 3, for example, gives index 2, which is a tab.
        return SEPARATORS[getType() - 1];
    }
}
