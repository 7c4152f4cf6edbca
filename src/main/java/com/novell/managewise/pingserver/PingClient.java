/*
 * Holds the state of one registered console client for the ping server: its callback reference,
 * the segment ID it watches, whether it wants result updates, its current filter and a list of
 * target entries queued for it. Entries are queued with addToUpdateList, read out as an array with
 * getUpdateList and dropped with clearUpdateList. Only the filter accessors are synchronized.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingClientInterface;
import com.novell.managewise.pingconsole.PingFilter;
import com.novell.managewise.pingconsole.PingTargetEntryImpl;
import com.novell.managewise.pingconsole.PingTargetEntryList;

/**
 * The Ping Client that is registered with the Ping Server.
 */
public final class PingClient {
    // Private data members
    private PingFilter filter;
    private PingClientInterface clientRef;
    private long           segmentID;
    private boolean        updateResults;
    private PingTargetEntryList updateList;

    //Constructor
    public PingClient(PingClientInterface clientRef,
                      long           segmentID,
		      boolean        updateResults) {
        this.clientRef     = clientRef;
	this.segmentID     = segmentID;
	this.updateResults = updateResults;
	this.updateList    = new PingTargetEntryList();
    }
    // only one thread allowed to set this at a time
    public synchronized void setFilter(PingFilter filter) {
	this.filter = filter;
    }
    public synchronized PingFilter getFilter() {
	return this.filter;
    }
    public PingClientInterface getClientRef() {
	return this.clientRef;
    }

    /**
     * Copies the queued entries into a new array of the same size, so later additions or a clear
     * do not change the returned array.
     */
    public PingTargetEntryImpl[] getUpdateList() {
    	int size = this.updateList.size();
	PingTargetEntryImpl [] array = new PingTargetEntryImpl[size];
	for (int i = size - 1; i >= 0; i--)
		array[i] = this.updateList.elementAt(i);
    	return array;
    }
    public void addToUpdateList(PingTargetEntryImpl target) {
    	this.updateList.addElement(target);
    }
    public void clearUpdateList() {
    	// Ten or more queued entries make the replacement list be built with the arguments 20 and
    	// 10, fewer use the no-argument constructor. Either way the old entries go by swapping in
    	// a new list, not by emptying the old one.
    	if (this.updateList.size() >= 10)
          this.updateList = new PingTargetEntryList(20, 10);
	else
          this.updateList = new PingTargetEntryList();
    }

    public long getSegmentID() {
	return this.segmentID;
    }

    public void setSegmentID(long segId) {
	this.segmentID = segId;
    }

    /**
     * Set only by the constructor; no method changes it afterwards.
     */
    public boolean getUpdateResults() {
	return this.updateResults;
    }
    public String toString(){
	return new String("SegmentID = "+this.segmentID+", Filter = "+this.filter+", ClRef = " +this.clientRef);
    }

    public static void main(String[] args) {
    }

}
