/*
 * Keeps a CORBA callback object that feeds DataBlock replies from a RemoteDataServer to a
 * LegoClient. The server is obtained lazily, on the first createAgentSession or
 * addDataRequestBlock or on an explicit initializeRemoteDataServer call. It is either built
 * in-process or created through a RemoteDataServerFactory that is found through CORBADomain and
 * cached per host and service. The server pushes replies into a bounded BlockingQueue through
 * sendReplyDataBlock, and a daemon thread running run() drains the queue into the client. The
 * request methods forward to the server, and stop, closeRemoteDataClient and client_aborted close
 * the queue and detach this object from the ORB.
 */
package com.novell.managewise.lego;

import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.Tracer;
import com.valrovio.vbroker.interceptor.ConnectionInfo;
import com.valrovio.vbroker.interceptor.ImplEventHandler;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Properties;

import org.omg.CORBA.Principal;
import org.omg.CORBA.SystemException;

/**
 * RemoteDataClient receives DataBlock replies from a RemoteDataServer
 * and forwards them to its LegoClient.
 * @see com.novell.managewise.lego.LegoClient LegoClient
 */
public class RemoteDataClient 
extends _RemoteDataClientInterfaceImplBase
implements Runnable, ImplEventHandler {
    /**
     * Receives every reply taken off the queue; it also gets ProxyNotResponding when it implements
     * ProxyListener.
     */
    private LegoClient 
    m_client; // client application which will act as repository
    // of the data.
    
    private RemoteDataServerInterface
    m_RemoteDataServer;
    
    /**
     * Shared by all instances, keyed "host/serviceName" as built in createRemoteDataServer; that
     * method does its whole lookup while holding this table's monitor.
     */
    private static Hashtable
    m_RemoteDataServerFactories = new Hashtable(5);

    /**
     * Read for PROXY_ADDRESS, MWSERVER_IP_ADDRESS, PROXY_DOMAIN and TARGET_IP_ADDRESS, and handed
     * whole to the server; setProtocolProperties replaces it.
     */
    private Properties m_protocolProperties = null;

    /**
     * Capacity given to the BlockingQueue when initializeRemoteDataServer creates it.
     */
    private static final int ReplyQueueSize = 10;
    /**
     * Exists only after initializeRemoteDataServer; sendReplyDataBlock fills it and run() drains
     * it on the callback thread.
     */
    private BlockingQueue m_blockingQueue; 

    /**
     * Set to null by run() when it sees the stop flag after a delivery.
     */
    private Thread m_thread;
    /**
     * Read and written only under m_threadLock; initializeRemoteDataServer resets it to false, and
     * stop or closeRemoteDataClient set it to true.
     */
    private boolean m_stopThread = false;
    /**
     * Guards m_stopThread, remoteServerCreated and the create-once and shut-down-once steps.
     */
    private Object m_threadLock = new Object();
    private Object m_ServerCreationLock = new Object();
    /**
     * Becomes true only at the end of a successful initializeRemoteDataServer, so a failed attempt
     * is retried on the next request; only closeRemoteDataClient clears it.
     */
    private boolean remoteServerCreated = false;

    private static final int DEBUG_LEVEL_0 = 0;
    private static final int DEBUG_LEVEL_1 = 1;
    private static final int DEBUG_LEVEL_2 = 2;
    private static final int DEBUG = DEBUG_LEVEL_0;
    /**
     * Proxy host value that makes initializeRemoteDataServer construct a RemoteDataServer in this
     * JVM instead of going through CORBA.
     */
    final static String ServerAddressForLocalHost = "<<LOCAL>>";
    /**
     * This machine's IP address string, used in place of the literal host "localhost"; it stays
     * null if the lookup failed, and then "localhost" is used unchanged.
     */
    private static String localhost = null;

    /**
     * When the ProxyServer system property is set, it wins over PROXY_ADDRESS and is paired with
     * ProxyDomain instead of PROXY_DOMAIN.
     */
    static String proxyServer = System.getProperty("ProxyServer");
	static String proxyDomain = System.getProperty("ProxyDomain");
 
    static {
        // Logs once per class load which proxy settings came from system properties; null values
        // print as "null".
        LegoLog.Server.out(Tracer.BRIEF, 
            new StringBuffer("Proxy Server : ")
                .append(proxyServer)
                .append(" Proxy Domain : ")
                .append(proxyDomain).toString());

        // Any failure leaves localhost null, so host names are never rewritten.
        try{
            localhost = InetAddress.getLocalHost().getHostAddress();
        }
        catch( Exception ex){ localhost = null; }
    }

    /**
     * Set by createRemoteDataServer and stays null on the in-process path, so the shutdown code
     * skips deregistration there.
     */
    private CORBADomain m_corbaDomain;
    private String m_threadName;

    /**
     * CTOR - creates a named RemoteDataClient.
     * @param protocolProperties used to create other end
     *
     * @param client reference to the client application which will act as repository
     * of the data.
     * @param remoteDataClientName name passed to the CORBA base class
     */
    public RemoteDataClient(Properties protocolProperties, LegoClient client,
        String remoteDataClientName) {
        // Passes the name to the CORBA skeleton base class; the unnamed constructor uses the base
        // class's no-argument constructor.
        super(remoteDataClientName);
        m_client = client;
        m_protocolProperties = protocolProperties;

        // Built in three steps so the target part is added only when properties exist; with null
        // properties the result is "[RemoteDataClient 12345] ".
        m_threadName = new StringBuffer("[RemoteDataClient ")
            .append(hashCode())
            .toString();
        if(m_protocolProperties != null)
            m_threadName = new StringBuffer(m_threadName)
                .append(" (")
                .append(m_protocolProperties.getProperty("TARGET_IP_ADDRESS"))
                .append(")")
                .toString();
        m_threadName = new StringBuffer(m_threadName)
            .append("] ")
            .toString();
    }

    /**
     * CTOR - creates an unnamed RemoteDataClient.
     *
     * @param protocolProperties used to create other end
     *
     * @param client reference to the client application which will act as repository
     * of the data.
     */
    public RemoteDataClient(Properties protocolProperties, LegoClient client) {
        // Sets the same fields and builds the same thread name as the named constructor.
        m_client = client;
        m_protocolProperties = protocolProperties;

        m_threadName = new StringBuffer("[RemoteDataClient ")
            .append(hashCode())
            .toString();
        if(m_protocolProperties != null)
            m_threadName = new StringBuffer(m_threadName)
                .append(" (")
                .append(m_protocolProperties.getProperty("TARGET_IP_ADDRESS"))
                .append(")")
                .toString();
        m_threadName = new StringBuffer(m_threadName)
            .append("] ")
            .toString();
    }

    /**
     * Queue a reply sent by the RemoteDataServer. The callback thread
     * takes it from the queue and hands it to the client.
     *
     * @param reply DataBlock sent by the RemoteDataServer of LEGO framework.
     * @see com.novell.managewise.lego.RemoteDataServer
     * @see com.novell.managewise.lego.DataBlock
     */
    public void sendReplyDataBlock(DataBlock reply)
    throws LegoRemoteException {
		// The trace level is sampled once so both messages for one reply are written or skipped
		// together.
		boolean traceEnabled = LegoLog.Client.traceEnabled(Tracer.DEBUG3);
		if(traceEnabled){
            LegoLog.Client.out(Tracer.DEBUG3,
				new StringBuffer(m_threadName)
					.append(" RemoteDataClient : Setting reply in the queue : ")
					.append(reply)
					.toString());
		}

        // Runs on the ORB's dispatch thread and hands the reply to the callback thread, so the
        // client's handling does not run inside the CORBA call; the queue must already exist,
        // which initializeRemoteDataServer ensures.
        m_blockingQueue.put(reply);

		if(traceEnabled){
            LegoLog.Client.out(Tracer.DEBUG3,
				new StringBuffer(m_threadName)
					.append(" RemoteDataClient : After Setting reply in the queue : ")
					.append(reply)
					.toString());
		}
    }

    /**
     *  Runnable's run method to process DataBlock replies sent by RemoteDataServer.
     *  It passes each queued reply to the client's sendReplyDataBlock.
     */
    public void run() {
        // Runs until the queue yields null, the stop flag is seen after a delivery, or any
        // exception occurs; nothing restarts the thread afterwards.
        try {
            while(true) {
				// Re-read on each pass, so trace level changes take effect for the next reply.
				boolean traceEnabled = LegoLog.Client.traceEnabled(Tracer.DEBUG3);
				if(traceEnabled){
					LegoLog.Client.out(Tracer.DEBUG3, 
						new StringBuffer(m_threadName)
							.append(" RemoteDataClient:run() Getting reply from queue")
							.toString());
				}

				Object o = m_blockingQueue.get(); // blocking call
				if(traceEnabled){
					LegoLog.Client.out(Tracer.DEBUG3,
						new StringBuffer(m_threadName)
							.append(" RemoteDataClient : Setting reply by taking it from the queue : ")
							.append(o)
							.toString());
				}


				// A null from the queue ends the loop without a delivery; stop and
				// closeRemoteDataClient close the queue to wake this wait.
				if(o == null) {
                    break;
                }
                    
				
				// An element that is not a DataBlock would raise ClassCastException, which the
				// outer catch logs and which ends the thread.
				m_client.sendReplyDataBlock((DataBlock)o);

				if(traceEnabled){
					LegoLog.Client.out(Tracer.DEBUG3,
						new StringBuffer(m_threadName)
							.append(" RemoteDataClient : After Setting reply by taking it from the queue : ")
							.append(o)
							.toString());
				}

				// The flag is checked only after a delivery, so a thread waiting in get() is
				// released by closing the queue, not by the flag alone.
				synchronized(m_threadLock) {
                    if(m_stopThread) {
                        m_thread = null;
                        break;
                    }
                }

				if(traceEnabled){
					LegoLog.Client.out(Tracer.DEBUG3,
						new StringBuffer(m_threadName)
							.append(" RemoteDataClient:run : after synchronization block : ")
							.append(o)
							.toString());
				}
            }
        }
        catch( Exception ex ) {
            // Exceptions thrown by the client's own sendReplyDataBlock also land here and stop all
            // further deliveries for this object.
            LegoLog.Client.out(Tracer.VERBOSE, 
                new StringBuffer(m_threadName)
					.append(" Exception in RemoteDataClient callback thread. ")
					.append("Exception Message : ")
					.append(ex.getMessage()).toString());
            ex.printStackTrace();
        }
    }

    /**
     * Finds or makes the factory for the host and domain, asks it for a new RemoteDataServer, and
     * registers this object for ORB connection events. All of this happens while holding the
     * factory table, so two clients cannot look up the same key at the same time.
     */
    private RemoteDataServerInterface createRemoteDataServer(String host, 
        String proxyDomain, 
        Properties ProtocolProperties)
    throws ProxyNotRespondingException
    {
        RemoteDataServerInterface
            CORBA_RemoteDataServer = null;
        RemoteDataServerFactory
            factory = null;
        boolean
            traceProgram = LegoLog.Client.traceEnabled(Tracer.BRIEF);
        boolean
            traceVerbose = LegoLog.Client.traceEnabled(Tracer.VERBOSE);

        synchronized(m_RemoteDataServerFactories) {
            if( host.equals( "localhost" ) && (localhost != null) )
                host = localhost;

            // Also records the domain in m_corbaDomain, which stop, closeRemoteDataClient and
            // client_aborted use later.
            m_corbaDomain = CORBADomain.getInstanceForNamingServiceHost( proxyDomain, host );

            String
                serviceName = RemoteDataServerFactoryImpl.getServiceName( m_corbaDomain.getDomainName() );
            String
                key = host + '/' + serviceName;

            if( traceProgram ) {
                LegoLog.Client.out(Tracer.BRIEF, "RemoteDataClient::createRemoteDataServer() entered.... : " + key);
            }

            // Cache hit path: one attempt with the cached factory, returning at once if it works.
            factory = (RemoteDataServerFactory)m_RemoteDataServerFactories.get( key );

            if(factory != null) {
                try {
											
					CORBA_RemoteDataServer =
						factory.createNewRemoteDataServer( ProtocolProperties );

					// Lets the ORB call the ImplEventHandler methods below, including
					// client_aborted, for this object.
					m_corbaDomain.registerEventHandler(this, this);
                    
                    if( traceVerbose ) {
                        LegoLog.Client.out(Tracer.VERBOSE, "RemoteDataClient::createRemoteDataServer() exit (path 1).");
                    }

                    return CORBA_RemoteDataServer;
                } catch( Exception cex ) {
                    // something messed up... blow the factory away
                    // and recreate one
                    factory = null;
                    // A cached factory that fails is dropped, and the code falls through to a
                    // fresh naming-service lookup under the same key.
                    m_RemoteDataServerFactories.remove( key );
                }
            }

            // Lookup path: resolve the service by repository id and name, narrow it, and cache it
            // before its first use.
            if( factory == null ) {
                try{
                    org.omg.CORBA.Object
                        service = m_corbaDomain.getServiceReference(RemoteDataServerFactoryHelper.id(),
                                                                    serviceName);
                    factory = RemoteDataServerFactoryHelper.narrow(service);
                    m_RemoteDataServerFactories.put( key, factory );

                    if( traceVerbose ) {
                        LegoLog.Client.out(Tracer.VERBOSE, 
                            new StringBuffer("RemoteDataServerFactory created : ")
                            .append(key)
                            .toString());
                    }
                }
                catch( SystemException sysEx ) {
                    LegoLog.Client.out(Tracer.VERBOSE, 
                        new StringBuffer("RemoteDataClient::createRemoteDataServer exception: ")
                        .append(sysEx.getMessage())
                        .toString(),
                        sysEx);
                    // Only CORBA SystemException is translated here; other exceptions from the
                    // lookup propagate to initializeRemoteDataServer, which wraps them.
                    throw new ProxyNotRespondingException(new StringBuffer().append("RemoteDataServerFactoryImpl could not")
                        .append(" be located on server ")
                        .append(key).toString());
                }
            }

            // Runs with the freshly found factory, either after a cache miss or after the cached
            // one failed.
            try {
                CORBA_RemoteDataServer =
                    factory.createNewRemoteDataServer( ProtocolProperties );

				m_corbaDomain.registerEventHandler(this, this);
            }
            catch(Exception ex){
                LegoLog.Client.out(Tracer.VERBOSE, 
                    new StringBuffer("RemoteDataClient::createRemoteDataServer exception: ")
                    .append(ex.getMessage()).toString(),
                    ex);
                throw new ProxyNotRespondingException(new StringBuffer().append("RemoteDataServerFactoryImpl could not")
                    .append(" be located on server ")
                    .append(key).toString());
            }
        }

        if( traceVerbose ) {
            LegoLog.Client.out(Tracer.VERBOSE, "RemoteDataClient::createRemoteDataServer() exit (path 2).");
        }

        // Reached only from the lookup path; the cache hit path returned earlier.
        return CORBA_RemoteDataServer;
    }

    /**
     * Stop the RemoteDataClient. This method sets a flag telling the
     * call-back thread to exit, releases the CORBA registration and
     * notifies the client if it is a ProxyListener.
     */
    public void stop()  
    throws LegoRemoteException
    {
		// Shuts down the callback thread and ORB registration once, but still notifies a
		// ProxyListener client on every call. It leaves remoteServerCreated true, so later
		// requests do not re-initialize.
		if(LegoLog.Client.traceEnabled(Tracer.VERBOSE)) {
			LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataClient:stop() Stopping the remoteDataServer")
					.toString());
		}

        // The m_stopThread test makes the shutdown steps run only on the first stop or close.
        synchronized(m_threadLock) {
			if(!m_stopThread){
				m_stopThread = true;
				// Before initialization there is no queue or registration to undo, so only the
				// flag is set.
				if( remoteServerCreated ) {
					// closing the queue lets the callback thread exit
					m_blockingQueue.close();

					if(m_corbaDomain != null) {
						// unregister and deactive our object from the ORB
						m_corbaDomain.deregisterEventHandler(this, this);
						m_corbaDomain.deactivateObject(this);					

						if(LegoLog.Client.traceEnabled(Tracer.VERBOSE)) {
							LegoLog.Client.out(Tracer.VERBOSE,
								new StringBuffer(m_threadName)
									.append(" RemoteDataClient:stop() deregisterEventHandler/deactivate the remoteDataServer")
									.toString());
						}
					}
				}
			}
		}

		// The client is notified only if it implements ProxyListener; the cast failure is the type
		// test, and the call is made outside the lock.
		try {
			((ProxyListener)m_client).ProxyNotResponding( m_protocolProperties );
		}
		catch( ClassCastException ex ) {}
    }

    /**
     * Creates the RemoteDataServer (local or via the proxy's factory),
     * registers this client with it and starts the callback thread.
     */
    public void initializeRemoteDataServer()
    throws ProxyNotRespondingException, ProxyAddressNotSetException
    {

        // Holding m_threadLock makes concurrent first requests create only one server and one
        // thread; the flag is rechecked here because callers test it without the lock.
        synchronized(m_threadLock) {
        if( !remoteServerCreated ) {
            String
                proxyHost = null;

            // Host precedence: the ProxyServer system property, then PROXY_ADDRESS, then
            // MWSERVER_IP_ADDRESS. Without the system property, m_protocolProperties must be
            // non-null.
            if( proxyServer != null )
                proxyHost = proxyServer;
            else
                proxyHost = m_protocolProperties.getProperty("PROXY_ADDRESS" );

            if(proxyHost == null)
                proxyHost = m_protocolProperties.getProperty("MWSERVER_IP_ADDRESS");

            if( proxyHost == null) {
                throw new ProxyAddressNotSetException();
            }

			// In-process server: no CORBA domain is set and no event handler is registered.
			if(ServerAddressForLocalHost.equals(proxyHost)){
                m_RemoteDataServer = new RemoteDataServer(m_protocolProperties);
            } else {
                try {
					String
						domain = null;

					// The domain follows the same source as the host, so ProxyDomain is used only
					// together with ProxyServer.
					if( proxyServer != null )
						domain = proxyDomain;
					else
						domain = m_protocolProperties.getProperty("PROXY_DOMAIN" );

                    m_RemoteDataServer =
                        createRemoteDataServer(proxyHost,
											   domain,
                                               m_protocolProperties);
                }
                catch( ProxyNotRespondingException pnrex ) {
                    // Passed on unchanged; any other exception from creation is logged and wrapped
                    // below.
                    throw pnrex;
                }
                catch (Exception ex) {
                    LegoLog.Client.out(Tracer.VERBOSE,
						new StringBuffer(m_threadName)
							.append(" Exception Message : ")
							.append(ex.getMessage())
							.toString(),
						ex);
                    throw new ProxyNotRespondingException(ex.getMessage());
                }
            }

            try {
                // Gives the server this object as its reply target; a failure here leaves
                // remoteServerCreated false.
                m_RemoteDataServer.setRemoteDataClient(this);
            } catch(LegoRemoteException lrex){
                LegoLog.Client.out(Tracer.VERBOSE,
					new StringBuffer(m_threadName)
						.append(" RemoteDataServer::sendDataRequest() exception: ")
						.append(lrex.getMessage())
						.toString());
                throw new ProxyNotRespondingException(lrex.getMessage());
            } catch (SystemException ex){
                LegoLog.Client.out(Tracer.VERBOSE,
					new StringBuffer("CORBA SystemException message  : ")
						.append(ex.getMessage())
						.toString(),
					ex);
                throw new ProxyNotRespondingException(ex.getMessage());
            }

            // The queue is created before start() so run() never sees it null. The daemon flag
            // keeps this thread from holding the JVM open. remoteServerCreated is set only after
            // every step has succeeded.
            m_stopThread = false;
            m_thread = new Thread(this, m_threadName);
            m_thread.setDaemon(true);

            m_blockingQueue = new BlockingQueue(ReplyQueueSize);
            m_thread.start();

            remoteServerCreated = true;
        }
        }

    }
    
	/**
     * Close an agent session on the RemoteDataServer.
     * 
     */
	public void closeAgentSession(int sessionID)
    throws LegoException
    {
        // A call before initialization is only logged; with no server the method then returns
        // without effect.
        if(!remoteServerCreated){
            LegoLog.Client.out(Tracer.VERBOSE,
				"RemoteDataClient.closeAgentSession() called. Server is not created yet.");
        }
        try{
            if(m_RemoteDataServer == null) {
                return;
            }

            // Failures are logged and swallowed, even though the signature declares LegoException.
            m_RemoteDataServer.closeAgentSession(sessionID);
        } catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer("RemoteDataClient.closeAgentSession() - got exception : ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
        } catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer("CORBA SystemException message : ")
					.append(ex.getMessage())
					.toString(),
				ex);
        }
    }

	/**
     * Creates an agent session on the RemoteDataServer, creating the
     * server first if needed.
     *
     * @param param session properties.
     */
    public int createAgentSession(Properties param) 
	throws ProxyNotRespondingException
		, ProxyAddressNotSetException
    {
        // Returned unchanged from the server; the 0 is only an initial value, because every
        // failure path throws.
        int result = 0;
        // Checked without the lock; initializeRemoteDataServer checks again under m_threadLock.
        if(!remoteServerCreated){
            initializeRemoteDataServer();
        }
        try{
            // Both remote and CORBA failures reach the caller as ProxyNotRespondingException, with
            // the original message kept.
            result = m_RemoteDataServer.createAgentSession(param);
        } catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataServer::sendDataRequest() exception: ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
            throw new ProxyNotRespondingException(lrex.getMessage());
        } catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE, 
								new StringBuffer("CORBA SystemException message : ")
									.append(ex.getMessage())
									.toString(),
								ex);
            throw new ProxyNotRespondingException(ex.getMessage());
        }

        return result;
    }
    
    /**
	 * Send a data request block to the RemoteDataServer, creating the
     * server first if needed.
     */
    public void addDataRequestBlock(DataBlock request, 
							int writeAccess, int objectWrapperType)
	throws ProxyNotRespondingException
		, ProxyAddressNotSetException
	{
        // Same lazy initialization and error translation as createAgentSession; writeAccess and
        // objectWrapperType are passed through untouched.
        if(!remoteServerCreated){
            initializeRemoteDataServer();
        }
        try{
            m_RemoteDataServer.addDataRequestBlock(request, 
											  writeAccess, 
											  objectWrapperType);
        } catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataServer::sendDataRequest() exception: ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
            throw new ProxyNotRespondingException(lrex.getMessage());
        } catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE, 
								new StringBuffer("CORBA SystemException message : ")
									.append(ex.getMessage())
									.toString(),
								ex);
            throw new ProxyNotRespondingException(ex.getMessage());
        }
	}

    /**
     * Remove the data request block when it will not be required anymore.
     *
     * @param dataRequestBlockID Integer object returned by RemoteDataServer
     *        uniquely identifies the data request.
     */
    public void removeDataRequestBlock( Integer dataRequestBlockID ) {
        // With no server this does nothing, and remote errors are only logged, so the caller is
        // never told whether the removal happened.
        try{
            if(m_RemoteDataServer == null) {
                return;
            }

            m_RemoteDataServer.removeDataRequestBlock(dataRequestBlockID);

        } catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataServer::sendDataRequest() exception: ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
        } catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE, 
								new StringBuffer("CORBA SystemException message : ")
									.append(ex.getMessage())
									.toString(),
								ex);
        }

        return;
	}

	/**
     * Set protocol properties can be used when agent parameters
     * need to be changed.
     *
     * @param properties specifying alternate agent IP address / port / other parameters. 
     */
    public void setProtocolProperties(Properties properties){
		// Stored before the null check, so new properties also steer a later
		// initializeRemoteDataServer and the key computed in client_aborted, even when no server
		// exists yet.
		m_protocolProperties = properties;

        try{
            if(m_RemoteDataServer == null) {
                return;
            }

            m_RemoteDataServer.setProtocolProperties(properties);

        } catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataServer::setProtocolProprties() exception: ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
        } catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE, 
								new StringBuffer("CORBA SystemException message : ")
									.append(ex.getMessage())
									.toString(),
								ex);
        }
    }

	
	/**
     * Suspend a request on the RemoteDataServer.
	 *
	 * @param requestID identifies the data request
     */
    public void suspendRequest(Integer requestID) {
        // A no-op before a server exists; failures are logged and swallowed.
        try{
            if(m_RemoteDataServer == null) {
                return;
            }

            m_RemoteDataServer.suspendRequest(requestID);

        } catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataServer::suspendRequest() - exception: ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
        } catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE, 
								new StringBuffer("CORBA SystemException message : ")
									.append(ex.getMessage())
									.toString(),
								ex);
        }
    }
	
	/**
     * Resume a suspended request on the RemoteDataServer.
     *
	 * @param requestID identifies the data request
     */
    public void resumeRequest(Integer requestID){
        // Same no-op and log-only handling as suspendRequest.
        try{
            if(m_RemoteDataServer == null) {
                return;
            }

            m_RemoteDataServer.resumeRequest(requestID);

        } catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataServer::resumeRequest() - exception: ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
        } catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE, 
								new StringBuffer("CORBA SystemException message : ")
									.append(ex.getMessage())
									.toString(),
								ex);
        }
    }

	/**
	 * Same no-op and log-only handling as suspendRequest.
	 */
	public void closeRequest(Integer requestID){
        try{
            if(m_RemoteDataServer == null) {
                return;
            }

            m_RemoteDataServer.closeRequest (requestID);

        } catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataServer::closeRequest() - exception: ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
        } catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE, 
								new StringBuffer("CORBA SystemException message : ")
									.append(ex.getMessage())
									.toString(),
								ex);
        }
	}

	/**
     * use to force the remote client close down
     *
     */
	public void closeRemoteDataClient() {
        // Same one-time shutdown as stop, but it first asks the server to close, always clears
        // remoteServerCreated so the next request builds a new server and thread, and does not
        // notify a ProxyListener.
        try{
            // The remote close runs first and outside the lock. The local shutdown below runs
            // even if it throws.
            try {
            if(m_RemoteDataServer != null) {
				// Exceptions other than LegoRemoteException and SystemException still run the
				// finally block and then propagate to the caller.
				m_RemoteDataServer.closeRemoteDataServer();
            }
            } finally {

			boolean
				traceVerbose = LegoLog.Client.traceEnabled(Tracer.VERBOSE);
			if(traceVerbose) {
				LegoLog.Client.out(Tracer.VERBOSE,
					new StringBuffer(m_threadName)
						.append(" RemoteDataClient:closeRemoteDataClient() Stopping the remoteDataServer")
						.toString());
			}

			synchronized(m_threadLock) {
				if(!m_stopThread) {
					m_stopThread = true;
					if( remoteServerCreated ) {
						// closing the queue lets the callback thread exit
						m_blockingQueue.close();

						if(m_corbaDomain != null) {
							// unregister and deactive our object from the ORB
							m_corbaDomain.deregisterEventHandler(this, this);
							m_corbaDomain.deactivateObject(this);					

							if(traceVerbose) {
								LegoLog.Client.out(Tracer.VERBOSE,
									new StringBuffer(m_threadName)
										.append(" RemoteDataClient:closeRemoteDataClient() deregisterEventHandler/deactivate the remoteDataServer")
										.toString());
							}
						}
					}
				}

				// Cleared even when an earlier stop already ran, so a stopped client can be
				// re-initialized after this call.
				remoteServerCreated = false;
			}
            }
        }
		catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataServer::closeRemoteDataServer() - exception: ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
        } catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE, 
								new StringBuffer("CORBA SystemException message : ")
									.append(ex.getMessage())
									.toString(),
								ex);
        }
	}

	/**
	 * Same no-op and log-only handling as suspendRequest, except that a LegoRemoteException also
	 * prints its stack trace.
	 */
	public void refresh(Integer requestID){
        try{
            if(m_RemoteDataServer == null) {
                return;
            }

            m_RemoteDataServer.refresh(requestID);

        } catch(LegoRemoteException lrex){
            LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" RemoteDataServer::resumeRequest() - exception: ")
					.append(lrex.getMessage())
					.toString(),
				lrex);
            lrex.printStackTrace();
		} catch (SystemException ex){
            LegoLog.Client.out(Tracer.VERBOSE, 
								new StringBuffer("CORBA SystemException message : ")
									.append(ex.getMessage())
									.toString(),
								ex);
        }
    }

	//-------------------------------------------------------------------
	// ImplEventHandler callbacks
	//-------------------------------------------------------------------
	public void bind( ConnectionInfo coninfo, Principal principal, org.omg.CORBA.Object object ) {
	  // Trace-only callback; it has no side effects beyond logging.
	  if( LegoLog.Client.traceEnabled(Tracer.DEBUG3) ) {
		LegoLog.Client.out(Tracer.DEBUG3,
			new StringBuffer(m_threadName)
				.append(" : bind: ")
				.append("\tinfo=")         .append( toString(coninfo) )
				.append("\tprincipal=")    .append( principal )
				.append("\tobject=")       .append( object._repository_id() )
				.toString());
	  }
	}
	/**
	 * Trace-only, like bind.
	 */
	public void unbind( ConnectionInfo coninfo, Principal principal, org.omg.CORBA.Object object )	{
        if( LegoLog.Client.traceEnabled(Tracer.DEBUG3) ) {
            LegoLog.Client.out(Tracer.DEBUG3,
				new StringBuffer(m_threadName)
					.append(" : unbind: ")
					.append("\tinfo=")         .append( toString(coninfo) )
					.append("\tprincipal=")    .append( principal )
					.append("\tobject=")       .append( object._repository_id() )
					.toString());
		}
	}
	/**
	 * Called when the connection to the server is lost: it drops the cached factory so the next
	 * client does a fresh lookup, clears the server so the forwarding methods become no-ops,
	 * notifies a ProxyListener client, and shuts down locally. Because the server is cleared
	 * first, closeRemoteDataClient skips the remote close.
	 */
	public void client_aborted( ConnectionInfo coninfo,	org.omg.CORBA.Object object ) {
		if(LegoLog.Client.traceEnabled(Tracer.VERBOSE)) {
	        LegoLog.Client.out(Tracer.VERBOSE,
				new StringBuffer(m_threadName)
					.append(" : client_aborted: ")
					.append("\tinfo=")         .append( toString(coninfo) )
					.append("\tobject=")       .append( object._repository_id() )
					.toString());
		}

		// The factory is cached under host and service name, as createRemoteDataServer keys it.
		String
			key = (proxyServer != null) ? proxyServer : m_protocolProperties.getProperty("PROXY_ADDRESS");

		// Repeats the host precedence and localhost rewrite of initializeRemoteDataServer and
		// createRemoteDataServer, so the removed key matches the one that was stored.
		if(key == null)
			key = m_protocolProperties.getProperty("MWSERVER_IP_ADDRESS");
		if( key.equals( "localhost" ) && (localhost != null) )
			key = localhost;

		m_RemoteDataServerFactories.remove( key + '/' + RemoteDataServerFactoryImpl.getServiceName( m_corbaDomain.getDomainName() ) );
        // Must come before closeRemoteDataClient, which would otherwise try to call the lost
        // server.
        m_RemoteDataServer = null;

		try {
			((ProxyListener)m_client).ProxyNotResponding( m_protocolProperties );
		}
		catch( ClassCastException ex ) {}

		closeRemoteDataClient();
	}
	/**
	 * Trace-only, like bind.
	 */
	public void pre_method( ConnectionInfo coninfo,	Principal principal, 
						    String operation, org.omg.CORBA.Object object )	{
        if( LegoLog.Client.traceEnabled(Tracer.DEBUG3) ) {
            LegoLog.Client.out(Tracer.DEBUG3,
				new StringBuffer(m_threadName)
					.append(" : pre_method: ")
				.append("\tinfo=")         .append( toString(coninfo) )
				.append("\tprincipal=")    .append( principal )
				.append("\toperation=")    .append( operation )
				.append("\tobject=")       .append( object._repository_id() )
				.toString());
		}
	}
	/**
	 * Trace-only, like bind.
	 */
	public void post_method( ConnectionInfo coninfo,	Principal principal, 
							 String operation, org.omg.CORBA.Object object )
	{
        if( LegoLog.Client.traceEnabled(Tracer.DEBUG3) ) {
            LegoLog.Client.out(Tracer.DEBUG3,
				new StringBuffer(m_threadName)
					.append(" : post_method: ")
				.append("\tinfo=")         .append( toString(coninfo) )
				.append("\tprincipal=")    .append( principal )
				.append("\toperation=")    .append( operation )
				.append("\tobject=")       .append( object._repository_id() )
				.toString());
		}
	}

    /**
     * Trace-only, like bind; the exception arrives as a string and is only logged.
     */
    public void post_method_exception( ConnectionInfo coninfo, Principal principal, 
                                       String operation, String exception, org.omg.CORBA.Object object )
    {
        if( LegoLog.Client.traceEnabled(Tracer.DEBUG3) ) {
            LegoLog.Client.out(Tracer.DEBUG3,
				new StringBuffer(m_threadName)
					.append(" : post_method_exception: ")
					.append("\tinfo=")         .append( toString(coninfo) )
					.append("\tprincipal=")    .append( principal )
					.append("\toperation=")    .append( operation )
					.append("\texception=")    .append( exception )
				.append("\tobject=")       .append( object._repository_id() )
				.toString());
		}
	}

	/**
	 * Formats connection details for the trace callbacks, e.g. hostname "host1" and port 1234 give
	 * "ConnectionInfo[hostname=host1,port=1234]".
	 */
	private String toString( ConnectionInfo info ) {
		return new StringBuffer("ConnectionInfo[hostname=")
			.append( info.hostname ).append(",port=")
			.append( info.port ).append("]").toString();
	}

}
