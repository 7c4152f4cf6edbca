package com.novell.managewise.lego;

import Snmp2.SnmpPDU;

/**
 *	Classes implementing this interface can be
 *	registered with the LegoProtocol
 *	<i>setDataListener()</i> method.  The Protocol
 *	will call the following method when
 *	the specified PDU is returned.
 */
public interface PDUDataListener {
    /**
     * The protocol calls this with the returned PDU and the type of the request it answers.
     */
    public void setReplyPDU(SnmpPDU replyPDU, int requestType);
}
