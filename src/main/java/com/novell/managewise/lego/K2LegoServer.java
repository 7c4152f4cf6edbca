/*
 * Starts the remote data server, as a manageable service through start or standalone through main.
 * Both paths first append the server's RBS context as a domain argument, then delegate to
 * RemoteDataServerFactoryImpl.
 */
package com.novell.managewise.lego;

import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.Tracer;

public class K2LegoServer
{
	public K2LegoServer()
	{
	}
   
	// Appends "-domain <context>" to the arguments when the server's RBS
	// context can be found.
	static String[] getArgsWithDomainName(String[] args)
	{
		String[] newArgs = args;
		String dn = null;

		// A failed lookup is swallowed, so dn stays null and the original args array is returned
		// unchanged.
		try
		{
			dn = RoleServiceforServer.getInstance().findServerRBSContext();
		}
		catch (Exception e)
		{
		}

		LegoLog.Server.out(Tracer.BRIEF, "K2 Server Domain name is : " + dn);
		if (dn != null)
		{
			// Two extra slots are needed, so args {"-x"} with dn "D" becomes {"-x", "-domain",
			// "D"}.
			newArgs = new String[args.length + 2];
			System.arraycopy(args, 0, newArgs,0,args.length);
			newArgs[args.length] = "-domain";
			newArgs[args.length+1] = dn;
		}

		return newArgs;
	}

	public static ManageableService start(ServiceStatusChangeListener legolistener, String[] args)
	{
		String[] newArgs = getArgsWithDomainName(args);
		return RemoteDataServerFactoryImpl.start(legolistener, newArgs);
	}

	public static void main(String[] args)
	{
		try
		{
			String[] newArgs = getArgsWithDomainName(args);
			RemoteDataServerFactoryImpl.main(newArgs);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
