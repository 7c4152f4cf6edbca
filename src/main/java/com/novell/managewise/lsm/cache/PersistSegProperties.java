/*
 * Serializable pair of a segment's primary agent id and primary interface address; the no-argument
 * constructor sets 0 and an empty string.
 */
package com.novell.managewise.lsm.cache;

import java.io.Serializable;

class PersistSegProperties implements Serializable 
{
	protected long primaryAgentId;
	protected String primaryIfAddress;

	public PersistSegProperties(long primaryAgentId, String primaryIfAddress,boolean isOldNwInfo) {
		this.primaryAgentId = primaryAgentId;
		this.primaryIfAddress = primaryIfAddress;
	}
	
	public PersistSegProperties(){
		primaryAgentId = 0;
		primaryIfAddress = "";
	}
}
