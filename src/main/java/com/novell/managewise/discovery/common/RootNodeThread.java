/*
 * Sending side of the sample exchange. The thread, started by its constructor, creates a
 * ClientDriver with the error handler, connection name, timeout and server address, then spins
 * until the client is initialized or reports a timeout. Once initialized it loops forever,
 * serializing a freshly built sample RootNode into a PassedObject, pushing it into the client
 * queue and sleeping one second. After a timeout it only traces a message.
 */
package com.novell.managewise.discovery.common;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.ClassMemberInfo;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.RootNode;
import com.novell.utility.trace.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * This is a RootNodeThread, which pushes a sample RootNode into the client's queue once a second....
 */

public class RootNodeThread extends Thread{
	CorbaErrorHandler CEHandler;
	String nameForConnection;
	long timeout;
	String ipAddressForServer;

	public RootNodeThread(CorbaErrorHandler connectedTo, String aNameForConnection, long timeout, String ipAddressForServer)
	{
		CEHandler = connectedTo;
		nameForConnection = aNameForConnection;
		this.timeout = timeout;
		this.ipAddressForServer = ipAddressForServer;
		// The fields are assigned before start, so run sees them.
		this.start();
	}

	public void run()
	{
		ClientDriver aClient = new ClientDriver(CEHandler, nameForConnection, timeout, ipAddressForServer);
		PassedObject anObject = null;
		byte[] tempbyte	;
		ByteArrayOutputStream baos;
		ObjectOutputStream oos;
		int i;
		RootNode rootNode = null;

		if (aClient == null ) {
			tracer.out(Tracer.DEBUG10, Inter.InterString("RNTErr0"));
			return;
		}

		// This loop yields rather than sleeping, so it keeps a CPU busy until either condition
		// holds.
		while(!(aClient.getClientisInitialized()) && !aClient.isTimmedOut())
		{
			Thread.yield();
		}

		// Checked again because the wait loop also ends on timeout.
		if (aClient.getClientisInitialized()) {
			for (i = 1; true; i++) {  // just an infinite loop.. to keep this
				// puppy running.................................................
				anObject = null;
				tempbyte = null;
				// The sample node has one INTEGER member with value 100 and a fixed IP layer-3
				// address.
				rootNode =  new RootNode();

				rootNode.className = new String(Inter.InterString("RNTStr0"));
				rootNode.rootOidInfo = null;
				ClassMemberInfo classMemberInfoObject =
						new ClassMemberInfo(
								"ainteger.MemberName", "INTEGER", new Integer(100));
				rootNode.arrayOfClassMemberInfo = new
						ClassMemberInfo[1];
				rootNode.arrayOfClassMemberInfo[0] = classMemberInfoObject;
				rootNode.l3Address = "203.0.113.129";
				rootNode.transportType = "IP";
				try {
					baos = new ByteArrayOutputStream();
					oos = new ObjectOutputStream(baos);
					oos.writeObject(rootNode);
					tempbyte = baos.toByteArray();
					anObject = new PassedObject(tempbyte);
				} catch (IOException e) {
					e.printStackTrace();
					tracer.out(Tracer.DEBUG10, e.getMessage());
				} catch (Throwable t) {
					t.printStackTrace();
					tracer.out(Tracer.DEBUG10, t.getMessage());
				}
				aClient.PushObjectIntoClientQueue(anObject);
				tracer.out(Tracer.DEBUG10, Inter.InterString("Pushingobject") + i
						+ "::" + rootNode);
				try {
					Thread.sleep(1000);
				} catch (Exception anException) {
				}
			}
		} else {
			tracer.out(Tracer.DEBUG10, Inter.InterString("timmedout"));
		}
	}
	private static CommonInter Inter = new com.novell.managewise
			.discovery.common.CommonInter("com.novell.managewise.discovery" +
			".common.resource.CommonFile");
	private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile",
	Tracer.BACKGROUND);
}
