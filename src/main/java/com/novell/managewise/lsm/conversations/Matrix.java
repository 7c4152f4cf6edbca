/*
 * Runs a conversations view for one selected network object by reading two SNMP tables from its
 * monitoring agent and feeding their rows into a LegoDataProcessor, which supplies the Swing
 * TableModel. startConversations gets the LSM cache, creates the processor and starts a
 * NodeFetcher thread; that thread looks up the selected object and calls queryCache, which reads
 * the agent record, registers for cache events and, on success, calls startLego to build the SD
 * and DS table definitions and request data. MyDataListener receives the table callbacks and hands
 * rows to the processor, while handleEvent reacts to cache messages by re-reading the agent record
 * and rebuilding the tables. The state shared across threads is tddSD/tddDS, guarded by
 * synchronized(this), and the fetcher's lifecycle, guarded by localLock. closeOperations undoes
 * all of this and must run before any restart.
 */
package com.novell.managewise.lsm.conversations;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.MacAddressDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableListenerAdapter;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Extends LSMCacheEventListener so the cache can deliver agent and SNMP events to handleEvent; the
 * same instance is passed to the cache as that listener in queryRMONInfo, registerUpdateWnd and
 * checkSNMPProperties.
 */
public class Matrix extends LSMCacheEventListener implements LSMCacheConstants, Constants
{

	/**
	 * Column OID prefixes: startLego appends a column number, e.g. SDEntry + "4" gives
	 * ".1.3.6.1.2.1.16.6.2.1.4", and the row instance is set separately through setInstance.
	 */
	public static final String SDEntry = ".1.3.6.1.2.1.16.6.2.1.";
	public static final String DSEntry = ".1.3.6.1.2.1.16.6.3.1.";
	/**
	 * The RP prefixes are used only when isRMONPlus is true, for the three extra columns of each
	 * table.
	 */
	public static final String RPSDEntry = ".1.3.6.1.4.1.23.2.13.1.6.2.1.";
	public static final String RPDSEntry = ".1.3.6.1.4.1.23.2.13.1.6.3.1.";
	/**
	 * Unlike the table prefixes, HostEntry is expanded into a full instance OID per column from
	 * hostCtrlIndex and the selected MAC address.
	 */
	public static final String HostEntry = ".1.3.6.1.2.1.16.4.2.1.";

	/**
	 * Created in startConversations; every other method that touches it assumes startConversations
	 * has already run.
	 */
	transient private LegoDataProcessor dataProcessor;

	/**
	 * Rebuilt by each startLego call and closed and nulled by closeOperations and by the
	 * agent-change event. MyDataListener compares callbacks against these references by identity
	 * to tell the two tables apart.
	 */
	transient private TableDataDefinition tddSD;
	transient private TableDataDefinition tddDS;

	/**
	 * A new listener is made for each table build; closeOperations invalidates it so that
	 * callbacks arriving after close are dropped.
	 */
	transient private MyDataListener dataListener;

	/* set while the first fetch is running; once the initial data has
	* arrived the tables are restarted with a slower refresh rate.
	*/
	transient private boolean useInitialRefreshRate = true;

	/**
	 * Target of every status-bar message and of agent-name and agent-type changes.
	 */
	transient ConversationsView  viewObj;

	transient private Shell shell;
	/**
	 * The object the view was opened on; it is passed to the cache lookups and to every processRow
	 * call.
	 */
	transient ObjectEntry selOE;
	transient private LSMCache cache;

	/**
	 * Reflects the result of registerUpdateWnd in queryCache; closeOperations deregisters only
	 * when this is true.
	 */
	transient private boolean bCacheRegistered = false;

	/**
	 * Filled in by NodeFetcher.run from the cache lookup; queryCache reads the MAC address from
	 * it, so it must be set before queryCache runs.
	 */
	transient private ObjInfo selObj;
	/**
	 * Starts as an empty record that queryRMONInfo fills in place; cache events replace it with
	 * the record they carry in msg[1].
	 */
	transient private MonitoredSegRec rmon = new MonitoredSegRec();
	/**
	 * Its initial value 0 equals neither ON nor OFF, so it counts as "not ON" and the connect
	 * events in handleEvent may start polling. Any error sets it to OFF.
	 */
	transient private int pollState; // whether to poll or not
	transient private long segId;
	transient private int dataLinkType;
	transient private int hostCtrlIndex;
	transient private int matrixCtrlIndex;
	/**
	 * Starts true and follows the low bit of rmon.rmonType; it decides whether startLego adds the
	 * three extra columns, and the processor is told of each change.
	 */
	transient private boolean isRMONPlus = true;
	transient private int cacheRetVal;
	transient private NodeFetcher nodeFetcher;

	/**
	 * MAC string of the selected object, copied in queryCache and converted by convertToOID into
	 * the row and host instance suffixes.
	 */
	transient private String majorMacAddr ;

	public static transient boolean DEBUG = false;

	/**
	 * Set true by an empty successful fetch and false by any delivered row; the "NoData" status is
	 * shown only when both are true.
	 */
	private transient boolean isSDTableEmpty = false;
	private transient boolean isDSTableEmpty = false;

	transient ResourceBundle	strings;
	/**
	 * Returned by getInfoFromCache when any of ifIndex, hostCtrlIndex or matrixCtrlIndex is not
	 * positive; queryCache turns it into the table-not-found message.
	 */
	public static transient int ERROR_NO_IF_OR_HOST_TABLE = 100;
	/**
	 * Values for pollState; OFF is distinct from the field's default of 0.
	 */
	public static transient int ON = 0x01;
	public static transient int OFF = 0x02;

	transient private Tracer tracer;
	transient private boolean closed;
	/**
	 * Held by NodeFetcher.run around its checks and by closeOperations while it invalidates the
	 * fetcher, so a fetcher cannot update the view or call queryCache after closing has begun.
	 */
	transient private Object localLock;

	/**
	 * Parent window for the asynchronous error reports, taken once in the constructor.
	 */
	transient private JFrame shellFrame;

	/**
	 * Reports the OK status on every call, but the switch to the slower rate happens only once per
	 * table build because changeRefreshRate checks and clears useInitialRefreshRate.
	 */
	protected void displayingData()
	{
		viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_OK"));
		changeRefreshRate();
	}

	/**
	 * One-shot switch after the first data: it closes both tables, raises their table refresh rate
	 * from the 2 set in startLego to 10 and requests data again. startLego sets the flag back to
	 * true, so each rebuild starts at the fast rate again.
	 */
	private void changeRefreshRate()
	{
		if (useInitialRefreshRate)
		{
			useInitialRefreshRate = false;
			// Both tables are closed before the rate changes so that the new rate takes effect on
			// the restarted fetch.
			tddSD.close();
			tddDS.close();

			((DataDefinition) tddSD).setRefreshRate(10);
			((DataDefinition) tddDS).setRefreshRate(10);

			// These catches use the same mapping as startLego: an uninitialized definition or an
			// unset proxy is irrecoverable, and a silent proxy shows "server not responding". In
			// every case both tables are left closed.
			try
			{
				tracer.out(LSMUtilities.TRACER_DEBUG, "Calling getAgentData after getting initial data");
				tddSD.getAgentData();
				tddDS.getAgentData();
			}
			catch (UninitializedDataDefinitionException e)
			{
				String errMsg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
				tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
				viewObj.updateAgentStatus(errMsg);
				return;
			}
			catch (ProxyAddressNotSetException e)
			{
				String errMsg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
				tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
				viewObj.updateAgentStatus(errMsg);
				return;
			}
			catch (ProxyNotRespondingException e)
			{
				viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				return;
			}
		}
	}

	/**
	 * Maps an interface status code to a popup and a status-bar message. For interface codes, the
	 * index passed to getInterfaceErrorString is not the code itself: for example 15 passes 2 and
	 * 4 passes 3. Code 130 shows only a status message with no popup; codes 3, 12 and 14 and any
	 * unlisted value fall to the default, which likewise shows SB_IF_ERROR without a popup.
	 */
	private void displayIfError(int err)
	{
		switch (err)
		{
			case 1 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 0));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_IF_ERROR"));
					return;
				}
			case 2 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 1));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_IF_ERROR"));
					return;
				}
			case 4 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 3));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED"));
					return;
				}
			case 5 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 4));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
					return;
				}
			case 6 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 5));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_NO_STATS"));
					return;
				}
			case 7 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 6));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER"));
					return;
				}
			case 8 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 7));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
					return;
				}
			case 9 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 8));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
					return;
				}
			case 10 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 9));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA"));
					return;
				}
			case 11 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 10));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_IF_NOT_LICENSED"));
					return;
				}
			case 13 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 11));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
					return;
				}
			case 15 :
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 2));
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_IF_NOT_FOUND"));
					return;
				}

			case 129 :
				{
					String errMsg = rmon.agentName + LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE");
					tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
					return;
				}

			case 130 :
				{
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
					return;
				}
			case 0 :
				{
					String errMsg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
					tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
					viewObj.updateAgentStatus(errMsg);
					return;
				}
			case 256 :
				{
					String errMsg = LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
					tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
					viewObj.updateAgentStatus(errMsg);
					return;
				}

			default :
				{
					viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_IF_ERROR"));//Unknown Error
					return;
				}
		}
	}

	/**
	 * Dispatches cache messages. For these cases msg[1] holds a MonitoredSegRec, and for case 29
	 * msg[0] holds an Integer result code. Cases 1 and 29 can start polling only while pollState
	 * is not ON; case 4 always tears the tables down and rebuilds them.
	 */
	public void handleEvent(int msgType, Object[] msg)
	{
		switch (msgType)
		{
			case 1 :
				{
					tracer.out(LSMUtilities.TRACER_DEBUG, "got LSMII_IF_CONNECTED");

					// While polling is already ON, a further connect notice falls through to
					// break, so working tables are not rebuilt.
					if (pollState != ON)
					{
						// Reply from a RMON agent.
						rmon = ((MonitoredSegRec) msg[1]);

						// All three indices must be positive because startLego splices them into
						// OIDs; with any of them at 0 or below, polling stays OFF.
						if (rmon.ifIndex <= 0 || rmon.hostCtrlIndex <= 0 || rmon.matrixCtrlIndex <= 0)
						{
							pollState = OFF;
							String tblName = strings.getString("TableNames");
							String errMsg = tblName + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND");
							tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
							viewObj.updateAgentStatus(tblName + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
							return;
						}

						dataLinkType = rmon.dataLinkType;
						hostCtrlIndex = rmon.hostCtrlIndex;
						matrixCtrlIndex = rmon.matrixCtrlIndex;
						pollState = ON;

						// setRmonType is called only when the low bit disagrees with the current
						// flag, e.g. an rmonType of 3 with isRMONPlus false switches it to true;
						// unlike case 4, the view is not told of the type change here.
						if (((rmon.rmonType & 1) == 1) && (!isRMONPlus))
						{
							isRMONPlus = true;
							dataProcessor.setRmonType(isRMONPlus);
						}
						else if (((rmon.rmonType & 1) != 1) && (isRMONPlus))
						{
							isRMONPlus = false;
							dataProcessor.setRmonType(isRMONPlus);
						}

						viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
						startLego();
						return;
					}
					break; 
				}
			case 2 :
				{
					// Something is wrong.
					rmon = ((MonitoredSegRec) msg[1]);
					pollState = OFF;
					displayIfError(rmon.ifStatus);

					return;
				}

			case 4 :
				{
					// Deregistration uses the old segID and rmonID before queryRMONInfo overwrites
					// rmon, and registration afterwards uses the new ones. Registration happens
					// whatever retCode is, and bCacheRegistered is not changed here.
					invalidate();
					long m_rmonID = rmon.rmonID;
					cache.deregisterUpdateWnd(this, rmon.segID, m_rmonID);

					tracer.out(LSMUtilities.TRACER_DEBUG, "Got LSMII_PRIMARY_AGENT_CHANGE");
					int retCode = cache.queryRMONInfo(selObj, rmon, 161, this);
					cache.registerUpdateWnd(this, rmon.segID, rmon.rmonID, true);

					dataLinkType = rmon.dataLinkType;

					hostCtrlIndex = rmon.hostCtrlIndex;
					matrixCtrlIndex = rmon.matrixCtrlIndex;

					viewObj.updateAgentName(rmon.agentName);

					// The old tables are closed and nulled while holding this object's lock, so
					// suspend, resume and createAppModel see either the old tables or none. The
					// displayed data is dumped before the new agent's result is checked.
					synchronized (this)
					{
						if (tddSD != null)
						{
							tddSD.close();
							tddSD = null;
						}
						if (tddDS != null)
						{
							tddDS.close();
							tddDS = null;
						}


						dataProcessor.dumpAllData();

						// These codes mirror queryCache: 1 means waiting, so polling stays OFF and
						// a later connect event (case 1) can start it; 4 reports the segment as
						// not monitored; 32768 and 8 are irrecoverable.
						if (retCode == 1) // special value for waiting
						{
							pollState = OFF;
							viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_CONNECTING"));
							return;
						}
						else if (retCode == 4) 
						{
							pollState = OFF;
							tracer.reportAsync(shellFrame, Tracer.ERROR, rmon.segName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
							viewObj.updateAgentStatus(rmon.segName + LSMUtilities.getErrorString("SB_NOT_MONITORED"));
							return;
						}
						else if (retCode == 32768)
						{
							pollState = OFF;
							tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
							viewObj.updateAgentStatus(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
							return;
						}
						else if (retCode == 8)
						{
							pollState = OFF;
							tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
							viewObj.updateAgentStatus(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
							return;
						}

						if (rmon.ifIndex <= 0 || rmon.hostCtrlIndex <= 0 || rmon.matrixCtrlIndex <= 0)
						{
							pollState = OFF;
							String tblName = strings.getString("TableNames");
							String errMsg = tblName + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND");
							tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
							viewObj.updateAgentStatus(tblName + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
							return;
						}

						pollState = ON;

						// Here the view is also told through agentTypeChanged, because the rebuilt
						// tables gain or lose the three extra columns.
						if (((rmon.rmonType & 1) == 1) && (!isRMONPlus))
						{
							isRMONPlus = true;
							dataProcessor.setRmonType(isRMONPlus);
							viewObj.agentTypeChanged();
						}
						else if (((rmon.rmonType & 1) != 1) && (isRMONPlus))
						{
							isRMONPlus = false;
							dataProcessor.setRmonType(isRMONPlus);
							viewObj.agentTypeChanged();
						}

						viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));

						startLego();
					}

					break; 

				}

			// Reply to the checkSNMPProperties request that MyDataListener sends on mask 5. A
			// result code of 2 is reported through displayIfError(130), which shows only the
			// no-SNMP-response status; otherwise the reply is handled like a connect event.
			case 29 :
				{
					tracer.out(LSMUtilities.TRACER_DEBUG, "got LSM_SNMP_PROPS_CHANGE");
					if (pollState != ON)
					{
						int retCode = ((Integer) msg[0]).intValue();
						if (retCode == 2)
						{
							pollState = OFF;
							displayIfError(130);
							return;
						}

						// Reply from a RMON agent.
						rmon = ((MonitoredSegRec) msg[1]);

						if (rmon.ifIndex <= 0 || rmon.hostCtrlIndex <= 0 || rmon.matrixCtrlIndex <= 0)
						{
							pollState = OFF;
							String tblName = strings.getString("TableNames");
							String errMsg = tblName + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND");
							tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
							viewObj.updateAgentStatus(tblName + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
							return;
						}

						dataLinkType = rmon.dataLinkType;
						hostCtrlIndex = rmon.hostCtrlIndex;
						matrixCtrlIndex = rmon.matrixCtrlIndex;
						pollState = ON;

						if (((rmon.rmonType & 1) == 1) && (!isRMONPlus))
						{
							isRMONPlus = true;
							dataProcessor.setRmonType(isRMONPlus);
						}
						else if (((rmon.rmonType & 1) != 1) && (isRMONPlus))
						{
							isRMONPlus = false;
							dataProcessor.setRmonType(isRMONPlus);
						}

						viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
						startLego();
						return;

					}
					break; 

				}
			default :
				{
					tracer.out(LSMUtilities.TRACER_DEBUG, "got Unknown message from Cache ");
					break;
				}
		}
	}

	/**
	 * Returns any nonzero cache code unchanged, ERROR_NO_IF_OR_HOST_TABLE when an index is not
	 * positive (e.g. matrixCtrlIndex 0 gives 100), or 0 after setting pollState to ON and copying
	 * the indices. Only the 0 result turns polling on.
	 */
	public int getInfoFromCache()
	{
		int retCode = cache.queryRMONInfo(selObj, rmon, 161, this);

		if (retCode != 0)
		{
			return retCode;
		}

		// check for the host and interface index.
		if (rmon.ifIndex <= 0 || rmon.hostCtrlIndex <= 0 || rmon.matrixCtrlIndex <= 0)
		{
			// do not continue polling.
			tracer.out(LSMUtilities.TRACER_DEBUG, "getInfoFromCache : ifIndex : " + rmon.ifIndex);
			tracer.out(LSMUtilities.TRACER_DEBUG, "getInfoFromCache : hostCtrlIndex : " + rmon.hostCtrlIndex);
			tracer.out(LSMUtilities.TRACER_DEBUG, "getInfoFromCache : matrixCtrlIndex : " + rmon.matrixCtrlIndex);
			return ERROR_NO_IF_OR_HOST_TABLE;
		}

		else
		{
			pollState = ON;
			dataLinkType = rmon.dataLinkType;

			hostCtrlIndex = rmon.hostCtrlIndex;
			matrixCtrlIndex = rmon.matrixCtrlIndex;
		}
		return 0;
	}

	/**
	 * Only stores references and takes the shell frame; no cache or network work starts until
	 * startConversations. mShell must not be null, since getShellFrame is called on it here.
	 */
	public Matrix(ObjectEntry newOE, ObjectEntry parentOE, ResourceBundle strings, ConversationsView view, Shell mShell, Tracer m_tracer)
	{
		this.strings = strings;

		this.shell = mShell;
		selOE = newOE;

		viewObj = view;

		tracer = m_tracer;
		closed = false;
		localLock = new Object();

		shellFrame = shell.getShellFrame();
	}

	/**
	 * Returns false only when no cache reference is available. Otherwise it returns as soon as the
	 * NodeFetcher thread is started, and later results reach the user only through status updates
	 * and the data model.
	 */
	public boolean startConversations()
	{

		cache = LSMCache.getLSMCacheReference(shell, selOE);
		if (cache == null)
		{

			tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			viewObj.updateAgentStatus(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			return false;
		}

		// The processor and fetcher are created after buildCache, and the processor takes the
		// current isRMONPlus so that its column layout matches what startLego will build.
		cache.buildCache(selOE);

		dataProcessor = new LegoDataProcessor(this, strings, cache, tracer);
		(dataProcessor).setRmonType(isRMONPlus);

		viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_INITIALIZING"));

		nodeFetcher = new NodeFetcher(this, this);
		nodeFetcher.start();

		return true;
	}

	/**
	 * Both tables receive the same properties, taken from whichever rmon record is current when
	 * startLego runs.
	 */
	protected Properties buildProtocolProperties()
	{
		return rmon.getProtocolProperties();
	}

	/**
	 * Only the value 2 forces an immediate refresh of both tables; any other value just returns
	 * the model. Both paths return the processor's single model, so callers never receive a new
	 * instance.
	 */
	public TableModel createAppModel(TableColumnModel cm, int isOnlyDataRefresh)
	{
		switch (isOnlyDataRefresh)
		{
			case 2 :
				{
					synchronized (this)
					{
						if (tddSD != null)
						{
							((DataDefinition) tddSD).refresh();
						}
						if (tddDS != null)
						{
							((DataDefinition) tddDS).refresh();
						}
					}
					break;
				}
			default :
				{
					break;
				}
		}

		return dataProcessor.getDataModel();
	}

	protected TableModel getDataModel()
	{
		return dataProcessor.getDataModel();
	}

	/**
	 * Shows the status first, then suspends whichever tables exist; before startLego has run, only
	 * the status changes. resume below mirrors this.
	 */
	public void suspend()
	{
		viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_SUSPENDED"));
		synchronized (this)
		{
			if (tddSD != null)
			{
				((DataDefinition) tddSD).suspend();
			}
			if (tddDS != null)
			{
				((DataDefinition) tddDS).suspend();
			}
		}
	}

	public void resume()
	{
		viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_RESUMED"));
		synchronized (this)
		{
			if (tddSD != null)
			{
				((DataDefinition) tddSD).resume();
			}
			if (tddDS != null)
			{
				((DataDefinition) tddDS).resume();
			}
		}
	}

	/**
	 * Turns a MAC string into dotted decimal OID components. "00-1B-2C-3D-4E-5F" splits on '-' or
	 * space into six hex tokens, giving ".0.27.44.61.78.95"; "001B2C3D4E5F" has one token, is cut
	 * into six 2-character pairs and gives the same result. A single token shorter than 12
	 * characters makes substring throw, and non-hex text makes parseInt throw.
	 */
	private String convertToOID(String macAddr)
	{
		StringBuffer index = new StringBuffer(32);
		int tmp;

		StringTokenizer tokenizer = new StringTokenizer(macAddr, "- ");

		if (tokenizer.countTokens() != 1)
		{
			while (tokenizer.hasMoreTokens())
			{
				tmp = Integer.parseInt(tokenizer.nextToken(), 16);
				index.append(".").append(tmp);
			}
			return (index.toString());
		}
		else
		{
			// address without separators: six two-digit hex bytes
			for (int iCount = 0; iCount < 6; iCount++)
			{
				tmp = Integer.parseInt(macAddr.substring(iCount * 2, (iCount + 1) * 2), 16);
				index.append(".").append(tmp);
			}
		}

		return (index.toString());
	}

	/**
	 * Builds both table definitions from scratch and starts fetching. Each column is a chain of
	 * SnmpIdentifier, data item and TextDataDefinition at refresh rate 1, added under a column
	 * name. Data is requested only at the end, after the listener, protocol properties, instance
	 * OIDs and processor initialisation are in place, so no row arrives before the table is fully
	 * configured.
	 */
	private void startLego()
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "in StartLego");

		// A fresh listener for this build; its identity checks are made against the tddSD and
		// tddDS created just below.
		dataListener = new MyDataListener(this, this);

		if (tddSD != null)
		{
			tddSD.close();
		}
		if (tddDS != null)
		{
			tddDS.close();
		}

		// Old rows are dumped and the fast initial rate is re-armed before the new tables exist,
		// so the first data of this build triggers changeRefreshRate again.
		dataProcessor.dumpAllData();

		useInitialRefreshRate = true;

		tddSD = new TableDataDefinition();
		tddDS = new TableDataDefinition();

		tracer.out(LSMUtilities.TRACER_DEBUG, "matrixCtrlIndex in StartLego : " + matrixCtrlIndex);
		tracer.out(LSMUtilities.TRACER_DEBUG, "majorMacAddr in StartLego : " + majorMacAddr);

		// Row instance suffix: matrixCtrlIndex, then ".6", then the MAC components, e.g. index 3
		// with "00-1B-2C-3D-4E-5F" gives "3.6.0.27.44.61.78.95"; setInstance applies it near the
		// end.
		String sdSuperNodeOID = matrixCtrlIndex + ".6" + convertToOID(majorMacAddr);
		// The first column of each table carries the agent's "Sysup Time" value alongside the
		// rows.
		SnmpIdentifier snmp01 = new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 1, 7);
		TimeTicksDataItem di01 = new TimeTicksDataItem(snmp01);
		TextDataDefinition mm01 = new TextDataDefinition();
		mm01.setDataItem(di01);
		((DataDefinition) mm01).setRefreshRate(1);

		Column sdTime = new Column("Sysup Time");

		tddSD.addColumn(sdTime, mm01);

		// Throughout, the second SnmpIdentifier argument pairs with the item type: 3 with
		// MacAddressDataItem, 5 with CounterDataItem, 1 with IntegerDataItem and 7 with
		// TimeTicksDataItem.
		SnmpIdentifier snmp1 = new SnmpIdentifier(SDEntry + "2", 3);
		MacAddressDataItem di1 = new MacAddressDataItem(snmp1);
		TextDataDefinition mm1 = new TextDataDefinition();
		mm1.setDataItem(di1);
		((DataDefinition) mm1).setRefreshRate(1);

		Column sd1 = new Column("SDDest");
		tddSD.addColumn(sd1, mm1);

		SnmpIdentifier snmp2 = new SnmpIdentifier(SDEntry + "4", 5);
		CounterDataItem di2 = new CounterDataItem(snmp2);
		TextDataDefinition mm2 = new TextDataDefinition();
		mm2.setDataItem(di2);
		((DataDefinition) mm2).setRefreshRate(1);

		Column sd2 = new Column("SDPkts");
		tddSD.addColumn(sd2, mm2);

		SnmpIdentifier snmp3 = new SnmpIdentifier(SDEntry + "5", 5);
		CounterDataItem di3 = new CounterDataItem(snmp3);
		TextDataDefinition mm3 = new TextDataDefinition();
		mm3.setDataItem(di3);
		((DataDefinition) mm3).setRefreshRate(1);

		Column sd3 = new Column("SDOctets");
		tddSD.addColumn(sd3, mm3);

		// The host columns name a complete instance rather than a table column, e.g. hostCtrlIndex
		// 2 and the MAC above give HostEntry + "4.2.6.0.27.44.61.78.95"; the five HostEntry
		// columns differ only in the number after HostEntry.
		SnmpIdentifier snmp4 = new SnmpIdentifier(HostEntry + "4." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di4 = new CounterDataItem(snmp4);
		TextDataDefinition mm4 = new TextDataDefinition();
		mm4.setDataItem(di4);
		((DataDefinition) mm4).setRefreshRate(1);

		Column sd4 = new Column("Host In Pkts");
		tddSD.addColumn(sd4, mm4);

		SnmpIdentifier snmp5 = new SnmpIdentifier(HostEntry + "5." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di5 = new CounterDataItem(snmp5);
		TextDataDefinition mm5 = new TextDataDefinition();
		mm5.setDataItem(di5);
		((DataDefinition) mm5).setRefreshRate(1);

		Column sd5 = new Column("Host Out Pkts");
		tddSD.addColumn(sd5, mm5);

		SnmpIdentifier snmp6 = new SnmpIdentifier(HostEntry + "6." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di6 = new CounterDataItem(snmp6);
		TextDataDefinition mm6 = new TextDataDefinition();
		mm6.setDataItem(di6);
		((DataDefinition) mm6).setRefreshRate(1);

		Column sd6 = new Column("Host In Bytes");
		tddSD.addColumn(sd6, mm6);

		SnmpIdentifier snmp7 = new SnmpIdentifier(HostEntry + "7." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di7 = new CounterDataItem(snmp7);
		TextDataDefinition mm7 = new TextDataDefinition();
		mm7.setDataItem(di7);
		((DataDefinition) mm7).setRefreshRate(1);

		Column sd7 = new Column("Host Out Bytes");
		tddSD.addColumn(sd7, mm7);

		SnmpIdentifier snmp8 = new SnmpIdentifier(HostEntry + "8." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di8 = new CounterDataItem(snmp8);
		TextDataDefinition mm8 = new TextDataDefinition();
		mm8.setDataItem(di8);
		((DataDefinition) mm8).setRefreshRate(1);

		Column sd8 = new Column("Host Out Errors");
		tddSD.addColumn(sd8, mm8);

		// if RMONPlus Agent get the extra information.
		if (isRMONPlus)
		{
			SnmpIdentifier snmp9 = new SnmpIdentifier(RPSDEntry + "4", 1);
			IntegerDataItem di9 = new IntegerDataItem(snmp9);
			TextDataDefinition mm9 = new TextDataDefinition();
			mm9.setDataItem(di9);
			((DataDefinition) mm9).setRefreshRate(1);

			Column sd9 = new Column("SDProtocols");
			tddSD.addColumn(sd9, mm9);

			SnmpIdentifier snmp10 = new SnmpIdentifier(RPSDEntry + "5", 7);
			TimeTicksDataItem di10 = new TimeTicksDataItem(snmp10);
			TextDataDefinition mm10 = new TextDataDefinition();
			mm10.setDataItem(di10);
			((DataDefinition) mm10).setRefreshRate(1);

			Column sd10 = new Column("SD First Trans Time");
			tddSD.addColumn(sd10, mm10);

			SnmpIdentifier snmp11 = new SnmpIdentifier(RPSDEntry + "6", 7);
			TimeTicksDataItem di11 = new TimeTicksDataItem(snmp11);
			TextDataDefinition mm11 = new TextDataDefinition();
			mm11.setDataItem(di11);
			((DataDefinition) mm11).setRefreshRate(1);

			Column sd11 = new Column("SD Last Trans Time");
			tddSD.addColumn(sd11, mm11);
		}
		((DataDefinition) tddSD).setRefreshRate(2);

		tddSD.addTableDataListener(dataListener);

		// This is the same instance string as sdSuperNodeOID; the DS table differs only in its
		// column OIDs and names.
		String dsSuperNodeOID = matrixCtrlIndex + ".6" + convertToOID(majorMacAddr);

		SnmpIdentifier snmp12 = new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 1, 7);
		TimeTicksDataItem di12 = new TimeTicksDataItem(snmp12);
		TextDataDefinition mm12 = new TextDataDefinition();
		mm12.setDataItem(di12);
		((DataDefinition) mm12).setRefreshRate(1);

		Column dsTime = new Column("Sysup Time");
		tddDS.addColumn(dsTime, mm12);

		SnmpIdentifier snmp13 = new SnmpIdentifier(DSEntry + "1", 3);
		MacAddressDataItem di13 = new MacAddressDataItem(snmp13);
		TextDataDefinition mm13 = new TextDataDefinition();
		mm13.setDataItem(di13);
		((DataDefinition) mm13).setRefreshRate(1);

		Column ds13 = new Column("DSSource");
		tddDS.addColumn(ds13, mm13);

		SnmpIdentifier snmp14 = new SnmpIdentifier(DSEntry + "4", 5);
		CounterDataItem di14 = new CounterDataItem(snmp14);
		TextDataDefinition mm14 = new TextDataDefinition();
		mm14.setDataItem(di14);
		((DataDefinition) mm14).setRefreshRate(1);

		Column ds14 = new Column("DSPkts");
		tddDS.addColumn(ds14, mm14);

		SnmpIdentifier snmp15 = new SnmpIdentifier(DSEntry + "5", 5);
		CounterDataItem di15 = new CounterDataItem(snmp15);
		TextDataDefinition mm15 = new TextDataDefinition();
		mm15.setDataItem(di15);
		((DataDefinition) mm15).setRefreshRate(1);

		Column ds15 = new Column("DSOctets");
		tddDS.addColumn(ds15, mm15);

		SnmpIdentifier snmp16 = new SnmpIdentifier(HostEntry + "4." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di16 = new CounterDataItem(snmp16);
		TextDataDefinition mm16 = new TextDataDefinition();
		mm16.setDataItem(di16);
		((DataDefinition) mm16).setRefreshRate(1);

		Column ds16 = new Column("Host In Pkts");
		tddDS.addColumn(ds16, mm16);

		SnmpIdentifier snmp17 = new SnmpIdentifier(HostEntry + "5." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di17 = new CounterDataItem(snmp17);
		TextDataDefinition mm17 = new TextDataDefinition();
		mm17.setDataItem(di17);
		((DataDefinition) mm17).setRefreshRate(1);

		Column ds17 = new Column("Host Out Pkts");
		tddDS.addColumn(ds17, mm17);

		SnmpIdentifier snmp18 = new SnmpIdentifier(HostEntry + "6." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di18 = new CounterDataItem(snmp18);
		TextDataDefinition mm18 = new TextDataDefinition();
		mm18.setDataItem(di18);
		((DataDefinition) mm18).setRefreshRate(1);

		Column ds18 = new Column("Host In Bytes");
		tddDS.addColumn(ds18, mm18);

		SnmpIdentifier snmp19 = new SnmpIdentifier(HostEntry + "7." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di19 = new CounterDataItem(snmp19);
		TextDataDefinition mm19 = new TextDataDefinition();
		mm19.setDataItem(di19);
		((DataDefinition) mm19).setRefreshRate(1);

		Column ds19 = new Column("Host Out Bytes");
		tddDS.addColumn(ds19, mm19);

		SnmpIdentifier snmp20 = new SnmpIdentifier(HostEntry + "8." + hostCtrlIndex + ".6" + convertToOID(majorMacAddr), 1, 5);
		CounterDataItem di20 = new CounterDataItem(snmp20);
		TextDataDefinition mm20 = new TextDataDefinition();
		mm20.setDataItem(di20);
		((DataDefinition) mm20).setRefreshRate(1);

		Column ds20 = new Column("Host Out Errors");
		tddDS.addColumn(ds20, mm20);

		// if RMONPlus Agent get the extra information.
		if (isRMONPlus)
		{
			SnmpIdentifier snmp21 = new SnmpIdentifier(RPDSEntry + "4", 1);
			IntegerDataItem di21 = new IntegerDataItem(snmp21);
			TextDataDefinition mm21 = new TextDataDefinition();
			mm21.setDataItem(di21);
			((DataDefinition) mm21).setRefreshRate(1);

			Column ds21 = new Column("DSProtocols");
			tddDS.addColumn(ds21, mm21);

			SnmpIdentifier snmp22 = new SnmpIdentifier(RPDSEntry + "5", 7);
			TimeTicksDataItem di22 = new TimeTicksDataItem(snmp22);
			TextDataDefinition mm22 = new TextDataDefinition();
			mm22.setDataItem(di22);
			((DataDefinition) mm22).setRefreshRate(1);

			Column ds22 = new Column("DS First Trans Time");
			tddDS.addColumn(ds22, mm22);

			SnmpIdentifier snmp23 = new SnmpIdentifier(RPDSEntry + "6", 7);
			TimeTicksDataItem di23 = new TimeTicksDataItem(snmp23);
			TextDataDefinition mm23 = new TextDataDefinition();
			mm23.setDataItem(di23);
			((DataDefinition) mm23).setRefreshRate(1);

			Column ds23 = new Column("DS Last Trans Time");
			tddDS.addColumn(ds23, mm23);

		}

		((DataDefinition) tddDS).setRefreshRate(2);

		tddDS.addTableDataListener(dataListener);

		//set the protocol properties.
		((DataDefinition) tddSD).setProtocolProperties(buildProtocolProperties());
		((DataDefinition) tddDS).setProtocolProperties(buildProtocolProperties());

		tddSD.setInstance(new OID(sdSuperNodeOID));
		tddDS.setInstance(new OID(dsSuperNodeOID));

		// The processor is initialised after both tables are complete and before any data is
		// requested, because callbacks can start as soon as getAgentData runs.
		dataProcessor.init();

		// If either request fails, the tables stay built but are not fetching, and pollState keeps
		// its value until the user restarts or a cache event arrives.
		try
		{
			tracer.out(LSMUtilities.TRACER_DEBUG, "Calling getAgentData");
			tddSD.getAgentData();
			tddDS.getAgentData();
		}
		catch (UninitializedDataDefinitionException e)
		{
			String errMsg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
			tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
			viewObj.updateAgentStatus(errMsg);
			return;
		}
		catch (ProxyAddressNotSetException e)
		{
			String errMsg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
			tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
			viewObj.updateAgentStatus(errMsg);
			return;
		}
		catch (ProxyNotRespondingException e)
		{
			viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			return;
		}
	}

	/**
	 * Delegates to the processor, which knows which columns exist for the current agent type.
	 */
	public TableColumnModel updateColumnModel(TableColumnModel tm)
	{
		return dataProcessor.updateColumnModel(tm);
	}

	/**
	 * The cache is dropped after closing, so a later restartOperations skips the cache refresh and
	 * re-query.
	 */
	public void shutDown()
	{
		closeOperations(true);

		tracer.out(LSMUtilities.TRACER_DEBUG, "Shutting down Matrix");

		cache = null;
	}

	/**
	 * Teardown order matters. The fetcher is invalidated under localLock so that a running fetch
	 * stops at its next check; the listener is invalidated before the tables close so that
	 * callbacks fired during close are ignored; cache deregistration uses the current rmon IDs.
	 * deleteData false keeps the rows already shown.
	 */
	public void closeOperations(boolean deleteData)
	{

		synchronized (localLock)
		{
			closed = true;
			if (nodeFetcher != null)
				nodeFetcher.invalidate();
		}

		if (nodeFetcher != null)
		{
			nodeFetcher.invalidate();
			nodeFetcher = null;
		}

		if (dataListener != null)
		{
			dataListener.invalidateListener();
		}

		if (bCacheRegistered)
		{
			invalidate();
			cache.deregisterUpdateWnd(this, rmon.segID, rmon.rmonID);
			bCacheRegistered = false;
		}

		// Tables are closed, detached from the listener and nulled under this object's lock, the
		// same lock used by suspend, resume, createAppModel and the agent-change event.
		synchronized (this)
		{
			if (tddSD != null)
			{
				tddSD.close();
				tddSD.removeTableDataListener(dataListener);
				tddSD = null;
			}
			if (tddDS != null)
			{
				tddDS.close();
				tddDS.removeTableDataListener(dataListener);
				tddDS = null;
			}
		}

		dataListener = null;
		pollState = OFF;

		if (deleteData)
		{
			dataProcessor.dumpAllData();
		}
	}

	/**
	 * Re-queries on the calling thread instead of through a new NodeFetcher, so it relies on
	 * selObj still holding the object found by the earlier fetch.
	 */
	public void restartOperations()
	{
		closeOperations(true);

		if (cache != null)
		{
			cache.refresh(selOE);
			queryCache();
		}
	}

	/**
	 * Registration with the cache happens before the result is checked, so events still arrive
	 * when the result is "waiting" (1); that is how a later connect event starts polling.
	 * majorMacAddr is set here because startLego needs it.
	 */
	private void queryCache()
	{

		tracer.out(LSMUtilities.TRACER_DEBUG, "Calling getInfoFromCache in queryCache");
		cacheRetVal = getInfoFromCache();

		tracer.out(LSMUtilities.TRACER_DEBUG, "queryCache: returned from getInfoFromCache with error code : " + cacheRetVal);
		majorMacAddr = selObj.macAddr;

		viewObj.updateAgentName(rmon.agentName);

		// Register for events
		if (!cache.registerUpdateWnd(this, rmon.segID, rmon.rmonID, true))
		{
			tracer.out(LSMUtilities.TRACER_TESTING, "Unable to register for LsmCache Events");
			bCacheRegistered = false;
		}
		else
			bCacheRegistered = true;

		// Each error code ends the attempt with its own message. A code not listed here and not 0
		// leaves pollState as it was, so polling starts below only if it was already ON.
		if (cacheRetVal == 32768)
		{
			tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			viewObj.updateAgentStatus(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			return;
		}
		else if (cacheRetVal == 8)
		{
			tracer.reportAsync(shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			viewObj.updateAgentStatus(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			return;
		}
		else if (cacheRetVal == ERROR_NO_IF_OR_HOST_TABLE)
		{
			String tblName = strings.getString("TableNames");
			String errMsg = tblName + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND");
			tracer.reportAsync(shellFrame, Tracer.ERROR, errMsg);
			viewObj.updateAgentStatus(tblName + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
			return;
		}
		else if (cacheRetVal == 4)
		{
			tracer.reportAsync(shellFrame, Tracer.ERROR, rmon.segName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
			viewObj.updateAgentStatus(rmon.segName + LSMUtilities.getErrorString("SB_NOT_MONITORED"));
			return;
		}
		else if (cacheRetVal == 1) // special value for waiting
		{
			viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_CONNECTING"));
			return;
		}

		// The low bit of rmonType is reconciled before startLego, because it decides which columns
		// are built.
		if (pollState == ON)
		{
			if (((rmon.rmonType & 1) == 1) && (!isRMONPlus))
			{
				isRMONPlus = true;
				dataProcessor.setRmonType(isRMONPlus);
			}
			else if (((rmon.rmonType & 1) != 1) && (isRMONPlus))
			{
				isRMONPlus = false;
				dataProcessor.setRmonType(isRMONPlus);
			}

			viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
			startLego();
		}
	}

	/**
	 * Background thread that runs the cache lookup of the selected object. Its checks and all view
	 * updates happen under matrix.localLock, but the lookup itself runs outside the lock so that
	 * closeOperations is not blocked while it waits.
	 */
	static class NodeFetcher extends Thread
	{
		private Matrix matrix;
		private LSMCacheEventListener listener;
		private boolean invalid;

		public NodeFetcher(Matrix m, LSMCacheEventListener list)
		{
			super("Conversations-Node Fetching Thread");
			matrix = m;
			listener = list;
			invalid = false;
		}

		public void invalidate()
		{
			invalid = true;
		}

		public void run()
		{
			// The first check lets a close that happens before the thread is scheduled stop it
			// before any status update.
			synchronized (matrix.localLock)
			{
				if (invalid)
					return;

				matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_INITIALIZING"));
			}

			// Runs without the lock; the invalid check below discards the result if the view was
			// closed meanwhile.
			ObjInfo oi = matrix.cache.getSelectedLSMObjects(matrix.selOE);

			synchronized (matrix.localLock)
			{
				if (invalid)
					return;

				// A nonzero objectStatus is reported and the fetch stops, leaving selObj unset, so
				// restartOperations cannot work until a fetch succeeds.
				if (oi.objectStatus != 0)
				{
					LSMUtilities.displayErrorMessage(oi.objectStatus, matrix.tracer);
					matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorMessageForStatusBar(oi.objectStatus));
					return;
				}

				matrix.selObj = oi;
				matrix.segId = matrix.selObj.parentId;
				matrix.dataLinkType = matrix.selObj.dataLinkType;
				(matrix.dataProcessor).setDataLinkType(matrix.dataLinkType);


				// Stops before queryCache for an unmonitored segment, so no cache registration is
				// made and no tables are built.
				if (!matrix.selObj.isMonitored)
				{
					matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, matrix.selObj.parentName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
					matrix.viewObj.updateAgentStatus(matrix.selObj.parentName + LSMUtilities.getErrorString("SB_NOT_MONITORED"));
					return;
				}

				// Runs while holding localLock, so a concurrent closeOperations waits until
				// polling has been started or rejected.
				matrix.queryCache();
			}
		}
	}

	/**
	 * Routes table callbacks to the processor and the view. Its methods are synchronized on the
	 * listener, so callbacks and invalidateListener never overlap; tables from an older build
	 * match neither tddSD nor tddDS and are ignored.
	 */
	static class MyDataListener extends TableListenerAdapter
	{
		private Matrix matrix;
		LSMCacheEventListener listener;
		private boolean invalid;

		public MyDataListener(Matrix newMatrix, LSMCacheEventListener list)
		{
			matrix = newMatrix;
			listener = list;
			invalid = false;
		}

		public synchronized void invalidateListener()
		{
			invalid = true;
		}

		/**
		 * Handles one row. Mask 0 passes a clone of the row to processRow with table id 1 for SD
		 * or 2 for DS and the value 3 (rowDeleted passes 2). Any other mask stops both tables,
		 * whichever reported it, dumps all data, shows a message for that mask and turns polling
		 * OFF.
		 */
		public synchronized void rowDataNotification(DataDefinition dataDefinition, Row row, int mask, int origin)
		{

			if (invalid)
				return;

			if (!(dataDefinition instanceof TableDataDefinition))
				return;

			if ((TableDataDefinition) dataDefinition == matrix.tddSD)
			{

				if (mask == 0)
				{
					matrix.isSDTableEmpty = false;
					// The processor receives a clone rather than the Row object that the table
					// passed in.
					Row tmpRow = (Row) row.clone();
					matrix.dataProcessor.processRow(1, tmpRow, 3, matrix.selOE);
				}
				else
				{
					matrix.tddSD.close();
					matrix.tddDS.close();

					matrix.dataProcessor.dumpAllData();

					switch (mask)
					{
						case 2 :
							{
								String tblName = matrix.strings.getString("TableNames");
								String errMsg = tblName + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND");
								matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, errMsg);
								matrix.viewObj.updateAgentStatus(tblName + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
								break;
							}

						// Asks the cache to recheck SNMP settings with the Matrix as callback; the
						// answer returns as handleEvent case 29, and since pollState is set OFF
						// below, that event is allowed to restart polling.
						case 5 :
							{
								// check the snmp properties to make sure
								matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
								matrix.cache.checkSNMPProperties(matrix.rmon, listener);
								break;

							}
						case 6 :
							{
								matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
								break;

							}
						case -1 :
							{
								matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
								matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
								break;
							}
						default :
							{
								matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
								matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
								break;
							}
					}
					matrix.pollState = OFF;

				}
			}
			else if ((TableDataDefinition) dataDefinition == matrix.tddDS)
			{
				if (mask == 0)
				{
					matrix.isDSTableEmpty = false;
					Row tmpRow = (Row) row.clone();
					matrix.dataProcessor.processRow(2, tmpRow, 3, matrix.selOE);
				}
				else
				{
					matrix.tddSD.close();
					matrix.tddDS.close();

					matrix.dataProcessor.dumpAllData();

					switch (mask)
					{
						case 2 :
							{
								String tblName = matrix.strings.getString("TableNames");
								String errMsg = tblName + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND");
								matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, errMsg);
								matrix.viewObj.updateAgentStatus(tblName + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
								break;
							}

						case 5 :
							{
								// check the snmp properties to make sure
								matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
								matrix.cache.checkSNMPProperties(matrix.rmon, listener);
								break;

							}
						case 6 :
							{
								matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
								break;

							}
						case -1 :
							{
								matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
								matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
								break;
							}
						default :
							{
								matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
								matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
								break;
							}
					}
					matrix.pollState = OFF;
					return;
				}
			}
		}

		/**
		 * Deletions go to processRow with the same table ids as new rows; they do not touch the
		 * empty flags or the polling state.
		 */
		public synchronized void rowDeleted(DataDefinition dataDefinition, Row row)
		{
			if (invalid)
				return;

			if (!(dataDefinition instanceof TableDataDefinition))
				return;

			if ((TableDataDefinition) dataDefinition == matrix.tddSD)
			{

				Row tmpRow = (Row) row.clone();
				matrix.dataProcessor.processRow(1, tmpRow, 2, matrix.selOE);
			}
			else if ((TableDataDefinition) dataDefinition == matrix.tddDS)
			{

				Row tmpRow = (Row) row.clone();
				matrix.dataProcessor.processRow(2, tmpRow, 2, matrix.selOE);
			}
		}

		/**
		 * Whole-table result after a fetch. On success with rows it asks the processor to update
		 * the table. When a table comes back empty, its flag is set, and only once both flags are
		 * set does it show "NoData" and switch to the slow rate. For example, an empty SD result
		 * first only sets isSDTableEmpty; a later empty DS result then shows "NoData".
		 */
		public synchronized void DataNotification(DataDefinition dataDefinition, int mask, int origin)
		{
			if (invalid)
				return;

			if (!(dataDefinition instanceof TableDataDefinition))
				return;

			if (mask == 0) //SUCCESS
			{
				if ((TableDataDefinition) dataDefinition == matrix.tddSD)
				{

					int noRows = ((TableDataDefinition) dataDefinition).getRowCount();

					if (noRows == 0)
					{
						matrix.tracer.out(LSMUtilities.TRACER_DEBUG, "SD Table empty in DataNotification");
						matrix.isSDTableEmpty = true;
						if (matrix.isDSTableEmpty == true)
						{
							matrix.viewObj.updateAgentStatus(matrix.strings.getString("NoData"));
							matrix.changeRefreshRate();
						}
					}
					else
						matrix.dataProcessor.updateTable();

					return;
				}
				else if ((TableDataDefinition) dataDefinition == matrix.tddDS)
				{

					int noRows = ((TableDataDefinition) dataDefinition).getRowCount();

					if (noRows == 0)
					{
						matrix.tracer.out(LSMUtilities.TRACER_DEBUG, "DS Table empty in DataNotification");
						matrix.isDSTableEmpty = true;
						if (matrix.isSDTableEmpty == true)
						{
							matrix.viewObj.updateAgentStatus(matrix.strings.getString("NoData"));
							matrix.changeRefreshRate();
						}
					}
					else
						matrix.dataProcessor.updateTable();

					return;
				}
			}
			else
			{
				// Failures reported by tables from an earlier build are ignored; for the current
				// tables the handling matches rowDataNotification.
				if ((TableDataDefinition) dataDefinition != matrix.tddSD && (TableDataDefinition) dataDefinition != matrix.tddDS)
					return;
				matrix.tddSD.close();
				matrix.tddDS.close();

				matrix.dataProcessor.dumpAllData();

				switch (mask)
				{
					case 2 :
						{
							String tblName = matrix.strings.getString("TableNames");
							String errMsg = tblName + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND");
							matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, errMsg);
							matrix.viewObj.updateAgentStatus(tblName + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
							break;
						}

					case 5 :
						{
							// check the snmp properties to make sure
							matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
							matrix.cache.checkSNMPProperties(matrix.rmon, listener);
							break;

						}
					case 6 :
						{
							matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
							break;

						}
					case -1 :
						{
							matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
							matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
							break;
						}
					default :
						{
							matrix.tracer.reportAsync(matrix.shellFrame, Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
							matrix.viewObj.updateAgentStatus(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
							break;
						}
				}
				// With polling OFF, a later cache connect or SNMP-properties event can rebuild the
				// tables.
				matrix.pollState = OFF;
			}
		}
	}

}
