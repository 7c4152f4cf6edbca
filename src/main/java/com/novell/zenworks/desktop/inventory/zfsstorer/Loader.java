/*
 * Starts the storer service: prints the banner, asks a master process listening on local port 1600
 * whether a storer may start, parses the command-line options, then creates the shared CheckPoint
 * and launches a MainThread that does the work. start returns the service object at once without
 * waiting for the thread, or null when -help is given or -temp is missing. clear sends the single
 * STORER_FINISHED code to the same port.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class Loader
{
	private static ManageableService	myManage = new ZFSStorerService("ZFSStorerService");
	/**
	 * Stays null until start creates it; MainThread tests it for null before every use.
	 */
	public static CheckPoint storercheckpoint;

	/**
	 * Connects, writes one int and closes, swallowing every exception, so it is silent when
	 * nothing listens on the port.
	 */
	public static void clear()
	{
		try
		{
			Socket sock = new Socket("localhost", 1600);		
			OutputStream os = sock.getOutputStream();		
			DataOutputStream dos = new DataOutputStream(os);
			dos.writeInt(MasterProcess.STORER_FINISHED);					
			sock.close();
		}
		catch (IOException ioe) { }
		catch (Exception e)	{ }
	}


	private static void printCopyright()
	{
		System.out.println(StorerConstants.resource.getString("Start"));
		System.out.println(StorerConstants.resource.getString("Copyright"));
		System.out.println(StorerConstants.resource.getString("Rights"));
	}

	private static void printHelp()
	{
		System.out.println(" java com.novell.zenworks.desktop.inventory.zfsstorer.Loader <options>");
		System.out.println(" options: ");
		System.out.println(" -map        location of the mapping file          default:txtfiles\\map.txt");
		System.out.println(" -ass        location of the mapping file          default:txtfiles\\Association.txt");
		System.out.println(" -temp       directory containing the str files");
		System.out.println(" -dbloc      database server                       default:localhost");
		System.out.println(" -synch      integer value in seconds for polling  default 1 sec");
	}
	public static ManageableService start (ServiceStatusChangeListener servicestatus, String args[])
	{
		boolean debugFlag = false;
		boolean con = true;
		String tmpDir = null;
		String mapLocation = "txtfiles\\map.ser";
		String dbLocation = "localhost";
		String assLocation = "txtfiles\\Association.ser";
		// Milliseconds between directory passes; -synch N sets N*100, so -synch 5 gives 500 and
		// the default 100 equals -synch 1.
		int waitPeriod = 100;
		// Milliseconds handed to MainThread and then to Parse; -ignore 2 gives 2*60000 = 120000.
		long ignorePeriod = 0;
		int timetodelete=0;

		printCopyright();
		Socket sock1 = null; 
		boolean loaderstop = false;
		// Retries once a second until port 1600 answers. Any IOException, including a refused
		// connection or no reply, loops again.
		while(true)
		{
			try
			{
				sock1 = new Socket("localhost", 1600);		
				OutputStream os1 = sock1.getOutputStream();		
				DataOutputStream dos1 = new DataOutputStream(os1);
				// Ask for the status on the port; a reply of 0 means a storer is already running.
				dos1.writeInt(MasterProcess.CAN_START_STORER);

				DataInputStream dis = new DataInputStream(sock1.getInputStream());
				int flagstatus = dis.readInt();

				// Any other reply lets startup go on.
				if(flagstatus == MasterProcess.DONOT_START_STORER){
					System.out.println("    One instance of storer already running");
					System.out.println("    Cannot be run more than once");
					loaderstop=true;
				}	
			}
			catch (IOException e1)
			{
				System.out.println(e1);
				try { Thread.sleep(1000); } catch (InterruptedException ie) { }
				// The finally block still runs before the loop repeats; the break below is reached
				// only after a reply was read.
				continue;
			}
			finally 
			{				
				if(sock1 !=null) 
				{
					try 
					{ 
						sock1.close(); 
					}
					catch(IOException e) { 
					}
				}
			}
			break;
		}
		if(loaderstop== true)
			return myManage;
		
		int length = args.length;
		// Options taking a value use the next argument only if it exists and does not start with
		// '-', otherwise the default stays, so '-map -temp x' keeps the default map and still
		// reads -temp. Unknown arguments are skipped.
		for (int i = 0; i < length; i++)
		{
			if (args[i].equalsIgnoreCase("-dbloc"))
			{
				if (i < length - 1 && (!args[i + 1].startsWith("-")))
					dbLocation = args[++i];
			}

			else if (args[i].equalsIgnoreCase("-map"))
			{
				if (i < length - 1 && (!args[i + 1].startsWith("-")))
					mapLocation = args[++i];
			}
			else if (args[i].equalsIgnoreCase("-temp"))
			{
				if (i < length - 1 && (!args[i + 1].startsWith("-")))
					tmpDir = args[++i];
			}

			else if (args[i].equalsIgnoreCase("-ass"))
			{
				if (i < length - 1 && (!args[i + 1].startsWith("-")))
					assLocation = args[++i];
			}
			else if ((args[i].equalsIgnoreCase("-synch")) )
			{
				try
				{
					// Consumes the next argument even when it is not a number; waitPeriod then
					// stays unchanged and that argument is skipped.
					waitPeriod = ((Integer.parseInt(args[++i]))*100);
				} // try
				catch (NumberFormatException nfe)	{}
			} //SYNCH
			else if ((args[i].equalsIgnoreCase("-ignore")) )
			{
				try
				{
					ignorePeriod = ((Long.parseLong(args[++i]))*60000);
				} 
				catch (NumberFormatException nfe)	{}
			}
			else if (args[i].equalsIgnoreCase("-debug"))
			{
				debugFlag = true;
			}
			else if (args[i].equalsIgnoreCase("-once"))
			{
				con = false;
			}

			else if (args[i].equalsIgnoreCase("-help"))
			{
				printHelp();
				// Returns before the remaining options are read and before anything is started.
				return null;
			}
		}

			// -temp has no default, so without it nothing starts.
			if (tmpDir==null)	{
				System.out.println("\n***Specify the directory containing str files***\n");
				printHelp();
				return null;
			}
		System.out.println(StorerConstants.resource.getString("Database_Loc") + "    " + dbLocation);		
		System.out.println(StorerConstants.resource.getString("Map_File") + "   " + mapLocation);
		System.out.println(StorerConstants.resource.getString("Associtaion_File") + "   " + assLocation);
		servicestatus.setState(2);
		// Created before the thread starts so the register and check calls in MainThread see it.
		storercheckpoint = new CheckPoint();
		MainThread mainthread = new MainThread(tmpDir,mapLocation,dbLocation,assLocation,debugFlag,con,waitPeriod);
		mainthread.setPriority(7);	
		mainthread.setIgnorePeriod(ignorePeriod);
		mainthread.setServiceStatus(servicestatus);
		mainthread.start();
		return myManage;

	}
}
