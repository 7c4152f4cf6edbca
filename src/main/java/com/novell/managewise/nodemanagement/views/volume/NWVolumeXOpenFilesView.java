package com.novell.managewise.nodemanagement.views.volume;

import com.novell.application.console.snapin.DisplayNameSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;
import com.novell.utility.legotable.AbstractLegoTabularView;

import java.awt.Component;
import java.awt.Label;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This file defines the XOpenFilesView. This view displays information
 * about the opened files on the volume.
 * This class extends the AbstractLegoTabularView class.
 */

public class NWVolumeXOpenFilesView extends AbstractLegoTabularView implements
    DisplayNameSnapin
{

  /**
   * Null until buildDataDefinitions runs. Both createAppModel and getLegoTableDataProvider build
   * it on demand, but createOEForRow does not.
   */
  public TableDataDefinition m_tableDD;

  // Resource bundle with the volume view strings.
  private ResourceBundle m_bundle = ResourceBundle.getBundle(
  "com.novell.managewise.nodemanagement.resources.NWVolumeBundle");

  /**
   * Uses the same bundle key as getSnapinDescription, so the status bar shows the view
   * description.
   */
  public Label statusBar = new Label(m_bundle.getString(
      "NetWare Volume X Open Files Description"));
  /* Name of the file the view properties are serialized to */
  public String getSerializeFileName()
  {
    return this.getClass().getName();
  }

  /**
   * This method is called by Shell if a view requests Suspend/Resume permissions
   * via {@link com.novell.application.console.snapin.CustomizeSnapinInfo#setEnableSuspendResume(boolean)}.
   * @see com.novell.application.console.snapin.CustomizeSnapinInfo
   */
  public boolean enableSuspendResume()
  {
    return true;
  }

  /**
   * This method creates an applications Table Model, using information
   * from TableDataDefinition. For commands 3 and 4 the table is reset
   * to the instance of the parent volume entry.
   */
  public TableModel createAppModel(TableColumnModel tcm, int cmd)
  {

    // The definition must exist before it can be closed and given a new instance below.
    if (m_tableDD == null) buildDataDefinitions();
    ObjectEntry currentEntry = getParentOE();
    currentEntry.getName();
    if (currentEntry instanceof SNMPObjectEntry)
    {
      // Only for an SNMPObjectEntry parent and commands 3 or 4. Any other parent type or command
      // keeps the current instance.
      if (cmd == 3 ||
      cmd == 4)
      {
        // Closed before the instance changes, so the table is then bound only to the new parent
        // volume.
        m_tableDD.close();
        // Rows are scoped to the parent volume's instance OID.
        m_tableDD.setInstance(new OID(((SNMPObjectEntry) currentEntry).getInstanceOID().toString(),
            0));
      }
    }
    return super.createAppModel(tcm, cmd);
  }

  public String getMWTableSnapinName()
  {
    // The key contains two spaces and must match the bundle key exactly.
    return m_bundle.getString("NetWare Volume  X Open Files Snapin Name");
  }

  public String getMWTableViewMenuName()
  {
    return m_bundle.getString("NetWare Volume X Open Files Menu Name");
  }

  protected Component getAdditionalStatusBarItems()
  {
    return statusBar;
  }

  public String getSnapinDescription()
  {
    return m_bundle.getString("NetWare Volume X Open Files Description");
  }

  public String getDisplayName(String theNamespaceID, String theOEName)
  {
    return theOEName;
  }

  public String getDisplayName(ObjectEntry oe)
  {
    String name = oe.getName();
    // Returns the text after the first comma; for example "a,b,c" gives "b,c". With no comma,
    // indexOf returns -1 and substring(0) returns the whole name.
    int index = name.indexOf((int)',');
    return name.substring(index+1);
  }

  /**
   * This is called by Snapins to determine what Snapins
   * are to be displayed.
   *
   */
  public Snapin[] getSnapins(Scope theScope, SnapinContext theContext)
  {
    ObjectEntry object = null;
    if (theContext instanceof ViewSnapinContext)
    {
      object = ((ViewSnapinContext) theContext).getObjectEntry();
      if (!(object instanceof SNMPObjectEntry))
      {
        System.out.println("NWVolXOpenF: getSnapins : OE not SNMPOE");
        return null;
      }

      // check if implementation running
      ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);
      Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
      // This view requires NetWare-Server-MIB. A null list is treated as not running, and the name
      // must match exactly.
      if ((mibList == null) || (!mibList.contains("NetWare-Server-MIB")))
      {
        System.out.println("NW_Vol_X_OpenF: getSnapins : Implementation not running");
        return null;
      }
    }
    else
    {
      System.out.println("NWVolX_OpenF: getSnapins : context not view");
      return null;
    }

    // ok with implementation running; can proceed
    Snapin[] snapin = new Snapin[1];
    snapin[0] = this;
    return super.getSnapins(theScope, theContext);
  }

  public boolean initSnapin(InitSnapinInfo theInfo)
  {
    // When registered as a dynamic snapin, this returns true without calling the superclass
    // initialization.
    if (theInfo.getSnapinType() == Shell.SNAPIN_DYNAMIC)
    {
    return true;
    }
    return super.initSnapin(theInfo);

  }

  /**
   * Called by the Shell to ask this view if it has Snapins
   */
  public boolean doSnapinsExist(Scope theScope,
      SnapinContext theContext)
  {
    // Applies the same checks as getSnapins; keep the two methods in step.
    ObjectEntry object = null;
    if (theContext instanceof ViewSnapinContext)
    {
      object = ((ViewSnapinContext) theContext).getObjectEntry();
      if (!(object instanceof SNMPObjectEntry))
      {
        System.out.println("NWVolXOpenF: doSnapinsExist : OE not SNMPOE");
        return false;
      }

      // check if implementation running
      ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);
      Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
      if ((mibList == null) || (!mibList.contains("NetWare-Server-MIB")))
      {
        System.out.println("NW_Vol_X_OpenF: doSnapinsExist : Implementation not running");
        return false;
      }
    }
    else
    {
      System.out.println("NWVolX_OpenF: doSnapinsExist : context not view");
      return false;
    }

    return super.doSnapinsExist(theScope, theContext);
  }

  public String getParentUniqueID()
  {
    return ViewID.VOLUME_X_OPENFILES_VIEW;
  }

  /**
   * Returns the legoTableDataProvider
   */
  public LegoTableDataProvider getLegoTableDataProvider()
  {
    if (m_tableDD == null) buildDataDefinitions();
    return m_tableDD;
  }

  /**
   * Get the protocol properties associated with this node
   */
  public Properties getProtocolProperties(ObjectEntry oe)
  {
    ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(oe);
    return NodeSnapin.getProtocolProperties(nodeObjectEntry);
  }

  /**
   * This program builds a DataDefinition. Each column in the
   * table must have an associated DataDefinition.
   * This DataDefinition is an internal data structure for the
   * legoframework used to hold information about the table.
   *
   * The reader needs to have a general idea of SNMP programming
   * for this to be meaningful. Briefly,
   * we use a wrapper class for SNMP data called "DataItem" and
   * assign this to a DataDefinition (eg TextDataDefinition).
   * Each DataDefinition is a predefined DataDefinition which have
   * extra parameters.
   *
   */
  public void buildDataDefinitions()
  {
    // Includes both the leading and the trailing dot, so appending a column number gives a full
    // column OID. For example, row_oid + "5" gives ".1.3.6.1.4.1.23.2.28.2.15.1.5".
    String row_oid = ".1.3.6.1.4.1.23.2.28.2.15.1.";

    m_tableDD = new TableDataDefinition();
    // Here the table rate is set before the columns are added. The columns get their own rate of
    // 100 below.
    m_tableDD.setRefreshRate(5);

    int tableRefreshRate = 100;

    // Icon definition
    ImageDataItem idi = new ImageDataItem();

    idi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(
        NodeSnapin.NAMESPACE_ID, NodeManagement.FILE_INSTANCE));

    ImageDataDefinition idd = new ImageDataDefinition();
    idd.setDataItem(idi);

    // The icon label comes from the superclass bundle, not from m_bundle.
    Column col = new Column(m_TabularViewBundle.getString("Icon"));
    m_tableDD.addColumn(col, idd);

    // file Name definition
    SnmpIdentifier id = new SnmpIdentifier(row_oid + "5", 3);
    DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id);

    TextDataDefinition tdd = new TextDataDefinition();
    tdd.setRefreshRate(tableRefreshRate);
    tdd.setDataItem(txtDataItem);

    col = new Column(m_bundle.getString("FileName"));
    // createOEForRow looks this column up by the FileName label, so it must stay in the table.
    col.setAlwaysAvailable(true);
    m_tableDD.addColumn(col, tdd);

    // connection number
    id = new SnmpIdentifier(row_oid + "3", 3);
    IntegerDataItem intDataItem = new IntegerDataItem(id);

    tdd = new TextDataDefinition();
    tdd.setDataItem(intDataItem);
    tdd.setRefreshRate(tableRefreshRate);

    col = new Column(m_bundle.getString("ConnectionNumber"));
    m_tableDD.addColumn(col, tdd);

    // login name
    id = new SnmpIdentifier(row_oid + "6", 3);
    txtDataItem = new DisplayStringDataItem(id);

    tdd = new TextDataDefinition();
    tdd.setRefreshRate(tableRefreshRate);
    tdd.setDataItem(txtDataItem);

    col = new Column(m_bundle.getString("LoginName"));
    m_tableDD.addColumn(col, tdd);

    // directory number
    id = new SnmpIdentifier(row_oid + "2", 3);
    intDataItem = new IntegerDataItem(id);

    tdd = new TextDataDefinition();
    tdd.setRefreshRate(tableRefreshRate);
    tdd.setDataItem(intDataItem);

    col = new Column(m_bundle.getString("DirectoryNumber"));
    m_tableDD.addColumn(col, tdd);

    // volume ID
    id = new SnmpIdentifier(row_oid + "1", 3);
    intDataItem = new IntegerDataItem(id);

    tdd = new TextDataDefinition();
    tdd.setRefreshRate(tableRefreshRate);
    tdd.setDataItem(intDataItem);

    col = new Column(m_bundle.getString("VolumeID"));
    m_tableDD.addColumn(col, tdd);
  }

  /**
   * This returns an ObjectEntry for a certain row of the table.
   * It overrides a method in the abstract class AbstractMWTabularView.
   * The returned SNMPObjectEntry has the file instance type.
   */
  public ObjectEntry createOEForRow(int rowIndex)
  {
    ((JTable) mwTable).getColumnModel();

    // The row's display name is taken from the file name column. The entry's type is
    // FILE_INSTANCE, as set below.
    int column = m_tableDD.getColumnIndex(m_bundle.getString("FileName"));
    TableModel tm = m_tableDD.getDataModel();
    String name = tm.getValueAt(rowIndex, column).toString();
    ObjectType objectType = NodeSnapin.getObjectType(
        NodeManagement.FILE_INSTANCE);
    OID instanceOID = new OID(m_tableDD.getRow(rowIndex).getInstance().toString(),
        1);
    return new SNMPObjectEntry(name, objectType, m_ParentOE, instanceOID);
  }

}
