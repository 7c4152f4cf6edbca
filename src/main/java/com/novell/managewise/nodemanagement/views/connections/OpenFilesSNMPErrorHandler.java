/*
 * Handles SNMP errors for the open-files table definition. Most callbacks close the failing
 * definition and post a localized message to the tracer. AgentNotResponding closes the definition
 * and then defers to the base class. ProxyNotResponding only reports, because it has no definition
 * to close. Message texts come from the bundle keys.
 */
package com.novell.managewise.nodemanagement.views.connections;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

class OpenFilesSNMPErrorHandler extends LegoErrorHandler {
    private Tracer m_tracer;
    private ResourceBundle m_resources;

    public OpenFilesSNMPErrorHandler(SnmpPropertiesProvider snmpPropsProvider, Tracer tracer, NWConnectionXOpenFilesData connData, ResourceBundle resources) {
        // Passes the SNMP properties provider and the data object on to the base handler.
        super(null, snmpPropsProvider, connData);
        m_tracer = tracer;
        m_resources = resources;
    }

    public void AgentNotResponding(DataDefinition dataDefinition) {
        // Closes before the base handling runs, so polling has already stopped.
        close(dataDefinition);
        super.AgentNotResponding(dataDefinition);
    }

    public void ProxyNotResponding(Properties protocolProperties) {
        report(m_resources.getString("ProxyNotRespondingError"));
    }

    public void NoSuchName(DataDefinition dataDefinition, int errorIndex) {
        close(dataDefinition);
        report(m_resources.getString("NoSuchNameError"));
    }

    public void BadValue(DataDefinition dataDefinition, int errorIndex) {
        close(dataDefinition);
        report(m_resources.getString("BadValueError"));
    }

    public void ReadOnly(DataDefinition dataDefinition, int errorIndex) {
        close(dataDefinition);
        report(m_resources.getString("ReadOnlyError"));
    }

    public void GenericError(DataDefinition dataDefinition, int errorIndex) {
        close(dataDefinition);
        report(m_resources.getString("GenericError"));
    }

    public void TooBig(DataDefinition dataDefinition, int errorIndex) {
        close(dataDefinition);
        report(m_resources.getString("TooBigError"));
    }

    public synchronized void close(DataDefinition dataDefinition) {
        // Tolerates a null definition.
        if (dataDefinition != null)
            dataDefinition.close();
    }

    /**
     * Queues the message with invokeLater, so the tracer is written on the Swing event thread
     * whatever thread reports the error. The method returns before the message is written.
     */
    public void report(final String msg) {
        Runnable messageObj = new Runnable() {
            public void run() {
                m_tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS, msg);
            }
        };
        SwingUtilities.invokeLater(messageObj);
    }
} // OpenFilesSNMPErrorHandler
