package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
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
 * API for subscribing and receiving Alarm
 * notification from the Alarm Manager server
 */

public class AMDBAlarmNotification
{
    //change types and subscription masks for alarm notifications
    public final static short ADDED  = 1;
    public final static short DELETED  = 2;
    public final static short MODIFIED = 5;

    /**
     * Scope bits for locationChangeScope; both together give FROM_ACTIVE | FROM_INACTIVE = 3.
     */
    public final static short FROM_ACTIVE = 1;
    public final static short FROM_INACTIVE = 2;
    /**
     * Change types and masks are separate code sets: MODIFIED_FROM_ACTIVE is 6, the same number as
     * the mask MODIFICATION_AND_DELETION.
     */
    public final static int MODIFIED_FROM_ACTIVE  = 6;
    public final static int MODIFIED_FROM_INACTIVE  = 7;
    public final static int FOR_HSN_ONLY = 30;
    public final static short ALL_MODIFICATION = 2;


    /**
     * Mask bits for the mask argument: addition 1, deletion 2, modification 4; the combined values
     * are their bitwise ORs.
     */
    public final static short ADDITION_ONLY = 1;
    public final static short DELETION_ONLY = 2;
    public final static short MODIFICATION_ONLY = 4;
    /**
     * 1 | 4 = 5.
     */
    public final static short ADDITION_AND_MODIFICATION = 5;
    /**
     * These carry the same values as DELETION_ONLY (2) and MODIFICATION_ONLY (4).
     */
    public final static short DELETED_ACTIVE  = 2;
    public final static short DELETED_INACTIVE  = 4;
    /**
     * 1 | 2 = 3, 4 | 2 = 6 and 1 | 2 | 4 = 7.
     */
    public final static short ADDITION_AND_DELETION = 3;
    public final static short MODIFICATION_AND_DELETION = 6;
    public final static short ADDITION_MODIFICATION_AND_DELETION = 7;

    /**
     * UNKNOWN is 0 here, not 10 as in the other notification classes of this package.
     */
    public final static int UNKNOWN  = 0;
 
    /**
     * Non-null while a subscription is held; both subscribe forms throw until unsubscribe sets it
     * back to null.
     */
    AMDBAlarmListener dbs;

    String subscriberName = "Test";

    private String domainAgentHost;
    private String domainName;
    private String domainAgentHostIP;
    IDBAlarmNotificationListener alarmDbClient;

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
            // The host's textual address becomes the domain name while the given name stays the
            // host.
            connect(InetAddress.getByName(domainAgentHost).getHostAddress(), domainAgentHost);
        }
        catch(UnknownHostException ue)
        {
            throw new AMException("Error: "+ue);
        }
    }

    public void connect(String domainName, String domainAgentHost) throws AMException
    {
        // domainAgentHost is the connected marker and is set before the lookup below.
        if (this.domainAgentHost!=null)
        {
            throw new AMException("AMDBAlarmNotification  : Already connected to a server");
        }
        this.domainName = domainName;
        this.domainAgentHost = domainAgentHost;
        corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost);
                
        try 
        {
            InetAddress c=InetAddress.getByName(domainAgentHost);
            this.domainAgentHostIP = c.getHostAddress();
            // Each connect builds a fresh name, e.g. "AlarmDBListenr-1234567890123".
            this.subscriberName = "AlarmDBListenr" + "-" + System.currentTimeMillis();
        } 
        catch (UnknownHostException ue) 
        {
            // Only the marker is reset, so connect can be retried; domainName and corbaDomain keep
            // their new values.
            this.domainAgentHost = null;
            throw new AMException("AMDBAlarmNotification - connect: "+ue.toString());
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
     * the all the alarms.
     *
     * @param dbNotificationListener Defines this to receive callbacks
     */
    public void subscribe(IDBAlarmNotificationListener dbNotificationListener) throws AMException
    {
        if (this.domainAgentHost == null)
        {
            throw new AMException("AMDBAlarmNotification - subscribe: Not connected to the server");
        }


        if(dbs != null)
        {
            throw new AMException("AMDBAlarmNotification - subscribe: Not connected to the server");
        }


        // alarmDbClient is assigned only after the listener object is built, so a SystemException
        // leaves both fields unchanged.
        try
        {
            //subscribe for any change in Existence of Alarms, by default
            dbs = new AMDBAlarmListener(subscriberName,domainName,domainAgentHostIP,dbClient);
            this.alarmDbClient = dbNotificationListener;
        }
        catch(SystemException e)
        {
            throw new AMException("AMDBAlarmNotification - subscribe: "+e);
        }
    }

    /** 
     * Method to unsubscribe from notifications.
     */
    public void unsubscribe() throws AMException
    {
        if (this.domainAgentHost == null)
        {
            throw new AMException("AMDBAlarmNotification - unsubscribe: Not connected to the server");
        }
        try
        {
            // The consumer is looked up by name on every call, not kept from connect.
            MWAMDBNotificationConsumer dbServer = MWAMDBNotificationConsumerHelper.narrow(corbaDomain.getServiceReference(MWAMDBNotificationConsumerHelper.id(),AMSP.createSPObjectName(domainName,"DBNotificationConsumer")));
            dbServer.removeAlarmListener(dbs, subscriberName);
            // Reached only when the removal raised no SystemException; otherwise all three fields
            // keep their values.
            subscriberName = null;
            dbs = null;
            alarmDbClient = null;
        }
        catch(SystemException e)
        {
            throw new AMException("AMDBAlarmNotification - Unsubscribe : "+" Unable to unregister");
        }
    }

    /**
     * Method which actually subscribes for notifications.
     * The initial registration for notification will be for
     * the modifications to any of the alarms.
     *
     * @param dbNotificationListener Defines this to receive callbacks
     * @param mask ALL_MODIFICATION
     * @param locationChangeScope FROM_ACTIVE | FROM_INACTIVE
     * @param filter AlarmFilter for filtering of the alarms
     */
    public void subscribe(IDBAlarmNotificationListener dbNotificationListener,
                                    short mask,
                                    short locationChangeScope,
                                    AlarmFilter filter
                                    ) throws AMException
    {
        if (this.domainAgentHost == null)
        {
            throw new AMException("AMDBAlarmNotification - subscribe: Not connected to the server");
        }

        // This form shares dbs with the default subscribe, so only one of the two can be active on
        // an object.
        if(dbs != null)
        {
            throw new AMException("AMDBAlarmNotification - subscribe: Not connected to the server");
        }
        // Mask, scope and filter are passed on unchecked, e.g. mask ADDITION_AND_MODIFICATION (5)
        // with scope 3; alarmDbClient is set only after the listener object is built.
        try
        {
            //subscribe for specific modifications on specific set of Alarms
            dbs = new AMDBAlarmListener(subscriberName,domainName,domainAgentHostIP,dbClient,filter,mask,locationChangeScope);
            this.alarmDbClient = dbNotificationListener;
        }
        catch(SystemException e)
        {
            throw new AMException("AMDBAlarmNotification - subscribe: "+e);
        }
    }
}
