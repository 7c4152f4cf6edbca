package com.novell.managewise.lego;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A table whose rows are the instances given with addRowInstanceOID rather than a walk: each
 * column of a base OID is read at each instance (a GETNEXT on the previous instance), in one plain request.
 */
public class AdHocTableDataDefinition extends TableDataDefinition {

    private Vector m_rowInstances = new Vector();

    public void addRowInstanceOID(OID instance) {
        m_rowInstances.addElement(instance);
    }

    public void removeAllInstanceOIDs() {
        m_rowInstances.removeAllElements();
    }

    protected DataRequest createStaticDataRequest() {
        return instanceRequest(super.createStaticDataRequest());
    }

    protected DataRequest createDynamicDataRequest() {
        return instanceRequest(super.createDynamicDataRequest());
    }

    /** Replaces the walk of the request by the identifiers of every row: instance by instance, the columns in order. */
    private DataRequest instanceRequest(DataRequest request) {
        if (request == null || m_rowInstances.isEmpty())
            return request;
        DataBlock walk = request.getRequestDataBlock();
        DataBlock rows = new DataBlock();
        rows.setRequestType(walk.getRequestType());
        for (int i = 0; i < m_rowInstances.size(); i++) {
            for (Enumeration en = walk.getDataIdentifiers(); en.hasMoreElements();) {
                SnmpIdentifier column = (SnmpIdentifier) en.nextElement();
                // a column given at its instance (sysUpTime.0 of a rate) is read as it is, for each row
                SnmpIdentifier cell = column.getOID().isBaseOID() ? new SnmpIdentifier(new OID(column.getOIDString() + m_rowInstances.elementAt(i), OID.INSTANCE_OID)) : new SnmpIdentifier(column.getOID());
                cell.setSnmpType(column.getSnmpType());
                rows.addDataIdentifier(cell);
            }
        }
        request.setRequestDataBlock(rows);
        return request;
    }

    /** The plain reply holds the rows in instance order: they are inserted, or updated once there. */
    public synchronized void agentDataAvailable(DataRequest dataRequest) {
        DataBlock reply = dataRequest.getReplyDataBlock();
        if (reply != null && !(reply instanceof TableDataBlock)) {
            TableDataBlock table = new TableDataBlock();
            table.m_DataIdentifier = reply.m_DataIdentifier;
            int rows = reply.getIdentifierCount() == 0 ? 0 : m_rowInstances.size();
            // a good reply's error index is the count of rows it holds (the distribution reads that many)
            table.setError(reply.getErrorStatus(), reply.getErrorStatus() == DataIdentifier.NO_ERROR ? rows : reply.getErrorIndex());
            for (int i = 0; i < rows; i++)
                table.addTableCommand(i < getRowCount() ? TableDataBlock.UPDATE_ROW : TableDataBlock.INSERT_ROW, i);
            table.m_endOfTable = true;
            dataRequest.m_replyData = table;
        }
        super.agentDataAvailable(dataRequest);
    }
}
