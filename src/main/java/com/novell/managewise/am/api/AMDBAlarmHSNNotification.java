package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.db.notification.AMDBAlarmListener;
import com.novell.managewise.am.db.notification.IDBAlarmListener;
import com.novell.managewise.am.db.notification.MWAMDBNotificationConsumer;
import com.novell.managewise.am.db.notification.MWAMDBNotificationConsumerHelper;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.utility.CORBADomain;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.SystemException;

/**
 * API for subscribing and receiving Alarm notification
 * from the Alarm Manager server.
 */

public class AMDBAlarmHSNNotification
{
    //change types of alarm notifications
    public final static int DELETED  = 3;
    public final static int MODIFIED  = 5;
    public final static int ADDED  = 1;
    public final static int CHANGED_FROM_ACTIVE  = 6;
    public final static int CHANGED_FROM_INACTIVE  = 7;
    public final static int UNKNOWN  = 10;
 
    /**
     * Non-null while a subscription is held; a second subscribe throws until unsubscribe sets it
     * back to null.
     */
    AMDBAlarmListener dbs;

    String subscriberName = "Test";

    private String domainAgentHost;
    private String domainName;
    private String domainAgentHostIP;
    IDBAlarmNotificationHSNListener alarmDbClient;

    /**
     * Forwards each change, with the previous alarm, to the client listener stored at the time;
     * changes arriving while alarmDbClient is null are dropped and true is still returned.
     */
    class DBWrapper implements IDBAlarmListener {
        public boolean notifyAlarmChanges(Alarm alarm, Alarm prevAlarm, int changeType) {
            if(alarmDbClient != null) {
                alarmDbClient.notifyAlarmChanges(alarm, prevAlarm, changeType);
            }
            return true;
        }
    }

    DBWrapper dbClient = new DBWrapper();

    /**
     * CORBADomain is used for naming service and destricting
     * the domain scope of client requests and 
     * client notify request and notifications
     */
    CORBADomain corbaDomain;
        
    public void connect(String domainAgentHost) throws AMException
    {
        try
        {
            connect(InetAddress.getByName(domainAgentHost).getHostAddress(), domainAgentHost);
        }
        catch(UnknownHostException ue)
        {
            throw new AMException("Error: "+ue);
        }
    }

    public void connect(String domainName, String domainAgentHost) throws AMException
    {
        // domainAgentHost is the connected marker and is set before the lookup and the server
        // check below.
        if (this.domainAgentHost!=null)
        {
            throw new AMException("AMDBAlarmHSNNotification  : Already connected to a server");
        }
        this.domainAgentHost = domainAgentHost;
        this.domainName = domainName;
                
        /**
         * Initialize the CORBA domain for naming service requests for the domain
         * For each domain there will be a naming service and,
         * requests will be restricted to the domain defined by the domain name
         */
        corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost);
                
        try 
        {
            InetAddress c=InetAddress.getByName(domainAgentHost);
            this.domainAgentHostIP = c.getHostAddress();
            // The check uses corbaDomain, so it must follow getInstanceForNamingServiceHost; the
            // subscriber name is built only once the consumer was found.
            if (!IsDBNServerRunning())
            {
                this.domainAgentHost = null;
                throw new AMException("AM Database Notification engine not started");
            }
            this.subscriberName = "AlarmHSNDBListenr" + "-" + System.currentTimeMillis();
        } 
        catch (UnknownHostException ue) 
        {
            // Only the marker is reset, so connect can be retried; corbaDomain and domainName keep
            // their new values.
            this.domainAgentHost = null;
            throw new AMException("AMDBAlarmHSNNotification - connect: "+ue.toString());
        }
    }

    public void disconnect() throws AMException
    {
        // Subscription fields are left in place; unsubscribe throws until the object is connected
        // again.
        domainAgentHost = null;
    }

    /**
     * Method which actually subscribes for notifications.
     * The initial registration for notification will be for
     * the all Alarms.
     *
     * @param dbNotificationListener Defines this to receive callbacks
     */
    public void subscribe(IDBAlarmNotificationHSNListener dbNotificationListener) throws AMException
    {
        if (this.domainAgentHost == null)
        {
            throw new AMException("AMDBAlarmHSNNotification - subscribe: Not connected to the server");
        }
        if(dbs != null)
        {
            throw new AMException("AMDBAlarmHSNNotification - subscribe: Not connected to the server");
        }
        // The two codes are cast because an int literal is not narrowed to short in a method
        // argument; alarmDbClient is set only after the listener object is built.
        try
        {
            //subscribe for ACTIVATIONS/DEACTIVATIONS of Alarms
            dbs = new AMDBAlarmListener(subscriberName,domainName,domainAgentHostIP,dbClient,(short)7,(short)30);
            this.alarmDbClient = dbNotificationListener;
        }
        catch(SystemException e)
        {
            throw new AMException("AMDBAlarmHSNNotification - subscribe: "+e);
        }
    }


    /** 
     * Method to unsubscribe from notifications.
     */
    public void unsubscribe() throws AMException
    {
        if (this.domainAgentHost == null)
        {
            throw new AMException("AMDBAlarmHSNNotification - unsubscribe: Not connected to the server");
        }
        try
        {
            MWAMDBNotificationConsumer dbServer = MWAMDBNotificationConsumerHelper.narrow(corbaDomain.getServiceReference(MWAMDBNotificationConsumerHelper.id(),AMSP.createSPObjectName(domainName,"DBNotificationConsumer")));

            // The consumer is looked up anew; the fields below are cleared only when the removal
            // raised no SystemException.
            dbServer.removeAlarmListener(dbs, subscriberName);
            subscriberName = null;
            dbs = null;
            alarmDbClient = null;
        }
        catch(SystemException e)
        {
            throw new AMException("AMDBAlarmHSNNotification - Unsubscribe : "+" Unable to unregister");
        }
    }

    /**
     * Method which checks whether the Database notification server
     * has started or not
     *
     */
    boolean IsDBNServerRunning()
    {
        try
        {
            // Running means only that the name lookup and narrow succeeded; no call is made on the
            // reference, which is dropped below.
            MWAMDBNotificationConsumer dbServer = MWAMDBNotificationConsumerHelper.narrow(corbaDomain.getServiceReference(MWAMDBNotificationConsumerHelper.id(),AMSP.createSPObjectName(domainName,"DBNotificationConsumer")));
                
            dbServer = null;
        }
        catch(SystemException e)
        {
            // Only a CORBA SystemException counts as not running; any other exception reaches the
            // caller.
            return false;
        }
        return true;
    }
}
