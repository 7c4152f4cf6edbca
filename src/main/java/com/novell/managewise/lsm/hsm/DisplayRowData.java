/*
 * Holds one host row for display: its name, MAC address, status text and a matching numeric
 * status.
 */
package com.novell.managewise.lsm.hsm;

public class DisplayRowData
{
    public String  name;
    public String macAddr;
    public String status;
	public int    intStatus;

    public DisplayRowData(String name, String macAddr, String status, int theStatus)
    {
        this.name = name;
        this.macAddr = macAddr;
        this.status = status;
		intStatus = theStatus; 
    }
}
