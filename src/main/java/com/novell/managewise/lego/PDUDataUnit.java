/*
 * Holds one SNMP request PDU with its latest reply, the previous reply, a request id and a pending
 * flag.
 */
package com.novell.managewise.lego;

import Snmp2.SnmpPDU;

class PDUDataUnit {
    public SnmpPDU requestPDU, replyPDU, previousReplyPDU;
    public boolean requestPending;
    public int reqid;

    /**
     * Starts with no reply, nothing pending and request id zero.
     */
    public PDUDataUnit(SnmpPDU requestPDU) {
        this.requestPDU = requestPDU;
        this.reqid = 0;
        this.replyPDU = null;
        this.requestPending = false;
        this.previousReplyPDU = null;
    }
}
