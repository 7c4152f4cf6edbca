package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.utility.CORBADomain;

import org.omg.CORBA.SystemException;

/**
 * Used to create a Alarm HSN Listener to the database server to listen to HSN
 * changes in the database
 */
public class AMDBAlarmHSNListener extends _MWAMDBAlarmHSNListenerImplBase {
   IDBAlarmHSNListener subClient;

   String dbServerHost;

   String clientName;

   CORBADomain corbaDomain;

   /**
    * Creates an alarm HSN listener for database server. It registers with
    * Database server to listen to HSN changes
    *
    * @param clientName
    *           the name of the client those who want to listen to changes in
    *           alarm HSN
    * @param namingServiceHost
    *           naming server host
    * @param dbServerHost
    *           database server host to listen to HSN changes
    * @param subClient
    *           object of the parent class to get update
    */
   public AMDBAlarmHSNListener(String clientName, String namingServiceHost,
            String dbServerHost, IDBAlarmHSNListener subClient) {
      super(clientName);

      corbaDomain = CORBADomain.getInstanceForNamingServiceHost(
               namingServiceHost, dbServerHost);

      // This listener looks up the object named "DBNotificationServer" on dbServerHost, not the
      // consumer on namingServiceHost used by the other listeners.
      try {
         // Get server wrapper reference
         MWAMDBNotificationHelper
                  .narrow(
                           corbaDomain.getServiceReference(
                                    MWAMDBNotificationHelper.id(),
                                    HostUtils.createRemoteObjectName(
                                             dbServerHost,
                                             "DBNotificationServer")))
                  .addAlarmHSNListener(this, clientName);

         // These fields are set only after registration succeeds. A CORBA SystemException is
         // passed on to the caller.
         this.clientName = clientName;
         this.dbServerHost = dbServerHost;
         this.subClient = subClient;
      } catch (SystemException e) {
         throw e;
      }
   }

   public AMDBAlarmHSNListener() {
   }

   /**
    * Dispatched by the alarm supplier
    */
   public boolean notifyAlarmChanges(mwAlarmStruct oldAlarm,
            mwAlarmStruct newAlarm, int dbChanges) {
      if (subClient != null) {
         // Both structs are wrapped as Alarm objects before subClient receives them.
         subClient.notifyAlarmChanges(new Alarm(oldAlarm), new Alarm(newAlarm),
                  dbChanges);
      }
      return true;
   }
}
