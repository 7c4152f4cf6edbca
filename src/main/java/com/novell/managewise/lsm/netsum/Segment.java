/*
 * A plain value object that carries one segment row's fields from NetsumRmond to the controller.
 * Its defaults are agentVersion "0.0", monitoring false, standardMIBImplemented true and
 * standardAgent false. setAgentVersion clears standardMIBImplemented for any non-null version
 * other than "1.30.0". Nothing sets that flag back to true, so one non-matching version leaves it
 * false for good.
 */
package com.novell.managewise.lsm.netsum;

import java.util.Properties;

/**
 * This is a VO that serves to transport the agent/segment data to GUI
 */

public class Segment
{

    private boolean monitoring;
    private long segmentID;
    private String segmentName;
    private int dataLinkType;
    private int speed;
    private int monitoredStatus;
    /**
     * Starts true and can only be cleared, by setAgentVersion through the private setter.
     */
    private boolean standardMIBImplemented = true;
    private String agentVersion ;
    private int index;
    private int status;
    private long rmonId;
    private boolean standardAgent = false;
	private int MLStatIndex;
	private int PStatIndex;
	private Properties protocolProperties;

    public Segment()
    {
		// Assigned directly rather than through setAgentVersion, so a new Segment still reports
		// the standard MIB as implemented.
		agentVersion = "0.0";
		monitoring = false;
    }

    /* Setters */
    public void setSegmentID( long segmentID )
    {      this.segmentID = segmentID; }

    public void setSegmentName( String segmentName )
    {     this.segmentName = segmentName; }

    public void setDataLinkType( int dataLinkType )
    {     this.dataLinkType = dataLinkType; }

    public void setSpeed( int speed )
    {    this.speed = speed; }

    public void setMonitoredStatus( int monitoredStatus )
    {    this.monitoredStatus = monitoredStatus; }

    private void setStandardMIBImplemented( boolean standardMIBImplemented )
    {    this.standardMIBImplemented = standardMIBImplemented; }

    public void setAgentVersion( String agentVersion )
    {
        this.agentVersion = agentVersion;
		// A null version leaves the flag unchanged. For example, "1.30.0" keeps the flag as it
		// was, while "1.20" clears it.
		if (this.agentVersion != null)
        		if (!agentVersion.equals("1.30.0"))
        		        setStandardMIBImplemented(false);
     }

    public void setIndex( int index )
    {    this.index = index; }

    public void setStatus( int status )
    {    this.status = status; }

    /**
	 * @param l
     */
    public void setRmonId( long l )	{
    	rmonId = l;
    }

    /**
	 * @param b
     */
    public void setStandardAgent( boolean b )	{
    	standardAgent = b;
    }

    /* Getters */
    public long getSegmentID()
    {      return segmentID; }

    public String getSegmentName()
    {     return segmentName; }

    public int getDataLinkType()
    {     return dataLinkType; }

    public int getSpeed()
    {    return speed; }

    public int getMonitoredStatus()
    {    return monitoredStatus; }

    public boolean getStandardMIBImplemented()
    {    return standardMIBImplemented; }

    public String getAgentVersion()
    {      return agentVersion; }

    public int getIndex()
    {    return index; }

    public int getStatus()
    {    return status; }

    public long getRmonId()	{
    	return rmonId;
    }

    public boolean getStandardAgent()	{
    	return standardAgent;
    }

	public int getMLStatIndex() {
		return MLStatIndex;
	}

	public int getPStatIndex() {
		return PStatIndex;
	}

	/**
	 * @param i
	 */
	public void setMLStatIndex(int i) {
		MLStatIndex = i;
	}

	/**
	 * @param i
	 */
	public void setPStatIndex(int i) {
		PStatIndex = i;
	}
	/**
	 * @param prop
	 */
	public void setProtocolProperties(Properties prop) {
                // Keeps the given Properties object itself, so later changes to it show up in this
                // row.
                protocolProperties = prop;
	}

	public Properties getProtocolProperties() {
                return protocolProperties;
	}

    /**
     * NetsumRmond.close uses this flag to decide which stored rows to deregister.
     */
    public boolean isMonitored() {
		return monitoring;
    }

    public void setMonitoring(boolean monitoring) {
    	this.monitoring = monitoring;
    }

}
