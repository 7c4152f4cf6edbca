package com.novell.managewise.lego;

import java.util.Properties;

/**
 * Remote operations a RemoteDataClient calls on its server, starting with setRemoteDataClient. The
 * session id returned by createAgentSession is the agentId used by addDataRequestBlock and
 * closeAgentSession. Request ids identify blocks for suspendRequest, resumeRequest, refresh,
 * closeRequest and removeDataRequestBlock. Every call may raise LegoRemoteException.
 */
public interface RemoteDataServerInterface extends org.omg.CORBA.Object {
	/**
	 * Creates a new AgentSession object initialized with details to be used to establish agent session.
	 * @param sessionDetails Details to be used to establish agent session.
	 * @return Integer type sessionId, that is returned for futher reference to this agent session.
	 */
	public int createAgentSession( Properties sessionDetails) throws LegoRemoteException ;
	
	/**
	 * Closes the agent session for given sessionId
	 */
	public void closeAgentSession( int sessionId ) throws LegoRemoteException;

	/**
	 * Adds a new dataRequestBlock to the list of request blocks already available. 
	 * If the request is new, then it is added to the DataProcessor queue only if
	 * refreshRate != REFRESH_INIT i.e., -1
	 * @param dataItemRequestBlock the DataRequestBlock to be added
	 * @param agentId the agent session the request belongs to.
	 * @param refreshRate the refresh rate of the request.
	 */	
	public void addDataRequestBlock(DataBlock dataItemRequestBlock, 
									int agentId, 
									int refreshRate) throws LegoRemoteException;
	
	/**
	 * Sets the remoteObject in the DataProcessor. This should be the 1st call that
	 * a remoteDataClient would be making to the RemoteDataServer.
	 * @param remoteDataClient the CORBA object reference of the remoteDatclient object.
	 */
	public void setRemoteDataClient(RemoteDataClientInterface remoteDataClient) throws LegoRemoteException; 

	/** 
	 * Request is removed from the scheduler and lego_server this.
	 * This will be used by a remoteDataClient when it doesn't want its m_dataListener
	 * to be interested in a particular DataRequestBlock anymore.
	 * @param requestId the requestId of the request that is to be deleted
	 */
	public void removeDataRequestBlock(Integer requestId) throws LegoRemoteException;

	/**
	 * Passes protocol-level properties to this server for its agent sessions.
	 */
	public void setProtocolProperties(Properties properties) throws LegoRemoteException;

	/** 
	 * Suspends(removes from scheduler) a request.
	 * This method will be used by the remoteDataClient when it doesn't want its 
	 * m_dataListener to be interested in a particular DataRequestBlock for a while.
	 * @param requestId the requestId of the request that hasbeen suspended.
	 */
	public void suspendRequest(Integer requestId) throws LegoRemoteException;
	
	/** 
	 * Resumes(adds to scheduler) a request.
	 * This method will be used by the remoteDataClient when it wants its 
	 * m_dataListener to be resume listening to a particular suspended DataRequestBlock.
	 * @param requestId the requestId of the request that hasbeen resumed.
	 */
	public void resumeRequest(Integer requestId) throws LegoRemoteException;
	
	/** 
	 * Closes(removes from scheduler and other agents that might be interested) a request.
	 * @param requestId the requestId of the request that hasbeen closed.
	 */
	public void closeRequest(Integer requestId) throws LegoRemoteException;
		
	/**
	* Disconnects all the data listeners for the corresponding RemoteDataClient and 
	* just does the cleanup.
	*/
	public void closeRemoteDataServer() throws LegoRemoteException;

	/**
	 * Force refreshes a dataItemBlock, before it is scheduled for the next time.
	 * @param requestId the requestId of the request to be refreshed.
	 */
	public void refresh(Integer requestId) throws LegoRemoteException;
	
	/**
	 * Implementation will return true.
	 */
	public boolean alive() throws LegoRemoteException;
}
