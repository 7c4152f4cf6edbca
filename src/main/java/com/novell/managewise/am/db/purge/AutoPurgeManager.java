/*
 * Runs alarm purges either from the command line or from the purge service thread, and does all of
 * its work inside the constructor. The constructor builds the property file name, loads the file
 * through AMSPManager and reads a start hour and five per-severity wait values. It then either
 * purges once or loops forever: it sleeps until the start hour, purges through PurgeInterface and
 * pauses thirty minutes before scheduling again. Messages go to the Tracer created at the start of
 * the constructor. main maps the -s and -d options onto the once-only flag and the property
 * directory.
 */
package com.novell.managewise.am.db.purge;

import com.novell.managewise.am.sp.core.AMSPManager;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.db.access.PurgeInterface;
import com.novell.managewise.am.db.notification.DBListener;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class AutoPurgeManager 
{

	/**
	 * Base name of the property file, which the constructor joins to the directory or prefixes
	 * with a slash.
	 */
	static final String PROP_FILE_NAME = "ampurge.properties";
	static final String PURGE_START_TIME_KEY = "PurgeStartTime";
	static final String SEVERITY_INFORMATIONAL_PURGE_WAIT_KEY = "SeverityInformationalPurgeWait";
	static final String SEVERITY_MINOR_PURGE_WAIT_KEY = "SeverityMinorPurgeWait";
	static final String SEVERITY_MAJOR_PURGE_WAIT_KEY = "SeverityMajorPurgeWait";
	static final String SEVERITY_SEVERE_PURGE_WAIT_KEY = "SeverityCriticalPurgeWait";
	static final String SEVERITY_UNKNOWN_PURGE_WAIT_KEY = "SeverityUnknownPurgeWait";
  
	/**
	 * Hour of day at which the looping mode purges; 0 when the key is absent, and a value above 23
	 * is reset to 0 before each scheduling.
	 */
	private int pStartTime;
	/**
	 * Wait values for informational, minor, major, critical and unknown alarms, in the order they
	 * are passed to purgeAlarmsWithSeverityWait; each is 7 unless a property overrides it.
	 */
	private int s1Wait, s2Wait, s3Wait, s4Wait, s5Wait;
	private String propFileName;
	private String propFileDirectory;
	private Tracer tracer;
	private String MODULE_NAME = "AutoPurgeManager";

	/**
	 * With execute_once_only false this constructor does not return, because the scheduling loop
	 * has no exit except an uncaught exception.
	 */
	public AutoPurgeManager(String fileDirectory, boolean execute_once_only)
	{
		s1Wait = 7;
		s2Wait = 7;
		s3Wait = 7;
		s4Wait = 7;
		s5Wait = 7;
		
		propFileName = PROP_FILE_NAME;
		propFileDirectory = "";
		
		Properties pList = null;
		
		propFileDirectory = fileDirectory;
		
		// The tracer is set before the first printMessage call, so messages go to it rather than
		// to standard output.
		tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		printMessage("Purge Server started. Time: " + new Date().toString());

		// An empty directory gives an absolute name on the classpath; otherwise the directory is
		// joined with a slash and read as a file.
		if( propFileDirectory.equals("") ) 
			propFileName = "/" + PROP_FILE_NAME;
		else
			propFileName = propFileDirectory + "/" + PROP_FILE_NAME;
		
		printMessage("Property file: " + propFileName);
		pList = loadPropertyFile();
		if ( pList != null )
		{
			readPropListForOptions(pList);
			// Only the looping mode enters here, so the one-off purge below runs only when
			// execute_once_only is true.
			if( execute_once_only == false )
			{
				long sleep_time = 0;
				while( true )
				{
					// check for validity of pStartTime
					if(pStartTime>23)
					{

						printMessage("Warning: PurgeStartTime invalid in ampurge.property file. Purge will begin at midnight.");
						pStartTime=0;
					}
					// calculate time left until the start hour
					Calendar c = Calendar.getInstance();        
					int current_sec = c.get(Calendar.SECOND);
					int laths_sec_off = 60 - current_sec;
                        
					int current_min = c.get(Calendar.MINUTE);
					int laths_min_off = 59 - current_min;
                        
					int current_hour = c.get(Calendar.HOUR_OF_DAY);
					int laths_hour_off = pStartTime - 1 - current_hour;
					if(laths_hour_off<0)laths_hour_off=laths_hour_off+24;
                        
					printMessage("Sleeping for " + laths_hour_off + " h, " + laths_min_off + " m, " + laths_sec_off + " s.");
					sleep_time = (laths_hour_off*60*60+laths_min_off*60+laths_sec_off); // sleep in seconds

                        // Sleep till purge start time
                        try
                        {
                            Thread.sleep(sleep_time*1000);  //sleep time expects milli second
                        }
                        catch(InterruptedException ex)
                        {
                            printMessage("Interrupted Exception in AutoPurgeManager" + ex);
                        }
                        try
                        {
						   PurgeInterface purger = new PurgeInterface();
						   long num_alarms_purged = purger.purgeAlarmsWithSeverityWait(s1Wait, s2Wait, s3Wait, s4Wait, s5Wait);
						   printMessage("Number of Alarms Purged = " + num_alarms_purged);
						   // wait 30 minutes before scheduling the next purge
						   try
						   {
						      Thread.sleep(30*60*1000);  //sleep for 30 mins
						   }
						   catch(InterruptedException ex)
						   {
						   	printMessage("Interrupted Exception in AutoPurgeManager" + ex);
						   }
                        }
                        catch(AMException ex)
                        {
                        	printMessage("Error: " + ex);
                        }
                    } // End of while loop
			}
			printMessage("Purging Now....");
			try
			{
				PurgeInterface purger = new PurgeInterface();
				long num_alarms_purged = purger.purgeAlarmsWithSeverityWait(s1Wait, s2Wait, s3Wait, s4Wait, s5Wait);
				printMessage("Number of Alarms Purged = " + num_alarms_purged);
			}
			catch(AMException ex)
			{
				printMessage("Error: " + ex);
			}
		}
		else
		{
			System.out.println("Property file not read. " + propFileName);
		}
		printMessage("Purge Server stopped. Time: " + new Date().toString());
	}

	public static void main(String[] args)
	{
		// "-s" alone purges once using the classpath file; "-d dir" loops using that directory;
		// "-d dir -s" or "-s -d dir" purge once using the directory; no arguments loop using the
		// classpath file; any other form prints the usage line.
		if (args.length > 0)
		{
			if (args.length == 1 && args[0].equals("-s"))
				new AutoPurgeManager("", true);
			else if (args.length == 2 && args[0].equals("-d"))
				new AutoPurgeManager(args[1], false);
			else if (args.length == 3 && args[0].equals("-d") && args[2].equals("-s"))
				new AutoPurgeManager(args[1], true);
			else if (args.length == 3 && args[0].equals("-s") && args[1].equals("-d"))
				new AutoPurgeManager(args[2], true);
			else
				System.out.println("Usage: AutoPurgeManager [ -s ] [ -d <property file directory> ]");
		}
		else
			new AutoPurgeManager("", false);
	}

	private Properties loadPropertyFile()
	{
		Properties pList = new Properties();
		// A missing file or a read error returns null.
		InputStream in = AMSPManager.openPropertyFile(propFileName, AutoPurgeManager.class);
		if (in == null)
		{
			if (tracer.traceEnabled(Tracer.DEBUG5))
				printMessage("File not found : " + propFileName);
			System.out.println("File not found during load: " + propFileName);
			return null;
		}
		try
		{
			pList.load(in);
			return pList;
		}
		catch (IOException ex)
		{
			printMessage("Error occured when reading from the input stream" + ex);
			return null;
		}
	}

	private void readPropListForOptions(Properties pList)
	{
		// Each value goes through Integer.parseInt, so a non-numeric entry throws
		// NumberFormatException out of the constructor before any purge starts.
		String value = pList.getProperty(PURGE_START_TIME_KEY, "0");
		if (value != null)
			pStartTime = Integer.parseInt(value);

		value = pList.getProperty(SEVERITY_INFORMATIONAL_PURGE_WAIT_KEY, "7");
		if (value != null)
			s1Wait = Integer.parseInt(value);

		value = pList.getProperty(SEVERITY_MINOR_PURGE_WAIT_KEY, "7");
		if (value != null)
			s2Wait = Integer.parseInt(value);

		value = pList.getProperty(SEVERITY_MAJOR_PURGE_WAIT_KEY, "7");
		if (value != null)
			s3Wait = Integer.parseInt(value);

		value = pList.getProperty(SEVERITY_SEVERE_PURGE_WAIT_KEY, "7");
		if (value != null)
			s4Wait = Integer.parseInt(value);

		value = pList.getProperty(SEVERITY_UNKNOWN_PURGE_WAIT_KEY, "7");
		if (value != null)
			s5Wait = Integer.parseInt(value);
	}

	/**
	 * Takes the domain from the role service's server context and the host from its first OSAgent
	 * Service address, then passes both to DBListener. When the role service exists but a lookup
	 * fails, that value stays empty; local host addresses are used for both only when no role
	 * service instance is returned.
	 */
	private void setDomainAgentAndHostForDBListener()
	{
		String domain = "";
		String host = "";
		printMessage("Getting domain name from Role Service");
		RoleServiceforServer rbs = RoleServiceforServer.getInstance();
		if (rbs != null)
		{
			try
			{
				domain = rbs.findServerRBSContext();
				printMessage("Domain from RBS:" + domain);
			}
			catch (RbsException ex)
			{
				printMessage("Not found ManageWise Domain Name. Using local host");
			}
			Vector addresses = rbs.getIPAddresses("OSAgent Service");
			if (addresses.isEmpty())
				printMessage("Not found ManageWise OSAgent Address. Using local host");
			else
				host = (String) addresses.elementAt(0);
		}
		else
		{
			printMessage("Role Service not available. Using local host");
			host = HostUtils.getLocalHostAddress();
			domain = HostUtils.getLocalHostAddress();
		}
		DBListener.setDomainAndHost(domain, host);
	}

	/**
	 * Falls back to standard output, with a module prefix, only when no tracer exists.
	 */
	private void printMessage(String msg)
	{
		if (tracer != null)
		{
			tracer.out(Tracer.BRIEF, msg);
			return;
		}
		System.out.println("[AutoPurgeManager]: " + msg);
	}
}
