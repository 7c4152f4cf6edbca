package com.novell.managewise.pingconsole;

import com.novell.application.console.snapin.SnapinEvent;

/**
 * User actions and events related to the Ping Console snapin
 */
public class PingPollingSnapinEvent
				extends SnapinEvent
				implements PingClientConstants {

	/**
	 * Action code set by the creator; no range check is applied.
	 */
	public int command;
	
	PingPollingSnapinEvent(Object source, String name, int command) {
		super(source,name);
		this.command=command;
	}
}
