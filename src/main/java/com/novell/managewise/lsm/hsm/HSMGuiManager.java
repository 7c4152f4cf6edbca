package com.novell.managewise.lsm.hsm;

import com.novell.managewise.lego.MacAddressDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * This class interfaces the TableModel of the AbstractTableModel
 * for the HSM snapin. It provides methods to add/delete/update the information
 * about the hosts presented in the display table.
 */

public class HSMGuiManager {
    
    //This holds all the hosts that are currently being monitored.
    private transient Vector displayRowDataVector; 
    
    private HsmDataModel dataModel;
    
    private HSMView viewSnapin;
    /**HSMViewController or MenuController. Lego should be called through HSM* controller*/
    private HSMController controller;
    
    // The row last looked up by getValueAt(), kept so that repeated
    // lookups of the same row do not go back to the vector.
    private int curDisplayRowNo;
    private transient DisplayRowData curDisplayRow;
    
    private long segID = 0;
    
    /*===========================Constructors===================================*/
    public HSMGuiManager(long segID){
        displayRowDataVector = new Vector();
        dataModel = new HsmDataModel(this);
        this.segID=segID;
    }

    public HSMGuiManager(HSMViewController controller, long segID){
        this.controller  = controller;
        displayRowDataVector = new Vector();
        dataModel = new HsmDataModel(this);
        this.segID=segID;
    }
    
    /*======================================================================*/
    
    /*===============set HSM agent artifact handles=======================*/
    public void setHSMViewControllerHandle(HSMViewController controller){
        this.controller = controller;
    }
    
    public void setHSMMenuControllerHandle(HSMMenuController controller){
        this.controller = controller;
    }
    public void setViewHandle(HSMView viewSnapin) {
        this.viewSnapin = viewSnapin;
    }   
    
    //Use the following method for all printing
    private static void printThis(String message){
        HSMDebug.println("HSMGuiManager::" + message);
    }
    
    private static void printThisException(Exception e){
        HSMDebug.printStackTrace(e);
    }
    
    /*======================================================================*/
    
    /** Gets the node address for a given index. */
    public String getNodeAddress(int index){
     
        return ((DisplayRowData)displayRowDataVector.elementAt(index)).macAddr;
    }
    /*=====================Data Manipulation methods================================*/  
    public void removeAllRows(){
        // Methods without the "1" suffix change nothing here themselves. They only pass the
        // request and an operation number to FireEventToTable. The "1" variants change the vector.
        new FireEventToTable(dataModel,
                                     this,
                                     null,
                                     15);
    }
    
    /**
     * The selection is cleared before the rows go, so it cannot refer to removed rows. viewSnapin
     * must already be set to an AbstractMWTabularView, or this line throws.
     */
    public void removeAllRows1(){
        ((JTable)((AbstractMWTabularView)viewSnapin).getMWTable()).clearSelection();
        displayRowDataVector.removeAllElements();
    }
    
    public void updateData(DisplayRowData displayRow){
        new FireEventToTable(dataModel,
                                     this,
                                     displayRow,
                                     10);
    }
    
    /**
     * Wraps the row in a one-element array and takes the array path, so the update is queued again
     * rather than applied here.
     */
    public void updateData1(DisplayRowData displayRow){
        DisplayRowData[] displayArray = new DisplayRowData[1];
        displayArray[0] = displayRow;
        updateData(displayArray);
    }

    public void updateData(DisplayRowData[] displaRowDataArray){
        new FireEventToTable(dataModel,
                                     this,
                                     displaRowDataArray,
                                     14);
    }

    /**
     * Only replaces rows whose MAC is already shown, matched ignoring case. Rows for unknown MACs
     * are dropped, not added.
     */
    public void updateData1(DisplayRowData[] displaRowDataArray){
        for(int i = 0;i< displaRowDataArray.length;i++){
            int rowNo = isThisRowPresent(displaRowDataArray[i].macAddr);
            
            if(rowNo != -1){ //the host exists
                 synchronized(this.displayRowDataVector){
                     this.displayRowDataVector.setElementAt(displaRowDataArray[i],rowNo);                     
                 }
            }
        }
        //Reinitialize the temp row data stored for improving performance.
        reinitializeCurrentDispRowData();
        updateStausBar();
    }

    public AbstractTableModel getDataModel(){
        return dataModel;
    }
    
    public void deleteRows(String[] hostsToBeDeleted){
        new FireEventToTable(dataModel,
                                     this,
                                     hostsToBeDeleted,
                                     11);
    }
    
    /**
     * Rows are removed one at a time, so each lookup sees indices already shifted by earlier
     * removals. A MAC that is not shown is skipped.
     */
    public synchronized void deleteRows1(String[] hostsToBeDeleted){
        ((JTable)((AbstractMWTabularView)viewSnapin).getMWTable()).clearSelection();
        printVector();
        for(int i= 0;i<hostsToBeDeleted.length;i++){
            int rowNo = isThisRowPresent(hostsToBeDeleted[i]);
            if(rowNo != -1){
                //remove that element
                displayRowDataVector.removeElementAt(rowNo);
            }
        }
        printVector();
        //Reinitialize the temp row data stored for improving performance.
        reinitializeCurrentDispRowData();
        
        updateStausBar();
    }
    
    public synchronized void addRow(DisplayRowData displayRowData){
        new FireEventToTable(dataModel,
                                     this,
                                     displayRowData,
                                     13);
    }
    
    
    /**
     * Adds the row or replaces it, so one MAC never appears twice. Returns -1 when the row was
     * appended, otherwise the index that was overwritten.
     */
    public synchronized int addRow1(DisplayRowData displayRowData){
        //check whether this macaddress row is already present
        int rowNo = isThisRowPresent(displayRowData.macAddr);
        printVector();
        if(rowNo == -1){//row is not present
            displayRowDataVector.addElement(displayRowData);
        }
        else{//row is present. just set it to the current element
            displayRowDataVector.setElementAt(displayRowData,rowNo);
        }
        printVector();
        //Reinitialize the temp row data stored for improving performance.
        reinitializeCurrentDispRowData();
        return rowNo;
    }
    
    public void addRows(DisplayRowData[] displaRowDataArray){
        new FireEventToTable(dataModel,
                                     this,
                                     displaRowDataArray,
                                     12);
    }
    
    /**
     * Same add-or-replace rule as addRow1, applied under the vector lock. Duplicates within the
     * array collapse to the last one. For example, MACs [A, B, a] leave two rows, the first
     * holding entry "a".
     */
    public void addRows1(DisplayRowData[] displaRowDataArray){
        synchronized(this.displayRowDataVector){
            for(int i = 0;i< displaRowDataArray.length;i++){     
                 //check whether this macaddress row is already present
                int rowNo = isThisRowPresent(displaRowDataArray[i].macAddr);
     
                if(rowNo == -1){ //this is not present
                    displayRowDataVector.addElement(displaRowDataArray[i]);
                }
                else{  //this row is present. just set that index element.
                    displayRowDataVector.setElementAt(displaRowDataArray[i],rowNo);
                }
            }
            //Reinitialize the temp row data stored for improving performance.
            reinitializeCurrentDispRowData();
        }
        updateStausBar();
    }
    
    public void displayRows(DisplayRowData[] displaRowDataArray){
        new FireEventToTable(dataModel,
                                     this,
                                     displaRowDataArray,
                                     16);
    }
    
    /**
     * Replaces the whole content with the array, in order. There is no duplicate check here, so a
     * repeated MAC gives repeated rows.
     */
    public void displayRows1(DisplayRowData[] displaRowDataArray){
        synchronized(this.displayRowDataVector){
        displayRowDataVector.removeAllElements();
            for(int i = 0;i< displaRowDataArray.length;i++){                                     
                displayRowDataVector.addElement(displaRowDataArray[i]);
            }
            //Reinitialize the temp row data stored for improving performance.
            reinitializeCurrentDispRowData();
        }
        updateStausBar();
    }
    
    
    //return the row no if row is present, else return -1
    private int isThisRowPresent(String macAddr){
        // A null macAddr argument throws NullPointerException here. Case is ignored, so "00a0..."
        // and "00A0..." are one host.
        for(int i =0;i < displayRowDataVector.size();i++){
            if(macAddr.equalsIgnoreCase(((DisplayRowData)displayRowDataVector.elementAt(i)).macAddr)){
                return i;
            }
        }
        return -1; // row not present
    }
    
    /**
     * Must follow every change to the vector. getValueAt reuses curDisplayRow while the row index
     * stays the same, so without this a shifted index would show another host's data.
     */
    private void reinitializeCurrentDispRowData(){
        //Reinitialize the temp row data stored for improving performance.
        curDisplayRowNo = -1;
        curDisplayRow = null;
    }
    
    private void printVector(){
        for(int i =0;i < displayRowDataVector.size();i++){    
            DisplayRowData dispRowData = (DisplayRowData)displayRowDataVector.elementAt(i);
        }
    }
    
    public int getNoOfMoniotedNodes(){
      
        return displayRowDataVector.size();
    }
    
    public int getNoOfActiveNodes(){
      
        // Active is derived. For example, 10 monitored rows with 3 whose intStatus is not 1 gives
        // 7 active.
        return getNoOfMoniotedNodes() - getNoOfInactiveNodes();
    }
    
    public int getNoOfInactiveNodes(){
        int count=0;
        synchronized(displayRowDataVector){
            for(int rowNo =0;rowNo < displayRowDataVector.size();rowNo++){
               // Any intStatus value other than 1 counts as inactive.
               if(((DisplayRowData)displayRowDataVector.elementAt(rowNo)).intStatus != 1)
               //!=ACTIVE
                count++;
            }
            return count;
        }
    }
    
    public String getLanalyzerAgent()
    {
       // Without a controller handle, as after the single-argument constructor, this gives an
       // empty string.
       if(controller != null)
        return controller.getAgentName();
       return "";
    }
    
    /*=====================Functions for supporting Table data model======================*/
    /** Gets the row count for the data model */
    public int getRowCount() {
        
        int length;
        synchronized(displayRowDataVector){ 
            length = displayRowDataVector.size();
        }
      
        return length;
    }
    
    /** Gets the data as an Object for the given cell */
    public Object getValueAt(int rowIndex,int columnIndex) {
        // A row outside the vector gives null rather than an exception.
        Object result = null;
            //This condition is needed because when the table is being sorted, this
            // will be called.
            if(rowIndex < displayRowDataVector.size() && rowIndex >=0){
            synchronized(displayRowDataVector){ 
            //get the host row data which
            // is needed to populate the columns of the row
                if(curDisplayRowNo != rowIndex || curDisplayRow == null){
                    curDisplayRowNo = rowIndex;
                    curDisplayRow = (DisplayRowData)displayRowDataVector.elementAt(rowIndex);
                }
            }
                // Column 1 is the formatted MAC object; column 3 is the raw MAC string used as a
                // key. Any other column gives null.
                switch(columnIndex){
                    case 0: //Name
                        result = curDisplayRow.name;
                        break;
                    case 1: //MAC address
                        result = getMacAddressAsDisplayString(curDisplayRow.macAddr);
                        break;
                    case 2: //Status
                        result = curDisplayRow.status;
                        break;
                    case 3: //unique MAC address string as a key identifier
                        result = curDisplayRow.macAddr;
                        break;
                }
            }
            else{
                printThis(" GUIManager::getValueAt() - JTable is asking for data not there in the "+
                    "display vector . Returning null for row:"+rowIndex);
            }
        return result;
        
        
    }
        
    /**
     * Expects at least 12 hex digits with no separators. The pairs starting at 0, 2, ..., 10
     * become 6 bytes, e.g. "001122334455" gives 00 11 22 33 44 55. A shorter string or a non-hex
     * digit throws here, and that is not caught.
     */
    private static Object getMacAddressAsDisplayString(String macAddr){
        char[] macArray = macAddr.toCharArray();
        StringBuffer macAddrString = new StringBuffer();
      
        byte[] byteArray = new byte[6];//mac address bytes
        for(int i=0;i<11;i+=2){//take two hex digits per byte
            char[] chars = new char[2];
            macAddr.getChars(i, i+2, chars, 0);
            int macByte = Integer.parseInt(String.valueOf(chars),16);
            byteArray[i/2] = (byte)(macByte&0xff);
        }
        
        //The following code can throw exception. 
        //So keep it enclosed in a try catch block, if any changes need to be done.
        OctetStringDataItem mac = new MacAddressDataItem();
        Object ret = null;
        try{
            mac.setValue(byteArray);
        }
        catch(Exception e){
           e.printStackTrace();
         }
         ret = mac;
      return ret;
    }
    
    public void  updateStausBar(){
        int noOfInactiveNodes = getNoOfInactiveNodes();
        // The status bar is only touched when a controller is set. viewSnapin must then be
        // non-null.
        if(controller != null){
            String agent = controller.getAgentName();
            viewSnapin.updateInactiveNodesStatus(new Integer(noOfInactiveNodes).toString());
            viewSnapin.updateHSMAgentText(agent);
        }
    } 

}
