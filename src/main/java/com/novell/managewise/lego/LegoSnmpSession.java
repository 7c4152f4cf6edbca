package com.novell.managewise.lego;

import Snmp2.SnmpAPI;
import Snmp2.SnmpSession;

import com.novell.utility.trace.Tracer;

/**
 * An SNMP session thread that traces its start and logs any
 * unexpected exception thrown while running.
 */
class LegoSnmpSession extends SnmpSession
{
	/**
	 * Class Constructor.
	 *
	 * @param api The SnmpAPI. 
	 *
	 */
	public LegoSnmpSession(SnmpAPI api)
	{
		super(api);
	}

	/**
	 * The run() method for this thread.
	 */
	public void run() 
	{
		if(LegoLog.Server.traceEnabled(Tracer.BRIEF))
			LegoLog.Server.out(Tracer.BRIEF, 
				new StringBuffer("Thread Name : ").append(getName()).append(" - LegoSnmpSession.run().").toString());

		// Catching Throwable means any failure in the session loop is logged with the thread name
		// and printed before the thread ends, instead of escaping unreported.
		try {
			super.run();
		}
		catch(Throwable e) {
			LegoLog.Server.out(Tracer.BRIEF, new StringBuffer("Thread Name : ").append(getName())
				.append(" - Unexpected Exception in the LegoSnmpSession.run() method. Message : ")
				.append(e.getMessage()).toString(), e);
e.printStackTrace();
		}
    }
}
