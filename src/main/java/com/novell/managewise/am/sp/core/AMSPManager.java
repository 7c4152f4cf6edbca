package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.SystemException;

/**
 * Registers itself in the domain and keeps SPNames as an ordered mirror of the service provider
 * chain, inbound first and outbound last.
 */
public class AMSPManager
	extends _MWAMSPManagerImplBase
	implements Runnable, ManageableService
{
	public static final String INBCLASS = "com.novell.managewise.am.sp.server.inbound";
	public static final String OUTBCLASS = "com.novell.managewise.am.sp.server.outbound";
	public static final int TimeSlot = 5;
	public static final int DefWaitPeriod = 15;

	/**
	 * Event codes passed to ISPNotify.SPChangeNotify: REMSP after a list removal, ADDSP after a
	 * list insertion.
	 */
	public static final int REMSP = 10000;
	public static final int ADDSP = REMSP + 1;

	public static AMSP inboundSP = null;
	public static AMSP outboundSP = null;
	private Thread tRemoteService;

	Vector SPNames = new Vector();

	protected String domainName;
	protected String domainAgentHost;

	protected String sServiceProviderName = SERVICE_NAME;
	protected String sServiceProviderObjName = "UnnamedService";
	/**
	 * prevSPName and prevSP mark the last SP spliced in from the property file; both start at
	 * inbound.
	 */
	protected String prevSPName = "inbound";
	protected MWAMSP prevSP;

	protected int wait;
	/**
	 * Starts at 1 so the first property-file SP lands right after inbound at index 0.
	 */
	protected int nmInx = 1; // insertion index
	boolean bCmd = false;
	ISPNotify notifyClient;
	String propFileName = "/spmgr.properties";

	static Tracer tracer = null;
	static String MODULE_NAME = "AMSPManager";
	public static String SERVICE_NAME = "SPmanager";
	public ServiceStatusChangeListener slistener;
	CORBADomain domain;

	/**
	 *  AMSPManager constructor
	 */
	public AMSPManager()
	{
		// This constructor ends the whole JVM; only the domain-taking constructors are usable.
		System.out.println("Use the other constructor");
		System.exit(0);
	}

	/**
	 *  AMSPManager constructor
	 */
	public AMSPManager(String domain, String agentaddr, boolean fromcmdl)
	{
		this(domain, agentaddr, fromcmdl, "");
	}

	/**
	 * accessor for Inbound and outbound SP
	 * 
	 * @returns AMSP inbound Service Provider.
	 */
	public static AMSP getInboundSP()
	{
		return inboundSP;
	}

	/**
	 * accessor for Inbound and outbound SP
	 * 
	 * @returns AMSP outbound Service Provider.
	 */
	public static AMSP getOutboundSP()
	{
		return outboundSP;
	}

	/*
	 *  Manager Constructor
	 */
	public AMSPManager(
		String domain,
		String agentaddr,
		boolean fromcmdl,
		String propDirectory)
	{

		super(AMSP.createSPObjectName(domain, SERVICE_NAME));

		this.domain = CORBADomain.getInstanceForNamingServiceHost(domain == null ? getLocalHostName() : domain, agentaddr);

		// The leading "/" of the default name joins the directory, so "conf" gives "conf/spmgr.properties".
		if (!propDirectory.equals(""))
		{
			propFileName = propDirectory + propFileName;
		}
		bCmd = fromcmdl;

		// A null domain or agent falls back to this host's IP address, which may itself be null.
		if (domain == null)
			this.domainName = getLocalHostName();
		else
			this.domainName = domain;

		if (agentaddr == null)
			this.domainAgentHost = getLocalHostName();
		else
			this.domainAgentHost = agentaddr;

		printMessage("K2 Domain Name: " + domain);
		printMessage("K2 Domain Agent : " + agentaddr);
		printMessage("Property file used : " + propFileName);
	}

	/**
	 * Stop all SP object, remove them from list and deactivate
	 */
	public void stop() throws AMException
	{
		Object obj = null;

		// Every SP is deactivated before the list is cleared and the manager deregisters.
		for (int i = 0; i < SPNames.size(); i++)
		{
			obj = (SPObj) SPNames.elementAt(i);
			((SPObj) obj).deactivate();
		}

		SPNames.removeAllElements();
		deactivate();
	}
	// end of method stop
	void deactivate()
	{
		try
		{
			domain.deregisterService(this);
		}
		catch (org.omg.CORBA.SystemException ne)
		{
			System.out.println(ne.toString());
		}
	}
	/**
	 * Start the remote service and all SP objects
	 */
	public void start() throws AMException
	{
		// Must be set before the thread starts, since startRemoteService registers under this
		// name.
		sServiceProviderObjName =
			AMSP.createSPObjectName(domainName, sServiceProviderName);

		if (IsTheMgrRunning())
		{
			printMessage(sServiceProviderObjName + " is already running");
			throw new AMException(
				sServiceProviderObjName + " is already running");
		}

		// Registration runs on its own thread, concurrently with loading the SPs below.
		tRemoteService = new Thread(this, "AMSPManager Remote Service");
		tRemoteService.start();
		boolean loaded = loadDefaultSPs();
		if (loaded)
		{
			Object obj = null;
			Properties pp = loadPropertyFile();

			if (pp != null)
			{
				readPropListLoadSPs(pp);
			}
		}
	}

	/*
	 * Start the remote service via thread
	 */
	public void run()
	{
		startRemoteService();
	}

	/**
	 * Construct a SP object and start it
	 */
	protected SPObj runServer(
		String spName,
		String className,
		String domName,
		boolean bCmd,
		boolean start)
	{

		SPObj spObj = new SPObj(domainName, spName, className, domName, bCmd);

		printMessage("Started " + spName, Tracer.DEBUG7);
		return spObj;
	}

	/**
	 * Load the default inbound and outbound SPs and link them
	 */
	private boolean loadDefaultSPs()
	{
		Object obj = null;

		obj = null;

		SPObj InSP =
			runServer(
				"inbound",
				"com.novell.managewise.am.sp.server.inbound",
				domainName,
				bCmd,
				true);
		SPNames.addElement(InSP);

		SPObj OutSP =
			runServer(
				"outbound",
				"com.novell.managewise.am.sp.server.outbound",
				domainName,
				bCmd,
				true);
		inboundSP = InSP.getAMSPObject();
		outboundSP = OutSP.getAMSPObject();

		if (OutSP != null)
		{
			try
			{
				AMSP inobj = InSP.getAMSPObject();
				// prevSP starts at inbound so property-file SPs are spliced in after it.
				prevSP = inobj;
				AMSP outobj = OutSP.getAMSPObject();
				// Both directions are linked before outbound goes into the list, giving the order
				// inbound, outbound.
				inobj.setDestinationSP("outbound", outobj);
				outobj.setSourceSP("inbound", inobj);
				SPNames.addElement(OutSP);
			}
			catch (MWAMSPException e)
			{
			};
			return true;
		}

		return false;
	}

	/**
	 * Opens a settings file: the file itself when a directory was given and it exists, else the
	 * class-path resource of that name; null when neither is found.
	 */
	public static InputStream openPropertyFile(String name, Class owner)
	{
		try
		{
			if (new java.io.File(name).isFile())
				return new java.io.FileInputStream(name);
		}
		catch (IOException e)
		{
		}
		return owner.getResourceAsStream(name);
	}

	/**
	 * Load the SP property file
	 */
	private Properties loadPropertyFile()
	{

		InputStream fis;

		Properties pp = new Properties();

		// A missing file means no extra SPs are loaded.
		fis = openPropertyFile(propFileName, AMSPManager.class);

		if (fis == null)
		{
			printMessage("File not found" + propFileName);
			fis = null;
		}

		if (fis == null)
		{
			return null;
		}
		else
		{

			try
			{
				pp.load(fis);
			}
			catch (IOException e)
			{
				printMessage(
					"Error occured when reading from the input stream"
						+ e);
				// A read failure ends the process instead of returning.
				System.exit(1);
			}
			return pp;
		}
	}

	/**
	 * Read SP names from the property list and run them
	 */
	private void readPropListLoadSPs(Properties pp)
	{
		Object obj = null;
		SPObj targSP;
		String spName = null;
		String className = null;
		int iindex;

		// WaitTime and Total are required; a missing or non-numeric value makes parseInt throw
		// NumberFormatException.
		wait = (Integer.parseInt(pp.getProperty("WaitTime")));
		int nTotalSPs = (Integer.parseInt(pp.getProperty("Total")));

		for (int i = 1; i <= nTotalSPs; i++)
		{
			// Entries SP1 to SP<Total> are read in order; the first missing one ends loading.
			String prop = pp.getProperty("SP" + i);

			if (prop == null)
			{
				return;
			}

			// each entry is "spName,className"
			StringTokenizer sprops = new StringTokenizer(prop, ",");
			iindex = 1;
			obj = null;
			while (sprops.hasMoreTokens())
			{
				obj = sprops.nextToken();
				if (iindex == 1)
				{
					spName = (String) obj;
				}
				if (iindex == 2)
				{
					className = (String) obj;
				}
				iindex++;
			}

			targSP = runServer(spName,className,domainName, bCmd, true);
			if (targSP == null ||  prevSP == null)
				continue;
			// With [inbound, outbound] and nmInx 1, the new SP gives [inbound, new, outbound], and
			// the next one goes after it.
			SPNames.insertElementAt(targSP, nmInx);

			try
			{
				// The old destination must be read before prevSP is pointed at the new SP, or the
				// successor is lost.
				MWAMSP nextSP = prevSP.getDestinationSP();
				prevSP.setDestinationSP(
					spName,
					targSP.getMWAMSPObject());
				targSP.getMWAMSPObject().setDestinationSP(
					nextSP.getSPName(),
					nextSP);
				targSP.getMWAMSPObject().setSourceSP(prevSPName, prevSP);
				nextSP.setSourceSP(spName, targSP.getMWAMSPObject());
				prevSPName = spName;
				prevSP = targSP.getMWAMSPObject();
				nmInx++;
			}
			catch (MWAMSPException e)
			{
			}
		}
	}

	/**
	 * Return the present list of SP object
	 */
	public Vector getSPObjects()
	{
		return SPNames;
	}
	/**
	 * add a notify ref to send notification messges
	 * when SP are added or removed
	 */
	public void addListener(ISPNotify ref1)
	{
		notifyClient = ref1;
	}

	/**
	 *       Load a SP object into List
	 */

	public SPObj loadSP(
		String spName,
		String className,
		String afterSP,
		boolean fromcmdl)
	{
		String objRef = AMSP.createSPObjectName(domainName, spName);
		SPObj targSP;

		// An SP that is already running is only added to the list; its chain links are left as
		// they are.
		if (AMSP.IsTheSpRunning(objRef,domainName,domainAgentHost))
		{
			if (isSPInChain(spName, afterSP))
			{
				printMessage("SP object already running and in the chain");
				return null;
			}
			targSP =
				addSPToList(afterSP, spName, null, domainName);
		}

		else
		{
			// Not Running
			targSP =
				runServer(spName,className,domainName, fromcmdl, true);
			if (targSP != null)
			{
				objRef = AMSP.createSPObjectName(domainName, spName);
				// Call the function to insert SP  in the chain
				MWAMSP mwamsp = MWAMSPHelper.narrow(domain.getServiceReference(MWAMSPHelper
						.id(), objRef));
				// The chain is relinked first, then the list is updated to match.
				if (!insertSPInChainAfter(mwamsp, spName, afterSP))
				{
					targSP.deactivate();
					return null;
				}
				targSP =
					addSPToList(afterSP, spName, targSP, domainName);

			}
		}

		return targSP;
	}

	/**
	 *       Called from Caller Interface to remove a SP and deaactivate it
	 */

	public boolean unloadSP(String spName)
	{
		boolean b = false;
		Object obj = null;
		// Fetched before removeSP, which drops the entry from the list.
		SPObj targSP = getSPObjOfGivenNameFromList(spName);

		try
		{
			b = removeSP(spName);
		}
		catch (MWAMSPException e)
		{
		};
		if (targSP != null)
		{
			targSP.deactivate();
		}
		obj = null;

		return b;
	}

	/**
	 * Get present machine name and return IP address
	 * in string format
	 */
	public static String getLocalHostName()
	{
		try
		{
			// Returns the IP address as text, not the host name; null if the local host can't be
			// resolved.
			return InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException uhe)
		{
			return null;
		}
	}

	// method getLocalHostName
	/**
	 * Check if my Object is running
	 */
	boolean IsTheMgrRunning()
	{

		try
		{
			// The manager counts as running whenever the lookup does not throw; the reference
			// itself is discarded.
			MWAMSPManager cm =
				MWAMSPManagerHelper.narrow(domain.getServiceReference(MWAMSPManagerHelper
						.id(), sServiceProviderObjName));
			cm = null;
		}
		catch (SystemException anExc)
		{
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 
	 * Obtain the object reference of the service provider
	 * from the naming service
	 * 
	 */
	protected MWAMSP bindSP(String spName)
	{
		MWAMSP retVal;
		try
		{
			retVal = MWAMSPHelper.narrow(domain.getServiceReference(MWAMSPHelper
					.id(), spName));
		}
		catch (org.omg.CORBA.SystemException e)
		{
			retVal = null;
		}
		return retVal;
	}

	/**
	 * 
	 * 
	 * Registers this manager as a service in the domain
	 * 
	 */
	protected boolean startRemoteService()
	{
		try
		{
			domain.registerService(MWAMSPManagerHelper.id(), sServiceProviderObjName,this);
		}
		catch (SystemException e)
		{
			printMessage(
				sServiceProviderObjName + ":ORB initialization failed");
			printMessage(e.toString());
			return false;
		}

		return true;
	}

	/*
	 *  Add a Service provider
	 */

	protected SPObj addSPToList(
		String afterSP,
		String spName,
		SPObj spObj,
		String domName)
	{
		int iindex = getSPObjIndex(afterSP);
		if (iindex >= 0)
		{
			if (spObj == null)
			{
				spObj = new SPObj(spName, domainName);
				spObj.setDomainName(domName);
			}

			// Inserts directly after afterSP; if afterSP is not in the list, nothing is inserted
			// and no notification is sent.
			SPNames.insertElementAt(spObj, iindex + 1);
			if (notifyClient != null)
			{
				notifyClient.SPChangeNotify(ADDSP, spName); // notify for SP insertion success
			}
		}

		else
		{
			printMessage("afterSP name does not exist");
		}

		return spObj;
	}

	/*
	 *  Return the index of a service provider
	 *  
	 */
	protected int getSPObjIndex(String spName)
	{

		int i = -1;

		Object obj = null;
		for (i = 0; i < SPNames.size(); i++)
		{

			obj = (SPObj) SPNames.elementAt(i);

			if (((SPObj) obj).spName.equals(spName))
			{
				return i;
			}
		}
		// -1 means no SP of that name is in the list.
		i = -1;
		return i;
	}

	/*
	 *  Search and Return Object for a given service provider name
	 *  from a list
	 */
	protected SPObj getSPObjOfGivenNameFromList(String spName)
	{
		SPObj targObj;
		int iindex = getSPObjIndex(spName);

		if (iindex != -1)
		{
			targObj = (SPObj) SPNames.elementAt(iindex);
			return targObj;
		}
		else
			return null;
	}

	/*
	 *  Remove a Service provider from a list
	 */
	protected void removeSPFromList(String 	spName)
	{
		Object obj = null;
		SPObj sobj = getSPObjOfGivenNameFromList(spName);

		SPNames.removeElement(sobj);

		if (notifyClient != null)
		{
			notifyClient.SPChangeNotify(REMSP, spName);
			// notify for SP removal success
		}
	}

	/**
	 *       Get and Return a host name for a given service provider name
	 */
	protected String getHostStringFromSPObj(String spName)
	{
		String targhost = null;
		Object obj = null;
		for (int i = 0; i < SPNames.size(); i++)
		{

			obj = (SPObj) SPNames.elementAt(i);

			// No break, so with duplicate names the last match wins.
			if (((SPObj) obj).spName.equals(spName))
			{
				targhost = ((SPObj) obj).getDomainName();
			}
		}
		return targhost;
	}

	/**
	 *       Get and Return an IP address for a given host name
	 */
	protected String getIPAddressFromHost(String host)
	{
		String targIP = null;

		try
		{
			targIP = InetAddress.getByName(host).getHostAddress();
		}
		catch (UnknownHostException uhe)
		{
			printMessage("Unknown Host Exception" + uhe);
			uhe.printStackTrace();
		}
		return targIP;
	}

	/**
	 *       Check if SP is in the chain and return boolean value
	 */
	protected boolean isSPInChain(String spName, String afterSPName)
	{
		Object obj = null;

		for (int i = 0; i < SPNames.size(); i++)
		{
			// Any match returns true; afterSPName only changes the log message.
			if (((SPObj) SPNames.elementAt(i)).spName.equals(spName))
			{
				if (i > 0 && (((SPObj) SPNames.elementAt(i - 1)).spName).equals(
					afterSPName))
				{
					printMessage(
						"SP = "
							+ " already in the chain after "
							+ afterSPName);
					return true;
				}
				else
				{
					printMessage(
						"SP = "
							+ " already in the chain but not after "
							+ afterSPName);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 *    Insert a Service provider in the chain
	 */

	protected boolean insertSPInChainAfter(
		MWAMSP newSP,
		String spName,
		String afterSPName)
	{
		Object obj = null;

		// Nothing may be inserted after outbound, the end of the chain.
		if (afterSPName.equals("outbound"))
		{
			return false;
		}

		String domName = newSP.getDomainName();
		String objRef = AMSP.createSPObjectName(domName, afterSPName);
		MWAMSP targSP;
		try
		{
			targSP = MWAMSPHelper.narrow(domain.getServiceReference(MWAMSPHelper
					.id(), objRef));
			// The target's old destination is read before being overwritten, so the new SP can
			// take it over.
			String targAfterSPName = targSP.getDestinationSPName();
			targSP.setDestinationSPName(spName);
			newSP.setSourceSPName(afterSPName);
			newSP.setDestinationSPName(targAfterSPName);
			// END_OF_CHAIN marks a target with no successor; no source link needs updating.
			if (targAfterSPName.equals("END_OF_CHAIN"))
			{
				return true;
			}
			objRef = AMSP.createSPObjectName(domName, targAfterSPName);
			MWAMSP targSP2 = MWAMSPHelper.narrow(domain.getServiceReference(MWAMSPHelper
					.id(), objRef));
			targSP2.setSourceSPName(spName);
		}
		catch (MWAMSPException e)
		{
		}
		catch (SystemException e2)
		{
			return false;
		}
		return true;
	}
	/**
	 * AddSP is called from Caller if not added is the chain, add it
	 * after afterSPName
	 */
	public boolean addSP(MWAMSP spToBeAdded, String spName, String afterSPName)
		throws MWAMSPException
	{
		if (isSPInChain(spName, afterSPName))
		{
			printMessage("isSPInChain : SPName = " + spName);
			throw new MWAMSPException(
				AMSPErrors.SP_EXIST_ERR_CODE,
				AMSPErrors.SP_EXIST_ERR_STR);
		}
		else
		{

			if (!insertSPInChainAfter(spToBeAdded, spName, afterSPName))
				throw new MWAMSPException(
					AMSPErrors.SP_INSERT_ERR_CODE,
					AMSPErrors.SP_INSERT_ERR_STR);
			else
			{
				addSPToList(afterSPName, spName, null, spToBeAdded.getDomainName());
				return true;
			}
		}
	}

	/**
	 * removeSP is called from Caller Inderface 
	 * 
	 */
	public boolean removeSP(String targSPName) throws MWAMSPException
	{
		MWAMSP targSP;
		Object obj = null;

		SPObj sobj = getSPObjOfGivenNameFromList(targSPName);

		if (sobj == null)
			return false;

		try
		{
			String objRef = AMSP.createSPObjectName(domainName, targSPName);
			targSP = MWAMSPHelper.narrow(domain.getServiceReference(MWAMSPHelper
					.id(), objRef));
			// The removed SP's destination and source are joined directly: A -> X -> B becomes A
			// -> B.
			String targbeforeSPName = targSP.getDestinationSPName();
			String targafterSPName = targSP.getSourceSPName();
			objRef = AMSP.createSPObjectName(domainName, targafterSPName);
			MWAMSP targSP2 = MWAMSPHelper.narrow(domain.getServiceReference(MWAMSPHelper
					.id(), objRef));
			targSP2.setDestinationSPName(targbeforeSPName);
			objRef = AMSP.createSPObjectName(domainName, targbeforeSPName);
			MWAMSP targSP3 = MWAMSPHelper.narrow(domain.getServiceReference(MWAMSPHelper
					.id(), objRef));
			targSP3.setSourceSPName(targafterSPName);

		}
		catch (MWAMSPException e)
		{
		}
		catch (SystemException e2)
		{
			printMessage(targSPName + " : Can't be removed");
			throw new MWAMSPException(
				AMSPErrors.SP_REMOVE_ERR_CODE,
				AMSPErrors.SP_REMOVE_ERR_STR);
		}
		// The list entry is removed only after relinking succeeds or fails with MWAMSPException.
		removeSPFromList(targSPName); // remove an SP from list
		return true;
	}

	/**
	 *  Return the list of all SPs
	 */

	public String[] getSPNames()
	{

		String[] SPList;
		int j = 0;
		Object obj = null;

		String name = null;
		int size = SPNames.size();
		SPList = new String[size]; // allocate the memory for the array
		for (int i = 0; i < size; i++)
		{
			obj = (SPObj) SPNames.elementAt(i);
			name = ((SPObj) obj).spName;
			SPList[j++] = name;
			name = null;
		}

		return SPList;
	}

	/*
	 * 
	 *  Relink the chain of SPs, dropping those that can no longer
	 *  be bound and connecting their neighbours
	 */
	public boolean reconnectSPs() throws MWAMSPException
	{

		boolean bInbound = false;
		boolean bOutbound = false;

		boolean E0C = false;
		boolean NotE0C = true;

		String prevSPName = null;

		MWAMSP targSP = null;
		MWAMSP nextSP = null;

		Object obj = null;

		String objRef = AMSP.createSPObjectName(domainName, "inbound");
		bInbound = AMSP.IsTheSpRunning(objRef,domainName,domainAgentHost);

		// Both chain ends must be running; otherwise the whole list is dropped before throwing.
		if (!bInbound)
		{
			obj = null;
			SPNames.removeAllElements();
			obj = null;
			throw new MWAMSPException(
				AMSPErrors.INBOUND_SP_NOT_FOUND_ERR_CODE,
				AMSPErrors.INBOUND_SP_NOT_FOUND_ERR_STR);
		}
		else
		{
			objRef = AMSP.createSPObjectName(domainName, "outbound");
			bOutbound = AMSP.IsTheSpRunning(objRef,domainName,domainAgentHost);
		};

		if (!bOutbound)
		{
			obj = null;
			SPNames.removeAllElements();
			obj = null;
			throw new MWAMSPException(
				AMSPErrors.OUTBOUND_SP_NOT_FOUND_ERR_CODE,
				AMSPErrors.OUTBOUND_SP_NOT_FOUND_ERR_STR);
		}
		else
		{
			obj = null;
		};

		String spName = null;
		NotE0C = true;
		int inx = 0;

		// Entries that no longer bind are removed; the next bound entry is linked to the last
		// bound one across the gap.
		for (inx = 0; inx < SPNames.size(); inx++)
		{
			spName = ((SPObj) SPNames.elementAt(inx)).spName;

			objRef = AMSP.createSPObjectName(domainName, spName);
			nextSP = bindSP(objRef);
			NotE0C = false;

			if (nextSP != null)
			{
				// a previous SP was dropped, link across the gap
				if (E0C)
				{

					nextSP.setSourceSPName(prevSPName);
					targSP.setDestinationSPName(spName);
					E0C = false;
				}

				targSP = nextSP;
				prevSPName = spName;
				// NotE0C is false here, so the gap flag is always cleared after a bound SP.
				E0C = NotE0C;
				obj = targSP;
			}
			else
			{
				removeSPFromList(spName);
				E0C = true;
				obj = null;
				// The following element shifts down into this index, so the loop revisits it.
				inx--;
			}
		}

		return true;
	}

	/*
	 * Search for the next active SP given a name of SPand  return the name
	 * 
	 */
	public String getNextActiveSPName(String spName)
	{
		int i2 = 0;
		String targName = null;
		SPObj targObj;
		Object obj = null;
		MWAMSP nextSP = null;

		// An unknown name gives -1, so the scan starts at the head of the list.
		i2 = getSPObjIndex(spName);
		String objRef;

		for (int iN = i2 + 1; iN < SPNames.size(); iN++)
		{
			targObj = (SPObj) SPNames.elementAt(iN);
			objRef = AMSP.createSPObjectName(domainName, targObj.spName);
			if (AMSP.IsTheSpRunning(objRef,domainName,domainAgentHost))
			{
				printMessage(
					"next active = " + targObj.spName);
				return targObj.spName;
			}
		}
		return null;
	}

	public static void printMessage(String message)
	{
		printMessage(message, Tracer.DEBUG5);
	}
	public static Tracer getTracer()
	{
		// Created on first use; if creation yields null, messages go to standard output.
		if (tracer == null)
		{
			tracer =
				Tracer.getTracer(
					MODULE_NAME,
					MODULE_NAME,
					Tracer.BACKGROUND);
		}
		return tracer;
	}
	public static void printMessage(String message, TraceLevel traceLevel)
	{
		Tracer tracer = getTracer();
		if (tracer != null)
		{
			tracer.out(traceLevel, message);
		}
		else
		{
			System.out.println("[" + MODULE_NAME + "] " + message);
		}
	}

	public static void main(String[] args)
	{

		// domain , domainAgent

		AMSPManager cmdReg =
			new AMSPManager(
				args.length > 0 ? args[0] : "TestServer",
				args.length > 1 ? args[1] : "203.0.113.31",
				true,
				"");
		try
		{
			cmdReg.start();
		}
		catch (AMException e)
		{
		}
	}
	public static ManageableService startForADomain(
		String domain,
		String agentaddr,
		String propDir,
		ServiceStatusChangeListener srv)
		throws AMException
	{
		AMSPManager cmdReg =
			new AMSPManager(domain, agentaddr, false, propDir);
		cmdReg.start();
		// The listener is set only after start returns; a failing start leaves it unset.
		cmdReg.slistener = srv;
		return (ManageableService) cmdReg;
	}
	public static ManageableService start(
		ServiceStatusChangeListener z,
		String[] cmdargs)
	{
		try
		{
			// cmdargs is not used; null domain and agent fall back to the local host, and a start
			// failure returns null.
			return startForADomain(null, null, "", z);
		}
		catch (AMException e)
		{
			return null;
		}
	}
	/**
	 * Pause and resume do nothing; only stop has an effect.
	 */
	public void pause(ServiceStatusChangeListener serv)
	{}
	public void resume(ServiceStatusChangeListener serv) {}
	public void stop(ServiceStatusChangeListener serv)
	{
		try
		{
			stop();
		}
		catch (AMException e)
		{}
	}
}
