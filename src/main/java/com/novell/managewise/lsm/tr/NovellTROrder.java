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
* The class NovellTROrder handles the updation of the order table. 
* If there is a order table present its mac address to order mapping is
* passed to the controller, else the controller is told it is absent.
*/

public class NovellTROrder extends TableListenerAdapter
{
    private transient TRViewController controller;        
    private transient TableDataDefinition orderTDD;
    private transient int refreshRate;
    private transient int ifIndex;

    /**
    * Init the class with the default refresh rate.
    */
    public NovellTROrder(TRViewController controller)
    {
        this.controller = controller;
        // This one rate is applied to both column definitions and to the table definition.
        refreshRate = 10;
    }


    /**               
    * Starts fetching the order table for the given interface.
    */
                                                             
    public void startInteractions(int interfaceNumber)
    {
        ifIndex = interfaceNumber;
            
        // A new definition is built on every start; refresh closes the previous one first so it is
        // not left running.
        orderTDD = new TableDataDefinition();
        orderTDD.setProtocolProperties(controller.getProtocolProperties());                                         
        getTokenRingHostOrderTable();                                                             
    }

    /**
    * This method closes all the data definitions
    */
    public void closeDataDefinitionSessions()
    {
        if (orderTDD != null)
    		orderTDD.close();    	
        // Cleared so that later suspend or close calls skip the closed definition instead of using
        // it again.
        orderTDD = null;	
    }

    
    /**
     * This method suspends all the data definitions    
     */
    public void suspend()
    {
        if (orderTDD != null)
			orderTDD.suspend();
    }

    /*
    Refreshes the data
    */
    public void refresh(int interfaceNumber)
    {
        // Close must come first, because startInteractions overwrites orderTDD with a new
        // definition.
        closeDataDefinitionSessions();		
		startInteractions(interfaceNumber);
    }

    public void releaseResources()
    {
        closeDataDefinitionSessions();
    }

                                                     
    /**
    * Obtains info for the order table
    */
    private void getTokenRingHostOrderTable()
    {
        // Get order number    
        SnmpIdentifier orderIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.15.3.4.1.2", 1);

        IntegerDataItem orderItem = new IntegerDataItem(orderIdentifier);

        TextDataDefinition orderDefinition = new TextDataDefinition();
        orderDefinition.setDataItem(orderItem);

        String orderName = new String("order");
        orderDefinition.setRefreshRate(refreshRate);

        //Add the Colum object into a table definition.         
        Column orderColumn = new Column(orderName);
        // The order column must be added first: processOrderTableResponse reads index 0 as an
        // IntegerDataItem and index 1 as a MacAddressDataItem.
        orderTDD.addColumn(orderColumn, orderDefinition);       
        
        
        // Get Mac Address of order table element
        SnmpIdentifier macIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.15.3.4.1.6", 3);
        MacAddressDataItem macItem = new MacAddressDataItem(macIdentifier);
        
        TextDataDefinition macDefinition = new TextDataDefinition();
        macDefinition.setDataItem(macItem);
        
        String macName = new String("MacAddr");
        macDefinition.setRefreshRate(refreshRate);
        
        //Add the Colum object into a table definition. 		
        Column macColumn = new Column(macName);
        orderTDD.addColumn(macColumn, macDefinition);


        //Set the variables on the definition.
        orderTDD.setRefreshRate(refreshRate);
        
        //Set the instance to the interface number we want data on.
        orderTDD.setInstance(new OID(Integer.toString(ifIndex)));
		
        //Add the listener to the definition.       
        
        orderTDD.addTableDataListener(this);    

        //Retrieve the data.
        try
        {
            PrintHelper.println("NovellTR Order: Getting OrderTable data...");
            	orderTDD.getAgentData();
        } catch (UninitializedDataDefinitionException udde)
 		{ 
			String msg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            PrintHelper.reportAsync(Tracer.ERROR, msg);
			controller.setStatusBarLeftItemText(msg);       	
               
        } catch (ProxyAddressNotSetException pane)
        {
            String msg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            PrintHelper.reportAsync(Tracer.ERROR, msg);
			controller.setStatusBarLeftItemText(msg);       	
        } catch (ProxyNotRespondingException pnre)
        {
            // A non-responding server only updates the status bar; it is not reported through the
            // tracer.
            controller.setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
        }
    }


     //// TableDataListener Implementation
   
    /**
     * Logs row notifications and any error status.
     */
     
    public void rowDataNotification(DataDefinition def, Row theRow, int errorStatus, int errorIndex)
    {
        PrintHelper.println("NovellTR Order: novellTROrder().rowDataNotification()");

        // Row notifications are only logged; the controller is updated from DataNotification once
        // the whole table arrives.
        if (errorStatus != 0)
        {
            PrintHelper.println("NovellTR Order: novellTROrder().rowDataNotification(): errorStatus = " +
                                                  errorStatus + ", errorIndex = " + errorIndex);
        }   
           
    }

    /**
     * This is called from the DataDefinition upon retrieval of data
     */
     
    public void DataNotification(DataDefinition def, int errorStatus, int errorIndex)
    {
        PrintHelper.println("NovellTR Order: ringOrder().DataNotification()");
        
        if (errorStatus != 0)
        {
            // Returning here leaves the controller's existing order data untouched.
            handleSnmpError(def, errorStatus, errorIndex);
        	return;
        }        
        
        TableDataDefinition orderTable = (TableDataDefinition)def;

        // An empty table means the agent has no order data, so the controller is told the table is
        // absent and no reset or update is done.
        if(orderTable.getRowCount() == 0)
        {         
            controller.setOrderTableAbsent();
        }
        else
        {
          	//The Enumeration obtained from this method will contain "Row" objects,
			//		    one for each row we requested.
			Enumeration rowEnum = orderTable.getRows();
			// Reset before the rows are read so that mappings from an earlier poll do not survive.
			controller.resetOrderData();
			
			//Go through each of the retrieved rows.
			while (rowEnum.hasMoreElements())
        	{	      
			  	processOrderTableResponse((Row)rowEnum.nextElement());
        	}
         	// update the ordering of mac address after results from all the rows 
         	// are processed
         	controller.updateTable();
         }
    }
	
    /**
	* Processes an order table row. The mac address to order mapping
	* is passed to the controller here.
	*/	

	private void processOrderTableResponse(Row row)
	{
		// These casts depend on the column order set in getTokenRingHostOrderTable.
		IntegerDataItem data = (IntegerDataItem) row.getData(0);
        MacAddressDataItem macData = (MacAddressDataItem) row.getData(1);

        String macAddr = macData.toString();
		int order = ((Integer)data.getValue()).intValue();
		PrintHelper.println("NovellTR Order: Order #" + order);
		controller.updateOrderData(macAddr, order);
	}


    /**
    * Handles Snmp errors
    */
    private void handleSnmpError (DataDefinition def, int errorStatus, int errorIndex)
    {
        PrintHelper.println("NovellTR Order: handleSnmpError() - some error");
        // 5 is the SNMP genErr status
        if (errorStatus == 5) 
        {
            // After genErr the session is closed and the controller rechecks the SNMP settings;
            // after noSuchName the session is only closed, and any other status leaves it open.
            closeDataDefinitionSessions();
            controller.checkSNMPProperties();
        } else if (errorStatus == 2) // noSuchName
            closeDataDefinitionSessions();
    }
}

//// END - class NovellTROrder
