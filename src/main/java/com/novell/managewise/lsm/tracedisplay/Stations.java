package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.cache.Node;

/**
 * This class represents station details.
 */

public class Stations
{

    private byte[] macAddr_;
    private String name_;
    private Node   node_;

    public Stations(byte[] macAddr, String name)
    {
        macAddr_ = macAddr;
        name_ = name;
        node_ = null;
    }

    public Stations(String macAddrAsStr, String name)
    {
        macAddr_ = TDUtility.parseMACAddress(macAddrAsStr);
        name_ = name;
        node_ = null;
    }

    public Stations(Node node)
    {
        macAddr_ = null;
        name_ = null;
        node_ = node;
    }

	/**
	 * Precedence is node name, then given name, then formatted MAC address, then an empty string.
	 */
	public String toString()
	{
		/*
		 * Put node first, then name,
		 * then macaddress, if nothing, blank
		 */
		if(node_ != null)
			return node_.getName();
		if(name_ != null)
			return name_ ;
		if(macAddr_ != null)
			return TDUtility.getMACAddress(macAddr_);
		return "";
	}

	public boolean nameExists(String _in_stationName)
	{

		if(_in_stationName == null)
			return false;
		/*
		 * Check if any name in this Station
		 * object matches the above
		*/

		if( (name_ != null)
			&&
		  (name_.equalsIgnoreCase(_in_stationName)))
			return true;

		if( (node_ != null)
			&&
		  (_in_stationName.equals(node_.getName())))
			return true;;

/* if it is available, that is it */
		if ( (macAddr_ != null)
				&&
		 (TDUtility.getMACAddress(macAddr_)
				.equalsIgnoreCase(_in_stationName) ) )
			return true;

		return false;
	}

    public byte[] getMacAddress()
    {
        // The node's MAC is parsed once and then cached in macAddr_. toString still prefers the
        // node name afterwards.
        if ( (macAddr_ == null) && (node_ != null) )
        macAddr_ = TDUtility.parseMACAddress(node_.getMacAddr());

        return macAddr_;
    }

}
