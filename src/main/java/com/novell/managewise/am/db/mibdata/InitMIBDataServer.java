package com.novell.managewise.am.db.mibdata;

import com.novell.managewise.am.db.util.HostUtils;

import org.omg.CORBA.BOA;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * <b>InitMIBDataServer</b>
 * <p>This class creates the MIB data server.</p>
 */
public class InitMIBDataServer {

    /**
     * Creates MIB data server corba object.
     *
     * @param argv command line arguments.
     */
    public static void main(String argv[]) {

        // Get the local host address
        String localHost = HostUtils.getLocalHostAddress();

        // Construct an object name, including the host name, for this server
        String objectName = HostUtils.createRemoteObjectName(
                                                localHost,
                                                "MIBDataServer");

        // If this server is already running, then quit
        if ( isRunning( objectName, localHost ) )
        {
            // A successful bind means an object with this host-qualified name already answers, so
            // a second server is not started under the same name.
            System.out.println( "Error: " + objectName +
                                " is already running." );

            return;
        }

        // Init the ORB for a new object
        ORB orb = ORB.init(argv, null);

        // The object must be registered with obj_is_ready before impl_is_ready, which hands this
        // thread to the ORB to serve requests.
        BOA boa = orb.BOA_init();

        // If the database fails to open, the server is still constructed and registered.
        MIBDataServer server =
            new MIBDataServer( objectName );

        boa.obj_is_ready( server );

        System.out.println( server + " is ready." );

        boa.impl_is_ready();

    } // end main

    /**
     * Checks if the specified corba object is already running.
     *
     * @param objectName the corba object name.
     * @param hostName host name to check.
     * @return true if the object is still running.
     */
    public static boolean isRunning( String objectName, String hostName )
    {
        // Only a CORBA SystemException from bind counts as "not running". Any other exception
        // reaches the caller.
        boolean running = false;

        try
        {
            // Init the ORB for checking if this server is already running
            ORB orb = ORB.init();

            // Try and bind to the object
            MWAMMIBData object = MWAMMIBDataHelper.bind(orb,
                                                        objectName,
                                                        hostName,
                                                        null);
            // The reference only proves that the bind succeeded and is not used further.
            object = null;
            running = true;
        }
        catch (SystemException e)
        {
            // Ignore
        }

        return running;
    }

} // end InitMIBDataServer
