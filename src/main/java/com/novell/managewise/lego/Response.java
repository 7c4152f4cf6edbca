package com.novell.managewise.lego;

import Snmp2.SnmpPDU;

/**
 * Pairs a reply PDU with the id of the request it answers.
 */
class Response {
	public SnmpPDU replyPDU;
	public int requestId;
	/**
	 * Only this package can construct a Response, but both fields are public and can be
	 * reassigned.
	 */
	Response (SnmpPDU replyPDU, int requestId) {
		this.replyPDU = replyPDU;
		this.requestId = requestId;
	}
}
