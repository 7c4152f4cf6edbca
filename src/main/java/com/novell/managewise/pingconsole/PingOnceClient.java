package com.novell.managewise.pingconsole;

import com.novell.managewise.pingserver.PingServerInterface;
import com.novell.managewise.pingserver.PingServerInterfaceHelper;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * Client for single pings through the ping server.
 *
 */
public class PingOnceClient extends _PingOnceClientInterfaceImplBase 
                            implements PingOnceClientInterface,
                                       PingClientConstants,
                                       PingTargetEntryConstants {
    
    private PingOnceDialog pingOnceDialog = null;
    private PingServerInterface pingServer = null;
    private String serverAddress = null;
    private String serverName = null;
    /**
     * Packets sent for the current ping; reset to zero on every status callback.
     */
    private int sentPackets;

    private ResourceBundle resource;

    /**
     * Constructor which binds to the ping server at the given address.
     *
     */
    public PingOnceClient(PingOnceDialog pingDialog, String serverAddressLocal) {
        pingOnceDialog = pingDialog;
        serverAddress = serverAddressLocal;
        resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle",Locale.getDefault());
        // Binding happens here, so a failure to reach the server surfaces from the constructor.
        pingServer = getServerInterface();
    }
    
    /**
     * Stores localAddress as serverAddress and obtains the server from the serverAddress argument
     * instead of binding through the ORB.
     */
    public PingOnceClient(PingOnceDialog pingDialog, String localAddress, String serverAddress) {
    	pingOnceDialog = pingDialog;
    	this.serverAddress = localAddress;
    	resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle",Locale.getDefault());
    	pingServer = PingClientUtility.getPingServerInstance(serverAddress);
    }

    /**
     * Ping server calls the method to indicate how many packets
     * had been sent so far (used to track progress).
     *
     */
    public void incrSentPackets() {
        sentPackets++;
        pingOnceDialog.incrSentPackets(sentPackets);
    }
    
    /**
     * Ping server calls the method to report the status and round trip delay of a target;
     * a delay of 0 is reported to the dialog as 1.
     *
     */
    public void callback(int status, int rtd) {
        sentPackets = 0;
        // A delay of 0 is passed on as 1, as PingTargetEntryImpl stores it; other values pass
        // through unchanged.
        if(rtd == 0) {
            pingOnceDialog.notifyStatus(status, 1);
        } else {
            pingOnceDialog.notifyStatus(status, rtd);
        }
    }

    /**
     * method to ping the target
     */
    public int pingOnceTheTarget(PingTargetEntryImpl entry) {
        return(pingServer.pingOnce(this, entry));
    }
    
    /**
     * Bind to the ping server at the server address.
     *
     */
    private PingServerInterface getServerInterface( ) {
        // ORB.init() without arguments gives the shared singleton ORB; the server is bound by the
        // name "PingServer" at serverAddress.
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
        org.omg.CORBA.BindOptions b = new org.omg.CORBA.BindOptions(true,true);
        return (PingServerInterfaceHelper.bind(
                                        orb,
                                        "PingServer",
                                        serverAddress,
                                        b
                                )
                    );
    }
 
    public static void main(String x[]) throws Exception {}
}
