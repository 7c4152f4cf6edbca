/*
 * Carries an SNMP PDU plus a request instance and last-response flag.
 */
package com.novell.managewise.lego;

import Snmp2.SnmpPDU;

class TablePDUDataUnit extends PDUDataUnit
{
    int[] m_requestInstanceOid;
    boolean m_lastResponse;

    public TablePDUDataUnit(SnmpPDU pdu)
    {
        super(pdu);
    }
}
