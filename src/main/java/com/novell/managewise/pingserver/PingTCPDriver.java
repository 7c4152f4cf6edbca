/*
 * Checks whether a TCP service on a target answers by opening a socket to its port and closing it
 * again, timing the connect as the round-trip delay. The constructor chooses the port from a
 * resource bundle first, then a built-in table of service names, then the target entry's own port.
 * run has two modes, chosen by the entry's retries(). Zero means one monitoring round that updates
 * status, packet counters and up/down alarms on the shared target entry. A nonzero value means a
 * ping-once pass that reports through the client callback. run and finalize share the socket
 * field.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.ResourceBundle;

/**
 *
 * PingTCPDriver class is used to ping targets for TCP services.
 * It will connect to a TCP port and then close the connection
 */
public final class  PingTCPDriver extends PingDriver implements PingDriverConstants
{
	/**
	 * TCP port that run connects to; a value outside 0..65535 makes run report failure without
	 * connecting.
	 */
	int servicePort;
	/**
	 * Socket from the last connect; run and finalize close it and reset it to null.
	 */
	Socket socket;
	protected ResourceBundle resource;
        
	/** 
	 * Creates a PingTCPDriver object.
	 *
	 * @param pingTargetEntryImpl a target entry
	 * @param serviceName the service name
	 */
        public
	PingTCPDriver(PingTargetEntryImpl pingTargetEntryImpl, String serviceName) 
	{
		super(pingTargetEntryImpl, serviceName);

		try 
		{
			// try to get the correct service
			resource = ResourceBundle.getBundle("PingTCPServicesPorts");
			// Only a NumberFormatException from this parse leads to the fallback below; other
			// exceptions are not caught here.
			servicePort = Integer.parseInt(PingServerUtility.getResourceString(resource, serviceName));
			PingServerUtility.debugOut("PingTCPDriver:servicePort = " + servicePort); 
		} 
		catch(NumberFormatException e) 
		{
			// if there was an exception like that, fall back to the well-known service ports
			servicePort = getServicePort(serviceName);
			// -1 is getServicePort's marker for an unknown name, so a service missing from its
			// table takes the port stored in the target entry.
			if (servicePort == -1) 
			{
			    // if the service is not known, take the port from the target entry
			    servicePort = pingTargetEntryImpl.port();
			}
			PingServerUtility.debugOut("PingTCPDriver:Number format exception in servicePort, identifying port from server Database");
			PingServerUtility.debugOut("PingTCPDriver:servicePort = " + servicePort); 
		}
	}

	/**
	 * Matches exact, case-sensitive names against the PingDriverConstants ports; "ftp" in lower
	 * case yields -1, and a null name throws NullPointerException.
	 */
	protected int getServicePort(String serviceName) 
	{
		if (serviceName.equals("FTP"))
			return FTP_SERVICE_PORT;
		else if (serviceName.equals("TELNET"))
			return TELNET_SERVICE_PORT;
		else if (serviceName.equals("SMTP"))
			return SMTP_SERVICE_PORT;
		else if (serviceName.equals("FINGER"))
			return FINGER_SERVICE_PORT;
		else if (serviceName.equals("HTTP"))
			return HTTP_SERVICE_PORT;
		else if (serviceName.equals("POP3"))
			return POP3_SERVICE_PORT;
		return -1;
	}

	/**
	 * Pings the target either continuously or for the requested
	 * number of retries.
	 */
        public void 
	run() 
	{
		int status;
		long interval = 0;
		long intervalUnit = 0;
		long t1 = 0, t2 = 0;
		boolean alarmSet = false, downAlarmRaised = false, upAlarmRaised = false, alarmClear = false;
		int responses = 0;
		int prevStatus = -1;
		String targetName; 

		targetName = super.targetEntry.address();

		// The range check catches the -1 marker and bad entry ports; in ping-once mode (retries
		// nonzero) the client is still told the target is down, with zero delay.
		if ((servicePort < 0) || (servicePort > 65535)) 
		{
			PingServerUtility.debugOut("PingTCPDriver:Initialization failed for driver " + targetName);
			if (super.targetEntry.retries() != 0)
				super.pingOnceClientInterface.callback(STATUS_DOWN, 0);
			return;
		}

		try 
		{
			InetAddress addr = null;
			if ((addr = InetAddress.getByName(targetName)) == null)
			{
				PingServerUtility.debugOut("PingTCPDriver:Initialization failed for driver " + targetName);
				return;
			}

			// really prepare to ping
			if (super.targetEntry.retries() == 0) 
			{
			    // Each pass rereads the entry's settings and previous status; the loop ends after
			    // one successful connect, or once failures reach noOfRetries, so a call to run
			    // makes one polling round.
			    while(!super.threadKilled)
			    {
				interval = super.targetEntry.interval();
				intervalUnit = super.targetEntry.intervalUnit();
				prevStatus = super.targetEntry.status();
			
				// A disabled entry parks the thread until notify is called on this driver; an
				// interrupt restarts the pass so threadKilled and enablement are checked again.
				if(!super.targetEntry.enabled())
				{
                    			synchronized(this)
                    			{
                                                try
						{
	                                                wait();
                                                }
						catch(InterruptedException e)
                        			{
                               				continue;
                        			}
                    			}
                		}

				t1 = System.currentTimeMillis();
				try 
				{
					// Trying for a socket connection
					super.targetEntry.incrSentPackets();
					// Any exception here, such as a refused connection, counts as one failed try;
					// t2-t1 becomes the delay only on success.
					socket = new Socket(addr, servicePort);
					t2 = System.currentTimeMillis();
				} 
				catch (Exception e) 
				{
					responses ++;
					// The counter wraps modulo noOfRetries+1. With noOfRetries 3, failures give 1,
					// 2, 3, and the third marks the target down. With 0, the first failure gives
					// 1%1=0, so one failure is enough.
					responses = responses % (super.noOfRetries + 1);
					if(responses == super.noOfRetries)
					{
						// notify the console of an error status
						status = STATUS_DOWN;
						super.targetEntry.status(status);
						// A down alarm is raised only on a change from up or unknown, and only
						// when both the global configuration and the entry allow it; up time is
						// cleared before down time is stamped.
						if (prevStatus == STATUS_UP || prevStatus == STATUS_UNKNOWN)
						{
							if (PingServerUtility.configuration.getAlarmOnStatusChange() == true &&
							super.targetEntry.alarmOnStatusChange() == true && 
							downAlarmRaised == false)
							{
								alarmSet = true;
								alarmClear = false;
								Date dt = new Date();	
								super.targetEntry.upTime("");  // Call reset up time before setting down time		
								super.targetEntry.downTime(dt.toString());
				
								// Set the alarm for the target
								super.pingServer.injectStatusChangeAlarm(super.targetEntry.name(), super.targetEntry.serviceName(), "Down", super.nodeId);
							}
						}
						super.targetEntry.updated(true);
						break;            //break if retries exceeded
					}
					socket = null;
					continue;
				}

				alarmSet = false;
				status = STATUS_UP;
				super.targetEntry.status(status);
				// set alarm for up status
				if (((prevStatus == STATUS_DOWN) || (prevStatus == STATUS_UNKNOWN)))
				{
					// An up alarm is raised only when coming from down; a first success from
					// unknown just sets the status to up.
					if (prevStatus == STATUS_DOWN)
					{
						if (PingServerUtility.configuration.getAlarmOnStatusChange() == true && 
							super.targetEntry.alarmOnStatusChange() == true && upAlarmRaised == false)
						{
							alarmSet = true;
							alarmClear = false;
							Date dt = new Date();
							super.targetEntry.downTime(""); // Call reset down time before setting up time
							super.targetEntry.upTime(dt.toString());
							super.pingServer.injectStatusChangeAlarm(super.targetEntry.name(), super.targetEntry.serviceName(), "Up", super.nodeId);
						}
					}
				}
				int rtd = (int)(t2-t1);
				super.targetEntry.incrRecvPackets();
				// The entry stores what getAverageRTD returns for this sample, not the raw delay.
				super.targetEntry.rtd(getAverageRTD(rtd));
				super.targetEntry.updated(true);
				
				PingServerUtility.debugOut("PingTCPDriver::response from " + targetName + 
					", rtd = " + getAverageRTD(rtd) + "\n");
				int localPort = socket.getLocalPort();
				// The socket is closed and nulled here, so the check after the loop and finalize
				// find nothing to close.
				socket.close();
				socket = null;
				break;
			     }
			} 
			else
			{
				// ping only for retries number of times
				int noOfTrys = super.targetEntry.retries();
				// The limit compares the entry's total sentPackets with retries(). For example,
				// retries 2 with two refused connects leaves the status down and makes one
				// callback.
				while(true)
				{
					if(super.targetEntry.sentPackets() >= noOfTrys)
						break;
					try 
					{
						super.targetEntry.incrSentPackets();

						PingServerUtility.debugOut("PingIPDriver:run:sending result back to client");
						super.pingOnceClientInterface.incrSentPackets();

						t1 = System.currentTimeMillis();
						socket = new Socket(addr, servicePort);
						t2 = System.currentTimeMillis();
						
						int rtd = (int)(t2-t1);
						// Ping-once mode stores the raw connect delay, without averaging.
						super.targetEntry.rtd(rtd);
						status = STATUS_UP;
						super.targetEntry.status(status);
						break;

					} 
					catch (Exception e) 
					{
						PingServerUtility.debugOut("PingTCPDriver:PingOnce:failed for " + super.targetEntry.serviceName() + " on " + super.targetEntry.name());
						status = STATUS_DOWN;
						super.targetEntry.status(status);
						socket = null;
					}
				}
				// If every try fails, rtd still holds whatever the entry had before, because only
				// a success sets it.
				super.pingOnceClientInterface.callback(super.targetEntry.status(), super.targetEntry.rtd());
			}
			// After a ping-once success the socket is still open and is closed here; monitoring
			// mode closed it already.
			if (socket == null)
			{
				return;
			}
			socket.close();
		} 
		catch (UnknownHostException e) 
		{
			PingServerUtility.debugOut("PingTCPDriver:Initialization failed for " + targetName + " exc = " + e);
			// For an unresolvable target, only ping-once callers get a down callback; monitoring
			// mode just ends.
			if (super.targetEntry.retries() != 0)
				super.pingOnceClientInterface.callback(STATUS_DOWN, 0);
			return;
		} 
		catch (IOException e) 
		{
			PingServerUtility.debugOut("PingTCPDriver:Exception " + e);
		}
	}

	/**
	 * finalize method. Ensures socket is closed
	 */
	public void 
	finalize() 
	{
		// Closes a socket left open if run ended early; close errors are only logged.
		if (socket != null) 
		{
			try 
			{
				socket.close();
				socket = null;
			} 
			catch (IOException e) 
			{
				PingServerUtility.debugOut("PingTCPDriver:Exception " + e);
			}
		}
	}
	
        /**
         * Does nothing; the driver's work happens in run.
         */
        public static void
	main(String[] args)
	{
	}
}
