package com.novell.managewise.lego;

import java.util.Date;

/**
 * Concrete class rmon for rmon trend control
 * control	OBJECT IDENTIFIER = {rmon 3}
 * trendControlTable	OBJECT IDENTIFIER = {control 1}
 * traps	OBJECT IDENTIFIER = {control 2}
 * rmon	OBJECT IDENTIFIER = {mib-2 16}
 */
/* This is the RMON control entry extended from TrendPControlEntry*/
public class TrendRmonControlEntry extends TrendPControlEntry{
	/**
	 * Held by reference as passed to the setter.
	 */
	private Date m_sysUpTime;
	
	private Date m_SysTime;  

	/** Gets the jetmon specific number of samples.
	 * This number may not match the number of column entries requested
	 * in a getnext. 
	 * @return the number of valid samples obtainable with a getNext request.
	 */
	public int getNumberSamples(){
		// Unlike the base class, this returns buckets granted without capping by the last sample
		// index.
		return m_historyBucketsGranted.intValue();
		}
	
	/* Sets the sample interval.*/
	public void setSampleInterval (int value){
		// The base class has no setter for the interval; this one supplies it. getSampleInterval
		// throws until it is called.
		m_sampleInterval =new Integer(value);
		}

	/* Gets the Sys up time at collection of this trend series is started
	@return SysUpTime */	
	public Date getSysUpTime(){
		return m_sysUpTime;
		}
	
	/*Set the SysUp time, it is used in data calculations*/
	public void setSysUpTime(Date upTime){
		m_sysUpTime = upTime;
		}
	
	/* Gets the agent system time
	@return SysTime */	
	public Date getSysTime(){
		return m_SysTime;
		}
	/*Set the Last time, it is used in data calculations*/
	public void setSysTime(Date agentTime){
		m_SysTime = agentTime;
		}
}
