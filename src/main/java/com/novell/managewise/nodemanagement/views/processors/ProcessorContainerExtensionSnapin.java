package com.novell.managewise.nodemanagement.views.processors;

import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.DisplayNameSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.ExtendChildrenSnapin;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Supplies CPU-instance children under a node, one per row of a one-column SNMP table. Display
 * names drop the part of the name up to the first comma.
 */
public class ProcessorContainerExtensionSnapin implements ExtendChildrenSnapin, DisplayNameSnapin
{
    Shell shell;
    boolean DEBUG = GlobalVariables.DEBUG; 

    /* Initializing resource bundle
     */
    ResourceBundle m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.SummaryViewBundle");
    
    /**
     * Called by the loader when the loader is initializing.
     *
     * @param snapinInfo         snapinInfo providing access to the Shell.
     */
    public boolean initSnapin( InitSnapinInfo snapinInfo ) 
    {
        shell = snapinInfo.getShell();

        if( DEBUG )
        {
            System.out.println( "Processor : initsnapin" );
        }
        return true;
    }
    
    /**
     * Returns the snapin name as a String.
     * 
     * @return                the snapin name.
     */
  
    public String getSnapinName()
    {
        if ( DEBUG )
        {
            System.out.println( "Processor : getSnapinName" );
        }
        return m_Bundle.getString("ContainerExtensionSnapinName");
    }
    
    /**
     * 
     * @return                a short description of the snapin.
     */
 
    public String getSnapinDescription()
    {
        if( DEBUG )
        {
            System.out.println( "Processor : getSnapinDescription" );
        }
        return m_Bundle.getString("ContainerExtensionSnapinDesc");    
    }

    /**
     *
     * Called by the loader when the loader is shutting down.
     *
     */

    public void shutdownSnapin()
    {
        if ( DEBUG )
        {
            System.out.println( "Processor : shutdownSnapin" );
        }
    }  
    
    /**
     * 
     * This method should return an ID that can uniquely identify the snapin.
     *
     * @return                a String representing a uniqueID.
     */
   
    public String getUniqueID()
    { 
        return ViewID.PROCESSOR_EXTEND_CHILDREN;
    }

    /**
     * Returns a list of children under the parent instance. If there are no
     * children, then an empty ObjectEntryEnumeration should be returned.
     *
     * @return                ObjectEntryEnumeration.
     */
     
    public ObjectEntryEnumeration getChildren( ObjectEntry parent )
    {
        // One-column table that is read once, synchronously, for each call.
        TableDataDefinition ProcessorTable = new TableDataDefinition(); 
        SnmpIdentifier id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.2",1);
        IntegerDataItem intDataItem = new IntegerDataItem(id);
        TextDataDefinition tdd = new TextDataDefinition( intDataItem );
        Column col = new Column("Number");
        ProcessorTable.addColumn(col, tdd);
        
        ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(parent);
        Properties m_protocolProperties = NodeSnapin.getProtocolProperties(nodeObjectEntry);
        ProcessorTable.setProtocolProperties(m_protocolProperties);
         
        LegoErrorStatusDialog listener = new LegoErrorStatusDialog( shell.getShellFrame() );
        ProcessorTable.addErrorListener( listener );
        
        // A failed fetch is only logged. The method then goes on with whatever rows the table
        // holds.
        try
        {
        ProcessorTable.syncGetAgentData();
        }
        catch(Exception e)
        {
            System.out.println("Exception : "+e);
            e.printStackTrace();
        }
        
        ObjectEntry oe;
        int numOfRows = ProcessorTable.getRowCount();
        // The array is sized from the row count, so zero rows give an empty enumeration, as
        // getChildren requires.
        ObjectEntry nodeInformation[] = new ObjectEntry[numOfRows];
        Enumeration rows = ProcessorTable.getRows();
        for(int index=0 ; index < numOfRows ; index++)
        {
           Row currentRow = (Row)rows.nextElement(); 
           ObjectType ot = NodeSnapin.getObjectType(NodeManagement.CPU_INSTANCE);
           String oeName = "";
           IntegerDataItem iNum = (IntegerDataItem)currentRow.getData(0);
           // The name is the row instance, a comma, then the data item's string form. For example,
           // instance "2" with item text "2" gives "2,2", and getDisplayName shows "2".
           oeName = currentRow.getInstance()+","+ iNum;     
           oe = new ObjectEntry (oeName ,ot, parent);
           nodeInformation[index] = oe;
           
        }   
        // The table is closed only after every row has been copied into an entry.
        ProcessorTable.close();
        ProcessorTable = null;
        return new DefaultObjectEntryEnumeration(nodeInformation);
    }
    
    /**
     * Returns the display name of the entry: the part of its name after
     * the first comma, or the whole name if there is no comma.
     * 
     * @return the display name
     */
     
    public String getDisplayName ( ObjectEntry entry)
    {
        if(DEBUG)
        {
            System.out.println ("getDisplayname : Processor instance");
        }
        String entryName = entry.getName();
        // Only the first comma splits the name, so "a,b,c" is displayed as "b,c".
        int firstIndex = entryName.indexOf( ',' );
        if( firstIndex>=0 )
        {
            return entryName.substring( firstIndex+1 );
        }
        return entryName;
    }
 
             
    /**
     * Type display names are passed through unchanged.
     */
    public String getDisplayName ( String namespace, String type)
    {
        // the type is returned unchanged
        return type;
    }
        

}
