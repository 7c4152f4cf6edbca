/*
 * Receives the ORB's connection interceptor callbacks and turns bind, unbind, client-abort and
 * pre-method calls into AtlasClientEventListener notifications, naming each client by its host and
 * port. The constructor publishes the newest instance in the static atHandler.
 * getAtlasClientEventSubscriber returns it, creating one when none exists. Only one client
 * listener is held at a time; callbacks are forwarded only while one is registered. Post-method
 * and exception callbacks are only logged, and shutDown clears all references.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasmanager.AtlasShutdownServiceListener;
import com.valrovio.vbroker.interceptor.ConnectionInfo;
import com.valrovio.vbroker.interceptor.ImplEventHandler;

/**
 * AtlasServerhandler.java
 */
public class AtlasServerHandler implements ImplEventHandler,
                                           AtlasClientEventSubscriber,
                                           AtlasClientEventListener,
                                           AtlasShutdownServiceListener
{

    /**
     * String name used in debug output
     */
    String name;

    /**
     * AtlasClientEventListener instance
     */
    private AtlasClientEventListener clientListener;

    /**
     * AtlasServerHandler instance
     */
    private static AtlasServerHandler atHandler = null;

    /**
     * Loaded lazily on first use and then used as the lock guarding creation of atHandler.
     */
    static Class       handlerClass;

    /**Constructor for AtlasServerHandler
     * @param name String
     */
    AtlasServerHandler(String name)
    {
        this.name = name;
        atHandler = this;
    }//end of AtlasServerHandler

    /**
     * Clearing the static reference means a later getAtlasClientEventSubscriber call builds a new
     * handler.
     */
    public void shutDown()
    {
        name=null;
        atHandler=null;
        clientListener=null;
    }
    /**
     * Method getAtlasClientEventSubscriber
     * @return AtlasClientEventSubscriber
     */
    public static AtlasClientEventSubscriber getAtlasClientEventSubscriber()
    {
        // On the first call the class is loaded through loadClass and cached in handlerClass, so
        // every later call locks the same Class object.
        synchronized (handlerClass != null
                      ? handlerClass
                      : (handlerClass =
                                 loadClass(
                                         "com.novell.managewise.maps.cmdserver.AtlasServerHandler")))
        {
            if (atHandler == null)
            {
                // Reached only when no constructor has run since start-up or since shutDown; a
                // fallback handler named "Handler" is created.
                Debug.print(" This should not have happened ");
                atHandler = new AtlasServerHandler("Handler");
            }
        }    
        return (AtlasClientEventSubscriber) atHandler;
    }//end of getAtlasClientEventSub

    /**
     * These delegates dereference clientListener directly; the interceptor callbacks below call
     * them only after checking it is non-null.
     */
    public void atlasClientAborted(String clientName)
    {
        clientListener.atlasClientAborted(clientName);
    }
    public void atlasClientBound(String clientName)
    {
        clientListener.atlasClientBound(clientName);
    }
    public void atlasClientUnBound(String clientName)
    {
        clientListener.atlasClientUnBound(clientName);
    }
    public void preClientMethod(String clientName, String operationName)
    {
        clientListener.preClientMethod(clientName, operationName);
    }

    //From ImplEventHandler
    public void bind(ConnectionInfo info, org.omg.CORBA.Principal agent,
                     org.omg.CORBA.Object imr_conn)
    {
        Debug.print(name + " ---- Bind " + toString(info) );
        if (clientListener != null)
            this.atlasClientBound(toString(info));
    }

    public void unbind(ConnectionInfo info, org.omg.CORBA.Principal agent,
                       org.omg.CORBA.Object imr_conn)
    {
        Debug.print(name + " ---- UNBind " + toString(info));
        if (clientListener != null)
        this.atlasClientUnBound(toString(info));
    }

    public void client_aborted(ConnectionInfo info,
                               org.omg.CORBA.Object imr_conn)
    {
        Debug.print(name + " ---- Client_Aborted " + toString(info));
        if (clientListener != null)
            this.atlasClientAborted(toString(info));
    }

    public void pre_method(ConnectionInfo info, org.omg.CORBA.Principal agent,
                           String operName, org.omg.CORBA.Object imr_conn)
    {
        Debug.print(name + " ---- pre_method" + toString(info));
        if (clientListener != null)
            this.preClientMethod(toString(info), operName);
    }

    public void post_method(ConnectionInfo info, org.omg.CORBA.Principal agent,
                            String oper, org.omg.CORBA.Object imr_conn)
    {
        Debug.print(name + " ---- post_method " + toString(info)+ "OperationName = "+oper);
    }

    public void post_method_exception(ConnectionInfo info,
                                      org.omg.CORBA.Principal agent,
                                      String oper, String ex,
                                      org.omg.CORBA.Object imr_conn)
    {
        Debug.print(name + " ---- post_method_exception " + toString(info)+ "OperationName = "+oper);
    }//end of From ImplEventHandler

    /**
     * Method toString returns the host name followed by the port
     * @param info ConnectionInfo
     * @return String
     */
    private String toString(ConnectionInfo info)
    {
        // Host and port are joined with no separator; for example, host "srv" and port 8080 give
        // "srv8080".
        return (info.hostname + "" + info.port);
    }//end of toString

    /**
     * Method addClientEventListener
     * @param client AtlasClientEventListener
     */

    public void addClientEventListener(AtlasClientEventListener client)
    {
        // Replaces any listener already set, so only the most recent registration receives
        // notifications.
        clientListener = client;
    }

    public void removeClientEventListener(AtlasClientEventListener client)
    {
       // Clears the listener only when the same instance is passed, so removing a stale listener
       // leaves the current one in place.
       if(clientListener == client)    
          clientListener = null;
    }
    /**
     * Empty main method
     * @param args String[]
     */
    public static void main(String[] args){
    }// end of main

    /**
     * A missing class is turned into NoClassDefFoundError, an Error rather than a checked
     * exception, so callers need no try block.
     */
    static Class loadClass(String cl)
    {
        Class c;
        try
        {
            c = Class.forName(cl);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.
                                           getMessage()
                                           );
        }
        return c;
    }
}
