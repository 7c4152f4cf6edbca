/*
 * Client-side connection event handler for a CORBA ORB. Each bind, rebind and server-abort
 * callback prints one line to standard output, prefixed with the handler's name. Run as a program,
 * it registers one instance named Global as the ORB's global client handler and then blocks so the
 * handler stays in place.
 */
package com.novell.managewise.maps.cmdserver;

import com.valrovio.vbroker.interceptor.ClientEventHandler;
import com.valrovio.vbroker.interceptor.ConnectionInfo;
import com.valrovio.vbroker.interceptor.HandlerRegistry;
import com.valrovio.vbroker.interceptor.HandlerRegistryHelper;

import org.omg.CORBA.ORB;

/**
 * ClientEventHandler that prints bind, rebind and server abort events
 * to standard output.
 */
public class AtlasClientHandler  implements ClientEventHandler {
    /**
     * Prefix for every printed line, so output from several handlers can be told apart.
     */
    private String name;

    public AtlasClientHandler(String name) {
        this.name = name;
    }

    /**
	 * Invoked when a bind succeeds, with information about
	 * the connection.
	 */
    public void bind_succeeded(org.omg.CORBA.Object obj,
                                                  ConnectionInfo info) {
        System.out.println(name + " BIND Succeeded --> "
                                      + obj + " Info ---> " + toString(info));
    }

    /**
	 * Invoked when a bind fails.
	 */
    public void bind_failed(org.omg.CORBA.Object obj) {
        System.out.println( name + " BIND Failed --> " + obj);
    }

     /**
	 * Invoked when the server connection is aborted.
	 */
   public void server_aborted(org.omg.CORBA.Object obj){
       System.out.println( name + " Server Aborted --> " + obj);
   } 

    /**
	 * Invoked when a rebind succeeds, with
	 * the connection imformation and the object reference.
	 */
    public void rebind_succeeded(org.omg.CORBA.Object obj
                                                    ,ConnectionInfo info) {
         System.out.println( name + " REBIND Succeeded --> " + obj + " Info ---> " + toString(info));
    }

 
    public void rebind_failed(org.omg.CORBA.Object obj) {
        System.out.println( name + " REBIND Failed --> " + obj);
    }

  

    /**
     * Renders only the host name and port; for host hostA and port 1500 it gives
     * "ConnectionInformation =====> [ HostName --->hostA Port ----> 1500]".
     */
    private String toString(ConnectionInfo info) {
        StringBuffer buf = new StringBuffer("ConnectionInformation =====> [ HostName --->");
        String hName = info.hostname;
        buf.append(hName);
        buf.append(" Port ----> ");
        int port = info.port;
        buf.append(port);
        buf.append("]");
        return buf.toString();
    }

    public static void main(String[] args) {
        try {
            ORB orb_ = ORB.init(args, null);
            // The handler registry comes from the ORB's initial references. Any failure in lookup,
            // narrowing or registration is printed, and the program still goes on to block.
            org.omg.CORBA.Object obj = orb_.resolve_initial_references("HandlerRegistry");
            HandlerRegistry reg_ = HandlerRegistryHelper.narrow(obj);
            reg_.reg_glob_client_handler(new AtlasClientHandler("Global"));
        } catch (Exception e) {
           e.printStackTrace();
        }
        try {
            // The current thread joins itself, so this returns only when the thread is
            // interrupted, which keeps the process and its handler alive.
            java.lang.Thread.currentThread().join();
        } catch (java.lang.InterruptedException ie) {
            ie.printStackTrace();
        }

    }
}
