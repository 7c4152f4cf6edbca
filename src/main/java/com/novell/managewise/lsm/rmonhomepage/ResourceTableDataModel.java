package com.novell.managewise.lsm.rmonhomepage;

import com.novell.managewise.lsm.LSMUtilities;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.DList;

import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * This creates a data model using owner string, index and tableId.
 * The actual resource is constructed by using two resources.
 */

class ResourceTableDataModel extends AbstractTableModel
                                implements RmonHpConstants
{
   /**
    * Row objects as built in ResourceTable.DataNotification. This is the list handed over by
    * fireDataChanged.
    */
   private DList rows;
   /**
    * Shared by all instances and filled from the first instance's bundle only.
    */
   static String[] col_names;
   private CaptureResourceComparator comparator;
   static private java.lang.Class integerClass = null, stringClass = null;
   static final int COL_NO = 3;
   ResourceTableDataModel(ResourceBundle resourceBundle)
   {
        if (col_names == null){
            col_names = new String[COL_NO];
            for (int i=0; i< COL_NO; i++){
                col_names[i] = new String();
            }
            col_names[0] = resourceBundle.getString("RMONHP_RESOURCE");
            col_names[1] = resourceBundle.getString("RMONHP_OWNER_STRING");
            col_names[2] = resourceBundle.getString("RMONHP_INDEX");
        }
        comparator = new CaptureResourceComparator();
   }
   public int getColumnCount()
   {
        return COL_NO;
   }
   public int getRowCount()
   {
        if (rows != null)
            return rows.size();
        else
            return 0;
   }
   /**
    * Column 2 holds the Integer row index. The other columns are Strings.
    */
   public Class getColumnClass(int c) {
	if (c == 2) {
		if (integerClass != null)
                    return integerClass;
                else
                    return integerClass = loadClass("java.lang.Integer");
	} else {
		if (stringClass != null)
                    return stringClass;
                else
                    return stringClass = loadClass("java.lang.String");
	}
   }
   public synchronized Object getValueAt(int row, int col)
   {
       if (rows == null)
            return null;
        else{
            Object rowObj[] = (Object[]) rows.at(row);
            Object o = null;
            // Column 0 shows the resource built from table id and channel index
            if (col == 0){
                // Column 0 is not stored. It is derived from the table id and channel index at [0]
                // and [3].
                Integer tableId = (Integer)(rowObj[col]);
                Integer index = (Integer)(rowObj[3]);
                o = ResourceTable.getResourceName(tableId, index);
            }else
                o = rowObj[col];
            
            return o;
        }
   }
   /*
    *  This method will be called from the table class when new 
    *  rows are received from Lego. It replaces the rows
    *  and fires the DataChanged event
    */
   public synchronized void fireDataChanged(DList dlistTemp)
   {
       // Initialize our rows:
       rows = dlistTemp;
       Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "In data model: "+rows.size());
       // Notify the listeners to update.
       fireTableDataChanged();
   }
   public String getColumnName(int col) {
     return col_names[col];
   }
   public Object getSelectedObject(int index)
   {
        Object[] rowObj;
        // Returns null for an index past the end. Callers must not pass a negative index.
        if (rows != null && ((rows.size()-1)>=index)){
            rowObj = (Object[])(rows.at(index));
        } else
            rowObj = null;
        
        return rowObj;
   }
   /*
    *  This will delete the rows with indexes in indexArray
    */
   public synchronized void deleteRows(int[] indexArray)
   {
       int len = rows.size();
       Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "Datamodel - delete rows - size = " +len);
       int indArrlen;
       if (indexArray == null){
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "Datamodel - delete rows - " +
                "indices array passed is null");
        return;
       }
       indArrlen = indexArray.length;
       
       // Every index must lie in 0 to size - 1. A duplicate just marks the same row twice.
       boolean[] indArray = new boolean[len];
       for(int i=0;i<len; i++){
           indArray[i] = false;
       }
       
       for (int j=0;j<indArrlen;j++){
          indArray[indexArray[j]] = true;
       }
       // Remove from the end so the remaining indexes stay valid
       for (int k=0;k<len;k++) {
           if (indArray[len-k-1]) {
               rows.remove(len-k-1);
           }
       }
       // Notify the listeners to update.
       fireTableDataChanged();
   }
   /**
    * True when the first row's channel index is less than or equal to the second's, which orders
    * rows by ascending channel.
    */
   class CaptureResourceComparator implements BinaryPredicate
   {
        /**
         * This compares the channel indexes of two rows - arg1 and arg2
         */
        public boolean execute (Object arg1, Object arg2)
        {
            boolean bRet = false;
            Object[] rowObj = (Object[])arg1;
            Integer integerChannel1 =  (Integer)(rowObj[3]);
            int channel1 = integerChannel1.intValue();
            rowObj = (Object[])arg2;
            Integer integerChannel2 =  (Integer)(rowObj[3]);
            int channel2 = integerChannel2.intValue();
            if (channel1 <= channel2)
                bRet = true;
            return bRet;
        }
  }
   /**
    * A missing core class becomes an Error, because getColumnClass cannot throw a checked
    * exception.
    */
   static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
