/*
 * Collects SNMP column definitions as children and merges their requests into one table request
 * sent through a session. Replies arrive in agentDataAvailable, which replays insert, update and
 * delete commands on a vector of rows. Each row is cloned from a template built from the
 * children's data items. setData points the children at that row's items and gives each child
 * request its slice of the reply identifiers. The nested table model reads the same row and column
 * vectors for Swing views. Configuration setters and addColumn are rejected while RUNNING or
 * SUSPENDED, getAgentData starts the request, and close tears it down and drops every row.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * This class defines a DataDefinition which represents a table of SNMP data.
 * It encompasses a hierarchy of DataDefinition objects which define the
 * underlying columns.
 * 
 * <P>
 * This TableDataDefinition can be thought of as TableView, because it
 * represents a completely virtual table, yet retieves and refreshes using an
 * underlying static or dynamic column definitions.
 * 
 * @see Row
 * @see Column
 * 
 */
public class TableDataDefinition extends LegoTableDataProvider implements
        AgentDataListener, Serializable {

    /**
     * Swing table model that reads the owner's m_rows and m_Columns directly, so its counts always
     * match the owner's current vectors; no cell is editable.
     */
    static class MyTableDataModel extends AbstractTableModel implements
            Serializable {
        private TableDataDefinition owner;

        public MyTableDataModel(TableDataDefinition owner) {
            this.owner = owner;
            this.owner = owner;
        }

        public int getRowCount() {
            return owner.m_rows.size();
        }

        /**
         * A negative index returns the string "null", and an index past the last row returns null.
         * Image items are unwrapped through getValue, and a missing cell becomes the string
         * "<null>".
         */
        public Object getValueAt(int row, int column) {
            if (row < 0) {
                System.out.println("Negative Row Index requested");
                return "null";
            }
            // With 3 rows, row 3 gives 3 < 4, so null is returned instead of letting elementAt
            // throw.
            if (owner.m_rows.size() < (row + 1)) {
                return null;
            }
            Object o = ((Row) owner.m_rows.elementAt(row)).getData(column);
            if (o instanceof ImageDataItem) {
                return ((ImageDataItem) o).getValue();
            } else if (o == null) {
                return "<null>";
            } else {
                return o;
            }
        }

        public int getColumnCount() {
            return owner.m_Columns.size();
        }

        public String getColumnName(int column) {
            return ((Column) owner.m_Columns.elementAt(column)).getHeading();
        }

        /**
         * Uses the row template rather than a real row, so a class can be reported before any
         * reply has arrived. Image columns report ImageIcon so JTable picks its icon renderer.
         */
        public Class getColumnClass(int columnIndex) {
            // Make sure the row template exists before asking it for the
            // column's data item.
            owner.createRowTemplate(false);
            Object o = owner.m_rowTemplate.getData(columnIndex);
            if (o instanceof ImageDataItem) {
                return new ImageIcon().getClass();
            } else {
                return o.getClass();
            }
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }
    }

    private transient boolean waitingForDispatchThread = false;

    /**
     * Base instance copied into every request block as m_baseInstance.
     */
    private OID m_instance;

    /**
     * Passed to the TableDataBlock constructor as the walk's start when a request is built.
     */
    private OID m_StartInstance;

    private OID m_EndInstance;

    /**
     * Copied into the request block as m_maxRows; later changes only apply to the next request
     * build.
     */
    private int m_MaxRowsToRetrieve;

    /**
     * Row whose slot i holds child i's data items; every inserted row is a clone of it. It is
     * built lazily and cleared by removeAllColumns.
     */
    private Row m_rowTemplate;

    /**
     * Transient, so rows are never serialized; init recreates the vector on deserialization.
     */
    private transient Vector m_rows = new Vector();

    /**
     * Column headings in the same order as m_Children, so column index i describes child i.
     */
    private Vector m_Columns;

    private MyTableDataModel m_dataModel;

    /**
     * Tag placed on the outgoing request; replies are matched by object identity, and it is null
     * after close.
     */
    private transient Object m_uniqueIdentifier;

    /**
     * Set once the end-of-table or error notification has fired; from then on per-batch row insert
     * events are suppressed. getAgentData and close reset it.
     */
    private transient boolean m_DataNotificationCalled = false;

    /**
     * OID of the first request identifier, across all children, for which isBaseOID is true. Only
     * init and removeAllColumns clear it, so later request builds reuse it.
     */
    private transient OID m_firstBaseOID;

    /**
     * Number of identifiers seen before m_firstBaseOID. Example: identifiers A (not base) then B
     * (base) give 1, so setData derives the row instance from reply identifier 1.
     */
    private transient int m_firstBaseOIDIndex;

    /**
     * Identifier count contributed by each child, indexed like m_Children; children without a
     * request keep 0.
     */
    private transient int[] m_childRequestsIdentifierCount;

    /**
     * Total identifiers in one row of the merged block; reply identifiers are consumed in chunks
     * of this size.
     */
    private transient int m_identifiersPerRowCount;

    /**
     * Resets transient state and replaces the column vector before the stream is read; listeners
     * are not restored.
     */
    private void init() {
        m_DataNotificationCalled = false;
        m_uniqueIdentifier = null;
        m_DataListeners = null;
        m_firstBaseOID = null;
        m_firstBaseOIDIndex = 0;
        m_Columns = new Vector(5, 1);
        m_rows = new Vector();
    }

    private void readObject(ObjectInputStream inputStream)
            throws IOException, ClassNotFoundException {
        // Field initializers and constructors do not run on deserialization, so without this
        // m_rows would stay null and every row access would fail.
        init();

        try {
            inputStream.defaultReadObject();
        } catch (Exception exception) {
            System.out.println("Exception occured in deserialization...");
            exception.printStackTrace();
        }

    }

    /**
     * Creates an empty TableDataDefinition.
     */
    public TableDataDefinition() {
        super();
        m_Columns = new Vector(5, 1);
    }

    /**
     * Builds the template only when none exists, unless setDataDefinitions is true, which forces a
     * rebuild from the children's current data items.
     */
    private void createRowTemplate(boolean setDataDefinitions) {
        if (!(m_rowTemplate == null || setDataDefinitions))
            return;

        Enumeration childrenEnumeration = getChildren();

        // Sized from the child count so every child gets one slot, matching the loop below.
        m_rowTemplate = new Row(m_Children.size());

        int i = 0;
        while (childrenEnumeration.hasMoreElements()) {
            m_rowTemplate.setData(i,
                    ((DataDefinition) childrenEnumeration.nextElement())
                            .getDataItems());
            i++;
        }

    }

    /**
     * Creates at most one model per definition and marks the definition as having a UI on every
     * call.
     */
    public synchronized TableModel getDataModel() {
        if (m_dataModel == null) {
            m_dataModel = new MyTableDataModel(this);
        }
        setHasUI(true);
        return m_dataModel;
    }

    /**
     * To fetch a row
     */
    public Row getRow(int index) {
        // Indexes at or beyond the row count return null; a negative index still reaches elementAt
        // and throws.
        if (index < m_rows.size()) {
            return (Row) m_rows.elementAt(index);
        } else {
            return null;
        }
    }

    /**
     * Set the initial instance of the table. Usually this would be set in the
     * following cases, a) Getting rows from a non-root row, as when getting the
     * routing table. b) Filtering Rows on a non-zero instance, as in getting
     * only the Row whose instance is 1.2.3.
     */
    public void setInstance(OID instance) {
        // Rejected while a request is live because the instance is only read when a request block
        // is built.
        if (m_State != RUNNING && m_State != SUSPENDED) {
            this.m_instance = instance;
        } else {
            throw new IllegalLegoStateException("setInstance()", m_State);
        }
    }

    public OID getInstance() {
        return m_instance;
    }

    /**
     * Set the OID from where the walk of this Table will be started. This would
     * be the Base Instance mostly. <p> Note :m_Instance is the base instance
     * from which the walking starts.
     */
    public void setStartInstance(OID start) {
        if (m_State != RUNNING && m_State != SUSPENDED) {
            this.m_StartInstance = start;
            // The caller's OID object is modified in place; a null argument is stored and then
            // raises a NullPointerException here.
            m_StartInstance.setType(1);
        } else {
            throw new IllegalLegoStateException("setStartInstance()", m_State);
        }
    }

    /**
     * Get the OID from where the walk of this Table will be started.
     */
    public OID getStartInstance() {
        return m_StartInstance;
    }

    /**
     * The OID to where the walk of this Table will end.
     */
    public void setEndInstance(OID endInstance) {
        if (m_State != RUNNING && m_State != SUSPENDED) {
            this.m_EndInstance = endInstance;
            m_EndInstance.setType(1);
        } else {
            throw new IllegalLegoStateException("setEndInstance()", m_State);
        }
    }

    public OID getEndInstance() {
        return m_EndInstance;
    }

    /**
     * The Maximum number of rows of this table you wish to retrieve.
     */
    public void setMaximumRows(int maxRows) {
        if (m_State != RUNNING && m_State != SUSPENDED) {
            this.m_MaxRowsToRetrieve = maxRows;
        } else {
            throw new IllegalLegoStateException("setMaximumRows()", m_State);
        }
    }

    /**
     * Appends the heading and the definition together, which keeps column index and child index
     * aligned.
     */
    public void addColumn(Column column, DataDefinition definition) {
        if (m_State != RUNNING && m_State != SUSPENDED) {
            m_Columns.addElement(column);
            super.add(definition);
        } else {
            throw new IllegalLegoStateException("addColumn()", m_State);
        }
    }

    /**
     * Add a column to the table.
     * 
     * @param heading
     *            the column heading.
     * @param definition
     *            the definition of the column data.
     */
    public void addColumn(String heading, DataDefinition definition) {
        if (m_State != RUNNING && m_State != SUSPENDED) {
            addColumn(new Column(heading), definition);
        } else {
            throw new IllegalLegoStateException("addColumn()", m_State);
        }
    }

    /**
     * Routes plain adds through addColumn with a generated heading taken from the current column
     * count, e.g. a third column becomes "Column 2".
     */
    public void add(DataDefinition dataDefinition) {
        if (m_State != RUNNING && m_State != SUSPENDED) {
            int index = m_Columns.size();
            addColumn(new Column("Column " + index), dataDefinition);
        } else {
            throw new IllegalLegoStateException("add()", m_State);
        }
    }

    /**
     * To Get an Enumeration of the Columns.
     */
    public Enumeration getColumns() {
        return m_Columns.elements();
    }

    /**
     * Linear search returning the first exact, case-sensitive heading match; no match throws
     * instead of returning -1.
     */
    public int getColumnIndex(String columnName) throws IllegalArgumentException {
        int s = m_Columns.size();
        for (int i = 0; i < s; i++) {
            if (((Column) m_Columns.elementAt(i)).getHeading().equals(
                    columnName))
                return i;
        }
        throw new IllegalArgumentException(columnName
                + ": is not a valid column name");
    }

    /**
     * @see com.novell.managewise.lego.DataDefinition#createStaticDataRequest
     */
    protected com.novell.managewise.lego.DataRequest createStaticDataRequest() {
        // Merges every child's static request identifiers into one TableDataBlock. Child requests
        // are kept in m_StaticRequests in child order, skipping nulls, and setData relies on that
        // order to slice replies.
        TableDataBlock tableDataBlock = new TableDataBlock(m_StartInstance,
                m_EndInstance);
        tableDataBlock.m_baseInstance = m_instance;
        tableDataBlock.m_maxRows = m_MaxRowsToRetrieve;
        DataDefinition child;
        DataRequest childRequest;
        int s = m_Children.size();
        m_childRequestsIdentifierCount = new int[s];
        // Cleared so a rebuild does not keep child requests from an earlier build.
        m_StaticRequests.removeAllElements();
        for (int i = 0; i < s; i++) {
            child = (DataDefinition) m_Children.elementAt(i);
            childRequest = child.createStaticDataRequest();
            m_childRequestsIdentifierCount[i] = 0;
            if (childRequest != null) {
                m_StaticRequests.addElement((Object) childRequest);
                Enumeration en = childRequest.getRequestDataBlock()
                        .getDataIdentifiers();
                {
                    while (en.hasMoreElements()) {
                        m_childRequestsIdentifierCount[i]++;
                        SnmpIdentifier dataIdentifier = (SnmpIdentifier) en
                                .nextElement();
                        tableDataBlock.addDataIdentifier(dataIdentifier);
                        // The search stops once a base OID is found. If no identifier is a base
                        // OID, the index ends equal to the total count and setData never sets a
                        // row instance.
                        if (m_firstBaseOID == null) {
                            OID oid = dataIdentifier.getOID();
                            if (oid.isBaseOID()) {
                                m_firstBaseOID = oid;
                            } else {
                                m_firstBaseOIDIndex++;
                            }
                        }
                    }
                }
            }
        }

        m_identifiersPerRowCount = tableDataBlock.getIdentifierCount();

        // Returns null without touching m_StaticDataRequest, so that field keeps whatever value it
        // already had.
        if (tableDataBlock.getIdentifierCount() == 0)
            return null;
        m_StaticDataRequest = new DataRequest();
        tableDataBlock.trimToSize();
        m_StaticDataRequest.setRequestDataBlock(tableDataBlock);
        return m_StaticDataRequest;
    }

    /**
     * @see com.novell.managewise.lego.DataDefinition#createDynamicDataRequest
     */
    protected DataRequest createDynamicDataRequest() {
        // Same merge as the static version, but over the children's dynamic requests, stored in
        // m_DynamicRequests.
        TableDataBlock tableDataBlock = new TableDataBlock(m_StartInstance,
                m_EndInstance);
        tableDataBlock.m_baseInstance = m_instance;
        tableDataBlock.m_maxRows = m_MaxRowsToRetrieve;
        DataDefinition child;
        DataRequest childRequest;
        int s = m_Children.size();
        m_childRequestsIdentifierCount = new int[s];
        m_DynamicRequests.removeAllElements();
        for (int i = 0; i < s; i++) {
            child = (DataDefinition) m_Children.elementAt(i);
            childRequest = child.createDynamicDataRequest();
            m_childRequestsIdentifierCount[i] = 0;
            if (childRequest != null) {
                m_DynamicRequests.addElement(childRequest);
                Enumeration en = childRequest.getRequestDataBlock()
                        .getDataIdentifiers();
                {
                    while (en.hasMoreElements()) {
                        m_childRequestsIdentifierCount[i]++;
                        SnmpIdentifier dataIdentifier = (SnmpIdentifier) en
                                .nextElement();
                        tableDataBlock.addDataIdentifier(dataIdentifier);
                        if (m_firstBaseOID == null) {
                            OID oid = dataIdentifier.getOID();
                            if (oid.isBaseOID()) {
                                m_firstBaseOID = oid;
                            } else {
                                m_firstBaseOIDIndex++;
                            }
                        }
                    }
                }
            }
        }
        m_identifiersPerRowCount = tableDataBlock.getIdentifierCount();

        if (tableDataBlock.getIdentifierCount() == 0)
            return null;
        m_DynamicDataRequest = new DataRequest();
        tableDataBlock.trimToSize();
        m_DynamicDataRequest.setRequestDataBlock(tableDataBlock);
        return m_DynamicDataRequest;
    }

    /**
     * Implement the SNMP request on the underlying SnmpDefinitions that are the
     * Children of this composite.
     * 
     * @exception UninitializedDataDefinitionException
     *                Is thrown if there are no SnmpDefinitions that are
     *                children of this composite, or the definition is not
     *                initialized.
     */
    public synchronized void getAgentData()
            throws UninitializedDataDefinitionException,
            ProxyAddressNotSetException, ProxyNotRespondingException {
        // Starting twice is rejected; a running table must be closed before it can be started
        // again.
        if (m_State == RUNNING || m_State == SUSPENDED) {
            throw new IllegalLegoStateException("getAgentData()", m_State);
        }

        isDataDefinitionInitialized();

        m_proxyNotResponding = false;
        m_DataNotificationCalled = false;

        // Rows are cloned from the template when replies insert them, so it must exist before the
        // request goes out.
        createRowTemplate(false);
        // We don't synchronize any requests to a single
        // TableDataDefinition, so we set a unique identifier to
        // tell us when the reply is for us.
        this.m_uniqueIdentifier = new Integer(0);
        // agentDataAvailable ignores replies until the state below becomes RUNNING.
        m_State = INITIALIZING;
        if (m_Session == null) {
            // Now get the session.
            m_Session = Session.getSession(m_protocolProperties);
        }
        // register session listening object
        if (!m_proxyListenerAddedToSession) {
            m_Session.addProxyListener(this);
            m_proxyListenerAddedToSession = true;
        }

        // A rate of 0 selects the one-shot static request; any other value builds the dynamic
        // request with that retrieval rate.
        int refreshRate = getRefreshRate();
        try {
            // register local AgentDataListener on remote thread
            if (refreshRate == 0) {
                createStaticDataRequest();
                if (m_StaticDataRequest != null) {
                    m_StaticDataRequest.addAgentDataListener(this);
                    m_StaticDataRequest.setDataRetrievalRate(0);
                    m_StaticDataRequest.setRequestIdentifier(m_uniqueIdentifier);
                    m_Session.addDataRequest(m_StaticDataRequest);
                }
            } else {
                createDynamicDataRequest();
                if (m_DynamicDataRequest != null) {
                    m_DynamicDataRequest.addAgentDataListener(this);
                    m_DynamicDataRequest.setDataRetrievalRate(refreshRate);
                    m_DynamicDataRequest.setRequestIdentifier(m_uniqueIdentifier);
                    m_Session.addDataRequest(m_DynamicDataRequest);
                }
            }

            // If no request exists the state stays INITIALIZING, and the message tells which kind
            // of column was missing.
            if (m_StaticDataRequest != null || m_DynamicDataRequest != null) {
                m_State = RUNNING;
            } else {
                String exceptionString;
                if (refreshRate == 0) {
                    exceptionString = "Static TableDataDefinition had no static column DataDefinitions";
                } else {
                    exceptionString = "Dynamic TableDataDefinition had no dynamic column DataDefinitions";
                }

                throw new UninitializedDataDefinitionException(exceptionString);
            }
        } catch (ProxyNotRespondingException e) {
            // Set before close so that close skips closing requests on the failed session; the
            // exception is then rethrown to the caller.
            m_ErrorStatus = DataIdentifier.PROXY_ERROR;
            if (m_ErrorListeners != null) {
                callErrorListener(DataIdentifier.PROXY_ERROR, 0);
            }
            close();
            throw e;
        }
    }

    /**
     * Fills row rowIndex from a flat identifier array. Each child is first pointed at the row's
     * data item in its slot. Each child request then receives the next getIdentifierCount
     * identifiers as its reply, e.g. requests of 2 and 3 identifiers get indices 0–1 and 2–4.
     */
    protected void setData(int rowIndex, Vector requests,
            DataIdentifier[] dataIdentifiers) {
        int identifierIndex = 0;
        DataBlock tempBlock = new DataBlock();
        Row currentRow = (Row) m_rows.elementAt(rowIndex);
        DataRequest request;
        // The same DataBlock object is passed to every request; its vector is cleared and refilled
        // before each call.
        Vector vector = tempBlock.getIdentifiersVector();
        // Assumes one row slot per child, which holds because the template was sized from
        // m_Children.
        for (int i = 0; i < m_Children.size(); i++) {
            ((DataDefinition) m_Children.elementAt(i)).setDataItems(currentRow
                    .getData(i));
        }

        for (int j = 0; j < requests.size(); j++) {
            vector.removeAllElements();
            request = (DataRequest) requests.elementAt(j);
            for (int k = 0, s = request.getRequestDataBlock()
                    .getIdentifierCount(); k < s; k++) {
                // The row's instance is taken from the reply OID at the base position, relative to
                // m_firstBaseOID.
                if (identifierIndex == m_firstBaseOIDIndex) {
                    currentRow
                            .setInstance(m_firstBaseOID
                                    .getInstance(((SnmpIdentifier) dataIdentifiers[identifierIndex])
                                            .getOID()));
                }
                vector.addElement(dataIdentifiers[identifierIndex++]);
            }
            request.setReplyDataBlock(tempBlock);
        }
    }

    /**
     * Listeners receive the row before it is removed, so they still see its data; later rows shift
     * up by one.
     */
    protected void deleteRow(int rowIndex) {
        if (m_DataListeners != null) {
            Enumeration en = m_DataListeners.elements();

            while (en.hasMoreElements()) {
                ((TableDataListener) en.nextElement()).rowDeleted(this,
                        (Row) m_rows.elementAt(rowIndex));
            }
        }
        m_rows.removeElementAt(rowIndex);
    }

    /**
     * Refills an existing row and then notifies each listener through rowDataNotification with
     * both indices 0.
     */
    protected void updateRow(int rowIndex, Vector requests,
            DataIdentifier[] dataIdentifiers)
    {
        setData(rowIndex, requests, dataIdentifiers);
        if (m_DataListeners != null) {
            Enumeration en = m_DataListeners.elements();

            while (en.hasMoreElements()) {
                ((TableDataListener) en.nextElement()).rowDataNotification(
                        this, (Row) m_rows.elementAt(rowIndex), 0, 0);
            }
        }
    }

    /**
     * Inserts at rowIndex, shifting later rows down, then fills the row. Listeners are told
     * through rowDataNotification, not rowInserted.
     */
    protected void insertRow(int rowIndex, Vector requests,
            DataIdentifier[] dataIdentifiers) {
        // first, clone the row template, add it into the table
        Row row = (Row) m_rowTemplate.clone();

        // The row must be in m_rows first because setData looks it up by index.
        m_rows.insertElementAt(row, rowIndex);
        // now, set the data.
        setData(rowIndex, requests, dataIdentifiers);
        if (m_DataListeners != null) {
            Enumeration en = m_DataListeners.elements();

            while (en.hasMoreElements()) {
                ((TableDataListener) en.nextElement()).rowDataNotification(
                        this, (Row) m_rows.elementAt(rowIndex), 0, 0);
            }
        }
    }

    private void processErrorReply(TableDataBlock tableDataBlock) {
        m_ErrorStatus = tableDataBlock.getErrorStatus();
        if (m_DataListeners != null) {
            Enumeration en = m_DataListeners.elements();

            while (en.hasMoreElements()) {
                ((TableDataListener) en.nextElement()).DataNotification(this,
                        m_ErrorStatus, tableDataBlock.getErrorIndex());
            }
        }

        if (m_ErrorListeners != null) {
            callErrorListener(m_ErrorStatus, tableDataBlock.getErrorIndex());
        }
    }

    /**
     * Handles one reply: it checks the state and the tag, applies each row command, fires Swing
     * and listener events, and on end of table or error sends the final notification.
     */
    public synchronized void agentDataAvailable(DataRequest dataRequest) {
        if (m_State != RUNNING && m_State != SUSPENDED) {
            return;
        }

        // Reference comparison: only the exact tag object from the current getAgentData passes,
        // and after close the null tag matches no tagged reply.
        if (dataRequest.getRequestIdentifier() != m_uniqueIdentifier) {
            LegoLog.Client.out(Tracer.DEBUG2,
                    "TableDataDefinition.agentDataAvailable(). " + "DataRequest : "
                    + dataRequest + " StaticDataRequest : "
                    + m_StaticDataRequest + " DynamicDataRequest : "
                    + m_DynamicDataRequest);
            return;
        }

        if (LegoLog.Client.traceEnabled(Tracer.DEBUG3)) {
            LegoLog.Client.out(Tracer.DEBUG3,
                    "TableDataDefinition.agentDataAvailable() : " + dataRequest);
        }

        TableDataBlock tableDataBlock = (TableDataBlock) dataRequest.getReplyDataBlock();
        // Picks the child request list that matches the active request, so slicing in setData
        // follows the same order the block was built in.
        Vector requests = (m_StaticDataRequest == null) ? m_DynamicRequests
                : m_StaticRequests;
        Vector identifierVector = tableDataBlock.getIdentifiersVector();
        int commandInstance, identifierIndex = 0;
        byte[] commandArray;
        // One array is reused for every command, so each insert or update overwrites the
        // identifiers of the previous one.
        DataIdentifier identifiers[] = new DataIdentifier[m_identifiersPerRowCount];
        int len = m_identifiersPerRowCount;
        // For each command, m_commands[i] gives the action and m_commandParameters[i] the row
        // index. Inserts and updates take the next len identifiers; deletes take none. With len 4,
        // an insert takes 0–3 and a following update takes 4–7.
        for (int i = 0; i < tableDataBlock.m_commandCount; i++) {
            try {
                commandArray = tableDataBlock.m_commands;
                commandInstance = tableDataBlock.m_commandParameters[i];

                // command 2 deletes a row, 1 inserts one, anything else
                // updates an existing row
                if (commandArray[i] != 2) {
                    int ending = identifierIndex + len;
                    // When the reply holds too few identifiers, the copy below fails in elementAt
                    // and the catch stops the loop.
                    if (ending > identifierVector.size()) {
                        System.out
                                .println("Something went wrong big time");
                    }
                    for (int j = 0, k = identifierIndex; k < ending; k++, j++) {
                        identifiers[j] = (DataIdentifier) identifierVector
                                .elementAt(k);
                        identifierIndex++;
                    }
                    if (commandArray[i] == 1) {
                        insertRow(commandInstance, requests,
                                identifiers);
                    } else {
                        updateRow(commandInstance, requests,
                                identifiers);
                    }
                } else {
                    deleteRow(commandInstance);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LegoLog.Client.out(Tracer.VERBOSE,
                        "Exception occured while processing table reply. " + "Excpetion message : "
                        + e.getMessage(), e);
                LegoLog.Client.out(Tracer.VERBOSE, "TableDataDefinition Exception. "
                        + "Row Count : " + m_rows.size() + " Current Index : " + i);
                LegoLog.Client.out(Tracer.VERBOSE, "Debugging information. " + "TableDataBlock state : ");
                tableDataBlock.print();
                break;
            }
        }

        // While the end of the table has not been reached, the newly
        // received rows are announced as they arrive; once the table is
        // complete, the whole change is fired at once below.
        if (!m_DataNotificationCalled && !tableDataBlock.m_endOfTable) {
            // Reports rows startRow to endRow of this batch as inserted, but only while no final
            // notification has been sent.
            if (m_dataModel != null)
                m_dataModel.fireTableRowsInserted(tableDataBlock.m_startRow,
                        tableDataBlock.m_endRow);
        }

        m_ErrorStatus = tableDataBlock.getErrorStatus();

        // NO_SUCH_NAME is treated like no error, so it neither triggers error listeners nor ends
        // the table by itself.
        if (m_ErrorStatus == DataIdentifier.NO_SUCH_NAME) {
            m_ErrorStatus = DataIdentifier.NO_ERROR;
        }

        // End of table or any other error sends DataNotification to each listener, calls error
        // listeners only for a real error, refreshes the whole model and marks the notification as
        // sent.
        if (tableDataBlock.m_endOfTable
                || m_ErrorStatus != DataIdentifier.NO_ERROR) {
            if (m_DataListeners != null) {
                Enumeration en = m_DataListeners.elements();

                while (en.hasMoreElements()) {
                    ((TableDataListener) en.nextElement()).DataNotification(
                            this, m_ErrorStatus, tableDataBlock.getErrorIndex());
                }
            }

            if (m_ErrorStatus != DataIdentifier.NO_ERROR
                    && m_ErrorListeners != null) {
                callErrorListener(m_ErrorStatus, tableDataBlock
                        .getErrorIndex());
            }

            if (m_dataModel != null) {
                m_dataModel.fireTableChanged(new TableModelEvent(m_dataModel));
            }

            m_DataNotificationCalled = true;

            wakeupSynchronousCall();
        }
    }

    /**
     * Method to get the number of rows in the table.
     */
    public int getRowCount() {
        // Not synchronized, unlike getRows; it reads the current vector size.
        return m_rows.size();
    }

    /**
     * Method to get an Enumeration of the rows in the table.
     * 
     */
    public synchronized Enumeration getRows() {
        return m_rows.elements();
    }

    /**
     * Closes the table and removes all of its columns.
     */
    public synchronized void removeAllColumns() {
        // Closes first so no live request refers to children that are about to be removed.
        // Clearing the template and base OID makes the next start rebuild them.
        close();

        m_Columns.removeAllElements();

        m_rowTemplate = null;

        m_Children.removeAllElements();

        m_firstBaseOID = null;
        m_firstBaseOIDIndex = 0;
    }

    /**
     * Closes the outstanding requests and the session and discards all rows.
     */
    public synchronized void close() {
        // A second close does nothing, so close is repeatable.
        if (m_State == CLOSED) {
            return;
        }

        m_State = SUSPENDED;

        if (m_Session != null) {
            if (m_proxyListenerAddedToSession) {
                m_Session.removeProxyListener(this);
                m_proxyListenerAddedToSession = false;
            }

            // only close Static or Dynamic request if valid
            if (m_ErrorStatus != DataIdentifier.PROXY_ERROR) {
                if (m_StaticDataRequest != null) {
                    m_Session.closeRequest(m_StaticDataRequest);
                }
                if (m_DynamicDataRequest != null) {
                    m_Session.closeRequest(m_DynamicDataRequest);
                }
            }

            m_StaticDataRequest = null;
            m_DynamicDataRequest = null;

            // The session is dropped, so the next getAgentData obtains a new one through
            // Session.getSession.
            m_Session.close();
            m_Session = null;
        }
        m_DataNotificationCalled = false;
        // Clearing the tag makes any reply still in flight fail the identity check.
        m_rows.removeAllElements();
        m_uniqueIdentifier = null;

        // Lets views repaint as an empty table.
        if (m_dataModel != null) {
            m_dataModel.fireTableChanged(new TableModelEvent(m_dataModel));
        }

        m_State = CLOSED;
    }

    /**
     * Rejected while CLOSED or INITIALIZING. Updates are suspended while each CounterDataItem
     * column is reset, and the template decides which columns hold counters.
     */
    public synchronized void clearCounters() {
        if (m_State == CLOSED || m_State == INITIALIZING) {
            throw new IllegalLegoStateException("clearCounters()", m_State);
        }
        suspend();
        int rowSize = m_rows.size();
        int colSize = m_Columns.size();
        for (int i = 0; i < colSize; i++) {
            if (m_rowTemplate.getData(i) instanceof CounterDataItem) {
                for (int j = 0; j < rowSize; j++) {
                    ((CounterDataItem) ((Row) m_rows.elementAt(j)).getData(i))
                            .reset();
                }
            }
        }
        if (m_dataModel != null) {
            m_dataModel.fireTableChanged(new TableModelEvent(m_dataModel));
        }
        resume();
    }

    /**
     * Set a single Data Table Listener. This method is a convenience method for
     * classes which do not wish to add multiple TableDataListeners.
     * 
     * @see TableDataListener
     * @see #addTableDataListener
     */
    public synchronized void setTableDataListener(TableDataListener listener) {
        addTableDataListener(listener);
    }

    /**
     * Add a Data Table Listener. These (like other DataListeners) are notified
     * when data is pushed from the agent. This method will create a list of
     * listeners as more listeners are added.
     * 
     */
    public synchronized void addTableDataListener(TableDataListener listener) {
        // The vector is created on the first add and kept after removals.
        if (m_DataListeners == null) {
            m_DataListeners = new Vector(1, 1);
        }
        m_DataListeners.addElement(listener);
    }

    /**
     * Remove a Data Table Listener Removes the specified listener from the list
     * of listeners. If there are no more listeners on the list, it simply leaves
     * the vector of listeners around and doesn't bother to delete the vector
     * created (if more than one listeners get added later, we have used the
     * memory for the list).
     * 
     * @see #addTableDataListener
     */
    public synchronized void removeTableDataListener(TableDataListener listener) {
        if (m_DataListeners != null) {
            m_DataListeners.removeElement(listener);
        }
    }

    /**
     * Always throws, so only TableDataListeners enter m_DataListeners, which keeps the casts in
     * the notification loops valid.
     */
    public synchronized void addDataListener(DataListener dataListener) {
        RuntimeException exception = new RuntimeException(
                "Cannot add DataListener to AdHocTableDataDefinition. "
                + "Use addTableDataListener() to add TableDataListener.");
        System.out.println("Method is not implemented. : " + exception.getMessage());
        exception.printStackTrace();
        throw exception;
    }
}
