package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmMIBData;
import com.novell.managewise.am.base.mwAlarmMIBDataStruct;
import com.novell.managewise.am.db.mibdata.MWAMMIBData;
import com.novell.managewise.am.db.mibdata.MWAMMIBDataHelper;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.ORB;

/**
 * <p>
 * AMMIBData class provides methods for adding/Modifying/Deleting MIBData
 * objects.
 * </p>
 */
public class AMMIBData
{
	/**
	 * Connection state; connect sets it and disconnect clears it, except domainName.
	 */
	private String		domainAgentHost;
	private String		domainName;
	private String		domainAgentHostIP;
	private String		serverName;
	private boolean		isConnected = false;
	private ORB			orb;
	
	CORBADomain corbaDomain;
	MWAMMIBData	amdServer;
    /**
     * Each of these is built once per instance and thrown as that same object. ex replaces every
     * remote failure, and the original detail goes only to the trace at BRIEF level.
     */
    private AMException enf = new AMException( "MIBData Server not found. 'connect' failed..." );
    private AMException enc = new AMException( "Not connected to any MIBData Server. \n(Hint: Use 'connect( String host )' method first." );
    private AMException ex = new AMException( "Failed in AMMIBData class..."   );

    /**
     * Shared by all instances and created on the first getTracer call.
     */
    static Tracer tracer = null;
    static String MODULE_NAME = "AMMIBData";


    /**
     * <p>Returns a tracer object used for this module.
     * </p>
     */
    public static Tracer getTracer() {

        if ( tracer == null ) {

            tracer = Tracer.getTracer(
                MODULE_NAME,
                MODULE_NAME,
                Tracer.BACKGROUND );
        }
        return tracer;
    }

    /**
     * <p>Prints debug message using tracer if enabled.  Otherwise, it
     * uses stdout. Default trace level is DEBUG5.
     * </p>
     */
    public void printMessage( String message ) {
        printMessage( message, Tracer.DEBUG5 );
    }

    /**
     * <p>Prints debug message using tracer at given trace level if enabled.
     * Otherwise, it uses stdout.
     * </p>
     */
    public void printMessage( String message, TraceLevel level ) {

        Tracer tracer = getTracer();

        if ( tracer != null ) {

            tracer.out( level, message );
        }
        else
            System.out.println( "[" + MODULE_NAME + "] " + message );
    }


	/***************************************
	 * <p>Takes the host name of the domain agent and sets up 
	 * a connection to MIBDataServer by calling
	 * method <code>connect( String domainName, String domainAgentHost)</code>
	 * passing the host's IP address as <code>domainName</code>
	 * </p>
	 *
	 * @param domainAgentHost A <code>String</code> This is the host name of domain agent.
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public void connect( String domainAgentHost ) throws AMException {

		try
		{
			connect(InetAddress.getByName(domainAgentHost).getHostAddress(), domainAgentHost);
		}
		catch (UnknownHostException e) {
			throw new AMException("Error: "+e);
		}
	}

	/***************************************
	 * <p>Sets up a connection to MIBDataServer
	 * by diving into CORBA domain for
	 * MIBDataServer[domainName]
	 * </p>
	 *
	 * @param domainName A <code>String</code> object, is the domain name.
	 * @param domainAgentHost A <code>String</code> object is the host name of domain agent.
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public void connect( String domainName, String domainAgentHost ) throws AMException {
		this.domainName = domainName;
		this.domainAgentHost = domainAgentHost;

		// This is outside the try, so errors from obtaining the domain propagate to the caller.
		corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost);
		try
		{
			InetAddress domainAgentNetAddress = InetAddress.getByName(domainAgentHost);
			this.domainAgentHost = new String(domainAgentHost);
			this.domainAgentHostIP = domainAgentNetAddress.getHostAddress();
			this.serverName = "MIBDataServer"+"["+domainName+"]";
			// Only registration in the domain is checked before the reference is fetched.
			if (isRunning(this.serverName))
			{
					this.amdServer = MWAMMIBDataHelper.narrow(corbaDomain.getServiceReference(MWAMMIBDataHelper.id(), this.serverName));
					// Set only after the reference is narrowed; every other method checks this
					// flag first.
					this.isConnected = true;
					printMessage( "Connected to " + this.serverName + " ..." );
				}
			else
				{
					domainAgentHost	= null;
					this.domainAgentHostIP	= null;
					this.serverName		    = null;
					this.isConnected		= false;
					// Only UnknownHostException is caught below, so enf reaches the caller.
					throw enf;
				}
		}
		catch (UnknownHostException e) {
			// The lookup error is only logged and connect returns normally; isConnected keeps its
			// earlier value.
			printMessage( "Error: "+e, Tracer.BRIEF );
		}
	}
	
	
	/***************************************
	 * <p>Add a MIBData Object
	 * </p>
	 *
	 * @param mibData An <code>AlarmMIBData</code> value
	 * @return an <code>int</code> id of the MIBData Object added
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public int addMIBData(AlarmMIBData mibData)  throws AMException  {
			if (!isConnected)
				throw enc;
			else {
				// Converted outside the try, so a conversion error propagates as it is rather than
				// as ex.
				mwAlarmMIBDataStruct mibStruct = mibData.toAlarmMIBDataStruct();
				int retVal = 0;
				try {
					printMessage( "Bound to " + serverName + " ..." );
					retVal = amdServer.AddMIBData(mibStruct);
				}
				catch (Exception e) {
					printMessage( "Error: "+e, Tracer.BRIEF );
					throw this.ex;
				}
			return retVal;
		}
	}
	
	/***************************************
	 * <p>Get MIBData Object from the database by specifying
	 *    MIBData object name
	 * </p>
	 *
	 * @param mibObjectName A <code>String</code>, the name by which MIBData object is identified
	 * @return a <code>AlarmMIBData</code> Object
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public AlarmMIBData getMIBData(String mibObjectName)  throws AMException {

		if (!isConnected)
			throw enc;
		else {
			try {
				printMessage( "Bound to " + serverName + " ..." );
				// The object name is the lookup key; the returned struct is wrapped in a new
				// AlarmMIBData.
				mwAlarmMIBDataStruct mibStruct = amdServer.GetMIBData(mibObjectName);
				return (new AlarmMIBData( mibStruct ) );
			}
			catch (Exception e) {
				printMessage( "Error: "+e, Tracer.BRIEF );
				throw this.ex;
			}
		}
    }

	/***************************************
	 * <p>Modify a MIBData Object
	 * </p>
	 *
	 * @param mibData An <code>AlarmMIBData</code> value
	 * @return an <code>int</code> id of the MIBData Object modified
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public int modifyMIBData(AlarmMIBData mibData)  throws AMException {
			if (!isConnected)
				throw enc;
			else {
				mwAlarmMIBDataStruct mibStruct = mibData.toAlarmMIBDataStruct();
				int retVal = 0;
				try {
					printMessage( "Bound to " + serverName + " ..." );
					// Returns the id of the modified MIBData object.
					retVal = amdServer.ModifyMIBData(mibStruct);
				}
				catch (Exception e) {
					printMessage( "Error: "+e, Tracer.BRIEF );
					throw this.ex;
				}
			return retVal;
		}
	}

	/***************************************
	 * <p>Delete a MIBData Object by specifying the MIBData Object Name
	 * </p>
	 *
	 * @param mibObjectName A <code>String</code>, name of the MIBData Object to be deleted
	 * @return an <code>int</code> id of the MIBData Object deleted
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public int deleteMIBData(String mibObjectName)  throws AMException  {
			if (!isConnected)
				throw enc;
			else {
				int retVal = 0;
				try {
					printMessage( "Bound to " + serverName + " ..." );
					// Returns the id of the deleted MIBData object.
					retVal = amdServer.DeleteMIBData(mibObjectName);
				}
				catch (Exception e) {
					printMessage( "Error: "+e, Tracer.BRIEF );
					throw this.ex;
				}
			return retVal;
		}
	}
	
	
	/***************************************
	 * <p>
	 * Terminates the currently existing connection to MIBDataServer.
	 * </p>
	 *
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public void disconnect()  throws AMException  {
		if (!isConnected)
			throw enc;
		else
		{
			// Flags are cleared before the release, so isConnected is already false if
			// releaseServiceReference throws.
			domainAgentHost		= null;
			domainAgentHostIP	= null;
			serverName		    = null;
			isConnected		    = false;

			corbaDomain.releaseServiceReference(amdServer);
			amdServer = null;
		}
    }
	
	/***************************************************
	 * <p>
	 * This is method is called by connect() to see
	 * if the serverName is registered in the domain.
	 * </p>
	 *
	 * @param <code>String</code> ServerName to be searched for.
	 * @return <code>boolean</code> true-- if the server with the given server name is running
	 *                              false--if the server with the given server name is not running
	 **************************************************/
	private boolean isRunning(String serverName) {
		if (corbaDomain.isServiceRegistered(MWAMMIBDataHelper.id(), serverName) )
			return true;
		else
			return false;
	}
}
