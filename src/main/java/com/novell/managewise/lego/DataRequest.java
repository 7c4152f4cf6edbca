package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;
import java.util.LinkedList;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * Used for querying the agent for the value of the corresponding instance object on the agent. <BR>
 * The type of the agent can be distinguished in the <tt>DataRequest</tt> object (SNMP, LDAP, etc...).
 */
public class DataRequest implements Serializable,Cloneable
{

    /** Defines the retrieval rate used for the Data Request.  <BR>
     * The possible values are: <P>
     * <tt>OneShot</tt> - Obtain the data only once. <BR>
     * <tt>Interval</tt> - Obtain the data one after each interval. <BR>
     * The interval itself is specified in the DataDefinition. <BR>
     * <tt>OnChange</tt> - Obtain the data value only when it changes. <BR>
     * The <tt>retrievalType</tt> variable can be only one of the above three values.
     * @see DataDefinition
     */
    public int m_dataRetrievalRate;

    /** A reference to the Agent Data Listener. This is used to notify when
     * data is made available by a agent proxy repeter.
     */
    private transient AgentDataListener m_agentDataListener;
    /** The data that the agent has to respond with. This should be made null
     * for a one shot get.
     * @see DataBlock
     */
    public DataBlock m_requestData;

    /** The data that the agent responded with. Typically it is a DataBlock
     * containing the Status, Value pair. However, this variable also allows
     * the agent to respond with more complicated data.
     * @see DataBlock
     */
    public DataBlock m_replyData;
    /** This is required to identify uniquely a requester.   <BR>
     * In an example would be if some component requested for DataItem whose DataValidation
     * was failed, and the corresponding action return TRUE then agent could re-send the
     * data. However we need some way to dispatch the data to appropriate component. This is
     * where we need the variable to take care of it.
     */
    private Object m_RequestIdentifier;

    /** Only Proxy's concern */
    transient LinkedList m_replyDataBlocks;

    /**
     * Synchronized on the request, like advanceToNext, so the queue and m_replyData always change
     * together.
     */
    synchronized void addToQueue(DataBlock replyDataBlock) {
        if(m_replyDataBlocks == null) {
            // The queue is transient, so it is null both before the first reply and after
            // deserialization, and it is created here on demand.
            m_replyDataBlocks = new LinkedList();
        }

        m_replyDataBlocks.add(replyDataBlock);
        // The first block ever queued also becomes the current reply, so getReplyDataBlock returns
        // data before advanceToNext is called. That block is still at the head of the queue, so
        // the first advanceToNext makes the same block current again.
        if(m_replyData == null)
            m_replyData = replyDataBlock;
    }

    /**
     * Moves the head of the queue into m_replyData and returns true. When there is no queue, or it
     * is empty, it returns false and leaves m_replyData unchanged.
     */
    public synchronized boolean advanceToNext() {
        boolean reply = false;

        if(m_replyDataBlocks != null && m_replyDataBlocks.size() >= 1) {
            try{
                m_replyData = (DataBlock)m_replyDataBlocks.removeFirst();
                reply = true;
            }catch(NoSuchElementException e){
                LegoLog.Client.out(Tracer.VERBOSE,
                                   "NoSuchElementException in LinkedList. Exception Message : " + e.getMessage(), e);
           }
        }
        return reply;
    }

    /** Called from the GUI layers to register self to be informed when there is
     * data available.
     */
    public void addAgentDataListener(AgentDataListener inListener) {
        // Only one listener is held, and a new registration replaces the previous one. The field
        // is transient, so a deserialized request has no listener until one is set again.
        m_agentDataListener = inListener;
    }

    /**
     * Sets the reply back from the agent into the queue in a request.
     * Invokes AgentDataListener.dataAvailable().
     * @see com.novell.managewise.lego.AgentDataListener
     */
    public void setReplyDataBlock(DataBlock inReplyData) {
        // The block is queued before the listener is called, so the callback can already read it
        // through getReplyDataBlock or advanceToNext.
        this.addToQueue(inReplyData);
        // The trace level is checked first so the message string is only built when it will be
        // written.
        if (LegoLog.Client.traceEnabled(Tracer.DEBUG3)) {
            LegoLog.Client.out(Tracer.DEBUG3, "DataRequest:setReplyDataBlock() The Data I got is :" + inReplyData);
        }
        // Any exception from the callback is caught and printed, including the
        // NullPointerException raised when no listener is registered. The reply stays queued in
        // either case.
        try {
            m_agentDataListener.dataAvailable(this);
        }
        catch (Exception e) {
            System.out.println("Exception occured in agentDataAvailable() callback (called in DataRequest.setReplyDataBlock() method. Message : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /** Used by a proxy to set the reply from the agent back
     * to the calling UI layer. The UI callback is already invoked and
     * it is up to the UI layer to use this method.
     * @see com.novell.managewise.lego.DataBlock
     */
    public DataBlock getReplyDataBlock() {
        return m_replyData;
    }

   /**This is used to set the way the Agent or the ProxyAgent will obtain
    * the data. This could be either a one-shot get or on an interval basis or
    * on an data-change basis. If a single value is used, it will be assumed
    * to be a one shot get.  If multiple values are used, the value for the next
    * get will be the value following the value of the current get if such exists.
    * If the current get value is the last value, then the value used for the next
    * get is the first value in the list.
    * @see DataBlock
    * @param int dataRetrievalRate The retrieval rate of data.
    */
    public void setDataRetrievalRate(int dataRetrievalRate){
        m_dataRetrievalRate = dataRetrievalRate;
    }

    /** Returns the rate at which the data is obtained from the Agent.
    * @see #setDataRetrievalRate
    *
    * @return int The value of m_dataRetrievalRate
    */
    public int getDataRetrievalRate()
    {
        return m_dataRetrievalRate;
    }



// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

   /**This is used to set the way the DataBlock that the Agent or the ProxyAgent will need.
    * This could be either a one-shot get or on an interval basis or on an data-change basis.
    * If a single value is used, it will be assumed to be a one shot get.
    * If multiple values are used, the value for the next
    * get will be the value following the value of the current get if such exists.
    * If the current get value is the last value, then the value used for the next
    * get is the first value in the list.
    * @see DataBlock
    *
    * @param requestData A Dataset representing what the Proxy/Agent
    * need to retrieve.
    */
    public void setRequestDataBlock(DataBlock requestData)
    {
        m_requestData = requestData;
    }


   /**This is used to get the DataBlock that the Agent or the ProxyAgent will need.
    * This could be either a one-shot get or on an interval basis or on an data-change basis.
    * @see DataBlock
    *
    * @return DataBlock A Dataset representing what the Proxy/Agent
    * need to retrieve.
    */
    public DataBlock getRequestDataBlock()
    {
        return m_requestData;
    }



// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Returns the AgentDataListener associated to this DataRequest.
    * This is used to notify the UI layer upon receipt of data.
    * @see DataBlock
    *
    * @return AgentDataListener
    */
    public AgentDataListener getAgentDataListener()
    {
        return m_agentDataListener;
    }



// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Used to get the Request Identifier object.
    * This could be either a DataItem, or a object associated with a DataItem which can possibly
    * used by the AgentDataListener, ex. the index associated with the DataItem and its
    * value object.
    * @see AgentDataListener
    *
    * @return Object
    */
    public Object getRequestIdentifier()
    {
        return m_RequestIdentifier;
    }


   /**
    * Used to set the Request Identifier object.
    * This could be either a DataItem, or a object associated with a DataItem which can possibly
    * used by the AgentDataListener, ex. the index associated with the DataItem and its
    * value object.
    * @see AgentDataListener
    *
    */
    public void setRequestIdentifier(Object obj)
    {
        // Any object is accepted, including null, and it is stored without checks.
        m_RequestIdentifier = obj;
    }


// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
