/*
 * Helpers for the fetch path. They decode and count request bits built from RequestConstants,
 * count how many RMON indices an IfInfo already holds, and add lego table columns for SNMP column
 * OIDs. FetchRequest stores the result of getRequestedIndicesCount when it is built. Each column
 * builder wraps an OID in an SnmpIdentifier with a type code, then adds it to the given table
 * definition under a new named Column.
 */
package com.novell.managewise.lsm.daemon;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.GaugeDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lsm.cache.IfInfo;

/**
   Daemon utility methods.  Used by classes that fetch
   <code>IfInfo</code> objects.
 */
public class DaemonUtility
{

    /**
       Helper for extracting single requests from a request bit string.
     */
    public static class RequestExtractor
    {
	
	/**
	   Retuns the Next request extracted from a pivot.
	   @param indexNumber The bit index into requestVariable [0..8]
	   @param requestVariable The variable containing more than one requests
	   @return Returns non zero value if a request of interest is present.
	   Zero otherwise.
	 */
	public static int getNextRequest(int indexNumber, 
					 int requestVariable)
	{
	    /*
	      If indexNumber = 3
	      0000 0000  -- bit string
	      0000 1000  -- index
	      0000 1000  -- & with index
	    */
	    return ( requestVariable & ( 1 << indexNumber ) );
	}
	
	/**
	 * Writes straight to standard output, unlike Daemon.println, which goes through the tracer.
	 */
	public static void println(Object o)
	{
	    System.out.println(o);
	}

    }

    /**
     * Each flag except IF_INDEX is bit 0 plus one higher bit, so (requested & C) == C holds only
     * when both bits are set. Example: requested 3 matches IF_INDEX (1) and STATS_INDEX (3),
     * giving 2; requested 2 matches nothing, giving 0; 511 matches all nine flags; 0 gives 0.
     */
    public static int getRequestedIndicesCount(int requested)
    {
	int requestedCount = 0;
	// IF_INDEX is bit 0 alone, so any odd value counts here.
	if((requested & RequestConstants.IF_INDEX) == RequestConstants.IF_INDEX)
	{
	    requestedCount++;
	}

	if((requested & RequestConstants.STATS_INDEX) == RequestConstants.STATS_INDEX)
	{
	    requestedCount++;
	}

	if((requested & RequestConstants.HISTORY_CTRL_INDEX) == RequestConstants.HISTORY_CTRL_INDEX)
	{
	    requestedCount++;
	}

    	if((requested & RequestConstants.SHORT_HISTORY_CTRL_INDEX) ==
	   RequestConstants.SHORT_HISTORY_CTRL_INDEX)
	{
	    requestedCount++;
	}

	if((requested & RequestConstants.WEEKELYLONG_HISTORY_CTRL_INDEX) ==
	   RequestConstants.WEEKELYLONG_HISTORY_CTRL_INDEX)
	{
	    requestedCount++;
	}

	if((requested & RequestConstants.MATRIX_CONTROL_INDEX) ==
	   RequestConstants.MATRIX_CONTROL_INDEX)
	{
	    requestedCount++;
	}

	// VERSION counts toward the requested total, but getIndicesFetched has no matching field.
	if((requested & RequestConstants.VERSION) ==
	   RequestConstants.VERSION)
	{
	    requestedCount++;
	}
	if((requested & RequestConstants.HOST_CONTROL_INDEX) ==
	   RequestConstants.HOST_CONTROL_INDEX)
	{
	    requestedCount++;
	}
	  if((requested & RequestConstants.PROTOCOL_DIST_CONTROL_INDEX) ==
	   RequestConstants.PROTOCOL_DIST_CONTROL_INDEX)
	{
	    requestedCount++;
	}

	return requestedCount;
    }
   
    /**
     * Counts the seven index fields of one IfInfo that are not -1, which is treated as not
     * fetched. ifIndex and version are not checked, so the result is 0 to 7.
     */
    public static int getIndicesFetched(IfInfo ifInfo2BFilled)
    {
	int idFetched = 0;
	if(ifInfo2BFilled.statIndex != -1)
	{
	    idFetched++;
	}
	
	if(ifInfo2BFilled.shortHistIndex!= -1)
	{
	    idFetched++;
	}
	
	if(ifInfo2BFilled.longHistIndex != -1)
	{
	    idFetched++;
	}
	
	if(ifInfo2BFilled.weeklyHistIndex!= -1)
	{
	    idFetched++;
	}

	if(ifInfo2BFilled.hostCtrlIndex != -1)
	{
	    idFetched++;
	}
	
	if(ifInfo2BFilled.matrixCtrlIndex != -1)
	{
	    idFetched++;
	}
	if(ifInfo2BFilled.protocolDistIndex != -1)
	{ 
	    idFetched++;
	}
	
	return idFetched;
    }



    /**
     * The builders change tdd in place. Each adds one column with its own TextDataDefinition. The
     * second SnmpIdentifier argument depends on the item kind: 1 integer, 3 display and octet
     * string, 8 gauge, 6 OID.
     */
    public static class DaemonLegoUtility
    {
	public static void createAndAddIntegerColumn(TableDataDefinition tdd, String columnName, String columnOID)
	{
	    SnmpIdentifier snmpId = new SnmpIdentifier(columnOID, 1);
	    // Built empty, then given the identifier; the other builders pass the identifier to the
	    // constructor.
	    DataItem item = new IntegerDataItem();
	    item.addDataIdentifier(snmpId);
	    Column column = new Column(columnName);
	    TextDataDefinition tdd1 = new TextDataDefinition();
	    tdd1.setDataItem(item);
	    tdd.addColumn(column, tdd1);
	}
	
	public static void createAndAddDisplayColumn(TableDataDefinition tdd, String columnName, String columnOID)
	{
	    SnmpIdentifier snmpId = new SnmpIdentifier(columnOID, 3);
	    DisplayStringDataItem item = new DisplayStringDataItem(snmpId);
	    Column column = new Column(columnName);
	    TextDataDefinition tdd1 = new TextDataDefinition();
	    tdd1.setDataItem(item);
	    tdd.addColumn(column, tdd1);
	}

	public static void createAndAddGaugeColumn(TableDataDefinition tdd, String columnName, String columnOID)
	{
	    SnmpIdentifier snmpId = new SnmpIdentifier(columnOID, 8);
	    GaugeDataItem gaugeItem = new GaugeDataItem(snmpId);
	    Column column = new Column(columnName);
	    TextDataDefinition tdd1 = new TextDataDefinition();
	    tdd1.setDataItem(gaugeItem);
	    tdd.addColumn(column, tdd1);
	}

	/**
	 * Same code 3 as the display column; the two differ only in data item class.
	 */
	public static void createAndAddOctetStringColumn(TableDataDefinition tdd, String columnName, String columnOID)
	{
	    SnmpIdentifier snmpId = new SnmpIdentifier(columnOID, 3);
	    OctetStringDataItem octetStringItem = new OctetStringDataItem(snmpId);
	    Column column = new Column(columnName);
	    TextDataDefinition tdd1 = new TextDataDefinition();
	    tdd1.setDataItem(octetStringItem);
	    tdd.addColumn(column, tdd1);
	}

	public static void createAndAddOIDColumn(TableDataDefinition tdd, String columnName, String columnOID)
	{
	    SnmpIdentifier snmpId = new SnmpIdentifier(columnOID, 6);
	    OIDDataItem oidItem = new OIDDataItem(snmpId);
	    Column column = new Column(columnName);
	    TextDataDefinition tdd1 = new TextDataDefinition();
	    tdd1.setDataItem(oidItem);
	    tdd.addColumn(column, tdd1);
	}

    } 

}
