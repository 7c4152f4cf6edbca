/*
 * Runs a ping service reached over CORBA. It keeps a table of ping targets keyed by PingTableKey
 * and hands each target to a PingDriverManager, which runs the ping threads. It tracks registered
 * clients by id and by segment, so that PingClientUpdator and the delete path can reach the
 * clients that watch a segment. Targets with a segment or node id are serialized into a file whose
 * name comes from the resource bundle, and the service-to-port list is read from and written to a
 * text file of alternating name and port lines. start builds the singleton, registers it in the
 * CORBA domain and starts the ping threads; stop deregisters it, halts the threads and saves the
 * tables.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingClientInterface;
import com.novell.managewise.pingconsole.PingObjectList;
import com.novell.managewise.pingconsole.PingOnceClientInterface;
import com.novell.managewise.pingconsole.PingStringList;
import com.novell.managewise.pingconsole.PingTargetEntry;
import com.novell.managewise.pingconsole.PingTargetEntryConstants;
import com.novell.managewise.pingconsole.PingTargetEntryImpl;
import com.novell.managewise.pingconsole.PingTargetEntryStructure;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.omg.CORBA.SystemException;

/**
 * This is the implementation of the Ping Server Object.
 */
public final class  PingServer
    extends _PingServerInterfaceImplBase implements PingTargetTableConstants, PingTargetEntryConstants, ManageableService
{
    /**
     * The services file path is servicesFilePath, the platform separator, then servicesFileName;
     * it lies in the install directory beside the targets file.
     */
    private static final String servicesFileName = "ping_ser.txt";
    /**
     * Resolved once, when the class loads, and reused by both loadServices and saveServices.
     */
    private static final String servicesFilePath = PingServerUtility.getInstallDirectory();
    private String                      name;
    private String                      address;
    /**
     * Singleton handed out by newPingServer; stop clears it so that a later start builds a fresh
     * instance.
     */
    private static PingServer       	pingServer;
    private static PingServerContext	pingServerContext;
    /**
     * Stays null when PingAlarmInjector creation throws UnknownHostException, and both alarm
     * methods then send nothing.
     */
    private PingAlarmInjector           alarmInjector;

    /**
     * Destinations for status change alarms; findAllMWServersInTheDomain fills it with only the
     * local address, which may be null.
     */
    String[]                            mwServers;
    /**
     * Every live target, PingTableKey to PingTargetEntryImpl, including targets private to one
     * client that have neither a segment nor a node id.
     */
    private Hashtable   		targetTable;
    /**
     * The targets with a valid segment or node id; setPingRequest and deletePingRequest rewrite
     * the targets file from this table.
     */
    private Hashtable				pollingTargets;
    /**
     * Integer client id to PingClient; ids come from generateClientID and are stored by
     * registerClient.
     */
    private Hashtable               clientList;
    /**
     * Long segment id to a PingObjectList of the PingClient objects viewing that segment; lists
     * are created on demand and stay even when emptied.
     */
    private Hashtable							segmentList;
    /**
     * Service name to Service (name and port); a port found here overrides the port in a ping
     * request.
     */
    private Hashtable							ipServiceList;
    private PingDriverManager       	driverManager;
    private PingClientUpdator		clientUpdator;
    private int							errorCode;
    private ResourceBundle					resource;
    /**
     * stop sets this to 1 and reports it to the listener; start reports 2 and stop finishes by
     * reporting 0.
     */
    private int							state = 3;

    private PingServer(String serviceName)
        throws UnknownHostException
    {
        // serviceName is also the name that start registers in the CORBA domain.
        super(serviceName);

        // Get local host name and IP address
        InetAddress localHost = null;
        // If the lookup fails, name and address stay null, and that null address is then passed to
        // addStatusChangeTemplate and placed in mwServers.
        try {
            localHost = InetAddress.getLocalHost();
        } catch ( UnknownHostException e ) {
            PingServerUtility.debugOut("PingServer:init::Localhost not found" );
        }
        if ( localHost != null ) {
            this.name = localHost.getHostName();
            this.address = localHost.getHostAddress();
        }

        try {
            // Get the resourcebundle
            resource = ResourceBundle.getBundle("PingServerResources");
        } catch(MissingResourceException ex) {
            PingServerUtility.debugOut("PingServer:Resource bundle PingServerResourcesnot found!");
            PingServerUtility.debugOut("PingServer:Place it in proper place and restart server");
            // Without the bundle, loadObjects and saveObjects cannot resolve file names, so
            // construction stops here and every later field keeps its default.
            return;
        }

        segmentList = new Hashtable(INITIAL_SEGMENT_LIST_SIZE,DEFAULT_LOADFACTOR);

        /*
         * Load the file for storing the ping targets
         */
        pollingTargets = loadObjects("PingTargetsFileName", "PingTargetsBackupFileName", INITIAL_TARGET_TABLE_SIZE );

        // A null result means no readable targets file, so both tables start empty.
        if (pollingTargets == null) {
            pollingTargets = new Hashtable(INITIAL_TARGET_TABLE_SIZE,DEFAULT_LOADFACTOR);
            targetTable = new Hashtable(INITIAL_TARGET_TABLE_SIZE,DEFAULT_LOADFACTOR);
        } else {
            // A second, independent read of the same file gives targetTable its own entry objects,
            // so the resets below leave the objects in pollingTargets untouched. If this read
            // fails, the table is replaced with an empty one below.
            targetTable = loadObjects("PingTargetsFileName", "PingTargetsBackupFileName", INITIAL_TARGET_TABLE_SIZE );
        }

        // Reloaded entries carry counters and status from the last run; each entry is cleared to
        // zero packets, zero rtd, STATUS_UNKNOWN and empty up and down times, and is flagged
        // updated.
        if(targetTable != null) {
            Enumeration e = targetTable.keys();

            while(e.hasMoreElements()) {
                PingTableKey  tk = (PingTableKey) e.nextElement();
                PingTargetEntryImpl tEntry = (PingTargetEntryImpl)targetTable.get(tk);
                tEntry.updated(true);
				tEntry.sentPacketsToZero();
				tEntry.recvPacketsToZero();
				tEntry.rtd(0);
				tEntry.status(STATUS_UNKNOWN);
                tEntry.upTime(new String());
                tEntry.downTime(new String());
            }
        } else {
            targetTable = new Hashtable(INITIAL_TARGET_TABLE_SIZE,DEFAULT_LOADFACTOR);
        }

        clientList = new Hashtable(INITIAL_CLIENT_LIST_SIZE, DEFAULT_LOADFACTOR);
        // Get all Manage Wise servers in the current domain

        mwServers = findAllMWServersInTheDomain();

        // Get AlarmInjector

        PingAlarmInjector alarmInjector = null;

        // A failure here leaves the field null, and alarms are then skipped rather than failing.
        try {
            alarmInjector = PingAlarmInjector.newPingAlarmInjector();
        } catch (UnknownHostException e) {
        }

        this.alarmInjector = alarmInjector;

        /*
         * Add the status change template to the MW Server
         */
        PingAddTemplate addTemplate = new PingAddTemplate();
        addTemplate.addStatusChangeTemplate(address);

        //create a driver manager object for managing the plugin driver
        //running threads
        driverManager = new PingDriverManager();

        // Create the Client Updator object and start its thread
        clientUpdator = new PingClientUpdator(this);

        // The updator thread starts before the services are loaded, so it runs alongside the rest
        // of this constructor and gets a reference to this server.
        Thread t = new Thread( clientUpdator );
        t.start();

        ipServiceList = new Hashtable();
        loadServices();

        PingServerUtility.debugOut( new StringBuffer("PingServer:TargetTable=>" ).append(targetTable).toString() );
        PingServerUtility.debugOut( "PingServer:Initialization over." );
    }

    /**
     * Reads the services file as pairs of lines, a service name and then its port, and stores each
     * complete pair. Reading stops at an empty name line, a missing port line or a port that does
     * not parse, and pairs read before that point are kept. A missing file or any other exception
     * is only logged. loadIPServices always runs afterwards and overwrites same-named entries, so
     * for a file holding "HTTP" and "8080" the stored HTTP port ends up as 80.
     */
    private void loadServices()
    {
    	// Locale-dependent parsing: parse reads only a leading number and intValue drops any
    	// fraction, so "21.5" gives 21 and "8080x" gives 8080.
    	NumberFormat numberFormat = NumberFormat.getNumberInstance();
    	try
    	{
    		FileReader fr = new FileReader( new StringBuffer(servicesFilePath).append(File.separatorChar).append(servicesFileName).toString() );
		BufferedReader br = new BufferedReader(fr);
		String serviceName = null;
		while( (serviceName=br.readLine()) != null )
		{
    			if (serviceName.length()==0)
			{
    				PingServerUtility.debugOut("Could not read service");
    				break;
    			}
			String portString = br.readLine();
			if ( portString == null )
			{
    				PingServerUtility.debugOut(new StringBuffer("Could not read port for service: ").append(serviceName).toString());
    				break;
    			}
			try
			{
    				int portNumber = numberFormat.parse(portString).intValue();
    				ipServiceList.put(serviceName, new Service(serviceName,portNumber));
    			}
			catch( ParseException pe )
			{
    				PingServerUtility.debugOut(new StringBuffer("Could not read port for service: ").append(serviceName).toString());
    				break;
    			}
    		}
    		// Reached only when the loop ends without an exception; otherwise the readers are left
    		// for the garbage collector.
    		fr.close();
    		br.close();
    	}
    	catch (Exception e)
    	{
    		PingServerUtility.debugOut("Exception in loadServices");
    	}
    	loadIPServices();
    }

    /**
     * Built-in services that always replace file entries with the same name. IP gets -1, the same
     * value used by the placeholder Service in getAvailableServices.
     */
    private void loadIPServices()
    {
    	String servName = "IP";
    	ipServiceList.put( servName, new Service( servName, -1 ) );

    	servName = "TIME";
    	ipServiceList.put( servName, new Service( servName, 13 ) );

    	servName = "NFS";
    	ipServiceList.put( servName, new Service( servName, 2049 ) );

    	servName = "SNMP";
    	ipServiceList.put( servName, new Service( servName, 161 ) );

    	servName = "DNS";
    	ipServiceList.put( servName, new Service( servName, 53 ) );

    	servName = "TFTP";
    	ipServiceList.put( servName, new Service( servName, 69 ) );

    	servName = "ECHO";
    	ipServiceList.put( servName, new Service( servName, 7 ) );

    	servName = "WUSER";
    	ipServiceList.put( servName, new Service( servName, 791 ) );

    	servName = "DHCP";
    	ipServiceList.put( servName, new Service( servName, 67 ) );

    	servName = "HTTP";
    	ipServiceList.put( servName, new Service( servName, 80 ) );

    	servName = "FTP";
    	ipServiceList.put( servName, new Service( servName, 21 ) );

    	servName = "SMTP";
    	ipServiceList.put( servName, new Service( servName, 25 ) );

    	servName = "NNTP";
    	ipServiceList.put( servName, new Service( servName, 119 ) );

    	servName = "HTTPS";
    	ipServiceList.put( servName, new Service( servName, 443 ) );
    }

    /**
     * Writes every Service in ipServiceList, built-ins and ones added through addService included,
     * as name and port line pairs in Hashtable order. This is the same format loadServices reads
     * back. FileWriter truncates the file first, and write errors are only logged.
     */
    private void saveServices()
    {
    	try
    	{
    		FileWriter fw = new FileWriter( new StringBuffer(servicesFilePath).append(File.separatorChar).append(servicesFileName).toString() );
		BufferedWriter bw = new BufferedWriter(fw);
		for( Enumeration e = ipServiceList.elements(); e.hasMoreElements(); )
		{
    			Service service=(Service)e.nextElement();
    			if ( service == null )
    				continue;
			bw.write( service.name );
			bw.newLine();
			bw.write( String.valueOf( service.port ) );
			bw.newLine();
		}
		bw.close();
		fw.close();
    	}
    	catch(IOException e)
    	{
    		PingServerUtility.debugOut("IOException in saveServices");
    	}
    }

    /**
     * Load objects from files
     */
    private Hashtable loadObjects(String fileSpecied, String backupFileSpecified, int noOfObjects)
    {
    	FileInputStream fis 		= null;
    	ObjectInputStream ohis 	= null;
    	Hashtable tmpTargets 		= null;
    	String fileName 			= null;
    	String backupFileName 		= null;
    	String directory			= null;

    	directory 		= PingServerUtility.getInstallDirectory();
    	fileName 		= PingServerUtility.getResourceString(resource, fileSpecied );
    	backupFileName	= PingServerUtility.getResourceString(resource, backupFileSpecified ); 
    	
    	// A missing bundle key makes PingServerUtility.getResourceString return null here, so no
    	// file is touched.
    	if ( fileName == null )
    	{
    		PingServerUtility.debugOut("PingServer:Not able to find resource for key " + fileSpecied);
    		return null;
    	}

    	try {
			fis = new FileInputStream(new StringBuffer(String.valueOf(directory)).append(File.separatorChar).append(fileName).toString());
			ohis = new ObjectInputStream(fis);
                        tmpTargets = (Hashtable)ohis.readObject();
			ohis.close();
			fis.close();
    	} catch ( FileNotFoundException fe) {
    		PingServerUtility.debugOut("PingServer:History file, " + fileName + " not found.");
    		PingServerUtility.debugOut("PingServer:Creating new table..." );
    	} catch( StreamCorruptedException ce ) {
    		PingServerUtility.debugOut("PingServer:History file, " + fileName + " corrupted!!!");
    		PingServerUtility.debugOut("PingServer:Renaming it to " + backupFileName + "...");

    		closeStream(ohis);
    		closeStream(fis);
    		File fileToRename 	= new File(new StringBuffer(String.valueOf(directory)).append(File.separatorChar).append(fileName).toString() );
                File newFile = new File(new StringBuffer(String.valueOf(directory)).append(File.separatorChar).append(backupFileName).toString());
                // renameTo's result is ignored; if the rename fails, the damaged file stays in
                // place and is read again next time.
                fileToRename.renameTo(newFile);

    	} catch (IOException ioe) {
    		PingServerUtility.debugOut("PingServer:Not able to read history file, " + fileName + "!!!");
    		PingServerUtility.debugOut("PingServer:Renaming it to " + backupFileName + "...");

                closeStream(ohis);
                closeStream(fis);
    		File fileToRename 	= new File(new StringBuffer(String.valueOf(directory)).append(File.separatorChar).append(fileName).toString() );
                File newFile = new File(new StringBuffer(String.valueOf(directory)).append(File.separatorChar).append(backupFileName).toString());
                fileToRename.renameTo(newFile);

    	} catch( ClassNotFoundException ce) {
    		PingServerUtility.debugOut("PingServer:Class Hashtable not found");

                closeStream(ohis);
                closeStream(fis);
    	}

		return tmpTargets;

    }

    /**
     * Closes a stream that may still be null because its constructor threw, and swallows close
     * errors so the catch blocks in loadObjects cannot throw.
     */
    private void closeStream(InputStream stream)
    {
        if(stream == null) {
            return;
        }

        try {
            stream.close();
        } catch (IOException e) {
            // ignore
        }

    }

    /**
     * Get all PingTargetEntries for this segment
     */
    private PingTargetEntryImpl[] getAllTargetEntries(long segmentID)
    {
    	PingTargetEntryImpl[] tEntryArray = null;
    	Object o					= null;
    	int index 				= 0;
    	Vector entryVector		= null;
    	int arraySize			= 0;
    	Enumeration	e				= targetTable.keys();

    	entryVector = new Vector(20, 10);
    	while( e.hasMoreElements() ){
			PingTableKey temp = (PingTableKey)e.nextElement();

			if( temp.getSegmentID() == segmentID)
	    		{
				o = targetTable.get( temp );

				if ( o != null )
		    			entryVector.addElement( o );
			}
    	}

    	arraySize = entryVector.size();
    	if( arraySize == 0)
    	    return null;

    	tEntryArray = new PingTargetEntryImpl[arraySize];
    	for( index = arraySize -1; index >=0;--index )
	    	tEntryArray[index] = (PingTargetEntryImpl)entryVector.elementAt(index);

     return tEntryArray;
    }


    /**
     * Save target Entries to the files
     */
    private void  saveObjects(String fileType, Hashtable objectToSave)
    {
    	FileOutputStream fos 	= null;
    	ObjectOutputStream oos 	= null;
    	String 		fileName	= null;
    	String		directory   = null;

    	directory = PingServerUtility.getInstallDirectory();
    	fileName = PingServerUtility.getResourceString(resource, fileType);

    	if( fileName == null )
    		return;

    	try {
    		fos = new FileOutputStream(new StringBuffer(String.valueOf(directory)).append(File.separatorChar).append(fileName).toString());
    		oos = new ObjectOutputStream(fos);
    		oos.writeObject(objectToSave);
    		oos.close();
    		fos.close();
    	} catch (IOException e ) {
    		PingServerUtility.debugOut("PingServer:Not able to save file " + directory + File.separatorChar + fileName );
    	}
    }

    /**
     * Find the all the MW servers in the domain.
     * Only the local server's address is returned.
     */
	private String[] findAllMWServersInTheDomain()
	{
		String[] svList;

		svList = new String[1];

		svList[0] = this.address;
		return svList;
    }


    /**
     * Stop all the ping threads
     */
	private void stopPingingTargets()
	{
		Enumeration e 			= null;
		PingTableKey key 		= null;

		PingServerUtility.debugOut("stopping pinging of targets");
		e = targetTable.keys();
		while(e.hasMoreElements())
		{
			key = (PingTableKey)e.nextElement();
			driverManager.killPingThread( key );
		}
    	PingServerUtility.debugOut("stopped pinging of targets");
	}


    /**
     * Remove all targets, or only those without a node when not termed.
     */
	private void removeTargets(boolean termed)
	{
    	Enumeration e 			= null;
    	PingTableKey key 		= null;

    	PingServerUtility.debugOut("removing targets");

	    // Holds clientUpdator's monitor, the same lock deletePingRequest takes around its own
	    // removal from targetTable.
	    synchronized( clientUpdator )
	    {
		    for( e = targetTable.keys(); e.hasMoreElements(); )
		    {
		    	key = (PingTableKey)e.nextElement();
			if( termed == true || key.getNodeID() == INVALID_NODE_ID )
			    	targetTable.remove( key );		
			
		    }
	    }

    	PingServerUtility.debugOut("removed targets");
	}

   /**
    * This routine initializes and returns a PingServer singleton object.
    */
    public static PingServer newPingServer(String serviceName)
        throws UnknownHostException
    {
        if (pingServer == null) {
            pingServer = new PingServer(serviceName);
        }

        return (pingServer);
    }

    public String getName()
    {
        return( name );
    }

    public String getAddress()
    {
        return( address );
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public void setAddress( String address )
    {
        // Changing the address here does not change mwServers, which copied the address during
        // construction.
        this.address = address;
    }

    /**
     * This routine creates ping threads for each PingTargetEntry in the
     * TargetList.
     */
    public void createPingThreads()
    	throws PingDriverNotAvailableException
    {
        PingTableKey        key = null;

        if( targetTable == null )
        	return ;
        Enumeration e = targetTable.keys();

        while(e.hasMoreElements()) {
            key = (PingTableKey) e.nextElement();
            driverManager.pingTheTarget( this, (PingTargetEntryImpl)targetTable.get(key), key );
        }
    }

    /**
     * This routine returns a client object given a client key.
     */
    public PingClient getClient(int cid)
    {
    	// Returns null for an id that is not registered.
    	return ( (PingClient)clientList.get( new Integer(cid)  ) );
    }

    /**
     * This routine removes a client from the clientList
     */
    public synchronized void removeClient( int cID )
    {
    	this.deleteAllEntries(cID); 	// Will delete all entries in targetTable created by this client

    	PingClient cl = (PingClient)clientList.remove( new Integer( cID ) );
    	if( cl != null )
    		removeClientFromSegmentList( cl );

    	PingServerUtility.debugOut( "PingServer:remCli:over" );
    }

    /**
     * Delete all entries made by this client
     */
    private void deleteAllEntries(int cID)
    {
    	PingClient	cl			= null;
    	PingTableKey key 		= null;
    	Enumeration e 			= null;

    	cl = (PingClient)clientList.get(new Integer(cID));
    	if(cl != null) {
	    	if( cl.getSegmentID() == INVALID_SEGMENT_ID ) {
            	// Call PingDriver to remove ping requests for this client
            	// And delete all those entries

            PingServerUtility.debugOut( "PingServer:Deleting client entries" );

	    		e = targetTable.keys();

	    		while( e.hasMoreElements() ){
	    			key = (PingTableKey)e.nextElement();

	    			if (key.getClientID() == cID) {
                        driverManager.killPingThread(key);
                        targetTable.remove(key);
                    }
	    		}
	    	}
    	}

    }

    /**
     * This routine returns the keys for the targetTable
     */
    public Enumeration getTargetKeys()
    {
        // Returns Hashtable's own enumeration of the live table rather than a copy.
        return( targetTable.keys() );
    }


    /**
     * This routine returns the keys for the clientList
     */
    public Enumeration getClientKeys()
    {
        return( clientList.keys() );
    }

    /**
     * This routine is used by the clientUpdator
     */
    public int getNoOfRegisteredClients()
    {
        return( clientList.size() );
    }

    /*
     * This method gets all the clients which belong to this segment
     */
    public PingObjectList getClientsForSegment( long segmentID )
    {
    	// Null when no client was ever added for this segment; the list can also be present but
    	// empty after removals.
    	return( (PingObjectList) segmentList.get(new Long(segmentID) ) );
    }

    /**
     * This routine is used by the clientUpdator to retrieve the
     * TargetEntries for updates or deletes
     */
    public PingTargetEntryImpl getTargetEntry( PingTableKey key )
    {
        return( (PingTargetEntryImpl)targetTable.get(key) );
    }

    /**
     * Generate a randdom clientID
     */
    public synchronized int generateClientID()
    {
        int RandomNumber = -1; // just for starters
	SecureRandom randomNumberGenerator = new SecureRandom();

	RandomNumber = Math.abs(randomNumberGenerator.nextInt());

        while ( clientList.containsKey( new Integer(RandomNumber) ) ) {
                RandomNumber = Math.abs(randomNumberGenerator.nextInt());
        }

        PingServerUtility.debugOut( new StringBuffer("PingServer:genClid = " ).append(RandomNumber).toString() );

        return( RandomNumber );
    }


    /**
     * This routine registers PingClient objects with the PingServer.
     * If the client has a valid segment and wants data, the existing
     * entries of that segment are sent to it and the client is added
     * to the segment's client list.
     */
    public synchronized boolean registerClient
    (
		int    					clientID,
		PingClientInterface 	clientRef,
		long  					segmentID,
		boolean					sendData
    )
    {
    	PingTargetEntryImpl[] createArray = null;
    	Long sgID				= new Long(segmentID);

    	PingServerUtility.debugOut( "PingServer:registering client" );

			PingClient cli = new PingClient( clientRef, segmentID, sendData );

	     // Add client to the client list

	     clientList.put( new Integer(clientID), cli );

	     if( (segmentID != INVALID_SEGMENT_ID) && ( sendData == true) )
		     {

		     // Send the existing entries of this segment to the new client

		     createArray = getAllTargetEntries( segmentID );
		     // getAllTargetEntries returns null for an empty segment, so nothing is sent and the
		     // client still joins the segment list below.
		     if( createArray != null && createArray.length > 0 ) {
		   		    PingTargetEntryStructure[] eStArray = null;
		   		    int arraySz = 0;
		   		    arraySz = createArray.length;
		   		    eStArray = new PingTargetEntryStructure[arraySz];
		   		    for( int index=0; index < arraySz; ++index ) {
		   		    	eStArray[index] = new PingTargetEntryStructure();
		   		    	eStArray[index].name 				= createArray[index].name();
		   		    	eStArray[index].address 				= createArray[index].address();
		   		    	eStArray[index].macAddress 			= createArray[index].macAddress();
		   		    	eStArray[index].serviceName 			= createArray[index].serviceName();
		   		    	eStArray[index].port 				= createArray[index].port();
		   		    	eStArray[index].sentPackets 			= createArray[index].sentPackets();
		   		    	eStArray[index].recvPackets 			= createArray[index].recvPackets();
		   		    	eStArray[index].interval 			= createArray[index].interval();
		   		    	eStArray[index].intervalUnit 			= createArray[index].intervalUnit();
		   		    	eStArray[index].timeout 			= createArray[index].timeout();
		   		    	eStArray[index].timeoutUnit 			= createArray[index].timeoutUnit();
		   		    	eStArray[index].retries 			= createArray[index].retries();
		   		    	eStArray[index].enabled 			= createArray[index].enabled();
		   		    	eStArray[index].rtd 				= createArray[index].rtd();
		   		    	eStArray[index].minRTD 				= createArray[index].minRTD();
		   		    	eStArray[index].maxRTD 				= createArray[index].maxRTD();
		   		    	eStArray[index].status				= createArray[index].status();
		   		    	eStArray[index].alarmOnStatusChange 		= createArray[index].alarmOnStatusChange();
		   		    	eStArray[index].downTime 			= createArray[index].downTime();
		   		    	eStArray[index].upTime 				= createArray[index].upTime();
		   		}

		           		try {
		           			clientRef.registerCallback( eStArray );
		           			// Called only after a successful callback, to drop the references held
		           			// in the copied structures.
		           			this.cleanup( eStArray );
		           		} catch( SystemException ce ) {
		           			PingServerUtility.debugOut( "PingServer:reg:regcallback failed" );
		           			return( false );
		           		}
		     }

		     addClientToSegmentList(cli);
		}

    	PingServerUtility.debugOut( new StringBuffer("PingServer:Registered client").append(clientRef).toString() );

        return( true );

    }


    /**
     * Clears the string fields and then every slot of the array passed in; the target entries they
     * were copied from are not affected.
     */
    private void cleanup( PingTargetEntryStructure[] eEntryArr )
    {
    	if( eEntryArr != null ) {
    	   int arrSize = eEntryArr.length;

    	   for( int index = 0; index < arrSize; index++ ) {
	    	   eEntryArr[index].name				= null;
	    	   eEntryArr[index].address			= null;
	    	   eEntryArr[index].macAddress 			= null;
	    	   eEntryArr[index].serviceName 		= null;
	    	   eEntryArr[index].downTime 			= null;
	    	   eEntryArr[index].upTime 			= null;
	    	   eEntryArr[index] = null;
    	   }
    	}
    }

    /**
     * This routine removes a PingClient registered with the PingServer.
     */
    public synchronized boolean unregisterClient(int clientID, long segmentID)
    {
    	PingClient	cl			= null;

    	PingServerUtility.debugOut( "PingServer:unregistered the Client" );
    	// Call PingDriver to remove ping requests for this client
    	// And delete all those entries

    	this.deleteAllEntries(clientID);

	    if( segmentID != INVALID_SEGMENT_ID )
		{
		cl = (PingClient)clientList.get(new Integer(clientID));
		if(cl != null)
			this.removeClientFromSegmentList( cl );
		}

      if( clientList.remove( new Integer(clientID) ) == null)
        return( false );
      else
        return( true );
    }



    /**
     * This routine is invoked by a client wishing to make new ping requests,
     * or if the client wishes to modify a PingTargetEntry.
     */
    public synchronized int setPingRequest
    (
		int clientID,
		PingTargetEntry ptEntry,
		long segmentID,
		long nodeID
    )
	{
    	PingTargetEntryImpl returnTEntry 			= null;
    	PingTableKey returnKey 	= null;
    	PingDriver driver		= null;
    	Service				service;

		PingServerUtility.debugOut( new StringBuffer("PingServer:setPingReq: Entered" ).append(clientList.get(new Integer(clientID))).toString() );

        returnKey = new PingTableKey( clientID, ptEntry.address(), ptEntry.serviceName(), segmentID, nodeID, 	ptEntry.port());

        /*
         * Check whether the entry is already there.
         * If so modify the entry, else create the new entry
         */
        if( (returnTEntry = (PingTargetEntryImpl)targetTable.get(returnKey) ) != null ) {
			boolean wasEnabled;

        		PingServerUtility.debugOut( "PingServer:setPingReq: modify entry" );
			/* the entry is already there */
			/* modify its interval and timeout */

			returnTEntry.interval( ptEntry.interval() );
			returnTEntry.intervalUnit( ptEntry.intervalUnit() );
			returnTEntry.timeout( ptEntry.timeout() );
			returnTEntry.timeoutUnit( ptEntry.timeoutUnit() );
			returnTEntry.alarmOnStatusChange( ptEntry.alarmOnStatusChange() );

			// We have some parameters updated.
			// If pinging is stopped, then don't start the ping thread
                        if( PingServerUtility.configuration.getStopPinging() ) {
        			// Returns after the timing fields are already changed but before the enabled
        			// flag changes or the targets file is saved.
        			return(PINGING_AT_SERVER_STOPPED);
				}

				wasEnabled = ptEntry.enabled();
				// Re-enabling a disabled entry wakes its driver thread with notify on the driver's
				// monitor; every other case, including disabling, goes through updatePingThread.
				if( (wasEnabled == true) && (returnTEntry.enabled() == false) ){
	          		// Wake up the waiting ping thread of this entry
					returnTEntry.enabled( wasEnabled ); // Set it to be enabled
					returnTEntry.updated( true );
					driver = driverManager.getPingThread( returnKey );
					synchronized (driver) {
                        driver.notify();
                    }

            	} else {
					// Update the existing ping thread of this entry
					returnTEntry.enabled( wasEnabled ); // Set it to be as it was set.
					returnTEntry.updated( true );
					driverManager.updatePingThread( returnKey );
				}


			} else {

				PingServerUtility.debugOut( "PingServer:setPingReq: add new entry" );
				// When pinging is stopped server-wide, the request is marked disabled before the
				// entry is built from it.
				if( PingServerUtility.configuration.getStopPinging() ) {
				ptEntry.enabled( false );
				}

				returnTEntry = PingTargetEntryImpl.newPingTargetEntryImpl( ptEntry.name(), ptEntry.address(), ptEntry.serviceName());
				returnTEntry.macAddress( ptEntry.macAddress() );
				service = (Service) ipServiceList.get( ptEntry.serviceName() );
				if ( service != null )
					returnTEntry.port( service.port );
				else
					returnTEntry.port( ptEntry.port() );
				returnTEntry.interval( ptEntry.interval() );
				returnTEntry.intervalUnit( INTERVAL_SEC );
				returnTEntry.timeout( ptEntry.timeout() );
				returnTEntry.timeoutUnit( TIMEOUT_MSEC );
				returnTEntry.alarmOnStatusChange( ptEntry.alarmOnStatusChange() );
				try {
					// The entry enters targetTable only after the driver accepts it, so on
					// PingDriverNotAvailableException no trace of the request remains.
					driverManager.pingTheTarget( this, returnTEntry, returnKey );
					targetTable.put( returnKey, returnTEntry );
				} catch (PingDriverNotAvailableException pde ) {
					PingServerUtility.debugOut( new StringBuffer("PingServer: Driver for ").append(ptEntry.serviceName()).append(" not available").toString() );
			    	return( PING_DRIVER_NOT_AVAILABLE );
				}
			}

			// Client-private targets, with both ids invalid, are never persisted; modified polling
			// targets are saved again here.
			if( (segmentID != INVALID_SEGMENT_ID) || (nodeID != INVALID_NODE_ID) ){
				pollingTargets.put(returnKey, returnTEntry);
				this.saveObjects("PingTargetsFileName", pollingTargets);
			}

		return( PING_REQUEST_SUCCESSFUL );

    }


    /**
     * This routine is invoked by a client wishing to delete a ping entry
     */
    public synchronized void deletePingRequest
    (
	int clientID,
	String address,
	String service,
	long segmentID,
	long nodeID,
	int port
    )
    {
    	PingClient cl				= null;
		PingObjectList clList		= null;
		PingClientInterface clientRef 	= null;
		PingTableKey key			= null;

        PingServerUtility.debugOut( new StringBuffer("PingServer:delete is called for: ").append(address).append(" ").append(service).toString() );

        if( clientList.containsKey(new Integer(clientID)) == false ){
            PingServerUtility.debugOut( "PingServer: CLIENT ID is INVALID; returning without deleting" );
			return;
        }

		key = new PingTableKey( clientID, address, service, segmentID, nodeID, port );
		driverManager.killPingThread( key );
                

	    PingServerUtility.debugOut( "PingServer: driver manager has killed thread" );

	    // Locks clientUpdator around the removal, as removeTargets does.
	    synchronized( clientUpdator )
	    {
	    	targetTable.remove( key );
	    }

	    PingServerUtility.debugOut( "PingServer: target removed from target table" );

	    if( (segmentID == INVALID_SEGMENT_ID) && (nodeID == INVALID_NODE_ID) )
		{
		PingServerUtility.debugOut( "PingServer: Segment ID or Node ID is INVALID" );
		return;
	    }

	    // Inform the respective clients registered with this segment id

	    PingServerUtility.debugOut( "PingServer: Polling target - so must remove to all clients viewing" );
				clList = this.getClientsForSegment( segmentID );

				if( clList != null) {
					PingServerUtility.debugOut( new StringBuffer("PingServer: Polling target - no of clients: ").append(clList.size()).toString() );
					// Walks the list backwards: removeClient can take the current client out of
					// this same list, and going down keeps the lower indices valid.
					for( int index = clList.size()-1; index >=0; --index ) {
						cl = (PingClient)clList.elementAt(index);
						clientRef = cl.getClientRef();

						try {
							clientRef.entryDeleted(address, service);
						} catch( org.omg.CORBA.SystemException ce ) {
							/*
								remove the client now
								This also will delete entries, if created by it.
							*/

							PingServerUtility.debugOut( "PingServer:Client might have crashed, cleanup now..." );
							for( Enumeration ids = clientList.keys(); ids.hasMoreElements(); ) {
								Integer id = (Integer)ids.nextElement();
								// A client whose callback throws a CORBA SystemException is looked
								// up by identity in clientList and removed entirely.
								if( clientList.get(id) == cl )
									this.removeClient( id.intValue() );
							}
						}

					}
				}
                                        
             // Runs even when the key was never a polling target; the file is rewritten either
             // way.
             pollingTargets.remove( key );
             this.saveObjects("PingTargetsFileName", pollingTargets);      
	}



    /**
     * This routine is invoked by a client wishing to get a ping target
     * entry
     */
    public synchronized PingTargetEntry getPingRequest
    (
		int clientID,
		String address,
		String service,
		long segmentID,
		long nodeID,
		int port
    )
    {
    	PingTableKey key 		= null;
		PingTargetEntry returnPTEntry = null;

		key = new PingTableKey( clientID, address, service, segmentID, nodeID, port );
		returnPTEntry = (PingTargetEntryImpl)targetTable.get(key);
		return( returnPTEntry );
    }

    /**
     *	This method gets a list of all monitored servicenames
     */
    public synchronized String[] getMonitoredServices(long nodeID)
    {
    	PingTargetEntryImpl ptEntry 			= null;
		PingTableKey		key					= null;
		String				returnedServiceNames[] = new String[0];
		PingStringList		svList 				= new PingStringList();
		Enumeration			e				= null;

		for(e = targetTable.keys();e.hasMoreElements(); ) {
    		key = (PingTableKey)e.nextElement();
			if( key.getNodeID() == nodeID ) {
				ptEntry = (PingTargetEntryImpl)targetTable.get( key );
				if( ptEntry != null )
		    		svList.addElement( ptEntry.serviceName() );
			}
		}

		if( svList.size() > 0 ) {
    		returnedServiceNames = new String[svList.size()];
    		for( int index = returnedServiceNames.length-1; index >= 0; --index )
	    		returnedServiceNames[index] = svList.elementAt(index);
				return( returnedServiceNames );
			}

		return( returnedServiceNames );

    }


    /**
     * This routine fills the holder with the monitored services of the
     * given IP and MAC addresses
     */
    public synchronized void getAllMonitoredServices(String[] ipAddresses, String[] macAddresses, NodeInfoArrayHolder nInfoHolder)
    {
    	int 						noOfAddresses	 	= 0;
    	int                         		numberOfMACs     	= 0;
    	PingTargetEntryImpl 		ptEntry 	 		= null;
		PingTableKey				key			 		= null;
		NodeInfo[]					nArray 				= null;
		Vector						svInfoVector 		= null;
    	Enumeration					e					= null;

	/* Fill in the node information for all monitored services */
	if( ipAddresses[0].equals("NONE") )
		noOfAddresses = 0;
	else
	    	noOfAddresses = ipAddresses.length;

	if( macAddresses[0].equals("NONE") )
		numberOfMACs = 0;
	else
	    	numberOfMACs = macAddresses.length;

    	svInfoVector = new Vector((noOfAddresses+numberOfMACs), 3);

	if( !ipAddresses[0].equals("NONE") ) {
			for(int index = 0; index < noOfAddresses; ++index ) {
				for(e = targetTable.keys();e.hasMoreElements(); ) {
						key = (PingTableKey)e.nextElement();
						if(key.getTargetAddress().equals(ipAddresses[index]) == true) {
								ptEntry = (PingTargetEntryImpl)targetTable.get( key );
								if( ptEntry != null  && (key.getNodeID() != INVALID_NODE_ID) ) {
											svInfoVector.addElement(new NodeInfo(index, ptEntry.serviceName(), ptEntry.timeout(), ptEntry.interval(), ptEntry.alarmOnStatusChange() ));
								}
						}
				}
			}
		}

		if( !macAddresses[0].equals("NONE") ) {
			for(int index = 0; index < numberOfMACs; ++index ) {
				for(e = targetTable.keys();e.hasMoreElements(); ) {
						key = (PingTableKey)e.nextElement();
						if(key.getTargetAddress().equals(macAddresses[index]) == true) {
								ptEntry = (PingTargetEntryImpl)targetTable.get( key );
								if( ptEntry != null  && (key.getNodeID() != INVALID_NODE_ID) ) {
											svInfoVector.addElement(new NodeInfo((index+noOfAddresses), ptEntry.serviceName(), ptEntry.timeout(), ptEntry.interval(), ptEntry.alarmOnStatusChange() ));
								}
						}
				}
			}
		}

		/* Make the holder return the value */
		int nArraySize = svInfoVector.size();
		// With no match the holder gets a one-element array carrying a "NONE" NodeInfo with -1
		// values, so its value is never empty.
		if ( nArraySize > 0 ) {
    		nInfoHolder.value = new NodeInfo[nArraySize];
    		for( int index = 0; index < nArraySize; ++index )
	    		nInfoHolder.value[index] = (NodeInfo)svInfoVector.elementAt(index);
		} else {
	    nArray = new NodeInfo[1];
	    nArray[0] = new NodeInfo( -1, "NONE", -1, -1, false);
			nInfoHolder.value = nArray;
		}
    }


    /**
     * Get all the available services one can use for monitoring nodes
     */
    public synchronized Service[] getAvailableServices( int clientID )
    {
		int sz = 0;
		int index = 0;
		Enumeration e = null;
		Service		outArray[] = new Service[1];

		outArray[0] = new Service("", -1);

		//if service list is null - return defaults
		if (ipServiceList == null) {
			PingServerUtility.debugOut("getAvailableServices() - service list is null");
			return outArray;
		} else {
			sz = ipServiceList.size();
			if (sz <= 0) {
				PingServerUtility.debugOut("getAvailableServices() - service list has no services");				
				return outArray;
			} else {
				outArray = new Service[sz];
			}
		}

    	for( index = 0, e=ipServiceList.elements(); e.hasMoreElements();++index )
    		outArray[index] = (Service)e.nextElement();

    	return( outArray );
    }


    /**
     * Add Service
     */
    public synchronized int addService( ServiceHolder serviceHolder, int clientID )
    {
		//if service holder or service passed in is null -- tell client
		if( serviceHolder == null ) {
			PingServerUtility.debugOut("addService() - ServiceHolder parameter passed in is null");				
			return INVALID_SERVICE_PARAMETER;
		}

		Service service = serviceHolder.value;
		if( service == null ) {
			PingServerUtility.debugOut("addService() - Service parameter passed in is null");
			return INVALID_SERVICE_PARAMETER;
    	} else if( service.name == null ) {
			PingServerUtility.debugOut("addService() - Service name passed in is null");
    		return INVALID_SERVICE_PARAMETER;
    	}

    	//check if we have the service already in the list
    	//if yes then return duplicate return code - and also return the information
		//of the service already in the list
    	Service returnedService = (Service)ipServiceList.get( service.name );
    	if (returnedService != null) {
			//write the old service information in the service holder to be returned
			//back to the client.
			service.name = returnedService.name;
			service.port = returnedService.port;
			serviceHolder.value = service;
			return DUPLICATE_SERVICE_PARAMETER;
		}

		//add the new service to the list.
		ipServiceList.put( service.name, service );
		return SERVICE_ADDED;
    }

    /**
     *	This method is used to get a quick ping status for a Ping Target Entry
     */
    public int pingOnce(PingOnceClientInterface cRef, PingTargetEntry ptEntry)
    {
    	PingTargetEntryImpl			pte = 	null;

      PingServerUtility.debugOut( new StringBuffer("PingServer:PingOnce of ").append(ptEntry.serviceName()).append(" on ").append(ptEntry.name()).toString() );

		if( ptEntry.retries() > 0 ) {
			try {
				pte = PingTargetEntryImpl.newPingTargetEntryImpl( ptEntry.name(), ptEntry.address(), ptEntry.serviceName());
				Service service = (Service) ipServiceList.get( ptEntry.serviceName() );
				// Same port rule as setPingRequest: a listed service's port wins over the port in
				// the request.
				pte.port( service != null ? service.port : ptEntry.port() );
				pte.interval( ptEntry.interval() );
				pte.intervalUnit( INTERVAL_SEC );
				pte.timeout( ptEntry.timeout() );
					pte.timeoutUnit( TIMEOUT_MSEC );
				pte.retries( 2 );
				driverManager.pingOnceTheTarget( pte, cRef );
			} catch (PingDriverNotAvailableException pde ) {
				PingServerUtility.debugOut( new StringBuffer("PingServer:PingOnce: Driver for ").append(ptEntry.serviceName()).append(" not available").toString() );
				return( PING_DRIVER_NOT_AVAILABLE );
			}
		} else {
			return( PING_NUM_RETRIES_ERROR );
		}
		return( PING_REQUEST_SUCCESSFUL );
    }

    /**
     * This routine is invoked by a client wishing to set a new segmentID
     */
    public synchronized void setSegmentID
    (
		int clientID,
		long segmentID
    )
    {
    	PingClient cl			= null;

        cl = (PingClient)clientList.get( new Integer(clientID) );

    	if( cl != null ) {
			// Remove the client from the existing segment list"
        		removeClientFromSegmentList( cl );

			// Modify the client data
			cl.clearUpdateList();
			cl.setSegmentID( segmentID );

			// Add to the new segment's list
    	    	addClientToSegmentList( cl );

    	}
    }


    /**
     * Add Client to segmentList
     */
    private void addClientToSegmentList( PingClient cl )
    {
    	PingObjectList 			clList = null;
        Long					sgID   = null;

    	sgID = new Long( cl.getSegmentID() );
    	if( (clList = (PingObjectList) segmentList.get(sgID) ) == null ) {
    		clList = new PingObjectList( CLIENTS_PER_SEGMENT, CLIENTS_PER_SEGMENT_INCREMENT);
    		clList.addElement(cl);

    		segmentList.put(sgID, clList);
    	} else {
    		clList.addElement(cl);
    	}
    }

    /**
     * Remove Client from segment List
     */
    private void removeClientFromSegmentList(PingClient cl)
    {
    	PingObjectList clList	= null;
    	int ind = -1;

    	if( (clList = (PingObjectList) segmentList.get(new Long(cl.getSegmentID()) ) ) != null  ){
		if( (ind = clList.indexOf(cl)) >= 0 )
			clList.removeElementAt(ind);
		}
    }
	/**
	 * Function to send alarms for status change
	 */
	public void injectStatusChangeAlarm(String hostAddress, String serviceName,String status)
	{
        // Sends one alarm per destination in mwServers, skipping null destinations and doing
        // nothing when no injector was created.
        for( int index=0; index < mwServers.length; ++index ) {
			if( mwServers[index] == null || alarmInjector == null )
	    		continue;
			PingServerUtility.debugOut( new StringBuffer("PingServer:Sending status change alarm for ").append(serviceName).append(" on ").append(hostAddress).append(" to ").append(mwServers[index]).toString() );

            alarmInjector.injectStatusChangeAlarm( mwServers[index], hostAddress, serviceName, status);
        }
	}

	/**
	 * Function to send alarms for status change with MWErrorCode
	 */
	public void injectStatusChangeAlarm(String hostAddress, String serviceName,String status, String mWErrorCode)
	{
        // Same as the variant above, but passes mWErrorCode on with each alarm.
        for( int index=0; index < mwServers.length; ++index ) {
			if( mwServers[index] == null || alarmInjector == null )
	    		continue;

			PingServerUtility.debugOut( new StringBuffer("PingServer:Sending status change alarm for ").append(serviceName).append(" on ").append(hostAddress).append(" to ").append(mwServers[index]).toString() );

            alarmInjector.injectStatusChangeAlarm( mwServers[index], hostAddress, serviceName, status, mWErrorCode);
        }
	}


	/**
	 * toString()
	 */
	public String toString()
	{
		return( new String("ClList = " + clientList + ", Target List =" + targetTable) );
	}

   /**
    * Service-manager entry point. The name "PingServer" plus the domain context is both the
    * servant name given to the constructor and the name registered in the CORBA domain. The thread
    * pool is initialised before registration and before createPingThreads, so it exists before any
    * thread or client request can need it. The listener gets state 2 once ping threads are
    * running, and any failure returns null after logging.
    */
   public static ManageableService start( ServiceStatusChangeListener serviceStatusChangeEventListener, String args[] )
   {
		try
		{
			String dom = PingServerUtility.getServerRBSContext();
			if( dom == null )
			{
				PingServerUtility.debugOut( "Domain name is null.So cannot proceed, exiting" );
				return null;
			}
			
			String ior = "PingServer" + dom;
			pingServer = newPingServer( ior );
	        pingServer.driverManager.initThreadPoolResources();			
	
			CORBADomain cDom	= CORBADomain.getInstance(dom);
			if( cDom == null )
			{
				PingServerUtility.debugOut( "CORBADomain instance is null for domain: " + dom );
				return null;
			}
	
			cDom.registerService( PingServerInterfaceHelper.id(), ior, pingServer );
				
			// Create all Ping Threads Now
			pingServer.createPingThreads();
		
			System.out.println("<-------------------PingServer : Ready--------------------->");
			
			serviceStatusChangeEventListener.setState( 2 );
	
			return pingServer;
		}
		catch( UnknownHostException e )
		{
			PingServerUtility.debugOut( "UnknownHostException in start" );
			return null;
		}
		catch( PingDriverNotAvailableException e )
		{
			PingServerUtility.debugOut( "PingDriverNotAvailableException in start" );
			return null;
		}
    }

    /**
     * Reports state 1, deregisters from the domain, stops the updator, kills all ping threads,
     * drops targets without a valid node id, cleans up the driver manager, saves the remaining
     * targets and the services, reports state 0 and clears the singleton. A missing domain or
     * CORBADomain returns early with the state still 1 and everything running.
     */
    public synchronized void stop(ServiceStatusChangeListener serviceStatusChangeEventListener)
    {
    	PingServerUtility.debugOut("stop called");
    	
		state = 1;
		serviceStatusChangeEventListener.setState( state );
		
		// Deregister from Naming service 
	    String dom	= PingServerUtility.getServerRBSContext();
	    if( dom == null )
	    {
			PingServerUtility.debugOut( "Domain name is null.So cannot proceed, exiting" );
			return;
		}
			
		PingServerUtility.debugOut( "got dom name: " + dom );
		
		CORBADomain cDom	= CORBADomain.getInstance(dom);
		if( cDom == null )
		{
			PingServerUtility.debugOut( "CORBADomain instance is null for domain: " + dom );
			return;
		}
		
		cDom.deregisterService( pingServer );

		PingServerUtility.debugOut("Deregistered from naming service");

		// Stop the client updator thread

		clientUpdator.stopThread();

		// Stop all Ping Threads here
		// Remove targets from target list
		// Save targets to the files

		this.stopPingingTargets();
		this.removeTargets( false );
	    driverManager.cleanup();

	    // The file written here holds only targets with a valid node id, replacing the
	    // pollingTargets contents that setPingRequest and deletePingRequest wrote.
	    this.saveObjects("PingTargetsFileName", targetTable);	    
	    this.saveServices();

		PingServerUtility.debugOut("saved objects");	    
		
		serviceStatusChangeEventListener.setState( 0 );

		pingServer = null; 

    	PingServerUtility.debugOut("service stopped");
    }

	/**
	 * Does nothing; pinging and client updates continue while paused.
	 */
	public void pause(ServiceStatusChangeListener serviceStatusChangeEventListener) 
	{
	}

	/**
	 * Does nothing, matching pause.
	 */
	public void resume(ServiceStatusChangeListener serviceStatusChangeEventListener) 
	{
	}

}
