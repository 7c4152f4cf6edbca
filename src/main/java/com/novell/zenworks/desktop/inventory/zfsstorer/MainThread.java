/*
 * Background worker that loads two serialized Hashtables and an association Vector, opens a
 * DatabaseOperator, and then scans tmpDir in passes, handing each .str file to Parse and deleting
 * it once stored. Between files and at the top of each pass it consults the shared CheckPoint in
 * Loader, so a pause blocks it there and a stop closes the database and ends the loop. With con
 * false it makes one pass and reports STORER_FINISHED on local port 1600; a failed load or a
 * DatabaseException sets the service state to 0.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import com.novell.utility.servicemanager.ServiceStatusChangeListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

public class MainThread extends Thread {
	/**
	 * Both tables come from the map file, in this order, and reach Parse as a two-element array.
	 */
	private Hashtable cimInfoHash = null;
	private Hashtable dmiHash = null;
	private Vector listOfAss = null;
	private String tmpDir;
	private String mapLocation;
	private String dbLocation;
	private String assLocation;
	private boolean debugFlag;
	private boolean con;
	/**
	 * Milliseconds slept between passes when con is true.
	 */
	private int waitperiod;
	/**
	 * Read once when run builds Parse, so setIgnorePeriod must be called before start;
	 * servicestatus likewise must be set before start to take effect.
	 */
	private long ignoreperiod;
	private ServiceStatusChangeListener servicestatus;

	public MainThread(String tmpDir,String mapLocation,String dbLocation,String assLocation,boolean debugFlag,boolean con,int waitperiod){
		this.tmpDir = tmpDir;
		this.debugFlag = debugFlag;
		this.dbLocation = dbLocation;
		this.assLocation = assLocation;
		this.mapLocation = mapLocation;
		this.con = con;
		this.waitperiod = waitperiod;
	}

	/**
	 * Returns false on a missing file, an I/O error or an unknown class, leaving listOfAss as it
	 * was; the file is closed in every case.
	 */
	private boolean preProcessAssociation(String assLocation)
	{
		FileInputStream fis1 = null;
		try
		{
			fis1 = new FileInputStream(assLocation);

			ObjectInputStream ois = new ObjectInputStream(fis1);

			listOfAss = (Vector)ois.readObject();
			return true;
		}
		catch (FileNotFoundException fnfe)
		{
			Misc.println("Reading association: " + fnfe);
			return false;
		}
		catch (IOException ioe)
		{
			Misc.println("Reading association: " + ioe);
			return false;
		} 
		catch (ClassNotFoundException cnfe)
		{
			Misc.println("Reading association: " + cnfe);
			return false;
		}
		finally
		{
			if (fis1 != null)
			{
				try
				{
					fis1.close();
				}
				catch (IOException x)
				{}
			}
		}
	}

	private boolean preProcessMap(String mapLocation)
	{
		FileInputStream fis2 = null;

		try
		{
			fis2 = new FileInputStream(mapLocation);

			ObjectInputStream ois2 = new ObjectInputStream(fis2);

			// The second readObject yields dmiHash, so swapping these two reads swaps the tables.
			cimInfoHash = (Hashtable)ois2.readObject();

			dmiHash = (Hashtable)ois2.readObject();
			return true;
		}
		catch (FileNotFoundException fnfe)
		{
			Misc.println("Reading map: " + fnfe);
			return false;
		}
		catch (IOException ioe)
		{
			Misc.println("Reading map: " + ioe);
			return false;
		} 
		catch (ClassNotFoundException cnfe)
		{
			Misc.println("Reading map: " + cnfe);
			return false;
		}
		finally
		{
			if (fis2 != null)
			{
				try
				{
					fis2.close();
				}
				catch (IOException x)
				{}
			}
		}
	}
	public void run() {
		// Registering counts this thread in threadsRunning so pause and stop wait for it; the
		// returned flag is ignored.
		if (Loader.storercheckpoint != null)
			Loader.storercheckpoint.register();
		new Misc();

		if (!preProcessMap(mapLocation))
		{
			if (servicestatus != null)
				servicestatus.setState(0);
			return;
		}
		if (debugFlag) System.out.println("map.txt reading over");

		if (!preProcessAssociation(assLocation))
		{
			if (servicestatus != null)
				servicestatus.setState(0);
			return;
		}
		if (debugFlag) System.out.println("ass.txt reading over");

		// A DatabaseException from this block ends run with service state 0; the early returns
		// above come before this try, so they skip its finally.
		try
		{
			Misc.println("Database Location: " + dbLocation);
			DatabaseOperator dbOperator = new DatabaseOperator(dbLocation, debugFlag);

			Parse parse = new Parse(new Hashtable[]{cimInfoHash,dmiHash},dbOperator,debugFlag);
				parse.setAssociation(listOfAss);
				parse.setIgnorePeriod(ignoreperiod);

				File tmp = new File(tmpDir);
			boolean infinite_loop = true;
			while(infinite_loop)
			{
				// When paused, check blocks inside until resume or stop; false means stop, so the
				// thread reports its halt, closes the database and leaves the loop.
				if (Loader.storercheckpoint != null)
				{
					if (!Loader.storercheckpoint.check())
					{
						Loader.storercheckpoint.stopped();
						dbOperator.close();
						infinite_loop = false;
						continue;
					}
				}
				String [] str = null;
				FilenameFilter strFilter = new FilenameFilter() 
				{
					public boolean accept(File dir, String name)
					{
						// Only the exact suffixes .str and .STR match, so a file named a.Str is
						// never picked up.
						return (name.endsWith(".str") || name.endsWith(".STR")) ? true : false ;
					}
				};

				try
				{
					// list returns null when the directory is missing or unreadable; length then
					// stays 0 and the pass does nothing.
					str = tmp.list(strFilter);
				}
				catch (SecurityException se)
				{
					if (debugFlag)	
					{
						System.out.println(" The Inventory Storer is exiting from the operation");
						System.out.println(" The Directory does not exist or it is read-only");
					}
					Misc.println("Security Exception while getting file names: " + se.getMessage());
					return;
				}

				int length = 0;
				if(str!=null)
					length = str.length;				

				for (int k = 0; k < length; k++)
				{
					if (debugFlag)	System.out.println(" NAME of the FILE = "  + str[k]);
							
					Misc.println("Putting " + str[k]);
						
					File strFile = new File(tmp,str[k]);
					boolean stored = false;
					try
					{
						// Reconnects before each file whenever the operator reports no connection,
						// so a dropped connection is retried per file.
						if (!dbOperator.connectionExistsFlag)
							dbOperator.createConnection();

						parse.parse(strFile);
						stored = true;
						
					}
					catch(Exception e)
					{
						// Any failure in connecting or parsing is logged and the file is left for
						// the next pass.
						Misc.println("Exception occurred: " + e);
						e.printStackTrace();
					}

					if (debugFlag) System.out.println("File Processing Over");

					// Deletion depends on getNoFileFlag() and is skipped after an exception above. The
					// delete() result is ignored, so an undeletable file is stored again on the
					// next scan.
					if(stored && !parse.getNoFileFlag())
					{
						try
						{
								strFile.delete();
						}
						catch(SecurityException se)
						{
							Misc.println("Secuity Exception occurred: " + se);
						}
					} 

					// Pause or stop takes effect between files; the break leaves only this file
					// loop, so the sleep or finish report below still runs before the while
					// condition is tested.
					if (Loader.storercheckpoint != null)
					{
						if (!Loader.storercheckpoint.check())
						{
							Loader.storercheckpoint.stopped();
							dbOperator.close();
							break;
						}
					} // if (storercheckpoint != null)		
					
					try
					{
						// Short 10 ms gap between files.
						Thread.sleep(10) ;	
					}
					catch(InterruptedException ie)
					{
						if (debugFlag) System.out.println("interrupted " );
					}

				} // for k which go through all the str files in the dir

				if(con)
				{
					try
					{
						Thread.sleep(waitperiod) ;
					}
					catch(InterruptedException ie)
					{
						if (debugFlag) System.out.println("interrupted " );
					}
				}
				else 
				{
					// Single-pass mode: report STORER_FINISHED to the master port, ignoring any
					// failure, then leave the loop.
					Socket sock1 = null;
					try{
						sock1 = new Socket("localhost", 1600);
						OutputStream os1 = sock1.getOutputStream();
						DataOutputStream dos1 = new DataOutputStream(os1);
						dos1.writeInt(MasterProcess.STORER_FINISHED);
					} 
					catch (UnknownHostException uhe) { }
					catch (IOException ioe) {}
					finally 
					{				
						if(sock1 !=null) 
						{
							try 
							{ 
								sock1.close(); 
							} 
							catch(IOException e) {}
						}
					}
					break;
				}
			} //end while
			if (debugFlag) System.out.println("storer finished"); 
		} 
		catch (DatabaseException de)
		{
			System.err.println("Database could not be open: " + de);
			Misc.println("Database could not be open");
			Misc.println("Possible reason: " + de.getMessage());
			if (servicestatus != null)
				servicestatus.setState(0);
		}
		finally
		{
			if (debugFlag) System.out.println("Miscellaneous file is closed");
			// Runs after the loop ends, after a DatabaseException, or on the return after a
			// SecurityException above.
			Misc.close();
		}
	} // run

	public void setIgnorePeriod(long period )
	{
		this.ignoreperiod = period;
	}

	public void setServiceStatus(ServiceStatusChangeListener servicestatus)
	{
		this.servicestatus = servicestatus;
	}
}
