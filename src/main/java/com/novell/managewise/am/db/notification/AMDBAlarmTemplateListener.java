package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.utility.CORBADomain;

import org.omg.CORBA.SystemException;

/**
 * Used to create a Alarm Template Listener to the database server to listen to
 * template changes in the database
 */
public class AMDBAlarmTemplateListener extends
         _MWAMDBAlarmTemplateListenerImplBase {
   IDBAlarmTemplateListener subClient;

   String dbServerHost;

   String clientName;

   CORBADomain corbaDomain;

   /**
    * Creates an alarm template listener for database server. It registers with
    * database server to listen to template changes
    *
    * @param clientName
    *           the name of the client those who want to listen to changes in
    *           alarm template
    * @param namingServiceHost
    *           naming server host
    * @param dbServerHost
    *           database server host to listen to changes
    * @param subClient
    *           object of the parent class to get update
    */
   public AMDBAlarmTemplateListener(String clientName,
            String namingServiceHost, String dbServerHost,
            IDBAlarmTemplateListener subClient) {
      super(clientName);

      corbaDomain = CORBADomain.getInstanceForNamingServiceHost(
               namingServiceHost, dbServerHost);

      // Registers with the consumer named under namingServiceHost; the engine refuses a duplicate
      // clientName.
      try {
         // Get consumer wrapper reference
         MWAMDBNotificationConsumerHelper
                  .narrow(
                           corbaDomain.getServiceReference(
                                    MWAMDBNotificationConsumerHelper.id(),
                                    HostUtils.createRemoteObjectName(
                                             namingServiceHost,
                                             AMDBNotificationEngine.CONSUMER_NAME)))
                  .addAlarmTemplateListener(this, clientName);

         // These fields are set only after registration returns. On a CORBA SystemException they
         // are left null.
         this.clientName = clientName;
         this.dbServerHost = dbServerHost;
         this.subClient = subClient;
      } catch (SystemException e) {
         throw e;
      }
   }

   /**
    * This constructor ends the whole process with status 0, so only the registering constructor
    * yields a usable listener.
    */
   public AMDBAlarmTemplateListener() {
      System.out.println("Use the other constructor");
      System.exit(0);
   }

   /**
    * Dispatched by the alarm template supplier
    */
   public boolean notifyTemplateChanges(mwAlarmTemplateStruct oldTemplate,
            mwAlarmTemplateStruct newTemplate, int dbChanges) {
      return false;
   }
}
