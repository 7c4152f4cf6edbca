/*
 * Starts and stops an alarm-management server made of several sub-services, all bound to one CORBA
 * domain and its agent host. main and start both run createAlarmManagerFromArgs, which reads
 * -d/-p/-h argument pairs, loads the property file into the static service flags, and asks the
 * role service for any missing domain name or agent host before building the instance.
 * setServicesFlags then hands those flags to other components, and startServices brings the
 * sub-services up in a fixed order. The disposition engine and the trap injector first poll until
 * their CORBA servers resolve. stop shuts down each sub-service that was both enabled and created.
 */
package com.novell.managewise.am.manager;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.db.access.AMDBAccess;
import com.novell.managewise.am.db.disp.MWAMDispositionHelper;
import com.novell.managewise.am.db.manager.AMDBPurgeManager;
import com.novell.managewise.am.db.manager.AMDBServerManager;
import com.novell.managewise.am.db.notification.DBListener;
import com.novell.managewise.am.db.template.MWAMTemplateHelper;
import com.novell.managewise.am.disp.forwarder.SNMPTrapForwarder;
import com.novell.managewise.am.disp.manager.AMDispEngineManager;
import com.novell.managewise.am.snmp.injector.SNMPTrapInjector;
import com.novell.managewise.am.snmp.receiver.SNMPTrapReceiver;
import com.novell.managewise.am.sp.core.AMSPManager;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.Vector;

import org.omg.CORBA.SystemException;

/**
 * Holds the started sub-services of one domain; the static flags and the static amMgr and dispMgr
 * are shared by the static start-up code and the instance.
 */
public class AlarmManager implements ManageableService{

  ManageableService spMgr;
  ManageableService dbServerMgr;
  ManageableService trapInjector;
  /**
   * Set by startDispositionEngineManager and handed out through getAMDispEngineManager; it stays
   * null when the engine is disabled or fails to start.
   */
  static AMDispEngineManager dispMgr = null;
  SNMPTrapForwarder trpf;
  /**
   * Passed to every sub-service started below; start sets it before startServices, while main
   * leaves it null.
   */
  public ServiceStatusChangeListener slistener;
  AMDBPurgeManager purgeMgr;
  Thread purgeThread;

  static AlarmManager amMgr = null;
  static final String PROP_FILE_NAME = "/alarmmanager.properties";
  static final String BASIC_SERVICE_PROVIDER_KEY = "BasicServiceProviders";
  static final String DATABASE_SERVICE_KEY = "DatabaseService";
  static final String DISPOSITION_ENGINE_SERVICE_KEY = "DispositionEngineService";
  static final String SNMP_TRAP_FORWARDING_SERVICE_KEY = "SNMPTrapForwardingService";
  static final String SNMP_TRAP_INJECTOR_SERVICE_KEY = "SNMPTrapInjectorService";
  static final String USE_ROLE_SERVICE_KEY = "UseRoleService";
  static final String PURGE_SERVICE_KEY = "AlarmPurgeService";
  static final String WIN_NT_KEY = "WINNT";
  static final String SAPING_FOR_TARGETS_KEY = "SapingForTargets";
  static final String SAPPING_FOR_TARGETS_KEY = "SappingForTargets";
  static final String SMTP_HOST_KEY = "SMTPHost";
  static final String IGNORE_UNKNOWN_TRAPS_KEY = "IgnoreUnknownTraps";
  static final String USE_LOCALHOST_AS_DOMAIN = "UseLocalHostAsDomain";

  public final static String OS_AGENT_SERVICE = "OSAgent Service";
  /**
   * Each server wait makes up to 10 tries with a 20 second sleep after each miss, so one wait can
   * last about 200 seconds.
   */
  static final int RETRY_COUNT = 10;

  CORBADomain corbaDomain;
  /**
   * Defaults that apply when no property file is loaded; setOptionsFromProperties changes most of
   * them in one direction only, so a later call cannot switch them back.
   */
  static boolean bBasicSPService = true;
  static boolean bDatabaseService = true;
  static boolean bDispositionEngineService = true;
  static boolean bForwardSNMPTrapService = true;
  static boolean bSNMPTrapInjectorService = true;
  static boolean bIgnoreUnknownTraps = true;
  static boolean bNT = false;
  static boolean bUseRoleService = true;
  static boolean bPurgeService = false;
  static boolean bSapping = false;
  static boolean bLocalHostDomain = false;

  String domainName;
  String domainAgentHost;
  /**
   * Set only by the polling loops in the start methods once the template or disposition server
   * resolves.
   */
  boolean bTemplateServer = false;
  boolean bDispDataServer = false;
  /**
   * Static, so every instance and the no-argument loadPropertyFile share the path the last
   * constructor chose.
   */
  static String propFileName = PROP_FILE_NAME;
  String propFileDirectory ="";
  /**
   * Stays null until the first constructor runs; until then printMessage writes to standard output
   * instead.
   */
  static Tracer tracer= null;
  static String MODULE_NAME= "AlarmManager";

  /**
   * A null name or host falls back to the local host's IP address text, or to "UnknownHost" when
   * that lookup fails.
   */
  public AlarmManager(String inName, String inHost, String inDir)
  {
      String localHost = "UnknownHost";

      try
      {
          InetAddress addr = InetAddress.getLocalHost();
          localHost=addr.getHostAddress();
      }
      catch(UnknownHostException e)
      {
          System.out.println("Unkown Host Exception..");
      }

      if( inName == null )
      {
          domainName = localHost;
      }
      else domainName = inName;

      if( inHost == null )
      {
          domainAgentHost= localHost;
      }
      else  domainAgentHost = inHost;

      propFileDirectory = inDir;

      tracer= Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);

      if( !propFileDirectory.equals("") )
      {
          // propFileName is static, so this changes the path used by every later
          // loadPropertyFile() call. Example: inDir "conf" gives
          // "conf/alarmmanager.properties", read as a file. inDir must not be null, because equals is called on
          // it above.
          propFileName = new StringBuffer(propFileDirectory).append(PROP_FILE_NAME).toString();
      }


      // Later used by isTemplateServerRunning and isDispDataServerRunning to resolve servers
      // within this domain.
      corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost );
      printMessage( new StringBuffer("K2 Domain Name: ").append(domainName).toString());
      printMessage( new StringBuffer("K2 Domain Agent : ").append(domainAgentHost).toString());

  }

  public static AMDispEngineManager getAMDispEngineManager()
  {
      return dispMgr;
  }


  /**
   * On AMException spMgr stays null, so stop later skips it.
   */
  private void startServiceProviderManager()
  {
      if( bBasicSPService == true )
      {
	  try
	  {
	      spMgr = AMSPManager.startForADomain(domainName,domainAgentHost,propFileDirectory,slistener);
	      printMessage("Started Service Provider Manager");
	  }
	  catch (AMException e)
	  {
              printMessage("Failed to start Service Provider Manager" );
	  }
      }

  }

  private void startDatabaseServerManager()
  {
      if( bDatabaseService == true )
      {
	  try
          {
              // Unlike the other managers, this call is given an empty directory string rather
              // than propFileDirectory.
              dbServerMgr = AMDBServerManager.startForADomain(domainName, domainAgentHost, "",slistener );
	      printMessage("Started Database Server Manager");
	  }
	  catch (AMException e)
	  {
	      printMessage("Failed to start Database Server Manager");
	  }
      }
  }

  private void startDispositionEngineManager()
  {

      if( bDispositionEngineService == true )
      {
	  // The disposition engine is not started at all without the basic service providers, and no
	  // polling is done in that case.
	  if( bBasicSPService == false )
	  {
              printMessage("Disposition Engine Manager requires the basic Service Providers");
	  }
	  else
	  {
              int i=0;

	      // Polls until the disposition server resolves; after 10 misses bDispDataServer stays
	      // false and the engine is reported as failed.
	      for ( i=0; i < RETRY_COUNT; i++ )
	      {
		  // if we can resolve the disposition server then
		  // it has started
		  if( isDispDataServerRunning() )
		  {
		      bDispDataServer = true;
		      break;
		  }
		  else
		  {
		      try
		      {
                          Thread.sleep(20000);
		      }
		      catch(InterruptedException e){}
		  }
	      }
	      if( bDispDataServer )
	      {
		  try
		  {
                      // startForADomain returns a ManageableService, so the cast is needed to
                      // store it in dispMgr; a ClassCastException is caught below and leaves
                      // dispMgr null.
                      dispMgr =(AMDispEngineManager)(AMDispEngineManager.startForADomain(domainName,domainAgentHost,propFileDirectory,slistener));
                      printMessage("Started Disposition Engine Manager");
		  }
		  catch (ClassCastException c)
		  {
                      printMessage("ClassCastException: Failed to start Disposition Engine Manager");

                  }
                  catch (AMException e )
		  {
                      printMessage("Failed to start Disposition Engine Manager");
                  }
	      }
	      else
	      {
                  printMessage("Failed to start Disposition Engine Manager");
	      }
	  }
      }

  }

  /**
   * Runs only when the WINNT property is yes; after loading the library it waits 10 seconds before
   * the later services start.
   */
  private void loadNative()
  {
      if( bNT == true )
      {
          System.out.println("\n\nLoading library: TRAPREVR.DLL/NLM");
	  // An UnsatisfiedLinkError here is an Error, not an Exception, so the catch in startServices
	  // does not handle it.
	  System.loadLibrary("traprevr");
	  try
	  {
              Thread.sleep(10000);
	  }
	  catch(InterruptedException e)
	  {
	  }
      }

  }

  private void startSNMPTrapForwarderAndTrapInjector()
  {
      int i=0;

      // The template server is polled when either service is enabled, but only the injector
      // depends on the result.
      if( bForwardSNMPTrapService || bSNMPTrapInjectorService )
      {
	  for ( i=0; i < RETRY_COUNT; i++ )
	  {
	      // if we can resolve template server then
	      // template server started
	      if( isTemplateServerRunning() )
	      {
		  bTemplateServer = true;
		  break;
	      }
	      else
	      {
		  try
		  {
                      Thread.sleep(20000);
		  }
		  catch(InterruptedException e){}
	      }
	  }
      }


      if( bForwardSNMPTrapService == true )
      {
	  // Reuses an existing forwarder, so a repeated call starts the same object again instead of
	  // making a new one.
	  if( trpf == null )
	      trpf = new SNMPTrapForwarder(domainName,domainAgentHost);
          printMessage("Starting SNMP Trap Forwarder");
	  trpf.start();
          printMessage("Started SNMP Trap Forwarder");
      }

      if( bSNMPTrapInjectorService == true )
      {
	  if( bTemplateServer == true )
	  {
	      // The injector is given the inbound service provider from AMSPManager before it starts,
	      // so the providers must already be running.
	      SNMPTrapInjector.setInboundSP(AMSPManager.getInboundSP());
	      try
	      {
		  trapInjector = SNMPTrapInjector.startForADomain(domainName,domainAgentHost,propFileDirectory,slistener);
		  printMessage("Stared SNMP Trap injector");
	      }
	      catch (AMException e)
	      {
                  printMessage("Failed to start SNMP Trap Injector");
	      }
	  }
	  else
	  {
              printMessage("Template Server not found. Failed to start SNMP Trap Injector");
	  }
      }
  }

  /**
   * Runs the purge manager on its own thread named "AMDBPurgeManager", then waits 4 seconds before
   * returning.
   */
  private void startPurgeManager()
  {
      if( bPurgeService == true )
      {
         printMessage("Starting Alarm Purge Service Manager.");
         purgeMgr = new AMDBPurgeManager(propFileDirectory,false);
         purgeThread = new Thread (purgeMgr,"AMDBPurgeManager");
         purgeThread.start();

         try
         {
             Thread.sleep(4000);
         }
         catch(InterruptedException e){}

      }

  }


  /**
   * Order matters: the providers start first because the disposition engine and trap injector
   * depend on them. An exception from any step skips the remaining steps in the try, but the purge
   * manager still starts because it is called outside the try.
   */
  public void startServices()
  {
      try
      {
          startServiceProviderManager();
          startDatabaseServerManager();
          loadNative();
          startDispositionEngineManager();
          startSNMPTrapForwarderAndTrapInjector();
      }
      catch( Exception e )
      {
          System.out.println(new StringBuffer("error: ").append(e).toString());

      }
      startPurgeManager();

  }


  /**
   * Must run before startServices so that the role-service, sapping and unknown-trap settings, and
   * the domain and host, are in place in those components before the services use them.
   */
  public void setServicesFlags()
  {

      if( bUseRoleService == true )
      {
          AMDBAccess.setUseRoleService( true );
          printMessage("Role Service will be used.");
      }
      else
      {
          AMDBAccess.setUseRoleService( false );
          printMessage("Role Service will not be used.");
      }

      if( bSapping == true )
      {
          SNMPTrapReceiver.enableSaping( true );
          printMessage("Sapping for targets is enabled");
      }
      else
      {
          SNMPTrapReceiver.enableSaping( false );
          printMessage("Sapping for targets is disabled");
      }

      SNMPTrapReceiver.ignoreUnknownTraps( bIgnoreUnknownTraps );

      DBListener.setDomainAndHost(domainName,domainAgentHost);

  }

  /**
   * Resolves a name built from the domain, so domain "Sales" looks up "TemplateServer[Sales]"; any
   * exception, whether CORBA or other, is reported as not running.
   */
  public boolean isTemplateServerRunning()
  {
      try
      {
          MWAMTemplateHelper.narrow(
             corbaDomain.getServiceReference
               (MWAMTemplateHelper.id(),
                new StringBuffer("TemplateServer[").append(domainName).append("]").toString()));
          return true;
      }
      catch ( SystemException e)
      {
          printMessage("TemplateServer not ready. Trying later......" );
      }
      catch (Exception e)
      {
          printMessage("TemplateServer not ready. Trying later......" );
      }

      return false;
  }

  /**
   * Same check as isTemplateServerRunning, but for the name "DispositionServer[<domain>]".
   */
  public boolean isDispDataServerRunning()
  {
	try
	    {
		MWAMDispositionHelper.narrow(
		   corbaDomain.getServiceReference
		     (MWAMDispositionHelper.id(),
                     new StringBuffer("DispositionServer[").append(domainName).append("]").toString()));
		return true;
	    }
	catch ( SystemException e)
	    {
                printMessage("DispostionServer not ready. Trying later......" );
	    }
	catch (Exception e)
	    {
                printMessage("DispostionServer not ready. Trying later......" );

	    }

	return false;
  }


  /**
   * Uses the static propFileName, which the constructor may have set to a path under the -d
   * directory.
   */
  public static Properties loadPropertyFile()
  {
      return loadPropertyFile( propFileName );
  }


  /**
   * Returns null when the stream cannot be opened or read, and setOptionsFromProperties then
   * leaves every flag unchanged.
   */
  public static Properties  loadPropertyFile( String propFile )
  {
      InputStream input = null;
      Properties properties = new Properties();
      Properties propFileProperties = null;

      input = AMSPManager.openPropertyFile(propFile, AlarmManager.class);
      if( input==null )
    {
        printMessage( "File not found " + propFile );
	return null;
    }
      try{
	  properties.load(input);
      }
      catch ( IOException e )
    {
        printMessage( "Error occured when reading from the input stream" + e );
	return null;
    }

      propFileProperties = properties;

      printMessage("Property file used: " + propFile );

      return propFileProperties;
  }

  /**
   * Values are compared after lowercasing, so "NO" disables a service while "false" or "off" leave
   * it enabled; only the exact word counts.
   */
  public static void setOptionsFromProperties( Properties props )
  {
      String value;

      if( props == null ) return;

      value = props.getProperty(BASIC_SERVICE_PROVIDER_KEY,"yes");

      if( (value.toLowerCase()).equals("no") )
	  bBasicSPService = false;


      value = props.getProperty(DATABASE_SERVICE_KEY,"yes");
      if( (value.toLowerCase()).equals("no") )
	  bDatabaseService = false;

      value = props.getProperty(DISPOSITION_ENGINE_SERVICE_KEY,"yes");
      if( (value.toLowerCase()).equals("no") )
	  bDispositionEngineService = false;

      value = props.getProperty(SNMP_TRAP_FORWARDING_SERVICE_KEY,"yes");
      if( (value.toLowerCase()).equals("no") )
	  bForwardSNMPTrapService = false;

      // The default "Yes" lowercases to "yes", so the injector is enabled by default like the
      // others.
      value = props.getProperty(SNMP_TRAP_INJECTOR_SERVICE_KEY,"Yes");
      if( (value.toLowerCase()).equals("no") )
	  bSNMPTrapInjectorService = false;

      value = props.getProperty(WIN_NT_KEY,"no");
      if( (value.toLowerCase()).equals("yes") )
	  bNT = true;

      value = props.getProperty(USE_ROLE_SERVICE_KEY,"yes");

      if( (value.toLowerCase()).equals("no") )
          bUseRoleService = false;

      value = props.getProperty(PURGE_SERVICE_KEY,"no");

      if( (value.toLowerCase()).equals("yes") )
          bPurgeService = true;

      value = props.getProperty(IGNORE_UNKNOWN_TRAPS_KEY,"yes");

      // Unlike the service keys, this flag is set in both directions on every call.
      if( (value.toLowerCase()).equals("no") )
          bIgnoreUnknownTraps = false;
      else bIgnoreUnknownTraps = true;

      // Any value other than "no", for example "true", turns this on, and then the role-service
      // lookups return null.
      value = props.getProperty(USE_LOCALHOST_AS_DOMAIN,"no");

      if( (value.toLowerCase()).equals("no") )
          bLocalHostDomain = false;
      else bLocalHostDomain = true;


      // The single-p spelling takes precedence; when it is present, SappingForTargets is not read
      // at all.
      value = props.getProperty(SAPING_FOR_TARGETS_KEY);
      if( value == null )
      {
	  value =  props.getProperty(SAPPING_FOR_TARGETS_KEY,"no");
	  if( (value.toLowerCase()).equals("yes") )
	      bSapping = true;
      }
      else
      {
	  if( (value.toLowerCase()).equals("yes") )
	      bSapping = true;
      }

  }


  /**
   * Static so that the static property and role-service code can log before any instance exists.
   */
  private static void printMessage(String message){
      if ( tracer != null) tracer.out(Tracer.BRIEF,message);
      else System.out.println("[AlarmManager]: " + message);
  }

  /**
   * Returns null and starts nothing when the argument count is invalid; otherwise returns the
   * started manager.
   */
  public static ManageableService start(ServiceStatusChangeListener listener, String[] args)
  {
      amMgr = createAlarmManagerFromArgs(args);

      if (amMgr != null) {
          amMgr.slistener = listener;
          amMgr.setServicesFlags();
          amMgr.startServices();
          printMessage("Done");
      }
      else {
          System.out.println("Alarm Manager failed to start");
      }

     return amMgr;
  }

  // ManageableService
  public void pause(ServiceStatusChangeListener listener)
  {
  }

  /**
   * Like pause, resume does nothing, so the running sub-services are not affected.
   */
  public void resume(ServiceStatusChangeListener listener)
  {
  }

  /**
   * Stops the disposition engine, database, forwarder, injector, providers and purge thread in
   * that order, each only if its flag is on and its reference was set.
   */
  public void stop(ServiceStatusChangeListener listener)
  {
      if( bDispositionEngineService == true && dispMgr != null)
      {
          dispMgr.stop(listener);
      }

      if( bDatabaseService  == true && dbServerMgr != null)
      {
          dbServerMgr.stop(listener);
      }

      if( bForwardSNMPTrapService  == true && trpf != null)
      {
          trpf.stop();
      }

      if( bSNMPTrapInjectorService  == true && trapInjector != null)
      {
          trapInjector.stop(listener);
      }

      if( bBasicSPService == true && spMgr != null )
      {
          spMgr.stop(listener);


      }
      if( bPurgeService == true && purgeThread != null )
      {
          // Ends the purge thread directly; purgeMgr itself receives no call.
          purgeThread.stop();


      }

  }


  /**
   * Arguments come in flag/value pairs, so only counts of 0, 2, 4 or 6 are accepted and any other
   * count returns null. Unknown flags are ignored and a repeated flag keeps its last value, so
   * {"-p","Sales","-d","conf"} gives domain "Sales", the directory "conf" and no host.
   */
  static AlarmManager createAlarmManagerFromArgs(String [] args)
  {
      String domainName = null;
      String domainAgentHost= null;
      String propFileDirectory = "";


      if( args.length == 0 || args.length == 2 || args.length == 4 || args.length == 6  )
      {
      }
      else return null;

      int i=0;

      for( ; i < args.length; i=i+2 )
      {
	  if( args[i].equals( "-d" ) )
	      propFileDirectory = args[i+1];

	  if( args[i].equals( "-p" ) )
	      domainName = args[i+1];

	  if( args[i].equals( "-h" ) )
	      domainAgentHost = args[i+1];
      }

      // The property file of the -d directory, or the class-path one, is read before the role
      // service lookups so that UseLocalHostAsDomain is already applied.
      setOptionsFromProperties(loadPropertyFile(propFileDirectory.equals("") ? PROP_FILE_NAME : propFileDirectory + PROP_FILE_NAME));

      // May still be null after this, in which case the constructor falls back to the local host
      // address.
      if( domainName == null )
      {
	  domainName = getdDomainNameFromRoleService();
      }

      if( domainAgentHost == null )
      {
	  domainAgentHost = getdAgentHostFromRoleService();
      }

      return new AlarmManager(domainName,domainAgentHost,propFileDirectory);
  }

  /**
   * Returns null when UseLocalHostAsDomain is set, when no role service instance exists, or when
   * the lookup throws RbsException.
   */
  static String getdDomainNameFromRoleService()
  {
      if( bLocalHostDomain == false )
      {

          printMessage("Getting domain name from Role Service");

          RoleServiceforServer service = RoleServiceforServer.getInstance();

	  if( service != null )
	  {
	      try{
                  printMessage(new StringBuffer("Domain from RBS ").append(service.findServerRBSContext()).toString() );
		  return service.findServerRBSContext();
	      }
	      catch(RbsException e)
	      {
                  printMessage( "Not found ManageWise Domain Name. Using local host" );
	      }
	  }
	  else
          {
              printMessage( "Role Service not available. Using local host" );
	  }
      }
      return null;
  }


  /**
   * Returns the first address listed for the OSAgent service, or null when the list is empty, the
   * role service is missing, or UseLocalHostAsDomain is set.
   */
  static String getdAgentHostFromRoleService()
  {
      if( bLocalHostDomain == false )
      {

          printMessage("Getting domain agent Role Service");

          RoleServiceforServer service = RoleServiceforServer.getInstance();

	  if( service != null )
	  {
	      Vector v = service.getIPAddresses(OS_AGENT_SERVICE);

	      if( v.isEmpty()== false )
		  return (String)v.elementAt(0);

              printMessage( "Not found ManageWise OSAgent Address. Using local host" );
	  }
	  else
          {
              printMessage( "Role Service not available. Using local host" );
	  }
      }
      return null;
  }



  /**
   * Standalone entry point; it starts services with a null listener and returns silently on an
   * invalid argument count.
   */
  public static void main(String[] args)
  {
      amMgr = createAlarmManagerFromArgs(args);

      if( amMgr != null )
      {
	  amMgr.setServicesFlags();
	  amMgr.startServices();
          printMessage("Done");
      }
      else return;


      // Keeps the process alive by waiting on the manager forever; any exception, including an
      // interrupt, is swallowed and the wait starts again.
      while(true)
      {
	  try
	  {
	      synchronized(amMgr)
	      {
		  amMgr.wait();
	      }
	  }
	  catch (Exception e )
	  {
	  }
      }


  }
}
