/*
 * Table model for traps read from a definition file. readTrapIniFile fills rows, traps and
 * varBinds in step, so index i in each refers to the same trap, and then builds the var-bind
 * model. Edits to the Source column are copied into the matching TrapData. trapSelected sets
 * selIndex and selVarBind, which setTrapBindValue and the var-bind model read. readTrapIniFile
 * must run before the table is queried.
 */
package com.novell.managewise.am.util;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TrapDataModel extends AbstractTableModel {

    public static final int 	NUM_COLUMNS = 7;
    
    public static final String  GENERICTYPE_COL_STRID = "Gen Type";
    public static final String  SPECIFICTYPE_COL_STRID = "Spe Type";
    public static final String  TYPE_COL_STRID = "Type";
    public static final String  CATEGORY_COL_STRID = "Category";
    public static final String  SEVERITY_COL_STRID = "Severity";
    public static final String  SOURCE_COL_STRID = "Source";
	public static final String  AFFECTED_OBJ__COL_STRID = "Affected Obj Id";
    
    public static final int	GENERICTYPE_COLUMN		=	0;
    public static final int	SPECIFICTYPE_COLUMN		=	1;
    public static final int	CATEGORY_COLUMN			=	2;
    public static final int	TYPE_COLUMN				=	3;
    public static final int	SEVERITY_COLUMN			=	4;
    public static final int	SOURCE_COLUMN			=	5;
    public static final int	AFFECTED_OBJ_COLUMN		=	6;

	/**
	 * Copied from the file header, and it stays zero if loading stops early.
	 */
	int	totalTraps;
	/**
	 * A value of -1 means no trap is selected.
	 */
	int selIndex = -1;
	Vector		rows = new Vector();
	public  Vector varBinds = new Vector();
	public Vector	selVarBind = new Vector();
	public  Vector traps = new Vector();
	TrapBaseData tb;
	public static final int SOURCE = 1;
	public static final int AFFECTED_OBJ = 2;
	public static final int VAR_VALUE = 11;
	// VarBind Table model
    public TrapVarBindDataModel tbvd;
	

    /**
     * Entry 0 is blank, and getColumnName skips it by adding one to the column index.
     */
    static final String[]  columHeaders = {	"",
    						   GENERICTYPE_COL_STRID,
							   SPECIFICTYPE_COL_STRID,
							   TYPE_COL_STRID,
							   CATEGORY_COL_STRID,
							   SEVERITY_COL_STRID,
							   SOURCE_COL_STRID,
							   AFFECTED_OBJ__COL_STRID };


     public boolean isCellEditable(int row, int col) {
        if ((col != SOURCE_COLUMN) && (col != AFFECTED_OBJ_COLUMN))
            return false;

        return true;
    }
 
	
	public void setValueAt(Object value, int row, int col)
	{
		if ((col == SOURCE_COLUMN) || (col == AFFECTED_OBJ_COLUMN))
		{
			Vector trap = (Vector)rows.elementAt(row);
			if (trap != null)
			{
				// The edit updates the displayed row first and then the TrapData. Only the SOURCE
				// kind changes a field there.
				trap.setElementAt(value, col);
				setTrapValue((col == SOURCE_COLUMN) ? SOURCE : AFFECTED_OBJ, (String) value, row);
			}
		}
	}

	public int getRowCount()
	{
		// Returns the header's declared count, not rows.size(), so the file must supply at least
		// that many traps.
		return totalTraps;
	}

	public TrapBaseData getTrapBase()
	{
		return tb;
	}

	public Vector getAllTraps()
	{
		return traps;
	}

	public TrapData getSelectedTrap()
	{
		if (selIndex!=-1 && traps != null)
			return (TrapData)traps.elementAt(selIndex);
		else
			return null;
	}
	
	public TrapData getTrapAt(int i)
	{
		return (TrapData) traps.elementAt(i);
	}
	
	public void readTrapIniFile(String initFileName)
	{
		TrapIniFile file = null;
		TrapData  trap;

		file = new TrapIniFile(initFileName);

		tb = file.getTrapBaseData();

		file.printTrapBase( tb );
		// An empty destination ends loading with no rows, totalTraps left at zero and tbvd left
		// null.
		if( (tb.destination).equals("") )
		{
			return;
		}

		totalTraps = tb.totalTraps;
		trap = file.getNextTrap();
		while (trap != null)
		{
			
			// Load in data structures for later use by model
			Vector row = convertTrapDataToRow(trap);
			rows.addElement(row);
			traps.addElement(trap);
			varBinds.addElement(createVarBindRows(trap.tbvs));
			// Once the loop ends, selVarBind holds the first trap's bindings until trapSelected
			// changes it.
			selVarBind = (Vector)varBinds.elementAt(0);
			trap	=	file.getNextTrap();
		}

		// Created only after all the lists are filled, so the var-bind model sees complete data.
		tbvd = new TrapVarBindDataModel(this);
	}

	public int getColumnCount() {
        	return NUM_COLUMNS;
	}

	public void setTrapValue(int kind, String value, int row)
	{
		TrapData td;
		td  = (TrapData)traps.elementAt(row);
		switch (kind)
		{
			case SOURCE:
				td.source = value;
			// Kinds other than SOURCE leave the TrapData unchanged.
			default:
				break;
		}
	}

	public void setTrapBindValue(int kind, String value, int row)
	{
		TrapData td;

		switch (kind)
		{
			case VAR_VALUE:
				// With no trap selected, the edit is dropped; otherwise the value is written to
				// binding row of the selected trap.
				if( selIndex != -1)
				{
					td = (TrapData) traps.elementAt(selIndex);
					((TrapVarBindData)(td.tbvs.elementAt(row))).value = value;
				}
			default:
				break;
		}
	}

	public Object getValueAt(int row, int col)
	{
        	Vector trap = (Vector)rows.elementAt(row);
		if (trap != null)
		{
	       		return (trap.elementAt(col));
		}
		else
			return(new String("No data"));
    	}

    	public Class getColumnClass(int col)
	{
		return super.getColumnClass(col);
	}

	public String getColumnName(int col)
	{
		// For column 2 this gives "Type", which matches row element 2, the trap's type.
		return columHeaders[col+1];
	}

	Vector createVarBindRows( Vector vars)
	{
		Vector rows = new Vector();
		for( int i=0; i< vars.size(); i++)
			rows.addElement( convertTrapVarbindDataToRow((TrapVarBindData)vars.elementAt(i)));
		return rows;
	}

	Vector convertTrapDataToRow( TrapData trap)
	{
		Vector row = new Vector();
		
		row.addElement(trap.generic_type);
		row.addElement(trap.specific_type);
		row.addElement(trap.type);
		row.addElement(trap.category);
		row.addElement(trap.severity);
		row.addElement(trap.source);
		// The fixed text "Dummy" fills the affected-object column until the cell is edited.
		row.addElement("Dummy");
		return row;		
	}

	public void trapSelected(int selectedRow)
	{
		this.selIndex	=	selectedRow;
		// selectedRow must be a valid index into varBinds. Firing the change makes the var-bind
		// table show the new trap's bindings.
		selVarBind		=	(Vector)varBinds.elementAt(selectedRow);		
		tbvd.fireTableDataChanged();
	}
	
	/**
	 * The column order is name, type, oid, value.
	 */
	Vector convertTrapVarbindDataToRow(TrapVarBindData tbvd)
	{
		Vector row = new Vector();
		
		row.addElement(tbvd.name);
		row.addElement(tbvd.type);
		row.addElement(tbvd.oid);
		row.addElement(tbvd.value);
		return row;		
	}
}
