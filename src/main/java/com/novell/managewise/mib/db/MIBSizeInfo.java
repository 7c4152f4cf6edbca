/*
 * Holds a minimum and maximum as longs, plus a byte m_meaning.
 */
package com.novell.managewise.mib.db;

public class MIBSizeInfo extends MIBDataObject
{
    public long m_min;
    public long m_max;
    public byte m_meaning;
}
