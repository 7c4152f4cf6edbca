/*
 * Runs a CORBA service that creates RemoteDataServer objects on request and tracks them in a table
 * guarded by a lock object. Each new server is activated in the CORBA domain and registered as its
 * own event handler. start and main read -domain and -name_service from the argument array, obtain
 * a CORBADomain, and call createServer, which builds the service name and registers the factory.
 * closeRemoteDataServer undoes one server's registration and drops it from the table. stop stops
 * every server, clears the table and deregisters the factory.
 */
package com.novell.managewise.lego;

import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.omg.CORBA.SystemException;

public class RemoteDataServerFactoryImpl 
										extends _RemoteDataServerFactoryImplBase
										implements ManageableService {
	/**
	 * createNewRemoteDataServer and stop both hold this monitor while they touch the counter and
	 * the table.
	 */
	Object						lock			= new Object ();
	/**
	 * Only counts creations for the trace message; it is never decremented.
	 */
	private int					m_counter;
	/**
	 * Each server is stored as both key and value, so the table works as a set of live servers.
	 */
	private Hashtable			m_remoteDataServers;
	private CORBADomain 		m_corbaDomain;

	static final String DOMAIN_KEY				= "-domain";
	static final String NAME_SERVICE_ADDRESS_KEY= "-name_service";
	static final String LEGO_SERVICE_SUFFIX		= "RemoteDataServerFactory";
	
	public RemoteDataServerFactoryImpl(String serviceName, CORBADomain corbaDomain) {
		super(serviceName);
		m_corbaDomain = corbaDomain;
		
		if(LegoLog.Server.traceEnabled(Tracer.BRIEF))
			LegoLog.Server.out(Tracer.BRIEF, "Starting lego server. LegoService Name : " + serviceName);
		
		m_remoteDataServers = new Hashtable(10);
	}

	public RemoteDataServerInterface createNewRemoteDataServer(Properties initProperties)throws LegoRemoteException{
	synchronized (lock){
			// The counter is raised before the server exists, so a constructor that throws still
			// advances it.
			m_counter ++;
			if(LegoLog.Server.traceEnabled(Tracer.VERBOSE))
				LegoLog.Server.out(Tracer.VERBOSE,"Create : " 
							+ m_counter + ". SNMP Agent:" + initProperties.get("TARGET_IP_ADDRESS"));
			
			RemoteDataServer remoteDataServer = new RemoteDataServer (initProperties);
			// The back reference is set before registration, so the server can reach its factory
			// once it receives calls.
			remoteDataServer.m_factoryImpl = this;
			// The server is stored before activation, so if activation fails it stays in the table
			// and stop will still stop it.
			m_remoteDataServers.put(remoteDataServer, remoteDataServer);
			
			try {
				if(LegoLog.Server.traceEnabled(Tracer.DEBUG2))
					LegoLog.Server.out(Tracer.DEBUG2, "Adding event handler for : " + remoteDataServer);
				// Activation comes before handler registration; closeRemoteDataServer deregisters
				// and then deactivates, in the reverse order.
				m_corbaDomain.activateObject(remoteDataServer);
				m_corbaDomain.registerEventHandler(remoteDataServer, remoteDataServer);
			} catch(Exception e) {
				/*
				* Nothing can be done and it doesn't affect the normal running of application.
				* But a message is logged
				*/
				LegoLog.Server.out(Tracer.VERBOSE, "Unable to add new RemoteDataServer ad impl event handler to EventHandlerRegistry." ,e);
			}
		// The server is returned even when activation or registration threw, because that
		// exception is only logged.
		return remoteDataServer;
		}
	}

	void closeRemoteDataServer(RemoteDataServer remoteDataServer) {
		try {
			m_corbaDomain.deregisterEventHandler(remoteDataServer, remoteDataServer);
			m_corbaDomain.deactivateObject(remoteDataServer);
			if(LegoLog.Server.traceEnabled(Tracer.VERBOSE))
				LegoLog.Server.out(Tracer.VERBOSE, "RemoteDataServerFactoryImpl.closeRemoteDataServer is successfull : " + remoteDataServer);
		} catch(Exception e) {
			/*
			* Nothing can be done and it doesn't affect the normal running of application.
			* But a message is logged
			*/
				LegoLog.Server.out(Tracer.VERBOSE, "Unable to remove RemoteDataServer impl event handler from EventHandlerRegistry." ,e);
		}
		// Removal runs after the try block, so the server leaves the table even when
		// deregistration fails.
		m_remoteDataServers.remove(remoteDataServer);
	}

	public void stop (ServiceStatusChangeListener listener) {
		synchronized (lock) {
			// State 1 is set before the shutdown work and state 0 after it; the listener defines
			// what the numbers mean.
			listener.setState(1);
			Enumeration enumer = m_remoteDataServers.elements();
			while(enumer.hasMoreElements()) {
				((RemoteDataServer)enumer.nextElement()).stopRemoteDataServer();
			}
			// The table is cleared only after every server has been stopped, while the lock is
			// still held.
			m_remoteDataServers.clear();
			m_corbaDomain.deregisterService(this);
			listener.setState(0);
		}
	}

	public void pause (ServiceStatusChangeListener listener) {
	}

	public void resume (ServiceStatusChangeListener listener) {
	}

	/**
	 * Scan command-line arguments for named parameter and return its value.
	 */
	static String getValue(String [] args, String key) {
		// The loop stops one short of the end so args[i + 1] always exists. For example,
		// {"-DOMAIN", "east"} with key "-domain" gives "east", while {"x", "-domain"} gives null.
		for (int i = 0; i < args.length - 1; i++) {
			if (key.equalsIgnoreCase(args[i])) {
				return args[i + 1];
			}
		}
		return null;
	}

	/**
	 * Return a servicename for the given domain name. If multiple LEGO servers
	 * are to run in the same name-service domain, each must have its own
	 * servicename, unique withing that name-service domain.
	 */
	static String getServiceName(String domainName) {
		// For example, domain "east" gives "east/RemoteDataServerFactory", and a null domain gives
		// the plain suffix.
		if (domainName != null) {
			return new StringBuffer(domainName).append('/').append(LEGO_SERVICE_SUFFIX).toString();
		}
		return LEGO_SERVICE_SUFFIX;
	}

	/**
	 * Returns null if registration throws a CORBA SystemException; other exceptions are not caught
	 * here.
	 */
	private static RemoteDataServerFactoryImpl  createServer(CORBADomain corbaDomain) {
		boolean traceVerbose = LegoLog.Server.traceEnabled(Tracer.VERBOSE);
		String serviceName = null;
		try {
			if(traceVerbose) {
				LegoLog.Server.out(Tracer.VERBOSE, "RemoteDataServerFactoryImpl.createServer() start");
			}
		/* Obtain ServiceName for legoServer */
			serviceName = getServiceName(corbaDomain.getDomainName());
			if(traceVerbose) {
				LegoLog.Server.out(Tracer.VERBOSE, "RemoteDataServerFactoryImpl.start() obtained service name : " + serviceName);
			}

		/* Create LEGO server */
			RemoteDataServerFactoryImpl legoServer = new RemoteDataServerFactoryImpl (serviceName, corbaDomain);

		/* Register Server */
			corbaDomain.registerService(RemoteDataServerFactoryHelper.id(), serviceName, legoServer);
			
		/* Print friendly message */
			if(traceVerbose) {
				LegoLog.Server.out(Tracer.VERBOSE, "RemoteDataServerFactoryImpl object is ready");
			}
			return legoServer;
		}
		catch (SystemException e) {
			LegoLog.Server.out(Tracer.BRIEF, "Unable to start Lego Server." ,e);
			return null;
		}
	}
	
	public static ManageableService start (ServiceStatusChangeListener listener, String [] args) {
		if (listener != null) {
			listener.setState(3);
		}
		
		// Unlike main, a missing or "localhost" name-service value is passed through unchanged.
		CORBADomain corbaDomain = CORBADomain.getInstanceForNamingServiceHost(getValue(args, DOMAIN_KEY), getValue(args, NAME_SERVICE_ADDRESS_KEY));
		if(LegoLog.Server.traceEnabled(Tracer.VERBOSE)) {
			LegoLog.Server.out(Tracer.VERBOSE, "RemoteDataServerFactoryImpl.start() obtained CORBADomain object ");
		}
		RemoteDataServerFactoryImpl legoServer = createServer(corbaDomain);
		// On failure the listener is left at state 3 and null is returned.
		if(listener!=null && legoServer!=null) {
			listener.setState(2);
		}
		return legoServer;
	}

	public static void main(String[] args) {
	
	/* Obtain doman name */
		String domainName = getValue(args, DOMAIN_KEY);

	/* Obtain name-service address */
		String nameServiceAddr = getValue(args, NAME_SERVICE_ADDRESS_KEY);
		// A missing value or the literal "localhost" is replaced with the local IP. If that lookup
		// fails, the error is logged and the original value is used.
		if (nameServiceAddr==null || nameServiceAddr.equals("localhost")) {
			try {
				nameServiceAddr= InetAddress.getLocalHost().getHostAddress();
			}
			catch (UnknownHostException uhe) {
				LegoLog.Server.out(Tracer.BRIEF, "Unable to get local IP Address. Lego Server Initialization failed." ,uhe);
			}
		}
		
		CORBADomain corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, nameServiceAddr);
			
		if(LegoLog.Server.traceEnabled(Tracer.VERBOSE))
			LegoLog.Server.out(Tracer.VERBOSE, "RemoteDataServerFactoryImpl.start() obtained CORBADomain object nameServiceProvider : " + nameServiceAddr);
	
		createServer(corbaDomain);
		// Called even when createServer returned null.
		corbaDomain.waitForShutdown();
	}
}
