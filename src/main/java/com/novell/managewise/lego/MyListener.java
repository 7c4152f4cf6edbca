/*
 * Each action event sends a copy of one prepared PDU to every host named in the argument array, in
 * order, opening that host's connection first and waiting on each send.
 */
package com.novell.managewise.lego;

import Snmp2.SnmpPDU;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MyListener implements ActionListener
{
	NCPSnmpSession m_session;
	SnmpPDU m_pdu;
	String[] m_args;

	public MyListener( NCPSnmpSession s, SnmpPDU pdu, String[] args )
	{
		m_session = s;
		m_args = args;
		m_pdu = pdu;
	}

	public synchronized void actionPerformed	( ActionEvent e )
	{
		int i;
		
		for( i = 0; i < m_args.length;)
		{
			try
			{
				SnmpPDU pdu = m_pdu.copy();
				pdu.remoteHost = m_args[i];
				// Request id takes the host's array index, and this post-increment is the loop's
				// only advance.
				pdu.reqid = i++;
				NCPSnmpSession.createNCPExtensionConnection(pdu.remoteHost);
				m_session.syncSend(pdu);
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
			}
			
		}
	}
	
}
