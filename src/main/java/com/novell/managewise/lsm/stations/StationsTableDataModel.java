package com.novell.managewise.lsm.stations;

import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class provides the data model that the
 * <code>StationsTable</code> class uses.
 */
public class StationsTableDataModel extends AbstractTableModel 
       implements StationsConstants {
   
   // data structure containing data for the table
   private transient Vector dataVector;
   /**
    * Maps the MAC address text of a row (item 0) to the same Object[] held in dataVector. Each row
    * is added to or removed from both structures together, so they always hold the same rows.
    */
   private transient Hashtable dataHashTable;
   /**
    * Index of the first row appended since the last insert notification, or -1 when no rows are
    * pending.
    */
   private transient int startOfNewRows;
   /**
    * Count of rows appended since the last insert notification; it is reset each time one is
    * fired.
    */
   private transient int numberOfNewRows;
    
   // object containing resource strings
   private transient ResourceBundle stationsBundle;
   
   // what agent type (bit 1 set means hardware agent)
   private transient int currentAgentType = 1;
   
   // tracer
   private transient Tracer tracer;
   
   // lock object
   private Boolean lockObject;

   /**
    * Columns 0 and 1 hold the MAC address and node, and PROTOCOLS_INDEX + 1 and + 2 hold first and
    * last transmit. With the hardware bit set there are LAST_INDEX + 3 = 13 columns, otherwise 10.
    */
   private final static int UTILIZATION_INDEX = 2;
   private final static int PKTS_IN_INDEX = 3;
   private final static int PKTS_OUT_INDEX = 4;
   private final static int BYTES_IN_INDEX = 5;
   private final static int BYTES_OUT_INDEX = 6;
   private final static int ERRORS_INDEX = 7;
   private final static int BROADCASTS_INDEX = 8;
   private final static int MULTICASTS_INDEX = 9;
   private final static int PROTOCOLS_INDEX = 10;
   private final static int LAST_INDEX = PROTOCOLS_INDEX;
   
    // Cached column classes
    static Class numberClass; 
    /**
     * These are static, so the lazily loaded Class objects are shared by every model instance.
     */
    static Class dateClass;
    static Class stringClass;

   /**
    * Public default constructor
    */
    public StationsTableDataModel()
    {
       startOfNewRows = -1;
       numberOfNewRows = 0;
    }
    
   /**
    * This method is used to initialize the model.
    *
    * @param trace The tracer object to trace debug information to.
    * @param bundle The resource bundle that contains resource strings used
    *        by this model.
    */
    public void initializeModel(Tracer trace, ResourceBundle bundle)
    {
       // store a reference to the tracer
       tracer = trace;

       // store a reference to the resource bundle
       stationsBundle = bundle;

       // setup the data vector so that it can be used later on
       dataVector = new Vector();
       dataHashTable = new Hashtable();
       
       // setup the initial hardware agent mode
       currentAgentType = 1;  
       // Starts with no pending batch, so the first appended row opens a new one.
       startOfNewRows = -1;
       numberOfNewRows = 0;

       // create the lock object
       lockObject = new Boolean(false);
    
    }

    /**
     * This method will delete the specified row from the table.  The request
     * is serviced using the Swing thread.
     *
     * @param row The <code>Row</code> object identifying what row needs to
     *        be deleted.
     */
    public void deleteRow(Row row)
    {
       // The change is queued, so the row is still present until the Swing thread runs the
       // removal.
       SwingUtilities.invokeLater(new DataRemoveObject(row));
    }
    
    /**
     * This method will update the statistics for a row
     *
     * @param row The <code>Row</code> object identifying what row needs to
     *        be updated.
     */
    public void updateRow(Row row)
    {
       SwingUtilities.invokeLater(new DataUpdateObject(row));
 
    }
    
   /**
    * This method notifies the table listeners that the table data changed.
    */
    public void updateTableData()
    {
       tracer.out(LSMUtilities.TRACER_DEBUG, "StationsTableDataModel : " +
                  "Table Download Complete");

       // After a full data-changed event the pending batch is reset, so rows already announced are
       // never announced again by a later insert event.
       synchronized (lockObject)
       {
          fireTableDataChanged();
          startOfNewRows = -1;
          numberOfNewRows = 0;
       }

    }

    /**
     * This method is used to clear all data from the table.  The request   
     * is serviced using the Swing thread.
     */
    public void clearData()
    {
       SwingUtilities.invokeLater(new TableClearObject());
    }

    /**
     * This method is used to update the agent type.
     *
     * @param newType The agent type for subsequent lsm stations.
     */
    public void setAgentType(int newType)
    {
       synchronized (lockObject)
       {
          currentAgentType = newType;
       }

    }
    
    /**
     * This method is used to change the column model in the displayed
     * table.
     *
     * @param cm The <code>TableColumnModel</code> which will be changed
     *        to reflect the new column selections.
     */
    public void buildColumnModel(TableColumnModel cm)
    {
       synchronized (lockObject)
       {

          if (cm != null)
          {
             // A clear hardware bit hides the protocols and transmit columns; a set bit restores
             // them.
             if ((currentAgentType & 1) == 0)
             {
                removeColumnsFromColumnModel(cm);
             } else {
                addColumnsToColumnModel(cm);
             } 
          }
       }

    }
   
   /**
    * This method should be called to indicate that the module is shutting
    * down.
    */
    public void shutDown()
    {
       SwingUtilities.invokeLater(new ShutDownObject());
    }
   
    /**
     * Returns the number of rows in the table model.
     *
     * @return The number of rows in the table.
     */
    public int getRowCount()
    {
       synchronized (lockObject)
       {
          if (dataVector != null)
          {
             return dataVector.size();
          } else {
             return 0;
          }
       }
    }
   
   /**
    * This method will return the data item associated with  the coordinates
    * passed into the method.  If the coordinate is out of range 
    * <code>null</code> is returned.
    *
    * @param rowIndex The row coordinate of the data item.
    *
    * @param columnIndex The column coordinate of the data item.
    *
    * @return The object which contains the data value for the 
    *         coordinates.
    */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
       synchronized (lockObject)
       {
          // we need to make sure that our data vector is even created before
          // trying to read from it
          if (dataVector == null)
          {
             return null;
          }

          if (rowIndex >= dataVector.size())
          {
             return null;
          }

          // Only indices below 13 map to stored values. With the hardware bit clear, columns 10
          // and up also return null, which leaves 0 through 9.
          if (columnIndex < (PROTOCOLS_INDEX + 3))
          {
             if (((currentAgentType & 1) == 0) &&
                 (columnIndex >= (PROTOCOLS_INDEX)))
             {
                return null;
             } else {
                // Columns not yet filled for this address hold null.
                Object[] temp = (Object[])dataVector.elementAt(rowIndex);
                return temp[columnIndex];
             }
          } else {
             return null;
          }
       }
    }

    /**
     * This method returns the total number of columns that are available
     * for the table.
     *
     * @return int The total number of columns that are possible for the
     * table.
     */
    public int getColumnCount()
    {
       synchronized (lockObject)
       {

          // For example, LAST_INDEX 10 gives 13 columns for a hardware agent and 10 otherwise.
          if ((currentAgentType & 1) != 0)
          {
             return (LAST_INDEX + 3);
          } else {
             return LAST_INDEX;
          }
       }

    }

    /**
     * This method returns the column's class for this column.  This allows the
     * table and model to know which sorter and renderers to use when a dataset
     * is manipulated.                                                    
     *
     * @return <code>Class</code> The class type of the column.
     */
    public Class getColumnClass(int columnIndex)
    {

      // Columns 2 through 9 are Number and 11 and 12 are Date. Everything else, including 0, 1 and
      // 10, is String, which matches the string values stored for those columns.
      switch (columnIndex)
      {
         case UTILIZATION_INDEX:
         case PKTS_IN_INDEX:
         case PKTS_OUT_INDEX:
         case BYTES_IN_INDEX:
         case BYTES_OUT_INDEX:
         case ERRORS_INDEX:
         case BROADCASTS_INDEX:
         case MULTICASTS_INDEX:

             if (numberClass != null)
             {
                return numberClass;
             }
             try
             {
                // A failed lookup of a core class is turned into an Error, so no checked exception
                // leaks to the table.
                numberClass = Class.forName("java.lang.Number");
                return numberClass;

             } catch (ClassNotFoundException e)
             {
                throw new NoClassDefFoundError(e.getMessage());
             }

         case (PROTOCOLS_INDEX + 1):
         case (PROTOCOLS_INDEX + 2):

             if (dateClass != null)
             {
                return dateClass;
             }
             try
             {
                dateClass = Class.forName("java.util.Date");
                return dateClass;

             } catch (ClassNotFoundException e)
             {
                throw new NoClassDefFoundError(e.getMessage());
             }

         default:
                if (stringClass != null)
                {
                   return stringClass;
                }
                try
                {
                   stringClass = Class.forName("java.lang.String");
                   return stringClass;

                } catch (ClassNotFoundException e)
                {
                   throw new NoClassDefFoundError(e.getMessage());
                }
      }
    }
    
   /**
    * This method will return the proper title for the column associated with
    * the columnIndex.
    *
    * @param columnIndex The column for which a title is needed.
    *
    * @return The title for the column.
    */
    public String getColumnName(int columnIndex)
    {
      // These bundle keys are the same ones used for the headers of columns added in
      // addColumnsToColumnModel. An unknown index yields null.
      switch (columnIndex)
      {
         case 0:
           return stationsBundle.getString("MAC_Address");
         case 1:
           return stationsBundle.getString("Node");
         case UTILIZATION_INDEX:
           return stationsBundle.getString("util");
         case PKTS_IN_INDEX:
           return stationsBundle.getString("Pkts_In");
         case PKTS_OUT_INDEX:
           return stationsBundle.getString("Pkts_Out");
         case BYTES_IN_INDEX:
           return stationsBundle.getString("Bytes_In");
         case BYTES_OUT_INDEX:
           return stationsBundle.getString("Bytes_Out");
         case ERRORS_INDEX:
           return stationsBundle.getString("Errors");
         case BROADCASTS_INDEX:
           return stationsBundle.getString("Broadcasts");
         case MULTICASTS_INDEX:
           return stationsBundle.getString("Multicasts");
         case PROTOCOLS_INDEX:
           return stationsBundle.getString("Protocols");
         case (PROTOCOLS_INDEX + 1):
           return stationsBundle.getString("First_Transmit");
         case (PROTOCOLS_INDEX + 2):
           return stationsBundle.getString("Last_Transmit");
       }
       return null;
    
    }
   
    /**
     * This method returns a MAC address from the table.
     *
     * @param row The selected row of the table.
     *
     * @return A MAC address from the row specified.
     */
    public String getMACAddress(int row)
    {
       synchronized (lockObject)
       {
          // we need to make sure that our data vector is created
          if (dataVector == null)
          {
             return null;
          }

          if (row >= dataVector.size())
          {
             return null;
          }

          Object[] temp = (Object[])dataVector.elementAt(row);
          // Column 0 holds the MAC address text that also keys dataHashTable.
          return temp[0].toString();

       }
    }

    /**
     * This method returns the protocol, first transmission and last
     * transmission columns from the supplied column model.
     *
     * @param cm The column model to search through.
     *
     * @return An array containing the protocol, first transmission and last
     *         transmission columns.
     */
    private TableColumn[] findColumns(TableColumnModel cm)
    {
       // The slots hold the protocols, first transmit and last transmit columns, in that order. A
       // slot stays null when the model index is not found.
       TableColumn[] temp = new TableColumn[3];
       temp[0] = null;
       temp[1] = null;
       temp[2] = null;
       
       boolean protocolsFound = false;
       boolean firstTxFound = false;
       boolean lastTxFound = false;

       Enumeration e = cm.getColumns();
       TableColumn tc;

       // cycle through all the known columns
       while (e.hasMoreElements() && !(protocolsFound &&
              firstTxFound && lastTxFound)) 
       { 
          tc = (TableColumn)e.nextElement();

          // Columns are matched by model index, not position. Only the first match of each is
          // kept, and the loop stops once all three are found.
          if (!protocolsFound && (tc.getModelIndex() == PROTOCOLS_INDEX))
          {
             temp[0] = tc;
             protocolsFound = true;
          } else {

          if (!firstTxFound && 
              (tc.getModelIndex() == (PROTOCOLS_INDEX + 1)))
          {
             temp[1] = tc;
             firstTxFound = true;
          } else {

          if (!lastTxFound && 
              (tc.getModelIndex() == (PROTOCOLS_INDEX + 2)))
          {
             temp[2] = tc;
             lastTxFound = true;
          }}}
       }

       return temp;

    }


   /**
    * This method will add the protocol, first transmission, and last
    * transmission columns to the column model if they do not already 
    * exist there.
    *
    * @param cm The column model to add the columns to.
    */
    private void addColumnsToColumnModel(TableColumnModel cm)
    {
       TableColumn[] temp = findColumns(cm);
       TableColumn tc;

       if (temp[0] == null)
       {
          // New columns are appended at the end of the view. Columns already present keep their
          // position and only have their model index reset.
          tc = new TableColumn(PROTOCOLS_INDEX);
          tc.setHeaderValue(stationsBundle.getString("Protocols"));
          cm.addColumn(tc);
       } else {
          temp[0].setModelIndex(PROTOCOLS_INDEX);
       }

       if (temp[1] == null)
       {
          tc = new TableColumn(PROTOCOLS_INDEX + 1);
          tc.setHeaderValue(stationsBundle.getString("First_Transmit"));
          cm.addColumn(tc);
       } else {
          temp[1].setModelIndex(PROTOCOLS_INDEX + 1);
       }
       
       if (temp[2] == null)
       {
          tc = new TableColumn(PROTOCOLS_INDEX + 2);
          tc.setHeaderValue(stationsBundle.getString("Last_Transmit"));
          cm.addColumn(tc);
       } else {
          temp[2].setModelIndex(PROTOCOLS_INDEX + 2);
       }
    }

   /**
    * This method will remove the protocol, first transmission, and last
    * transmission columns from the column model.
    * 
    * @param cm The column model to remove the columns from.
    */
    private void removeColumnsFromColumnModel(TableColumnModel cm)
    {
       TableColumn[] temp = findColumns(cm);
       
       if (temp[0] != null)
       {
          // Only the first column found for each model index is removed.
          cm.removeColumn(temp[0]);
       }

       if (temp[1] != null)
       {
          cm.removeColumn(temp[1]);
       }
       
       if (temp[2] != null)
       {
          cm.removeColumn(temp[2]);
       }

    }
   
   /**
    * Updates the data of a row; run on the Swing thread.
    */
   class DataUpdateObject implements Runnable
   {

      Row row;

      public DataUpdateObject(Row r)
      {
         row = r;
      }

      public void run()
      {
         synchronized (lockObject)
         {

         // return if data vector is not initialized.
         if (dataVector == null || dataHashTable == null)
         {
            return;
         }

         Object[] tempData;
         int theSize;

         // first allocate the tempData
         if ((currentAgentType & 1) == 0)
         {
            theSize = LAST_INDEX;
         } else {
            theSize = (LAST_INDEX + 3);
         }

         // Rows are keyed by the text of data item 0, so updates for an address already seen
         // overwrite its existing array.
         String tempAddr = row.getData(0).toString();
         tempData = (Object[])dataHashTable.get(tempAddr);
             
         if (tempData == null)
         {
            // The array has room for all 13 columns, so the agent type may change later; only 10
            // values are filled while the hardware bit is clear.
            tempData = new Object[LAST_INDEX + 3];
            dataHashTable.put(tempAddr, tempData);
            dataVector.addElement(tempData);

            if (startOfNewRows == -1)
            {
               // The index is recorded only for the first row of a batch. Later rows are appended
               // right after it, so the batch stays contiguous.
               startOfNewRows = dataVector.size() - 1;
            }
            numberOfNewRows++;   
         }

         // extract needed data items
         for (int i = 0; i < theSize; i++)
         {
            switch (i)
            {
               // The address, node and protocols are stored as text. All other columns keep the
               // raw value from getValue().
               case 0:
               case 1:
               case PROTOCOLS_INDEX:
                  tempData[i] = 
                   ((DataItem)row.getData(i)).toString();
                  break;
               default:
                  tempData[i] = 
                   ((DataItem)row.getData(i)).getValue();
            }
         }

         // force table to refresh after we put in 25 new rows
         if ((startOfNewRows != -1) && 
              (numberOfNewRows == 25))
         {
            fireTableRowsInserted(startOfNewRows, 
                                  startOfNewRows + numberOfNewRows - 1);
            numberOfNewRows = 0;
            startOfNewRows = -1;
         }
         
            // Drops the reference so the Row can be collected once this runnable has run.
            row = null;

         }

      }
   }

   /**
    * Removes a row from the data; run on the Swing thread.
    */
   class DataRemoveObject implements Runnable
   {
      Row row;

      public DataRemoveObject(Row r)
      {
         row = r;
      }
     
      public void run()
      {

         synchronized (lockObject)
         {

         // return if data vector is not initialized.
         if (dataVector == null || dataHashTable == null)
         {
            return;
         }

         String tempAddr = row.getData(0).toString();
         Object tempData = dataHashTable.get(tempAddr);
           
         if (tempData != null)
         {
            // remove the row data from both structures
            dataHashTable.remove(tempAddr);
            // Vector.indexOf matches with equals, which for an array is identity. That is
            // why the exact array fetched from the hashtable is looked up here.
            int index = dataVector.indexOf(tempData);
            dataVector.removeElementAt(index);
            // A row of the pending batch was never announced, so only the batch shrinks; a row
            // before it moves the batch up by one and is announced as deleted.
            if ((startOfNewRows != -1) && (index >= startOfNewRows))
            {
               if (--numberOfNewRows == 0)
               {
                  startOfNewRows = -1;
               }
            } else {
               if (startOfNewRows != -1)
               {
                  startOfNewRows--;
               }
               fireTableRowsDeleted(index, index);
            }
         }
         
            row = null;
         }
      }
   }

   /**
    * Releases the model's data and resources; run on the Swing thread.
    */
   class ShutDownObject implements Runnable
   {

      public void run()
      {
         synchronized (lockObject)
         {
            // With these set to null, the update, remove and clear runnables return early, and
            // getRowCount reports 0.
            dataVector = null;
            dataHashTable = null;
            stationsBundle = null;
            tracer = null;
         }
      }
   }
      
   /**
    * Clears all table data; run on the Swing thread.
    */
   class TableClearObject implements Runnable
   {
      public void run()
      {
         synchronized (lockObject)
         {
            // return if data vector is not initialized.
            if (dataVector == null || dataHashTable == null)
            {
               return;
            }
            
            // need to remove all table data
            dataVector.removeAllElements();
            dataHashTable.clear();
            // Resets the pending batch, so a later insert event cannot refer to rows that were
            // cleared.
            startOfNewRows = -1;
            numberOfNewRows = 0;

            // force the table to update
            fireTableDataChanged();
         }
      }
   }
}
