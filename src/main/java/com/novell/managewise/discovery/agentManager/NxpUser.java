/*
 * Sends NetWare connection data over a TCP socket to port 18432 of a remote host. The host, socket
 * and table reader are all static, so register() and sendUserTable() use whatever the most recent
 * constructor call opened. Each message is written as its length, passed through Util.toHostOrder,
 * followed by its bytes. Errors are printed and swallowed, and a null socket makes both send
 * methods do nothing.
 */
package com.novell.managewise.discovery.agentManager;

import com.novell.managewise.lego.LegoException;
import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class NxpUser {

	public static final int SERVER_PORT = 18432;
    public static final short MESSAGE = (short)200;
    private static String m_remoteHostAddr = null;
    private static Socket m_socket = null;
    private static Tracer tracer = Tracer.getTracer("SN3Agent","SN3Agent",Tracer.BACKGROUND);
    private static NWConnectionTable nwConTable = null;


    public NxpUser(String remoteHostAddr)
    {
	super();
	this.m_remoteHostAddr = remoteHostAddr;
	// A socket left by an earlier construction is closed before it is replaced, so the class keeps
	// one connection.
	if (m_socket != null)
		closeConnection(m_socket);
	this.m_socket  = openConnection();
	this.nwConTable = new NWConnectionTable();
    }

	private static Socket openConnection()
	{
		Socket sock=null;
		try
		{
			// Resolves the host set by the constructor; if resolving or connecting fails, the
			// error is printed and null is returned.
			InetAddress remoteHost = InetAddress.getByName(m_remoteHostAddr);
			sock = new Socket(remoteHost, SERVER_PORT);
		}catch(Exception e)
		{
			System.out.println("Unable to create socket/get address... "+e.getMessage());
		}
		return sock;
	}// end of open connection

	public static void register()
	{
		OutputStream os = null;
		try
		{
			if (m_socket != null)
			{
				os = m_socket.getOutputStream();
				// registration message type
				byte[] regMessage = Packet.makeHeader((short)202);
				// The registration message is only a type 202 header, sent with the same length
				// prefix as the data packets.
				os.write(Util.toHostOrder(regMessage.length));
				os.write(regMessage);
                tracer.out(Tracer.DEBUG10,"NXPUSER registered");
			}
		}
		catch (IOException e)
		{
			System.out.println("IOError... " + e.getMessage());
		}
	}//end of register

    public static void sendUserTable(NdsNameObject nameObj)
    {
		OutputStream os = null;
		Vector connTable;
		NWConnectionTableEntry entry;
		Enumeration entries;
		if (m_socket != null)
		{
			tracer.out(Tracer.DEBUG10,"In sendUserTable");
		    try
		    {
				os = m_socket.getOutputStream();

				Properties properties = nameObj.getProtocolProperties();
                tracer.out(Tracer.DEBUG10,"Passing following protocol propertiesto the connection table" + properties);

        		// Without protocol properties, no table query is made and nothing is sent.
        		if(properties == null)
					return;

				// Blocks until the agent tables are read; null means an error or an empty table.
				connTable = nwConTable.getConnectionTable(properties);
                tracer.out(Tracer.DEBUG10,"Obtained the connection table");

				if (connTable == null)
				  return;

				entries = connTable.elements();
				if (entries == null)
				  return ;

                while (entries.hasMoreElements())
				{
				    entry = (NWConnectionTableEntry)entries.nextElement();
                    tracer.out(Tracer.DEBUG10,"NXPUSER: IP Addr = " + SNMPQueryModule.ipNetworkAddrToString(entry.getTransportAddress()));
                    tracer.out(Tracer.DEBUG10,"NXPUSER: User Name = " + entry.getLoginName());
                    tracer.out(Tracer.DEBUG10,"NXPUSER: Connection Status = " + entry.getConnectionStatus());
                    tracer.out(Tracer.DEBUG10,"NXPUSER: Transport Type = " + entry.getTransportDomain());
					// Each entry is sent as its own length-prefixed packet; an IOException ends
					// the loop and leaves the remaining entries unsent.
					byte[] packet = Packet.dataPacket(entry);

					os.write(Util.toHostOrder(packet.length));
                    tracer.out(Tracer.DEBUG10,"Written # of bytes");
					os.write(packet);
                    tracer.out(Tracer.DEBUG10,"Written actual data by NXPUSER");
				}
		    }
			catch (LegoException e)
			{
			    System.out.println("Lego error... " + e.getMessage());
                tracer.out(Tracer.DEBUG10,"Exception in getting connection table using Lego"+e.getMessage());
			}
			catch (IOException e)
			{
			    System.out.println("IOError... " + e.getMessage());
                tracer.out(Tracer.DEBUG10,"Exception In sendUserTable" + e.getMessage());
			}
		}
    }// end of sendUserTable()

	public static void closeConnection(Socket sock)
	{
		try
		{
			// Closes the stream and then the socket; any failure, including a null sock, is
			// printed instead of thrown.
			sock.getOutputStream().close();
			sock.close();
		}
		catch (Exception e)
		{
			System.out.println("Unable to close socket... " + e.getMessage());
		}
	}// end of closeConnection

} // class
