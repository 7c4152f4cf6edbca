package com.novell.managewise.lsm.stations;

import com.novell.application.console.snapin.SnapinEvent;

/**
 * 
 * The various components within this stations package
 * post or receive events for their internal communication.
 * The events are of this class'type. Thes events are posted
 * along with a command and the parameters.
 * 
 * This class extends SnapinEvent.
 *
 */

public class StationsSnapinEvent extends SnapinEvent 
{

	/**
	 * Each constructor sets at most one of params or selection; the other stays null or 0.
	 * Receivers must read the one their command uses: 20485 reads getSelection and 20491 reads
	 * getParams.
	 */
	private int command;
	private Object[] params;
	private int selection;

    public StationsSnapinEvent(Object source, 
                     String eventName, 
                     int command) 
	{
		super(source, eventName);
		this.command = command;
	}

    public StationsSnapinEvent(Object source, 
                     String eventName, 
                     int command,
					 Object[] params) 
	{
		super(source, eventName);
		this.command = command;
		this.params = params;
	}

   public StationsSnapinEvent(Object source, 
                     String eventName, 
                     int command,
					 int selection) 
	{
		super(source, eventName);
		this.command = command;
		this.selection = selection;
	}

	public int getCommand() 
	{
		return command;
	}

	/**
	 * Returns the stored array itself, so changes made by a receiver are seen by every other
	 * holder of this event.
	 */
	public Object[] getParams() 
	{
		return params;
	}

	public int getSelection() 
	{
		return selection;
	}

}
