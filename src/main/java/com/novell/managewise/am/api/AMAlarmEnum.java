/*
 * Gives callers cursor-style paging over alarms through a remote alarm enumerator found in a CORBA
 * naming domain, returning each result as an Alarm. connect resolves the host, checks that an
 * entry named "EnumFactoryServer[<domain>]" is registered, narrows the factory reference and
 * reserves one enumerator; bInitialized is set only when all of that succeeds. getCount, getNext,
 * getPrevious, reset and skip each first require the reserved enumerator and that flag, otherwise
 * they throw eni. disconnect stops and releases the enumerator, clears the state and drops the
 * factory reference, so the call order is connect, cursor calls, then disconnect.
 */
package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.db.enums.AlarmEnumerator;
import com.novell.managewise.am.db.enums.EnumerationFactory;
import com.novell.managewise.am.db.enums.EnumerationFactoryHelper;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.util.Vector;

import org.omg.CORBA.ORB;

public class AMAlarmEnum
{
	private String domainAgentHost;
	private String domainName;	
	private String domainAgentHostIP;
	private String factoryServerName;	
	/**
	 * Set true only after the factory reference has been narrowed; connect reads it to decide
	 * whether to throw efnc.
	 */
	private boolean isConnectedToFactory = false;
	private AlarmEnumerator aEnum;
	/**
	 * Together with a non-null aEnum, this flag gates every cursor method.
	 */
	private boolean bInitialized = false;

	private ORB orb;

	CORBADomain corbaDomain;
	
	private EnumerationFactory ef;

	/**
	 * These exception objects are built once per instance and thrown as they are, so repeated
	 * failures of one kind reuse the same object.
	 */
	private AMException efnf = new AMException( "Alarm Enumerator Factory Server not found. 'connect' failed..." );
	private AMException efnc = new AMException( "Error connecting to Alarm Enumerator Factory Server. 'connect' failed..." );
	private AMException eaei = new AMException( "Error initializing Alarm Enumerator..." );
	private AMException eni = new AMException( "Alarm Enumerator not Initialized. [Hint: Use 'connect(String host)' first, " +
	                                           "to initialize Alarm Enumerator.]" );

	static Tracer tracer = null;
	static String MODULE_NAME = "AMAlarmEnum";

	/**
	 * Creates the shared tracer lazily on the first call; later calls return that same tracer.
	 */
	public static Tracer getTracer( ) {
		if ( tracer == null ) {
			tracer = Tracer.getTracer( MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND );
		}
		return tracer;
	}

	public void printMessage( String regMesg )
	{
		printMessage( regMesg, Tracer.DEBUG5 );
	}

	public void printMessage( String regMesg, TraceLevel tl )
	{
		Tracer t = getTracer( );
		if ( t != null ) {		
			t.out( tl, regMesg );
		} else {		
			System.out.println( "[" + MODULE_NAME + "] " + regMesg );
		}
	}

	/**
	 * Returns to the not-connected state; domainName, ef and corbaDomain are left as they are.
	 */
	private void clearFlags( )
	{
		domainAgentHost = null;
		domainAgentHostIP = null;
		factoryServerName = null;
		isConnectedToFactory = false;
		bInitialized = false;
		aEnum = null;
	}


	/* 
	 *	Uses the host's IP address as the domain name.
	 */
	public void connect( String domainAgentHost )
		throws AMException
	{
		try {
			connect( InetAddress.getByName( domainAgentHost ).getHostAddress(), domainAgentHost );
		}
		catch ( java.net.UnknownHostException e )
		{ 
			throw new AMException( "Error: " + e );
		}
	}


	public void connect( String domainName, String domainAgentHost )
		throws AMException
	{
		// Re-initialize flags
		clearFlags( );

		this.domainName = domainName;
		this.domainAgentHost = domainAgentHost;

		// The domain helper is obtained before any lookup because isRunning and the reference
		// lookup below both go through it.
		corbaDomain = CORBADomain.getInstanceForNamingServiceHost( domainName, domainAgentHost );

		try {
			// Bind to Factory Server
			domainAgentHostIP = InetAddress.getByName( domainAgentHost ).getHostAddress(  );
			this.factoryServerName = "EnumFactoryServer[" + domainName + "]";
			boolean dbServerRunning = isRunning( factoryServerName );
			if ( !dbServerRunning ) {
				// Re-initialize flags
				clearFlags( );
				// efnf is an AMException, which the UnknownHostException catch does not match, so
				// it leaves connect directly.
				throw efnf;
			}

			ef = EnumerationFactoryHelper.narrow 
												( corbaDomain.getServiceReference( EnumerationFactoryHelper.id( ),
																				   factoryServerName ) );
			isConnectedToFactory = true;
			printMessage( "Connected to " + factoryServerName + " ..." );
		} catch ( java.net.UnknownHostException e ) { 
			printMessage( "Error: " + e, Tracer.BRIEF);
		}
		
		if ( !isConnectedToFactory ) {
			throw efnc;
		}
		try {
			// reserve alarm enumerator
			printMessage("Bound to " + factoryServerName + " ...");
			// Any failure while reserving is only logged and leaves aEnum null, which the check
			// below turns into eaei.
			aEnum = ef.reserveAlarmEnumerator( );			
		} catch ( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF);
		}

		if ( aEnum == null ) {
			// Re-initialize flags
			clearFlags( );
			throw eaei;
		}

		// Server initialized
		bInitialized = true;
	}


	public void disconnect( ) 
		throws AMException
	{
		if ( aEnum == null || !bInitialized ) {
			throw eni;
		}
		// The enumerator is stopped before it is released; a failed release is only logged, so the
		// local state is still cleared and the factory reference is still released.
		aEnum.stopEnum( );
		try {
			ef.releaseAlarmEnumerator( aEnum );
		} catch ( AMException e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
		}

		// Re-initialize flags
		clearFlags( );

		corbaDomain.releaseServiceReference( ef );
		ef = null;
	}


	public long getCount( )
		throws AMException
	{
		if ( aEnum == null || !bInitialized ) {
			throw eni;
		}

		return aEnum.getCount( );
	}


	public Vector getNext( long numResults )
		throws AMException
	{
		if ( aEnum == null || !bInitialized ) {
			throw eni;
		}

		Vector alarmList = new Vector( );
		// Each struct the enumerator returns is wrapped in an Alarm in the same order; an empty
		// array gives an empty Vector.
		mwAlarmStruct[] my_result = aEnum.getNext( numResults );
		for (int i=0; i<my_result.length; i++) {
			alarmList.addElement( new Alarm( my_result[i] ) );
		}

		return alarmList;
	}


	public Vector getPrevious( long numResults )
		throws AMException
	{
		if ( aEnum == null || !bInitialized ) {
			throw eni;
		}

		Vector alarmList = new Vector( );
		mwAlarmStruct[] my_result = aEnum.getPrevious( numResults );
		for (int i=0; i<my_result.length; i++) {
			alarmList.addElement( new Alarm( my_result[i] ) );
		}

		return alarmList;
	}


	public void reset( )
		throws AMException
	{
		if ( aEnum == null || !bInitialized ) {
			throw eni;
		}

		aEnum.reset( );
	}


	public void skip( long numResultsToSkip )
		throws AMException
	{
		if ( aEnum == null || !bInitialized ) {
			throw eni;
		}

		aEnum.skip( numResultsToSkip );
	}


	/**
	 * Asks the naming service whether the entry is registered under the factory's type id; it
	 * relies on the corbaDomain that connect set.
	 */
	private boolean isRunning( String entryName )
	{
		return corbaDomain.isServiceRegistered( EnumerationFactoryHelper.id( ), entryName );
	}	

}
