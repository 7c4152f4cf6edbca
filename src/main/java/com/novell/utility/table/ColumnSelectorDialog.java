/*
 * Lets the user choose which of a table's columns are shown, and in what order, through a modal
 * dialog with an available list and a shown list. The constructor fills both lists from the
 * table's all-columns and visible column models, builds the layout and blocks in show() until the
 * dialog closes. Each add, remove or move edits the two list models and appends a ColumnAction to
 * the changes log. OK and Apply replay that log against the table in recorded order through
 * updateTable, so the log must stay in step with the list edits. Callers read isModified,
 * columnAdded and columnRemoved afterwards.
 */
package com.novell.utility.table;

import com.novell.managewise.util.Constraints;
import com.novell.managewise.util.table.AbstractTableMapper;
import com.novell.managewise.util.table.TableSorter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * ColumnSelectorDialog queries user for which columns to show and displays
 * them if appropriate.
 *
 */

public class ColumnSelectorDialog extends JDialog implements ListSelectionListener
{
    /**
     * Ordered log of edits since the dialog opened or the last Apply; updateTable replays it front
     * to back, so entries must be appended in the same order as the list edits they mirror.
     */
    Vector changes = new Vector(3,1);

    /**
     * Action codes stored in ColumnAction.actionType and switched on in updateTable.
     */
    private static final int ADDCOLUMN = 0;
    private static final int REMOVECOLUMN = 1;
    private static final int UPCOLUMN = 2;
    private static final int DOWNCOLUMN = 3;

    private Frame parentFrame;

    private JList fromListBox;
    private JList toListBox;
    /**
     * model holds identifiers of hidden columns (left list); toModel holds identifiers of shown
     * columns in display order (right list).
     */
    private DefaultListModel model = new DefaultListModel();
    private DefaultListModel toModel = new DefaultListModel();

    private  JButton okButton;
    private JButton cancelButton;
    private JButton propertyButton;
    private JButton moveUpButton;
    private JButton moveDownButton;
    private JButton addButton;
    private JButton removeButton;
    private JButton applyButton;


    private MyActionListener actionListener = new MyActionListener(this);
    private JPanel outsidePanel;
    private Vector headers;
    /**
     * Set when OK or Apply finds the shown list differs from the table; never reset, so it reports
     * whether any change was applied while the dialog was open.
     */
    private boolean dataChanged = false;
    private MWTable mwTable;
    private ResourceBundle labels = ResourceBundle.getBundle("com.novell.utility.table.resources.DialogResourceBundle");

    /**
     * Set only by updateTable when a replayed add or remove reaches the table, not when the user
     * merely edits the lists.
     */
    private boolean columnAdded = false;
    private boolean columnRemoved = false;

    public ColumnSelectorDialog(Frame parent, MWTable table)
    {
	// Modal, so the show() call at the end of this constructor blocks until the dialog is
	// disposed, after which the caller can read the result flags.
	super(parent, true);  // Modal
	parentFrame = parent;
	mwTable = table;

	setTitle(labels.getString("Column Selector"));

	// Add elements that are NOT currently displayed
	javax.swing.table.TableColumnModel allColumns = table.getAllColumns();
	// A column is available when no visible column has an equal identifier; e.g. all columns A,B,C
	// with visible C,A gives available [B].
	for (Enumeration e = allColumns.getColumns(); e.hasMoreElements();)
	{
	    TableColumn aColumn=(TableColumn)e.nextElement();
	    boolean found = false;

	    for (Enumeration f = table.getColumnModel().getColumns(); f.hasMoreElements();)
	    {
		if (((TableColumn)f.nextElement()).getIdentifier().equals(aColumn.getIdentifier()))
		{
		    found = true;
		    break;
		}
	    }

	    if (!found)
	    {
		model.addElement(aColumn.getIdentifier());
	    }
	}


	// Add elements that ARE currently displayed
	for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements();)
	{
	    TableColumn aColumn=(TableColumn)e.nextElement();
	    // The shown list copies the visible order, which isChanged later compares position by
	    // position.
	    toModel.addElement(aColumn.getIdentifier());
	}

	buildPage();
	pack();
	setResizable(false);
	setLocationRelativeTo(parent);

	// Must follow buildPage because it reads the lists and buttons created there; with nothing
	// selected, Add, Remove and both Move buttons start disabled.
	changeButtons();
	show();
    }

    public void valueChanged(ListSelectionEvent e)
    {
	changeButtons();
    }

    private boolean isChanged()
    {
	int i=0;

	// A differing count means an add or remove is pending, so the element-by-element check is
	// skipped.
	if (mwTable.getColumnModel().getColumnCount() != toModel.getSize())
	{
	    return true;
	}

	// Same count: compare identifiers position by position. Example: table [A,B] and list [B,A]
	// differ at 0 and return true; moving a column up and then down again restores the order,
	// returns false and nothing is replayed.
	for (Enumeration e = mwTable.getColumnModel().getColumns(); e.hasMoreElements();)
	{
	    TableColumn aColumn=(TableColumn)e.nextElement();
	    if (!aColumn.getIdentifier().equals(toModel.getElementAt(i++)))
	    {
		return true;
	    }
	}

	return false;
    }

    public boolean isModified()
    {
	return dataChanged;
    }

    /**
     * Column was added to the table
     */
    public boolean columnAdded()
    {
	return columnAdded;
    }

    /**
     * Column was removed from the table
     */
    public boolean columnRemoved()
    {
	return columnRemoved;
    }

    private void buildPage()
    {
	GridBagLayout mainGrid = new GridBagLayout();

	fromListBox = new JList(model);
	toListBox = new JList(toModel);

	fromListBox.addListSelectionListener(this);
	toListBox.addListSelectionListener(this);

	// One listener serves both lists and tells them apart by event source.
	myMouseListener myListener = new myMouseListener(this);

	fromListBox.addMouseListener(myListener);
	toListBox.addMouseListener(myListener);

	outsidePanel = new JPanel();
	outsidePanel.setLayout(mainGrid);

        JLabel availableFields = new JLabel(labels.getString("Available Fields:"));
        Constraints.constrain(outsidePanel,availableFields,0,0,1,1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, .5, 0.0,
            14, 14, 0, 0);


	// List of available fields
	JComponent fromPane = new JScrollPane(fromListBox);
	fromPane.setAlignmentX(0);
	fromPane.setAlignmentY(0);
	Constraints.constrain(outsidePanel,fromPane,0,GridBagConstraints.RELATIVE,
	    1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER, .5, 1.0,
	    4, 14, 0, 0);

	// Add and remove buttons
	JPanel fromButtons = new JPanel();
	fromButtons.setLayout(new GridBagLayout());
	addButton = new JButton(labels.getString("Add =>"));
	removeButton= new JButton(labels.getString("<= Remove"));
	addButton.addActionListener(actionListener);
	removeButton.addActionListener(actionListener);
	Constraints.constrain(fromButtons, addButton, 0,0,0,1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0,
	    0,0,6,0);
	Constraints.constrain(fromButtons, removeButton, 0,GridBagConstraints.RELATIVE,0,1,
    	    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0,
	    0,0,0,0);
	Constraints.constrain(outsidePanel, fromButtons, GridBagConstraints.RELATIVE,1,1,1,
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0,
	    4, 14, 0, 0);

        JLabel Fields = new JLabel(labels.getString("Show these fields in this order:"));
        Constraints.constrain(outsidePanel,Fields,2,0,1,1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, .5, 0.0,
            14, 14, 0, 0);


	// Show selectedList
	JComponent fromPane2 = new JScrollPane(toListBox);
	fromPane2.setAlignmentX(0);
	fromPane2.setAlignmentY(0);
	Constraints.constrain(outsidePanel,fromPane2,2,1,1,1,
    	    GridBagConstraints.BOTH, GridBagConstraints.CENTER, .5, 1.0,
	    4, 14, 0, 0);

	JPanel toButtons = new JPanel();
	toButtons.setLayout(new GridBagLayout());
	moveUpButton = new JButton(labels.getString("Move Up"));
	moveUpButton.addActionListener(actionListener);
	moveDownButton= new JButton(labels.getString("Move Down"));
	moveDownButton.addActionListener(actionListener);
	toButtons.add(moveUpButton);
	toButtons.add(moveDownButton);
	Constraints.constrain(toButtons, moveUpButton, 0,0,1,1,
	    0,0,0,0);
	Constraints.constrain(toButtons, moveDownButton, GridBagConstraints.RELATIVE,0,1,1,
	    0,6,0,0);
        Constraints.constrain(outsidePanel, toButtons, 2,2,1,1,
    	    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, .5, 0.0,
	    14, 14, 14, 0);

	JPanel bottomButtons = new JPanel();
	bottomButtons.setLayout(new GridBagLayout());
	okButton = new JButton(labels.getString("OK"));
	cancelButton= new JButton(labels.getString("Cancel"));
	okButton.addActionListener(actionListener);
	cancelButton.addActionListener(actionListener);
	applyButton= new JButton(labels.getString("Apply"));
	applyButton.addActionListener(actionListener);
	Constraints.constrain(bottomButtons, okButton, 0,0,1,1,
    	    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0,
	    0,0,6,0);
	Constraints.constrain(bottomButtons, cancelButton, 0,GridBagConstraints.RELATIVE,1,1,
    	    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0,
	    0,0,6,0);
	Constraints.constrain(bottomButtons, applyButton, 0,GridBagConstraints.RELATIVE,1,1,
    	    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0,
	    0,0,0,0);
        Constraints.constrain(outsidePanel, bottomButtons, GridBagConstraints.RELATIVE,1,1,1,
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0,
	    4, 14, 0, 14);

	//add to content pane
	getContentPane().add(outsidePanel);
    }

    private void changeButtons()
    {
	// Remove and both Move buttons need a row selected in the shown list; Add needs one in the
	// available list. The Move buttons stay enabled at the list ends, and the action listener
	// guards those cases instead.
	if (toListBox.getSelectedIndex()==-1)
	{
	    moveUpButton.setEnabled(false);
	    moveDownButton.setEnabled(false);
	    removeButton.setEnabled(false);
	}
	else
	{
	    moveUpButton.setEnabled(true);
	    moveDownButton.setEnabled(true);
	    removeButton.setEnabled(true);
	}
	if (fromListBox.getSelectedIndex()==-1)
	{
	    addButton.setEnabled(false);
	}
	else
	{
	    addButton.setEnabled(true);
	}
    }

     private void setConstraints(Component comp,
				  GridBagLayout layout,
				  GridBagConstraints constraints,
				  int gridx,int gridy,
				  int gridwidth,int gridheight)
    {
	constraints.gridx = gridx;
	constraints.gridy = gridy;
	constraints.gridwidth = gridwidth;
	constraints.gridheight = gridheight;
	layout.setConstraints(comp,constraints);
    }

    private void addColumn()
    {
	// JList gives selected indices in ascending order; walking from the last one down removes
	// higher rows first, so the lower indices still point at their rows. Example: selected [1,3]
	// removes row 3 then row 1, whereas a forward walk would find the old row 3 at index 2. Added
	// columns therefore land at the end of the shown list in reverse selection order.
	int[] selectedIndices = fromListBox.getSelectedIndices();

	int len = selectedIndices.length;

	while (len-- > 0)
	{
	    Object selectedvalue = model.getElementAt(selectedIndices[len]);
	    // An identifier already shown is skipped, stays in the available list and logs no action.
	    if (!toModel.contains(selectedvalue))
	    {
		ColumnAction newAction = new ColumnAction(ADDCOLUMN, selectedvalue);
		changes.addElement(newAction);
		toModel.addElement(selectedvalue);
		model.removeElementAt(selectedIndices[len]);
	    }
	}
    }

    private void removeColumn()
    {
	int[] selectedIndices = toListBox.getSelectedIndices();

	int len = selectedIndices.length;

	// Same last-to-first walk as addColumn, so each removal leaves the pending indices valid.
	while (len-- > 0)
	{

	    TableColumnModel allColumns = mwTable.getAllColumns();
	    // getColumnIndex throws IllegalArgumentException if the identifier is not in the
	    // all-columns model.
	    TableColumn aColumn= allColumns.getColumn(allColumns.getColumnIndex(toModel.getElementAt(selectedIndices[len])));
	    ColumnAction newAction = new ColumnAction(REMOVECOLUMN, toModel.getElementAt(selectedIndices[len]));
	    changes.addElement(newAction);
	    // The identifier goes back to the end of the available list, not to its earlier position.
	    model.addElement(aColumn.getIdentifier());
	    toModel.removeElementAt(selectedIndices[len]);
	}

    }

    /**
     * Replays the log in order against the visible columns, finding added columns by identifier in
     * the all-columns model. Order matters: each move uses the column's index at that moment,
     * which depends on the adds, removes and moves replayed before it.
     */
    private void updateTable()
    {
	int index;
	TableColumnModel targetTable = mwTable.getVisibleColumns();
	TableColumnModel sourceTable = mwTable.getAllColumns();
	int numberColumns = targetTable.getColumnCount();
	int numberChanges = changes.size();
	int i = 0;

	for (Enumeration e = changes.elements(); e.hasMoreElements();)
	{
	    ++i;
	    ColumnAction currentChange = (ColumnAction)e.nextElement();
	    switch (currentChange.actionType)
	    {
		case ADDCOLUMN:
		    index = sourceTable.getColumnIndex(currentChange.columnHead);
		    targetTable.addColumn(sourceTable.getColumn(index));
		    columnAdded = true;
		    break;

		case REMOVECOLUMN:
		    // Test to see if the column being removed is the sorted column.
		    TableSorter sorter = mwTable.getSortModel();
		    // Before removing a column the current sort uses, the sort is dropped: the header icon
		    // is cleared, the sort model is unset and the sorter stops listening to its data
		    // model.
		    if ( sorter != null )
		    {
			if ( sorter.getComparator() instanceof CompareParameters )
			{
			    Object sortColumnIDs[] = ((CompareParameters) sorter.getComparator()).getSortedColumnID();
			    for ( int j =0 ; j < sortColumnIDs.length ; j++ )
			    {
				// Identifiers are compared by reference, so only the very same object counts as a
				// match.
				if ( sortColumnIDs[j] == currentChange.columnHead )
				{
				    // The icon is cleared on the first sort column's header, whichever sort entry
				    // matched.
				    TableColumn sortColumn = mwTable.getColumn(sortColumnIDs[0]);
				    Object header = sortColumn.getHeaderValue();
				    if ( header instanceof JLabel )
				    {
					((JLabel)header).setIcon(null);
				    }

				    mwTable.setSortModel(null);
				    // Disconnect sorters listener from data model.
				    ((AbstractTableMapper) sorter).getModel().removeTableModelListener(sorter);
				    // Stops at the first match because the sorter is already detached.
				    break;
				}
			    }
			}
		    }
		    index = targetTable.getColumnIndex(currentChange.columnHead);
		    targetTable.removeColumn((targetTable.getColumn(index)));
		    columnRemoved = true;
		    break;

		case UPCOLUMN:
		    index = targetTable.getColumnIndex(currentChange.columnHead);
		    // Mirrors the swap made in the list by moving the column one place left; the index
		    // comes from the visible model while the move goes through the table.
		    mwTable.moveColumn(index,index-1);
		    break;

		case DOWNCOLUMN:
		    index = targetTable.getColumnIndex(currentChange.columnHead);
		    mwTable.moveColumn(index,index+1);
		    break;

	    }
	}
    }

    /**
     * One logged edit: an action code and the column identifier it applies to.
     */
    class ColumnAction
    {
	int actionType;
	Object columnHead;

	ColumnAction(int inAction,Object inColumn)
	{
	    actionType = inAction;
	    columnHead = inColumn;
	}

    }

    /**
     * Handles the dialog's buttons by comparing the event source; dialog is the window to dispose.
     */
    class MyActionListener implements ActionListener
    {
	JDialog dialog;

	MyActionListener(JDialog inDialog)
	{
	    dialog = inDialog;
	}

	public void actionPerformed(ActionEvent e)
	{

	    // Cancel disposes without replaying, so edits since the last Apply are dropped while
	    // earlier applied ones stay.
	    if (e.getSource()==cancelButton)
	    {
		dialog.dispose();
	    }
	    if (e.getSource()==okButton)
	    {
		// When the shown list already matches the table, the log is not replayed.
		if (isChanged())
		{
		    dataChanged = true;
		    updateTable();
		}
		dialog.dispose();
	    }
	    if (e.getSource()==applyButton)
	    {
		if (isChanged())
		{
		    dataChanged = true;
		    updateTable();
		}
		// A fresh log keeps these edits from being replayed again by a later OK or Apply; it is
		// reset even when nothing changed.
		changes = new Vector(3,1);
	    }
	    if (e.getSource()==addButton)
	    {
		addColumn();
	    }
	    if (e.getSource()==removeButton)
	    {
		removeColumn();
	    }
	    if (e.getSource()==moveUpButton)
	    {
		// getSelectedIndex gives the lowest selected row, so with several rows selected only that
		// one moves; row 0 cannot move up and -1 means no selection.
		int selectedIndex = toListBox.getSelectedIndex();
		if (selectedIndex != 0 && selectedIndex !=-1)
		{
		    ColumnAction newAction = new ColumnAction(UPCOLUMN, toModel.getElementAt(selectedIndex));
		    changes.addElement(newAction);
		    Object exchangeValue = toModel.getElementAt(selectedIndex-1);
		    toModel.setElementAt(toModel.getElementAt(selectedIndex),selectedIndex-1);
		    toModel.setElementAt(exchangeValue,selectedIndex);
		    // Selection follows the moved item so repeated clicks keep moving it.
		    toListBox.setSelectedIndex(selectedIndex-1);
		}
	    }
	    if (e.getSource()==moveDownButton)
	    {

		int selectedIndex = toListBox.getSelectedIndex();
		// The last row cannot move down; -1 means no selection.
		if (selectedIndex != toModel.getSize()-1 && selectedIndex !=-1)
		{
		    ColumnAction newAction = new ColumnAction(DOWNCOLUMN, toModel.getElementAt(selectedIndex));
		    changes.addElement(newAction);
		    Object exchangeValue = toModel.getElementAt(selectedIndex+1);
		    toModel.setElementAt(toModel.getElementAt(selectedIndex),selectedIndex+1);
		    toModel.setElementAt(exchangeValue,selectedIndex);
		    toListBox.setSelectedIndex(selectedIndex+1);
		}
	    }
	    // Runs after each action event because adds, removes and moves change the list selections.
	    changeButtons();
	}

    }

    // Inner class

    static class myMouseListener extends MouseAdapter
    {
	private ColumnSelectorDialog dialog;
	/**
	 * A double-click on the available list adds its selected rows, and one on the shown list
	 * removes them; single clicks only refresh the buttons.
	 */
	public void mouseClicked(MouseEvent evt)
	{
	    if (evt.getSource() == dialog.fromListBox)
	    {
		if (evt.getClickCount()==2)
		{
		    dialog.addColumn();
		}
	    }
	    if (evt.getSource() == dialog.toListBox)
	    {
		if (evt.getClickCount()==2)
		{
		    dialog.removeColumn();
		}
	    }
	    dialog.changeButtons();
	}

	myMouseListener(ColumnSelectorDialog inDialog)
	{
	    super();
	    dialog = inDialog;
	}
    }

}
