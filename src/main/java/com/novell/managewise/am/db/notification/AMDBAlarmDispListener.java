package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.utility.CORBADomain;

import org.omg.CORBA.SystemException;

/**
 * Used to create a Alarm Disposition Listener to the database server to listen
 * to disposition changes in the database
 */
public class AMDBAlarmDispListener extends _MWAMDBAlarmDispListenerImplBase {
   IDBAlarmDispListener subClient;

   String dbServerHost;

   String clientName;

   CORBADomain corbaDomain;

   /**
    * Creates an alarm disposition listener for database server. It registers
    * with database server to listen to disposition changes
    *
    * @param clientName
    *           the name of the client those who want to listen to changes in
    *           disposition
    * @param namingServiceHost
    *           naming server host
    * @param dbServerHost
    *           database server host to listen to changes
    * @param subClient
    *           object of the parent class to get update
    */
   public AMDBAlarmDispListener(String clientName, String namingServiceHost,
            String dbServerHost, IDBAlarmDispListener subClient) {
      super(clientName);

      corbaDomain = CORBADomain.getInstanceForNamingServiceHost(
               namingServiceHost, dbServerHost);

      // Registers with the consumer object named under namingServiceHost, not under dbServerHost.
      try {
         // Get consumer wrapper reference
         MWAMDBNotificationConsumerHelper
                  .narrow(
                           corbaDomain.getServiceReference(
                                    MWAMDBNotificationConsumerHelper.id(),
                                    HostUtils.createRemoteObjectName(
                                             namingServiceHost,
                                             AMDBNotificationEngine.CONSUMER_NAME)))
                  .addAlarmDispListener(this, clientName);

         // These fields are set only after registration returns. If the lookup or the remote call
         // throws a CORBA SystemException, it is passed on to the caller.
         this.clientName = clientName;
         this.dbServerHost = dbServerHost;
         this.subClient = subClient;
      } catch (SystemException e) {
         throw e;
      }
   }

   public AMDBAlarmDispListener() {
   }

   /**
    * Dispatched by the alarm disposition supplier
    */
   public boolean notifyDispositionChanges(mwAlarmDispStruct oldDisp,
            mwAlarmDispStruct newDisp, int dbChanges) {
      if (subClient != null) {
         subClient.notifyAlarmDispChanges(new AlarmDisp(newDisp), dbChanges);
      }
      // Always answers true to the supplier, even when no subClient is attached.
      return true;
   }
}
