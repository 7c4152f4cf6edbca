package com.novell.managewise.lego;

/**
 * An ErrorListener whose method will be called if any of the 
 * pre-defined SNMP errors occur as a result of a DataAccess
 */
public interface ErrorListener extends ProxyListener{


/**
 *The agent cannot be reached for any reason or has an invalid address
 *@param ds, the DataDefinition that pertained to the query to the agent
 */
	public void AgentNotResponding(DataDefinition ds);

/**
 *The specifed Instance was not found on the agent
 *@param ds, the DataDefinition that pertained to the error
 *@param statusNo, the status number that was returned via SNMP from the agent
 */
	public void NoSuchName(DataDefinition ds, int statusNo);

/**
 *The agent tried to set a value which was an invalid instance or invalid value for an instance
 *@param ds, the DataDefinition that pertained to the error
 *@param statusNo, the status number that was returned via SNMP from the agent
 */
	public void BadValue(DataDefinition ds, int statusNo);

/**
 *The agent has attempted to write an object in a read-only MIB view or table
 *@param ds, the DataDefinition that pertained to the error
 *@param statusNo, the status number that was returned via SNMP from the agent
 */
	public void ReadOnly(DataDefinition ds, int statusNo);

/**
 *some error other than those specified occurred 
 *@param ds, the DataDefinition that pertained to the error
 *@param statusNo, the status number that was returned via SNMP from the agent
 */
	public void GenericError(DataDefinition ds, int statusNo);

/**
 *The agent was unable to bundle up the requested data in a single packet. This can
 *occur when too many data elements are specified in the DataDefinition for the agent
 *@param ds, the DataDefinition that pertained to the error. Note that the counter
 *attached to this DataDefinition should be incremented if this error occurs.
 *@param statusNo, the status number that was returned via SNMP from the agent
 */ 
	public void TooBig(DataDefinition ds, int statusNo);


};
