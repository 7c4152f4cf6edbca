/*
 * Holds the Netsum table rows as Object arrays in a Vector and exposes them to Swing as a table
 * model. The controller adds, replaces and clears rows, and each change fires a full data-changed
 * event. Column titles are resource keys resolved through NetsumView.strings.
 */
package com.novell.managewise.lsm.netsum;

import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * <p>Title: NetsumDataModel.java</p>
 * <p>Description: This is the table model of the Netsum window
 * used to display the segment information in its table view
 * </p>
 */

public class NetsumDataModel extends AbstractTableModel {

  private Vector displayData;
  /**
   * There are eight titles, so getColumnCount is 8 and the ninth slot of each row, the segment id,
   * is never shown.
   */
  public static String[] ColumnTitles = {"SEGMENTNAME", "TYPE", "SPEED", "UTILIZATION", "PACKETS/S", "KBYTES/S","ERRORS/S", "MESSAGE"};


  public  NetsumDataModel() {
    super();
    displayData = new Vector();
  }

  public int getRowCount() {
    return this.displayData.size();
  }

  public int getColumnCount() {
    return Array.getLength(ColumnTitles);
  }

  public String getColumnName(int column) {
    return NetsumView.strings.getString(ColumnTitles[column]);
  }

  public void setValueAt(Object o, int row, int col) {
    ((Object[])displayData.elementAt(row))[col] = o;
  }

  public Object getValueAt(int row, int col) {
    return ((Object[])displayData.elementAt(row))[col];
  }

  public void add(Object[] obj) {
    displayData.addElement(obj);
    fireTableDataChanged();
   }

  public Vector getVector() {
    return displayData;
  }

  public void setElement(int row,Object[] obj){
  displayData.setElementAt(obj,row);
  fireTableDataChanged();
  }

  public void updateModel(int start, int end) {
    fireTableRowsInserted(start, end);
  }

  public Class getColumnClass(int i) {
    // Columns 2 to 6 report Long; the rest report String.
    return (i > 1 && i < 7 ? Long.class : String.class );
  }

  public void removeRows(){
  displayData.removeAllElements();
  fireTableDataChanged();
  }
  /**
   * Returns the Vector field itself, so callers edit rows in place.
   */
  public Vector getDisplayData(){
  return displayData;
  }
}
