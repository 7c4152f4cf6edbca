/*
 * Handles data-fetch errors for SNMP table definitions: an agent timeout prints a trace line and
 * is then passed to the base handler, while the proxy and per-variable callbacks are left empty,
 * so those errors are ignored. The constructors only forward to the base class.
 */
package com.novell.managewise.switchmgmt.common;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.SnmpPropertiesProvider;

import java.awt.Frame;
import java.util.Properties;

/**
 * The intention of this class is to handle following data-fetch errors 
 * while using TableDataDefinitions.
 *
 */
public class AgentTimeOutErrorHandler extends LegoErrorHandler
{
	public AgentTimeOutErrorHandler(SnmpPropertiesProvider protocolPropertiesProvider)
	{
		super(protocolPropertiesProvider);
	}
	public AgentTimeOutErrorHandler(Frame parent, 
										SnmpPropertiesProvider protocolPropertiesProvider)
	{
		super(parent, protocolPropertiesProvider);
	}
	/**
	 * The RetryListener form lets a caller such as PortIfIndexTable get a retry callback with new
	 * SNMP properties.
	 */
	public AgentTimeOutErrorHandler(Frame parent, 
										SnmpPropertiesProvider protocolPropertiesProvider,
										RetryListener retryListener)
	{
		super(parent, protocolPropertiesProvider, retryListener);
	}
	
    /**
     * Proxy failures are dropped here, so no handling is triggered for them.
     */
    public void ProxyNotResponding (Properties props)
    {
    }

    public void AgentNotResponding (DataDefinition dd)
    {
    	System.out.println("AgentTimeout..handler: .....");	
        // Delegating keeps the base class's timeout handling after the trace line.
        super.AgentNotResponding(dd);
    }

    /**
     * This and the callbacks below are empty, so per-index errors are ignored.
     */
    public void NoSuchName (DataDefinition dd, int index)
    {
    }

	public void TooBig (DataDefinition dd, int index)
	{
	}

	public void BadValue(DataDefinition dd, int index)
	{
	}

	public void ReadOnly(DataDefinition dd, int index)
	{
	}

	public void GenericError(DataDefinition dd, int index)
	{
	}
}
