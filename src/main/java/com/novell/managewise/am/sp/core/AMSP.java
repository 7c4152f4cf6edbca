/*
 * Base class for an alarm-processing service provider that sits in a chain of such providers,
 * registers itself with a CORBA naming service and hands alarms on to the next provider and to
 * filtered subscribers. The long constructor settles the domain and naming host, checks which
 * providers are already running, sets both neighbours to the chain sentinels and calls activate.
 * activate registers the object, starts a queue thread and, in command mode, splices the provider
 * into the chain. Alarms arrive through addAlarmsToQueue or addAlarmToQueue, wait in alarmQueue
 * and are drained by the queue thread into the subclass's notifyAlarm, which forwards them with
 * pushAlarmToNextSP or pushAlarmToSubscriberSPs. Chain links live in spState and subscribers in a
 * Vector, and the queue thread and the command thread share one run method, which picks its work
 * by thread name.
 */
package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.mwAlarmFilterStruct;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.Deque;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import org.omg.CORBA.SystemException;

public abstract class AMSP extends _MWAMSPImplBase implements Runnable
{
	// Insertable SP Names
	public static final String INBOUND	= "inbound";
	public static final String OUTBOUND = "outbound";
	public static final String ARCHIVER = "archiver";

	public static final String ALARMINTER = "alarminter";

	/**
	 * Sentinel names stored as neighbour names when there is no real predecessor or successor in
	 * the chain.
	 */
	public static final String ENDOFCHAIN = "END_OF_CHAIN";
	public static final String BEGINOFCHAIN = "BEGIN_OF_CHAIN";

	/**
	 * Checked only by addAlarmsToQueue, against the current queue size plus the whole incoming
	 * batch; addAlarmToQueue enqueues without this limit.
	 */
	public static final int QUEUE_MAXSIZE = 2000;
	public String domainName;
	public String domainAgentHost;
	/**
	 * When false, startRemoteService skips registration with the naming service.
	 */
	boolean bRegister = true;
	/**
	 * When false, initialCheck succeeds without looking up any running providers.
	 */
	boolean bCheck	= true;
	protected String sServiceProviderName	= "UnnamedService";
			  /**
			   * Name used for registration and lookup: the provider name followed by the domain in
			   * brackets, as built by createSPObjectName.
			   */
			  String sServiceProviderObjName = "UnnamedService";
	protected	   Deque alarmQueue ;
	/**
	 * Holds the neighbour names, the neighbour objects when set, and the received, dispatched and
	 * exception counters.
	 */
	AMSPState spState;
	IOutputInterface outputDev = new SystemOutput();
	/**
	 * SubscriberAccount entries, each holding a subscriber object, its name and its filter;
	 * addListenerSP keeps the names unique.
	 */
	Vector subscribers = new Vector();
	/**
	 * Only set and read through setDebugFlag and getDebugFlag; the trace output depends on tracer
	 * levels instead.
	 */
	boolean bDebug	 = true;
	// Command Line Interface
	Thread tCommand;
	Thread tProcessQueue;
	/**
	 * These names also select the branch in run, so the two threads must keep distinct names.
	 */
	String tCommandName 	= "";
	String tProcessQueueName = "";
	boolean bStarted 		= false;
	boolean bCommand 		= false;
	DataInputStream in 		= new DataInputStream(System.in);

	// Tracer
	protected static final TraceLevel TRACER_DEFAULT = Tracer.DEBUG5;
	protected static final TraceLevel TRACER_DEBUG = Tracer.DEBUG10;

	protected Tracer tracer;

	CORBADomain domain;

	/**
	 * Running number shown in the DEBUG3 trace lines of both queue-add methods; it only counts up.
	 */
	int count = 1;

	/**
	 * Called by the queue thread for each queued alarm, on the caller's thread for locally added
	 * alarms when this is the inbound provider, and directly by a local predecessor when this is
	 * the outbound provider.
	 */
	protected abstract void notifyAlarm(Alarm alrm);
	/**
	 * Name of the provider this one is spliced after by activate in command mode; a null result
	 * leaves the chain untouched.
	 */
	protected abstract String getInsertAfterSPName();

	public AMSP(String sServProviderName)
	{
		this(null, null, sServProviderName, null, false, true);
	}

	public AMSP()
	{
		// Ends the whole JVM with status 0, so a subclass must use a constructor that supplies a
		// provider name.
		printErrorMessage("Use the other constructor");
		System.exit(0);
	}

	public AMSP(String sServProviderName, IOutputInterface outPutDev )
	{
		this(null,null, sServProviderName, outPutDev, false, true);
	}

	public AMSP(String domainName , String sServProviderName)
	{
		this(null, domainName, sServProviderName, null, false, true);
	}


	public AMSP(String domainName, String sServProviderName, boolean bCommand)
	{
		this(null, domainName, sServProviderName, null, bCommand, true);
	}

	public AMSP(String domainName, String sServProviderName, IOutputInterface outPutDev)
	{
		this(null, domainName, sServProviderName, outPutDev, false, true);
	}


	public AMSP(String domainName, String sServProviderName, IOutputInterface outPutDev, boolean bCommand)
	{
		this(null, domainName, sServProviderName, outPutDev, bCommand, true);
	}

	public AMSP(String domainAgentHost, String domainName, String sServProviderName, IOutputInterface outPutDev, boolean bCommand, boolean bCheck)
	{
		this(domainAgentHost, domainName, sServProviderName, outPutDev, bCommand, bCheck, true);
	}


	public AMSP(String domainAgentHost, String domainName, String sServProviderName,
			IOutputInterface outPutDev, boolean bCommand, boolean bCheck, boolean bRegister)
	{
		// The remote base is named from the raw domainName argument; createSPObjectName
		// substitutes the local host address when it is null, which matches the defaulting done
		// below.
		super(createSPObjectName(domainName, sServProviderName));

		this.bCommand = bCommand;
		this.bCheck   = bCheck;
		this.bRegister   = bRegister;

		if(outPutDev != null)
			outputDev = outPutDev;

		if (domainName == null)
		{
			this.domainName = getLocalHostName(); // default to the local host
		}
		else
			this.domainName = domainName;

		if (domainAgentHost == null)
    		this.domainAgentHost = getLocalHostName(); // default to the local host
		else
			this.domainAgentHost = domainAgentHost;

		sServiceProviderName = sServProviderName;

        sServiceProviderObjName = createSPObjectName(this.domainName, sServiceProviderName);

		// The naming service is found by both the domain and the agent host, and each defaults to
		// the local host address.
		domain = CORBADomain.getInstanceForNamingServiceHost(this.domainName, this.domainAgentHost);

        tracer = Tracer.getTracer(this.sServiceProviderName ,this.sServiceProviderName , Tracer.BACKGROUND);

		tCommandName =	sServiceProviderName + "-CmdLine";
		tProcessQueueName =	sServiceProviderName + "-Queue";

		// Create Queue Class
		alarmQueue = new Deque(64);

		spState = new AMSPState(sServiceProviderObjName, ENDOFCHAIN, BEGINOFCHAIN , true );
		if(bCommand)
			tCommand = new Thread(this, tCommandName);

        // If this object name already resolves, or a required inbound or outbound provider is
        // missing, construction ends here: nothing is registered, no queue thread starts, and a
        // created command thread is never started.
        if (!initialCheck())
        {
            return;
        }
		try
		{
			// The setters throw only when a name equals this provider's own name, which the
			// sentinels do not unless the provider is named after one; the exception is ignored
			// either way.
			setDestinationSPName(ENDOFCHAIN);
			setSourceSPName(BEGINOFCHAIN);
		}
		catch(MWAMSPException amspException) {}

		// activate runs before the command thread starts, so a later 'start' command finds
		// bStarted already true.
		activate();

		if(bCommand)
			tCommand.start();
	}

	// Remote Methods as per the IDL Specification

	public mwAMSPStateStruct returnSPState()
	{
		// A new default struct is returned; nothing from the spState field is copied into it.
		mwAMSPStateStruct spState = new mwAMSPStateStruct();
		return spState;
	}

	public String getSourceSPName()
	{
		return spState.getPrevSPName();
	}

	public MWAMSP getSourceSP()
	{
		// Casts the previous object held in spState; getSourceAMSP casts the same object to AMSP,
		// which succeeds only for a provider object in this JVM.
		return (MWAMSP)spState.getPrevAMSP();
	}

	public AMSP getSourceAMSP()
	{
		return (AMSP)spState.getPrevAMSP();
	}

	public boolean setSourceSPName(String prev) throws MWAMSPException
	{
		// Only this provider's own plain name is rejected, so it cannot become its own source; the
		// bracketed object name is not compared, and a null name passes the check.
		if(!sServiceProviderName.equals(prev))
		{
			if(tracer.traceEnabled(Tracer.DEBUG8))
				printMessage("Source changed to - " + createSPObjectName(domainName, prev), Tracer.DEBUG8);
			spState.setPrevSPName(prev);
			return true;
		}
		else
		{
			throw new MWAMSPException(AMSPErrors.OWN_SOURCE_ERR_CODE, AMSPErrors.OWN_SOURCE_ERR_STR);
		}
	}


	public boolean setSourceSP(String prev, MWAMSP objSP) throws MWAMSPException
	{
		return setSourceSPObject(prev, objSP);
	}


	public boolean setSourceSPObject(String prev, Object objSP) throws MWAMSPException
	{
		if(!sServiceProviderName.equals(prev))
		{
			if(tracer.traceEnabled(Tracer.DEBUG8))
				printMessage("Source ( with AMSP ) set to - " + createSPObjectName(domainName, prev), Tracer.DEBUG8);
			// Stores the object together with its name, so getSourceSP and getSourceAMSP can
			// return it for direct local calls.
			spState.setPrevSP(prev, objSP);
			return true;
		}
		else
		{
			throw new MWAMSPException(AMSPErrors.OWN_SOURCE_ERR_CODE, AMSPErrors.OWN_SOURCE_ERR_STR);
		}
	}

	public String getDestinationSPName()
	{
		return spState.getNextSPName();
	}

	public MWAMSP getDestinationSP()
	{
		return (MWAMSP)spState.getNextAMSP();
	}

	public AMSP getDestinationAMSP()
	{
		return (AMSP)spState.getNextAMSP();
	}


	public boolean setDestinationSPName(String next) throws MWAMSPException
	{
		if(!sServiceProviderName.equals(next))
		{
			if(tracer.traceEnabled(Tracer.DEBUG8))
				printMessage("Dest. changed to - " + createSPObjectName(domainName, next), Tracer.DEBUG8);
			spState.setNextSPName(next);
			return true;
		}
		else
		{
			printErrorMessage(AMSPErrors.OWN_DESTINATION_ERR_STR);
			// Unlike the source setters, the destination setters also write the error to the
			// tracer before throwing.
			throw new MWAMSPException(AMSPErrors.OWN_DESTINATION_ERR_CODE, AMSPErrors.OWN_DESTINATION_ERR_STR);
		}
	}

	public boolean setDestinationSP(String next, MWAMSP objSP) throws MWAMSPException
	{
		return setDestinationSPObject(next, objSP);
	}

	public boolean setDestinationSPObject(String next, Object objSP) throws MWAMSPException
	{
		if(!sServiceProviderName.equals(next))
		{
			if(tracer.traceEnabled(Tracer.DEBUG8))
				printMessage("Dest.( with AMSP ) set to - " + createSPObjectName(domainName, next), Tracer.DEBUG8);
			// A successor stored with its object lets pushAlarmToNextSP call it locally instead of
			// through the naming service.
			spState.setNextSP(next, objSP);
			return true;
		}
		else
		{
			printErrorMessage(AMSPErrors.OWN_DESTINATION_ERR_STR);
			throw new MWAMSPException(AMSPErrors.OWN_DESTINATION_ERR_CODE, AMSPErrors.OWN_DESTINATION_ERR_STR);
		}
	}


	public boolean addAlarmsToQueue(final mwAlarmStruct alrmList[]) throws MWAMSPException
	{
		Alarm tempAlarm = null;
		if (alrmList == null)
			throw new MWAMSPException(AMSPErrors.EMPTY_LIST_ERR_CODE, AMSPErrors.EMPTY_LIST_ERR_STR);

		if(alrmList.length == 0)
			throw new MWAMSPException(AMSPErrors.EMPTY_LIST_ERR_CODE, AMSPErrors.EMPTY_LIST_ERR_STR);

		else if(alarmQueue.getSize() + alrmList.length <= QUEUE_MAXSIZE)
		{
			// Capacity was checked for the whole batch before anything is added: with 1995 alarms
			// queued, a batch of 6 gives 2001 and is rejected entirely, while a batch of 5 is
			// accepted.
			for(int i = 0; i < alrmList.length; i++)
			{
				tempAlarm = new Alarm(alrmList[i]);
				if(tracer.traceEnabled(Tracer.DEBUG3))
					printMessage("Recvd remotely in queue = " + (count++) +" : [" + tempAlarm.alarm_type + "]", Tracer.DEBUG3);

				// special case for locally inserted alarm spool-in
				if(spState.getSPName().equals(INBOUND) )
				{
					// For the inbound provider the alarm skips this queue and goes straight to the
					// next provider's addAlarmToQueue; the cast needs that next object to be a
					// local AMSP, and the dispatch counter is incremented as well.
					AMSP amsp = (AMSP)spState.getNextAMSP();
					amsp.addAlarmToQueue(tempAlarm);
					spState.incrementNumAlarmsDispatched();
				}
				else // normal case of remotely received alarm for ths SP
					alarmQueue.putLast(tempAlarm);

				// Counted as received whether queued here or forwarded.
				spState.incrementNumAlarmsReceived();
			}

			return true;
		}
		else
			throw new MWAMSPException(AMSPErrors.QUEUE_FULL_ERR_CODE, AMSPErrors.QUEUE_FULL_ERR_STR);
	}


	public boolean addAlarmToQueue(final Alarm tempAlarm) throws MWAMSPException
	{
		// The inbound provider never queues locally added alarms and calls notifyAlarm on the
		// caller's thread; other providers only enqueue, and their queue thread calls notifyAlarm
		// later.
		if(sServiceProviderName.equals(INBOUND))
		{
			if(tracer.traceEnabled(Tracer.DEBUG3))
				printMessage("Recvd Locally and processed = " + (count++) +" : [" + tempAlarm.alarm_type + "]", Tracer.DEBUG3);
			notifyAlarm(tempAlarm);
			spState.incrementNumAlarmsDispatched();
		}
		else if(alarmQueue != null)
		{
			if(tracer.traceEnabled(Tracer.DEBUG3))
				printMessage("Recvd Locally in the queue = " + (count++) +" : [" + tempAlarm.alarm_type + "]", Tracer.DEBUG3);
			alarmQueue.putLast(tempAlarm);
		}
		// True is returned in every case, including when alarmQueue is null and the alarm is not
		// stored.
		return true;
	}

	public boolean pushAlarmsToDestinationSP(final mwAlarmStruct alrmList[]) throws MWAMSPException
	{
		// Always returns false without using the list.
		return false;
	}


	public String getSPName()
	{
		return sServiceProviderName;
	}


	public boolean addListenerSP(MWAMSP targetSPObct, String targetSPName, mwAlarmFilterStruct filterStruct) throws MWAMSPException
	{
		// Names must be unique, so a second registration under the same name fails even with a
		// different object or filter.
		if(isSubscriberSPAdded(targetSPName))
		{
			if(tracer.traceEnabled(Tracer.DEBUG9))
				printMessage("The SP \' " + targetSPName + " \' already registered", Tracer.DEBUG9);

			throw new MWAMSPException(AMSPErrors.SP_ALREADY_REGISTERED_ERR_CODE, AMSPErrors.SP_ALREADY_REGISTERED_ERR_STR);
		}

		subscribers.addElement(new SubscriberAccount(targetSPObct,targetSPName, new AlarmFilter(filterStruct)));
		if(tracer.traceEnabled(Tracer.DEBUG8))
			printMessage("A Subscriber SP \' " + targetSPName + " \' registered", Tracer.DEBUG8);
		return true;
	}

	public boolean updateListenerSPFilter(String targetSPName, mwAlarmFilterStruct filterStruct) throws MWAMSPException
	{
		for (int i = 0; i < subscribers.size(); i++)
		{
			SubscriberAccount tempSP = (SubscriberAccount) subscribers.elementAt(i);

			if (tempSP == null)
				continue;
			// Only the first entry whose name matches is updated.
			if (tempSP.sSPName.compareTo(targetSPName) == 0)
			{
				// found, replace the filter
				tempSP.alarmFilter = null;
				// The dispatch loop copies the filter reference before use, so a pass already
				// running finishes with the old filter.
				tempSP.alarmFilter = new AlarmFilter(filterStruct);
				return true;
			}
		}

		printErrorMessage("Updating filter failed. The SP \' " + targetSPName + " \' not registered");
		throw new MWAMSPException(AMSPErrors.LISTENER_NOT_REGISTERED_ERR_CODE, AMSPErrors.LISTENER_NOT_REGISTERED_ERR_STR);
	}


	public boolean removeListenerSP(String targetSPName) throws MWAMSPException
	{
		// Locks the same monitor as the dispatch loop, so a removal cannot interleave with a
		// dispatch pass.
		synchronized (subscribers)
		{
		for (int i = 0; i < subscribers.size(); i++)
		{
			SubscriberAccount tempSP = (SubscriberAccount) subscribers.elementAt(i);

			if (tempSP == null)
				continue;

			if (tempSP.sSPName.compareTo(targetSPName) == 0)
			{
				// found, Delete
				tempSP.alarmFilter = null;
				tempSP.sSPName = null;
				tempSP.sSPObject = null;
				subscribers.removeElementAt(i);

				if(tracer.traceEnabled(Tracer.DEBUG8))
					printMessage("A Subscriber SP \' " + targetSPName + " \' unregistered", Tracer.DEBUG8);

				return true;
			} // if
		} // for
		}

		// Reached only when no registered name matched.
		throw new MWAMSPException(AMSPErrors.LISTENER_NOT_REGISTERED_ERR_CODE, AMSPErrors.LISTENER_NOT_REGISTERED_ERR_STR);
	}

	public String getDomainName()
	{
		return domainName;
	}


	// Local Methods of AMSP
	protected void pushAlarmToSubscriberSPs(final Alarm tempAlarm)
	{
		// A null alarm is ignored.
		if(tempAlarm == null) return;

		if(subscribers.size() > 0)
		{
			if (tracer.traceEnabled(TRACER_DEBUG))
				printDebugMessage("Started dispatching to subscriber SPs");
		}

		synchronized (subscribers)
		{
		for (int i = 0; i < subscribers.size(); i++) // start a dispatching loop
		{
			SubscriberAccount tempSP = (SubscriberAccount) subscribers.elementAt(i);

			// A subscriber with a null filter receives every alarm; otherwise isAValidAlarm
			// decides, and a rejected alarm is skipped without being counted.
			AlarmFilter tempFilter = tempSP.alarmFilter;
			// First: Check whether the SP has subscribed for this type of alarms

			if(tempFilter != null)
				if(!tempFilter.isAValidAlarm(tempAlarm)) continue;
			try
			{
				// subscriber ( target SP ) has registered for this alarm

				if(tracer.traceEnabled(TRACER_DEBUG))
					printDebugMessage("Dispatching an Alarm [" + tempAlarm.alarm_type + "] to \' " + tempSP.sSPName + " \'.");

				// Each subscriber receives a one-element array built fresh from the alarm.
				mwAlarmStruct tempAlarmStruct[] = new mwAlarmStruct[1];
				tempAlarmStruct[0] = tempAlarm.toAlarmStruct();

				tempSP.sSPObject.addAlarmsToQueue(tempAlarmStruct);
			}
			catch(MWAMSPException ex){}
			catch(SystemException enf)
			{
				// A CORBA system failure drops the subscriber and steps i back, so the entry that
				// shifted into slot i is not skipped: with [A, B, C] and B failing at i = 1, B is
				// removed, i becomes 0 and the loop goes on at 1 with C.
				printErrorMessage("The subscriber SP \' " + tempSP.sSPName + " \' can not be found.");
				subscribers.removeElementAt(i);
				i--;
				if(tracer.traceEnabled(TRACER_DEBUG))
					printDebugMessage("The subscriber SP \' " + tempSP.sSPName + " \' is unsubscribed.");

				spState.incrementNumExceptions();
			}

			// Runs after the try block, so it counts every subscriber that passed the filter,
			// including one whose call raised an exception.
			spState.incrementNumAlarmsDispatched();

		} // for ( start a dispatching loop )
		}

		if(subscribers.size() > 0)
		{
			if(tracer.traceEnabled(TRACER_DEBUG))
				printDebugMessage("Completed dispatching to subscriber SPs");
		}

	}


	protected boolean isSubscriberSPAdded(String targetSPName) throws SystemException
	{
		boolean isSubscribed = false;

		// Linear search by exact string equality, where compareTo returning 0 means the same
		// characters.
		for (int cnt = 0; cnt < subscribers.size(); cnt++)
		{
			// Get a Pointer to the Object
			SubscriberAccount tempSP = (SubscriberAccount) subscribers.elementAt(cnt);

			if (tempSP == null)
				continue;

			// string level comparison
			if (tempSP.sSPName.compareTo(targetSPName) == 0)
			{
				isSubscribed = true;

				break;
			}
		}
		return isSubscribed;
	}

	boolean startRemoteService()
	{
		try
		{
			if(bRegister)
			{
				// Binds this object under its bracketed object name with the MWAMSP repository id,
				// so other providers can find it through createSPObjectName.
				domain.registerService(MWAMSPHelper.id(), sServiceProviderObjName, this);
				if(tracer.traceEnabled(Tracer.DEBUG8))
					printMessage(sServiceProviderObjName + " is ready", Tracer.DEBUG8);
			}
		}
		catch(SystemException sEx)
		{
           printErrorMessage("ORB initialization failed");
           printErrorMessage(sEx.toString());
			// Only a CORBA system exception reports failure; any other exception is written to the
			// tracer and still gives true.
			return false;
		}
		catch(Exception e)
		{
	        printErrorMessage(e.toString());
		}

		return true;
	}

	/*
	 *	Looks up the reference to the SP manager.
	 *	Returns null if the SP manager is not available.
	 */
	MWAMSPManager bindSPMgr()
	{
		MWAMSPManager mWspmgr;
		// The manager is looked up as 'SPmanager' in this domain; a CORBA system failure becomes
		// null, and callers then link through the neighbours directly.
		try
		{
			// get handles to all objects
			mWspmgr = MWAMSPManagerHelper.narrow(domain
				.getServiceReference(MWAMSPManagerHelper.id(), createSPObjectName(this.domainName,"SPmanager") ));
		}
		catch(SystemException sexp)
		{
			return null;
		}

		return mWspmgr;
	}




	boolean insertSPAfter(String afterSP)
	{
		// The manager is resolved before the null check, so the lookup happens even when no
		// insertion point is given.
		MWAMSPManager mWspmgr = bindSPMgr();

		// A null target leaves the chain as it is and reports success.
		if(afterSP == null)
			return true;

		if(mWspmgr != null)
		{
			try
			{
				// The manager performs the insertion, and any MWAMSPException it raises is
				// ignored.
				mWspmgr.addSP(this, sServiceProviderName, afterSP);
			}
			catch(MWAMSPException spmexp)
			{
			}
		}
		else
		{
			/*  The SP manager is not available: link into the
				alarm-chain directly through the neighbouring SPs.
			*/

			MWAMSP tempSP = null;
			String sndlast = "";

			// May be the 'prev' is last SP in the chain ? or first SP itself (inbound)
			if(afterSP.equals(BEGINOFCHAIN))
				return true;

			// Nothing may follow the outbound provider, so insertion after it fails; inserting
			// after BEGINOFCHAIN above needs no change.
			if(afterSP.equals(OUTBOUND))
				return false;

			try
			{
				tempSP = MWAMSPHelper.narrow(domain.getServiceReference(
					MWAMSPHelper.id(), createSPObjectName(this.domainName,afterSP) ));

				// Direct splice, e.g. A -> B with afterSP = A: A's destination becomes this
				// provider, B's source becomes this provider, and this provider's destination and
				// source become B and A, giving A -> this -> B.
				sndlast = tempSP.getDestinationSPName();

				// Already linked behind afterSP, so nothing changes.
				if(sndlast.equals(sServiceProviderName))
					return true;

				// may be the prev SP is current last SP
				try
				{
					tempSP.setDestinationSPName(sServiceProviderName);
				}
				catch(MWAMSPException spmexp) {}

				// When afterSP was last, only this provider's source is set; its destination stays
				// as it was, ENDOFCHAIN after construction.
				if(sndlast.equals(ENDOFCHAIN))
				{
					try
					{
						setSourceSPName(afterSP);
					}
					catch(MWAMSPException spmexp) {}
					return true;
				}

				tempSP = MWAMSPHelper.narrow(domain.getServiceReference(
					MWAMSPHelper.id(), createSPObjectName(this.domainName,sndlast)));

				try
				{
					// An MWAMSPException here skips the two local updates that follow.
					tempSP.setSourceSPName(sServiceProviderName);
					setDestinationSPName(sndlast);
					setSourceSPName(afterSP);
				}
				catch(MWAMSPException spmexp){}
			}
			catch(SystemException sexp)
			{
				// A CORBA failure on either lookup returns false; if the second lookup fails,
				// afterSP already points at this provider.
				printErrorMessage("Can't be inserted into the chain");
				return false;
			}
		}
		return true;
	}


	boolean removeMeFromTheChain()
	{
		MWAMSPManager mWspmgr = bindSPMgr();

		// A null provider name means there is nothing to unlink.
		if(sServiceProviderName == null)
			return true;

		if(mWspmgr != null)
		{
			try
			{
				mWspmgr.removeSP(sServiceProviderName);
			}
			catch(MWAMSPException spmexp)
			{
			}
		}
		else
		{
			/*  The SP manager is not available: unlink from the
				alarm-chain directly through the neighbouring SPs.
			*/

			String thissp_prev = getSourceSPName();
			// Both names come from this provider's own state, which is left unchanged after
			// unlinking.
			String thissp_next = getDestinationSPName();

			MWAMSP prevSP = null;
			MWAMSP nextSP = null;

			try
			{
				// Get prevSP if previous SP is not BEGINOFCHAIN
				if(!thissp_prev.equals(BEGINOFCHAIN))
				{
					// A sentinel neighbour is not looked up, so prevSP or nextSP stays null and
					// selects the sentinel branches below; removing this from inbound -> this ->
					// archiver sets inbound's destination to archiver and archiver's source to
					// inbound.
					prevSP = MWAMSPHelper.narrow(domain.getServiceReference(
						MWAMSPHelper.id(), createSPObjectName(this.domainName,thissp_prev)) );
				}

				// Get nextSP if next SP is not ENDOFCHAIN
				if(!thissp_next.equals(ENDOFCHAIN))
				{
					nextSP = MWAMSPHelper.narrow(domain.getServiceReference(
						MWAMSPHelper.id(), createSPObjectName(this.domainName,thissp_next)) );
				}

				try
				{
					// Set the next SP name of the prevSP to the next SP name
					// of this SP ( if the nextSP not available, then set the
					// next SP name to END_OF_CHAIN)

					if(prevSP != null)
					{
						if(nextSP == null)
						{
							// With no real successor, the predecessor becomes the last provider.
							prevSP.setDestinationSPName(ENDOFCHAIN);
						}
						else
							prevSP.setDestinationSPName(thissp_next);
					}

					// Set the previous SP name of the nextSP to the prev SP name
					// of this SP ( if the prevSP not available, then set the
					// previous SP name to BEGINOFCHAIN)

					if(nextSP != null)
					{
						if(prevSP == null)
						{
							// With no real predecessor, the successor becomes the first provider.
							nextSP.setSourceSPName(BEGINOFCHAIN);
						}
						else
							nextSP.setSourceSPName(thissp_prev);
					}
				}
				catch(MWAMSPException spmexp){}
			}
			catch(SystemException sexp)
			{
				printErrorMessage("Can't be removed form the chain");
				return false;
			}
		}
		return true;
	}



	protected boolean pushAlarmToNextSP(final Alarm tempAlarm)
	{
		// a successor linked by name only (addSP, reconnectSPs) is looked up by that name
		if(!spState.isLocal() || spState.getNextAMSP() == null)
		{
		/* Remote CORBA method call */

			if(tracer.traceEnabled(Tracer.DEBUG9))
				printMessage("Pushing Alarm to next SP through a remote method", Tracer.DEBUG9);

			// Taken when the state is not marked local or holds no next object; the alarm then
			// travels through the naming service under the next name.
			pushAlarmToNextRemoteSP(tempAlarm);
			if(tracer.traceEnabled(Tracer.DEBUG3))
				printMessage("Pushed to next SP's queue: [" + tempAlarm.alarm_type + "]", Tracer.DEBUG3);
		}
		else
		{
		/* Local object-oriented method call */

			if(tracer.traceEnabled(Tracer.DEBUG9))
				printMessage("Pushing Alarm to next SP through a local method", Tracer.DEBUG9);

			try
			{
				AMSP tempSP = (AMSP)spState.getNextAMSP();

				// An outbound successor gets the alarm through notifyAlarm on this thread,
				// bypassing its queue; any other local successor gets it through addAlarmToQueue,
				// which calls notifyAlarm at once when that successor is inbound.
				if(spState.getNextSPName().equals(OUTBOUND))
				{
					if(tracer.traceEnabled(Tracer.DEBUG3))
						printMessage("Delivered to next SP: [" + tempAlarm.alarm_type + "]", Tracer.DEBUG3);
					tempSP.notifyAlarm(tempAlarm);
					spState.incrementNumAlarmsDispatched();
				}
				else
				{
					if(tracer.traceEnabled(Tracer.DEBUG3))
						printMessage("Pushed to next SP's queue: [" + tempAlarm.alarm_type + "]", Tracer.DEBUG3);
					tempSP.addAlarmToQueue(tempAlarm);
					spState.incrementNumAlarmsDispatched();
				}
			}
			catch(MWAMSPException ex){}
		}
		// True is returned even when the push failed or was skipped.
		return true;
	}


	protected boolean pushAlarmToNextRemoteSP(final Alarm tempAlarm)
	{
		MWAMSP nextSP = null;
		try
		{

			try
			{
				// The next provider is resolved again on every push, by its bracketed name in this
				// domain.
				nextSP = MWAMSPHelper.narrow(domain.getServiceReference(MWAMSPHelper.id(), createSPObjectName(this.domainName,spState.getNextSPName())));
				mwAlarmStruct tempAlarmStruct[] = new mwAlarmStruct[1];

				tempAlarmStruct[0] = tempAlarm.toAlarmStruct();

				nextSP.addAlarmsToQueue(tempAlarmStruct);

				// Counted only after the remote call returns; an MWAMSPException, such as a full
				// remote queue, leaves the alarm unsent and uncounted.
				spState.incrementNumAlarmsDispatched();
			}
			catch(MWAMSPException ex)
			{
			}
		}
		catch(SystemException snf)
		{
			printErrorMessage(spState.getNextSPName() + " not loaded");
			// Increments the exception counter instead of the dispatch counter.
			spState.incrementNumExceptions(); // didn't push Alarm so increment exception
		}
		return true;
	}


	void pollAlarmQueueForNewAlarms(long sleepPeriod)
	{
		Alarm retrieveAlarm = null;

		while(true)
		{
			if(tracer.traceEnabled(Tracer.DEBUG8))
				printMessage("Now Waiting for alarms in the queue", Tracer.DEBUG8);

			// Blocks the queue thread until an alarm is present; a null result is the only way out
			// of the loop.
			retrieveAlarm = (Alarm)alarmQueue.blockingGetFirst();

			if(retrieveAlarm == null)
				break;

			// Queued alarms are handled one at a time on this thread, so notifyAlarm never runs
			// concurrently for this provider's queued alarms.
			notifyAlarm(retrieveAlarm);
			retrieveAlarm = null;

			try
			{
				// Yields after each alarm so other threads can run between notifications.
				Thread.currentThread().yield();
			}
			catch(Exception ex){}
		}

		if(tracer.traceEnabled(Tracer.DEBUG8))
			printMessage("Ending the blocking queue", Tracer.DEBUG8);
	}



	public static String createSPObjectName(final String domainName, final String SPName)
	{
		String theDomainName = null;

		// A null domain falls back to the local host address, which may itself be null.
		if(domainName == null)
			theDomainName = getLocalHostName();
		else
			theDomainName = domainName;

         // E.g. SPName 'archiver' with domain 'lab' gives 'archiver[lab]'; with no domain at all
         // the result is just 'archiver', and a null SPName gives the fixed 'Unknownserverice'.
         if (theDomainName != null && SPName != null)
            return  new String(SPName + "[" + theDomainName + "]");
         else if(SPName != null)
            return  new String(SPName);
         else
            return new String("Unknownserverice");

	}






	public static boolean IsTheSpRunning(final String spObjectName,
                                              final String domainName,
                                              final String domainAgentHost)
	{
		 // A provider counts as running when the reference lookup and narrow raise no CORBA system
		 // exception; no method is called on the object found.
		 boolean isRunning = true;

		 MWAMSP mWSPObj;
            try
            {
                mWSPObj = MWAMSPHelper.narrow(CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost).
                                              getServiceReference(MWAMSPHelper.id(), spObjectName));
            }
            catch(SystemException e)
            {
                isRunning = false;
                mWSPObj = null;
            }

            return isRunning;
	}


	boolean insertArchiverHook()
	{
		// The result of insertSPAfter is not passed on, and true is returned regardless.
		insertSPAfter(INBOUND);
		return true;
	}



	boolean pushAlarmToGivenSP(final Alarm tempAlarm)
	{
		// Forwards to the configured next provider rather than to any provider chosen by the
		// caller.
		pushAlarmToNextSP(tempAlarm);
		return true;
	}

        protected boolean initialCheck()
        {

           if (!bCheck)
               return true;

           // A provider whose own object name already resolves is treated as a duplicate and
           // refused.
           if(IsTheSpRunning(sServiceProviderObjName, domainName, domainAgentHost))
           {
                printErrorMessage("The \' " + sServiceProviderObjName + " \' Service Provider already running");
                return false;
           }

           // These checks fix the start-up order: inbound first, then outbound, then any other
           // provider, which needs both to be reachable.
           if(!sServiceProviderName.equals(INBOUND))
           {
               if(!IsTheSpRunning(createSPObjectName(domainName,INBOUND), domainName, domainAgentHost))
               {
                   printErrorMessage("The " + createSPObjectName(domainName,INBOUND) + " is not running");
                   return false;
               }

               if(!sServiceProviderName.equals(OUTBOUND))
               {
                   if (!IsTheSpRunning(createSPObjectName(domainName,OUTBOUND), domainName, domainAgentHost))
                   {
                       printErrorMessage("The " + createSPObjectName(domainName,OUTBOUND) + " is not running");
                       return false;
                   }
               }

           }


           return true;
        }

     public static String getLocalHostName()
     {
        try
        {
           // Returns the local host's IP address text rather than its name, or null if the local
           // host cannot be resolved.
           return InetAddress.getLocalHost().getHostAddress();

        }
        catch(UnknownHostException uhe)
        {
            return null;
        }
     }


// DEBUG Routines

	public void setDebugFlag(boolean flag)
	{
		bDebug = flag;
	}

	public boolean getDebugFlag()
	{
		return bDebug;
	}

	protected void printErrorMessage(final String message)
	{
        // Errors go out at BRIEF level, and unlike printMessage they are not written to standard
        // output when there is no tracer.
        if (tracer != null)
    		tracer.out(Tracer.BRIEF , message);
	}

	public void printMessage(final String message)
	{
        printMessage(message, TRACER_DEFAULT);
    }

	public void printMessage(final String message , final TraceLevel aTraceLevel)
	{
        // Without a tracer the message falls back to standard output.
        if (tracer != null)
        	tracer.out(aTraceLevel, message);
        else
            System.out.println(message);
	}

	protected void printDebugMessage(final String message)
	{
        if (tracer != null)
    		tracer.out(TRACER_DEBUG,  message);
	}

// End DEBUG

	public void run()
	{
		// One Runnable serves both threads, so the current thread's name picks the branch; a
		// thread with any other name returns at once.
		if(Thread.currentThread().getName().equals(tCommandName))
		{
			if(bCommand)
				processCommand();
		}
		else if(Thread.currentThread().getName().equals(tProcessQueueName))
			pollAlarmQueueForNewAlarms(1000L);
	}

	void activate()
	{
		// The result of startRemoteService is not checked, so a failed registration still starts
		// the queue thread.
		startRemoteService();

		alarmQueue = null;
		// A fresh queue replaces the previous one, so anything left in the old queue can no longer
		// be reached, and each start after a stop gets a new queue and a new thread.
		alarmQueue = new Deque(64);
		tProcessQueue = new Thread(this, tProcessQueueName);
		tProcessQueue.start();

		// Only in command mode does activation splice this provider into the chain, after the
		// provider named by getInsertAfterSPName.
		if(bCommand)
			insertSPAfter(getInsertAfterSPName());

		bStarted = true;
	}

	void deactivate()
	{
		try
		{
			// If deregistration throws, the rest of the block is skipped, so the queue stays open
			// and bStarted stays true.
			domain.deregisterService(this);
			if(tracer.traceEnabled(Tracer.DEBUG8))
				printMessage(sServiceProviderObjName + " is deactivated", Tracer.DEBUG8);
			alarmQueue.close();
			// The reference to the queue thread is dropped, but the thread is not joined or
			// interrupted here.
			tProcessQueue = null;
			bStarted = false;
		}
		catch(SystemException sexp)
		{
			if(tracer.traceEnabled(TRACER_DEFAULT))
				printMessage(sexp.toString(), TRACER_DEFAULT);
		}
	}

	void processCommand()
	{
		String tmp;

		boolean infinite = false;

		try
		{
			// infinite is never set, so the loop ends only at end of input, on quit or on an
			// IOException.
			while(!infinite)
			{
				printPrompt();
				System.out.flush();

				// Poll for available input instead of blocking in readLine
				if(System.getProperty("VM_THREAD_BUG") != null)
				while(in.available() == 0)
				{
					// When the VM_THREAD_BUG system property is set, input is polled every 100 ms
					// through available instead of blocking straight away in readLine.
					try	{
						Thread.currentThread().sleep(100);
					} catch (InterruptedException e){}
				}

				tmp = in.readLine();

				// End of input ends the command loop without unlinking or deactivating.
				if(tmp == null)
					break;

				// Commands match by prefix, so for example 'stopnow' acts as stop and 'debug onx'
				// as debug on.
				if(tmp.startsWith("start"))
				{
					if(bStarted)
					{
						if(tracer.traceEnabled(TRACER_DEFAULT))
							printMessage("Already started", TRACER_DEFAULT);
					}
					else
					{
						if(tracer.traceEnabled(TRACER_DEFAULT))
							printMessage("Starting", TRACER_DEFAULT);
						activate();
					}
				}
				else if (tmp.startsWith("stop"))
				{
					if(!bStarted)
					{
						if(tracer.traceEnabled(TRACER_DEFAULT))
							printMessage("Already stopped", TRACER_DEFAULT);
					}
					else
					{
						if(tracer.traceEnabled(TRACER_DEFAULT))
							printMessage("Stoppped", TRACER_DEFAULT);
						// Unlinking comes before deactivate, while the provider is still
						// registered with the naming service.
						removeMeFromTheChain();
						deactivate();
					}
				}
				else if (tmp.startsWith("debug on"))
				{
					if(tracer.traceEnabled(TRACER_DEFAULT))
						printMessage("Debugging on", TRACER_DEFAULT);
					setDebugFlag(true);
				}
				else if (tmp.startsWith("debug off"))
				{
					if(tracer.traceEnabled(TRACER_DEFAULT))
						printMessage("Debugging off", TRACER_DEFAULT);
					setDebugFlag(false);
				}
				else if(tmp.startsWith("quit"))
				{
					if(tracer.traceEnabled(TRACER_DEFAULT))
						printMessage("quiting...", TRACER_DEFAULT);
					if (bStarted)
					{
						removeMeFromTheChain();
						deactivate();
					}
					// quit ends the JVM, after unlinking and deactivating only if the provider was
					// started.
					System.exit(0);
				}
			}
		}
		catch(IOException e)
		{
			if(tracer.traceEnabled(TRACER_DEFAULT))
				printMessage("Aborted. cleaning up...", TRACER_DEFAULT);
			// On a read error, cleanup runs even when the provider is already stopped.
			removeMeFromTheChain();
			deactivate();
		}
	}

	/**
	 * The prompt shows the bracketed object name, e.g. 'archiver[lab]: -> '.
	 */
	void printPrompt() { System.out.print(sServiceProviderObjName + ": -> "); }

}
