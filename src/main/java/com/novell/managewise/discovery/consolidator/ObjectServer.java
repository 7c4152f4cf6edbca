package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.discovery.agentManager.NdsNameObject;
import com.novell.managewise.discovery.bridge.BridgeObject;
import com.novell.managewise.discovery.common.CorbaCommonServicesStuff;
import com.novell.managewise.discovery.common.PassedObject;
import com.novell.managewise.discovery.common.ServerDriver;
import com.novell.managewise.discovery.common.ServerNotInitializedException;
import com.novell.managewise.discovery.consolidator.resources.TpmResource;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.RootNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

/**
 * The ObjectServer class is used to receive the consolidated results from the ObjectClient
 * and store the results into the database.
 *
 * @see ObjectClient
 */

class ObjectServer extends Thread {

    /**
     * define the defaut server name.
     */
    public static String DEFAULT_NAME = "Consolidator";

    /**
     * main function for test purpose. 
     *
     * @param args[] the runtime parameters.
     */
    public static void main(String[] args) {
	if (args.length > 0) {
	    Option.parse(args);
	}

	ObjectServer os = new ObjectServer(Option.osn, args);
	os.start();
	os.dummyServer = true;

	return;
    }

    /**
     * if it is a dummy server.
     */
    private boolean dummyServer = false;

    /**
     * command line.
     */
    private String[] commandLine;

    /**
     * server name.
     */
    private String serverName;

    /**
     * the server driver.
     */
    private ServerDriver serverDriver;

    /**
     * if the server is ready for use.
     */
    private boolean ready = false;

    /**
     * if it is initializing now.
     */
    private boolean initializing = true;

    /**
     * Construct the ObjectServer instance.
     *
     * @param serverName the server name.
     * @param commandLine the command line.
     */
    public ObjectServer(String serverName, String[] commandLine) {
	super(serverName);

	this.commandLine = commandLine;
	this.serverName = serverName;

	ready = false;

	if (this.serverName == null || this.serverName.length() == 0) {
	    this.serverName = DEFAULT_NAME;
	}

	if (this.commandLine == null) {
	    this.commandLine = new String[0];
	}

    }

    /**
     * Run instance.
     *
     * @see java.lang.Runnable
     */
    public void run() {
	CorbaCommonServicesStuff.setCommandLineArgs(commandLine);
	CorbaCommonServicesStuff.setNumberOFServers(1);

	ServerDriver serverDriver = new ServerDriver(serverName);
	CorbaCommonServicesStuff.exportAllTheServices();

	while (!serverDriver.IsServerInitialized()) {
	    Thread.yield();
	}

	Misc.trace(new StringBuffer(String.valueOf(TpmResource.getLocaleString("Succeeded to initialize object server "))).
		   append(serverName).toString());

	ready = true;
	initializing = false;

	try {
	    while (true) {
	        Object obj = null;
	
		PassedObject p = (PassedObject)serverDriver.PopObjectFromServerQueue();

		byte[] b = p.GetValue();

	        try {
		    ByteArrayInputStream bis = new ByteArrayInputStream(b);
		    ObjectInputStream ois = new ObjectInputStream(bis);
		    // only the classes that may be read from the server queue
		    ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
			"java.**;com.novell.managewise.discovery.**;!*"));
		    obj = ois.readObject();
		    bis.close();
		} catch (IOException e) {
		    Misc.log(e);
		} catch (ClassNotFoundException e) {
		    Misc.log(e);
		}

		try {
		    processObj(obj);
		} catch (Throwable t) {
		    Misc.log(t);
		}

		Thread.yield();
	    }
	} catch (ServerNotInitializedException e) {
	    Misc.log(e);
	} catch (Throwable t) {
	    Misc.log(t);
	}

	return;
    }

    /**
     * Process the object data.
     *
     * @param obj the object data.
     */
    public void processObj(Object obj) {
	if (dummyServer) return;

	try {
	    // start the transaction
	    if (Option.dbop != null) {
	        Option.dbop.startTransaction();
	    }
	    
	    // process the consolidated information
	    if (Option.dbop != null) {
	        if (obj instanceof BridgeObject) {
	    	    Bridge bridge = new Bridge((BridgeObject)obj);
	    	    Misc.trace(bridge.toString());

			bridge.update(Option.dbop);
		} else if (obj instanceof NdsNameObject) {
	    	    NdsName name = new NdsName((NdsNameObject)obj);
	    	    Misc.trace(name.toString());

		    name.update(Option.dbop);
		} else if (obj instanceof RootNode) {
	    	    ThirdParty party = ThirdParty.newInstance((RootNode)obj);
		    if (party != null) {
	    	        Misc.trace(party.toString());

			party.update(Option.dbop);
		    }
		} else {
		    Misc.log(new StringBuffer(String.valueOf(TpmResource.getLocaleString("Ignored unknown object "))).
			     append(obj).toString());
		}
	    }
	} catch (Throwable t) {
	    Misc.log(t);
	} finally {
	    // complete the transaction
	    if (Option.dbop != null) {
	        Option.dbop.commitTransaction();
	    }
	}

	return;
    }

    /**
     * if the server is ready for use.
     */
    boolean ready() {
	if (isAlive() && ready) return true;
	return false;
    }

    /**
     * if it is initializing.
     */
    public boolean initializing() {
	return initializing;
    }
}
