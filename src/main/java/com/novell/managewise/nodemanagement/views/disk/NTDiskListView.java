/*
 * Shows the physical disks of an NT node as a six-column read-only table built from two sources:
 * an SNMP storage table queried through a TableDataDefinition, and the node's device list from
 * NodeSnapin. createAppModel must first run with msgId 3 or 4 so that the provider and table
 * definition exist; each query then marks the view busy, clears the local copy and asks the agent
 * for data. DataNotification copies the returned rows, keeps only those whose instance matches a
 * device record, and fires a change on MyTableModel, which reads the packed arrays held by this
 * view. refresh, retry and stop reuse the same definition and busy flag.
 */
package com.novell.managewise.nodemanagement.views.disk;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.DeviceRecord;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Acts as its own TableDataListener for the storage query and as the RetryListener of its error
 * handler, so a retry comes back through refresh.
 */
public class NTDiskListView extends AbstractMWTabularView implements Serializable, TableDataListener, RetryListener, Stoppable
{
    /**
     * Supplies both the snapin labels and the column headers that MyTableModel reads through
     * listView.m_bundle.
     */
    private transient ResourceBundle     m_bundle = ResourceBundle.getBundle( "com.novell.managewise.nodemanagement.resources.DiskListViewBundle" );
    /**
     * Built once in buildTableDataDefinitions; DataNotification also passes it to getDevicesList.
     */
    private transient LegoErrorHandler   m_ErrorHandler;

    /**
     * Each instance of this view keeps its own provider; it is replaced each time
     * createAppModel runs with msgId 3 or 4.
     */
    transient SnmpPropertiesProvider m_SnmpPropertiesProvider;
    /**
     * Created on the first createAppModel with msgId 3 or 4 and reused afterwards; it is closed
     * before each query and after each notification.
     */
    private transient TableDataDefinition   m_DiskStorageTableDD;
    /**
     * Local copy of the three storage columns (size, access, media) per row, compacted by
     * DataNotification so that index i lines up with m_RowInstances[i] and m_DeviceData[i]; null
     * until a query completes.
     */
    private transient Object[][]            m_DiskStorageData;
    /**
     * Instance OIDs of the storage rows; their first component is compared with
     * DeviceRecord.m_index.
     */
    private transient OID[]                 m_RowInstances;
    /**
     * Device record matched to each kept row; it gives the disk name and status.
     */
    private transient DeviceRecord[]        m_DeviceData;
    private transient int                   m_CurrentRow;
    /**
     * Raw row count from the agent, before rows without a device are dropped; the arrays are sized
     * by it.
     */
    private transient int                   m_TotalRows;
    private transient MyTableModel          m_TableModel;
    /**
     * Set true when a query starts; cleared by any notification, by ProxyNotRespondingException or
     * by stop.
     */
    private transient boolean               m_busy = true;


    public String getMWTableSnapinName()
    {
	   return m_bundle.getString( "NT Physical Disk Snapin Name" );
    }

    public String getMWTableViewMenuName()
    {
	   return m_bundle.getString( "NT Physical Disk Menu Name" );
    }

    public String getSnapinDescription()
    {
	   return m_bundle.getString( "NT Physical Disk Description" );
    }

    public String getSerializeFileName()
    {
	   return this.getClass().getName();
    }

    public String getParentUniqueID()
    {
	   return "NTDiskListView";
    }

    /**
     * Only a view context is checked: the view is offered when the node allows the read task keyed
     * by READ_ONLY plus "NTDiskListView" and lists NTSERVER-MIB among its instrumented MIBs; any
     * other context answers true.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {
        boolean result = true;
        if (context instanceof ViewSnapinContext)
        {
            ObjectEntry oe = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
            if (NodeSnapin.isTabularViewReadTaskAllowed(oe, NodeSnapin.READ_ONLY+getParentUniqueID()) &&
                NodeSnapin.getInstrumentedMibs(oe).contains("NTSERVER-MIB"))
                 return true;
            else
                return false;
        }
        return result;
    }
    /**
     * Returns an array of child snapins to be parented below the snapin object.
     * @param scope
     * Specifies the scope object that is the subject of this operation.
     * @param context
     * Specifies the context object that signifies the current context.
     *
     * @return The child snapins, or null if the view is not available for the node.
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context)
    {
        Snapin[] result = null;
        ObjectEntry oe = null;
        if (context instanceof ViewSnapinContext)
        {
            oe = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
            // Same gate as doSnapinsExist; when it fails, result stays null.
            if (NodeSnapin.isTabularViewReadTaskAllowed(oe, NodeSnapin.READ_ONLY+getParentUniqueID()) &&
                NodeSnapin.getInstrumentedMibs(oe).contains("NTSERVER-MIB"))
                result = super.getSnapins(scope, context);
        }
        else
            result = super.getSnapins(scope, context);
        return result;
    }

    /**
     * Creates a Swing TableModel model for the Snapin's MW table.
     *
     * @param columnModel
     * The columns to use.
     * @param msgId
     * The int identifying which type of notification call this is.
     *
     * @return The Swing TableModel model.
     */

    public TableModel createAppModel(TableColumnModel columnModel, int msgId)
    {
	   // msgId 0 and 1 only hand back the current model, which is null until a query has run; 3
	   // and 4 refresh the provider and fall through; any other value, such as 2 from refresh,
	   // goes straight to the query and needs an earlier 3 or 4 to have set
	   // m_SnmpPropertiesProvider and m_DiskStorageTableDD.
	   switch ( msgId )
	{
	case 0:
	case 1:
	    return m_TableModel;
	case 3:
	case 4:

	    // The provider is fetched before buildTableDataDefinitions because the error handler built
	    // there takes it.
	    m_SnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider( NodeSnapin.getNodeObjectEntry( super.getParentOE() ) );

	    /* Build protocol independent table data defination */
	    if ( m_DiskStorageTableDD == null )
	    {
            buildTableDataDefinitions();
	    }

	    // fall through to query the agent
	default:

	    // Busy stays set until DataNotification, a ProxyNotRespondingException below, or stop
	    // clears it.
	    m_busy = true;
	    super.shell.setBusy( this, m_busy, 1 );

	    /* Reset the TableDataDefinition, use new protocol proerities */
	    m_DiskStorageTableDD.close();

	    /* clear table data model */
	    clearTableModel();

	    /* get new protocol properties and start querying data */
	    ((DataDefinition) m_DiskStorageTableDD).setProtocolProperties( m_SnmpPropertiesProvider.getProtocolProperties() );

	    // Results of this query are delivered through DataNotification; only a non-responding
	    // proxy clears busy here, while other LegoExceptions are printed and leave busy set.
	    try
	    {
            m_DiskStorageTableDD.getAgentData();
	    }
	    catch ( ProxyNotRespondingException pnre )
	    {
            m_busy = false;
            super.shell.setBusy( this, m_busy, 1 );
	    }
	    catch ( LegoException e )
	    {
            System.out.println( "Exception: " + e.getMessage() );
            e.printStackTrace();
	    }

	    // The model is created once and kept; later queries refill the arrays it reads and fire a
	    // change.
	    if ( m_TableModel == null )
            m_TableModel = new MyTableModel( this );

	    return m_TableModel;
	}
    }

    /**
     * Drops the arrays and resets both counters, so getRowCount reports 0 until the next
     * DataNotification; m_CurrentRow must be 0 here because the packing loop counts up from it.
     */
    public void clearTableModel()
    {
	   m_CurrentRow      = 0;
	   m_TotalRows       = 0;
	   m_DiskStorageData = null;
	   m_DeviceData      = null;
	   m_RowInstances    = null;
    }

    /* TableDataListener interface methods */
    public void rowDataNotification(DataDefinition dataDefinition, Row row, int nColumn, int nRow)
    {

    }
    /**
     * Row-level events are ignored; the local copy is rebuilt only from DataNotification.
     */
    public void rowDeleted(DataDefinition dataDefinition, Row row)
    {

    }
    public void rowInserted(DataDefinition dataDefinition, Row row)
    {

    }
    /**
     * Only notification 0 copies data; every notification value still clears busy and closes the
     * definition at the end.
     */
    public void DataNotification (DataDefinition dataDefinition, int notification, int notificationMsg)
    {
	   /* Copy the data once the table query has completed */
	   if( notification == 0 )
	    {
            // Arrays are sized for every agent row and then compacted in place, so slots from
            // m_CurrentRow upward hold leftovers that the model never reads.
            m_TotalRows       = m_DiskStorageTableDD.getRowCount();
            m_DiskStorageData = new Object[m_TotalRows][3];
            m_DeviceData      = new DeviceRecord[m_TotalRows];
            m_RowInstances    = new OID[m_TotalRows];

            /* Create a local copy of the data model */
            TableModel m = m_DiskStorageTableDD.getDataModel();

	        // Copies model columns 0 to 2, which buildStorageTable added as size, access and media
	        // in that order.
	        for (int i=0; i<m_TotalRows;i++)
            {

                for (int k=0; k<3;k++)
                    m_DiskStorageData[i][k]=m.getValueAt(i,k);

                /* Save the device table row instance for later use for oe */
                m_RowInstances[i] = (m_DiskStorageTableDD.getRow(i)).getInstance();
            }


        /* Get device table, look up values from it to fill */

        Vector deviceVect = NodeSnapin.getDevicesList(NodeSnapin.getNodeObjectEntry(super.getParentOE()),
                                                      m_ErrorHandler);
        // Matches each row to the device whose m_index equals the first component of the row's
        // instance OID and packs matches to the front. Example: instances .4, .7, .9 with devices
        // indexed 4 and 9 give m_CurrentRow 2, row 0 at slot 0 and row 2 moved to slot 1.
        for (int row=0; row < m_TotalRows;row++)
        {
            int[] rowinst = m_RowInstances[row].toIntArray();
            for (Enumeration e = deviceVect.elements(); e.hasMoreElements();)
            {
                DeviceRecord dr = (DeviceRecord) e.nextElement();
                if (dr.m_index == rowinst[0])
                {

                    // m_CurrentRow never exceeds row, so this write never overwrites a row not yet
                    // visited.
                    m_DiskStorageData[m_CurrentRow] = m_DiskStorageData[row];
                    m_RowInstances[m_CurrentRow] = m_RowInstances[row];
                    m_DeviceData[m_CurrentRow] = dr;
                    // Counts rows that found a device; matched rows are packed to the front, so
                    // getRowCount returns this count and cells are read by packed position.
                    m_CurrentRow = m_CurrentRow + 1;
                    // The first device with a matching index wins if indexes repeat.
                    break;
                }
            }
        }
        // Makes the table re-read getRowCount and its cells after repacking.
        m_TableModel.fireTableDataChanged();
	    }

	    m_busy = false;
	    super.shell.setBusy( this, m_busy, 1 );
	    m_DiskStorageTableDD.close();
}

	/**
	 * Reports that stopping is possible only while a query is in progress.
	 */
	public boolean canStopNow()
	{
	   return m_busy;
	}

	/**
	 * The null check covers a stop before any createAppModel with msgId 3 or 4 has built the
	 * definition.
	 */
	public void stop()
	{
	   m_busy = false;
	   super.shell.setBusy( this, m_busy, 1 );

	   if ( m_DiskStorageTableDD != null )
	       m_DiskStorageTableDD.close();
	}

    /** Checks if snapin is busy */
    public boolean isBusy()
    {
	   return m_busy;
    }

    /**
     * msgId 2 skips the provider lookup and reuses the current provider and definition.
     */
    public void refresh()
    {
	   createAppModel( null, 2 );
    }

    /**
     * Called through the error handler built in buildTableDataDefinitions; the properties argument
     * is not used.
     */
    public void retry(DataDefinition dataDefinition, Properties properties)
    {
	   refresh();
    }

    public void setInactive(Component uiComponent)
    {

    }

    /**
     * Stopping after the superclass shutdown clears busy and closes any pending query.
     */
    public void shutdownSnapin()
    {
	   super.shutdownSnapin();

           stop();
    }

    /**
     * Must run after m_SnmpPropertiesProvider is set; registers this view for table notifications
     * and the error handler for errors on the storage definition.
     */
    private void buildTableDataDefinitions()
    {

	   /* Build error handler for table data */
	   m_ErrorHandler = new LegoErrorHandler( super.shell.getShellFrame(), m_SnmpPropertiesProvider, (RetryListener) this );


	   /* Nested Tagged Table - Storage Table */
	   m_DiskStorageTableDD = new TableDataDefinition();
	   buildStorageTable( m_DiskStorageTableDD );
	   m_DiskStorageTableDD.addTableDataListener( this );
	   ((DataDefinition) m_DiskStorageTableDD).addErrorListener( m_ErrorHandler );
	   ((DataDefinition) m_DiskStorageTableDD).setHasUI( true );
    }



    /**
     * row is a packed index below m_CurrentRow; the entry takes the matched device's description
     * as its name, which NTPartitionView later matches, and the storage row's instance OID under
     * the parent entry.
     */
    public ObjectEntry createOEForRow( int row )
    {
    	/* Create an OE for the disk row below the parent oe */
	    OID               oid;
	    ObjectEntry       oe;

    	String            diskdisplayName = m_DeviceData[row].m_description;
    	ObjectType        diskobjectType = NodeSnapin.getObjectType( NodeManagement.STORAGE_INSTANCE );
    	oid = m_RowInstances[row];
    	oe = new SNMPObjectEntry( diskdisplayName, diskobjectType, super.m_ParentOE, oid );

	   return oe;
    }

    /**
     * The order of these three columns fixes indexes 0, 1 and 2, which DataNotification copies and
     * MyTableModel reads as size, access and media; each column and the table get refresh rate 0.
     */
    private void buildStorageTable(TableDataDefinition  storageTableDD)
    {
	   SnmpIdentifier             oid;
	   TextDataDefinition         dataDefinition;
	   Column                     column;

	   /* Storage Table Size */
	   oid                     = new SnmpIdentifier( ".1.3.6.1.2.1.25.3.6.1.4", 1 );
	   IntegerDataItem dataItem = new IntegerDataItem( oid );
	   dataDefinition          = new TextDataDefinition();
	   dataDefinition.setDataItem( dataItem );
	   ((DataDefinition) dataDefinition).setRefreshRate( 0 );

	   column = new Column( "Size MB" );
	   storageTableDD.addColumn( column, dataDefinition );


	   /* Storage Table Access */
	   oid                     = new SnmpIdentifier( ".1.3.6.1.2.1.25.3.6.1.1", 3 );
	   EnumerationDataItem enumDataItem = new EnumerationDataItem( "com.novell.managewise.nodemanagement.resources.StorageAccessEnumBundle", oid );
	   dataDefinition          = new TextDataDefinition();
	   dataDefinition.setDataItem( enumDataItem );
	   ((DataDefinition) dataDefinition).setRefreshRate( 0 );

	   column = new Column( "Access" );
	   storageTableDD.addColumn( column, dataDefinition );

	   /* Storage Table Media */
	   oid                     = new SnmpIdentifier( ".1.3.6.1.2.1.25.3.6.1.2", 3 );
	   enumDataItem        = new EnumerationDataItem( "com.novell.managewise.nodemanagement.resources.StorageMediaEnumBundle", oid );
	   dataDefinition           = new TextDataDefinition();
	   dataDefinition.setDataItem( enumDataItem );
	   ((DataDefinition) dataDefinition).setRefreshRate( 0 );

	   column = new Column( "Media" );
	   storageTableDD.addColumn( column, dataDefinition );
	   ((DataDefinition) storageTableDD).setRefreshRate( 0 );
    }


    // ************************************************************************************************
    static class MyTableModel extends AbstractTableModel
    {
	   /**
	    * Fetched once for the storage type and returned for every row in column 0.
	    */
	   transient Icon                icon;
	   /**
	    * One shared item serves every status cell: each column 4 read resets its value, so a
	    * returned item shows the last row read.
	    */
	   transient EnumerationDataItem enumDataItem;
	   private NTDiskListView listView;

	   /**
	    * Keeps the view rather than a copy, so each read sees the arrays as DataNotification last
	    * left them.
	    */
	   MyTableModel(NTDiskListView listView)
	   {
	   super();
           this.listView = listView;

	   icon = NodeSnapin.getAnInstance().getDisplayIcon( NodeSnapin.NAMESPACE_ID, NodeManagement.STORAGE_INSTANCE );
	   enumDataItem        = new EnumerationDataItem( "com.novell.managewise.nodemanagement.resources.DeviceTableStatusEnumBundle" );
	   }

	   /**
	    * Columns are icon, name, size, access, status and type; columns 2, 3 and 5 map to storage
	    * columns 0, 1 and 2.
	    */
	   public int getColumnCount()
	   {
	   return 6;
	   }

	   /**
	    * Packed count set by DataNotification, 0 after clearTableModel.
	    */
	   public int getRowCount()
	   {
	   return listView.m_CurrentRow;
	   }

	   /**
	    * row must be below m_CurrentRow; name and status come from the matched DeviceRecord, the
	    * rest from the copied storage values, and an unknown column yields null.
	    */
	   public Object getValueAt(int row, int column)
	   {
	   Object _data = null;

	   switch ( column )
	   {
	   case 0:  // Icon
		 _data = icon;
		 break;

	   case 1:  // Name
		 _data = listView.m_DeviceData[row].m_description;
		 break;

	   case 2:  // Size KB
		 _data = listView.m_DiskStorageData[row][0];
		 break;

	   case 3:  // Access
		 _data = listView.m_DiskStorageData[row][1];

		 break;

	   case 4:  // Status
		 // The integer status is turned into a string to pick its enumeration text.
		 enumDataItem.setValue( Integer.toString(listView.m_DeviceData[row].m_status) );
		 _data = enumDataItem;
		 break;

	   case 5:  // Type
		 _data = listView.m_DiskStorageData[row][2];
		 break;
	   }

	   return _data;
	   }

	   /**
	    * Headers come from the view's bundle; an unknown column gets an empty string.
	    */
	   public String getColumnName(int column)
	   {
          String  _data = "";

	    switch ( column )
	    {
	    case 0:  // Icon
		   _data = listView.m_bundle.getString( "Icon" );
	       break;

	    case 1:  // Name
		   _data = listView.m_bundle.getString( "Disk Name" );
	       break;

	    case 2:  // Size KB
		   _data = listView.m_bundle.getString( "Size (KB)" );
		   break;

	    case 3:  // Access
		   _data = listView.m_bundle.getString( "Access" );
		   break;

	    case 4:  // Status
		   _data = listView.m_bundle.getString( "Status" );
		   break;

	    case 5:  // Type
		   _data = listView.m_bundle.getString( "Type" );
		   break;
	    }

	    return _data;
	    }

	    /**
	     * Classes are loaded on first use and cached in static fields shared by all instances;
	     * _class starts as the cached String class, which may still be null, so the default branch
	     * loads it.
	     */
	    public Class getColumnClass(int column)
	    {
	   Class _class = stringClass;

	   switch ( column )
	   {
	       case 0:  // Icon
                      // Column 0 reports the runtime class of the icon.
                      _class = icon.getClass();
                      break;

	       case 1:  // Name
		       if (stringClass != null) {
			_class = stringClass;
		    } else {
			_class = classForName("java.lang.String");
			stringClass = _class;
		    }
		    break;

	       case 2:  // Size KB
		    if (integerDataItemClass != null) {
			_class = integerDataItemClass;
		    } else {
			_class = classForName("com.novell.managewise.lego.IntegerDataItem");
			integerDataItemClass = _class;
		    }
		    break;

	       case 3:
	       case 4:
	       case 5:
                    if (enumerationDataItemClass != null) {
			_class = enumerationDataItemClass;
		    } else {
			_class = classForName("com.novell.managewise.lego.EnumerationDataItem");
			enumerationDataItemClass = _class;
		    }
		    break;

               default:
		    if (stringClass != null) {
			_class = stringClass;
		    } else {
			_class = classForName("java.lang.String");
			stringClass = _class;
		    }
	    }

	    return _class;
	}

	public boolean isCellEditable(int row, int column)
	{
	   return false;
	}

	public void setValueAt(Object value, int row, int column)
	{
	}
    }
    /**
     * Lazily filled by getColumnClass.
     */
    static Class stringClass;
    static Class integerDataItemClass;
        static Class enumerationDataItemClass;

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked error, so
     * getColumnClass declares nothing.
     */
    static Class classForName(String className) {
	try {
	   return Class.forName(className);
	} catch (ClassNotFoundException cnfe) {
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
    }
}
