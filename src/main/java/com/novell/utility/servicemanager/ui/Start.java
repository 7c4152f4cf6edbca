/*
 * Command-line tool that asks a running service manager to start one named service. main reads the
 * service name, optional host and optional manager name from the arguments, and startService
 * connects through ServiceLoader and issues the call. The outcome goes to both the tracer and
 * standard output, and the process exits with 0 on success or -1 on failure.
 */
package com.novell.utility.servicemanager.ui;

import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ServiceLoader;
import com.novell.utility.servicemanager.ServiceManager;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

public class Start {
	static String ID                 = "LDR";
	static String NAME               = "Start Service Utility";
	static Tracer tracer             = Tracer.getTracer( ID, NAME, Tracer.BACKGROUND);
	static TraceLevel exceptionLevel = Tracer.DEBUG1;

	/**
	 * Set by startService; the host and manager name below stay null unless given on the command
	 * line, and then print as "null" in the messages.
	 */
	static ServiceManager mgr = null;
	static String serviceManagerName = null;
	static String hostName  = null;

	public static void main(String[] args) {
		// printUsageAndExit ends the process, so main never reaches args[0] with an empty array.
		if (args.length == 0) { printUsageAndExit(); }

		// Because && binds tighter than ||, "?" counts as help only when it is the sole argument,
		// while -h, h, /h and /? count at any argument count; "start -h myhost" prints usage, but
		// "start ? myhost" tries to start a service named "?".
		if ((args.length == 1) && args[0].equalsIgnoreCase( "?")
			|| (args[0].equalsIgnoreCase("-h"))
			|| (args[0].equalsIgnoreCase( "h"))
			|| (args[0].equalsIgnoreCase("/h"))
			|| (args[0].equalsIgnoreCase("/?")))
		{
			printUsageAndExit();
		}

		String serviceName = args[0];
		
		if (args.length >= 2) {
			hostName = args[1];
		}

		if (args.length >= 3) {
			serviceManagerName = args[2];
		}

		// The two CORBADomain exceptions are caught before Exception, which would otherwise take
		// them; any other failure, including a user exception from the remote call, falls to the
		// last handler.
		try {
			startService(serviceName, serviceManagerName, hostName);
		}
		catch(CORBADomain.CommunicationProblemException cpe) {
			tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS,
				"Failed to start '" + serviceManagerName + "/" + serviceName +
				"': " + "Error in communicating with the NamingServer on '" +
				hostName + "'; it may not be running.");
			tracer.out(exceptionLevel, cpe);
			System.out.println("Failed to start " + serviceManagerName + "/" + serviceName + ": " +
								"Error in communicating with the NamingServer on " + hostName +
								"; it may not be running.");
			System.exit(-1);
		}
		catch(CORBADomain.ServiceNotFoundException snfe) {
			tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS,
				"Failed to start '" + serviceManagerName + "/" + serviceName +
				"': " + "The '" + serviceManagerName + "'" +
				" process does not appear to be running on '" + hostName + "'.");
			tracer.out(exceptionLevel, snfe);
			System.out.println("Failed to start " + serviceManagerName + "/" + serviceName + ": " +
								"The " + serviceManagerName + " process does not appear to be running on " + 
								hostName + ".");
			System.exit(-1);
		}
		catch (Exception e) {
			tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS,
				"Failed to start '" + serviceManagerName + "/" + serviceName +
				"': " + e.toString() );
			tracer.out(exceptionLevel, e);
			System.out.println("Failed to start " + serviceManagerName + "/" + serviceName);
			System.exit(-1);
		}
		System.out.println("Service " + serviceName + " successfully started");
		System.exit(0);
	}

	public static void startService(String serviceName, String serviceManagerName, String hostName)
						                  throws Exception
	{
		// A new connection is made on each call and kept in mgr; exceptions from connecting or
		// from the remote call pass straight to main.
		mgr = ServiceLoader.connectToServiceManager(hostName, serviceManagerName);
		mgr.startService(serviceName);
	}


	static void printUsageAndExit() {
		System.out.println("usage: start service-name host-address service-manager-name");
		System.out.println("where: ");
		System.out.println("    service-name           name of service to start");
		System.out.println("    host-address           address of host where service manager is running");
		System.out.println("                           (optional, if not specified it attempts to connect");
		System.out.println("                           to closest host)");
		System.out.println("    service-manager-name   name of the CORBA object published by the service ");
		System.out.println("                           manager)");
		System.out.println("                           (optional, default is \"Novell:MW:ServiceLoader\")");

		// Exits with 0 even though nothing was started, both for a help request and for an empty
		// argument list.
		System.exit(0);
	}
}
