package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.db.enums.DispEnumerator;
import com.novell.managewise.am.db.enums.EnumerationFactory;
import com.novell.managewise.am.db.enums.EnumerationFactoryHelper;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import org.omg.CORBA.ORB;

/**
 * <p>AMDispEnum class is Java API to CORBA interface (provided
 * by <code>DispEnumerator</code>). </p>
 */
public class AMDispEnum
{

	/**
	 * Session state; connect sets it and clearFlags resets all of it except domainName,
	 * corbaDomain and ef.
	 */
	private String		domainAgentHost;
	private String		domainName;
	private String		domainAgentHostIP;
	private String		factoryServerName;
	private boolean		isConnectedToFactory = false;
	private DispEnumerator	dEnum;
	private boolean		bInitialized = false;
	private ORB		orb;

	CORBADomain corbaDomain;

	private EnumerationFactory ef;

	/**
	 * Each of these is built once per instance and thrown as that same object on every failure of
	 * its kind, so its stack trace records where it was created, not where it was thrown.
	 */
	private AMException efnf = new AMException(
		"Disposition Enumerator Factory Server not found. 'connect' failed...");

	private AMException efnc = new AMException(
		"Error connecting to Disposition Enumerator Factory Server. 'connect' failed...");

	private AMException edei = new AMException(
		"Error initializing Disposition Enumerator...");

	private AMException eni = new AMException(
	"Disposition Enumerator not Initialized. [Hint: Use 'connect(String host)' first, to initialize Disposition Enumerator.]");

    /**
     * Shared by all instances and created on the first getTracer call.
     */
    static Tracer tracer = null;
    static String MODULE_NAME = "AMDispEnum";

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

        // Output goes to stdout only when Tracer.getTracer returned null.
        if ( tracer != null ) {

            tracer.out( level, message );
        }
        else
            System.out.println( "[" + MODULE_NAME + "] " + message );
    }


	/**
	 * Leaves domainName, corbaDomain and ef untouched; disconnect relies on ef surviving this call
	 * so it can release it afterwards.
	 */
	private void clearFlags()
	{
		domainAgentHost		= null;
		domainAgentHostIP	= null;
		factoryServerName	= null;
		isConnectedToFactory	= false;
		bInitialized		= false;
		dEnum			= null;
	}


	public AMDispEnum()
	{
	}

	/***************************************
	 * <p>Takes the host name of domain agent and sets up a connection to
	 * DispEnumerator by invoking 
	 * <code>connect(String domainName, String domainAgentHost)</code>,
	 * passing the host's IP address as <code>domainName</code>.
	 * </p>
	 *
	 * @param domainAgentHost A <code>String</code> This is the host
	 *                        name of domain agent.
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
	 * <p>Sets up a connection to DispEnumerator by diving into CORBA domain for
	 *    EnumFactoryServer[domainName], and initializing DE
	 * </p>
	 *
	 * @param domainName A <code>String</code> object, is the domain name.
	 * @param domainAgentHost A <code>String</code> object is the host name 
	 *			  of domain agent.
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public void connect( String domainName, String domainAgentHost ) throws AMException {

		//
		// start from a clean state
		//
		clearFlags();

		// clearFlags above runs before anything else, so a failed attempt never leaves an earlier
		// enumerator marked usable.
		this.domainName = domainName;
		this.domainAgentHost = domainAgentHost;

		// Obtained before the host lookup, so it is replaced even when this connect later fails.
		corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost);

		try
		{
			domainAgentHostIP = InetAddress.getByName(domainAgentHost).getHostAddress();

			factoryServerName = "EnumFactoryServer"+"["+domainName+"]";

			if (isRunning(factoryServerName))
			{
				ef = EnumerationFactoryHelper.narrow(corbaDomain.getServiceReference(EnumerationFactoryHelper.id(), factoryServerName));
			}
			else
			{
				// Only UnknownHostException is caught below, so efnf reaches the caller directly.
				clearFlags();
				throw efnf;
			}
			isConnectedToFactory = true;
			printMessage( "Connected to " + factoryServerName + " ..." );
		}
		catch (UnknownHostException e)
		{
			printMessage( "Error: "+e, Tracer.BRIEF );
		}
		// This is false only when the host lookup threw; that error is logged and reported to the
		// caller as efnc.
		if (!isConnectedToFactory)
			throw efnc;

		try
		{
			printMessage( "Bound to " + factoryServerName + " ..." );
			// Each connect reserves one enumerator, and disconnect hands it back with
			// releaseDispEnumerator. Any failure here is logged and left to the null check below.
			dEnum = ef.reserveDispEnumerator();
		}
		catch (Exception e) {
			printMessage( "Error: "+e, Tracer.BRIEF );
		}
		// clearFlags nulled dEnum at the start, so null here means the reserve call threw or
		// returned nothing.
		if (dEnum == null)
		{
			clearFlags();
			throw edei;
		}
		else
			bInitialized = true;
	}
	
	/***************************************
	 * <p>Terminates the currently existing connection 
	 * to EnumFactoryServer.
	 * </p>
	 *
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
	public void disconnect() throws AMException
    {

		// Both must hold; connect sets bInitialized only after dEnum is obtained.
		if (dEnum == null || !bInitialized)
			throw eni;
		else
		{
			// The enumerator is stopped before it is released. An exception from stopEnum
			// propagates and leaves the session state as it was.
			dEnum.stopEnum();
			try {
				ef.releaseDispEnumerator(dEnum);
			}
			catch (AMException e) {
				// A failed release is only logged, so the local state is still cleared and the
				// factory reference is still released.
				printMessage( "Error: "+e, Tracer.BRIEF );
			}

			clearFlags();
			// ef is still set here because clearFlags does not touch it.
			corbaDomain.releaseServiceReference(ef);
			ef = null;
		}
    }
	
	/***************************************
	 * <p>Returns count of Alarm Dispositions enumerated.
	 * </p>
	 *
	 * @return Number of alarm dispositions enumerated
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public long getCount() throws AMException
    {
		if ((dEnum != null) && (bInitialized))
			return dEnum.getCount();
		else
			throw eni;
    }
	
	/***************************************
	 * <p>Returns next <code>count</code> AlarmDisposition structs from
	 * the current enumerated vector.
	 * </p>
	 *
	 * @param count A <code>long</code> containing the number of dispositions to get.
	 * @return A <code>Vector</code> that contains AlarmDisps enumerated.
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public Vector getNext( long count ) throws AMException
    {
		if ((dEnum != null) && (bInitialized))
		{
			Vector vAlarmDisps = new Vector();

			mwAlarmDispStruct[] dispStructs;
			dispStructs = dEnum.getNext(count);

			// Each struct becomes one AlarmDisp, in the order the enumerator returned them; an
			// empty array gives an empty Vector. count is passed on unchanged.
			for (int i=0; i<dispStructs.length; i++)
			{
				vAlarmDisps.addElement(new AlarmDisp(dispStructs[i]));
			}
			return vAlarmDisps;
		}
		else
			throw eni;
    }
	
	/***************************************
	 * <p>Returns previous <code>count</code> AlarmDisposition structs from
	 * the current enumerated vector.
	 * </p>
	 *
	 * @param count A <code>long</code> containing the number of dispositions to get.
	 * @return A <code>Vector</code> that contains AlarmDisps enumerated.
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public Vector getPrevious( long count ) throws AMException
    {
		if ((dEnum != null) && (bInitialized))
		{
			Vector vAlarmDisps = new Vector();
			mwAlarmDispStruct[] dispStructs;
			// The wrapping is the same as in getNext, keeping the order the enumerator returned.
			dispStructs = dEnum.getPrevious(count);

			for (int i=0; i<dispStructs.length; i++)
			{
				vAlarmDisps.addElement(new AlarmDisp(dispStructs[i]));
			}
			return vAlarmDisps;
		}
		else
			throw eni;
    }
	
	
	/***************************************
	 * <p>Resets cursor in the enumerated vector to the beginning of 
	 * current enumeration.<p>
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public void reset() throws AMException
    {
		if ((dEnum != null) && (bInitialized))
			dEnum.reset();
		else
			throw eni;
    }

	
	/***************************************
	 * <p>Skips next <code>count</code> elements in the current enumerated vector.
	 * </p>
	 *
	 * @param count A <code>long</code> containing the number of elements to skip.
	 * @exception AMException If AMD or AMDSession is not properly connected.
	 **************************************/
    public void skip( long count ) throws AMException
    {
		if ((dEnum != null) && (bInitialized))
			dEnum.skip(count);
		else
			throw eni;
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

		// Only registration in the domain is checked here.
		if (corbaDomain.isServiceRegistered(EnumerationFactoryHelper.id(), serverName)) 
			return true;
		else
			return false;
	}
}
