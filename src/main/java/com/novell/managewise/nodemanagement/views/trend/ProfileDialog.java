/*
 * A modal dialog lists the available trend items in a read-only table of parameter name and
 * device, with the rows that match the default items selected at the start. The constructor builds
 * the table, selects those rows and calls show(). Because the dialog is modal, the constructor
 * returns only after OK or Cancel disposes it. The caller then reads the user's choice through
 * getSelectedItems and selectionChanged. Cancel puts the default selection back before closing, so
 * reading the choice afterwards yields the defaults.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.nodemanagement.trendglobals.TrendItem;
import com.novell.managewise.util.Constraints;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class ProfileDialog extends javax.swing.JDialog {
	
	public Properties m_protocolProperties = null;
				
	private JScrollPane scrollpane;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private TrendItem[] availableList;
	private TrendItem[] defaultList;
	private JTable tableUI;
	/**
	 * Static, so every dialog instance shares these bundles; legendLabels is reassigned by each
	 * constructor call.
	 */
	private static ResourceBundle labels = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.TrendViewBundle");
	private static ResourceBundle legendLabels = null;
	private Shell theShell;

	/**
	 * A chartType of 0 loads the NetWare attribute names and 1 loads the NT ones. Any other value
	 * leaves legendLabels as it already was.
	 */
	public ProfileDialog(Shell shell, TrendItem[] items, TrendItem[] defaultItems, int chartType) {
		super(shell.getShellFrame(), true);
		theShell = shell;
		setTitle(labels.getString("Profile"));
		availableList = items;
		defaultList = defaultItems;
		
		// 0 selects the NetWare attribute names, 1 the NT ones
		if (chartType == 0)
	    	legendLabels = ResourceBundle.getBundle(
	    				"com.novell.managewise.nodemanagement.resources" +
	    				".NWAttributeEnumBundle");
	    else if (chartType == 1)
	    	legendLabels = ResourceBundle.getBundle(
	    				"com.novell.managewise.nodemanagement.resources" +
	    				".NTAttributeEnumBundle");
		buildPage();
		pack();
		setLocationRelativeTo(shell.getShellFrame());
		// On this modal dialog show() blocks until dispose is called from the action listener.
		show();
	}

	/**
	 * Reads the enclosing dialog's availableList directly, so the rows always mirror that array.
	 */
	class MyTableModel extends AbstractTableModel  {
        public int getColumnCount() {
            return 2;
        }
        public int getRowCount() {        	
        	if (availableList == null)
        		return 0;
            return availableList.length;
        }

        public Object getValueAt(int row, int col) {        	
        	switch (col) {
        	case 0:
        		// Turns the numeric counter into its decimal string and uses it as the bundle key;
        		// for example, counter 12 looks up key "12".
        		return legendLabels.getString(new Integer(availableList[row].counter).toString());
        	case 1:
        		return availableList[row].instance;
        	default:
        		return null;        		
        	}
        }
        
        public String getColumnName(int col) {
        	switch (col) {
        	case 0:
        		return labels.getString("Parameter");
        	case 1:
        		return labels.getString("Device");
        	default:
        		return "";
        	}
        }
        
        public Class getColumnClass(int col) {
            switch (col) {
            case 0:
            case 1:
            default:
                return String.class;
            }
        }
        
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        
        /**
         * Left empty because no cell is editable.
         */
        public void setValueAt(Object value, int row, int col) {
        }
    }
	
	private void buildPage() {
	
		initPage();
		// More than 15 items gets a 450x350 pane and fewer gets 450x200; for example, 16 items
		// gives the taller pane.
		if (availableList.length > 15)
		    scrollpane.setPreferredSize(new Dimension(450, 350));
		else
		    scrollpane.setPreferredSize(new Dimension(450, 200));

		scrollpane.setBackground(Color.white);
		tableUI.setBackground(Color.white);
		getContentPane().setLayout(new GridBagLayout());

		Container contPanel = new JPanel();

		// The table sits in row 0 with weight 1.0 so it takes all extra space when resized; the
		// button panel in row 1 has weight 0 and keeps its size.
		Constraints.constrain(getContentPane(), scrollpane, 0, 0, 1, 1,GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0 ,10,10,10,10);
		Constraints.constrain(getContentPane(), contPanel, 0, 1, 1, 1,GridBagConstraints.BOTH, GridBagConstraints.WEST,0.0, 0.0 ,0,0,10,0);

		okButton = new JButton(labels.getString("OK"));
		cancelButton = new JButton(labels.getString("Cancel"));
		helpButton = new JButton(labels.getString("Help"));

		FlowLayout flow = new FlowLayout();
		flow.setHgap(9);
		contPanel.setLayout(flow);

		contPanel.add(okButton);
		contPanel.add(cancelButton);
		contPanel.add(helpButton);
		// One listener serves all three buttons and tells them apart by event source.
		ActionListener al = new MyActionListener(this);
		okButton.addActionListener(al);
		cancelButton.addActionListener(al);
		helpButton.addActionListener(al);

	}

	private void initPage() {
		MyTableModel myModel = new MyTableModel();
		// Create the table
		tableUI = new JTable(myModel);
		scrollpane = new JScrollPane(tableUI);		
		// Must run after tableUI is created, since it works on the table's selection model.
		initSelection();			
	}
	
	/**
	 * Clears the selection, then adds each available row whose counter and instance both equal
	 * some default item's. Every matching row is selected, duplicates included; a null default
	 * list leaves nothing selected.
	 */
	private void initSelection() {	    
	    ListSelectionModel rowSM = tableUI.getSelectionModel();
	    rowSM.clearSelection();
	    if (defaultList == null)
	    	return;
	    for (int x=0; x<defaultList.length; x++) {
	        for (int y=0; y<availableList.length; y++) {
	        	if (defaultList[x].counter == availableList[y].counter && 
	        	defaultList[x].instance.equals(availableList[y].instance)) {
	        		rowSM.addSelectionInterval(y, y);
	        	}
	        }
	    }
	}
	
	/**
	 * Maps the table's selected row indices back to TrendItems in the order getSelectedRows
	 * returns them. A null or empty available list gives null. A nonempty list with no rows
	 * selected gives a zero-length array.
	 */
	public TrendItem[] getSelectedItems() {
	    int[] rows = tableUI.getSelectedRows();
	    if (availableList == null || availableList.length == 0)
		    return null;
		TrendItem[] items = new TrendItem[rows.length];
		for (int x=0; x<rows.length; x++) {
		    items[x] = availableList[rows[x]];
	    }
	    return items;
    }
    
    /**
     * Compares the selection with the defaults position by position, so equal items in a different
     * order count as a change. For example, defaults [A,B] and selection [A] differ in length and
     * give true. If either array is null the result is false.
     */
    public boolean selectionChanged() {
        TrendItem[] items = getSelectedItems();        
	    if (defaultList != null && items != null) {
	        if (items.length != defaultList.length)
	            return true;
            for (int x=0; x<items.length; x++) {
                if (items[x].counter != defaultList[x].counter ||
                    !items[x].instance.equals(defaultList[x].instance))
                    return true;
            }
        }
	    return false;
    }
    
    class MyActionListener implements ActionListener {
    	JDialog dialog = null;
    	MyActionListener(JDialog dialog2) {
    		dialog = dialog2;
    	}
    	public void actionPerformed (ActionEvent e) {
    		if (e.getSource() == helpButton) {
			theShell.launchHelp(labels.getString("novellsvrmgmt.hs"),labels.getString("profile"),theShell.getShellFrame());
    		}
    		else if (e.getSource() == cancelButton) {
    			// Restores the default selection before closing, so a caller that reads the
    			// selection after Cancel gets the defaults back.
    			initSelection();
    			dialog.dispose();
    		}
    		// OK only closes the dialog and leaves the user's selection in place for
    		// getSelectedItems.
    		if (e.getSource() == okButton) {
    			dialog.dispose();
    		}
    	}
    }
}
