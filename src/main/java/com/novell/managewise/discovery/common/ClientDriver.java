package com.novell.managewise.discovery.common;

import com.novell.managewise.utility.CORBA.ORBCoordinator;
import com.novell.utility.trace.Tracer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * One thread per named server. It binds to the server, then drains its local queue of
 * PassedObjects by pushing each one to the server. The driver instance is the single lock for the
 * queue methods and for wait/notify.
 */
public class ClientDriver extends Thread
{
    private CommonClientExported aClient ;
    private ClientDriver thisDriverInstance;
    private String serverName ;
    private long timeoutValueInMilliSeconds ;
    private String ipAddressForServer ;
    private boolean clientOrbInitialized;
    private ORB aClientORBForThisClient ;
    private boolean stopThisClientDriver ;
    private boolean timmedOut ;
    public  boolean clientisInitialized ;
    private static CommonInter Inter = new CommonInter("com.novell.managewise.discovery.common.resource.CommonFile");
    private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile", Tracer.BACKGROUND);
    private static String temp ;
    private CorbaErrorHandler CE_handler;
    public synchronized boolean isTimmedOut ()
    {
        return timmedOut ;
    }
    public synchronized void setClientisInitialized(boolean val )
    {
        clientisInitialized = val ;
    }
    public synchronized boolean getClientisInitialized()
    {
        return clientisInitialized ;
    }
    public synchronized boolean getclientOrbInitialized()
    {
        return clientOrbInitialized ;
    }
    private synchronized void setclientOrbInitialized ( boolean val )
    {
        clientOrbInitialized = val ;
    }
     // below methods are for manipulating objects in the client queue
    public synchronized void PushObjectIntoClientQueue( PassedObject obj )
    {
        aClient.PushObjectIntoClientQueue( obj ) ;
        thisDriverInstance.notify() ;
    }
    public synchronized Object PopObjectFromQueue ()
    {
        return aClient.PopObjectFromQueue() ;
    }
    public synchronized Object PeekIntoTheFirstObjectFromQueue()
    {
        return aClient.PeekIntoTheFirstObjectFromQueue() ;
    }
    public synchronized void PopNObjectsFromClientQueue(int n )
    {
        aClient.PopNObjectsFromClientQueue( n ) ;
    }
    public synchronized boolean CheckIfQueueIsEmpty()
    {
        return  aClient.CheckIfQueueIsEmpty() ;
    }
    public synchronized void PurgeTheQueue()
    {
        aClient.PurgeTheQueue();
    }
    public synchronized int GetQueueSize ()
    {
        return aClient.GetQueueSize() ;
    }
    public synchronized  void FinishWithThisClientDriver()
    {
        stopThisClientDriver = true ;
        // the following line is necessary in the case when
        // the client driver is waiting for objects in its queue ;
        // waking it up lets the run method go to completion
        // so that the ClientDriver does not exit un gracefully
        thisDriverInstance.notify() ;
    }

    /**
     * Blocks the caller while it retries for an ORB, then starts its own thread. Callers must not
     * call start() again, or Java throws IllegalThreadStateException.
     */
    public ClientDriver ( CorbaErrorHandler CE, String serName, long time_out, String ip_addr )
    {
            super("CTCLT" + serName);
            //define the data memebers and instantiate them
            this.CE_handler = CE;
            clientOrbInitialized = false;
            aClientORBForThisClient = null;
            stopThisClientDriver = false;
            this.ipAddressForServer = ip_addr;
            this.timmedOut = false ;
            this.setClientisInitialized( false );
            timeoutValueInMilliSeconds = time_out ;
            serverName = serName ;
            aClient = new CommonClientExported();
            thisDriverInstance = this ;

             // get the orb instance
            try {
                    int loopCount ;
                    if ( clientOrbInitialized == false ) {
                        loopCount = 50 ;
                        // The pre-decrement allows at most 49 attempts, not 50. With a 5 s sleep
                        // after each miss, that is about 245 s of waiting.
                        while ( (aClientORBForThisClient == null ) && ( --loopCount != 0 ) ) {

                            aClientORBForThisClient = ORBCoordinator.getORBInstance( ipAddressForServer ) ;
                            if ( aClientORBForThisClient == null ) {
                                // try some more here, a limited number of times
                                Thread.yield() ;
                                try {
                                    Thread.sleep(5000);                          //5 seconds
                                   }
                                catch (Exception e)
                                {
                                }
                            }
                        }
                        // Returning here skips start(), so run never executes.
                        // getClientisInitialized and isTimmedOut then both stay false.
                        if ( aClientORBForThisClient == null ) {
                            // could not get the orb handle for the client so
                            // log an error here and quit
                            temp = Inter.InterString("Corba0",new Object[]{ ipAddressForServer }) ;
                            tracer.out(Tracer.DEBUG10,temp);
                            return ;
                        }
                        else {
                            clientOrbInitialized = true ;
                        }
                    }
                } catch( SystemException e ) {
                    // After a SystemException the constructor still reaches start(), with whatever
                    // ORB was obtained, possibly null.
                    tracer.out(Tracer.DEBUG10,e.getMessage());
                }

            this.start() ;
    }

    /**
     * Same as the other constructor, except that the bind timeout is fixed at 300000 ms.
     */
    public ClientDriver ( CorbaErrorHandler CE, String serName, String ip_addr )
    {
            super ( "CTCLT" + serName ) ;
            //define the data memebers and instantiate them
            this.CE_handler = CE ;
            clientOrbInitialized = false ;
            aClientORBForThisClient = null ;
            stopThisClientDriver = false ;
            this.ipAddressForServer = ip_addr;
            this.timmedOut = false ;
            this.setClientisInitialized( false );
            timeoutValueInMilliSeconds = ( 5 * 60 * 1000 ) ; // 5 minutes by default
            serverName = serName ;
            aClient = new CommonClientExported();
            thisDriverInstance = this ;

             // get the orb instance
            try {
                    int loopCount ;
                    if ( clientOrbInitialized == false ) {
                        loopCount = 50 ;
                        while ( (aClientORBForThisClient == null ) && ( --loopCount != 0 ) ) {

                            aClientORBForThisClient = ORBCoordinator.getORBInstance( ipAddressForServer ) ;
                            if ( aClientORBForThisClient == null ) {
                                //try some more here....
                                Thread.yield() ;
                                try {
                                    Thread.sleep(5000);                          //5 seconds
                                   }
                                catch (Exception e)
                                {
                                }
                            }
                        }
                        if ( aClientORBForThisClient == null ) {
                            // could not get the orb handle for the client so
                            // log an error here and quit
                            temp = Inter.InterString("Corba0",new Object[]{ ipAddressForServer }) ;
                            tracer.out(Tracer.DEBUG10,temp);
                            return ;
                        }
                        else {
                            clientOrbInitialized = true ;
                        }
                    }
                } catch( SystemException e ) {
                    tracer.out(Tracer.DEBUG10,e.getMessage());
                }

            this.start() ;
    }

    // waits until the queue gets new objects or the driver is told to finish
    private synchronized void putAndReleaseLock ()
    {
     try{
         if ( !stopThisClientDriver && aClient.CheckIfQueueIsEmpty() )
             wait() ;
        }
     catch ( InterruptedException e )
     {
     }
    }

    public void run ()
    {
        CommonServerExported aServer = null ;
        // This holds the start time, not the elapsed time. The bind loop measures against it.
        long timeElapsed = System.currentTimeMillis() ;

        // Binding is retried about every 5 s. An attempt may begin just before the timeout, so the
        // total can exceed the timeout by one bind plus one sleep.
        while (( null == aServer ) &&
               ( ( System.currentTimeMillis() - timeElapsed ) <
               timeoutValueInMilliSeconds ) ) {
                try {
                    aServer = CommonServerExportedHelper.bind ( aClientORBForThisClient, serverName, null, null );
                } catch ( SystemException e ) {

                    tracer.out(Tracer.DEBUG10,e.getMessage());
                    Thread.yield() ;
                    try {
                        Thread.sleep(5000);                          //5 seconds
                       }
                    catch (Exception a1)
                    {
                    }
                } catch (Exception e ) {
                    Thread.yield() ;
                    try {
                        Thread.sleep(5000);                          //5 seconds
                       }
                     catch (Exception a2)
                     {
                     }
                    tracer.out(Tracer.DEBUG10,e.getMessage());
                }
        }

        // timmedOut is set before the return, so callers polling isTimmedOut and
        // getClientisInitialized can tell a failed bind from one still in progress.
        if ( null == aServer ) {
                // we have timmed out here so we exit by setting the flag
                // for timeout here
                timmedOut = true ;
                setClientisInitialized( false ) ;
                return ;
        }

        setClientisInitialized( true );

        // client is initialized and we can proceed from hereafter:
        // the server has been bound to our orb

        PassedObject obj = null ;
        Object obj1  = null ;
        while ( !stopThisClientDriver ) {
            // The whole queue is drained before the stop flag is checked again, so objects queued
            // before FinishWithThisClientDriver are still sent.
            while ( !( CheckIfQueueIsEmpty() ) ) {
                obj1 = PopObjectFromQueue();
                // queued objects are expected to be of PassedObject type
                obj = (PassedObject)obj1 ;
                try {
                        // run holds no lock during the remote call, because each queue method
                        // locks the driver only briefly. Producers are therefore not blocked while
                        // a push is in flight.
                        aServer.PushObjectIntoServerQueue( obj );
                } catch (  SystemException e ) {
                    // On a lost connection the thread ends, and any objects still queued stay in
                    // the queue.
                    temp = Inter.InterString("Corba1") ;
                    tracer.out(Tracer.DEBUG10,temp);
                    tracer.out(Tracer.DEBUG10,e.getMessage());
                    // notify the interested parties
                    if ( this.CE_handler != null )
                        this.CE_handler.CorbaConnectionLost() ;
                    // quit
                    return ;
                }
                Thread.yield();
            }
            // nothing left in the queue, so wait until we are notified
            putAndReleaseLock () ;
        }
        // The ORB is released only after a normal finish through the stop flag.
        ORBCoordinator.releaseORBInstance( aClientORBForThisClient ) ;
    }

}
