/*
 * Shows a table of the node's processors: an icon column plus six SNMP-backed columns, each
 * refreshed at rate 1. The base tabular view gets the table through getLegoTableDataProvider,
 * which builds the definitions lazily. It gets agent settings from getProtocolProperties, which
 * reads them from the selected entry's node. The view is offered only in a view context whose node
 * instruments the NetWare-Host-Ext-MIB. When a row becomes an object entry, createOEForRow reads a
 * separate description table synchronously and names the entry from it, falling back to the row's
 * Number cell.
 */
package com.novell.managewise.nodemanagement.views.processors;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.awt.Label;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ProcessorSummaryView extends AbstractLegoTabularView implements DynamicSnapin
{
    /**
     * Built lazily by buildDataDefinitions; createOEForRow reads it directly, so it depends on the
     * table having been built through getLegoTableDataProvider first.
     */
    private TableDataDefinition m_tableDD;
    private ResourceBundle m_Bundle = ResourceBundle.getBundle( "com.novell.managewise.nodemanagement.resources.SummaryViewBundle" );
    /**
     * Created at construction with the view's description text and handed to the base view by
     * getAdditionalStatusBarItems.
     */
    private Label statusBar = new Label (m_Bundle.getString( "ProcessorViewSnapinDesc"));
    private boolean DEBUG = GlobalVariables.DEBUG;
    
    public String getSerializeFileName()
    {
        // Saved state is named after the class, and enableSuspendResume returning true lets that
        // state be saved from session to session.
        return getClass().getName();
    }

    /** Yes, we would like to save out the state from 
      * session to session 
      */
		
    public boolean enableSuspendResume()
    {
        return true;
    }

    /** Must Implement the TableDDProvider
      *
      */
	
    public LegoTableDataProvider getLegoTableDataProvider()
    {
        // The first call builds the definitions and later calls return the same object; calling
        // buildDataDefinitions directly replaces it with a fresh one.
        if( m_tableDD == null )
            buildDataDefinitions();
	
        return (LegoTableDataProvider)m_tableDD;
    }

    /** A Lego data collection object needs to 
      * have the device proxy address and device
      * proxy context set by protocol properties
      *
      */
	
    public Properties getProtocolProperties( ObjectEntry oe )
    {
        ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(oe);

        // Agent settings come from the node that owns the entry, so every processor entry under
        // one node uses that node's settings.
        return NodeSnapin.getProtocolProperties(nodeObjectEntry);
    }

    /** Return the Snapin Name
      *
      */

    public String getMWTableSnapinName()
    {
        return m_Bundle.getString( "ProcessorViewSnapinName" );
    }

    /** Return Menu name
      *
      */
	
    public String getMWTableViewMenuName()
    {
        return m_Bundle.getString( "ProcessorViewMenuSnapinName" );
    }

    /** Return the Snapin description
      *
      */

    public String getSnapinDescription()
    {
        return m_Bundle.getString( "ProcessorViewSnapinDesc" );
    }

    /** Return a Unique Table ID
      *
      */
	
    public String getParentUniqueID()
    {
        return ViewID.PROCESSOR_SUMMARY_VIEW;
    }

    /** Build the Table Data Definitions needed
      * for the summary view
	  *
	  */
		
    public void buildDataDefinitions()
    {
        m_tableDD = new TableDataDefinition();
				
        // Add the Column header for ICON as first column
        ImageDataItem idi = new ImageDataItem();
        // Every row shows the same icon, the namespace's display icon for CPU instances.
        idi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID, NodeManagement.CPU_INSTANCE));
        ImageDataDefinition idd = new ImageDataDefinition();
        idd.setDataItem(idi); 
        Column col = new Column (m_Bundle.getString("Icon"));
        m_tableDD.addColumn ( col, (TextDataDefinition) idd);

        
        SnmpIdentifier id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.2",1);
        IntegerDataItem intDataItem = new IntegerDataItem(id);
        TextDataDefinition tdd = new TextDataDefinition( intDataItem );
        tdd.setRefreshRate(1);
        col = new Column( m_Bundle.getString("Number"));
        // createOEForRow finds this column by its localized header and uses its cell value as the
        // fallback entry name.
        col.setAlwaysAvailable(true);
        m_tableDD.addColumn(col, tdd);
        
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.3",1);
        EnumerationDataItem enumDataItem = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.ProcessorStatusEnumerationBundle", id);
        tdd = new TextDataDefinition( enumDataItem );
        tdd.setRefreshRate(1);
        col = new Column( m_Bundle.getString("Status"));
        m_tableDD.addColumn(col, tdd);
        
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.4",1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition( intDataItem );
        tdd.setRefreshRate(1);
        col = new Column( m_Bundle.getString("Utilization"));
        m_tableDD.addColumn(col, tdd);  
        
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.5",1);
        // This column shows the result of the expression over the one identifier added, not the
        // raw agent value; the next column is built the same way.
        MathDataItem mathDataItem = new MathDataItem("( v0 - h0 )");
        mathDataItem.addDataIdentifier( id );
        tdd = new TextDataDefinition( mathDataItem );
        col = new Column( m_Bundle.getString("InterruptsLastSecond"));
        tdd.setRefreshRate(1);
        m_tableDD.addColumn(col, tdd);
        
        id = new SnmpIdentifier ("1.3.6.1.4.1.23.2.27.3.16.1.6",1);
        mathDataItem = new MathDataItem("( v0 - h0 )");
        mathDataItem.addDataIdentifier( id );
        tdd = new TextDataDefinition( mathDataItem );
        col = new Column( m_Bundle.getString("TimeSpentInInterrupts"));
        tdd.setRefreshRate(1);
        m_tableDD.addColumn(col, tdd); 
        
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.7",1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition( intDataItem );
        tdd.setRefreshRate(1);
        col = new Column(m_Bundle.getString("Numberofthreads"));
        m_tableDD.addColumn(col, tdd);
             
        // The summary table refreshes at rate 1, while the description table in createOEForRow
        // uses rate 0 and is read once synchronously.
        m_tableDD.setRefreshRate(1);
    }
	
    /** Returns the snapins only when the node
      * supports the NetWare-Host-Ext-MIB
      */
	
    public Snapin[] getSnapins( Scope theScope,SnapinContext theContext )
    {
        ObjectEntry currentObjectEntry = null;
        ObjectEntry nodeObjectEntry = null;

        // Delegates to the base view only when a view context's node lists the MIB; otherwise it
        // returns null, including for nodes that report no MIB list at all.
        if( theContext instanceof ViewSnapinContext )
        {
            currentObjectEntry = ((ViewSnapinContext)theContext).getObjectEntry();

            nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);

            Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

            if( mibList != null )
            {
                if( mibList.contains("NetWare-Host-Ext-MIB") )
                    return super.getSnapins( theScope, theContext );

                System.out.println( "ProcSummView : getSnapins : No implementation running" );

                return null;
            }
            else
            {
                System.out.println( "ProcSummView : getSnapins : No implementation running" );
                return null;
            }
        }

        System.out.println( "ProcSummView : getSnapins : Context not ViewSnapin" );
			
        return null;
    }

    /** Determines whether the current device
      * supports the NetWare-Host-Ext-MIB
      */
	
    public boolean doSnapinsExist( Scope theScope, SnapinContext theContext )
    {
        ObjectEntry currentObjectEntry = null;
        ObjectEntry nodeObjectEntry = null;

        // Uses the same test as getSnapins, returning false wherever getSnapins returns null.
        if( theContext instanceof ViewSnapinContext )
        {
            currentObjectEntry = ((ViewSnapinContext)theContext).getObjectEntry();

            nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);

            Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

            if( mibList != null )
            {
                if( mibList.contains("NetWare-Host-Ext-MIB") )
                    return super.doSnapinsExist( theScope, theContext );

                System.out.println( "ProcSummView : doSnapinsExist : No implementation running" );
                return false;	
            }
            else
            {
                System.out.println( "ProcSummView : doSnapinsExist : No implementation running" );
                return false;
            }
        }

        System.out.println( "ProcSummView : doSnapinsExist : Context not ViewSnapin" );

        return false;
    }

    /**  displays the string that
      *  describes this view  
      *  
      */
	
    protected Component getAdditionalStatusBarItems() 
    {
        return statusBar;
    }
	
    /** Creates an ObjectEntry for the given
      * rowIndex.
      */
	
    public ObjectEntry createOEForRow( int rowIndex )
    {
	    /* What we want is the value of the cell specified
		 * by the row and the Column OID,
		 */

	    ((JTable)mwTable).getColumnModel(); 
	
        // The header string must match the one given in buildDataDefinitions; both come from the
        // same bundle key, "Number".
        int column = m_tableDD.getColumnIndex( m_Bundle.getString("Number") );
	
		// Get the value from the lego table model.
		
        TableModel tm = m_tableDD.getDataModel();
		
              
        // A new one-column description table is built and fetched on every call, separately from
        // m_tableDD.
        TableDataDefinition tableDD = new TableDataDefinition();
        SnmpIdentifier id = new SnmpIdentifier("1.3.6.1.2.1.25.3.2.1.3",3);
        DisplayStringDataItem dsdi = new DisplayStringDataItem(id);
        TextDataDefinition tdd = new TextDataDefinition( dsdi );
        
        // The description table is read from the agent of the node that owns this view's parent
        // entry.
        ObjectEntry nodeOE = NodeSnapin.getNodeObjectEntry(getParentOE());
        Properties protocolProps = NodeSnapin.getProtocolProperties(nodeOE);
        tdd.setRefreshRate(0);
        Column col = new Column("Proc Name");
        tableDD.addColumn(col, tdd);
        
        ((DataDefinition)tableDD).setProtocolProperties(protocolProps);
        ((DataDefinition)tableDD).setRefreshRate(0);
        
        String name = null;
        // Each caught exception is printed and swallowed, leaving name null so the fallback below
        // applies.
        try
        {
         ((DataDefinition)tableDD).syncGetAgentData();
    	}
    	catch( UninitializedDataDefinitionException ude )
    	{
    	    System.out.println("Proc Summ View : create OEForRow : Exception in getting Proc Description");
    	    ude.printStackTrace();
    	}
    
    	catch( ProxyAddressNotSetException pane )
    	{
    	    System.out.println("Proc Summ View : create OEForRow : Exception in getting Proc Description");
    	    pane.printStackTrace();
    	}
    	catch( ProxyNotRespondingException pnre )
    	{
    	    System.out.println("Proc Summ View : create OEForRow : Exception in getting Proc Description");
    	    pnre.printStackTrace();
    	}
        
        // The name is taken only when the fetch reports error status 0.
        if( ((DataDefinition)tableDD).getErrorStatus() == 0 )
        {
            int numRows = tableDD.getRowCount();
            if( DEBUG )
                System.out.println("ProcSummView : CreateOEForRows : numRows = "+ numRows);
            // With 4 description rows, rowIndex 2 passes (4 >= 3) and takes the third row's cell;
            // rowIndex 4 fails (4 >= 5 is false) and name stays null.
            if( numRows >= rowIndex+1)
            {
                Enumeration rows = tableDD.getRows();
                // The description row is chosen by position alone, counting rows in enumeration
                // order, not by matching the summary row's instance.
                for(int i=0 ; i < numRows ; i++)
                {
                    Row currentRow = (Row)rows.nextElement();
                    if( i == rowIndex)
                    {
                        name = currentRow.getData(0).toString(); 
                        if( DEBUG )
                            System.out.println("procSumm : createOEForRow : OE Name = "+name);
                    }
                }
            }
        }
        else
        {
            System.out.println( "ProcSummView : createOEForRow : ErrorStatus in TableDD = "+ ((DataDefinition)tableDD).getErrorStatus());
        }
        // Closes the column definition once its value has been read.
        if( tdd != null )
            ((DataDefinition)tdd).close();
	    	
	    if (name == null)
		{
            System.out.println( "ProcSummView : createOEForRow : Unable to get Proc Descr,\n"+
			"OE Name is assigned the index" );
				
            // Falls back to the Number cell of the summary table at the same row index.
            name = tm.getValueAt( rowIndex, column ).toString();  
		}
		
        // Create the ObjectEntry from the name and the ObjectType.
	
        ObjectType objectType = NodeSnapin.getObjectType( NodeManagement.CPU_INSTANCE );
	        
        if( DEBUG )
            System.out.println( "ProcSummV : createOEForRow" );
	    
        // The instance comes from the summary table row, so the entry identifies that processor
        // row even when its name came from the description table.
        OID instanceOID = new OID( m_tableDD.getRow(rowIndex).getInstance().toString(), 1 );
	
        // The new entry is parented to m_ParentOE and carries the row's instance OID along with
        // its display name.
        return new SNMPObjectEntry( name, objectType, m_ParentOE, instanceOID );	       
    }   
}
