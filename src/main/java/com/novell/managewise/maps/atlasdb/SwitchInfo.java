/*
 * Serializable record of one switch port: its port number and a list of arbitrary objects attached
 * to it. The constructor is package-private and always starts with an empty list.
 */
package com.novell.managewise.maps.atlasdb;

import java.io.Serializable;
import java.util.Vector;

public class SwitchInfo implements Serializable {

    /**
     * Duplicates are allowed; Vector methods are synchronized.
     */
    private Vector computerList; // list is vector
    private int portId;

    SwitchInfo(int pid) {
        portId = pid;
        computerList = new Vector();
    }

    public void add(Object obj) {
        computerList.addElement(obj);
    }

    public void remove(Object obj) {
        // Removes only the first element equal to obj, by equals; does nothing if none matches.
        computerList.removeElement(obj);
    }

    /**
     * Returns a snapshot copy; getComputerListVector instead gives the live list.
     */
    public Object[] getComputerList() {
        Object [] tlist = new Object[computerList.size()];
        computerList.copyInto(tlist);
        return tlist;
    }

	public Vector getComputerListVector() {
		return computerList;
	}

    public int getPortNumber() {
        return portId;
    }

    public void setPortNumber(int id) {
        portId = id;
    }
}
