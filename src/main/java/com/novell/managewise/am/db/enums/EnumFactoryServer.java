/*
 * Creates, activates and tears down the alarm, template and disposition enumeration servers,
 * keeping a running count of each kind for trace output. A reserve call builds a fresh server,
 * activates it through the CORBADomain and returns it; a release call localizes and then
 * deactivates it. Only the three-argument constructor sets corbaDomain, and every reserve and
 * release method needs it. CORBA system failures are printed and give null or no action, while a
 * null argument to release throws.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

/**
 * <p>Description: This is a factory server for starting and stopping the
 *	enumeration server.</p>
 *
 */

public class EnumFactoryServer extends _EnumerationFactoryImplBase {

	/**
	 * Each counter rises only after activation succeeds and falls only after deactivation
	 * succeeds; it feeds the trace messages and nothing else.
	 */
	private int numAlarmEnumServers = 0;

	private int numTemplateEnumServers = 0;

	private int numDispEnumServers = 0;

	private String domainName = null;

	private String domainAgentHost = null;

	CORBADomain corbaDomain = null;

	/**
	 * A single AMException instance, made once, is thrown by every release method when given null.
	 */
	private AMException eni = new AMException(
		"Enumeration Server not Initialized." );

	static Tracer tracer = null;
	
    static String MODULE_NAME = "EnumFactoryServer";
	
	/**
	 * getTracer
	 */
	 
    public static Tracer getTracer( )
    {
		// The tracer is created on first use and then shared by all instances through the static
		// field.
		if ( tracer==null) {
    		tracer = Tracer.getTracer( MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND );
    	}
    	return( tracer );
    }
    
	/**
	 * printMessage
	 */
    public void printMessage( String msg )
    {
    	printMessage( msg, Tracer.DEBUG5 );
    }
	 
	/**
	 * printMessage
	 */
    public void printMessage( String msg, TraceLevel level )
    {
    	Tracer tracer = getTracer();
    	// When no tracer is available the message goes to standard output, prefixed with the
    	// module name.
    	if ( tracer!=null )
    		tracer.out(  level, msg );
    	else 
    		System.out.println( "["+MODULE_NAME+"] "+msg );
    }
	 
    /**
     * The name goes to the base class, and the domain name and host pick the CORBADomain instance
     * that all reserve and release calls use.
     */
    public EnumFactoryServer( String name, String domainName, String domainAgentHost ) {
		super( name );
		this.domainName = domainName;
		this.domainAgentHost = domainAgentHost;
		corbaDomain = CORBADomain.getInstanceForNamingServiceHost( 
							this.domainName, this.domainAgentHost );
    }

    /**
     * Leaves corbaDomain null, so this object cannot reserve or release servers.
     */
    public EnumFactoryServer( String name ){
	System.out.println( "Use the other Constructor for EnumFactoryServer." );
    }

    public EnumFactoryServer() {
    }

    // Methods for the Alarm Server

    public AlarmEnumerator reserveAlarmEnumerator() throws AMException {

		AlarmEnumServer alarmSrv = null;
		try {
		    alarmSrv = new AlarmEnumServer();
			// Activation comes before the count, so a SystemException here leaves
			// numAlarmEnumServers unchanged and the method returns null.
			corbaDomain.activateObject( alarmSrv );
			printMessage( alarmSrv+" is ready." );
		    numAlarmEnumServers++;
		    printMessage( "AlarmEnumServer started: "+
		    	 "(Total Alarm servers = " + numAlarmEnumServers+")",
		    	 Tracer.DEBUG5 );
		    return alarmSrv;    					
		} catch( org.omg.CORBA.SystemException e ){
		    System.out.println(
			"System Exception in reserveAlarmEnumerator: "+e );
			
		}
		// Reached only after a CORBA system failure; the caller gets null rather than an
		// exception.
		return null;
    }

    public void releaseAlarmEnumerator( AlarmEnumerator alarmSrv )
				throws AMException {
		// A null reference is rejected with the shared exception before any CORBA call is made.
		if( alarmSrv == null )
		    throw eni;
		try {
	        // The reference is localized first, and then the resulting object is deactivated.
	        corbaDomain.localizeObject( alarmSrv );
			corbaDomain.deactivateObject( alarmSrv );
		    numAlarmEnumServers--;
		    printMessage( "AlarmEnumServer stopped: "+
		    	"(Total Alarm servers = " + numAlarmEnumServers + ")" );
		} catch( org.omg.CORBA.SystemException e ){
		    System.out.println(
			"System Exception in releaseAlarmEnumerator(): "+e );
		}

    }

    // Methods for the Template Server

	public TemplateEnumerator reserveTemplateEnumerator() throws AMException {
	    TemplateEnumServer tSrv =null;
		try {
			tSrv = new TemplateEnumServer();
			corbaDomain.activateObject( tSrv );
			printMessage( tSrv+" is ready.", Tracer.DEBUG5  );
		    numTemplateEnumServers++;
		    printMessage( "TemplateEnumServer started: "+
		    	"(Total Template servers = "+ numTemplateEnumServers+ ")" ,
		    	Tracer.DEBUG5);
		    return tSrv;				
		} catch( org.omg.CORBA.SystemException e ){
		    System.out.println(
			"System Exception in reserveTemplateEnumerator: "+e );
		}
		return null;
    }

    public void releaseTemplateEnumerator( TemplateEnumerator tSrv )
				throws AMException {
		if( tSrv == null )
		    throw eni;
		try {
	        corbaDomain.localizeObject( tSrv );
			corbaDomain.deactivateObject( tSrv );
		    numTemplateEnumServers--;
		    printMessage( "TemplateEnumServer stopped: "+
		    	"(Total Template servers = " + numTemplateEnumServers+")" ,
		    	Tracer.DEBUG5 );
		    return;
		} catch( org.omg.CORBA.SystemException e ){
		    System.out.println(
			"System Exception in releaseTemplateEnumerator(): "+e );
		}
    }

    // Methods for the Alarm Disposition Server

    public DispEnumerator reserveDispEnumerator() throws AMException {
		DispEnumServer dSrv =null;
		try {
		    // The no-argument constructor opens the disposition cursor at once; if that fails the
		    // server is still activated and returned, and every call to it gives empty results.
		    dSrv = new DispEnumServer();
			corbaDomain.activateObject( dSrv );
			printMessage( dSrv+" is ready.", Tracer.DEBUG5);
		    numDispEnumServers++;
		    printMessage( "DispEnumServer started: "+
			    	 "(Total Disposition servers = " +numDispEnumServers + ")",
			    	 Tracer.DEBUG5);
		    return dSrv;				
		} catch( org.omg.CORBA.SystemException e ){
		    System.out.println(
			"System Exception in reserveDispEnumerator: "+e );
		}
		return null;
    }

    public void releaseDispEnumerator( DispEnumerator dSrv )
    			throws AMException {
		if( dSrv == null )
		    throw eni;
		try {
	        corbaDomain.localizeObject( dSrv );
			corbaDomain.deactivateObject( dSrv );
		    // The count goes down only when deactivation succeeded; on a SystemException it keeps
		    // its old value.
		    numDispEnumServers--;
		    printMessage( "DispEnumServer stopped: "+
		    	"(Total Disposition servers = "+numDispEnumServers + ")",
		    	Tracer.DEBUG5 );
		    return;
		} catch( org.omg.CORBA.SystemException e ){
		    System.out.println(
			"System Exception in releaseDispEnumerator(): "+e );
		}
    }

}
