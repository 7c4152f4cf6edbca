/*
 * Builds a read-only view of one configuration file from a table of name/value rows. It shows a
 * header with the file size and creation date, the file contents in a scrollable text area, and
 * the file name as the panel's centered title. The constructor compares each row's first column
 * with attribute names read from two resource bundles and fills the matching field. Rows may
 * therefore come in any order, and a later match overwrites an earlier one. The remaining methods
 * act on the contents area.
 */
package com.novell.managewise.desktop.inventory.summary;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * This is a special JPanel that is added to the JTabbedPane that displays
 * the contents of a configuration file.
 *
 */

public class ConfigurationFilePanel extends JPanel {

    public ConfigurationFilePanel(Object[][] rows) {

        ResourceBundle resource = ResourceBundle.getBundle("com.novell.managewise.desktop.inventory.summary.InventoryInfoBundle");
        ResourceBundle attRes = ResourceBundle.getBundle("com.novell.managewise.desktop.inventory.summary.AttributeNameInfoBundle");
        JTextField textField = null;
        // Puts 10 pixels of empty space around the panel's existing border; the titled border set
        // at the end is laid around this compound border.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10), getBorder()));
        setLayout(new BorderLayout(1, 5));
        JPanel headPanel = new JPanel();
        headPanel.setLayout(new BorderLayout(10, 1));

        JTextField fileSizeTextField = new JTextField(30);
        fileSizeTextField.setBorder(BorderFactory.createEtchedBorder());
        fileSizeTextField.setHorizontalAlignment(JTextField.LEFT);
        fileSizeTextField.setEditable(false);

        textField = new JTextField(30);
        textField.setEditable(false);
        textField.setBorder(BorderFactory.createEtchedBorder());
        textField.setHorizontalAlignment(JTextField.LEFT);

        // Always reports a preferred size of 150 by 20, whatever its column count; only its text
        // is used, as the panel title at the end.
        JTextField fileNameTextField = new JTextField(20) {
            public Dimension getPreferredSize() {
                return new Dimension(150, 20);
            }
        };

        fileNameTextField.setBorder(BorderFactory.createEtchedBorder());
        fileNameTextField.setHorizontalAlignment(JTextField.CENTER);
        fileNameTextField.setEditable(false);

        headPanel.add(textField, BorderLayout.EAST);
        // Switches headPanel to a GridBagLayout; the casts of lm below depend on this switch
        // coming first.
        headPanel.setLayout(new GridBagLayout());
        LayoutManager lm = headPanel.getLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)lm).setConstraints(fileSizeTextField, gbc);
        headPanel.add(fileSizeTextField);

        // Column 1 places the date field right of the size field with a 5 pixel gap; both have
        // weightx 1, so they split spare width equally.
        gbc.gridx++;
        gbc.gridy = 0;
        gbc.insets = new Insets(0, 5, 0, 0);
        ((GridBagLayout)lm).setConstraints(textField, gbc);
        headPanel.add(textField);

        add(headPanel, BorderLayout.NORTH);
        text = new JTextArea();
        text.setEditable(false);

        scpane = new JScrollPane(text);

        add(scpane, BorderLayout.CENTER);
        String strAttName = attRes.getStringArray("Key_String_FILESIZE")[0];
        // Keeps the part of the first FILESIZE entry before the first delimiter; if the delimiter
        // is absent, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        String strAdmAttName = strAttName.substring(0, strAttName.indexOf(attRes.getStringArray("Key_String_Delimiter")[0]));
        System.out.println(strAdmAttName);
        // Matching ignores case; a row with a null first column throws NullPointerException, and a
        // non-String size, name or contents value throws ClassCastException.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i][0].toString().equalsIgnoreCase(strAdmAttName)) {
                fileSizeTextField.setText(resource.getString("Key_String_ConfFileSize") + ":" + (String)rows[i][1]);
            }
            if (rows[i][0].toString().equalsIgnoreCase(attRes.getStringArray("Key_String_NAME")[0])) {
                fileNameTextField.setText((String)rows[i][1]);
            }
            if (rows[i][0].toString().equalsIgnoreCase(attRes.getStringArray("Key_String_CREATIONDATE")[0])) {
                textField.setText(resource.getString("Key_String_ConfFileDate") + ":" + rows[i][1]);
            }
            if (rows[i][0].toString().equalsIgnoreCase("contents")) {
                text.setText((String)rows[i][1]);
            }
        }
        // Must follow the loop, because the title comes from the name row; with no such row the
        // title stays empty.
        setBorder(BorderFactory.createTitledBorder(getBorder(), fileNameTextField.getText(), TitledBorder.CENTER, TitledBorder.TOP));
    }

    public void copy() {
        text.copy();
    }

    /**
     * Collapses the selection to a caret at offset 0 and leaves the text unchanged.
     */
    public void deselectAll() {
        text.setSelectionStart(0);
        text.setSelectionEnd(0);
    }

    public void selectAll() {
        text.selectAll();
    }

    public void setScroller() {
        System.out.println("location: " + text.getLocation());
    }

    JTextArea text;
    JScrollPane scpane;
}
