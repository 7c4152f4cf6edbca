/*
 * Client for a remote alarm archiver found as "ArchiverServer[<domain>]" in a CORBA naming domain,
 * which stores, reads, changes and deletes alarms. connect narrows the archiver reference and sets
 * isConnected, and every other public method first checks that flag and throws enc if it is false.
 * The single-alarm methods log remote failures and return 0 or null instead of throwing. The batch
 * methods log the failure and throw a new AMException. disconnect clears the state and releases
 * the archiver reference. Messages go to the tracer, or to standard output when no tracer is
 * available.
 */
package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.db.archiver.MWAMArchiver;
import com.novell.managewise.am.db.archiver.MWAMArchiverHelper;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

import org.omg.CORBA.ORB;

public class AMArchiver
{	
	private String domainAgentHost;
	private String domainName;	
	private String domainAgentHostIP;
	private String serverName;
	
	/**
	 * Set true only once the archiver reference has been narrowed; every operation and disconnect
	 * checks it.
	 */
	private boolean isConnected = false;

	private ORB orb;

	CORBADomain corbaDomain;
	
	MWAMArchiver archiver;

	/**
	 * enf is thrown by connect when the server is not registered, and enc by every operation
	 * called while not connected.
	 */
	private AMException enf = new AMException( "Archiver Server not found. 'connect' failed..." );
	private AMException enc = new AMException( "Not connected to any Archiver Server. \n" +
	                                           "(Hint: Use 'connect( String host )' method first." );

	static Tracer tracer = null;
	static String MODULE_NAME = "AMArchiver";

	/**
	 * Creates the shared tracer lazily on first use; later calls return the same tracer.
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

	
	/**
	 * Unlike connect in the other classes, earlier state is not cleared first; a failed lookup or
	 * narrow is only logged, so the call returns normally and isConnected keeps its previous
	 * value.
	 */
	public void connect( String domainName, String domainAgentHost )
		throws AMException
	{
		this.domainName = domainName;
		this.domainAgentHost = domainAgentHost;

		corbaDomain = CORBADomain.getInstanceForNamingServiceHost( domainName, domainAgentHost );		
		
		try { 
			domainAgentHostIP = InetAddress.getByName( domainAgentHost ).getHostAddress( );
			this.serverName = "ArchiverServer[" + domainName + "]";
			boolean dbServerRunning = isRunning( serverName );
			if ( ! dbServerRunning ) {
				domainAgentHost = null;
				domainAgentHostIP = null;
				serverName = null;
				isConnected = false;
				throw enf;
			}
			archiver = MWAMArchiverHelper.narrow 
												( corbaDomain.getServiceReference( MWAMArchiverHelper.id( ), serverName ) );
			isConnected = true;
			printMessage( "Connected to " + serverName + " ...");
		} catch ( java.net.UnknownHostException e ) { 
			printMessage( "Error: " + e );
		} catch ( AMException e ) {
			// Rethrows enf unchanged; without this clause the generic Exception catch below would
			// log it and swallow it.
			throw e;
		} catch( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
		}
		
	}
	

	public long addAlarm( Alarm al )
		throws AMException
	{
		if ( ! isConnected ) {
			throw enc;
		}
		mwAlarmStruct alarmstruct = null;
		alarmstruct = al.toAlarmStruct( );
		// 0 is returned both by default and on any remote failure, so callers cannot tell a failed
		// add from an id of 0.
		long alarmID = 0;

		try {
			printMessage( "Bound to " + serverName + " ..." );
			alarmID = archiver.AddAlarm( alarmstruct );
		} catch ( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
			return 0;
		}

		return alarmID;
	}


	public Alarm getAlarm( long AlarmID )
		throws AMException
	{
		if ( ! isConnected ) {
			throw enc;
		}

		mwAlarmStruct my_result;
		try {
			printMessage( "Bound to " + serverName + " ..." );
			// Any remote or conversion failure is logged and yields null rather than an exception.
			my_result = archiver.GetAlarm( AlarmID );
			Alarm a = new Alarm( my_result );
			return a;
		} catch ( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
			return null;
		}
	}


	public int modifyAlarm( Alarm s )
		throws AMException
	{
		if ( ! isConnected ) {
			throw enc;
		}

		mwAlarmStruct alarm = null;
		alarm = s.toAlarmStruct( );
		int isSuccess;

		try {
			printMessage( "Bound to " + serverName + " ..." );
			isSuccess = archiver.ModifyAlarm( alarm );
			// A result of 0 from the server is logged as a failure but still returned; an
			// exception also gives 0.
			if ( isSuccess == 0 ) {
				printMessage( "Failed in API", Tracer.BRIEF );
			}
		} catch ( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
			return 0;
		}
		return isSuccess;
	}


	public int deleteAlarm( long AlarmID )
		throws AMException
	{
		if ( ! isConnected ) {
			throw enc;
		}

		// Stays 0 if the remote call throws, so 0 means not deleted or failed.
		int isDeleted = 0;
		try {
			printMessage( "Bound to " + serverName + " ..." );
			isDeleted = archiver.DeleteAlarm( AlarmID );
		} catch ( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
		}
		return isDeleted;
	}


	public long[] addAlarms( Vector vecAlarm )
		throws AMException
	{
		if ( ! isConnected ) {
			throw enc;
		}

		// The array is sized from the Vector and each element is cast to Alarm; for a Vector of
		// three alarms, slots 0 to 2 are filled. A non-Alarm element throws ClassCastException
		// before any remote call.
		mwAlarmStruct alarmstruct[] = new mwAlarmStruct[ vecAlarm.size( ) ];
		int count = 0;
		Enumeration enuAlarm = vecAlarm.elements( );
		while ( enuAlarm.hasMoreElements( ) ) {
			Alarm a = ( Alarm ) enuAlarm.nextElement( );
			alarmstruct[ count ] = a.toAlarmStruct( );
			count++;
		}

		long[] failedIndices = null;
		try {
			printMessage( "Bound to " + serverName + " ..." );
			// The array the server returns is handed back unchanged; any remote failure becomes a
			// generic AMException.
			failedIndices = archiver.addAlarms( alarmstruct );
		} catch ( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
			throw new AMException( "Failed to Add Alarms." );
		}
		return failedIndices;
	}


	public void modifyAlarms( Vector vecAlarm )
		throws AMException
	{
		if ( ! isConnected ) {
			throw enc;
		}

		mwAlarmStruct alarmstruct[] = new mwAlarmStruct[ vecAlarm.size( ) ];
		int count = 0;
		Enumeration enuAlarm = vecAlarm.elements( );
		while ( enuAlarm.hasMoreElements( ) ) {
			Alarm a = ( Alarm ) enuAlarm.nextElement( );
			alarmstruct[ count ] = a.toAlarmStruct( );
			count++;
		}

		try {
			printMessage( "Bound to " + serverName + " ..." );
			// Sends the whole converted batch in one call; a failure is logged and replaced by a
			// generic AMException.
			archiver.modifyAlarms( alarmstruct );
		} catch ( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
			throw new AMException ( "Failed to modify Alarms." );
		}
	}


	public void deleteAlarms( long [] alarmIDs )
		throws AMException
	{
		if ( ! isConnected ) {
			throw enc;
		}

		try {
			printMessage( "Bound to " + serverName + " ..." );
			// The id array goes to the server as is; any failure becomes a generic AMException.
			archiver.deleteAlarms( alarmIDs );
		} catch ( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
			throw new AMException ( "Failed to delete Alarms." );
		}
	}


	public void deleteAllAlarms( )
		throws AMException
	{
		if ( ! isConnected ) {
			throw enc;
		}

		try {
			printMessage( "Bound to " + serverName + " ..." );
			archiver.deleteAllAlarms( );
		} catch ( Exception e ) {
			printMessage( "Error: " + e, Tracer.BRIEF );
			throw new AMException ( "Failed to delete All Alarms." );
		}
	}


	public void disconnect( )
		throws AMException
	{
		if ( ! isConnected ) {
			throw enc;
		}

		// The state is cleared before the reference is released; corbaDomain is kept, and a later
		// connect replaces it.
		domainAgentHost = null;
		domainAgentHostIP = null;
		serverName = null;
		isConnected = false;

		corbaDomain.releaseServiceReference( archiver );
		archiver = null;

	}


	private boolean isRunning( String entryName )
	{
		// Asks the naming service whether the entry is registered under the archiver's type id,
		// using the corbaDomain that connect set.
		return corbaDomain.isServiceRegistered( MWAMArchiverHelper.id( ), entryName );
	}
}
