/*
 * Wraps one database server, chosen by an integer ID, and controls its registration with a CORBA
 * naming domain. The constructor resolves the domain and agent host and fetches the CORBADomain.
 * activate builds the server object on first use and registers it under a repository ID and name,
 * and deactivate deregisters it. The notification engine differs: it is started and stopped
 * against the domain instead of being registered. The bActive flag makes activate and deactivate
 * return true at once when the server is already in the requested state.
 */
package com.novell.managewise.am.db.manager;

import com.novell.managewise.am.base.ISystemOutputInterface;
import com.novell.managewise.am.db.amquery.AlarmQueryFactoryHelper;
import com.novell.managewise.am.db.amquery.AlarmQueryFactoryServer;
import com.novell.managewise.am.db.archiver.ArchiverServer;
import com.novell.managewise.am.db.archiver.MWAMArchiverHelper;
import com.novell.managewise.am.db.disp.DispositionServer;
import com.novell.managewise.am.db.disp.MWAMDispositionHelper;
import com.novell.managewise.am.db.enums.EnumFactoryServer;
import com.novell.managewise.am.db.enums.EnumerationFactoryHelper;
import com.novell.managewise.am.db.mibdata.MIBDataServer;
import com.novell.managewise.am.db.mibdata.MWAMMIBDataHelper;
import com.novell.managewise.am.db.notification.AMDBNotificationEngine;
import com.novell.managewise.am.db.template.MWAMTemplateHelper;
import com.novell.managewise.am.db.template.TemplateServer;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.utility.CORBADomain;

import org.omg.CORBA.SystemException;

/**
 * Create or delete an instance of the specifed DB Server
 */
public class DBServer implements ISystemOutputInterface {

  String name;

  // ID per DB server
  public final static int ARCHIVER = 1;
  public final static int TEMPLATESERVER = 2;
  public final static int DISPOSITIONSERVER = 3;
  public final static int MIBDATASERVER = 4;
  public final static int ENUMFACTORYSERVER = 5;
  public final static int QUERYFACTORYSERVER = 6;
  public final static int DBNOTIFICATIONSERVER = 7;

  /**
   * Holds the created server for every ID except DBNOTIFICATIONSERVER, which uses dbNotification
   * instead. Both are null until activate.
   */
  org.omg.CORBA.Object object;
  AMDBNotificationEngine dbNotification;

  boolean bActive = false;
  String serverName;
  CORBADomain domain;

  int dbID;
  String domainName;
  String domainAgentHost;
  /**
   * Stays empty until activate sets it from the matching Helper class, and the notification server
   * never sets it.
   */
  String repId = "";

  public DBServer(int ID, String domainName, String domainAgentHost) {
    dbID = ID;

    // A null domain or agent host falls back to the local host address from HostUtils.
    if (domainName == null)
      this.domainName = HostUtils.getLocalHostAddress();
    else {
      this.domainName = domainName;
    }

    if (domainAgentHost == null)
      this.domainAgentHost= HostUtils.getLocalHostAddress();
    else {
      this.domainAgentHost = domainAgentHost;
    }
    // The domain lookup happens here, so every DBServer has a domain before activate or deactivate
    // uses it.
    domain = CORBADomain.getInstanceForNamingServiceHost(this.domainName,
                                                         this.domainAgentHost);
  }

  public boolean isActive(){
    return bActive;
  }

  /**
   * Returns null before the first activate, and always returns null for DBNOTIFICATIONSERVER.
   */
  public Object getObject() {
      return object;
  }

  public boolean activate() {
    // A repeat call while active returns true without registering again.
    if(bActive) return true;
    // If object is null, create the DBServer object first.
    if(object == null) {
      // Each branch builds the remote name from the domain name plus a fixed label such as
      // "ArchiverServer". An ID outside 1 to 7 matches no branch and leaves object, serverName and
      // repId unset.
      if (dbID == ARCHIVER) {
        serverName = HostUtils.createRemoteObjectName(domainName, "ArchiverServer");
        object = new ArchiverServer(serverName);
        repId = MWAMArchiverHelper.id();
        AMDBServerManager.printMessage("Started Archiver Server");
      }
      else if (dbID == TEMPLATESERVER) {
        serverName = HostUtils.createRemoteObjectName(domainName, "TemplateServer");
        object = new TemplateServer(serverName);
        repId = MWAMTemplateHelper.id();
      }
      else if (dbID == DISPOSITIONSERVER) {
        serverName = HostUtils.createRemoteObjectName(domainName, "DispositionServer");
        object = new DispositionServer(serverName);
        repId = MWAMDispositionHelper.id();
      }
      else if (dbID == MIBDATASERVER) {
        serverName = HostUtils.createRemoteObjectName(domainName, "MIBDataServer");
        object = new MIBDataServer(serverName);
        repId = MWAMMIBDataHelper.id();
      }
      else if (dbID == ENUMFACTORYSERVER) {
        serverName = HostUtils.createRemoteObjectName(domainName, "EnumFactoryServer");
        object = new EnumFactoryServer(serverName, domainName, domainAgentHost);
        repId = EnumerationFactoryHelper.id();
      }
      else if (dbID == QUERYFACTORYSERVER) {
        serverName = HostUtils.createRemoteObjectName(domainName, "AlarmQueryFactoryServer");
        object = new AlarmQueryFactoryServer(serverName, domainName, domainAgentHost);
        repId = AlarmQueryFactoryHelper.id();
      }
      else if (dbID == DBNOTIFICATIONSERVER) {
         dbNotification = new AMDBNotificationEngine(domainName, domainAgentHost);
      }
    }

    // Only SystemException is caught. On failure bActive stays false and false is returned, so a
    // later call tries again.
    try {
      if(dbID == DBNOTIFICATIONSERVER) {
        // Notification alarm does not export corbaobjects.
        dbNotification.start(domain);
      }
      else {
        domain.registerService(repId, serverName, object);
        AMDBServerManager.printMessage("" + serverName + " is ready.");
      }
      bActive = true;
      return true;
    } catch(SystemException se) {
      AMDBServerManager.printMessage(se.toString());
      return false;
    }
  }

  public boolean deactivate() {
    // Deactivating an inactive server, including one that was never activated, returns true
    // without touching the domain.
    if(!bActive) return true;

    try{
      if(dbID == DBNOTIFICATIONSERVER) {
        // Notification alarm does not export corbaobjects.
        dbNotification.stop(domain);
      }
      else {
        domain.deregisterService(object);
        AMDBServerManager.printMessage("" + serverName + " is deactivted.");
      }
      // The flag is cleared only after deregistration or stop succeeds, so a SystemException
      // leaves the server marked active.
      bActive = false;
      return true;
    } catch(SystemException se) {
      Printline(se.toString());
      return false;
    }
  }

  /**
   * Sends the message to the shared tracer at the default DEBUG5 level.
   */
  public void Printline(String sMessage) {
    AMDBServerManager.printMessage(sMessage);
  }
}
