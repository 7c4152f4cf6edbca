/*
 * Supplies PingUDPDriver with a fixed NFS-port probe through two protected overrides.
 * prepareRequestPacket assembles the datagram from two templates and four integer fields, and
 * getServicePort returns NFS_SERVICE_PORT. Nothing is kept between calls, so each call builds a
 * new array.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

final public class PingNFSDriver extends PingUDPDriver {

    public PingNFSDriver() {
    }


    public PingNFSDriver(
			    PingTargetEntryImpl pte,
			    String nodeId) {
	super(pte , nodeId);
    }


    protected byte[] prepareRequestPacket() {
       // Slots not assigned below stay zero because Java zero-fills new arrays; this 28-byte block
       // becomes bytes 0 to 27 of the packet.
       byte Datagram_first[] = new byte[28];
       Datagram_first[0] = 45;
       Datagram_first[1] = 76;
       Datagram_first[2] = -72;
       Datagram_first[3] = 23;
       Datagram_first[11] = 2;
       Datagram_first[13] = 1	;
       Datagram_first[14] = -122;
       Datagram_first[15] = -93;
       Datagram_first[19] = 2;
       Datagram_first[23] = 1;
       Datagram_first[27] = 1;
       // The 97-byte tail is copied in after the four integer fields, right after a_int_byte.
       byte Datagram_second[] = new byte[97];
       Datagram_second[8] = 1;
       Datagram_second[12] = 11;
       Datagram_second[16] = 1;
       Datagram_second[24] = 2;
       Datagram_second[28] = 3;
       Datagram_second[32] = 4;
       Datagram_second[36] = 5;
       Datagram_second[40] = 6;
       Datagram_second[44] = 7;
       Datagram_second[48] = 8	;
       Datagram_second[52] = 9;
       Datagram_second[56] = 12;
       Datagram_second[65] = 1;
       Datagram_second[66] = 4;
       Datagram_second[67] = 84;
       Datagram_second[68] = 69;
       Datagram_second[69] = 83;
       Datagram_second[70] = 84;
       Datagram_second[83] = 12;
       Datagram_second[87] = 86;
       Datagram_second[88] = 105;
       Datagram_second[89] = 90;
       Datagram_second[90] = 32;
       Datagram_second[91] = -80;
       byte requestPacket[];
       byte a_int_byte[];
       byte bufLen_int_byte[];
       byte b_int_byte[];
       byte bLen_int_byte[];
       // a_int_byte and b_int_byte hold the same constant. bufLen_int_byte holds 0x41 plus the
       // byte length of a_int_byte, and bLen_int_byte holds that length itself.
       a_int_byte = super.intToByteArray(0x313b2ed6, true);
       bufLen_int_byte = super.intToByteArray(0x41 + a_int_byte.length, true);
       b_int_byte = super.intToByteArray(0x313b2ed6, true);
       bLen_int_byte = super.intToByteArray(a_int_byte.length, true);
       // Sized from the parts rather than fixed; with four-byte integer arrays the total is 28 + 4
       // + 4 + 4 + 4 + 97 = 141 bytes.
       requestPacket = new byte[Datagram_first.length +
                                  bufLen_int_byte.length +
                                  b_int_byte.length +
                                  bLen_int_byte.length +
                                  a_int_byte.length +
                                  Datagram_second.length];
       System.arraycopy(Datagram_first, 0, requestPacket, 0,
                        Datagram_first.length);
       // The fixed offsets 28, 32, 36 and 40 assume each integer array is four bytes long. With
       // that, the tail starts at 44 and fills the array exactly to its end.
       System.arraycopy(bufLen_int_byte, 0, requestPacket, 28,
                        bufLen_int_byte.length);
       System.arraycopy(b_int_byte, 0, requestPacket, 32,
                        b_int_byte.length);
       System.arraycopy(bLen_int_byte, 0, requestPacket, 36,
                        bLen_int_byte.length);
       System.arraycopy(a_int_byte, 0, requestPacket, 40,
                        a_int_byte.length);
       System.arraycopy(Datagram_second, 0, requestPacket, 40 +
                        a_int_byte.length, Datagram_second.length);
      return requestPacket;
    }


    /*
     * (non-Javadoc)
     * @see com.novell.managewise.pingserver.PingUDPDriver#getServicePort()
     */
    protected int getServicePort() {
	return NFS_SERVICE_PORT;
    }


    public static void main(String[] args) {
    }
}
