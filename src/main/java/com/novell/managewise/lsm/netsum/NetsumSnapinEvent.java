/*
 * A shell snapin event that carries an integer command, plus either an Object parameter array or
 * an int selection, and keeps its event name for getEvent. NetsumView posts it with SET_STATUS,
 * and its listener reads params[0] as the status text.
 */
package com.novell.managewise.lsm.netsum;

import com.novell.application.console.snapin.SnapinEvent;

public class NetsumSnapinEvent extends SnapinEvent
{
    /**
     * Fields the chosen constructor does not set keep their defaults: params stays null and
     * selection stays 0.
     */
    private int command;
    private String event;
    private Object [] params;
    private int selection;

    public NetsumSnapinEvent(Object source, String eventName, int command)
    {
        super(source,eventName);
        this.command = command;
        event = eventName;
    }

    public NetsumSnapinEvent(Object source, String eventName, int command, Object [] params)
    {
        super(source,eventName);
        this.command = command;
        this.params = params;
        event = eventName;
    }

    public NetsumSnapinEvent(Object source, String eventName, int command, int selection)
    {
        super(source,eventName);
        this.command = command;
        this.selection = selection;
        event = eventName;
    }

    public int getCommand()
    {
        return command;
    }

    public Object [] getParams()
    {
            return params;
        }

    public int getSelection()
    {
            return selection;
    }

    public String getEvent()
    {
	return event;
    }
}
