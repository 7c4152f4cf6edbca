/*
 * Logs a service identity into an NDS tree. prepare builds an in-memory profile from the
 * rbs.serviceInfo system property and keeps it in the shared static m_Profile. login reads that
 * profile, or nds.ini when prepare has not run, finds the first service of the requested type, and
 * authenticates an identity built from the tree, a context and a role. logout ends the session of
 * an identity that login returned.
 */
package com.novell.application.rbs;

import com.novell.application.rbs.profile.RbsProfile;
import com.novell.java.security.Authenticator;
import com.novell.java.security.AuthenticatorException;
import com.novell.java.security.KeyManagementException;
import com.novell.java.security.LoginException;
import com.novell.service.jncp.NDSException;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.NdsServiceIdentity;

public class RbsLogin {
    static RbsProfile m_Profile = null;
    static String INI_FILE = "nds.ini";
    static String NATIVE_BIN = "slogin";

    // Expect "tree,server,service1,type1,service2,type2,..."
    public static void prepare()
    throws RbsException {

	String serviceStr = getServiceInfo();
	// Example: "T,srv.o,svc1.o,typeA" gives tree "T", server "srv.o", and one service/type pair at
	// indexes 2 and 3.
	RbsName sInfo = new RbsName(serviceStr, ',');
	String tree = sInfo.get(0);
	String server = sInfo.get(1);

	RbsProfile dp = new RbsProfile();

	dp.setStringValue("Tree", "name", tree);
	dp.setStringValue("Tree", "server", server);

	int n = sInfo.size();
	for (int i = 2; i < n; i += 2) {
	    String service = sInfo.get(i);
	    String type = sInfo.get(i+1);

	    // The keys skip numbers because i-1 is used: i=2 gives "service 1" and i=4 gives "service
	    // 3". Each still matches the service* pattern that login lists.
	    dp.setStringValue(server, "service " + (i-1), service);
	    dp.setStringValue(service, "type", type);
	}

	// The user joins the server's first dotted component, _ZFSUser, and the rest, so "srv.ou.o"
	// gives "srv_ZFSUser.ou.o".
	RbsName serverInfo = new RbsName(server);
	dp.setStringValue("Tree", "user",
	    serverInfo.get(0) + "_ZFSUser." + serverInfo.getSuffix(0));

	// The shared profile is replaced only here, so a failure above leaves any earlier profile in
	// place.
	m_Profile = dp;
    }

    public static RbsIdentity login(String serviceType)
    throws RbsException {

	RbsProfile p = m_Profile;
	if (p == null) {
	    p = new RbsProfile(INI_FILE);
	}

	String tree = p.getStringValue(
		"Tree",
		"name", "");

	String server = p.getStringValue(
		"Tree",
		"server", "");

	String latest = null;

	// Matching properties are scanned in enumeration order, and the first whose type matches,
	// ignoring case, is used.
	RbsEnumeration e = p.listPropertyNames(
		server,
		"service*");

	while (e.hasMore()) {
	    String propName = (String) e.next();
	    String serviceInfo = p.getStringValue(
		server,
		propName, "");

	    String type = p.getStringValue(
		serviceInfo,
		"type", "");

	    if (type.equalsIgnoreCase(serviceType)) {
		latest = serviceInfo;
		break;
	    }
	}

	if (latest == null) {
	    throw new RbsException("Unable to find service[" + serviceType + "]");
	}

	// The first component is the role and the rest is its context, so "admin.svc.o" gives role
	// "admin" and context "svc.o".
	RbsName info = new RbsName(latest);
	String role = info.get(0);
	String context = info.getSuffix(0);

	try {
	    // The scopes nest as root, then tree, then service context, and the identity is the role
	    // inside that context.
	    NdsIdentityScope root = new NdsIdentityScope(); 
	    NdsIdentityScope myTree = new NdsIdentityScope(tree, root);
	    NdsIdentityScope svc = new NdsIdentityScope(context, myTree);
	    NdsServiceIdentity nsi = new NdsServiceIdentity(role, svc);
	
	    // Only the one NDS cause code below repeats the login, up to three times; every
	    // other failure, and that one once the retries are spent, is rethrown.
	    int retries = 0;
	    while (true) {
		try {
		    Authenticator.login(nsi);
		    break;
		}

		catch (LoginException le) {
		    Throwable t = ((AuthenticatorException) le).getRootCause();

		    // Retry the login when NDS reports error -672.
		    if ((t instanceof NDSException) &&
			(((NDSException) t).getCCode() == -672) && retries++ < 3) {
			continue;
		    }
		    throw le;
		}
	    }
	    return new RbsIdentity(nsi);
	}

	catch (KeyManagementException ke) {
	    // Key management failures from building the identity or logging in are wrapped as
	    // RbsException.
	    throw new RbsException(ke);
	}
    }

    public static void logout(RbsIdentity id)
    throws RbsException {
	Authenticator.logout(id.toNdsIdentity());
    }

    /**
     * The server's service information, "tree,server,service1,type1,...", from the system
     * property rbs.serviceInfo.
     */
    public static String getServiceInfo()
    throws RbsException {
	String info = System.getProperty("rbs.serviceInfo");
	if (info == null) {
	    throw new RbsException("No service information (rbs.serviceInfo)");
	}
	return info;
    }
}
