/*
 * Receiving side for RootNode messages. The thread, started by its constructor, creates a
 * ServerDriver for the connection name and waits until it is initialized. It then repeatedly pops
 * PassedObjects, deserializes each payload as a RootNode and traces it. allowedClassesInput
 * supplies the filtered stream that LoopBackThread also uses.
 */
package com.novell.managewise.discovery.common;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.RootNode;
import com.novell.utility.trace.Tracer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

/**
 * This is a very simple RootNodeServerMainThread, which gets an object off the RootNodeServer's queue and prints it to the log....
 */

public class RootNodeServerMainThread extends Thread{

	ServerDriver aServerForLoopBack;
	String nameForConnection;

	public RootNodeServerMainThread(String aNameForConnection)
	{
		nameForConnection = aNameForConnection;
		aServerForLoopBack = null;

		this.start();
	}

	/**
	 * Returns null until run has seen the driver initialized.
	 */
	ServerDriver getServerDriver()
	{
		return(aServerForLoopBack);
	}

	public void run()
	{
		int waitCount = 0;
		PassedObject anObject;
		byte[] bytearray = null;
		RootNode rootNode = null;
		InputStream bais;
		ObjectInputStream ois;

		ServerDriver aServerDriver = new ServerDriver(nameForConnection);
		if (aServerDriver == null ) {
			tracer.out(Tracer.DEBUG10, Inter.InterString("RNSMTErr0"));
			return;
		} else {
			// Spins with yield and has no timeout.
			while(!(aServerDriver.IsServerInitialized()))
			{
				Thread.yield();
			}

			aServerForLoopBack = aServerDriver;
			tracer.out(Tracer.DEBUG10, Inter.InterString("Server") + nameForConnection + Inter.InterString("isinitialized"));

			try {           // just an infinite loop.. to keep this puppy running..
				while (true) {
					waitCount++;
					tracer.out(Tracer.DEBUG10, Inter.InterString("IamWaiting") + waitCount);
					// Cleared each round so a failed read is traced as null rather than as the
					// previous node.
					rootNode = null;
					anObject = (PassedObject)aServerDriver.PopObjectFromServerQueue();
					bytearray = anObject.GetValue();
					try {
						bais = new ByteArrayInputStream(bytearray);
						ois = allowedClassesInput(bais);
						rootNode = (RootNode)ois.readObject();
						bais.close();
					} catch (IOException e) {
						// Deserialization errors are only traced, and the loop goes on to the next
						// queued object.
						tracer.out(Tracer.DEBUG10, e.getMessage());
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, e.getMessage());
					}
					tracer.out(Tracer.DEBUG10, Inter.InterString("GotObject") + rootNode);
				}
			} catch (ServerNotInitializedException anException) {
				// This exception ends the loop, and the thread then finishes.
				tracer.out(Tracer.DEBUG10, anException.getMessage());
			}
		}
	}
	/**
	 * A stream that reads only the suite's own classes and those of java.lang and java.util, for
	 * the objects taken off a server queue.
	 */
	static ObjectInputStream allowedClassesInput(InputStream in) throws IOException
	{
		ObjectInputStream ois = new ObjectInputStream(in);
		// Accepts classes under com.novell.managewise, java.lang and java.util, including
		// subpackages. The final !* rejects every other class, so a java.io class in the stream
		// makes readObject throw InvalidClassException.
		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
				"com.novell.managewise.**;java.lang.**;java.util.**;!*"));
		return ois;
	}
	private static CommonInter Inter = new com.novell.managewise
			.discovery.common.CommonInter("com.novell.managewise.discovery" +
			".common.resource.CommonFile");
	private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile",
	Tracer.BACKGROUND);
}
