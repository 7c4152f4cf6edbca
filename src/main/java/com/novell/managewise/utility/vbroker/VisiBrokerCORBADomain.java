package com.novell.managewise.utility.vbroker;

import com.novell.managewise.utility.CORBADomain;
import com.novell.managewise.utility.scheduler.ScheduleTask;
import com.novell.managewise.utility.scheduler.Scheduler;
import com.novell.orb.service.naming.NamingService;
import com.novell.orb.service.naming.NamingServiceException;
import com.novell.orb.service.naming.NotFound;
import com.novell.utility.trace.Tracer;
import com.valrovio.vbroker.interceptor.HandlerRegistry;
import com.valrovio.vbroker.interceptor.HandlerRegistryHelper;
import com.valrovio.vbroker.interceptor.ImplEventHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.omg.CORBA.BOA;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;

/****************************************************************************
   Class VisiBrokerCORBADomain
 ****************************************************************************/

/* package */ class VisiBrokerCORBADomain extends CORBADomain 
   implements ScheduleTask {
   
   /**
    * May be null or empty; the constructor and its error messages accept both.
    */
   private String domainName;
   private String hostNameOrAddr;
   private ORB orb;
   private BOA boa;
   /**
    * Only set when useSimpleNamingService is true; every use below is guarded by the same flag.
    */
   private NamingService namingService;
   private HandlerRegistry handlerRegistry;
   
   // The contents of this is an hashtable of Registration objects keyed on itself (the Registration contains the repositoryTypeId,
   // the serviceName and the Object).
   private Hashtable currentRegistrations = new Hashtable();

   // A static reference to the scheduler.
   private static Scheduler scheduler = null;
   
   // The time for the next execution of this schedule task,
   // in OS time.  
   private long nextExecutionTime = DONT_SCHEDULE;
   
   // Our next execution time if we don't want to execute at all.
   private static final long DONT_SCHEDULE = -1;
   
   // All values are in seconds
   private static int registrationValidationInterval = 60;
   
   // The default to use our new, simpler, crisper naming service.
   private static boolean useSimpleNamingService = true;

   // Any defaults for creating the ORB (passed in to ORB.Init())
   private static Properties orbDefaultProperties = new Properties();

   // Trace
   private static Tracer tracer = Tracer.getTracer("VisiBrokerCORBADomain","VisiBrokerCORBADomain",Tracer.BACKGROUND);

   // Cached class object of this class, used for loading resources.
   static Class vbrokerDomainClass;

   static {
      try {
         // loadClass throws NoClassDefFoundError, which the IOException handler does not catch, so
         // a failed lookup escapes the static initializer.
         Class thisClass = vbrokerDomainClass != null ? vbrokerDomainClass
                     : (vbrokerDomainClass = loadClass ("com.novell.managewise.utility.vbroker.VisiBrokerCORBADomain"));
         InputStream is1 = thisClass.getResourceAsStream("/CORBA.properties");

         // Without a CORBA.properties resource, the defaults stay and UseSimpleNamingService
         // counts as "true".
         if (is1 != null) {
            InputStream is2 = new BufferedInputStream(is1);
            orbDefaultProperties.load(is2);
            is2.close();
         }
         // Only the exact text "true" enables the simple naming service; "TRUE" or "yes" disables
         // it.
         useSimpleNamingService = 
            orbDefaultProperties.getProperty("UseSimpleNamingService","true").equals("true");
      } catch (IOException ioe) {
         // Not a problem.  Leave the defaults as they are.
         tracer.out(Tracer.DEBUG1,"No CORBA.properties file found, using defaults.");
      }

      // The locator in the ORB is turned off when the simple naming service is used.
      orbDefaultProperties.put("ORBdisableLocator",useSimpleNamingService ? "true" : "false");
   }
                 
   /*************************
      Constructor
    *************************/
   VisiBrokerCORBADomain(String domainName,String hostNameOrAddr) {
      this.domainName = domainName;
      this.hostNameOrAddr = hostNameOrAddr;
      String errMsg;
      
      // Construct the properties.  This will be the left-over default properties
      // plus the hostName---at the minimum.
      Properties prop = (java.util.Properties)orbDefaultProperties.clone();      
      // Cloning keeps this host's ORBagentAddr out of the shared static defaults used by every
      // other domain.
      prop.put("ORBagentAddr", hostNameOrAddr);
      
      try {
         // Initialize the orb and the boa
         orb = ORB.init((String[])null, prop);
         boa = orb.BOA_init();
         
         if (useSimpleNamingService) {
            namingService = new NamingService(orb, InetAddress.getByName(hostNameOrAddr));
         }
         
         // We access the handler registry by resolving the reference.
         org.omg.CORBA.Object obj = orb.resolve_initial_references("HandlerRegistry");
         handlerRegistry = HandlerRegistryHelper.narrow(obj);         
      } catch (NamingServiceException nse) {
         // The NamingServiceException handler must stay before the general one, or that case would
         // get the generic message.
         if (domainName == null || domainName.length() == 0) {
            errMsg = "A problem occurred in setting up CORBA access to \""
                     + hostNameOrAddr
                     + "\".  The NamingServer on that machine "
                     + "is probably not running.";
         } else {
            errMsg = "A problem occurred in setting up CORBA access to domain \""
                     + domainName
                     + "\" on \""
                     + hostNameOrAddr
                     + "\".  The NamingServer on that machine "
                     + "is probably not running.";
         }
         throw new CommunicationProblemException(errMsg, nse);
      } catch (Exception e) {
         errMsg = "A problem occurred in setting up CORBA access to domain \""
                  + domainName
                  + "\" on \""
                  + hostNameOrAddr
                  + "\".";
         throw new CORBADomainException(errMsg, e);
      }
   }
   
   
   /*************************
      Get Domain Name
    *************************/
   public String getDomainName() {
      return domainName;
   }

   
   /**************************
      Get HostName Or Address.
    **************************/
   public String getHostNameOrAddr() {
      return hostNameOrAddr;
   }
   
   
   /*************************
      Construct Naming Service Name
    *************************/
   private String constructNamingServiceName(String repositoryTypeId, String serviceName) {
      // Rebind, unbind and resolve must build the same key, e.g. "IDL:Svc:1.0" and "main" give
      // "IDL:Svc:1.0|main".
      return repositoryTypeId + "|" + serviceName;
   }
   
   
   /*************************
      Activate Object
    *************************/
   public void activateObject(org.omg.CORBA.Object obj) {
      boa.obj_is_ready(obj);
   }
   
   
   /*************************
      Deactivate Object
    *************************/
   public void deactivateObject(org.omg.CORBA.Object obj) {
      boa.deactivate_obj(obj);
   }
   
   
   /*************************
      Private Register Service
    *************************/
   private void _registerService(String repositoryTypeId, String serviceName, 
      org.omg.CORBA.Object obj) {
      
      // Check invariants
      if (!serviceName.equals(obj._object_name())) {
         // Rejected before activation, so nothing needs undoing.
         throw new IllegalArgumentException("serviceName must match the CORBA object's name");
      }
      
      // Activate the object
      activateObject(obj);
      
      // Check the CORBA object now that it's activated 
      if (!obj._repository_id().equals(repositoryTypeId)) {            
         // The repository id is only checked after activation, so a mismatch must deactivate again
         // to avoid leaving the object ready.
         deactivateObject(obj);
         throw new RuntimeException("VisiBrokerCORBADomain: repositoryTypeId " +
            "does not match the CORBA object");
      }
      
      // With the locator in use nothing is bound here; clients reach the object through orb.bind
      // in getServiceReference.
      if (useSimpleNamingService) {
         // Register with the naming service
         try {
            namingService.rebind(
               constructNamingServiceName(obj._repository_id(),obj._object_name()),
               obj);
         } catch (Exception e) {
            // Deactivated so the object is not left active while no name points to it.
            deactivateObject(obj);
            String errMsg = "A problem occurred in registering the object '"
                     + obj._object_name()
                     + "' with the CORBA naming service.";
            throw new CORBADomainException(errMsg, e);
         }
      } else {
         // Here is where we don't do anything -- our bind method is called
         // elsewhere.
      }
   }
                  
   
   /*************************
      Register Service
    *************************/
   synchronized public void registerService(String repositoryTypeId, 
      String serviceName, org.omg.CORBA.Object obj) {
        
      // If this throws, the Registration is never stored, so failed registrations are not
      // rechecked by run().
      _registerService(repositoryTypeId, serviceName, obj);
        
      // Schedule ourselves for re-registration just in case. -- this is something
      // that we just do in case something unexpected happens to our registration.
      Registration thisRegistration = new Registration(repositoryTypeId,
         serviceName, obj);
      // Equality ignores the object, so registering the same type id and service name again
      // replaces the entry and the size stays the same.
      currentRegistrations.put(thisRegistration,thisRegistration);
      
      // Only the first registration schedules the task; later ones rely on it already being
      // scheduled. The scheduler is static and shared by all domains.
      if (currentRegistrations.size() == 1) {
         if (scheduler == null) {
            scheduler = Scheduler.getDefaultInstance();
         }
         
         // Schedule this task.
         updateNextExecutionTime();
         
         // nextExecutionTime was set just before, so the task is added with a time 60 seconds
         // ahead rather than DONT_SCHEDULE.
         scheduler.addScheduleTask(this);
      }
   }
   
   
   /*************************
      Private Deregister Service
    *************************/
   private void _deregisterService(org.omg.CORBA.Object obj) {
      if (useSimpleNamingService) {
         // Unregister from the naming service
         try {
            // Unbinding happens first; if it throws, the object is not deactivated.
            namingService.unbind(
               constructNamingServiceName(obj._repository_id(),obj._object_name()));
         } catch (Exception e) {         
            String errMsg = "A problem occurred in deregistering the object '"
                               + obj._object_name()
                               + "' with the CORBA naming service.";
            throw new CORBADomainException(errMsg, e);
         }
      }
      deactivateObject(obj);
   }
   
   
   /*************************
      Deregister Service
    *************************/
   synchronized public void deregisterService(org.omg.CORBA.Object obj) {
      // If this throws, the registration stays stored and the task stays scheduled.
      _deregisterService(obj);
      
      // Read again only to rebuild the key; a new Registration matches the stored one because the
      // object takes no part in equality.
      String repositoryTypeId = obj._repository_id();
      String serviceName = obj._object_name();
      
      Object thisRegistration = new Registration(repositoryTypeId, serviceName,obj);   
      currentRegistrations.remove(thisRegistration);
      
      if (currentRegistrations.size() == 0) {               
         scheduler.cancelScheduleTask(this);
      }
   }
   
   
   /*************************
      Localize Object
    *************************/
   public org.omg.CORBA.Object localizeObject(org.omg.CORBA.Object obj) {
      // Ensure that an object is actually local.
      String xstr = orb.object_to_string(obj);
      // Round-tripping through the stringified reference gives a reference made by this ORB.
      obj = orb.string_to_object(xstr);
      return obj;
      
   }
   
   
   /*************************
      Register Event Handler 
    *************************/
   public void registerEventHandler(org.omg.CORBA.Object obj, 
      ImplEventHandler handler) {
      
      try {
         handlerRegistry.reg_obj_impl_handler(obj, handler);
      } catch (Exception e) {
         throw new CORBADomainException("A problem occurred in registering a CORBA event handler", e);
      }
   }
   
   
   /*************************
      Deregister Event Handler
    *************************/
   public void deregisterEventHandler(org.omg.CORBA.Object obj, 
      ImplEventHandler handler) {
      
      try {
         handlerRegistry.unreg_obj_impl_handler(obj);
      } catch (Exception e) {         
         throw new CORBADomainException("A problem occurred in deregistering a CORBA event handler", e);
      }
   }
   
   
   /**************************
      Get Service Reference
    **************************/
   public org.omg.CORBA.Object getServiceReference(String repositoryTypeId, 
      String serviceName, String hostNameOrAddr) {
      
      org.omg.CORBA.Object result = null;
      // The three "not there" exceptions become ServiceNotFoundException; any other exception
      // passes through unchanged.
      RuntimeException catchWhat = null;
      try {
         // hostNameOrAddr is used only on the locator path; the naming service always uses the
         // host given at construction.
         if (useSimpleNamingService) {
            // Obtain from the naming service
            result = namingService.resolve(
               constructNamingServiceName(repositoryTypeId,serviceName));
         } else {
            result = orb.bind(repositoryTypeId,serviceName,hostNameOrAddr,null);
         }
      } catch (NotFound nf) {
         catchWhat = nf;
      } catch (OBJECT_NOT_EXIST onf) {
         catchWhat = onf;
      } catch (NO_IMPLEMENT nie) {
         catchWhat = nie;
      }
      if (catchWhat != null) {
         String msg = "The remote service named \"" + serviceName + "\" was not found.  It probably is not"
                 + " running at this time.";
         throw new ServiceNotFoundException(msg,catchWhat);
      }
      return result;
   }

   
   /*************************
      Get Service Reference
    *************************/
   public org.omg.CORBA.Object getServiceReference(String repositoryTypeId, 
      String serviceName) {
      
      return getServiceReference(repositoryTypeId, serviceName,null);
   }

   /*************************
      Release Service Reference
    *************************/
   public void releaseServiceReference(org.omg.CORBA.Object obj) {
      // We don't do anything in this implementation.
   }
   
   
   /*************************
      Is Service Registered
    *************************/
   public boolean isServiceRegistered(String repositoryTypeId, String serviceName,
      String hostNameOrAddr) {
      
      try {
         // Only ServiceNotFoundException means "not registered"; other exceptions propagate to the
         // caller.
         getServiceReference(repositoryTypeId, serviceName,hostNameOrAddr);
         return true;
      }
      catch (ServiceNotFoundException e) {
         return false;
      }
   }
   
   
   /*************************
      Is Service Registered 
    *************************/
   public boolean isServiceRegistered(String repositoryTypeId, String serviceName) {
      return isServiceRegistered(repositoryTypeId, serviceName,null);
   }
   
 
   /*************************
      Wait For Shutdown 
    *************************/
   public void waitForShutdown() {
      // impl_is_ready blocks the calling thread while the BOA serves requests.
      boa.impl_is_ready();
   }
   
   
   /*************************
      Get ORB 
    *************************/
   public org.omg.CORBA.ORB getORB(String host, String port) {      
      // host and port are ignored; each domain has exactly one ORB.
      return orb;
   }
   
   
   /*************************
      Get BOA 
    *************************/
   public org.omg.CORBA.BOA getBOA(String host, String port) {
      // host and port are ignored; each domain has exactly one BOA.
      return boa;
   }

   
   /*************************
      ScheduleTask Methods 
    *************************/
   public long getNextExecutionTime() {
      return nextExecutionTime;
   }
   
   
   public void updateNextExecutionTime() {

   
      // With the 60 second interval this is now + 60000 ms; with no registrations the task asks
      // not to run.
      if (currentRegistrations.size() > 0) {
      
         nextExecutionTime = 
            System.currentTimeMillis() + (registrationValidationInterval * 1000);
      } else {
         nextExecutionTime = DONT_SCHEDULE;
      }  
   }
        
   /*************************
      Run Method 
        
    *************************/            
    public void run() {
    
      try {
         // The enumeration is taken outside the lock and Hashtable enumerations do not fail on
         // changes, so registrations added or removed during a pass may or may not be visited.
         Enumeration keys = currentRegistrations.elements();
      
         while (keys.hasMoreElements()) {
            
            Registration v = (Registration)keys.nextElement();
         
            // Locking per registration lets registerService and deregisterService run between
            // checks instead of waiting for the whole pass.
            synchronized(this) {
            
               // Skip entries deregistered or replaced since the enumeration handed them out.
               if (currentRegistrations.get(v) != v) {
                  continue;
               }
               String repositoryTypeId = v.repositoryTypeId;
               String serviceName = v.serviceName;
               org.omg.CORBA.Object obj = v.object;
            
               // Check to see if the thing is still registered.
               try {
                  // Uses the overload without a host, so on the locator path bind gets a null
                  // host.
                  if (!isServiceRegistered(repositoryTypeId, serviceName)) { 
                     tracer.reportSync(Tracer.WARNING,"Detected missing CORBA service registration for " + serviceName);
                     try {
                        // Clears any half-left state before binding again; failures are ignored
                        // because the service is already missing.
                        _deregisterService(obj);
                     } catch (Exception ee) {
                     
                     }
                     // The private method is used so the stored entry is not added again and no
                     // second schedule is made.
                     _registerService(repositoryTypeId, serviceName, obj);
                     tracer.reportSync(Tracer.WARNING,"Re-registered CORBA service "+ serviceName);
                  }
               } catch (Exception e) {
                  // One failing service is logged and the pass moves on to the rest.
                  tracer.reportSync(Tracer.WARNING,"Problem in re-registering CORBA service " + serviceName, e);
               }
            } // end of synchronized(this)
        
         } // end of while (keys.hasMoreElements())
         
      }  catch (OutOfMemoryError e) {
         //if we are out of memory, just exit.
         return;
      }
   }
        
   /*************************
      loadClass
      Checked exception from Class.forName translated into NoClassDefFoundError
      Needed for creating a class given a String of the class name.
    *************************/
    static Class loadClass (String className)	{
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // An Error is rethrown unchanged from a static initializer, so callers see
            // NoClassDefFoundError rather than a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    

   /**************************
      Registration
      store the three itmes we need for a CORBA reg:  repositoryTypeId, serviceName, and Object
      we just bundle them up and place on a Hashtable with a key of themselves
    **************************/
   private static class Registration {
      
      String repositoryTypeId;
      String serviceName;
      org.omg.CORBA.Object object;
      
      /**
       * registerService never stores null fields: a null serviceName fails in _registerService,
       * and a null repositoryTypeId fails the repository id check.
       */
      public Registration(String repositoryTypeId, String serviceName, org.omg.CORBA.Object object) {
         this.repositoryTypeId = repositoryTypeId;
         this.serviceName = serviceName;
         this.object = object;         
      }
      
      // Only repositoryTypeId and serviceName take part in equality; the object is not compared.
      
      public boolean equals(Object other) {
         
         if (other instanceof Registration) {
            Registration otherReg = (Registration)other;
            if (repositoryTypeId.equals(otherReg.repositoryTypeId) && 
                serviceName.equals(otherReg.serviceName)) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
      
      public int hashCode() {
         // XOR keeps hashCode consistent with equals; swapping the two strings gives the same
         // hash, but equals still tells them apart.
         return (repositoryTypeId.hashCode() ^ serviceName.hashCode());
      }
   }

}  // end of class VisiBrokerCORBADomain
