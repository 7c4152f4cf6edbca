/*
 * Shows ping targets in a Swing table whose PingTableDataModel shares its row list with this
 * class, so list changes show up in the model without copying. addRow changes the list at once
 * under the table's monitor and queues a PingInvokeLater on the event dispatch thread to fire the
 * insert event. replaceRow and replaceRows put the list swap itself into that queued runnable.
 * deleteRow changes the list and fires its event right away. When a sort model is present, the
 * runnable refreshes the whole table instead of single rows, because view and model row order can
 * differ.
 */
package com.novell.managewise.pingconsole;

import com.novell.utility.table.MWTable;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table showing the ping targets and their results.
 */
public final class PingResultsTable extends MWTable implements PingTargetEntryConstants{

    /*
     * The name of our resource bundle.
     */
	public static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.pingconsole.PingConsoleBundle";

    /**
     * The width of numeric columns.
     */
    public static final int NUMBER_WIDTH = 100;

    /**
     * The buffer for column's header width.
     */
    public static final int COLUMN_WIDTH_MARGIN_SPACE = 5;

    /**
     * Callback type for new rows.
     */
    public static final int ADD_ROW = 1;

    /**
     * Call back type for updating a single row.
     */
    public static final int REPLACE_ROW = 2;

    /**
     * Call back type for updating all rows.
     */
    public static final int REPLACE_ROWS = 3;

    /**
     * The same list object returned by model.getRows(), so entries added or removed here are what
     * the model's getValueAt reads; it is rebound whenever setModel swaps the model.
     */
    private PingTargetEntryList  rows;

    /**
     * Latest array handed to replaceRows; each PingInvokeLater copies this reference when it is
     * constructed.
     */
    private PingTargetEntryImpl[] targetEntries;

    private PingTableDataModel model;

    /**
     * One sample string per column, measured by setColumnWidths to size String columns; all are
     * empty except index 2.
     */
    private String[] colMaxWidthStrings;

    private ResourceBundle resource;

    /**
     * Class used to invoke the callback on the EventDispatchThread.
     */
    private class PingInvokeLater implements Runnable {

        private int type;

        private PingTargetEntryImpl target;

        /**
         * Initialized at construction, so a runnable queued by replaceRows keeps that call's array
         * even if a later replaceRows call overwrites the outer field before this run executes.
         */
        private PingTargetEntryImpl[] targetEntries = PingResultsTable.this.targetEntries;

        /**
         * Model row of the appended entry for ADD_ROW; the replace callbacks pass -1 and locate
         * rows with indexOf instead.
         */
        private int index;

        /**
         * Creates a callback of the given type.
         */
        public PingInvokeLater(int t, int i, PingTargetEntryImpl newRow) {
            type = t;
            index = i;
            target = newRow;
        }

        /**
         *
         * Callback to add or update entries in the table.  Must be as fast as possible.
         */
        public void run() {
            int i;
        	switch (type) {
                // addRow has already appended the entry, so only the notification remains; with
                // sorting active the model index may not match the view, hence a full data change
                // instead of an insert at index.
                case ADD_ROW:
                    if(getSortModel() != null){
                        model.fireTableDataChanged();
                    }else{
                        model.fireTableRowsInserted(index,index);
                    }
                    break;
                case REPLACE_ROW:
                    // Finds the stored entry equal to the new one under the list's indexOf; the
                    // new object takes its slot but inherits the old entry's type value.
                    i = rows.indexOf(target);
                    if(i >= 0){
                         PingTargetEntryImpl tmp = rows.elementAt(i);
                        target.type = tmp.type;
                        rows.setElementAt(i,target);
                    }
                    if(getSortModel() != null){
                        model.fireTableDataChanged();
                    }else{
                        model.fireTableRowsUpdated(i,i);
                    }

                    break;
                case REPLACE_ROWS:
                    if(getSortModel() != null){

                        // Swaps in each entry of the snapshot that is already in the list, keeping
                        // the old type, then fires a single data-changed event after the loop;
                        // entries not found are skipped.
                        for(i = targetEntries.length-1; i >= 0; i--){
                            int j = rows.indexOf(targetEntries[i]);
                            if(j >= 0){
                                PingTargetEntryImpl tmp = rows.elementAt(j);
                                targetEntries[i].type = tmp.type;
                                rows.setElementAt(j,targetEntries[i]);
                            }
                        }
                        model.fireTableDataChanged();
                    }else{
                        // Without sorting, each replaced row gets its own rows-updated event at
                        // its model index.
                        for(i = targetEntries.length-1; i >= 0; i--){
                            int j = rows.indexOf(targetEntries[i]);
                            if(j >= 0){
                                PingTargetEntryImpl tmp = rows.elementAt(j);
                                targetEntries[i].type = tmp.type;
                                rows.setElementAt(j, targetEntries[i]);
                                model.fireTableRowsUpdated(j,j);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Mutex which must be obtained before accessing the table.
     */
    private Boolean mutex_ = new Boolean(true);

    /**
     * Creates a new instance of the PingTable.
     */
    public PingResultsTable(PingTableDataModel tableModel) {
        // The model must be set first because the row list is taken from it on the next line.
        model = tableModel;

        rows = model.getRows();

        super.setModel(model);
        // Columns are created from the model here, so getColumnCount below reflects the model's
        // column count.
        super.setAutoCreateColumnsFromModel(true); // This creates the default columns
        super.setDoubleBuffered(true);
        // With auto-resize off, columns keep the widths they are given, and the table scrolls
        // horizontally instead of squeezing columns.
        super.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        super.setColumnSelectionAllowed(false);
        super.setCellSelectionEnabled(false);
        super.setRowSelectionAllowed(true);
        super.setShowHorizontalLines(true);
        super.setShowVerticalLines(true);

		super.removeEditor();
		super.setBackground(Color.white);

        // get the unknown ping status string
        String unknownString;
        String disabledLabel;
        resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME,
         Locale.getDefault());
        unknownString = PingClientUtility.getResourceString(resource, "PingStatusUnknown");
        disabledLabel = PingClientUtility.getResourceString(resource, "PingingDisabled");
        // create maxwidth string
        colMaxWidthStrings = new String[super.getColumnCount()];
        for(int i = 0; i < colMaxWidthStrings.length; i++){
            colMaxWidthStrings[i] = new String();
        }

        // Column 2 is sized by the unknown-status label, so that text fits without truncation.
        colMaxWidthStrings[2] = unknownString;
	}

    /**
     * This overload is chosen for PingTableDataModel arguments; it replaces the model only while
     * one is already held, and it also rebinds rows to the new model's list.
     */
    public void setModel(PingTableDataModel newModel){
        if(model != null){

            model = newModel;
            super.setModel(model);
            rows = model.getRows();
        }
    }

    /*
     * Gets a pointer to the rows in the table.
     */
    public synchronized PingTargetEntryList getRows() {
        return rows;
    }

    public synchronized int getNumRows() {
        return rows.size();
    }

    /**
     * True exactly when the list contains an entry equal to newTarget under the list's contains.
     */
    public synchronized boolean targetEntryAlreadyExists(PingTargetEntryImpl newTarget) {
        boolean retval = true;
        if (rows.contains(newTarget)) {
            retval = true;
        } else {
           retval  = false;
        }
        return retval;
    }

    /**
     * Not synchronized; returns the model index of the entry, or -1 when it is absent.
     */
    public int indexOf(PingTargetEntryImpl target) {
        return rows.indexOf(target);
    }

    /**
     * The returned index is the list size before the append, so it is the new entry's model index;
     * for example, with 3 rows the new row gets index 3. The list grows before the queued insert
     * event reaches the table.
     */
    public synchronized int addRow(PingTargetEntryImpl newRow) {
        int retval = rows.size();
        rows.addElement(newRow);
        SwingUtilities.invokeLater(new PingInvokeLater(ADD_ROW, retval, newRow));
        return retval;
    }

	/**
	 * Updates a single row in the table.
	 */
	public synchronized void replaceRow(PingTargetEntryImpl newRow) {
		// No list change happens here; the queued runnable finds and swaps the row on the event
		// dispatch thread, and the -1 index is not used by that path.
		SwingUtilities.invokeLater(new PingInvokeLater(REPLACE_ROW, -1, newRow));
	}

	public synchronized void replaceRows(PingTargetEntryImpl[] tmpRows) {
		// The field must be set before the runnable is constructed, because the runnable copies
		// the field at construction.
		this.targetEntries = tmpRows;
		SwingUtilities.invokeLater(new PingInvokeLater(REPLACE_ROWS, -1, null));
	}

    /**
     * Removes a row from the table.
     */
    public synchronized void deleteRow(int row) {
        // row is a model index; the data-changed event is fired on the caller's thread, and the
        // selection is cleared because the remaining rows shift down.
        rows.removeElementAt(row);
        model.fireTableDataChanged();
        super.clearSelection();
    }

	/**
	 * Clears all entries from the results table.
	 */
	public synchronized void clear() {

		rows.clear();
        buildTableModel();
        try {
            tableChanged(null);
        }catch (Exception e){}
	}

    /**
     * @return An array of all PingResultEntries in the current table.
     */
	public PingTargetEntryImpl[] getAllPingTableEntries() {
        // Returns null, not an empty array, when the table has no rows.
        PingTargetEntryImpl[] retval = null;

        if(rows.size() > 0){
            retval = new PingTargetEntryImpl[rows.size()];
            for(int i = 0; i < retval.length; i++){
                retval[i] = rows.elementAt(i);
            }
        }
        return retval;
	}

    /**
    * @return the selected entry or null if no rows are selected.
    */
    public PingTargetEntryImpl getSelectedPingTableEntry(){
		int r = -1;

		if((r = super.getSelectedRow()) >= 0){
            // The view row is converted to a model index so that sorting does not pick the wrong
            // entry.
            return rows.elementAt(convertRowIndexToModel(r));
		}
        return null;
    }

    public PingTargetEntryImpl[] getSelectedPingTableEntries(){
        PingTargetEntryImpl[] retval = null;
        int[] tmp = null;

        tmp = super.getSelectedRows();
        if(tmp.length > 0){
            retval = new PingTargetEntryImpl[tmp.length];
            // The result keeps the view order of getSelectedRows, with each view row mapped to its
            // model entry.
            for(int i = (tmp.length-1); i >= 0 ; i--){
                retval[i] = rows.elementAt(
                  convertRowIndexToModel(tmp[i]));
            }
        }
        return retval;
    }

    /**
     * @param numColumns The number of columns in the table.
     * Sets the width of the column headers to be the same as the label.
     */
    private void setColumnWidths(int numColumns){
		// cellWidth is declared outside the loop, so a numeric column whose header is at least
		// NUMBER_WIDTH keeps the value from the previous column.
		int cellWidth = 0;
        int headerWidth = 0;

		for(int i = 0; i < numColumns; i++){
            TableColumn tc = super.getColumnModel().getColumn(i);
			TableCellRenderer r = tc.getHeaderRenderer();
			Component component = r.getTableCellRendererComponent(
              null,tc.getHeaderValue(),false, false, 0,0);

			headerWidth = component.getPreferredSize().width;

            // String columns are sized by rendering their sample string with the default renderer;
            // column 2, for example, measures the unknown-status label.
            if (model.getColumnClass(i).getName().equals (
              "java.lang.String")) {
                r = super.getDefaultRenderer(
                  model.getColumnClass(i));
				component = r.getTableCellRendererComponent(
                  this,colMaxWidthStrings[i],false, false,0,i);
                cellWidth = component.getPreferredSize().width;
            }else{
              	// Numeric columns get at least NUMBER_WIDTH; for example, a header 60 wide gives a
              	// cellWidth of 100 and a minimum width of 100 + 5 = 105.
              	if (headerWidth < NUMBER_WIDTH){
              		cellWidth = NUMBER_WIDTH;
              	}
            }

            tc.setMinWidth(Math.max( headerWidth, cellWidth ) + COLUMN_WIDTH_MARGIN_SPACE);
            super.sizeColumnsToFit (i);
        }
	}
}
