/*
 * Builds a modal dialog in which the user enters a file name, file size, product name and product
 * version for one application entry. A shared key listener re-checks the four fields after every
 * key release and enables OK only when none of them is blank. Pressing OK runs the SSEUtility
 * validators in on-screen order and turns the entries into a four-element row. It then either
 * replaces row modifyRowNumber of the attached SSETable or appends a new row, and closes the
 * dialog. The table and scan data stream are only read when OK is pressed, so they may be set
 * after the dialog is built.
 */
package com.novell.managewise.desktop.inventory.snapins;

import com.novell.managewise.desktop.inventory.snapins.utility.SnapinUtility;
import com.novell.managewise.desktop.inventory.snapins.utility.StdButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SSEAddApplication
{

    protected JTextField m_productNameField;
    protected JTextField m_productVersionField;
    protected JTextField m_fileNameField;
    protected JTextField m_fileSizeField;
    private StdButton m_okButton;
    private StdButton m_cancelButton;
    /**
     * Supplies every visible string: labels, button text, mnemonics, the title and the validation
     * messages.
     */
    private ResourceBundle m_resources;
    /**
     * Supplies the layout gaps, which are parsed as integers while the dialog is built.
     */
    private ResourceBundle m_props;
    protected JDialog m_dialog;
    /**
     * Stays null for the no-argument constructor, which places the dialog at 100,100 instead of
     * relative to a parent.
     */
    private Component parent;
    private SSETable m_table;
    /**
     * A value of -1 makes OK append a new row; any value of 0 or more makes OK replace the row at
     * that index instead.
     */
    protected int modifyRowNumber = -1;
    protected SoftwareScanDataStream m_scanDataStream;
    private SoftwareScanEditor editor;
    /**
     * Shared by all four text fields. getKeyChar is compared with the Escape and Enter key codes,
     * so those keys act as Cancel and OK while a field has focus.
     */
    private static class KeyListener extends KeyAdapter
    {
        private final SSEAddApplication owner;
        
        KeyListener(SSEAddApplication _owner)
        {
            super();
            owner = _owner;
        }
        
        public void keyReleased(KeyEvent event)
        {
            // Escape closes the dialog without returning, so the checks below still run for the
            // same event.
            if (event.getKeyChar() == KeyEvent.VK_ESCAPE)
            {	
                owner.handleCancel();
            }

            if (event.getKeyChar() == KeyEvent.VK_ENTER)
            {
                // Enter submits only when OK is enabled, that is, when all fields are filled.
                // Otherwise it falls through and re-evaluates the button state like any other key.
                if (owner.m_okButton.isEnabled()) {
                    owner.handleOK();
                    return;
                }
            }

            // Every field takes the same path, and the check covers all four fields, so deleting
            // text from any one disables OK again.
            if (event.getSource() == owner.m_productNameField) {
                owner.handleTextFieldEvent();
            } else if (event.getSource() == owner.m_productVersionField)
            {
                owner.handleTextFieldEvent();

            } else if (event.getSource() == owner.m_fileNameField) {
                owner.handleTextFieldEvent();
            } else if (event.getSource() == owner.m_fileSizeField) {
                owner.handleTextFieldEvent();
            }
        }
    }
    /**
     * Routes both buttons to the same handlers the keyboard uses, so clicking OK or Cancel behaves
     * the same as pressing Enter or Escape.
     */
    private class ActionEventHandler implements ActionListener
    {
        ActionEventHandler()
        {
            super();
        }
        public void actionPerformed(ActionEvent event)
        {
            if (event.getSource() == m_okButton) 
            {
                handleOK();
            } else if (event.getSource() == m_cancelButton) {
				
                handleCancel();
            }
        }
    }
    public SSEAddApplication()
    {
        super();
        m_resources = SSEUtility.getResourceBundle();
        m_props = SnapinUtility.getResourceBundle();
        // The dialog and its fields must exist before focus can be requested on the file name
        // field, the first field in the layout.
        addComponents();
        m_fileNameField.requestFocus();
        initialize();
    }
    public SSEAddApplication(Component parent)
    {
        super();
        // parent must be assigned before addComponents, because that method reads it to offset the
        // dialog position.
        this.parent = parent;
        m_resources = SSEUtility.getResourceBundle();
        m_props = SnapinUtility.getResourceBundle();
        addComponents();
        initialize();
    }
    public SSEAddApplication(Component parent, SSETable table, SoftwareScanDataStream scanDataStream)
    {
        // Delegates so the dialog is built and placed first; the table and data stream are read
        // later, in handleOK.
        this(parent);
        m_table = table;
        m_scanDataStream = scanDataStream;
    }
    private void addComponents()
    {
        // The JDialog is created without an owner; only its position follows parent.
        m_dialog = new JDialog();
        Container contentPane = m_dialog.getContentPane();
        contentPane.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel m_productNameLabel = new JLabel(m_resources.getString("PRODUCT_NAME"));
        JLabel m_productVersionLabel = new JLabel(m_resources.getString("PRODUCT_VERSION"));
        JLabel m_fileNameLabel = new JLabel(m_resources.getString("FILE_NAME"));
        JLabel m_fileSizeLabel = new JLabel(m_resources.getString("FILE_SIZE_IN_BYTES"));
        // Fixed preferred width sets the width of the whole dialog
        m_productNameField = new JTextField()
        {
            public Dimension getPreferredSize()
            {
                return new Dimension(250, super.getPreferredSize().height);
            }
        };
        m_productVersionField = new JTextField();
        m_fileNameField = new JTextField();
        m_fileSizeField = new JTextField();
        m_okButton = new StdButton(m_resources.getString("OK"), "okButton");
        // The mnemonic key is the first character of the localized mnemonic string.
        m_okButton.setMnemonic((m_resources.getString("OK_MNEMONIC")).charAt(0));
        m_cancelButton = new StdButton(m_resources.getString("CANCEL"), "cancelButton");
        m_cancelButton.setMnemonic((m_resources.getString("CANCEL_MNEMONIC")).charAt(0));
        // Both gaps come from the properties bundle as text, so a non-numeric value throws
        // NumberFormatException while the dialog is built.
        int interCompGap = Integer.parseInt(m_props.getString("INTER_COMP_GAP"));
        int interButGap = Integer.parseInt(m_props.getString("INTER_BUTTON_GAP"));
        // Labels sit in column 0 and fields span columns 1 and 2 with weightx 1 and horizontal
        // fill. Rows 1 to 4 hold file name, file size, product name and product version, each with
        // a top gap of interCompGap.
        SnapinUtility.addComponent(contentPane, m_fileNameLabel, gbc, 0, 1, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(interCompGap, interCompGap, 0, 0));
        SnapinUtility.addComponent(contentPane, m_fileNameField, gbc, 1, 1, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(interCompGap, interCompGap, 0, interCompGap));
        SnapinUtility.addComponent(contentPane, m_fileSizeLabel, gbc, 0, 2, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(interCompGap, interCompGap, 0, 0));
        SnapinUtility.addComponent(contentPane, m_fileSizeField, gbc, 1, 2, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(interCompGap, interCompGap, 0, interCompGap));
        SnapinUtility.addComponent(contentPane, m_productNameLabel, gbc, 0, 3, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(interCompGap, interCompGap, 0, 0));
        SnapinUtility.addComponent(contentPane, m_productNameField, gbc, 1, 3, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(interCompGap, interCompGap, 0, interCompGap));
        SnapinUtility.addComponent(contentPane, m_productVersionLabel, gbc, 0, 4, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(interCompGap, interCompGap, 0, 0));
        SnapinUtility.addComponent(contentPane, m_productVersionField, gbc, 1, 4, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(interCompGap, interCompGap, 0, interCompGap));
        GridLayout gridLayout = new GridLayout(1, 2, interButGap, interButGap);
        JPanel buttonPane = new JPanel(gridLayout);
        buttonPane.add(m_okButton);
        buttonPane.add(m_cancelButton);
        ActionEventHandler handler = new ActionEventHandler();
        m_okButton.addActionListener(handler);
        m_cancelButton.addActionListener(handler);
        KeyListener tfl = new KeyListener(this);
        m_productNameField.addKeyListener(tfl);
        m_productVersionField.addKeyListener(tfl);
        m_fileNameField.addKeyListener(tfl);
        m_fileSizeField.addKeyListener(tfl);
        // The button panel spans all three columns in row 5, keeps its own size and is anchored to
        // the right; only this row adds a bottom gap.
        SnapinUtility.addComponent(contentPane, buttonPane, gbc, 0, 5, 3, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(interCompGap, interCompGap, interCompGap, interCompGap));
        // OK starts disabled because all four fields start empty.
        m_okButton.setEnabled(false);
        // pack sizes the dialog from the preferred sizes before the dialog is locked against
        // resizing.
        m_dialog.pack();
        m_dialog.setResizable(false);
        int x = 100, y = 100;
        // With a parent at 200,150 the dialog opens at 250,200; without a parent it opens at
        // 100,100.
        if (parent != null)
        {
            parent.getSize();
            Point loc = parent.getLocation();
            x = loc.x + 50;
            y = loc.y + 50;
        }
        m_dialog.setLocation(x, y);
        m_dialog.setModal(true);
        m_dialog.setTitle(m_resources.getString("ADD_APPLICATION_TITLE"));
    }
    /**
     * True when all four fields hold non-blank text.
     */
    private boolean checkEntries()
    {
        if ((m_productNameField.getText() != null && !m_productNameField.getText().trim().equals(""))
        && (m_productVersionField.getText() != null && !m_productVersionField.getText().trim().equals(""))
        && (m_fileNameField.getText() != null && !m_fileNameField.getText().trim().equals(""))
        && (m_fileSizeField.getText() != null && !m_fileSizeField.getText().trim().equals("")))
            return true;
        else
            return false;
    }
    private void disableOKButton()
    {
        m_okButton.setEnabled(false);
    }
    private void enableOKButton()
    {
        m_okButton.setEnabled(true);
    }
    private void handleCancel()
    {
		
        m_dialog.setVisible(false);
        m_dialog.dispose();
    }
    /**
     * Validates the entries and adds or replaces the row in the table.
     */
    private void handleOK()
    {
        // The first failing check shows its message and returns, which leaves the dialog open with
        // the entries intact.
        if (!SSEUtility.isValidFileName(m_fileNameField.getText().trim()))
        {
            JOptionPane.showMessageDialog(m_dialog, m_resources.getString("INVALID_FILE_NAME"));
            return;
        }
        if (!SSEUtility.isValidFileSize(m_fileSizeField.getText().trim()))
        {
            JOptionPane.showMessageDialog(m_dialog, m_resources.getString("INVALID_FILE_SIZE"));
            return;
        }
        if (!SSEUtility.isValidProductName(m_productNameField.getText().trim()))
        {
            JOptionPane.showMessageDialog(m_dialog, m_resources.getString("INVALID_PRODUCT_NAME"));
            return;
        }
        if (!SSEUtility.isValidProductVersion(m_productVersionField.getText().trim()))
        {
            JOptionPane.showMessageDialog(m_dialog, m_resources.getString("INVALID_FILE_VERSION"));
            return;
        }
        // The row holds file name, size, product name and version in that order; only the file
        // name is upper-cased, and the other values are just trimmed.
        Vector v = new Vector(4);
        v.addElement(m_fileNameField.getText().trim().toUpperCase());
        v.addElement(m_fileSizeField.getText().trim());
        v.addElement(m_productNameField.getText().trim());
        v.addElement(m_productVersionField.getText().trim());
        
        if (m_table != null)
        {
            // A row the table reports as already present is rejected with a message and the dialog
            // stays open; this check runs for edits as well as additions.
            if (m_table.alreadyPresent(v))
            {
                JOptionPane.showMessageDialog(m_dialog, m_resources.getString("SIMILAR_ENTRY_ALREADY_EXISTS"));
                return;
            }			
			
            // A non-negative modifyRowNumber replaces that row in place. Otherwise the row is
            // appended after the last row and an "<I>" entry is added to the data stream's
            // methodVect.
            if (modifyRowNumber >= 0)
            {
				
                m_table.replaceRow(v, modifyRowNumber);
            } 
            else
            {
                m_table.addRow(v, m_table.getNumRows());
                m_scanDataStream.methodVect.addElement("<I>");
            }
            // After the table changes, the parent is laid out again and the editor's OK button is
            // enabled.
            m_table.refresh();
            parent.invalidate();
            parent.validate();
            SSEUtility.editor.m_okButton.setEnabled(true);
        }		
        // Without a table the entries are still validated but nothing is stored; the dialog closes
        // either way.
        handleCancel();
    }
    /**
     * Called after each key release, so the OK button's enabled state tracks the current field
     * contents.
     */
    private void handleTextFieldEvent()
    {
        if (checkEntries())
            enableOKButton();
        else
            disableOKButton();
    }

    private void initialize()
    {
    }
}
