/*
 * Supplies a console tabular view that lists the jobs of one print queue on a server, read over
 * SNMP. getSnapins and doSnapinsExist offer the view in a view context only when the node allows
 * this view's read task and instruments NetWare-Server-MIB. buildDataDefinitions builds two table
 * definitions: the jobs table shown to the user, and a one-column table of queue names.
 * createAppModel reads the queue-name table synchronously, finds the row whose name matches the
 * parent entry, and points the jobs table at that queue's instance before the base class builds
 * the model. retry marks the queue read for repetition, and createOEForRow turns a jobs row into
 * an object entry.
 */
package com.novell.managewise.nodemanagement.views.Queue;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DateAndTimeDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The view displays a list of queue jobs for this server.
 */
public class NWQueueJobsListView extends AbstractLegoTabularView
    {
    /**
     * Fetched again on each qualifying createAppModel call from the parent entry's node. Its
     * protocol properties are applied to the queue-name table before every read attempt.
     */
    private transient SnmpPropertiesProvider m_SnmpPropertiesProvider;

    /**
     * Jobs table returned as this view's data provider. buildDataDefinitions creates it with no
     * instance, and createAppModel narrows it to the matched queue.
     */
    public transient TableDataDefinition m_tableDD;

    /**
     * Besides holding the queue names, this acts as the "already built" test.
     * getLegoTableDataProvider and createAppModel call buildDataDefinitions only while it is null,
     * and it is assigned after m_tableDD has all its columns.
     */
    public transient TableDataDefinition m_QueuesTableDD;

    /*
       Instantiate a resource bundle for error messages, labels, etc.
     */
    private transient ResourceBundle m_bundle = ResourceBundle.getBundle ("com.novell."
        + "managewise.nodemanagement.resources.QueueResourceBundle");

    /**
     * Cleared at the start of each read attempt in createAppModel and set by retry when the
     * queue-name table asks to be retried. The read loop repeats while it is true.
     */
    private transient boolean m_Retry; // = false

    /**
     * Returns the fully qualified class name, so the serialize file name follows the class name.
     */
    public String getSerializeFileName ()
        {
        return getClass ().getName ();
        }

    /*
        Implementation of abstract methods from base classes
    */

    /**
       Get the name of the Snapin.  The resource bundle is consulted for
       the string value.
     */
    public String getMWTableSnapinName ()
        {
        // ResourceBundle.getString throws MissingResourceException if the bundle lacks this key,
        // and the same holds for the other bundle lookups.
        return m_bundle.getString ("Queue Jobs List View Snapin Name");
        }

    /**
       Get the name of the Menu Item.  The resource bundle is consulted for
       the string value.
     */
    public String getMWTableViewMenuName ()
        {
        return m_bundle.getString ("Queue Jobs List View Menu Name");
        }

    /**
       Get the Snapin description.  The resource bundle is consulted for
       the string value.
     */
    public String getSnapinDescription ()
        {
        return m_bundle.getString ("Queue Jobs List View Description");
        }

    /**
       Get the unique ID of this view.
       @return The unique ID string.
     */
    public String getParentUniqueID ()
        {
        // Appended to NodeSnapin.READ_ONLY to form the task name checked in getSnapins and
        // doSnapinsExist. Changing it changes which permission gates the view.
        return "NWQueueJobsListView";
        }

    /**
        Create the MWTable Snapin
     */
    public Snapin[] getSnapins (Scope scope, SnapinContext context)
        {
        // Stays null when the context is a view context and either check fails. The caller then
        // gets null, not an empty array.
        Snapin[] snapins = null;

        if (context instanceof ViewSnapinContext)
        {
            ViewSnapinContext vsc = (ViewSnapinContext)context;
            ObjectEntry parent = vsc.getObjectEntry ();
            ObjectEntry node = NodeSnapin.getNodeObjectEntry (parent);
            // Both tests must pass. Because && short-circuits, the node's instrumented MIB list is
            // read only when the read task is allowed.
            if (NodeSnapin.isTabularViewReadTaskAllowed (node,
                    NodeSnapin.READ_ONLY + getParentUniqueID ())
                    && NodeSnapin.getInstrumentedMibs (node)
                    .contains ("NetWare-Server-MIB"))
            {
                snapins = super.getSnapins (scope, context);
            }
        }
        else
        {
            /* contexts without a view object get the snapins unconditionally */
            snapins = super.getSnapins (scope, context);
        }
        return snapins;

        }

    /**
     * Applies the same test as getSnapins, so the two must be changed together to keep "exists"
     * and "returned" in agreement.
     */
    public boolean doSnapinsExist (Scope scope, SnapinContext context)
        {
        if (context instanceof ViewSnapinContext)
        {
            ViewSnapinContext vsc = (ViewSnapinContext)context;
            ObjectEntry parent = vsc.getObjectEntry ();
            ObjectEntry node = NodeSnapin.getNodeObjectEntry (parent);
            if (NodeSnapin.isTabularViewReadTaskAllowed (node,
                    NodeSnapin.READ_ONLY + getParentUniqueID ())
                    && NodeSnapin.getInstrumentedMibs (node)
                    .contains ("NetWare-Server-MIB"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        // Non-view contexts report true, matching the unconditional branch in getSnapins.
        return true;

        }

    /**
        Get the data definition that defines the rows, columns, etc.
     */
    public LegoTableDataProvider getLegoTableDataProvider ()
        {
        // Both definitions are built on first use and reused after that.
        if (m_QueuesTableDD == null)
            {
            buildDataDefinitions ();
            }
        // Only the jobs table is exposed; the queue-name table is used inside createAppModel
        // alone.
        return m_tableDD;
        }

    public Properties getProtocolProperties (ObjectEntry oe)
        {
        // The node's entry is resolved first, so any entry below a node gets that node's protocol
        // properties.
        return NodeSnapin.getProtocolProperties (NodeSnapin.getNodeObjectEntry (oe));

        }

    public TableModel createAppModel (TableColumnModel tcm, int numberOfRows)
        {
        // The queue lookup runs only when numberOfRows is 3 or 4. For any other count the model is
        // built from the jobs table with whatever instance it already has.
        if ((numberOfRows == 3) || (numberOfRows == 4))

            {

            m_SnmpPropertiesProvider = NodeSnapin
                .getSnmpPropertiesProvider (NodeSnapin
                    .getNodeObjectEntry (getParentOE ()));
            if (m_QueuesTableDD == null)
                {
                buildDataDefinitions ();
                }
            ((DataDefinition)m_QueuesTableDD).addErrorListener (
                m_ErrorHandler);

            do
                {
                // Reset before each attempt so a retry request from a previous pass does not cause
                // an extra loop.
                m_Retry = false;

                try
                    {
                    // Closing first ends any earlier collection on this definition before its
                    // protocol properties are replaced and a fresh synchronous read is made.
                    m_QueuesTableDD.close ();

                    ((DataDefinition)(m_QueuesTableDD)).setProtocolProperties (
                        m_SnmpPropertiesProvider.getProtocolProperties ());
                    ((DataDefinition)m_QueuesTableDD).syncGetAgentData ();
                    }
                catch (ProxyNotRespondingException e)
                    {
                    //Don't do anything here, m_Retry has been set to true
                    }
                catch (LegoException e)
                    {
                    // The error is printed and the loop ends unless retry set m_Retry during the
                    // attempt. The error status check below then decides whether the queue lookup
                    // happens.
                    System.out.println ("Exception: " + e.getMessage ());
                    e.printStackTrace ();
                    }
                }
            while (m_Retry);

            // A nonzero error status skips the lookup, leaving the jobs table's instance
            // unchanged.
            if (((DataDefinition)m_QueuesTableDD).getErrorStatus () == 0)
                {
                OID instance = null;
                // The parent entry's name is compared with the queue name in column 0 of each row.
                // For example, a parent named QUEUE1 matches only a row whose text is exactly
                // QUEUE1, because equals is case-sensitive.
                String queueName = getParentOE ().getName ();
                // The first matching row wins, so later duplicates are never used. An empty table
                // leaves instance null.
                for (int i = 0; i < m_QueuesTableDD.getRowCount (); i++)
                    {
                    String qName = null;
                    // Column 0 is the single column added to this table in buildDataDefinitions.
                    DataItem item = (DataItem)m_QueuesTableDD.getRow (i).getData (0);
                    qName = item.toString ();
                    if (queueName.equals (qName))
                        {
                        instance = m_QueuesTableDD.getRow (i).getInstance ();
                        break;
                        }
                    }
                // With no matching queue, the jobs table is not narrowed.
                if (instance != null)
                    {
                    // Closed before its instance changes, so the jobs columns are read for the
                    // matched queue rather than the old one. The queue's index is the first part
                    // of the jobs' index (queue.job), so it is given as a partial instance.
                    m_tableDD.close ();
                    m_tableDD.setInstance (new OID (instance.toString (), 0));
                    }
                }
            // Closed whether or not a match was found; the next qualifying call reopens it by
            // reading again.
            m_QueuesTableDD.close ();
            }
            // The base class builds the model from the jobs table that getLegoTableDataProvider
            // returns.
            return super.createAppModel (tcm, numberOfRows);
        }

    /**
     * For the queue-name table only the flag is set and newProp is ignored, because the loop in
     * createAppModel reapplies the provider's properties on every attempt. Retries for any other
     * definition go to the base class.
     */
    public void retry (DataDefinition dd, Properties newProp)
        {
        if (dd == m_QueuesTableDD)
            {
            m_Retry = true;
            return;
            }
        else
            {
            super.retry (dd, newProp);
            }
        }

    /**
        Setup the DataDefinition describing how to get the MIB data.
     */
    public void buildDataDefinitions ()
        {

        // Header text for the icon column comes from the shared tabular bundle, not the queue
        // bundle.
        final String iconColumnName = AbstractMWTabularView.m_TabularViewBundle
            .getString ("Icon");

        // Each call replaces both definitions with new ones, so any earlier instance setting or
        // error listener on the old objects is lost.
        m_tableDD = new TableDataDefinition ();

        // Put in column zero an icon to represent the type of object identified by the
        // row.
        // Note that the same picture is used for all rows for this type of view.

        ImageDataItem imageItem = new ImageDataItem ();

        // One icon value is set on a single item, so every row shows the same picture.
        imageItem.setValue (NodeSnapin.getAnInstance ()
            .getDisplayIcon (NodeSnapin.NAMESPACE_ID, NodeManagement.QUEUE_JOB_INSTANCE));

        TextDataDefinition tdd = new ImageDataDefinition ();
        tdd.setDataItem (imageItem);

        Column column = new Column (iconColumnName);
        m_tableDD.addColumn (column, tdd);

        //Job #
        SnmpIdentifier jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.1",
            1);
        DataItem jobNumberDataItem = new IntegerDataItem (jobNumberOid);

        //nwqsJobNumber
        tdd = new TextDataDefinition ();
        tdd.setDataItem (jobNumberDataItem);
        ((DataDefinition)tdd).setRefreshRate (60);

        column = new Column (m_bundle.getString ("Job #"));
        /* this column is set to "always available" because createOEForRow
           reads the job number from it */
        column.setAlwaysAvailable (true);
        // Column order follows the addColumn calls: icon 0, Job # 1, then Position, Bytes,
        // Description, User, Entry Time, Control Flags, Target Time, Target Server and Actual
        // Server.
        m_tableDD.addColumn (column, tdd);

        //position
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.2",
            3);
        // jobNumberOid is reused as a variable for each column, but every column gets its own new
        // SnmpIdentifier, so earlier columns keep theirs.
        jobNumberDataItem = new IntegerDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        tdd.setDataItem (jobNumberDataItem);
        ((DataDefinition)tdd).setRefreshRate (60);
        column = new Column (m_bundle.getString ("Position"));
        m_tableDD.addColumn (column, tdd);

        //Bytes
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.6",
            3);
        jobNumberDataItem = new IntegerDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        tdd.setDataItem (jobNumberDataItem);
        ((DataDefinition)tdd).setRefreshRate (60);

        column = new Column (m_bundle.getString ("Bytes"));
        m_tableDD.addColumn (column, tdd);

        /*****************************/

        //Description
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.3",
            3);
        DataItem jobDescDataItem = new DisplayStringDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        tdd.setDataItem (jobDescDataItem);
        ((DataDefinition)tdd).setRefreshRate (60);

        column = new Column (m_bundle.getString ("Description"));
        m_tableDD.addColumn (column, tdd);

        //User
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.8",
            3);
        DataItem jobUserDataItem = new DisplayStringDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        tdd.setDataItem (jobUserDataItem);
        ((DataDefinition)tdd).setRefreshRate (60);

        column = new Column (m_bundle.getString ("User"));
        m_tableDD.addColumn (column, tdd);

        /****************************/

        //Entry      Time
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.4",
            3);
        // Entry Time and Target Time use DateAndTimeDataItem; other text columns use
        // DisplayStringDataItem, and numeric ones use IntegerDataItem.
        DataItem jobEDataItem = new DateAndTimeDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        ((DataDefinition)tdd).setRefreshRate (60);
        tdd.setDataItem (jobEDataItem);

        column = new Column (m_bundle.getString ("Entry Time"));
        m_tableDD.addColumn (column, tdd);

        //ControlFlags
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.7",
            3);
        DataItem jobCtrlFDataItem = new IntegerDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        tdd.setDataItem (jobCtrlFDataItem);
        ((DataDefinition)tdd).setRefreshRate (60);

        column = new Column (m_bundle.getString ("Control Flags"));
        m_tableDD.addColumn (column, tdd);

        /**************************/

        //Target      Time
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.10",
            3);

        // Target Time is added before Target Server even though its identifier ends in .10 and
        // Target Server's ends in .9. Display order comes from the add order.
        DataItem jobTargetDataItem = new DateAndTimeDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        tdd.setDataItem (jobTargetDataItem);
        ((DataDefinition)tdd).setRefreshRate (60);

        column = new Column (m_bundle.getString ("Target Time"));
        m_tableDD.addColumn (column, tdd);

        /**************************/

        //Target Server
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.9",
            3);

        DataItem tServerDataItem = new DisplayStringDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        tdd.setDataItem (tServerDataItem);
        ((DataDefinition)tdd).setRefreshRate (60);

        column = new Column (m_bundle.getString ("Target Server"));
        m_tableDD.addColumn (column, tdd);

        /************************/

        //Actual Server
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.3.1.11",
            3);
        DataItem aServerDataItem = new DisplayStringDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        tdd.setDataItem (aServerDataItem);
        ((DataDefinition)tdd).setRefreshRate (60);

        column = new Column (m_bundle.getString ("Actual Server"));
        m_tableDD.addColumn (column, tdd);

        // The instance of this queue is set later in createAppModel.
        ((DataDefinition)m_tableDD).setRefreshRate (60);

        /*****************************/

        // table of queue names, used to find the instance of this queue
        m_QueuesTableDD = new TableDataDefinition ();

        // No refresh rate is set on this table or its column, so it is read only when
        // createAppModel calls syncGetAgentData.
        jobNumberOid = new SnmpIdentifier (".1.3.6.1.4.1.23.2.28.4.2.1.2",
            1);
        jobDescDataItem = new DisplayStringDataItem (jobNumberOid);

        tdd = new TextDataDefinition ();
        tdd.setDataItem (jobDescDataItem);

        // The header is empty because this table is never shown.
        column = new Column ("");
        m_QueuesTableDD.addColumn (column, tdd);
        }

    /**
     * Builds the object entry for a jobs row, named by its job number and identified by the row's
     * OID.
     */
    public ObjectEntry createOEForRow (int row)
        {
        ((JTable) mwTable).getColumnModel();
        //column==1 : "Job #"
        final int column = m_tableDD.getColumnIndex(m_bundle.getString ("Job #"));
        // The column is found by its header text rather than a fixed index, so reordering columns
        // does not break this. A null cell would throw NullPointerException at toString.
        final String name =
            m_tableDD.getDataModel ().getValueAt (row, column).toString ();
        ObjectType ot = NodeSnapin
            .getObjectType (NodeManagement.QUEUE_JOB_INSTANCE);

        // use the OID stored in the row to uniquely identify this row's object
        final OID oid = m_tableDD.getRow (row).getInstance ();
        // The name alone is the displayed job number. The row's OID keeps entries for different
        // rows distinct, and m_ParentOE makes the queue entry the parent.
        return new SNMPObjectEntry (name, ot, m_ParentOE, oid);
        }
    }
