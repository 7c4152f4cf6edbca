package com.novell.managewise.utility.CORBA;

import java.util.Hashtable;
import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * Shares one client ORB per directory-agent host among the users in a process. Each
 * getORBInstance is matched by a releaseORBInstance; the last release drops the ORB.
 */
public class ORBCoordinator
{
    private static Hashtable orbs = new Hashtable();
    private static Hashtable users = new Hashtable();

    public static synchronized ORB getORBInstance(String host)
    {
        String key = host == null ? "" : host;
        ORB orb = (ORB)orbs.get(key);
        if (orb == null)
        {
            Properties props = new Properties();
            if (host != null)
                props.put("ORBagentAddr", host);
            orb = ORB.init((String[])null, props);
            orbs.put(key, orb);
            users.put(orb, Integer.valueOf(0));
        }
        users.put(orb, Integer.valueOf(((Integer)users.get(orb)).intValue() + 1));
        return orb;
    }

    public static synchronized void releaseORBInstance(ORB orb)
    {
        Integer count = (Integer)users.get(orb);
        if (count == null)
            return;
        if (count.intValue() > 1)
            users.put(orb, Integer.valueOf(count.intValue() - 1));
        else
        {
            users.remove(orb);
            orbs.values().remove(orb);
            orb.shutdown();
        }
    }
}
