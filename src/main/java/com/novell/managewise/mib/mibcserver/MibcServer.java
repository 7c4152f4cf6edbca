package com.novell.managewise.mib.mibcserver;

import com.novell.managewise.mib.compiler.MIBCompiler;
import com.novell.managewise.mib.compiler.ResultsInterface;
import com.novell.managewise.mib.compiler.Utility;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import org.omg.CORBA.SystemException;

/**
 * CORBA servant and manageable service for MIB compilation. The semaphore field (1 busy, 2 free)
 * serialises upload, remove and compile sessions. MIBs are staged in TEMPDIR, and POOLDIR is
 * replaced only after a successful compilation.
 */
public class MibcServer extends _MibcInterfaceImplBase implements ManageableService
{
	ResourceBundle errLabels;

	// This vector is used to record the files to be removed from the mibpool dir.
	Vector removeFiles;

	// This directory represents the temp directory into which the mibs
	// from the console are temporarily put and later compiled.
	String TEMPDIR;

	// This directory represents the actual pool of mibs ( acutal extended
	// db of mibs)
	String POOLDIR;

	RoleServiceforServer rs;
	Connection con;

	// Status values for the Mibc Service
	public static final int IN_USE = 1;
	public static final int NOT_IN_USE = 2;
	public static final int COMPILATION_ERROR = 3;
	public static final int COMPILATION_SUCCESS = 4;

	// this flag is set to '1' when compilation is in process,
	// otherwise its value is 2;
	// This flag would be used for synchronizing user request, when
	// there is compilation in progress at the server.
	//
	public int semaphore = 2;

	// this boolean checks if the temp dir has been cleaned
	private boolean cleanedTempDir = false;

	private static int state = COMPILATION_ERROR;

	public Hashtable browserClients;
	public ClientRegistrationServer crs ;

	// constructor.
	public MibcServer(String service_name)
	{
		super(service_name);

		errLabels = Utility.getResourceBundle();

		String temp_MWmibCompilerErrstrings = "";

		String MIBMWPath = Utility.getInstallDirectory();

		// building the paths of the MIBPool dir and the temp dir
		POOLDIR = new StringBuffer(MIBMWPath).append(errLabels.getString("errfilepath")).
							  append("MIBPool").append(File.separator).toString();
		TEMPDIR = new StringBuffer(MIBMWPath).append(errLabels.getString("errfilepath")).
							  append("TEMP").append(File.separator).toString();

		removeFiles = new Vector();

		rs= RoleServiceforServer.getInstance();
	}

	// gets all the mibs from the MibPool directory on the server
	public String[] GetMibList()
	{
		String[] mibFileList = null;
		try
		{
			// get the list of files from the MIBPool directory
			if(Utility.debug)
				System.out.println(new StringBuffer("Current MIBPool is :").append(POOLDIR).toString());

			mibFileList = new File(POOLDIR).list
						  (new FileFilter("mib"));

			if(Utility.debug)
				System.out.println(new StringBuffer("GetMibList(): No of mib files in MibPool :").
						  append(mibFileList.length).toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// File.list returns null when the directory is missing or is not a directory. Callers get
		// an empty array instead, so their loops run zero times.
		if(mibFileList == null)
			mibFileList = new String[0];

		return mibFileList;
	}

	// cleans the passed directory : not a common util can be called from elsewhere
	void cleanDir(String DIR)
	{
		String[] fileList = new File(DIR).list();
		for(int i=0; fileList != null && i<fileList.length; i++)
		{
			new File(DIR, fileList[i]).delete();
		}
	}

	// copies files from the pool directory into the temp dir.
	void populateTempDir(String[] fileList)
	{
		for (int i=0;i < fileList.length; i++)
		{
			// copy only if the user has not requested to remove some files,
			// and no newer version of the file was uploaded into the temp dir.
			if(!removeFiles.contains(fileList[i]) && !new File(TEMPDIR, fileList[i]).exists())
			{
				try
				{
					// set up the file to be read from the directory MIBPool
					File file = new File(POOLDIR , fileList[i]);
					BufferedReader bfr = new BufferedReader(new FileReader(file));

					// declare the array of chars with the size that of the file.
					char[] buff = new char[(int)file.length()];
					int count=0;

					while(true)
					{
						int chr = bfr.read();
						if (chr == -1 )
							break;
						buff[count] = (char)chr;
						count++;
					}

					// close the file
					bfr.close();

					// copy the buffer read into a new file in the MIBTemp dir
					try
					{
						// With false, the semaphore is left alone, because the caller already
						// controls the session. A temp file of the same name is kept, not
						// overwritten by the pool file.
						if(!copyFile(fileList[i], buff, false))
							throw new IOException("Could not copy " + fileList[i] + " into the temp directory");
					}
					catch(Exception e)
					{
						e.printStackTrace();
						throw new RuntimeException(e.toString());
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					throw new RuntimeException(e.toString());
				}
			}
		}
	}

	// this method would delete the current pool and move the files
	// from TEMPDIR to MIBPool
	void updateMIBPool()
	{
		// The pool is emptied first, so after the moves it holds exactly what TEMPDIR held. Names
		// skipped through removeFiles therefore disappear from the pool. renameTo results are not
		// checked.
		cleanDir(POOLDIR);

		String[] fileList = new File(TEMPDIR).list();
		for( int i=0; fileList != null && i < fileList.length; i++ )
		{
			new File(TEMPDIR, fileList[i]).renameTo(new File(POOLDIR, fileList[i]));
		}
	}

	// this method is a _MibcInterfaceImplBass class implementation public method.
	// Any exposed service should compulsorily extend this class and implement
	// the service provided by the interface.
	// The compilerStart method starts the compilation process.
	public int compilerStart(ResultsInterface Hashtable, boolean trapIntegration,boolean asn_1_syntaxRealxation, boolean acquireSemaphore,boolean allow_duplicate_definition)
	{
		// get a lock over the this ref
		synchronized (this)
		{
			// With acquireSemaphore false the busy check is skipped, so this runs even while the
			// flag is held.
			if(acquireSemaphore)
			{
				// if a method is already in process , do not allow another to run simultaneously
				if(semaphore ==1)
					return IN_USE;

				// set the semaphore to block
				semaphore = 1;
				// notify of compilerStart to all clients
				notifyClientsForCompilerStart();
			}
		}

		// TEMPDIR is cleaned only once per session. Files uploaded earlier through copyFile or
		// marked by removeFiles set the same flag, so they are not wiped before compilation.
		if(!cleanedTempDir)
		{
			// clean the contents of the temp Dir
			cleanDir(TEMPDIR);
			cleanedTempDir = true;
		}

		int numFiles;

		boolean compilationSucceeded = false;
		boolean compile = true;

		// lets get the mib file list from the Temp directory
		String[] Mibs;
		Mibs=null;

		//
		// assign the parameters to the
		// Utility class fields here
		//
		Utility.trapIntegration =trapIntegration;
		Utility.asn_1_syntaxRealxation = asn_1_syntaxRealxation;
		Utility.allow_duplicate_definition = allow_duplicate_definition;

		try
		{
			// get the list of mibs from the MIBPool
			Mibs = GetMibList();

			if(Utility.debug)
				System.out.println("Test point 1");

			// copy these mibs into the mibTemp dir.
			// NOTE: files in the removeFiles vector would not be copied
			populateTempDir(Mibs);

			if(Utility.debug)
				System.out.println("Test point 2");

			// get the list of mibs from the MIBTemp
			Mibs = new File(TEMPDIR).list();

			// prepend MIBTemp\ to each filename
			for( int i = 0; i < Mibs.length; i++ )
			{
				// TEMPDIR ends with a separator, so plain concatenation yields a full path such as
				// <install>.../TEMP/a.mib.
				Mibs[i] = new StringBuffer(TEMPDIR).append(Mibs[i]).toString();

				if(Utility.debug)
					System.out.println(new StringBuffer("compileStart(): compiling : ").append(Mibs[i]).toString());
			}

			if(Utility.debug)
				System.out.println("Test point 3");

			try
			{
				if(compile)
				{
					con = rs.openMWDatabase();
					System.out.println(new StringBuffer("MIB Compiler : DB Connection got from Role Service :2  : ").
							 append(con != null).toString());
					MIBCompiler mibc = new MIBCompiler(con,Hashtable);
					numFiles = mibc.startCompilation(Mibs);
					String jar_filename = null;

					// Only a zero result from startCompilation counts as success. Only then is the
					// pool replaced by the temp contents; otherwise the temp files are discarded
					// and the pool stays as it was.
					if(numFiles == 0)
					{
						// compilation successful
						updateMIBPool();

						if(Utility.debug)
						{
							System.out.println("MIBCServer.java : compilerStart : Compilation over.");
						}
						System.out.println("Compiltaion is over.");
						compilationSucceeded = true;
					}
					else
					{
						// cleanup the temp directory
						cleanDir(TEMPDIR);
						if(Utility.debug)
						{
							System.out.println("Compiltaion is Terminated: Some Error");
						}
					}
				}
				else
				{
					if(Utility.debug)
					{
						System.out.println(" All intact : No need to compile");
					}
					// Compilation not required : no compilation
					// reported.
					System.out.println("Compiltaion is over: Test point 2");
				}
			}
			catch ( Exception e)
			{
				System.out.println("Exception occuredd while compilation , MibcServer : compilerStart");
				System.out.println("Printing the stacktrace...");
				e.printStackTrace();
			}

		}
		catch(Exception e)
		{
			System.out.println("Exception occuredd while compilation , MibcServer : compilerStart");
			System.out.println("Printing the stacktrace...");
			e.printStackTrace();
		}
		// This reset runs after every call, whether or not this call took the semaphore and
		// whether compilation failed. The next session cleans TEMPDIR again and starts with no
		// removals, and notifyAll wakes a stop() waiting on this monitor.
		cleanedTempDir = false;
		removeFiles.removeAllElements();
		semaphore = 2;
		synchronized (this)
		{
			this.notifyAll();
		}

		if(compilationSucceeded)
			return COMPILATION_SUCCESS;
		else
			return COMPILATION_ERROR;

	}

	// this method is remotely implmented for removing mibs from the directory
	public boolean removeFiles(String[] files, boolean acquireSemaphore)
	{
		// get a lock over the this ref
		synchronized (this)
		{
			if(acquireSemaphore)
			{
				// if compiler has been started, then compilation is already in process,
				// this remove request is refused
				if(semaphore ==1)
					return false;

				// set the semaphore to block
				semaphore = 1;
				// notify of compilerStart to all clients
				notifyClientsForCompilerStart();

			}
		}

		// if the temp Dir ias not cleaned as yet
		// clean it
		if(!cleanedTempDir)
		{
			// clean the contents of the temp Dir
			cleanDir(TEMPDIR);
			cleanedTempDir = true;
		}

		// add each filename to the removeFiles vector
		for(int c1=0;c1 < files.length; c1++)
		{
			// Names are only recorded here. They take effect when populateTempDir runs during the
			// next compilerStart.
			removeFiles.addElement(files[c1]);
		}
		return true;
	}

	/**
	 * Writes console-supplied text into TEMPDIR under the given name. On any failure it ends the
	 * session: it clears the flags, wakes waiters and returns false.
	 */
	public boolean copyFile(String filename, char[] buff, boolean acquireSemaphore)
	{

		// get a lock over the this ref
		synchronized (this)
		{
			if(acquireSemaphore)
			{
				// if a method is already in process , do not allow another to run simultaneously
				if(semaphore ==1)
					return false;

				// set the semaphore to block
				semaphore = 1;
				// notify of compilerStart to all clients
				notifyClientsForCompilerStart();

			}
		}

		// if the temp Dir ias not cleaned as yet
		// clean it
		if(!cleanedTempDir)
		{
			// clean the contents of the temp Dir
			cleanDir(TEMPDIR);
			cleanedTempDir = true;
		}

		try
		{
			File file = new File(new StringBuffer(TEMPDIR).append(filename).toString());
			// Names containing ".." or an absolute path resolve outside TEMPDIR and are refused
			// here. The throw lands in the catch below, which releases the semaphore and returns
			// false.
			if(!isInsideDir(new File(TEMPDIR), file))
				throw new IOException("File name does not resolve inside the temp directory : " + filename);
			OutputStreamWriter fwr = new FileWriter(file);
			fwr.write(buff,0,buff.length);
			fwr.close();
			if(Utility.debug)
				System.out.println(buff.length);
		}
		catch(Exception e)
		{
			if(Utility.debug)
			{
				System.out.println("Exception in copying the file from the console to 'temp' dir");
				System.out.println("Printing the stack trace");
				e.printStackTrace();
			}
			cleanedTempDir = false;
			semaphore = 2;
			// wake up the threads waiting for the semaphore to be released
			synchronized (this)
			{
				this.notifyAll();
			}
			return false;
		}
		return true;
	}

	// checks that the file resolves to a location below the given directory
	private boolean isInsideDir(File dir, File file) throws IOException
	{
		String base = dir.getCanonicalPath();
		// The trailing separator stops a sibling from matching as a prefix. Without it, a base of
		// C:\mw\TEMP would accept C:\mw\TEMPX\a.mib.
		if(!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	public byte[] getOID2NameTree()
	{
		// MIBTree.ser is read from the same install path used to build the pool and temp
		// directories.
		String MIBMWPath =new String(new StringBuffer(Utility.getInstallDirectory()).append(errLabels.getString("errfilepath")).toString());

		byte[] tree = null;
		try
		{
			File MW_Tree_file=new File(new StringBuffer(MIBMWPath).append("MIBTree.ser").toString());
			FileInputStream istream=new FileInputStream(MW_Tree_file);

			tree = new byte[(int)MW_Tree_file.length()];

			BufferedInputStream bistream=new BufferedInputStream(istream);

			bistream.read(tree,0,(int)MW_Tree_file.length());
		}
		catch(Exception e)
		{
			System.out.println("MIBCServer :: Exception in getting the OID2Name Tree");
			e.printStackTrace();
			// return an empty instance always
			// to avoid exceptions on the client size
			tree=new byte [1];
		}
		return tree;
	}

//////////////////////////////////////////////////////////////
//////////// SERVICE MANAGER IMPLEMENTATION AREA /////////////
//////////////////////////////////////////////////////////////

	public void pause(ServiceStatusChangeListener listener)
	{
	}
	public void resume(ServiceStatusChangeListener listener)
	{

	}

	public synchronized void stop( ServiceStatusChangeListener listener )
	{

		System.out.println("MIBC : Servicemanager : Stop called");
		// set state : shutting down
		state = 1;
		// set the listener
		listener.setState(state);

		// wait if compilation in progress
		if(semaphore ==1)
		{
			try
			{
				// stop() holds the monitor, and wait() releases it so compilerStart or the
				// copyFile failure path can finish and call notifyAll. It waits only once and does
				// not re-check the flag.
				this.wait();
			}
			catch (InterruptedException ie) { }
		}

		// deregister the services
		CORBADomain dm = CORBADomain.getInstanceForServerDefaultDomain();

		// Returns with the listener still at state 1.
		if( dm == null )
		{
			System.out.println("Corba domain null");
			return;
		}
		dm.deregisterService(this);
		dm.deregisterService(crs);
		// set state : inactive
		state = 0;
		// set the listener
		listener.setState(state);
	}

	public static ManageableService start( ServiceStatusChangeListener listener, String args[] )
	{
		String usage = "Usages: java com.novell.mangewise.mib.compiler.MIBCompiler [-d,-t] \n"
		+ "Optional flags :\n-d : To turn on the debug mode\n"
		+ "-t : To integrate the trap annotation in template db\n"
		+ "-I : To turn off integration of compiled info in Database\n"
		+ "-r : To relax the ASN.1 syntax";


		// for the arguments to change default parameters set by you
		for(int j=0;j<args.length;j++)
		{
			if(args[j].charAt(0) == '-')
			{
				switch(args[j].charAt(1))
				{
					case 'd':
					case 'D':
						// -d must be exactly two characters; "-dx" prints the usage and aborts the
						// start.
						if(args[j].length()==2)
							Utility.debug=true;
						else
						{
							System.out.println(usage);
							return null;
						}
						break;

					case 't':
					case 'T':
						Utility.trapIntegration=true;
						break;

					// The case matters here: -i and -I set different options.
					case 'i':
						Utility.incrementalCompiation = true;
						break;

					case 'I':
						Utility.dbIntegration = false;
						break;

					case 'U':
						// The value follows -U directly in the same argument, with no space.
						Utility.dbURL = args[j].substring(2);
						break;

					case 'R':
					case 'r':
						Utility.asn_1_syntaxRealxation = true;
						break;

					default:
						System.out.println(usage);
						return null;
				}
			}
			else
			{
				System.out.println(usage);
				return null;
			}
		}


		Utility.getResourceBundle();

		// create a new MibcServer object

		try
		{
			if( Utility.debug )
				System.out.println("MibcServer About to start");
			CORBADomain dm = CORBADomain.getInstanceForServerDefaultDomain();

			// Reginster this service with the corba domain
			String[] serviceNames = {"MibcServer","ClientRegistrationServer"};

			// The servant is registered before crs is built, so crs is still null until the next
			// line.
			MibcServer mes  = new MibcServer(serviceNames[0]);
			dm.registerService( MibcInterfaceHelper.id(), serviceNames[0], mes );
			// get the client registration server ready
			mes.crs = new ClientRegistrationServer(serviceNames[1],mes);
			dm.registerService(ClientRegistrationInterfaceHelper.id(), serviceNames[1], mes.crs );

			System.out.println("<-------------------MibcServer : Ready--------------------->");
			// set state : active
			state = 2;
			// set the listener
			listener.setState(state);
			// return the mwmc service reference
			return mes;
		}
		catch(Exception e)
		{
			System.out.println("Exception while starting the MIBCServer");
			System.out.println("Printing the stack trace...");
			e.printStackTrace();
		}

		return null;
	}

	//notifies all the login clients.
	public void notifyClientsForCompilerStart()
	{
		// With no table set, no client is notified.
		if(browserClients == null)
			return;

		Enumeration keys = browserClients.keys();
		Long user_id = null;
		BrowserClientInterface browserCtx =  null;
		while(keys.hasMoreElements())
		{
			user_id = (Long)keys.nextElement();
			browserCtx = (BrowserClientInterface)browserClients.get(user_id);

			try
			{
				browserCtx.displayMessageOnCompilerStart();
			}
			catch(SystemException se)
			{
				// A client that raises a CORBA SystemException is dropped from the table; the
				// remaining clients are still notified.
				System.out.println("Removing an invalid Browser client");
				browserClients.remove(user_id);
			}

		}

	}

}
