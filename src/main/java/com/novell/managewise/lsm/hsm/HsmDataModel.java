/*
 * Presents poll results as a three-column Swing table while holding none of the data itself: row
 * count and cell values are asked of the HSMGuiManager given at construction. Column headers come
 * from resource bundle 8001 under keys column_1 to column_3, and column classes are loaded by name
 * once and cached in static fields that every instance shares.
 */
package com.novell.managewise.lsm.hsm;

import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Class to present data from poll to UI. This class is NOT responsible for
 * fetching data.
 *
 */
class HsmDataModel extends AbstractTableModel implements Serializable {
    /**
     * Filled on the first getColumnClass call for its column; columns 0 and 2 share stringClass.
     */
    static Class macAddressDataItemClass = null;
    static Class stringClass = null;
    private transient HSMGuiManager manager;
    private transient ResourceBundle rb =
        HSMResourceRepository.getResource(8001);

    /** Creates a new instance of HsmDataModel */
    public HsmDataModel(HSMGuiManager manager) {
        this.manager = manager;
    }

    /** If manager is NULL, return 0. Everything else is taken care
     *  in HSMGuiManager
     */
    public int getRowCount() {
        // Without a manager the table reports zero rows instead of failing.
        if (null != manager) {
            return manager.getRowCount();
        }
        return 0;
    }

    public int getColumnCount() {
        // Must match the cases handled in getColumnClass and getColumnName.
        return 3;
    }

    public Class getColumnClass(int columnIndex) {
        // JTable picks renderers by column class, so column 1 gets MacAddressDataItem and columns
        // 0 and 2 get String.
        switch (columnIndex) {
        case 0 : {
            if (null != stringClass) {
                return stringClass;
            } else {
                stringClass = classForName("java.lang.String");
                return stringClass;
            }
        }
        case 1 : {
            if (null != macAddressDataItemClass) {
                return macAddressDataItemClass;
            } else {
                macAddressDataItemClass =
                    classForName("com.novell.managewise.lego.MacAddressDataItem");
                return macAddressDataItemClass;
            }
        }
        case 2 : {
            if (null != stringClass) {
                return stringClass;
            } else {
                stringClass = classForName("java.lang.String");
                return stringClass;
            }
        }
        // Any index outside 0 to 2 yields null.
        default : {
            return null;
        }
        }
    }

    public String getColumnName(int columnIndex) {
        String colName = null;
        // An index outside 0 to 2 leaves colName null.
        switch (columnIndex) {
        case 0:
            colName = (String) rb.getObject("column_1");
            break;
        case 1:
            colName = (String) rb.getObject("column_2");
            break;
        case 2:
            colName = (String) rb.getObject("column_3");
            break;
        }
        return colName;
    }

    /**
     * No null or range check here, so a manager must be set.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        return manager.getValueAt(rowIndex, columnIndex);
    }

    private static void printThis(String s) {
        HSMDebug.println("HSMGuiManager- HsmDataModel :" + ":" + s);
        return;
    }

    private static void printThisException(Exception e) {
        HSMDebug.printStackTrace(e);
    }

    /**
     * Turns the checked ClassNotFoundException into an error, so getColumnClass needs no throws
     * clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
