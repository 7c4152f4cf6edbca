package com.novell.managewise.lsm.setsegalarms;

import com.novell.managewise.lego.ControlRowDataDefinition;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.utility.trace.Tracer;

import java.util.Properties;

/**
 * Sends RMON event and alarm table requests through the lego data definitions: creating and
 * deleting rows, reading an owner string and reading the whole alarm table. The OID arrays below
 * give the sampled variables per segment type.
 */
public class LegoInterface
               implements Constants, LSMCacheConstants {

    private Tracer tracer;

    public LegoInterface(Tracer tracer) {
	this.tracer = tracer;
	// Left null so that the first getAlarmTable call builds the table definition.
	alarmTableDD = null;
    }


    //Specific case for lego
    //The instance of the following items differs as ports differ in a segment.
    //These OIDs end with a '.' so the instance can be appended.
    private String[] EtherStatsOIDs = {
	".1.3.6.1.2.1.16.1.1.1.5.", //  EtherStats pkts
	".1.3.6.1.2.1.16.1.1.1.4.", //  EtherStats octets
	".1.3.6.1.2.1.16.1.1.1.6.", //  EtherStats broadcast pkts
	".1.3.6.1.2.1.16.1.1.1.7.", //  EtherStats mcast pkts
	".1.3.6.1.2.1.16.1.1.1.8.", //  EtherStats CRC Align errors
	".1.3.6.1.2.1.16.1.1.1.9.", //  EtherStats undersize pkts
	".1.3.6.1.2.1.16.1.1.1.10.",//  EtherStats oversize pkts
	".1.3.6.1.2.1.16.1.1.1.11.",//  EtherStats fragments
	".1.3.6.1.2.1.16.1.1.1.12." //  EtherStats jabbers
	};


    /**
     * Positions in this array are the nameIndex values and are tested by number in
     * createAlarmTableEntry. Entries 0, 1, 14 and 15 sit under .16.1.3 and take segIndex, and the
     * rest sit under .16.1.2 and take sourceMacIndex, so reordering breaks the instance choice.
     */
    private String[] StdTRStatsOIDs = {
	".1.3.6.1.2.1.16.1.3.1.5.", //  TokenRing mcast pkts
	".1.3.6.1.2.1.16.1.3.1.4.", //  TokenRing bcast pkts
	".1.3.6.1.2.1.16.1.2.1.8.", //  TokenRing soft errors
	".1.3.6.1.2.1.16.1.2.1.11.",//TokenRing purge events
	".1.3.6.1.2.1.16.1.2.1.14.",//TokenRing line errors
	".1.3.6.1.2.1.16.1.2.1.15.",//TokenRing internal errors
	".1.3.6.1.2.1.16.1.2.1.16.",//TokenRing abort trans
	".1.3.6.1.2.1.16.1.2.1.17.",//TokenRing rcv Congestion
	".1.3.6.1.2.1.16.1.2.1.18.",//TokenRing frm Copy errors
	".1.3.6.1.2.1.16.1.2.1.19.",//TokenRing token Error
	".1.3.6.1.2.1.16.1.2.1.20.",//TokenRing freq err
	".1.3.6.1.2.1.16.1.2.1.21.",//TokenRing NAUN changes
	".1.3.6.1.2.1.16.1.2.1.22.",//TokenRing ring Recoveries
	".1.3.6.1.2.1.16.1.2.1.23.",//TokenRing removed Rcvd
	".1.3.6.1.2.1.16.1.3.1.6.", //  TokenRing rcv pkts
	".1.3.6.1.2.1.16.1.3.1.7." //  TokenRing Octets
	};


    private String[] NovellTRStatsOIDs = {
	".1.3.6.1.4.1.23.2.15.1.1.1.5.",//NC mcast pkts
	".1.3.6.1.4.1.23.2.15.1.1.1.4.",//NC Broadcast pkts
	".1.3.6.1.4.1.23.2.15.1.1.1.12.",//NC line errors
	".1.3.6.1.4.1.23.2.15.1.1.1.11.",//NC internal errors
	".1.3.6.1.4.1.23.2.15.1.1.1.17.",//NC Abort
	".1.3.6.1.4.1.23.2.15.1.1.1.18.",//NC lost frames
	".1.3.6.1.4.1.23.2.15.1.1.1.19.",//NC Congestion
	".1.3.6.1.4.1.23.2.15.1.1.1.20.",//NC Frm Copy
	".1.3.6.1.4.1.23.2.15.1.1.1.21.",//NC Token Err
	".1.3.6.1.4.1.23.2.15.1.1.1.22.",//NC Soft errors
	".1.3.6.1.4.1.23.2.15.1.1.1.23.",//NC Hard Error
	".1.3.6.1.4.1.23.2.15.1.1.1.24.",//NC Signal Lost
	".1.3.6.1.4.1.23.2.15.1.1.1.25." ,//NC Phant Condition
	".1.3.6.1.4.1.23.2.15.1.1.1.26." ,//Tx Beacon frames
       	".1.3.6.1.4.1.23.2.15.1.1.1.6.", //  NC rcv pkts
       	".1.3.6.1.4.1.23.2.15.1.1.1.7." //  NC Octets
	};


    private String[] FDDIStatsOIDs = {
	".1.3.6.1.4.1.23.2.69.1.1.1.22.", //ConnectionPolicys Rejected Pkts
	".1.3.6.1.4.1.23.2.69.1.1.1.21.", //  RingMac Tx Token
	".1.3.6.1.4.1.23.2.69.1.1.1.6.",  //  RingMac Pkt
	".1.3.6.1.4.1.23.2.69.1.1.1.8.",  //  RingMac rcv Errors
	".1.3.6.1.4.1.23.2.69.1.1.1.13.", //  RingMac Frm Count
	".1.3.6.1.4.1.23.2.69.1.1.1.14.", //  RingMac frm Errors
	".1.3.6.1.4.1.23.2.69.1.1.1.15.", //  RingMac void Frame Pkts
	".1.3.6.1.4.1.23.2.69.1.1.1.19.", //  Lem Count5
	".1.3.6.1.4.1.23.2.69.1.1.1.23.", //  ConnectionPolicysRejectedMACs
	".1.3.6.1.4.1.23.2.69.1.1.1.24.", //ConnectionPolicys SMT Max frmSize
	".1.3.6.1.4.1.23.2.69.1.1.1.27.", //ConnectionPolicys SRFI
	".1.3.6.1.4.1.23.2.69.1.1.1.28." //  ConnectionPolicys NRFI
	};



    /**
     * These are put back to their starting values at the end of each call that touches them, so
     * they hold nothing between calls.
     */
    int controlIndex = -1;
    int errorStatus = -2;
    int errorIndex = -1;
    /**
     * crdd is replaced at the start of each create and set to null after a normal return. tdd is
     * used only by getOwnerString, because the delete methods declare their own.
     */
    ControlRowDataDefinition crdd;
    TextDataDefinition tdd;



    /**
     * Create a new event table entry
     *
     * @param eventType The event type
     * @param owner The owner of the entry
     * @param description The event description
     * @param protProperties Protocol specific properties such as fixed request Ids
     *
     * @return Two integers '0'th element is to get the index value
     *'1'st element is to get the error status.
     *
     */
    public int[] createEventTableEntry(int eventType, String owner, String description, Properties protProperties){
	// Returned as is if the create call throws: -1 means no row index and -2 means no error status
	// was read.
	int[] indexErrorIndex = {-1, -2};
	int errStatus = -2;

	crdd = new ControlRowDataDefinition();
	SnmpIdentifier snmpId = null;
	//Set Entry Status

	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.7", 1);
	// The entry status item carries no value here. Throughout this class the second SnmpIdentifier
	// argument pairs 1 with integer items, 3 with display strings and 6 with OIDs.
	IntegerDataItem item = new IntegerDataItem();
	item.addDataIdentifier(snmpId);
	crdd = new ControlRowDataDefinition();
	crdd.setEntryStatusDataItem(item);
	//set Index for the segment

	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.1", 1);
	// The index item also has no value; after a successful create the row index is read back near
	// the end of the method.
	IntegerDataItem intItem = new IntegerDataItem();
	intItem.addDataIdentifier(snmpId);
	crdd.setIndexDataItem(intItem);

	//Owner
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.6", 3);
	OctetStringDataItem osDataItem = new DisplayStringDataItem();
	osDataItem.addDataIdentifier(snmpId);
	osDataItem.setValue(owner);
	crdd.addValueDataItem(osDataItem);

	//Description
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.2", 3);
	osDataItem = new DisplayStringDataItem();
	osDataItem.addDataIdentifier(snmpId);
	osDataItem.setValue(description);
	crdd.addValueDataItem(osDataItem);

	//Event Type : log, SNMP, Both
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.3", 1);
	intItem = new IntegerDataItem();
	intItem.setValue(new Integer(eventType));
	intItem.addDataIdentifier(snmpId);
	crdd.addValueDataItem(intItem);

	//Community, left empty
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.4", 3);
	osDataItem = new DisplayStringDataItem();
	osDataItem.addDataIdentifier(snmpId);
	osDataItem.setValue("");
	crdd.addValueDataItem(osDataItem);

	crdd.setProtocolProperties(protProperties);

	// create the entry;
	try {
	    // On these exceptions the method returns early, so crdd keeps this definition instead of
	    // being set to null below.
	    crdd.syncCreateControlRow();
	} catch (ProxyAddressNotSetException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	    return indexErrorIndex;
	} catch (ProxyNotRespondingException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e );
	    return indexErrorIndex;
	} catch (UninitializedDataDefinitionException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	    return indexErrorIndex;
	}
	errStatus = crdd.getErrorStatus();
	indexErrorIndex[1] = errStatus;

	// A non-zero status is returned with index -1; the row index is read only on status 0.
	if (errStatus == 0) {
	    // getDataItems is cast straight to a DataItem whose value must be an Integer, and that
	    // value is taken as the new row's index.
	    DataItem ctrlDataitem = (DataItem) crdd.getDataItems();
	    controlIndex = ((Integer)ctrlDataitem.getValue()).intValue();
	    indexErrorIndex[0] = controlIndex;
	    tracer.out(LSMUtilities.TRACER_DEBUG, "Index Value : " + controlIndex);
	}
	//Clear the Properties object
	crdd = null;
	//Clear the data
	controlIndex = -1;
	errorStatus = -2;
	errorIndex = -1;
	return indexErrorIndex;
    }

    /**
     * Delete an existing event table entry
     *
     * @param index Control Table row index
     * @param protProperties Protocol specific properties such as fixed request Ids
     * @return an integer which is an SNMP protocol specific error status
     */
    public int deleteEventTableEntry(int index, Properties protProperties) {

	// This local tdd hides the field of the same name, so a delete leaves the field untouched.
	TextDataDefinition tdd = new TextDataDefinition();
	// set row status

	int entryStatus = 4;//Destroy
	// Deleting a row is a single set of its status column with the row index appended as instance;
	// 4 is the status value written for that.
	SnmpIdentifier snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.7." + index, 1);
	snmpId.getOID().setType(1);
	IntegerDataItem item = new IntegerDataItem(snmpId);
	item.setValue(new Integer(entryStatus));

	tdd.setDataItem(item);

	tdd.setRefreshRate(0);
	tdd.setProtocolProperties(protProperties);

	// Exceptions are only traced; the error status below is read and returned whether or not one
	// was thrown.
	try {
	    tdd.syncSetAgentData();
	} catch (ProxyAddressNotSetException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	} catch (ProxyNotRespondingException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e );
	} catch (UninitializedDataDefinitionException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	}
	int err = tdd.getErrorStatus();
	//Clear the data
	errorStatus = -2;
	errorIndex = -1;
	return err;
    }

    /**
     * Create a new alarm table entry
     *
     * @param nameIndex Index into the list of statistics OIDs
     * @param segmentType 12003 - Ethernet, 12004 - Token Ring, 12005 - FDDI
     * @param interval The sampling interval
     * @param riseValue The Rising Threshold Value, the falling threshold is 90% of it
     * @param portOrigIndex Instance used for all but standard token ring segments
     * @param segIndex Instance used for items 0, 1, 14 and 15 of standard token ring segments
     * @param sourceMacIndex Instance used for the other items of standard token ring segments
     * @param risingEventIndex Rising event index
     * @param alarmFlags 0x1 - set the extension, 0x2 - Novell token ring statistics
     * @param extension Extension string, set only when alarmFlags has 0x1
     * @param owner Owner string of the entry
     * @param protocolProperties Protocol specific properties such as fixed request Ids
     * @return Two integers '0'th element is to get the index value
     *'1'st element is to get the error status.
     */
    public int[] createAlarmTableEntry(int nameIndex, int segmentType, int interval, int riseValue, int portOrigIndex, int segIndex, int sourceMacIndex, int risingEventIndex, int alarmFlags, String extension, String owner, Properties protocolProperties) {


	int[] indexErrStatus = {-1, -2};
	int errStatus = -2;

	String[] MIBOIDs = null;
	boolean traditionalTokenRing = false;

	//Select the correct String Constant
	switch (segmentType) {
	    case ETHERNET_8023: // Ethernet
		MIBOIDs = EtherStatsOIDs;
		break;
	    case TOKENRING_8025: // Token Ring
		//Check if its Traditional Token Ring
		if ((alarmFlags & 0x2) == 0) {
		    MIBOIDs = StdTRStatsOIDs;
		    traditionalTokenRing = true;
		} else {
		    //Its Nw token ring
		    MIBOIDs = NovellTRStatsOIDs;
		}
		break;
	    case FDDI: // FDDI
		MIBOIDs = FDDIStatsOIDs;
		break;
	}
	crdd = new ControlRowDataDefinition();
	SnmpIdentifier snmpId = null;
	//Set Entry Status

	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.12", 1);
	IntegerDataItem item = new IntegerDataItem();
	item.addDataIdentifier(snmpId);
	crdd = new ControlRowDataDefinition();
	crdd.setEntryStatusDataItem(item);
	//set Index for the segment

	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.1", 1);
	IntegerDataItem intItem = new IntegerDataItem();
	intItem.addDataIdentifier(snmpId);
	crdd.setIndexDataItem(intItem);

	//Owner
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.11", 3);
	OctetStringDataItem osDataItem = new DisplayStringDataItem();
	osDataItem.addDataIdentifier(snmpId);
	osDataItem.setValue(owner);
	crdd.addValueDataItem(osDataItem);

	//variable name
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.3", 6);
	OIDDataItem oidItem = new OIDDataItem(snmpId);

	// Standard token ring mixes two tables in one array, so the instance depends on the position.
	// For example, nameIndex 2 with sourceMacIndex 5 gives ".1.3.6.1.2.1.16.1.2.1.8.5".
	if (traditionalTokenRing) {
	    // Segment index for these items, MacSource for the rest
	    if ((nameIndex == 0 ) || (nameIndex == 1) ||
		(nameIndex == 14) || (nameIndex == 15))
		oidItem.setValue(new OID(MIBOIDs[nameIndex] + segIndex));
	    else
		oidItem.setValue(new OID(MIBOIDs[nameIndex] + sourceMacIndex));
	} else {
	    // Every other array takes the port instance; for example, EtherStatsOIDs[0] with
	    // portOrigIndex 3 gives ".1.3.6.1.2.1.16.1.1.1.5.3". nameIndex must be below the array
	    // length (9 Ethernet, 16 token ring, 12 FDDI) or the indexing throws.
	    oidItem.setValue(new OID(MIBOIDs[nameIndex] + portOrigIndex));
	}
	crdd.addValueDataItem(oidItem);

	//Sampling interval
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.2", 1);
	intItem = new IntegerDataItem();
	intItem.addDataIdentifier(snmpId);
	intItem.setValue(new Integer(interval));
	crdd.addValueDataItem(intItem);

	//StartUp Alarm Type - Rising Type
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.6", 1);
	intItem = new IntegerDataItem();
	intItem.addDataIdentifier(snmpId);
	intItem.setValue(new Integer(1));
	crdd.addValueDataItem(intItem);

	//Sample Type - delta value
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.4", 1);
	intItem = new IntegerDataItem();
	intItem.addDataIdentifier(snmpId);
	intItem.setValue(new Integer(2));
	crdd.addValueDataItem(intItem);

	//Rising Threshold
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.7", 1);
	intItem = new IntegerDataItem();
	intItem.addDataIdentifier(snmpId);
	intItem.setValue(new Integer(riseValue));
	crdd.addValueDataItem(intItem);

	//Falling Threshold
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.8", 1);
	// Integer division truncates: riseValue 1000 gives 900 and 15 gives 13. riseValue*9 is
	// computed in int, so values above 238609294 overflow before the division.
	intItem = new IntegerDataItem();
	intItem.addDataIdentifier(snmpId);
	//Set a value
	intItem.setValue(new Integer((riseValue*9)/10));
	crdd.addValueDataItem(intItem);



	// The extension goes under an enterprise OID in the same row and is added only when bit 0x1 is
	// set; otherwise extension is ignored.
	if ((alarmFlags & 0x1) != 0 ) {
	    //set the value
	    snmpId =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.13.1.3.1.1.2", 3);
	    osDataItem = new DisplayStringDataItem();
	    osDataItem.addDataIdentifier(snmpId);
	    osDataItem.setValue(extension);
	    crdd.addValueDataItem(osDataItem);
	}

	//Rising Event Index
	snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.9", 1);
	intItem = new IntegerDataItem();
	intItem.addDataIdentifier(snmpId);
	intItem.setValue(new Integer(risingEventIndex));
	crdd.addValueDataItem(intItem);

	crdd.setProtocolProperties(protocolProperties);


	// create the entry;
	try {
	    crdd.syncCreateControlRow();
	} catch (ProxyAddressNotSetException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	    return indexErrStatus;
	} catch (ProxyNotRespondingException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	    return indexErrStatus;
	} catch (UninitializedDataDefinitionException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	    return indexErrStatus;
	}
	errStatus = crdd.getErrorStatus();
	indexErrStatus[1] = errStatus;

	//Get the Index
	if (errStatus == 0) {
	    DataItem ctrlDataitem = (DataItem) crdd.getDataItems();
	    controlIndex = ((Integer)ctrlDataitem.getValue()).intValue();
	    indexErrStatus[0] = controlIndex;
	    tracer.out(LSMUtilities.TRACER_DEBUG, "Index Value : " + controlIndex);
	}
	//Clear the Properties object
	crdd = null;

	//Clear the data
	controlIndex = -1;
	errorStatus = -2;
	errorIndex = -1;
	return indexErrStatus;
    }

    /**
     * Delete an existing alarm table entry
     *
     * @param index The control table row index
     * @param protProperties Protocol specific properties such as fixed request Ids
     * @return An integer which is SNMP protocol specific error status
     */
    public int deleteAlarmTableEntry(int index, Properties protProperties) {

	TextDataDefinition tdd = new TextDataDefinition();
	SnmpIdentifier snmpId =
	    new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.12." + index, 1);
	snmpId.getOID().setType(1);
	int entryStatus = 4; //destroy

	IntegerDataItem item = new IntegerDataItem(snmpId);
	item.setValue(new Integer(entryStatus));

	tdd.setDataItem(item);
	tdd.setRefreshRate(0);
	tdd.setProtocolProperties(protProperties);

	try {
	    tdd.syncSetAgentData();
	} catch (ProxyAddressNotSetException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	} catch (ProxyNotRespondingException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e );
	} catch (UninitializedDataDefinitionException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	}
	int err = tdd.getErrorStatus();
	//Clear the data
	errorStatus = -2;
	errorIndex = -1;
	return err;
    }


    /**
     * Get the owner string for an event or an alarm table entry
     *
     * @param tableType 1 - Alarm Table, other than 1 - Event Table
     * @param index Index of interest
     * @param protocolProperties Protocol specific properties such as fixed request Ids
     * @return an array of objects where 0 element is string value, 1 - a number which is an error status
     */
    public Object[] getOwnerString(int tableType, int index, Properties protocolProperties) {

	tdd = new TextDataDefinition();
	SnmpIdentifier snmpId;


	// tableType 1 reads the alarm owner column and any other value reads the event owner column,
	// each with index appended as instance.
	if (tableType == 1)
	    snmpId =
		new SnmpIdentifier(".1.3.6.1.2.1.16.3.1.1.11." + index, 3);
	else
	    snmpId =
		new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.6." + index, 3);

	DataItem item = new DisplayStringDataItem();
	item.addDataIdentifier(snmpId);

	snmpId.getOID().setType(1);

	tdd.setDataItem(item);
	tdd.setRefreshRate(0);
	tdd.setProtocolProperties(protocolProperties);

	try {
	    tdd.syncGetAgentData();
	} catch (UninitializedDataDefinitionException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	} catch (ProxyAddressNotSetException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
	} catch (ProxyNotRespondingException e) {
	    tracer.out(LSMUtilities.TRACER_TESTING, "Error", e );
	}
	// Filled even after a traced exception: element 0 is the data item's toString and element 1 is
	// the definition's error status.
	Object[] data = new Object[2];
	data[1] = new Integer(tdd.getErrorStatus());
	data[0] = tdd.getDataItem().toString();

	//Clear the data
        errorStatus = -2;
	errorIndex = -1;
	return data;
    }

    /**
     * Get the entire alarm table
     *
     * @param protocolProperties Protocol specific properties such as fixed request Ids
     * @exception ProxyAddressNotSetException
     * @exception ProxyNotRespondingException
     * @exception UninitializedDataDefinitionException
     *
     * @return an array of objects : 0 element is the explorable TableDataDefinition,
     * 1'st element holds the Error status.
     */
    public Object[] getAlarmTable(Properties protocolProperties)
    throws UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException {

	// The table definition is built once and reused, so every call returns the same object. A
	// later call overwrites its protocol properties and data for anyone still holding it. Unlike
	// the other methods, request exceptions reach the caller here.
	if (alarmTableDD == null)
	    buildAlarmTableDD();

	((DataDefinition) alarmTableDD).setProtocolProperties(protocolProperties);
	((DataDefinition) alarmTableDD).syncGetAgentData();

	Object[] respData = new Object[2];
	respData[0] = alarmTableDD;

	respData[1] = new Integer(((DataDefinition) alarmTableDD).getErrorStatus());
	return respData;
    }



    //Declare a reference to TableDataDefinition
    TableDataDefinition alarmTableDD;

    /**
     * This routine builds AlarmTableDataDefinition
     */
    private void buildAlarmTableDD() {

	//Main Table DataDefinition
	alarmTableDD = new TableDataDefinition();

	//Alarm index column
	String nextIndexOID = ".1.3.6.1.2.1.16.3.1.1.1";
	// Only six alarm columns are read: index, interval, variable, rising threshold, rising event
	// index and owner. Sample type, falling threshold and the extension are not fetched. Each
	// column is its own TextDataDefinition with refresh rate 0.
	SnmpIdentifier snmpid =
	    new SnmpIdentifier(nextIndexOID, 1);

	//Create Indexed Data Item
	IntegerDataItem indexedItem = new IntegerDataItem(snmpid);

	//Create DataDefinition to correspond to this DataItem
	DataDefinition indexedItemDD = new TextDataDefinition(indexedItem);
	indexedItemDD.setRefreshRate(0);

	alarmTableDD.add(indexedItemDD);

	String alarmIntervalOID = ".1.3.6.1.2.1.16.3.1.1.2";
	snmpid  = new SnmpIdentifier(alarmIntervalOID,
				     1);
	IntegerDataItem integerDataItem = new IntegerDataItem(snmpid);
	DataDefinition integerDataItemDD = new TextDataDefinition(integerDataItem);
	integerDataItemDD.setRefreshRate(0);
	alarmTableDD.add(integerDataItemDD);

	String alarmInstanceOID = ".1.3.6.1.2.1.16.3.1.1.3";
	snmpid = new SnmpIdentifier(alarmInstanceOID,
				    6);
	OIDDataItem oidDataItem = new OIDDataItem(snmpid);
	DataDefinition oidDataItemDD = new TextDataDefinition(oidDataItem);
	oidDataItemDD.setRefreshRate(0);
	alarmTableDD.add(oidDataItemDD);

	String alarmRisingThresholdOID = ".1.3.6.1.2.1.16.3.1.1.7";
	snmpid = new SnmpIdentifier(alarmRisingThresholdOID,
				    1);
	integerDataItem = new IntegerDataItem(snmpid);
	integerDataItemDD = new TextDataDefinition(integerDataItem);
	integerDataItemDD.setRefreshRate(0);
	alarmTableDD.add(integerDataItemDD);

	String alarmRisingEventIndexOID = ".1.3.6.1.2.1.16.3.1.1.9";
	snmpid = new SnmpIdentifier(alarmRisingEventIndexOID,
				    1);
	integerDataItem = new IntegerDataItem(snmpid);
	integerDataItemDD = new TextDataDefinition(integerDataItem);
	integerDataItemDD.setRefreshRate(0);
	alarmTableDD.add(integerDataItemDD);

	String alarmOwnerOID = ".1.3.6.1.2.1.16.3.1.1.11";
	snmpid = new SnmpIdentifier(alarmOwnerOID,
				    3);
	OctetStringDataItem ownerDataItem =
	    new DisplayStringDataItem(snmpid);
	DataDefinition ownerDataItemDD = new TextDataDefinition(ownerDataItem);
	ownerDataItemDD.setRefreshRate(0);
	alarmTableDD.add(ownerDataItemDD);

	((DataDefinition) alarmTableDD).setRefreshRate(0);
    }

}
