/*
 * Checks whether a remote agent answers by sending one UDP datagram to port 1761 of the given host
 * and waiting for a reply. The constructor resolves the host and reads the receive timeout from
 * RemoteControlOpr.properties in the working directory. Each isAgentAlive call opens a new socket
 * and closes it in its finally block. If the host lookup fails, every probe returns false without
 * sending anything.
 */
package com.novell.rconsole;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Properties;

class UDPSocket
{
	private static final boolean DEBUG_ON = false;
	
	private DatagramSocket soc;
	/**
	 * The receive timeout in milliseconds. initProp replaces it with the Timeout property, or
	 * keeps 5000 when that can't be read.
	 */
	private int timeOut = 5000;
	private InetAddress addr;
	private byte[] dataToSend = new byte[262];
	private byte[] dataToRecv = new byte[22];
	/**
	 * Cleared when the host doesn't resolve, which makes isAgentAlive return false at once.
	 */
	private boolean socketCreationSuccess = true;


	public UDPSocket(String IPAddr)
	{
		try
		{
			addr = InetAddress.getByName(IPAddr);
			printMessage("In Constructor of UDPSocket addr == "+addr.toString());
		} catch (UnknownHostException e)
		{
			socketCreationSuccess = false;
			printMessage("UnknownHostException while creating UDPSocket");
			printException(e);
		}
		initProp();
	}
	
	private void initProp()
	{
		try {
			FileInputStream RConsoleProperties = new FileInputStream("RemoteControlOpr.properties");
			Properties p = new Properties();
			p.load(RConsoleProperties);
			RConsoleProperties.close();
			String sTimeOut= p.getProperty("Timeout");
			// A missing Timeout key gives null, and a non-numeric value is rejected; both make the
			// Integer constructor throw, so the catch sets 5000.
			timeOut = (new Integer(sTimeOut)).intValue();
		} catch (Exception e) {
			printMessage("Got an exception so setting the timeout value to 5000");
			printException(e);
			timeOut = 5000;
		}
	}

	public boolean isAgentAlive()
	{
		if (!socketCreationSuccess)
		{
			return false;
		}
		dataToSend[0] = 0;
		dataToSend[1] = 0;
		dataToSend[2] = 0;
		dataToSend[3] = 0;

		DatagramPacket pkt = new DatagramPacket(dataToSend, dataToSend.length, addr, 1761);
		DatagramPacket rcvPkt = new DatagramPacket(dataToRecv, 22);
		try
		{
			soc = new DatagramSocket();
			soc.send(pkt);
			printMessage("Him TimeOut val set for UDP ping == " + timeOut);
			// With no reply, receive throws SocketTimeoutException once this time has passed, and
			// the IOException catch returns false.
			soc.setSoTimeout(timeOut);
			soc.receive(rcvPkt);
		} catch (SocketException e)
		{
			printException(e);
			return false;
		} catch (IOException e)
		{
			printException(e);
			return false;
		} catch (Exception e)
		{
			printException(e);
			return false;
		} finally
		{
			if (soc != null)
			{
				soc.close();
			}
		}

		// An empty reply means no agent. Any non-empty reply reaches the check below, and both of
		// its branches return true.
		if (0 == rcvPkt.getLength()) { return false; }

		byte[] recvdByteArray = rcvPkt.getData();
		String tempstr = new String(recvdByteArray, 4, 4);
		if ((recvdByteArray[3] == 0) && (recvdByteArray[4] == 0) && (tempstr == "PARC"))
		{
			return true;
		} else
		{
			printMessage("Output from UDPSocket == " + tempstr);
			return true;
		}
	} // end of function isAgentAlive

	private static void printException(Exception e)
	{
		if (DEBUG_ON)
		{
			printMessage("printException() of SampleTask(UDPSocket.java) Start");
			e.printStackTrace();
			printMessage("printException() of SampleTask(UDPSocket.java) End");
		}
		return;
	} // end of printException()

	private static void printMessage(String msg)
	{
		// DEBUG_ON is false, so nothing is printed.
		if (DEBUG_ON)
		{
			System.out.println("SampleTask(UDPSocket.java) : " + msg);
		}
		return;
	} // end of printMessage()

} // end of class
