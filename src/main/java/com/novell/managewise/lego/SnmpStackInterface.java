/*
 * Sends SNMP PDUs and ties each reply listener to a request id, which callers keep to remove that
 * listener later.
 */
package com.novell.managewise.lego;

import Snmp2.SnmpException;
import Snmp2.SnmpPDU;

public interface SnmpStackInterface 
{
   /**
    * Callers store the returned id and match it against the reqid that comes back with each reply.
    */
   public int sendSnmpPDU(SnmpPDU pdu, PDUDataListener pduDataListener) throws SnmpException;
   public void addPDUDataListener(PDUDataListener pduDataListener, int reqId);
   public void removePDUDataListener( int reqId );
   public int generateRequestId();
}
