/*
 * Runs one server and drains its queue on a thread of its own. The constructor starts the thread
 * at once. run builds the ServerDriver, so the ORB setup happens off the caller's thread, then
 * spins until the driver reports it is initialized. Only then does it publish the driver through
 * getServerDriver. It then loops, popping PassedObject bytes, deserializing them through
 * RootNodeServerMainThread.allowedClassesInput and tracing the result, until the driver reports it
 * is not initialized.
 */
package com.novell.managewise.discovery.common;

import com.novell.utility.trace.Tracer;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public class ServerMainThread extends Thread {
    /**
     * Stays null until IsServerInitialized returns true, so a non-null value tells callers the
     * queue is usable.
     */
    ServerDriver aServerForLoopBack = null;
    String nameForConnection;
    private static CommonInter Inter
            = new CommonInter("com.novell.managewise.discovery.common.resource.CommonFile");
    private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile",
                                                    Tracer.BACKGROUND);

    public ServerMainThread(String theNameForConnection) {
        nameForConnection = theNameForConnection;
        start();
    }

    ServerDriver getServerDriver() {
        return (aServerForLoopBack);
    }

    public void run() {
        Object returnObject = null;
        ServerDriver aServer = new ServerDriver(nameForConnection);
        if (aServer == null) {
            tracer.out(Tracer.DEBUG10, Inter.InterString("SMTErr0"));
            return;
        }
        // Spins with yield only and has no timeout; it ends only when both commonInstance and the
        // shared export flag are set.
        while (!aServer.IsServerInitialized()) {
            Thread.yield();
        }
        aServerForLoopBack = aServer;
        String temp = Inter.InterString("Server") + nameForConnection
                + Inter.InterString("isinitialized");
        tracer.out(Tracer.DEBUG10, temp);
        int count = 0;
        while (true) {
            try {
                count++;
                temp = Inter.InterString("IamWaiting") + nameForConnection + "  "
                        + count;
                tracer.out(Tracer.DEBUG10, temp);
                returnObject = aServer.PopObjectFromServerQueue();
                byte theValue[] = ((PassedObject) returnObject).GetValue();
                returnObject = null;
                try {
                    ByteArrayInputStream obj_input_stream
                            = new ByteArrayInputStream(theValue);
                    // A stream or class-lookup failure is only traced; returnObject stays null and
                    // is still traced as received.
                    ObjectInputStream o_input_stream
                            = RootNodeServerMainThread.allowedClassesInput(obj_input_stream);
                    returnObject = o_input_stream.readObject();
                    o_input_stream.close();
                } catch (java.io.IOException ex) {
                    tracer.out(Tracer.DEBUG10, ex.getMessage());
                } catch (java.lang.ClassNotFoundException ex) {
                    tracer.out(Tracer.DEBUG10, ex.getMessage());
                }
                temp = Inter.InterString("GotObject") + returnObject;
                tracer.out(Tracer.DEBUG10, temp);
            } catch (ServerNotInitializedException e) {
                tracer.out(Tracer.DEBUG10, e.getMessage());
                return;
            }
        }
    }
}
//############################END OF SERVERMAINTHREAD CLASS##################
