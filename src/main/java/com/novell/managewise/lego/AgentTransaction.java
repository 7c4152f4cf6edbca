/*
 * Links one DataCollector and session id to the PDUs of a request, and keeps awaiting-reply and
 * suspended flags for the code that drives it.
 */
package com.novell.managewise.lego;

public class AgentTransaction implements SNMPDataListener {

  private DataCollector m_dataCollector;
  private boolean m_awaitingReply;
  private boolean m_suspended;
  private Object m_PDUs;
  private Integer m_sessionId;

  public AgentTransaction(DataCollector dataCollector, Integer sessionId) {
	
	m_dataCollector = dataCollector;
	m_sessionId = sessionId;
	m_awaitingReply = false;
	m_suspended = false;
	m_PDUs = null;
  }

  //MUST not be called by any other class than AgentFramework or 
  //an extending class!!!!!
  protected void setPDU(Object PDUs) {

  	m_PDUs = PDUs;
  }

  protected Object getPDU() {

  	return(m_PDUs);
  }
	
  protected boolean isAwaitingReply() {

    return(m_awaitingReply);
  }

  protected void setAwaitingReply(boolean awaitingReply) {

	m_awaitingReply = awaitingReply;
  }

  /**
   * The block gets this transaction's session id before it is handed to the collector. The flag is
   * updated only after transactionComplete returns, so the collector still sees the previous
   * value. With moreReplies true, the flag ends false.
   */
  public void dataAvailable(DataBlock dataBlock, boolean moreReplies) {

	dataBlock.setSessionId(m_sessionId);
	m_dataCollector.transactionComplete(this, dataBlock);
	m_awaitingReply = !moreReplies; 
  }

  protected void setSuspend(boolean suspend) {

  	m_suspended = suspend;
  }

  protected boolean isSuspended() {

  	return(m_suspended);
  }

  protected Integer getSessionId() {

  	return(m_sessionId);
  }
}
