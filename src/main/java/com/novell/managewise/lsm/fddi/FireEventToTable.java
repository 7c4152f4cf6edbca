package com.novell.managewise.lsm.fddi;

import javax.swing.SwingUtilities;

//=====================================================================================
/*
	Fires the table model events on the Swing event dispatch thread.
	The run() method is queued there through SwingUtilities.invokeLater().
*/

class FireEventToTable implements Runnable
{
	private transient FDDITableModel dataModel;
	public static transient int TABLE_CHANGED		= 10;
	public static transient int TABLE_ROW_INSERTED= 11;
	public static transient int TABLE_ROW_UPDATED	= 12;
	public static transient int TABLE_ROW_DELETED	= 13;
	private transient int	rowNo	= -1;
	private transient int	typeOfEvent;

	/**
	 * Constructing an instance is all a caller does. The change event fires later on the event
	 * dispatch thread, after the constructor has returned.
	 */
	public FireEventToTable (FDDITableModel aModel)
	{
		dataModel = aModel;
		typeOfEvent = TABLE_CHANGED;
		SwingUtilities.invokeLater(this);	// queues run() on the event dispatch thread
	}

	public void run()
	{
		// The event type chosen at construction decides which fire method runs. The row events
		// cover the single row rowNo.
		if (typeOfEvent == TABLE_CHANGED)
			dataModel.fireTableDataChanged();
		else if (typeOfEvent == TABLE_ROW_INSERTED)
			dataModel.fireTableRowsInserted(rowNo, rowNo);
		else if (typeOfEvent == TABLE_ROW_UPDATED)
			dataModel.fireTableRowsUpdated(rowNo, rowNo);
		else if (typeOfEvent == TABLE_ROW_DELETED)
			dataModel.fireTableRowsDeleted(rowNo, rowNo);
	}
}
