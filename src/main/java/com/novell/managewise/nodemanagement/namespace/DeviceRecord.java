package com.novell.managewise.nodemanagement.namespace;

import com.novell.managewise.lego.OID;

/**
 * A <code>DeviceRecord</code> is used by the Devices namespace to store
 * device information for each device.
 */
public class DeviceRecord
{
    /**
     * These name the values 1 to 5 for m_status, which holds the raw integer read from the agent's
     * status column.
     */
    public static final int STATUS_UNKNOWN = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_WARNING = 3;
    public static final int STATUS_TESTING = 4;
    public static final int STATUS_DOWN = 5;

    public int m_index;
    public String m_type;
    public String m_description;
    public OID m_productId;
    public int m_status;
    public long m_errors;
    public OID m_Instance;

}
