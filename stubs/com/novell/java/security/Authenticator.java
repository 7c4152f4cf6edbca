/*
 * Stand-in for the directory service's login: an identity logs in when its object exists in the
 * in-memory directory (see com.novell.service.nds.naming.NdsInitialContextFactory); there is no
 * password prompt, so a refused login is a cancelled one. Identities named in the system property
 * nds.login ("TREE:User.Context", comma-separated) are logged in from the start, as a
 * workstation's logins would be.
 */
package com.novell.java.security;

import com.novell.service.jncp.NDSException;
import com.novell.service.nds.naming.NdsDirectory;
import java.util.Vector;

public class Authenticator
{
    private static final Vector<Identity> loggedIn = new Vector<Identity>();
    private static final Identity root = new Identity("", null);

    static
    {
        for (String s : System.getProperty("nds.login", "").split(","))
        {
            int colon = s.indexOf(':');
            try
            {
                if (colon > 0)
                    login(new Identity(s.substring(colon + 1).trim(), new Identity(s.substring(0, colon).trim(), root)));
            }
            catch (LoginException e)
            {
                System.err.println(e.getMessage());
            }
        }
    }

    /** The logged-in identities (full name, tree scope) of one tree, or of all for the root scope. */
    public static Identity[] getIdentities(Identity scope)
    {
        Vector<Identity> v = new Vector<Identity>();
        synchronized (loggedIn)
        {
            for (Identity id : loggedIn)
                if (scope == null || scope.getScope() == null || id.getScope().getName().equalsIgnoreCase(scope.getName()))
                    v.add(id);
        }
        return v.toArray(new Identity[0]);
    }

    public static void login(Identity id) throws LoginException
    {
        String name = id.getName();
        for (Identity s = id.getScope(); s != null && s != tree(id); s = s.getScope())
            if (s.getName().length() > 0)
                name = name + "." + s.getName();
        if (tree(id) == null)
            throw new LoginCancelledException("No tree named for " + name, null);
        String tree = tree(id).getName();
        if (!NdsDirectory.exists(tree, name))
            throw new LoginCancelledException("Login to " + tree + " failed for " + name, new NDSException("No such entry", -601));
        synchronized (loggedIn)
        {
            logout(id);
            loggedIn.add(new Identity(name, new Identity(tree, root)));
        }
    }

    /** Ends the login to the identity's tree. */
    public static void logout(Identity id)
    {
        if (tree(id) == null)
            return;
        synchronized (loggedIn)
        {
            for (Identity i : getIdentities(tree(id)))
                loggedIn.remove(i);
        }
    }

    /** The scope just below the root scope in the identity's chain: its tree. */
    private static Identity tree(Identity id)
    {
        Identity s = id.getScope();
        while (s != null && s.getScope() != null && s.getScope().getScope() != null)
            s = s.getScope();
        return s == null || s.getScope() == null ? null : s;
    }
}
