package com.novell.managewise.lego;

import java.util.Properties;

public interface SNMPInterface {
	/**
	 * Creates a new AgentSession object initialized with details to be used to establish agent session.
	 * @param sessionProperties Details to be used to establish agent session.
	 */
	public void createAgentSession (SNMPProperties sessionProperties); 
	
	/**
	 * The PDU is untyped here; the returned value is what sendPDU and closePDU take.
	 */
	public Object createPDU (DataBlock blk, SNMPProperties sessionProperties);
	
	/**
	 * No result is returned; data reaches the caller only through the listener.
	 */
	public void sendPDU (Object pdu, SNMPDataListener listener);

	public void setProtocolProperties(Properties properties);
	
	/**
	 * Closes this interface and does the cleanup.
	*/
	public void close();
	
		public void closePDU (Object pdu);
}
