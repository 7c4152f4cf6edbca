package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.LSMUtilities;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The summary pane of the trace display: a row a packet. Selecting a row makes it the current
 * packet, which the decode and hex panes then show.
 */
public class SummaryWindow implements ListSelectionListener {
    private TDisplayMain tdmain_;
    private TDTableDataModel model_;
    private JTable table_;

    public SummaryWindow(TDisplayMain tdmain) {
        tdmain_ = tdmain;
        model_ = new TDTableDataModel(tdmain.pktpackage_);
        table_ = new JTable(model_);
        table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table_.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        LSMUtilities.restoreColumnSettings(table_, "tdtable.col");
        table_.getSelectionModel().addListSelectionListener(this);
    }

    public JTable getTable() {
        return table_;
    }

    public void valueChanged(ListSelectionEvent e) {
        int row = table_.getSelectedRow();
        if (!e.getValueIsAdjusting() && row >= 0) {
            tdmain_.pktpackage_.setCurrentlySelectedPacket(row);
        }
    }

    /** selects a row and scrolls it into view */
    public void setSelectedIndex(int row) {
        if (row >= 0 && row < model_.getRowCount()) {
            table_.setRowSelectionInterval(row, row);
            table_.scrollRectToVisible(table_.getCellRect(row, 0, true));
        }
    }

    /** a filter was applied or removed: the rows are new, the first is selected */
    public void filterComplete() {
        model_.fireTableDataChanged();
        setSelectedIndex(0);
    }

    /** more packets were fetched */
    public void tableUpdateComplete() {
        int row = table_.getSelectedRow();
        model_.fireTableDataChanged();
        setSelectedIndex(row);
    }
}
