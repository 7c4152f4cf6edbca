/*
 * Runs a worker thread that takes node-monitoring requests from a queue and carries each one out
 * against an SNMP agent through synchronous lego data definitions. The public request methods
 * check the host index, queue a RequestObject and notify the thread. run then steps through a
 * state machine. A request first finds its control entry, either by checking a hint index or by
 * walking the control table for a row whose owner string and host index match. An add request that
 * finds none creates an event entry and then a control entry. The request then adds rows, deletes
 * rows or fetches the host table, and results and errors go to the HSMController.
 */
package com.novell.managewise.lsm.hsm;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.ControlRowDataDefinition;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Callers on other threads only queue requests, and the run loop does the agent work. shutDown and
 * reInitializeThread are the exceptions: they close the data definitions on the caller's thread.
 */
public class HSMLegoIntf extends Thread implements HSM_ODI_Intf, HSMConstants {
	// External Commands....
	private int externalCommand;

	/**
	 * Step code that run dispatches on. 19 checks the hint, 4 finds the control entry, 5 creates
	 * the event entry, 6 creates the control entry, 8 fetches the host table, 12, 13 and 14 delete
	 * the table, add rows and delete rows, and 18 does nothing. Its stale value after a request
	 * ends does no harm, because the request branch of run assigns it first.
	 */
	private int subCommand;
	/**
	 * 1 means the next pass takes a request from the queue, and 20 means the pass runs subCommand
	 * for the request in hand. A request ends when a step sets 1 again, either directly or through
	 * releaseAllAllocatedCommonResources.
	 */
	private int currentState;
	/**
	 * FIFO queue of RequestObjects shared by the caller threads and run. Every add, take and
	 * notify happens while holding its monitor.
	 */
	private Vector requestVector = new Vector();
	/**
	 * currentRequestObj is the request run is working on; getNextRequest sets it.
	 * interruptedRequestObj keeps the request whose control-table query threw, so
	 * resumeLegoOperation can queue it again after the queue has been emptied.
	 */
	private RequestObject currentRequestObj, interruptedRequestObj;
	private int agentReady;

	/**
	 * Protocol properties of the current request, given to every data definition built for it.
	 */
	private Properties agentProperties;
	/**
	 * Set by shutDown. run checks it at the top of each pass, and getNextRequest checks it before
	 * each wait.
	 */
	private boolean destroyThread;
	// used for Data Definitions
	private TableDataDefinition hostMonitorTableDataDefinition,
			queryControlIndexDataDefinition;
	/**
	 * Control-row definitions for the event entry and the control entry. They are kept in fields
	 * so the catch blocks in run can close them.
	 */
	private ControlRowDataDefinition createEventTableEntryDataDefinition,
			hostMonitorCtrlTableDataDefinition;

	/**
	 * confirmCntlIndexGDD holds the three-value GET built by validateControlEntryHint until step
	 * 19 closes it.
	 */
	private GroupDataDefinition confirmCntlIndexGDD, addDeleteNodesGDD;

	// Internal instance variables
	private int controlIndex = -1, eventIndex = -1, hintControlIndex = -1,
			hostIndexFmCache = -1;
	/**
	 * Owner string for the current request, built by getOwnerString from its host index and
	 * written into new event and control entries.
	 */
	private String ownerString;
	/**
	 * Refresh rate for the host table definition. Above zero, step 8 leaves the definition open so
	 * it keeps polling; zero or less makes step 8 close it after one read.
	 * releaseAllAllocatedCommonResources resets it to 0, so it has to be set again after any
	 * reset.
	 */
	private int pollInterval;
	/**
	 * Written into column .5 of a new control entry; it defaults to 1.
	 */
	private int timeOutValue = 1;
	private HSMController controller;
	private Thread thisThread;
	/**
	 * Parallel arrays: macs[i] is the whitespace-stripped address in row i and status[i] is that
	 * row's status. processTableResponse sizes both from the row count. Steps 13 and 14 replace
	 * status with one entry per requested node.
	 */
	private String[] macs;
	private int[] status;
	private boolean stopPolling = false;

	/**
	 * Failure count for the create-event step, reset to 0 for each request. Because the limit test
	 * is >= 1, the first failure already ends the request.
	 */
	private int noOFTimesRetried;
	private LSMCache lsmCache;
	/**
	 * Operation codes that synAgentDataOnThisDD accepts; any other code makes it throw
	 * MyException(error, -1).
	 */
	private static final int SYNC_GET = 19;
	private static final int SYNC_SET = 29;
	private static final int SYNC_CREATE = 39;

	// State
	private static int SUSPENDED = 10, RUNNING = 11;
	/**
	 * Tracks whether suspendDD has paused the host table definition, so suspend acts only while
	 * running and resume only while suspended.
	 */
	private int ddState = RUNNING;
	private ObjectEntry object;

	/**
	 * thisThread points at this object so startThead can start it. The controller receives every
	 * result and error, and lsmCache builds and checks owner strings.
	 */
	public HSMLegoIntf(HSMController controller, LSMCache lsmCache) {
		super("Inactive Node Monitor LegoIntf Thread");
		this.controller = controller;
		this.lsmCache = lsmCache;
		thisThread = this;
	}

	public void setObjectEntry(ObjectEntry object) {
		this.object = object;
	}

	public void setHintIndex(int hintControlIndex) {
		this.hintControlIndex = hintControlIndex;
	}

	public void setHostTimeOut(int timeOutValue) {
		this.timeOutValue = timeOutValue;
	}

	/**
	 * lsmCache builds the owner string from the host index in decimal and the tag HostMonitor.
	 * compareOwnerString checks values read back from the agent using the same index and tag.
	 */
	private String getOwnerString(int hostIndex) {
		return lsmCache.buildOwnerString(object, new Integer(hostIndex)
				.toString(), "HostMonitor", 127);
	}

	public void setPollInterval(int pollInterval) {
		this.pollInterval = pollInterval;
	}

	/**
	 * Returns true only when it actually suspends. It returns false if already suspended or if no
	 * host table definition exists yet, and in that case ddState does not change.
	 */
	public boolean suspendDD() {
		if (ddState != RUNNING) { // Suspend only when you are running..
			return false;
		}

		if (hostMonitorTableDataDefinition != null) {
			printThisMessage("calling suspend() on DD "
					+ hostMonitorTableDataDefinition);
			((DataDefinition) hostMonitorTableDataDefinition).suspend();
			ddState = SUSPENDED;
			return true;
		}
		return false;
	}

	/**
	 * Mirror of suspendDD: it returns true only when a suspended host table definition is resumed.
	 */
	public boolean resumeDD() {
		if (ddState != SUSPENDED) { // resume only if suspended ..
			return false;
		}

		if (hostMonitorTableDataDefinition != null) {
			printThisMessage("calling resume() on DD ");
			((DataDefinition) hostMonitorTableDataDefinition).resume();
			ddState = RUNNING;
			return true;
		}
		return false;
	}

	/**
	 * Closes the host table definition only when polling is on. When pollInterval is 0 or less,
	 * step 8 has already closed that definition and set the field to null.
	 */
	public void stopPolling() {
		if (pollInterval > 0) {
			hostMonitorTableDataDefinition.close();
		}
	}

	/**
	 * Closes every data definition still held, then through reinitializeVariables sets the fields
	 * to null and resets the queue and all per-request state.
	 */
	private void releaseAllThreadResources() {
		if (hostMonitorTableDataDefinition != null)
			hostMonitorTableDataDefinition.close();

		if (queryControlIndexDataDefinition != null)
			queryControlIndexDataDefinition.close();

		if (createEventTableEntryDataDefinition != null)
			((DataDefinition) createEventTableEntryDataDefinition).close();

		if (hostMonitorCtrlTableDataDefinition != null)
			((DataDefinition) hostMonitorCtrlTableDataDefinition).close();

		if (confirmCntlIndexGDD != null)
			confirmCntlIndexGDD.close();

		if (addDeleteNodesGDD != null)
			addDeleteNodesGDD.close();
		reinitializeVariables();
	}

	/**
	 * Queues a type 22 request and refuses host indexes of 0 or below with false. It also stores
	 * the index in the field at once, but run overwrites that field from the request when it takes
	 * it.
	 */
	public boolean getHostMonitorTable(int hostIndexFmCache,
			Properties properties) {
		if (hostIndexFmCache <= 0) {
			printThisMessage("deleteNodesFromMonitoredList() -host index is negative");
			return false;
		}

		printThisMessage("Requested Operation : getHostMonitorTable()");
		RequestObject request = new RequestObject(22); // get host table
		request.setHostIndex(hostIndexFmCache);
		request.setAgentProperties(properties);
		this.hostIndexFmCache = hostIndexFmCache;

		synchronized (requestVector) {
			requestVector.addElement(request);
			requestVector.notify();
		}
		return true;
	}

	/**
	 * Queues a type 9 request that carries the node addresses, and run finishes it in step 13. A
	 * true result means only that the request was queued, not that the agent accepted it.
	 */
	public boolean addNodesToMonitoredList(String[] nodes, int hostIndex,
			Properties properties) {
		if (hostIndex <= 0) {
			printThisMessage("addNodesToMonitoredList() -host index is negative");
			return false;
		}

		RequestObject request = new RequestObject(9, nodes); // add nodes
		request.setHostIndex(hostIndex);
		request.setAgentProperties(properties);

		synchronized (requestVector) {
			requestVector.addElement(request);
			requestVector.notify();
		}
		return true;
	}

	/**
	 * Queues a type 10 request. run finishes it in step 14, or reports MyException(-12) when no
	 * matching control entry exists.
	 */
	public boolean deleteNodesFromMonitoredList(String nodes[], int hostIndex,
			Properties properties) {
		if (hostIndex <= 0) {
			printThisMessage("deleteNodesFromMonitoredList()");
			return false;
		}

		RequestObject request = new RequestObject(10, nodes); // delete nodes
		request.setHostIndex(hostIndex);
		request.setAgentProperties(properties);

		synchronized (requestVector) {
			requestVector.addElement(request);
			requestVector.notify();
		}
		return true;
	}

	/**
	 * Queues a type 21 request. Unlike the node requests, it always walks the control table
	 * instead of trying the hint, and it ends in step 12.
	 */
	public boolean deleteHostMonitorDataTable(int hostIndex,
			Properties properties, String[] nodes) {
		if (hostIndex <= 0) {
			printThisMessage("deleteNodesFromMonitoredList() -host index is negative");
			return false;
		}
		RequestObject request = new RequestObject(21, nodes); // delete data table
		request.setHostIndex(hostIndex);
		request.setAgentProperties(properties);
		stopPolling = true;

		synchronized (requestVector) {
			requestVector.addElement(request);
			requestVector.notify();
		}
		return true;
	}

	/**
	 * Queues the request saved when a control-table query threw. The saved reference is not
	 * cleared here.
	 */
	public void resumeLegoOperation() {
		synchronized (requestVector) {
			if (interruptedRequestObj != null) {
				requestVector.addElement(interruptedRequestObj);
				requestVector.notify();
			}
		}
	}

	/**
	 * notify wakes run if it is waiting in getNextRequest, so run sees destroyThread and returns.
	 * The resources are also released here, on the caller's thread.
	 */
	public void shutDown() {
		printThisMessage("shutDown() - method called ");
		destroyThread = true;
		synchronized (requestVector) {
			requestVector.notify();
		}
		releaseAllThreadResources();
		if (pollInterval > 0) {
			hostMonitorTableDataDefinition.close();
		}
	}

	/**
	 * Each pass either takes a new request, blocking while the queue is empty, or carries out one
	 * step. destroyThread is checked at the top of a pass and after waiting for a request.
	 */
	public void run() {
		// Start out taking requests from the queue.
		currentState = 1; // receiving queued requests
		while (true) {
			if (destroyThread == true) {
				releaseAllThreadResources();
				return;
			}

			if (currentState == 1) {
				// Blocks until a request arrives. On shutdown it returns 18 instead, and the
				// continue leads to the destroyThread exit at the top.
				externalCommand = getNextRequest();
				if (destroyThread == true)
					continue;
				hostIndexFmCache = currentRequestObj.getHostIndex();
				ownerString = getOwnerString(hostIndexFmCache);
				agentProperties = currentRequestObj.getAgentProperties();
				noOFTimesRetried = 0;

				// Node and host table requests try the hint first when one is set. Delete-table
				// always walks the control table.
				switch (externalCommand) {
				case 9: // add nodes
				case 10: // delete nodes
				case 22: // get host table
					if (hintControlIndex != -1)
						subCommand = 19;
					else
						subCommand = 4;
					currentState = 20; // processing control entry
					break;
				case 21: // delete data table
					subCommand = 4;
					currentState = 20;
					break;
				// Unknown request type: nothing runs and currentState stays 1, so the next pass
				// takes the next request.
				default:
					subCommand = 18;
					break;
				}
			}

			switch (subCommand) {
			case 18: // no action
				break;

			case 19: // validate control entry hint
				try {
					boolean returnVal = validateControlEntryHint();
					if (confirmCntlIndexGDD != null)
						confirmCntlIndexGDD.close();
					confirmCntlIndexGDD = null;
					// A hint that does not match is not an error; step 4 then walks the whole
					// control table.
					if (returnVal == false) {
						subCommand = 4;
						break;
					}
					// The hint matched, so go straight to the step for this command.
					subCommand = getNextState(externalCommand);
				} catch (MyException e) {
					printThisException(e);
					releaseAllAllocatedCommonResources();
					confirmCntlIndexGDD.close();
					controller.handleException(e);
				}
				break;

			case 4: // query control entry
				try {
					// The result is the matching control index, or -1 when no row matches or the
					// GET reported an error status.
					int queryControlEntry = queryControlEntry();
					if (queryControlIndexDataDefinition != null)
						queryControlIndexDataDefinition.close();
					queryControlIndexDataDefinition = null;

					// No entry was found. Only an add request goes on to create one. Delete-table
					// reports -10, delete-nodes reports -12, and a host table request gets null
					// arrays with index -1.
					if (queryControlEntry == -1) {
						switch (externalCommand) {
						case 9:
							subCommand = 5;
							break;
						case 21:
							MyException e = new MyException(-10);
							controller.handleException(e);
							releaseAllAllocatedCommonResources();
							currentState = 1;
							break;
						case 10:
							e = new MyException(-12);
							controller.handleException(e);
							releaseAllAllocatedCommonResources();
							currentState = 1;
							break;
						case 22:
							controller.hostMonitorTableDataAvailable(null,
									null, -1);
							releaseAllAllocatedCommonResources();
							currentState = 1;
							break;
						default:
							releaseAllAllocatedCommonResources();
							currentState = 1;
							break;
						}
					} else {
						controlIndex = queryControlEntry;
						subCommand = getNextState(externalCommand);
					}
				} catch (MyException e) {
					printThisException(e);
					// Saved before the reset clears currentRequestObj, so resumeLegoOperation can
					// retry it.
					interruptedRequestObj = currentRequestObj;
					releaseAllAllocatedCommonResources();
					queryControlIndexDataDefinition.close();
					controller.handleException(e);
				}
				break;

			case 5: // create event entry
				try {
					boolean returnVal = createEventEntry();
					createEventTableEntryDataDefinition = null;

					// createEventEntry returns false when the agent reports an error status. The
					// count starts at 0, so the first failure reaches the limit and ends the
					// request with a plain MyException.
					if (returnVal == false) {
						noOFTimesRetried++;
						if (noOFTimesRetried >= 1) { // No of times exceeded
							MyException e = new MyException();
							controller.handleException(e);
							releaseAllAllocatedCommonResources();

							break;
						}

						subCommand = 5;
					}
					// On success, go on to create the control entry, which refers to the new
					// eventIndex.
					subCommand = 6;
				} catch (MyException e) {
					printThisException(e);
					releaseAllAllocatedCommonResources();
					((DataDefinition) createEventTableEntryDataDefinition)
							.close();
					controller.handleException(e);
				}
				break;

			case 6: // create control entry
				try {
					// On success controlIndex holds the new control index, and an add request then
					// goes to step 13.
					boolean returnVal = createControlEntry();
					hostMonitorCtrlTableDataDefinition = null;
					if (returnVal == false) {
						printThisMessage("** No of retries over ***- Create Control entry");
						MyException e = new MyException();
						controller.handleException(e);
						releaseAllAllocatedCommonResources();
						break;
					}
					subCommand = getNextState(externalCommand);
				} catch (MyException e) {
					printThisException(e);
					releaseAllAllocatedCommonResources();
					((DataDefinition) hostMonitorCtrlTableDataDefinition)
							.close();
					controller.handleException(e);
				}
				break;

			case 8: // fetch host table
				try {
					// Results reach the controller only when the GET came back with error status
					// 0.
					if (getHostMonitorTable())
						controller.hostMonitorTableDataAvailable(macs, status,
								controlIndex);

					// With polling on, the definition stays open for later refreshes. Otherwise it
					// is closed and set to null so the next fetch starts from a new one.
					if (pollInterval > 0)
						stopPolling = false;
					else if (hostMonitorTableDataDefinition != null) {
						hostMonitorTableDataDefinition.close();
						hostMonitorTableDataDefinition = null;
					}
				} catch (MyException e) {
					printThisException(e);
					releaseAllAllocatedCommonResources();
					hostMonitorTableDataDefinition.close();
					controller.handleException(e);
				}
				// Every outcome of step 8 ends the request.
				currentState = 1;
				break;

			case 12: // delete data table
				try {
					boolean returnVal = deleteDataTable(currentRequestObj
							.getNodes());
					if (addDeleteNodesGDD != null)
						addDeleteNodesGDD.close();
					addDeleteNodesGDD = null;
					// A false result (the agent refused the set) ends the request as a failed
					// step 6 does. Steps 13 and 14 behave the same way.
					if (returnVal == false) {
						controller.handleException(new MyException(-10, -4));
						releaseAllAllocatedCommonResources();
					} else {
						// controlIndex and eventIndex are dropped once the table is deleted, so a
						// later request has to find or create an entry again.
						controller.dataTableDeleted(macs, true);
						controlIndex = -1;
						eventIndex = -1;
						currentState = 1;
					}
				} catch (MyException e) {
					printThisException(e);
					releaseAllAllocatedCommonResources();
					if (addDeleteNodesGDD != null)
						addDeleteNodesGDD.close();
					controller.handleException(e);
				}
				break;

			case 13: // add data rows
				try {
					String[] nodes = currentRequestObj.getNodes();
					boolean returnVal = addDataRows(nodes);
					if (returnVal) {
						// Every requested node gets status 1, and only after all its SETs have
						// succeeded.
						status = new int[nodes.length];
						for (int i = 0; i < nodes.length; i++)
							status[i] = 1; // node added

						controller.nodesAdded(nodes, controlIndex);
						currentState = 1;
					} else {
						controller.handleException(new MyException(-11, -4));
						releaseAllAllocatedCommonResources();
					}
				} catch (MyException e) {
					printThisException(e);
					releaseAllAllocatedCommonResources();
					if (addDeleteNodesGDD != null)
						addDeleteNodesGDD.close();
					controller.handleException(e);
				}
				break;

			case 14: // delete data rows
				try {
					String[] nodes = currentRequestObj.getNodes();
					// Status 2 for every node is filled in before any SET is sent.
					status = new int[nodes.length];
					for (int i = 0; i < nodes.length; i++)
						status[i] = 2; // node deleted
					boolean returnVal = deleteDataRows(nodes);
					if (returnVal) {
						controller.nodesDeleted(nodes, controlIndex);
						currentState = 1;
					} else {
						controller.handleException(new MyException(-12, -4));
						releaseAllAllocatedCommonResources();
					}
				} catch (MyException e) {
					printThisException(e);
					releaseAllAllocatedCommonResources();
					if (addDeleteNodesGDD != null)
						addDeleteNodesGDD.close();
					controller.handleException(e);
				}
				break;
			}
		}
	}

	/**
	 * Resets after a finished or failed request. It empties the queue, returns run to state 1, and
	 * clears the indexes, the hint, the poll interval and the results. It does not close data
	 * definitions; callers close those themselves.
	 */
	private void releaseAllAllocatedCommonResources() {
		requestVector.removeAllElements();
		currentRequestObj = null;
		agentProperties = null;
		currentState = 1;
		agentReady = 1;

		controlIndex = -1;
		eventIndex = -1;
		hintControlIndex = -1;
		hostIndexFmCache = -1;
		ownerString = null;
		pollInterval = 0;
		macs = null;
		status = null;
	}

	/**
	 * Drops the references to every data definition without closing them, then resets the rest.
	 * releaseAllThreadResources closes them before calling this.
	 */
	private void reinitializeVariables() {

		hostMonitorTableDataDefinition = null;
		queryControlIndexDataDefinition = null;
		createEventTableEntryDataDefinition = null;
		hostMonitorCtrlTableDataDefinition = null;
		confirmCntlIndexGDD = null;
		addDeleteNodesGDD = null;

		releaseAllAllocatedCommonResources();
	}

	/**
	 * Logs the type of each queued request while holding the queue lock, so the listing does not
	 * interleave with concurrent adds.
	 */
	private void printRequestQ() {

		synchronized (requestVector) {
			printThisMessage("Printing Request Q contents--");
			for (int i = 0; i < requestVector.size(); i++) {
				RequestObject request = (RequestObject) requestVector
						.elementAt(i);
				printThisMessage("Request No #" + i + " Request Type ="
						+ request.getRequestType());
			}
		}
	}

	/**
	 * Takes requests in queue order. It waits while the queue is empty and relies on the
	 * enqueuing methods' notify; shutDown also wakes it.
	 */
	private int getNextRequest() {

		synchronized (requestVector) {
			while (requestVector.isEmpty()) {
				if (destroyThread)
					return 18;
				try {
					requestVector.wait();
				} catch (Exception e) {
					printThisException(e);
				}
			}
			// Taking the first element keeps FIFO order. currentRequestObj stays set so run can
			// read the host index, properties and nodes from it.
			currentRequestObj = (RequestObject) requestVector.firstElement();
			requestVector.removeElement(currentRequestObj);
			return currentRequestObj.getRequestType();
		}
	}

	// Maps an external command to the sub command that carries it out.
	private int getNextState(int command) {
		switch (command) {
		case 9:
			return 13;
		case 10:
			return 14;
		case 22:
			return 8;
		case 21:
			return 12;
		case 18:
			return 18;
		default:
			return 18;
		}
	}

	public static void printThisException(Exception e) {
		HSMDebug.printStackTrace(e);
	}

	public static void printThisMessage(String message) {
		HSMDebug.println("HSMLegoIntf::" + message);
	}

	/**
	 * Closes all definitions, empties the queue and returns run to state 1; the result is always
	 * true.
	 */
	public boolean reInitializeThread(int hostIndexFmCache) {
		controlIndex = eventIndex = hintControlIndex = -1;
		this.hostIndexFmCache = hostIndexFmCache;

		releaseAllThreadResources();
		synchronized (requestVector) {
			requestVector.removeAllElements();
			stopPolling = true;
			currentState = 1;
		}
		return true;
	}

	/**
	 * Starts the thread only if it is not running. Once run has returned, isAlive is false and
	 * Thread.start throws IllegalThreadStateException.
	 */
	public void startThead() throws Exception {
		if (!isAlive())
			thisThread.start();
	}

	/**
	 * Reads the hint row directly with one GET of control-table columns .1, .2 and .6, using the
	 * hint as instance. For example, hint 3 asks for ...2.1.1.1.3, ...2.1.1.2.3 and ...2.1.1.6.3.
	 * A wrong hint returns false rather than throwing; only a failure of the GET itself throws.
	 */
	private boolean validateControlEntryHint() throws MyException {
		confirmCntlIndexGDD = new GroupDataDefinition();
		((DataDefinition) confirmCntlIndexGDD)
				.setProtocolProperties(agentProperties);
		((DataDefinition) confirmCntlIndexGDD)
				.setRequestIdentifier("validate_control_index");

		String oid = null;
		int length = 1;
		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.1." + hintControlIndex;
		SnmpIdentifier id = new SnmpIdentifier(oid, length, 1);
		IntegerDataItem item = new IntegerDataItem(id);
		TextDataDefinition dd = new TextDataDefinition();
		dd.setDataItem(item);
		confirmCntlIndexGDD.add(dd);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.2." + hintControlIndex;
		id = new SnmpIdentifier(oid, length, 1);
		item = new IntegerDataItem(id);
		dd = new TextDataDefinition();
		dd.setDataItem(item);
		confirmCntlIndexGDD.add(dd);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.6." + hintControlIndex;
		id = new SnmpIdentifier(oid, length, 3);
		DisplayStringDataItem strItem = new DisplayStringDataItem(id);
		dd = new TextDataDefinition();
		dd.setDataItem(strItem);
		confirmCntlIndexGDD.add(dd);

		((DataDefinition) confirmCntlIndexGDD).setRefreshRate(0);
		// Error code -5 tags any failure of this GET.
		synAgentDataOnThisDD(confirmCntlIndexGDD, SYNC_GET, -5);
		return processGroupDataDDResponse(confirmCntlIndexGDD);
	}

	/**
	 * Items are read in the order they were added: control index, host index, owner. The result is
	 * true only when the owner passes compareOwnerString and the host index equals
	 * hostIndexFmCache. A nonzero error status, or any exception while reading, gives false.
	 */
	private boolean processGroupDataDDResponse(GroupDataDefinition grpDD) {
		if (((DataDefinition) grpDD).getErrorStatus() != 0) {
			return false;
		}

		try {
			Vector items = (Vector) grpDD.getDataItems();
			DataItem[] dataItems = new DataItem[items.size()];
			items.copyInto(dataItems);

			int controlIndex = ((Integer) ((IntegerDataItem) dataItems[0])
					.getValue()).intValue();
			int hostIndex = ((Integer) ((IntegerDataItem) dataItems[1])
					.getValue()).intValue();
			String s = dataItems[2].getValue().toString();
			grpDD.close();
			if (compareOwnerString(s) == false || hostIndex != hostIndexFmCache)
				return false;
			else
				return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Uses the same index and HostMonitor tag as getOwnerString, with the extended check turned
	 * on.
	 */
	private boolean compareOwnerString(String ownerString) {
		Integer indx = new Integer(hostIndexFmCache);
		return lsmCache.checkOwnerStringExt(object, ownerString,
				indx.toString(), "HostMonitor", true);
	}

	/**
	 * Walks columns .1, .2 and .6 of the control table with refresh rate 0, so this is a one-shot
	 * read; -6 tags failures.
	 */
	private int queryControlEntry() throws MyException {
		queryControlIndexDataDefinition = new TableDataDefinition();
		((DataDefinition) queryControlIndexDataDefinition)
				.setProtocolProperties(agentProperties);
		((DataDefinition) queryControlIndexDataDefinition)
				.setRequestIdentifier("query_control_index");

		HSMTableDataListener dataListener = new HSMTableDataListener(this);

		int length = 1;
		String oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.1";
		SnmpIdentifier id = new SnmpIdentifier(oid, length);
		IntegerDataItem item = new IntegerDataItem(id);
		TextDataDefinition dd = new TextDataDefinition();
		dd.setDataItem(item);
		((DataDefinition) dd).setRefreshRate(0);
		Column coln = new Column("Hsm_CtrlInx");
		queryControlIndexDataDefinition.addColumn(coln, dd);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.2";
		id = new SnmpIdentifier(oid, length);
		item = new IntegerDataItem(id);
		dd = new TextDataDefinition();
		dd.setDataItem(item);
		((DataDefinition) dd).setRefreshRate(0);
		coln = new Column("Hsm_HostIndex");
		queryControlIndexDataDefinition.addColumn(coln, dd);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.6";
		id = new SnmpIdentifier(oid, 3);
		DisplayStringDataItem strItem = new DisplayStringDataItem(id);
		dd = new TextDataDefinition();
		dd.setDataItem(strItem);
		((DataDefinition) dd).setRefreshRate(0);
		coln = new Column("Hsm_CtrlOwner");
		queryControlIndexDataDefinition.addColumn(coln, dd);

		((DataDefinition) queryControlIndexDataDefinition).setRefreshRate(0);
		synAgentDataOnThisDD(queryControlIndexDataDefinition, SYNC_GET, -6);
		return processQueryControlTableResponse(queryControlIndexDataDefinition);
	}

	/**
	 * Runs one synchronous get, set or control-row create, then looks at the error status. Status
	 * 5 becomes MyException(-15), and statuses -1, 1, 2, 3, 4 and 6 are only traced, leaving the
	 * caller to check getErrorStatus. Library exceptions become MyException with the caller's code
	 * and -1, -2 or -3 for an uninitialized definition, an unset proxy address or a proxy that
	 * does not respond.
	 */
	private void synAgentDataOnThisDD(DataDefinition dd, int syncOperation,
			int error) throws MyException {
		Tracer tracer = HSMDebug.getTracer();
		String errString = null;
		try {

			switch (syncOperation) {
			case SYNC_GET:
				dd.syncGetAgentData();
				break;

			case SYNC_SET:
				dd.syncSetAgentData();
				break;

			case SYNC_CREATE:
				((ControlRowDataDefinition) dd).syncCreateControlRow();
				break;

			default:
				throw new MyException(error, -1);
			}

			switch (dd.getErrorStatus()) {
			case -1:
				errString = new String("Error : Proxy Error\n");
				tracer.reportAsync(Tracer.ERROR, errString);
				break;

			case 3:
				errString = new String("SNMP Error : Bad Value\n");
				tracer.reportAsync(Tracer.ERROR, errString);
				break;

			case 6:
				errString = new String("SNMP Error : Generic Error\n");
				tracer.reportAsync(Tracer.ERROR, errString);
				break;

			case 5:
				throw new MyException(-15);

			case 2:
				errString = new String("SNMP Error : No Such Name\n");
				tracer.reportAsync(Tracer.ERROR, errString);
				break;

			case 4:
				errString = new String("SNMP Error : Object is READ-ONLY\n");
				tracer.reportAsync(Tracer.ERROR, errString);
				break;

			case 1:
				errString = new String("SNMP Error : Data Too Big\n");
				tracer.reportAsync(Tracer.ERROR, errString);
				break;
			}
		} catch (UninitializedDataDefinitionException e) {
			throw new MyException(error, -1);
		} catch (ProxyAddressNotSetException e) {
			throw new MyException(error, -2);
		} catch (ProxyNotRespondingException e) {
			throw new MyException(error, -3);
		}
	}

	/**
	 * Returns the index from the first row, in the order the rows come back, whose owner passes
	 * compareOwnerString and whose host index equals hostIndexFmCache. For example, rows (2, 5,
	 * non-matching owner) and (4, 5, matching owner) with hostIndexFmCache 5 return 4. An error
	 * status or no matching row gives -1.
	 */
	private int processQueryControlTableResponse(
			TableDataDefinition tableDataDefinition) {
		if (((DataDefinition) tableDataDefinition).getErrorStatus() != 0)
			return -1;

		DataItem[] dataItems = new DataItem[3]; // 3 columns
		Enumeration rows;
		rows = tableDataDefinition.getRows();
		int returnControlIndex = -1, returnHostIndex = -1;

		while (rows.hasMoreElements()) {
			Row row = (Row) rows.nextElement();
			dataItems[0] = (DataItem) row.getData(0);
			returnControlIndex = ((Integer) dataItems[0].getValue())
					.intValue();
			dataItems[1] = (DataItem) row.getData(1);
			returnHostIndex = ((Integer) dataItems[1].getValue()).intValue();
			dataItems[2] = (DataItem) row.getData(2);
			if (compareOwnerString(dataItems[2].toString())
					&& returnHostIndex == hostIndexFmCache) {
				return returnControlIndex;
			}
		}
		return -1;
	}

	/**
	 * Builds a control row with column .7 as entry status and .1 as index. It sets values for .6
	 * (ownerString), .2 (a fixed description) and .3 (integer 4), then creates the row; -7 tags
	 * failures.
	 */
	private boolean createEventEntry() throws MyException {
		String oid = ".1.3.6.1.2.1.16.9.1.1.7";
		int length = 1;
		SnmpIdentifier id = new SnmpIdentifier(oid, length);
		DataItem item = new IntegerDataItem();
		item.addDataIdentifier(id);
		createEventTableEntryDataDefinition = new ControlRowDataDefinition();
		createEventTableEntryDataDefinition.setEntryStatusDataItem(item);

		oid = ".1.3.6.1.2.1.16.9.1.1.1";
		length = 1;
		id = new SnmpIdentifier(oid, length);
		item = new IntegerDataItem();
		item.addDataIdentifier(id);
		createEventTableEntryDataDefinition.setIndexDataItem(item);

		oid = ".1.3.6.1.2.1.16.9.1.1.6";
		length = 3;
		id = new SnmpIdentifier(oid, length);
		item = new DisplayStringDataItem();
		item.addDataIdentifier(id);
		((OctetStringDataItem) item).setValue(ownerString);
		createEventTableEntryDataDefinition.addValueDataItem(item);

		oid = ".1.3.6.1.2.1.16.9.1.1.2";
		length = 3;
		id = new SnmpIdentifier(oid, length);
		item = new DisplayStringDataItem();
		item.addDataIdentifier(id);
		((OctetStringDataItem) item)
				.setValue("Inactive Node Monitor Event Ebtry");
		createEventTableEntryDataDefinition.addValueDataItem(item);

		oid = ".1.3.6.1.2.1.16.9.1.1.3";
		length = 1;
		id = new SnmpIdentifier(oid, length);
		item = new IntegerDataItem();
		item.addDataIdentifier(id);
		((IntegerDataItem) item).setValue(new Integer(4));
		createEventTableEntryDataDefinition.addValueDataItem(item);

		((DataDefinition) createEventTableEntryDataDefinition)
				.setProtocolProperties(agentProperties);
		((DataDefinition) createEventTableEntryDataDefinition)
				.setRequestIdentifier("create_event_entry");

		synAgentDataOnThisDD(createEventTableEntryDataDefinition, SYNC_CREATE,
				-7);

		return processCreateEventEntryResponse(createEventTableEntryDataDefinition);
	}

	/**
	 * Takes the value of the single item returned by getDataItems as the new eventIndex. A nonzero
	 * error status gives false and leaves eventIndex unchanged.
	 */
	private boolean processCreateEventEntryResponse(ControlRowDataDefinition dd) {
		if (isResponseGood(((DataDefinition) dd).getErrorStatus())) {
			DataItem item = (DataItem) dd.getDataItems();

			eventIndex = ((Integer) item.getValue()).intValue();
			return true;
		} else {
			return false;
		}
	}

	private boolean isResponseGood(int error) {
		if (error == 0)
			return true;
		else
			return false;
	}

	/**
	 * Creates the control row with column .7 as status and .1 as index. Its values are the host
	 * index (.2), eventIndex in both .3 and .4, timeOutValue (.5) and ownerString (.6). It
	 * therefore needs the eventIndex set by step 5; -8 tags failures.
	 */
	private boolean createControlEntry() throws MyException {

		String oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.7";
		int length = 1;
		SnmpIdentifier id = new SnmpIdentifier(oid, length);
		DataItem item = new IntegerDataItem();
		item.addDataIdentifier(id);
		hostMonitorCtrlTableDataDefinition = new ControlRowDataDefinition();
		hostMonitorCtrlTableDataDefinition.setEntryStatusDataItem(item);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.1";
		length = 1;
		id = new SnmpIdentifier(oid, length);
		item = new IntegerDataItem();
		item.addDataIdentifier(id);
		hostMonitorCtrlTableDataDefinition.setIndexDataItem(item);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.2";
		length = 1;
		id = new SnmpIdentifier(oid, length);
		item = new IntegerDataItem();
		item.addDataIdentifier(id);
		((IntegerDataItem) item).setValue(new Integer(hostIndexFmCache));
		hostMonitorCtrlTableDataDefinition.addValueDataItem(item);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.3";
		length = 1;
		id = new SnmpIdentifier(oid, length);
		item = new IntegerDataItem();
		item.addDataIdentifier(id);
		((IntegerDataItem) item).setValue(new Integer(eventIndex));
		hostMonitorCtrlTableDataDefinition.addValueDataItem(item);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.4";
		length = 1;
		id = new SnmpIdentifier(oid, length);
		item = new IntegerDataItem();
		item.addDataIdentifier(id);
		((IntegerDataItem) item).setValue(new Integer(eventIndex));
		hostMonitorCtrlTableDataDefinition.addValueDataItem(item);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.5";
		length = 1;
		id = new SnmpIdentifier(oid, length);
		item = new IntegerDataItem();
		item.addDataIdentifier(id);
		((IntegerDataItem) item).setValue(new Integer(timeOutValue));
		hostMonitorCtrlTableDataDefinition.addValueDataItem(item);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.1.1.6";
		length = 3;
		id = new SnmpIdentifier(oid, length);
		item = new DisplayStringDataItem();
		item.addDataIdentifier(id);
		((OctetStringDataItem) item).setValue(ownerString);
		hostMonitorCtrlTableDataDefinition.addValueDataItem(item);

		((DataDefinition) hostMonitorCtrlTableDataDefinition)
				.setProtocolProperties(agentProperties);
		((DataDefinition) hostMonitorCtrlTableDataDefinition)
				.setRequestIdentifier("rp_host_monitor_control_index");

		synAgentDataOnThisDD(hostMonitorCtrlTableDataDefinition, SYNC_CREATE,
				-8);

		return processCreateControlEntryResponse(hostMonitorCtrlTableDataDefinition);
	}

	/**
	 * Same pattern as the event entry: the returned item's value becomes controlIndex, which the
	 * row SETs and the host table fetch then use as their instance.
	 */
	private boolean processCreateControlEntryResponse(ControlRowDataDefinition dd) {
		if (isResponseGood(((DataDefinition) dd).getErrorStatus())) {
			DataItem item = (DataItem) dd.getDataItems();
			controlIndex = ((Integer) item.getValue()).intValue();
			return true;
		} else {
			return false;
		}
	}

	private boolean getHostMonitorTable() throws MyException {
		return fetchHostTable();
	}

	/**
	 * Replaces any earlier host table definition with a two-column one (address, status) on the
	 * data table, limited by setInstance to the instance built from controlIndex. Its refresh rate
	 * is pollInterval, so a positive value keeps it refreshing after this first synchronous GET;
	 * -9 tags failures.
	 */
	private boolean fetchHostTable() throws MyException {
		if (hostMonitorTableDataDefinition != null)
			hostMonitorTableDataDefinition.close();
		hostMonitorTableDataDefinition = new TableDataDefinition();
		((DataDefinition) hostMonitorTableDataDefinition)
				.setProtocolProperties(agentProperties);

		((DataDefinition) hostMonitorTableDataDefinition)
				.setRequestIdentifier("get_host_monitor_table");

		HSMTableDataListener dataListener = new HSMTableDataListener(this);

		String oid = ".1.3.6.1.4.1.23.2.13.2.2.2.1.2";
		int length = 3;
		SnmpIdentifier id = new SnmpIdentifier(oid, length);
		OctetStringDataItem strItem = new OctetStringDataItem(id);
		TextDataDefinition dd = new TextDataDefinition();
		dd.setDataItem(strItem);
		((DataDefinition) dd).setRefreshRate(pollInterval);
		Column coln = new Column("Host Address");
		hostMonitorTableDataDefinition.addColumn(coln, dd);

		oid = ".1.3.6.1.4.1.23.2.13.2.2.2.1.3";
		length = 1;
		id = new SnmpIdentifier(oid, length);
		IntegerDataItem integerItem = new IntegerDataItem(id);
		dd = new TextDataDefinition();
		dd.setDataItem(integerItem);
		((DataDefinition) dd).setRefreshRate(pollInterval);
		coln = new Column("Status");
		hostMonitorTableDataDefinition.addColumn(coln, dd);

		((DataDefinition) hostMonitorTableDataDefinition)
				.setRefreshRate(pollInterval);
		hostMonitorTableDataDefinition.setInstance(
				new OID(Integer.toString(controlIndex)));
		hostMonitorTableDataDefinition.addTableDataListener(dataListener);

		synAgentDataOnThisDD(hostMonitorTableDataDefinition, SYNC_GET, -9);
		return processTableResponse(hostMonitorTableDataDefinition);
	}

	/**
	 * Sizes macs and status by getRowCount and fills them row by row: column 0 is the address with
	 * whitespace removed and column 1 is the status. The parameter shadows the field of the same
	 * name. A nonzero error status returns false and leaves the earlier arrays in place.
	 */
	private boolean processTableResponse(
			TableDataDefinition hostMonitorTableDataDefinition) {
		if (((DataDefinition) hostMonitorTableDataDefinition)
				.getErrorStatus() != 0)
			return false;

		Enumeration rows = hostMonitorTableDataDefinition.getRows();
		int noOfRows = hostMonitorTableDataDefinition.getRowCount();
		printThisMessage("processTableResponse() - number of rows in the response :"
				+ noOfRows);
		macs = new String[noOfRows];
		status = new int[noOfRows];
		int i = 0;
		while (rows.hasMoreElements()) {
			Row row = (Row) rows.nextElement();
			OctetStringDataItem strItem = (OctetStringDataItem) row.getData(0);
			macs[i] = LSMUtilities.removeWhiteSpaces(strItem.toString());

			IntegerDataItem intItem = (IntegerDataItem) row.getData(1);
			status[i] = ((Integer) intItem.getValue()).intValue();
			i++;
		}
		return true;
	}

	private boolean deleteDataTable(String[] nodes) throws MyException {
		printThisMessage("Deleting the data table");
		return deleteDataRows(nodes);
	}

	/**
	 * A null list returns false without contacting the agent, and step 13 then reports
	 * MyException(-11, -4).
	 */
	private boolean addDataRows(String[] macs) throws MyException {
		if (macs != null)
			return addDeleteDataRows(macs, 1);
		else
			return false;
	}

	/**
	 * An empty list succeeds with no agent traffic, so delete-table and delete-nodes report
	 * success when given no nodes.
	 */
	private boolean deleteDataRows(String[] macs) throws MyException {
		if (macs.length != 0)
			return addDeleteDataRows(macs, 2);

		return true;
	}

	// type 1 adds the rows, type 2 deletes them
	private boolean addDeleteDataRows(String[] macs, int type)
			throws MyException {
		String mac;
		// Each address gets its own synchronous SET of the type value on column .4 of the data
		// table. The OID continues with controlIndex, then .6, then the converted address; for
		// example, controlIndex 3 gives ...2.2.2.1.4.3.6 followed by the converted address. The
		// loop stops at the first refused SET, so addresses already set stay changed on the agent.
		for (int i = 0; i < macs.length; i++) {
			mac = macs[i];
			String oid;
			try {
				oid = ".1.3.6.1.4.1.23.2.13.2.2.2.1.4." + controlIndex + ".6"
						+ LSMUtilities.convertMacToOIDFormat(mac);
			} catch (Exception e) {
				// A conversion failure aborts the whole list with -100 as the detail, tagged -11
				// for add or -12 for delete.
				printThisException(e);
				MyException e1;
				if (type == 1)
					e1 = new MyException(-11, -100);
				else
					e1 = new MyException(-12, -100);
				throw e1;
			}

			SnmpIdentifier id = new SnmpIdentifier(oid, 1, 1); // length 1, type 1
			IntegerDataItem item = new IntegerDataItem();
			item.addDataIdentifier(id);
			item.setValue(new Integer(type));
			TextDataDefinition dd = new TextDataDefinition();
			((DataDefinition) dd).setProtocolProperties(agentProperties);
			dd.setDataItem(item);
			((DataDefinition) dd).setRefreshRate(0);
			((DataDefinition) dd).setRequestIdentifier("add_delete_request_id");
			if (type == 1)
				synAgentDataOnThisDD(dd, SYNC_SET, -11);
			else
				synAgentDataOnThisDD(dd, SYNC_SET, -12);

			if (processAddDeleteRowResponse(type, dd) == false) {
				printThisMessage("some probelm in adding/deleting *******");
				return false;
			}
		}
		return true;
	}

	/**
	 * Closes the one-shot definition either way and reports whether its error status was 0.
	 */
	private boolean processAddDeleteRowResponse(int requestType,
			TextDataDefinition dd) {
		if (isResponseGood(((DataDefinition) dd).getErrorStatus()) == false) {
			((DataDefinition) dd).close();
			return false;
		} else {
			((DataDefinition) dd).close();
			return true;
		}
	}

	// This is called by Data Definition for responding for Asynchronous
	// Requests.
	public void receiveLegoResponse(DataDefinition dataDefinition,
			int responseIdentifier, int errorStatus) {

		// Handles only responses tagged get_host_monitor_table and ignores all others. The
		// definition replaces the field, and if its error status is 0 the new macs and status go
		// to the controller with the current controlIndex.
		if (((String) dataDefinition.getRequestIdentifier())
				.equals("get_host_monitor_table")) {
			hostMonitorTableDataDefinition = (TableDataDefinition) dataDefinition;
			if (processTableResponse(hostMonitorTableDataDefinition))
				controller.hostMonitorTableDataAvailable(macs, status,
						controlIndex);
		}
	}
}
