package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.discovery.common.ClientDriver;
import com.novell.managewise.discovery.common.PassedObject;
import com.novell.managewise.discovery.consolidator.resources.TpmResource;
import com.objectspace.jgl.Queue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The ObjectClient class is used to send the consolidated results to the ObjectServer instance.
 *
 * @see ObjectServer
 */

public class ObjectClient extends Thread {

    /**
     * define the defaut host name.
     */
    public static String DEFAULT_HOST = "localhost";

    /**
     * define the defaut server name.
     */
    public static String DEFAULT_NAME = "unknown";

    /**
     * define ObjectClient thread.
     */
    private Thread clientThread;

    /**
     * define clientDriver.
     */
    private ClientDriver  clientDriver;

    /**
     * if ObjectClient has been initialized completely.
     */
    private boolean ready = false;

    /**
     * if ObjectClient needs to be stop.
     */
    private boolean done = false;

    /**
     * host name.
     */
    private String svrName;

    /**
     * hsot ip address.
     */
    private String svrIP;

    /**
     * timeout.
     */
    private int to;

    /**
     * if ObjectClient is initializing.
     */
    private boolean initializing = true;

    /**
     * he sending data queue.
     */
    private Queue queue = new Queue();

    /**
     * Get the ready flag.
     * 
     * @return boolean
     */
    public boolean isClientReady(){
        return ready;
    }

    /**
     * Construct a ObjectClient instance.
     *
     * @param svrIP the server ip address.
     * @param svrName the server name.
     * @param to the time out.
     */
    public ObjectClient(String svrIP, String svrName, int to) {
	super(svrName);

	this.svrName = svrName;
	this.svrIP = svrIP;
	this.to = to;

	ready = false;

	if (this.svrIP == null || this.svrIP.length() == 0) {
	    this.svrIP = DEFAULT_HOST;
	}

	if (this.svrName == null || this.svrName.length() == 0) {
	    this.svrName = DEFAULT_NAME;
	}

	if (this.to <= 0) {
	    this.to = Integer.MAX_VALUE;
	}

	clientThread = this;
    }

    /**
     * Run the instance.
     *
     * @see java.lang.Runnable
     */
    public void run() {
        String ip = svrIP;
        try {
          ip = new IpAddress(svrIP).getIPAddress();
        }
        catch(Exception e) {
          Misc.log(e);
        }
	clientDriver = new ClientDriver(null, svrName, to, ip);

	while (!clientDriver.getClientisInitialized() && !clientDriver.isTimmedOut()) {
	    Thread.yield();
	}

	if (clientDriver.isTimmedOut()) {
	    Misc.trace(new StringBuffer(String.valueOf(TpmResource.getLocaleString("Failed to initialize object client "))).
		       append(svrName).append(TpmResource.getLocaleString(" on ")).append(svrIP).
		       toString());
	    done = true;
        } else {
	    Misc.trace(new StringBuffer(String.valueOf(TpmResource.getLocaleString("Succeeded to initialize object client "))).
		       append(svrName).append(TpmResource.getLocaleString(" on ")).append(svrIP).
		       toString());
	    ready = true;
	}

	initializing = false;

	while (!done) {
	    while (queue.size() != 0) {
		try {
		    Object obj = queue.pop();

		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    ObjectOutputStream oos = new ObjectOutputStream(bos);
		    oos.writeObject(obj);
		    PassedObject p = new PassedObject(bos.toByteArray());

		    clientDriver.PushObjectIntoClientQueue(p);

		    Misc.trace(new StringBuffer(String.valueOf(TpmResource.getLocaleString("Succeeded to send object to "))).
			       append(svrName).append("[").append(obj).append("]").toString());
		} catch (IOException e) {
		    Misc.log(e);
		} catch (Throwable e) {
		    Misc.log(e);
		}
	    }

	    try {
		Thread.sleep(1000);
	    } 
	    catch (InterruptedException e) {
		Misc.trace(new StringBuffer("waken up thread[").append(svrName).append("]").toString());
	    }
	}

	clientDriver = null;
	return;
    }
    /**
     * Send an object data to the server.
     *
     * @param obj the object will be sent to the server.
     */
    public void send(Serializable obj) {
	if (!done && clientDriver != null) {
	    if(queue.size() > 1024) {
		Misc.trace(new StringBuffer(String.valueOf(TpmResource.getLocaleString("Ignored to send object to "))).
			   append(svrName).append("[").append(obj).append("]").toString());

		return;
	    }

	    queue.push(obj);

	    if (!ready) return;

	    clientThread.interrupt();
	}
    }

    /**
     * Stop the thread.
     */ 
    public synchronized void finish() {
	if (!done && clientDriver != null) {
	    done = true;

	    if (!ready) return;

	    clientThread.interrupt();
	}
    }

    /**
     * Get the if is ready.
     *
     * @return the current status.
     */ 
    public boolean ready() {
	if (isAlive() && ready) return true;
	return false;
    }

    /**
     * Get the if is initializing.
     *
     * @return the current status.
     */ 
    public boolean initializing() {
	return initializing;
    }
}
