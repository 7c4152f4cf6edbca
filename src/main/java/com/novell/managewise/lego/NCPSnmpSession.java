/*
 * Carries SNMP PDUs to agents through NCP extension contexts looked up by JNDI. A static table
 * caches one context per host for all instances, and a shared lock guards creation of new entries.
 * syncSend picks the host, falling back to the default agent, and creates the context on demand.
 * It then encodes and sends the PDU and decodes the reply; any failure yields a PDU with error
 * status 5 instead. send gives the PDU a request id and queues it for the daemon thread, which
 * passes each queued PDU to syncSend.
 */
package com.novell.managewise.lego;

import Snmp2.SnmpAPI;
import Snmp2.SnmpOID;
import Snmp2.SnmpPDU;
import Snmp2.SnmpString;
import Snmp2.SnmpVarBind;

import com.novell.service.jncp.NSIException;
import com.novell.service.ncpext.NCPExtensionDirContext;
import com.novell.service.session.Authenticatable;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.utility.trace.Tracer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.swing.JButton;
import javax.swing.JFrame;

public class NCPSnmpSession implements Runnable
{
    public String m_defaultAgent;
    public String m_defaultReadCommunityString;
	public String m_defaultWriteCommunityString;
	public int version;

	/**
	 * Maps host name to its context and is shared by every instance; entries are added only after
	 * authentication succeeds, and removed when an NCP send fails or close is called.
	 */
	static Hashtable m_agents;

	static Object lock;

	static String SERVER_INITIAL_CONTEXT_FACTORY =
		"com.novell.service.server.ServerInitialContextFactory";

	/**
	 * The same size is used for encoding each PDU and as the reply size passed to the context's
	 * send.
	 */
	static int DEFAULT_PDU_BUFFER_SIZE;
	
	SnmpAPI snmpApi;

	/**
	 * Next id handed out by send; it starts at 1 because a zero reqid marks a PDU that has no id
	 * yet.
	 */
	private int m_requestId;
	private BlockingQueue m_queue;

	Thread m_thread;

	static
	{
		m_agents = new Hashtable();
		lock = new Object();
		DEFAULT_PDU_BUFFER_SIZE = 1000;
	}
	/**
	 * @param api An SnmpAPI object used to build response PDUs
	 */
	public NCPSnmpSession(SnmpAPI api)
	{
		this(api, true);
	}
	/**
	 *
	 * @param api An SnmpAPI object used to build response PDUs
	 * @param requestThread boolean if true dedicate a thread to processing SNMP requests
	 */

	public NCPSnmpSession(SnmpAPI api, boolean requestThread)
	{
        m_requestId = 1;

		version = SnmpAPI.SNMP_VERSION_1;

		snmpApi = api;

		// Without a request thread m_queue stays null, so a session built with false must be used
		// through syncSend, not send.
		if (requestThread)
		{
			m_queue = new BlockingQueue(20);
			m_thread = new Thread(this);
			// Daemon, so the endless run loop does not keep the JVM alive.
			m_thread.setDaemon(true);
			m_thread.start();
		}
	}

	public static void createNCPExtensionConnection(String host)
		throws Exception
	{
		// Quick check without the lock; it is repeated under the lock below so only one thread
		// builds a context for a given host.
		NCPExtensionDirContext agent = (NCPExtensionDirContext)m_agents.get(host);

		if(agent !=null) return;

		synchronized (lock)
		{
			agent = (NCPExtensionDirContext)m_agents.get(host);

			if(agent !=null) return;

			boolean authenticated = true;

			// Cloned so the provider settings below do not change the JVM-wide system properties.
			Properties props =
				(Properties)System.getProperties().clone();

			props.put(Context.INITIAL_CONTEXT_FACTORY,
					  "com.novell.service.nw.NetWareInitialContextFactory");
			props.put(Context.PROVIDER_URL, host );

			try
			{
				InitialContext ctx =
						new InitialContext(props);

				Authenticatable s =
						(Session)ctx.getEnvironment().get("java.naming.session");

				try
				{
					authenticated = s.isAuthenticated();
				} catch( SessionException e1 )
				{
					throw e1;
				}

				// An unauthenticated session returns with nothing cached, so syncSend finds no
				// context and answers with the error PDU.
				if (!authenticated)
				{
					return;
				} else
				{
					// Tries the rooted name first, then the relative one if the first is not
					// found.
					try
					{
						agent =
							(NCPExtensionDirContext)ctx.lookup("/NCPExtensions/SNMP");
					}
					catch(NameNotFoundException nne)
					{
						agent =
							(NCPExtensionDirContext)ctx.lookup("NCPExtensions/SNMP");
					}
				}

				m_agents.put(host, agent);
			} catch (NamingException e2)
			{
                throw e2;
			}
		}

		return;
	}

	public static NCPExtensionDirContext getNCPExtensionDirContext(String host)
	{
		// A null host gives null rather than reaching Hashtable.get, which rejects null keys.
		return (host == null) ? null : (NCPExtensionDirContext)m_agents.get(host);
	}

	public static void clearNCPExtensionDirContext(String host)
	{
		m_agents.remove(host);
	}
	
	/**
	 * Processes the requests written to the queue offthread.
	 */
	public void run()
	{
		SnmpPDU pdu;

		while (true)
		{
			try
			{
				pdu = (SnmpPDU)m_queue.get();
				syncSend(pdu);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sends the request through the agent's NCP extension and returns the response,
	 * or a PDU carrying a general error if no response was obtained
	 *
	 * @param pdu a SnmpPDU object to send
	 */
	public SnmpPDU syncSend(SnmpPDU pdu)
	{
		SnmpPDU response=null;

		String agent = pdu.remoteHost;

		if (agent == null)
			agent = m_defaultAgent;

		NCPExtensionDirContext ctx = getNCPExtensionDirContext(agent);
		

		if(ctx == null)
		{
			// Creation failures are dropped here; the second lookup then returns null and the
			// error PDU is built below.
			try
			{
				createNCPExtensionConnection(agent);
			}
			catch (Exception e1)
			{
			}

			ctx = getNCPExtensionDirContext(agent);
		}

		if (ctx != null)
		{
			// If encoding fails, response stays null and the error PDU is returned.
			if (pdu.encode(DEFAULT_PDU_BUFFER_SIZE))
			{
				try
				{
					byte[] msg = ctx.send(pdu.data, DEFAULT_PDU_BUFFER_SIZE);

					response = new SnmpPDU(snmpApi, msg);
					response.decode();
				}
				catch(NSIException nse)
				{
					// An NCP-level failure invalidates and closes the session and evicts the
					// cached context, so the next send to this host reconnects; response stays
					// null.
					LegoLog.Client.out(Tracer.VERBOSE, "Unable to issue SNMP/NCP request to agent : " +
						agent, nse);
					try
					{
						Session s = (Session)ctx.getEnvironment().get("java.naming.session");

						s.invalidate();
						s.close();
					}
					catch(Exception e)
					{
						LegoLog.Client.out(Tracer.VERBOSE, "Unable to invalidate open Session for agent : " +
							agent, e);
					}
					clearNCPExtensionDirContext(agent);
				}
				catch (Exception e)
				{
					// Null Response will indicate an error to the user
					e.printStackTrace();

					response = null;
				}
			}
		}
		
		// errstat 5 marks a general error, errindex is set to -2, and the copied reqid lets the
		// caller match the reply to its request.
		if( response == null)
		{
			// Create PDU with error
			response = new SnmpPDU(snmpApi);
			response.errstat = 5;  // indicate General Error
			response.errindex = -2;
			
			response.reqid = pdu.reqid;			
		}

		return response;
	}

	int send(SnmpPDU pdu)
	{
		// Ids already set by the caller are kept; the increment is synchronized on this because
		// several threads may send at once.
		if (pdu.reqid == 0)
		{
			synchronized (this)
			{
				pdu.reqid = m_requestId++;
			}
		}
		// Returns at once; the reply that run gets from syncSend is not kept.
		m_queue.put(pdu);
		return pdu.reqid;
	}

	
	public void close()
	{
		// Clears the static table, so cached contexts are dropped for every instance, not only
		// this one.
		m_agents.clear();
		// No queue exists when the session was created without a request thread
		if (m_queue != null)
			m_queue.close();
	}

	/**
	 * Test harness that builds one PDU binding a date string to an OID with a fixed reqid, then
	 * shows a Send button whose listener sends it to each host given on the command line.
	 */
	public static void main(String[] args)
        {
          SnmpAPI api = new SnmpAPI();
          api.start();
		  NCPSnmpSession s = new NCPSnmpSession(api, true);
		  SnmpPDU pdu = new SnmpPDU(api);
		  pdu.command  = -95;
		  SnmpVarBind bind = new SnmpVarBind();
		  bind.oid = new SnmpOID(".1.3.6.1.2.1.1.4.0");
		  String x = new Date(System.currentTimeMillis()).toString();
		  bind.variable = new SnmpString(x);
		  pdu.variables.addElement(bind);
		  pdu.reqid = 1234;
		  pdu.community = "public";
		  pdu.encode(1000);
		  
		  JFrame frame = new JFrame();
		  JButton button = new JButton("Send");
		  MyListener listener = new MyListener(s,pdu,args);
		  button.addActionListener(listener);
		  frame.getContentPane().add(button);
		  frame.show();
		  frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e)
	  {
	      System.exit(0);
	  }
	    });

	}
}
