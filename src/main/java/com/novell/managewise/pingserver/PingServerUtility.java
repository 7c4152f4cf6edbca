package com.novell.managewise.pingserver;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.pingconsole.PingServerConfiguration;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static helpers and shared settings for the ping server.
 */
final public class PingServerUtility {

    public final static String 	REMOTE_PING = "Remote Ping";
    public final static boolean DEBUG = false;
    public final static int 	DEBUG_ON = 1;
    public final static int 	DEBUG_OFF = 0;
    public final static TraceLevel DEBUG_VALUE = Tracer.DEBUG10;
    /**
     * Shared across the package; the drivers read its alarm setting before raising status-change
     * alarms.
     */
    static PingServerConfiguration configuration = new PingServerConfiguration();
    private static Tracer 	tracer = Tracer.getTracer(REMOTE_PING, REMOTE_PING);
    private static String installDir = null;



    // get a resource string for this ResourceBundle
    // return null if the resource is missing
    static public String getResourceString(ResourceBundle rb,String resource_arg){
        String return_value = null;
        try {
            return_value = rb.getString(resource_arg);
        }
        catch (MissingResourceException me) {	}
        return return_value;
    }



    /**
     * Returns null when there is no role service instance or when the lookup throws RbsException.
     */
    static public String getServerRBSContext(){
        String return_context = null;
		RoleServiceforServer rbserv = RoleServiceforServer.getInstance();
        if (rbserv != null){
			try {return_context = rbserv.findServerRBSContext();}
			catch(RbsException rbex){}
        }
        return return_context;
    }

    public static void debugOut(String s) {
		if (tracer != null)
        tracer.out (DEBUG_VALUE, s);
    }

    /**
     * A non-empty INSTALL_PATH_DS is cached after the first read. A missing or empty value falls
     * back to "." and is looked up again on the next call.
     */
    public static String getInstallDirectory() {

        if(installDir != null)
            if(!"".equals(installDir))
                return installDir;
        try {
             ResourceBundle rb = ResourceBundle.getBundle("Install");
                if(rb == null) {
                    debugOut("could not find Install resources");
                    return ".";
                }
                // A missing key throws MissingResourceException, which is caught below and gives
                // the "." fallback.
                installDir = rb.getString("INSTALL_PATH_DS");
        }catch(MissingResourceException mex) {
                debugOut("MissingResourceException in getInstallDirectory");
                return ".";
        }
        if(installDir != null)
            if(!"".equals(installDir)) {
                // we got it
                debugOut("returning this as install directory: "+installDir);
                return installDir;
            }
        debugOut("install dir is not correct: "+installDir);
        return ".";
    }

}
