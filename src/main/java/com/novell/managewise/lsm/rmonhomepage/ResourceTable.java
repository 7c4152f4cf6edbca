/*
 * Fetches four SNMP tables from an agent through table data definitions, collects the owner, index
 * and channel of every row into one list, and hands that list to ResourceTableDataModel for
 * display; it also deletes selected rows on the agent. getTable must run first: it builds the
 * definitions with request ids "0" to "3". The agent's answers arrive in DataNotification, which
 * buffers rows per table and calls update once every table has answered in the current cycle.
 * actionPerformed removes selected rows from the model at once and sends the SNMP sets from a
 * DeleteThread. closeDDs and cleanup stop listening, and after cleanup every reference is dropped,
 * so the object cannot fetch again.
 */
package com.novell.managewise.lsm.rmonhomepage;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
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
import com.objectspace.jgl.DList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JTable;

/**
 * Listens to the four table data definitions and to delete actions; DataNotification and
 * actionPerformed are synchronized on this instance, so a notification cycle step and a delete
 * never interleave.
 */
public class ResourceTable extends TableListenerAdapter 
                                implements RmonHpConstants, ActionListener
{
    private TableDataDefinition capture_table_dd;
    private TableDataDefinition topn_table_dd;
    private TableDataDefinition filter_table_dd;
    private TableDataDefinition buffer_table_dd;
    private ResourceTableDataModel data_model;
    private Shell shell;
    private RmonHpController controller;
    /**
     * Merged rows of all tables, filled in update and handed to the data model; a fresh list
     * replaces it after each hand-over.
     */
    private DList rows;
    // To maintain the rows fetched
    private DList[] tables;
    // To  check if all the tables are fetched in a cycle
    private boolean[] receivedDataNotification;
    private int rowCount;
    /**
     * Used as the number of tables, ids 0 to 3, and so as the size of the per-table arrays.
     */
    private final static int INVALID = 4;
    private boolean allNotified;
    /**
     * Sum of id+1 over the tables that have answered in the current cycle; compared with
     * totalTableIds to detect the end of a cycle.
     */
    private int sumOfTableIds;
    /**
     * Starts at 1+2+3+4 = 10, the sum for all four tables, and is lowered by id+1 for each table
     * the agent reports as absent, so a cycle can finish without that table.
     */
    private int totalTableIds = 10;
    // Stores the reqId when there is an error in fetching the table.
    private String errorReqId = "none";
    /**
     * Sends the SNMP deletes for rows already removed from the model, so the blocking sets run off
     * the thread that called actionPerformed. Each element of selObj is a row array laid out as
     * [table id, owner, index, channel].
     */
    static public class DeleteThread extends Thread
    {
            private ResourceTable owner ;
            ResourceTable rt;
            Object selObj[][];
            public DeleteThread(ResourceTable outer, ResourceTable rt, Object[][] selObj)
            {
                super("Rmonhp_delete_thread");
                owner = outer;
                owner = outer;
                this.rt = rt;
		this.selObj = selObj;
            }
            public void run()
            {
                Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "run(): Delete thread");
                String oid = " ";
		int errorStatus = -1;
		int len = selObj.length;
		// A failed delete is only traced and the loop goes on, but an unknown table id returns
		// from run, so later rows are not sent.
		for (int i=0;i<len;i++){
                    // Column 0 holds the table id, column 2 the row index
                    int tableId = ((Integer) selObj[i][0]).intValue();
                    Integer index = (Integer) (selObj[i][2]);
                    // Builds the OID that deleteRow sets to 4 for the row's table, with the row
                    // index appended as the instance; for example, table 1 with index 7 gives the
                    // table-1 prefix followed by ".7".
                    switch (tableId) {
                        case 0:
                            oid =".1.3.6.1.2.1.16.7.2.1.12." + index;
                            break;
                        case 1:
                            oid =".1.3.6.1.2.1.16.5.1.1.10." + index;
                            break;
                            
                        case 2:
                            oid =" 1.3.6.1.2.1.16.7.1.1.11." + index;
                            break;
                            
                        case 3:
                            oid =". 1.3.6.1.2.1.16.8.1.1.13." + index;
                            break;
                            
                            default:
                                Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "Received invalid table for deletion");
                                return;
                    }
                    // deleteRow returns the agent's error status: 0 on success, -1000 if an
                    // exception stopped the set.
                    errorStatus = rt.deleteRow(oid);
                    if (errorStatus != 0) {// Delete failed!!
                        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "Delete failed for : "+ oid);
                    }
		}
            }
    }
    
    /**
     * Detaches this listener from each definition and closes it off the calling thread; it reads
     * the four fields without null checks, so getTable must have created them before closeDDs
     * starts this thread.
     */
    static public class CloseThread extends Thread
    {
        private ResourceTable owner ;
        ResourceTable rt;
        CloseThread(ResourceTable outer, ResourceTable rt)
        {
            super("Rmonhp_close_thread");
            owner = outer;
            owner = outer;
            this.rt = rt;
        }
        public void run()
        {
                rt.capture_table_dd.removeTableDataListener(rt);
                rt.capture_table_dd.close();
                rt.topn_table_dd.removeTableDataListener(rt);
                rt.topn_table_dd.close();
                rt.filter_table_dd.removeTableDataListener(rt);
                rt.filter_table_dd.close();
                rt.buffer_table_dd.removeTableDataListener(rt);
                rt.buffer_table_dd.close();
                Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "all dds closed.");
                rt = null;
        }
    }
    
    /**
     * Initialises the definitions, adds their column items, and supplies the protocol properties
     * that deleteRow uses.
     */
    private RmonHpLegoIfc legoIfc;
    /**
     * Set by closeDDs and cleanup so that late notifications return at once; getTable clears it
     * before fetching.
     */
    private boolean ignoreDataNotifications;
    /**
     * Only stores collaborators and allocates empty per-table buffers; nothing is fetched until
     * getTable runs.
     */
    ResourceTable(Shell shell, RmonHpLegoIfc  legoIfc, RmonHpController controller,
                  ResourceTableDataModel data_model){
        this.shell = shell;
        this.legoIfc = legoIfc;
        rows = new DList();
        rowCount = 0;
        this.data_model = data_model;
        String[] refreshReqIds= {"none"};
        refreshReqIds[0] = "RmonHomepage" + shell.getShellFrame().hashCode();
        allNotified = false;
        
        this.controller = controller;
        tables = new DList[INVALID];
        receivedDataNotification = new boolean[INVALID];
        for (int i=0; i<INVALID;i++){
            tables[i] = new DList();
            receivedDataNotification[i] = false;
        }

    }
    /**
     * Creates the four definitions with request ids "0" to "3", which DataNotification parses back
     * into the table index, attaches their column items, and starts the fetch. Rows arrive later
     * through DataNotification, not from this call.
     */
    public void getTable(){
        // Set to 1 when the proxy does not respond
        int retVal = 0;
        capture_table_dd = new TableDataDefinition();
        topn_table_dd = new TableDataDefinition();
        filter_table_dd = new TableDataDefinition();
        buffer_table_dd = new TableDataDefinition();
        
        // Initialise the Lego:
        legoIfc.initTableDataDefinition(capture_table_dd, "0", this);
        legoIfc.initTableDataDefinition(topn_table_dd, "1", this);
        legoIfc.initTableDataDefinition(filter_table_dd, "2", this);
        legoIfc.initTableDataDefinition(buffer_table_dd, "3", this);
        // Each info array lists the owner column first and the index second, with filter and
        // buffer adding the channel third; DataNotification reads row.getData(0), (1) and (2) in
        // that same order.
        LegoTableInfo captureTableInfo[] = getCaptureTableInfo();
        LegoTableInfo topNTableInfo[] = getTopNTableInfo();
        LegoTableInfo filterTableInfo[] = getFilterTableInfo();
        LegoTableInfo bufferTableInfo[] = getBufferTableInfo();
        legoIfc.addTableDataItems(capture_table_dd, captureTableInfo);
        legoIfc.addTableDataItems(topn_table_dd, topNTableInfo);
        legoIfc.addTableDataItems(filter_table_dd, filterTableInfo);
        legoIfc.addTableDataItems(buffer_table_dd, bufferTableInfo);
        controller.updateStatusBar(LSMUtilities.getErrorString
                                                ("SB_OBTAINING_DATA"));
        // If one getAgentData call throws, the definitions after it in this order are not asked
        // for data.
        try {
            ignoreDataNotifications = false;
            capture_table_dd.getAgentData();
            filter_table_dd.getAgentData();
            buffer_table_dd.getAgentData();
            topn_table_dd.getAgentData();
        }
        catch(ProxyNotRespondingException e){
            controller.updateStatusBar( 
                    LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
            retVal = 1;
        }
        catch(UninitializedDataDefinitionException e1){
            controller.updateStatusBar(
                        LSMUtilities.getErrorString("SB_SNMP_ERROR"));
        }
        catch(ProxyAddressNotSetException e2){
            controller.updateStatusBar(
                        LSMUtilities.getErrorString("SB_SNMP_ERROR"));
        }
        // Only a proxy that does not respond also raises an asynchronous error report on the shell
        // frame; the other two failures only change the status bar.
        if(retVal != 0){
            Rmonhp.tracer.reportAsync(shell.getShellFrame(), 
            Tracer.ERROR, LSMUtilities.getErrorString
                                ("SB_MW_SERVER_NOT_RESPONDING"));
        }     
    }
    
    /** NOTE: This is the place we will save rows.
     *  then we will send an event which tells the 
     *  table to update itself from this storage.
     * @param dd
     * @param typeOfNotification
     * @param errorIndex
     */
    public synchronized void DataNotification(DataDefinition dd, 
                               int typeOfNotification, int errorIndex)
    {
        String reqId = (String) dd.getRequestIdentifier();
        // Checked before anything else is read, because after cleanup the buffers and flag arrays
        // are null.
        if (ignoreDataNotifications) {
            Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "ignoring dns");
            return;
        }
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "DN: req-id: " + reqId);
        // The request id is the table index 0 to 3 assigned in getTable; it indexes tables and
        // receivedDataNotification.
        int csIntId = (Integer.valueOf(reqId)).intValue();
        // A repeat notification for a table in the same cycle replaces that table's buffered rows
        // and leaves both sums unchanged, so each table is counted once per cycle.
        if (receivedDataNotification[csIntId]){
            Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "This is already fetched in this cycle");
            // Discard the rows fetched earlier for this table.
            tables[csIntId] = new DList();
        }
        else {
            // For example, if tables 0, 1 and 3 answer normally and table 2 reports type 2, total
            // becomes 10-3 = 7 and sum becomes 1+2+4 = 7, so the cycle completes.
            receivedDataNotification[csIntId] = true;      
            if (typeOfNotification == 2){
                Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "DN: no such name ");
                // Subtract ids of tables not in a agent
                totalTableIds = totalTableIds - csIntId-1;
            } else {
                //Add ids of tables in a agent
                sumOfTableIds = sumOfTableIds + csIntId+1;
            }
        }
        // Only a type-0 notification carries rows; other types still count the table toward the
        // cycle.
        if (typeOfNotification == 0){
            Enumeration rows = ((TableDataDefinition) dd).getRows();
            while (rows.hasMoreElements()){
                Row row = ((Row)rows.nextElement());
                // DON'T CHANGE THE ORDER of columns
                String owner = (((DisplayStringDataItem)row.getData(0))).toString();
                Integer index = (Integer)(((IntegerDataItem)row.getData(1)).getValue());
                // Filter and buffer tables report their channel index; others use the row index
                Integer channelIndex = index;
                if (csIntId == 2 || csIntId == 3)
                    channelIndex = (Integer)(((IntegerDataItem)row.getData(2)).getValue());
                
                // Row layout read by ResourceTableDataModel and DeleteThread: [table id, owner,
                // row index, channel].
                Object[] rowObj = new Object[4];
                rowObj[0] = new Integer(reqId);
                rowObj[1] = owner;
                rowObj[2] = index;
                rowObj[3] = channelIndex;
                // Update the list of rows with the latest table recevied (List).
                tables[csIntId].add(rowObj);
            }
                
        }
        // Equal sums mean every table has answered or been dropped; update publishes the rows and
        // the counters restart for the next cycle.
        if (sumOfTableIds == totalTableIds){
            update();
            sumOfTableIds = 0;
            totalTableIds = 10;
            rowCount = 0;
        }
        // Errors go to the controller after the cycle check, so a failing table still lets the
        // cycle complete.
        if (typeOfNotification != 0){
                Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "ResourceTable:DataNotification(): " +
                "Error from Lego with errorStatus: " + typeOfNotification + 
                " and errorIndex: " + errorIndex);
                controller.handleLegoErrors(typeOfNotification, dd);            
        }
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "sumOfTableIds: "+ sumOfTableIds + " totalTableIds: " +totalTableIds);
    }
    
    /**
     * Deletes the selected rows: it maps view rows to model rows, copies their row arrays before
     * the model changes, removes them locally, and then sends the agent deletes on a DeleteThread.
     */
    public synchronized void actionPerformed(ActionEvent e)
    {
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "snapin event: delete request");
        if (controller != null && controller.mwTable != null) {
            int[] selIndices = ((JTable)controller.mwTable).getSelectedRows();
            
            if (selIndices == null || selIndices.length <= 0){
                Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "received something wrong with selected indices");
                return;
            }
            
            ((JTable)controller.mwTable).clearSelection();
            // First post an event to the shell
            RmonHpSnapinEvent rse = new RmonHpSnapinEvent(this, 
                        "RmonHomepage"+ shell.getShellFrame().hashCode(), 
                                           1);
            shell.postSnapinEvent(rse);
            int len = selIndices.length;
            int[] rowsToDelete = new int[len];
	    Object[][] selObj = new Object[len][];
            for (int i =0;i<len; i++) {
                // The view row may differ from the model row, so the converted index is used both
                // for the lookup and for the local delete.
                int index = controller.mwTable.convertRowIndexToModel(selIndices[i]);
                rowsToDelete[i] = index;
		// A negative index returns before anything is deleted, either locally or on the agent.
		if (index < 0){
			Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "received -ve index to delete. " + index+" "+selIndices[i]);
			return;
		}
		// Row arrays are taken before deleteRows runs, because removing rows shifts the later
		// indexes.
		selObj[i] = (Object[])data_model.getSelectedObject(index);
            }

            // Update the table
            data_model.deleteRows(rowsToDelete);
            if (data_model.getRowCount() == 0) { // All rows are deleted.
                controller.updateStatusBar(Rmonhp.resourceBundle.getString
                                                            ("RMONHP_NO_ENTRIES"));
            }
            // Dispatch a thread to send delete commands to agent
            new DeleteThread(this, this, selObj).start();
        } else {
            Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "controller or mwtable " +
                                    "null. Controller=" +controller);
        }
    }
    
    /**
     * The flag is set under the lock that DataNotification holds, so a notification already in
     * progress finishes first and later ones return at once; the definitions are then closed on a
     * CloseThread.
     */
    public void closeDDs()
    {
        // Close the dds
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "closeDDs() called");
        synchronized (this) {
            ignoreDataNotifications = true;
        }
        // Resetting the cycle state lets a later getTable start a fresh cycle on this same object.
        allNotified = false;
        sumOfTableIds = 0;
        totalTableIds = 10;
        for (int i=0; i<INVALID;i++){
            tables[i] = new DList();
            receivedDataNotification[i] = false;
        }
        errorReqId = "none";
        new CloseThread(this, this).start();
    }
    
    /**
     * Unlike closeDDs, this closes the definitions on the calling thread, skips any not yet
     * created, and then drops every reference.
     */
    public void cleanup()
    {
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "cleanup in rt");
        ignoreDataNotifications = true;
        if(capture_table_dd != null){
            capture_table_dd.removeTableDataListener(this);
            capture_table_dd.close();
        }
        if(topn_table_dd!= null){
            topn_table_dd.removeTableDataListener(this);
            topn_table_dd.close();
        }
        if(filter_table_dd != null){
            filter_table_dd.removeTableDataListener(this);
            filter_table_dd.close();
        }
        if(buffer_table_dd != null){
            buffer_table_dd.removeTableDataListener(this);
            buffer_table_dd.close();
        }
        
        //Post an event to the shell
        RmonHpSnapinEvent rse = new RmonHpSnapinEvent(this, 
                                                    "RmonHomepage"+ shell.getShellFrame().hashCode(), 
                                                    1);
        shell.postSnapinEvent(rse);
        
        // Deallocate memory
        capture_table_dd = null;
        topn_table_dd = null;
        filter_table_dd= null;
        buffer_table_dd = null;
        data_model = null;
        shell = null;
        controller = null;
        rows = null;
        for (int i=0; i<INVALID;i++){
            tables[i] = null;
        }
        tables = null;
        receivedDataNotification = null;
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "made receivedDataNotification null");
        legoIfc = null;
        // Re-initialize:
        allNotified = false;
        sumOfTableIds = 0;
        totalTableIds = 10;
    }
    
    /*
     *  This will update the table with given rows.
     */
    private void update()
    {
        // Update the rows from what agent reported
        for (int i=0; i<INVALID;i++){
            // Tables are merged in id order, so table 0 rows come first, then tables 1, 2 and 3.
            Enumeration element = tables[i].elements();
            while (element.hasMoreElements()) {
                rows.add(element.nextElement());
            }
            // Empties the buffers and clears the flags so the next cycle starts from nothing.
            tables[i] = new DList();
            receivedDataNotification[i] = false;
        }
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "update called with no. of rows: "+rows.size());
        if (rows.size() == 0){
            controller.updateStatusBar(Rmonhp.resourceBundle.getString
                                                ("RMONHP_NO_ENTRIES"));
        } else {
            controller.updateStatusBar(Rmonhp.resourceBundle.getString
                                                ("RMONHP_OK"));
        }
        // Update the data model of the table with rows received from Lego
        data_model.fireDataChanged(rows);
        // Clear the selection and notify the shell
        ((JTable)controller.mwTable).clearSelection();
        RmonHpSnapinEvent rse = new RmonHpSnapinEvent(this, 
                                    "RmonHomepage"+ shell.getShellFrame().hashCode(), 
                                                        1);
        shell.postSnapinEvent(rse);
        // The data model keeps the list it was given as its own rows, so a new list is started
        // here instead of clearing that one.
        rows = new DList();
        rowCount = 0;
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "returning from update");
    }
    
    /**
     * Synchronously sets the given OID to 4 through a one-off definition with no refresh and
     * returns the agent's error status; -1000 remains when an exception stops the set, and the
     * status bar shows which kind of failure occurred.
     */
    private int deleteRow(String oid)
    {
        int errorStatus = -1000;
        SnmpIdentifier sid =  new SnmpIdentifier(oid, 1, 1);
        IntegerDataItem dataItem =  new IntegerDataItem();
        ((DataItem)dataItem).addDataIdentifier(sid);
        // Setting the row status to invalid (4) removes the row
        dataItem.setValue(new Integer(4));
        TextDataDefinition dd = new TextDataDefinition();
        ((DataDefinition)dd).setProtocolProperties(legoIfc.getProtocolProperties());
        dd.setDataItem(dataItem);
        ((DataDefinition)dd).setRefreshRate(0);
        ((DataDefinition)dd).setRequestIdentifier("Delete");
        try{
            ((DataDefinition)dd).syncSetAgentData();
            errorStatus = ((DataDefinition)dd).getErrorStatus();
        }catch(ProxyNotRespondingException e) {
                controller.updateStatusBar(LSMUtilities.getErrorString
                                                    ("SB_MW_SERVER_NOT_RESPONDING"));
	}catch(Exception e) {//had irrecoverable error during set
                controller.updateStatusBar(LSMUtilities.getErrorString
                                                    ("ERR_IRRECOVERABLE_ERROR"));
        }
        return (errorStatus);
    }
    
    /**
     * Columns read for table 0: the owner as a display string and the row index. There is no
     * channel column, so DataNotification uses the index as the channel.
     */
    private LegoTableInfo[] getCaptureTableInfo()
    {
        LegoTableInfo[] ti = new LegoTableInfo[2];
        
        ti[0] = new LegoTableInfo();
        SnmpIdentifier owner =  new SnmpIdentifier(".1.3.6.1.2.1.16.7.2.1.11", 
                                                        3);
        ti[0].dataItem = new DisplayStringDataItem();
        ti[0].dataItem.addDataIdentifier(owner);
        ti[0].dataDefinition = new TextDataDefinition();
        
        ti[1] = new LegoTableInfo();
        SnmpIdentifier index =  new SnmpIdentifier(".1.3.6.1.2.1.16.7.2.1.1", 
                                                    1);
        ti[1].dataItem = new IntegerDataItem(index);
        ti[1].dataDefinition = new TextDataDefinition();
        
        return ti;

    }
       
    /**
     * Columns for table 1, with the same owner-then-index shape as table 0.
     */
    private LegoTableInfo[] getTopNTableInfo()
    {
        LegoTableInfo[] ti = new LegoTableInfo[2];
        
        ti[0] = new LegoTableInfo();
        SnmpIdentifier owner =  new SnmpIdentifier(".1.3.6.1.2.1.16.5.1.1.9", 
                                                            3);
        ti[0].dataItem = new DisplayStringDataItem();
        ti[0].dataItem.addDataIdentifier(owner);
        ti[0].dataDefinition = new TextDataDefinition();
        
        ti[1] = new LegoTableInfo();
        SnmpIdentifier index =  new SnmpIdentifier(".1.3.6.1.2.1.16.5.1.1.1", 
                                                            1);
        ti[1].dataItem = new IntegerDataItem(index);
        ti[1].dataDefinition = new TextDataDefinition();
        
        return ti;

    }
    
    /**
     * Columns for table 2; the third item is the channel that getResourceName shows in place of
     * the row index.
     */
    private LegoTableInfo[] getFilterTableInfo()
    {
        LegoTableInfo[] ti = new LegoTableInfo[3];
        
        ti[0] = new LegoTableInfo();
        SnmpIdentifier owner =  new SnmpIdentifier(" 1.3.6.1.2.1.16.7.1.1.10", 
                                                            3);
        ti[0].dataItem = new DisplayStringDataItem();
        ti[0].dataItem.addDataIdentifier(owner);
        ti[0].dataDefinition = new TextDataDefinition();
        
        ti[1] = new LegoTableInfo();
        SnmpIdentifier index =  new SnmpIdentifier(".1.3.6.1.2.1.16.7.1.1.1", 
                                                    1);
        ti[1].dataItem = new IntegerDataItem(index);
        ti[1].dataDefinition = new TextDataDefinition();
        
        ti[2] = new LegoTableInfo();
        SnmpIdentifier channelIndex =  new SnmpIdentifier(".1.3.6.1.2.1.16.7.1.1.2", 
                                                    1);
        ti[2].dataItem = new IntegerDataItem(channelIndex);
        ti[2].dataDefinition = new TextDataDefinition();

        return ti;

    }
    
    /**
     * Columns for table 3, with the same three-column shape as table 2.
     */
    private LegoTableInfo[] getBufferTableInfo()
    {
        LegoTableInfo[] ti = new LegoTableInfo[3];
        
        ti[0] = new LegoTableInfo();
        SnmpIdentifier owner =  new SnmpIdentifier(" 1.3.6.1.2.1.16.8.1.1.12", 
                                                            3);
        ti[0].dataItem = new DisplayStringDataItem();
        ti[0].dataItem.addDataIdentifier(owner);
        ti[0].dataDefinition = new TextDataDefinition();
        
        ti[1] = new LegoTableInfo();
        SnmpIdentifier index =  new SnmpIdentifier(".1.3.6.1.2.1.16.8.1.1.1", 
                                                    1);
        ti[1].dataItem = new IntegerDataItem(index);
        ti[1].dataDefinition = new TextDataDefinition();
        
        ti[2] = new LegoTableInfo();
        SnmpIdentifier channelIndex =  new SnmpIdentifier(".1.3.6.1.2.1.16.8.1.1.2", 
                                                    1);
        ti[2].dataItem = new IntegerDataItem(channelIndex);
        ti[2].dataDefinition = new TextDataDefinition();
        
        return ti;

    }
 
    /**
     * Builds the text for the resource column. Tables 0, 2 and 3 append the channel; for example,
     * table 2 with channel 5 gives the capture string, then " - Filter", then ".5". Table 1
     * ignores the channel, and an unknown id gives a single space.
     */
    public static String getResourceName(int tableId, int channel)
    {
        String resource = " ";
        switch (tableId){
            case 0:
                resource = Rmonhp.resourceBundle.getString("RMONHP_CAPTURE")+ " - Channel";
                resource = resource +"."+channel;
                break;
            case 1:
                resource = Rmonhp.resourceBundle.getString("RMONHP_HOST");
                break;
            case 2:
                resource = Rmonhp.resourceBundle.getString("RMONHP_CAPTURE")+ " - Filter";
                resource = resource+"."+channel;
                break;
            case 3:
                 resource = Rmonhp.resourceBundle.getString("RMONHP_CAPTURE")+ " - Buffer";
                 resource = resource+"."+channel;
                 break;
            default:
                 resource = " ";
        }
        return resource;
    }
}
