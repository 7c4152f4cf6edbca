package com.novell.managewise.lsm.hsm;

import javax.swing.SwingUtilities;

/**
 * events change either the model of a table or 
 * other properties.  events are generated from 
 * snmp responses to trigger fireTableDataChanged
 * to notify table of the changes.  
 * since snmp thread cannot trigger fireTableDataChanged
 * an event has to be triggered and this event has 
 * to be executed in the eventQueue (in java).
 */
class FireEventToTable implements Runnable {
	/**
	 * Event types run from 10 to 16. Any other value matches no case and only fires the table
	 * change.
	 */
	public static final int UPDATE_DATA 	= 10;
	public static final int DELETE_ROWS 	= 11;
	public static final int ADD_ROWS 		= 12;
	public static final int ADD_ROW 		= 13;
	
	// this event is applicable when updating
	// data for all the hosts.
	public static final int UPDATE_DATA_ROWS = 14;

	public static final int EMPTY_DATA 		= 15;
	
	public static final int DISPLAY_ROWS 	= 16;
	
	private int typeOfEvent;
	private int rowNo = -1;
	private HsmDataModel dataModel;
	private Object data;
	
	private HSMGuiManager guiManager;
	
	public FireEventToTable(HsmDataModel dataModel, HSMGuiManager guiManager, Object data, int typeOfEvent) {
		this.dataModel = dataModel;
		this.guiManager = guiManager;
		this.typeOfEvent = typeOfEvent;
		this.data = data;
		
		// Constructing the object queues it on the Swing event thread, so the caller need not keep
		// a reference. run happens later, so data must not be changed after this call.
		SwingUtilities.invokeLater(this);
		
	}
	
	/**
	 * This constructor leaves data and guiManager null, so every data-bearing case below is
	 * skipped.
	 */
	public FireEventToTable(HsmDataModel dataModel, int typeOfEvent, int rowNo) {
		this.dataModel = dataModel;
		this.typeOfEvent = typeOfEvent;
		this.rowNo = rowNo;
		
		SwingUtilities.invokeLater(this);
	}
	/**
	 * Applies the event and then reports the whole table as changed.
	 */  
	public void run() {
		switch(typeOfEvent) {
			case UPDATE_DATA 	:
									// If data is null or of the wrong type, the update is skipped
									// without a trace.
									if (data != null && data instanceof DisplayRowData)
										guiManager.updateData1((DisplayRowData) data);
									break;
			case DELETE_ROWS	:	
									if (data != null && data instanceof String[])
										guiManager.deleteRows1((String[]) data);
									break;
			case ADD_ROWS		:
									if (data != null && data instanceof DisplayRowData[])
										guiManager.addRows1((DisplayRowData[]) data);
									break;
			
			case ADD_ROW		:	
									if (data != null && data instanceof DisplayRowData)
										guiManager.addRow1((DisplayRowData) data);
									break;
			case UPDATE_DATA_ROWS : if (data != null && data instanceof DisplayRowData[])
									guiManager.updateData1((DisplayRowData[]) data);
									break;
			case EMPTY_DATA		: guiManager.removeAllRows1();
									break;
			case DISPLAY_ROWS 	:
									if (data != null && data instanceof DisplayRowData[])
										guiManager.displayRows1((DisplayRowData[]) data);
									break;
		}
		// This fires for every event, even when the case above skipped its update, so the table
		// always repaints.
		dataModel.fireTableDataChanged();
	}
}
