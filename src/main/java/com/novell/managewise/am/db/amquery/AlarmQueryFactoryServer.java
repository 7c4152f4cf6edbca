/*
 * Implements the query factory. Each reserve call builds a fresh AlarmQueryServer, activates it in
 * the CORBA domain and returns it. Each release call deactivates the given query through the same
 * domain. A running count of live servers is kept only for trace output. Messages go to the module
 * tracer, or to standard output when there is no tracer.
 */
package com.novell.managewise.am.db.amquery;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import org.omg.CORBA.SystemException;

public class 
  AlarmQueryFactoryServer 
extends 
  _AlarmQueryFactoryImplBase
{
  private int numQueryServers;
  private String domainName;
  private String domainAgentHost;
  CORBADomain corbaDomain; 
  private AMException eni = new AMException ("Query Server not Initialized.");

  static Tracer tracer = null;

  static String MODULE_NAME = "AlarmQueryFactoryServer";


  /**
   * Created on first use and shared by all instances of the class.
   */
  public static Tracer getTracer() {
    if (tracer==null)
      tracer = Tracer.getTracer(MODULE_NAME,MODULE_NAME,Tracer.BACKGROUND);
    return tracer;
  }

  public void printMessage(String msg) {
    printMessage(msg,Tracer.DEBUG5);
  }

  public void printMessage(String msg, TraceLevel tl) {
    Tracer dbgtrc = getTracer();
    if (dbgtrc!=null) {
      dbgtrc.out(tl,msg); 
    } else {
      System.out.println("["+MODULE_NAME+"] "+msg);
    }
  }

  public 
  AlarmQueryFactoryServer
        (
        String objName,
        String domainName,
        String domainAgentHost) 
    {
    super(objName);
    this.domainName = domainName;
    this.domainAgentHost = domainAgentHost;
    // Reserve and release both use corbaDomain, and only this constructor sets it.
    corbaDomain = CORBADomain.getInstanceForNamingServiceHost(this.domainName,this.domainAgentHost);
  }


    public  
  AlarmQueryFactoryServer(String domainName) {
      printMessage("Use the other Constructor for AlarmQueryFactoryServer.");
    }


  /*
   * Constructor
   */
  public  
  AlarmQueryFactoryServer() {
    }


  /*
   * Returns a reference to a new AlarmQueryServer object
   */
  public AlarmQuery
  reserveAlarmQuery()
      throws 
    AMException
  {
    try {
      AlarmQueryServer aQueryServer =  new AlarmQueryServer();
      corbaDomain.activateObject(aQueryServer);
      printMessage(aQueryServer + " is ready.",Tracer.DEBUG5);
      numQueryServers++;
      printMessage("AlarmQueryServer started: (Total servers = "+numQueryServers+")",Tracer.DEBUG5);
      return aQueryServer;
    } catch (SystemException se) {
      System.out.println("System Exception in reserveAlarmQueryServer: " + se);
      return null;
    }
  }


  /*
   * Deactivates the given AlarmQueryServer object
   */
  public void
  releaseAlarmQuery(AlarmQuery anAlarmQuery)
      throws 
    AMException
  {
    // A null query is rejected with the shared "not initialized" AMException rather than a new
    // one.
    if (anAlarmQuery==null)
      throw eni;
    else {
      try {
        // The reference is localized in the domain before it is deactivated. A system error in
        // either step is printed, and the call returns normally.
        corbaDomain.localizeObject (anAlarmQuery);
        corbaDomain.deactivateObject (anAlarmQuery);
        numQueryServers--;
        printMessage("AlarmQueryServer stopped: (Total servers = "+numQueryServers+")",Tracer.DEBUG5);
        return;
      } catch (SystemException se) {
        System.out.println("System Exception in releaseAlarmQuery: " + se);
        return;
      }
    }
  }


}
