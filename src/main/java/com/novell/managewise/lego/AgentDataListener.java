package com.novell.managewise.lego;

/**
 * In a data collector agent, the listener implements this interface, to 
 * receive the response from the agent.
 */
public interface AgentDataListener {

  /**
   * Receives the DataRequest once its response is available.
   */
  public void dataAvailable(DataRequest dataRequest);
}
