/*
 * Starts and stops the seven DBServer components for one domain. It can run as a Runnable thread
 * or through the ManageableService entry points start and startForADomain. activate constructs
 * every DBServer and then activates each one in a fixed order, archiver first. deactiveAll, which
 * stop calls, shuts down each server that exists. The DBServer references are public static
 * fields, so all instances share one set, and a later activate replaces the references earlier
 * ones held.
 */
package com.novell.managewise.am.db.manager;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.db.access.AMDBAccess;
import com.novell.managewise.am.db.archiver.ArchiverServer;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Manage initiating the start/stop of DBServer modules
 */
public class AMDBServerManager implements Runnable, ManageableService {
  /**
   * These are static so that getArchiverServer can reach them without an instance, and each is
   * null until activate runs.
   */
  public static DBServer dbArchiver = null;
  public static DBServer dbTemplateServer = null;
  public static DBServer dbDispositionServer = null;
  public static DBServer dbMIBDataServer = null;
  public static DBServer dbNotificationServer = null;
  public static DBServer dbEnumFactoryServer = null;
  public static DBServer dbQueryFactoryServer = null;

  Thread archiverThread;
  Thread templateServerThread;
  Thread dispositionServerThread;
  Thread mibDataServerThread;
  Thread dbNotificationServerThread;
  Thread enumFactoryServerThread;
  Thread queryFactoryServerThread;
  
  static Tracer tracer = null;
  static String MODULE_NAME = "AMDBServerManager";
  /**
   * Creates the Tracer on the first call and returns that same one afterwards.
   */
  public static Tracer getTracer() {
    if(tracer == null)
      tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME,
                                Tracer.BACKGROUND);
    return tracer;
  }

  public static void printMessage(String msg) {
      // Messages without a level are traced at DEBUG5.
      printMessage(msg, Tracer.DEBUG5);
  }

  public static void printMessage(String msg, TraceLevel level) {
    Tracer tracer = getTracer();
    // With no tracer, output goes to standard output with a module prefix, e.g.
    // "[AMDBServerManager] Started Archiver Server".
    if(tracer != null) {
      tracer.out(level, msg);
    } else {
      System.out.println("[" + MODULE_NAME + "] " + msg);
    }
  }
  
  String domainName;
  String domainAgentHost;
  
  public static ArchiverServer getArchiverServer() {
    // Returns null before activate. The cast holds because a DBServer with the ARCHIVER ID stores
    // an ArchiverServer as its object.
    if(dbArchiver != null)
      return (ArchiverServer)dbArchiver.getObject();
    return null;
  }
  
  public AMDBServerManager() {
    System.out.println("Use the other constructor");
  }

  public AMDBServerManager(String domainName, String domainAgentHost) {
    // A null domain name or agent host defaults to the local IP address text from
    // getLocalHostName, which is itself null if the local host can't be resolved.
    if (domainName == null)
      this.domainName= getLocalHostName();
    else
      this.domainName = domainName;

    if (domainAgentHost == null)
      this.domainAgentHost= getLocalHostName();
    else
      this.domainAgentHost = domainAgentHost;

    // These log the arguments as passed rather than the fields, so a defaulted value shows here as
    // null.
    printMessage("K2 Domain Name: " + domainName, Tracer.BRIEF);
    printMessage("K2 Domain Agent : " + domainAgentHost, Tracer.BRIEF);

  }

  public void activate() {
    // All seven servers are constructed before any is activated. Each activate result is ignored,
    // so a failed registration leaves that server inactive without stopping the others.
    dbArchiver = new DBServer(DBServer.ARCHIVER, domainName, domainAgentHost);
    dbTemplateServer = new DBServer(DBServer.TEMPLATESERVER, domainName, domainAgentHost);
    dbDispositionServer = new DBServer(DBServer.DISPOSITIONSERVER, domainName, domainAgentHost);
    dbMIBDataServer = new DBServer(DBServer.MIBDATASERVER, domainName, domainAgentHost);
    dbNotificationServer = new DBServer(DBServer.DBNOTIFICATIONSERVER, domainName, domainAgentHost);
    dbEnumFactoryServer = new DBServer(DBServer.ENUMFACTORYSERVER, domainName, domainAgentHost);
    dbQueryFactoryServer = new DBServer(DBServer.QUERYFACTORYSERVER, domainName, domainAgentHost);
    dbArchiver.activate();
    dbTemplateServer.activate();
    dbDispositionServer.activate();
    dbMIBDataServer.activate();
    dbNotificationServer.activate();
    dbEnumFactoryServer.activate();
    dbQueryFactoryServer.activate();    
  }

  public void run() {
      activate();
      try {
          // Joining the current thread blocks until it is interrupted, which keeps the run thread
          // alive after activation. An interrupt simply lets run return.
          Thread.currentThread().join();
      } catch (InterruptedException ie) {
          // Doesn't matter.
      }
  }

  public static void main(String[] args) {
    // Turns the role service off for this standalone launch, and uses the local host address as
    // both the domain and the agent host.
    AMDBAccess.setUseRoleService(false);
    AMDBServerManager am = new AMDBServerManager (HostUtils.getLocalHostAddress(),
                                                  HostUtils.getLocalHostAddress());
    Thread t1 = new Thread(am,"AMDBServerManager");
    t1.start();
  }

  /**
   * deactive all servers
   */
  public void deactiveAll() {
    // The null checks let this run before activate, and the shutdown order matches the activation
    // order.
    if (dbArchiver != null) dbArchiver.deactivate();
    if (dbTemplateServer != null) dbTemplateServer.deactivate();
    if (dbDispositionServer != null) dbDispositionServer.deactivate();
    if (dbMIBDataServer != null) dbMIBDataServer.deactivate();
    if (dbNotificationServer != null) dbNotificationServer.deactivate();
    if (dbEnumFactoryServer != null) dbEnumFactoryServer.deactivate();
    if (dbQueryFactoryServer != null) dbQueryFactoryServer.deactivate();
  }

  /**
   * @return DBServer instance if exists; otherwise null
   */
  public DBServer getDBServer(int ID) {
    // Valid IDs are the DBServer constants 1 to 7. Any other ID gives null, and so does any ID
    // before activate.
    if (ID == DBServer.ARCHIVER) return dbArchiver;
    if (ID == DBServer.TEMPLATESERVER) return dbTemplateServer;
    if (ID == DBServer.DISPOSITIONSERVER) return dbDispositionServer;
    if (ID == DBServer.MIBDATASERVER) return dbMIBDataServer;
    if (ID == DBServer.DBNOTIFICATIONSERVER) return dbNotificationServer;
    if (ID == DBServer.ENUMFACTORYSERVER) return dbEnumFactoryServer;
    if (ID == DBServer.QUERYFACTORYSERVER) return dbQueryFactoryServer;
    return null;
  }

  public static String getLocalHostName() {
    try {
      // Returns the local IP address in text form, or null if the local host can't be resolved.
      return InetAddress.getLocalHost().getHostAddress();
    } catch (UnknownHostException e) {
      return null;
    }
  }

  public ServiceStatusChangeListener slistener;
    public static ManageableService startForADomain(String domainName,
                                                    String domainAgentHost,
                                                    String cfgDirectory,
                                                    ServiceStatusChangeListener listener) throws AMException {
        // Activates synchronously on the caller's thread, unlike run, and stores the listener only
        // after activation finishes.
        AMDBServerManager dbs = new AMDBServerManager(domainName, domainAgentHost);
        dbs.activate();
        dbs.slistener = listener;
        return dbs;
    }

    public static ManageableService start(ServiceStatusChangeListener listener, String[] args) {
        try {
            // Null domain and agent host make the constructor fall back to the local address for
            // both. An AMException turns into a null return.
            return startForADomain(null, null, "", listener);
        } catch (AMException e) { return null; }
    }

    /**
     * pause and resume do nothing, and stop deactivates every existing server without notifying
     * the listener.
     */
    public void pause(ServiceStatusChangeListener listener) {}
    public void resume(ServiceStatusChangeListener listener) {}
    public void stop(ServiceStatusChangeListener listener) {
        deactiveAll();
    }
}
