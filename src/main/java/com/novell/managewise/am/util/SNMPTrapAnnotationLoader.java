package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.db.access.AMDBAccess;
import com.novell.managewise.am.db.mibdata.InitMIBDataServer;
import com.novell.managewise.am.db.template.InitTemplateServer;
import com.novell.managewise.mib.compiler.MIBCompiler;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>Is a executable class to load SNMP Trap Annotations</p>
 * <p>into the AlarmManager DB.</p>
 * <pre>
 * To Run:
 *	Normal Mode: The filename should have the list of MIBs
 *	Java SNMPTrapAnnotationLoader <List file name> [<Mw Server Name>]
 *
 *	Debug Mode: This Mode is used to debug. User is supplied with InitFile to load the annotation.
 *	Java SNMPTrapAnnotationLoader -d <ini file name> [<Mw Server Name>]
 *	
 * If invoked with 2 parameters the first parmaeter will be used as the list filename and the second will
 * be considered as the MW Server name.
 * If invoked with 1 parameter the parameter will be used as the list filename and local host address will
 *	be used as the MW Server name.
 * </pre>
 */
public class SNMPTrapAnnotationLoader implements Runnable
{
	Thread	tempThread;
	Thread	mibdThread;
	String	hostName;
	Vector	files = new Vector();
	boolean bCompiler = true;
	String	listFile = "";

	/**
	 * Splits the list file on commas only, so newlines and spaces stay inside the file names. Any
	 * read error prints and exits the process.
	 */
	public SNMPTrapAnnotationLoader(String fileName, String server, boolean compilerFlag) 
	{
		hostName = server;
		bCompiler = compilerFlag;
		listFile = fileName;

		try {
			File file = new File(fileName);
			byte b[] = new byte[(int)file.length()];
			FileInputStream fin = new FileInputStream(file);
			fin.read(b);

			StringTokenizer tok = new StringTokenizer(new String(b),",");

			while(tok.hasMoreTokens()){
				files.addElement(tok.nextElement());
			}
		}
		catch (Exception e){
			System.out.println(e.toString());
			System.exit(0);
		}

		// Role service is turned off before either server starts.
		AMDBAccess.setUseRoleService( false );
		// Both threads share this Runnable. run() chooses the server by thread name, so these
		// names must match the strings tested there.
		tempThread = new Thread( this, "Template Server" );
		mibdThread = new Thread( this, "MIB Data Server" );

		// The template server starts first, then the MIB data server. Compiling or populating
		// begins only after both fixed waits.
		System.out.println("Starting Alarm Manager Template server");
		tempThread.start();

		try {
			// Wait until the template server gets initialized.
			Thread.sleep( 9000 );
		}
		catch (InterruptedException ie){
		}
		System.out.println("Starting Alarm Manager MIB data server");
		mibdThread.start();

		try {
			// Wait until the mib data server gets initialized.
			Thread.sleep( 9000 );
		}
		catch (InterruptedException ie){
		}

		// True runs the MIB compiler on the list file. False parses each listed file as a trap ini
		// file.
		if(bCompiler)
		{
			System.out.println("Starting MIB Compiler");
			compileMibFiles();
		}	
		else
			populateAnnotationFromFiles();			
	}

	public static void main(String[] argv)
	{
		if(argv.length < 1)
			printUsage();
		else if(argv.length == 3)		// Java SNMPTrapAnnotationLoader -d <ini file name> <Mw Server Name>
		{
			if(argv[0].equals("-d"))
				new SNMPTrapAnnotationLoader(argv[1], argv[2], false);
			else
				printUsage();
		}
		else if(argv.length == 2)
		{
			if(argv[0].equals("-d"))	// Java SNMPTrapAnnotationLoader -d <ini file name>
				new SNMPTrapAnnotationLoader(argv[1], getLocalHostAddress(), false);
			else						// Java SNMPTrapAnnotationLoader <List file name> [<Mw Server Name>]
				new SNMPTrapAnnotationLoader(argv[0], argv[1], true);
		}
		else if(argv.length == 1)
		{
			// Java SNMPTrapAnnotationLoader <List file name> [<Mw Server Name>]
				new SNMPTrapAnnotationLoader(argv[0], getLocalHostAddress(), true);
		}
		else
			printUsage();
		// The threads started here are non-daemon, so without this exit the JVM would stay alive
		// while the servers run.
		System.exit(0);
	}
	
	static void printUsage()
	{
		System.out.println("Usage: Java SNMPTrapAnnotationLoader <IniFile> [<Mw Server Name>] ");
		System.out.println(" Or Java SNMPTrapAnnotationLoader -d <ListFile> [<Mw Server Name>] ");
		System.exit(0);
	}
	
	/**
	 * Dispatches on thread name. A thread with any other name does nothing.
	 */
	public void run() 
	{
		if( (Thread.currentThread().getName()).equals( "Template Server" ) ) 
		{
			InitTemplateServer.main( new String[0] );
		} 
		else if( (Thread.currentThread().getName()).equals( "MIB Data Server" ) ) 
		{
			InitMIBDataServer.main( new String[0] );
		}
	}

	/**
	 * Compiler arguments are the list file, database credentials, a Sybase JDBC URL on the host at
	 * port 2638, and the target host.
	 */
	void compileMibFiles()
	{
		String argv[] = new String[7];

		argv[0] = "-f" + listFile;
		argv[1] = "-pYOUR_DB_PASSWORD";
		argv[2] = "-uMW_DBA";
		argv[3] = "-Ujdbc:sybase:Tds:" + hostName + ":2638";
		argv[4] = "-i";
		argv[5] = "-d";
		argv[6] = "-t" + hostName;

		try{
			MIBCompiler.main(argv);
		}
		catch(Exception e){
			System.out.println("Error: " + e);
		}
	}

	void populateAnnotationFromFiles()
	{
		for(int i=0; i < files.size(); i++)
		{
			System.out.println("Compilling " + (String)files.elementAt(i));
			TrapDataModel tm = new TrapDataModel();
			tm.readTrapIniFile((String)files.elementAt(i));
			populateTraps(tm.getTrapBase(), tm.getAllTraps(), hostName);
		}
	}


	/**
	 * Returns the literal "UnknownHost" when the local address cannot be resolved.
	 */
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

	/**
	 * Each trap's existing record with the same OID is deleted first, so the add replaces it. An
	 * AMException from the delete is ignored. An AMException from connect or add ends the loop
	 * silently and skips disconnect.
	 */
	public static void populateTraps( TrapBaseData trapbase, Vector all, String host)
	{
		AMTrapData	tdb = new AMTrapData();
		try 
		{
			tdb.connect( host );

			for(int i=0; i< all.size(); i++)
			{
				AlarmTrapData trapData = TrapIniFile.createAlarmTrapData( trapbase, (TrapData)all.elementAt(i));
				try
				{
					tdb.deleteTrapData(trapData.trapOID);
					System.out.println("\nDeleted the previous data..." );
				}
				catch(AMException e){}
				if(tdb.addTrapData(trapData) == 0)
					System.out.println("addTrapData : "+ "Failed..");
				else
					System.out.println("addTrapData Succeeded..");
			}
			tdb.disconnect();
		} 
		catch (AMException exception) 
		{
		}
	}
}
