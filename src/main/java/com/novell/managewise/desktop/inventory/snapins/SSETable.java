package com.novell.managewise.desktop.inventory.snapins;

import com.novell.managewise.desktop.common.ui.HeaderListener;
import com.novell.managewise.desktop.common.ui.SortButtonRenderer;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/*********************************************************************
 * 
 *
 * This is the component class for SSE Table that extends JTable
 * It adds extra methods (such as addRow, replaceRow, deleteRows) that are not in
 * JTable
 *  
 *                                                                                        
 */
public class SSETable extends JTable
{
    /**
     * Holds one Vector of cell values per row. The same Vector is handed to the model in the
     * constructor.
     */
    private Vector             rows          = null;
    private Vector         headerRow      = new Vector();

    private String[]           headerStrings = null;
    private int[]              headerWidths;
    private TableCellRenderer[] renderers;
    private Object[]          columnIds     = null;
    SSETableDataModel           model         = null;
    /**
     * Set by addRow and used once by refresh to select the new row and scroll it into view.
     */
    private int                addedRow      = 0;
    private boolean            isRowAdded    = false;
    

    /**
     * Constructor for creating the SSE Table.  
     */

    public SSETable(String[] headerStrings,int[] headerWidths,TableCellRenderer[] renderers,JPanel parent)
    {
        // Automatic column creation is turned off while the model is set and the columns are added
        // by hand, then turned back on. The events fired in this class all cover rows only, so the
        // hand-built columns are kept.
        super.setAutoCreateColumnsFromModel(false);
        rows = new Vector();
        columnIds = new Object[headerStrings.length];        
        model = new SSETableDataModel(rows,columnIds);
        this.headerStrings = headerStrings;
        this.headerWidths = headerWidths;
        this.renderers = renderers;
        super.setModel(model);
        super.setColumnSelectionAllowed(false);
        super.setRowSelectionAllowed(true);
        super.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);               
        super.setToolTipText(null);
        super.setShowGrid(true);
        setBackground(Color.white);
        getTableHeader().setReorderingAllowed(false);
        // headerStrings, headerWidths and renderers are indexed together and have to be the same
        // length.
        for(int i = 0; i < headerStrings.length; i++)
        {
            headerRow.addElement(headerStrings[i]);
            columnIds[i] = headerStrings[i];
            super.addColumn(new TableColumn(i,headerWidths[i],renderers[i],null));
            
        }
        super.updateUI();
        super.setAutoCreateColumnsFromModel(true);

        // One renderer is shared by all headers and given to HeaderListener, so the sort state is
        // drawn from a single object.
        SortButtonRenderer renderer = new SortButtonRenderer();
        TableColumnModel tmodel = getColumnModel();
        for (int i = 0; i < headerStrings.length; i++) {
            tmodel.getColumn(i).setHeaderRenderer(renderer);
        }
       
        JTableHeader header = getTableHeader();       
        header.addMouseListener(new HeaderListener(header, renderer,parent));
        
    }


    /**
     * This method inserts a row into the table at the given index. The number of elements
     * in the row Vector must match the number of columns set at creation time, otherwise
     * the row will not be added. Note: Since the Vector is cloned, any changes to the Vector
     * will NOT reflect in the table.
     * @return boolean. A return value of true if the Vector is sucessfully added to table. A return
     * value of false if the argument is null or the row has a different number of columns

     */
  
    public synchronized boolean addRow(Vector row, int index)
    {
        // Fires no table event. The caller has to call refresh, as importData does. The index has
        // to be between 0 and the row count, or insertElementAt throws.
        if(row != null && row.size()== headerStrings.length)
        {
            Vector newRow = (Vector)row.clone();
            rows.insertElementAt(newRow,index);
            addedRow = index;
            isRowAdded = true;

            return true;
        }
        
        return false;
    }

    /**
     * Returns true if a row with the same values is already in the table.
     */
    public synchronized boolean alreadyPresent(Vector row)
    {
        // Compares cells as Strings, case-sensitively, over the length of the stored row.
        // Non-String cells throw ClassCastException, and so does a shorter argument row.
        for(int i = 0; i < rows.size(); i++)
        {
            Vector tempRow = (Vector)rows.elementAt(i);
            boolean match = true;
            for(int j = tempRow.size() - 1; j >= 0; j--)
            {
                String comp1 = (String)tempRow.elementAt(j);
                String comp2 = (String)row.elementAt(j);
                if(!(comp1.equals(comp2)))
                {
                    match = false;
                    break;
                }
            }
            if(match)
            {
                return true;
            }
        }
        return false;
    }

    /**
	 * clear()
	 * This method removes all rows from the table
	 */
    public synchronized void clear()
    {        
        rows.removeAllElements();
        super.tableChanged(new TableModelEvent(model)); 
        
    }

    /**
     * deleteRow(int index)
     * This method deletes the specified row from the table. Rows are counted beginning 
     * with 0 (topmost row).
     */
    public synchronized void deleteRow(int index)
    {
        rows.removeElementAt(index);
       super.tableChanged(new TableModelEvent(model,0,rows.size())); 
        
    }

    public synchronized void deleteRows(int[] indices)
    {
        if(indices == null)
        {
            return;
        }
        
        // Copies of the rows are collected before anything is removed, because removing by index
        // would shift the later indices. removeElement matches by content, so where rows are
        // identical the first equal row is removed.
        Vector toRemove = new Vector(indices.length);
        for(int i = 0; i < indices.length; i++)
        {
            toRemove.addElement(getRowAt(indices[i]));
        }
        for(int i = 0; i < indices.length; i++)
        {
            rows.removeElement(toRemove.elementAt(i));
        }     
        
        refresh();
    }

    public synchronized Vector exportData()
    {
        // Shallow copy. The row Vectors inside are the ones the table holds.
        return (Vector)rows.clone();
    }


    public java.awt.Color getBackground()
    {
        return Color.white;
    }   
    
    public SSETableDataModel getDataModel() 
    {
        return model; 
    }


    public synchronized int getNumRows()
    {
        return model.getRowCount();
    }
    
    /**
     * Returns the data contained in a row of the table, copied into a new Vector. Rows 
     * are counted beginning with 0 (topmost row). null is returned if the row number is out of range.
     * Note: Since the Vector is a copy of the row, any changes to this Vector WILL NOT be reflected 
     * in the table.
     */
    public synchronized Vector getRowAt(int row)
    {
       Vector cRow = new Vector(headerStrings.length);
       if(row <0 || row >=getNumRows())
       {
           return null;
       }
       for(int i = 0; i < headerStrings.length; i++)
       {
           cRow.addElement(model.getValueAt(row,i));
       }
       return cRow;
    }

    /**
     * Returns the rows contained in the table as an array of Vector objects, one element 
     * per row. An empty array is returned if the table is empty.
     */
    public synchronized Vector[] getRows()
    {        
        Vector[] toReturn = new Vector[rows.size()]; 
        for(int i = 0; i < toReturn.length; i++)
        {
            toReturn[i] = (Vector)rows.elementAt(i);
        }
        if(toReturn != null)
        {
            return toReturn;
        }
        return null;
    } 

    public synchronized Vector getSelectedRowVector()
    {
       // Requires a selected row. With no selection, getSelectedRow returns -1 and elementAt
       // throws.
       int row = super.getSelectedRow();
       Vector rv = null;
       rv = (Vector)rows.elementAt(row);
       return rv;
    }
   
    /** 
    * This method returns the object value at (row, col) from the data model.
    * @param row, col of the table
    * @return the object value at (row, col)  
    */  
    public synchronized Object getValueAt(int row, int col)
    {
        return model.getValueAt(row,col); 
    }   
   
    
    /**
     * Every row is checked before any row is inserted, so one bad row leaves the table unchanged.
     * Rows go in at indices 0 to n-1, ahead of any existing rows and in their own order. An empty
     * Vector returns false.
     */
    public synchronized boolean importData(Vector data)
    {
        if(data != null)
        {
            if(data.size() == 0)
            {
                return false;
            }
            Vector toAdd = null;
            for(int i = 0; i < data.size(); i++)
            {
                try
                {
                    toAdd = (Vector)data.elementAt(i);
                    if(toAdd.size() != headerStrings.length)
                    {
                        return false;
                    }
                    for(int j = 0; j < headerStrings.length; j++)
                    {
                        if(toAdd.elementAt(j) == null)
                        {
                            return false;
                        }
                    }
                }
                catch(Exception e)
                {
                    return false;
                }
            }
            for(int i = 0; i < data.size(); i++)
            {
               addRow((Vector)data.elementAt(i),i); 
            }
            // Cleared so that refresh does not select the last imported row.
            isRowAdded = false;
            refresh();
            return true;      
        }
        else
        {
            return false;
        }
    }
    
    
    // Notifies the table of data changes and selects the last added row, if any.

    public void refresh()
    {
        super.tableChanged(new TableModelEvent(model,0,rows.size())); 
        invalidate();
        validate(); 
        if( isRowAdded == true )
        {    
	     isRowAdded = false;
	     setRowSelectionInterval(addedRow,addedRow);        
	     // The scroll target is the cell in column 1 of the added row.
	     scrollRectToVisible(getCellRect(addedRow,0x1,true));    
        }
    }

    public synchronized boolean replaceRow(Vector row, int index)
    {
        if(row != null && row.size() == headerStrings.length)
        {
            // Stores the caller's Vector itself, unlike addRow, which stores a clone. Later
            // changes to that Vector show up in the table.
            rows.setElementAt(row,index);
            super.tableChanged(new TableModelEvent(model,0,rows.size())); 
           return true;
        }
        return false;
    }



    public synchronized void setValueAt(Object newValue, int row, int column)
    {
        // Only the upper bounds are checked here. Negative indices are passed on to the model.
        if(row < rows.size() && column < headerStrings.length)
        {
            model.setValueAt( newValue, row, column );            
        }
    }



}
