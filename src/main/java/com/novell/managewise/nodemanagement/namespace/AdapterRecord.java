package com.novell.managewise.nodemanagement.namespace;

import com.novell.managewise.lego.IntegerDataItem;

/**
 * An <code>AdapterRecord</code> object is used by the Adapters namespace to
 * store adapter information.
 */
public class AdapterRecord
{
    /**
     * AdapterList.getAllAdapters fills these in column order. m_type is null when the type index
     * hits a null table slot.
     */
    public int m_index;
    public String m_type;
    public String m_description;
    public String m_driver;
    public VersionDataItem m_version;
    public String m_port;
    public String m_mem;
    public IntegerDataItem m_DMA;
    public IntegerDataItem m_interrupt;
    public IntegerDataItem m_slot;
}
