/*
 * Probes a target over IPX with an IPXPing instance and records the outcome on the
 * PingTargetEntryImpl held by PingDriver. The entry's retries() decides which path run() takes.
 * Zero means a monitoring pass: it counts missed replies against noOfRetries, updates status,
 * packet counts and round-trip figures, and raises Up or Down alarms through pingServer. A
 * positive value means a one-shot ping: it sends until sentPackets() reaches retries and reports
 * status and round-trip time through pingOnceClientInterface.callback. A driver-init failure ends
 * either path early, while a send failure ends only the monitoring pass.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

import java.util.Date;

final public class PingIPXDriver extends PingDriver
			     implements PingDriverConstants {
    private IPXPing	ipxPing = new IPXPing();
    private String      targetIPXAddress;

    /**
     * Both constructors turn IPXPing debugging off; the two-argument form also hands the entry and
     * node id to PingDriver.
     */
    public PingIPXDriver() {
	ipxPing.setDebugOn(PingServerUtility.DEBUG_OFF);
    }

    public PingIPXDriver(
			PingTargetEntryImpl pte,
			String nodeId) {
	super(pte, nodeId);
	ipxPing.setDebugOn(PingServerUtility.DEBUG_OFF);
    }

    // status values: 0 unknown, 1 up, 2 down; a reply of -3 means timed out
    public void run() {
	int result;
	int retVal;
	boolean upAlarm=false;
	boolean downAlarm=false;
	int missedReplies = 0;
	int received[] = new int[2];
	int oldStatus;
	// A retries() of zero selects the monitoring path; any other value selects the ping-once path.
	if (super.targetEntry.retries() == 0) {
	    while (true) {
		if (super.threadKilled) {
		    break;
		}
		int i = super.targetEntry.interval()
				* 1000
					* super.targetEntry.intervalUnit();
		oldStatus = super.targetEntry.status();
		// A disabled entry parks the thread on this driver's monitor until another thread notifies
		// it. An interrupt restarts the loop, so threadKilled is checked again before any send.
		if (super.targetEntry.enabled() == false) {
		    synchronized(this) {
			try {
			    this.wait();
			} catch (InterruptedException intExp) {
			    continue;
			}
		    }
		}

		result =
		    ipxPing.sendAndRecvPacket(
			    super.targetEntry.timeout()
				    * super.targetEntry.timeoutUnit(),
			    super.targetEntry.address(),
			    received);
		// Driver-init and send failures both leave the loop before the sent count or the status is
		// touched.
		if (result == IPX_DRIVER_INIT_FAILURE) {
		    break;
		}

		if (result == IPX_PACKET_SEND_FAILURE) {
		    break;
		}



		// Counted only after a send succeeds, whether or not a reply comes back.
		super.targetEntry.incrSentPackets();
		super.targetEntry.updated(true);

		// missedReplies runs modulo noOfRetries+1, and the target goes down when the count equals
		// noOfRetries. With noOfRetries 3, the third straight miss marks it down. With noOfRetries
		// 0, the first miss gives 1 % 1 = 0 and marks it down at once.
		if (result == IPX_PACKET_RECV_FAILURE) {
		    missedReplies++;
		    missedReplies %= (super.noOfRetries + 1);
		    if (missedReplies == super.noOfRetries) {
			super.targetEntry.status(STATUS_DOWN);
			super.targetEntry.updated(true);
			if(oldStatus == STATUS_UP || oldStatus == STATUS_UNKNOWN) {
			    downAlarm = true;
			    upAlarm = false;
			}

			// The Down alarm needs both the global and the per-entry alarm switch; up-to-down and
			// unknown-to-down changes both raise it.
			if (
			   ((oldStatus == STATUS_UP) || (oldStatus == STATUS_UNKNOWN))
			     && downAlarm
			     && PingServerUtility.configuration.
				    getAlarmOnStatusChange()
			     && super.targetEntry.alarmOnStatusChange()) {
			     Date d = new Date();
			     super.targetEntry.upTime(new String());
			     super.targetEntry.downTime(d.toString());
			     super.pingServer.injectStatusChangeAlarm(
						      super.targetEntry.name(),
						      super.targetEntry.
							    serviceName(),
						      "Down",
						      super.nodeId);

			     //Reset the flag
			    downAlarm = false;
			}

			break;
		    }
		    // Fewer misses than noOfRetries resend at once, with no wait between attempts.
		    continue;
		}

		if ((oldStatus == STATUS_DOWN) || (oldStatus == STATUS_UNKNOWN)) {
		    upAlarm=true;
		    downAlarm=false;

		    // Only a down-to-up change raises the Up alarm; an unknown-to-up change just sets the
		    // status.
		    if ((oldStatus == STATUS_DOWN)
			    && upAlarm
				&& PingServerUtility.configuration.
						getAlarmOnStatusChange()
				    && super.targetEntry.alarmOnStatusChange()) {

			Date d = new Date();
			super.targetEntry.downTime(new String());
			super.targetEntry.upTime(d.toString());
			super.pingServer.injectStatusChangeAlarm(
						    super.targetEntry.name(),
						    super.targetEntry.serviceName(),
						    "Up",
						    super.nodeId);

			//Reset the flag
			upAlarm = false;
		    }
		    super.targetEntry.status(STATUS_UP);
		}
		// received[0] is read back from the array passed to sendAndRecvPacket and added as the
		// reply count. The result itself is the round-trip value passed to the average, minimum
		// and maximum setters.
		super.targetEntry.incrRecvPacketsBy(received[0]);
		retVal = result;
		super.targetEntry.rtd(this.getAverageRTD(retVal));
		super.targetEntry.minRTD(retVal);
		super.targetEntry.maxRTD(retVal);
		super.targetEntry.updated(true);
		break;
	    }
	} else {
	    int retries = super.targetEntry.retries();
	    while (super.targetEntry.sentPackets() < retries) {
		// The client-side count rises before the send. On a driver-init failure it is counted
		// there but not on the entry, and the method returns without calling back.
		super.pingOnceClientInterface.incrSentPackets();
		result =
		    (ipxPing.sendAndRecvPacket(
				    super.targetEntry.timeout()
					    * super.targetEntry.timeoutUnit(),
				    super.targetEntry.address(),
				    received));

		if (result == IPX_DRIVER_INIT_FAILURE) {
		    return;
		}
		// -2 moves to the next attempt and raises the entry's sent count, as
		// pingOnceClientInterface has already counted it.
		if (result == IPX_PACKET_SEND_FAILURE) {
		    super.targetEntry.incrSentPackets();
		    continue;
		}
		super.targetEntry.incrSentPackets();
		// The first reply sets UP and stops. Each miss sets DOWN and tries again until
		// sentPackets() reaches retries, so the last attempt decides the reported status.
		if (result != IPX_PACKET_RECV_FAILURE) {
		    super.targetEntry.rtd(result);
		    super.targetEntry.status(STATUS_UP);
		    break;
		}

		super.targetEntry.status(STATUS_DOWN);
	    }
	    super.pingOnceClientInterface.callback(
				super.targetEntry.status(),
				super.targetEntry.rtd());
	}
    }


    public static void main(String[] args) {
    }


}
