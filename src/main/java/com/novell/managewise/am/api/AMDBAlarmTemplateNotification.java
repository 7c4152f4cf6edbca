package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.db.notification.AMDBAlarmTemplateListener;
import com.novell.managewise.am.db.notification.IDBAlarmTemplateListener;
import com.novell.managewise.am.db.notification.MWAMDBNotificationConsumer;
import com.novell.managewise.am.db.notification.MWAMDBNotificationConsumerHelper;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.utility.CORBADomain;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.SystemException;

/**
 * API for subscribing and receiving Alarm Template
 * notification from the Alarm Manager server
 */

public class AMDBAlarmTemplateNotification
{

    //change types of Alarm Template notifications
    public final static int DELETED = 2;
    public final static int MODIFIED = 5;
    public final static int ADDED = 1;
    public final static int UNKNOWN = 10;

    /**
     * Non-null while a subscription is held; subscribe throws until unsubscribe sets it back to
     * null.
     */
    AMDBAlarmTemplateListener dbs;

    String subscriberName = "Test";

    private String domainAgentHost;
    private String domainName;
    private String domainAgentHostIP;
    IDBAlarmTemplateNotificationListener alarmDbClient;

    /**
     * Forwards each change to the client listener stored at the time; changes arriving while
     * alarmDbClient is null are dropped and true is still returned.
     */
    class DBWrapper implements IDBAlarmTemplateListener {
        public boolean notifyAlarmTemplateChanges(AlarmTemplate alarmTemplate, int changeType) {
            if(alarmDbClient != null) {
                alarmDbClient.notifyAlarmTemplateChanges(alarmTemplate, changeType);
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
        if (this.domainAgentHost != null)
        {
            throw new AMException("AMDBAlarmTemplateNotification  : Already connected to a server");
        }
                
        this.domainName = domainName;
        this.domainAgentHost = domainAgentHost;
        
        corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost);

        try 
        {
            InetAddress c=InetAddress.getByName(domainAgentHost);
            this.domainAgentHostIP = c.getHostAddress();
            // Each connect builds a fresh name, e.g. "AlarmTemplateDBListener-1234567890123".
            this.subscriberName = "AlarmTemplateDBListener-" + System.currentTimeMillis();
        }
        catch (UnknownHostException ue) 
        {
            // Only the marker is reset, so connect can be retried; domainName and corbaDomain keep
            // their new values.
            this.domainAgentHost = null;
            throw new AMException("AMDBAlarmTemplateNotification - connect: "+ue.toString());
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
     * the all Alarm Templates.
     *
     * @param dbClient Defines this to receive callbacks
     */
    public void subscribe(IDBAlarmTemplateNotificationListener dbClient) throws AMException
    {
        if (this.domainAgentHost == null)
        {
            throw new AMException("AMDBAlarmTemplateNotification - subscribe: Not connected to the server");
        }

        if(dbs != null)
        {
            throw new AMException("AMDBAlarmTemplateNotification - subscribe: Not connected to the server");
        }
        try
        {
            // The parameter dbClient hides the field: this.dbClient is the wrapper given to the
            // listener object, while the parameter is the caller's listener stored next.
            dbs = new AMDBAlarmTemplateListener(subscriberName,this.domainName,this.domainAgentHostIP,this.dbClient);
            this.alarmDbClient = dbClient;
        }
        catch(SystemException e)
        {
            throw new AMException("AMDBAlarmTemplateNotification - subscribe: "+e);
        }
    }

    /**
     * Method which actually subscribes for notifications.
     * The initial registration for notification will be for
     * the all Alarm Templates.
     * OperatorId is put in front of the subscriberName.
     *
     * @param dbClient Defines this to receive callbacks
     * @param operatorId This string is used as the prefix of the subscriber name
     */
    public void subscribe(IDBAlarmTemplateNotificationListener dbClient, String operatorId) throws AMException
    {
        // This name replaces the one built in connect and stays even if subscribe throws; a null
        // operatorId gives "null-" followed by the time.
        this.subscriberName = operatorId+"-"+System.currentTimeMillis();
        subscribe(dbClient);
    }

    /** 
     * Method to unsubscribe from notifications.
     */
    public void unsubscribe() throws AMException
    {
        if (this.domainAgentHost == null)
        {
            throw new AMException("AMDBAlarmTemplateNotification - unsubscribe: Not connected to the server");
        }
        try
        {
            // A lookup failure ends in the same catch below, so unsubscribe also returns normally
            // when the consumer cannot be found.
            MWAMDBNotificationConsumer dbServer = MWAMDBNotificationConsumerHelper.narrow(corbaDomain.getServiceReference(MWAMDBNotificationConsumerHelper.id(),AMSP.createSPObjectName(domainName,"DBNotificationConsumer")));
            dbServer.removeAlarmTemplateListener(dbs, subscriberName);
            // Cleared only when the removal raised no SystemException; a failure caught below
            // leaves all three fields set.
            subscriberName = null;
            dbs = null;
            alarmDbClient = null;
        }
        catch(SystemException e)
        {
            // a failure to unregister is ignored
        }
    }

}
