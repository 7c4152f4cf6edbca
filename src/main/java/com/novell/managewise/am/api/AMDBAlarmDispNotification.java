package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.db.notification.AMDBAlarmDispListener;
import com.novell.managewise.am.db.notification.IDBAlarmDispListener;
import com.novell.managewise.am.db.notification.MWAMDBNotificationConsumer;
import com.novell.managewise.am.db.notification.MWAMDBNotificationConsumerHelper;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.utility.CORBADomain;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.SystemException;

/**
 * API for subscribing and receiving Alarm Disposition
 * notification from the Alarm Manager server
 */

public class AMDBAlarmDispNotification
{

    //change types of Alarm Disposition notifications
    public final static int DELETED = 2;
    public final static int MODIFIED = 5;
    public final static int ADDED = 1;
    public final static int UNKNOWN = 10;

    /**
     * Non-null while this object holds a subscription; subscribe refuses a second one until
     * unsubscribe sets it back to null.
     */
    AMDBAlarmDispListener dbs;

    String subscriberName = "Test";

    private String domainAgentHost;
    private String domainName;
    private String domainAgentHostIP;
    IDBAlarmDispNotificationListener alarmDbClient;

    /**
     * Fixed callback given to the listener object. It forwards to the client listener stored at
     * the time and drops changes while alarmDbClient is null, as before subscribe assigns it and
     * after unsubscribe clears it.
     */
    class DBWrapper implements IDBAlarmDispListener {
        public boolean notifyAlarmDispChanges(AlarmDisp alarmDisp, int changeType) {
            if(alarmDbClient != null) {
                alarmDbClient.notifyAlarmDispChanges(alarmDisp, changeType);
            }
            // True is returned whether or not a client listener received the change.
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

        // domainAgentHost is the connected marker; it is set before the lookup below, so the
        // object counts as connected from here on.
        if (this.domainAgentHost != null)
        {
            throw new AMException("AMDBAlarmDispNotification  : Already connected to a server");
        }
                
        this.domainAgentHost = domainAgentHost;
        this.domainName = domainName;
                
        corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost);

        try 
        {
            InetAddress c=InetAddress.getByName(domainAgentHost);
            this.domainAgentHostIP = c.getHostAddress();
                        
            // Each connect builds a fresh name from the current millisecond count, e.g.
            // "AlarmDispDBListenr-1234567890123".
            this.subscriberName = "AlarmDispDBListenr-" + System.currentTimeMillis();
                        
        } 
        catch (UnknownHostException ue) 
        {
            // Only the marker is reset, so connect can be retried; domainName and corbaDomain keep
            // the values set above.
            this.domainAgentHost = null;
            throw new AMException("AMDBAlarmDispNotification - connect: "+ue.toString());
        }
    }

    public void disconnect() throws AMException
    {
        // Only the connected marker is cleared; dbs and the client listener stay as they are, and
        // unsubscribe throws until connect is called again.
        domainAgentHost = null;
    }

    /**
     * Method which actually subscribes for notifications.
     * The initial registration for notification will be for
     * the all Alarm Dispositions.
     *
     * @param dbNotificationListener Defines this to receive callbacks
     */
    public void subscribe(IDBAlarmDispNotificationListener dbNotificationListener) throws AMException
    {
        if (this.domainAgentHost == null)
        {
            throw new AMException("AMDBAlarmDispNotification - subscribe: Not connected to the server");
        }

        if(dbs != null)
        {
            throw new AMException("AMDBAlarmDispNotification - subscribe: Not connected to the server");
        }

        try
        {
            // alarmDbClient is assigned only after the listener object is built, so a
            // SystemException leaves both fields unchanged.
            dbs = new AMDBAlarmDispListener(subscriberName,domainName,domainAgentHostIP,dbClient);
            this.alarmDbClient = dbNotificationListener;
        }
        catch(SystemException e)
        {
            throw new AMException("AMDBAlarmDispNotification - subscribe: "+e);
        }
    }

    /**
     * Method which actually subscribes for notifications.
     * The initial registration for notification will be for
     * the all Alarm Dispositions.
     * OperatorId is put in front of the subscriberName.
     *
     * @param dbNotificationListener Defines this to receive callbacks
     * @param operatorId This string is used as the prefix of the subscriber name
     */
    public void subscribe(IDBAlarmDispNotificationListener dbNotificationListener, String operatorId) throws AMException
    {
        // This name replaces the one built in connect and stays even if the subscribe below
        // throws; a null operatorId gives "null-" followed by the time.
        this.subscriberName = operatorId+"-"+System.currentTimeMillis();
        subscribe(dbNotificationListener);
    }

    /** 
     * Method to unsubscribe from notifications.
     */
    public void unsubscribe() throws AMException
    {
        if (this.domainAgentHost == null)
        {
            throw new AMException("AMDBAlarmDispNotification - unsubscribe: Not connected to the server");
        }
        try
        {
            // The consumer is looked up by name on every call, not kept from connect.
            MWAMDBNotificationConsumer dbServer = MWAMDBNotificationConsumerHelper.narrow(corbaDomain.getServiceReference(MWAMDBNotificationConsumerHelper.id(),AMSP.createSPObjectName(domainName,"DBNotificationConsumer")));

            dbServer.removeAlarmDispListener(dbs, subscriberName);
            // Reached only when the removal raised no SystemException; otherwise all three fields
            // keep their values.
            subscriberName = null;
            dbs = null;
            alarmDbClient = null;
        }
        catch(SystemException e)
        {
            throw new AMException("AMDBAlarmDispNotification - Unsubscribe : "+" Unable to unregister");
        }
    }

}
