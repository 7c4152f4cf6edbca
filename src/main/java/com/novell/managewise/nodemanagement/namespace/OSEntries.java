package com.novell.managewise.nodemanagement.namespace;

import com.novell.managewise.lego.InstrumentedOIDs;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.SnmpPropertiesProvider;

import java.util.Vector;

public class OSEntries {

    // MIBS under different roots.
    final static String MIB_II = ".1.3.6.1.2.1";
    final static String HOST = MIB_II + ".25";
    final static String NWServer = ".1.3.6.1.4.1.23.2.28";
    final static String NetWareMonitor = ".1.3.6.1.4.1.23.2.79";

    /**
     * Parallel to m_containerTypes: the container at index i belongs to the OID at index i. Add or
     * remove entries in both arrays at the same position.
     */
    private static String[] m_reqOids = 
    {
        MIB_II + ".2", // interfaces
        MIB_II + ".43", // printer
        HOST + ".2",  // Memory
        HOST + ".3.8",  // Volumes
        HOST + ".6.3",  // Software Installed
        NWServer + ".2.13", // Volumes
        NWServer + ".3",	// Users
        NWServer + ".3.8",	// Connections
        NWServer + ".4.2",	// Queue
        NWServer + ".9",    // NLMs
        NetWareMonitor + ".7.2",  // Address Space Table
        NetWareMonitor + ".8.2.2",  // ThreadTable
        NetWareMonitor + ".8.3"  // Interrupt Monitor Table
    };
    // "Containers" for each of the required oids.
    private static String[] m_containerTypes = 
    {
        NodeManagement.LOGICAL_BOARDS_CONTAINER,
        NodeManagement.NDPS_CONTAINER,
        NodeManagement.MEMORY_CONTAINER,
        NodeManagement.VOLUMES_CONTAINER,
        NodeManagement.INSTALLED_SOFTWARE_CONTAINER,
        NodeManagement.VOLUMES_CONTAINER,
        NodeManagement.USERS_CONTAINER,
        NodeManagement.CONNECTIONS_CONTAINER,
        NodeManagement.QUEUE_CONTAINER,
        NodeManagement.NLMS_CONTAINER,
        NodeManagement.ADDRESS_SPACE_CONTAINER,
        NodeManagement.THREADS_CONTAINER,
        NodeManagement.INTERRUPTS_CONTAINER
    };

    public static Vector getOSEntries(SnmpPropertiesProvider snmpPropertiesProvider, LegoErrorHandler errorHandler) throws LegoException {
        // Query which of the required OIDs the agent instruments.
        InstrumentedOIDs query = new InstrumentedOIDs();
        java.util.Vector oidVector = query.getInstrumentedOIDs(snmpPropertiesProvider, errorHandler, m_reqOids);

        // A null answer is passed on as null, not as an empty Vector. Callers must handle both.
        if (oidVector == null)
            return null;

        // Collect the container of each instrumented OID;
        // the volumes container is added only once.
        Vector containers = new Vector(oidVector.size());

        // Results follow the order of m_reqOids, not the order of the returned OIDs.
        for (int i = 0; i < m_reqOids.length; i++) {
            // Two OIDs (HOST .3.8 and NWServer .2.13) both map to the volumes container. When both
            // are instrumented, the container is added only once.
            if (oidVector.contains(m_reqOids[i]) &&
                    (!m_containerTypes[i].equals(NodeManagement.VOLUMES_CONTAINER) ||
                     !containers.contains(NodeManagement.VOLUMES_CONTAINER )) )
                containers.addElement(m_containerTypes[i]);
        }
        return containers;
    }
}
