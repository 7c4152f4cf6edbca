package com.novell.managewise.lsm.rmon2;

/**
 * 
 *	Interface for those who are interested in the responses from the Agent Tree construction.
 *
 */
public interface DataClient extends Constants
{
	/**
	 * Invoked when the agent tree data is ready.
	 * 
	 * @param node
	 * @param error the error status
	 */
	public void handleTreeResponse(AgentNode node, int error);
	
	/**
	 * Invoked with the result of an add request.
	 * 
	 * @param node
	 * @param error the error status
	 */
	public void handleAddResponse(AgentNode node, int error);
	
	/**
	 * Invoked with the result of a delete request.
	 * 
	 * @param node
	 * @param error the error status
	 */
	public void handleDeleteResponse(AgentNode node, int error);
	

	/**
	 * Invoked with the result of an edit request.
	 * 
	 * @param node
	 * @param error the error status
	 */
	public void handleEditResponse(AgentNode node, int error);

}
