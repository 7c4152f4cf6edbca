package com.novell.orb.service.naming;

import com.valrovio.vbroker.ds.DSUser;

import java.net.InetAddress;

import org.omg.CORBA.ORB;

/**
 * The suite's naming service: names bound to object references, kept by the NamingServer (the
 * directory agent) on a host. What a process binds stays bound while the process runs.
 */
public class NamingService
{
    private DSUser server;

    /**
     * Connects to the NamingServer on host, at the agent port of the ORB's settings.
     *
     * @throws NamingServiceException when the NamingServer does not answer
     */
    public NamingService(ORB orb, InetAddress host) throws NamingServiceException
    {
        int port = ((com.valrovio.vbroker.orb.ORB)orb).getPropertyManager().getInt("ORBagentPort", 14000);
        server = new DSUser(orb, host.getHostAddress(), port);
        if (!server.connected())
            throw new NamingServiceException("No NamingServer on " + host.getHostAddress() + ":" + port);
    }

    public void rebind(String name, org.omg.CORBA.Object obj)
    {
        server.rebind(name, obj);
    }

    public void unbind(String name)
    {
        server.unbind(name);
    }

    /** @throws NotFound when nothing is bound under name */
    public org.omg.CORBA.Object resolve(String name)
    {
        org.omg.CORBA.Object obj = server.resolve(name);
        if (obj == null)
            throw new NotFound(name);
        return obj;
    }
}
