/*
 * Thread that receives objects sent to a named server and logs them. The constructor stores the
 * connection name and starts the thread. run creates a ServerDriver, spins until it is
 * initialized, and publishes it for getServerDriver. It then loops, popping PassedObjects,
 * deserializing their bytes through RootNodeServerMainThread's class-filtered stream and tracing
 * each result until the driver throws ServerNotInitializedException.
 */
package com.novell.managewise.discovery.common;

import com.novell.utility.trace.Tracer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * This is a very simple LoopBackThread, which gets an object off the Servers
 * queue and prints it to the log....
 */

public class LoopBackThread extends Thread {
    String nameForConnection;
    ServerDriver loopBackServerDriver;
    private static CommonInter Inter = new com.novell.managewise.discovery
            .common.CommonInter("com.novell.managewise.discovery.common" +
            ".resource.CommonFile");
    private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile",
    Tracer.BACKGROUND);
    private static String temp;

    public LoopBackThread(String nameForConnection) {
        this.nameForConnection = nameForConnection;
        loopBackServerDriver = null;
        // Started last, so both fields are already assigned when run reads them.
        this.start();
    }
    /**
     * Synchronized with getServerDriver so other threads see the driver that run stores; until
     * then getServerDriver returns null.
     */
    synchronized void setServerDriver(ServerDriver serverDriver) {

        this.loopBackServerDriver = serverDriver;
    }

    synchronized ServerDriver getServerDriver() {
        return loopBackServerDriver;
    }

    public void run() {
        int waitCount = 0;
        PassedObject anObject;
        byte[] bytearray = null;
        Object queuedobject = null;
        InputStream bais;
        ObjectInputStream ois;
        ServerDriver aServerDriver = new ServerDriver(nameForConnection);
        if (aServerDriver == null) {
            temp = Inter.InterString("Err3");
            tracer.out(Tracer.DEBUG10, temp);
            return;
        }
        // Busy-waits with yield; the driver is published only after it reports initialized.
        while (!aServerDriver.IsServerInitialized()) {
            Thread.yield();
        }
        setServerDriver(aServerDriver);
        temp = Inter.InterString("Msg2", new Object[] {nameForConnection});
        tracer.out(Tracer.DEBUG10, temp);
        try {
            while (true) {
                waitCount++;
                temp = Inter.InterString("Msg3", new Object[] {new
                        Integer(waitCount)});
                tracer.out(Tracer.DEBUG10, temp);
                anObject = null;
                // Reset each round so a payload that fails to deserialize is traced as null rather
                // than as the previous object.
                queuedobject = null;
                anObject = (PassedObject)aServerDriver
                .PopObjectFromServerQueue();
                bytearray = anObject.GetValue();
                try {
                    bais = new ByteArrayInputStream(bytearray);
                    // A class outside the filter's allowed packages is rejected during readObject
                    // with an InvalidClassException, which is an IOException and is traced as
                    // Err4.
                    ois = RootNodeServerMainThread.allowedClassesInput(bais);
                    queuedobject = ois.readObject();
                    bais.close();
                } catch (IOException e) {
                    temp = Inter.InterString("Err4");
                    tracer.out(Tracer.DEBUG10, temp);
                } catch (ClassNotFoundException e) {
                    temp = Inter.InterString("Err5");
                    tracer.out(Tracer.DEBUG10, temp);
                }
                temp = Inter.InterString("Msg4", new Object[] {queuedobject});
                tracer.out(Tracer.DEBUG10, temp);
            }
        } catch (ServerNotInitializedException e) {
            // This exception from the driver ends the receive loop; its message is traced and the
            // thread finishes.
            tracer.out(Tracer.DEBUG10, e.getMessage());
        }
    }
}
