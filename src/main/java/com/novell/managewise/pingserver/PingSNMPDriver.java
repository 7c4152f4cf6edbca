/*
 * Supplies PingUDPDriver with a fixed 43-byte request and the port constant SNMP_SERVICE_PORT
 * through its two protected overrides; the packet bytes are the same on every call.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

final public class PingSNMPDriver extends PingUDPDriver {


    public PingSNMPDriver() {
    }


    public PingSNMPDriver(
			    PingTargetEntryImpl pte,
			    String nodeId) {
	super(pte, nodeId);
    }

    protected byte[] prepareRequestPacket() {
	// Slots 4, 23, 26, 40 and 42 are not assigned and stay zero from Java's zero-filling of new
	// arrays. A new array is built on each call, so a caller changing it does not affect later
	// requests.
	byte snmpServicePacket[] = new byte[43];
       snmpServicePacket[0] = 48;
       snmpServicePacket[1] = 41;
       snmpServicePacket[2] = 2;
       snmpServicePacket[3] = 1;
       snmpServicePacket[5] = 4;
       snmpServicePacket[6] = 6;
       snmpServicePacket[7] = 112;
       snmpServicePacket[8] = 117;
       snmpServicePacket[9] = 98;
       snmpServicePacket[10] = 108;
       snmpServicePacket[11] = 105;
       snmpServicePacket[12] = 99;
       snmpServicePacket[13] = -96;
       snmpServicePacket[14] = 28;
       snmpServicePacket[15] = 2;
       snmpServicePacket[16] = 4;
       snmpServicePacket[17] = 16;
       snmpServicePacket[18] = -10;
       snmpServicePacket[19] = 18;
       snmpServicePacket[20] = 65;
       snmpServicePacket[21] = 2;
       snmpServicePacket[22] = 1;
       snmpServicePacket[24] = 2;
       snmpServicePacket[25] = 1;
       snmpServicePacket[27] = 48;
       snmpServicePacket[28] = 14;
       snmpServicePacket[29] = 48;
       snmpServicePacket[30] = 12;
       snmpServicePacket[31] = 6;
       snmpServicePacket[32] = 8;
       snmpServicePacket[33] = 43;
       snmpServicePacket[34] = 6;
       snmpServicePacket[35] = 1;
       snmpServicePacket[36] = 2;
       snmpServicePacket[37] = 1;
       snmpServicePacket[38] = 1;
       snmpServicePacket[39] = 1;
       snmpServicePacket[41] = 5;
       return snmpServicePacket;
 }

 protected int getServicePort() {
	return SNMP_SERVICE_PORT;
    }


    public static void main(String[] args) {
    }
}
