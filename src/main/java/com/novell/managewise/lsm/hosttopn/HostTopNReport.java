package com.novell.managewise.lsm.hosttopn;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.ControlRowDataDefinition;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OctetStringDataItem;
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Timer;

/**
 * The HostTopN report. We get one report from each report control row.
 */
public class HostTopNReport
        implements ActionListener
{
    private Properties protocolProperties;
    private static boolean fDebug;
    /**
     * Stays -1 until a successful control row response stores the agent's index. It is set back to
     * -1 when creation fails.
     */
    public int m_hostTopNCtrlInx = -1;
    int m_hostInx;
    int m_rateBase;
    int m_sampleTime;
    int m_reqstSize;
    String m_ownerString;
    String m_agentAddr;
    /**
     * -1 means not yet known or the fetch failed. A granted size of 0 is reported to the client.
     */
    int m_topNGrantedSize = -1;
    /**
     * -1 after a failed time-remaining request.
     */
    int topNReport_TimeLeft = -1;
    public int s_INVALID = 4;
    TopNClientInterface clnt;
    HostTopNUtility.TopNTimerListener m_callerObj;
    HostTopNUtility topnDriver;
    /**
     * Request identifiers used to route responses. They are compared with equals, so only the text
     * matters.
     */
    private static String strControlRowCreate
            = new String("ControlRowCreate");
    private static String strTriggerFreshReport
            = new String("TriggerFreshTopNReport");
    private static String strFetchTopNReport
            = new String("FetchTopNReport");
    private static String strTopNRemainingTime
            = new String("TopNRemainingTime");
    private static String strGrantedSize
            = new String("GrantedSize");
    private static String strDeleteControlRow
            = new String("DeleteControlRow");
    HostTopNListener hostTopNListener;
    public TableDataDefinition tableDD;
    private TextDataDefinition tdd_Set;
    private boolean markedForDeletion;
    Vector m_Vec;
    Object keepQuietLock;
    boolean bkeepQuiet;
    private Tracer tracer;

    /**
     * 	Constructor to create an object that is used to create, delete, and 
     * retrive TopN repots.
     */
    public HostTopNReport(int index, int base, int len, int requestedSize, String owner,
            String addr, TopNClientInterface tnci, HostTopNUtility driver,
            Properties props, boolean isTrace)
    {
        tracer = Tracer.getTracer("TopN", "TopN");
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: Constructor: Control index: " + index);
        // Set member variables.
        m_hostInx = index;
        m_rateBase = base;
        m_sampleTime = len;
        m_reqstSize = requestedSize;
        m_ownerString = owner;
        m_agentAddr = addr;		// Agent which this report gets the info. from
        clnt = tnci;
        topnDriver = driver;
        // fDebug is static, so the flag from the most recently constructed report applies to all
        // instances.
        fDebug = isTrace;
        markedForDeletion = false;

        // Create a new DataListener for the data definition
        hostTopNListener = new HostTopNListener();

        // Build a TableDataDefinition for retrieving the TopN report.
        tableDD = new TableDataDefinition();
        // Columns must be in place before the table listener reads rows by position.
        buildhostTopNTDD(tableDD);
        tableDD.setRefreshRate(0);
        tableDD.addTableDataListener(new TopNTableListener(this));
        protocolProperties = props;
        tableDD.setProtocolProperties(protocolProperties);
        keepQuietLock = new Object();
        bkeepQuiet = false;
    }

    /**
     * Mark this instance of the TopNReport as a Zombie. Zombie object will
     * not do anything and not signal driver/client.
     */
    public void markAsZombie(boolean needsDeleting)
    {
        // keepQuietLock guards bkeepQuiet and markedForDeletion, and both are written in one block
        // so readers see a consistent pair. While zombied, every response handler closes its
        // definition and returns without calling the client or the driver.
        synchronized(keepQuietLock)
        {
            bkeepQuiet = true;
            markedForDeletion = needsDeleting;
        }
    }

    /**
     * Restore activity of the TopNReport
     */
    public void unmarkAsZombie()
    {
        synchronized(keepQuietLock)
        {
            // markedForDeletion is left as it was. It is consulted only while the report is
            // zombied.
            bkeepQuiet = false;
        }
    }

    private boolean isZombied()
    {
        boolean locBkeepQuiet;
        // The flag is copied under the lock and returned after the lock is released.
        synchronized(keepQuietLock)
        {
            locBkeepQuiet = bkeepQuiet;
        }
        return locBkeepQuiet;
    }

    private boolean isMarkedForDeletion()
    {
        boolean locRetVal;
        synchronized(keepQuietLock)
        {
            locRetVal = markedForDeletion;
        }
        return locRetVal;
    }

    /**
     * Builds one control row from the constructor values: owner, requested size, host control
     * index, rate base, and the sample time written into time remaining. The response arrives at
     * HostTopNListener under strControlRowCreate.
     */
    public void createTopNControlRow()
    {
        // Create a new control row data definition.
        ControlRowDataDefinition crddCtrlRow = new ControlRowDataDefinition();

        // Create a data item for the entry status.
        SnmpIdentifier entryStatusIdFactory =
                new SnmpIdentifier(".1.3.6.1.2.1.16.5.1.1.10", 1);
        DataItem entryStatusDataItem = new IntegerDataItem();
        entryStatusDataItem.addDataIdentifier(entryStatusIdFactory);
        crddCtrlRow.setEntryStatusDataItem(entryStatusDataItem);


        // Create a data item for the index.
        SnmpIdentifier indexIdFactory = new SnmpIdentifier(".1.3.6.1.2.1.16.5.1.1.1", 1);
        DataItem indexDataItem = new IntegerDataItem();
        indexDataItem.addDataIdentifier(indexIdFactory);
        crddCtrlRow.setIndexDataItem(indexDataItem);

        // Create a data item for the owner string.
        SnmpIdentifier ownerStringIdFactory =
                new SnmpIdentifier(".1.3.6.1.2.1.16.5.1.1.9", 3);
        OctetStringDataItem ownerStringDataItem = new DisplayStringDataItem();
        ownerStringDataItem.addDataIdentifier(ownerStringIdFactory);
        ownerStringDataItem.setValue(new String(m_ownerString));
        crddCtrlRow.addValueDataItem(ownerStringDataItem);

        // Create a data item for the requested Size
        SnmpIdentifier reqSizeIdFactory =
                new SnmpIdentifier(".1.3.6.1.2.1.16.5.1.1.6", 1);
        IntegerDataItem reqSizeDataItem = new IntegerDataItem();
        reqSizeDataItem.addDataIdentifier(reqSizeIdFactory);
        reqSizeDataItem.setValue(new Integer(m_reqstSize));
        crddCtrlRow.addValueDataItem(reqSizeDataItem);

        // Create a data item for the hostControl Index
        SnmpIdentifier hostCtrlIndexIdFactory =
                new SnmpIdentifier(".1.3.6.1.2.1.16.5.1.1.2", 1);
        IntegerDataItem hostControlIndexDataItem = new IntegerDataItem();
        hostControlIndexDataItem.addDataIdentifier(hostCtrlIndexIdFactory);
        hostControlIndexDataItem.setValue(new Integer(m_hostInx));
        crddCtrlRow.addValueDataItem(hostControlIndexDataItem);

        // Create a data item for the rate base data
        SnmpIdentifier rateBaseIdFactory =
                new SnmpIdentifier(".1.3.6.1.2.1.16.5.1.1.3", 1);
        IntegerDataItem rateBaseDataItem = new IntegerDataItem();
        rateBaseDataItem.addDataIdentifier(rateBaseIdFactory);
        rateBaseDataItem.setValue(new Integer(m_rateBase));
        crddCtrlRow.addValueDataItem(rateBaseDataItem);

        // Create a data item for the timeRemaining data
        SnmpIdentifier timeRemainingIdFactory =
                new SnmpIdentifier(".1.3.6.1.2.1.16.5.1.1.4", 1);
        IntegerDataItem timeRemainingDataItem = new IntegerDataItem();
        timeRemainingDataItem.addDataIdentifier(timeRemainingIdFactory);
        // The sample time goes into the time-remaining column as the initial sampling period.
        timeRemainingDataItem.setValue(new Integer(m_sampleTime));
        crddCtrlRow.addValueDataItem(timeRemainingDataItem);

        if (fDebug)
        {
            System.out.print("HostTopN - crCtrlRow Properties = "
                    + protocolProperties);
            System.out.print("HostTopN - hostCtrlInx = " + m_hostInx);
        }

        crddCtrlRow.setProtocolProperties(protocolProperties);
        crddCtrlRow.addDataListener(hostTopNListener);
        crddCtrlRow.setRequestIdentifier(strControlRowCreate);
        try
        {
            crddCtrlRow.createControlRow();
        } catch (ProxyAddressNotSetException paNSe)
        {
            // Each exception type reports its own fixed code to the client, and the get paths use
            // the same three codes. After returning, no response notification is expected for this
            // request.
            clnt.controlRowCreationError(24577);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: createTopNControlRow: PANSE", paNSe);
            return;
        } catch (ProxyNotRespondingException pnRe)
        {
            clnt.controlRowCreationError(24578);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: createTopNControlRow: PNRE", pnRe);
            return;
        } catch (UninitializedDataDefinitionException uddE)
        {
            clnt.controlRowCreationError(24576);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: createTopNControlRow: UDDE", uddE);
            return;
        }
    }

    /**
     * Trigger the creation of a fresh hostTopN report
     */
    public void triggerFreshTopNReport(int val)
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: triggerFreshTopNReport: Control index: " + m_hostTopNCtrlInx);
        // Build up the snmp.oid for that control row.
        StringBuffer tempString = new StringBuffer(".1.3.6.1.2.1.16.5.1.1.4");
        tempString.append(".");
        // Uses the control index from the create response, so this must run after
        // procControlRowResponse succeeds.
        tempString.append(Integer.toString(m_hostTopNCtrlInx));
        String oidString = new String(tempString);

        // Create the snmp.oid based on the string.
        OID triggrOID = new OID(oidString);
        triggrOID.setType(1);

        // Use the oid to create an snmpIdentifier
        SnmpIdentifier snmpID = new SnmpIdentifier();
        snmpID.setSnmpType(1);
        snmpID.setOID(triggrOID);

        IntegerDataItem triggerDataItem = new IntegerDataItem();
        triggerDataItem.addDataIdentifier(snmpID);

        tdd_Set = new TextDataDefinition();
        tdd_Set.setProtocolProperties(protocolProperties);
        tdd_Set.setDataItem(triggerDataItem);
        tdd_Set.addDataListener(hostTopNListener);
        tdd_Set.setRequestIdentifier(strTriggerFreshReport);
        tdd_Set.setRefreshRate(0);
        // The value is written into the time-remaining column of this control row. It must be set
        // before setAgentData sends it. tdd_Set is kept in a field, and the response closes it in
        // procSetResponse.
        triggerDataItem.setValue(new Integer(val));

        try
        {
            tdd_Set.setAgentData();
        } catch (ProxyAddressNotSetException paNSe)
        {
            clnt.snmpSetOperationError(24577);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: triggerFreshTopNReport: PANSE", paNSe);
            return;
        } catch (ProxyNotRespondingException pnrE)
        {
            clnt.snmpSetOperationError(24578);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: triggerFreshTopNReport: PNRE", pnrE);
            return;
        }
    }

    /**
     * 	Destroy the TopN control row used to create this report
     */
    public void deleteControlRow()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: deleteControlRow: Deleting control row: " + m_hostTopNCtrlInx);
        // Build up the snmp.oid for that control row.
        StringBuffer tempString = new StringBuffer(".1.3.6.1.2.1.16.5.1.1.10");
        tempString.append(".");
        // Requires m_hostTopNCtrlInx to hold the index from a successful create. It is -1 before
        // that and after a failed create.
        tempString.append(m_hostTopNCtrlInx);
        String oidString = new String(tempString);

        // Create the snmp.oid based on the string.
        OID rowStatusOID = new OID(oidString);
        rowStatusOID.setType(1);

        // Use the oid to create an snmpIdentifier
        SnmpIdentifier snmpID = new SnmpIdentifier();
        snmpID.setSnmpType(1);
        snmpID.setOID(rowStatusOID);

        IntegerDataItem entryStatusDataItem = new IntegerDataItem();
        entryStatusDataItem.addDataIdentifier(snmpID);

        TextDataDefinition entryStatusDD = new TextDataDefinition();
        entryStatusDD.setProtocolProperties(protocolProperties);
        entryStatusDD.setDataItem(entryStatusDataItem);
        entryStatusDD.addDataListener(hostTopNListener);
        entryStatusDD.setRequestIdentifier(strDeleteControlRow);
        entryStatusDD.setRefreshRate(0);
        // s_INVALID is written into the entry status of this control row to delete it. The field
        // is public and not final, so the value sent can be changed from outside.
        entryStatusDataItem.setValue(new Integer(s_INVALID));

        try
        {
            entryStatusDD.setAgentData();
        } catch (ProxyAddressNotSetException paNSe)
        {
            // Delete failures are only traced. Unlike the create, set and get paths, the client is
            // not told.
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: deleteControlRow: PANSE", paNSe);
            return;
        } catch (ProxyNotRespondingException pnrE)
        {
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: deleteControlRow: PNRE", pnrE);
            return;
        }
    }

    /**
     * Retrive the TopN report for this agent.
     */
    public void getTopNReport(HostTopNUtility.TopNTimerListener caller)
    {
        // There are two parts to this method of obtaining the TopN report.
        // We need to first find out how much time is left for the TopN report,
        // and then wait that amount of time and get the report.

        // Get the time remaining, when this returns, it will wait the
        // needed amount of time and then retrive the report table.
        m_callerObj = caller;
        // The table is fetched only after the time remaining reaches 0, and this call starts that
        // cycle.
        getTopNTimeRemaining();
    }

    private void retrieveTopNTable(int ctrlIndx)
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: retrieveTopNTable: Control Index: " + ctrlIndx);
        // The instance is the control index alone, so only the rows of this report are fetched.
        tableDD.setInstance(new OID(String.valueOf(ctrlIndx)));
        try
        {
            tableDD.getAgentData();
        } catch (ProxyAddressNotSetException paNSe)
        {
            clnt.snmpGetOperationError(24577);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: retrieveTopNTable: PANSE", paNSe);
            return;
        } catch (ProxyNotRespondingException pnrE)
        {
            clnt.snmpGetOperationError(24578);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: retrieveTopNTable: PNRE", pnrE);
            return;
        } catch (UninitializedDataDefinitionException uddE)
        {
            clnt.snmpGetOperationError(24576);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: retrieveTopNTable: UDDE", uddE);
            return;
        }
    }

    /**
     * Adds the address column, then the rate column. The table listener reads row data by these
     * positions.
     */
    private void buildhostTopNTDD(TableDataDefinition tddhostTopN)
    {
        {
            SnmpIdentifier mac_addrFactory = new SnmpIdentifier(".1.3.6.1.2.1.16.5.2.1.3", 3);
            OctetStringDataItem ostrMACDataItem = new OctetStringDataItem(mac_addrFactory);
            TextDataDefinition macTDD = new TextDataDefinition();
            macTDD.setDataItem(ostrMACDataItem);
            tddhostTopN.addColumn(new Column("HostTopN Address"), macTDD);

            SnmpIdentifier rateFactory = new SnmpIdentifier(".1.3.6.1.2.1.16.5.2.1.4", 1);
            IntegerDataItem intRateDataItem = new IntegerDataItem(rateFactory);
            TextDataDefinition rateTDD = new TextDataDefinition();
            rateTDD.setDataItem(intRateDataItem);
            tddhostTopN.addColumn(new Column("HostTopNRate"), rateTDD);

        }
    }

    /**
     * Retrieve the amount of time left (in seconds) for the TopN report for
     * this control index.
     */
    private void getTopNTimeRemaining()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: getTopNTimeRemaining: Control Index: " + m_hostTopNCtrlInx);
        // Build up the snmp.oid
        StringBuffer tempString = new StringBuffer(".1.3.6.1.2.1.16.5.1.1.4");
        tempString.append(".");
        tempString.append(Integer.toString(m_hostTopNCtrlInx));

        // Create the snmp.oid based on the string.
        OID timeRemainingOID = new OID(tempString.toString());
        timeRemainingOID.setType(1);

        // Use the oid to create an snmpIdentifier
        SnmpIdentifier snmpID = new SnmpIdentifier();
        snmpID.setSnmpType(1);
        snmpID.setOID(timeRemainingOID);

        IntegerDataItem timeRemainingDataItem = new IntegerDataItem();
        timeRemainingDataItem.addDataIdentifier(snmpID);

        TextDataDefinition topNTimeRemainingDD = new TextDataDefinition();
        topNTimeRemainingDD.setDataItem(timeRemainingDataItem);
        topNTimeRemainingDD.addDataListener(hostTopNListener);
        topNTimeRemainingDD.setRequestIdentifier(strTopNRemainingTime);
        topNTimeRemainingDD.setRefreshRate(0);
        topNTimeRemainingDD.setProtocolProperties(protocolProperties);

        try
        {
            topNTimeRemainingDD.getAgentData();
        } catch (ProxyAddressNotSetException paNSe)
        {
            clnt.snmpGetOperationError(24577);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: getTopNTimeRemaining: PANSE", paNSe);
            return;
        } catch (ProxyNotRespondingException pnrE)
        {
            clnt.snmpGetOperationError(24578);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: getTopNTimeRemaining: PNRE", pnrE);
            return;
        } catch (UninitializedDataDefinitionException uddE)
        {
            clnt.snmpGetOperationError(24576);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: getTopNTimeRemaining: UDDE", uddE);
            return;
        }
    }

    /**
     * Retrieve the TextDataDefinition Object where we can get the timeRemaining
     * value from
     */
    private TextDataDefinition makeTopNTimeRemainingDD()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: makeTopNTimeRemainingDD: Control Index: " + m_hostTopNCtrlInx);
        // Build up the snmp.oid
        StringBuffer tempString = new StringBuffer(".1.3.6.1.2.1.16.5.1.1.4");
        tempString.append(".");
        tempString.append(Integer.toString(m_hostTopNCtrlInx));
        String OIDstring = new String(tempString);

        // Create the snmp.oid based on the string.
        OID timeRemainingOID = new OID(OIDstring);
        timeRemainingOID.setType(1);

        // Use the oid to create an snmpIdentifier
        SnmpIdentifier snmpID = new SnmpIdentifier();
        snmpID.setSnmpType(1);
        snmpID.setOID(timeRemainingOID);

        IntegerDataItem timeRemainingDataItem = new IntegerDataItem();
        timeRemainingDataItem.addDataIdentifier(snmpID);

        TextDataDefinition timeRemainingTDD = new TextDataDefinition();
        timeRemainingTDD.setDataItem(timeRemainingDataItem);
        // No listener is attached here, because the group's GDDListener dispatches this child.
        timeRemainingTDD.setRequestIdentifier(strTopNRemainingTime);
        timeRemainingTDD.setRefreshRate(0);
        timeRemainingTDD.setProtocolProperties(protocolProperties);
        return timeRemainingTDD;
    }

    /**
     * Retrieve the grantedSize and the TimeRemaining for this control index
     * and return the results through the callback method.
     */
    private void getGrantedSize_TimeRemaining()
    {
        // One request reads both values. The result goes to GDDListener, not HostTopNListener.
        GroupDataDefinition grantedSize_TimeRemaining_GDD = new GroupDataDefinition();
        grantedSize_TimeRemaining_GDD.add(makeGrantedSizeDD());
        grantedSize_TimeRemaining_GDD.add(makeTopNTimeRemainingDD());
        grantedSize_TimeRemaining_GDD.addDataListener(new GDDListener());
        grantedSize_TimeRemaining_GDD.setRefreshRate(0);
        grantedSize_TimeRemaining_GDD.setProtocolProperties(protocolProperties);
        try
        {
            grantedSize_TimeRemaining_GDD.getAgentData();
        } catch (ProxyAddressNotSetException paNSe)
        {
            clnt.snmpGetOperationError(24577);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: getGrantedSize_TimeRemaining: PANSE", paNSe);
            return;
        } catch (ProxyNotRespondingException pnrE)
        {
            clnt.snmpGetOperationError(24578);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: getGrantedSize_TimeRemaining: PNRE", pnrE);
            return;
        } catch (UninitializedDataDefinitionException uddE)
        {
            clnt.snmpGetOperationError(24576);
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: getGrantedSize_TimeRemaining: UDDE", uddE);
            return;
        }
    }

    private TextDataDefinition makeGrantedSizeDD()
    {
        // Build up the snmp.oid

        StringBuffer tempString = new StringBuffer(".1.3.6.1.2.1.16.5.1.1.7");
        tempString.append(".");
        tempString.append(Integer.toString(m_hostTopNCtrlInx));
        String OIDstring = new String(tempString);

        // Create the snmp.oid based on the string.
        OID grantedSizeOID = new OID(OIDstring);
        grantedSizeOID.setType(1);

        // Use the oid to create an snmpIdentifier
        SnmpIdentifier snmpID = new SnmpIdentifier();
        snmpID.setSnmpType(1);
        snmpID.setOID(grantedSizeOID);

        IntegerDataItem grantedSizeDataItem = new IntegerDataItem();
        grantedSizeDataItem.addDataIdentifier(snmpID);

        TextDataDefinition grantedSizeTDD = new TextDataDefinition();
        grantedSizeTDD.setDataItem(grantedSizeDataItem);
        // GDDListener recognises this child by this identifier.
        grantedSizeTDD.setRequestIdentifier(strGrantedSize);
        grantedSizeTDD.setRefreshRate(0);
        grantedSizeTDD.setProtocolProperties(protocolProperties);

        return grantedSizeTDD;
    }

    /**
     * When we receive a response from a CtrlRowCreate() operation. We don't
     * need to do much except let the driver know that we created the control
     * row and which index it is (for future reference), then ask for the
     * granted size and the time remaining.
     */
    private void procControlRowResponse(
            DataDefinition dataDef,
            int errorStatus,
            int errorIndex)
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: procControlRowResponse: errorStatus: " +
            errorStatus + " errorIndex: " + errorIndex);
        if (isZombied())
        {
            // The index is read from the create response only so the new row can be deleted right
            // away. After a failed create there is no row to delete. The driver is not told in
            // either case.
            if ((isMarkedForDeletion())
                    && (errorStatus == 0))
            {
                // Object was only waiting for Ctrl row creation and then it is
                // to be destroyed;
                m_hostTopNCtrlInx =
                        ((Integer) ((DataItem) dataDef.getDataItems()).getValue()).intValue();
                deleteControlRow();
            }
            /**
             * Since this object is going to be destroyed, don't signal the
             * driver.
            */
            dataDef.close();
            return;
        }

        // Start off by checking for an Error
        if (errorStatus != 0)
        {
            m_hostTopNCtrlInx = -1;
            dataDef.close();
            // On failure the driver is still called, with index -1 and the nonzero status, so it
            // can tell a failed creation from a successful one.
            topnDriver.addCtrlInx(m_hostTopNCtrlInx, m_agentAddr, errorStatus);
            return;
        }

        // If there was no error, we can get the result by looking at the
        // values of the response row.
        m_hostTopNCtrlInx =
                ((Integer) ((DataItem) dataDef.getDataItems()).getValue()).intValue();

        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: procControlRowResponse: Index Value : "
                   + m_hostTopNCtrlInx);
        // The index has to be read from the data item before the definition is closed.
        dataDef.close();

        // The driver learns the index before granted size and time remaining are requested. Here
        // errorStatus is always 0.
        topnDriver.addCtrlInx(m_hostTopNCtrlInx,
                m_agentAddr,
                errorStatus);
        /**
         * Get granted size and time remaining
         */
        getGrantedSize_TimeRemaining();
    }

    /**
     * Process the results of a set operation: close the DataDefinition and
     * report an SNMP error to the client if there was one.
     */
    private void procSetResponse(DataDefinition dataDef,
            int errorStatus,
            int errorIndex)
    {
        tracer.out(LSMUtilities.TRACER_DEBUG,
                "HostTopNReport: procSetResponse: errorStatus: " +
                errorStatus + " errorIndex: " + errorIndex);

        if (isZombied())
        {
            dataDef.close();
            return;
        }

        if (errorStatus != 0)
        {
            dataDef.close();
            clnt.snmpSetOperationError(errorStatus);
            return;
        }

        dataDef.close();
    }

    /**
     * Process the results of a delete controlRow operation, for now all
     * we do is close the DataDefinition.
     */
    private void procDelCtrlRowResponse
            (DataDefinition dataDef,
                    int errorStatus,
                    int errorIndex)
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: procDelCtrlRowResponse: errorStatus: " +
            errorStatus + " errorIndex: " + errorIndex);
        dataDef.close();
    }

    /**
     * When we receive a response from getTopN operation, we see how longer
     * we have to wait until the TopN report is final, and then we call
     * retrieveTopN to get it.
     */
    private void procTopNTimeRemainingResponse(
            DataDefinition dataDef,
            int errorStatus,
            int errorIndex)
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: procTopNTimeRemainingResponse: errorStatus: " +
            errorStatus + " errorIndex: " + errorIndex);
        if (isZombied())
        {
            dataDef.close();
            return;
        }

        int timeRemaining = -1;

        // Start off by checking for an Error
        if (errorStatus != 0)
        {
            topNReport_TimeLeft = -1;
            dataDef.close();
            clnt.snmpGetOperationError(errorStatus);
            return;
        }

        // If there was no error, we can get the result by looking at the
        // value of the response row.
        timeRemaining = ((Integer) ((DataItem) dataDef.getDataItems()).getValue()).intValue();
        topNReport_TimeLeft = timeRemaining;
        dataDef.close();

        // Only an exact 0 fetches the table; any other value starts another wait.
        if (timeRemaining == 0)
        {
            /**
             * no more time remaining, get the TopN Report
             */
            retrieveTopNTable(m_hostTopNCtrlInx);
            return;
        }

        /**
         * Set up a timer to wait the remaining seconds, and then ask again
         * for the timeRemaining.  We use the Swing Timer so it gets called
         * in the GUI.  When it fires, actionPerformed is called.
         */
        Timer timerx = new Timer((timeRemaining * 1000), this);
        timerx.setRepeats(false);
        timerx.start();
    }

    /**
     * This method sets up the code to get the TopN report after the timer
     * goes off
     */
    public void actionPerformed(ActionEvent evt)
    {
        // A zombied report stops the cycle here, so no new request is sent and no timer is
        // rearmed.
        if (isZombied())
        {
            return;
        }
        getTopNTimeRemaining();
    }

    /**
     * When we receive a response to the granted size request, we store the
     * granted size and tell the client if it is zero.
     */
    private void procGrantedSizeResponse(DataDefinition dataDef,
            int errorStatus,
            int errorIndex
            )
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNReport: procGrantedSizeResponse: errorStatus: " +
            errorStatus + " errorIndex: " + errorIndex);
        if (isZombied())
        {
            dataDef.close();
            return;
        }

        // Start off by checking for an Error
        if (errorStatus != 0)
        {
            // -1 marks a failed granted-size request.
            m_topNGrantedSize = -1;
            dataDef.close();
            // inform client of SNMP error here
            clnt.snmpGetOperationError(errorStatus);
            return;
        }
        // If there was no error, we can get the result by looking at the
        // value of the response row.
        m_topNGrantedSize = ((Integer) ((DataItem) dataDef.getDataItems()).getValue()).intValue();

        tracer.out(LSMUtilities.TRACER_DEBUG, "TopNGrantedSized = " + m_topNGrantedSize);
        dataDef.close();

        // Only a zero granted size is reported to the client. Positive values are only stored.
        if (m_topNGrantedSize == 0)
        {
             clnt.ZeroGrantedSize();
        }
    }

    class GDDListener
            implements DataListener
    {
        /**
         * Somebody's data has changed.
         */
        public void DataNotification(DataDefinition dataDef,
                int errorStatus,
                int errorIndex
                )
        {
            tracer.out(LSMUtilities.TRACER_DEBUG, "GDDListener: DataNotification: errorStatus: " +
                errorStatus + " errorIndex: " + errorIndex);
            if (isZombied())
            {
                dataDef.close();
                return;
            }

            Enumeration grpDDEnum
                    = ((GroupDataDefinition) dataDef).getChildren();
            // The group holds exactly the two definitions added in getGrantedSize_TimeRemaining,
            // in that order: granted size first, then time remaining. If those adds are reordered,
            // both identifier checks below fail and each result is only traced.
            DataDefinition dd1 = (DataDefinition) grpDDEnum.nextElement();
            DataDefinition dd2 = (DataDefinition) grpDDEnum.nextElement();

            // See which dataDef got returned
            String reqIden = (String) (dd1.getRequestIdentifier());

            // Checkfor the grantedSize
            if (reqIden.equals(strGrantedSize))
            {
                // Process the GrantedSize
                procGrantedSizeResponse(dd1,
                        dd1.getErrorStatus(),
                        errorIndex);
            } else
            {
                tracer.out(LSMUtilities.TRACER_DEBUG, "strGrantedSize Error in HostTopN GDDListener");
            }

            // Checkfor the timeRemaining
            reqIden = (String) (dd2.getRequestIdentifier());
            // Each child is handled with its own error status, but the group's error index is
            // passed to both.
            if (reqIden.equals(strTopNRemainingTime))
            {
                // Process the time remaining
                procTopNTimeRemainingResponse(dd2,
                        dd2.getErrorStatus(),
                        errorIndex);
            } else
            {
                tracer.out(LSMUtilities.TRACER_DEBUG, "strTopNRemainingTime Error in HostTopN GDDListener");
            }
        }
    } // End of GDDListener


    class TopNTableListener
            extends TableListenerAdapter
    {
        private HostTopNReport report;

        /**
         * Somebody's data has changed.
         * Since there's only one request on this data definition at a time,
         * we don't care what the requestIdentifier was, we figure it's the
         * TopN, and print out the values.
         */
        public void DataNotification(DataDefinition dataDef, int errorStatus, int errorIndex)
        {
            tracer.out(LSMUtilities.TRACER_DEBUG, "TopNTableListener: DataNotification: errorStatus: " +
                errorStatus + " errorIndex: " + errorIndex);
            if (isZombied())
            {
                dataDef.close();
                return;
            }

            if (errorStatus != 0)
            {
                // On error the previous result vector is dropped, so m_Vec is null until the next
                // successful fetch.
                m_Vec = null;
                dataDef.close();
                clnt.snmpGetOperationError(errorStatus);
                return;
            }

            // This local name shadows the field. That is why the close after the loop qualifies
            // the field with HostTopNReport.this.
            TableDataDefinition tableDD = (TableDataDefinition) dataDef;
            int rowCount = tableDD.getRowCount();
            // The row count only sets the initial capacity. Rows are added as they are enumerated.
            m_Vec = new Vector(rowCount);
            Enumeration rows = tableDD.getRows();

            HostandRate storeHR;

            while (rows.hasMoreElements())
            {
                // Each Row Represents a Host address and a rate
                Row row = (Row) rows.nextElement();
                // Get the Address and convert it to OID format.
                Object macAddress = row.getData(0);
                // Columns 0 and 1 follow the order of the addColumn calls in buildhostTopNTDD:
                // address first, then rate.
                DataItem dataItemRate = (DataItem) row.getData(1);

                // Now convert these fields to the proper format
                String temp = convertToOID(macAddress.toString());

                storeHR = new HostandRate();
                storeHR.hostAddrOid = temp;
                // The rate is expected to come back as an Integer.
                storeHR.rateTopN = ((Integer)dataItemRate.getValue()).intValue();
                m_Vec.addElement((Object)storeHR);
            }
            HostTopNReport.this.tableDD.close();
            
            // If getTopNReport supplied a caller, the rows go to its step2; otherwise they go to
            // the driver's first-fetch handler. m_callerObj is not cleared here, so later fetches
            // keep going to the same caller.
            if (m_callerObj != null)
                m_callerObj.step2(m_Vec);
            else
                topnDriver.firstFetchOf_HostTopNReport(m_Vec);
        }

        /**
         * Convert a MAC address into the OID format needed for it
         */
        private String convertToOID(String s)
        {
            // Turns a MAC address string into dotted decimal, one number per byte. On any parse
            // failure it returns null, and that null is stored as the host address.
            String t;
            int tempInt;
            int iarray[] = new int[6];
            try
            {
                for (int i = 0; i < 6; ++i)
                {
                    // Expects six two-digit hex pairs, each followed by one separator character,
                    // so the pair for byte i starts at i*3; the separator itself is not checked.
                    // Example: "00:1b:2c:3d:4e:5f" gives 0, 27, 44, 61, 78 and 95. Text shorter
                    // than 17 characters throws and ends in null.
                    t = s.substring((i * 3), ((i * 3) + 2));
                    tempInt = Integer.parseInt(t, 16);
                    iarray[i] = tempInt;
                }
            } catch (Exception ex)
            {
                tracer.out(LSMUtilities.TRACER_DEBUG, "TopNTableListener: convertToOID: Exception ", ex);
                return null;
            }
            // Joins the six values with dots and no leading dot, e.g. "0.27.44.61.78.95".
            StringBuffer sb = new StringBuffer(32);
            boolean bfirst = true;
            for (int i = 0; i < 6; i++)
            {
                if (bfirst == false)
                    sb.append(".");
                sb.append(iarray[i]);
                bfirst = false;
            }
            return sb.toString();
        }

        TopNTableListener(HostTopNReport repo)
        {
            super();
            report = repo;
        }
    }

    /**
     * Private class for handling event notification fron the DataDefinitions.
     */
    class HostTopNListener
            implements DataListener
    {
        /**
         * Somebody's data has changed.
         * Use the requestIdentifier to see which DataDefinition notified.
         */
        public void DataNotification(DataDefinition dataDef,
                int errorStatus,
                int errorIndex
                )
        {
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNListener: DataNotification: errorStatus: " +
                errorStatus + " errorIndex: " + errorIndex);
            // Checked before dispatch, and every handler checks again, so a report zombied in
            // between still stays quiet. Create responses are passed on, because their handler
            // deletes the new row of a zombie marked for deletion.
            if (isZombied()
                    && !strControlRowCreate.equals(dataDef.getRequestIdentifier()))
            {
                dataDef.close();
                return;
            }

            // See which dataDef got returned
            String reqIden = (String) dataDef.getRequestIdentifier();

            // Checkfor the controlRow.
            if (reqIden.equals(strControlRowCreate))
            {
                // Process the control row response.
                procControlRowResponse(dataDef,
                        errorStatus,
                        errorIndex);
                return;
            }

            // Checkfor the TriggerFreshRreport
            if (reqIden.equals(strTriggerFreshReport))
            {
                // Process the set response.
                procSetResponse(dataDef, errorStatus, errorIndex);
                return;
            }

            // Checkfor the timeRemaining
            if (reqIden.equals(strTopNRemainingTime))
            {
                // Process the time remaining response.
                procTopNTimeRemainingResponse(dataDef, errorStatus, errorIndex);
                return;
            }

            // Checkfor the grantedSize
            if (reqIden.equals(strGrantedSize))
            {
                // Process the granted size response.
                procGrantedSizeResponse(dataDef, errorStatus, errorIndex);
                return;
            }

            // Check for the Control row Delte
            if (reqIden.equals(strDeleteControlRow))
            {
                // Process the control row delete response.
                procDelCtrlRowResponse(dataDef, errorStatus, errorIndex);
                return;
            }
            // Responses with any other identifier are ignored and their definitions are not
            // closed.
            return;
        }
    } // End of HostTopN Listener
} // End of class HostTopNReport
