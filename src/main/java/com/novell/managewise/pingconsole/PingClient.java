/*
 * Client-side callback object for a remote ping server: it registers itself for one segment,
 * receives row and table updates, and forwards ping requests and service queries under its
 * assigned client ID. The server callbacks updateRow and updateTable only stage new data in
 * targetEntry or targetEntries, set updateType and notify; the run loop, on its own thread, waits
 * on the same monitor and writes the staged data into the PingResultsTable. registerToServer must
 * run before the request methods, since they use pingServer and clientID. unregisterClient tells
 * the server to drop the client and marks the session closed.
 */
package com.novell.managewise.pingconsole;

import com.novell.managewise.pingserver.PingServerInterface;
import com.novell.managewise.pingserver.PingServerInterfaceHelper;
import com.novell.managewise.pingserver.Service;
import com.novell.managewise.pingserver.PingTargetTableConstants;
import com.novell.managewise.pingserver.ServiceHolder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;

/**
 * Class represents the Client Object with which the server will get in
 * touch for initiation and for passing back any data.
 */
public final class PingClient extends _PingClientInterfaceImplBase
implements PingClientInterface, PingClientConstants, PingTargetEntryConstants,
PingGUIConstants, Runnable
{
		public static final int UPDATE_ROW_BY_ROW = 1;
		public static final int UPDATE_ENTIRE_TABLE = 2;
		private PingResultsWindow parent;
		private String mwDomainName; 
		private long segmentID;
		private String serverAddress;
		private String serverName;
		private int serverID;
		private int clientID;
		/**
		 * Shared by all instances and created by the first constructor; maps each server address
		 * to the client ID last generated for it, so a later registration to the same address
		 * replaces the entry.
		 */
		private static Hashtable clientIDs; //<String,Integer> for storing the client IDs
		/**
		 * Tells run which staged data to apply: UPDATE_ROW_BY_ROW uses targetEntry,
		 * UPDATE_ENTIRE_TABLE uses targetEntries.
		 */
		private int updateType = UPDATE_ENTIRE_TABLE;
		private PingTargetEntryImpl targetEntry;
		private PingTargetEntryImpl targetEntries[];
		private PingFilter filter;
		private PingTargetEntryList tableEntries;
		private PingServerInterface pingServer;
		private PingResultsTable table;
		/**
		 * Checked by run only between waits, so after unregisterClient the loop ends at its next
		 * wake-up.
		 */
		private boolean sessionClosed;
		private boolean errorDialogShown;
		/**
		 * While true, run still wakes up but skips applying staged updates; setSegmentID sets it
		 * around a segment switch.
		 */
		private boolean dontUpdateTable;
		private static ResourceBundle resource;
		/**
		 * Constructor.
		 * @param _parent reference to the calling object.
		 * @param _segmentID segmentToBeMonitored.
		 * @param _serverAddress address of the server to which the client is assigned.
		 * @param _mwDomainName mwDomainName of the server to which the client is assigned.
		 * @param _table table that shows the ping results.
		 */
		public PingClient (PingResultsWindow _parent, long _segmentID,
		String _serverAddress, String _mwDomainName, PingResultsTable _table)
		{
				serverAddress = _serverAddress;
				segmentID = _segmentID;
				mwDomainName = _mwDomainName;
				table = _table;
				parent = _parent;
				// Static field reloaded on every construction, so all instances share the most
				// recently loaded bundle.
				resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());
				
				tableEntries = _table.getRows();

				if(clientIDs == null)
					clientIDs = new Hashtable(5, (float) 0.8);
		}

		/**
		 * Method to register this client to the server.
		 */
		public void registerToServer()
		{
				InetAddress server = null;
  
				try
				{
						// An unresolvable address ends registration here, leaving pingServer null
						// and the client unregistered.
						server = InetAddress.getByName (serverAddress);
				}
				catch (UnknownHostException e)
				{
						return;
				}

				if (server != null)
				{
						// The resolved host name is stamped onto every entry built from server
						// data.
						serverName = server.getHostName ();
				}

				//Get the remote reference
				pingServer = PingClientUtility.getPingServerInstance (mwDomainName);

				if (pingServer == null)
				{
						PingClientUtility.debugOut ("PingClient.registerToServer()" +
						": not able to register to server"); 
						return;
				}

				// The server hands out the ID, which then identifies this client in every later
				// request and in unregisterClient.
				clientID = pingServer.generateClientID();
				clientIDs.put(serverAddress, new Integer(clientID));

				// Passing this object gives the server the callback reference through which
				// updates for segmentID are delivered.
				pingServer.registerClient(clientID, (this),
				segmentID, true);
		}
  
		/**
		 * Reflects the update from server into the table.
		 * Updates the data in a synchronized fashion.
		 * @param updatedRow holds the updated row data.
		 */
		public synchronized void updateRow (PingTargetEntry updatedRow)
		{
				// A new entry is built on each call, so the object previously handed to the table
				// is not modified; server name and address come from this client, not from the
				// update.
				PingTargetEntryImpl target = PingTargetEntryImpl.newPingTargetEntryImpl(
						updatedRow.name(), updatedRow.address(),
						updatedRow.serviceName());
				
				targetEntry = target;

				targetEntry.serverName (serverName);

				targetEntry.serverAddress (serverAddress);

				targetEntry.sentPackets (updatedRow.sentPackets());			
				targetEntry.recvPackets (updatedRow.recvPackets());

				targetEntry.interval (updatedRow.interval());
				targetEntry.intervalUnit (updatedRow.intervalUnit());

				targetEntry.timeout (updatedRow.timeout());
				targetEntry.timeoutUnit (updatedRow.timeoutUnit());
				
				targetEntry.retries (updatedRow.retries());
				
				targetEntry.enabled (updatedRow.enabled());		

				targetEntry.rtd (updatedRow.rtd());					
				targetEntry.minRTD (updatedRow.minRTD());
				targetEntry.maxRTD (updatedRow.maxRTD());

				targetEntry.status (updatedRow.status());				

				targetEntry.alarmOnStatusChange (updatedRow.alarmOnStatusChange());

				targetEntry.downTime (updatedRow.downTime());
				targetEntry.upTime (updatedRow.upTime());

				targetEntry.port (updatedRow.port());

				// notify wakes the run thread, which replaces the matching row with targetEntry;
				// since this method is synchronized, it cannot overwrite targetEntry while run is
				// applying an earlier one.
				updateType = UPDATE_ROW_BY_ROW;
				notify ();
		}
  
		/**
		 * Method to get the updated slice of the table entries.
		 * @param updatedTable An array of PingTargetEntryStructure.
		 */
		public void updateTable (PingTargetEntryStructure updatedTable[])
		{
				// The array is built outside the monitor and only the mode switch and notify are
				// locked; a null argument still notifies, so run re-applies whatever targetEntries
				// held before.
				if(updatedTable != null)
				{
						int size = updatedTable.length;

						targetEntries = new PingTargetEntryImpl[size];

						for (int i = 0; i < size; i++)
						{
								targetEntries[i] = PingTargetEntryImpl.newPingTargetEntryImpl(
										updatedTable[i].name, updatedTable[i].address,
										updatedTable[i].serviceName);

								targetEntries[i].serverName (serverName);

								targetEntries[i].serverAddress (serverAddress);

								targetEntries[i].sentPackets (updatedTable[i].sentPackets);			
								targetEntries[i].recvPackets (updatedTable[i].recvPackets);

								targetEntries[i].interval (updatedTable[i].interval);
								targetEntries[i].intervalUnit (updatedTable[i].intervalUnit);

								targetEntries[i].timeout (updatedTable[i].timeout);
								targetEntries[i].timeoutUnit (updatedTable[i].timeoutUnit);
				
								targetEntries[i].retries (updatedTable[i].retries);
				
								targetEntries[i].enabled (updatedTable[i].enabled);		

								targetEntries[i].rtd (updatedTable[i].rtd);					
								targetEntries[i].minRTD (updatedTable[i].minRTD);
								targetEntries[i].maxRTD (updatedTable[i].maxRTD);

								targetEntries[i].status (updatedTable[i].status);				

								targetEntries[i].alarmOnStatusChange (updatedTable[i].alarmOnStatusChange);

								targetEntries[i].downTime (updatedTable[i].downTime);
								targetEntries[i].upTime (updatedTable[i].upTime);

								targetEntries[i].port (updatedTable[i].port);
						}
				}				
				
				synchronized (this)
				{
						updateType = UPDATE_ENTIRE_TABLE;
						notify();				
				}
		}

		/**
		 * Method to register the callback method.
		 *
		 * @param updatedTable An Array of PingTargetEntryStructure type.
		 */
		public void registerCallback(PingTargetEntryStructure updatedTable[])
		{
				// Unlike updateTable, this writes the rows straight into the table on the calling
				// thread instead of handing them to run.
				if(updatedTable != null)
				{
					int size = updatedTable.length;

					targetEntries = new PingTargetEntryImpl[size];
					for(int i = 0; i < size; i++)
					{
						targetEntries[i] = PingTargetEntryImpl.newPingTargetEntryImpl(updatedTable[i].name,
							updatedTable[i].address,
							updatedTable[i].serviceName);
					
							targetEntries[i].serverName(serverName);
							targetEntries[i].serverAddress(serverAddress);
							targetEntries[i].sentPackets(updatedTable[i].sentPackets);
							targetEntries[i].recvPackets(updatedTable[i].recvPackets);
							targetEntries[i].interval(updatedTable[i].interval);
							targetEntries[i].intervalUnit(updatedTable[i].intervalUnit);
							targetEntries[i].timeout(updatedTable[i].timeout);
							targetEntries[i].timeoutUnit(updatedTable[i].timeoutUnit);
							targetEntries[i].retries(updatedTable[i].retries);
							targetEntries[i].enabled(updatedTable[i].enabled);
							targetEntries[i].rtd(updatedTable[i].rtd);
							targetEntries[i].minRTD(updatedTable[i].minRTD);
							targetEntries[i].maxRTD(updatedTable[i].maxRTD);
							targetEntries[i].status(updatedTable[i].status);
							targetEntries[i].alarmOnStatusChange(updatedTable[i].alarmOnStatusChange);
							targetEntries[i].downTime(updatedTable[i].downTime);
							targetEntries[i].upTime(updatedTable[i].upTime);
							targetEntries[i].port(updatedTable[i].port);
					}
				}

				// With a null argument, entries left from an earlier update are written again;
				// nothing is written if none ever arrived.
				if(targetEntries != null)
				{
						table.replaceRows(targetEntries) ;
				}				
		}

		/**
		 * Reflects the deletion in the server on the table.
		 * @param deletedName target name for which the entry has been deleted.
		 * @param deletedAddress target address for which the entry has been deleted.
		 */
		public void entryDeleted (String deletedName, String deletedAddress)
		{
		}
  
		/**
		 * To get the name of the server of this client.
		 * @return name of the server.
		 */
		public String getName()
		{
				return this.serverName;
		}
  
		/**
		 * To get the address of this client.
		 * @return address of the server.
		 */
		public String getAddress()
		{
				return this.serverAddress;
		}
  
		public int getServerID()
		{
				return serverID;
		}

		/**
		 * Run in a separate thread.
		 */
		public void run()
		{
			new PingClientUtility();
			// Each pass waits for a notify from updateRow or updateTable, then applies the staged
			// data while still holding the monitor, so a new callback cannot replace it midway.
			while(!sessionClosed)
			{
				synchronized(this)
				{
						try
						{
								wait();
						}
						catch (InterruptedException e)
						{
								// An interrupt is only logged; the loop then applies the current
								// staged data as if it had been notified.
								System.out.println("PingClient:Interrupted");
						}

						// continue returns to the loop test, so the next wait starts without
						// touching the table.
						if(dontUpdateTable)
						{
								continue;
						}
						
						if(updateType == UPDATE_ENTIRE_TABLE)
						{
								if(targetEntries != null)
								{
										table.replaceRows(targetEntries);
								}
						}
						else
						{
								table.replaceRow (targetEntry);
						}
				}
			}
		}
		private PingServerInterface getServerInterface()
		{
				ORB orb = ORB.init();

				return PingServerInterfaceHelper.bind(orb, "PingServer",
				serverAddress, new BindOptions(true, true));
		}

		public synchronized void dontUpdateTable(boolean dont)
		{
				dontUpdateTable = dont;
		}

		public void unregisterClient()
		{
				// The null check covers a client whose registration never reached the server; the
				// session is closed either way.
				if(pingServer != null)
				{
						pingServer.unregisterClient(clientID, segmentID);
				}

				sessionClosed = true;
		}

		public void setSegmentID(long newSegID)
		{
			// Updates are suspended while the server switches segments so rows arriving mid-switch
			// are not shown; they resume once the remote call returns.
			dontUpdateTable(true);
			this.segmentID = newSegID;
			pingServer.setSegmentID(this.clientID, this.segmentID);
			dontUpdateTable(false);
		}

		public int setPingRequest(PingTargetEntry p_entry)
		{
				// Each request is tagged with this client's ID and current segment, with
				// INVALID_NODE_ID as the node.
				return pingServer.setPingRequest(clientID, p_entry, segmentID, PingTargetTableConstants.INVALID_NODE_ID);
		}

		public void deletePingRequest(PingTargetEntry p_entry)
		{
				pingServer.deletePingRequest(clientID, p_entry.address(), p_entry.serviceName(), segmentID, PingTargetTableConstants.INVALID_NODE_ID, p_entry.port());
		}

		public PingTargetEntry getPingRequest(String serviceName, String address)
		{
				return pingServer.getPingRequest(clientID, serviceName, address, segmentID, PingTargetTableConstants.INVALID_NODE_ID, -1);
		}

		public int addService(Service p_service, int serviceType) {
			// The holder lets the server write back into the service; on
			// DUPLICATE_SERVICE_PARAMETER the port it returned is copied into p_service, so the
			// caller sees the server's value.
			ServiceHolder p_serviceHolder= new ServiceHolder(p_service) ; 
			int status;
		
			status = pingServer.addService(p_serviceHolder,serviceType);
			
			if (status == DUPLICATE_SERVICE_PARAMETER)
				p_service.port = p_serviceHolder.value.port;

			return status;
		}

		public Service[] getAvailableServices(int protocolID)
		{
				return pingServer.getAvailableServices(protocolID);
		}
}
