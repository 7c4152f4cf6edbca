/*
 * Serves one remote client's data-collection session. addDataRequestBlock queues each incoming
 * request, and a daemon worker thread created in init takes requests off that queue and hands them
 * to a DataCollector. Replies go back through the client set by setRemoteDataClient. The static
 * serverCount, guarded by the static lock, counts open servers. stopRemoteDataServer or
 * closeRemoteDataServer marks the server closed and closes the queue; when the worker's get then
 * returns null, it shuts the collector down and, for a non-local server, reports itself to
 * m_factoryImpl. The connection event callbacks only trace, except client_aborted, which closes
 * the server.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;
import com.valrovio.vbroker.interceptor.ConnectionInfo;
import com.valrovio.vbroker.interceptor.ImplEventHandler;

import java.util.Properties;

import org.omg.CORBA.Principal;

public class  RemoteDataServer extends _RemoteDataServerInterfaceImplBase implements Runnable, ImplEventHandler
{
	/**
	 * Callback to the client; null until setRemoteDataClient runs and null again after stop or
	 * close, and alive() reports the server down while it is null.
	 */
	private RemoteDataClientInterface m_RemoteDataClient;

	/**
	 * Created in init and dropped by the worker at shutdown; the request methods that check it for
	 * null reject calls once it is gone.
	 */
	private DataCollector             m_dataCollector;
	/**
	 * Read by init to decide locality and passed to the collector; setting it later has no effect
	 * on either.
	 */
	private Properties                m_protocolProperties;
	/**
	 * True when the effective address is the literal "<<LOCAL>>"; such a server never calls back
	 * to the factory on shutdown.
	 */
	private boolean m_localServer=false;

	/**
	 * Set once, under lock, by whichever of stop or close runs first, so serverCount is
	 * decremented once per server; it also silences null-client logging in sendReplyDataBlock.
	 */
	private boolean                   m_serverClosed;
	private Thread                    m_thread;
	/**
	 * Hand-off between the callers of addDataRequestBlock and the worker thread; the worker sets
	 * it to null at shutdown.
	 */
	private BlockingQueue             m_blockingQueue;
	/**
	 * Incremented in init and decremented by the first stop or close; both changes are made while
	 * holding lock.
	 */
	private static int    serverCount=0;
	private static Object lock         =new Object();
	/**
	 * Used both as the worker thread's name and as the prefix of every trace line from this
	 * server.
	 */
	private String        m_threadName;

	/**
	 * Package-visible; when set and the server is not local, the worker passes this server to its
	 * closeRemoteDataServer after shutdown.
	 */
	RemoteDataServerFactoryImpl	m_factoryImpl;

	/**
	 * Order matters: the collector and queue must exist before the worker thread starts, because
	 * run reads both immediately, so the thread is started as the very last step.
	 */
	private void init()
	{
		// Check if this is a local server
		String address;
		// PROXY_ADDRESS takes precedence; MWSERVER_IP_ADDRESS is used only when PROXY_ADDRESS is
		// absent, so a missing proxy plus MWSERVER_IP_ADDRESS "<<LOCAL>>" makes a local server.
		address = m_protocolProperties.getProperty("PROXY_ADDRESS");
		if (address==null)
			address=m_protocolProperties.getProperty("MWSERVER_IP_ADDRESS");
		if("<<LOCAL>>".equals(address))
			m_localServer=true;

		m_dataCollector=new DataCollector(m_protocolProperties,this);
		m_serverClosed = false;

		int count;

		// The new total is captured inside the lock, so the log line below shows the count as of
		// this increment.
		synchronized(lock) { count= ++serverCount; }

                m_blockingQueue = new BlockingQueue(10);

		// For example, a hashCode of 42 and a TARGET_IP_ADDRESS of t give "[RemoteDataServer 42
		// (t)] "; an absent target property concatenates as "(null)".
		m_threadName= "[RemoteDataServer "+hashCode();
		
		if(m_protocolProperties != null)
			m_threadName += " ("+ m_protocolProperties.getProperty("TARGET_IP_ADDRESS") +")";

		m_threadName += "] ";

		m_thread     =new Thread(this, m_threadName);
		// Daemon, so a worker blocked on the queue does not keep the JVM running.
		m_thread.setDaemon(true);

		if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
			LegoLog.Server.out(Tracer.VERBOSE,m_threadName+"LegoServer created. Running servers : "+count);

		m_thread.start();
	}

	public RemoteDataServer()
	{
		init();
	}

	public RemoteDataServer(Properties protocolProperties)
	{
		m_protocolProperties=protocolProperties;
		init();
	}

	/**
	 * Loops until the queue yields null; any exception from a single request is logged and the
	 * loop goes on to the next one.
	 */
	public void run()
	{
		while(true)
		{
			try
			{
				RequestObject rObject;

				rObject=(RequestObject) m_blockingQueue.get();

				// A null from get is the shutdown signal: the collector is closed, and both
				// references are dropped so that later remote calls fail instead of queueing work
				// nobody will read.
				if (rObject == null)
				{
					if (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
						LegoLog.Server.out(Tracer.DEBUG1,"   "+m_threadName+"Blocking queue returned null object in the get method.");

					if (m_dataCollector!=null)
						m_dataCollector.closeDataCollector();

		 			m_dataCollector=null;
		 			m_blockingQueue=null;

					// A server made in process for -DProxyServer=<<LOCAL>> has no factory.
					if(m_localServer==false && m_factoryImpl!=null)
						m_factoryImpl.closeRemoteDataServer(this);

					return;
				}

				// Unpacks the queued request into the collector, which then schedules it using the
				// given refresh rate and agent id.
				DataBlock dataBlock = (DataBlock )rObject.request;
				int refreshRate = rObject.refreshRate;
				int agentId = rObject.agentId;
				m_dataCollector.addDataBlock(dataBlock, refreshRate, agentId);
			}
			catch(Exception e)
			{
				// Catching here keeps one bad request from ending the worker thread.
				LegoLog.Server.out(Tracer.VERBOSE,"Exception in RemoteDataServer run method",e);
				e.printStackTrace();
			}
		}
	}


	/**
	 * Every failure from the collector, including a null collector after shutdown, is logged and
	 * swallowed, so callers see no exception.
	 */
	public void closeAgentSession(int agentId) throws LegoRemoteException
	{
		try
		{
			m_dataCollector.closeAgentSession(agentId);
		}catch(Exception e)
		{
			LegoLog.Client.out(Tracer.VERBOSE,"RemoteDataClient.closeAgentSession() - got exception : "+e.getMessage(),e);
		}

	}

	/**
	 * Returns the collector's session id; any failure is turned into a LegoRemoteException with a
	 * fixed message, and the cause appears only in the trace.
	 */
	public int createAgentSession(Properties properties) throws LegoRemoteException
	{
		try
		{
			return m_dataCollector.createAgentSession(properties);
		}
		catch(Exception e)
		{
			if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
				LegoLog.Server.out(Tracer.VERBOSE,m_threadName+" createAgentSession() Exception.",e);

			throw new LegoRemoteException("DataCollector is not properly initialized.");
		}
	}


	/**
	 * Does not run the request; it only queues it for the worker and returns once put completes.
	 * After shutdown the queue is null, and the resulting NullPointerException becomes a
	 * LegoRemoteException.
	 */
	public void addDataRequestBlock(DataBlock request,int refreshRate,int agentId)
		throws LegoRemoteException
	{
		if (LegoLog.Server.traceEnabled(Tracer.DEBUG3))
			LegoLog.Server.out(Tracer.DEBUG3,m_threadName+" addDataRequestBlock() start "+request);
		
		RequestObject rObject=new RequestObject();
		rObject.request=request;
		rObject.refreshRate=refreshRate;
		rObject.agentId=agentId;

		try
		{
			m_blockingQueue.put(rObject);
		}
		catch(NullPointerException e)
		{
			if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
				LegoLog.Server.out(Tracer.VERBOSE,m_threadName+" addDataRequestBlock() NullPointerException "+request,e);

			throw new LegoRemoteException("BlockingQueue is null" + e.getMessage());
		}

		if (LegoLog.Server.traceEnabled(Tracer.DEBUG3))
			LegoLog.Server.out(Tracer.DEBUG3,m_threadName+" addDataRequestBlock() end "+request);
	}

	/**
	 * Until this is called, replies from the collector cannot be delivered and alive() returns
	 * false.
	 */
	public void setRemoteDataClient(RemoteDataClientInterface remoteDataClient) throws LegoRemoteException
	{
		if (LegoLog.Server.traceEnabled(Tracer.DEBUG2))
			LegoLog.Server.out(Tracer.DEBUG2,m_threadName+" setRemoteDataClient(): start");

		m_RemoteDataClient=remoteDataClient;


		if (LegoLog.Server.traceEnabled(Tracer.DEBUG2))
			LegoLog.Server.out(Tracer.DEBUG2,m_threadName+" setRemoteDataClient(): end");
	}

	public void removeDataRequestBlock(Integer requestId) throws LegoRemoteException
	{
		m_dataCollector.closeRequest(requestId);

		if (LegoLog.Server.traceEnabled(Tracer.DEBUG3))
			LegoLog.Server.out(Tracer.DEBUG3,m_threadName+" removeDataRequestBlock(): "+requestId);

	}

	/**
	 * init has already run in the constructor, so this does not change the collector or the local
	 * flag.
	 */
	public void setProtocolProperties(Properties properties)
	{
		m_protocolProperties=properties;

	}

	/**
	 * A NullPointerException means there is no client to reply to; it is logged only while the
	 * server is open, then dropped. Any other failure is taken as a lost client: the server is
	 * stopped and ClientNotRespondingException tells the caller to stop sending.
	 */
	public void sendReplyDataBlock(DataBlock request)
		throws ClientNotRespondingException
	{
		try
		{
			m_RemoteDataClient.sendReplyDataBlock(request);
		}
		catch (NullPointerException e)
		{
			if (m_serverClosed==false)
			{
				LegoLog.Server.out(Tracer.VERBOSE,m_threadName+" : NullPointerException in RemoteDataServer.",e);
				e.printStackTrace();
			}

			return;
		}
		catch (Exception  e)
		{
			if (LegoLog.Server.traceEnabled(Tracer.DEBUG2))
			{
				LegoLog.Server.out(Tracer.DEBUG2,"-------------------------------------");
				LegoLog.Server.out(Tracer.DEBUG2,m_threadName+":sendReplyDataBlock() remoteException "+e.getMessage(),e);
				LegoLog.Server.out(Tracer.DEBUG2,m_threadName+"Reply DataBlock : "+request);
				LegoLog.Server.out(Tracer.DEBUG2,"-------------------------------------");
			}
			if (LegoLog.Server.traceEnabled(Tracer.DEBUG2))
				LegoLog.Server.out(Tracer.DEBUG2,"   "+m_threadName+" : Closing server....");

			// Stopping before throwing closes the queue, so the worker exits and the collector is
			// shut down.
			stopRemoteDataServer();

			if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
				LegoLog.Server.out(Tracer.VERBOSE,"   "+m_threadName+" : Lego Server closed");

			throw new ClientNotRespondingException();
		}
	}


	/**
	 * Like resumeRequest, closeRequest and refresh, this rejects the call once the worker has
	 * dropped the collector at shutdown.
	 */
	public void suspendRequest(Integer requestId)
		throws LegoRemoteException
	{
		if(m_dataCollector == null)
			throw new LegoRemoteException("DataCollector::suspendRequest() - DataCollector object not initialized");

		m_dataCollector.suspendRequest(requestId);
	}

	public void resumeRequest(Integer requestId)
		throws LegoRemoteException
	{
		if(m_dataCollector == null)
			throw new LegoRemoteException("DataCollector::resumeRequest() - DataCollector object not initialized");

		m_dataCollector.resumeRequest(requestId);
	}

	public void closeRequest(Integer handle)
		throws LegoRemoteException
	{
		if (LegoLog.Server.traceEnabled(Tracer.DEBUG3))
			LegoLog.Server.out(Tracer.DEBUG3,"Debug : RemoteDataServer::closeRequest(): "+ handle);

		if(m_dataCollector == null)
			throw new LegoRemoteException("DataCollector::closeRequest() - DataCollector object not initialized");

		m_dataCollector.closeRequest(handle);
	}

	public void refresh(Integer handle)
		throws LegoRemoteException
	{
		if(m_dataCollector == null)
			throw new LegoRemoteException("DataCollector::refresh() - DataCollector object not initialized");

		m_dataCollector.refresh(handle);
	}


	/**
	 * Safe to call more than once: each call stops and clears the client, but only the first marks
	 * the server closed, decrements serverCount and closes the queue. A failure from the client's
	 * stop is only logged.
	 */
	public void stopRemoteDataServer()
	{
		if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
			LegoLog.Server.out(Tracer.VERBOSE,"   "+m_threadName+" : Lego Server stopRemoteDataServer requested. Number of running servers : "+serverCount);
		
		int count;
		
		synchronized(lock)
		{
			if (m_RemoteDataClient!=null)
			{
				try
				{
					m_RemoteDataClient.stop();
				}
				catch(Exception e)
				{
					LegoLog.Server.out(Tracer.DEBUG1,"RemoteDataServer.stopRemoteDataServer() - Exception occured in remoteDataClient.stop().",e);
				}
				
				m_RemoteDataClient=null;
			}
			
			// Checked after the client is cleared, so a repeated call still releases any client
			// set since the first close.
			if(m_serverClosed== true)
			{
				if (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
					LegoLog.Server.out(Tracer.DEBUG1,"==="+m_threadName+" : Server close request ignored. Reason : server already closed.");
				
				return;
			}
			
			m_serverClosed=true;
			count=--serverCount;
		}
		
		// Only the reference is dropped; the thread itself ends when the closed queue makes get
		// return null.
		m_thread            = null;
		m_blockingQueue.close();
		
		if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
			LegoLog.Server.out(Tracer.VERBOSE,"   "+m_threadName+" : Lego Server closed. Number of running servers : "+count);
	}


	/**
	 * Same shutdown as stopRemoteDataServer, except that the client is dropped without calling its
	 * stop.
	 */
	public void closeRemoteDataServer() throws LegoRemoteException
	{
		if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
			LegoLog.Server.out(Tracer.VERBOSE,"   "+m_threadName+" : Lego Server close requested. Number of running servers : "+serverCount);

		int count;

		synchronized(lock)
		{
			m_RemoteDataClient=null;

			if(m_serverClosed== true)
			{
				if (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
					LegoLog.Server.out(Tracer.DEBUG1,"==="+m_threadName+" : Server close request ignored. Reason : server already closed.");

				return;
			}

			m_serverClosed=true;
			count=--serverCount;
		}

		m_thread            = null;
		m_blockingQueue.close();

		if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
			LegoLog.Server.out(Tracer.VERBOSE,"   "+m_threadName+" : Lego Server closed. Number of running servers : "+count);
	}


	/**
	 * The answer depends only on whether a client reference is held; for example, it is false
	 * before setRemoteDataClient and after any stop or close.
	 */
	public boolean alive() throws LegoRemoteException
	{
		boolean trace=LegoLog.Server.traceEnabled(Tracer.VERBOSE);

		if(m_RemoteDataClient==null)
		{

			if (trace)
			LegoLog.Server.out(Tracer.VERBOSE,"\t"+m_threadName+" : alive() : Server is down.");
			
			return false;
		}
		
		if (trace)
		{
			LegoLog.Server.out(Tracer.VERBOSE,"\t"+m_threadName+" : alive() called.");
			LegoLog.Server.out(Tracer.VERBOSE,"\t"+m_threadName+" : alive() call completed.");
		}

		return true;
	}

	/**
	 * This callback and unbind, pre_method, post_method and post_method_exception only trace at
	 * DEBUG4 and change no state.
	 */
	public void bind(ConnectionInfo ci, Principal p, org.omg.CORBA.Object obj)
	{
		if (LegoLog.Server.traceEnabled(Tracer.DEBUG4))
			LegoLog.Server.out(Tracer.DEBUG4,
			m_threadName + " : bind: "
			+ "\tinfo=" + toString(ci)
			+ "\tprincipal=" + p
			+ "\tobject=" + obj._repository_id());
	}
	
	public void unbind(ConnectionInfo ci, Principal p, org.omg.CORBA.Object obj)
	{
		if (LegoLog.Server.traceEnabled(Tracer.DEBUG4))
			LegoLog.Server.out(Tracer.DEBUG4,
				m_threadName + " : unbind: "
				+	"\tinfo=" + toString(ci)
				+	"\tprincipal=" + p
				+	"\tobject=" + obj._repository_id());
	}

	/**
	 * An aborted client connection closes this server; the resulting null from the queue then
	 * shuts down the collector and notifies the factory.
	 */
	public void client_aborted(ConnectionInfo ci, org.omg.CORBA.Object obj)
	{
		if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
			LegoLog.Server.out(Tracer.VERBOSE,
				m_threadName + " : client_aborted: "
				+	"\tinfo=" + toString(ci)
				+	"\tobject=" + obj._repository_id());

		// closing all the request for this client session.
		try
		{
			closeRemoteDataServer();
		}catch(Exception e){}

	}
	
	public void pre_method(ConnectionInfo ci, Principal p, String operation,
			org.omg.CORBA.Object obj)
	{
		if (LegoLog.Server.traceEnabled(Tracer.DEBUG4))
			LegoLog.Server.out(Tracer.DEBUG4,
			m_threadName + " : pre_method: "
			+ "\tinfo=" + toString(ci)
			+ "\tprincipal=" + p
			+ "\toperation=" + operation
			+ "\tobject=" + obj._repository_id());
	}

	public void post_method(ConnectionInfo ci, Principal p, String operation,
					org.omg.CORBA.Object obj)
	{
		if (LegoLog.Server.traceEnabled(Tracer.DEBUG4))
			LegoLog.Server.out(Tracer.DEBUG4,
				m_threadName + " : post_method: "
				+ "\tinfo=" + toString(ci)
				+ "\tprincipal=" + p
				+ "\toperation=" + operation
				+ "\tobject=" + obj._repository_id());
	}

	public void post_method_exception(ConnectionInfo ci, Principal p,
						String operation, String exception,
						org.omg.CORBA.Object obj)
	{
		if (LegoLog.Server.traceEnabled(Tracer.DEBUG4))
			LegoLog.Server.out(Tracer.DEBUG4,
				m_threadName + " : post_method_exception: "
				+ "\tinfo=" + toString(ci)
				+ "\tprincipal=" + p
				+ "\toperation=" + operation
				+ "\texception=" + exception
				+ "\tobject=" + obj._repository_id());
	}

	/**
	 * Formats only the host name and port of the connection for trace lines.
	 */
	private String toString(ConnectionInfo ci)
	{
  		return "ConnectionInfo[hostname=" + ci.hostname  + ",port=" + ci.port + "]";
	}

}
