/*
 * Mirrors an SNMP agent's RMON2 protocol directory table on the client and changes it through the
 * lego data-definition classes. addAllColumns and getData read seven columns of the table. The
 * reply arrives asynchronously in DataNotification, which builds agentTree from masterTree and
 * fills protocols, a map from lowercase protocol name to protocolDirId string. addProtocol,
 * deleteProtocol and editProtocol store their node and name in currentNode and currentPath, then
 * send one request tagged with a string identifier. DataNotification dispatches on that identifier
 * to send the next step or to report the outcome to the DataClient. Because the in-flight state
 * lives in shared fields, it holds only one operation at a time.
 */
package com.novell.managewise.lsm.rmon2;

import com.novell.managewise.lego.ControlRowDataDefinition;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class RMON2TreeDataProvider implements TableDataListener {
    /***************************************************************************
     * Fields                                                        *
     *                                                                         *
     **************************************************************************/
    MasterTree masterTree;
    /**
     * Built only by buildAgentTree in this class, then kept in step with the agent by the add,
     * remove and edit branches of DataNotification.
     */
    protected AgentTree agentTree;
    /**
     * Multi-column read sent by getData with request id "TREE"; it is closed once its reply has
     * been turned into a tree.
     */
    TableDataDefinition table;
    /**
     * Control-row creation currently in flight. createControlRow replaces it on each retry, so a
     * close always applies to the latest attempt.
     */
    ControlRowDataDefinition crdd;
    /**
     * Single-value write shared by the REMOVE, EDIT_OP1, EDIT_OP3 and EDIT_OP4 requests; each new
     * request overwrites it.
     */
    TextDataDefinition tdd;
    /**
     * Group write built by setValues for EDIT_OP2. getLocalIndex uses a local variable of the same
     * name instead of this field.
     */
    GroupDataDefinition gdd;

    /**
     * Passed to every data definition before it contacts the agent; it must be set before getData,
     * addProtocol, deleteProtocol or editProtocol are called.
     */
    Properties protocolProperties;

    /**
     * Receives every outcome through its handle*Response methods. If it is null when a reply
     * arrives, DataNotification throws a NullPointerException.
     */
    DataClient dataClient;

    /**
     * Node of the operation in flight; every reply branch reports this node to the client.
     */
    AgentNode currentNode;

    /**
     * Node as stored in agentTree before an edit. EDIT_OP4 uses it to drop the old entry when the
     * protocolDirId changes.
     */
    AgentNode agentNode;

    /**
     * Protocol name given by the caller; lowercased, it is the key into protocols for the node
     * being deleted or edited.
     */
    String currentPath;

    /**
     * Set when EDIT_OP2 fails, so that the EDIT_OP3 reply from the setValid that follows does not
     * send a second edit response. editProtocol resets it.
     */
    boolean editResponseSent = false;

    /**
     * True while an add runs as the second half of an edit that changed the protocolDirId. The add
     * chain then reports through handleEditResponse and skips the retry attempts.
     */
    boolean addDueToEdit = false;

    /**
     * Replaces the agent's error status when the add step of an edit fails. Status 5 is passed
     * through unchanged instead.
     */
    public static final int EDIT_FAILED_IN_ADD  = 0x2000;

    /**
     * Replaces the agent's error status when the local-index read of an edit fails, except status
     * 5. getLocalIndex also passes it to handleAddResponse when the request cannot be sent.
     */
    public static final int EDIT_FAILED_IN_NEW_LOCAL_INDEX = 0x3000;

    /***************************************************************************
     * Constructors *
     **************************************************************************/

    public RMON2TreeDataProvider() {
        // If MasterTree construction throws, the exception is swallowed and masterTree stays null,
        // so later tree calls fail.
        try {
            masterTree = new MasterTree();
        } catch (Exception e) {
        }
    }

    /**
     * Lowercase protocol name to protocolDirId string. Every lookup lowercases its key first, so
     * names match case-insensitively. Hashtable rejects null keys and values.
     */
    protected Hashtable protocols = new Hashtable();

    private Tracer tracer = Tracer.getTracer("RMON2_Tree_Data_Provider", "RMON2 Tree Data Provider");

    /***************************************************************************
     * Methods *
     **************************************************************************/

    public void setProtocolProperties(Properties protocolProperties) {
        // Stored only; it is applied to each data definition as that definition is created.
        this.protocolProperties = protocolProperties;
    }

    /**
     * Column order matters: buildAgentTree reads row data by position 0 to 6, which matches the
     * seven columns added here, suffixes .3 to .9. Calling this again replaces table with a new
     * definition.
     */
    public synchronized void addAllColumns() {
        // setup the table
        table = new TableDataDefinition();
        // add listener
        table.addTableDataListener(this);
        // DataNotification matches this identifier to route the reply to the tree-building branch.
        table.setRequestIdentifier("TREE");
        table.setRefreshRate(0);

        // Position 0, column .3, is read as an integer local index.
        SnmpIdentifier oid_0 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.3", 1);
        IntegerDataItem di_0 = new IntegerDataItem(oid_0);
        TextDataDefinition tdd_0 = new TextDataDefinition();
        tdd_0.setDataItem(di_0);
        tdd_0.setRefreshRate(0);
        table.add(tdd_0);

        // Position 1, column .4, becomes both the node description and the source of its
        // protocolTag.
        SnmpIdentifier oid_1 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.4", 3);
        DisplayStringDataItem di_1 = new DisplayStringDataItem(oid_1);
        TextDataDefinition tdd_1 = new TextDataDefinition();
        tdd_1.setDataItem(di_1);
        tdd_1.setRefreshRate(0);
        table.add(tdd_1);

        // Position 2, column .5, is a string whose first byte holds the feature bits.
        SnmpIdentifier oid_2 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.5", 3);
        DisplayStringDataItem di_2 = new DisplayStringDataItem(oid_2);
        TextDataDefinition tdd_2 = new TextDataDefinition();
        tdd_2.setDataItem(di_2);
        tdd_2.setRefreshRate(0);
        table.add(tdd_2);

        // Positions 3 to 5, columns .6 to .8, become groupsSupported in that order;
        // createControlRow writes the same three columns.
        SnmpIdentifier oid_3 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.6", 1);
        IntegerDataItem di_3 = new IntegerDataItem(oid_3);
        TextDataDefinition tdd_3 = new TextDataDefinition();
        tdd_3.setDataItem(di_3);
        tdd_3.setRefreshRate(0);
        table.add(tdd_3);

        SnmpIdentifier oid_4 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.7", 1);
        IntegerDataItem di_4 = new IntegerDataItem(oid_4);
        TextDataDefinition tdd_4 = new TextDataDefinition();
        tdd_4.setDataItem(di_4);
        tdd_4.setRefreshRate(0);
        table.add(tdd_4);

        SnmpIdentifier oid_5 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.8", 1);
        IntegerDataItem di_5 = new IntegerDataItem(oid_5);
        TextDataDefinition tdd_5 = new TextDataDefinition();
        tdd_5.setDataItem(di_5);
        tdd_5.setRefreshRate(0);
        table.add(tdd_5);

        // Position 6, column .9, becomes ownerString.
        SnmpIdentifier oid_6 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.9", 3);
        DisplayStringDataItem di_6 = new DisplayStringDataItem(oid_6);
        TextDataDefinition tdd_6 = new TextDataDefinition();
        tdd_6.setDataItem(di_6);
        tdd_6.setRefreshRate(0);
        table.add(tdd_6);

    }

    /**
     * This method is used to get the Agent Tree data for the currently supported protocols in the
     * device.
     * 
     * @exception UninitializedDataDefinitionException,ProxyAddressNotSetException ,
     *            ProxyNotRespondingException
     */
    public void getData() throws UninitializedDataDefinitionException, ProxyAddressNotSetException,
            ProxyNotRespondingException {
        // Does nothing until addAllColumns has created the table. The data arrives later through
        // DataNotification, not as a return value.
        if (table != null) {
            table.setProtocolProperties(protocolProperties);
            table.getAgentData();
        }
    }

    /**
     * Must be set before any reply arrives, since every DataNotification branch except EDIT_OP1
     * success calls into it.
     */
    public void setDataClient(DataClient dataClient) {
        this.dataClient = dataClient;
    }

    /**
     * Single callback for every request this class sends. The request identifier chooses the
     * branch, and several branches start the next request instead of replying. Sequences: add is
     * FIRST_TRY_ADD, optionally SECOND and THIRD, then LOCAL_INDEX. An in-place edit is EDIT_OP1,
     * EDIT_OP2, EDIT_OP3. A changed-id edit is EDIT_OP4, then the add sequence.
     */
    public void DataNotification(DataDefinition dd, int errorStatus, int errorIndex) {
        // called when agent returns multi column data
        tracer.out(LSMUtilities.TRACER_DEBUG,
                new StringBuffer("rmon2treedataprovider  : DataNotification called for identifier: ")
                        .append((String) dd.getRequestIdentifier()).append(" with errorStatus: ")
                        .append(errorStatus).append(" and errorIndex: ").append(errorIndex)
                        .toString());

        // The tree read either fails, returns no rows, or yields a root node; the first and third
        // cases then close the table.
        if (((String) dd.getRequestIdentifier()).equals("TREE")) {
            if (errorStatus != 0) {
                // On failure the client gets an empty AgentNode rather than null, together with
                // the agent's status.
                dataClient.handleTreeResponse(new AgentNode(), errorStatus);
            } else if (((TableDataDefinition) dd).getRowCount() <= 0) {
                // no rows in the agent
                dataClient.handleTreeResponse(null, 2);
                // An empty table is reported as status 2 with a null root, and the method returns
                // before the close below.
                return;
            } else {
                // Besides returning the root, buildAgentTree replaces agentTree and fills
                // protocols.
                AgentNode rootNode = buildAgentTree(dd);
                dataClient.handleTreeResponse(rootNode, errorStatus);
            }
            if (table != null) {
                table.close();
            }

        } else if (((String) dd.getRequestIdentifier()).equals("REMOVE")) {
            // On failure the local tree and map are left as they were.
            if (errorStatus != 0) {
                dataClient.handleDeleteResponse(currentNode, errorStatus);
            } else {
                // remove the node from the agent tree
                agentTree
                        .deleteNode((String) protocols.get((currentPath.toLowerCase())));
                dataClient.handleDeleteResponse(currentNode, errorStatus);

                // remove the protocol from the list of protocols supported
                // check the case
                protocols.remove(currentPath.toLowerCase());
            }
            if (tdd != null) {
                tdd.close();
            }

        } else if (((String) dd.getRequestIdentifier()).equals("FIRST_TRY_ADD")) {
            if (errorStatus != 0) {

                // The retry chain runs only for a plain add. During an edit, a first failure is
                // reported at once.
                if (this.addDueToEdit != true) {
                    try {
                        // ask without nlt
                        createControlRow(new int[] { 2, 2, 2 }, "SECOND_TRY_ADD");
                        // Returns before the close below, because crdd now refers to the retry
                        // just sent and must stay open for its reply.
                        return;
                    } catch (Exception e) {
                        // 99 is reported when the retry request itself throws. The close below
                        // then runs on the new crdd.
                        dataClient.handleAddResponse(currentNode, 99);
                    }
                } else {
                    // Status 5 is kept as the agent sent it; any other failure is reported as
                    // EDIT_FAILED_IN_ADD.
                    if (errorStatus != 5) {
                        errorStatus = RMON2TreeDataProvider.EDIT_FAILED_IN_ADD;
                    }
                    dataClient.handleEditResponse(currentNode, errorStatus);
                    this.addDueToEdit = false;
                }
            } else {
                // The row exists on the agent, so the next step reads back the local index and
                // feature bits it assigned.
                getLocalIndex();
            }
            if (crdd != null) {
                crdd.close();
            }

        } else if (((String) dd.getRequestIdentifier()).equals("SECOND_TRY_ADD")) {
            // Second failure: one more attempt with all three group values set to 1.
            if (errorStatus != 0) {
                try {
                    // ask with nlt
                    createControlRow(new int[] { 1, 1, 1 }, "THIRD_TRY_ADD");
                    return;
                } catch (Exception e) {
                    dataClient.handleAddResponse(currentNode, 99);
                }
            } else {
                getLocalIndex();
            }
            if (crdd != null) {
                crdd.close();
            }

        } else if (((String) dd.getRequestIdentifier()).equals("THIRD_TRY_ADD")) {
            if (errorStatus != 0) {
                // Third failure ends the add with the agent's status.
                dataClient.handleAddResponse(currentNode, errorStatus);
            } else {
                getLocalIndex();
            }
            if (crdd != null) {
                crdd.close();
            }

        } else if (((String) dd.getRequestIdentifier()).equals("LOCAL_INDEX")) {
            if (errorStatus != 0) {
                // The failure is reported through the edit or the add path, depending on what
                // started the add.
                if (this.addDueToEdit == true) {
                    // there is a problem in adding the current protocol
                    if (errorStatus != 5) {
                        errorStatus = RMON2TreeDataProvider.EDIT_FAILED_IN_NEW_LOCAL_INDEX;
                    }
                    this.addDueToEdit = false;
                    dataClient.handleEditResponse(currentNode, errorStatus);
                } else {
                    dataClient.handleAddResponse(currentNode, errorStatus);
                }
            } else {
                // setLocalIndex stores the local index and feature bits on currentNode and returns
                // the first feature bit. That bit becomes extensibilityOn for the master-tree
                // entry.
                boolean extensibilityOn = setLocalIndex(dd);

                DataObject dobj = new DataObject();
                dobj.protocolDirId = currentNode.protocolDirId;
                dobj.protocolName = currentNode.protocolName;
                dobj.extensibilityOn = extensibilityOn;
                masterTree.addNode(dobj);
                agentTree.addNode(currentNode);
                // Registered under the lowercase protocolName so that later delete, edit and
                // lookup calls can find it.
                protocols.put(currentNode.protocolName.toLowerCase(), currentNode.protocolDirId);
                if (this.addDueToEdit == true) {
                    this.addDueToEdit = false;
                    dataClient.handleEditResponse(currentNode, errorStatus);
                } else {
                    dataClient.handleAddResponse(currentNode, errorStatus);
                }
            }
            if (gdd != null) {
                gdd.close();
            }
        } else if (((String) dd.getRequestIdentifier()).equals("EDIT_OP1")) {
            // A failed first edit step stops the sequence; no later write is sent.
            if (errorStatus != 0) {
                dataClient.handleEditResponse(currentNode, errorStatus);
                return;
            }
            // write other attributes
            setValues();

        } else if (((String) dd.getRequestIdentifier()).equals("EDIT_OP2")) {
            if (errorStatus != 0) {
                // Even after a failed attribute write, the status is set back to 1.
                // editResponseSent makes the EDIT_OP3 branch skip its reply, so the client hears
                // of the failure once.
                setValid();
                this.editResponseSent = true;
                dataClient.handleEditResponse(currentNode, errorStatus);
                return;
            }
            // make the entry valid again
            setValid();

        } else if (((String) dd.getRequestIdentifier()).equals("EDIT_OP3")) {
            // Final step of the in-place edit. On success the node is replaced in agentTree and
            // protocols, keyed by currentPath, by the edited node.
            if (editResponseSent == false) {
                // Reports only when no response was sent at EDIT_OP2. Otherwise this reply is
                // consumed silently.
                if (errorStatus != 0) {
                    dataClient.handleEditResponse(currentNode, errorStatus);
                } else {
                    // remove the node from the agent tree
                    agentTree.deleteNode((String) protocols.get(currentPath
                            .toLowerCase()));
                    // remove the protocol from the list of protocols supported
                    protocols.remove(currentPath.toLowerCase());
                    agentTree.addNode(currentNode);
                    protocols.put(currentNode.protocolName.toLowerCase(), currentNode.protocolDirId);
                    dataClient.handleEditResponse(currentNode, errorStatus);
                }
            }
        } else if (((String) dd.getRequestIdentifier()).equals("EDIT_OP4")) {
            // A failed write of 4 to the old row leaves both the agent and the local tree
            // unchanged.
            if (errorStatus != 0) {
                dataClient.handleEditResponse(currentNode, errorStatus);
            } else {
                // Set before addProtocol so the whole add chain reports through
                // handleEditResponse.
                addDueToEdit = true;
                // The old entry is dropped locally before the new row is created. If the add then
                // fails, the old protocol is no longer in agentTree.
                agentTree.deleteNode(agentNode.protocolDirId);
                // Removes the old mapping using the stored node's description, lowercased, as the
                // key.
                protocols.remove(agentNode.description.toLowerCase());
                try {
                    // Starts the add chain with the edited node. Its groupsSupported values are
                    // used for the first try.
                    addProtocol(currentNode, currentPath);
                } catch (Exception e) {
                    dataClient.handleEditResponse(currentNode, RMON2TreeDataProvider.EDIT_FAILED_IN_ADD);
                }
            }
        }
    }

    /**
     * This method is used to add a supported protocol to the RMON2 tree.
     * 
     * @param protocol
     *            specifies the protocol to be added to the tree.
     * @exception UninitializedDataDefinitionException,ProxyAddressNotSetException ,
     *            ProxyNotRespondingException
     */
    public void addProtocol(AgentNode node, String protocol)
            throws UninitializedDataDefinitionException, ProxyAddressNotSetException,
            ProxyNotRespondingException {

        // These two fields carry the operation into DataNotification and the later steps, which
        // read them instead of taking parameters.
        currentPath = protocol;
        currentNode = node;
        // The first attempt writes the node's own three group values; the retries in
        // DataNotification substitute fixed values.
        createControlRow(node.groupsSupported, "FIRST_TRY_ADD");

    }

    // creates a control row
    private void createControlRow(int[] nlt, String id)
            throws UninitializedDataDefinitionException, ProxyAddressNotSetException,
            ProxyNotRespondingException {

        // Each call makes a new definition and overwrites crdd; the reply arrives in
        // DataNotification under the given id.
        crdd = new ControlRowDataDefinition();
        crdd.setProtocolProperties(protocolProperties);
        crdd.addDataListener(this);
        crdd.setRequestIdentifier(id);
        // Row index is protocolDirId, a dot, then parameters. For example, id "1.2" with
        // parameters "0" gives "1.2.0".
        crdd
                .setIndex(new StringBuffer(String.valueOf(currentNode.protocolDirId)).append(".")
                        .append(currentNode.parameters).toString());

        // Column .10 is handed to setEntryStatusDataItem as the row's status. The other single-row
        // writes in this class target the same column.
        SnmpIdentifier entryID = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.10", 1);
        DataItem statusDataItem = new IntegerDataItem();
        statusDataItem.addDataIdentifier(entryID);

        crdd.setEntryStatusDataItem(statusDataItem);

        // Owner string goes to column .9, which buildAgentTree reads back as ownerString.
        SnmpIdentifier identifier = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.9", 3);
        DataItem dataItem = new DisplayStringDataItem();
        dataItem.addDataIdentifier(identifier);
        ((OctetStringDataItem) dataItem).setValue(currentNode.ownerString);
        crdd.addValueDataItem(dataItem);

        // Description goes to column .4, which buildAgentTree reads back as both description and
        // protocolTag.
        SnmpIdentifier identifier1 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.4", 3);
        DataItem dataItem1 = new DisplayStringDataItem();
        dataItem1.addDataIdentifier(identifier1);
        ((OctetStringDataItem) dataItem1).setValue(currentNode.description);
        crdd.addValueDataItem(dataItem1);

        // The three nlt values go to columns .6, .7 and .8 in order, so the array must have at
        // least three elements.
        SnmpIdentifier identifier2 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.6", 1);
        DataItem dataItem2 = new IntegerDataItem();
        dataItem2.addDataIdentifier(identifier2);
        ((IntegerDataItem) dataItem2).setValue(new Integer(nlt[0]));
        crdd.addValueDataItem(dataItem2);

        SnmpIdentifier identifier3 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.7", 1);
        DataItem dataItem3 = new IntegerDataItem();
        dataItem3.addDataIdentifier(identifier3);
        ((IntegerDataItem) dataItem3).setValue(new Integer(nlt[1]));
        crdd.addValueDataItem(dataItem3);

        SnmpIdentifier identifier4 = new SnmpIdentifier(".1.3.6.1.2.1.16.11.2.1.8", 1);
        DataItem dataItem4 = new IntegerDataItem();
        dataItem4.addDataIdentifier(identifier4);
        ((IntegerDataItem) dataItem4).setValue(new Integer(nlt[2]));
        crdd.addValueDataItem(dataItem4);
        // Sends the request; success or failure comes back through DataNotification under id.
        crdd.createControlRow();
    }

    /**
     * This method is used to delete a supported protocol to the RMON2 tree.
     * 
     * @param protocol
     *            specifies the protocol to be deleted from the tree.
     * @exception UninitializedDataDefinitionException,ProxyAddressNotSetException ,
     *            ProxyNotRespondingException
     */
    public void deleteProtocol(String protocol) throws UninitializedDataDefinitionException,
            ProxyAddressNotSetException, ProxyNotRespondingException {

        // get the protocol struct corresponding to the protocol
        this.currentPath = protocol;
        // The caller's name is lowercased to find the protocolDirId, then the node in agentTree.
        // The local entries are removed only after the agent confirms.
        currentNode = agentTree.getNode((String) protocols.get(currentPath.toLowerCase()));

        tdd = new TextDataDefinition();
        tdd.setRequestIdentifier("REMOVE");
        tdd.setProtocolProperties(protocolProperties);
        tdd.addDataListener(this);

        String protocolDirId = currentNode.protocolDirId;
        String parameters = currentNode.parameters;
        // Instance OID is column .10 followed by protocolDirId and parameters, the same row index
        // createControlRow uses.
        SnmpIdentifier oid = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.10.")
                .append(protocolDirId).append(".").append(parameters).toString(), 1, 1);
        IntegerDataItem di = new IntegerDataItem(oid);
        // Writes 4 to the status column; the reply arrives as REMOVE.
        di.setValue(new Integer(4));
        tdd.setDataItem(di);
        tdd.setAgentData();
    }

    /**
     * This method is used to edit a supported protocol from the RMON2 tree.
     * 
     * @param protocol
     *            specifies the protocol to be edited from the tree.
     * @exception UninitializedDataDefinitionException,ProxyAddressNotSetException ,
     *            ProxyNotRespondingException
     */
    public void editProtocol(AgentNode node, String protocol)
            throws UninitializedDataDefinitionException, ProxyAddressNotSetException,
            ProxyNotRespondingException {

        editResponseSent = false;
        currentNode = node;
        currentPath = protocol;
        agentNode = agentTree.getNode((String) protocols.get(currentPath.toLowerCase()));
        // If the protocolDirId is unchanged, the row is edited in place. If it differs, the old
        // row is removed and a new one added, since the id is part of the row index.
        if (currentNode.protocolDirId.equals(agentNode.protocolDirId)) {
            tdd = new TextDataDefinition();
            tdd.setRequestIdentifier("EDIT_OP1");
            tdd.setProtocolProperties(protocolProperties);
            tdd.addDataListener(this);

            String protocolDirId = currentNode.protocolDirId;
            String parameters = currentNode.parameters;
            SnmpIdentifier oid = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.10.")
                    .append(protocolDirId).append(".").append(parameters).toString(), 1, 1);
            IntegerDataItem di = new IntegerDataItem(oid);
            // Writes 3 to the status before changing the other columns; setValid writes 1 once
            // they are written.
            di.setValue(new Integer(3));
            tdd.setDataItem(di);
            tdd.setAgentData();
        } else {
            // delete and add
            tdd = new TextDataDefinition();
            tdd.setRequestIdentifier("EDIT_OP4");
            tdd.setProtocolProperties(protocolProperties);
            tdd.addDataListener(this);

            // Same lookup as agentNode above, so this addresses the old row rather than the edited
            // node's row.
            AgentNode nd = agentTree.getNode((String) protocols.get(currentPath.toLowerCase()));
            String protocolDirId = nd.protocolDirId;
            String parameters = nd.parameters;
            SnmpIdentifier oid = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.10.")
                    .append(protocolDirId).append(".").append(parameters).toString(), 1, 1);
            IntegerDataItem di = new IntegerDataItem(oid);
            // Writes 4 to the old row; on success, EDIT_OP4 adds the edited node as a new row.
            di.setValue(new Integer(4));
            tdd.setDataItem(di);
            tdd.setAgentData();

        }
    }

    /**
     * This method is used to get the Agent node of the specified protocol
     * 
     * @param protocol
     *            specifies the protocol to be retrieved from the tree.
     */
    public AgentNode getNodeInfo(String protocol) {
        // Case-insensitive lookup through protocols; the node comes from agentTree.
        return agentTree.getNode((String) protocols.get(protocol.toLowerCase()));
    }

    /**
     * This method is used to get the children of the specified protocol
     * 
     * @param protocol
     *            specifies the protocol whose children are to be retrieved.
     */
    public Vector checkProtocolSupported(String protocol) {
        // Returns masterTree's children for the protocolDirId mapped to the lowercase name, not
        // agentTree's.
        return masterTree.getChildren((String) protocols.get(protocol.toLowerCase()));
    }

    /**
     * Called after EDIT_OP2 whether it succeeded or failed. Its reply arrives as EDIT_OP3.
     */
    private void setValid() {
        tdd = new TextDataDefinition();
        tdd.setRequestIdentifier("EDIT_OP3");
        tdd.setProtocolProperties(protocolProperties);
        tdd.addDataListener(this);

        String protocolDirId = currentNode.protocolDirId;
        String parameters = currentNode.parameters;
        SnmpIdentifier oid = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.10.")
                .append(protocolDirId).append(".").append(parameters).toString(), 1, 1);
        IntegerDataItem di = new IntegerDataItem(oid);
        // Writes 1 to the status column of currentNode's row, after the 3 written by editProtocol.
        di.setValue(new Integer(1));
        tdd.setDataItem(di);
        try {
            tdd.setAgentData();
        } catch (Exception e) {
            // If the write cannot be sent, the client gets 99 and no EDIT_OP3 reply follows.
            dataClient.handleEditResponse(currentNode, 99);
        }
    }


    /**
     * Makes two passes over the same rows. The first gives masterTree the id, name and
     * extensibility flag needed to build agentTree. The second finds each resulting node by its
     * instance OID and copies the remaining columns onto it.
     */
    private AgentNode buildAgentTree(DataDefinition dd) {

        TableDataDefinition table = (TableDataDefinition) dd;
        Vector data = new Vector();
        for (Enumeration e = table.getRows(); e.hasMoreElements();) {
            Row r = (Row) e.nextElement();
            DataObject datum = new DataObject();
            // The row's instance string serves as protocolDirId; the second pass uses it to find
            // the node.
            datum.protocolDirId = r.getInstance().toString();
            datum.protocolName = ((DisplayStringDataItem) r.getData(1)).toString();
            datum.extensibilityOn = ((r.getData(2).toString()
                    .getBytes()[0] & (byte) 0x01) > 0) ? true : false;
            data.addElement(datum);
        }
        agentTree = masterTree.buildAgentTree(data);
        AgentNode rootNode = agentTree.root;
        int i = 0;
        for (Enumeration e = table.getRows(); e.hasMoreElements();) {
            i++;
            Row r = (Row) e.nextElement();
            String oid = r.getInstance().toString();
            AgentNode node = agentTree.getNode(oid);
            // Positions follow the column order set in addAllColumns: 0 is local index, 1 is
            // description, 2 is feature bits, 3 to 5 are groups, 6 is owner.
            node.localIndex = ((Integer) ((IntegerDataItem) r.getData(0)).getValue()).intValue();
            // Tag is the last dot-separated part of the description. For example, "a.b.c" gives
            // "c".
            node.protocolTag = getTag(r.getData(1).toString());
            node.description = r.getData(1).toString();
            node.groupsSupported = new int[] {
                    ((Integer) ((IntegerDataItem) r.getData(3)).getValue()).intValue(),
                    ((Integer) ((IntegerDataItem) r.getData(4)).getValue()).intValue(),
                    ((Integer) ((IntegerDataItem) r.getData(5)).getValue()).intValue() };
            node.ownerString = r.getData(6).toString();
            byte[] byteData = r.getData(2).toString().getBytes();
            // Bit 0x01 becomes features[0] and bit 0x02 becomes features[1]. For example, a first
            // byte of 0x02 gives {false, true}.
            node.features = new boolean[] { ((byteData[0] & (byte) 0x01) > 0) ? true : false,
                    ((byteData[0] & (byte) 0x02) > 0) ? true : false };
            // Nulls are replaced with "", because Hashtable.put below throws on a null value and
            // toLowerCase would throw on a null name.
            if (node.protocolDirId == null) {
                node.protocolDirId = "";
            }
            if (node.protocolName == null) {
                node.protocolName = "";
            }
            // Keyed by the node's protocolName from masterTree, not by the description read from
            // the agent.
            protocols.put(node.protocolName.toLowerCase(), node.protocolDirId);
        }
        // If the tree reports a wildcard, its name and id are added to protocols as one extra
        // mapping. Both array entries must be non-null.
        String[] wildcardPresent = agentTree.isWildcardPresent();
        if (wildcardPresent != null && wildcardPresent[0] != null
                && wildcardPresent[1] != null) {
            protocols.put(wildcardPresent[0].toLowerCase(), wildcardPresent[1]);
        }
        return rootNode;
    }

    /**
     * Row-level callbacks are accepted but do nothing; all handling is in DataNotification.
     */
    public void rowDataNotification(DataDefinition arg0, Row arg1, int arg2, int arg3) {
    }

    public void rowDeleted(DataDefinition arg0, Row arg1) {
    }

    public void rowInserted(DataDefinition arg0, Row arg1) {
    }

    /**
     * Prints every direct child of a node before descending into any of them, then recurses into
     * each child in turn. Siblings are printed together, but the order is not a level-by-level
     * walk of the whole tree.
     */
    private void bfs(AgentNode node) {
        if (node == null) {
            return;
        }
        for (Enumeration e = node.children.elements(); e.hasMoreElements();) {
            AgentNode fn = (AgentNode) e.nextElement();
            System.out.println(new StringBuffer("protocoldirid").append(fn.protocolDirId).append(
                    " protocolName").append(fn.protocolName).toString());
        }
        for (Enumeration e = node.children.elements(); e.hasMoreElements();) {
            AgentNode fn = (AgentNode) e.nextElement();
            bfs(fn);
        }
    }

    /**
     * Item order matches getLocalIndex: item 0 is the integer from column .3, item 1 is the string
     * from column .5.
     */
    private boolean setLocalIndex(DataDefinition dd) {
        Vector dataItems = (Vector) ((GroupDataDefinition) dd).getDataItems();
        int localIndex = ((Integer) ((DataItem) dataItems.elementAt(0)).getValue()).intValue();
        currentNode.localIndex = localIndex;
        byte[] byteData = ((DataItem) dataItems.elementAt(1)).toString().getBytes();
        // Uses the same bit layout as buildAgentTree: 0x01 goes to features[0], 0x02 to
        // features[1]. An empty string would make byteData[0] throw.
        currentNode.features = new boolean[] {
                ((byteData[0] & (byte) 0x01) > 0) ? true : false,
          ((byteData[0] & (byte) 0x02) > 0) ? true : false };
        // The first feature bit is returned so DataNotification can record it as extensibilityOn
        // in masterTree.
        return currentNode.features[0];
    }

    /**
     * Reads two columns of the newly created row in one group request; the reply arrives as
     * LOCAL_INDEX.
     */
    private void getLocalIndex() {
        // A local variable, so the gdd field is not changed here.
        GroupDataDefinition gdd = new GroupDataDefinition();
        // Column .3 at the row index "protocolDirId.parameters" holds the local index the agent
        // assigned.
        SnmpIdentifier oid = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.3.")
                .append(currentNode.protocolDirId).append(".").append(currentNode.parameters)
                .toString(), 1, 1);
        IntegerDataItem di = new IntegerDataItem(oid);
        TextDataDefinition tdd1 = new TextDataDefinition();
        tdd1.setDataItem(di);

        gdd.add(tdd1);

        // Column .5 of the same row supplies the feature bits.
        SnmpIdentifier oid1 = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.5.")
                .append(currentNode.protocolDirId).append(".").append(currentNode.parameters)
                .toString(), 1, 3);
        DisplayStringDataItem di1 = new DisplayStringDataItem(oid1);
        TextDataDefinition tdd2 = new TextDataDefinition();
        tdd2.setDataItem(di1);

        gdd.add(tdd2);

        gdd.setRefreshRate(0);
        gdd.setProtocolProperties(protocolProperties);
        gdd.setRequestIdentifier("LOCAL_INDEX");
        gdd.addDataListener(this);

        try {
            gdd.getAgentData();
        } catch (Exception e) {
            // If the request cannot be sent, the failure goes through handleAddResponse even when
            // addDueToEdit is set.
            dataClient.handleAddResponse(currentNode, RMON2TreeDataProvider.EDIT_FAILED_IN_NEW_LOCAL_INDEX);
        }

    }

    /**
     * Writes all five editable columns of currentNode's row in one group request, while the status
     * is 3. Its reply arrives as EDIT_OP2.
     */
    private void setValues() {

        gdd = new GroupDataDefinition();
        gdd.setProtocolProperties(protocolProperties);
        gdd.addDataListener(this);
        gdd.setRequestIdentifier("EDIT_OP2");

        TextDataDefinition tdd1 = new TextDataDefinition();
        SnmpIdentifier oid = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.9.")
                .append(currentNode.protocolDirId).append(".").append(currentNode.parameters)
                .toString(), 1, 3);
        DisplayStringDataItem di = new DisplayStringDataItem();
        di.addDataIdentifier(oid);
        ((OctetStringDataItem) di).setValue(currentNode.ownerString);
        tdd1.setDataItem(di);
        gdd.add(tdd1);

        TextDataDefinition tdd2 = new TextDataDefinition();
        SnmpIdentifier oid1 = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.4.")
                .append(currentNode.protocolDirId).append(".").append(currentNode.parameters)
                .toString(), 1, 3);
        DisplayStringDataItem di1 = new DisplayStringDataItem();
        di1.addDataIdentifier(oid1);
        ((OctetStringDataItem) di1).setValue(currentNode.description);
        tdd2.setDataItem(di1);
        gdd.add(tdd2);

        TextDataDefinition tdd3 = new TextDataDefinition();
        SnmpIdentifier oid2 = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.6.")
                .append(currentNode.protocolDirId).append(".").append(currentNode.parameters)
                .toString(), 1, 1);
        IntegerDataItem di2 = new IntegerDataItem();
        di2.addDataIdentifier(oid2);
        // groupsSupported must have at least three elements; entries 0 to 2 go to columns .6 to
        // .8.
        di2.setValue(new Integer(currentNode.groupsSupported[0]));
        tdd3.setDataItem(di2);
        gdd.add(tdd3);

        TextDataDefinition tdd4 = new TextDataDefinition();
        SnmpIdentifier oid3 = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.7.")
                .append(currentNode.protocolDirId).append(".").append(currentNode.parameters)
                .toString(), 1, 1);
        IntegerDataItem di3 = new IntegerDataItem();
        di3.addDataIdentifier(oid3);
        di3.setValue(new Integer(currentNode.groupsSupported[1]));
        tdd4.setDataItem(di3);
        gdd.add(tdd4);

        TextDataDefinition tdd5 = new TextDataDefinition();
        SnmpIdentifier oid4 = new SnmpIdentifier(new StringBuffer(".1.3.6.1.2.1.16.11.2.1.8.")
                .append(currentNode.protocolDirId).append(".").append(currentNode.parameters)
                .toString(), 1, 1);
        IntegerDataItem di4 = new IntegerDataItem();
        di4.addDataIdentifier(oid4);
        di4.setValue(new Integer(currentNode.groupsSupported[2]));
        tdd5.setDataItem(di4);
        gdd.add(tdd5);

        try {
            gdd.setAgentData();
        } catch (Exception e) {
            // If sending fails, the client gets 99 and no EDIT_OP2 reply follows, so the row keeps
            // the status 3 written by EDIT_OP1.
            dataClient.handleEditResponse(currentNode, 99);
        }

    }


    /**
     * Any exception, including the one from a null masterTree, is swallowed.
     */
    public void close() {
        try {
            masterTree.close();
        } catch (Exception e) {
        }
    }


    private String getTag(String data) {
        // Trace: "x.y.z" gives tokens x, y, z, and the last one, "z", is kept. A string with no
        // dots is returned whole. An empty string or one made only of dots gives null.
        StringTokenizer st = new StringTokenizer(data, ".");
        String tag = null;
        while (st.hasMoreTokens()) {
            tag = st.nextToken();
        }
        return tag;
    }

    /**
     * Returns the map itself, so changes made by callers affect every later lookup here.
     */
    public Hashtable getProtocols() {
        return protocols;
    }

    /**
     * Null until the first successful tree read, unless a subclass sets the protected field.
     */
    public AgentTree getAgentTree() {
        return agentTree;
    }

}
