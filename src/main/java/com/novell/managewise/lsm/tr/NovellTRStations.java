/*
 * Builds an SNMP table definition for the station table of one monitored interface, fetches it
 * from the agent, and turns each returned row into a TRDisplayRow that it hands to the view
 * controller. startInteractions creates a fresh TableDataDefinition and registers this object as
 * its listener. The library then calls DataNotification, which either routes errors to
 * handleSnmpError or processes every row and asks the controller to redraw the table once. The
 * order in which getTokenRingHostTable adds columns is the index order processRingTableResponse
 * reads back, so the two must change together. refresh and releaseResources both close the current
 * definition, and refresh also rebuilds it.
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
import com.novell.managewise.lsm.TimeTicksToDateAndTimeDataItem;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * Receives the table callbacks. Only the whole-table DataNotification does real work; the per-row
 * callback only logs a nonzero error status.
 */
public class NovellTRStations extends TableListenerAdapter
{
	/*
	* Local Data
	*----------------------------------------------------------------------------
	*/
	
	/** Interface with snapin controller */
	private transient TRViewController controller;
	
	private transient LSMCache lsmCache;
	/** The TableDataDefinition for the token ring station table. */
	private transient TableDataDefinition ringTDD;
	private transient MonitoredSegRec rmon;
		
	/** The interface index */
	private transient int ifIndex;
	
	/**
	 * Refresh rate given to every column and to the table itself; the constructor fixes it at 10.
	 */
	private transient int refreshRate;
	/**
	 * Display strings for status codes 1, 2 and 3, read once in the constructor so that
	 * getStatusDisplayString needs no bundle lookups.
	 */
	private transient String activeString;
	private transient String inactiveString;
	private transient String activeMonitorString;
	private transient ResourceBundle trResourceBundle;
	
	/*
	* Constructors
	*----------------------------------------------------------------------------
	*/
	public NovellTRStations(TRViewController controller, LSMCache cache)
	{
		this.lsmCache = cache;
		this.controller = controller;
		this.refreshRate = 10;
		
		// The bundle comes from the controller, so controller must be non-null here.
		// ResourceBundle.getString throws MissingResourceException if any of the three keys is
		// absent, which makes construction fail.
		this.trResourceBundle = controller.trResourceBundle;
		activeString = trResourceBundle.getString("active_status");
        inactiveString = trResourceBundle.getString("inactive_status");
        activeMonitorString = trResourceBundle.getString("activemonitor_status");
	}
	
	/*
	* Local Methods
	*----------------------------------------------------------------------------
	*/

	/**
	 * starts mib interactions
	 */
	public void startInteractions(MonitoredSegRec selected)
	{
		// ifIndex is stored before the table is built because getTokenRingHostTable uses it as the
		// table instance.
		this.ifIndex = selected.ifIndex; 
		
		// A new definition is made on every call and replaces the field without closing the old
		// one, so callers such as refresh close the previous definition first.
		ringTDD = new TableDataDefinition();
		ringTDD.setProtocolProperties(controller.getProtocolProperties());
		getTokenRingHostTable(selected);
	}

	public void closeDataDefinitionSessions()
	{
		// The null check lets this run when no session was ever started or after an earlier close.
		// Nulling the field afterwards turns a later suspend into a no-op.
		if ( ringTDD != null )
		{
			ringTDD.close();
		}
		ringTDD = null;
	}

	public void suspend()
	{
		if ( ringTDD != null )
		{
			// Only suspends: the field still holds the definition, so a later close or refresh
			// still reaches it.
			ringTDD.suspend();
		}
	}

	public void refresh(MonitoredSegRec selected)
	{
		// Closing first keeps only one live definition. startInteractions then rebuilds every
		// column against the given segment's interface.
		closeDataDefinitionSessions();
		startInteractions(selected);
	}

	/**
	 * releases resources used
	 */
	public void releaseResources()
	{
		closeDataDefinitionSessions();
	}    	
	
	
	/**
	 * Creates a table data definition for the chosen node.
	 *
	 */
	private void getTokenRingHostTable(MonitoredSegRec selected)
	{
		// Column 0 is the status. Each column pairs a Column name with a TextDataDefinition that
		// wraps a data item for one SNMP identifier at the shared refresh rate. The position at
		// which a column is added becomes the index later passed to row.getData.
		SnmpIdentifier cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.3", 1 );
		IntegerDataItem statusItem = new IntegerDataItem( cid );

		TextDataDefinition dd = new TextDataDefinition();
		dd.setDataItem( statusItem );
		dd.setRefreshRate(refreshRate);
		String colName = new String("status");
		Column column = new Column( colName );
		ringTDD.addColumn( column, dd );

		// Column 1 takes its value from TokenRingDurationDataItem, built from the selected
		// segment, and not from an SNMP identifier given here.
		TokenRingDurationDataItem tokenRingdurationItem = new TokenRingDurationDataItem(selected);
		dd = new TextDataDefinition();
		dd.setDataItem( tokenRingdurationItem  );
		dd.setRefreshRate(refreshRate);
		colName = new String("duration");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		
		// Columns 2 and 3 turn time ticks into date and time text through
		// TimeTicksToDateAndTimeDataItem.
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.4", 7 );
		dd = new TextDataDefinition();
		dd.setDataItem( new TimeTicksToDateAndTimeDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("last_enter_time");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.5", 7 );
		dd = new TextDataDefinition();
		dd.setDataItem( new TimeTicksToDateAndTimeDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("last_exit_time");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		// Columns 4 to 19 are counters. processRingTableResponse adds columns 5 to 15 together
		// into the soft error total.
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.18", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("duplicate_address");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );

		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.20", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("inline_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );

		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.30", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("outline_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );

		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.21", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("internal_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );

		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.22", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("in_burst_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );

		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.31", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);		
		colName = new String("out_burst_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.23", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("ac_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.24", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("abort_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.25", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("lost_frame_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.26", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("congestion_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.27", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("frame_copied_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.28", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("frequency_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.29", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("token_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.32", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("in_beacon_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.33", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("out_beacon_errors");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.34", 5 );
		dd = new TextDataDefinition();
		dd.setDataItem( new CounterDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("insertions");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		
		// Column 20, the MAC address, is the last column. Its text becomes the key passed to
		// controller.updateRingData.
		cid = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.15.3.3.1.6", 3 );
		dd = new TextDataDefinition();
		dd.setDataItem( new MacAddressDataItem(cid) );
		dd.setRefreshRate(refreshRate);
		colName = new String("mac_addr");
		column = new Column( colName );
		ringTDD.addColumn( column, dd );
		ringTDD.setRefreshRate(refreshRate);
		
		Integer ifindex = new Integer( ifIndex );
		// The interface index becomes the instance suffix for the whole table; for example,
		// ifIndex 3 gives the OID "3".
		OID oid = new OID( ifindex.toString() );
		ringTDD.setInstance( oid );
		// The listener is registered before getAgentData, so the result of this fetch reaches
		// DataNotification.
		ringTDD.addTableDataListener( this );
		try
		{
			PrintHelper.println("NovellTR Stations: Getting Stations table data...");
			// Each of the three caught failures ends the method after a status bar message, with
			// no retry here.
			ringTDD.getAgentData();
		}
		catch ( UninitializedDataDefinitionException ex )
		{

			// This handler and the next one both report an irrecoverable error, through
			// PrintHelper.reportAsync and on the status bar.
			String errMesg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
			PrintHelper.reportAsync(Tracer.ERROR, errMesg);
			controller.setStatusBarLeftItemText(errMesg);
			return;
		}catch (ProxyAddressNotSetException pone)
		{
			String errMesg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
			PrintHelper.reportAsync(Tracer.ERROR, errMesg);
			controller.setStatusBarLeftItemText(errMesg);
			return;
		}
		catch (ProxyNotRespondingException pnre)
		{
		    // An unresponsive proxy is shown only on the status bar, without an async report.
		    controller.setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
		    return;
		}
		

	}
		 /**
		  * Per-row callbacks are only logged, and only when the error status is nonzero. All row
		  * handling happens in DataNotification.
		  */
		 public void rowDataNotification(DataDefinition dataDefinition, Row row,int errorStatus, int errorIndex)
		 {
		  // We are using table not rows
		  if (errorStatus != 0)
		  {
		   PrintHelper.println("NovellTRStations: rowDataNotification errorStatus = " + errorStatus 
		   + ", errorIndex = " + errorIndex);
		   return;
		  }
			
		 }

	public void DataNotification( DataDefinition dataDefinition, int errorStatus, int errorIndex )
	{
		PrintHelper.println("NovellTRStations: RING DATA - DataNotification()");
        // Any nonzero status skips the rows entirely, and handleSnmpError decides whether to close
        // the session.
        if ( errorStatus != 0 )
        {

           PrintHelper.println("NovellTRStations: DataNotification errorStatus = " + errorStatus + ", errorIndex = " + errorIndex);
           handleSnmpError(dataDefinition, errorStatus, errorIndex);
           return;
        }
		// data fetching is over; update gui
        TableDataDefinition tdd = (TableDataDefinition)dataDefinition;
        // Zero rows is not treated as an error status. The controller is told the table is absent,
        // and updateTable is not called.
        if (tdd.getRowCount() == 0)
        {
         // when tokenring station table is absent, set gui wi/o any data
         controller.setStationTableAbsent();
         return;
        }
        Enumeration rowsEnum = tdd.getRows();
        // Every row is passed to the controller before a single updateTable call, so the redraw
        // happens once per fetch and not once per row.
        while (rowsEnum.hasMoreElements())
        {
         Row row = (Row) rowsEnum.nextElement();
         processRingTableResponse(row);
        }
        // update gui on event dispatcher
        controller.updateTable();
	}
	
	/**
	 * Reads the row by column index, so each cast here depends on the column order in
	 * getTokenRingHostTable. A type at the wrong index raises ClassCastException.
	 */
	private void processRingTableResponse(Row row)
	{
		Integer status;
		TRDisplayRow trDisplayRow = new TRDisplayRow();
		// Status values other than 1, 2 and 3 map to an empty string.
		status = (Integer)((IntegerDataItem)row.getData(0)).getValue();
		trDisplayRow.status = getStatusDisplayString(status.intValue());
		trDisplayRow.duration = ((TokenRingDurationDataItem)row.getData(1)).toString();
		trDisplayRow.lastEnterTime = ((TimeTicksToDateAndTimeDataItem) row.getData(2) ).toString();
		trDisplayRow.lastExitTime =   ((TimeTicksToDateAndTimeDataItem) row.getData(3) ).toString();
		trDisplayRow.duplicateAddr =  ((CounterDataItem) row.getData(4) );
		trDisplayRow.inlineErrs =  ((CounterDataItem) row.getData(5) );
		// Counter values are unboxed as Long, so each counter item must hold a Long before its
		// value is read.
		long inlineErrsVal = ((Long)((CounterDataItem)trDisplayRow.inlineErrs).getValue()).longValue();

		trDisplayRow.outlineErrs =  ((CounterDataItem) row.getData(6) );
		long outlineErrsVal = ((Long)((CounterDataItem)trDisplayRow.outlineErrs).getValue()).longValue();
		
		
		trDisplayRow.intervalErrs =  ((CounterDataItem) row.getData(7) );
		long intervalErrsVal = ((Long)((CounterDataItem)trDisplayRow.intervalErrs).getValue()).longValue();

		trDisplayRow.inBurstErrs =  ((CounterDataItem) row.getData(8) );
		long inBurstErrsVal = ((Long)((CounterDataItem)trDisplayRow.inBurstErrs).getValue()).longValue();

		trDisplayRow.outBurstErrs =  ((CounterDataItem) row.getData(9) );
		long outBurstErrsVal = ((Long)((CounterDataItem)trDisplayRow.outBurstErrs).getValue()).longValue();


		trDisplayRow.acErrs =  ((CounterDataItem) row.getData(10) );
		long acErrsVal = ((Long)((CounterDataItem)trDisplayRow.acErrs).getValue()).longValue();
		
		trDisplayRow.abortErrs = ((CounterDataItem) row.getData(11) );
		long abortErrsVal = ((Long)((CounterDataItem)trDisplayRow.abortErrs).getValue()).longValue();
		
		trDisplayRow.lostFrameErrs = ((CounterDataItem) row.getData(12) );
		long lostFrameErrsVal = ((Long)((CounterDataItem)trDisplayRow.lostFrameErrs).getValue()).longValue();
		
		trDisplayRow.congestionErrs = ((CounterDataItem) row.getData(13) );
		long congestionErrsVal = ((Long)((CounterDataItem)trDisplayRow.congestionErrs).getValue()).longValue();
		
		trDisplayRow.frameCopiedErrs = ((CounterDataItem) row.getData(14) );
		long frameCopiedErrsVal = ((Long)((CounterDataItem)trDisplayRow.frameCopiedErrs).getValue()).longValue();
		
		trDisplayRow.freqErrs = ((CounterDataItem) row.getData(15) );
		long freqErrsVal = ((Long)((CounterDataItem)trDisplayRow.freqErrs).getValue()).longValue();

		// Soft errors is the sum of the eleven counters in columns 5 to 15. For example, values 2,
		// 1 and 4 in three of them and zero in the rest give 7. The token, beacon and insertion
		// counters are stored separately and are not added in.
		trDisplayRow.softErrors = new Long(inlineErrsVal + outlineErrsVal + intervalErrsVal + inBurstErrsVal + outBurstErrsVal + 
		acErrsVal + abortErrsVal + lostFrameErrsVal + congestionErrsVal + frameCopiedErrsVal
		 + freqErrsVal);

		trDisplayRow.tokenErrs = ((CounterDataItem) row.getData(16) );
		trDisplayRow.inBeaconErrs = ((CounterDataItem) row.getData(17) );

		trDisplayRow.outBeacobErrs = ((CounterDataItem) row.getData(18) );
		trDisplayRow.insertions = ((CounterDataItem) row.getData(19) );
		// The MAC text is the key the controller receives, so a row whose MAC text matches an
		// earlier one reaches the same key.
		trDisplayRow.nodeMACAddr = ((MacAddressDataItem) row.getData(20) ).toString();
		
		this.controller.updateRingData(trDisplayRow.nodeMACAddr, trDisplayRow); 	
	}
	 /**
     * 	Returns display string for status entry from tr station MIB table 
     */
    private String getStatusDisplayString(int status)
    {
    	// Codes 1, 2 and 3 pick the active, inactive and active monitor strings. Any other code,
    	// including 0, yields an empty string.
    	if (status == 0x1)
    	{
    		return activeString;
    	}
    	else if (status == 0x2)
    	{
    		return inactiveString;	
    	}
    	else if (status == 0x3)
    	{
    		return activeMonitorString;	
    	}
    	
    	return "";
    } 
    
	 /**
     * 	SNMP Error handling
     */
     
    private void handleSnmpError(DataDefinition dataDefinition, int errorStatus, int errorIndex)
    {
     String err;
     PrintHelper.println("NovellTRStations: handleSnmpError()- some error");
     
     // With a null controller nothing reaches the user, though the debug line above is still
     // written.
     if (controller != null)
     {
      // Cases -1, 2 and 5 close the table definition before reporting. Case 6 and the default
      // leave it open and only set the status bar.
      switch (errorStatus)
      {
      
      case -1:
       // management server not responding
       closeDataDefinitionSessions();
       controller.updateStatusBar(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
       break;
      case 2:
       // table is not present
       closeDataDefinitionSessions();
       // The table name from the resource bundle prefixes both the async report and the status bar
       // text.
       String tableName = this.trResourceBundle.getString("table_names");
       PrintHelper.reportAsync( tableName + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
       controller.updateStatusBar(tableName + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND")); 
       break;
      case 5:
       // no usable response from the agent
       closeDataDefinitionSessions();
       // The controller is asked to check its SNMP properties before the status message is shown.
       controller.checkSNMPProperties();
       controller.updateStatusBar(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
       break;
      case 6:
       controller.updateStatusBar(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
       break;
	    
      // Any other status, such as 1, 3 or 4, gets the generic irrecoverable error message.
      default:
       err = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
       controller.updateStatusBar(err);
       break;
      }; // switch
     }//if
    }// handleSnmpError
 
}
