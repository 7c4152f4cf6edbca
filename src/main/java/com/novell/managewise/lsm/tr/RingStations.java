/*
 * Builds a table query against an SNMP agent for the token ring station rows of one interface, and
 * turns each answered row into a TRDisplayRow that is handed to the TRViewController.
 * startInteractions creates a fresh TableDataDefinition, getTokenRingHostTable adds 22 columns in
 * a fixed order and starts the agent request, and the framework then calls back DataNotification,
 * which walks the rows or routes errors to handleSnmpError. The column order set up in
 * getTokenRingHostTable is the same order processRingTableResponse reads by position, so the two
 * must change together. closeDataDefinitionSessions ends the query, and refresh is close followed
 * by a new start.
 */
package com.novell.managewise.lsm.tr;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.CounterDataItem;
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
import com.novell.managewise.lsm.MacToDisplayNameDataItem;
import com.novell.managewise.lsm.TimeTicksToDateAndTimeDataItem;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * RingStations.java
 * 
 * Class to get Token Ring Station table
 *
 */

public class RingStations extends TableListenerAdapter {

	/**
	 * The live table query. It is replaced on each startInteractions call and set to null on
	 * close, which turns later suspend and close calls into no-ops.
	 */
	private transient TableDataDefinition ringTDD;
	private transient TRViewController controller;
	/**
	 * Interface number from the last startInteractions call, used as the table instance OID when
	 * the query is built.
	 */
	private transient int ifIndex;
	/**
	 * Fixed at 10 in the constructor and applied both to every column and to the table as a whole.
	 */
	private transient int refreshRate;
	private transient LSMCache lsmCache;
	/**
	 * The three status texts are read once from the bundle, so getStatusDisplayString does no
	 * lookups per row.
	 */
	private transient String activeString;
	private transient String inactiveString;
	private transient String forcedRemovalString;
	private transient ResourceBundle trResourceBundle;
	
	/**
	 * Takes the bundle straight from the controller's field, so the controller must already hold
	 * it. ResourceBundle.getString throws MissingResourceException if any of the three keys is
	 * absent.
	 */
	public RingStations(TRViewController contrl, LSMCache cache) {
		lsmCache = cache;
		controller = contrl;
        refreshRate = 10;
        trResourceBundle = controller.trResourceBundle;
		activeString = trResourceBundle.getString("active_status");
		inactiveString = trResourceBundle.getString("inactive_status");
		forcedRemovalString = trResourceBundle.getString("forcedremoval_status");


	}
	
	/**
	 * Sets up a new query for the given interface and sends it at once. refresh calls
	 * closeDataDefinitionSessions before this, so the earlier definition is closed first.
	 */
	public void startInteractions(int ifindex) {
		
		ifIndex = ifindex;
		ringTDD = new TableDataDefinition();
        // Protocol properties must be in place before getTokenRingHostTable runs, since that
        // method ends by calling getAgentData.
        ringTDD.setProtocolProperties(controller.getProtocolProperties());
		getTokenRingHostTable();
	}
	
	public void closeDataDefinitionSessions() {
		if (ringTDD != null) {
			ringTDD.close();
		}
		// Cleared even when it was already null, so repeated calls are harmless.
		ringTDD = null;
	}

	/**
	 * Unlike closeDataDefinitionSessions, this keeps ringTDD, so the same definition object stays
	 * held.
	 */
	public void suspend() {	
		if (ringTDD != null) {
			ringTDD.suspend();
		}
	}
	
	/**
	 * Example: refresh(2) after a query on interface 1 closes the interface 1 definition, then
	 * builds and sends a new one with instance "2".
	 */
	public void refresh(int ifindex) {
    	closeDataDefinitionSessions();
        startInteractions(ifindex);
    }
	
	public void releaseResources() {
		// Only closes the table query. The controller, cache and strings stay referenced.
		closeDataDefinitionSessions();
	} 
	
	// SNMP type codes used below: 1 integer, 3 octet string, 5 counter, 7 time ticks
	private void getTokenRingHostTable() {


		// Get the last naun entered
		SnmpIdentifier lastNaunId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.3",
														3);
		// Adds the columns one by one, and processRingTableResponse reads them back by position: 0
		// last NAUN, 1 status, 2 duration, 3 and 4 enter and exit times, 5 to 20 counters, 21 MAC
		// address. Unlike the others, this item also takes the controller's object entry and the
		// shared cache.
		MacToDisplayNameDataItem lastNaunDataItem = 
			new MacToDisplayNameDataItem(lastNaunId, 
									  controller.getObjectEntry(), 
									  lsmCache);
		TextDataDefinition lastNaunDataDefn = new TextDataDefinition();
		lastNaunDataDefn.setDataItem(lastNaunDataItem);
		lastNaunDataDefn.setRefreshRate(refreshRate);
		String lastNaunName = new String("last_naun");
		Column lastNaunColumn = new Column(lastNaunName);
		// Each addColumn call fixes the position the column's data has in the rows that come back.
		ringTDD.addColumn(lastNaunColumn, lastNaunDataDefn);

		// Get the status
		SnmpIdentifier statusId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.4", 
													  1);
		// Read back as an Integer and turned into text by getStatusDisplayString.
		IntegerDataItem statusDataItem = new IntegerDataItem(statusId);

		TextDataDefinition statusDataDefn = new TextDataDefinition();
		statusDataDefn.setDataItem(statusDataItem);
		statusDataDefn.setRefreshRate(refreshRate);
		String statusName = new String("status");
		Column statusColumn = new Column(statusName);
		ringTDD.addColumn(statusColumn, statusDataDefn);

		// Get the duration
		// This one does not read from agent
		TokenRingDurationDataItem durDataItem = new
			TokenRingDurationDataItem();
		// Built with no SnmpIdentifier, but it still takes position 2. Removing it would shift
		// every later position read in processRingTableResponse.
		TextDataDefinition durDataDefn =  new TextDataDefinition();
		durDataDefn.setDataItem(durDataItem);
		durDataDefn.setRefreshRate(refreshRate);
		String duration = new String("duration");
		Column durationColumn =  new Column(duration);
		ringTDD.addColumn(durationColumn, durDataDefn);
				
		// Get the last enter time
		SnmpIdentifier lastEnterTimeId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.5",
										    7);
		// Time ticks item. Its text is what processRingTableResponse stores as lastEnterTime.
		TimeTicksToDateAndTimeDataItem lastEnterTimeDataItem = 
							new TimeTicksToDateAndTimeDataItem(lastEnterTimeId);
		TextDataDefinition lastEnterTimeDataDefn = new TextDataDefinition();
		lastEnterTimeDataDefn.setDataItem(lastEnterTimeDataItem);
		lastEnterTimeDataDefn.setRefreshRate(refreshRate);
		String lastEnterTimeName = new String("last_enter_time");
		Column lastEnterTimeColumn = new Column(lastEnterTimeName);
		ringTDD.addColumn(lastEnterTimeColumn, lastEnterTimeDataDefn);
				
		// Get the last exit time
		SnmpIdentifier lastExitTimeId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.6",
												7);
		TimeTicksToDateAndTimeDataItem lastExitTimeDataItem = 
			new TimeTicksToDateAndTimeDataItem(lastExitTimeId);
		TextDataDefinition lastExitTimeDataDefn = new TextDataDefinition();
		lastExitTimeDataDefn.setDataItem(lastExitTimeDataItem);
		lastExitTimeDataDefn.setRefreshRate(refreshRate);
		String lastExitTimeName = new String("last_exit_time");
		Column lastExitTimeColumn = new Column(lastExitTimeName);
		ringTDD.addColumn(lastExitTimeColumn, lastExitTimeDataDefn);

		// Get duplicate address
		SnmpIdentifier dupAddressId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.7", 
														  5);
		// Positions 5 to 20 are all CounterDataItem columns on consecutive identifiers from .7 to
		// .22. processRingTableResponse casts each of them to CounterDataItem.
		CounterDataItem dupAddressDataItem = new CounterDataItem(dupAddressId);
		TextDataDefinition dupAddressDataDefn = new TextDataDefinition();
		dupAddressDataDefn.setDataItem(dupAddressDataItem);
		dupAddressDataDefn.setRefreshRate(refreshRate);
		String dupAddressName = new String("duplicate_address");
		Column dupAddressColumn = new Column(dupAddressName);
		ringTDD.addColumn(dupAddressColumn, dupAddressDataDefn);


		// Get inline errors
		SnmpIdentifier inErrorsId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.8",
													    5);
		CounterDataItem inErrorsDataItem = new CounterDataItem(inErrorsId);
		TextDataDefinition inErrorsDataDefn = new TextDataDefinition();
		inErrorsDataDefn.setDataItem(inErrorsDataItem);
		inErrorsDataDefn.setRefreshRate(refreshRate);
		String inErrorsName = new String("inline_errors");
		Column inErrorsColumn = new Column(inErrorsName);
		ringTDD.addColumn(inErrorsColumn, inErrorsDataDefn);


		// Get outline errors
		SnmpIdentifier outErrorsId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.9",
													     5);
		CounterDataItem outErrorsDataItem = new CounterDataItem(outErrorsId);
		TextDataDefinition outErrorsDataDefn = new TextDataDefinition();
		outErrorsDataDefn.setDataItem(outErrorsDataItem);
		outErrorsDataDefn.setRefreshRate(refreshRate);
		String outErrorsName = new String("outline_errors");
		Column outErrorsColumn = new Column(outErrorsName);
		ringTDD.addColumn(outErrorsColumn, outErrorsDataDefn);


		// Get internal errors
		SnmpIdentifier intErrorsId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.10",
														 5);
		CounterDataItem intErrorsDataItem = new CounterDataItem(intErrorsId);
		TextDataDefinition intErrorsDataDefn = new TextDataDefinition();
		intErrorsDataDefn.setDataItem(intErrorsDataItem);
		intErrorsDataDefn.setRefreshRate(refreshRate);
		String intErrorsName = new String("internal_errors");
		Column intErrorsColumn = new Column(intErrorsName);
		ringTDD.addColumn(intErrorsColumn, intErrorsDataDefn);

		
		// Get in burst errors
		SnmpIdentifier inBurstErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.11",
														  5);
		CounterDataItem inBurstErrDataItem = new CounterDataItem(inBurstErrId);
		TextDataDefinition inBurstErrDataDefn = new TextDataDefinition();
		inBurstErrDataDefn.setDataItem(inBurstErrDataItem);
		inBurstErrDataDefn.setRefreshRate(refreshRate);
		String inBurstErrName = new String("in_burst_errors");
		Column inBurstErrColumn = new Column(inBurstErrName);
		ringTDD.addColumn(inBurstErrColumn, inBurstErrDataDefn);

		
		// Get out burst errors
		SnmpIdentifier outBurstErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.12",
														   5);
		CounterDataItem outBurstErrDataItem = new CounterDataItem(outBurstErrId);
		TextDataDefinition outBurstErrDataDefn = new TextDataDefinition();
		outBurstErrDataDefn.setDataItem(outBurstErrDataItem);
		outBurstErrDataDefn.setRefreshRate(refreshRate);
		String outBurstErrName = new String("out_burst_errors");
		Column outBurstErrColumn = new Column(outBurstErrName);
		ringTDD.addColumn(outBurstErrColumn, outBurstErrDataDefn);

		// Get AC errors
		SnmpIdentifier acErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.13",
													 5);
		CounterDataItem acErrDataItem = new CounterDataItem(acErrId);
		TextDataDefinition acErrDataDefn = new TextDataDefinition();
		acErrDataDefn.setDataItem(acErrDataItem);
		acErrDataDefn.setRefreshRate(refreshRate);
		String acErrName = new String("ac_errors");
		Column acErrColumn = new Column(acErrName);
		ringTDD.addColumn(acErrColumn, acErrDataDefn);

		
		// Get abort errors
		SnmpIdentifier abortErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.14",
														5);
		CounterDataItem abortErrDataItem = new CounterDataItem(abortErrId);
		TextDataDefinition abortErrDataDefn = new TextDataDefinition();
		abortErrDataDefn.setDataItem(abortErrDataItem);
		abortErrDataDefn.setRefreshRate(refreshRate);
		String abortErrName = new String("abort_errors");
		Column abortErrColumn = new Column(abortErrName);
		ringTDD.addColumn(abortErrColumn, abortErrDataDefn);

		
		// Get lost frame errors
		SnmpIdentifier lostFrameErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.15",
														    5);
		CounterDataItem lostFrameErrDataItem = new CounterDataItem(lostFrameErrId);
		TextDataDefinition lostFrameErrDataDefn = new TextDataDefinition();
		lostFrameErrDataDefn.setDataItem(lostFrameErrDataItem);
		lostFrameErrDataDefn.setRefreshRate(refreshRate);
		String lostFrameErrName = new String("lost_frame_errors");
		Column lostFrameErrColumn = new Column(lostFrameErrName);
		ringTDD.addColumn(lostFrameErrColumn, lostFrameErrDataDefn);

		// Get congestion errors
		SnmpIdentifier cngErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.16",
													  5);
		CounterDataItem cngErrDataItem = new CounterDataItem(cngErrId);
		TextDataDefinition cngErrDataDefn = new TextDataDefinition();
		cngErrDataDefn.setDataItem(cngErrDataItem);
		cngErrDataDefn.setRefreshRate(refreshRate);
		String cngErrName = new String("congestion_errors");
		Column cngErrColumn = new Column(cngErrName);
		ringTDD.addColumn(cngErrColumn, cngErrDataDefn);

		// Get frame copied errors
		SnmpIdentifier frameCopiedErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.17",
															  5);
		CounterDataItem frameCopiedErrDataItem = new CounterDataItem(frameCopiedErrId);
		TextDataDefinition frameCopiedErrDataDefn = new TextDataDefinition();
		frameCopiedErrDataDefn.setDataItem(frameCopiedErrDataItem);
		frameCopiedErrDataDefn.setRefreshRate(refreshRate);
		String frameCopiedErrName = new String("frame_copied_errors");
		Column frameCopiedErrColumn = new Column(frameCopiedErrName);
		ringTDD.addColumn(frameCopiedErrColumn, frameCopiedErrDataDefn);

		
		// Get frequency errors
		SnmpIdentifier freqErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.18",
													   5);
		CounterDataItem freqErrDataItem = new CounterDataItem(freqErrId);
		TextDataDefinition freqErrDataDefn = new TextDataDefinition();
		freqErrDataDefn.setDataItem(freqErrDataItem);
		freqErrDataDefn.setRefreshRate(refreshRate);
		String freqErrName = new String("frequency_errors");
		Column freqErrColumn = new Column(freqErrName);
		ringTDD.addColumn(freqErrColumn, freqErrDataDefn);
		
		// Get token errors
		SnmpIdentifier tokenErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.19",
														5);
		CounterDataItem tokenErrDataItem = new CounterDataItem(tokenErrId);
		TextDataDefinition tokenErrDataDefn = new TextDataDefinition();
		tokenErrDataDefn.setDataItem(tokenErrDataItem);
		tokenErrDataDefn.setRefreshRate(refreshRate);
		String tokenErrName = new String("token_errors");
		Column tokenErrColumn = new Column(tokenErrName);
		ringTDD.addColumn(tokenErrColumn, tokenErrDataDefn);
		
		
		// Get inbeacon errors
		SnmpIdentifier inBeaconErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.20",
														   5);
		CounterDataItem inBeaconErrDataItem = new CounterDataItem(inBeaconErrId);
		TextDataDefinition inBeaconErrDataDefn = new TextDataDefinition();
		inBeaconErrDataDefn.setDataItem(inBeaconErrDataItem);
		inBeaconErrDataDefn.setRefreshRate(refreshRate);
		String inBeaconErrName = new String("in_beacon_errors");
		Column inBeaconErrColumn = new Column(inBeaconErrName);
		ringTDD.addColumn(inBeaconErrColumn, inBeaconErrDataDefn);
			
				
		// Get outbeacon errors
		SnmpIdentifier outBeaconErrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.21",
														    5);
		CounterDataItem outBeaconErrDataItem = new CounterDataItem(outBeaconErrId);
		TextDataDefinition outBeaconErrDataDefn = new TextDataDefinition();
		outBeaconErrDataDefn.setDataItem(outBeaconErrDataItem);
		outBeaconErrDataDefn.setRefreshRate(refreshRate);
		String outBeaconErrName = new String("out_beacon_errors");
		Column outBeaconErrColumn = new Column(outBeaconErrName);
		ringTDD.addColumn(outBeaconErrColumn, outBeaconErrDataDefn);
		
			
		// Get insertions
		SnmpIdentifier insertionsId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.22",
														  5);
		CounterDataItem insertionsDataItem = new CounterDataItem(insertionsId);
		TextDataDefinition insertionsDataDefn = new TextDataDefinition();
		insertionsDataDefn.setDataItem(insertionsDataItem);
		insertionsDataDefn.setRefreshRate(refreshRate);
		String insertionsName = new String("insertions");
		Column insertionsColumn = new Column(insertionsName);
		ringTDD.addColumn(insertionsColumn, insertionsDataDefn);
					

		// Get mac address
		SnmpIdentifier macAddrId = new SnmpIdentifier(".1.3.6.1.2.1.16.10.2.1.2", 
													   3);
		// Added last, so it is position 21. Its text is the key passed to
		// controller.updateRingData.
		MacAddressDataItem macAddrDataItem = new MacAddressDataItem(macAddrId);
		TextDataDefinition macAddrDataDefn = new TextDataDefinition();
		macAddrDataDefn.setDataItem(macAddrDataItem);
		macAddrDataDefn.setRefreshRate(refreshRate);
		String macAddrName = new String("mac_addr");
		Column macAddrColumn = new Column(macAddrName);
		ringTDD.addColumn(macAddrColumn, macAddrDataDefn);

		// Table level rate, the same value given to every column above.
		ringTDD.setRefreshRate(refreshRate);
		Integer ifIndexIntObj = new Integer(ifIndex);
		// The interface number becomes the instance OID. For example, ifIndex 3 gives new
		// OID("3").
		ringTDD.setInstance(new OID(ifIndexIntObj.toString()));
		// Registered before getAgentData, so replies from the request below reach DataNotification
		// on this object.
		ringTDD.addTableDataListener(this);

		// Now get the dataDefn
		try {
			// Sends the request. Results come back later through the listener callbacks, not
			// through this call.
			ringTDD.getAgentData();
		} catch (UninitializedDataDefinitionException ex1) {
			// The uninitialized and proxy address failures both log an irrecoverable error and
			// show it on the status bar. A proxy that does not respond only gets a status bar
			// message.
			String errString = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
			PrintHelper.reportAsync(Tracer.ERROR, errString);
			controller.setStatusBarLeftItemText(errString);
		} catch (ProxyAddressNotSetException ex2) {
			String errString = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
			PrintHelper.reportAsync(Tracer.ERROR, errString);
			controller.setStatusBarLeftItemText(errString);
		} catch (ProxyNotRespondingException ex3) {
			controller.setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
		}
	}

	/**
	 * Only logs a failed row. Successful rows are handled together in DataNotification.
	 */
	public void rowDataNotification(
					DataDefinition dataDefn,
					Row row,
					int errorStatus,
					int errorIndex) {
		if (errorStatus != 0) {
			PrintHelper.println("RingStations: " + 
								"rowDataNotification errorStatus = " + 
							errorStatus +
							", errorIndex = " + 
							errorIndex);
		}
	}

	/**
	 * Called when a table reply arrives. Any non-zero errorStatus goes to handleSnmpError and no
	 * rows are read.
	 */
	public void DataNotification(
					DataDefinition dataDefn,
					int errorStatus,
					int errorIndex) {
		PrintHelper.println("RingStations: RING DATA - DataNotification()");
		if (errorStatus != 0) {
		    	PrintHelper.println("TokenRing Stations: " +
					       			"DataNotification errorStatus = " + 
							errorStatus +
							", errorIndex = " + 
							errorIndex);
			handleSnmpError(dataDefn, errorStatus, errorIndex);
		} else {
			// The cast assumes the notice comes from a TableDataDefinition such as ringTDD.
			TableDataDefinition ringDataDefn = (TableDataDefinition)dataDefn;
			// An empty reply marks the station table absent and returns without calling
			// updateTable.
			if (ringDataDefn.getRowCount() == 0) {
				controller.setStationTableAbsent();
				return;
			} 
			Enumeration rows = ringDataDefn.getRows();
			while (rows.hasMoreElements()) {
				Row row = (Row)rows.nextElement();
				// Each row is pushed to the controller one at a time.
				processRingTableResponse(row);
			}
			// Called once, after every row has been passed on.
			controller.updateTable();
		}   
	}

	/**
	 * Reads the 22 positions set up in getTokenRingHostTable, casts each to the item type added
	 * there, fills one TRDisplayRow and hands it to the controller. A position or type mismatch
	 * gives a ClassCastException.
	 */
	private void processRingTableResponse(Row row) {

		TRDisplayRow displayRow = new TRDisplayRow();
		
		// get last naun entered
		displayRow.lastNaun = 
					((MacToDisplayNameDataItem)row.getData(0)).toString();

		// Get the status
		Integer status = (Integer)((IntegerDataItem)row.getData(1)).getValue();
		// Unboxes the status. A null value here would throw NullPointerException.
		displayRow.status = getStatusDisplayString(status.intValue());

		// Get the duration
		displayRow.duration = ((TokenRingDurationDataItem)row.getData(2)).toString();
		
		// Get the last enter time
		TimeTicksToDateAndTimeDataItem lastEnterTimeDataItem = 
			(TimeTicksToDateAndTimeDataItem)row.getData(3);
		displayRow.lastEnterTime = lastEnterTimeDataItem.toString();
			
		// Get the last exit time
		TimeTicksToDateAndTimeDataItem lastExitTimeDataItem = 
			(TimeTicksToDateAndTimeDataItem)row.getData(4);
		displayRow.lastExitTime = lastExitTimeDataItem.toString();

		// One counter variable is reused for each position. The long locals collect only the
		// values that go into softErrors.
		CounterDataItem counter = null;
		long inlineErrs = 0;
		long outlineErrs = 0;
		long intErrs = 0;
		long inBurstErrs = 0;
		long outBurstErrs = 0;
		long acErrs = 0; 
		long abortErrs = 0;
		long lostFrameErrs = 0;
		long congestionErrs = 0;
		long frameCopiedErrs = 0;
		long freqErrs = 0;

		// Get errors 
		counter = (CounterDataItem)row.getData(5);
		// Duplicate address is stored as the item itself and is not part of the soft error sum.
		displayRow.duplicateAddr  = counter;
		counter = (CounterDataItem)row.getData(6);
		displayRow.inlineErrs = counter;
		// Counter values are read as Long. Both the display field and the local total come from
		// this same item.
		inlineErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(7);
		displayRow.outlineErrs = counter;
		outlineErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(8);
		displayRow.intervalErrs = counter;
		intErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(9);
		displayRow.inBurstErrs = counter;
		inBurstErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(10);	
		displayRow.outBurstErrs = counter;
		outBurstErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(11);
		displayRow.acErrs = counter;
		acErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(12);
		displayRow.abortErrs = counter;
		abortErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(13);
		displayRow.lostFrameErrs = counter;
		lostFrameErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(14); 
		displayRow.congestionErrs = counter;
		congestionErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(15);
		displayRow.frameCopiedErrs = counter;
		frameCopiedErrs =  ((Long)(counter.getValue())).longValue();
		counter = (CounterDataItem)row.getData(16);
		displayRow.freqErrs = counter;
		freqErrs =  ((Long)(counter.getValue())).longValue();

		// Sums the 11 counters from positions 6 to 16. Example: inline 3, burst 4 and all the
		// others 0 give softErrors 7. Positions 5 and 17 to 20 are not included.
		displayRow.softErrors = new Long(inlineErrs +
													 outlineErrs + 
													 intErrs + 
													 inBurstErrs + 
													 outBurstErrs + 
													 acErrs + 
													 abortErrs + 
													 lostFrameErrs + 
													 congestionErrs + 
													 frameCopiedErrs + 
													 freqErrs);

		// Token, beacon and insertion counters are stored for display only. Their values are never
		// unboxed.
		displayRow.tokenErrs =  (CounterDataItem)row.getData(17);	
		displayRow.inBeaconErrs =  (CounterDataItem)row.getData(18);	
		displayRow.outBeacobErrs =  (CounterDataItem)row.getData(19);	
		displayRow.insertions =  (CounterDataItem)row.getData(20);	

		// Find the mac address from row		
		displayRow.nodeMACAddr = 
				((MacAddressDataItem)(row.getData(21))).toString();
		// The MAC address text is the key, so rows that share a MAC address go in under the same
		// key.
		controller.updateRingData(displayRow.nodeMACAddr, displayRow);	
	}

	// 1 = active, 2 = inactive, 3 = forced removal
	private String getStatusDisplayString(int status) {
		// An unknown code falls through to the empty string. For example, status 4 displays as "".
		String statusString = "";
		if (status == 1) {
			statusString = activeString;
		} else if (status == 2) {
			statusString = inactiveString;
		} else if (status == 3) {
			statusString = forcedRemovalString;
		} 
		return statusString;
	}

	/**
	 * Chooses what to do from the SNMP error status. Some cases end the query and others only
	 * report on the status bar.
	 */
	private void handleSnmpError(DataDefinition dataDefn, 
								int errorStatus, 
								int errorIndex) {

		PrintHelper.println("RingStations: handleSnmpError()- some error");
		// Returns before any case when there is no controller, since every case reports through
		// it.
		if (controller == null) return;

		switch(errorStatus) {
			// Code 2, as the comment below marks, closes the query and reports the table as not
			// found, with the table_names text put in front.
			case 2 :
				// no such name
				closeDataDefinitionSessions();
				// Declared inside the switch, so the default case below can assign to errString
				// without declaring it again.
				String errString = trResourceBundle.getString("table_names");
				PrintHelper.reportAsync( errString + 
					LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
				controller.updateStatusBar(errString + 
					LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));

					break;

			// Closes the query, asks the controller to check its SNMP settings, then shows a no
			// response message.
			case 5:
				closeDataDefinitionSessions();
						controller.checkSNMPProperties();
						controller.updateStatusBar(
								LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
						break;
			// Leaves the query open and only reports the error.
			case 6:
					controller.updateStatusBar(
								LSMUtilities.getErrorString("SB_SNMP_ERROR"));
					break;
			// Closes the query and reports the server as not responding.
			case -1:
					closeDataDefinitionSessions();
					controller.updateStatusBar(
								LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
					break;

			// Any other code only shows the irrecoverable error text and leaves the query open.
			default:	
					errString = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
					controller.updateStatusBar(errString);
					break;
		} // switch
	}
	
}
