package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Base class for drivers that ping targets over UDP.
 */
public abstract class PingUDPDriver extends PingDriver implements PingDriverConstants
{
	/**
	 * Destination port from getServicePort. It is also compared against the sender of each reply.
	 */
	protected int servicePort;
	protected byte[] requestBuffer;
	protected byte[] responseBuffer;
	protected DatagramSocket dgSocket;
	protected DatagramPacket reqDgPacket;
	protected DatagramPacket respDgPacket;

        public
	PingUDPDriver()
	{
	}

	public 
	PingUDPDriver(PingTargetEntryImpl pingTargetEntryImpl, String serviceName) 
	{
		super(pingTargetEntryImpl, serviceName);
	}

	/**
	 * Splits val into four bytes, lowest first. 0x01020304 gives {1,2,3,4} when bigEndian and
	 * {4,3,2,1} otherwise.
	 */
	protected byte[]
	intToByteArray(int val, boolean bigEndian)
	{
		int temp = 0;
		byte[] retVal = new byte[4];
		for(int i = 0; i < 4; i++) 
		{
			temp = val % 256;
			val = val >> 8;
			if(bigEndian)
				retVal[3-i] = (byte)temp;
			else
				retVal[i] = (byte)temp;
		}
		return retVal;
	}

	/**
	 * Parses dotted decimal into four bytes. Null input or a non-numeric part returns null, and
	 * missing parts stay 0. Values above 127 wrap, so 200 becomes -56.
	 */
	protected byte[]
	convertIPAddressToByteArray(String ipAddress)
	{
		if(ipAddress == null)
			return null;

		StringTokenizer stringTok = null;
		int index = -1;
		int address[] = new int[4];
		byte[] returnArray = null;

		stringTok = new StringTokenizer(ipAddress, ".");
	
		while(stringTok.hasMoreElements()) 
		{
			try 
			{
				index++;
				address[index] = Integer.parseInt(stringTok.nextToken());
			}
			catch(NumberFormatException e) 
			{
				return null;
			}
		}	

		returnArray = new byte[4];
		// copy the byte array.
		for(int i = 0; i < address.length; i++) 
		{
			returnArray[i] = (byte)address[i];
		}
		return returnArray;
	}

	/**
	 * Builds the request, the datagrams and the socket. Returns 1 on success and -1 if the socket
	 * cannot be opened. An unresolvable host leaves reqDgPacket null.
	 */
	protected int
	initialize()
	{
		int clientPort = -1;
		InetAddress address = null;

		requestBuffer = prepareRequestPacket();
		clientPort = getClientPort();
		servicePort = getServicePort();

		try 
		{
			address = InetAddress.getByName(super.targetEntry.address());
		} 
		catch (UnknownHostException e) 
		{
		}

		if (address != null)
			reqDgPacket = new DatagramPacket(requestBuffer, requestBuffer.length, address, servicePort);

		try 
		{
			// creates the socket with the requested port numbers.
			// In case of -1 or port out of range, port is arbitrarily choosen
			if ((clientPort > 0) && (clientPort < 65535))
				dgSocket = new DatagramSocket(clientPort);
			else
				dgSocket = new DatagramSocket();

			// Replies longer than 64 bytes are cut short by receive. Only the sender is checked,
			// never the content.
			responseBuffer = new byte[RESPONSE_BUFFER_SIZE];
			respDgPacket = new DatagramPacket(responseBuffer, responseBuffer.length);
		} 
		catch (SocketException e) 
		{
			return DRIVER_INIT_FAILURE;
		}

		return DRIVER_INIT_SUCCESSFUL;
	}

	protected abstract byte[] prepareRequestPacket();
	protected abstract int getServicePort();
	protected int getClientPort()
	{
		return -1;
	}

	/**
	 * Returns 2 when sent and -2 on an I/O failure. run tests only for -2.
	 */
	protected int
	sendPacket()
	{
		try 
		{
			// an unresolvable target gets no packet, and recvPacket reports no reply
			if (reqDgPacket != null)
				dgSocket.send(reqDgPacket);
		} 
		catch (IOException e)
		{
			return PACKET_SEND_FAILURE;
		}
		return PACKET_SEND_SUCCESSFUL;
	}

	/**
	 * Returns 3 for an accepted reply. It returns -3 on a timeout, an I/O failure, or a sender
	 * rejected by the check below.
	 */
	protected int
	recvPacket()
	{
		if (reqDgPacket == null)
			return PACKET_RECV_FAILURE;
		try 
		{
			// The timeout is timeout() times timeoutUnit(), in milliseconds. A product of 0 waits
			// without limit.
			dgSocket.setSoTimeout(super.targetEntry.timeout() * super.targetEntry.timeoutUnit());
			respDgPacket.setPort(0);
			respDgPacket.setAddress(null);
			dgSocket.receive(respDgPacket);
		} 
		catch (IOException e)
		{
			return PACKET_RECV_FAILURE;
		}

		if  ((respDgPacket.getPort() != servicePort) && 
	             (!respDgPacket.getAddress().getHostAddress().equals(super.targetEntry.address())) &&
		     (!respDgPacket.getAddress().getHostName().equals(super.targetEntry.name())) )
			return PACKET_RECV_FAILURE;
		return PACKET_RECV_SUCCESSFUL;
	}


        public void 
	run() 
	{
		int status;
		long interval = 0, intervalUnit = 0;
		long t1 = 0, t2 = 0;
		boolean alarmSet=false,downAlarmRaised=false,upAlarmRaised=false,alarmClear=false;
		int responses=0;
		int prevStatus = -1;

		// run ends without pinging if the socket could not be opened.
		if (initialize() != DRIVER_INIT_SUCCESSFUL) 
		{
			if (super.targetEntry.retries() != 0)
				super.pingOnceClientInterface.callback(STATUS_DOWN, 0);
			return;
		}
		prepareRequestPacket();

		// really prepare to ping
		if (super.targetEntry.retries() == 0) 
		{
			// Retries of zero means continuous mode. The loop ends when the thread is killed, on
			// the first reply, or when failures reach noOfRetries.
			while(!super.threadKilled)
			{
				interval = super.targetEntry.interval();
				intervalUnit = super.targetEntry.intervalUnit();
				prevStatus = super.targetEntry.status();
			
				if(!super.targetEntry.enabled())
				{
					synchronized(this)
					{
						try
						{
							wait();
						}
						catch(InterruptedException e)
						{
							continue;
						}
					}
				}

				t1 = System.currentTimeMillis();
				// A failed send ends the thread at once without changing the status.
				if (sendPacket() == PACKET_SEND_FAILURE) 
				{
					// exit the thread immediately
					return;
				} 
				else 
				{
					super.targetEntry.incrSentPackets();
					super.targetEntry.updated(true);
				}
				if (recvPacket() == PACKET_RECV_FAILURE) 
				{
					responses++;
					// The counter wraps at noOfRetries + 1. With noOfRetries 3, the third timeout
					// marks the target down with status 2.
					responses = responses % (super.noOfRetries + 1);
					if(responses == super.noOfRetries)
					{
						// notify the console of an error status
						status = STATUS_DOWN;
						super.targetEntry.status(status);
						super.targetEntry.updated(true);
						if (prevStatus == STATUS_UP || prevStatus == STATUS_UNKNOWN)
						{
							if (PingServerUtility.configuration.getAlarmOnStatusChange() == true &&
							super.targetEntry.alarmOnStatusChange() == true && 
										downAlarmRaised == false)
							{
								alarmSet = true;
								alarmClear = false;
								Date dt = new Date();	
								super.targetEntry.upTime("");  // Call reset up time before setting down time		
								super.targetEntry.downTime(dt.toString());
								// Set the alarm for the target
								super.pingServer.injectStatusChangeAlarm(super.targetEntry.name(), super.targetEntry.serviceName(), "Down", super.nodeId);
							}
						}
						break;            //break if retries exceeded
					}
					// In case of wrong response, retry.
					continue;
				}

				t2 = System.currentTimeMillis();
				// in this case we put the success state of status on server side
				// this state will be changed again if any error occurs
				if (prevStatus == STATUS_DOWN || prevStatus == STATUS_UNKNOWN)
				{
					if (prevStatus == STATUS_DOWN)
					{
						if (PingServerUtility.configuration.getAlarmOnStatusChange() == true && 
							super.targetEntry.alarmOnStatusChange() == true && upAlarmRaised == false)
						{
							alarmSet = true;
							alarmClear = false;
							Date dt = new Date();
							super.targetEntry.downTime("");
							super.targetEntry.upTime(dt.toString());
							super.pingServer.injectStatusChangeAlarm(super.targetEntry.name(), super.targetEntry.serviceName(), "Up", super.nodeId);
						}
					}
					status = STATUS_UP;
					super.targetEntry.status(status);
				}
				// Milliseconds from before the send to after the reply. The raw value feeds min
				// and max, and the average feeds rtd.
				int rtd = (int)(t2-t1);
				super.targetEntry.incrRecvPackets();
				super.targetEntry.rtd(getAverageRTD(rtd));
				super.targetEntry.minRTD(rtd);
				super.targetEntry.maxRTD(rtd);
				super.targetEntry.updated(true);
				break;
			}
		} 
		else 
		{
			// ping only for retries number of times
			int noOfTrys = super.targetEntry.retries();
			// Ping-once mode sends at most retries() times, stops on the first reply, then reports
			// status and delay to the client. A failed send is retried and counts in
			// sentPackets as a try.
			while(true)
			{
				if(super.targetEntry.sentPackets() >= noOfTrys)
					break;

				super.pingOnceClientInterface.incrSentPackets();

				t1 = System.currentTimeMillis();
				if (sendPacket() == PACKET_SEND_FAILURE)
				{
					// retry the send, counted as a try
					super.targetEntry.incrSentPackets();
					continue;
				}
				else
					super.targetEntry.incrSentPackets();

				if (recvPacket() == PACKET_RECV_FAILURE)
					status = STATUS_DOWN;
				else 
				{
					t2 = System.currentTimeMillis();
					int rtd = (int)(t2-t1);
					super.targetEntry.rtd(rtd);
					status = STATUS_UP;
					super.targetEntry.status(status);
					break;
				}
				super.targetEntry.status(status);
			}
			super.pingOnceClientInterface.callback(super.targetEntry.status(), super.targetEntry.rtd());
		}
		dgSocket.close();
	}

	/**
	 * finalize method. Ensures datagram socket is closed
	 */
        public void 
	finalize() 
	{
		// Closes the datagram socket if run did not reach its own close.
		if(dgSocket != null) 
		{
			dgSocket.close();
		}
	}

        public static void
	main(String args[])
	{
	}
}
