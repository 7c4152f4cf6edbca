package com.novell.managewise.am.snmp.receiver;

import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.cache.disposition.AlarmDispRetrieverFactory;
import com.novell.managewise.am.snmp.base.SNMPData;
import com.novell.managewise.am.snmp.base.SNMPTrap;
import com.novell.managewise.am.snmp.base.SNMPVarBind;
import com.novell.managewise.am.snmp.iface.SNMPTrapReceiverSubscriber;
import com.novell.managewise.am.snmp.util.PrintUtil;
import com.novell.managewise.am.snmp.util.SNMPUtil;
import com.novell.utility.Deque;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * One Runnable shared by up to four threads. run() picks the work by comparing the current thread
 * with the fields set in start().
 */
public class SNMPTrapReceiver implements Runnable {
    // Tracer stuff
    static TraceLevel  TRACER_DEFAULT = Tracer.DEBUG5;
    static Tracer tracer = null;
    static String MODULE_NAME = "SNMPTrapReceiver";

    String tSAPServiceThreadName = "SAPService";
    String tTrapPollingServiceThreadName = "TrapPollingService";
    String tTrapReceiverThreadName = "TrapReceiver";
    String tSNMPDataQueueThreadName = "DQ-TrpRevr";

    private Thread tSAPService, tTrapPollingService, tTrapReceiver, tSNMPData;

    protected boolean  started = false;

	// SNMP Stuff
	public short register(short trapVersion) { return TrapMon.register(trapVersion); }
	public short deregister() { return TrapMon.deregister(); }
	public SNMPTrap getTrap() { return TrapMon.getTrap(); }
	public void SapComponent() {}
	public String pollForTrap() { return null; }


	protected static SNMPTrapReceiver receiver = null;
    protected String domainName, domainAgentHost;

    protected Vector             subList;
    protected Subscriber         subObj;
    public SNMPDataQueue         sDataQ;

    public static boolean        bSaping = false;
    public static short          SNMP_VERSION_1_TRAP = 1;
    public static short          SNMP_VERSION_2_TRAP = 2;
    public static short          snmpVersion = SNMP_VERSION_1_TRAP;
    int count = 1;
	public static boolean  bIgnoreUnknownTraps = true;

	// Predefined SNMP V2 trap OIDs
	public static int[] snmpTrapOID = { 1, 3, 6, 1, 6, 3, 1, 1, 4, 1 };
	public static int[] coldStartOID = { 1, 3, 6, 1, 6, 3, 1, 1, 5, 1 };
	public static int[] warmStartOID = { 1, 3, 6, 1, 6, 3, 1, 1, 5, 2 };
	public static int[] linkDownOID = { 1, 3, 6, 1, 6, 3, 1, 1, 5, 3 };
	public static int[] linkUpOID = { 1, 3, 6, 1, 6, 3, 1, 1, 5, 4 };
	public static int[] authenticationFailureOID = { 1, 3, 6, 1, 6, 3, 1, 1, 5, 5 };
	public static int[] egpNeighborLossOID = { 1, 3, 6, 1, 6, 3, 1, 1, 5, 6 };

    public static Tracer getTracer()
    {
        if ( tracer ==  null )
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);

        return (tracer);
    }

    public static void printMessage(String msg)
    {
      printMessage(msg, TRACER_DEFAULT);
    }

      public static void printMessage(String msg, TraceLevel level)
      {
              Tracer tracer = getTracer();

              if ( tracer!= null )
              {
                      tracer.out(level, msg);
              }
              else
              {
                      System.out.println("[" + MODULE_NAME + "]" + " " + msg);
              }
      }

	/**
	 * Method represents an SnmpTrapReceiver (Constructor)
	 */

     public SNMPTrapReceiver()
     {
          this(false);
          // tracer is only set by getTracer(). This constructor ensures it is set before start()
          // and run() use it.
          tracer = getTracer();
     }

	public SNMPTrapReceiver(boolean loadLibrary)
	{
	    // If there is no launcher of the library the we have to load it here
            if ( loadLibrary)
            {
                 if (getTracer().traceEnabled(TRACER_DEFAULT))
                     printMessage("\n\nLoading library: TRAPMON.DLL/NLM");

                 // The wait after loading is part of construction, so new SNMPTrapReceiver(true)
                 // takes at least 8 seconds.
                 System.loadLibrary( "trapmon");
                 try
                 {
                     //allow load library to fininsh....
                     Thread.sleep(8000);
                 }
                 catch (InterruptedException iex)
                 {
                 }
            }
        }

    public static void enableSaping(boolean bSap)
	{
		bSaping = bSap;
	}
    public static void ignoreUnknownTraps(boolean bIgnore)
	{
		bIgnoreUnknownTraps = bIgnore;
	}
    public static void setVersion(short version)
	{
		snmpVersion = version;
	}

	public void setDomainAndAgentHost(String name, String host)
	{
        domainName = name;
        domainAgentHost = host;
    }

	public void stop()
    {
        if  ( started == false )
            return;

        started = false;

        System.out.println("Deregistering for traps");
        // Closing the queue afterwards makes the dispatch thread get null and leave its loop.
        deregister();
		if (sDataQ != null) sDataQ.stop();
    }

	public void start()
	{
          if ( started == true)
            return;

          // subList is created here, so subscribe and unsubscribe must not be called before
          // start(). A restart after stop() begins with no subscribers.
          subList = new Vector();

          sDataQ = new SNMPDataQueue();

          if (tracer.traceEnabled(TRACER_DEFAULT))
              printMessage("Registering for traps");

          // register for traps
          register(snmpVersion);

          // Set before the threads start, because the receive and dispatch loops run only while it
          // is true.
          started = true;

          // bSaping is read here, so enableSaping must be called before start().
          if (bSaping)
          {
          tSAPService = new Thread(this, tSAPServiceThreadName);
          tSAPService.start();
          }

          tTrapPollingService = new Thread(this, tTrapPollingServiceThreadName);
          tTrapPollingService.start();

          tTrapReceiver = new Thread(this, tTrapReceiverThreadName);

          tTrapReceiver.start();

          tSNMPData = new Thread(this, tSNMPDataQueueThreadName);
          tSNMPData.start();
	}

	public void run()
	{
            if ( Thread.currentThread() == tSAPService )
            {
            	if (bSaping)
            	{
                	if (tracer.traceEnabled(TRACER_DEFAULT))
                    	printMessage("Initializing SAP service");

                	// Get the sapNotificationRequest
                	SapComponent();
            	}
            }
            else if ( Thread.currentThread() == tTrapPollingService )
            {
                  if (tracer.traceEnabled(TRACER_DEFAULT))
                      printMessage("Initializing Trap polling service");

                  pollForTrap();
            }
            else if ( Thread.currentThread() == tTrapReceiver )
            {
                  // Polls the native side until stop() clears started. Null results are skipped.
                  while ( started == true )
                  {
                      SNMPTrap  snmpData = null;

                      // Fetch data from Native Library
                      if ( (snmpData = getTrap()) != null )
                      {
                          // Add the SNMP data Queue to the queue
                          if (tracer.traceEnabled(Tracer.DEBUG3))
                          {

                          	Date d = Calendar.getInstance().getTime();

              	            // count only advances when DEBUG3 is on, so it counts traced traps
              	            // only.
              	            printMessage("Recvd[ " + count++ + " ] Time: " + d.getTime(), Tracer.DEBUG3);
                          }
                          // Hands the trap to the dispatch thread, so lookups and subscriber calls
                          // do not hold up fetching.
                          sDataQ.appendSNMPDataObject(snmpData);
                      }
                  }
            }
            else if ( Thread.currentThread() == tSNMPData )
            {
                  while ( started == true )
                  {
                      SNMPTrap  snmpData = null;

                      // Process the data
                      // Getting the data from the SNMP queue
                      snmpData = sDataQ.getSNMPDataObject();

                      // This snmpData would be NULL when the SNMP Data queue is stopped
                      if ( snmpData == null )
                      {
                            if (tracer.traceEnabled(Tracer.DEBUG1))
                                printMessage("SNMPDataQueue returned a NULL Trap. SNMPDataQueue may have exited. Exiting SNMPTrapReceiver !!");
                            System.out.println("SNMPDataQueue returned a NULL Trap. SNMPDataQueue may have exited. Exiting SNMPTrapReceiver !!");
                            break;
                      }



                      // Got a snmp object .
                      // Now look for a matching pattern from the
                      // subscribers who are aware of the SNMP Data received
                      // Only for NT
                      // On Netware we would not get any OID for a SNMP V2 trap
                      // So we have to find out if it is a V2 trap by looking for
                      // snmpTrapOID in the variable bindings
                      // If snmpTrapOID is found then the generic type, specific
                      // type and the enterprise id will be populated with the
                      // actual trap data.
                      // The varbind variable list will no longer contain the
                      // snmpTrapOID.
                      processForV2Trap(snmpData);

                      if (tracer.traceEnabled(Tracer.DEBUG4))
                          printMessage(" Received trap[" + PrintUtil.getTrapType( snmpData )
                              + " ] from TrapMon"
                              , Tracer.DEBUG4 );

                      AlarmTrapData amTrap = getAlarmTrapData(snmpData);

	                  // Cool, we have this trapOID as part of our database
                      if (amTrap != null)
                      {
                          // Change the data from SNMPTrap object to SNMPData Object
                          // And fill in the required vars from amTrap
                          SNMPData newData = new SNMPData( snmpData );
                          newData.alarmTrapData = amTrap;
                          // fill in the required fields
                          newData.alarm_generator_type = "SNMP";
                          newData.alarm_category = amTrap.alarm_category;
                          newData.alarm_type = amTrap.alarm_type;
                          newData.state = amTrap.state;
                          newData.severity = amTrap.severity;
                          // The disposition is looked up by generator type, category and alarm
                          // type.
                          newData.alarmDisp = AlarmDispRetrieverFactory.getAlarmDispRetriever( 
                                domainName,
                                domainAgentHost ).get(  newData.alarm_generator_type,newData.alarm_category, newData.alarm_type );

                          // Now send the new data to all the subscribers who are present in the
                          // subscriber list
                          Object[] subs = subList.toArray();
                          int size = subs.length;
                          // Subscribers are called one after another on this thread. A slow
                          // subscriber delays all later traps.
                          for ( int i = 0; i < size; i++ )
                          {
                                Subscriber subObj = (Subscriber)subs[ i ];
                                subObj.getSubInterface().notifySNMPData( newData );

                                if (tracer.traceEnabled(Tracer.DEBUG10))
                                    printMessage("Deleivered to " + subObj.subId, Tracer.DEBUG10);
                          }
                      }// end if
                      else
                      {
                          if (tracer.traceEnabled(TRACER_DEFAULT))
                            printMessage("No annotation. Not Captured trap[" + PrintUtil.getTrapType( snmpData ) + "]");
                      }// end of else
                  }// end of while
            }

	}


	public void processForV2Trap(SNMPTrap snmpData )
	{
        try {


        // This shape is taken as a possible v2 trap: no enterprise, generic and specific both 0,
        // and varbinds present.
        if ( snmpData.enterpriseID == null
        && snmpData.genericType == 0
        && snmpData.specificType == 0
        && snmpData.varBinds != null )
        {
                // We might have got an SNMP V2 trap. Now check for snmpTrapOID
                if (tracer.traceEnabled(Tracer.DEBUG8))
                     printMessage("Processing V2 trap ", Tracer.DEBUG8);

                // The first two varbinds of a v2 trap are sysUpTime.0 and snmpTrapOID.0. Only the
                // 10 components of snmpTrapOID are compared, so snmpTrapOID.0 matches as a prefix.
                // Fewer than two varbinds or a shorter OID throws before anything changes, and the
                // catch leaves the trap untouched.
                SNMPVarBind varBind = snmpData.varBinds[ 1 ];

                // compare OIDs
                // An unequal member means this is not the snmpTrapOID,
                // so an exception is thrown and the trap is left as it is
                for ( int varBindIndex = (snmpTrapOID.length-1); varBindIndex >= 0; varBindIndex--)
                {
                    if ( snmpTrapOID[ varBindIndex ] != varBind.oid[ varBindIndex ])
                    {
                        throw new Exception();
                    }
                }

                if (tracer.traceEnabled(Tracer.DEBUG8))
                    printMessage("Found snmpTrapOID ", Tracer.DEBUG8);

				// arrayValue must hold an int[]. Anything else throws here, before the trap is
				// changed.
				int[] trapOID = (int [])varBind.arrayValue;
				// Maps the six standard v2 notifications onto the SNMPv1 generic-trap codes 0 to
				// 5.
				if ( compareOids( trapOID, coldStartOID ) )
				{
					snmpData.genericType = 0;
					snmpData.specificType = 0;
				}
				else if ( compareOids( trapOID, warmStartOID  ) )
				{
					snmpData.genericType = 1;
					snmpData.specificType = 0;
				}
				else if ( compareOids( trapOID, linkDownOID  ) )
				{
					snmpData.genericType = 2;
					snmpData.specificType = 0;
				}
				else if ( compareOids( trapOID, linkUpOID  ) )
				{
					snmpData.genericType = 3;
					snmpData.specificType = 0;
				}
				else if ( compareOids( trapOID, authenticationFailureOID  ) )
				{
					snmpData.genericType = 4;
					snmpData.specificType = 0;
				}
				else if ( compareOids( trapOID, egpNeighborLossOID ) )
				{
					snmpData.genericType = 5;
					snmpData.specificType = 0;
				}
				else
				{
					snmpData.genericType = 6;
					// Now we need to treat the last element of trapOID as the specific type
					// and also make the enterpriseID
					int oidLength = trapOID.length;

					// For 4 or fewer components, specificType stays 0 and enterpriseID stays null,
					// so getAlarmTrapData later drops the trap.
					if ( oidLength <= 4 )
					{
						// we cannot process this
					}
					else
					{
						// Example: trapOID 1.2.3.4.5.0.7 gives specificType 7 and enterpriseID
						// 1.2.3.4.5. The last two components are dropped.
						snmpData.specificType = trapOID [ oidLength - 1 ];
						snmpData.enterpriseID = new int[ oidLength - 2 ];

						// copy data from the one oid to another
						System.arraycopy( trapOID, 0, snmpData.enterpriseID, 0, (oidLength - 2) );
					}

                    if (tracer.traceEnabled(Tracer.DEBUG8))
                        printMessage("Processing V2 trap: found Specific trap ", Tracer.DEBUG8);
				}// end - else

                // Remove 2 extra variable bindings. We dont need them actually
                // * The prev trapOID
                // * The current trapOID
                SNMPVarBind[] newVarBindArray =
                    new SNMPVarBind[ snmpData.varBinds.length - 2 ];

                System.arraycopy(
                    snmpData.varBinds,
                    2,
                    newVarBindArray,
                    0,
                    snmpData.varBinds.length - 2 );

                snmpData.varBinds = newVarBindArray;
		}// end - if
        } catch  (Exception e ) {
            System.out.println(e);
        }
	}

	/**
	 * Prints each byte as a dot and a signed decimal, so {1,-2} prints ".1.-2".
	 */
	public void displayBytes( byte[] bytes)
	{

		if (bytes != null) {
			for (int j=0;j< bytes.length;j++) {
				System.out.print(".");
				System.out.print(bytes[j]);
			}
		}// end of if
	}

	/**
	 * Both arrays must be non-null. They are equal only when the lengths and all components match.
	 */
	public boolean compareOids( int[] origOid, int[] searchOid )
	{
		// first pass - compare the length
		if ( origOid.length != searchOid.length )
			return ( false );

		// second pass - compare the members
		for ( int i = origOid.length - 1; i >= 0; i-- )
		{
			// Compare in reverse - better chance of comparison failure and exit
			if ( origOid[i] != searchOid[i] )
				return ( false );
		}

		return ( true );

	}

	/**
	 * Identifies the type of TRAP that has been received and returns the
	 * corresponding trap object
	 */
    protected AlarmTrapData getAlarmTrapData(SNMPTrap sData)
    {
        AlarmTrapData desc = null;

        if (sData.enterpriseID == null)
            return null;

        int len = sData.enterpriseID.length;
        // genericType is not part of the key; a 0 is always inserted. Example: enterpriseID
        // {1,2,3,4,5} with specificType 7 gives components 1,2,3,4,5,0,7.
        int[] sid = new int[len + 2];

        System.arraycopy(sData.enterpriseID, 0, sid, 0, len);
        sid[len] = 0; // Add the Generic Type
        sid[len + 1] = sData.specificType; // Add the Specific type

        String trapOID = SNMPUtil.oidToString(sid);

		// Pushes this receiver's domain into the static retriever. The retriever only uses it the
		// next time it connects.
		AlarmTrapDataRetriever.setDomainAndAgentHost(domainName, domainAgentHost);
		desc = AlarmTrapDataRetriever.get(trapOID);

		// A blank category counts the same as an unknown OID.
		if (desc == null || desc.alarm_category == null || desc.alarm_category.length() == 0)
		{
			// When unknown traps are kept, the placeholder uses the OID string as alarm type and
			// severity 5. Otherwise the trap is dropped.
			if (bIgnoreUnknownTraps == false)
			{
				desc = new AlarmTrapData();
				desc.trapOID = trapOID;
				desc.alarm_category = "Unknown";
				desc.alarm_generator_type = "SNMP";
				desc.alarm_type = trapOID;
	            desc.severity = 5;
			}
			else
				desc = null;
		}

        return desc;
    }

    /**
     * This is part of the interface that clients will access
     * We SNMPTrapReceiver  must inform the client of any SNMP events
     */
    public boolean subscribe(SNMPTrapReceiverSubscriber subObj, String subId)
    {
        if (tracer.traceEnabled(Tracer.DEBUG10))
            printMessage("Subscriber called for " + subId, Tracer.DEBUG10);

        boolean retVal = false;
        int size = (subList.size());
        Subscriber subTemp;

        for ( int i = 0; i < size; i++ )
        {
            subTemp = (Subscriber)subList.elementAt( i );

            if ( subTemp.subId.equals( subId ) == true )
            {
                retVal = true;
                break;
            }
        }

        if ( retVal == false )
        {
            this.subObj = this.new Subscriber( subObj, subId );
            subList.addElement( this.subObj );

            if (tracer.traceEnabled(Tracer.DEBUG8))
                printMessage("Added a subscription for for " + subId, Tracer.DEBUG8);
        }

        return ( retVal );
    }

    /**
     * Returns true only when an entry was removed. subscribe keeps ids unique, so at most one
     * entry matches.
     */
    public boolean unsubscribe(String subId)
    {
        if (tracer.traceEnabled(Tracer.DEBUG10))
            printMessage("unsubscriber called for " + subId, Tracer.DEBUG10);
        boolean    retVal = false;
        int size = (subList.size());
        Subscriber subTemp;

        for ( int i = 0; i < size; i++ )
        {
             subTemp = (Subscriber)subList.elementAt( i );

             if (subTemp.subId.equals(subId))
             {
                 retVal = true;
                 subList.removeElementAt( i );
                 if (tracer.traceEnabled(Tracer.DEBUG8))
                     printMessage("removed a subscription for for " + subId, Tracer.DEBUG8);
                 break;
             }
        }

        return ( retVal );
    }

    /**
     * Created on first call through the no-arg constructor, which does not load the native
     * library.
     */
    public static SNMPTrapReceiver getSNMPTrapReceiverInstance()
    {
        if (receiver == null)
            receiver = new SNMPTrapReceiver();

        return receiver;
    }

	/**
	 * Both domain and agent host come from the single argument or from the local address. If the
	 * lookup fails, both stay null.
	 */
	public static void main(String[] args)
	{
		try
		{
		Thread.sleep(8000);
		}
		catch(InterruptedException ex1)
		{
		}
		SNMPTrapReceiver receiver = new SNMPTrapReceiver();
		if (args.length == 1 ) {
			receiver.domainAgentHost = args[0];
			receiver.domainName = args[0];
		}
		else {
			// Get local host
			try {
				InetAddress addr = InetAddress.getLocalHost();
				receiver.domainAgentHost = addr.getHostAddress();
				receiver.domainName = addr.getHostAddress();
			}
			catch(UnknownHostException e)
			{
					if (tracer.traceEnabled(Tracer.BRIEF))
						printMessage("Unkown Host Exception.." + e, Tracer.BRIEF);
			}

		}
		receiver.start();
	}
       protected void getLocalAddress()
        {
            try
            {
               InetAddress addr = InetAddress.getLocalHost();

               domainAgentHost = addr.getHostAddress();
               domainName      = addr.getHostAddress();
            }
            catch (UnknownHostException e)
            {
             if (tracer.traceEnabled(Tracer.BRIEF))
						printMessage("Unkown Host Exception.." + e, Tracer.BRIEF);
            }

        }


	/**
	 * SNMPDataQueue
	 */
	class SNMPDataQueue
	{
        Deque blockStatusChgQ  = new Deque(64);

        public SNMPDataQueue() { }

		public void stop()
		{
            blockStatusChgQ.close();
        }

        // we have to block as well
        public SNMPTrap getSNMPDataObject()
		{
          SNMPTrap    snmpData = null;
          Object obj = null;

          // Blocks until a trap arrives. A null result means stop() closed the queue.
          if ( (obj = blockStatusChgQ.blockingGetFirst()) != null )
          {
              snmpData = (SNMPTrap)obj;
          }
		  else
		  {
			  return null;
		  }

          return snmpData;
        }

        public void appendSNMPDataObject( SNMPTrap snmpData )
        {
            blockStatusChgQ.putLast( snmpData );
        }
    }

    class Subscriber
	{
        public String	    subId;
        public SNMPTrapReceiverSubscriber sub;

        public Subscriber(SNMPTrapReceiverSubscriber sub, String subId)
		{
            this.sub = sub;
            this.subId = subId;
        }

        public SNMPTrapReceiverSubscriber getSubInterface()
		{
          return sub;
        }

        public String getSubscriberId()
		{
             return subId;
        }

        public void setSubscriberObject(SNMPTrapReceiverSubscriber sub,
                                        String subId)
		{
            this.sub = sub;
            this.subId = subId;
        }
    }

}
