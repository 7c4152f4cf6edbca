package com.novell.managewise.lsm.tr;

import javax.swing.SwingUtilities;

// FireEventToTable.java -
//
//
// Provides a Runnable class that is invoked as the last step for updating
// a table.
//


//
// The table model event is fired later on the Swing event dispatch
// thread, queued from the constructor.
//

class FireEventToTable implements Runnable
{

    private transient TokenRingTableModel dataModel;

    //event that this runnable has to perform.  
    private transient int typeOfEvent;

    //the row handling the fired event
    private transient int rowNo = -1;


    public static transient int TABLE_CHANGED = 10;

    public static transient int TABLE_ROW_INSERTED = 11;

    public static transient int TABLE_ROW_UPDATED = 12;

    public static transient int TABLE_ROW_DELETED = 13;


    /** Creates new FireEventToTable */

    public FireEventToTable (TokenRingTableModel dataModel)
    {
	this.dataModel = dataModel;
	typeOfEvent = TABLE_CHANGED;
	// invokeLater runs this on the Swing event dispatch thread after the constructor returns, so
	// every field run reads must already be assigned above this line.
	SwingUtilities.invokeLater(this);
    }

    // Fires the table model event matching the event type.

    
    public void run()
    {
	// The constructor always sets TABLE_CHANGED, so only the whole-table refresh is reached
	// through the shown constructor, and rowNo stays -1.
	if (typeOfEvent == TABLE_CHANGED)
	{
	    dataModel.fireTableDataChanged();	  
	}
	else if (typeOfEvent == TABLE_ROW_INSERTED)
	{
	    dataModel.fireTableRowsInserted(rowNo, rowNo);
	}
	else if (typeOfEvent == TABLE_ROW_UPDATED)
	{
	    dataModel.fireTableRowsUpdated(rowNo, rowNo);
	}
	else if (typeOfEvent == TABLE_ROW_DELETED)
	{
	    dataModel.fireTableRowsDeleted(rowNo, rowNo);
	}
    } 
}
