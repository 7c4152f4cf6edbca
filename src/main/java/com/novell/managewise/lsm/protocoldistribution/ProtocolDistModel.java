package com.novell.managewise.lsm.protocoldistribution;

import com.objectspace.jgl.Deque;
import com.objectspace.jgl.algorithms.Sorting;
import com.objectspace.jgl.predicates.GreaterEqualNumber;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**The data model used by the Protocol Distribution View snapin. This class
 * provides all the data that is to be used to populate the table.
 * The data model keeps its rows in a deque, so that they can be sorted
 * and removed as needed.
 * <P> The code in the Model class makes the assumption that there would
 * only be five columns (NUM_COLUMNS).
 */

public class ProtocolDistModel extends AbstractTableModel implements ProtocolDistConstants {

	/**
	 * Internal class used to implement the table model interface.
	 */

	static class DataObject extends Number {

		// All the data that is to be stored in the snapin has been hardcoded
		// since the data inside the model is interfaced directly with the
		// view GUI.

		public Object[] myObjects;
		
		private ProtocolDistModel owner;

		/**
		 * Constructor for DataObject.
		 */

		public DataObject(ProtocolDistModel outer, String protocolName,
					Object packets, Object octets, Object packetPercentage,
					Object octetPercentage) {

			super();

			owner = outer;
			owner = outer;

			/**
			 * The new object is set with the data passed in.
		 	 */

			myObjects = new Object[NUM_COLUMNS];
			// The slot order must match the cases in getColumnName and stay within NUM_COLUMNS.
			myObjects[0] = protocolName;
			myObjects[1] = packets;
			myObjects[2] = octets;
			myObjects[3] = packetPercentage;
			myObjects[4] = octetPercentage;

		}

		/**
		 * Added this function so that the vector can be sorted. Im overriding
		 * the number class to implement the sorting function.
		 */
	
		public double doubleValue() {
	
			// All Number values come from the packets column, which must hold a Long, or a
			// ClassCastException is thrown; sorting compares rows through these values.
			return ((Long)(myObjects[1])).doubleValue();
	
		}
	
		/**
		 * Added this function so that the vector can be sorted. Im overriding
		 * the number class to implement the sorting function.
		 */
	
		public float floatValue() {
	
			return ((Long)(myObjects[1])).floatValue();

		}
	
		/**
		 * Added this function so that the vector can be sorted. Im overriding
		 * the number class to implement the sorting function.
		 */
	
		public int intValue() {
	
			return ((Long)(myObjects[1])).intValue();

		}
	
		/**
		 * Added this function so that the vector can be sorted. Im overriding
		 * the number class to implement the sorting function.
		 */
	
		public long longValue() {
	
			return ((Long)(myObjects[1])).longValue();

		}

	} // class DataObject.
	
	/**
	 * The data deque used.
	 */

	private Deque dataDeque;

	/**
	 * Variable used to keep track of where the last value was added.
	 */

	private int rowLastAdded;

	/**
	 * The resource bundle used. This is sent in through the constructor.
	 */

	private ResourceBundle distBundle;

	/** 
	 * Local lock object. Used to synchronize between the GUI thread and 
	 * the worker threads.
	 */


	private Integer localLock;

	/**
	 * Cached class objects returned by getColumnClass.
	 */

	static Class stringClass;
	static Class numberClass;
	static Class objectClass;
		
	static Class classForName(String string) {

		try {

			// The checked exception becomes an Error, so getColumnClass declares nothing.
			return Class.forName(string);

		} catch (ClassNotFoundException x) {

			throw new NoClassDefFoundError(x.getMessage());

		}
	
	}

	/**
	 * Constructor for ProtocolDistModel. The resource bundle provided is
	 * needed to retrieve titles for columns.
	 */
	
	public ProtocolDistModel(ResourceBundle myDistBundle) {

		super();
		distBundle = myDistBundle;
				
		dataDeque = new Deque();
		// Created with new rather than valueOf, so the monitor is a private object and not a boxed
		// value that other code may share.
		localLock = new Integer(INITIAL_STATE);
		rowLastAdded = 0;

	}

	/** 
	 * Queues a DataAddObject on the event dispatch thread, which adds
	 * or updates the next row.
	 */

	public void addObject(String protocolName, Object packets, 
		Object octets, Object packetPercentage, Object octetPercentage) {

		// Every change is queued on the event dispatch thread and applied in call order; this
		// returns before the row exists.
		SwingUtilities.invokeLater(new DataAddObject(protocolName, packets, 
			octets, packetPercentage, octetPercentage));

	}

	/**
	 * Queues a sort of the rows on the event dispatch thread.
	 */

	public void sortVector() {

		// Because the event queue runs in order, the sort sees every add that was queued before
		// it.
		SwingUtilities.invokeLater(new DataSortObject());
	
	}

	/**
	 * Returns the column name of the column header.
	 */

	public String getColumnName(int column) {

		synchronized (localLock) {

			if (distBundle != null) {

				switch (column) {
	
					case 0:
						return distBundle.getString("protocol_name_column_title");
					case 1:
						return distBundle.getString("packets_column_title");
					case 2:
						return distBundle.getString("octets_column_title");
					case 3:
						return distBundle.getString("packet_percentage_column_title");
					case 4:
						return distBundle.getString("octet_percentage_column_title");
					default:
						return new String("");

				}

			} // if bundle still exists

			else {

				return new String("");

			}

		} // synchronized

	}

	/**
	 * Returns the last row for which data has been added. Classes using 
	 * this functionality should be aware that this data might not be
	 * the latest value.
	 */

	public int getRowCount() {
		
		synchronized (localLock) {

			// The row count is rowLastAdded, not the deque size: rows beyond it are leftovers from
			// earlier data until removeDeadElements runs.
			return rowLastAdded;
	
		}

	}

	/**
	 * Return the number of columns in the model.
	 */

	public int getColumnCount() {

		return NUM_COLUMNS;

	}

	/**
	 * Returns the class of the column. 
	 * Column 0 returns String, the other columns return Number so that
	 * JTable displays the values in the column right justified.
	 */

	public Class getColumnClass(int columnIndex) {

		switch (columnIndex) {
	
			case 0:

				if (stringClass != null) {

					return stringClass;

				}

				// The cache is not synchronized; a race only loads the same Class twice.
				stringClass = classForName("java.lang.String");
				return stringClass;	// first column is string.

			case 1:
			case 2:
			case 3:
			case 4:

				if (numberClass != null) {

					return numberClass;

				}

				numberClass = classForName("java.lang.Number");
				return numberClass;	// make number fields right justified.

			default:

				if (objectClass != null) {

					return objectClass;

				}

				objectClass = classForName("java.lang.Object");
				return objectClass;

			}

	}

	/**
	 * Returns a particular cell in the model, or null if the row has not
	 * been added yet.
	 */


	public Object getValueAt(int row, int col) {

		synchronized (localLock) {

			// Rows at or past rowLastAdded, and every row after shutdown, read as null; col is not
			// range-checked, so a column of 5 or more throws.
			if ((dataDeque == null) || (row >= rowLastAdded)){ 

				return null;

			}

			else {

				DataObject dataObject = (DataObject)(dataDeque.at (row));
				return dataObject.myObjects[col];

			}

		}

	}

	/**
	 * Notifies the table that the data has changed.
	 */

	public void fireChange() {

		// Unlike the queued methods, this fires on the calling thread, so call it from the event
		// dispatch thread.
		fireTableDataChanged ();

	}


	/**
	 * Resets the model so that new data is written from the first row,
	 * without notifying the table.
	 */

	public void prepareForNewData() {

		// Only the write position is reset; existing DataObjects stay and are overwritten in place
		// by later adds.
		SwingUtilities.invokeLater(new TableClearObject(false));		
	
	}

	/**
	 * Function used to change the value of data objects in the vector that
	 * has been set before. This function is used by the DataAddObject 
	 * when it sets data in a row that has already been intialized.
	 */

	private void changeValuesForRow (int index, String protocolName,
		Object packets, Object octets, Object packetPercentage, Object octetPercentage) {
	
		// index must be below the deque size; DataAddObject calls this only when rowLastAdded <
		// size.
		DataObject dataObject = (DataObject)(dataDeque.at (index));
		dataObject.myObjects[0] = protocolName;
		dataObject.myObjects[1] = packets;
		dataObject.myObjects[2] = octets;
		dataObject.myObjects[3] = packetPercentage;
		dataObject.myObjects[4] = octetPercentage;

	}

	/** 
	 * Queues a DataRemoveObject, which removes the data objects beyond
	 * the last added row.
	 */

	public void removeDeadElements() {

		SwingUtilities.invokeLater(new DataRemoveObject());

	}

	/**
	 * Called when the user wants to clear the data in the model.
	 */

	public void clearData() {

		SwingUtilities.invokeLater(new TableClearObject(true));

	}

	/**
	 * Shuts down the model, releasing the data and the resource bundle.
	 */

	public void shutDownModel() {

		SwingUtilities.invokeLater(new ShutDownObject());

	}

	/**
	 * Inner class that runs on the event dispatch thread to add an object.
	 * When it runs,
	 * it checks whether a new data object needs to be created or has already
	 * been created for this row. If it needs to be created a new object is
	 * created and all the parameters set in it, and stored in its vector.
	 * If it already exists, then it replaces the previous values.
	 * In addition it increments
	 * the rowLastAdded. Also the references to all the objects passed 
	 * into it are set to null.
	 */


	class DataAddObject implements Runnable {
	
		String protocolName;
		Object packets;
		Object octets;
		Object packetPercentage; 
		Object octetPercentage;

		/**
		 * Constructor for DataAddObject. It just stores all the values.
		 */
	
		public DataAddObject(String name, Object p, Object o, 
								Object pp, Object op) {

			protocolName = name;
			packets = p; 
			octets = o; 
			packetPercentage = pp; 
			octetPercentage = op;

		}

		/**
		 * The function called when the DataAddObject is run on the
		 * event dispatch thread.
		 */

		public void run() {

			synchronized (localLock) {

				// only add the object if the model has not been shut down.

				if (dataDeque != null) {

					// No reusable row exists, so a new one is appended. E.g. size 3 after a reset:
					// the first three adds overwrite rows 0 to 2 and the fourth appends.
					if (rowLastAdded >= dataDeque.size()) {

						DataObject dataObject = 
							new DataObject(ProtocolDistModel.this, 
								protocolName, packets, octets, packetPercentage,
								 octetPercentage);

						dataDeque.add (dataObject);

					} // if row can't be replaced
		
					else {

						changeValuesForRow(rowLastAdded, protocolName,
								packets, octets, packetPercentage, 
								octetPercentage);

					} // if row exists
	
					rowLastAdded++;

					// clear all the references.

					protocolName = null;
					packets = null;
					octets = null;
					packetPercentage = null;
					octetPercentage = null;

				}

			} // synchronized

		} // function run.


	} // class DataAddObject

	/**
	 * Inner class that runs on the event dispatch thread to do a sort of
	 * the rows.
	 */

	class DataSortObject implements Runnable {
		
		/**
		 * The runner function for the object.
		 */

		public void run() {

			synchronized (localLock) {

				// only sort if the model has not been shut down.

				if (dataDeque != null) {

					// Orders rows by packet count, largest first, using DataObject's Number
					// values.
					Sorting.sort(dataDeque, new GreaterEqualNumber());

				}

		
			} // synchronized

		} // function run.
		
	} // class DataSortObject

	/**
	 * Inner class that runs on the event dispatch thread to remove a set of
	 * objects from the deque. When it runs, it removes all the objects from
	 * the rowLastAdded onwards.
	 */


	class DataRemoveObject implements Runnable {
	
		/**
		 * Constructor for DataRemoveObject.
		 */
	
		public DataRemoveObject() {

			super();

		}

		/**
		 * The function called when the DataRemoveObject is run on the
		 * event dispatch thread.
		 */

		public void run() {

			synchronized (localLock) {

				// only remove if the model has not been shut down.

				if (dataDeque != null) {

					int size = dataDeque.size();

					if (rowLastAdded < size) {

						// This removes the inclusive range of leftover rows, e.g. rowLastAdded 4
						// and size 7 remove indices 4 to 6.
						dataDeque.remove(rowLastAdded, size - 1);

					} // size changed but still inside vector.

				}

			} // synchronized

		} // function run.
		
	} // class DataRemoveObject.
	
	/**
	 * Inner class that resets the model to the first row. When clearing
	 * the table, the table is also informed of the change.
	 */
	
	class TableClearObject implements Runnable {

		/**
		 * Whether the table is to be notified.
		 */

		private boolean clearTable;

		/**
		 * Constructor for TableClearObject.
		 */

		public TableClearObject(boolean cT) {

			clearTable = cT;
	
		}

		/**
		 * The function called when the TableClear is run on the
		 * event dispatch thread.
		 */

		public void run() {

			synchronized (localLock) {

				// only clear the table if the model has not been shut down.

				if (dataDeque != null) {

					// The rows are kept for reuse; only the write position goes back to the start.
					rowLastAdded = 0;

					if (clearTable) {

						// Only clearData notifies the table; prepareForNewData leaves it showing
						// the old rows.
						fireTableDataChanged();

					}

				}

			} // synchronized

		}

	} // class TableClearObject.
	
	/**
	 * Inner class that shuts down the model.
	 */


	class ShutDownObject implements Runnable {

		/**
		 * Constructor for ShutDownObject.
		 */

		public ShutDownObject() {

			super();
	
		}

		/**
		 * The function called when the ShutDown is run on the
		 * event dispatch thread.
		 */

		public void run() {

			synchronized (localLock) {

				rowLastAdded = 0;

				// After this, dataDeque is null, so later queued runnables and getValueAt treat
				// the model as shut down, and getColumnName returns empty titles.
				dataDeque.clear();
				distBundle = null;
				dataDeque = null;

			}

		}

	} // class ShutDownObject.

} // class ProtocolDistModel
