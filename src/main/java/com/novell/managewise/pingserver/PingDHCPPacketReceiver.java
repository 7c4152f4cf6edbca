/*
 * Listens on the DHCP client port for replies and hands each one to the registered driver whose id
 * matches the reply's transaction id, read from bytes 4 to 7. Drivers register() before sending
 * and unRegister() when done. run() polls with a socket timeout, and at the first check that finds
 * the list empty it closes the port and ends, after which register() returns false. The list is
 * changed and checked under this object's lock.
 */
package com.novell.managewise.pingserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class PingDHCPPacketReceiver extends Thread implements PingDriverConstants {
    public static final int DEFAULT_PORT_POLL_TIME = 30*1000;
    public static final int INFINITE_BLOCK = 0;
    public static final int NO_OF_DRIVERS = 10;
    public static final int TRANSACTION_ID_START_POSITION = 4;
    public static final int SIZE_OF_TRANSACTION_ID = 4;

    private int port;
    private PingDHCPDriverList driverList;
    private int recvTimeout;

    protected byte responseBuffer[];
    protected DatagramSocket dgSocket;
    protected DatagramPacket respDgPacket;

    public PingDHCPPacketReceiver() {
	this(DEFAULT_PORT_POLL_TIME);
    }

    /**
     * A non-positive timeout leaves recvTimeout at 0, which the socket treats as blocking without
     * limit, so the empty-list check then waits for a packet; if the port cannot be bound,
     * dgSocket stays null.
     */
    public PingDHCPPacketReceiver(int recvTimeout) {
	if(recvTimeout > 0) {
	    this.recvTimeout = recvTimeout;
	} 

	try {
	    // DHCP client port
	    dgSocket = new DatagramSocket(DHCP_CLIENT_PORT);
	    responseBuffer = new byte[DHCP_RESPONSE_BUFFER_SIZE];
	    respDgPacket = new DatagramPacket(responseBuffer,
					      responseBuffer.length);
	} catch (SocketException sException) {
	}

	driverList = new PingDHCPDriverList(NO_OF_DRIVERS, -1);
    }
    
    public boolean clientIDExists(PingDHCPDriver driver) {
	return driverList.contains(driver);
    }

    /** Returns false once the receiver has ended (or has no port), so the driver needs a new one. */
    public synchronized boolean register(PingDHCPDriver driver) {
	if(dgSocket == null)
	    return false;
	driverList.addElement(driver);
	return true;
    }

    public synchronized int unRegister(PingDHCPDriver driver) {
	// A driver that is not registered is left alone.
	int i = driverList.indexOf(driver);
	if(i >= 0)
	    driverList.removeElementAt(i);
	return driverList.size();
    }

    public DatagramSocket getDgSocket() {
	return dgSocket;
    }

    protected int getClientID (byte b[]) {
      	byte[] transactionId = null;
	
	transactionId = new byte[SIZE_OF_TRANSACTION_ID];
	for(int i=0; i<SIZE_OF_TRANSACTION_ID; i++) {
	    transactionId[i] = b[TRANSACTION_ID_START_POSITION+i];
	}

	/*
	 * decode with the same byte order that was used to write the id into the request
	 */
	return byteArrayToInt(transactionId, true);
    }

    /**
     * Sums each nibble times a growing power of 16. With the flag set, arr[3] gives the lowest
     * byte and arr[0] the highest: {0,0,1,2} gives 2 + 1*256 = 258. An array whose length is not 4
     * yields -1.
     */
    private int byteArrayToInt(byte[] arr, boolean isLittleEndian) {
	int arrSize = -1;
	int counter = -1;
	int i = -1;
	int res = 0;
	int t[] = new int[2];

	if(arr != null && arr.length == 4) {
	    for(i=0; i<4; i++) {
		if(isLittleEndian) {
		    t = convertByteToNibbles(arr[4-1-i]);
		} else {
		    t = convertByteToNibbles(arr[i]);
		}
		
		for(int j=0; j<t.length; j++) {
		    counter++;
		    res += (int)Math.pow(16.0, counter)*t[j];
		}
	    }
	} else {
	    return -1;
	}

	return res;
    }

    private int[] convertByteToNibbles(byte b) {
	int[] nibArr = null;
	int nib1 = 0;
	int nib2 = 0;

	nibArr = new int[2];
	// A negative byte is shifted into 0..255 first, so -1 becomes 255 and gives nibbles 15 and 15;
	// the low nibble comes first in the result.
	if(b < 0) {
	    nib1 = (256 + (int)b)%16;
	    nibArr[0] = nib1;
	    nib2 = ((256 + (int)b)>>4)%16;
	    nibArr[1] = nib2;
	} else {
	    nib1 = (b%16);
	    nibArr[0] = nib1;
	    nib2 = (b>>4)%16;
	    nibArr[1] = nib2;
	}
	
	return nibArr;
    }
 
    public void run() {
	int clientID = 0;
	PingDHCPDriver dhcpDriver = null;

	// Without the DHCP client port no reply can be seen.
	if(dgSocket == null)
	    return;
	try {
	    // The timeout makes receive() return every recvTimeout ms with a SocketTimeoutException,
	    // an IOException caught below, so an emptied list is noticed without waiting for traffic.
	    dgSocket.setSoTimeout(recvTimeout);
	} catch(SocketException ex) {
	}

	while(true) {
	    // The check and the end are atomic with register(), and the port is freed at once for
	    // the next receiver.
	    synchronized(this) {
		if(driverList.size() == 0) {
		    dgSocket.close();
		    dgSocket = null;
		    break;
		}
	    }
	    try {
		dgSocket.receive(respDgPacket);
		
		if(respDgPacket != null) {
		    byte rArray[] = respDgPacket.getData();
		    clientID = getClientID(rArray);
		    // The index is rechecked under the lock because unRegister() may shrink the list
		    // between steps; the matching driver is notified after this lock is released.
		    for(int i=driverList.size()-1; i >= 0; i--) {
			synchronized(this) {
			    if(i >= driverList.size())
				continue;
			    dhcpDriver = driverList.elementAt(i);
			}
			if(clientID == dhcpDriver.getID()) {
			    dhcpDriver.setResponsePacketArrived(true);
			}
		    }
		}
	    } catch(IOException ex) {
	    }
	}

	if(dgSocket != null) {
	    dgSocket.close();
	}
    }
} // PingDHCPPacketReceiver
