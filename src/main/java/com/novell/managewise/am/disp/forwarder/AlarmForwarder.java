/*
 * Forwards alarms from one alarm-manager domain into other domains named in each alarm's
 * disposition. Alarms arrive in two ways. A caller can pass an alarm with its disposition to
 * process. After startServer subscribes, they also arrive through notifyAlarm, which looks the
 * disposition up by generator type, category and alarm type. forwardAlarm checks toBeProcessed,
 * clears the alarm's object ids and parses target addresses from forwardReservedString.
 * pushAlarmToTarget then opens a fresh AMServer connection per target, injects the alarm and
 * disconnects. This engine's own domain name and agent host serve both for subscribing and for
 * refusing targets in the same domain.
 */
package com.novell.managewise.am.disp.forwarder;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.cache.disposition.AlarmDispRetriever;
import com.novell.managewise.am.cache.disposition.AlarmDispRetrieverFactory;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.am.disp.iface.AbstractDispositionEngine;
import com.novell.managewise.am.disp.iface.DispositionEngine;
import com.novell.managewise.am.disp.iface.TargetAddress;
import com.novell.managewise.am.sp.core.IAlarmSubscriber;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Pushes alarms to the specified target.
 * 
 */

public class AlarmForwarder extends AbstractDispositionEngine implements DispositionEngine, IAlarmSubscriber {

    /**
     * Constant name returned by getName.
     */
    static final String engineName = "Alarm Forwarder";
    /**
     * domainName is also compared with each target domain so that alarms are not pushed back into
     * this domain.
     */
    String domainName, domainAgentHost;
    /**
     * Filter created in startServer and handed to subscribe unchanged.
     */
    AlarmFilter amFilter;
    /**
     * amserver holds the subscription connection that startServer opens.
     */
    AMServer amServer, amserver;

    public AlarmForwarder()
    {
        // If the local address cannot be found, both values become the "UnknownHost" marker from
        // HostUtils.
        this(HostUtils.getLocalHostAddress(), HostUtils.getLocalHostAddress());
    }

    public AlarmForwarder(String pDomainName, String pDomainAgentHost)
    {
        domainName = pDomainName;
        domainAgentHost = pDomainAgentHost;
    }

    /**
     * start inherited from AbstractDispositionEngine
     */
    public void start()
    {
        super.start();
    }

    /**
     * stop inherited from AbstractDispositionEngine
     */
    public void stop()
    {
        super.stop();
        amServer = null;
    }

    /**
     * getName method inherited from DispositionEngine
     */
    public String getName()
    {
        return engineName;
    }

    /**
     * process method inherited from DispositionEngine
     */
    public void process(Alarm anAlarm, AlarmDisp disp)
    {
        // A null disposition or forwardOption 0 means nothing is forwarded; forwardAlarm still
        // applies the finer checks of toBeProcessed.
        if (disp != null)
        {
            if (disp.forwardOption != 0)
                forwardAlarm(anAlarm, disp);
        }
    }

    /**
     * toBeProcessed method inherited from DispositionEngine
     */
    public boolean toBeProcessed(Alarm anAlarm, AlarmDisp disp)
    {
        boolean rc = false;
        if (disp != null)
        {
            // Options 1, 4 and 5 always qualify; any other option qualifies only with a non-empty
            // forwardReservedString. For example, option 2 with "" gives false, but option 2 with
            // "x" gives true.
            if (disp.forwardOption == 1
                    || disp.forwardOption == 4
                    || disp.forwardOption == 5)
                rc = true;
            else if (disp.forwardReservedString != null
                    && disp.forwardReservedString.compareTo("") != 0)
                rc = true;
        }
        return (rc);
    }

    public void startServer()
    {
        amFilter = new AlarmFilter();
        amserver = new AMServer();
        try
        {
            // connect must succeed before subscribe; on failure the exception is only logged and
            // no alarms reach notifyAlarm.
            amserver.connect(domainName, domainAgentHost);
            amserver.subscribe(null, this, amFilter);
        }
        catch (AMException ex)
        {
            System.out.println("Could not subscribe to Alarm Manager");
            amServer = null;
        }
    }

    public void setDomainName(String pDomainName)
    {
        domainName = pDomainName;
    }

    public void setDomainAgentHost(String pDomainAgentHost)
    {
        domainAgentHost = pDomainAgentHost;
    }

    public String getDomainName()
    {
        return domainName;
    }

    public String getDomainAgentHost()
    {
        return domainAgentHost;
    }

    public void notifyAlarm(Alarm anAlarm)
    {
        // The retriever is fetched for every alarm using this engine's domain and host; a null
        // retriever drops the alarm silently.
        AlarmDispRetriever adr = AlarmDispRetrieverFactory.getAlarmDispRetriever(domainName, domainAgentHost);
        if (adr == null)
            return;
        // The cast requires the runtime object to be AlarmData; any other Alarm subclass throws
        // ClassCastException here.
        AlarmDisp theDisp = adr.get(((AlarmData)anAlarm).alarm_generator_type, 
                            		((AlarmData)anAlarm).alarm_category, ((AlarmData)anAlarm).alarm_type);
        // A missing disposition or forwardOption 0 ends here before any connection is attempted.
        if (theDisp==null || theDisp.forwardOption == 0)
            return;
        forwardAlarm(anAlarm, theDisp);
    }

    // **************************************************************************
    // Private Utilities
    // **************************************************************************

    /**
     * Forwards the alarm to every target address listed in the disposition.
     */
    private void forwardAlarm(Alarm anAlarm, AlarmDisp disp)
    {
        if (!toBeProcessed(anAlarm, disp))
            return;

        // The ids are zeroed on the caller's own alarm object, so the change is visible after
        // forwarding and every target receives zero ids.
        anAlarm.alarm_ObjID = 0;
        anAlarm.affected_object_ID = 0;

        // forwardReservedString holds the targets; a null vector means no target is reached.
        Vector v = TargetAddress.parseForAddresses(disp.forwardReservedString);
        if (v != null)
        {
            Enumeration e = v.elements();
            while (e.hasMoreElements())
            {
                TargetAddress target = ((TargetAddress)e.nextElement());
                // Each target is handled on its own: failures are logged inside pushAlarmToTarget
                // and the loop goes on to the next address.
                pushAlarmToTarget(anAlarm, target.domainName, target.domainHost);
            }
        }
    }

    /**
     * Splits on any character in separators, dropping empty tokens; for example "a,,b" with ","
     * gives [a, b], and a string of only separators gives an empty vector.
     */
    private Vector parseTargetList(String targetString, String separators)
    {
        Vector targetList = new Vector();
        StringTokenizer token = new StringTokenizer(targetString, separators);

        while (token.hasMoreTokens() == true)
        {
            targetList.addElement(token.nextToken());
        }

        return targetList;

    }

    private void pushAlarmToTarget(Alarm anAlarm, String domainName, String domainAgentName)
    {
        // A target without a domain name or agent host is skipped without a message.
        if (domainName == null || domainName.compareTo("") == 0 || domainAgentName == null || domainAgentName.compareTo("") == 0)
        {
            return;
        }
        // The comparison is exact and case-sensitive, so a differently cased name for this domain
        // is not caught here.
        if (domainName.compareTo(this.domainName) == 0)
        {
            System.out.println("Can not to forward to its own domain: " + this.domainName);
            return;
        }
        AMServer forwardServer = null;
        // A new connection is made for every target of every alarm; nothing is kept between calls.
        forwardServer = new AMServer();
        try
        {
            forwardServer.connect(domainName, domainAgentName);
        }
        catch (AMException ex)
        {
            System.out.println("Could not connect to Alarm Manager in domain: " + domainName);
            forwardServer = null;
        }
        // Connect failures and injection failures are caught separately, so each is logged with
        // its own message.
        try
        {
            if (forwardServer != null)
            {
                forwardServer.injectAlarm(null, anAlarm);
                forwardServer.disconnect();
            }
            else
            {
                System.out.println("Target domain " + domainAgentName + " is not available");
            }
        }
        catch (AMException e)
        {
            System.out.println("Alarm not forwarded: " + e);
        }
        forwardServer = null;
    }

    // In case somebody wants to run it manually
    public static void main(String args[])
    {
        // Exactly two arguments are required: the domain name, then the domain agent host.
        if (args.length != 2)
        {
            System.out.println("Usage: AlarmForwarder <ManageWise Domain Name> " + "<ManageWise Domian Agent Host>");
            return;
        }
        AlarmForwarder test = new AlarmForwarder(args[0], args[1]);
        test.startServer();
    }

} /* AlarmForwarder */
