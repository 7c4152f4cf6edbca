package com.novell.managewise.lsm.tr;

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

/**
 * Polls one interface's ring order table and passes each station's order and MAC address to the
 * controller, which owns the displayed data.
 */
public class RingOrder extends TableListenerAdapter {

   private transient TRViewController controller;
   private transient int ifIndex;
   private transient TableDataDefinition orderTDD;
   private transient int refreshRate;

   public RingOrder(TRViewController controller) {

      this.controller = controller;
      this.refreshRate = 10;
   }

   /* 
    * Sets the interface card for which to retrieve ring order values
    */
   public void startInteractions(int ifIndex) {

      this.ifIndex = ifIndex;
      orderTDD = new TableDataDefinition();
      // Protocol properties are copied before any column is added or data is requested.
      orderTDD.setProtocolProperties(controller.getProtocolProperties());
      getTokenRingHostOrderTable();
   }

   /* 
    * Closes outstanding data definitions 
    */
   public void closeDataDefinitionSessions() {

      if (orderTDD != null) {
         orderTDD.close();
      }

      // Nulling the field makes a repeated close, or a suspend after close, do nothing until
      // startInteractions runs again.
      orderTDD = null;
   }

   /* 
    * Suspends outstanding data definitions
    */
   public void suspend() {

      if (orderTDD != null) {
         orderTDD.suspend();
      }
   }

   /* 
    * Refresh view from table definition session with an agent
    */
   public void refresh(int ifIndex) {

      // Closing first matters because startInteractions replaces orderTDD without closing the old
      // definition, which would keep polling and notifying.
      closeDataDefinitionSessions();
      startInteractions(ifIndex);
   }

   public void releaseResources() {

      closeDataDefinitionSessions();
   }

   /*
    * Builds the order/MAC address table definition and requests its data
    */
   private void getTokenRingHostOrderTable(){

      // A table data definition makes it possible to 
      // get a row of column values simultaneously.

      // Lets get order column first. Create with SNMP identifier, OID
      // for the order column.
      SnmpIdentifier si = new SnmpIdentifier(".1.3.6.1.2.1.16.10.3.1.2", 1);

      //  Create the integer data item for the order column.
      IntegerDataItem idi1 = new IntegerDataItem(si);

      // The column element is a table data object component.
      // A column object must have a data definition
      // and a name specified.
      TextDataDefinition tdd1 = new TextDataDefinition();
      tdd1.setDataItem(idi1);

      String columnName1 = new String("order");

      // Provide a refresh rate and add the column
      // to the table definition object.
      tdd1.setRefreshRate(refreshRate);
      Column col1 = new Column(columnName1);
      // Columns are indexed in the order they are added, so "order" is 0 and "MacAddr" is 1;
      // processOrderTableResponse casts by these indexes.
      orderTDD.addColumn(col1, tdd1);

      // Now, do it again for the MAC Address column.
      si = new SnmpIdentifier(".1.3.6.1.2.1.16.10.3.1.3", 3);

      MacAddressDataItem mdi1 = new MacAddressDataItem(si);
      TextDataDefinition tdd2 = new TextDataDefinition();
      tdd2.setDataItem(mdi1);
      String columnName2 = new String("MacAddr");
      tdd2.setRefreshRate(refreshRate);
      Column col2 = new Column(columnName2);
      orderTDD.addColumn(col2, tdd2);

      // After assigning columns, assign the refresh rate of the
      // table data definition itself.
      orderTDD.setRefreshRate(refreshRate);

      // Since this is a table with multiple instances, a row specification
      // has to be provided: the interface index.
      orderTDD.setInstance(new OID(Integer.toString(ifIndex)));

      // The listener is registered before getAgentData, so no response is missed.
      orderTDD.addTableDataListener(this);

      try {

         // Request the table data from the agent; results arrive
         // through the listener notifications.
         PrintHelper.println("Ring Order: Getting OrderTable data..."); 
         orderTDD.getAgentData();

      } catch (UninitializedDataDefinitionException udde) {
                                                                                
         String msg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
         PrintHelper.reportAsync(Tracer.ERROR, msg);
         controller.setStatusBarLeftItemText(msg);
            
      } catch (ProxyAddressNotSetException pansex) {
                                                                                
         String msg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
         PrintHelper.reportAsync(Tracer.ERROR, msg);
         controller.setStatusBarLeftItemText(msg);
            
      } catch (ProxyNotRespondingException pnrex) {
                                                                                
         // A non-responding proxy is shown only in the status bar, unlike the other two failures,
         // which are also reported as errors.
         String msg = LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
         controller.setStatusBarLeftItemText(msg);
      }
   }            

   public void rowDataNotification(DataDefinition dataDefinition, Row row,
                                   int errorStatus, int errorIndex) {

      PrintHelper.println("Ring Order: ringOrder().rowDataNotification()");

      // Only logged here; rows are read as a whole table in DataNotification.
      if (errorStatus != 0) {
                                                                                
         PrintHelper.println("Ring Order: ringOrder().rowDataNotification(): "
                             + "errorStatus = " + errorStatus 
                             + ", errorIndex = " + errorIndex);
      }
   }

   /* 
    * Handle the table data notification response
    */
   public void DataNotification(DataDefinition dataDefinition, int errorStatus, 
                                int errorIndex) {

      PrintHelper.println("Ring Order: ringOrder().DataNotification()");
      if (errorStatus != 0) {

         handleSnmpError(dataDefinition, errorStatus, errorIndex);

      } else { // valid data

         TableDataDefinition tableDataDefinition 
                                          = (TableDataDefinition)dataDefinition;
         int rowCount = tableDataDefinition.getRowCount();

         // An empty table returns before resetOrderData, so any earlier order data is not cleared
         // here.
         if (rowCount == 0) {
            controller.setOrderTableAbsent();
            return;
         }
            
         Enumeration rows = tableDataDefinition.getRows();

         // Old data is reset once, all rows are added, and the view is updated once after the
         // loop.
         controller.resetOrderData();
         while( rows.hasMoreElements() ) {
            Row row = (Row)rows.nextElement();
            processOrderTableResponse(row);
         }
         controller.updateTable();
      }
   }

   /* 
    * Process response from agent
    */
   private void processOrderTableResponse(Row row) {
 
      IntegerDataItem idi = (IntegerDataItem)row.getData(0);
      MacAddressDataItem mdi = (MacAddressDataItem)row.getData(1);

      String macAddr = mdi.toString();
      // This cast assumes the order column value is always an Integer.
      int order = ((Integer)idi.getValue()).intValue();
      PrintHelper.println("Ring Order: Order #" + order);
      controller.updateOrderData(macAddr, order);
   }

   /* 
    * Handle SNMP errors reported for the table data definition
    */
   private void handleSnmpError(DataDefinition dataDefinition, int errorStatus, 
                                int errorIndex) {

      PrintHelper.println("NovellTR Order: handleSnmpError() - some error");

      // Status 5 also makes the controller check the SNMP properties; status 2 only closes. Other
      // nonzero statuses leave the session open, so polling continues.
      if (errorStatus == 5) {

         closeDataDefinitionSessions();
         controller.checkSNMPProperties();
      } else if (errorStatus == 2) {

         closeDataDefinitionSessions();
      }
      return;
   }
}
