/*
 * Holds the ping poll rows shown in the console table and turns each target entry into cell
 * values. Callers change the table through addRow, replaceRow, replaceRows, deleteRow and clear,
 * which only queue a PingInvokeLater task on the Swing event thread; that task edits rows and
 * fires the table-changed event there. Rows removed by a delete are kept in deletedEntries so that
 * the next full-table replacement does not bring them back, after which that list is emptied.
 * deleteSelectedRows reads the selection from the view and hands the chosen targets back to it on
 * a separate thread.
 */
package com.novell.managewise.pingconsole;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Ping poll table data
 */
public final class PingPollingDataModel  
		extends AbstractTableModel 
		implements PingGUIConstants, PingTargetEntryConstants {
	
	/**
	 * Runs the view's deleteTargets for the chosen entries on its own thread, so
	 * deleteSelectedRows returns right after starting it.
	 */
	private static class PingTargetsDeleteThread extends Thread {
		private PingPollingDataModel dataModel ;
		PingTargetEntryImpl targetsToDelete[];
		PingPollingView pollingView;
		
		PingTargetsDeleteThread(PingPollingDataModel dataModel, PingTargetEntryImpl[] targetsToDelete, PingPollingView pollingView) {
			super("PingTargetsDeleteThread");
			this.dataModel = dataModel;
			this.dataModel = dataModel;
			this.targetsToDelete = targetsToDelete;
			this.pollingView = pollingView;
		}
		
		public void run() {			
			this.pollingView.deleteTargets(targetsToDelete);
			// Drops the references once the deletion is done so the finished thread keeps neither
			// the entries nor the view reachable.
			targetsToDelete = null;
			pollingView = null;
		}
	}
		
	/**
	 * Carries one queued change to the rows; type picks the case in run, target serves the
	 * single-row cases and targets the DELETE_ROWS case.
	 */
	private class PingInvokeLater implements Runnable {
		
		private int type;
		private int index;
		private int firstRow;
		private int lastRow;
		
		private PingTargetEntryImpl target;
		private PingTargetEntryImpl targets[];
		
		/**
		 * Used for CLEAR_TABLE and REPLACE_ROWS, which need no single entry; REPLACE_ROWS reads
		 * the model's targetEntries field instead.
		 */
		public PingInvokeLater(int type, int index) {			
			this.type = type;
			this.index = index;
		}
		
		public PingInvokeLater(int type, int index, PingTargetEntryImpl target) {	
			this.type = type;
			this.index = index;
			this.target = target;
		}
		
		public PingInvokeLater(int type, int index, PingTargetEntryImpl[] targets) {
			this.type = type;
			this.index = index;
			this.targets = targets;
		}
		
		/**
		 * Runs on the Swing event thread through invokeLater, so these changes to rows and
		 * deletedEntries, and the events fired for them, all happen on that thread.
		 */
		public void run() {
			switch(type)  {				
				case ADD_ROW:
					rows.addElement(target);
					fireTableDataChanged();
					break;
				case REPLACE_ROW:
					// A row is replaced only when indexOf finds a matching entry; an update for a
					// target not in the table is dropped here, whereas REPLACE_ROWS appends it.
					if((index = rows.indexOf(target)) >= 0) {
						rows.setElementAt(index, target);	
						fireTableDataChanged();		
					}
					break;
				
				case REPLACE_ROWS:
					pollingView.clearSelection();
					// Reads targetEntries when the task runs, not when it was queued, so it
					// applies whichever array replaceRows stored last. Each incoming entry
					// overwrites its row; an entry with no row is appended unless it is in
					// deletedEntries, which keeps a just-deleted target from reappearing.
					for(int i = targetEntries.length-1; i>=0; i--) {				
						if((index = rows.indexOf(targetEntries[i])) >= 0) {
							rows.setElementAt(index, targetEntries[i]);
						} else {
							if( (index = deletedEntries.indexOf(targetEntries[i]) ) < 0)
							{
								PingClientUtility.debugOut(
									"Got this deleted entry update: " + targetEntries[i].macAddress() +
									" " + targetEntries[i].serviceName() );
								rows.addElement(targetEntries[i]);
							}
						}
					}
					// deletedEntries screens only one full-table update: after this, a deleted
					// target sent again is appended as a new row.
					deletedEntries.removeAllElements();
					fireTableDataChanged();
					break;
				
				case DELETE_ROW:
					if((index = rows.indexOf(target)) >= 0) {
						// The row is recorded in deletedEntries before removal so the next
						// REPLACE_ROWS will not re-add it.
						deletedEntries.addElement(rows.elementAt(index));						
						rows.removeElementAt(index);
						fireTableDataChanged();
					}
					break;
				
				case CLEAR_TABLE:
					rows.clear();					
					fireTableDataChanged();
					break;
					
				case DELETE_ROWS:
					for(int i = targets.length-1; i>=0; i--) {				
						// Entries already gone from rows are skipped and not recorded in
						// deletedEntries.
						if((index = rows.indexOf(targets[i])) >= 0) {
							// for restoring again
							deletedEntries.addElement(rows.elementAt(index));														
							rows.removeElementAt(index);							
						}
					}
					fireTableDataChanged();
					break;
				
				default:
					break;			
			}			
		}
	}

	/**
	 * Loads the console bundle and caches the localized strings that getValueAt returns for the
	 * STATUS column; rows already exists here, since its field initializer runs before this body.
	 */
	public PingPollingDataModel(Object[] columnIds) {
		this.columnIds = columnIds;
		this.deletedEntries =  new Vector();
		resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle",Locale.getDefault());
		UP = PingClientUtility.getResourceString( resource, "PingStatusUp");
		DOWN = PingClientUtility.getResourceString( resource, "PingStatusDown");
		UNKNOWN = PingClientUtility.getResourceString( resource, "PingStatusUnknown");	
		NOT_APPLICABLE = PingClientUtility.getResourceString( resource, "PingNotApplicable");
		DISABLED = PingClientUtility.getResourceString( resource, "PingingDisabled");
	    ENABLED = PingClientUtility.getResourceString( resource, "PingingEnabled");			
	}
	
	/**
	 * Starts with room for 50 entries and grows in steps of 25.
	 */
	private transient PingTargetEntryList rows = new PingTargetEntryList(INITIAL_TABLE_SIZE, DEFAULT_TABLE_SIZE_INCR);
	private transient Object[] columnIds;
	/**
	 * Hand-off from replaceRows to the queued REPLACE_ROWS task.
	 */
	private transient PingTargetEntryImpl[] targetEntries; 
	private transient ResourceBundle resource;
	private transient String UP;
	private transient String DOWN;
	private transient String UNKNOWN;
	private transient String DISABLED;
	private transient String ENABLED;
	private transient String NOT_APPLICABLE;
	
	private PingPollingView pollingView;	
	
	/**
	 * Rows removed by DELETE_ROW or DELETE_ROWS since the last REPLACE_ROWS; emptied at the end of
	 * each REPLACE_ROWS.
	 */
	private Vector deletedEntries;
		
	public static final int INITIAL_TABLE_SIZE = 50;
	public static final int DEFAULT_TABLE_SIZE_INCR = 25;
	
	// Types of the invokelaters
	public static final int ADD_ROW = 1;
	/**
	 * These codes select the case in PingInvokeLater.run, so each must stay distinct.
	 */
	public static final int REPLACE_ROW = 2;
	public static final int REPLACE_ROWS = 3;
	public static final int DELETE_ROW = 4;
	public static final int CLEAR_TABLE = 5;
	public static final int DELETE_ROWS = 6;
    
	public PingTargetEntryList getRows() {
		return rows;
	}

	public String returnMacAddressForRow(int rowIndex) {
	     PingTargetEntryImpl rowData = null;
	     
	     rowData = rows.elementAt(rowIndex);
	     return rowData.macAddress();
	}
	
	public int getColumnCount() { return columnIds.length; }
	
	public int getRowCount() { 
		if(rows != null) {
			return rows.size();
		}
		return 0;
	}
	
 	public Object getValueAt(int rowIndex, int columnIndex) 
 	{
	     Object returnValue = null;
		 PingTargetEntryImpl rowData;

		// Any row or column outside the current bounds yields null rather than an exception.
		if (	rowIndex < rows.size() && rowIndex >= 0 
				&& columnIndex < columnIds.length && columnIndex >=0
			) 
		{
			rowData = rows.elementAt(rowIndex);     
			switch (columnIndex) 
			{
				  // Shows the address alone when the name is null, empty or equal to it; otherwise
				  // name(address), e.g. name alpha with address A gives alpha(A).
				  case NAME: // name
					  if(rowData.name() == null
							|| rowData.name().equals("")) 
					  {
 							returnValue = rowData.address();
					  } 
					  else if(!rowData.name().equals(rowData.address()))
                        {
							returnValue = rowData.name()
							+ "("+rowData.address()+")";
                        }
					  else
							returnValue = rowData.address();
					  return returnValue;
				  case SERVICE: // service
					  returnValue = rowData.serviceName();
					  return returnValue;
				  case PORT: // port
					  // IPX targets and a port of -1 leave the cell null; any other port is shown
					  // as an Integer.
					  if(new String("IPX").equals(rowData.serviceName())) {
					  	returnValue = null;
					  } else {
					  	if(rowData.port() != -1)
					  	    returnValue = new Integer(rowData.port());
					  	else
					  	    returnValue = null;
					  }
					  return returnValue;
				  case STATUS: // status
					  // Unknown, up and down map to the localized strings; any other status value
					  // falls through into the RTD case and shows the round trip delay as an
					  // Integer.
					  switch(  rowData.status() ) 
					  {
						case STATUS_UNKNOWN: // unknown
							returnValue = UNKNOWN;
						  return returnValue;
						case STATUS_UP: // up
                            returnValue = UP;
						  return returnValue;
						case STATUS_DOWN: // down
							returnValue = DOWN;
						  return returnValue;							 					
						default:
						  break;
					  }
					  // other states fall through to the round trip delay
				  case RTD: // round trip delay
					  if( rowData.status() == STATUS_DOWN ){
					  	returnValue = null;
					  }	else {
					  	returnValue = new Integer(
                                               rowData.rtd() );
					  }
					  return returnValue;
                case SENT_PKTS: // sent packets
					  returnValue = new Integer(
										rowData.sentPackets());
					  return returnValue;
								
				  case RECV_PKTS: // received packets
					  returnValue = new Integer( 
											rowData.recvPackets());
					  return returnValue;
				  case PKTS_LOST: // loss
					  int loss = 0;
					  float percentLoss = 0;										 	
					  // Loss is sent minus received, and the percentage is computed only when loss
					  // is positive, which also avoids dividing by zero sent packets. E.g. sent 3,
					  // received 1: loss 2, 2/3*100 = 66.67, truncated by intValue to 66, giving 2
					  // (66%). If received is at least sent, the cell reads 0 (0%).
					  loss = rowData.sentPackets() - rowData.recvPackets();
					  if (loss > 0) {
					 	percentLoss = (loss/(float)rowData.sentPackets()) * 100;
					  } else {
					   	loss = 0;	
					  }
					  returnValue = String.valueOf(loss) + " (" + String.valueOf( new Float(percentLoss).intValue()) + "%)";
                      return returnValue;
					  
				  case INTERVAL: // interval
					  returnValue = new Integer( rowData.interval());
					  return returnValue;
				  
				  case TIMEOUT: // timeout
                      returnValue = new Integer(
										rowData.timeout());
					  return returnValue;                      
				  case SERVER: // server
                      // With a server name the cell reads name (address), with a space before the
                      // parenthesis unlike the NAME column; otherwise the address alone.
                      if(rowData.serverName() != null) {                      
                          returnValue = rowData.serverName()
                          + " (" + rowData.serverAddress() + ")";
                      } else {
                          returnValue = rowData.serverAddress();
                      }
					  return returnValue;
                      
				  default:
					  return null;
			}
		} 
		return null;
	}

	public String getColumnName(int columnIndex) {
		if (columnIndex < columnIds.length && columnIndex >= 0)
			return (String) columnIds[columnIndex];
		else
			return null;
	}

	/**
	 * Integer for PORT, RTD, both packet counts, INTERVAL and TIMEOUT; String for every other
	 * index, unknown ones included, and JTable picks its default renderer by this class.
	 */
	public Class getColumnClass(int columnIndex) {
		
		Integer integerObj = new Integer(1);
		String stringObj = new String();		
		Class returnValue = null;
		
		switch (columnIndex) {		
			case NAME:
				returnValue = stringObj.getClass();
				break;
			case SERVICE:
				returnValue = stringObj.getClass();
				break;
			case PORT:
				returnValue = integerObj.getClass();
				break;
			case STATUS:
				returnValue = stringObj.getClass();
				break;
			case RTD:
				returnValue = integerObj.getClass();
				break;
            case SENT_PKTS:
				returnValue = integerObj.getClass();
				break;
            case RECV_PKTS:
				returnValue = integerObj.getClass();
				break;
			case PKTS_LOST:
				returnValue = stringObj.getClass();
				break;
			case INTERVAL:
                returnValue = integerObj.getClass();
				break;
            case TIMEOUT:
                returnValue = integerObj.getClass();
				break;
			case SERVER:
				returnValue = stringObj.getClass();
				break;
		    default:
		        returnValue = stringObj.getClass();                            
		}
		
		return returnValue;
	}

	/**
	 * Always set to false because a dialog
 	 * changes each entry
	 * 
	 * @param rowIndex
	 * @param columnIndex
	 * @return the  <code>false</code>
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Cells are not editable, so nothing is stored.
	 */	
	public void setValueAt( Object valueToSet,
							int rowIndex, int columnIndex ) 
	{
	
		if( rowIndex < rows.size() && rowIndex >= 0 &&
			columnIndex < columnIds.length && columnIndex >= 0 ) 
		{
		}	
	}
	
	/**
	 * Queues an append; the row appears only after the event thread runs the task, so getRowCount
	 * does not change when this returns.
	 */
	public void addRow(PingTargetEntryImpl target) {
		int index = rows.size();
		System.out.println("PingPollingDataModel:addRow "+target);
		SwingUtilities.invokeLater( new PingInvokeLater(ADD_ROW, index, target));
	}
	
	public void replaceRow(PingTargetEntryImpl target) {
		int index = -1;
		System.out.println("PingPollingDataModel:replaceRow "+target);
		SwingUtilities.invokeLater( new PingInvokeLater(REPLACE_ROW, index, target));
	}
	
	/**
	 * Stores the array in a field rather than in the task, so a second call before the first task
	 * runs replaces what that task will apply.
	 */
	public void replaceRows(PingTargetEntryImpl[] targetEntries) {
		int index = -1;
		this.targetEntries = targetEntries;
		SwingUtilities.invokeLater( new PingInvokeLater(REPLACE_ROWS, index));
	}
	
	public void deleteRow(PingTargetEntryImpl target) {
		int index = -1;
		SwingUtilities.invokeLater( new PingInvokeLater(DELETE_ROW, index, target));
	}
	
	public void clear() {
		int index = -1;
		SwingUtilities.invokeLater( new PingInvokeLater(CLEAR_TABLE, index));
	}
	
	void deleteSelectedRows() {
		 		 
		 // Needs pollingView set through setPollingView; the selected indices are used directly as
		 // positions in rows.
		 int[] selectedRows = pollingView.getSelectedRows();
		 
		 if( selectedRows != null  && selectedRows.length > 0) {
		   	
		   	
		   	PingTargetEntryImpl[] targets = new PingTargetEntryImpl[selectedRows.length];
		   	for(int i=0;i<selectedRows.length;i++ ) {
		   		targets[i] = rows.elementAt(selectedRows[i]);	   			   		
		   	}
		   	
			// Rows are removed on the event thread while the view's deleteTargets runs on a new
			// thread with the same array, with no ordering between the two.
			SwingUtilities.invokeLater( new PingInvokeLater(DELETE_ROWS, -1, targets));
			 
			Thread t = new PingTargetsDeleteThread (this,targets,this.pollingView);
			t.start();

		}else {
		 		 	PingClientUtility.debugOut(	"PollingDataModel - in " +
		 		 								"deleteSelectedRows(), got something " +
		 		 								"wrong in getting selected rows."
		 										);
		}
	}
		
	/**
	 * Must be called before deleteSelectedRows and before any REPLACE_ROWS task runs, since both
	 * use the view.
	 */
	void setPollingView(PingPollingView view) {
		this.pollingView = view;
	}
}
