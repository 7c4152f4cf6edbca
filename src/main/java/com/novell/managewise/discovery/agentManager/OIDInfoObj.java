/*
 * Holds a MibInfo with a flag and a filter string; the one-argument constructor leaves the flag
 * false and the filter null.
 */
package com.novell.managewise.discovery.agentManager;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibInfo;

/**
 * Contains OID info
 */
public class OIDInfoObj
{
    MibInfo m_mibInfo;
    boolean m_isSys = false;
    String m_sysFilterValue;

    public OIDInfoObj(MibInfo mibInfo)
    {
        m_mibInfo = mibInfo;
    }

    public OIDInfoObj(MibInfo mibInfo, boolean isSys, String sysFilterValue)
    {
        m_mibInfo = mibInfo;
        m_isSys = isSys;
        m_sysFilterValue = sysFilterValue;
    }
}
