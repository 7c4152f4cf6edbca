package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;
import java.util.Random;

/**
 * DHCP probe that sends a DHCPInform. Replies on the client port go to one static receiver shared
 * by all instances, which matches them to a driver by transaction id.
 */
public final class PingDHCPDriver extends PingUDPDriver {
    public static final int EXTRA_TIME = 1000;
    private static PingDHCPPacketReceiver dhcpPacketReceiver;
    int id = -1;
    private boolean responsePacketArrived;
    private byte clientAddress[];

    public PingDHCPDriver() {
	// A new receiver is started when none exists or the last one ended, which happens once its
	// driver list is empty. It starts after register(), since it ends at once on an empty list.
	boolean newReceiver = dhcpPacketReceiver == null || !dhcpPacketReceiver.isAlive();
	if(newReceiver) {
	    dhcpPacketReceiver = new PingDHCPPacketReceiver();
	} 

	InetAddress clientInetAddress = null;
	try {
	    clientInetAddress = InetAddress.getLocalHost();
	    if(clientInetAddress != null) {
		clientAddress = clientInetAddress.getAddress();
	    } else {
		PingServerUtility.debugOut("DHCPdriver:init - InetAddress.getLocalHost() returns null");
	    }
	} catch(Exception ex) {
	    PingServerUtility.debugOut("DHCPdriver:init - " 
				       + "Exception in trying to get address of this m/c");
	    // set clientAddress to "0.0.0.0";
	    clientAddress = new byte[4];
	    for(int i=0; i<4; i++) {
		clientAddress[i] = 0;
	    }
	}

	// The id must be set before register(), because equals() and the receiver's matching compare
	// ids.
	id = getDHCPReceiverID();
	if(!dhcpPacketReceiver.register(this)) {
	    dhcpPacketReceiver = new PingDHCPPacketReceiver();
	    dhcpPacketReceiver.register(this);
	    newReceiver = true;
	}
	if(newReceiver)
	    dhcpPacketReceiver.start();
    }

    /**
     * This constructor neither picks an id nor registers, so id stays -1.
     */
    public PingDHCPDriver(PingTargetEntryImpl targetEntry, 
			  String nodeId) {
	super(targetEntry, nodeId);
    }

    protected byte[] prepareRequestPacket() {
	byte[] requestBuffer = null; 

	// Must be written with the same byte order that PingDHCPPacketReceiver.getClientID decodes
	// with.
	byte idarr[] = intToByteArray(id, true);

	// 248 = 236-byte fixed header + 4 cookie bytes + 8 option bytes.
	requestBuffer = new byte[248];
	/* opcode, 1 is for BootpRequest */
	requestBuffer[0] = 0x01;

	/* htype, 0x01 is for ethernet */
	requestBuffer[1] = 0x01;

	/* hlen, for ethernet, its 6 */
	requestBuffer[2] = 0x06;

	/* hop, need not be set, so it stays 0x00 */

	/* transaction id */

	requestBuffer[4] = idarr[0];
	requestBuffer[5] = idarr[1];
	requestBuffer[6] = idarr[2];
	requestBuffer[7] = idarr[3];

	/* secs - need not be set by server, set it to 0x00 */
	/* unused - 2 bytes - set to 0x00 */

	/* client IP address - the address of this machine */

	requestBuffer[12] = clientAddress[0];
	requestBuffer[13] = clientAddress[1];
	requestBuffer[14] = clientAddress[2];
	requestBuffer[15] = clientAddress[3];

	// rest of bytes (which include client hardware address, server name
	// and boot filename) are set to 0x00

	/* magic cookie - 4 bytes */
	requestBuffer[236] = (byte)99;
	requestBuffer[237] = (byte)(-126);
	requestBuffer[238] = (byte)83;
	requestBuffer[239] = (byte)99;

	// DHCP option field starts here (240 onwards).
	/* DHCP message type */
	// option code for DHCP message type is 0x35 (53 dec)
	requestBuffer[240] = (byte)53;
	// option length for DHCP message type is 0x01 (1 dec)
	requestBuffer[241] = (byte)1;
	// We want to send "DHCPInform" so value 8 is set
	requestBuffer[242] = (byte)8;
	// Now to specify the parameter requests, code will be 0x37 (55 dec)
	requestBuffer[243] = (byte)55;
	// option length for above parameter will be 1 octet
	requestBuffer[244] = (byte)1;
	// if we want to request the netmask, its code is 0x01
	requestBuffer[245] = (byte)1;
	// for end of options.. put 0xFF
	requestBuffer[246] = (byte)255;
	requestBuffer[247] = (byte)255;

	return requestBuffer;
    }

    protected int getServicePort() {
	return DHCP_SERVICE_PORT;
    }

    public int getID() {
	return id;
    }

    /**
     * The flag is set before notify so the waiting run() sees it when it wakes.
     */
    public void setResponsePacketArrived(boolean rpa) {
	this.responsePacketArrived = rpa;

	synchronized(this) {
	    notify();
	}
    }

    /**
     * Equality is by id only; list lookups and clientIDExists depend on this.
     */
    public boolean equals(Object o) {
	PingDHCPDriver dhcp = null;
	if(o instanceof PingDHCPDriver) {
	    dhcp = (PingDHCPDriver)o;
	    if(dhcp.getID() == id) {
		return true;
	    } else {
		return false;
	    }
	}
	return false;
    }

    protected int initialize() {
	InetAddress addr = null;

	requestBuffer = prepareRequestPacket();
	getClientPort();

	// the request goes out from any free local port; replies on the DHCP
	// client port are picked up by the shared packet receiver
	servicePort = getServicePort();
	try {
	    dgSocket = new DatagramSocket();
	    addr = InetAddress.getByName(targetEntry.address());
	} catch(Exception ex) {
	    return DRIVER_INIT_FAILURE;
	}

	if(addr != null) {
	    reqDgPacket = new DatagramPacket(requestBuffer, requestBuffer.length, addr, servicePort);
	}
	
	return DRIVER_INIT_SUCCESSFUL;
    }
    
    public void run() {
	int sentPackets = 0;
	boolean downAlarm = false;
	boolean upAlarm = false;
	int packetTimeout = 0;
	long start = 0;
	long end = 0;
	int curRTD = 0;
	int reqCount = 0;
	int sentCount = 0;
	int recvCount = 0;
	int pingIntervalSec = 0;
	int timeout = 0;

	int status = STATUS_DOWN;

	int st = initialize();
	if(st != DRIVER_INIT_SUCCESSFUL) {
	    return;
	}
	
	// Zero retries means continuous monitoring; otherwise it sends at most retries packets and
	// reports once through the callback.
	if(targetEntry.retries() == 0) {

	    do {
		if(threadKilled) {
		    break;
		}

		int time = targetEntry.interval();
		int timeUnit = targetEntry.intervalUnit();
		status = targetEntry.status();

		if(!targetEntry.enabled()) {
		    synchronized(this) {
			try {
			    // A disabled entry parks here until notified; an interrupt restarts the loop.
			    wait();
			} catch(InterruptedException ex) {
			    continue;
			}
		    }
		}
		
		start = System.currentTimeMillis();

		st = sendPacket();

		// A -2 from sendPacket ends monitoring.
		if(st == PACKET_SEND_FAILURE) {
		    break;
		}

		targetEntry.incrSentPackets();
		targetEntry.updated(true);

		// call a method which will wait for response
		// and which is notified when packet received
		try {
		    synchronized(this) {
			// For example, timeout 3 with unit 1000 waits up to 3000 + EXTRA_TIME = 4000 ms.
			timeout = targetEntry.timeout()*(targetEntry.timeoutUnit());
			// allow for some extra time, in addition to the specified timeout
			wait(timeout + EXTRA_TIME);
		    }
		} catch(Exception ex) {
		}

		// if responsePacketArrived == true, then update the target entry
		if(responsePacketArrived) {
		    end = System.currentTimeMillis();
		    // Reset so a later cycle does not count this reply again.
		    responsePacketArrived = false;
		    downAlarm = false;
		    // The Up alarm fires only on a change from status 2, and upAlarm keeps it from
		    // repeating until a Down alarm.
		    if(status == STATUS_DOWN || status == STATUS_UNKNOWN) {
			if(status == STATUS_DOWN && 
			   PingServerUtility.configuration.getAlarmOnStatusChange() &&
			   targetEntry.alarmOnStatusChange() && 
			   (!upAlarm)) {
			    upAlarm = true;
			    downAlarm = false;
			    Date date = new Date();
			    targetEntry.downTime(new String());
			    targetEntry.upTime(date.toString());
			    pingServer.injectStatusChangeAlarm(targetEntry.name(), targetEntry.serviceName(), "Up", nodeId);
			}
			targetEntry.status(STATUS_UP);
		    }
		    // Measured from before the send to the wake-up, so it includes the time taken to be
		    // notified.
		    curRTD = (int)(end - start);
		    targetEntry.incrRecvPackets();
		    targetEntry.rtd(getAverageRTD(curRTD));
		    targetEntry.minRTD(curRTD);
		    targetEntry.maxRTD(curRTD);
		    targetEntry.updated(true);
		    break;
		} 

		sentPackets++;
		// Counts misses modulo noOfRetries+1; with noOfRetries 3, the third straight miss marks
		// status 2.
		sentPackets = sentPackets%(noOfRetries+1);
		if(sentPackets == noOfRetries) {
		    // didnt get any response packet
		    targetEntry.status(STATUS_DOWN);
		    targetEntry.updated(true);
		    if((status == STATUS_UP || status == STATUS_UNKNOWN) && 
		       PingServerUtility.configuration.getAlarmOnStatusChange() && 
		       targetEntry.alarmOnStatusChange()) {
			if(downAlarm == false) {
			    downAlarm = true;
			    upAlarm = false;
			    Date date = new Date();
			    targetEntry.upTime(new String());
			    targetEntry.downTime(date.toString());
			    pingServer.injectStatusChangeAlarm(targetEntry.name(), targetEntry.serviceName(), "Down", nodeId);
			}
		    }
		    break;
		}
	    } while(true);
	} else {
	    int retries = targetEntry.retries();
	    do {
		if(targetEntry.sentPackets() >= retries) {
		    break;
		}

		pingOnceClientInterface.incrSentPackets();
		start = System.currentTimeMillis();

		st = sendPacket();
		
		if(st == PACKET_SEND_FAILURE) {
		    targetEntry.incrSentPackets();
		    continue;
		}

		targetEntry.incrSentPackets();

		// call a method which will wait for response
		// and which is notified when packet received
		try {
		    synchronized(this) {
			// One-shot mode waits a fixed 1000 ms, whatever the entry's timeout is.
			wait(1000L);
		    }
		} catch(InterruptedException ex) {
		}
		
		// if responsePacketArrived == true, then update the target entry
		if(responsePacketArrived) {
		    end = System.currentTimeMillis();
		    targetEntry.rtd((int)(end - start));
		    targetEntry.status(STATUS_UP);
		    break;
		} 

		targetEntry.status(STATUS_DOWN);
	    } while(true);

	    // One-shot drivers unregister themselves before the callback; monitoring drivers rely on
	    // deregisterFromReceiver.
	    dhcpPacketReceiver.unRegister(this);
	    
	    pingOnceClientInterface.callback(targetEntry.status(), targetEntry.rtd());

	}

	if(dgSocket != null) {
	    dgSocket.close();
	}
    }

    private int getDHCPReceiverID() {
	// pick a random non-negative id
	int id;
	Random random = new Random();

	id = Math.abs(random.nextInt());
	while(dhcpPacketReceiver.clientIDExists(this)) {
	    id = Math.abs(random.nextInt());
	}

	return id;
    }

    void deregisterFromReceiver() {
	dhcpPacketReceiver.unRegister(this);
    }

    public static void main(String args[]) {}
} // PingDHCPDriver
