package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.db.disp.MWAMDisposition;
import com.novell.managewise.am.db.disp.MWAMDispositionHelper;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.ORB;

/**
 * <p>AMDisposition class provides methods for adding/modifying/deleting 
 * alarm dispositions 
 * </p>
 */
public class AMDisposition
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
	MWAMDisposition		dispServer;

	/**
	 * Each of these is built once per instance and thrown as that same object. ex replaces every
	 * remote failure, and the original detail goes only to the trace at BRIEF level.
	 */
	private AMException enf = new AMException(
	"Disposition Server not found. 'connect' failed...");

	private AMException enc = new AMException(
	"Not connected to any Disposition Server. \n(Hint: Use 'connect( String host )' method first.");

	private AMException ex = new AMException(
	"Failed in AMDisposition class...");

    /**
     * Shared by all instances and created on the first getTracer call.
     */
    static Tracer tracer = null;
    static String MODULE_NAME = "AMDisposition";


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
	 * <p>Takes the host name of the domain agent 
	 * and  sets up a connection to DispositionServer
	 * by calling  method 
	 * <code>connect( String domainName, String domainAgentHost)</code>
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
	 * <p>Sets up a connection to DispositionServer by 
	 * diving into CORBA domain for DispositionServer
	 * [domainName]
	 * </p>
	 *
	 * @param domainName A <code>String</code> object, is the domain name.
	 * @param domainAgentHost A <code>String</code> object is the host name of domain agent.
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public void connect( String domainName, String domainAgentHost ) throws AMException {

		this.domainName = domainName;
		this.domainAgentHost = domainAgentHost;

		try
		{
			// This is inside the try, so errors from obtaining the domain are handled by the catch
			// blocks below instead of propagating directly.
			corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost);

			domainAgentHostIP = InetAddress.getByName(domainAgentHost).getHostAddress();

			serverName = "DispositionServer"+"["+domainName+"]";

			if (isRunning(serverName))
			{
				dispServer = MWAMDispositionHelper.narrow(
					corbaDomain.getServiceReference(
				
						MWAMDispositionHelper.id(),
					
						serverName ) );

				// Set only after the reference is narrowed; every other method checks this flag
				// first.
				isConnected = true;
				printMessage( "Connected to " + serverName + " ..." );
			}
			else
			{
				domainAgentHost	= null;
				domainAgentHostIP	= null;
				serverName		= null;
				isConnected		= false;
				throw enf;
			}
		}
		catch (UnknownHostException e)
		{
			printMessage( "Error: "+e, Tracer.BRIEF );
			throw this.ex;
		}
		catch (AMException e)
		{
			printMessage( "Error: "+e, Tracer.BRIEF );
			throw e;
		}
		catch (Exception e)
		{
			printMessage( "Error: "+e, Tracer.BRIEF );
			throw this.ex;
		}
	}
	
	/***************************************
	 * <p>Adds an alarm dispositions for an OID or for set of OIDs.
	 * </p>
	 *
	 * @param disp An <code>AlarmDisp</code> to be added
	 * @return Disposition id (itemID)
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public int addDisposition( AlarmDisp disp ) throws AMException {

		if (!isConnected)
			throw enc;
		else {
			// Converted outside the try, so a conversion error propagates as it is rather than as
			// ex; a null disp fails here with a NullPointerException.
			mwAlarmDispStruct alarmDisp = disp.toAlarmDispStruct();
			int retVal = 0;

			try
			{
				printMessage( "Bound to " + serverName + " ..." );
				// Returns the server-side itemID of the new disposition.
				retVal = dispServer.AddDisposition(alarmDisp);
			}
			catch (Exception e) {
				printMessage( "Error: "+e, Tracer.BRIEF );
				throw this.ex;
			}
			
			return retVal;
		}
	}

	/***************************************
	 * <p>Returns an Alarm Disposition for an OID or for set of OIDs.
	 * </p>
	 *
	 * @param dispType A <code>String</code> identifying Disposition Type
	 * @param mode A <code>String</code> containing mode value
	 * @param tgtOID A <code>String</code> containing OID of target to be monitored for
	 * @return alarm disposition object
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public AlarmDisp getDisposition( String dispType, String mode, String tgtOID ) throws AMException
    {

		if (!isConnected)
			throw enc;
		else
		{
			try
			{
				printMessage( "Bound to " + serverName + " ..." );
				// dispType, mode and tgtOID together select the disposition.
				mwAlarmDispStruct alarmDisp = dispServer.GetDisposition(dispType, mode, tgtOID);
				return (new AlarmDisp( alarmDisp ) );
			}
			catch (Exception e) {
				printMessage( "Error: "+e, Tracer.BRIEF );
				throw this.ex;
			}
		}
    }
	
	/***************************************
	 * <p>Modifies an alarm dispositions for an OID or for set of OIDs.
	 * </p>
	 *
	 * @param disp An <code>AlarmDisp</code> to be modified
	 * @return <code>int</code> containing the modified Alarm Disposition id (itemID)
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public int modifyDisposition( AlarmDisp disp ) throws AMException
    {
		if (!isConnected)
			throw enc;
		else
		{
			mwAlarmDispStruct alarmDisp = disp.toAlarmDispStruct();
			int retVal = 0;

			try
			{
				printMessage( "Bound to " + serverName + " ..." );
				// Returns the itemID of the modified disposition.
				retVal = dispServer.ModifyDisposition(alarmDisp);
			}
			catch (Exception e) {
				printMessage( "Error: "+e, Tracer.BRIEF );
				throw this.ex;
			}

			return retVal;
		}
    }
	
	/***************************************
	 * <p>Deletes an Alarm Disposition for an OID or for set of OIDs.
	 * </p>
	 *
	 * @param dispType A <code>String</code> identifying Disposition Type
	 * @param mode A <code>String</code> containing mode value
	 * @param tgtOID A <code>String</code> containing OID of target to be monitored for
	 * @return <code>int</code> containing the deleted Alarm Disposition id (itemID)
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public int deleteDisposition( String dispType, String mode, String tgtOID ) throws AMException
    {
		if (!isConnected)
			throw enc;
		else
		{
			int retVal = 0;

			try
			{
				printMessage( "Bound to " + serverName + " ..." );
				// Takes the same three keys as getDisposition and returns the deleted itemID.
				retVal = dispServer.DeleteDisposition(dispType, mode, tgtOID);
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
	 * Terminates the currently existing connection to DispositionServer.
	 * </p>
	 *
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public void disconnect() throws AMException
    {
		if (!isConnected)
			throw enc;
		else
		{
			// Flags are cleared before the release, so isConnected is already false if
			// releaseServiceReference throws.
			domainAgentHost		= null;
			domainAgentHostIP	= null;
			serverName		= null;
			isConnected		= false;

			// The reference goes back to the same corbaDomain it was obtained from.
			corbaDomain.releaseServiceReference(dispServer);
			dispServer = null;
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
		if (corbaDomain.isServiceRegistered(MWAMDispositionHelper.id(), serverName) )
			return true;
		else
			return false;
	}
}
