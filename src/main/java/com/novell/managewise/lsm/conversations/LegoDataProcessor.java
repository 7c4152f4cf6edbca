package com.novell.managewise.lsm.conversations;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** This class collects RMON2 packet information, and converts it to RMON
    type data.

 */
class LegoDataProcessor implements Constants, LSMCacheConstants

{
	

	/** The data store for the raw unfiltered data.
	*/
	private transient Vector rows;
	
	
	/** The data store associated with the table.
	*/
	protected transient Vector tableRows;

	
	/** The array of column names for the table.
	*/

	private transient String[] columnNames;


	/** The DataModel for the table.
	*/
	private transient MyTableDataModel dataModel;
		
		
	/** The Matrix Object to talk back to at various times.
	*/
	private transient Matrix controller;
		
		
	/** The MIB data maintained by the LSM Agent
	*/

	private transient LSMCache cache;
	
	
	/** A Hashtable used as an index into the rows vector to make
		looking for MAC addresses faster.
	*/

	private transient Hashtable MACToLegoRow;


	/** The tracer used for debug output.
	*/
	private transient Tracer tracer;
	

	/** The String that is delimiting protocols.
	*/
	
	private transient String protocolsDelimiter;

	
	/** The type of data type being monitored (E.g. etherent, token ring)
	*/
		
	private transient int  dataLinkType;	
		
		

	/** The boolean telling if the device is an RMON II or a plain old 
		RMON device.
	*/

	private transient boolean isRMONPlus = true;
	

		
	/** Returns whether the table is empty or not.
	@return boolean telling if the table is empty.
	*/

	
	public boolean isTableEmpty()

	{
		
		return rows.isEmpty();

	}



	/** Sets whether we are processing RMON Plus or not, and dumps all data.
	@param isRMONPlus whether or not we are doing rmon plus 
	*/
	
	public void setRmonType(boolean isRMONPlus)
	
	{

		// The row width and column set both depend on this flag, so all collected data is
		// discarded when it changes.
		this.isRMONPlus = isRMONPlus;
		dumpAllData();

	}



	/**	Builds the data processor object.
	@param controller the Matrix object to talk back to.
	@param bundle the Resource Bundle for the locale.
	@param cache the LSMCache from the Console
	@param tracer the drop output stream of the console.
	*/

	public LegoDataProcessor(Matrix controller, ResourceBundle bundle,
							 LSMCache cache, Tracer tracer)

	{
		

		this.controller = controller;
		this.cache = cache;

		// The column names below are stored in model-index order. columnNames[11] to [14] are also
		// the header texts used to find columns in a TableColumnModel.
		this.dataModel = new MyTableDataModel(this);

		rows = new Vector(25);
		
		if (tableRows == null)

			tableRows = new Vector(25);

		else
					
			tableRows.removeAllElements();


		MACToLegoRow = new Hashtable(25);

		
		this.tracer = tracer;

		this.protocolsDelimiter = bundle.getString("ProtocolsDelimiter");
		
		
		// Load the column names from the resource bundle.
		columnNames = new String[15];
		
		columnNames[0] = bundle.getString("Node");
		columnNames[1] = bundle.getString("PktLoad");
		columnNames[2] = bundle.getString("ByteLoad");

		columnNames[3] = bundle.getString("PktspsIn");
		columnNames[4] = bundle.getString("PktspsOut");
		columnNames[5] = bundle.getString("BytespsIn");
		columnNames[6] = bundle.getString("BytespsOut");

		columnNames[7] = bundle.getString("PktsIn");
		columnNames[8] = bundle.getString("PktsOut");			
		columnNames[9] = bundle.getString("KBytesIn");							
						
		columnNames[10] = bundle.getString("KBytesOut");			

		columnNames[11] = bundle.getString("Protocols");
		columnNames[12] = bundle.getString("FirstTransmit");
		columnNames[13] = bundle.getString("LastTransmit");
		columnNames[14] = bundle.getString("MACAddress");

	}



	/**	Sets the Data Link type (e.g Ethernet, token ring)
	@param dataLinkType the type of data link being monitored
	*/

	protected void setDataLinkType(int dataLinkType)

	{

		this.dataLinkType = dataLinkType;
	
	}
	
	
	/**	Gets the DataModel used by the DataProcessor
	@return the data model used by the DataProcessor
	*/

	protected TableModel getDataModel()

	{

		return dataModel;

	}



	/**	We caught an event to update the table, so we queue it up to be
		executed later.
	*/

	public void updateTable()

	{

		// Table update events are fired on the Swing event thread, where all tableRows changes
		// also run. A refresh therefore sees the queued inserts and removals made before it.
		SwingUtilities.invokeLater(new MyRunnable(null)

										{

											public void run()

											{

												dataModel.fireTableUpdate();

											}

										}

									);


	}




	/**	Removes any elements from the data structures as a result of a
		DELETE packet being sent.
	@param direction the direction of data flow from the DELETE LegoRow
	@param data the LegoRow containing the deleted entity.
	*/


	private synchronized void handleDeletedRow(int direction, LegoRow data)

	{

		MyRunnable popUp = null;
		

											
	/* Source-to-destination direction (1): if there is still traffic in
		the other direction, only update the row; otherwise remove it
		from all data structures. 
	*/	
	

		if (direction == 1)

		{

			// For a delete in direction 1, the entry is kept while the opposite direction still
			// has valid data. Only that direction is cleared, with update mode 2. Its visibility
			// is then settled from displayRow, as for a normal update.
			if (data.isDSValid)

			{

/* Then there is a valid outgoing data packet from network to host and
   we don't want to remove it because there is still traffic in that
   direction
*/
			data.updateRow(direction, null, 2);

				if (data.displayRow)
				{
					
					popUp = new MyRunnable(data.tableRow)

												{

													public void run()

													{

														// The row may already be in the table from an
														// earlier update, so it is only added when absent.
														// displayingData() is called only when a row is
														// actually inserted.
														if (!tableRows.contains(row))

														{

															tracer.out(LSMUtilities.TRACER_DEBUG,
																new StringBuffer("I1 : Inserting Element to table rows with MAC : ").append(row.getColumnValue(0)).toString());
																tableRows.addElement(row);
																controller.displayingData();

														}

													}

												};

					SwingUtilities.invokeLater(popUp);
				}


				else
				
				{
					

					popUp = new MyRunnable(data.tableRow)

												{

													public void run()

													{

														if (tableRows.contains(row))

														{

															// Then remove it.
															int index = tableRows.indexOf(row);

															tracer.out(LSMUtilities.TRACER_DEBUG,
																new StringBuffer("R1 : Removing from table rows with MAC : ").append(row.getColumnValue(0)).toString());

															tableRows.removeElementAt(index);

														}

													}

												};

					SwingUtilities.invokeLater(popUp);

				}


				return;

			}

			else

			{

					tracer.out(LSMUtilities.TRACER_DEBUG,
						new StringBuffer("removing element in rows with MAC : ").append(data.sdDest).toString());

					// This direction was the last with valid data, so the entry leaves both the
					// MAC index and rows here. Its table row is removed later on the Swing thread.
					// This branch looks it up by sdDest, and the direction 2 branch uses dsSrc.
					MACToLegoRow.remove(data.sdDest);
					rows.removeElement(data);


					popUp = new MyRunnable(data.tableRow)

												{

													public void run()

													{

														if (tableRows.contains(row))

														{

															// Then remove it.

															int index = tableRows.indexOf(row);

															tracer.out(LSMUtilities.TRACER_DEBUG,
																new StringBuffer("R2 : Removing Element from table rows with MAC : ").append(row.getColumnValue(0)).toString());

															tableRows.removeElementAt(index);

														}

													}

												};

					SwingUtilities.invokeLater(popUp);


			}

		}

	
		// Destination-to-source direction (2): same handling from the
		// other side of the data flow.


		else if (direction == 2)

		{

			
			// This mirrors the direction 1 case with the flags swapped. The entry survives while
			// isSDValid still holds.
			if (data.isSDValid)

			{


			data.updateRow(direction, null, 2);				


				if (data.displayRow)

				{

					popUp = new MyRunnable(data.tableRow)

												{

													public void run()

													{

														if (!tableRows.contains(row))

														{

															tracer.out(LSMUtilities.TRACER_DEBUG,
																new StringBuffer("I2 : Inserting Element to table rows with MAC : ").append(row.getColumnValue(0)).toString());

															tableRows.addElement(row);

															controller.displayingData();

														}

													}

												};

					SwingUtilities.invokeLater(popUp);

				}


				else

				{

					popUp = new MyRunnable(data.tableRow)

												{

													public void run()

													{

														if (tableRows.contains(row))

														{

															// Then remove it.

															int index = tableRows.indexOf(row);

															tracer.out(LSMUtilities.TRACER_DEBUG,
																new StringBuffer("R3 : Removing Element from table rows with MAC : ").append(row.getColumnValue(0)).toString());

															tableRows.removeElementAt(index);

														}

													}

												};

					SwingUtilities.invokeLater(popUp);

				}


				return;

			}

			else

			{

					tracer.out(LSMUtilities.TRACER_DEBUG,
						new StringBuffer("removing element in rows with MAC : ").append(data.dsSrc).toString());

					MACToLegoRow.remove(data.dsSrc);
					rows.removeElement(data);

					popUp = new MyRunnable(data.tableRow)

												{

													public void run()

													{

														if (tableRows.contains(row))

														{

															// Then remove it.

															int index = tableRows.indexOf(row);
															tracer.out(LSMUtilities.TRACER_DEBUG,
																new StringBuffer("R4 : Removing Element from table rows with MAC : ").append(row.getColumnValue(0)).toString());

															tableRows.removeElementAt(index);

														}

													}

												};

					SwingUtilities.invokeLater(popUp);


			}


		}

	}
		

		
	/** This method processes an ObjectRow.  It searches the corresponding
		Lego data structures and attempts to find a match for the row.
		If it does, the row is updated and its table row is inserted into
		or removed from the displayable table rows, depending on whether
		it should be displayed.  Otherwise, the row is added to the Lego
		data structures.
	@param direction the direction of data flow in the row
	@param dataRow the data row.
	@param action the database action; only deletes (2) and updates (3) are handled
	@param entry the ObjectEntry of the current LSMSnapInObject
	*/					

	public synchronized void processRow(int direction, Row dataRow,
										int action, ObjectEntry entry)

	{


		// data handlers for the processRow call.

		LegoRow data = null;


		LegoRow temp = null;

		int row_size = 0;

		// RMON Plus rows carry more values than plain RMON rows.

		row_size = (isRMONPlus ? 12 : 9);

		// Plain RMON rows carry 9 values and RMON Plus rows carry 12. setRmonType dumps all data
		// so rows of the two widths are never mixed.
		Object[] obj = new Object[row_size];


		// convert the MAC address to a string.

		String mac = ((DataItem)dataRow.getData(1)).toString();

		// Rows are indexed by the string form of data column 1, which is the MAC address. The
		// delete handler looks up entries by sdDest or dsSrc, so those must match this same key
		// string.
		temp = (LegoRow)MACToLegoRow.get(mac);


		// If it's a delete value, then execute the appropriate delete
		// code for the row.

		if (action == 2)

		{
			
			tracer.out(LSMUtilities.TRACER_DEBUG,
				new StringBuffer("calling handleDeletedRow with MAC : ").append(mac).toString());
						
			if (temp != null)
				handleDeletedRow(direction, temp);

			return;

		}

		else if (action != 3)

		{

			return;

		}


		// Then attempt to update an existing data entry

		if (temp != null)

		{
		
			data = temp;

			for (int x = 0; x < row_size; x++)

			{

				// Column 1 is stored as its string form so it matches the MAC key used in
				// MACToLegoRow. All other columns keep the raw DataItem value.
				if (x == 1)

					obj[x] = ((DataItem)dataRow.getData(x)).toString();

				else

					obj[x] = ((DataItem)dataRow.getData(x)).getValue();

			}



			if (direction == 1)

			{

				// Update mode 3 is used when this direction already holds valid data. Mode 1 is
				// used the first time data arrives for it, the same mode a brand-new row gets.
				if (data.isSDValid)

					data.updateRow(direction, obj, 3);

				else

					data.updateRow(direction, obj, 1);

			}

			else

			{

				// Then the direction is destination-to-source.  Update the
				// data entry from the Lego side.



				if (data.isDSValid)

					data.updateRow(direction, obj, 3);

				else

					data.updateRow(direction, obj, 1);


			}


		// If it should be displayed in the table,
		// then make sure it is in the table.  If not, then make sure it
		// is *NOT* in the table.

			if (data.displayRow)
			{
			
				// Changes to tableRows are only ever queued onto the Swing event thread, never
				// made while holding this object's lock. Each runnable captures data.tableRow when
				// it is queued. It checks contains() before adding or removing, because an earlier
				// queued runnable may already have changed the vector.
				MyRunnable popUp = new MyRunnable(data.tableRow)

												{

													public void run()

													{

														// Always a chance to be check for existance in the table.

														if (!tableRows.contains(row))

														{

															tracer.out(LSMUtilities.TRACER_DEBUG,
																new StringBuffer("I3 : Inserting Element to table rows with MAC : ").append(row.getColumnValue(0)).toString());

															tracer.out(LSMUtilities.TRACER_DEBUG,
																new StringBuffer("C3 : Instance of row : ").append(row).toString());															tableRows.addElement(row);

															controller.displayingData();

														}

													}

												};

				SwingUtilities.invokeLater(popUp);


			}


			else

			{

				MyRunnable removeIt = new MyRunnable(data.tableRow)

														{

															public void run()

															{

																// Always a chance to be check for existance in the table.

																if (tableRows.contains(row))


														{

															// Then remove it.

															int index = tableRows.indexOf(row);
															tracer.out(LSMUtilities.TRACER_DEBUG,
																new StringBuffer("R5 : Removing Element from table rows with MAC : ").append(row.getColumnValue(0)).toString());										tableRows.removeElementAt(index);

														}

													}

												};


				SwingUtilities.invokeLater(removeIt);


			}


		}		


		else


	 /* Did not find this row in the list.  Add it.
	*/
	
		{

			// A new row is added to rows and MACToLegoRow only. In this call it is not put into
			// tableRows; it reaches the table when a later update finds displayRow set.
			data = new LegoRow(dataLinkType, isRMONPlus, cache, entry,
            					tracer, protocolsDelimiter);

			for (int x = 0; x < row_size; x++)

			{

				if (x == 1)

					obj[x] = ((DataItem)dataRow.getData(x)).toString();

				else

					obj[x] = ((DataItem)dataRow.getData(x)).getValue();

			}



		// Then add it to the list, cause that's all we can do...
		// Cause it was never seen before in this list nor with this value.

			data.updateRow(direction, obj, 1);

			tracer.out(LSMUtilities.TRACER_DEBUG,
				new StringBuffer("Adding new element to rows with MAC : ").append(mac).toString());

			rows.addElement(data);

			/* Then update the MACToLegoRow map too
			*/

			MACToLegoRow.put(mac, data);
			
			

		}

	}

	
	/** Dumps all of the data structures to setup for another round of
	   data intake.
	*/
	   
			   
	protected synchronized void dumpAllData()

	{
		
		tracer.out(LSMUtilities.TRACER_DEBUG, "Dumping all Data");
		rows.removeAllElements();

		MACToLegoRow.clear();

		// rows and MACToLegoRow are cleared at once under the lock. The visible table is cleared
		// later on the Swing thread, and the row count is read there at run time. The delete event
		// is skipped for an empty table because its last index would be -1. For example, 4 rows
		// produce a DELETE event covering rows 0 to 3.
		MyRunnable clear = new MyRunnable(null)
										{
											public void run()

											{

												int numCurrentRows = tableRows.size();

												// Make sure there is some data to clear.

												if (numCurrentRows > 0)

												{

													tableRows.removeAllElements();

													dataModel.tableChanged(new TableModelEvent(dataModel, 0,
                                               	numCurrentRows - 1, TableModelEvent.ALL_COLUMNS,
                                               	TableModelEvent.DELETE));


												}
												

											} // end method
										}; 	// end inner class
				

		SwingUtilities.invokeLater(clear);

	}



	/**	Initializes the LegoDataProcessor to a knows state.
	*/

	protected synchronized void init()
	
	{
	
		tracer.out(LSMUtilities.TRACER_DEBUG, "Initializing all Data Stores");
		// Unlike dumpAllData, this clears tableRows directly on the calling thread and fires no
		// table event.
		tableRows.removeAllElements();
		rows.removeAllElements();

		MACToLegoRow.clear();

	}


//---------------------------The extra TableModel-ish methods start here.-----

	/** Returns a Count of all the rows in the Vector "tableRows".
	@return the number of rows in the Vector "tableRows"
	*/

	public int getRowCount()

	{
		
		return tableRows.size();

	}


	
	/** Returns the value at the given row and column of the table.
	@return  the value, or null if the row does not exist
	*/
	
	public Object getValueAt(int row, int column)

	{


		// tableRows changes through queued runnables, so the table may ask for an index that no
		// longer exists. Such requests return null instead of throwing.
		if ((row < 0) || (row >= tableRows.size()))

			return null;



		TableRow tuple = (TableRow) tableRows.elementAt(row);

		
		if (tuple == null)

			return null;

		else

			return tuple.getColumnValue(column);

	}

	
	
	/**	Simply states how many columns exist in the table.
	@return  the number of columns exposed
	*/
	
	public int getColumnCount()
	
	{
		
		// The three extra RMON Plus columns, Protocols, First Transmit and Last Transmit, are
		// model indices 11 to 13. Without them the MAC address moves from 14 to 11, giving 12
		// columns.
		return (isRMONPlus ? 15 : 12);
	
	}
	

	
	/** Returns the Class representing the array elements found in the column.
	@param column the column to get the array type information
	@return the Class with type information
	*/
	
	public Class getColumnClass(int column)
	
	{
	
		switch (column)
		
		{
			
			case 0:

				// Column classes are resolved once, cached in the static fields, and reused on
				// later calls.
				return (classString != null) ? classString : (classString = loadClass("java.lang.String"));
			
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:

			case 10:

				return (classLong != null) ? classLong : (classLong = loadClass("java.lang.Long"));


			// Column 11 is Protocols in RMON Plus and the MAC address in plain RMON. Both are
			// strings, so one answer serves both modes.
			case 11:
			case 14:

				return (classString != null) ? classString : (classString = loadClass("java.lang.String"));

			case 12:

			case 13:

				return (classDate != null) ? classDate : (classDate = loadClass("java.util.Date"));

			default:

				return (classObject != null) ? classObject : (classObject = loadClass("java.lang.Object"));
		
		}
	
	}
	

	
	/** Returns the String Name of the column we are looking for.
	@param column the Number of the column
	@return the String Name of the column number
	*/
	
	public String getColumnName(int column)
	
	{
		
		// If we are in regular RMON mode, return the MAC Address String
		// when asked for the Protocols Column (Since we don't have Protocols
		// Column
		
		if (!isRMONPlus && column == 11)

				return columnNames[14];

		else

			return columnNames[column];

	}

	

//---------------------------------------The ColumnModel stuff goes here.----


	/** Updates the TableColumnModel by either adding or removing the
	extra columns required when monitoring in RMON vs. RMON II.
	@param tcm the TableColumnModel	
	@return the updated columnModel
	*/
			
	public TableColumnModel updateColumnModel(TableColumnModel tcm)
	
	{


		tracer.out(LSMUtilities.TRACER_DEBUG,
            	new StringBuffer("updateColumnModel called with TableColumnModel : ").append(tcm).toString());

		// A null model returns null instead of an empty model.
		if (tcm == null) 

			return null;

		// The column model after adding or removing the extra columns.

		TableColumnModel tc = null;

		if (isRMONPlus)

		{

			// Then add the necessary columns to where they are supposed
			// to be.

			tc = addColumnsToColumnModel(tcm);

		}


		else

		{

			tc = removeColumnsFromColumnModel(tcm);

		}

			return tc;

	}
	
	
	
	/** Adds the necessary columns to the ColumnModel if it is missing them,
		and sets the model index of the columns already there.  Then,
		returns the TableColumnModel.
	@param tcm the TableColumnModel to add columns to
	@return the TableColumnModel with added columns
	*/
	
	private TableColumnModel addColumnsToColumnModel(TableColumnModel tcm)
	
	{

        tracer.out(LSMUtilities.TRACER_DEBUG,
			"addColumnsToColumnModel called");

		
		TableColumn tc = null;
		
		// tca always has four slots, for Protocols, First Transmit, Last Transmit and MAC address,
		// in that order. A slot is null when no column with that header was found.
		TableColumn[] tca = getColumnIndices(tcm);

			
		// if the PROTOCOLS column is null, then we need to add it at the
		// end.  Set the appropriate model index so the code is easy to
		// understand

		if (tca[0] == null)
		{
			
			tracer.out(LSMUtilities.TRACER_DEBUG,
				"Adding Protocols Column");
			
			// A missing column is appended after every existing column in view order. Columns
			// already present keep their view position, and only their model index is retargeted.
			tc = new TableColumn(11);

			tc.setHeaderValue(columnNames[11]);

			tcm.addColumn(tc);

		}
			
			// Else, then update the appropriate model index.
			else
			
			{
			
			
				tracer.out(LSMUtilities.TRACER_DEBUG,
					"Setting Index For Protocols Column");
				
				tca[0].setModelIndex(11);
			
			}
				
				
		// if the Get First Transmit Column is null, then we need to add it at the
		// end.

		if (tca[1] == null)
		{
			
			tracer.out(LSMUtilities.TRACER_DEBUG,
                 "Adding First Transmit Time Column");
			
			tc = new TableColumn(12);

			tc.setHeaderValue(columnNames[12]);
			
			tcm.addColumn(tc);

		}
			
			// Else, then update the appropriate model index.
			
		else
			
			{
				

				tracer.out(LSMUtilities.TRACER_DEBUG,
					"Setting Index For First Transmit Time Column");
				
				tca[1].setModelIndex(12);
			
			}
		
		
		// if the Last Transmit column is null, then we need to add it at the
		// end.

		if (tca[2] == null)
		{
			
			tracer.out(LSMUtilities.TRACER_DEBUG,
				"Adding Last Transmit Time Column");

			tc = new TableColumn(13);
			tc.setHeaderValue(columnNames[13]);
			tcm.addColumn(tc);

	
		}
			
			// Else, then update the appropriate model index.
			
		else
			
		{
			

			tracer.out(LSMUtilities.TRACER_DEBUG,
				"Setting Index For Last Transmit Time Column");
			
			tca[2].setModelIndex(13);
			

		}
					


			// Moving MAC Address to correct Column Placement

			if (tca[3] != null)

			{
			

				tracer.out(LSMUtilities.TRACER_DEBUG,
					"Setting Index For MAC Address Column in Add Columns");

				// In RMON Plus the MAC address is model column 14. Without this, an existing MAC
				// column would keep showing model column 11, which is Protocols.
				tca[3].setModelIndex(14);

			}


		return tcm;

	}
	
	
	
	private TableColumnModel removeColumnsFromColumnModel(TableColumnModel tcm)
	
	{
		
		tracer.out(LSMUtilities.TRACER_DEBUG,
			"removeColumnsFromColumnModel called");

		TableColumn[] tca = getColumnIndices(tcm);


		// if the PROTOCOLS Column is in the model, then remove it.

		if (tca[0] != null)
		{
		
			tracer.out(LSMUtilities.TRACER_DEBUG,
				"Removing Protocols Column");

			
			tcm.removeColumn(tca[0]);
		
		}
		
		if (tca[1] != null)
		{
		
				tracer.out(LSMUtilities.TRACER_DEBUG,
					"Removing First Transmit Time Column");

				
				tcm.removeColumn(tca[1]);

		}


		// Now check for Last Transmit.
		
		if (tca[2] != null)
		{
		
			tracer.out(LSMUtilities.TRACER_DEBUG,
				"Removing Last Transmit Time Column");

		
			tcm.removeColumn(tca[2]);

		}


		if (tca[3] != null)

		{

			// Then Adjust MAC Address Column to be of the correct Index.
			tracer.out(LSMUtilities.TRACER_DEBUG,
                   "Setting Index For MAC Address Column in Remove Columns");

			// In plain RMON the MAC address data sits at model index 11, matching getColumnName
			// and getColumnCount.
			tca[3].setModelIndex(11);

		}

	
		return tcm;
	
	}

	
	// Finds the Protocols, First Transmit, Last Transmit and MAC Address
	// columns (in that order) by their header text.
	private TableColumn[] getColumnIndices(TableColumnModel tcm)

	{

		Enumeration data = tcm.getColumns();

		boolean protocolsFound 		= false;
		boolean firstTransmitFound 	= false;
		boolean lastTransmitFound 	= false;
		boolean macAddressFound		= false;
		
		TableColumn[] tca = {null, null, null, null};
		TableColumn tc = null;


		// Columns are matched by header text against the resource bundle names, so headers must
		// keep exactly those strings. Only the first column with each name is taken. The scan
		// stops once all four are found.
		while (data.hasMoreElements() &&
				( !protocolsFound || !firstTransmitFound ||
					!lastTransmitFound || !macAddressFound))

		{

			tc = (TableColumn)data.nextElement();

			tracer.out(LSMUtilities.TRACER_DEBUG,
            		new StringBuffer("LegoDataProcessor: getColumnIndices: Next Column: ").append(tc.getHeaderValue().toString()).toString());


			// The else-if chain assigns each column to at most one slot, checked in the order
			// Protocols, First Transmit, Last Transmit, MAC address.
			if (!protocolsFound && (tc.getHeaderValue().toString()).equals(columnNames[11]))

			{


				protocolsFound = true;
				tca[0] = tc;

			}

			else if (!firstTransmitFound && ( (tc.getHeaderValue().toString()).equals(columnNames[12])))

			{

				firstTransmitFound = true;
				tca[1] = tc;

			}

			else if (!lastTransmitFound && ( (tc.getHeaderValue().toString()).equals(columnNames[13])))

			{

				lastTransmitFound = true;
				tca[2] = tc;

			}

			else if (!macAddressFound && ( (tc.getHeaderValue().toString()).equals(columnNames[14])))

			{

				macAddressFound = true;
				tca[3] = tc;

			}


		}



		return tca;

	}


		/** A Runnable carrying the table row it works on.
		*/

	abstract class MyRunnable implements Runnable

	{

	
		TableRow row;


		/**
		 * The captured row may be null, as in updateTable and dumpAllData, when the runnable does
		 * not act on a single row.
		 */
		public MyRunnable(TableRow row)
		{
		
			this.row = row;
		
		}
			
				
		public abstract void run();

	}
			

	static Class classString;

	static Class classLong;

	static Class classDate;

	static Class classObject;
	

/**	 Doing the class loading operation for the user.
@param name the name of the class to load
@return the class of the object being loaded (if it exists, if not throw
and exception)
*/
	
	
		static Class loadClass(String name)

		{

			Class thisClass;

			try

			{

				thisClass = Class.forName(name);

			}

			catch (ClassNotFoundException exception)

			{

				// A missing class becomes an unchecked Error, so callers need no try/catch.
				throw new NoClassDefFoundError(exception.getMessage());

			}

			return thisClass;

		}

}
