/*
 * Per-category node counts for one segment, filled by ServicesFetcher and sent to the client with
 * event 30.
 */
package com.novell.managewise.lsm.cache;

public class Services
{
	public int noOfWorkStations;
	public int noOfServers;
	public int noOfNodes; 
	public int noOfIPNodes;
	public int noOfIPXNodes;
	public int noOfRouters;
	public int noOfSwitches;
	public int noOfHubs;
	public int noOfNetworkProbes;
}
