/*
 * Walks an SNMP table with pipelined GetNext requests and reports what changed against the rows
 * reported by the previous walk. setDataBlock builds the per-column request OIDs and the first
 * row. sendRequest starts a walk by sending requests for up to five rows kept from the last walk.
 * setReplyPDU runs once per reply or timeout: it records the reply, processes rows strictly in
 * table order, turns each reply into insert, update or delete commands, queues further requests
 * and hands TableDataBlocks to the listener. The row vector and cursor fields are guarded by the
 * object's lock, while sending and delivery run outside it, ordered by m_sendingReplyCount.
 */
package com.novell.managewise.lego;

import Snmp2.SnmpAPI;
import Snmp2.SnmpException;
import Snmp2.SnmpOID;
import Snmp2.SnmpPDU;
import Snmp2.SnmpVarBind;

import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Encapsulates a table request. This uses a PDU Collection to implement the
 * table walk.
 */
public class TableSnmpPDUCollection extends SnmpPDUCollection {
	
	/**
	 * Collects commands and errors between deliveries; setReplyPDU hands it off and nulls it, then
	 * recreates it lazily on the next reply.
	 */
	private TableDataBlock m_tableReplyDataBlock;
	/**
	 * Gate for sendRequest: false while a walk runs, set true by setDataBlock, after the final
	 * block is delivered, or after a send failure.
	 */
	private boolean m_collectTableData = false;
	/**
	 * Incremented by every sendRequest call, including refused ones; copied into
	 * m_currentUpdateCount when a walk starts and stamped on each delivered block.
	 */
	private int m_nextUpdateCount;
	private int m_currentUpdateCount;
	
	/**
	 * Index of the next row whose reply is processed; all rows before it are done for this walk.
	 */
	private int m_currentRow;
	/**
	 * First row not yet covered by a delivered block.
	 */
	private int m_nextStartRow;
	/**
	 * Index of the next existing row whose request has not yet been sent in this walk; shifted
	 * when rows are inserted or deleted before it.
	 */
	private int m_nextRequestRow;
	/**
	 * Holds the first base column's request OID with any base instance appended; a reply outside
	 * this prefix ends the walk.
	 */
	private int[] m_baseOid;  // The base oid for the table.
	private int[] m_startOid; //The starting oid for the table.
	private int[] m_endOid;  //The ending oid for the table.
	
	/**
	 * -1 means no row limit; set from the data block's m_maxRows only when that is positive.
	 */
	private int m_maxCount = -1;
	private boolean m_badAgent = false;
	/**
	 * Number of threads that have claimed a block for delivery but not finished delivering it.
	 */
	private int m_sendingReplyCount;

	/**
	 * Initial GetNext PDU; createNewPDU copies the non-base column OIDs from it.
	 */
	private SnmpPDU m_firstPDU;
	
	//For each column, remember if response has to be matched for same 
	//oid or 1 more higher ...
	private boolean []m_isBaseOid;
	/**
	 * Equals the column count when no column is a base OID.
	 */
	private int m_firstBaseOidIndex;
	/**
	 * Column OID as given, used as the string prefix for the start and end OIDs.
	 */
	private OID m_firstBaseOid;	
	/**
	 * Per-column OIDs: base columns carry the base instance, non-base columns the previous
	 * instance, so GetNext returns that exact instance.
	 */
	private int [][]m_requestOids;
	/**
	 * Set on completion or close; it stops the send loop in sendRequest and makes any further
	 * processed row truncate the table.
	 */
	private boolean m_stopSendingRequests;
	private boolean m_processReplies; //true when we are handling reply .. false when we are done with table
	
	private static final int DEBUG_LEVEL_0 = 0;
	private static final int DEBUG_LEVEL_1 = 1;
	private static final int DEBUG_LEVEL_2 = 2;

	private static final int DEBUG = DEBUG_LEVEL_0;

	/**
	 * Rows past this index drop their cached request PDU once processed; constructRequestPDU
	 * rebuilds it on the next walk.
	 */
	private static final int LARGE_TABLE_ROW_COUNT = 500;
	
	//Maximum number of requests sent at the start of a walk.
	private static final int MAX_OUTSTANDING_SNMP_REQUESTS = 5;
	
	/**
	 * The row vector starts with room for 50 units and grows by 50; the transmitter sends PDUs,
	 * issues request ids and removes listeners.
	 */
	public TableSnmpPDUCollection(SnmpStackInterface pdutransmiter) {
		super();
		m_pduDataUnits = new Vector(50, 50);
		m_snmpStack = pdutransmiter;
	}

	/**
	 * Creates a new GetNext PDU for the next row. Base columns take their OID
	 * from the given reply, the other columns from the first request PDU.
	 */
	private SnmpPDU createNewPDU(SnmpPDU reply) {
		SnmpPDU newPDU = newSnmpPDU(false);
		newPDU.cloneFlag = false;
		newPDU.alwaysEncode = false;
		newPDU.command = SnmpAPI.GETNEXT_REQ_MSG;

		Vector replyVB = reply.variables;
		Vector requestVB = m_firstPDU.variables;

		int size = replyVB.size();
		// Iterates over the reply's varbinds, so the reply must carry as many as m_firstPDU; base
		// columns continue from the reply's OID so GetNext moves past that row, while non-base
		// columns are requested from the same OID each time.
		for (int i = 0; i < size; i++) {
			if( m_isBaseOid[i]) {
				newPDU.addNull(((SnmpVarBind)replyVB.elementAt(i)).oid);
			} else {
				newPDU.addNull(((SnmpVarBind)requestVB.elementAt(i)).oid);
			}
		}
		return newPDU;
	}

	/**
	 * Does not handle the single instance case.
	 * fullOid should start with baseOid. For  column scalars, base oid might be 
	 * scalar oid, instance suffix will be 0.
	 */
	protected static int[] getInstanceOid(int[] baseOid, int[] fullOid) {
		// Copies the trailing elements past the base length without checking the prefix; for
		// example base {1,3,6,1,2} and full {1,3,6,1,2,7,4} give {7,4}. A full OID shorter than
		// the base gives a negative size and NegativeArraySizeException.
		int instanceSize = fullOid.length - baseOid.length;
		int instance[] = new int[instanceSize];
		int fullOidIndex = fullOid.length;
		int instanceIndex = instanceSize;
		
		while (instanceIndex > 0) {
			instance[--instanceIndex] = fullOid[--fullOidIndex];
		}
		return instance;
	}
	
	/**
	 * Called once per request id with the reply, or with null on timeout. The locked part records
	 * the reply and processes finished rows in order; afterwards at most one new request is sent
	 * and at most one block is delivered.
	 */
	public void setReplyPDU(SnmpPDU replyPDU, int requestId) {
		boolean responseMatched = false;
		boolean tableWalkComplete = false;
		boolean requestQueued = false;
		boolean blockReady = false;
		long compareResult;
		PDUDataUnit currentDataUnit;
		TablePDUDataUnit newTableUnit=null;
		TableDataBlock sendDataBlock = null;
		String thId = " noThreadName ";
		boolean deleteAllRows;
		boolean replyMatched;
		SnmpPDU currentReplyPDU ;
		
		boolean traceBrief = LegoLog.Server.traceEnabled(Tracer.BRIEF);
		boolean traceVerbose = LegoLog.Server.traceEnabled(Tracer.VERBOSE);
		boolean traceDebug3 = LegoLog.Server.traceEnabled(Tracer.DEBUG3);
		
		if(traceVerbose)
			thId = Integer.toString(Thread.currentThread().hashCode());

		// Bookkeeping runs under the lock; the network send and the listener call below run after
		// it is released.
		synchronized (this) {
			if( m_pduClosed) {
				return;
			}

			if ((DEBUG > DEBUG_LEVEL_1) || traceDebug3) {
				LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId + "---------Start of setReplyPDU-------");
			}

			if (m_tableReplyDataBlock == null) {
				m_tableReplyDataBlock = new TableDataBlock();
			}
			responseMatched = false;
			
			// Every call, matched or not, counts one outstanding request as answered.
			noOfPendingRequests--;
			//find the pending request corresponding to this response..
			int i = m_currentRow;
			
			while (i < m_pduDataUnits.size()) {
				currentDataUnit = (TablePDUDataUnit)m_pduDataUnits.elementAt(i);
				if (currentDataUnit.reqid == requestId) {
					responseMatched = true;
					if ( replyPDU == null && traceVerbose ) {
						LegoLog.Server.out(Tracer.VERBOSE, "Request timed out for reqId : " + requestId);
					}
					currentDataUnit.requestPending = false;
					currentDataUnit.replyPDU = replyPDU;
					break;
				}
				i++;
			}

			if (!responseMatched) {
				//could be replies for rows already processed or stale replies.
				if (traceVerbose)
					LegoLog.Server.out(Tracer.VERBOSE,
							"Thread ID : " + thId
									+ " Response match : " + responseMatched
									+ ". Response received for reqId : " + requestId
									+ ". Reply Row : " + i
									+ " m_currentRow : " + m_currentRow
									+ ". m_pduDataUnits.size() : " + m_pduDataUnits.size()
									+ ". m_processReplies : " + m_processReplies);
				// Once the walk has ended, an unmatched reply is ignored; during a walk processing
				// still continues, draining rows that are already complete.
				if (!m_processReplies)
					return;
			}

			if ((m_currentRow >= m_pduDataUnits.size()) && traceVerbose) {
				LegoLog.Server.out(Tracer.VERBOSE, "Some screwup. current row is greater than size. . Reply Row : " + i
						+ " m_currentRow : " + m_currentRow
						+ ". m_pduDataUnits.size() : " + m_pduDataUnits.size());
			}
			// now process replies from m_currentRow...
			while ((m_currentRow < m_pduDataUnits.size())) {
				TablePDUDataUnit pduUnit = (TablePDUDataUnit) m_pduDataUnits.elementAt(m_currentRow);
				if (DEBUG > DEBUG_LEVEL_1 || traceDebug3) {
					LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId
							+ "Processing reply for row : " + m_currentRow
							+ ". RequestPending : " + pduUnit.requestPending
							+ ". m_pduDataUnits.size() : " + m_pduDataUnits.size());
				}
				// Stops at the first row still waiting, so rows are committed strictly in table
				// order even when replies arrive out of order.
				if (pduUnit.requestPending) {
					break;
				}
				
				// Frees the PDU of rows past the large-table limit; sending code rebuilds it when
				// it is null.
				if (m_currentRow > LARGE_TABLE_ROW_COUNT) {
					pduUnit.requestPDU = null;
				}

				replyMatched = false;
				currentReplyPDU = pduUnit.replyPDU;
				if (currentReplyPDU== null ) {
					//A timeout occured, delete all rows after this
					if (DEBUG > DEBUG_LEVEL_1 || traceDebug3) {
						LegoLog.Server.out(Tracer.DEBUG3, "Timeout received. Deleting all rows");
					}
					deleteAllRows = true;
					// A timeout is reported as error 5 on the current row and truncates the table
					// after it.
					m_tableReplyDataBlock.setError(5, m_currentRow); // timeout
				} else if(currentReplyPDU.errstat == 1) { // tooBig
					//A tooBig error occured, delete all rows after this
					if (DEBUG > DEBUG_LEVEL_0 || traceVerbose) {
						LegoLog.Server.out(Tracer.VERBOSE, "Too big error  received");
					}
					deleteAllRows = true;
					m_tableReplyDataBlock.setError(1, m_currentRow);
				} else if (currentReplyPDU.errstat != 0 || m_stopSendingRequests) {
					deleteAllRows = true;
					if (DEBUG > DEBUG_LEVEL_1 || traceDebug3) {
						LegoLog.Server.out(Tracer.DEBUG3, "Error Code received for request id : " + requestId);
					}

					switch (currentReplyPDU.errstat) {
						case 2: // noSuchName
							m_tableReplyDataBlock.setError(
									2,
									m_currentRow);
							break;
							
						case 3: // badValue
							m_tableReplyDataBlock.setError(
									3,
									m_currentRow);
							break;
							
						case 4: // readOnly
							m_tableReplyDataBlock.setError(
									4,
									m_currentRow);
							break;
							
						default:
							// any other error is reported against the error index
							m_tableReplyDataBlock.setError(
									6,
									currentReplyPDU.errindex);
							break;
					} // end of switch.
				} else {
					deleteAllRows = false;
					// The reply's instance is judged from the first base column only.
					int[] replyOID = 
						((SnmpVarBind)currentReplyPDU.variables.elementAt(m_firstBaseOidIndex)).oid.toIntArray();
					int[] replyInstance = null;
					if (DEBUG > DEBUG_LEVEL_1 || traceDebug3) {
						LegoLog.Server.out(Tracer.DEBUG3, "Request Instance : " + printOid(pduUnit.m_requestInstanceOid)+
						" ReplyOID : " + printOid(replyOID));
					}
				
					// A reply that has left the base OID prefix means the walk has moved past the
					// table.
					replyMatched = SnmpPDUCollection.checkSnmpOidInstance(m_baseOid, replyOID);
						
					if (replyMatched) {
						// A reply ordered after the end OID is out of range and ends the table.
						if ((m_endOid != null) && (SnmpPDUCollection.compareSnmpOids(m_endOid, replyOID) < 0)) {
							//out of bounds
							replyMatched = false;
						}
					}

					if (replyMatched) {
						// Row indexes are zero-based: with m_maxCount 10, the row at index 10
						// would be the eleventh and is rejected.
						if ((m_maxCount != -1) && ((m_currentRow + 1) > m_maxCount)) {
							//since max row count has been reached before processing this row
							replyMatched = false;
						}
					}

					if (replyMatched) {
						replyInstance = getInstanceOid(m_baseOid,replyOID); 
						int[] reqInstance = pduUnit.m_requestInstanceOid;
						compareResult = SnmpPDUCollection.compareSnmpOids(reqInstance,replyInstance);
						// GetNext must return an instance strictly after the request's; for
						// request {5}, a reply of {5} or {3} marks the agent bad and ends the
						// table instead of looping.
						if (compareResult >= 0) {
							//we did not get what we wanted
							if (DEBUG > DEBUG_LEVEL_0 || traceVerbose) {
								LegoLog.Server.out(Tracer.VERBOSE, "Bad SNMP Response from "
										+ m_agentSnmpProperties.getTargetAddress()
										+ ". Base OID : " + printOid(m_baseOid)
										+ ", Request OID : " + printOid(reqInstance)
										+ " and Reply OID : " + printOid(replyInstance));
							}
							m_badAgent = true;
							replyMatched = false;
						}
					}

					if ((DEBUG > DEBUG_LEVEL_1) || traceDebug3)
						LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : "
								+ thId
								+ "replyIsInTable : " + replyMatched);

					if (replyMatched) {
						boolean idReady = false;
						//based on the instance oid, see whether a new request has to be queued,
						//or the reply processed for an existing request.
						while (m_currentRow + 1 < m_pduDataUnits.size()) {
							compareResult = SnmpPDUCollection.compareSnmpOids(replyInstance, ((TablePDUDataUnit) m_pduDataUnits
											.elementAt(m_currentRow + 1)).m_requestInstanceOid);
							if( compareResult > 0) { 
								// We have some rows that does not contain anything
								if ( DEBUG > DEBUG_LEVEL_1 || traceDebug3) {
									LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId
											+ "Deleting row : " + m_currentRow
											+ ". m_pduDataUnits.size() : " + m_pduDataUnits.size());
								}
								// m_lastResponse marks a unit whose row the listener already
								// holds; only such rows get a delete command.
								if( pduUnit.m_lastResponse ){
									m_tableReplyDataBlock.addTableCommand((byte) 2, m_currentRow); // delete row
									if (traceDebug3)
										LegoLog.Server.out(Tracer.DEBUG3,
												"Row Deleted (compareResult > 0). m_pduDataUnits.size() : "
														+ m_pduDataUnits.size() + " Current Row : "
														+ m_currentRow);
								} else {
									if( traceBrief )
										LegoLog.Server.out(Tracer.BRIEF,
												"Deleting a Row - m_lastResponse is false");
								}
								// Removing the unit at m_currentRow + 1 shifts later units down by
								// one, so the send cursor follows them.
								if (m_nextRequestRow > m_currentRow+1)
									m_nextRequestRow--;
								if (traceDebug3)
									LegoLog.Server.out(Tracer.DEBUG3, "Deleting row");
								m_pduDataUnits.removeElementAt (m_currentRow + 1);
							} else if( compareResult < 0 ) {
								if( DEBUG > DEBUG_LEVEL_0 || traceDebug3)
									LegoLog.Server.out(Tracer.DEBUG2, "Inserting row : " + m_currentRow
											+ ". m_pduDataUnits.size() : " + m_pduDataUnits.size());
								// The new unit asks for the row after this reply; it is queued now
								// and sent after the lock is released.
								newTableUnit = new TablePDUDataUnit(createNewPDU(currentReplyPDU));
								newTableUnit.m_requestInstanceOid = replyInstance;
								noOfPendingRequests++;
								newTableUnit.requestPending = true;

								requestQueued = true;
								newTableUnit.m_lastResponse = true;
								if( traceDebug3)
									LegoLog.Server.out(Tracer.DEBUG3, "Inserting row at : " + m_currentRow);
								m_pduDataUnits.insertElementAt(newTableUnit, m_currentRow + 1);
								// The insertion shifts later units up by one, so the send cursor
								// moves with them.
								if (m_nextRequestRow > m_currentRow)
									m_nextRequestRow++;
								idReady =true;
								m_tableReplyDataBlock.addTableCommand((byte) 1, m_currentRow); // insert row
								break;
							} else if (compareResult == 0) { //Reply OID and Request OID are equal
								if( DEBUG > DEBUG_LEVEL_1 || traceDebug3) 
									LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId
											+ "Updating row : " + m_currentRow
											+ ". m_pduDataUnits.size() : " + m_pduDataUnits.size());
								idReady = true;
								// A row the listener does not hold yet is inserted; one it already
								// holds is updated.
								if ( pduUnit.m_lastResponse == false ) {
									if( traceBrief )
										LegoLog.Server.out(Tracer.BRIEF,"Inserting row when the response oid is same as the next request oid...");
									//Insert row when the response oid is same as the next request oid.
									m_tableReplyDataBlock.addTableCommand((byte) 1, m_currentRow); // insert row
									if (traceDebug3)
										LegoLog.Server.out(Tracer.DEBUG3,
												"Reply OID and Next Request OID are equal but there was " +
												"no reply in the currentDataUnit. m_currentRow : " + 
												m_currentRow );
									break;
								} else {
									//Update the row when the reply matches the next request's key.
									m_tableReplyDataBlock.addTableCommand((byte) 3, m_currentRow); // update row
								}
								break;
							} // compare result == 0
						} // End of while...
						// With no later row to compare against, the reply is a row beyond every
						// known one: a unit is appended for the next GetNext and the send cursor
						// moves past all existing rows.
						if (! idReady && m_currentRow + 1 == m_pduDataUnits.size()) {
							if( DEBUG > DEBUG_LEVEL_1  || traceDebug3)
								LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId
										+ "Got reply for last row : " + m_currentRow
										+ ". m_pduDataUnits.size() : " + m_pduDataUnits.size());
							newTableUnit = new TablePDUDataUnit(createNewPDU(currentReplyPDU));
							newTableUnit.m_requestInstanceOid = replyInstance;
							noOfPendingRequests++;
							newTableUnit.requestPending = true;
							requestQueued = true;
							newTableUnit.m_lastResponse = false;

							m_pduDataUnits.addElement(newTableUnit);
							m_nextRequestRow = m_pduDataUnits.size();
							idReady =true;
							m_tableReplyDataBlock.addTableCommand((byte) 1, m_currentRow); // insert row
							if (pduUnit.m_lastResponse && traceDebug3)
								LegoLog.Server.out(Tracer.DEBUG3, "This is last row and there was previousReplyPDU set.");
						}
					} else {
						deleteAllRows = true;
					}
				}
				// From here the listener holds a row at this index.
				pduUnit.m_lastResponse = true;
				if (deleteAllRows) { //error
					int x = m_currentRow + 1;
					if ((DEBUG > 1)||traceDebug3) {
						if( x < m_pduDataUnits.size() ) {
							LegoLog.Server.out(Tracer.DEBUG3, "Deleting all rows. from : " + x
									+ ". m_pduDataUnits.size() : " + m_pduDataUnits.size());
						}
					}
					// Each later unit the listener holds gives a delete at index m_currentRow,
					// removing those rows one by one from that position; their pending request ids
					// lose their listeners.
					for (i = x; i < m_pduDataUnits.size(); i++) {
						currentDataUnit = (TablePDUDataUnit) m_pduDataUnits.elementAt(i);
						if( ((TablePDUDataUnit) currentDataUnit).m_lastResponse) {
							m_tableReplyDataBlock.addTableCommand(
									(byte) 2, x - 1); // delete row
						} else {
							if (traceBrief)
								LegoLog.Server.out(Tracer.BRIEF,"Deleting All Rows - m_lastResponse is false");
						}
						m_snmpStack.removePDUDataListener(currentDataUnit.reqid);
						if (traceDebug3)
							LegoLog.Server.out(Tracer.DEBUG3,"Removing listener for reqid : " + currentDataUnit.reqid);
					}

					// Units are removed from the end back to x, so afterwards the vector ends at
					// the current row and the increment below makes the walk complete.
					i = m_pduDataUnits.size();

					while (i-- > x) { 
						m_pduDataUnits.removeElementAt(i);	
					}
				}
				m_currentRow++;
			} //End of while

			// The last unit always ends the table, so the walk is complete once every unit is
			// processed.
			if (m_currentRow == m_pduDataUnits.size()) { //No more rows to send
				tableWalkComplete = true;
			}

			if (m_maxCount > 0 && m_currentRow >= m_maxCount) { 
				tableWalkComplete = true;
			}
			if (tableWalkComplete) {
				if( DEBUG > DEBUG_LEVEL_1 || traceDebug3) {
					LegoLog.Server.out(Tracer.DEBUG3,
							"Table Walk Complete : " + tableWalkComplete);
				}

				// Later unmatched replies now return early, and any row still processed truncates
				// the table.
				m_processReplies = false;
				m_stopSendingRequests = true;
			}
			else if( m_nextRequestRow < m_pduDataUnits.size() && ! requestQueued ) {
				newTableUnit = (TablePDUDataUnit) m_pduDataUnits.elementAt(m_nextRequestRow++);
				newTableUnit.requestPending = true;
				noOfPendingRequests++;
				requestQueued = true;
			}

			if (DEBUG > DEBUG_LEVEL_1 || traceDebug3){
				LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId
						+ "At the end of reply processing loop : " + m_currentRow
						+ ". m_pduDataUnits.size() : " + m_pduDataUnits.size()
						+ ". m_nextStartRow : " + m_nextStartRow
						+ ". tableWalkComplete : " + tableWalkComplete);
			}
			// A block is delivered at the end of the walk, or when no delivery is running and new
			// rows were processed; otherwise commands keep accumulating for a later block.
			if (tableWalkComplete
					|| (m_sendingReplyCount == 0 && m_currentRow != m_nextStartRow)) {
				sendDataBlock = m_tableReplyDataBlock;
				m_tableReplyDataBlock = null;
				blockReady = true;
				m_sendingReplyCount++;
				sendDataBlock.m_endOfTable = tableWalkComplete;
				// The range is -1 when no rows remain to report. At completion the last unit is
				// the terminating one, so with 4 units the block ends at row 2; mid-walk,
				// m_nextStartRow 3 and m_currentRow 7 cover rows 3 to 6.
				if( m_nextStartRow >= m_pduDataUnits.size() ) {
					sendDataBlock.m_startRow = -1;
					sendDataBlock.m_endRow = -1;
				} else {
					sendDataBlock.m_startRow = m_nextStartRow;
					if (tableWalkComplete)
						sendDataBlock.m_endRow = m_pduDataUnits.size() - 2;
					else
						sendDataBlock.m_endRow = m_currentRow - 1;
				}
				m_nextStartRow = m_currentRow;

				// Only the final block can be claimed while another delivery runs, so it waits
				// here until that delivery calls notify; an interrupt makes it check the count
				// again.
				while (m_sendingReplyCount > 1) {
					try {
						if (DEBUG > (DEBUG_LEVEL_1 + 1) || traceDebug3) {
							LegoLog.Server.out(Tracer.DEBUG3,
									"Thread ID : "
											+ thId
											+ "Start of waiting for other thread to send reply. m_sendingReplyCount : "
											+ m_sendingReplyCount);
						}
						this.wait();
						if (DEBUG > (DEBUG_LEVEL_1 + 1) || traceDebug3) {
							LegoLog.Server.out(Tracer.DEBUG3,
									"Thread ID : "
											+ thId
											+ "End of waiting for other thread to send reply. m_sendingReplyCount : "
											+ m_sendingReplyCount);
						}
						break;
					}  catch (InterruptedException ie) {
						LegoLog.Server.out(Tracer.DEBUG1,
								"InterruptedException occured while waiting to send response.", ie);
					}
				}
			}

			if (!blockReady && traceDebug3) {
				LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId
						+ "-----------End of setReplyPDU---------\n");
			}
		}

		if (requestQueued) {
			try {
				// A PDU dropped for large tables is rebuilt from the row's instance, and a zero
				// request id is replaced with a fresh one.
				if (newTableUnit.requestPDU == null) {
					constructRequestPDU(newTableUnit);
				}
				if (newTableUnit.requestPDU.reqid == 0) {
					newTableUnit.reqid = m_snmpStack.generateRequestId();
					newTableUnit.requestPDU.reqid = newTableUnit.reqid;
				}
				
				m_snmpStack.sendSnmpPDU(newTableUnit.requestPDU, this);
			} catch (SnmpException snmpex) {
				LegoLog.Server.out(Tracer.VERBOSE, "Exception while sending new request : "
						+ snmpex.getMessage(), snmpex);
			}
		}

		//send data 
		if (blockReady) {
			sendDataBlock.m_updateCount = m_currentUpdateCount;
			sendDataBlock.m_dataBlockType = 1; // table block
			
			if (DEBUG > DEBUG_LEVEL_1 || traceDebug3 ) {
				LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId 
						+ "Sending table reply : " );
			}

			TablePDUDataUnit dataunit;
			short commandCode;
			int rowIndex;
			// Each insert or update command pulls that row's reply varbinds into the block as
			// identifiers, then releases the reply.
			for (int i = 0 ; i < sendDataBlock.m_commandCount ; i++) {
				commandCode = (short)sendDataBlock.m_commands[i];
				rowIndex = sendDataBlock.m_commandParameters[i];
				
				if (DEBUG > DEBUG_LEVEL_1 || traceDebug3 ) {
					LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId 
							+ "Command : " + commandCode + " rowIndex : " + rowIndex);
				}
				
				if (commandCode == 1 || commandCode == 3) { // insert or update row
					//get data into sendDataBlock.
					dataunit = (TablePDUDataUnit) m_pduDataUnits.elementAt(rowIndex);
					Vector variables = dataunit.replyPDU.variables;
					int repArraySize;
					SnmpVarBind vb;
					int vbSize;
					//Release the reply PDU once its data has been taken.
					dataunit.replyPDU = null; 
					
					vbSize = variables.size();
					for (repArraySize = 0; repArraySize < vbSize; repArraySize++){
						vb = (SnmpVarBind)variables.elementAt(repArraySize);
						sendDataBlock.addDataIdentifier(getSnmpIdentifier(vb));
					}
				}
			} // End of for ...
			// The listener is called without the lock held.
			m_snmpDataListener.dataAvailable(sendDataBlock, tableWalkComplete);
			synchronized (this) {
				m_sendingReplyCount--;
				if (DEBUG > (DEBUG_LEVEL_1+1) || traceDebug3) {
					LegoLog.Server.out(Tracer.DEBUG3,
							"Thread ID : " + thId + "Sent reply. m_sendingReplyCount : "
									+ m_sendingReplyCount + ". tableWalkComplete : " + tableWalkComplete);
				}
				// Wakes the final block's thread if it is waiting for this delivery.
				if( m_sendingReplyCount > 0 )
					this.notify();
				if (tableWalkComplete) {
					// Only after the final block is delivered may sendRequest start the next walk.
					m_collectTableData = true;
				}
				if (DEBUG > DEBUG_LEVEL_1 || traceDebug3)
					LegoLog.Server.out(Tracer.DEBUG3, "Thread ID : " + thId
							+ "-----------End of setReplyPDU---------\n");
			}	
		}
	}

	private void initializeRequestOidInfo(DataBlock dataBlock, OID instance) {

		// Base columns get the column OID plus the instance; other columns get their previous
		// instance. The first base column found fixes m_firstBaseOidIndex and m_firstBaseOid.
		int size = dataBlock.getIdentifierCount();
		m_isBaseOid = new boolean[size];
		m_requestOids = new int[size][];
		int columnIndex=0;
		m_firstBaseOidIndex = size;
		SnmpIdentifier identifier;
		OID requestOid;
		OID curOid;
		
		for (Enumeration e = dataBlock.getDataIdentifiers();
				e.hasMoreElements();) {
			identifier = (SnmpIdentifier) e.nextElement();
			curOid = identifier.getOID();
			if( curOid.isBaseOID() ) {
				requestOid = new OID(curOid.toIntArray(),0);
				m_isBaseOid[columnIndex] = true;
				if( instance != null )
					requestOid.append(instance);
				if( m_firstBaseOidIndex > columnIndex) {
					m_firstBaseOidIndex = columnIndex;
					m_firstBaseOid = curOid;
				}
			} else {
				requestOid = curOid.previousInstance();
				m_isBaseOid[columnIndex] = false;
			}
			m_requestOids[columnIndex] = requestOid.toIntArray();
			columnIndex++;
		}
		// If no column is a base OID, m_baseOid keeps its former value.
		if( m_firstBaseOidIndex < size   ) //unless all columns are scalars
			m_baseOid = m_requestOids[m_firstBaseOidIndex];
	}
	/**
	 * This creates the fully constructed GetNext PDU
	 */
	protected void createGETRequestPDU(SnmpPDU pdu, DataBlock dataBlock, SnmpAPI api, OID instance) {
		// Reads m_isBaseOid, so initializeRequestOidInfo must have run for the same data block
		// first; without an instance, a base column is requested from its own OID.
		pdu.command = SnmpAPI.GETNEXT_REQ_MSG;
		dataBlock.getIdentifierCount();

		int columnIndex=0;
		SnmpIdentifier identifier;
		OID requestOid;
		OID curOid;
		for (Enumeration e = dataBlock.getDataIdentifiers();
				e.hasMoreElements();) {
			identifier = (SnmpIdentifier) e.nextElement();
			curOid = identifier.getOID();
			if( m_isBaseOid[columnIndex] ) {
				if( instance != null ) {
					requestOid = new OID(curOid.toIntArray(),0);
					requestOid.append(instance);
				} else {
					requestOid = curOid;
				}
			} else {
				requestOid = curOid.previousInstance();
			}
			pdu.addNull(new SnmpOID(requestOid.toIntArray()));
			columnIndex++;
		}
	}
	
	private void constructRequestPDU(TablePDUDataUnit dataUnit){
		SnmpPDU pdu = newSnmpPDU(false);
		pdu.command = SnmpAPI.GETNEXT_REQ_MSG;
		int[] instanceOid = dataUnit.m_requestInstanceOid;
		int i,j,k,len;
		
		// Base columns are the stored OID followed by the row's instance, so {1,3,6,1,2} with
		// instance {7} becomes {1,3,6,1,2,7}; j keeps counting from the first loop into the
		// second. The request id is assigned later by the caller.
		for( i = 0 ; i < m_requestOids.length; i ++ ) {
			int requestOid[];
			
			if( m_isBaseOid[i] ) {
				len = m_requestOids[i].length + instanceOid.length;
				requestOid = new int[len];
				for( j = 0 ; j < m_requestOids[i].length; j ++)
					requestOid[j] = m_requestOids[i][j];
				for( k = 0 ; k < instanceOid.length; )
					requestOid[j++] = instanceOid[k++];
			} else  {
				requestOid = m_requestOids[i];
			}
			pdu.addNull(new SnmpOID(requestOid) );
		}
		dataUnit.requestPDU = pdu;
	}

	public synchronized void setDataBlock(TableDataBlock dataBlock,
			SnmpAPI api, SNMPProperties snmpProperties) {
		m_adventSnmpAPI = api;
		m_agentSnmpProperties = snmpProperties;

		m_nextUpdateCount = 0;
		m_currentUpdateCount = 0;
		// do the min and max calculation.
		OID startInstance = null;
		String instanceStr = null;
		
		// A partial instance is used as it is; a full one is stepped back so GetNext returns that
		// instance itself.
		if( dataBlock.m_baseInstance != null ) {
			dataBlock.m_baseInstance.getOID();
			if( dataBlock.m_baseInstance.getType() == 0 ) // partial instance
				startInstance = dataBlock.m_baseInstance;
			else
				startInstance = dataBlock.m_baseInstance.previousInstance();
		}
		
		// Column OIDs are built from the base instance only; the start instance is applied to the
		// first PDU below.
		initializeRequestOidInfo(dataBlock, startInstance);
		if (dataBlock.m_maxRows > 0) {
			m_maxCount = dataBlock.m_maxRows;
		}

		if( dataBlock.m_startInstance != null) {
			instanceStr = dataBlock.m_startInstance.getOID();
			OID nextOid;
			if( dataBlock.m_startInstance.getType() == 0 ) // partial instance
				nextOid = dataBlock.m_startInstance;
			else
				nextOid = dataBlock.m_startInstance.previousInstance();
			// When both a base and a start instance are given, the walk starts from the greater.
			if( startInstance != null ) {
				if( nextOid.greaterThan(startInstance) )
					startInstance = nextOid;
			} else {
				startInstance = nextOid;
			}
		}
		
		SnmpPDU pdu = newSnmpPDU(false);
		createGETRequestPDU(pdu, dataBlock, api, startInstance);
		if( instanceStr != null ) {
			// Relies on a base column having set m_firstBaseOid; the OID string and the instance
			// string are joined into one OID.
			m_startOid = (new SnmpOID(m_firstBaseOid.getOID() + instanceStr)).toIntArray();
		} else {
			m_startOid = null;
		}
		m_firstPDU = pdu;
		
		if( dataBlock.m_endInstance != null) {
			SnmpOID endOid = new SnmpOID(m_firstBaseOid.getOID() + dataBlock.m_endInstance.getOID()); 
			m_endOid = endOid.toIntArray();
		} else {
			m_endOid = null;
		}
		
		// Row 0 always has an empty expected instance, so any first reply after it counts as a new
		// row.
		TablePDUDataUnit dataUnit = new TablePDUDataUnit(pdu);
		dataUnit.m_requestInstanceOid = new int[0];
		m_pduDataUnits.addElement(dataUnit);
		m_collectTableData = true;
	}

	/**
	 * Reports a failed walk to the listener as a final block with error status -1.
	 */
	protected void sendProxyErrorDataBlock() {
		DataBlock dataBlock = new TableDataBlock();
		dataBlock.setErrorStatus(-1); // proxy error
		m_snmpDataListener.dataAvailable(dataBlock,true);
	}
	
	/**
	 * Prints each element prefixed by a dot, so {1,3,6} gives ".1.3.6".
	 */
	private static String printOid(int[] oid) {
		if (oid == null)
			return "<null>";
		StringBuffer buf = new StringBuffer(oid.length * 3);
		for (int i=0; i < oid.length; i++) {
			buf.append('.').append(oid[i]);
		}
		return buf.toString();
	}
	
	/**
	 * Returns false without starting when a walk is in progress. Otherwise it reuses the rows kept
	 * from the last walk and sends requests for at most five of them; each reply then queues one
	 * more. A first walk has one row, so it proceeds one request at a time.
	 */
	public boolean sendRequest(SNMPDataListener dataListener) {
		TablePDUDataUnit dataUnit;
		
		TablePDUDataUnit []requestRows;
		int i;
		boolean traceDebug3 = LegoLog.Server.traceEnabled(Tracer.DEBUG3);
		
		synchronized (this) {
			m_nextUpdateCount++;
			if (!m_collectTableData) { 
				return false;
			}
			m_collectTableData = false;
			
			if (traceDebug3)
				LegoLog.Server.out(Tracer.DEBUG3, "SendingRequest.");
			m_currentUpdateCount = m_nextUpdateCount;

			m_snmpDataListener = dataListener;
			
			noOfPendingRequests = m_pduDataUnits.size();
			if (noOfPendingRequests > MAX_OUTSTANDING_SNMP_REQUESTS)
				noOfPendingRequests = MAX_OUTSTANDING_SNMP_REQUESTS;
			
			m_currentRow = 0;
			m_nextStartRow = 0;
			// A nonzero count here means a delivery from an earlier walk never finished.
			if (m_sendingReplyCount != 0) {
				System.out.println("Sending Reply Count is wrong");
			}

			requestRows = new TablePDUDataUnit[noOfPendingRequests];

			if( traceDebug3 )
			{
				LegoLog.Server.out(Tracer.DEBUG3, "Request OIDs..........");
				for( i = 0 ; i < m_pduDataUnits.size() ; i ++ ) {
					dataUnit = (TablePDUDataUnit) m_pduDataUnits.elementAt(i);
					LegoLog.Server.out(Tracer.DEBUG3, ""+i+" : "+printOid(dataUnit.m_requestInstanceOid));
				}
			}
			// Rows are marked pending under the lock before any send, so an early reply finds its
			// row.
			for (i = 0; i < noOfPendingRequests; i++) {
				requestRows[i]= (TablePDUDataUnit) m_pduDataUnits.elementAt(i);
				requestRows[i].requestPending=true;
			}

			m_nextRequestRow = noOfPendingRequests;
			m_processReplies = true; 
			m_stopSendingRequests = false;
		}
		
		// Send Packets ..
		try {
			for (i = 0; i < requestRows.length; i++) {
				dataUnit = requestRows[i];
				if (dataUnit.requestPDU == null) {
					constructRequestPDU(dataUnit);
				}	
				if (dataUnit.requestPDU.reqid == 0) {
					dataUnit.reqid = m_snmpStack.generateRequestId();
					dataUnit.requestPDU.reqid = dataUnit.reqid;
				}
				m_snmpStack.sendSnmpPDU(dataUnit.requestPDU, this);
				// A reply may finish the table or close may run while requests are still going
				// out; no more are sent.
				if( m_stopSendingRequests) {
					return true;
				}
			}
		}  catch (SnmpException snmpex) {
			// A send failure is reported as a proxy error and reopens the gate so a later
			// sendRequest can retry.
			sendProxyErrorDataBlock();
			m_collectTableData = true;
		}
		return true;
	}
	
	public synchronized void close() {
		// Stops sendRequest's loop and makes any further reply processing truncate the table
		// before the base class closes.
		m_stopSendingRequests = true;
		super.close();
		m_firstPDU = null;
		m_firstBaseOid = null;
	}
}
