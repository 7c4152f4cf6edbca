package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;
import java.util.LinkedList;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The DataDefinition object represents the data that you want to display.
 * <p>
 * Data is requested from the agent when the getAgentData() method is called.
 * An instance of the Session object is obtained
 * to manage all DataRequests. Each DataRequest represents one request to the
 * agent. In those cases where an agent either does not support or cannot
 * handle the entire DataRequest at one time the DataRequest is broken into
 * multiple packets, each containing a portion of the request. These requests
 * are sent and their corresponding replies are received and stored together
 * in a Reply object.
 * <p>
 * A Reply object represents the collection of DataRequests that resulted
 * from the initial DataRequest and the data associated with each request.
 * <p>
 * The agentDataAvailable() method is called when all or specified replies
 * for a DataRequest have been retrieved. A reply can be retrieved using
 * the getReply() method. See Reply for greater details.
 * <p>
 */
public abstract class DataDefinition
		implements AgentDataListener, UIChangeListener, Serializable, ProxyListener
{
	/**
	 * Refresh rate specified in seconds
	 */
	protected int						m_refreshRate;

	/**
	 * Read by isDataDefinitionInitialized and passed to Session.getSession. It can only be
	 * replaced while the state is INITIALIZING or CLOSED. Being transient, it is null after
	 * deserialization, so getAgentData throws until it is set again.
	 */
	protected transient Properties		m_protocolProperties;

	/**
	 * Object used to handle UI changes
	 */
	protected transient DisplayItem		m_ChangedUI;
	/**
	 * Created by the first addDisplayItem with a capacity and growth of one. It stays null for a
	 * definition with no display items.
	 */
	protected Vector					m_DisplayItem;

	/**
	 * The Session represents the communications vehicle between
	 * the Browser and the Proxy. The DataDefinition contains a reference
	 * to it so that when it is time to retrieve data from an agent, the
	 * DataDefinition can add its DataRequest to the collection managed by
	 * the Session.
	 * <p>
	 * The Session is responsible for directly interacting with the Proxy.
	 * It is also responsible for notifying the individual DataDefinition
	 * objects when their data is ready.
	 * <p>
	 */
	protected transient Session						m_Session;
	/**
	 * The default create methods return these fields, so a subclass either assigns them or
	 * overrides the create methods. close() resets all three to null.
	 */
	protected transient DataRequest					m_StaticDataRequest;
	protected transient DataRequest					m_DynamicDataRequest;
	protected transient DataRequest					m_SetDataRequest;
	/**
	 * Both listener vectors are created lazily, and code that walks them checks for null first.
	 */
	protected transient Vector						m_DataListeners;
	protected transient Object						m_RequestIdentifier;
	protected transient Vector						m_ErrorListeners;

	/**
	 * Reset to NO_ERROR at the start of each getAgentData. While it holds PROXY_ERROR, close()
	 * sends no close requests through the session.
	 */
	protected transient int							m_ErrorStatus = DataIdentifier.NO_ERROR;

	/**
	 * Lifecycle runs INITIALIZING, then RUNNING or SUSPENDED while requests are live, then CLOSED
	 * after close(). Setters reject only RUNNING and SUSPENDED, so a closed definition can be
	 * configured and started again.
	 */
	static final int INITIALIZING	= 0;
	static final int RUNNING 			= 1;
	static final int SUSPENDED 		= 2;
	static final int CLOSED 			= 3;
	protected transient int							m_State = INITIALIZING;

	/**
	 * Set while a synchronous call is waiting for its data.
	 */
	protected transient boolean							m_blockSynchronousCall = false;
	/**
	 * Used to mark when above is blocked so that we do not go thru the synchronous model
	 * if operation occurs on the dispatch thread.
	 */
	protected transient boolean							m_eventDispatchThreadBlocked = false;

	/**
	 * This flag is serialized, while m_swingCallbackInterface is transient and only setHasUI
	 * creates it.
	 */
	protected boolean					m_hasUI = false;

	/**
	 * flag that stores the occurence of the proxy not responding for the synchronous call
	 */
	protected transient boolean			m_proxyNotResponding = false;

	/**
	 * flag that stores if the dataDefination has been added a proxyListener. We do not want to add each time.
	 */
	protected transient boolean			m_proxyListenerAddedToSession = false;

	/**
	 * The Swing callback class. This is used to hand off control to the Swing dispatch thread for Swing callbacks
	 */
	private transient  Runnable			m_swingCallbackInterface;

	/**
	 * FIFO of requests waiting for agentDataAvailable. It is created on first use and only touched
	 * under this object's monitor.
	 */
	private transient  LinkedList			m_replyDataRequestsHolder;

	/**
	 * True while a drain of the queue is pending or running, so that further arrivals only
	 * enqueue. At most one Swing callback is therefore outstanding. It is cleared once
	 * callAgentDataAvailable has emptied the queue.
	 */
	transient boolean						m_dataEventPosted = false;

	/**
	 * The CreationException is used to capture the stack dump at the time
	 * this DataDefinition was created
	 */
	transient Exception				m_CreationException;

	/**
	 * Fixed so that serialized forms stay readable. Only non-transient fields (refresh rate,
	 * display items, UI flag) are written.
	 */
	private static final long serialVersionUID = 5733275409799824699L;

	/**
	 *	The constructor initializes the DataDefinition.
	 */
	public DataDefinition()
	{
		// The stack is captured only if DEBUG10 tracing is on at construction. Otherwise
		// m_CreationException stays null, and that null is what finalize logs.
		if (LegoLog.Client.traceEnabled(Tracer.DEBUG10))
		{
			// Capture stack dump of where this data definition was created
			m_CreationException = new Exception();
		}
	}

	// This method prevents multiople threads from adding and removing elements from
	// the linked list at the same time.
	private synchronized void addDataRequestToQueue(DataRequest dataRequest)
	{
		// Requests are appended at the tail and removed from the head, so agentDataAvailable sees
		// them in arrival order. Callers already hold the monitor, and re-entering it is allowed.
		if (m_replyDataRequestsHolder == null)
		{
			m_replyDataRequestsHolder = new LinkedList();
		}
		m_replyDataRequestsHolder.add(dataRequest); // add to the end of the linked list
	}

	// This method prevents multiople threads from adding and removing elements from
	// the linked list at the same time.
	// take out the first data request from the linked list, or null if there is none
	private synchronized DataRequest getDataRequestFromQueue()
	{
		// Returns null both when the list was never created and when it is empty, which ends the
		// drain loop.
		if ((m_replyDataRequestsHolder != null) && (m_replyDataRequestsHolder.size() >= 1))
		{
			return (DataRequest) m_replyDataRequestsHolder.removeFirst();
		}
		else
		{
			return null;
		}
	}

	// This method ensures that only one call to agentDataAvailable () is ever made at any
	// one time. this is accompished by queueing up the DataRequests.

	// if any of the agentDataAvailable uses wu.postEvent () because of one of the many reasons
	// for which wu.postEvents are a bad idea, we could see multiple threads being executed in
	// this call. under these circumstances, we dont post collossal events to handle all the
	// queued data, instead we resort to the sane approach of siple calls to
	// subsequent agentDataAvailable () with queued up data.

	private synchronized void callAgentDataAvailable()
	{
		// Holds the monitor for the whole drain, so dataAvailable cannot enqueue until it
		// finishes. Queued requests are handled oldest first. This runs on the Swing thread for UI
		// definitions, or on the thread waiting in a synchronous call.
		DataRequest dataReq = getDataRequestFromQueue();

		while (null != dataReq)
		{
			// The request is advanced before the subclass sees it, the same as on the inline path
			// in dataAvailable.
			dataReq.advanceToNext();
			try
			{
				agentDataAvailable(dataReq);
			}
			catch (Exception e)
			{
				// A failure in the subclass handler is reported as GENERIC_ERROR on both this
				// definition and the reply block. It then goes to the error listeners and to the
				// data listeners with column -1.
				m_ErrorStatus = DataIdentifier.GENERIC_ERROR;
				dataReq.getReplyDataBlock().setErrorStatus(DataIdentifier.GENERIC_ERROR);

				// log error
				LegoLog.Client.out(Tracer.DEBUG1, "Exception in agentDataAvailable method.", e);

				if (m_ErrorListeners != null)
				{
					// call error listeners
					callErrorListener(m_ErrorStatus, -1);
				}

				if (null != m_DataListeners)
				{
					// call data listeners
					Enumeration dataListenerList = m_DataListeners.elements();

					while (dataListenerList.hasMoreElements())
					{
						DataListener dataListener = (DataListener)dataListenerList.nextElement();
						dataListener.DataNotification(this, m_ErrorStatus, -1);
					}
				}

				// Releases a synchronous caller before returning. Requests still queued stay in
				// the list.
				m_dataEventPosted = false;
				wakeupSynchronousCall();
				return;
			}

			dataReq = getDataRequestFromQueue();
		}

		// Only reached with an empty queue, so the next dataAvailable posts or signals again.
		m_dataEventPosted = false;
	}

	/**
	 * There are three routes: a synchronous caller is waiting; a UI definition with a session
	 * needs the Swing thread; or the handler runs inline. Because the method is synchronized, it
	 * cannot run until a synchronous caller's wait() releases the monitor.
	 */
	public synchronized void dataAvailable(DataRequest request)
	{
		// If this is coming from a synchronous request then we will perform the work here
		if (m_blockSynchronousCall)
		{
			addDataRequestToQueue(request);

			// if we posted another callback to the SWING dispatch thread, and it was not blocked, then return
			if (m_dataEventPosted)
			{
				return;
			}

			m_dataEventPosted = true;

			// if it is a UI, and the thread was not blocking the dispatch thread
			// then we need to have this data request processed by the event dispatch thread
			if (m_hasUI && !m_eventDispatchThreadBlocked)
			{
				// The waiter is a UI definition off the dispatch thread and does not run the
				// handler itself, so the drain is posted to Swing instead.
				if (LegoLog.Client.traceEnabled(Tracer.VERBOSE))
				{
					LegoLog.Client.out(Tracer.VERBOSE,
									"DataDefinition.dataAvailable() - synchronous request on a non UI thread with hasUI set to true."
									, new Exception());
				}

				// safe to assume this class has a UI
				SwingUtilities.invokeLater(m_swingCallbackInterface);
				return;
			}
			else
			{
				// The waiter is either the blocked dispatch thread or a non-UI caller. Once woken,
				// it calls callAgentDataAvailable itself, because a Swing post could not run while
				// the dispatch thread waits.
				notify();
				return;
			}
		}
		else if (m_hasUI && (null != m_Session))
		{
			// UI definition with a session: handler calls move to the Swing thread, with at most
			// one post outstanding.
			addDataRequestToQueue(request);

			// if we posted another callback to the SWING dispatch thread, and it has not blocked, then return
			if (m_dataEventPosted)
				return;

			m_dataEventPosted = true;
			SwingUtilities.invokeLater(m_swingCallbackInterface);
		}
		else
		{
			// Neither synchronous nor UI: the handler runs on the delivering thread while the
			// monitor is held.
			request.advanceToNext();
			try
			{
				agentDataAvailable(request);
			}
			catch (Exception e)
			{
				// log error
				m_ErrorStatus = DataIdentifier.GENERIC_ERROR;
				request.getReplyDataBlock().setErrorStatus(DataIdentifier.GENERIC_ERROR);

				if (LegoLog.Client.traceEnabled(Tracer.DEBUG1))
				{
					LegoLog.Client.out(Tracer.DEBUG1, "Exception in agentDataAvailable method.", e);
				}

				if (null != m_ErrorListeners)
				{
					// call error listeners
					callErrorListener(m_ErrorStatus, -1);
				}

				if (null != m_DataListeners)
				{
					// call data listeners
					Enumeration dataListenerList = m_DataListeners.elements();

					while (dataListenerList.hasMoreElements())
					{
						DataListener dataListener = (DataListener)dataListenerList.nextElement();
						dataListener.DataNotification(this, m_ErrorStatus, -1);
					}
				}
				wakeupSynchronousCall();
			}
		}
	}

	public synchronized void setHasUI(boolean hasUI)
	{
		m_hasUI = hasUI;
		// Created once and kept even if the UI flag is later cleared.
		if (m_hasUI && (m_swingCallbackInterface == null))
		{
			m_swingCallbackInterface = new SwingInvokeLaterCallback();
		}
	}

	/**
	 * Handed to SwingUtilities.invokeLater; run() drains the reply queue on the dispatch thread.
	 */
	class SwingInvokeLaterCallback implements Runnable, Serializable
	{
		public void run()
		{
			callAgentDataAvailable();
		}
	}


	public boolean hasUI()
	{
		return m_hasUI;
	}


	/**
	 * The agentDataAvailable() method is called when all or specified replies
	 * for a DataRequest have been retrieved. For each reply, you will use
	 * the DataIdentifier as both parameters to the getUINT32/String/etc()
	 * data block methods as well as parameters to the DLoGOScreen
	 * setDisplayValue() method calls.
	 * A reply can be retrieved using the getReply() method. See Reply for
	 * greater details.
	 * <p>
	 * If your data handling method can ignore the specific replies
	 * received for a DataRequest, then you can just override the
	 * agentDataAvailable() which passes you a DataRequest that encompasses
	 * all the replies for the SNMP Request. The replies can then be retrieved
	 * using the getNext() of the reply and where each reply can be accessed
	 * using the getReplyDataBlock(). From within this method you can do whatever
	 * you want to the data using the access methods of the DataBlock. For
	 * example, you can display all of the data in a table using setDisplayValue().
	 * <p>
	 * When using either of these two methods you must ensure that you call
	 * close() on the DataRequest when you are finished doing all manipulations
	 * on the data. This means that any manipulations of the data must be done
	 * before close() is called.
	 *
	 * @param request the DataRequest you can access your data from.
	 */
	public void agentDataAvailable(DataRequest request)
	{
	}

	/**
	 * Sets the refresh rate that this DataDefinition should initialize its
	 * DataRequest to use. The DataRequest will take this refresh rate and
	 * pass it to the agent to tell it how frequently it should send data to
	 * the Browser.
	 * The refresh rate is specified in seconds, where 0 equals data once only
	 * and can only be set before the data is requested from the agent.
	 * @param refreshRate The refreshRate in seconds
	 * @exception IllegalLegoStateException is thrown when refresh is set after
	 * getAgentData() has been called.
	 * @exception IllegalArgumentException is thrown when a value less than 0 is
	 * specified.
	 */
	public void setRefreshRate(int refreshRate) throws IllegalArgumentException
	{
		// A new rate is accepted in INITIALIZING and CLOSED. A rate of 0 means data once only.
		if ((m_State == RUNNING) || (m_State == SUSPENDED))
		{
			throw new IllegalLegoStateException("setRefreshRate()", m_State);
		}
		if (refreshRate < 0)
		{
			throw new IllegalArgumentException (
				"Refresh rate of "+refreshRate+" seconds is invalid.");
		}
		m_refreshRate = refreshRate;
	}

	/**
	 * Returns the refresh rate for this DataDefinition.
	 * The refresh rate is specified in seconds.
	 *
	 * @return refreshRate The refreshRate in seconds.
	 */
	public int getRefreshRate()
	{
		return m_refreshRate;
	}

	/**
	* Protocol properties allow communication over a particular protocol.
	*/
	public void setProtocolProperties(Properties protocolProperties)
	{
		if ((m_State == RUNNING) || (m_State == SUSPENDED))
		{
			throw new IllegalLegoStateException(
				"setProtocolProperties()", m_State);
		}
		m_protocolProperties = protocolProperties;
	}

	/**
	* @return the a string value for the protocol property passed in
	*/
	public String getProtocolProperties(String key)
	{
		if (m_protocolProperties != null)
			return m_protocolProperties.getProperty(key);
		else
			return null;
	}

	/**
	* Called to add a UI item to this DataDefinition.
	*/
	public void addDisplayItem(DisplayItem obj)
	{
		// Display items can only be added while no requests are live.
		if ((m_State == RUNNING) || (m_State == SUSPENDED))
		{
			throw new IllegalLegoStateException(
				"addDisplayItem()", m_State);
		}
		// A null item is skipped, yet the definition still becomes a UI definition below.
		if (obj != null)
		{
			// We know for sure this will cause an DataDefinition to have the UI responsibility
			if (null == m_DisplayItem)
			{
				m_DisplayItem = new Vector(1, 1);
			}
			m_DisplayItem.addElement(obj);
			obj.addUIChangeListener(this);
		}
		// we can assume we have ui now if this method is called.
		setHasUI(true);
	}

	/**
	 * The setDataListener() method allows you to specify a callback interface
	 * that is to be executed when the DataDefinition has finished retrieving
	 * data. This method can be called at any time after an instance of a
	 * DataDefinition has been registered and before the DataDefinition is
	 * deactivated.
	 * <p>
	 * If your data handler can ignore the differences in data received for
	 * each reply and is interested only in when the data has been retrieved,
	 * then you can implement the DataListener interface and register with the
	 * DataDefinition the methods you should be notified of.
	 * <p>
	 * The DataListener interface is a mechanism that allows you to get your
	 * data using one of two models; Callback or Pull.
	 * <p>
	 * A Callback is where you provide a method that is called to pass you
	 * the data. This data is only available for the duration of your callback.
	 * After you return from the callback the data block containing the data
	 * may disappear.
	 * A Pull model is one where you are given a reference to which you can come and ask for your data.
	 * <p>
	 * If you plan to use the callback method for Browser callbacks such as the
	 * dataAvailable(), then you will implement this DataListener interface and
	 * your methods will do the needed data retrieval. If for some reason your
	 * callback must wait for a particular amount of time, a long time, or any
	 * time for which the agent will retry the operation and thus invalidating
	 * the data block your DataListener implementation methods should execute
	 * in another thread so they do not block any Browser thread, but get your
	 * work done.
	 * <p>
	 * This method should not be used; instead, one should use the
	 * addDataListener() method.
	 *
	 * @param listener the DataListener that is to be called.
	 */
	public synchronized void setDataListener(DataListener listener)
	{
		// Each call adds one more listener rather than replacing an earlier one.
		addDataListener(listener);
	}

	/**
	 * The addDataListener() method allows you to specify a callback
	 * interface that is to be executed when the DataDefinition has finished
	 * retrieving data. This method can be called at any time after an instance
	 * of a DataDefinition has been registered and before the DataDefinition is
	 * deactivated.
	 * <p>
	 * If your data handler can ignore the differences in data received for
	 * each reply and is interested only in when the data has been retrieved,
	 * then you can implement the DataListener interface and register with the
	 * DataDefinition the methods you should be notified of.
	 * <p>
	 * The DataListener interface is a mechanism that allows you to get your
	 * data using one of two models; Callback or Pull.
	 * <p>
	 * A Callback is where you provide a method that is called to pass you
	 * the data. This data is only available for the duration of your callback.
	 * After you return from the callback the data block containing the data
	 * may disappear.
	 * A Pull model is one where you are given a reference to which you can come and ask for your data.
	 * <p>
	 * If you plan to use the callback method for Browser callbacks such as the
	 * dataAvailable(), then you will implement this DataListener interface and
	 * your methods will do the needed data retrieval. If for some reason your
	 * callback must wait for a particular amount of time, a long time, or any
	 * time for which the agent will retry the operation and thus invalidating
	 * the data block your DataListener implementation methods should execute
	 * in another thread so they do not block any Browser thread, but get your
	 * work done.
	 *
	 * @param listener the DataListener that is to be called.
	 */
	public synchronized void addDataListener(DataListener listener)
	{
		// The error text names setDataListener because that method delegates here.
		if ((m_State == RUNNING) || (m_State == SUSPENDED))
		{
			throw new IllegalLegoStateException(
				"setDataListener()", m_State);
		}
		if (null == m_DataListeners)
		{
			m_DataListeners = new Vector(1, 1);
		}
		m_DataListeners.addElement(listener);
	}

	/**
	 * Clears the blocking flag so that the wait loops end. The notify here only covers a UI
	 * definition waiting off the dispatch thread, so close() and ProxyNotResponding call notify()
	 * themselves afterwards.
	 */
	public synchronized void wakeupSynchronousCall()
	{
		if (m_blockSynchronousCall)
		{
			m_blockSynchronousCall = false;
			// only a UI definition waiting on a thread other than the dispatch thread is notified here
			if (m_hasUI && !m_eventDispatchThreadBlocked)
			{
				if (LegoLog.Client.traceEnabled(Tracer.VERBOSE))
				{
					LegoLog.Client.out(Tracer.VERBOSE,
									"DataDefinition.wakeupSynchronousCall() - synchronous request on a non UI thread with hasUI set to true."
									);
				}
				notify();
			}
		}
	}

	/**
	 * A synchronous call to retreive the data from the agent. The call will block the thread.
	 */
	public synchronized void syncGetAgentData()
	throws UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException
	{
		if (LegoLog.Client.traceEnabled(Tracer.DEBUG3))
		{
			LegoLog.Client.out(Tracer.DEBUG3,
				this.hashCode() + " DataDefinition.syncGetAgentData () called ");
		}
		// set the proxy not responding to false
		m_proxyNotResponding = false;
		// Runs while this thread holds the monitor, and the flag below is set before wait()
		// releases it. No dataAvailable call can therefore arrive before blocking is on.
		getAgentData();
		m_blockSynchronousCall = true;
		if (!m_proxyListenerAddedToSession)
		{
			m_Session.addProxyListener(this);
			m_proxyListenerAddedToSession = true;
		}

		// if we are calling this on the event dispatch thread then let the thread block
		if (SwingUtilities.isEventDispatchThread())
		{
			// Marks that the dispatch thread itself is waiting. dataAvailable then wakes this
			// thread instead of posting a Swing callback that could not run.
			m_eventDispatchThreadBlocked = true;
		}

		try
		{
			// wait for the data to be available now.
			while (m_blockSynchronousCall)
			{
				// wait() releases the monitor so that dataAvailable, wakeupSynchronousCall and
				// ProxyNotResponding can enter. The flag is rechecked after every wakeup.
				wait();

				// if the proxy is not responding then call close on the data definition and explicitly call
				// the error listeners
				if (m_proxyNotResponding)
				{
					// ProxyNotResponding has already cleared the flag, so continue ends the loop
					// and the exception below is thrown.
					close();
					if (m_ErrorListeners != null)
					{
						callErrorListener(DataIdentifier.PROXY_ERROR, 0);
					}
					continue;
				}

				// a UI definition waiting off the dispatch thread leaves the callback to the dispatch thread
				if (m_eventDispatchThreadBlocked || !m_hasUI)
				{
					// there is no posted event on the thread dispatch thread for runtime exception controlled
					// by the data request calling dataavailable
					callAgentDataAvailable();
				}
			}
		}
		catch (InterruptedException e)
		{
			// An interrupt ends the wait without rethrowing. The method then returns normally
			// unless the proxy failed.
			LegoLog.Client.out(Tracer.VERBOSE, "syncGetAgentData: InterruptedException", e);
		}

		// if the proxy did not respond then throw an exception
		if (m_proxyNotResponding)
		{
			ProxyNotRespondingException e =
			new ProxyNotRespondingException("Lego Server is not responding.");
			LegoLog.Client.out(Tracer.DEBUG1, "Created Exception..... " + "m_proxyNotResponding : " + m_proxyNotResponding, e);
			throw e;
		}
		if (LegoLog.Client.traceEnabled(Tracer.DEBUG3))
			LegoLog.Client.out(Tracer.DEBUG3, this.hashCode () + "DataDefinition.syncGetAgentData() - finally block. " +
										". m_proxyNotResponding : " + m_proxyNotResponding);
		// if the thread was blocking the dispatch thread, unblock it.
		m_eventDispatchThreadBlocked = false;
	}

	/**
	 * The getAgentData() method is called when data is needed from the agent.
	 * This method will create a DataRequest and passes it to the specified
	 * Session so it can be sent to the agent for processing. If no session
	 * is specified, one will be initialized and specified. Once data is
	 * received from the agent for this DataRequest, the Session will call your
	 * dataAvailable() method.
	 */
	public void getAgentData()
	throws UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException
	{
		// Each request cycle starts with a clean status, so close() again sends close requests
		// unless the proxy fails this time.
		m_ErrorStatus = DataIdentifier.NO_ERROR;
		// set the proxy not responding to false
		m_proxyNotResponding = false;
		// Accepted from INITIALIZING or CLOSED. A live definition must be closed before requesting
		// again.
		if ((m_State != RUNNING) && (m_State != SUSPENDED))
		{
			m_State = INITIALIZING;
			// Throws before any session is obtained if the properties lack a target address, or
			// lack an NCP server where NCP authentication is chosen.
			isDataDefinitionInitialized();
			if (m_Session == null)
			{
				m_Session = Session.getSession(m_protocolProperties);
			}
			// register with the session as a proxy listener
			if (!m_proxyListenerAddedToSession)
			{
				m_Session.addProxyListener(this);
				m_proxyListenerAddedToSession = true;
			}
			try
			{
				// With no stored request the create method is asked, and a null result is not
				// submitted.
				if (m_StaticDataRequest == null)
				{
					DataRequest req = createStaticDataRequest();
					if (req != null)
					{
						m_Session.addDataRequest(req);
					}
				}
				else
				{
					m_Session.addDataRequest(m_StaticDataRequest);
				}
				if (m_DynamicDataRequest == null)
				{
					DataRequest req = createDynamicDataRequest();
					if (req != null)
					{
						m_Session.addDataRequest(req);
					}
				}
				else
				{
					m_Session.addDataRequest(m_DynamicDataRequest);
				}
				// The check reads the fields, not the values the create methods returned. It runs
				// after any requests were already submitted.
				if ((m_StaticDataRequest == null) && (m_DynamicDataRequest == null))
				{
					throw new UninitializedDataDefinitionException(
						"DataDefinition had no child DataDefinitions ");
				}
				m_State = RUNNING;
			}
			catch (ProxyNotRespondingException e)
			{
				// close() below skips close requests because the status is now PROXY_ERROR, then
				// closes and drops the session.
				m_ErrorStatus = DataIdentifier.PROXY_ERROR;
				if (m_ErrorListeners != null)
				{
					callErrorListener(DataIdentifier.PROXY_ERROR, 0);
				}
				close();
				throw e;
			}
		}
		else
		{
			throw new IllegalLegoStateException("getAgentData()", m_State);
		}

	}

	/**
	 * A synchronous call to set the  data to the agent. The call will block the thread.
	 */
	public synchronized void syncSetAgentData()
	throws UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException
	{
		if (LegoLog.Client.traceEnabled(Tracer.DEBUG3))
		{
			LegoLog.Client.out(Tracer.DEBUG3,
				this.hashCode() + " DataDefinition.syncGetAgentData () called ");
		}
		// setAgentData makes no state check. The wait loop below is the same as in
		// syncGetAgentData.
		setAgentData();
		m_blockSynchronousCall = true;
		if (!m_proxyListenerAddedToSession)
		{
			m_Session.addProxyListener(this);
			m_proxyListenerAddedToSession = true;
		}

		// if we are calling this on the event dispatch thread then let the thread block
		if (SwingUtilities.isEventDispatchThread())
		{
			m_eventDispatchThreadBlocked = true;
		}

		try
		{
			// wait for the data to be available now.
			while (m_blockSynchronousCall)
			{
				wait();

				// if the proxy is not responding then call close on the data definition and explicitly call
				// the error listeners
				if (m_proxyNotResponding)
				{
					close();
					if (m_ErrorListeners != null)
					{
						callErrorListener(DataIdentifier.PROXY_ERROR, 0);
					}
					continue;
				}

				// a UI definition waiting off the dispatch thread leaves the callback to the dispatch thread
				if (m_eventDispatchThreadBlocked || !m_hasUI)
				{
					// there is no posted event on the thread dispatch thread for runtime exception controlled
					// by the data request calling dataavailable
					callAgentDataAvailable();
				}
			}
		}
		catch (InterruptedException e)
		{
			LegoLog.Client.out(Tracer.VERBOSE, "syncGetAgentData: InterruptedException", e);
		}

		// if the proxy did not respond then throw an exception
		if (m_proxyNotResponding)
		{
			ProxyNotRespondingException e =
			new ProxyNotRespondingException("Lego Server is not responding.");
			LegoLog.Client.out(Tracer.DEBUG1, "Created Exception..... " + "m_proxyNotResponding : " + m_proxyNotResponding, e);
			throw e;
		}
		if (LegoLog.Client.traceEnabled(Tracer.DEBUG3))
			LegoLog.Client.out(Tracer.DEBUG3, this.hashCode () + "DataDefinition.syncGetAgentData() - finally block. " +
										". m_proxyNotResponding : " + m_proxyNotResponding);
		// if the thread was blocking the dispatch thread, unblock it.
		m_eventDispatchThreadBlocked = false;
	}


	/**
	 * The setAgentData() method is called when data is to be set in the agent.
	 * This method will create a DataRequest and passes it to the specified
	 * Session so it can be sent to the agent for processing.
	 */
	public void setAgentData()
	throws ProxyAddressNotSetException, ProxyNotRespondingException
	{
		try
		{
			if (m_SetDataRequest == null)
			{
				DataRequest req = createSetDataRequest();
				if (req != null)
				{
					// A session is obtained only when there is a request to send.
					if (m_Session == null)
					{
						m_Session = Session.getSession(m_protocolProperties);
					}
					m_Session.addDataRequest(req);
				}
			}
		}
		catch (ProxyNotRespondingException e)
		{
			// Only the session is closed here; the state is left as it was.
			m_ErrorStatus = DataIdentifier.PROXY_ERROR;
			if (m_ErrorListeners != null)
			{
				callErrorListener(DataIdentifier.PROXY_ERROR, 0);
			}
			m_SetDataRequest = null;
			if (m_Session != null)
			{
				m_Session.close();
				m_Session = null;
				m_proxyListenerAddedToSession = false;
			}
			throw e;
		}
		// Reached even when no request was created.
		m_State = RUNNING;
	}

	/**
	 * The redraw() method is called when the owning DLoGO is performing an
	 * internal redraw of the screen. This could be because it is trying to
	 * make some dynamic modifications to the screen. This method should
	 * handle all updating of its UI items.
	 * <p>
	 * Best practice is to do your setDisplayValue() within this method, and
	 * change the change item in a valueChanged() call.
	 * <p>
	 */
	public void redraw()
	{
	}

	/**
	 * The valueChanged() method is called when a UI item in this data definition
	 * has changed value. Overriding the sublcass could use its knowledge of its own
	 * DisplayItem objects to dispatch certain actions.
	 * <p>
	 * Additional Comment:
	 * Once this UI has been changed, you probably will want to update the
	 * display.
	 * <p>
	 * Modifying another UI is advised against unless is severely needed.
	 */
	public void valueChanged(DisplayItem changed)
	{
		// Only records the item; overrides do the actual work.
		m_ChangedUI = changed;
	}

	/**
	 * Returns the current state of this DataDefinition.
	 */
	int getState()
	{
		return m_State;
	}

	/**
	 * Suspends the data retrieval for this DataDefinition, preventing any
	 * callbacks to your dataAvailable() method and halt any processing of
	 * this DataDefinition's DataRequests.
	 */
	public void suspend()
	{
		// sanity check
		if (m_State == SUSPENDED)
		{
			// Repeated calls do nothing. A session must exist whenever a request is stored.
			return;
		}

		if (m_StaticDataRequest != null)
		{
			m_Session.suspendRequest(m_StaticDataRequest);
		}
		if (m_DynamicDataRequest != null)
		{
			m_Session.suspendRequest(m_DynamicDataRequest);
		}
		m_State = SUSPENDED;
	}

	/**
	 * Resumes the suspended DataRequests of the DataDefinition. Requires a
	 * previous suspend() call. Once this method is called, you will again
	 * receive callbacks to your dataAvailable() method for this DataDefinition.
	 */
	public void resume()
	{
		// sanity check
		if (m_State != SUSPENDED)
		{
			// Does nothing unless suspended.
			return;
		}

		if (m_StaticDataRequest != null)
		{
			m_Session.resumeRequest(m_StaticDataRequest);
		}
		if (m_DynamicDataRequest != null)
		{
			m_Session.resumeRequest(m_DynamicDataRequest);
		}
		m_State = RUNNING;
	}

	/**
	 * The close() method is used to close or kill this DataDefinition
	 * object. Once the close() method has been called, no further
	 * interactions with this DataDefinition is allowed.
	 */
	public synchronized void close()
	{
		// sanity check
		if (m_State == CLOSED)
		{
			return;
		}

		// SUSPENDED during teardown keeps the setters blocked until CLOSED is set below.
		m_State = SUSPENDED;

		// if the session was used for this data definition then
		// inform the session not to call this.
		if (m_Session != null)
		{
			// remove from the proxy list
			if (m_proxyListenerAddedToSession)
			{
				m_Session.removeProxyListener(this);
				m_proxyListenerAddedToSession = false;
			}
			// make sure we only send closes to the agent if there is connectivity
			if (m_ErrorStatus != DataIdentifier.PROXY_ERROR)
			{
				// tell the session that the static data request needs to be closed
				if (m_StaticDataRequest != null )
				{
					// Close requests go out only while the proxy is reachable.
					m_Session.closeRequest (m_StaticDataRequest);
				}

				// tell the session that the dynamic data request needs to be closed
				if ( m_DynamicDataRequest != null )
				{
					m_Session.closeRequest (m_DynamicDataRequest);
				}
				// close the setagent data request
				if ( m_SetDataRequest != null)
				{
					m_Session.closeRequest(m_SetDataRequest);
				}
			}
			// The session is closed and dropped even after a proxy error, so a later getAgentData
			// obtains a new one.
			m_Session.close();
			m_Session = null;
		}
		// we are closed
		m_State = CLOSED;
		// Releases a caller blocked in syncGetAgentData or syncSetAgentData. The extra notify()
		// reaches the waiters that wakeupSynchronousCall skips.
		if (m_blockSynchronousCall)
		{
			wakeupSynchronousCall();
			notify();
		}
		// Cleared after the session calls, so the next getAgentData asks the create methods again.
		m_DynamicDataRequest = null;
		m_StaticDataRequest = null;
		m_SetDataRequest = null;
	}

	/**
	 * A definition collected without close() is closed here, releasing its session requests.
	 */
	protected void finalize() throws Throwable
	{
		// If close has not been called and the data definition
		// is being GCed, then do close now
		if (m_State != CLOSED)
		{
			if (LegoLog.Client.traceEnabled(Tracer.VERBOSE))
				LegoLog.Client.out(Tracer.VERBOSE, "DataDefinition::finalize() called close!");
			// With DEBUG10 tracing on, logs where the unclosed definition was created.
			if (LegoLog.Client.traceEnabled(Tracer.DEBUG10))
			{
				LegoLog.Client.out(Tracer.DEBUG10, "This NOT a real exception!");
				// Print the creation stack dump in case you want to know where this data definition
				// was created
				LegoLog.Client.out(Tracer.DEBUG10,
						"This is a stack dump at the time this DataDefinition was instantiated", m_CreationException);
			}
			close();
		}
	}


	/**
	* This method notfies the all the data requests in the dataDefinition to
	* send refresh requests to the lego server
	*/
	public void refresh()
	{
		// sanity check
		if ((m_State == INITIALIZING) || (m_State == CLOSED))
		{
			// Only a started definition can refresh; SUSPENDED is allowed.
			throw new IllegalLegoStateException("refresh()", m_State);
		}

		if (m_StaticDataRequest != null)
		{
			m_Session.refresh(m_StaticDataRequest);
		}
		if (m_DynamicDataRequest != null)
		{
			m_Session.refresh(m_DynamicDataRequest);
		}
	}

	/**
	 * Creates a single instance of a DataRequest for the static data associated
	 * with this DataDefinition.
	 */
	protected DataRequest createStaticDataRequest()
	{
		// The default returns the stored request, which may be null.
		return m_StaticDataRequest;
	}

	/**
	 * Creates a single instance of a DataRequest for the dynamic data of this
	 * DataDefinition. The plural "DynamicRequests" is used to help you remember
	 * that you can have multiple dynamic requests in one DataDefinition. In
	 * those cases where you want to use multiple DataRequests for this
	 * particular DataDefinition, you must override this method and create and
	 * initialize as many DataRequests as you need and return either a single
	 * child DataRequest that branches to all your DataRequests, or return a
	 * Session object that itself will be responsible for managing the
	 * retrieval of multiple DataRequests.
	 */
	protected DataRequest createDynamicDataRequest()
	{
		return m_DynamicDataRequest;
	}

	protected DataRequest createSetDataRequest()
	{
		return m_SetDataRequest;
	}

	/**
	 * Throws UninitializedDataDefinitionException when the protocol properties are missing, or
	 * lack what the authentication modes need. Both read and write modes default to "community".
	 */
	protected void isDataDefinitionInitialized()
		throws UninitializedDataDefinitionException
	{
		if (m_protocolProperties == null)
		{
			 throw new UninitializedDataDefinitionException(
				"Protocol properties not initialized");
		}

		String readAuth = m_protocolProperties.getProperty("READ_AUTHENTICATION",
											"community");
		String writeAuth = m_protocolProperties.getProperty("WRITE_AUTHENTICATION",
											"community");

		// the target address is always checked
		boolean needToCheckTargetIP = true;
		// The target check applies to every mode; either TARGET_ADDRESS or TARGET_IP_ADDRESS
		// satisfies it.
		boolean needToCheckNcpServer = false;

		if ("community".equals(readAuth) ||
				"community".equals(writeAuth))
		{
			needToCheckTargetIP = true;
		}
		// An NCP server is required if either read or write uses NCP.
		if ("NCP".equals(readAuth)	||
				"NCP".equals(writeAuth))
		{
			needToCheckNcpServer = true;
		}

		if (needToCheckTargetIP && (m_protocolProperties.get("TARGET_ADDRESS") == null) &&
					(m_protocolProperties.get("TARGET_IP_ADDRESS") == null))
		{
			LegoLog.Client.out(Tracer.DEBUG2, m_protocolProperties.toString());
			throw new UninitializedDataDefinitionException(
				"Target Address not set in Protocol Properties.");
		}

		if (needToCheckNcpServer && (m_protocolProperties.get("NCP_SERVER") == null))
		{
			LegoLog.Client.out(Tracer.DEBUG2, m_protocolProperties.toString());
			throw new UninitializedDataDefinitionException(
				"NCP Server property not set in Protocol Properties.");
		}
	}

	/**
	 * Retreive the data items that this data definition contains.
	 */
	public Object getDataItems()
	{
		// The default holds no items.
		return null;
	}

	/**
	 * Called to set the data items which this data definition should contain.
	 */
	public void setDataItems(Object message)
	{
	}

	/**
	 * Returns the last error status associated with this DataDefinition
	 */
	public int getErrorStatus()
	{
		return m_ErrorStatus;
	}

	/*
	 * Sets the identifier for all requests that belong to this DataDefintion.
	 *
	 * @param identifier    the identifier for this set of requests.
	 * @exception IllegalLegoStateException is thrown when setRequestIdentifier
	 *            is called after getAgentData() has been called.
	 */
	public Object getRequestIdentifier()
	{
		return m_RequestIdentifier;
	}
	public void setRequestIdentifier(Object requestIdentifier)
	{
		if ((m_State == RUNNING) || (m_State == SUSPENDED))
		{
			throw new IllegalLegoStateException(
				"setRequestIdentifier()", m_State);
		}
		m_RequestIdentifier = requestIdentifier;
	}


	/**
	 * No duplicate check is made, so a listener added twice is called twice.
	 */
	public synchronized void addErrorListener(ErrorListener newErrorListener)
	{
		if (null == m_ErrorListeners)
		{
			m_ErrorListeners = new Vector(1, 1);
		}
		m_ErrorListeners.addElement(newErrorListener);
	}

	public synchronized void removeErrorListener(ErrorListener errorListener)
	{
		// Expects at least one listener to have been added. The vector returns to null when it
		// empties, which matches the null checks callers make before callErrorListener.
		m_ErrorListeners.removeElement(errorListener);
		if (m_ErrorListeners.isEmpty())
			m_ErrorListeners = null;
	}

	/**
	 * Callers check m_ErrorListeners for null first. Each listener gets the callback for
	 * errorType, and GENERIC_ERROR and unknown codes go to GenericError with the column.
	 */
	protected void callErrorListener(int errorType, int columnNumber)
	{
		Enumeration listeners = m_ErrorListeners.elements();
		while (listeners.hasMoreElements())
		{
			ErrorListener errorObj = (ErrorListener)listeners.nextElement();
			switch (errorType)
			{
				// The proxy callback receives the protocol properties rather than this definition.
				case DataIdentifier.PROXY_ERROR:
					errorObj.ProxyNotResponding(m_protocolProperties);
					break;

				case DataIdentifier.TOO_BIG:
					errorObj.TooBig(this, columnNumber);
					break;
				case DataIdentifier.NO_SUCH_NAME:
					errorObj.NoSuchName(this, columnNumber);
					break;
				case DataIdentifier.BAD_VALUE:
					errorObj.BadValue(this, columnNumber);
					break;
				case DataIdentifier.READ_ONLY:
					errorObj.ReadOnly(this, columnNumber);
					break;
				// No column is passed for an agent timeout.
				case DataIdentifier.AGENT_TIMEOUT:
					errorObj.AgentNotResponding(this);
					break;
				default:
					errorObj.GenericError(this, columnNumber);
			}
		}
	}

	public void ProxyNotResponding(Properties props)
	{
		boolean waitingForResponse = false;

		synchronized (this)
		{
			// Read before wakeupSynchronousCall clears the flag, because it decides who reports
			// the failure.
			waitingForResponse = m_blockSynchronousCall;
			if (LegoLog.Client.traceEnabled(Tracer.DEBUG1))
				LegoLog.Client.out(Tracer.DEBUG1, this.hashCode () +
								"DataDefintion.ProxyNotResponding() call started",
								new Exception());
			m_proxyNotResponding = true;
			m_ErrorStatus = DataIdentifier.PROXY_ERROR;
			if (m_blockSynchronousCall)
			{
				this.wakeupSynchronousCall();
				// Wakes the waiter regardless of UI and thread, which wakeupSynchronousCall alone
				// would not.
				notify();
			}
		}
		// A synchronous caller closes and reports the failure itself. Otherwise this method closes
		// and notifies both kinds of listener, outside the synchronized block.
		if (!waitingForResponse)
		{
			close();
			if (m_ErrorListeners != null)
			{
				callErrorListener(DataIdentifier.PROXY_ERROR, 0);
			}
			if (m_DataListeners != null)
			{
				Enumeration dataListenerList = m_DataListeners.elements();
				while (dataListenerList.hasMoreElements())
				{
					DataListener dataReqd = (DataListener)dataListenerList.nextElement();
					// Data listeners get PROXY_ERROR with column -1.
					dataReqd.DataNotification(this, DataIdentifier.PROXY_ERROR, -1);
				}
			}
		}
		if (LegoLog.Client.traceEnabled(Tracer.DEBUG1))
			LegoLog.Client.out(Tracer.DEBUG1, this.hashCode () +
							"DataDefintion.ProxyNotResponding() call finished",
							new Exception());
	}

}
