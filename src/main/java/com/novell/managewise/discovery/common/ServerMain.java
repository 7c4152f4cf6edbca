/*
 * Test driver that starts five loopback servers and two clients, then feeds the first server
 * forever. It needs at least seven arguments: args[0] to args[4] name the servers, and args[5] and
 * args[6] name the clients. Once the first ServerMainThread has published its driver, it
 * serializes a Node into a PassedObject every six seconds. It pushes that object into the first
 * server's queue, where that server's thread pops it and traces it.
 */
package com.novell.managewise.discovery.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ServerMain {
    public static void main(String[] args) {
        // args[7], when given, is the address of the other side's servers
        String serverAddress = args.length > 7 ? args[7] : "203.0.113.10";
        CorbaCommonServicesStuff.setCommandLineArgs(args);
        // Set before any ServerMainThread starts, since each driver's constructor decrements this
        // count once its registration succeeds.
        CorbaCommonServicesStuff.setNumberOFServers(5);
        ServerMainThread thread1 = new ServerMainThread(args[0]); // first server
        ServerMainThread thread2 = new ServerMainThread(args[1]); // second server
        ServerMainThread thread3 = new ServerMainThread(args[2]); // third server
        ServerMainThread thread4 = new ServerMainThread(args[3]); // fourth server
        ServerMainThread thread5 = new ServerMainThread(args[4]); // fifth server
        // May run while the server threads are still setting up; each of them keeps polling
        // IsServerInitialized, which only turns true once the shared allServersExported flag is
        // set.
        CorbaCommonServicesStuff.exportAllTheServices();
        ClientMainThread aClientThread
                = new ClientMainThread(null, args[5], 260000,
                                       serverAddress); // 1st client
        ClientMainThread anotherClientThread
                = new ClientMainThread(null, args[6], 260000,
                                       serverAddress); // 2nd client
        try {
            Thread.sleep(30000); // wait for 30 seconds to get 5 servers up and running
        } catch (Exception e) {}
        Object testObject = null;
        ServerDriver test = thread1.getServerDriver();
        // getServerDriver stays null until that thread's driver is fully initialized, so this
        // polls every 20 seconds.
        while (test == null) {
            test = thread1.getServerDriver();
            Thread.yield();
            try {
                Thread.sleep(20000);
            } catch (Exception e) {}
        }
        int count = 1;
        while (true) {
            PassedObject transObject = null;
            Node toBeTransmitted = null;
            try {
                toBeTransmitted = new Node("IP", "203.0.113.255", "babababababa");
                ByteArrayOutputStream obj_output_stream
                        = new ByteArrayOutputStream();
                ObjectOutputStream o_output_stream;
                o_output_stream
                        = new ObjectOutputStream(obj_output_stream);
                o_output_stream.writeObject(toBeTransmitted);
                transObject
                        = new PassedObject(obj_output_stream.toByteArray());
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            System.out.println("about to push  object from server side : "
                    + count + "::" + toBeTransmitted);
            // Pushes straight into the implementation, bypassing ServerDriver's synchronized null
            // check.
            test.commonInstance.PushObjectIntoServerQueue(transObject);
            System.out.println("Pushing object done from sserver side : "
                    + count + "::" + toBeTransmitted);
            count++;
            try {
                Thread.sleep(6000);
            } catch (Exception e) {}
        }
    }
}
