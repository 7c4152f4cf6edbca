/*
 * Presents a PacketPackage as a Swing table. Row count and cell values are read from the package
 * on every call, with true passed for the count, while column names are fetched once at
 * construction, which fixes the column count.
 */
package com.novell.managewise.lsm.tracedisplay;

import javax.swing.table.AbstractTableModel;

class TDTableDataModel extends AbstractTableModel
{
    PacketPackage pktpkg_;
    String[] column_names_;

    public TDTableDataModel(PacketPackage pktpkg)
    {
        pktpkg_ = pktpkg;
        column_names_ = pktpkg.fillColumnNames();
    }

    public int getRowCount()
    {
        return pktpkg_.getTotalPacketCount(true);
    }
    public int getColumnCount() {
        return column_names_.length;
    }
    public Object getValueAt(int rowIndex, int columnIndex) {
        return pktpkg_.getValueAt(rowIndex, columnIndex);
    }
    public String getColumnName(int columnIndex) {
        if(columnIndex < column_names_.length)
            return column_names_[columnIndex];
        else
            return null;
    }
}
