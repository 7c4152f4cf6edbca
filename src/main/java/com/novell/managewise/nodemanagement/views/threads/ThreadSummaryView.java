package com.novell.managewise.nodemanagement.views.threads;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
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
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;
import com.novell.utility.legotable.AbstractLegoTabularView;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

/**
 * This file defines the Thread Summary view.
 * This view shows a list of threads
 * and their associated stats(state, parameters etc)
 * This class extends the AbstractLegoTabularView class.
 */

public class ThreadSummaryView extends
    AbstractLegoTabularView
    implements
    DynamicSnapin
{

  /**
   * Null until buildDataDefinitions runs. createOEForRow uses it without a check, so rows must
   * only be asked for after getLegoTableDataProvider has built it.
   */
  private TableDataDefinition m_tableDD;

  /**
   * Both bundles are loaded when the view is constructed. If a bundle is missing, getBundle throws
   * MissingResourceException and the view cannot be created.
   */
  private ResourceBundle m_snapinbundle =
      ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.SnapinBundle");

  private ResourceBundle m_labelbundle =
      ResourceBundle
          .getBundle("com.novell.managewise.nodemanagement.resources.LabelBundle");

  private JLabel statusLabel = new JLabel("Threads Summary");

  /**
   * Copied once at construction, so changing GlobalVariables.DEBUG later does not affect an
   * existing view.
   */
  private boolean DEBUG = GlobalVariables.DEBUG;

  public String getSerializeFileName()
  {
    // Uses the runtime class name, so each view class, and any subclass, serializes to its own
    // file.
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
   * Returns the legoTableDataProvider
   */
  public LegoTableDataProvider getLegoTableDataProvider()
  {
    if (DEBUG) System.out.println("hello boss , This table is getting returned \n");
    // The definition is built once and then reused, so every caller gets the same table, columns
    // and data model.
    if (m_tableDD == null)
    {
      buildDataDefinitions();
    }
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

  public String getMWTableSnapinName()
  {
    return m_snapinbundle.getString("ViewSnapinName");
  }

  public String getMWTableViewMenuName()
  {
    return m_snapinbundle.getString("ViewMenuName");
  }

  public String getSnapinDescription()
  {
    return m_snapinbundle.getString("ViewSnapinDescription");
  }

  public String getParentUniqueID()
  {
    return ViewID.THREAD_SUMMARY_VIEW;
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
    // Replaces any earlier definition. Calling this again discards the old columns and any data
    // model built on them.
    m_tableDD = new TableDataDefinition();

    // Icon definition
    ImageDataItem idi = new ImageDataItem();
    idi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID,
        NodeManagement.THREAD_INSTANCE));
    ImageDataDefinition idd = new ImageDataDefinition();
    idd.setDataItem(idi);
    // Columns appear in the order they are added, so the icon column is always first.
    Column col = new Column(m_labelbundle.getString("columnIconLabel"));
    m_tableDD.addColumn(col, idd);

    // Name definition
    SnmpIdentifier id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.2.2.1.3",
        3);
    DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id);
    TextDataDefinition tdd = new TextDataDefinition();
    tdd.setDataItem(txtDataItem);
    col = new Column(m_labelbundle.getString("columnNameLabel"));
    // createOEForRow finds this column by its label, so it must stay in the table and keep the
    // columnNameLabel key.
    col.setAlwaysAvailable(true);
    m_tableDD.addColumn(col, tdd);
    // Each column is refreshed at rate 1, while the table as a whole is given rate 5 at the end of
    // this method.
    tdd.setRefreshRate(1);
    // thread parent
    id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.2.2.1.4", 3);
    txtDataItem = new DisplayStringDataItem(id);
    tdd = new TextDataDefinition();
    tdd.setDataItem(txtDataItem);
    col = new Column(m_labelbundle.getString("columnParentLabel"));
    m_tableDD.addColumn(col, tdd);
    tdd.setRefreshRate(1);

    // thread state
    id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.2.2.1.5", 6);
    // Raw state values are shown through the entries of this enumeration bundle, so the bundle
    // must cover every value the agent can return.
    EnumerationDataItem enumDataItem =
        new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.ThreadStateEnumerationBundle",
            id);
    tdd = new TextDataDefinition(enumDataItem);
    col = new Column(m_labelbundle.getString("columnStateLabel"));
    m_tableDD.addColumn(col, tdd);
    tdd.setRefreshRate(1);

    // reason for suspension
    id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.2.2.1.6", 6);
    enumDataItem =
        new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.SuspendedReasonEnumerationBundle",
            id);
    tdd = new TextDataDefinition(enumDataItem);
    col = new Column(m_labelbundle.getString("columnReasonForSuspensionLabel"));
    m_tableDD.addColumn(col, tdd);
    tdd.setRefreshRate(1);

    // remaining time
    id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.2.2.1.7", 1);
    IntegerDataItem intDataItem = new IntegerDataItem(id);
    tdd = new TextDataDefinition(intDataItem);
    col = new Column(m_labelbundle.getString("columnTimeLabel"));
    m_tableDD.addColumn(col, tdd);
    tdd.setRefreshRate(1);

    // stack size
    id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.2.2.1.8", 1);
    intDataItem = new IntegerDataItem(id);
    tdd = new TextDataDefinition(intDataItem);
    col = new Column(m_labelbundle.getString("columnStackSizeLabel"));
    m_tableDD.addColumn(col, tdd);
    tdd.setRefreshRate(1);

    // soft affinity
    id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.2.2.1.9", 1);
    intDataItem = new IntegerDataItem(id);
    tdd = new TextDataDefinition(intDataItem);
    col = new Column(m_labelbundle.getString("columnSoftAffnityLabel"));
    m_tableDD.addColumn(col, tdd);
    tdd.setRefreshRate(1);

    // hard affinity
    id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.2.2.1.10", 1);
    intDataItem = new IntegerDataItem(id);
    tdd = new TextDataDefinition(intDataItem);
    col = new Column(m_labelbundle.getString("columnHardAffinityLabel"));
    m_tableDD.addColumn(col, tdd);
    tdd.setRefreshRate(1);

    // The table-wide rate is set only after all columns have been added.
    m_tableDD.setRefreshRate(5);
  }

  protected Component getAdditionalStatusBarItems()
  {
    // The label text is fixed in code and is not read from the label bundle.
    return statusLabel;
  }

  /**
   * This is called by Snapins to determine what Snapins
   * are to be displayed.
   *
   */
  public Snapin[] getSnapins(Scope theScope, SnapinContext theContext)
  {
    ObjectEntry currentObjectEntry = null;
    ObjectEntry nodeObjectEntry = null;

    // Snapins are offered only for a view context. Any other context returns null, not an empty
    // array.
    if (theContext instanceof ViewSnapinContext)
    {
      currentObjectEntry = ((ViewSnapinContext) theContext).getObjectEntry();
      nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);

      Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
      // A null MIB list is treated the same as a list without the MIB. contains compares with
      // equals, so the name must match exactly.
      if ((mibList == null) || (!mibList.contains("NetWare-Monitor-MIB")))
      {
        System.out.println("ThreadSummView : getSnapins : No implementation running");
        return null;
      }
    }
    else
    {
      System.out.println("ThreadSummView : getSnapins : Context not ViewSnapin");
      return null;
    }

    return super.getSnapins(theScope, theContext);
  }

  /**
   * Checks whether Snapins should or not be loaded.
   * Snapins only exist if the node has the NetWare-Monitor-MIB
   * implementation loaded.
   */
  public boolean doSnapinsExist(Scope theScope, SnapinContext theContext)
  {
    // Applies the same checks as getSnapins; the two methods must be kept in step so they agree on
    // whether snapins exist.
    ObjectEntry currentObjectEntry = null;
    ObjectEntry nodeObjectEntry = null;

    if (theContext instanceof ViewSnapinContext)
    {
      currentObjectEntry = ((ViewSnapinContext) theContext).getObjectEntry();
      nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);

      Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
      if ((mibList == null) || (!mibList.contains("NetWare-Monitor-MIB")))
      {
        System.out.println("ThreadSummView : doSnapinsExist : No implementation running");
        return false;
      }
    }
    else
    {
      System.out.println("ThreadSummView : doSnapinsExist : Context not ViewSnapin");
      return false;
    }
    return super.doSnapinsExist(theScope, theContext);

  }

  /**
   * Returns a thread ObjectEntry for the given row of the table.
   */
  public ObjectEntry createOEForRow(int rowIndex)
  {
    // The column is found through the same label key used when it was added, so renaming the label
    // in the bundle does not break this lookup.
    int column = m_tableDD.getColumnIndex(m_labelbundle.getString("columnNameLabel"));
    TableModel tm = m_tableDD.getDataModel();
    String name = tm.getValueAt(rowIndex, column).toString();
    ObjectType objectType = NodeSnapin.getObjectType(NodeManagement.THREAD_INSTANCE);
    OID instanceOID = new OID(m_tableDD.getRow(rowIndex).getInstance().toString(),
        1);
    // The new entry is parented to this view's m_ParentOE.
    return new SNMPObjectEntry(name, objectType, m_ParentOE, instanceOID);
  }
}
