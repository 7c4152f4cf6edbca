/*
 * Builds and polls an SNMP table of FDDI ring stations for one interface and hands each station to
 * the FddiViewController for display. The constructor loads localized strings. startInteractions
 * then creates the shared ringTDD session, and getFddiHostTable adds sixteen columns in a fixed
 * order, sets the interface index as the instance, registers this object as listener and requests
 * agent data. Responses arrive in DataNotification, which turns each row into an FddiDisplayRow
 * keyed by the station MAC address and then asks the controller to redraw once. Errors go to
 * handleSnmpError, which closes the session for the four statuses it names. suspend, resume and
 * closeDataDefinitionSessions act on ringTDD and do nothing before startInteractions or after a
 * close.
 */
package com.novell.managewise.lsm.fddi;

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
 * Extending TableListenerAdapter is what lets getFddiHostTable pass this object to
 * addTableDataListener, so table refreshes call back into DataNotification here.
 */
public class RingStations extends TableListenerAdapter
{
    /**
     * The single polling session. It is null until startInteractions and again after
     * closeDataDefinitionSessions, which is why suspend, resume and close all check it before use.
     */
    private transient TableDataDefinition     ringTDD;
    private transient FddiViewController      controller;
    /**
     * Interface index given to startInteractions and turned into the table instance OID in
     * getFddiHostTable, so index 4 reads instance "4".
     */
    private transient int                     ifIndex;
    /**
     * Fixed at 10 by the constructor and read only while getFddiHostTable builds the columns, so
     * changing it after startInteractions does not touch a running session.
     */
    private transient int                     refreshRate;
    private transient LSMCache                lsmCache;
    /**
     * Localized display strings are read once in the constructor so the per-row lookup methods
     * return a stored field instead of querying the bundle for every row on every refresh.
     */
    private transient String                  activeString;
    private transient String                  inactiveString;
    private transient String                  forcedRemovalString;
    private transient String                  nifRequestString;
    private transient String                  configSifRequestString;
    private transient String                  operationSifRequestString;
    private transient String                  echoRequestString;
    private transient String                  resourceAllocationRequestString;
    private transient String                  pmfGetRequestString;
    private transient String                  pmfSetRequestString;
    private transient String                  frameClassNotSupportedString;
    private transient String                  frameVersionNotSupportedString;
    private transient String                  successString;
    private transient String                  badSetCountString;
    private transient String                  illegalOperationString;
    private transient String                  noParameterString;
    private transient String                  outOfRangeString;
    private transient String                  notAuthorizedString;
    private transient String                  lengthErrorString;
    private transient String                  frameTooLongString;
    private transient String                  sbaDeniedString;
    /**
     * Borrowed from the controller and kept so handleSnmpError can build the table-not-found
     * message after construction.
     */
    private transient ResourceBundle          fddiResourceBundle;

    /**
     * Does no SNMP work; it only copies the controller bundle and loads every display string up
     * front. ResourceBundle.getString throws MissingResourceException for an absent key, so a
     * missing entry fails construction rather than a later row.
     */
    public RingStations(FddiViewController c)
    {
        controller = c;
        refreshRate = 10;
        fddiResourceBundle = c.fddiResourceBundle;
        activeString = fddiResourceBundle.getString("active_status");
        inactiveString = fddiResourceBundle.getString("inactive_status");
        forcedRemovalString = fddiResourceBundle
                .getString("forcedremoval_status");
        // to display SMT request type
        nifRequestString = fddiResourceBundle
                .getString("nifRequest_requesttype");
        configSifRequestString = fddiResourceBundle
                .getString("configSifRequest_requesttype");
        operationSifRequestString = fddiResourceBundle
                .getString("operationSifRequest_requesttype");
        echoRequestString = fddiResourceBundle
                .getString("echoRequest_requesttype");
        resourceAllocationRequestString = fddiResourceBundle
                .getString("resourceAllocationRequest_requesttype");
        pmfGetRequestString = fddiResourceBundle
                .getString("pmfGetRequest_requesttype");
        pmfSetRequestString = fddiResourceBundle
                .getString("pmfSetRequest_requesttype");

        // to display SMT Response type
        frameClassNotSupportedString = fddiResourceBundle
                .getString("frameClassNotSupported_responsecode");
        frameVersionNotSupportedString = fddiResourceBundle
                .getString("frameVersionNotSupported_responsecode");
        successString = fddiResourceBundle
                .getString("success_responsecode");
        badSetCountString = fddiResourceBundle
                .getString("badSetCount_responsecode");
        illegalOperationString = fddiResourceBundle
                .getString("illegalOperation_responsecode");
        noParameterString = fddiResourceBundle
                .getString("noParameter_responsecode");
        outOfRangeString = fddiResourceBundle
                .getString("outOfRange_responsecode");
        notAuthorizedString = fddiResourceBundle
                .getString("notAuthorized_responsecode");
        lengthErrorString = fddiResourceBundle
                .getString("lengthError_responsecode");
        frameTooLongString = fddiResourceBundle
                .getString("frameTooLong_responsecode");
        sbaDeniedString = fddiResourceBundle
                .getString("sbaDenied_responsecode");
    }

    /**
     * Start the SNMP interactions for the given interface
     */
    public void startInteractions(int node)
    {
        // Stored before getFddiHostTable runs, because that method reads it to build the instance
        // OID.
        ifIndex = node;
        // Each call builds a new session and overwrites ringTDD, so only the newest session is
        // reachable by suspend, resume and closeDataDefinitionSessions.
        ringTDD = new TableDataDefinition();
        // Protocol properties come from the controller and are set here, before getFddiHostTable
        // adds columns and asks for agent data.
        ringTDD.setProtocolProperties(controller.getProtocolProperties());
        getFddiHostTable();
    }

    /**
     * Close the DataDefinition sessions
     */
    public void closeDataDefinitionSessions()
    {
        // The null check lets this run more than once, for example from handleSnmpError and again
        // when the view shuts down.
        if (ringTDD != null)
        {
            ringTDD.close();
        }
        // Clearing the reference turns later suspend and resume calls into no-ops until
        // startInteractions builds a new session.
        ringTDD = null;
    }

    /*
     * suspends the ring table data definition
     */
    public void suspend()
    {
        // Has no effect before startInteractions or after the session was closed by an error.
        if (ringTDD != null)
        {
            ringTDD.suspend();
        }
    }

    /*
     * resumes the ring table data definition
     */
    public void resume()
    {
        // Only an open session can be resumed. After handleSnmpError closes it, polling restarts
        // only through a new startInteractions call.
        if (ringTDD != null)
        {
            ringTDD.resume();
        }
    }

    /**
     * Set the TDD and get the ring data
     */
    private void getFddiHostTable()
    {
        // define the columns for the session object
        // One Column of interest, to get the customized status strings
        // status column
        SnmpIdentifier snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.3", 1);
        // The order of addColumn calls fixes the indexes processRingTableResponse reads. This
        // status column is index 0 and the MAC address added last is index 15, so adding or moving
        // a column needs the same change there.
        IntegerDataItem dataItem = new IntegerDataItem(snmpID);
        TextDataDefinition columnDataDef = new TextDataDefinition();
        columnDataDef.setDataItem(dataItem);
        columnDataDef.setRefreshRate(refreshRate);
        String columnTitle = new String("Status ");
        Column column = new Column(columnTitle);
        ringTDD.addColumn(column, columnDataDef);
        // DURATION column
        FddiDurationDataItem durationColumnDataItem = new FddiDurationDataItem();
        TextDataDefinition durationColumnDataDef = new TextDataDefinition();
        durationColumnDataDef.setDataItem(durationColumnDataItem);
        durationColumnDataDef.setRefreshRate(refreshRate);
        String durationColumnTitle = new String("Duration ");
        Column durationColumn = new Column(durationColumnTitle);
        ringTDD.addColumn(durationColumn, durationColumnDataDef);
        // Column of interest Upstream Node Name
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.4", 3);
        // Both neighbour columns, indexes 2 and 3, get the controller's object entry and lsmCache
        // along with the identifier, and only their toString output is put into the display row.
        MacToDisplayNameDataItem upNgbrDataItem = new MacToDisplayNameDataItem(
                snmpID, controller.getObjectEntry(), lsmCache);
        TextDataDefinition upNgbrDataDef = new TextDataDefinition();
        upNgbrDataDef.setDataItem(upNgbrDataItem);
        columnTitle = new String("Upstream Neighbour ");
        Column upNgbrColumn = new Column(columnTitle);
        upNgbrDataDef.setRefreshRate(refreshRate);
        ringTDD.addColumn(upNgbrColumn, upNgbrDataDef);
        // Column of interest Downstream Node Name
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.5", 3);
        MacToDisplayNameDataItem dwnNgbrDataItem = new MacToDisplayNameDataItem(
                snmpID, controller.getObjectEntry(), lsmCache);
        TextDataDefinition dwnNgbrDataDef = new TextDataDefinition();
        dwnNgbrDataDef.setDataItem(dwnNgbrDataItem);
        columnTitle = new String("Downstream Neighbour ");
        Column dwnNgbrColumn = new Column(columnTitle);
        dwnNgbrDataDef.setRefreshRate(refreshRate);
        ringTDD.addColumn(dwnNgbrColumn, dwnNgbrDataDef);
        // column of interest last enter time
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.6", 7);
        // The enter and exit time columns, indexes 4 and 5, use TimeTicksToDateAndTimeDataItem and
        // are read back only through toString.
        TimeTicksToDateAndTimeDataItem timeDataItem = new TimeTicksToDateAndTimeDataItem(
                snmpID);
        TextDataDefinition enterTimeColumnDataDef = new TextDataDefinition();
        enterTimeColumnDataDef.setDataItem(timeDataItem);
        String enterTimeColumnTitle = new String("Last Enter Time");
        Column enterTimeColumn = new Column(enterTimeColumnTitle);
        enterTimeColumnDataDef.setRefreshRate(refreshRate);
        ringTDD.addColumn(enterTimeColumn, enterTimeColumnDataDef);
        // Column of interest Last Exit Time
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.7", 7);
        timeDataItem = new TimeTicksToDateAndTimeDataItem(snmpID);
        TextDataDefinition exitTimeColumnDataDef = new TextDataDefinition();
        exitTimeColumnDataDef.setDataItem(timeDataItem);
        String exitTimeColumnTitle = new String("Last Exit Time");
        exitTimeColumnDataDef.setRefreshRate(refreshRate);
        Column exitTimeColumn = new Column(exitTimeColumnTitle);
        ringTDD.addColumn(exitTimeColumn, exitTimeColumnDataDef);
        // Column of interest SMT Request Type for display purposes
        snmpID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.69.3.1.1.8", 1);
        // The request type (index 6) and response code (index 7) are IntegerDataItem so the raw
        // code can be mapped to a localized string. The cast in processRingTableResponse depends
        // on this item type.
        dataItem = new IntegerDataItem(snmpID);
        TextDataDefinition smtReqColumnDataDef = new TextDataDefinition();
        smtReqColumnDataDef.setDataItem(dataItem);
        columnTitle = new String("SMT Req Type");
        Column smtReqColumn = new Column(columnTitle);
        smtReqColumnDataDef.setRefreshRate(refreshRate);
        ringTDD.addColumn(smtReqColumn, smtReqColumnDataDef);
        // Column of interest SMT Response Code for display purposes
        snmpID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.69.3.1.1.9", 1);
        dataItem = new IntegerDataItem(snmpID);
        TextDataDefinition smtRespColumnDataDef = new TextDataDefinition();
        smtRespColumnDataDef.setDataItem(dataItem);
        columnTitle = new String("SMT Response Code");
        Column smtRespColumn = new Column(columnTitle);
        smtRespColumnDataDef.setRefreshRate(refreshRate);
        ringTDD.addColumn(smtRespColumn, smtRespColumnDataDef);
        // Column of interest Req Denied Resp
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.10", 5);
        // Indexes 8 through 14 are counters. The CounterDataItem objects themselves, not strings,
        // are stored in the display row, so those casts rely on these columns staying
        // CounterDataItem.
        CounterDataItem counterDataItem = new CounterDataItem(snmpID);
        TextDataDefinition reqDeniedColDD = new TextDataDefinition();
        reqDeniedColDD.setDataItem(counterDataItem);
        columnTitle = new String("Req Denied Responses");
        reqDeniedColDD.setRefreshRate(refreshRate);
        Column reqDeniedCol = new Column(columnTitle);
        ringTDD.addColumn(reqDeniedCol, reqDeniedColDD);
        // Column of interest In CRC Errors
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.11", 5);
        counterDataItem = new CounterDataItem(snmpID);
        TextDataDefinition inCRCColDD = new TextDataDefinition();
        inCRCColDD.setDataItem(counterDataItem);
        columnTitle = new String("In CRC Errors");
        inCRCColDD.setRefreshRate(refreshRate);
        Column inCRCCol = new Column(columnTitle);
        ringTDD.addColumn(inCRCCol, inCRCColDD);
        // Column of interest Out CRC Errors
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.12", 5);
        counterDataItem = new CounterDataItem(snmpID);
        TextDataDefinition outCRCColDD = new TextDataDefinition();
        outCRCColDD.setDataItem(counterDataItem);
        columnTitle = new String("Out CRC Errors");
        outCRCColDD.setRefreshRate(refreshRate);
        Column outCRCCol = new Column(columnTitle);
        ringTDD.addColumn(outCRCCol, outCRCColDD);
        // Column of interest Lost Frame Errors
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.13", 5);
        counterDataItem = new CounterDataItem(snmpID);
        TextDataDefinition lostFrameColDD = new TextDataDefinition();
        lostFrameColDD.setDataItem(counterDataItem);
        columnTitle = new String("Lost Frame Errors");
        lostFrameColDD.setRefreshRate(refreshRate);
        Column lostFrameCol = new Column(columnTitle);
        ringTDD.addColumn(lostFrameCol, lostFrameColDD);
        // Column of interest In Beacons
        snmpID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.69.3.1.1.14", 5);
        counterDataItem = new CounterDataItem(snmpID);
        TextDataDefinition inBeaconsColDD = new TextDataDefinition();
        inBeaconsColDD.setDataItem(counterDataItem);
        columnTitle = new String("In Beacons");
        inBeaconsColDD.setRefreshRate(refreshRate);
        Column inBeaconsCol = new Column(columnTitle);
        ringTDD.addColumn(inBeaconsCol, inBeaconsColDD);
        // Column of interest Out Beacons
        snmpID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.69.3.1.1.15", 5);
        counterDataItem = new CounterDataItem(snmpID);
        TextDataDefinition outBeaconsColDD = new TextDataDefinition();
        outBeaconsColDD.setDataItem(counterDataItem);
        outBeaconsColDD.setRefreshRate(refreshRate);
        columnTitle = new String("Out Beacons");
        Column outBeaconsCol = new Column(columnTitle);
        ringTDD.addColumn(outBeaconsCol, outBeaconsColDD);
        // Column of interest Insertions
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.16", 5);
        counterDataItem = new CounterDataItem(snmpID);
        TextDataDefinition insertionsColDD = new TextDataDefinition();
        insertionsColDD.setDataItem(counterDataItem);
        columnTitle = new String("Insertions");
        insertionsColDD.setRefreshRate(refreshRate);
        Column insertionsCol = new Column(columnTitle);
        ringTDD.addColumn(insertionsCol, insertionsColDD);

        // Column of interest MAC Address of the station
        snmpID = new SnmpIdentifier(
                ".1.3.6.1.4.1.23.2.69.3.1.1.2", 3);
        // The MAC address is index 15, and its string is the key updateRingData receives for each
        // station.
        MacAddressDataItem nodeMacAddrDataItem = new MacAddressDataItem(snmpID);
        TextDataDefinition macAddrColumnDataDef = new TextDataDefinition();
        macAddrColumnDataDef.setDataItem(nodeMacAddrDataItem);
        columnTitle = new String("MAC Address");
        macAddrColumnDataDef.setRefreshRate(refreshRate);
        Column macAddrColumn = new Column(columnTitle);
        ringTDD.addColumn(macAddrColumn, macAddrColumnDataDef);

        // the table instance is the interface index
        Integer i = new Integer(ifIndex);
        // Example: ifIndex 3 becomes Integer 3, then OID "3", so the agent table is read at
        // instance 3.
        OID instance = new OID(i.toString());
        ringTDD.setInstance(instance);
        // initialize the refresh rate
        ringTDD.setRefreshRate(refreshRate);
        // set the data listener for this session
        ringTDD.addTableDataListener(this);
        // Polling is started only here, after every column, the instance, the refresh rate and the
        // listener are set on the session.
        try
        {
            ringTDD.getAgentData();
        }
        catch (UninitializedDataDefinitionException e)
        {
            // Both setup failures are traced as irrecoverable and shown in the status bar. ringTDD
            // is left open and nothing retries the request.
            String msg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            PrintHelper.reportAsync(Tracer.ERROR, msg);
            controller.setStatusBarLeftItemText(msg);
        }
        catch (ProxyAddressNotSetException e2)
        {
            String msg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            PrintHelper.reportAsync(Tracer.ERROR, msg);
            controller.setStatusBarLeftItemText(msg);
        }
        catch (ProxyNotRespondingException e3)
        {
            // A proxy that does not respond only changes the status bar text, with no trace
            // report.
            controller.setStatusBarLeftItemText(LSMUtilities
                    .getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
        }
    }

    /*
     * Required by row data listener interface
     */
    public void rowDataNotification(DataDefinition dataDefinition, Row row,
                                    int responseStatus, int errorStatus)
    {
        if (responseStatus != 0)
        {
            return;
        }
    }

    /*
     * Required by TableListenerAdapter Interface
     */
    public void DataNotification(DataDefinition dataDefinition,
                                 int responseStatus, int errorStatus)
    {
        PrintHelper.println("RingStations.DataNotification()");
        if (responseStatus != 0)
        {
            // Any nonzero response status stops processing, and handleSnmpError decides whether
            // the session is closed.
            handleSnmpError(dataDefinition, responseStatus, errorStatus);
            return;
        }
        // The cast holds because getFddiHostTable registers this listener on a
        // TableDataDefinition.
        TableDataDefinition tdd = (TableDataDefinition) dataDefinition;
        // is the data returned from the router?, we did get some returns
        int rowcount = tdd.getRowCount();
        // A good status with zero rows means the agent returned no station entries. The controller
        // marks the table absent, and updateTable is not called.
        if (rowcount == 0)
        {
            // table is absent, just remove all
            controller.setStationTableAbsent();
            return;
        }
        Row row = null;
        // Each row goes to the controller separately through processRingTableResponse, and
        // updateTable runs once after the loop rather than once per row.
        for (Enumeration e = tdd.getRows(); e.hasMoreElements();)
        {
            row = (Row) e.nextElement();
            processRingTableResponse(row);
        }
        // update the table
        controller.updateTable();
    }

    /**
     * Process the response and update the table
     */
    private void processRingTableResponse(Row row)
    {
        // A new display row is made for every table row on every refresh. Nothing is reused, and
        // the controller receives it through updateRingData.
        FddiDisplayRow dispRow = new FddiDisplayRow();
        int tmpInt;
        // Column 0 contains status
        tmpInt = ((Integer) ((IntegerDataItem) row.getData(0)).getValue()).intValue();
        dispRow.status = getStatusDisplayString(tmpInt);
        // Column 1 contains the duration
        dispRow.upDuration = (row.getData(1)).toString();
        // Column 2 Upstream node name
        dispRow.upStreamNghr = (row.getData(2)).toString();
        // Column 3 Downstream node name
        dispRow.downStreamNghr = (row.getData(3)).toString();
        // Column 4 Last Enter Time
        dispRow.lastEnterTime = (row.getData(4)).toString();
        // Column 5 Last Exit Time
        dispRow.lastExitTime = (row.getData(5)).toString();
        // Column 6 SMT Request Type
        tmpInt = ((Integer) ((IntegerDataItem) row.getData(6)).getValue()).intValue();
        // Example: code 4 gives the echo request string, and code 6 gives an empty string.
        dispRow.smtReqType = getSMTRequestTypeDisplayString(tmpInt);
        // Column 7 SMT Response Code
        tmpInt = ((Integer) ((IntegerDataItem) row.getData(7)).getValue()).intValue();
        // Example: code 3 gives the success string, and code 12 gives an empty string.
        dispRow.smtResponse = getSMTResponseCodeDisplayString(tmpInt);
        // Column 8 Request Denied Frame Errors
        dispRow.reqDeniedResp = (CounterDataItem) row.getData(8);
        // Column 9 In Frame CRC errors
        dispRow.inCRCErr = (CounterDataItem) row.getData(9);
        // Column 10 Out Frame CRC errors
        dispRow.outCRCErr = (CounterDataItem) row.getData(10);
        // Column 11 Lost Frame errors
        dispRow.lostFrameErr = (CounterDataItem) row.getData(11);
        // Column 12 In Beacons
        dispRow.inBeacons = (CounterDataItem) row.getData(12);
        // Column 13 Out Beacons
        dispRow.outBeacons = (CounterDataItem) row.getData(13);
        // Column 14 Insertions
        dispRow.insertions = (CounterDataItem) row.getData(14);
        // Column 15 MAC address of the Station
        dispRow.nodeMACAddr = (row.getData(15)).toString();

        // The MAC string is both a field of the row and the separate key argument, so two rows
        // with the same MAC address reach the controller under one key.
        controller.updateRingData(dispRow.nodeMACAddr, dispRow);
    }

    /**
     * Only 1 and 0 have text: 1 gives the active string and 0 the inactive string. Any other code,
     * such as 2, gives an empty string, so the cell shows blank.
     */
    private String getStatusDisplayString(int code)
    {
        if (code==1)
            return activeString;
        else if (code==0)
            return inactiveString;
        else
            return "";
    }
    // for display purpose
    private String getSMTRequestTypeDisplayString(int reqTypeCode)
    {
        // Codes 6 and 7 have no case, so like any unlisted code they fall to default and show as
        // an empty string. Codes 8 and 9 map to the PMF get and set strings.
        switch (reqTypeCode)
        {
            case 1 :
                return nifRequestString;
            case 2 :
                return configSifRequestString;
            case 3 :
                return operationSifRequestString;
            case 4 :
                return echoRequestString;
            case 5 :
                return resourceAllocationRequestString;
            case 8 :
                return pmfGetRequestString;
            case 9 :
                return pmfSetRequestString;

            default :
                return "";
        }

    }
    // for display purpose
    private String getSMTResponseCodeDisplayString(int respCode)
    {
        // Codes 1 through 11 each have a string. Zero, negatives and 12 or above show as empty.
        switch (respCode)
        {
            case 1 :
                return frameClassNotSupportedString;
            case 2 :
                return frameVersionNotSupportedString;
            case 3 :
                return successString;
            case 4 :
                return badSetCountString;
            case 5 :
                return illegalOperationString;
            case 6 :
                return noParameterString;
            case 7 :
                return outOfRangeString;
            case 8 :
                return notAuthorizedString;
            case 9 :
                return lengthErrorString;
            case 10 :
                return frameTooLongString;
            case 11 :
                return sbaDeniedString;
            default :
                return "";
        }

    }

    // handles SNMP errors in one place instead of in each dataDefinition
    private void handleSnmpError(DataDefinition dataDefinition,
                                 int responseStatus, int errorStatus)
    {
        PrintHelper.println("handleSnmpError()- some error");
        // With no controller nothing happens at all, not even closing the session.
        if (controller != null)
        {
            switch (responseStatus)
            {
                // For status 5 the session is closed, the controller rechecks its SNMP properties,
                // and the no-response message is shown.
                case 5:
                    closeDataDefinitionSessions();
                    controller.checkSNMPProperties();
                    controller
                            .updateStatusBar(LSMUtilities
                                    .getErrorString("SB_NO_SNMP_RESPONSE"));
                    break;
                // Status 6 closes the session and shows the generic SNMP error message.
                case 6:
                    closeDataDefinitionSessions();
                    controller.updateStatusBar(LSMUtilities
                            .getErrorString("SB_SNMP_ERROR"));
                    break;
                // Status -1 closes the session and shows the server-not-responding text, the same
                // key used when getAgentData throws ProxyNotRespondingException.
                case -1:
                    closeDataDefinitionSessions();
                    controller.updateStatusBar(LSMUtilities
                            .getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
                    break;
                // For status 2 the bundle's table_names text is put in front of both the traced
                // and the displayed not-found message, so both start with that text.
                case 2:
                    closeDataDefinitionSessions();
                    String str = fddiResourceBundle.getString("table_names");
                    PrintHelper.reportAsync(str
                            + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
                    controller
                            .updateStatusBar(str
                                    + LSMUtilities
                                            .getErrorString("SB_TABLE_NOT_FOUND"));
                    break;
                // Unlisted statuses are traced and shown as irrecoverable but, unlike the four
                // cases above, do not close the session.
                default:
                    String s = LSMUtilities
                            .getErrorString("ERR_IRRECOVERABLE_ERROR");
                    PrintHelper.reportAsync(s);
                    controller.updateStatusBar(s);
            }
        }
    }
}
