/*
 * Reads bridge data over SNMP through Lego data definitions and stores it in a BridgeObject. Each
 * query builds either a group of scalar OIDs or a table of columns. It gives the definition
 * protocol properties copied from the agent's properties, aimed at the bridge's address, and runs
 * a synchronous get. The definition is closed on every path, and the error status is checked
 * before anything is stored. isABridge fills the base fields of the BridgeObject, the refresh
 * methods replace its port, forwarding and spanning-tree tables, and getSubnetMask packs the mask
 * into a number. A query that throws or reports an error leaves the BridgeObject as it was.
 */
package com.novell.managewise.discovery.bridge;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;

import java.util.Properties;
import java.util.Vector;

/**
 * A bridge in the BridgeObjectQ: its BridgeObject and the SNMP protocol properties to reach it.
 * The tables are read through Lego from the BRIDGE-MIB (dot1dBase, dot1dTp, dot1dStp) and MIB-II
 * (ifType, ifPhysAddress, ipAdEntNetMask) of the bridge's address.
 */
public class BridgeInfoObject {
    public BridgeObject m_bridgeObject;

    /**
     * The dot1dBase probe of isABridge, shared by all bridges; the agent closes it when it stops.
     */
    public static DataDefinition snmpProperties = null;

    /**
     * Base properties for every query; they are cloned per query, so the target and community set
     * for one bridge are never written back here.
     */
    private Properties m_properties;

    public BridgeInfoObject(BridgeObject bridgeObject, Properties properties) {
        m_bridgeObject = bridgeObject;
        m_properties = properties;
    }

    public void setBridgeObject(BridgeObject bridgeObject) {
        m_bridgeObject = bridgeObject;
    }

    /**
     * The agent's properties aimed at the bridge, with its first community string when it has one.
     */
    private Properties protocolProperties() {
        // The clone takes the puts below, so m_properties itself is never changed.
        Properties p = (Properties) m_properties.clone();
        p.put("TARGET_ADDRESS", Misc.ipAddressToString(m_bridgeObject.getIpAddr()));
        String[] community = m_bridgeObject.getCommunityStrings();
        // Only the first community is used; with a null or empty array, or a null first entry, any
        // community already in m_properties stays.
        if (community != null && community.length > 0 && community[0] != null)
            p.put("READ_COMMUNITY_STRING", community[0]);
        return p;
    }

    private static TextDataDefinition scalar(String oid, int type, GroupDataDefinition group) {
        TextDataDefinition def = new TextDataDefinition();
        SnmpIdentifier id = new SnmpIdentifier(oid, 1, type);
        // INTEGER gets an IntegerDataItem; every other type gets an OctetStringDataItem.
        def.setDataItem(type == SnmpIdentifier.INTEGER ? (com.novell.managewise.lego.DataItem) new IntegerDataItem(id) : new OctetStringDataItem(id));
        group.add(def);
        return def;
    }

    private static void column(TableDataDefinition table, String name, String oid, int type) {
        TextDataDefinition def = new TextDataDefinition();
        SnmpIdentifier id = new SnmpIdentifier(oid, type);
        def.setDataItem(type == SnmpIdentifier.INTEGER ? (com.novell.managewise.lego.DataItem) new IntegerDataItem(id) : new OctetStringDataItem(id));
        // Callers read row data by the order columns are added; refreshPortIFTable reads index 1
        // as IfIndex.
        table.addColumn(new Column(name), def);
    }

    /** Reads the table; null when the agent reports an error. */
    private Vector rows(TableDataDefinition table) {
        table.setProtocolProperties(protocolProperties());
        try {
            // An exception is treated like an error status: the table is closed and null returned.
            table.syncGetAgentData();
        } catch (Exception e) {
            table.close();
            return null;
        }
        int err = table.getErrorStatus();
        Vector rows = new Vector();
        // The error check sits in the loop condition, so an erroring table collects no rows; the
        // table is closed before either return.
        for (int i = 0; err == 0 && i < table.getRowCount(); i++)
            rows.addElement(table.getRow(i));
        table.close();
        return err == 0 ? rows : null;
    }

    private static int integer(Row row, int column) {
        // Assumes the column holds an IntegerDataItem whose value is an Integer.
        return ((Integer) ((IntegerDataItem) row.getData(column)).getValue()).intValue();
    }

    /**
     * Whether the address answers the BRIDGE-MIB base group; if so, the bridge's address, number
     * of ports and type are kept in its BridgeObject.
     */
    public boolean isABridge(String ip) {
        GroupDataDefinition group = new GroupDataDefinition();
        TextDataDefinition address = scalar(".1.3.6.1.2.1.17.1.1.0", SnmpIdentifier.OCTET_STRING, group);
        TextDataDefinition ports = scalar(".1.3.6.1.2.1.17.1.2.0", SnmpIdentifier.INTEGER, group);
        TextDataDefinition type = scalar(".1.3.6.1.2.1.17.1.3.0", SnmpIdentifier.INTEGER, group);
        Properties p = protocolProperties();
        // The given ip overrides the bridge's stored address, so an address can be probed before
        // the BridgeObject holds it.
        p.put("TARGET_ADDRESS", ip);
        group.setProtocolProperties(p);
        // Assigned before the query runs, so it holds the latest probe even when the query fails.
        snmpProperties = group;
        try {
            group.syncGetAgentData();
        } catch (Exception e) {
            group.close();
            return false;
        }
        int err = group.getErrorStatus();
        group.close();
        // Only the address item is checked for null; ports and type are read as if present once
        // the address answered.
        if (err != 0 || address.getDataItem() == null || address.getDataItem().getValue() == null)
            return false;
        m_bridgeObject.setMacAddr((byte[]) address.getDataItem().getValue());
        m_bridgeObject.setNumPorts(((Integer) ports.getDataItem().getValue()).intValue());
        m_bridgeObject.setBridgeType(((Integer) type.getDataItem().getValue()).intValue());
        return true;
    }

    /**
     * The ports (dot1dBasePortTable) with the type and physical address of their interface.
     */
    public void refreshPortIFTable() {
        TableDataDefinition table = new TableDataDefinition();
        column(table, "Port", ".1.3.6.1.2.1.17.1.4.1.1", SnmpIdentifier.INTEGER);
        column(table, "IfIndex", ".1.3.6.1.2.1.17.1.4.1.2", SnmpIdentifier.INTEGER);
        Vector rows = rows(table);
        if (rows == null)
            return;
        Vector portIfTable = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            Row row = (Row) rows.elementAt(i);
            // The interface index becomes the OID suffix; ifIndex 5 gives .1.3.6.1.2.1.2.2.1.3.5
            // and .1.3.6.1.2.1.2.2.1.6.5.
            int ifIndex = integer(row, 1);
            GroupDataDefinition group = new GroupDataDefinition();
            TextDataDefinition ifType = scalar(".1.3.6.1.2.1.2.2.1.3." + ifIndex, SnmpIdentifier.INTEGER, group);
            TextDataDefinition physAddr = scalar(".1.3.6.1.2.1.2.2.1.6." + ifIndex, SnmpIdentifier.OCTET_STRING, group);
            group.setProtocolProperties(protocolProperties());
            try {
                group.syncGetAgentData();
            } catch (Exception e) {
                group.close();
                // A port whose query throws is skipped, and the remaining ports are still read.
                continue;
            }
            int err = group.getErrorStatus();
            group.close();
            if (err == 0)
                portIfTable.addElement(new PortIfObject(integer(row, 0), ((Integer) ifType.getDataItem().getValue()).intValue(),
                        (byte[]) physAddr.getDataItem().getValue()));
        }
        // Replaces the whole table, so ports that failed are absent rather than kept from the last
        // refresh.
        m_bridgeObject.setPortIfTable(portIfTable);
    }

    /**
     * The subnet mask of the bridge's own address (ipAdEntNetMask).
     */
    public void getSubnetMask() {
        GroupDataDefinition group = new GroupDataDefinition();
        TextDataDefinition mask = scalar(".1.3.6.1.2.1.4.20.1.3." + Misc.ipAddressToString(m_bridgeObject.getIpAddr()),
                SnmpIdentifier.OCTET_STRING, group);
        group.setProtocolProperties(protocolProperties());
        try {
            group.syncGetAgentData();
        } catch (Exception e) {
            group.close();
            return;
        }
        int err = group.getErrorStatus();
        group.close();
        if (err != 0 || mask.getDataItem() == null)
            return;
        byte[] b = (byte[]) mask.getDataItem().getValue();
        m_bridgeObject.setSubnetMask(((b[0] & 0xFFL) << 24) | ((b[1] & 0xFFL) << 16) | ((b[2] & 0xFFL) << 8) | (b[3] & 0xFFL));
    }

    /**
     * The forwarding database (dot1dTpFdbTable); the time of the fetch is kept for the Scheduler.
     */
    public void refreshFwdTable() {
        TableDataDefinition table = new TableDataDefinition();
        column(table, "Address", ".1.3.6.1.2.1.17.4.3.1.1", SnmpIdentifier.OCTET_STRING);
        column(table, "Port", ".1.3.6.1.2.1.17.4.3.1.2", SnmpIdentifier.INTEGER);
        column(table, "Status", ".1.3.6.1.2.1.17.4.3.1.3", SnmpIdentifier.INTEGER);
        Vector rows = rows(table);
        if (rows == null)
            return;
        Vector fdbTable = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            Row row = (Row) rows.elementAt(i);
            // Column 0 is passed as the data item itself, not as its byte value.
            fdbTable.addElement(new FdbEntry((OctetStringDataItem) row.getData(0), integer(row, 1), integer(row, 2)));
        }
        m_bridgeObject.setFdbTable(fdbTable);
        // The fetch time is recorded only after a successful read, together with the new table.
        m_bridgeObject.setMIBFetchTime(System.currentTimeMillis());
    }

    /**
     * The spanning-tree ports (dot1dStpPortTable): state, designated bridge and designated port.
     */
    public void refreshSTPPortTable() {
        TableDataDefinition table = new TableDataDefinition();
        column(table, "Port", ".1.3.6.1.2.1.17.2.15.1.1", SnmpIdentifier.INTEGER);
        column(table, "State", ".1.3.6.1.2.1.17.2.15.1.3", SnmpIdentifier.INTEGER);
        column(table, "DesignatedBridge", ".1.3.6.1.2.1.17.2.15.1.8", SnmpIdentifier.OCTET_STRING);
        column(table, "DesignatedPort", ".1.3.6.1.2.1.17.2.15.1.9", SnmpIdentifier.OCTET_STRING);
        Vector rows = rows(table);
        if (rows == null)
            return;
        Vector stpTable = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            Row row = (Row) rows.elementAt(i);
            stpTable.addElement(new StpPortEntry(integer(row, 0), integer(row, 1),
                    (byte[]) ((OctetStringDataItem) row.getData(2)).getValue(), (byte[]) ((OctetStringDataItem) row.getData(3)).getValue()));
        }
        m_bridgeObject.setSTPTable(stpTable);
    }
}
