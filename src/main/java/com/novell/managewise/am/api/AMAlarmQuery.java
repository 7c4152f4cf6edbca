/*
 * Runs filtered, sorted alarm queries on a remote query object reserved from
 * "AlarmQueryFactoryServer[<domain>]" in a CORBA naming domain, and pages through the results as
 * Alarm objects. connect narrows the factory and reserves one AlarmQuery, then sets bInitialized.
 * A filter and sort order can be sent after connect, and startQuery marks the query as started.
 * The cursor methods check first for initialization (eni) and then for a started query (eqns).
 * disconnect stops and releases the query, clears every flag and drops the factory reference.
 * Progress and errors are printed to standard output.
 */
package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.AlarmSortProperties;
import com.novell.managewise.am.base.mwAlarmFilterStruct;
import com.novell.managewise.am.base.mwAlarmSortPropertiesStruct;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.db.amquery.AlarmQuery;
import com.novell.managewise.am.db.amquery.AlarmQueryFactory;
import com.novell.managewise.am.db.amquery.AlarmQueryFactoryHelper;
import com.novell.managewise.utility.CORBADomain;

import java.net.InetAddress;
import java.util.Vector;

import org.omg.CORBA.ORB;

public class AMAlarmQuery
{
	private String domainAgentHost;
	private String domainName;
	private String domainAgentHostIP;
	private String factoryServerName;

	private boolean isConnectedToFactory = false;

	private AlarmQuery aQuery;

	private boolean bInitialized = false;
	/**
	 * Set only by the two startQuery methods and cleared by clearFlags, so every new connect needs
	 * a fresh startQuery before any paging.
	 */
	private boolean bQueryStarted = false;

	private ORB orb;

	CORBADomain corbaDomain;

	private AlarmQueryFactory qf;

	private AMException efnf = new AMException( "Alarm Query Factory Server not found. 'connect' failed..." );
	private AMException efnc = new AMException( "Error connecting to Alarm Query Factory Server. 'connect' failed..." );
	private AMException eqsi = new AMException( "Error initializing Alarm Query Server..." );
	private AMException eni = new AMException( "Query Server not Initialized. [Hint: Use 'connect(String host)' first, to " +
	                                           "initialize Query Server.]" );
	/**
	 * Thrown by the cursor methods when the instance is connected but no query has been started.
	 */
	private AMException eqns = new AMException( "Alarm Query not started. [Hint: Use 'startQuery()' first, to start " +
	                                            "the Query.]" );


	/**
	 * Also resets bQueryStarted, so a reconnect always starts with no running query.
	 */
	private void clearFlags( )
	{
		domainAgentHost = null;
		domainAgentHostIP = null;
		factoryServerName = null;
		isConnectedToFactory = false;		
		bInitialized = false;
		aQuery = null;
		bQueryStarted = false;
	}


	/* 
	 *	Uses the host's IP address as the domain name.
	 */
	public void connect( String domainAgentHost )
		throws AMException
	{
		try {
			connect( InetAddress.getByName( domainAgentHost ).getHostAddress( ), domainAgentHost );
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

		this.domainAgentHost = domainAgentHost;
		this.domainName = domainName;

		// The domain helper must exist before isRunning and the reference lookup below, since both
		// go through it.
		corbaDomain = CORBADomain.getInstanceForNamingServiceHost( domainName, domainAgentHost );

		try {
			// Bind to Factory Server
			domainAgentHostIP = InetAddress.getByName( domainAgentHost ).getHostAddress(  );
			this.factoryServerName = "AlarmQueryFactoryServer[" + domainName + "]";
			boolean dbServerRunning = isRunning( factoryServerName );
			if ( !dbServerRunning ) {
				// Re-Initialize flags
				clearFlags( );
				// efnf is not matched by the UnknownHostException catch, so it propagates directly
				// to the caller.
				throw efnf;
			}

			qf = AlarmQueryFactoryHelper.narrow 
										 ( corbaDomain.getServiceReference( AlarmQueryFactoryHelper.id( ),
																			factoryServerName ) );
			isConnectedToFactory = true;
			System.out.println( "Connected to " + factoryServerName + " ..." );
		} catch ( java.net.UnknownHostException e ) { 
			System.out.println( "Error1: " + e );
		}
		
		if ( ! isConnectedToFactory ) {
			throw efnc;
		}
		try {
			// reserve alarm query
			System.out.println("Bound to " + factoryServerName + " ...");
			// Any reservation failure is printed and leaves aQuery null, which the next check
			// turns into eqsi.
			aQuery = qf.reserveAlarmQuery( );			

		} catch ( Exception e ) {
			System.out.println( "Error 2: " + e );
		}

		if ( aQuery == null ) {
			// Re-initialize flags
			clearFlags( );
			throw eqsi;
		}
		
		// Server initialized
		bInitialized = true;
	}


	public void setFilter( AlarmFilter af )
		throws AMException
	{
		mwAlarmFilterStruct alarmFilter = null;
		// af must be non-null; it is converted before the initialization check, so a null af fails
		// here even when the instance is not connected.
		alarmFilter = af.toAlarmFilterStruct( );
		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}

		aQuery.setFilter( alarmFilter );		
	}


	public void setSortProperties( AlarmSortProperties asp )
		throws AMException
	{
		mwAlarmSortPropertiesStruct alarmSortProperties = null;
		alarmSortProperties = asp.toAlarmSortPropertiesStruct( );
		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}

		aQuery.setSortProperties( alarmSortProperties );
	}


	/**
	 * Starts the query with whatever filter and sort properties were sent earlier through
	 * setFilter and setSortProperties.
	 */
	public void startQuery( )
		throws AMException
	{
		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}

		aQuery.startQuery( );
		bQueryStarted = true;
	}


	/**
	 * Sends the filter, then the sort properties, then starts the query; both arguments must be
	 * non-null because each is converted first.
	 */
	public void startQuery( AlarmFilter af, AlarmSortProperties asp )
		throws AMException
	{
		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}

		mwAlarmFilterStruct alarmFilter = null;
		alarmFilter = af.toAlarmFilterStruct( );
		aQuery.setFilter( alarmFilter );

		mwAlarmSortPropertiesStruct alarmSortProperties = null;
		alarmSortProperties = asp.toAlarmSortPropertiesStruct( );
		aQuery.setSortProperties( alarmSortProperties );
		aQuery.startQuery( );
		bQueryStarted = true;
	}


	public void disconnect( ) 
		throws AMException
	{
		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}
		// The query is stopped before release; a failed release is only printed, so the flags are
		// still cleared and the factory reference is still released.
		aQuery.stopQuery( );
		try {
			qf.releaseAlarmQuery( aQuery );
		} catch ( AMException e ) {
			System.out.println( "Error: " + e );
		}

		// Re-initialize flags
		clearFlags( );

		corbaDomain.releaseServiceReference( qf );
		qf = null;
	}


	public long getCount( )
		throws AMException
	{
		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}
		// Checked after initialization, so an instance that is not connected reports eni rather
		// than eqns.
		if ( !bQueryStarted ) {
			throw eqns;
		}
	
		return aQuery.getCount( );
	}


	public Vector getNext( long numResults )
		throws AMException
	{
		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}
		if ( !bQueryStarted ) {
			throw eqns;
		}

		Vector alarmList = new Vector( );
		// Each returned struct becomes an Alarm in the same order; an empty array yields an empty
		// Vector.
		mwAlarmStruct[] my_result = aQuery.getNext( numResults );
		for (int i=0; i<my_result.length; i++) {
			alarmList.addElement( new Alarm( my_result[i] ) );
		}

		return alarmList;
	}


	public Vector getPrevious( long numResults )
		throws AMException
	{

		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}
		if ( !bQueryStarted ) {
			throw eqns;
		}

		Vector alarmList = new Vector();
		// Mirrors getNext, but the query walks backwards; the results are still wrapped in the
		// order the server returns them.
		mwAlarmStruct[] my_result = aQuery.getPrevious( numResults );
		for (int i=0; i<my_result.length; i++) {
			alarmList.addElement( new Alarm( my_result[i] ) );
		}

		return alarmList;
	}


	public void reset( )
		throws AMException
	{
		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}
		if ( !bQueryStarted ) {
			throw eqns;
		}

		// Requires a started query like the other cursor calls; the query object itself carries
		// out the reset.
		aQuery.reset( );
	}


	public void skip( long numResultsToSkip )
		throws AMException
	{
		if ( aQuery == null || !bInitialized ) {
			throw eni;
		}
		if ( !bQueryStarted ) {
			throw eqns;
		}

		aQuery.skip( numResultsToSkip );
	}


	/**
	 * Asks the naming service whether the entry is registered under the query factory's type id,
	 * using the corbaDomain set by connect.
	 */
	private boolean isRunning( String entryName )
	{
		return corbaDomain.isServiceRegistered( AlarmQueryFactoryHelper.id( ), entryName );
	}	

}
