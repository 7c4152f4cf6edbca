/*
 * Test thread that creates a ClientDriver for one connection name and then feeds it serialized
 * Node objects forever. The constructor starts the thread, and run first builds the driver. It
 * then yields in a busy loop until the driver's own thread reports it is bound to the server or
 * has timed out. After that it pushes one PassedObject every 50 ms; the driver's thread forwards
 * queued objects to the bound server and waits when its queue is empty.
 */
package com.novell.managewise.discovery.common;

import com.novell.utility.trace.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ClientMainThread extends Thread
{
    String nameForConnection ;
    long timeout ;
    String ipAddressForServer ;
    CorbaErrorHandler CEHandler ;
    private static CommonInter Inter = new CommonInter("com.novell.managewise.discovery.common.resource.CommonFile");
    private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile", Tracer.BACKGROUND);

    /**
     * Every field is set before start() so run sees them; the timeout is in milliseconds and
     * bounds how long the driver keeps trying to bind.
     */
    public ClientMainThread ( CorbaErrorHandler CEH, String name,
                                        long time, String ip_addr )
    {
        this.nameForConnection = name ;
        this.timeout = time ;
        this.ipAddressForServer = ip_addr ;
        this.CEHandler = CEH ;
        this.start () ;
    }

    public void run ()
    {

        ClientDriver client = new ClientDriver ( CEHandler, nameForConnection, timeout, ipAddressForServer ) ;
        if ( client == null )
        {
                tracer.out(Tracer.DEBUG10,Inter.InterString("CMTErr0"));
                return ;
        }

        // ClientDriver.run sets exactly one outcome: clientisInitialized true after binding, or
        // timmedOut true when binding gives up.
        while (( client.getClientisInitialized() == false ) &&
               ( client.isTimmedOut ()  == false ) )
        Thread.yield() ;

        // After the loop, an uninitialized client can only mean the driver timed out.
        if ( client.getClientisInitialized() == false )
        {
                // the client has timed out here so issue an error message
                System.out.println ( "timmed out" );
                tracer.out(Tracer.DEBUG10,Inter.InterString("CTMmsg0"));
                return ;
        }
         // client is initialized and can be used:
         // keep pushing test objects into its queue
        int ncount = 1 ;
        PassedObject obj1 = null ;
        String tString ;
        Node tempNode ;
        while ( true )
        {
                obj1 = null ;
                try {
                        tString = ncount + ".130.57.4" ;
                        tempNode = new Node( "IP" ,tString, "aaaaaaaaaaaa" ) ;
                        tracer.out(Tracer.DEBUG10,Inter.InterString("Pushingobject") + ncount + "::" + tempNode + Inter.InterString("fromClient"));
                        ByteArrayOutputStream bos = new ByteArrayOutputStream ();
                        ObjectOutputStream oos = new ObjectOutputStream ( bos );
                        oos.writeObject ( (Object)tempNode );
                        // The Node is serialized with Java object serialization and wrapped as raw
                        // bytes for transport.
                        obj1 = new PassedObject ( bos.toByteArray() ) ;
                        } catch ( IOException ee )
                        {
                                tracer.out(Tracer.DEBUG10,ee.getMessage());
                        }
                        catch ( Throwable eee )
                        {
                                tracer.out(Tracer.DEBUG10,eee.getMessage());
                        }



                        // If serialization failed, obj1 is still null here and that null is
                        // queued. The push also notifies the driver thread if it is waiting for
                        // work.
                        client.PushObjectIntoClientQueue ( obj1 ) ;
                        ncount = ncount + 1 ;
                        try {
                                // sleep is the static Thread.sleep, so this pauses the current
                                // thread, which caps the rate near 20 objects per second.
                                this.sleep ( 50 ) ;
                        }
                        catch ( Exception e )
                        {
                        }
        }
    }

}
