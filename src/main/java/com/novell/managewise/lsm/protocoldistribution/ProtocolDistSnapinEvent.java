package com.novell.managewise.lsm.protocoldistribution;

import com.novell.application.console.snapin.SnapinEvent;

/**
 * This class extends SnapinEvent. It allows for Commands to be sent when
 * required. The functions 
 * <code>getCommand()</code> and <code>getStatus()</code> are used to return
 * the command and status from the event.
 */
class ProtocolDistSnapinEvent extends SnapinEvent {

	/**
	 * variable used to store command provided in the snapin event.
	 */

	private int command;
	
	/**
	 * The status for the agent.
	 */

	private String status;
	
	/**
	 * Constructor for ProtocolDistSnapinEvent. This only takes a
	 * command value. The command gets initialized in this object.
	 */

	public ProtocolDistSnapinEvent(Object source, String id, int c) {

		super(source, id);
		// With this constructor status stays null, so getStatus returns null for such events.
		command = c; 

	}
	
	/**
	 * Constructor for ProtocolDistSnapinEvent. This takes a
	 * command value and a status. Both command and status are initialized
	 * in this object.
	 */

	public ProtocolDistSnapinEvent(Object source, String id, int c, String s) {

		super(source, id);
		command = c; 
		// Both the command and the status are carried to whoever receives the event.
		status = s;
		
	}

	/**
	* Returns the command from the snapin event.
	*/

	public int getCommand() {

		return command;

	}

	/**
	* Returns the status from the snapin event.
	*/

	public String getStatus() {

		return status;

	}

} // class ProtocolDistSnapinEvent
