package com.novell.managewise.mib.browser;

import java.awt.Color;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * <p>A default data model for legend tables.</p>
 *
 */
public class LegendDataModel extends DefaultTableModel
{

  GraphDataProvider dataProvider;
  /**
   * Shared with LegendTable, which adds and removes rows. Each element is a Vector of cell values.
   */
  Vector rows;
  Object[] columnIds;

  /**
   * <p>Creates a data model for legend tables.</p>
   *
   * @param     rows A vector containing the graph data.
   * @param     columnIds An array containing the column identifiers.
   * @param     dataProvider Gives access to the graph data.
   */
  public LegendDataModel(Vector rows, Object[] columnIds,
      GraphDataProvider dataProvider)
  {
    this.dataProvider = dataProvider;
    this.columnIds = columnIds;
    this.rows = rows;

  }

  /**
   * <p>Counts the number of columns.</p>
   */
  public int getColumnCount()
  {
    return columnIds.length;
  }

  /**
   * <p>Counts the number of rows.</p>
   */
  public int getRowCount()
  {
    // A null row vector counts as an empty table.
    return (rows != null) ? rows.size() : 0;
  }

  /**
   * <p>Gets a cell's value.</p>
   *
   * @param     row The table row.
   * @param     column The table column.
   */
  public Object getValueAt(int row, int column)
  {
    // An out-of-range column yields null. The row index is not checked and must be valid.
    Object rv = null;
    Vector rowData = (Vector) rows.elementAt(row);
    if (column < columnIds.length && column >= 0)
      rv = rowData.elementAt(column);
    return rv;
  }

  /**
   * <p>Gets a column's name.</p>
   *
   * @param     column The table column.
   */
  public String getColumnName(int column)
  {
    if (column < columnIds.length && column >= 0)
      return (String) columnIds[column];
    else
      return null;
  }

  /**
   * <p>Retrieves whether or not a cell is editable.</p>
   *
   * @param     row The table row.
   * @param     column The table column.
   */
  public boolean isCellEditable(int row, int column)
  {
    if (column != 4)
      return false;
    else
      return true;
  }

  /**
   * <p>Sets a cell's value.</p>
   *
   * @param     value The new cell value.
   * @param     row The table row.
   * @param     column The table column.
   */
  public void setValueAt(Object value, int row, int column)
  {
    Double dval = null;
    try
    {
      // Non-numeric input is dropped and the cell keeps its old value.
      dval = Double.valueOf(value.toString());
    } catch (NumberFormatException nfe)
    {
      return;
    }
    if (column < columnIds.length && column >= 0)
    {
      Vector rowData = (Vector) rows.elementAt(row);
      // The cell changes only if the data item accepts the new multiplier. A rejected value leaves
      // both the item and the cell unchanged.
      if (!dataProvider.getGraphDataItem(row).setMultiplyBy
          (dval.doubleValue()))
        return;
      rowData.setElementAt(dval, column);
    }
  }
  Color getColor(int row)
  {
    // Colours are looked up by row index, so model rows and provider items must stay in the same
    // order.
    return dataProvider.getColor(row);
  }

}
