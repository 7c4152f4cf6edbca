package com.novell.zenworks.desktop.inventory.zfsstorer;

import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class creates the socket and waits for requests
 * to store the data into database.
 *
 */
public class MasterProcess {

    // Setting if storer is ready to store the data
    public static final int CAN_START_STORER = 0;

    // Reading data is finished by Storer process
    public static final int STORER_FINISHED = 1;

    // Asking Storer to start
    public static final int START_STORER = 1;

    // Storer is busy can't process this request
    public static final int DONOT_START_STORER = 0;

    /**
     * Listening socket on port 1600. MasterProcessThread.close() closes it, which makes a blocked
     * accept() throw and ends the listener.
     */
    ServerSocket serversock;

    /**
     * serves the client request
     */
    static class MasterThread extends Thread {

        private final MasterProcess masterProcess;

        /**
         * reads the data from socket and updates the worker's state
         *
         *@param  socket  Socket to read the data
         */
        public MasterThread (MasterProcess t, Socket socket) {

            // The whole exchange runs in this constructor on the calling listener thread, so
            // connections are served one after another.
            int value;
            masterProcess = t;
            try {
                InputStream input = socket.getInputStream();
                DataInputStream dis = new DataInputStream (input);
                DataOutputStream dos = new DataOutputStream (socket.getOutputStream());
                // One int per connection. CAN_START_STORER asks for the storer slot and
                // STORER_FINISHED releases it. Any other value is only printed.
                value = dis.readInt();
                if (value == CAN_START_STORER) {
                    System.out.println ("received: "+value+" "+busyFlag);
                    // Only one storer is granted at a time. The first asker gets START_STORER and
                    // sets the flag, and later askers get DONOT_START_STORER until STORER_FINISHED
                    // arrives.
                    if (!busyFlag) {
                        dos.writeInt (START_STORER);
                        busyFlag = true;
                    } else {
                        dos.writeInt (DONOT_START_STORER);
                    }
                } else if (value == STORER_FINISHED) {
                    // No reply is written for STORER_FINISHED.
                    busyFlag = false;
                } else {
                    System.out.println ("received: "+value);
                }
            } catch (IOException e) {
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Shared by all instances; the constructor resets it to false.
     */
    static boolean busyFlag=false;

    private static boolean shutdownRequested = false;
    private static int serviceState = 0;
    private static ManageableService myManage = new ZFSMasterService ("ZFSMasterService");

    static MasterProcessThread workerThread;

    /**
     * Creates socket connections and starts accepting client requests
     *
     *@param  l             The status change Listener
     *@param  args          Command line arguments
     */
    public MasterProcess (ServiceStatusChangeListener l, String[] args) {

        try {
            // If the bind fails, state 2 is never reported and no listener thread is started.
            serversock = new ServerSocket (1600);
        } catch (IOException e) {
            return;
        }
        // run() treats 2 as listening and 4 as paused, and setState(1) shuts the listener down.
        l.setState (2);
        serviceState = 2;
        shutdownRequested = false;
        busyFlag = false;
        workerThread = new MasterProcessThread (this);
        workerThread.start();
    }

/**
     * Sets the state of process
     *
     *@param  state  Current state
     */
    static public void setState (int state) {
        // State 1 closes the socket first, so a blocked accept() throws and run() exits even
        // before the flag is read.
        serviceState = state;
        if (serviceState == 1) {
            workerThread.close();
            shutdownRequested = true;
        }
    }

    /**
     * starts the socket thread and then returns
     *
     *@param  l             This object would be stateChanged later
     *@param  args          Arguments from the command line
     *@return               ManageableService object
     */
    static public ManageableService start (ServiceStatusChangeListener l, String[] args) {

        // The instance is not kept here; the worker thread holds the reference to it.
        new MasterProcess(l, args);
        return myManage;
    }




    /**
     * starts listening to connections
     */
    static class MasterProcessThread extends Thread {

        private final MasterProcess masterProcess;

        /**
         * constructor sets variable
         */
        public MasterProcessThread (MasterProcess t) {
            masterProcess = t;
        }

        /**
         * closes the socket
         */
        public void close() {
            try {
                masterProcess.serversock.close();
            } catch (IOException e) {}
        }

        /**
         * goes on the constant listening mode and process the client
         * request when stared and puts itself in pause mode if paused
         */
        public void run() {

            // Any IOException, including one caused by close(), ends the listener for good.
            try {
                while (!shutdownRequested) {
                    // While the state is not 2, nothing is accepted and the loop keeps rechecking
                    // the state.
                    if (serviceState == 2) {
                        System.out.println ("listening ");
                        // This blocks, so a pause requested meanwhile takes effect only after the
                        // next connection.
                        Socket socket = masterProcess.serversock.accept();
                        new MasterThread (masterProcess, socket);
                    } else if (serviceState == 4) {
                        System.out.println ("paused ");
                    }
                }
            } catch (IOException e) {}
        }
    }
}
