package com.novell.managewise.nodemanagement.views.network;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class NWNetworkMediaView extends AbstractMWTabularView 
                                implements Serializable, 
						  	                     TableDataListener, 
											   RetryListener, Stoppable
{

  private static final ResourceBundle m_bundle = 
  ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NetworkViewBundle");

  /**
   * The transient state is not serialized; createAppModel rebuilds it.
   */
  private transient SnmpPropertiesProvider m_SnmpPropertiesProvider;
  private transient TableDataDefinition m_BoardTableDD;
  private transient TableDataDefinition m_ProtocolTableDD;
  private transient ResourceBundle m_labels;
  private transient LegoErrorHandler m_ErrorHandler;
  private transient String[] m_Protocols;
  private transient Object[][] m_BoardData;
  private transient int m_CurrentRow;
  private transient int m_TotalRows;
  /**
   * Starts true so the view reads busy until the first collection ends.
   */
  private transient boolean m_busy = true;


  transient MyTableModel m_TableModel;
  transient ObjectEntry[] viewOEs;

  public String getSerializeFileName()
  {
    return this.getClass().getName();
  }

  public String getMWTableSnapinName()
  {
    return m_bundle.getString("NetWare Media View Snapin Name");
  }

  public String getMWTableViewMenuName()
  {
    return  m_bundle.getString("Media View Menu Name");
  }

  public String getSnapinDescription()
  {
    String description = m_bundle.getString("NetWare Media View Description");
	return description;
  }

  /**
   * This also forms the read permission key in getSnapins and doSnapinsExist, so changing it
   * changes which permission is checked.
   */
  public String getParentUniqueID()
  {
    return "NWNetworkMediaView";
  }

  /** getSnapins defines the parent/child relationship for the scope pane.
   * For a view context, snapins are only returned when reading is allowed
   * and the node instruments both required MIBs.
   * @return Snapin[]
   * @param scope Scope
   * @param ctx SnapinContext
   */
  public Snapin[] getSnapins(Scope scope, SnapinContext ctx)
  {
    Snapin snapins[] = null;

    // Contexts other than a view context always get the superclass snapins, with no permission or
    // MIB check.
    if (ctx instanceof ViewSnapinContext) {
	  ObjectEntry objectEntry = ((ViewSnapinContext)ctx).getObjectEntry();
	  ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(objectEntry);

	  String strPermission = NodeSnapin.READ_ONLY + getParentUniqueID();
      if (!NodeSnapin.isTabularViewReadTaskAllowed(nodeObjectEntry, strPermission))
        return snapins;

      Vector instrumentedMibs = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
      if (instrumentedMibs.contains("NetWare-Host-Ext-MIB") && 
		  instrumentedMibs.contains("RFC1213-MIB"))
      {
	    snapins = super.getSnapins(scope, ctx);
      }
    }
	else
	  snapins = super.getSnapins(scope, ctx);

	return snapins;
  }

  /** Do we have snap-ins to create.
  * @param scope Scope -- The current scope in which we are being considered.
  * @param ctx SnapinContext -- The curent context (including the objectEntry)
  * @return true if expandable. <false> otherwise. For a view context it is only
  *              expandable when reading is allowed and both required MIBs are instrumented.
  */
  public boolean doSnapinsExist(Scope scope, SnapinContext ctx) 
  {
	// Keep these checks in step with getSnapins so the scope pane never shows expandable without
	// children.
	if (ctx instanceof ViewSnapinContext) {
	  ObjectEntry objectEntry = ((ViewSnapinContext)ctx).getObjectEntry();
	  ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(objectEntry);

	  String strPermission = NodeSnapin.READ_ONLY + getParentUniqueID();
      if (!NodeSnapin.isTabularViewReadTaskAllowed(nodeObjectEntry, strPermission))
        return false;

      Vector instrumentedMibs = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
      if (instrumentedMibs.contains("NetWare-Host-Ext-MIB") && 
		  instrumentedMibs.contains("RFC1213-MIB"))
          return true;

      return false;
	}
	else
	  return true;
  }

  /**
   * Types 0 and 1 only hand back the current model. Types 3 and 4 first fetch the provider for the
   * parent node and build the definitions once. Type 2, used by refresh, reuses the provider and
   * definitions from an earlier type 3 or 4 call. The model is created once and reused, so after
   * clearTableModel it reports zero rows until protocol walks add them.
   */
  public TableModel createAppModel(TableColumnModel columnModel, int type)
  {
    // types 0 and 1 only return the current model
    if (type == 0 || type == 1)
      return m_TableModel;

	if (type == 3 || type == 4) 
	{
		// get the new properties provider
		m_SnmpPropertiesProvider =
		NodeSnapin.getSnmpPropertiesProvider(
			NodeSnapin.getNodeObjectEntry(super.getParentOE()));

	  //create the data defenitions (only do it once)
      if (m_BoardTableDD == null)
        buildTableDataDefinitions();
	}

	//mark the view busy while the data is collected
	m_busy = true;
	super.shell.setBusy(this, m_busy, 1);

	//close the data definition in case it is still open
	m_BoardTableDD.close();
	m_ProtocolTableDD.close();

	//clear the data from table to be refreshed
	clearTableModel();

    //set the access protocol properties based on the target node
    ((DataDefinition)m_BoardTableDD).setProtocolProperties(m_SnmpPropertiesProvider.getProtocolProperties());
    ((DataDefinition)m_ProtocolTableDD).setProtocolProperties(m_SnmpPropertiesProvider.getProtocolProperties());

	try {
	  // Asynchronous; DataNotification continues the collection when the board walk finishes.
	  m_BoardTableDD.getAgentData();
	}
	catch( ProxyNotRespondingException e )
	{
      // No data will arrive, so the view must not stay busy.
      m_busy = false;
      super.shell.setBusy(this, m_busy, 1);
    }
	catch( LegoException e )
	{
		System.out.println("Exception: " + e.getMessage());
		e.printStackTrace();
	}

    if (m_TableModel == null)
      m_TableModel = new MyTableModel(this);

	return m_TableModel;	
  }

  public void clearTableModel()
  {
    // With m_CurrentRow at zero the model reports no rows, which empties the view until new data
    // arrives.
    m_CurrentRow = 0;
    m_TotalRows = 0;
    m_Protocols = null;
    m_BoardData = null;
  }

  public void rowDataNotification( DataDefinition definitiadvance, Row row, int numberRowsloaded, int totalRows ){}
  public void rowDeleted( DataDefinition definition, Row row ){}
  public void rowInserted( DataDefinition definition, Row row ){}

  /** This method is called after module finishes collecting data */
  public void DataNotification( DataDefinition definition, int status, int numberItems )
  {   
    // Did we get the board data?
    if (definition == m_BoardTableDD)
    {
      //Did the walk complete successfully.
      if (status == 0)
      {
        // Status 0 means the walk completed.
        m_TotalRows = m_BoardTableDD.getRowCount();
        // Eight matches the eight columns added in buildTableDataDefinitions, in the same order: 0
        // is the interface index, and 1 to 7 run from frame type to logical board name.
        m_BoardData = new Object[m_TotalRows][8];
        m_Protocols = new String[m_TotalRows];
        // This starts a chain of protocol walks, one board at a time. Each completion in
        // DataNotification starts the next. With 3 boards, rows 0, 1 and 2 are walked in turn, and
        // busy is cleared after the third.
        TableModel tableModel = m_BoardTableDD.getDataModel();

        // Cycle thru all board table columns 
        for (int col = 0; col < 8; col++)
          // Cycle thru all board table rows
          for (int row = 0; row < m_TotalRows; row++)
            m_BoardData[row][col] = tableModel.getValueAt(row, col);

        //get the protocol table for the first row in the board table
        if (m_TotalRows > 0)
          getProtocolData(m_CurrentRow);
        else
        {
          //no boards, so reset the busy flag
          m_busy = false;
          super.shell.setBusy(this,m_busy,1);
        }
      }
      else 
      {
      //reset the busy flag
      	m_busy = false;
	    super.shell.setBusy(this,m_busy,1);    	
      }

      //close the data definition to free up resources
      m_BoardTableDD.close();
      return;
    }
 
    // Only the protocol table reaches here, because the board branch always returns.
    if (status == 0)
    {
      //get protocol names and append them to a single string till
      //all of them are exhausted
      StringBuffer strBuff = null;
      // The names of one board are joined, e.g. "IPX, IP". A board with no protocol rows leaves
      // strBuff null.
      for (int i = 0; i < m_ProtocolTableDD.getRowCount(); i++)
      {
        if (strBuff == null)
          strBuff = new StringBuffer(
            ((DataItem)m_ProtocolTableDD.getRow(i).getData(0)).toString());
        else 
        {
          strBuff.append(", ");
          strBuff.append(((DataItem)m_ProtocolTableDD.getRow(i).getData(0)).toString());
        }
      }

      if (strBuff == null)
        m_Protocols[m_CurrentRow] = null;
      else 
        m_Protocols[m_CurrentRow] = strBuff.toString();

      m_ProtocolTableDD.close();

      //get the next protocols of next item if available
      m_CurrentRow++;
      // m_CurrentRow has already advanced, so it is both the next board to walk and the row count
      // the model reports. When it reaches m_TotalRows the chain ends and busy is cleared.
      if (m_CurrentRow < m_TotalRows)
        getProtocolData(m_CurrentRow);
	  else 
	  {
      //reset the busy flag
      	m_busy = false;
	    super.shell.setBusy(this,m_busy,1);   	
      }

      //inform the table model that another row has been
    //added.  (This results in another row be appended to the view)
      m_TableModel.fireTableRowsInserted(m_CurrentRow, m_CurrentRow);
    }
    else 
    {
    //reset the busy flag
      	m_busy = false;
	    super.shell.setBusy(this,m_busy,1);    	
   }
   return;
  }

  /** Walks from the current row in the boardTable and obtains all of the
   * protocols that are bound to that logical board.
   */  
  public void getProtocolData(int currentRow)
  {
    try
    {
      //set the m_ProtocolTableDD to only get protocols for the current row
      int tmpInt = ((Integer)((IntegerDataItem)m_BoardData[currentRow][0]).getValue()).intValue();
      // The interface index is the instance suffix, so index 4 gives ".4" and the walk returns
      // only the protocols bound to that board.
      String oidString = new String("." + tmpInt);
      m_ProtocolTableDD.setInstance(new OID(oidString, 0));

      //call the getAgentData method - this is an asynchronous method call -
      //DataNotification is called when it is complete
      m_ProtocolTableDD.getAgentData();
    } 
	catch( ProxyNotRespondingException e )
	{
      // A proxy that does not answer ends the chain here. Other Lego errors are only printed and
      // leave the busy flag as it is.
      m_busy = false;
      super.shell.setBusy(this,m_busy,1);      	
    }
	catch( LegoException e )
	{
		System.out.println("Exception: " + e.getMessage());
		e.printStackTrace();
	}
    return;
  }  

  /** Returns the busy flag. */
  public boolean canStopNow(){
    // Stopping is offered only while a collection is running.
    return (m_busy);
  }
  /** Clears the busy flag and closes the data definitions.
   */
  public void stop()
  {
      m_busy = false;
      super.shell.setBusy(this,m_busy,1);
      
      // The definitions stay null until the first type 3 or 4 call to createAppModel, so stop can
      // come before any collection.
      if(m_BoardTableDD != null) {
	m_BoardTableDD.close();
      }
   
      if(m_ProtocolTableDD != null){
  	m_ProtocolTableDD.close();
      }
  }

  public boolean isBusy()
  {
    return m_busy;
  }
  
  public void refresh() 
  {
    // Type 2 re-collects without fetching a new provider or rebuilding the definitions.
    createAppModel(null, 2);
  }


  /** Called by the error handler to retry the data collection.
   * @param p_dd The datadefinition that called this method. */
  public void retry( DataDefinition p_dd, Properties p_props )
  {
	// p_dd and p_props are ignored; the whole collection reruns from the board table.
	refresh();
  }  	

  /** Does nothing when the view becomes inactive.
   */
  public void setInactive(Component p_compSnapinRoot)
  {}

  /** Shuts down the superclass and then stops any data collection.
   */
  public void shutdownSnapin()
  {
    super.shutdownSnapin();
	stop();
  }

    /** Maps a row number to an ObjectEntry that can be used by other snapins.
     * @param row Integer representing the 0-based row number.
     * @return <ObjectEntry> representing the row. */
  public ObjectEntry createOEForRow(int row){
    // the entry is named by the frame type and identified by the interface index
    String objectName  = ((DisplayStringDataItem) m_BoardData[row][1]).toString();
    ObjectType objectType = NodeSnapin.getObjectType(NodeManagement.LOGICAL_BOARD_INSTANCE);
    int[] paths = new int[1];
    // The entry is identified by a one-element OID of the interface index, e.g. index 3 gives {3}.
    // The frame type in column 1 becomes the entry's name.
    paths[0] = ((Integer)((IntegerDataItem)m_BoardData[row][0]).getValue()).intValue();
    OID objectId = new OID(paths, 1);

    return new SNMPObjectEntry(objectName, objectType, super.m_ParentOE, objectId);
  }
    
  /** Build the List data/columns for NIC table sets.
   */
  private void buildTableDataDefinitions()
  {
	//Create the error handler used by both data definitions.
	m_ErrorHandler = new LegoErrorHandler(super.shell.getShellFrame(),	m_SnmpPropertiesProvider,	this);
	  
    //build the column definitions for the LogicalBoardTable
    //*****************************************************

    m_BoardTableDD = new TableDataDefinition();

    //Interface Index .1.3.6.1.2.1.2.2.1.1
    SnmpIdentifier identifier1 = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.1", 1);
    IntegerDataItem col1Item = new IntegerDataItem( identifier1 );
    TextDataDefinition col1DD = new TextDataDefinition();
    col1DD.setDataItem( col1Item );
    Column col1 = new Column("Index");
    m_BoardTableDD.addColumn(col1, col1DD);

    //Frame type .1.3.6.1.4.1.23.2.27.10.5.1.2
    SnmpIdentifier identifier9 = 
      new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.5.1.2", 3);
    DisplayStringDataItem col9Item = new DisplayStringDataItem(identifier9);
    TextDataDefinition col9DD = new TextDataDefinition();
    col9DD.setDataItem( col9Item );
    Column col9 = new Column("Frame Type");
    m_BoardTableDD.addColumn(col9, col9DD);

    //Mac Address .1.3.6.1.2.1.2.2.1.6
    SnmpIdentifier identifier7 = 
      new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.6", 3);
    OctetStringDataItem col7Item = new OctetStringDataItem(identifier7);
    TextDataDefinition col7DD = new TextDataDefinition();
    col7DD.setDataItem( col7Item );
    Column col7 = new Column("MAC Address");
    m_BoardTableDD.addColumn(col7, col7DD);

    //Description .1.3.6.1.2.1.2.2.1.2
    SnmpIdentifier identifier2 = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.2", 3);
    DisplayStringDataItem col2Item = new DisplayStringDataItem(identifier2);
    TextDataDefinition col2DD = new TextDataDefinition();
    col2DD.setDataItem( col2Item );
    Column col2 = new Column("Description");
    m_BoardTableDD.addColumn(col2, col2DD);

    //Line speed .1.3.6.1.2.1.2.2.1.5
    SnmpIdentifier identifier8 = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.5", 1);
    IntegerDataItem col8Item = new IntegerDataItem( identifier8 );
    TextDataDefinition col8DD = new TextDataDefinition();
    col8DD.setDataItem( col8Item );
    Column col8 = new Column("Speed");
    m_BoardTableDD.addColumn(col8, col8DD);

    //Type .1.3.6.1.2.1.2.2.1.3
    SnmpIdentifier identifier3 = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.3", 1);
    EnumerationDataItem col3Item = new 
      EnumerationDataItem("com.novell.managewise.nodemanagement.resources.NetworkTypeEnumBundle", identifier3);
    TextDataDefinition col3DD = new TextDataDefinition();
    col3DD.setDataItem(col3Item);
    Column col3 = new Column("Type");
    m_BoardTableDD.addColumn(col3, col3DD);

    //Logical Board # .1.3.6.1.4.1.23.2.27.10.5.1.1
    SnmpIdentifier identifier10 = 
      new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.5.1.1", 1);
    IntegerDataItem col10Item = new IntegerDataItem( identifier10 );
    TextDataDefinition col10DD = new TextDataDefinition();
    col10DD.setDataItem( col10Item );
    Column col10 = new Column("Logical Board #");
    m_BoardTableDD.addColumn(col10, col10DD);

    //Logical Board Name .1.3.6.1.4.1.23.2.27.10.5.1.3
    SnmpIdentifier identifier11 = 
      new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.5.1.3", 3);
    DisplayStringDataItem col11Item = new DisplayStringDataItem( identifier11 );
    TextDataDefinition col11DD = new TextDataDefinition();
    col11DD.setDataItem( col11Item );
    Column col11 = new Column("Logical Board Name");
    m_BoardTableDD.addColumn(col11, col11DD);

    //add the table listener to the dataDefinition so that DataNotification
    //gets called when the data has been collected
    m_BoardTableDD.addTableDataListener(this);

    //Set the _error listener_ and the _has_ui_.
    ((DataDefinition)m_BoardTableDD).addErrorListener(m_ErrorHandler);
    ((DataDefinition)m_BoardTableDD).setHasUI(true);


    //Get the Protocol Bindings Table
    //*******************************

    m_ProtocolTableDD = new TableDataDefinition();

    //PRotocol Name .1.3.6.1.4.1.23.2.27.10.4.1.1
    SnmpIdentifier protoIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.4.1.1", 3);
    DisplayStringDataItem protoItem = new DisplayStringDataItem(protoIdentifier);
    TextDataDefinition protoDD = new TextDataDefinition();
    protoDD.setDataItem( protoItem );
    Column protoCol = new Column("Protocal Name");
    m_ProtocolTableDD.addColumn(protoCol, protoDD);

    //add the table listener so that DataNotification
    //gets called when the data has been collected
    m_ProtocolTableDD.addTableDataListener(this);

    //Set the _error listener_ and the _has_ui_.
    ((DataDefinition)m_ProtocolTableDD).addErrorListener(m_ErrorHandler);
    ((DataDefinition)m_ProtocolTableDD).setHasUI(true);
  }

   /**
    * A class missing at this point is a setup error, so it is raised as NoClassDefFoundError
    * rather than a checked exception.
    */
   static Class classForName( String name )
   {
      try
      {
         return Class.forName( name );
      }
      catch ( java.lang.ClassNotFoundException e )
      {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }   

   /**
    * These are looked up on first use by getColumnClass and shared by all models.
    */
   static Class displayStringItemClass;
   static Class integerItemClass;
   static Class enumerationItemClass;
   static Class stringClass;
  static class MyTableModel extends AbstractTableModel implements Serializable
  {
    private NWNetworkMediaView nwView;
    transient Icon icon;
    MyTableModel(NWNetworkMediaView ws)
    {
      super();
      nwView = ws;
      icon = NodeSnapin.getAnInstance().getDisplayIcon(
                         NodeSnapin.NAMESPACE_ID, 
                         NodeManagement.LOGICAL_BOARD_INSTANCE);
    }
    
    /**
     * Nine is the icon, board columns 1 to 7, and the protocol list. Board column 0, the interface
     * index, is never shown.
     */
    public int    getColumnCount()
    {
      return 9;
    }
    
    public int    getRowCount()
    {
      // Rows appear one at a time as each board's protocol walk completes, not when the board walk
      // ends.
      return nwView.m_CurrentRow;
    }
    
    public Object getValueAt(int row, int column)
    {
	  switch (column)
	  {
		case 0:
	         return icon;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
	         // Model column 1 to 7 maps to the same board data column, so the index column stays
	         // hidden.
	         return nwView.m_BoardData[row][column];
         case 8:
	      	 // Null when the board has no bound protocols.
	      	 return nwView.m_Protocols[row];
	    default:
	         return null;
	  }
    }
    
    public String getColumnName(int column)
    {
	  switch (column)
	  {
		case 0:
	         return nwView.m_bundle.getString("Icon");
		case 1:
	         return nwView.m_bundle.getString("Frame Type");
		case 2:
	         return nwView.m_bundle.getString("MAC Address");
		case 3:
	         return nwView.m_bundle.getString("Description");
		case 4:
	         return nwView.m_bundle.getString("Line Speed");
		case 5:
	         return nwView.m_bundle.getString("Type");
		case 6:
	         return nwView.m_bundle.getString("Logical Board #");
		case 7:
	         return nwView.m_bundle.getString("Logical Board Name");
		case 8:
	      	 return nwView.m_bundle.getString("Protocols");
		default:
		     return "";
	  }
    }
     
    public Class getColumnClass(int columnIndex) 
    {
	  switch (columnIndex)
	  {
        //Icon
	    case 0:
		     // The icon is loaded in the constructor and reused for every row.
		     return icon.getClass();
		//DisplayString Items
		case 1:
		case 2:
		case 3:
		case 7:
             if (displayStringItemClass != null) {
                return displayStringItemClass;
             }
             return displayStringItemClass = classForName("com.novell.managewise.lego.DisplayStringDataItem");
		//Integer Items
		case 4:
		case 6:
		     if (integerItemClass != null) {
                return integerItemClass;
             }
             return integerItemClass = classForName("com.novell.managewise.lego.IntegerDataItem");
		case 5:
             if (enumerationItemClass != null) {
                return enumerationItemClass;
             }
             return enumerationItemClass = classForName("com.novell.managewise.lego.EnumerationDataItem");
		default:
		     if (stringClass != null) {
                return stringClass;
             }
             return stringClass = classForName("java.lang.String");
	  }
    }

   public boolean isCellEditable(int row, int column)
   {
         switch( column )
         {
               default:
               {
                     return false;
               }
         } //end switch( column )
   } //end isCellEditable

    public void setValueAt(Object value, int row, int column)
    {
    }
  }  //End MyTableModel class

 } //End NWNetworkMediaView class
