/*
 * Serves a Swing table from a Vector of TRDisplayRow objects. It caches the last row looked up, so
 * the getValueAt calls for one row's cells take the row from the Vector once.
 */
package com.novell.managewise.lsm.tr;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the token-ring station view: one TRDisplayRow a row, 25 columns named by the
 * bundle keys "0" to "24".
 */
public class TokenRingTableModel extends AbstractTableModel implements TRConstants {

  transient private Vector displayData = new Vector(0);

  /**
   * Cache of the last row read by getValueAt. Any add or clear sets the number to -1, which forces
   * the next read to fetch again.
   */
  private transient int curDisplayRowNo;
  private transient TRDisplayRow curDisplayRow;

  public transient ResourceBundle trResourceBundle = TRViewSnapin.trrBundle;

  public int getRowCount() {
    return size();
  }

  public int getColumnCount() {
    return NO_OF_COLUMNS;
  }

  public String getColumnName(int i) {
    // Each title is looked up by the column number as text, so column 3 uses key "3".
    return trResourceBundle.getString(Integer.toString(i));
  }

  public Object getValueAt(int row, int col) {
    synchronized(displayData) {
      // A row at or past the end yields a new empty TRDisplayRow rather than an index exception.
      if (curDisplayRowNo != row || curDisplayRow == null) {
        curDisplayRowNo = row;
        if (displayData.size() > curDisplayRowNo)
          curDisplayRow = (TRDisplayRow)displayData.elementAt(curDisplayRowNo);
        else
          curDisplayRow = new TRDisplayRow();
      }
    }
    return curDisplayRow.getDisplayData(col);
  }

  public Class getColumnClass(int col) {
    // Column 0 holds Integers, column 8 Longs, columns 7 and 9 to 23 counter items, and columns 1
    // to 6 and 24 strings. The JTable picks its default renderers by these classes.
    switch(col) {
      case 0:
        return Integer.class;
      case 8:
        return Long.class;
      case 7: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16:
      case 17: case 18: case 19: case 20: case 21: case 22: case 23:
        return com.novell.managewise.lego.CounterDataItem.class;
      default:
        return String.class;
    }
  }

  public void removeAllElements() {
    displayData.removeAllElements();
    curDisplayRowNo = -1;
  }

  public void resetOrderData() {
    synchronized(displayData) {
      for (int i = 0; i < displayData.size(); i++)
        ((TRDisplayRow)displayData.elementAt(i)).order = 0;
    }
  }

  public Object elementAt(int index) {
    return displayData.elementAt(index);
  }

  public int size() {
    return displayData.size();
  }

  public void addElement(Object obj) {
    displayData.addElement(obj);
    curDisplayRowNo = -1;
  }
}
