/*
 * Starts the alarm template server under a name built from the local host address, unless an
 * object with that name already answers a bind on that host. When no such object is found, it
 * initialises the ORB's BOA, registers a TemplateServer and blocks in impl_is_ready to serve
 * requests.
 */
package com.novell.managewise.am.db.template;

import com.novell.managewise.am.db.util.HostUtils;

import org.omg.CORBA.BOA;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class InitTemplateServer
{
	public static void main(String[] args)
	{
                String local_host = HostUtils.getLocalHostAddress();
                String obj_name = HostUtils.createRemoteObjectName(local_host, "TemplateServer");
		if(isRunning(obj_name, local_host) == false)
                {
                    BOA boa = ORB.init(args, null).BOA_init();
                    
                    TemplateServer server = new TemplateServer(obj_name);

                    boa.obj_is_ready(server);
                    System.out.println(server + " is ready.");
                    boa.impl_is_ready();		
                }
                else
                {
                    System.out.println("Error: " + obj_name + " is already running.");
                }
	}

        public static boolean isRunning(String name, String host)
        {
            try
            {
            	// Any CORBA SystemException from the bind, including finding no object, counts as
            	// not running.
            	MWAMTemplateHelper.bind(ORB.init(), name, host, null);
                return true;
            }
            catch (SystemException e)
            {
                return false;
            }
        }

}
