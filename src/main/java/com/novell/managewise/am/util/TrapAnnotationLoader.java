package com.novell.managewise.am.util;

import com.novell.managewise.am.db.mibdata.InitMIBDataServer;
import com.novell.managewise.am.db.template.InitTemplateServer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * <p>Is a executable class to load SNMP Trap Annotations</p>
 * <p>into the AlarmManager DB.</p>
 * <pre>
 * To Run:
 *	java com.novell.managewise.am.util.TrapAnnotationLoader <ini file name> [<Mw Server Name>]
 *
 * If invoked with 2 parameters the first parmaeter will be used as the inifile and the second will
 * be considered as the MW Server name.
 * If invoked with 1 parameter the parameter will be used as the inifile and local host address will
 *	be used as the MW Server name.
 * </pre>
 */
public class TrapAnnotationLoader implements Runnable
{
	Thread	tempThread;
	Thread	mibdThread;
	String	hostName;

	/**
	 * The constructor does the whole job, then exits the JVM, which also stops both server
	 * threads. It uses 5 second waits between server starts.
	 */
	public TrapAnnotationLoader(String fileName, String server) 
	{
		hostName = server;

		tempThread = new Thread( this, "Template Server" );
		mibdThread = new Thread( this, "MIB Data Server" );

		System.out.println("Starting Template data server");
		tempThread.start();

		try {
			// Wait until the template server gets initialized.
			Thread.sleep( 5000 );
		}
		catch (InterruptedException ie){
		}
		System.out.println("Starting MIB data server");
		mibdThread.start();

		try {
			// Wait until the mib data server gets initialized.
			Thread.sleep( 5000 );
		}
		catch (InterruptedException ie){
		}
		System.out.println("Loading trap annotations");
		loadFile(fileName);

		System.exit(0);
	}

	/**
	 * Two arguments give file and host. One argument uses the local host address. More than two
	 * does nothing.
	 */
	public static void main(String[] s)
	{
		if(s.length < 1)
		{
			System.out.println("Usage: Java TrapAnnotationLoader <ini file name> [<Mw Server Name>]");
		}
		else if(s.length == 2)
		{
			new TrapAnnotationLoader(s[0], s[1]);
		}

		if(s.length == 1)
		{
			new TrapAnnotationLoader(s[0], getLocalHostAddress());
		}
	}

	public void run() 
	{
		if( ( Thread.currentThread().getName() ).equals( "Template Server" ) ) 
		{
			InitTemplateServer.main( new String[0] );
		} 
		else if( ( Thread.currentThread().getName() ).equals( "MIB Data Server" ) ) 
		{
			InitMIBDataServer.main( new String[0] );
		}
	}

	/**
	 * Returns false without loading when the base data has no destination. Traps are read until
	 * getNextTrap returns null.
	 */
	private boolean loadFile(String initFileName)
	{
		TrapIniFile file = null;
		TrapData  trap;
		Vector	all = new Vector();
			
		file = new TrapIniFile(initFileName);

		TrapBaseData tb = file.getTrapBaseData();
		file.printTrapBase( tb );
		if( tb.destination.equals("") )
		{				
			return false;
		}
		
		trap = file.getNextTrap();
		while( trap != null)
		{
			all.addElement(trap);
			trap = file.getNextTrap();

			// Add the collected traps into the db
			com.novell.managewise.am.util.TrapGeneratorDialog.populateTraps(tb, all, hostName);
		}
		
		return true;
	}

	public static String getLocalHostAddress()
	{
		String address = new String();

		try
		{
			address = InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException e)
		{
			address = "UnknownHost";
		}

		return address;
	}
}
