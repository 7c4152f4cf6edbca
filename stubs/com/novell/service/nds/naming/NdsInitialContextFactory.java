/*
 * Stand-in for the directory service's JNDI provider: an in-memory directory, one per tree name,
 * seeded from the file nds.seed beside this class (or the file named by the system property
 * "nds.seed"). PROVIDER_URL is nds://TREE[/context]; the initial context is the tree's root.
 * Nothing is written back to the seed: changes live as long as the JVM.
 */
package com.novell.service.nds.naming;

import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.InitialContextFactory;

public class NdsInitialContextFactory implements InitialContextFactory
{
    public Context getInitialContext(Hashtable env) throws NamingException
    {
        String url = String.valueOf(env.get(Context.PROVIDER_URL));
        String tree = url.replaceFirst("^[A-Za-z]*:", "").replaceFirst("^/+", "");
        int slash = tree.indexOf('/');
        if (slash >= 0)
            tree = tree.substring(0, slash);
        NdsDirectory.Entry root = NdsDirectory.getTree(tree);
        if (root == null)
            throw new ServiceUnavailableException("Tree not found[" + tree + "]");
        return new NdsContext(root, env);
    }
}
