/*
 * Swing table model that shows the selected trap's variable bindings, which come from
 * TrapDataModel.selVarBind, a Vector holding one Vector per row. Four columns are shown and only
 * the value column can be edited. An edit updates the row Vector and is then passed to
 * TrapDataModel.setTrapBindValue.
 */
package com.novell.managewise.am.util;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class provides TablModel for TrapVarBindData panel.
 */
public class TrapVarBindDataModel extends AbstractTableModel{
	
	TrapDataModel td;
	public int getRowCount(){
		
			
			// If no bindings are selected, the table shows zero rows.
			if(td.selVarBind != null)
				return td.selVarBind.size();
			else return 0;
				
	}
	public TrapVarBindDataModel(TrapDataModel td){
		super();
		this.td = td;
	}
	
	int totalTraps;
	
	public static final int NUM_COLUMNS = 4;
	int VALUE_COLUMN = 3;
	
	/**
	 * The first entry is empty and getColumnName reads col + 1, so column 0 is "Name" and column 3
	 * (VALUE_COLUMN) is "Value".
	 */
	static final String[] columHeaders = {"","Name","Type", "OID", "Value"};

	public int getColumnCount(){
		return NUM_COLUMNS;
	}

	public boolean isCellEditable(int row, int col){
		if(col == VALUE_COLUMN)
			return true;
		else return false;
               
	}

	/**
	 * The new value replaces element 3 of the row Vector before it is passed on to td, together
	 * with the row index.
	 */
	public void setValueAt(Object value, int row, int col){
		if(col == VALUE_COLUMN){
			Vector v = (Vector)td.selVarBind.elementAt(row);
			if(v != null){
				v.setElementAt(value, col);
                td.setTrapBindValue(11, (String)value, row);
			}
		}
		
	}
	
	public Object getValueAt(int row, int col){
		
		// Assumes selVarBind is non-null. A null row shows "No data".
		Vector v = (Vector)td.selVarBind.elementAt(row);
		if (v != null)
			return v.elementAt(col);
		else
			return new String("No data");
    
	}
	
	public Class getColumnClass(int column){
		return super.getColumnClass(column);
	}

	public String getColumnName(int col){
		return columHeaders[col+1];
	}

	public void fireTableDataChanged(){
          super.fireTableDataChanged();
	}
}
