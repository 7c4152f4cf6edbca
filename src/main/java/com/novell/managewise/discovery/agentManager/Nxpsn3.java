/*
 * Holds one connection to an agent on TCP port 18432 in static fields shared by the whole class,
 * and sends it packets built by Packet. Creating an instance sets the host, closes any earlier
 * socket and opens a new one. The static register and sendDataToNxp then write to that socket, and
 * do nothing until one has opened. Each send writes the length bytes from Util.toHostOrder and
 * then the packet; I/O failures are printed, not thrown.
 */
package com.novell.managewise.discovery.agentManager;

import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class Nxpsn3
{
	public final static int SERVER_PORT = 18432;	
	public final static short MESSAGE = (short)200;
	private static String m_remoteHostAddr;
	private static Socket m_socket = null;
	private static Tracer tracer = Tracer.getTracer("SN3Agent", "SN3Agent", Tracer.BACKGROUND);
		//Constuctor
	public Nxpsn3(String remoteHostAddr)
	{
		// Static, so a new instance changes the host for every caller; it must be set before
		// openConnection, which reads it.
		m_remoteHostAddr = remoteHostAddr;
		if (m_socket != null)
		{
			closeConnection(m_socket);
		}
		// Stays null if the address lookup or connect fails, and register and sendDataToNxp then
		// send nothing.
		m_socket = openConnection();
	}
	
//This method will create a soc to Nxp agent at the given ip address and port no
	private static Socket openConnection()
	{
		Socket socket = null;
		InetAddress inetAddr;
		
		try
		{
			inetAddr = InetAddress.getByName(m_remoteHostAddr);
			socket = new Socket(inetAddr, SERVER_PORT);
		}
		catch (Exception e)
		{
			System.out.println("Unable to create socket/get address... "+e.getMessage());
		}
		
		return(socket);
	}
	
	//This method will send a register packet to Nxp Agent
	public static void register()
	{
		OutputStream outStream = null;
		byte[] packet;
		byte[] len;

		if(m_socket != null)
		{
			try
			{
				outStream = m_socket.getOutputStream();
				packet = Packet.registerPacket();
				len = Util.toHostOrder (packet.length);
				outStream.write (len);	
				outStream.write (packet);
			}
			catch(IOException e)
			{
				System.out.println("IOError... "+e.getMessage());
			}
		}
	}

	//This method will send a data packet to Nxp Agent
	public static void sendDataToNxp(NdsNameObject ndsObject)
	{
		OutputStream outStream = null;
		byte[] packet;
		byte[] len;
		
		if(m_socket != null)
		{
			tracer.out(Tracer.DEBUG10, "In sendDataToNxp");
			try
			{
				outStream = m_socket.getOutputStream();
				packet = Packet.dataPacket(ndsObject);	
				len = Util.toHostOrder (packet.length);
				outStream.write (len);	
				outStream.write (packet);
			}
			catch(IOException e)
			{
				System.out.println("IOError... "+e.getMessage());
				tracer.out(Tracer.DEBUG10, "Exception In sendDataToNxp" +e.getMessage());
			}
		}
	}

	/**
	 * Any failure, including a null socket, is caught and printed; m_socket itself is not cleared
	 * here.
	 */
	public static void closeConnection(Socket mySocket)
	{
		try
		{	
			mySocket.getOutputStream().close();	
			mySocket.close();
		}
		catch(Exception e)
		{
			System.out.println("Unable to close socket... "+e.getMessage());
		}
	}
}
