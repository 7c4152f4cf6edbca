/*
 * Turns incoming SNMP traps into alarms and injects them. start connects an AMSNMPTrapAgent,
 * subscribes this object and starts a worker thread; each trap callback appends its SNMPData to a
 * blocking deque. The run loop takes items one by one, builds an Alarm in createAlarm (fixed
 * fields, three header variables, mapped variable bindings, source address, interpreted summary)
 * and passes it to injectAnAlarm. That sends it to the Alarm Manager server the worker connects
 * to, or, when the static inbound AMSP is set, to that AMSP's queue instead. bStarted guards start
 * against a second run and keeps the loop going until stop.
 */
package com.novell.managewise.am.snmp.injector;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.managewise.am.db.inter.Interpreter;
import com.novell.managewise.am.snmp.api.AMSNMPTrapAgent;
import com.novell.managewise.am.snmp.api.AMSNMPTrapAgentSubscriber;
import com.novell.managewise.am.snmp.base.SNMPData;
import com.novell.managewise.am.snmp.base.SNMPTrap;
import com.novell.managewise.am.snmp.base.SNMPVarBind;
import com.novell.managewise.am.snmp.util.PrintUtil;
import com.novell.managewise.am.snmp.util.SNMPUtil;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.MWAMSPException;
import com.novell.utility.Deque;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class SNMPTrapInjector
	implements Runnable, AMSNMPTrapAgentSubscriber, ManageableService
{
	/**
	 * Hands trap data from the receiver callback to the worker thread, so the callback only
	 * enqueues and the conversion work runs on the worker.
	 */
	class SNMPDataQueue
	{
   		Deque blockStatusChgQ = new Deque (64);
		public SNMPDataQueue ()
		{
		}

		public SNMPData getSNMPDataObject ()
		{
			SNMPData snmpDataObject = null;
			Object obj = null;
			// Block for the next item on blockstatuschgQ
			if ((obj = blockStatusChgQ.blockingGetFirst ()) != null)
			{
				// Got a status Data packet.
				snmpDataObject = (SNMPData) obj;
			}
			// return is either an object or null (if the server
			// was disconnected)
			return snmpDataObject;
		}

		public void stop ()
		{
			blockStatusChgQ.close ();
		}

		/**
		 * Called from notifySNMPData; the worker removes items in the same order with
		 * getSNMPDataObject.
		 */
		public void appendSNMPDataObject (SNMPData snmpDataObject)
		{
			blockStatusChgQ.putLast (snmpDataObject);
		}

	}

	protected SNMPDataQueue snmpQ;
	protected Thread tSnmpQ;
	protected Interpreter m_interpreter;
	AMSNMPTrapAgent snmpAgent;
	AMServer amserver;
	/**
	 * Static, so one AMSP serves every injector; while it is non-null, alarms go to its queue
	 * rather than to the server.
	 */
	public static AMSP inboundSP = null;

    	static TraceLevel TRACER_DEFAULT = Tracer.DEBUG5;
    	static Tracer tracer = null;
    	static String MODULE_NAME = "SNMPTrapInjector";
    	/**
    	 * Pause after a null from the queue, so the loop retries at most four times a second
    	 * instead of spinning.
    	 */
    	static final int sleepFrquency = 250; // milliseconds
    	static final String dataThreadName = new String("DQ-TrpInjector");
	String domainName;
	String domainAgentHost;
	public ServiceStatusChangeListener slistener;

	/**
	 * Set before the worker starts and cleared by stop; it is also the run loop's condition.
	 */
	boolean bStarted = false;

	public SNMPTrapInjector (String domainName, String agentHost)
	{
		this.domainName = domainName;
		this.domainAgentHost = agentHost;
		// Builds each alarm's summary from the finished alarm and its SNMPData.
		m_interpreter = new Interpreter (domainName, agentHost);
		tracer = getTracer();
	}

	public static void setInboundSP(AMSP sp)
	{
		inboundSP = sp;
	}
	
	public void ignoreUnknownTraps (boolean bIgnore)
	{
		if (snmpAgent != null)
			snmpAgent.ignoreUnknownTraps (bIgnore);
	}

	public void start ()
		throws AMException
	{
		boolean flag = false;
		// Compares against false, so a second start while running does nothing.
		if (bStarted == flag)
		{
			if (tracer.traceEnabled (Tracer.DEBUG8))
			{
				printMessage ("Connecting to SNMP Trap agent in " + domainName, Tracer.DEBUG8);
			}
			snmpQ = new SNMPDataQueue ();
			snmpAgent = new AMSNMPTrapAgent ();
			// Must come before subscribe, which throws AMException when the agent is not
			// connected.
			snmpAgent.connect (domainName, domainAgentHost);


			if (tracer.traceEnabled (Tracer.DEBUG8))
			{
				printMessage ("Subscribing to SNMP Trap agent " + domainName, Tracer.DEBUG8);
			}
			snmpAgent.subscribe (this, MODULE_NAME);

			tSnmpQ = new Thread (this, dataThreadName);
			// Set before the thread starts so the loop condition holds on its first check.
			bStarted  = true;
			tSnmpQ.start ();
		}
	}

	public void stop ()
		throws AMException
	{
		if (bStarted)
		{
			if (snmpAgent != null)
			{
				snmpAgent.unsubscribe ();
				snmpAgent.disconnect ();
				if (tracer.traceEnabled (Tracer.DEBUG8))
				{
					printMessage ("unsubscribing to SNMP Trap agent " + domainName, Tracer.DEBUG8);
				}

				// The queue is closed only when an agent exists; bStarted is cleared in either
				// case, so the worker leaves its loop the next time it checks.
				snmpQ.stop ();
			}
			bStarted = false;
		}
	}
	
	/**
	 * Creates the shared tracer on first use and returns the same one afterwards.
	 */
	public static Tracer getTracer ()
	{
		if (tracer == null)
		{
			tracer = Tracer.getTracer (MODULE_NAME,
                                        	MODULE_NAME,
                                        	Tracer.BACKGROUND);
		}
		return tracer;
	}


	public static void printMessage (String msg)
	{
		printMessage (msg, TRACER_DEFAULT);
	}

	/**
	 * Falls back to standard output, tagged with the module name, if no tracer could be obtained.
	 */
	public static void printMessage (String msg, TraceLevel level)
	{
		Tracer t = getTracer ();
		if (t != null)
			t.out (level, msg);
		else
			System.out.println("[" + MODULE_NAME + "] " + msg);
	}

	public void run ()
	{
		
		SNMPData snmpDataObj;
		SNMPTrap snmpTrap;
		Alarm alarm;
		String type;
		try
		{
			// A failed connection is only traced; the loop still runs, and injectAnAlarm decides
			// per alarm whether a server is available.
			amserver = new AMServer() ;
			amserver.connect(domainName,domainAgentHost);	
		}
		catch (Exception ex)
		{
			if (tracer.traceEnabled (TRACER_DEFAULT))
			{
				printMessage ("Could not connect to Alarm Manager server");
			}			
		}
		for (;bStarted;)
		{
			try
			{
				if (tracer.traceEnabled (Tracer.DEBUG8))
				{
					printMessage ("Waiting for a trap from the SNMP Trap Receiver", Tracer.DEBUG8);
				}
				snmpDataObj = snmpQ.getSNMPDataObject ();
				// A null item is traced and followed by a sleep, after which the loop rechecks
				// bStarted before waiting again.
				if (snmpDataObj == null)
				{
					if (tracer.traceEnabled (TRACER_DEFAULT))
					{
						printMessage ("Received a null object from from SNMPTrapReceiver");
					}

					try 
					{
						// Sleep for sleepFrquency milliseconds
						Thread.sleep (sleepFrquency);
					}
					catch (InterruptedException intrExcp) {}
					continue;
				}
				snmpTrap = snmpDataObj.snmpTrap;
				if (tracer.traceEnabled (Tracer.DEBUG6))
				{
					type = PrintUtil.getTrapType (snmpTrap);
					printMessage ("Received trap[" + type + "] from SNMPTrapReceiver", Tracer.DEBUG6);
				}
				alarm = createAlarm (snmpDataObj);
				if (alarm != null)
				{
					injectAnAlarm (alarm);
				}
				else
				{
					if (tracer.traceEnabled (TRACER_DEFAULT))
					{
						type = PrintUtil.getTrapType (snmpTrap);
						printMessage ("No template found." + " Not injected trap[" + type + " ]");
					}
				}
			}
			catch (Exception e)
			{
				System.err.println ("Unhandled Exception in " +
					Thread.currentThread ().toString ());
				e.printStackTrace ();
			}
		} // End for(;;)
	}

	void injectAnAlarm (Alarm alarm)
	{
		if (alarm.source_address != null)
		{
			// The route is chosen per alarm, so setting inboundSP while running redirects later
			// alarms.
			if (inboundSP == null)
			{
				try
				{
					if (amserver != null)
					{
						// Passes null as the first argument, with the alarm second.
						amserver.injectAlarm (null, alarm);
						if (tracer.traceEnabled (Tracer.DEBUG6))
						{
							printMessage ("Injected an alarm [ " + 
							alarm.alarm_type + " ] ", Tracer.DEBUG6);
						}
					}
					else
					{
						if (tracer.traceEnabled (TRACER_DEFAULT))
						printMessage ("Alarm Manager is not started. Could not inject the alarm");
					}
				}
				catch (Exception ex)
				{
					// Could not inject the alarm	
					if (tracer.traceEnabled (TRACER_DEFAULT))
					{
						printMessage ("Could not inject the alarm : " + alarm.alarm_type);
					}
				}
			}
			else
			{
				try
				{
					inboundSP.addAlarmToQueue(alarm);
				}
				catch(MWAMSPException AMEx)
				{
					// Could not inject the alarm	
					if (tracer.traceEnabled (TRACER_DEFAULT))
					{
						printMessage ("Could not inject the alarm : " + alarm.alarm_type);
					}
				}
				// This trace is written after the queue call whether or not it threw.
				if (tracer.traceEnabled (Tracer.DEBUG6))
					printMessage ("Locally injected an alarm [ " + 
					alarm.alarm_type + " ] ", Tracer.DEBUG6);
			}
		}
		else
		{
			// No source address: the alarm is dropped
			if (tracer.traceEnabled (TRACER_DEFAULT))
			{
				printMessage ("Received an alarm from an unknown source: Not injected");
			}
		}
	}

	public void notifySNMPData (SNMPData snmpDataObj)
	{
		// snmpQ is created in start before the subscription, so the queue exists before the first
		// callback.
		snmpQ.appendSNMPDataObject (snmpDataObj);
	}

	protected Alarm createAlarm (SNMPData snmpDataObj)
	{
		SNMPTrap snmpTrap;
		Alarm alarm = new Alarm ();
		snmpTrap = snmpDataObj.snmpTrap;
		// The trap data must be present; a null here throws, and the run loop drops the trap.
		AlarmTrapData atd = snmpDataObj.alarmTrapData;
		alarm.alarm_generator_type = "SNMP";
		alarm.alarm_category = atd.alarm_category;
		alarm.alarm_type = atd.alarm_type;
		alarm.state = atd.state;
		alarm.severity = atd.severity;
		alarm.alarm_time = System.currentTimeMillis ();
		alarm.alarmDisp =  snmpDataObj.alarmDisp;
	        // Archiving is turned off unless the display option is 1; with no display object the
	        // flag keeps the Alarm's own default.
	        if(alarm.alarmDisp != null) 
	        { 
	                if(alarm.alarmDisp.archiveInDatabaseOption != 1) 
	                	alarm.archive_state_flag = false;
	        } 
		// Set the first "variable"
		String enterpriseID = SNMPUtil.oidToString (snmpTrap.enterpriseID );
		// The string variable's length is the text length; the two type variables below use a
		// fixed length of 4.
		setStringVariable (alarm, "ENTERPRISE Id", enterpriseID, enterpriseID.length());
		setIntVariable (alarm, "SPECIFIC TYPE", snmpTrap.specificType, 4);
		setIntVariable (alarm, "GENERIC TYPE", snmpTrap.genericType, 4);
		
		// Variable bindings are added after the three header variables, so they follow them in the
		// alarm.
		setVarBinds (alarm, atd, snmpTrap.varBinds);
		// Needs sourceAddr to be set; the address text is derived from its bytes together with the
		// transport name.
		alarm.source_address = SNMPUtil.srcAddrToString(snmpTrap.sourceAddr.tlv_value,
			snmpTrap.xportName);
		// address type: 2 for IPX, 1 for IP
		if (snmpTrap.xportName.equals ("IPX"))
			alarm.source_address_type = 2;
		else
			alarm.source_address_type = 1;

		// interpret the summary
		alarm.summary = m_interpreter.interpretSNMPAlarmSummary (alarm, snmpDataObj);
		return alarm;
	}

	protected void setStringVariable (Alarm alarm, String varName, String value, int length)
	{
		AlarmVariable myVar = null;
		short flag = 1;
		// Across this class the code 11 is always passed to createStringVar and 2 to createIntVar.
		myVar = SNMPUtil.createStringVar (varName,
					  11, flag, value, length, "", 0);
		if (myVar == null)
		{
			if (tracer.traceEnabled (TRACER_DEFAULT))
			{
				printMessage ("var is null");
			}
			}
		alarm.setVariable(myVar);
	}

	protected void setIntVariable (Alarm alarm, String varName, int value, int length)
	{
		 AlarmVariable myVar = null;
		 short flag = 1;
		 myVar = SNMPUtil.createIntVar(varName,
					  2, flag, new Integer (value), length, "", 0);
		 if (myVar == null) {
			if (tracer.traceEnabled (TRACER_DEFAULT))
				printMessage ("var is null");

		}
		alarm.setVariable(myVar);
	}
	protected void setVarBinds (Alarm alarm, AlarmTrapData atd, SNMPVarBind[] varBinds)
	{
		String name;
		String myOid;
		AlarmVariable myVar = null;
		int k=0;
		if (varBinds == null || varBinds.length == 0)
			return;
		myVar = new AlarmVariable ();
		// The search start rotates: k1 begins at size so its first increment wraps to 0, and after
		// a match the next binding starts just past that entry. With 3 names and the first binding
		// matching index 1, the second binding checks 2, 0, 1. Each binding tests each name at
		// most once; a binding with no match leaves k1 where it was and keeps "No Name".
		int size = atd.alarmVariables.size ();
		// search position rotates, continuing after the previous match
		int k1= size;
		for (int i=0; i<varBinds.length; i++)
		{
			myVar = null;
			myOid  = SNMPUtil.oidToString (varBinds[i].oid);
			name = "No Name";
			for (int j=0; j<size; j++)
			{
				if (++k1 >= size)
					k1 = 0;
				k = k1;
				AlarmVariable av = (AlarmVariable)atd.alarmVariables.elementAt(k);
				// Prefix match: a name applies to every OID whose text starts with its var_name.
				if (myOid.startsWith (av.var_name))
				{
					name = (String) av.var_value;
					break;
				}
			}

			if (varBinds[i].asnType == 4)
			{
				// A binding of this type with no array value produces no variable and is only
				// traced.
				if (varBinds[i].arrayValue != null)
				{
					myVar = SNMPUtil.createStringVar (name,
					11, (short)1,
					new String((byte[])varBinds[i].arrayValue), 0, myOid, 0);
				}
			}
			else if (varBinds[i].asnType == 2 ||
				varBinds[i].asnType == 1 ||
				varBinds[i].asnType == 5 ||
				varBinds[i].asnType == 65 ||
				varBinds[i].asnType == 70 ||
				varBinds[i].asnType == 66 ||
				varBinds[i].asnType == 67)
			{
				Long objLong = null;
				try
				{
					objLong = new Long ( varBinds[i].scalarValue);
				}
				catch (NumberFormatException nfe)
				{
					objLong = new Long (0);
				}

				// All scalar types listed above become integer variables holding the long value.
				myVar = SNMPUtil.createIntVar (name,
					2, (short)1,
					objLong, 0, myOid, 0);
			}
			else if (varBinds[i].asnType == 64)
			{
				myVar = SNMPUtil.createStringVar (name,
					11, (short)1,
					SNMPUtil.getIPAddress((byte[])varBinds[i].arrayValue),
					 0, myOid, 0);
			}
			else if (varBinds[i].asnType == 6)
			{
				myVar = SNMPUtil.createStringVar (name,
					11, (short)1,
					SNMPUtil.oidToString((int[])varBinds[i].arrayValue),
					0, myOid, 0);
			}
			else
			{
				
				byte[] b;
				Integer objInt = null;
				// Remaining types are read as a 4-byte big-endian integer from the array value; an
				// array shorter than 4 bytes throws, and the run loop drops the whole trap.
				b = (byte[])varBinds[i].arrayValue;
				if (b != null)
				{
					int val;
					// The masks drop the sign extension of each byte: bytes 00 01 02 FF give
					// 0x000102FF = 66303, not a negative value from the last byte.
					val  = ((b[0] << 24) & 0xff000000) ;
					val  = val | ((b[1] << 16) & 0x00ff0000);
					val  = val | ((b[2] << 8) & 0x0000ff00);
					val  = val | (b[3] & 0x000000ff);
					
					try
					{
						objInt = new Integer (val);
					}
					catch (NumberFormatException nfe)
					{
						objInt = new Integer (0);
					}

					myVar = SNMPUtil.createIntVar (name,
						2, (short)1,
						objInt, 0, myOid, 0);
				}
			}
			// Bindings that produced no variable are skipped, so the alarm may have fewer
			// variables than the trap had bindings.
			if (myVar == null) 
			{
				if (tracer.traceEnabled (TRACER_DEFAULT))
				{
					printMessage ("myVar = null");
				}
			}
			else
				alarm.setVariable(myVar);
		}
	}

	/**
	 * Exact-match lookup of an OID's display name, scanning from the start and returning "No Name"
	 * when none matches.
	 */
	private String getVarName (AlarmTrapData atd, String oid)
	{
		Vector v = atd.alarmVariables;
		for (int i=0; i<v.size (); i++)
		{
			AlarmVariable av = (AlarmVariable)v.elementAt(i);
			if (av.var_name.compareTo (oid) == 0)
				return (String) av.var_value;
		}
		return new String ("No Name");
	}

	public static ManageableService startForADomain (
		String domainName, String agentHost,
		String dbUrlAndUserName, ServiceStatusChangeListener listener)
		throws AMException
	{
		SNMPTrapInjector trapInjector = 
			new SNMPTrapInjector (domainName, agentHost);
		trapInjector.start ();
		// The listener is stored only after start succeeds; if start throws, no injector is
		// returned.
		trapInjector.slistener = listener;
		return trapInjector;
	}

	/**
	 * Takes the domain and agent host from the arguments, as main does, the local address by
	 * default; returns null when start throws AMException.
	 */
	public static ManageableService start (ServiceStatusChangeListener listener,
		String [] argv)
	{
		// No arguments use the local host name for both domain and agent host; one argument is
		// used for both.
		String domainName = argv.length > 0 ? argv[0] : AMSP.getLocalHostName ();
		String agentHost = argv.length > 1 ? argv[1] : domainName;
		try
		{
			return startForADomain (domainName, agentHost, "", listener);
		}
		catch (AMException amEx)
		{
			// Unable to start
			return null;
		}
	}
	
	public void pause (ServiceStatusChangeListener listener)
	{
	}
	
	public void resume (ServiceStatusChangeListener listener)
	{
	}

	/**
	 * Any AMException from stop is discarded, so this always returns normally.
	 */
	public void stop (ServiceStatusChangeListener listener)
	{
		try
		{
			stop ();
		}
		catch (AMException amEx)
		{
		}
	}

	public static void main(String[] args)
	{
		SNMPTrapInjector trapInjector;
		String domainName=null, agentHost;

		// Get the local IP address
		agentHost = "";
		try
		{
			// The agent host defaults to the local IP address, which with no arguments also serves
			// as the domain name.
			agentHost = (InetAddress.getLocalHost()).getHostAddress();
		}
		catch (UnknownHostException ex)
		{
			if (tracer.traceEnabled (TRACER_DEFAULT))
			{
				printMessage ("Unkown Host Exception.." + ex);
			}
		}
		
		if (args.length == 1)
		{
			domainName = args[0];
			trapInjector = new SNMPTrapInjector (domainName,agentHost);
		}
		else if (args.length == 2)
		{
			domainName = args[0];
			agentHost = args[1];
			trapInjector = new SNMPTrapInjector (domainName,agentHost);
		}
		else
		{
			trapInjector = new SNMPTrapInjector (agentHost,agentHost);
		}

		try
		{
			// main returns once start succeeds; the worker thread it started keeps running the
			// loop.
			trapInjector.start();
		}
		catch (AMException amEx)
		{
			// Unable to start
			return;
		}
	}
}
