/*
 * Starts the query server: it initializes an ORB and a BOA, registers a QueryImpl servant under
 * SERVICE_NAME and blocks while serving requests. connect instead returns a new in-process
 * QueryImpl.
 */
package com.novell.managewise.rbs.query;

import java.util.Properties;

import org.omg.CORBA.BOA;
import org.omg.CORBA.ORB;

public class QueryService {
	public static final String SERVICE_NAME = "ManageWise:RBS:QueryService";

	public static void main(String args[]) {

		try {
			Properties p = new Properties();
			p.put("ORBdisableAgentCache","true");
			ORB rbsORB = ORB.init(new String[] { }, p);
	
			Properties b = new Properties();
			b.put("OAid", "TSession");
			BOA rbsBOA = rbsORB.BOA_init("TSession", b);

			// register a name to our service implementation
			QueryImpl impl = new QueryImpl(SERVICE_NAME);
			rbsBOA.obj_is_ready(impl);

			// indicate that servants are ready to accept request
			rbsBOA.impl_is_ready();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// Runs whether serving ends normally or with a logged error, so the process always
			// exits with status 0.
			System.exit(0);
		}
	}

	public static Query connect() throws Exception {
		return new QueryImpl(SERVICE_NAME);
	}
}
