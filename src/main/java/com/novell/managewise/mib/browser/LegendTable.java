/*
 * Shows one row per graph item, holding the item's name in a single column. The rows Vector is
 * shared with the LegendDataModel, so edits here are seen by the model, and each edit notifies the
 * table directly through tableChanged rather than through the model. Row indexes double as item
 * indexes in the GraphDataProvider: deleting row i also removes item i, so both lists must stay in
 * the same order.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.table.MWTable;

import java.awt.Color;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * <p>The legend table that shows each graph element.</p>
 */
public class LegendTable extends MWTable
{

  private Vector rows;
  private LegendDataModel model;
  private GraphDataProvider dataProvider;

  /**
   * <p>Creates a legend table using a graph data provider.</p>
   *
   * @param     dataProvider Gives access to the graph data.
   */
  public LegendTable(GraphDataProvider dataProvider)
  {
    rows = new Vector();
    this.dataProvider = dataProvider;
    String[] columnIds = createColumnIDs();
    // Columns are built by hand below; this must come before setModel, which would otherwise
    // create default columns from the model.
    setAutoCreateColumnsFromModel(false);
    model = new LegendDataModel(rows, columnIds, dataProvider);
    setModel(model);
    this.setDoubleBuffered(true);
    setRowSelectionAllowed(true);
    LegendCellRenderer cellRenderer = new LegendCellRenderer(model);
    for (int i = 0; i < columnIds.length; i++)
      addColumn(createColumn(i, columnIds[i].length() * 22, cellRenderer, null,
                                           columnIds[i]));
  }

  /**
   * Field initialisers run before the constructor body, so resources is ready for createColumnIDs.
   */
  private ResourceBundle resources =
      MIBBUtility.getResourceBundle();
  private static final String RESOURCE_BUNDLE_NAME =
      "com.novell.managewise.mib.browser.MIBBrowserResources";

  private TableColumn createColumn(int modelIndex, int width,
      TableCellRenderer rend, TableCellEditor editor, Object ident)
  {
    TableColumn tc = new TableColumn(modelIndex, width, rend, editor);
    tc.setIdentifier(ident);
    tc.setCellEditor(editor);
    return tc;
  }
  private String[] createColumnIDs()
  {
    String[] columnIDs =
    {
      resources.getString("Name_of_Node")
    };
    return columnIDs;
  }

  /**
   * Counts the number of rows.
   */
  public synchronized int getNumRows()
  {
    return rows.size();
  }
  synchronized void addRow(GraphDataItem graphDataItem)
  {
    if (graphDataItem == null)
      return;
    Vector dataRow = new Vector(1);
    if (!(graphDataItem.sampleAsRate))
    {
      // Either mode stores the name, as one cell matching the single column.
      dataRow.addElement(graphDataItem.getName());
    }
    else
    {
      dataRow.addElement(graphDataItem.getName());
    }
    rows.addElement(dataRow);
    int numrows = rows.size();
    // Column -1 is TableModelEvent.ALL_COLUMNS; the event covers only the appended last row.
    tableChanged(new TableModelEvent(model, numrows - 1, numrows - 1, -1,
                                     TableModelEvent.INSERT));
  }

  /**
   * <p>Deletes selected rows.</p>
   */
  public void handleDeleteRows()
  {
    int rowsToDel[];

    rowsToDel = getSelectedRows();
    clearSelection();
    // Delete from the highest index down so earlier removals do not shift later ones
    for (int i = rowsToDel.length - 1; i >= 0; i--)
    {

      Vector rowToDel = (Vector) rows.elementAt(rowsToDel[i]);
      rows.removeElementAt(rowsToDel[i]);
      // Removing the provider's item at the same index keeps legend row i paired with item i.
      dataProvider.removeGraphItem(rowsToDel[i]);
      tableChanged(new TableModelEvent(model, rowsToDel[i], rowsToDel[i], -1,
                                       TableModelEvent.DELETE));

    }
  }
  public synchronized void replaceRow(Vector row, int rowNumber)
  {
    rows.setElementAt(row, rowNumber);
    try
    {
      super.tableChanged(new TableModelEvent(model, rowNumber));
    } catch (Exception e)
    {
                                         }
  }
  public synchronized void clear()
  {
    rows.removeAllElements();
    try
    {
      // For JTable a null event means the whole table changed.
      super.tableChanged(null);
    } catch (Exception e)
    {
                                         }
  }
  Color getColor(int rowNumber)
  {
    return model.getColor(rowNumber);
  }
}
