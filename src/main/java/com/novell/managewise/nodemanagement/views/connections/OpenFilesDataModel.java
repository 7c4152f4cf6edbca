package com.novell.managewise.nodemanagement.views.connections;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Each row is a Vector with the icon at index 0 and strings after it. It holds the caller's
 * vectors, not copies.
 */
class OpenFilesDataModel extends DefaultTableModel {

    // The contents of each row in the table
    Vector m_rows;

    // Titles of each of the columns
    Object[] m_columnIds;

    // **********************************************************************
    // Constructor
    // **********************************************************************
    public OpenFilesDataModel(Vector rows, Object[] columnIds) {
        m_rows = rows;
        m_columnIds = columnIds;
    } // Constructor

    public synchronized int getColumnCount() {
        if (m_columnIds != null) {
            return m_columnIds.length;
        } else {
            return 0;
        }
    } // getColumnCount()

    public synchronized int getRowCount() {
        if (m_rows != null) {
            return m_rows.size();
        } else {
            return 0;
        }
    } // getRowCount()

    /**
     * Returns null for absent data or out-of-range indexes instead of throwing.
     */
    public synchronized Object getValueAt(int row, int column) {

        if ((m_rows == null) ||
            m_columnIds == null) {
            // Well, if we've got no data, then what can we possibly return?
            return null;
        } else if (((row >= m_rows.size()) ||
                    (row < 0)) ||
                   ((column >= m_columnIds.length) ||
                    (column < 0))) {

            // Well, if the row or column index is invalid, then return null
            // as well.
            return null;
        }

        // Assumes every row vector has at least as many entries as there are column titles.
        return ((Vector) m_rows.elementAt(row)).elementAt(column);
    } // getValueAt()

    // Method to get the column name given an index into the columns
    public synchronized String getColumnName(int column) {

        if ((m_columnIds == null) ||
            (column >= m_columnIds.length) ||
            (column < 0)) {
            // There's no data, and, you didn't pick a good column anyway...
            return null;
        }

        return m_columnIds[column].toString();
    } // getColumnName()

    /**
     * Allows a client to determine the type value in the table cell below.
     * Currently only two types: one for icon, and the other for string.
     **/
    private static Class stringClass;
    /**
     * Looked up on first use and shared by all instances.
     */
    private static Class imageIconClass;

    public synchronized Class getColumnClass(int col) {

        if ((m_columnIds == null) ||
            (col >= m_columnIds.length) ||
            (col < 0)) {

            // Hey there _not_ a good column anyway...
            return null;
        }

        //**** A bit complicated in the return statement here, but basically
        //***  the first column is an icon.  so the JTable will want the
        //***  return from this call to be a class that implements
        //***  Icon, so that it will know to render it as such instead
        //***  of as a straight up string.
        if (col > 0) {
            return (stringClass != null) ?
                stringClass :
                (stringClass = classForName("java.lang.String"));
        } else {
            return (imageIconClass != null) ?
                imageIconClass :
                (imageIconClass = classForName("javax.swing.ImageIcon"));
        }
    } // getColumnClass()

    /**
     * Users cannot edit cells, but setValueAt still changes them from code.
     */
    public boolean isCellEditable(int row, int column) {

        // The cells are not editable.

        return false;
    } // isCellEditable

    /**
     * Out-of-range or missing data is ignored without error.
     */
    public synchronized void setValueAt(Object aValue, int row, int column) {
        if ((m_rows == null) ||
            m_columnIds == null) {
            // Well, if we've got no data, then there is nothing to set.
            return;
        } else if (((row >= m_rows.size()) ||
                    (row < 0)) ||
                   ((column >= m_columnIds.length) ||
                    (column < 0))) {

            // Well, if the row or column index is invalid, then do nothing
            // as well.
            return;
        } else {
            ((Vector) m_rows.elementAt(row)).setElementAt(aValue, column);
        }
    } // setValueAt()

    /**
     * Fires no event, so the caller must fire a table change afterwards, as DataNotification does.
     */
    public synchronized void reinitializeData(Vector rows, Object[] columnIds) {
        m_rows = rows;
        m_columnIds = columnIds;
    }

    // **********************************************************************
    // Helper methods
    // **********************************************************************

    /* Class method used to look up class objects above.
     */
    static Class classForName(String className) {
        // Rethrows as an Error so getColumnClass needs no throws clause.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // classForName

} // OpenFilesDataModel
