/*
 * Starts the consolidator object server, then optional SN3 agent and bridge agent clients,
 * strictly in that order. Each one is polled every second until it stops initializing.
 * stopCommunicator stops the server, then finishes and joins each client.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.discovery.consolidator.resources.TpmResource;

class Communicator
{
	static ObjectServer  consolidatorServer;
	static ObjectClient             sn3AgentClient;
	static ObjectClient             bridgeAgentClient;

	static void startCommunicator()
		throws Exception
	{
	   Misc.trace(TpmResource.getLocaleString("Starting CONSOLIDATOR server"));
	   // Clients are started only after this loop ends, so they never run against a server that is
	   // still initializing.
	   consolidatorServer = new ObjectServer(Option.osn,null);
	   consolidatorServer.start();
	   while(consolidatorServer.initializing())
	   {
		   try
		   {
			   Thread.sleep(1000);
		   }
		   catch(InterruptedException inex)
		   {
			// An interrupt does not stop the wait; the loop yields and keeps polling.
			Thread.yield();
		   }
	   }
	   // The client object is created even when Option.sn3a is null, but it is started only when
	   // the option is set. The bridge client below follows the same rule.
	   sn3AgentClient = new ObjectClient(Option.sn3a, "SN3Agent",0);
	   if (Option.sn3a != null)
	   {
		   Misc.trace(TpmResource.getLocaleString("Starting SLP-NDS-3rdPARTY client"));
		   sn3AgentClient.start();
		   while(sn3AgentClient.initializing())
		   {
			   try
			   {
				   Thread.sleep(1000);
			   }
			   catch(InterruptedException inex)
			   {
				   Thread.yield();
			   }
		   }
	   }
	   bridgeAgentClient = new ObjectClient(Option.ba, "BridgeAgent",0);
	   if (Option.ba != null)
	   {
		   Misc.trace(TpmResource.getLocaleString("Starting BRIDGE client"));
		   bridgeAgentClient.start();
		   while(bridgeAgentClient.initializing())
		   {
			   try
			   {
				   Thread.sleep(1000);
			   }
			   catch(InterruptedException inex)
			   {
				   Thread.yield();
			   }
		   }
	   }
	}
	/**
	 * Stops the server first, then waits on each client through join, so this returns only after
	 * the client threads end.
	 */
	static void stopCommunicator()
		throws Exception
	{
		 if (consolidatorServer != null)
			consolidatorServer.stop();
		 if (sn3AgentClient != null)
		 {
		    sn3AgentClient.finish();
			sn3AgentClient.join();
		 }
		if (bridgeAgentClient != null)
		{
		    bridgeAgentClient.finish();
		    bridgeAgentClient.join();
		}
	}
}
