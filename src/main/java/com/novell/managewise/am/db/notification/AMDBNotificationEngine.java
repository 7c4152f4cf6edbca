/*
 * Relays database change events from a CORBA supplier servant to remote listeners that register
 * through a CORBA consumer servant. The Supplier appends each alarm, template or disposition
 * change to the shared events deque as a DBEvent. A thread started by the constructor blocks on
 * that deque in pollForNewEvents and passes each event to handleEvents, which calls every account
 * in the matching listener vector. Consumer methods add and remove those accounts by client name.
 * start registers both servants with a CORBA domain; stop deregisters them and closes the deque,
 * after which the dispatch loop ends once blockingGetFirst returns null.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.base.mwAlarmFilterStruct;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.Deque;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.util.Vector;

import org.omg.CORBA.SystemException;

/*
 * This class encapsulates the consumer and the supplier of Alarm Template,
 * Alarm Disposition and Alarm CORBA objects.
 */
public class AMDBNotificationEngine implements Runnable {
   /**
    * Combined with domainName through HostUtils.createRemoteObjectName, this forms the name under
    * which start registers the supplier servant and stop deregisters it.
    */
   public static final String SUPPLIER_NAME = "DBNotificationSupplier";

   /**
    * The listener classes look this name up, combined with the naming-service host, to reach the
    * consumer servant and register themselves with it.
    */
   public static final String CONSUMER_NAME = "DBNotificationConsumer";

   // event flag type
   public static final short ADDITION_ONLY = 1;

   /**
    * The flags are bits: addition 1, deletion 2, modification 4. Each combined constant is their
    * sum, e.g. ADDITION_AND_MODIFICATION = 1 | 4 = 5.
    */
   public static final short DELETION_ONLY = 2;

   public static final short MODIFICATION_ONLY = 4;

   public static final short ADDITION_AND_MODIFICATION = 5;

   public static final short ADDITION_AND_DELETION = 3;

   public static final short MODIFICATION_AND_DELETION = 6;

   public static final short ADDITION_MODIFICATION_AND_DELETION = 7;

   /**
    * This is the value the short AMDBAlarmListener constructor passes as both eventMask and
    * eventFlags.
    */
   public static final short UNKNOWN = 0;

   // the notifier class which extends _MWAMDBNotificationSupplierImplBase
   static class Supplier extends _MWAMDBNotificationSupplierImplBase {
      // the object to which the notifier belongs to
      private AMDBNotificationEngine engine;

      /**
       * The name goes to the generated servant base and is the same string that start later
       * registers.
       */
      public Supplier(AMDBNotificationEngine engine, String name) {
         super(name);
         this.engine = engine;
      }

      /**
       * Unnamed variant; the engine's own constructor uses only the named one.
       */
      public Supplier(AMDBNotificationEngine engine) {
         this.engine = engine;
      }

      // public methods for IDL interface
      // dispatched by the CORBA Supplier
      public boolean alarmChanged(mwAlarmStruct oldAlarm,
               mwAlarmStruct newAlarm, int dbChanges) {
         printMessage("Alarm [" + oldAlarm.alarm_type + "] Event [" + dbChanges
                  + "] posted ", Tracer.DEBUG9);
         // events is null until the dispatch thread creates it in pollForNewEvents, and again
         // after stop, so a change posted in either window is dropped without error.
         if (engine.events != null) {
            engine.events.putLast(new DBEvent(oldAlarm, newAlarm, dbChanges));
         }
         // Returns false whether or not the event was queued, so the caller gets no delivery
         // signal.
         return false;
      }

      // dispatched by the CORBA Supplier
      public boolean templateChanged(mwAlarmTemplateStruct oldTemplate,
               mwAlarmTemplateStruct newTemplate, int dbChanges) {
         if (engine.events != null) {
            // Template and disposition changes share the alarm queue, so all three kinds are
            // handled one at a time, in arrival order, on the dispatch thread.
            engine.events.putLast(new DBEvent(oldTemplate, newTemplate,
                     dbChanges));
         }
         return false;
      }

      // Dispatched by the CORBA Supplier
      public boolean dispositionChanged(mwAlarmDispStruct oldDisp,
               mwAlarmDispStruct newDisp, int dbChanges) {
         if (engine.events != null) {
            engine.events.putLast(new DBEvent(oldDisp, newDisp, dbChanges));
         }
         return false;
      }

   }

   // the subscriber class which extends _MWAMDBNotificationConsumerImplBase
   static class Consumer extends _MWAMDBNotificationConsumerImplBase {
      // the object to which the subscriber belongs to
      private AMDBNotificationEngine engine;

      /**
       * As with Supplier, this name matches the one start registers.
       */
      public Consumer(AMDBNotificationEngine engine, String name) {
         super(name);
         this.engine = engine;
      }

      public Consumer(AMDBNotificationEngine engine) {
         this.engine = engine;
      }

      // public methods for IDL interface
      // methods for adding remote alarm listeners to dispatch alarm events
      public boolean addAlarmListener(MWAMDBAlarmListener subscriber,
               String clientName, short eventMask, short eventFlags) {
         // check if this subscriber's clientName is duplicate
         if (engine.isAlarmListenerAdded(clientName)) {
            // Duplicate names are refused: the existing account keeps receiving events and the new
            // subscriber gets false.
            printMessage("The Client ' " + clientName + " ' already registered");
            return false;
         }
         // register this subscriber into the subscriber vector
         engine.alarmNotifiers.addElement(new AlarmListenerAccount(subscriber,
                  clientName, eventMask, eventFlags, null));
         // The account was appended with a null filter; addAlarmListenerWithFilter stores an
         // AlarmFilter built from the IDL struct instead.
         printMessage("New subscriber ' " + clientName + " ' registered",
                  Tracer.DEBUG8);
         return true;
      }

      /**
       * Same duplicate check and registration as addAlarmListener, except that the account holds
       * an AlarmFilter built from filterStruct.
       */
      public boolean addAlarmListenerWithFilter(MWAMDBAlarmListener subscriber,
               String clientName, mwAlarmFilterStruct filterStruct,
               short eventMask, short eventFlags) {
         // check if this subscriber's clientName is duplicate
         if (engine.isAlarmListenerAdded(clientName)) {
            printMessage("The Client ' " + clientName + " ' already registered");
            return false;
         }
         // register this subscriber into the subscriber vector with the filter
         engine.alarmNotifiers.addElement(new AlarmListenerAccount(subscriber,
                  clientName, eventMask, eventFlags, new AlarmFilter(
                           filterStruct)));
         printMessage("New subscriber ' " + clientName + " ' registered",
                  Tracer.DEBUG8);
         return true;
      }

      /**
       * Matches on clientName only; the subscriber reference is never compared. The scan holds the
       * engine's monitor, the same lock held by the synchronized dispatch methods, so an account
       * cannot be removed in the middle of notifyAlarmListeners.
       */
      public boolean removeAlarmListener(MWAMDBAlarmListener subscriber,
               String clientName) {
         // look for this subscriberas a registered one
         synchronized (engine) {
         for (int i = 0; i < engine.alarmNotifiers.size(); i++) {
            AlarmListenerAccount client = (AlarmListenerAccount) engine.alarmNotifiers
                     .elementAt(i);
            if ((client != null) && client.clientName.compareTo(clientName)
                     == 0) {
               client.clientName = null;
               client.listenerObject = null;

               // remove this one from the subscriber vector
               engine.alarmNotifiers.removeElementAt(i);

               printMessage("The subscriber service provider ' "
                        + clientName + " ' unregistered",
                        Tracer.DEBUG8);
               // Returning at the first match is enough because the add methods refuse a name that
               // is already present.
               return true;
            }
         }
         }
         // Returns false when no account has this name, including when the vector is empty.
         return false;
      }

      // methods for adding remote template listeners to dispatch template
      // events
      public boolean addAlarmTemplateListener(
               MWAMDBAlarmTemplateListener subscriber, String clientName) {
         // check if this subscriber's clientName is duplicate
         if (engine.isAlarmTemplateListenerAdded(clientName)) {
            // Duplicate template registrations are logged at DEBUG8, whereas the alarm and
            // disposition variants log at the default DEBUG5.
            printMessage("The Client ' " + clientName + " ' already registered",
                     Tracer.DEBUG8);
            return false;
         }
         // register this subscriber into the subscriber vector
         engine.alarmTemplateNotifiers.addElement(new AlarmTemplateListenerAccount(
                  subscriber, clientName));
         printMessage("New subscriber ' " + clientName + " ' registered",
                  Tracer.DEBUG8);
         return true;
      }

      /**
       * Unlike removeAlarmListener, this scan does not take the engine's monitor. It matches on
       * clientName alone and removes at most the first match.
       */
      public boolean removeAlarmTemplateListener(
               MWAMDBAlarmTemplateListener subscriber, String clientName) {
         // look for this subscriberas a registered one
         for (int i = 0; i < engine.alarmTemplateNotifiers.size(); i++) {
            AlarmTemplateListenerAccount client = (AlarmTemplateListenerAccount) engine.alarmTemplateNotifiers
                     .elementAt(i);
            if ((client != null) && client.clientName.compareTo(clientName)
                     == 0) {
               client.clientName = null;
               client.listenerObject = null;

               // remove this one from the subscriber vector
               engine.alarmTemplateNotifiers.removeElementAt(i);

               printMessage("The subscriber service provider ' "
                        + clientName + " ' unregistered",
                        Tracer.DEBUG8);
               return true;
            }
         }
         return false;
      }

      // public methods for adding remote disposition listeners to dispatch
      // disposition events
      public boolean addAlarmDispListener(MWAMDBAlarmDispListener subscriber,
               String clientName) {
         // check if this subscriber's clientName is duplicate
         if (engine.isAlarmDispListenerAdded(clientName)) {
            printMessage("The Client ' " + clientName + " ' already registered");
            return false;
         }
         // register this subscriber into the subscriber vector
         engine.alarmDispNotifiers.addElement(new AlarmDispListenerAccount(
                  subscriber, clientName));
         printMessage("New subscriber ' " + clientName + " ' registered",
                  Tracer.DEBUG8);
         return true;
      }

      /**
       * Same name-only match and single removal as removeAlarmTemplateListener, applied to the
       * disposition vector.
       */
      public boolean removeAlarmDispListener(
               MWAMDBAlarmDispListener subscriber, String clientName) {
         // look for this subscriberas a registered one
         for (int i = 0; i < engine.alarmDispNotifiers.size(); i++) {
            AlarmDispListenerAccount client = (AlarmDispListenerAccount) engine.alarmDispNotifiers
                     .elementAt(i);
            if ((client != null) && client.clientName.compareTo(clientName)
                     == 0) {
               client.clientName = null;
               client.listenerObject = null;

               // remove this one from the subscriber vector
               engine.alarmDispNotifiers.removeElementAt(i);

               printMessage("The subscriber service provider ' "
                        + clientName + " ' unregistered",
                        Tracer.DEBUG8);
               return true;
            }
         }
         return false;
      }
   }

   // data fields

   Vector alarmNotifiers = new Vector(); // the vector containing alarm
   // listeners

   Vector alarmTemplateNotifiers = new Vector(); // the vector containing alarm
   // template listeners

   Vector alarmDispNotifiers = new Vector(); // the vector containing alarm
   // disposition listeners

   Supplier supplier; // CORBA remote Supplier object

   Consumer consumer; // CORBA remote subscriber object

   String domainName; // my CORBA domain name

   String domainAgentHost; // my CORBA agent host name

   // empty events queue
   Vector dbEvents = new Vector();

   /**
    * Shared by the Supplier, which appends to it, and the dispatch thread, which takes from it. It
    * is created lazily in pollForNewEvents and set back to null by stop.
    */
   Deque events;

   /**
    * Started in the constructor, so the dispatch loop is running before start registers the
    * servants.
    */
   Thread tProcessEvent; // thread to receive and process DB events

   /**
    * run compares the current thread's name to this value, so only the thread created in the
    * constructor enters the poll loop.
    */
   static final String tProcessEventName = "AMDBNotificationEngine";

   /**
    * Shared by every engine in the process and created on first use by getTracer.
    */
   static Tracer tracer = null;

   static String MODULE_NAME = "AMDBNotificationEngine";

   // public methods
   public AMDBNotificationEngine(String domainName, String domainAgentHost) {
      // Builds both servants but does not register them. Call start afterwards so remote callers
      // can reach them, and call stop to shut down.
      this.domainName = domainName;
      this.domainAgentHost = domainAgentHost;

      // create CORBA Supplier
      supplier = new Supplier(this, HostUtils.createRemoteObjectName(
               domainName, SUPPLIER_NAME));

      // create CORBA subscriber
      consumer = new Consumer(this, HostUtils.createRemoteObjectName(
               domainName, CONSUMER_NAME));

      // start the event thread to receive and process CORBA events
      tProcessEvent = new Thread(this, tProcessEventName);
      printMessage("Thread start");
      tProcessEvent.start();
   }

   /*
    * Lazily creates the tracer of this module.
    */
   public static Tracer getTracer() {
      // Created on the first call; later calls return the same instance.
      if (tracer == null) {
         tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME,
                  Tracer.BACKGROUND);
      }
      return tracer;
   }

   public static void printMessage(String message) {
      printMessage(message, Tracer.DEBUG5);
   }

   public static void printMessage(String message, TraceLevel level) {
      Tracer tracer = getTracer();
      // If Tracer.getTracer yields null, messages go to standard output, prefixed with the module
      // name.
      if (tracer != null) {
         tracer.out(level, message);
      } else
         System.out.println("[" + MODULE_NAME + "] " + message);
   }

   public void Printline(String message) {
   }

   public void pause() {
   }

   public void resume() {
   }

   // Server shutdown
   public void stop(CORBADomain domain) {
      // Deregisters the supplier before the consumer. A SystemException is logged and rethrown,
      // which skips closing the queue and leaves the dispatch thread waiting. Any other exception
      // is ignored and shutdown continues.
      try {
         domain.deregisterService(supplier);
         domain.deregisterService(consumer);
         printMessage(HostUtils
                  .createRemoteObjectName(domainName, SUPPLIER_NAME)
                  + " is deactivated.");
         printMessage(HostUtils.createRemoteObjectName(domainName, CONSUMER_NAME)
                  + " is deactivated.");
      } catch (SystemException e) {
         printMessage(e.toString());
         throw (e);
      } catch (Exception e) {
      }

      // De-activate the event thread quickly
      printMessage("Closing the blocking queue in the thread");
      // Setting events to null also makes the Supplier drop later changes. The dispatch thread
      // leaves its loop once blockingGetFirst returns null.
      if (events != null) {
         events.close();
         events = null;
      }
   }

   // start the Notifier
   public boolean start(CORBADomain domain) throws SystemException {
      // Registers the supplier, then the consumer, under domain-qualified names. A SystemException
      // propagates. Any other exception is swallowed, so true comes back even if the consumer was
      // never registered.
      try {
         // start up alarm's CORBA objects
         domain.registerService(MWAMDBNotificationSupplierHelper.id(),
                  HostUtils.createRemoteObjectName(domainName, SUPPLIER_NAME),
                  supplier);
         domain.registerService(MWAMDBNotificationConsumerHelper.id(),
                  HostUtils.createRemoteObjectName(domainName, CONSUMER_NAME),
                  consumer);
         printMessage(HostUtils
                  .createRemoteObjectName(domainName, SUPPLIER_NAME)
                  + " is ready.");
         printMessage(HostUtils.createRemoteObjectName(domainName, CONSUMER_NAME)
                  + " is ready.");
      } catch (SystemException e) {
         throw e;
      } catch (Exception e) {
      }
      return true;
   }

   // Main method : receive events from CORBA and process them.
   public void run() {
      // A thread with any other name only logs and returns.
      printMessage("Cthread : " + Thread.currentThread().getName());
      // poll for new events
      if (Thread.currentThread().getName().equals(
               AMDBNotificationEngine.tProcessEventName))
         pollForNewEvents(1000);
   }

   // wait for new CORBA events and handle them until the queue is closed
   void pollForNewEvents(long timeout) {
      DBEvent dbEvent = null;

      // The deque is created here, on the dispatch thread, rather than in the constructor; events
      // posted before this line runs are dropped by the Supplier.
      if (events == null) {
         events = new Deque(64);
      }

      printMessage("Waiting for DB events");
      // Blocks until an event arrives; a null result ends the loop and with it the thread.
      while ((dbEvent = (DBEvent) events.blockingGetFirst()) != null) {
         handleEvents(dbEvent);
         Thread.yield(); // give other threads a chance to run
         printMessage("Waiting for DB events");
      }

      printMessage("Exiting the thread");
   }

   /**
    * Events are handled one at a time under the engine's monitor, and the nested synchronized
    * calls reenter the same lock. Types other than 1, 2 and 3 are ignored.
    */
   synchronized void handleEvents(DBEvent dbEvent) {
      // 1: alarm, 2: alarm template, 3: alarm disposition
      switch (dbEvent.type) {
      case 1:
         notifyAlarmListeners(dbEvent);
         break;

      case 2:
         handleAlarmTemplateEvent(dbEvent);
         break;

      case 3:
         handleAlarmDispEvent(dbEvent);
         break;

      default:
         break;
      }
   }

   synchronized void notifyAlarmListeners(DBEvent dbEvent) {
      if (alarmNotifiers.size() > 0) {
         printMessage("Started dispatching to Alarm DB listeners",
                  Tracer.DEBUG8);
      }

      // A listener whose call throws SystemException is removed, and i is stepped back so the
      // element that shifts into its slot is not skipped. Example: with three accounts and a
      // failure at i = 1, removal leaves two, i becomes 0, and the loop's i++ then visits index 1,
      // the former third account.
      for (int i = 0; i < alarmNotifiers.size(); i++) {
         AlarmListenerAccount client = (AlarmListenerAccount) alarmNotifiers
                  .elementAt(i);
         try {
            // Every registered account is called, and dbChanges is passed on exactly as received.
            client.notifyAlarmChanges(dbEvent.oldAlarm,
                     dbEvent.newAlarm, dbEvent.dbChanges);
            printMessage("Dispatched an Alarm to DB listener");
         } catch (SystemException e) {
            // Exceptions other than SystemException are not caught here. They propagate out of
            // handleEvents and end pollForNewEvents and the dispatch thread.
            printMessage("Failed to Dispatch an Alarm to DB listener");
            alarmNotifiers.removeElementAt(i);
            i--;
         }
      }
      if (alarmNotifiers.size() > 0) {
         printMessage("Completed dispatching to Alarm DB listeners",
                  Tracer.DEBUG8);
      }
   }

   /**
    * Only dbChanges values 1 (addition), 2 (deletion) and 5 (addition and modification) reach
    * template listeners; 3, 4, 6, 7 and any other value are dropped. The value forwarded as flags
    * equals the case matched.
    */
   private synchronized void handleAlarmTemplateEvent(DBEvent dbEvent) {
      switch (dbEvent.dbChanges) {
      case 1:
         notifyAlarmTemplateListeners(dbEvent, 1);
         break;

      case 2:
         notifyAlarmTemplateListeners(dbEvent, 2);
         break;

      case 5:
         notifyAlarmTemplateListeners(dbEvent, 5);
         break;

      default:
         break;
      }
   }

   synchronized void notifyAlarmTemplateListeners(DBEvent dbEvent, int flags) {
      if (alarmTemplateNotifiers.size() > 0) {
         printMessage("Started dispatching to Alarm Template DB listeners",
                  Tracer.DEBUG8);
      }

      // Failed listeners are dropped with the same index step-back as in notifyAlarmListeners, but
      // without a log line.
      for (int i = 0; i < alarmTemplateNotifiers.size(); i++) {
         AlarmTemplateListenerAccount client = (AlarmTemplateListenerAccount) alarmTemplateNotifiers
                  .elementAt(i);
         try {
            client.notifyTemplateChanges(dbEvent.oldAlarmTemplate,
                     dbEvent.newAlarmTemplate, flags);
         } catch (SystemException e) {
            alarmTemplateNotifiers.removeElementAt(i);
            i--;
         }
      }
      if (alarmTemplateNotifiers.size() > 0) {
         printMessage("Completed dispatching to Alarm Template DB listeners",
                  Tracer.DEBUG8);
      }
   }

   /**
    * Same rule as handleAlarmTemplateEvent: only 1, 2 and 5 are forwarded to disposition
    * listeners.
    */
   private synchronized void handleAlarmDispEvent(DBEvent dbEvent) {
      switch (dbEvent.dbChanges) {
      case 1:
         notifyAlarmDispListeners(dbEvent, 1);
         break;

      case 2:
         notifyAlarmDispListeners(dbEvent, 2);
         break;

      case 5:
         notifyAlarmDispListeners(dbEvent, 5);
         break;

      default:
         break;
      }
   }

   synchronized void notifyAlarmDispListeners(DBEvent dbEvent, int flags) {
      if (alarmDispNotifiers.size() > 0) {
         printMessage("Started dispatching to Alarm Disposition DB listeners",
                  Tracer.DEBUG8);
      }

      for (int i = 0; i < alarmDispNotifiers.size(); i++) {
         AlarmDispListenerAccount client = (AlarmDispListenerAccount) alarmDispNotifiers
                  .elementAt(i);
         try {
            // If removal has already cleared the account's listener, AlarmDispListenerAccount
            // prints a message instead of making the call.
            client.notifyDispositionChanges(dbEvent.oldAlarmDisp,
                     dbEvent.newAlarmDisp, flags);
         } catch (SystemException e) {
            alarmDispNotifiers.removeElementAt(i);
            i--;
         }
      }
      if (alarmDispNotifiers.size() > 0) {
         printMessage(
                  "Completed dispatching to Alarm Dispoisition DB listeners",
                  Tracer.DEBUG8);
      }
   }

   // check if the subscriberis a registered one
   protected boolean isAlarmListenerAdded(String clientName) {
      // Runs a linear, case-sensitive match on clientName and skips null entries. The Consumer add
      // methods call this before appending, so a second account with the same name is refused.
      for (int i = 0; i < alarmNotifiers.size(); i++) {
         AlarmListenerAccount subscriber = (AlarmListenerAccount) alarmNotifiers
                  .elementAt(i);
         if ((subscriber != null) && subscriber.clientName.compareTo(
                  clientName) == 0) {
            return true;
         }
      }
      return false;
   }

   // check if the subscriberis a registered one
   protected boolean isAlarmTemplateListenerAdded(String clientName) {
      // Same check as isAlarmListenerAdded, applied to the template vector.
      for (int i = 0; i < alarmTemplateNotifiers.size(); i++) {
         AlarmTemplateListenerAccount subscriber = (AlarmTemplateListenerAccount) alarmTemplateNotifiers
                  .elementAt(i);
         if ((subscriber != null) && subscriber.clientName.compareTo(
                  clientName) == 0) {
            return true;
         }
      }
      return false;
   }

   // check if the subscriberis a registered one
   protected boolean isAlarmDispListenerAdded(String clientName) {
      // Same check as isAlarmListenerAdded, applied to the disposition vector.
      for (int i = 0; i < alarmDispNotifiers.size(); i++) {
         AlarmDispListenerAccount subscriber = (AlarmDispListenerAccount) alarmDispNotifiers
                  .elementAt(i);
         if ((subscriber != null) && subscriber.clientName.compareTo(
                  clientName) == 0) {
            return true;
         }
      }
      return false;
   }

}
