package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

/**
 * IP Driver :
 *  <ul>
 *  <li>driver for pinging IP targets for responsiveness. 
 *  <li> Driver uses IP ping requests to ensure comsumption of
 *  minimal network bandwidth.
 *  <li> Each scheduled run sends IP request packets to the target
 *  and records the result.
 * </ul>
 */
public final class PingIPDriver extends PingDriver 
														implements PingDriverConstants {
	private IPPing ipPing = new IPPing();	
	private long targetInetAddress;

	public PingIPDriver() {
		ipPing.setDebugOn(0);
	}

	public PingIPDriver(PingTargetEntryImpl targetEntry , String serviceName) {
		super(targetEntry, serviceName);
	}

    /**
      * IP specific driver function here.  Performs one ping cycle per
      * scheduled run. Status codes: 0 unknown, 1 up, 2 down.
      */
    public void run() {
		// Status codes: 0 unknown, 1 up, 2 down.
		int roundTripDelay;
        boolean downAlarmRaised = false, upAlarmRaised = false;
		int consErrors = 0;
		int statusCode = STATUS_UNKNOWN;

		// first figure out what status we should run in, pingOnce(1) or
		// Periodic(0)
        if (targetEntry.retries() == 0) { // this is a periodic target
			// A periodic run makes one successful measurement and returns. It loops only to retry
			// after a receive failure or after an interrupted wait.
			while (!threadKilled) {
					int i = targetEntry.interval();
					i *= targetEntry.intervalUnit();
        		    statusCode = targetEntry.status();
            		if (!targetEntry.enabled()) {
						synchronized (this) {
                			try {
                    			// A disabled target blocks here until notified. An interrupt
                    			// restarts the loop, so threadKilled is checked again.
                    			this.wait();
                			}catch(InterruptedException ie) {
                   				continue;
                			}
						}
            		}

            		roundTripDelay = ipPing.sendAndRecvPacket(
					targetEntry.timeout() * targetEntry.timeoutUnit(),
					targetEntry.address());
					// Init or send failure ends this run without counting a sent packet.
					if (roundTripDelay == IP_DRIVER_INIT_FAILURE)
						return;
					if (roundTripDelay == IP_PACKET_SEND_FAILURE)
						return;
					targetEntry.incrSentPackets();
					targetEntry.updated(true);
					if (roundTripDelay == IP_PACKET_RECV_FAILURE) {
						// consErrors counts consecutive receive failures in this run. With
						// noOfRetries 3 it goes 1, 2, 3, and the target is marked down at 3.
						consErrors = (++consErrors)%(noOfRetries+1);
						if (consErrors == noOfRetries) {
							targetEntry.status(STATUS_DOWN); // down
							targetEntry.updated(true);
							// check configuration for alarmOnStatusChange
                        	// and targetEntry's alarmOnSatusChange before
                        	// injecting alarm.
                        	if ((statusCode == STATUS_UP
                                	|| statusCode == STATUS_UNKNOWN)
                                	&&(true == PingServerUtility.configuration.
                               		getAlarmOnStatusChange())) {
                            	if ((true==targetEntry.alarmOnStatusChange())
                                	&&(false==downAlarmRaised)) {
                                	downAlarmRaised = true;
                                	upAlarmRaised = false;
									java.util.Date date=new java.util.Date();
                                	targetEntry.upTime(new String());
                                	targetEntry.downTime(date.toString());
                                	pingServer.injectStatusChangeAlarm(
                                    	targetEntry.name(),
                                    	targetEntry.serviceName(),"Down",nodeId);
                            	}
                        	}
							return;
						}
						// retry immediately until the retry count is reached
						continue;
					}

                	if ((statusCode==STATUS_DOWN) 
                    	|| (statusCode==STATUS_UNKNOWN)) {
                    	// An Up alarm is raised only on a change from down. A change from unknown
                    	// just sets status to up.
                    	if ((statusCode == STATUS_DOWN)
                     		&&(true == PingServerUtility.configuration.
															getAlarmOnStatusChange())) {
                        	if ((true== targetEntry.alarmOnStatusChange())
                            	&&(false==upAlarmRaised)) {
                            	upAlarmRaised = true;
                            	downAlarmRaised = false;
								java.util.Date date=new java.util.Date();
                            	targetEntry.downTime(new String());
                            	targetEntry.upTime(date.toString());
                            	pingServer.injectStatusChangeAlarm(
                                	targetEntry.name(),
                                	targetEntry.serviceName(),"Up",nodeId);
                        	}
                    	}

						targetEntry.status(STATUS_UP); // up
                	}
					// Multiplying before dividing keeps small values, for example 1 becomes 55
					// instead of 0. 9 becomes 500.
					roundTripDelay = roundTripDelay * 1000/18;
					targetEntry.incrRecvPackets();
					targetEntry.rtd(
						getAverageRTD(roundTripDelay));
                    // The minimum and maximum get the raw converted sample, not the average.
                    targetEntry.minRTD(roundTripDelay);
                    targetEntry.maxRTD(roundTripDelay);
					targetEntry.updated(true);
					return;
        		}
        }
		else {  // not periodic this is a ping once
		int retries = targetEntry.retries();
     	// Every attempt raises targetEntry's count and the client's, a failed send too, as in
     	// the other drivers.
     	while (targetEntry.sentPackets() < retries) {
            pingOnceClientInterface.incrSentPackets();
                roundTripDelay=ipPing.sendAndRecvPacket(
					targetEntry.timeout() * 
					targetEntry.timeoutUnit(), targetEntry.address());
					if (roundTripDelay == IP_DRIVER_INIT_FAILURE)
						return;  // exit if unable to init driver
					targetEntry.incrSentPackets();
					if (roundTripDelay == IP_PACKET_SEND_FAILURE) // keep trying
                		continue;
					if (roundTripDelay == IP_PACKET_RECV_FAILURE) {
						// set to down and keep trying
                    	targetEntry.status(STATUS_DOWN);
						continue;
					}
					// at this point we have a successful ping
					roundTripDelay = roundTripDelay * 1000/18;
					targetEntry.rtd(roundTripDelay);
					targetEntry.status(STATUS_UP);
					break; // exit while loop
                }
				// The callback gets the final status and the last converted delay.
				pingOnceClientInterface.callback( 
					targetEntry.status(), targetEntry.rtd());
            }
     }

	public static void main(String args[]) {
    }
}
