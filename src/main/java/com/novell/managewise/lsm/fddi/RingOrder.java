package com.novell.managewise.lsm.fddi;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.MacAddressDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableListenerAdapter;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;

/*
	RingOrder fetches the ring order table from the agent and passes
	its rows to the controller.

	Rows are processed on receipt of the table DataNotification rather
	than on each rowDataNotification.
*/
public class RingOrder extends TableListenerAdapter
{
	private transient FddiViewController 	controller;
	private transient TableDataDefinition 	orderTDD;
	private transient int refreshRate;
	private transient int ifIndex;

	public RingOrder (FddiViewController aController)
	{
		controller  = aController;
		// The same rate is used for both columns and for the table itself.
		refreshRate = 10;
	}

	/* starts gathering the ring order table data for the given interface index
	*/
	public void startInteractions(int ifIndex)
	{
		// Stored before getFddiHostOrderTable, which uses it as the table instance.
		this.ifIndex 	= ifIndex;

		orderTDD = new TableDataDefinition();

		// A new definition is built on each call. Protocol properties are set before columns are
		// added and data is requested.
		orderTDD.setProtocolProperties(controller.getProtocolProperties());
		getFddiHostOrderTable();
  	}

	/* close all communications
	*/
	public void closeDataDefinitionSessions()
	{
		// close all dataDefinition sessions.
		if (orderTDD != null)
			orderTDD.close();
		// Cleared after closing so that suspend, resume and a second close do nothing until
		// startInteractions runs again.
		orderTDD = null;
	}

	public void suspend()
	{
		if (orderTDD != null)
		  orderTDD.suspend();
	}

	public void resume()
	{
		if (orderTDD != null)
		  orderTDD.resume();
	}
	/***********************************************************************************
	*** These methods get the tables based on the segment index previously input
	***********************************************************************************/
	/*
	* Set up and initiate the ring order DataDefinition
	*/
	private void getFddiHostOrderTable()
	{

		/* set up data definitions and access methods for the ring order table */

		// start with order column
		SnmpIdentifier ordId 	 	= new SnmpIdentifier(
			".1.3.6.1.4.1.23.2.69.3.3.1.2", 1);
		IntegerDataItem ordDI 	 	= new IntegerDataItem(ordId);
		TextDataDefinition ordColTDD= new TextDataDefinition ();
		ordColTDD.setDataItem(ordDI);

		String ordStr				= new String("order");
		ordColTDD.setRefreshRate(refreshRate);
		Column ordCol				= new Column (ordStr);
		// Added first, so each row holds the order value at index 0. processOrderTableResponse
		// depends on this column order.
		orderTDD.addColumn(ordCol, ordColTDD);

		// repeat for mac address column
		SnmpIdentifier macId 		  = new SnmpIdentifier(".1.3.6.1.4.1.23.2.69.3.3.1.3",
			3);
		MacAddressDataItem mAddrDI 	  = new MacAddressDataItem(macId);
		TextDataDefinition macColTDD  = new TextDataDefinition ();
		macColTDD.setDataItem(mAddrDI);

		String macAddrStr			= new String ("MacAddr");
		macColTDD.setRefreshRate(refreshRate);
		Column macCol 				= new Column (macAddrStr);
		// Added second, so each row holds the MAC address at index 1.
		orderTDD.addColumn (macCol, macColTDD);

		// set up the order table TDD itself

		orderTDD.setRefreshRate(refreshRate);
		Integer fddiCKStutIndex = new Integer(ifIndex);
		// The instance OID is the interface index in decimal, so ifIndex 3 gives OID "3".
		orderTDD.setInstance ( new OID (fddiCKStutIndex.toString()));
		// Registered before the request so the DataNotification for it reaches this object.
		orderTDD.addTableDataListener(this);


		try
		{
			PrintHelper.println("getting ordertable data...");
			// The two irrecoverable cases below raise a report and set the status bar. A
			// non-responding server only sets the status bar.
			orderTDD.getAgentData();
		}
		catch (UninitializedDataDefinitionException e)
		{
			String errorStr = LSMUtilities.getErrorString(
				"ERR_IRRECOVERABLE_ERROR");
			PrintHelper.reportAsync(Tracer.ERROR, errorStr);
			controller.setStatusBarLeftItemText(errorStr);
		}
		catch (ProxyAddressNotSetException e)
		{
			String errorStr = LSMUtilities.getErrorString(
				"ERR_IRRECOVERABLE_ERROR");
			PrintHelper.reportAsync(Tracer.ERROR, errorStr);
			controller.setStatusBarLeftItemText(errorStr);
		}
		catch (ProxyNotRespondingException e)
		{
			controller.setStatusBarLeftItemText(
				LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
		}
	}
	/***********************************************************************************
	*** Table listener callbacks
	***********************************************************************************/
	public void rowDataNotification(DataDefinition definition, Row row,
		int columnNumber, int reason)
	{
		// its a table, we will handle it in DataNotification()...
	}

	/* called when the table data has been returned */
	public void DataNotification(DataDefinition definition, int status,
		int operation)
	{
		// A nonzero status leaves the controller's order data unchanged.
		if (status != 0)
		{
			handleSnmpError (definition, status, operation);
			return;
		}

		TableDataDefinition table = (TableDataDefinition) definition;

		// no ring order table in the agent

		if (table.getRowCount() == 0)
		{
			// An empty table marks the order table absent and returns before resetOrderData, so
			// earlier order data is not cleared here.
			controller.setOrderTableAbsent();
			return;
		}

		Enumeration rows = table.getRows();
		// Cleared only when rows arrived, so stations missing from this reply do not linger.
		controller.resetOrderData();
		while (rows.hasMoreElements ())
		{
			processOrderTableResponse((Row) rows.nextElement());
		}
		// The table is refreshed once per notification, after all rows are stored.
		controller.updateTable();
	}
	/***********************************************************************************
	*
	* DataNotification handler calls this to update orderTable Data
	*
	***********************************************************************************/
	private void processOrderTableResponse (Row row)
	{
		IntegerDataItem integer = (IntegerDataItem) row.getData(0);
		MacAddressDataItem macAddr = (MacAddressDataItem) row.getData(1);    // for MacAddress

		String macString 	 = macAddr.toString();
		// The order column's value must be an Integer, or this cast throws.
		int intValue = ((Integer)integer.getValue()).intValue();

		// place it in the order table
		controller.updateOrderData(macString, intValue);
	}
	/***********************************************************************************
	*
	* handler calls this to handle data notification errors
	*
	***********************************************************************************/
	private void handleSnmpError(DataDefinition definition,	int status,
		int operation)
	{
			PrintHelper.println("RingOrder_FDDI: handleSnmpError() - "+
				"some error");

			// Only statuses 5 and 2 close the sessions. Any other status is traced and the
			// definition keeps running.
			if (status == 5)
			{
				// After closing, orderTDD is null. Polling resumes only through a new
				// startInteractions call.
				closeDataDefinitionSessions();
				controller.checkSNMPProperties();
			}
			else if (status == 2)
			{
				closeDataDefinitionSessions();
			}
			return;
	}
}
