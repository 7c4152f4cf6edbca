package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.utility.CORBADomain;

import org.omg.CORBA.SystemException;

/**
 * Used to create a Alarm Listener to the database server to listen to alarm
 * changes in the database
 */
public class AMDBAlarmListener extends _MWAMDBAlarmListenerImplBase {
   IDBAlarmListener subClient;

   String dbServerHost;

   String clientName;

   CORBADomain corbaDomain;

   /**
    * Creates an alarm listener for database server. It registers with database
    * server to listen to changes
    *
    * @param clientName
    *           the name of the client those who want to listen to changes in
    *           alarms
    * @param namingServiceHost
    *           naming server host
    * @param dbServerHost
    *           database server host to listen to changes
    * @param subClient
    *           object of the parent class to get update
    */
   public AMDBAlarmListener(String clientName, String namingServiceHost,
            String dbServerHost, IDBAlarmListener subClient) {
      // Uses no filter and a zero mask and flags, which equals AMDBNotificationEngine.UNKNOWN (0).
      this(clientName, namingServiceHost, dbServerHost, subClient, null,
               (short) 0, (short) 0);
   }

   /**
    * Creates an alarm listener for database server. It registers with database
    * server and listens in the specified event (add, delete or modification)
    *
    * @param clientName
    *           the name of the client those who want to listen to changes in
    *           alarms
    * @param namingServiceHost
    *           naming server host
    * @param dbServerHost
    *           database server host to listen to changes
    * @param subClient
    *           object of the parent class to get update
    * @param eventMask
    *           specifies the event to which the client wishes to register
    * @param eventFlags
    *           a set of flags that determine which fields must be specified to
    *           be not-null to receive the event notification
    */
   public AMDBAlarmListener(String clientName, String namingServiceHost,
            String dbServerHost, IDBAlarmListener subClient, short eventMask,
            short eventFlags) {
      // A null filter makes the full constructor use plain addAlarmListener rather than the
      // filtered variant.
      this(clientName, namingServiceHost, dbServerHost, subClient, null,
               eventMask, eventFlags);
   }

   /**
    * Creates an alarm listener for database server. It registers with database
    * server and listens in the specified event (add, delete or modification) and
    * it checks the criteria of the filter for notifying alarm changes
    *
    * @param clientName
    *           the name of the client those who want to listen to changes in
    *           alarms
    * @param namingServiceHost
    *           naming server host
    * @param dbServerHost
    *           database server host to listen to changes
    * @param subClient
    *           object of the parent class to get update
    * @param filter
    *           filter class representing the filter criteria
    * @param eventMask
    *           specifies the event to which the client wishes to register
    * @param eventFlags
    *           a set of flags that determine which fields must be specified to
    *           be not-null to receive the event notification
    */
   public AMDBAlarmListener(String clientName, String namingServiceHost,
            String dbServerHost, IDBAlarmListener subClient, AlarmFilter filter,
            short eventMask, short eventFlags) {
      super(clientName);

      corbaDomain = CORBADomain.getInstanceForNamingServiceHost(
               namingServiceHost, dbServerHost);

      try {
         // Get consumer wrapper reference
         MWAMDBNotificationConsumer consumer = MWAMDBNotificationConsumerHelper
                  .narrow(corbaDomain.getServiceReference(
                           MWAMDBNotificationConsumerHelper.id(),
                           HostUtils.createRemoteObjectName(namingServiceHost,
                                    AMDBNotificationEngine.CONSUMER_NAME)));
         // If narrow yields no consumer, nothing is registered, yet the fields below are still
         // assigned.
         if (consumer != null) {
            // The filter crosses the wire as its struct form. The engine rebuilds an AlarmFilter
            // from it and stores that in the listener account.
            if (filter != null) {
               consumer
                        .addAlarmListenerWithFilter(this, clientName, filter
                                 .toAlarmFilterStruct(), eventMask, eventFlags);
            } else {
               consumer.addAlarmListener(this, clientName, eventMask,
                        eventFlags);
            }
         }

         // These fields are reached only if no SystemException occurred. Such a failure is
         // passed on to the caller.
         this.clientName = clientName;
         this.dbServerHost = dbServerHost;
         this.subClient = subClient;
      } catch (SystemException e) {
         throw e;
      }
   }

   /**
    * This constructor prints a message and ends the whole process with status 0. Instances must be
    * made through the registering constructors.
    */
   public AMDBAlarmListener() {
      System.out.println("Use the other constructor");
      System.exit(0);
   }

   /**
    * Dispatched by the alarm supplier
    */
   public boolean notifyAlarmChanges(mwAlarmStruct oldAlarm,
            mwAlarmStruct newAlarm, int dbChanges) {
      // subClient is null whenever registration threw, so the change is acknowledged but not
      // passed on.
      if (subClient != null) {
         subClient.notifyAlarmChanges(new Alarm(oldAlarm), new Alarm(newAlarm),
                  dbChanges);
      }
      return true;
   }
}
