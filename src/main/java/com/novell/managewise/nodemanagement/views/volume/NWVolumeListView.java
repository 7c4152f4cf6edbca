/*
 * Presents a device's volumes in two ways: as child object entries under a node in the console
 * namespace, and as a 17-column read-only Swing table. For children, getChildren fetches a
 * one-column volume-name table synchronously, repeating the fetch while retry() asks for it. For
 * the table view, createAppModel closes and refetches three table data definitions and hands back
 * a shared MyTableModel. DataNotification records each definition's success; once all three have
 * succeeded, it joins them to count disks per volume and only then exposes the rows. MyTableModel
 * reads the view's fields directly, so the row count, the disk array and the volume definition
 * must be kept in step.
 */
package com.novell.managewise.nodemanagement.views.volume;

import com.novell.application.console.snapin.AutoPromoteObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.BitMappedEnumerationDataItem;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.ExtendChildrenSnapin;
import com.novell.managewise.nodemanagement.namespace.ExtendChildrenSnapinContext;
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
 * Nearly every field is transient. After deserialization the data definitions stay null until
 * createAppModel runs with context 3 or 4, or until getChildren builds its own table.
 */
public class NWVolumeListView extends AbstractMWTabularView
	implements ExtendChildrenSnapin,
		   TableDataListener, RetryListener,
                   Stoppable, Serializable
{
    // Property sheets and menu item constants
    private static final int EXTEND_CHILDREN_ITEM = 1004;

    /**
     * Source of the device's protocol properties. It is reassigned on each createAppModel call
     * with context 3 or 4 and on each getChildren call. It is also handed to the error handler
     * when that handler is first created.
     */
    private transient SnmpPropertiesProvider m_SnmpPropertiesProvider;
    /**
     * Volume table with 15 columns (0 to 14). MyTableModel maps its view columns onto these with
     * fixed offsets, so the column order set in buildViewTableDataDefinitions matters.
     */
    private transient TableDataDefinition m_NWFileSystemTableDD;
    /**
     * Two columns: file system index (0) and remote mount point (1). Only the join in
     * DataNotification reads it.
     */
    private transient TableDataDefinition m_HRFileSystemTableDD;
    /**
     * Five columns; the join reads column 2, the partition's file system index, and each row's
     * instance.
     */
    private transient TableDataDefinition m_HRPartitionTableDD;
    /**
     * Separate one-column volume-name table for getChildren, so that listing children does not
     * close or refill the view's volume table.
     */
    private transient TableDataDefinition m_GetChildrenVolumeTable;

    /**
     * Set by DataNotification when the matching definition reports error 0, and reset by
     * createAppModel before a refetch. The disk join runs only once all three are true.
     */
    private transient boolean m_NWFileSystemAvailable = false;
    private transient boolean m_HRFileSystemAvailable = false;
    private transient boolean m_HRPartitionAvailable = false;

    /**
     * Disk count per volume, indexed by row of the volume table. It is null until the join
     * completes; view column 9 reads it.
     */
    private transient int[] m_NumberOfDisks;
    /**
     * Row count reported to the JTable. It stays 0 until the join has filled m_NumberOfDisks, so
     * no row is drawn before its disk count exists.
     */
    private transient int m_CurrentRow;
    /**
     * Row count of the volume table at join time; it sizes m_NumberOfDisks.
     */
    private transient int m_TotalRows; 

    // property names
    private static transient ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWVolumeListViewBundle");

    /**
     * Status enumeration bundle; its entry for key "2" supplies m_DismountedString.
     */
    private static transient ResourceBundle m_StausBundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.VolumeStatusEnumBundle");

    /**
     * Text compared with each row's status value in MyTableModel; a match blanks most columns of
     * that row.
     */
    private transient String m_DismountedString;

    /**
     * One error handler is shared by all four data definitions. Whichever build method runs first
     * creates it, with this object as the retry listener.
     */
    private transient LegoErrorHandler m_ErrorHandler;
    /**
     * Created on the first refetching createAppModel call and reused after that.
     */
    private transient MyTableModel m_TableModel;
    /**
     * Starts true and is pushed to the shell with setBusy. It is cleared by DataNotification, by
     * stop, or when the proxy does not respond during createAppModel.
     */
    private transient boolean m_Busy=true;
    /**
     * Set by retry() for the children table; it keeps the do-while loop in getChildren repeating.
     */
    private transient boolean m_Retry;

    // ----------------------------------- //
    // Start of abstract mthods impplemented
    // ----------------------------------- //
    public NWVolumeListView()
    {
	super();
    }

    public String getSerializeFileName()
    {
        return getClass().getName();
    }

    public String getMWTableSnapinName()
    {
        // A key missing from the bundle makes ResourceBundle.getString throw
        // MissingResourceException.
        return m_bundle.getString("NetWare Volume List View Snapin Name");
    }

    public String getMWTableViewMenuName()
    {
        return m_bundle.getString("NetWare Volume List View Menu Name");
    }

    public String getSnapinDescription()
    {
        return m_bundle.getString("NetWare Volume List View Description");
    }

    // ----------------------------------- //
    // End of abstract mthods impplemented
    // ----------------------------------- //

    // get child snapins when in namespace
    public Snapin[] getSnapins(Scope scope, SnapinContext context)
    {
	// Stays null when no branch below offers a snapin for this scope and context.
	Snapin[] retSnapins = null;

        // In the children-extension context the view offers itself only when the node's
        // instrumented MIB list contains the server MIB name checked below.
        if (context instanceof ExtendChildrenSnapinContext) {
            //check for proper MIB
            ObjectEntry oe =
                NodeSnapin.getNodeObjectEntry(
                    ((ExtendChildrenSnapinContext)context).getObjectEntry());
                // is NetWare-Server-MIB present in device's instrumented MIBs
                if (NodeSnapin.getInstrumentedMibs(oe).contains("NetWare-Server-MIB")) {
                    retSnapins = new Snapin[1];
                    retSnapins[0] = this;
                } // NW MIB check
        } // ExtendContext
        // check for task
        else if (context instanceof ViewSnapinContext) {
            ObjectEntry nodeOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
            // The permission key is String.valueOf(NodeSnapin.READ_ONLY) with getParentUniqueID()
            // appended, that is, that value followed by "NWVolumeListView".
            if  (NodeSnapin.isTabularViewReadTaskAllowed(nodeOE, new StringBuffer(String.valueOf(NodeSnapin.READ_ONLY)).append(getParentUniqueID()).toString()))
            {
                // is NetWare-Server-MIB present in device's instrumented MIBs
                if (NodeSnapin.getInstrumentedMibs(nodeOE).contains("NetWare-Server-MIB")) {
                    // Delegates to the superclass only when both the read permission and the MIB
                    // check pass; otherwise the result stays null.
                    retSnapins = super.getSnapins(scope, context);
                }
            }
        } // ViewSnapinContext
        else if (context == null) {
            // With no context the view registers only for the display-name snapin type.
            if (scope.getSnapinType().equals(Shell.SNAPIN_DISPLAYNAME)) {
                retSnapins = new Snapin[1];
                retSnapins[0] = this;
            }
        } // null context
        else {
            // Any other context type goes straight to the superclass.
            retSnapins = super.getSnapins(scope, context);
        }
        return retSnapins;
    }

    public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {
        // Only a missing MIB yields false. A denied read task, a null context and any other
        // context type leave the default true.
        boolean snapinExists = true;

        if (context instanceof ExtendChildrenSnapinContext)
        {
            //check for proper MIB
           ObjectEntry oe = 
                NodeSnapin.getNodeObjectEntry(((ExtendChildrenSnapinContext)context).getObjectEntry());
            // is NetWare-Server-MIB present in device's instrumented MIBs
            if (!(NodeSnapin.getInstrumentedMibs(oe).contains("NetWare-Server-MIB")))
                snapinExists = false;
        } // ExtendChildrenSnapinContext
        // check for task
        else if (context instanceof ViewSnapinContext)
        {
            ObjectEntry nodeOE = 
                NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
            if  (NodeSnapin.isTabularViewReadTaskAllowed(nodeOE, new StringBuffer(String.valueOf(NodeSnapin.READ_ONLY)).append(getParentUniqueID()).toString()))
              {
                  // is NetWare-Server-MIB present in device's instrumented MIBs
                  if (!(NodeSnapin.getInstrumentedMibs(nodeOE).contains("NetWare-Server-MIB")))
                      snapinExists = false;
              }
            else
                snapinExists = true;
        } //ViewSnapinContext

        return snapinExists;
    }


    // Start of TableViewBase mthods impplemented
    //
    public TableModel createAppModel(TableColumnModel columnModel,
                                                  int context)
    {
        // contexts 0 and 1 keep the current model without querying the device
        if (context == 0 || context == 1) {
            // Returns whatever model exists; this is null if no earlier refetching call has
            // created one.
            return m_TableModel;
        }
	// Contexts 3 and 4 reload the properties provider and build the three view definitions on
	// first use. Context 2, used by refresh, relies on an earlier 3 or 4 call having set them up.
	if (context == 3 || context == 4)
            {
		m_SnmpPropertiesProvider = 
		    NodeSnapin.getSnmpPropertiesProvider(NodeSnapin.getNodeObjectEntry(getParentOE()));
                // A null volume table marks that none of the three view definitions has been
                // built, because buildViewTableDataDefinitions creates them together.
                if (m_NWFileSystemTableDD == null)
			buildViewTableDataDefinitions();
            }

            // The busy state is shown before fetching and is cleared later in DataNotification, in
            // stop, or in the proxy-failure branch below.
            m_Busy = true;
            shell.setBusy(this,m_Busy,1);
            // Closing all three first and resetting the flags makes the join in DataNotification
            // wait for three fresh successful results rather than reuse old ones.
            m_NWFileSystemTableDD.close();
            m_HRFileSystemTableDD.close();
            m_HRPartitionTableDD.close();
            m_NWFileSystemAvailable = false;
            m_HRFileSystemAvailable = false;
            m_HRPartitionAvailable = false;

	    // This zeroes the row count the model reports, so the table shows no rows while the new
	    // data is loading.
	    clearTableModel();

	    // Get current protocol properties for device
	    Properties  properties = m_SnmpPropertiesProvider.getProtocolProperties();
	    
	    m_NWFileSystemTableDD.setProtocolProperties(properties);
	    m_HRFileSystemTableDD.setProtocolProperties(properties);
	    m_HRPartitionTableDD.setProtocolProperties(properties);

	    try {
		// Results come back through DataNotification, since this object is registered as each
		// definition's table data listener. A failure in an earlier call skips the later
		// getAgentData calls.
		m_NWFileSystemTableDD.getAgentData();
		m_HRFileSystemTableDD.getAgentData();
		m_HRPartitionTableDD.getAgentData();
	    }
	    catch (ProxyNotRespondingException pnre) {
		m_Busy = false;
		shell.setBusy(this,m_Busy,1);
	    }                    
	    catch (LegoException le) {
		System.out.println("Exception: " + le.getMessage());
		le.printStackTrace();
	    }

            // A single model instance is kept. Because its getRowCount reads m_CurrentRow live,
            // returning the old instance still shows the new data once the join finishes.
            if (m_TableModel == null)
	    {
                m_TableModel = new MyTableModel(this);
	    }

	    return m_TableModel;
    }
    
    public void clearTableModel()
    {
	// Resetting m_CurrentRow to 0 makes getRowCount report an empty table, which keeps the model
	// from indexing the null m_NumberOfDisks.
	m_CurrentRow = 0;
	m_TotalRows = 0;
	m_NumberOfDisks = null;
    }

    /**
     * Row-level notifications are ignored; the view acts only on whole-table completion in
     * DataNotification.
     */
    public void rowDataNotification(DataDefinition dataDefinition, Row row,
				    int operation, int rowIndex)
    {
    }

    public void rowDeleted(DataDefinition dataDefinition, Row row)
    {
    }

    public void rowInserted(DataDefinition dataDefinition, Row row)
    {
    }

    /**
     * A call with error 0 marks its definition as available; the operation argument is not used.
     * The busy flag is cleared at the end of every call, including calls made before all three
     * tables have reported.
     */
    public void DataNotification(DataDefinition dataDefinition, int error,
				 int operation)
    {
	if (error == 0) {
	    if (dataDefinition == m_NWFileSystemTableDD) 
		m_NWFileSystemAvailable = true;
	    else if (dataDefinition == m_HRFileSystemTableDD) 
		m_HRFileSystemAvailable = true;
	    else if (dataDefinition == m_HRPartitionTableDD) 
		m_HRPartitionAvailable = true;
	}

	// The join runs only when all three flags are set, so it waits for whichever table reports
	// last.
	if (m_NWFileSystemAvailable && m_HRFileSystemAvailable && m_HRPartitionAvailable) {

	    // sync up all 3 tables to create the number of disks column
	    m_TotalRows = m_NWFileSystemTableDD.getRowCount();
	    m_NumberOfDisks = new int[m_TotalRows];

	    for (int i = 0; i < m_TotalRows; i++) {
		Row currentFSRow = m_NWFileSystemTableDD.getRow(i);
		DisplayStringDataItem volNameDI = (DisplayStringDataItem)currentFSRow.getData(0);

		// Stays -1 when no mount point contains the volume name. Then only partition rows whose
		// file system index equals -1 would be counted.
		int fileSystemIndex = -1;
		String matchString = volNameDI.toString();
		int hrSize = m_HRFileSystemTableDD.getRowCount();
		for (int j = 0; j < hrSize; j++) {
		    Row FSRow = m_HRFileSystemTableDD.getRow(j);
		    DisplayStringDataItem remMountDisplayString = (DisplayStringDataItem)FSRow.getData(1);

		    // This is a substring test and the first matching row wins. For example, volume "SYS"
		    // also matches a mount point "NEWSYS:" if that row comes before the one for SYS.
		    if (remMountDisplayString.toString().indexOf(matchString) != -1) {
			IntegerDataItem fileSystemIndexInt = (IntegerDataItem)FSRow.getData(0);
			fileSystemIndex=((Integer)(fileSystemIndexInt.getValue())).intValue();
			break;
		    }
		}

		// Collects the partitions whose column 2 equals the matched file system index; row ends up
		// as their count.
		Vector vecHRPTable = new Vector(3,2);
		int row = 0;
		int i_partitionTableSize = m_HRPartitionTableDD.getRowCount();

		for (int j = 0; j < i_partitionTableSize; j++) {
		    Row FSRow = m_HRPartitionTableDD.getRow(j);
		    IntegerDataItem fileSystemIndexInt = (IntegerDataItem)FSRow.getData(2);
		    if (((Integer)fileSystemIndexInt.getValue()).intValue() == fileSystemIndex) {
			row++;
			vecHRPTable.addElement(FSRow);
		    }
		}
		    
		// Holds the distinct two-character prefixes seen so far. Every slot starts as "empty" so
		// the equals test below never meets null.
		String [] strVector = new String[row];

		for (int a1 = 0; a1 < row; a1++)
		    strVector[a1] = "empty";

		// partitions whose instance starts with the same two characters lie on the same disk
		for (int a1 = 0; a1 < row; a1++) {
		    Row fsRow = (Row)vecHRPTable.elementAt(a1);
		    // A partition instance shorter than two characters makes substring throw
		    // StringIndexOutOfBoundsException. Example: instances "1.1", "1.2" and "2.1" give
		    // prefixes "1.", "1." and "2.". The second is already stored, so the count ends at 2
		    // disks.
		    String currentString = new String (fsRow.getInstance().toString().substring(0,2));

		    boolean existFlag = false;
		    
		    for (int b1 = 0; b1<row; b1++) {
			if (currentString.equals(strVector[b1])) {
				existFlag = true;
				break;
			    }
		    }

		    if (!existFlag) {
			m_NumberOfDisks[i]++;
			strVector[a1] = currentString;
		    }
		}
	    }

	    // Only the two helper tables are closed. The volume table stays open because MyTableModel
	    // and createOEForRow read from it.
	    m_HRFileSystemTableDD.close();
	    m_HRPartitionTableDD.close();
	    
	    // Rows become visible only now, after every disk count has been computed.
	    m_CurrentRow = m_TotalRows;
	    // Tell the table model that it has changed
	    m_TableModel.fireTableDataChanged();
	}


	// Runs after every notification, whether or not the join took place.
	m_Busy = false;
	shell.setBusy(this,m_Busy,1);
    }
    //  End of TableViewBase mthods impplemented

    //
    //  Stoppable methods
    //
    public boolean canStopNow()
    {
       // Reports the busy flag, so stopping is offered while data is loading.
       return m_Busy;
    }

    public void stop()
    {
        // Clears the busy state and closes whichever view definitions exist; the null checks cover
        // a call before any were built. The children table is not closed here, because getChildren
        // closes it itself.
        m_Busy = false;
        shell.setBusy(this,m_Busy,1);

        if (m_NWFileSystemTableDD != null)
            m_NWFileSystemTableDD.close();
	if (m_HRFileSystemTableDD != null)
	    m_HRFileSystemTableDD.close();
	if (m_HRPartitionTableDD != null)
	    m_HRPartitionTableDD.close();

    }
    // true while data is being loaded
    public boolean isBusy()
    {
        return( m_Busy );
    }

    public void refresh()
    {
        // Passes a null column model and context 2. This skips the provider and build step and
        // refetches the three view tables with the definitions already built.
        createAppModel(null, 2);
    }

    public void retry(DataDefinition dataDefinition, Properties properties){
        // this gets called when device does not respond
        // the error dialog gives a choice between cancel and retry
        // the properties contain some information about the error

        if (dataDefinition == m_GetChildrenVolumeTable) {
            // A failed children fetch sets the flag so the do-while in getChildren runs again; a
            // failure in any other definition refetches the whole view through refresh.
            m_Retry = true;
        }
        else
            refresh();
    }

    /**
     * Deliberately empty; deactivation needs no action here.
     */
    public void setInactive(Component component)
    {
    }

    // called when view is being deleted; also closes the data definitions
    public void shutdownSnapin()
    {
	
        // The base class shuts down first, then stop closes the view definitions and clears the
        // busy state.
        super.shutdownSnapin();
	stop();
	
    }

    // ----------------------------------- //
    // Start of ExtendChildrenSnapin mthods impplemented
    // ----------------------------------- //
    public ObjectEntryEnumeration getChildren(ObjectEntry oe) throws SnapinException
    {
	ObjectEntryEnumeration volumeOEEnum = null;
	
        Vector volumeChildren = null;
    	
	
   	// The provider is taken from the node that owns the given entry, so children can be listed for
   	// any node, not only the one the view shows.
   	m_SnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(NodeSnapin.getNodeObjectEntry(oe));

        // Built once and reused by every later getChildren call.
        if (m_GetChildrenVolumeTable == null) {
                buildChildrenVolumeTableDataDefinition();
        }

        // syncGetAgentData is synchronous. If the agent does not respond,
        // the error handler calls retry(), which sets m_Retry so that the
        // request is repeated with the current protocol properties.
            do {
                // Cleared before each attempt, so the loop ends unless the error handler calls
                // retry() during this pass.
                m_Retry = false;

                try {
                    // Each attempt closes the definition, re-applies the current protocol
                    // properties and fetches, in that order.
                    m_GetChildrenVolumeTable.close();
                    ((DataDefinition)m_GetChildrenVolumeTable).setProtocolProperties(m_SnmpPropertiesProvider.getProtocolProperties());
                    ((DataDefinition)m_GetChildrenVolumeTable).syncGetAgentData();
                }
            // if ProxyNotRespondingException is caught, we don't need to
            // take any action - since the error listener will get called
                catch (ProxyNotRespondingException pnre)  {  }
		catch (LegoException le)  {
		    System.out.println("Exception: " + le.getMessage());
                    le.printStackTrace();
                }
            }            
            while (m_Retry);

            // An error status of 0 means success. Any other status closes the table and throws a
            // SnapinException with no message.
            if (((DataDefinition)m_GetChildrenVolumeTable).getErrorStatus() == 0 )
            {
                volumeChildren = new Vector(4,2);	
                Enumeration enumVolumeRows = m_GetChildrenVolumeTable.getRows();
                while (enumVolumeRows.hasMoreElements())
                {
                    // Each row becomes an entry named from column 0, typed as a volume instance,
                    // parented to the given entry and carrying the row's instance.
                    Row row = ((Row)enumVolumeRows.nextElement());

                    String volumeName = (((DisplayStringDataItem)row.getData(0)).toString());
                    ObjectType objectType = NodeSnapin.getObjectType(NodeManagement.VOLUME_INSTANCE);
                    SNMPObjectEntry childOE = new SNMPObjectEntry( volumeName, objectType,
                                                                   oe, row.getInstance());
                    volumeChildren.addElement(childOE);
                }
                // A table with no rows yields an empty enumeration, not null.
                volumeOEEnum = new AutoPromoteObjectEntryEnumeration(volumeChildren);
            }
	        else
            {
		        m_GetChildrenVolumeTable.close();
		        throw new SnapinException();
	        }

	        // The table is closed on the success path too, after the entries have been built from
	        // its rows.
	        m_GetChildrenVolumeTable.close();
	    return volumeOEEnum;
    } // end of getChildren
    
// ----------------------------------- //
// End of mthods impplemented in ExtendChildrenSnapin
// ----------------------------------- //

// ----------------------------------- //
// Start of methods impplemented in AbstractMWTabularView
// ----------------------------------- //
    public String getParentUniqueID()
    {
        // This identifier is also appended to the permission key in getSnapins and doSnapinsExist.
        return "NWVolumeListView";
    }

    public ObjectEntry createOEForRow(int row)
    {
        // The row index refers to the volume table. The entry is built as in getChildren, but its
        // parent is the view's m_ParentOE.
        String volumeName = m_NWFileSystemTableDD.getDataModel().getValueAt(row , 0).toString();
        ObjectType objectType = NodeSnapin.getObjectType(NodeManagement.VOLUME_INSTANCE);
        SNMPObjectEntry childOE = new SNMPObjectEntry( volumeName,
                                                       objectType,
                                                       super.m_ParentOE,
                                                       m_NWFileSystemTableDD.getRow(row).getInstance());
        
        return childOE; 
    }  
// ----------------------------------- //
// End of methods impplemented in AbstractMWTabularView
// ----------------------------------- //

    // Builds the volume name table used by getChildren
    public void buildChildrenVolumeTableDataDefinition()
    {
	// Only an error listener is attached, not a table data listener, so this table never reaches
	// DataNotification.
	m_GetChildrenVolumeTable = new TableDataDefinition();

	// Column 0:  Name - display String
	SnmpIdentifier volNameOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.2",3);
	DisplayStringDataItem volNameDataItem = new DisplayStringDataItem(volNameOid);
	TextDataDefinition textDataDefinition = new TextDataDefinition();
	textDataDefinition.setDataItem(volNameDataItem);
	Column nameColumn = new Column(m_bundle.getString("Volume Name"));
	m_GetChildrenVolumeTable.addColumn(nameColumn, textDataDefinition);
    
	// Whichever build method runs first creates the handler, using the provider current at that
	// moment and this object as retry listener.
	if (m_ErrorHandler == null) 
	    m_ErrorHandler = new LegoErrorHandler(shell.getShellFrame(), m_SnmpPropertiesProvider, this);

	m_GetChildrenVolumeTable.addErrorListener(m_ErrorHandler);
    }

    public void buildViewTableDataDefinitions()
    {
	// Builds the volume, file system and partition definitions together; createAppModel tests the
	// first for null to decide whether this has run. View columns 1 to 8 map to volume columns 0
	// to 7, and view columns 10 to 16 map to volume columns 8 to 14.
	if (m_ErrorHandler == null) 
	    m_ErrorHandler = new LegoErrorHandler(shell.getShellFrame(), m_SnmpPropertiesProvider, this);

	m_NWFileSystemTableDD = new TableDataDefinition();
	
	// Reused below for the status, name space and attribute columns.
	SnmpIdentifier volTypesOid;

	// Column 0:  Name - display String
	SnmpIdentifier volNameOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.2",3);
	DisplayStringDataItem volNameDataItem = new DisplayStringDataItem(volNameOid);
	TextDataDefinition textDataDefinition = new TextDataDefinition();
	textDataDefinition.setDataItem(volNameDataItem);
	Column nameColumn = new Column(m_bundle.getString("Volume Name"));
	m_NWFileSystemTableDD.addColumn(nameColumn, textDataDefinition);
	
	// Column 1:  Size (KB) - Integer
	SnmpIdentifier volSizeOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.3",1);
	IntegerDataItem sizeDataItem = new IntegerDataItem(volSizeOid);
	TextDataDefinition textDataDefinition2 = new TextDataDefinition();
	textDataDefinition2.setDataItem(sizeDataItem);
	Column sizeColumn = new Column(m_bundle.getString("Size (KB)"));
	m_NWFileSystemTableDD.addColumn(sizeColumn, textDataDefinition2);
	
	// Column 2:  Unused Space (KB) - Integer
	SnmpIdentifier volUnusedOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.4",1);
	IntegerDataItem unusedDataItem = new IntegerDataItem(volUnusedOid);
	TextDataDefinition textDataDefinition3 = new TextDataDefinition();
	textDataDefinition3.setDataItem(unusedDataItem);
	Column unusedColumn = new Column(m_bundle.getString("Unused (KB)"));
	m_NWFileSystemTableDD.addColumn(unusedColumn, textDataDefinition3);

	// Column 3: Used - Math Integer (Col1 - Col2 = Used)
	DataItem usedDataItem = new MathDataItem("v0 - v1");
	SnmpIdentifier sizeRef = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.3",1);
	SnmpIdentifier unusedRef = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.4",1);
	usedDataItem.addDataIdentifier(sizeRef);
	usedDataItem.addDataIdentifier(unusedRef);
	TextDataDefinition usedTextDataDefinition = new TextDataDefinition();
	usedTextDataDefinition.setDataItem(usedDataItem);
	Column usedColumn = new Column(m_bundle.getString("Used (KB)"));
	m_NWFileSystemTableDD.addColumn(usedColumn, usedTextDataDefinition);

	// Column 4: Status - Enumerated Integer
	volTypesOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.8",4);
	// Uses the same bundle as m_StausBundle, which lets MyTableModel compare this item's value
	// with the text loaded for key "2".
	EnumerationDataItem volTypesDataItem = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.VolumeStatusEnumBundle",volTypesOid);
	TextDataDefinition volTypesTextDataDefinition = new TextDataDefinition();
	volTypesTextDataDefinition.setDataItem(volTypesDataItem);
	Column volTypesColumn = new Column(m_bundle.getString("Status"));
	m_NWFileSystemTableDD.addColumn(volTypesColumn, volTypesTextDataDefinition);

	// Column 5: Name Spaces - Bit-Mapped Enumerated Integer
	volTypesOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.10",4);
	// The name space and attribute columns each map their bit mask through their own enumeration
	// bundle.
	BitMappedEnumerationDataItem nameSpacesDataItem = new BitMappedEnumerationDataItem("com.novell.managewise.nodemanagement.resources.VolumeNameSpaceEnumBundle",volTypesOid);
	TextDataDefinition nameSpacesTextDataDefinition = new TextDataDefinition();
	nameSpacesTextDataDefinition.setDataItem(nameSpacesDataItem);
	Column nameSpacesColumn = new Column(m_bundle.getString("Name Spaces"));
	m_NWFileSystemTableDD.addColumn(nameSpacesColumn, nameSpacesTextDataDefinition);

	// Column 6: Attributes - Bit-Mapped Enumerated Integer
	volTypesOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.9",4);
	BitMappedEnumerationDataItem attributesDataItem = new BitMappedEnumerationDataItem("com.novell.managewise.nodemanagement.resources.VolumeAttributesEnumBundle",volTypesOid);
	TextDataDefinition attributesTextDataDefinition = new TextDataDefinition();
	attributesTextDataDefinition.setDataItem(attributesDataItem);
	Column attributesColumn = new Column(m_bundle.getString("Attributes"));
	m_NWFileSystemTableDD.addColumn(attributesColumn, attributesTextDataDefinition);

	// Column 7:  # Logical Segments
	SnmpIdentifier LogicalSegmentsOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.13",1);
	IntegerDataItem LogicalSegmentsDataItem = new IntegerDataItem(LogicalSegmentsOid);
	TextDataDefinition LogicalSegmentsTextDataDefinition = new TextDataDefinition();
	LogicalSegmentsTextDataDefinition.setDataItem(LogicalSegmentsDataItem);
	Column LogicalSegmentsColumn = new Column(m_bundle.getString("# Logical Segment"));
	m_NWFileSystemTableDD.addColumn(LogicalSegmentsColumn, LogicalSegmentsTextDataDefinition);

	// Column 8: DS Name
	SnmpIdentifier dsNameOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.14",3);	
	DisplayStringDataItem dsNameDataItem = new DisplayStringDataItem(dsNameOid);
	TextDataDefinition dsnameTextDataDefinition = new TextDataDefinition();
	dsnameTextDataDefinition.setDataItem(dsNameDataItem);
	Column dsnameColumn = new Column(m_bundle.getString("DS Name"));
	m_NWFileSystemTableDD.addColumn(dsnameColumn, dsnameTextDataDefinition);
	
	// Volume columns 9 to 13 (purgeable, non-purgeable, block size, dir slots, used dir slots)
	// appear as view columns 11 to 15.
	SnmpIdentifier FSPODProgramOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.5",1);
	IntegerDataItem FSPODProgramDataItem = new IntegerDataItem(FSPODProgramOid);
	TextDataDefinition FSPODProgramTextDataDefinition = new TextDataDefinition();
	FSPODProgramTextDataDefinition.setDataItem(FSPODProgramDataItem);
	Column FSPODProgramColumn = new Column(m_bundle.getString("Purgeable"));
	m_NWFileSystemTableDD.addColumn(FSPODProgramColumn, FSPODProgramTextDataDefinition);

	SnmpIdentifier FSNPODProgramOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.6",1);
	IntegerDataItem FSNPODProgramDataItem = new IntegerDataItem(FSNPODProgramOid);
	TextDataDefinition FSNPODProgramTextDataDefinition = new TextDataDefinition();
	FSNPODProgramTextDataDefinition.setDataItem(FSNPODProgramDataItem);
	Column FSNPODProgramColumn = new Column(m_bundle.getString("Non-Purgeable"));
	m_NWFileSystemTableDD.addColumn(FSNPODProgramColumn, FSNPODProgramTextDataDefinition);

	SnmpIdentifier FSSegmentSizeOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.7",1);
	IntegerDataItem FSSegmentSizeDataItem = new IntegerDataItem(FSSegmentSizeOid);
	TextDataDefinition FSSegmentSizeTextDataDefinition = new TextDataDefinition();
	FSSegmentSizeTextDataDefinition.setDataItem(FSSegmentSizeDataItem);
	Column FSSegmentSizeColumn = new Column(m_bundle.getString("Block Size"));
	m_NWFileSystemTableDD.addColumn(FSSegmentSizeColumn, FSSegmentSizeTextDataDefinition);

	SnmpIdentifier FSDirectorySlotsOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.11",1);
	IntegerDataItem FSDirectorySlotsDataItem = new IntegerDataItem(FSDirectorySlotsOid);
	TextDataDefinition FSDirectorySlotsTextDataDefinition = new TextDataDefinition();
	FSDirectorySlotsTextDataDefinition.setDataItem(FSDirectorySlotsDataItem);
	Column FSDirectorySlotsColumn = new Column(m_bundle.getString("Dir Slots"));
	m_NWFileSystemTableDD.addColumn(FSDirectorySlotsColumn, FSDirectorySlotsTextDataDefinition);

	SnmpIdentifier FSUsedDirSlotsOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.12",1);
	IntegerDataItem FSUsedDirSlotsDataItem = new IntegerDataItem(FSUsedDirSlotsOid);
	TextDataDefinition FSUsedDirSlotsTextDataDefinition = new TextDataDefinition();
	FSUsedDirSlotsTextDataDefinition.setDataItem(FSUsedDirSlotsDataItem);
	Column FSUsedDirSlotsColumn = new Column(m_bundle.getString("Used Dir Slots"));
	m_NWFileSystemTableDD.addColumn(FSUsedDirSlotsColumn, FSUsedDirSlotsTextDataDefinition);

	// Column 14: File System Name - display String
	SnmpIdentifier fsNameOid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.16",3);	
	DisplayStringDataItem fsNameDataItem = new DisplayStringDataItem(fsNameOid);
	TextDataDefinition fsnameTextDataDefinition = new TextDataDefinition();
	fsnameTextDataDefinition.setDataItem(fsNameDataItem);
	Column fsnameColumn = new Column(m_bundle.getString("File System Name"));
	m_NWFileSystemTableDD.addColumn(fsnameColumn, fsnameTextDataDefinition);

	// The listener registration routes completion to DataNotification; the shared error handler
	// may call retry, which refreshes the view.
	m_NWFileSystemTableDD.addTableDataListener(this);
	m_NWFileSystemTableDD.addErrorListener(m_ErrorHandler);
	m_NWFileSystemTableDD.setHasUI(true);


	// The column positions matter: DataNotification reads the index from column 0 and the mount
	// point from column 1.
	m_HRFileSystemTableDD = new TableDataDefinition();

	// Column 0:  FS Index - Integer
	SnmpIdentifier fSIndexOid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.8.1.1",1);
	IntegerDataItem fSIndexDataItem = new IntegerDataItem(fSIndexOid);
	TextDataDefinition HRtextDataDefinition = new TextDataDefinition();
	HRtextDataDefinition.setDataItem(fSIndexDataItem);
	// These titles are literals rather than bundle strings; MyTableModel takes column names only
	// from the volume table.
	Column FSIndexColumn = new Column("FS Index");
	m_HRFileSystemTableDD.addColumn(FSIndexColumn, HRtextDataDefinition);

	SnmpIdentifier FSremoteMntPoinOid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.8.1.2",1);
	DisplayStringDataItem FSremoteMntPoinDataItem = new DisplayStringDataItem(FSremoteMntPoinOid);
	TextDataDefinition HRFStextDataDefinition = new TextDataDefinition();
	HRFStextDataDefinition.setDataItem(FSremoteMntPoinDataItem);
	Column FSRemoteColumn = new Column("FS Remote Mount Point");
	m_HRFileSystemTableDD.addColumn(FSRemoteColumn, HRFStextDataDefinition);

	m_HRFileSystemTableDD.addTableDataListener(this);
	m_HRFileSystemTableDD.addErrorListener(m_ErrorHandler);
	m_HRFileSystemTableDD.setHasUI(true);


	// The partition table's column 2, the file system index, and each row's instance are what the
	// join reads.
	m_HRPartitionTableDD = new TableDataDefinition();
	// Column 0:  Partition Index - Integer
	SnmpIdentifier HRPIndexOid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.1",1);
	IntegerDataItem HRPIndexDataItem = new IntegerDataItem(HRPIndexOid);
	TextDataDefinition HRPtextDataDefinition = new TextDataDefinition();
	HRPtextDataDefinition.setDataItem(HRPIndexDataItem);
	Column HRPIndexColumn = new Column("Partition Index");
	m_HRPartitionTableDD.addColumn(HRPIndexColumn, HRPtextDataDefinition);

	SnmpIdentifier HRPlabelOid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.2",1);
	DisplayStringDataItem HRPlabelDataItem = new DisplayStringDataItem(HRPlabelOid);
	TextDataDefinition HRPlabeltextDataDefinition = new TextDataDefinition();
	HRPlabeltextDataDefinition.setDataItem(HRPlabelDataItem);
	Column HRPlabelColumn = new Column("Partition Label");
	m_HRPartitionTableDD.addColumn(HRPlabelColumn, HRPlabeltextDataDefinition);

	SnmpIdentifier HRPFSIndexOid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.5",1);
	IntegerDataItem HRPFSIndexDataItem = new IntegerDataItem(HRPFSIndexOid);
	TextDataDefinition HRPFSIndextextDataDefinition = new TextDataDefinition();
	HRPFSIndextextDataDefinition.setDataItem(HRPFSIndexDataItem);
	Column HRPFSIndexColumn = new Column("Partition FS Index");
	m_HRPartitionTableDD.addColumn(HRPFSIndexColumn, HRPFSIndextextDataDefinition);

	SnmpIdentifier HRPIDOid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.3",1);
	OctetStringDataItem HRPIDDataItem = new OctetStringDataItem(HRPIDOid);
	TextDataDefinition HRPIDtextDataDefinition = new TextDataDefinition();
	HRPIDtextDataDefinition.setDataItem(HRPIDDataItem);
	Column HRPPartitionIDColumn = new Column("Partition ID");
	m_HRPartitionTableDD.addColumn(HRPPartitionIDColumn, HRPIDtextDataDefinition);

	SnmpIdentifier HRPSizeOid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.4",1);
	IntegerDataItem HRPSizeDataItem = new IntegerDataItem(HRPSizeOid);
	TextDataDefinition HRPSizetextDataDefinition = new TextDataDefinition();
	HRPSizetextDataDefinition.setDataItem(HRPSizeDataItem);
	Column HRPSizeColumn = new Column("Size");
	m_HRPartitionTableDD.addColumn(HRPSizeColumn, HRPSizetextDataDefinition);

	m_HRPartitionTableDD.addTableDataListener(this);
	m_HRPartitionTableDD.addErrorListener(m_ErrorHandler);
	m_HRPartitionTableDD.setHasUI(true);

	// The dismounted text is loaded only here, so it exists only after the view definitions are
	// built.
	m_DismountedString = m_StausBundle.getString("2");
    }
    // ============================================================
    // column classes cached for MyTableModel
    // ============================================================
    static Class displayStringDataItemClass;
    /**
     * Each Class is loaded on the first getColumnClass request for its kind and cached for later
     * calls.
     */
    static Class integerDataItemClass;
    static Class mathDataItemClass;
    static Class enumerationDataItemClass;
    static Class bitMappedEnumerationDataItemClass;
    static Class stringClass;


    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so
     * getColumnClass needs no throws clause.
     */
    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	}
	catch (ClassNotFoundException exception) {
	    throw new NoClassDefFoundError(exception.getMessage());
	}
    }


    /**
     * Layout of the 17 columns: 0 is the icon, 1 to 8 are volume columns 0 to 7, 9 is the disk
     * count, and 10 to 16 are volume columns 8 to 14.
     */
    static class MyTableModel extends AbstractTableModel
	implements Serializable {
	// Data members
	private NWVolumeListView volumeListView; 
	/**
	 * Transient, so it is set only by the constructor.
	 */
	transient Icon icon;

	//===========================================//
	// BEGIN Implementation of AbstractTableModel
	//===========================================//
	// Specify the number of columns in the table
	public int getColumnCount()
	{
	    // 17 columns: the icon, the 15 volume columns and the computed disk count.
	    return 17;
	}

	// Tells JTable the number of Rows in the table
	public int getRowCount()
	{
	    // This stays 0 until the join completes, so the JTable requests no cells before the disk
	    // counts exist.
	    return volumeListView.m_CurrentRow;
	}

	// Return value for the cell at row and column
	public Object getValueAt(int row, int column)
	{
	    // if the volume has been dismounted, build display table differently
	    boolean dismountedFlag = false;
	    // Status is volume column 4 and is read again for every cell, so each row is blanked
	    // consistently when its volume is dismounted.
	    EnumerationDataItem volStatus = (EnumerationDataItem)volumeListView.m_NWFileSystemTableDD.getDataModel().getValueAt(row, 4);
	    if (volStatus.getValue().equals(volumeListView.m_DismountedString))
		dismountedFlag = true;
	    switch (column)
		{
		case 0: 	// the icon
		    return icon;

		// The name and status stay visible even when the volume is dismounted.
		case 1: case 5:
		    return volumeListView.m_NWFileSystemTableDD.getDataModel().getValueAt(row, column - 1);

		// Size, unused, used, name spaces, attributes and logical segments are blanked for a
		// dismounted volume.
		case 2: case 3: 
		case 6: case 7: case 8:
		case 4:
		    if (dismountedFlag)
			return "";
		    else
			return volumeListView.m_NWFileSystemTableDD.getDataModel().getValueAt(row, column - 1);
		case 9:
		    // A new IntegerDataItem wraps the count on every call; the count is shown even for a
		    // dismounted volume.
		    return new IntegerDataItem(volumeListView.m_NumberOfDisks[row]);
		// The DS name, purgeable, non-purgeable, block size, dir slots and used dir slots columns
		// are blanked for a dismounted volume.
		case 10: case 11: case 12: case 13:
		case 14: case 15:
		    if (dismountedFlag)
			return "";
		    else
			return volumeListView.m_NWFileSystemTableDD.getDataModel().getValueAt(row, column - 2);
		case 16:
		    if (dismountedFlag)
			return "";
		    // show "Local" if the file system name is empty
		    Object tempData = volumeListView.m_NWFileSystemTableDD.getDataModel().getValueAt(row, column-2);
		    if (tempData.toString().equals("")) {
			String localString = volumeListView.m_bundle.getString("Local");
			return localString;
		    }
		    else
			return tempData;
	
		default: // return null if we got no column to work with
		    return null;
		}

	}
    
	// Return name of the column at the given position
	public String getColumnName(int which)
	{
	    // The column names use the same offsets as getValueAt; only columns 0 and 9 take their
	    // names from the view's bundle.
	    switch (which)
		{
		case 0: // Special case, the Icon
		    return volumeListView.m_bundle.getString("Icon");

		case 1: case 2: case 3: case 4: 
		case 5: case 6: case 7: case 8:
		    return volumeListView.m_NWFileSystemTableDD.getDataModel().getColumnName(which-1);
		case 9:
		    return new String(volumeListView.m_bundle.getString("# Disks"));
		case 10: case 11: case 12:
		case 13: case 14: case 15: case 16:
		    return volumeListView.m_NWFileSystemTableDD.getDataModel().getColumnName(which-2);
		default: // return null if we got no column name
		    return null;
		}
	}
        
	// Returns the class type of the column at position
	public Class getColumnClass(int i)
	{
	    // Column 0 takes the icon object's runtime class; columns 1 to 16 each match the data item
	    // type their volume column holds. Only indexes outside 0 to 16 reach the String default.
	    switch (i) 
		{
		case 0: // icon
		    return icon.getClass(); 
		case 1: case 10: case 16: // display strings
		    if (displayStringDataItemClass != null)
		    	return displayStringDataItemClass;
		    else
			return(displayStringDataItemClass = loadClass("com.novell.managewise.lego.DisplayStringDataItem"));
		case 2: case 3: case 8: case 9: // integer
		case 11: case 12: case 13:
		case 14: case 15:
		    if (integerDataItemClass != null)
		    	return integerDataItemClass;
		    else
			return(integerDataItemClass = loadClass("com.novell.managewise.lego.IntegerDataItem"));
		case 4: // math integer
		    if (mathDataItemClass != null)
		    	return mathDataItemClass;
		    else
			return(mathDataItemClass = loadClass("com.novell.managewise.lego.MathDataItem"));
		case 5: // Integer enum
		    if (enumerationDataItemClass != null)
		    	return enumerationDataItemClass;
		    else
			return(enumerationDataItemClass = loadClass("com.novell.managewise.lego.EnumerationDataItem"));
		case 6: case 7: // bitmapped enum
		    if (bitMappedEnumerationDataItemClass != null)
		    	return bitMappedEnumerationDataItemClass;
		    else
			return(bitMappedEnumerationDataItemClass = loadClass("com.novell.managewise.lego.BitMappedEnumerationDataItem"));
		default: // string by default
		    if (stringClass != null)
		    	return stringClass;
		    else 
			return(stringClass = loadClass("java.lang.String"));
		}
	}

	// all cells are read-only
	public boolean isCellEditable(int row, int column)
	{
	    return false;
	}

	// values cannot be set
	public void setValueAt(Object obj, int row, int column)
	{

	}
	//===========================================//
	// END Implementation of AbstractTableModel
	//===========================================//
    
	// Constructor
	MyTableModel(NWVolumeListView vlv)
	{
	    // The model keeps a reference to the view instead of copying its data, so every getter
	    // sees the view's current fields.
	    volumeListView = vlv;
	    volumeListView = vlv;
	    // volume icon shown in column 0
	    icon = NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID, NodeManagement.VOLUME_INSTANCE);
	}

    }


}
