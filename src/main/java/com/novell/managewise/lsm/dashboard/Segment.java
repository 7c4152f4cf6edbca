/*
 * A mutable record describing one monitored network segment: its identifiers, name, data link
 * type, speed, monitoring and polling state, agent name, MAC address and version, and two
 * statistics indexes. Most accessors simply store and return a field. The exception is
 * setAgentVersion, which also decides whether the standard MIB is considered implemented.
 */
package com.novell.managewise.lsm.dashboard;

import com.novell.managewise.lsm.cache.MonitoredSegRec;

public class Segment {
    private int MLStatIndex;
    private int PStatIndex;
    /**
     * Public with no accessor, and starts at -1, so it reads -1 until a caller assigns a host
     * control index directly.
     */
    public int hostCtrlIndex = -1;
    private String macAddress;
    private String AgentName;
    private long   segmentID;
    private String segmentName;
    private int    dataLinkType;
    private int    speed;
    private int    monitoredStatus;
    private boolean isPolled = false;
    /**
     * Starts true and can only become false, through setAgentVersion; nothing in this class sets
     * it back to true.
     */
    private boolean standardMIBImplemented = true;
    /**
     * The default "0.0" never goes through the version check in setAgentVersion, so a new Segment
     * still reports the standard MIB as implemented.
     */
    private String agentVersion = "0.0";
    private int    index;
    private int    status;
    private long   rmonId;
    private boolean standardAgent = false;
    public MonitoredSegRec monsegrec;

    public Segment() {
    }

    public void setSegmentID(long id) {
        segmentID = id;
    }

    public long getSegmentID() {
        return segmentID;
    }

    public void setSegmentName(String name) {
        segmentName = name;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setDataLinkType(int type) {
        dataLinkType = type;
    }

    public int getDataLinkType() {
        return dataLinkType;
    }

    public void setSpeed(int sp) {
        speed = sp;
    }

    public int getSpeed() {
        return speed;
    }
   
    public void setMonitoredStatus(int ms) {
        monitoredStatus = ms;
    }

    public int getMonitoredStatus() {
        return monitoredStatus;
    }
    
    public void setIsPolled(boolean b) {
        isPolled = b;
    }

    public boolean getIsPolled() {
        return isPolled;
    }

    private void setStandardMIBImplemented(boolean b) {
        standardMIBImplemented = b;
    }

    public boolean getStandardMIBImplemented() {
        return standardMIBImplemented;
    }

    public void setAgentVersion(String s) {
        agentVersion=s;
        // Any non-null version other than exactly "1.30.0" clears the flag. For example, "2.0"
        // gives false, and a later "1.30.0" leaves it false. A null version stores null and leaves
        // the flag unchanged.
        if ((agentVersion !=null) && (!(agentVersion.equals("1.30.0") ))) {
            setStandardMIBImplemented(false);
        }
    }
    
    public String getAgentVersion() {
        return agentVersion;
    }
   
    public void setIndex(int i) {
        index = i;
    }

    public int getIndex() {
        return index;
    }

    public void setStatus(int s) {
        status = s;
    }

    public int getStatus() {
        return status;
    }
     
    public void setRmonId(long s) {
        rmonId = s;
    }

    public long getRmonId() {
        return rmonId;
    }

    public void setStandardAgent(boolean b) {
        standardAgent = b;
    }

    public boolean getStandardAgent() {
        return standardAgent;
    }

    public String getAgentName() { return AgentName; }
    public String getAgentMACAddress() { return macAddress; }
    public void setAgentName(String name) { AgentName = name; }
    public void setAgentMACAddress(String macaddr) { macAddress = macaddr; }

    public int getMLStatsIndex(){return MLStatIndex;}
    public int getPStatsIndex(){return PStatIndex;}
    public void setMLStatsIndex(int ind){MLStatIndex = ind;}
    public void setPStatsIndex(int ind){PStatIndex = ind;}
}
