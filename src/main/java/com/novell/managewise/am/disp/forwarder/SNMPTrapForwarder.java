/*
 * Takes SNMP trap data delivered by a subscription to an alarm-manager trap agent and re-sends
 * each trap as an SNMP trap PDU to the hosts named in its disposition. notifySNMPData filters
 * incoming data and appends it to a blocking deque. One worker thread, created in start, drains
 * the deque in run and rebuilds a single shared SnmpPDU for each trap. It sends that PDU through
 * one SnmpSession to every target. Target lists parsed from a forwardTarget string are cached
 * under that string, with unresolvable names and the local host removed. The bStarted flag gates
 * both start/stop and the worker loop, and the tracer is a static shared by all instances.
 */
package com.novell.managewise.am.disp.forwarder;

import Snmp2.SnmpAPI;
import Snmp2.SnmpBitstring;
import Snmp2.SnmpCounter;
import Snmp2.SnmpException;
import Snmp2.SnmpGauge;
import Snmp2.SnmpInt;
import Snmp2.SnmpIpAddress;
import Snmp2.SnmpNull;
import Snmp2.SnmpOID;
import Snmp2.SnmpOpaque;
import Snmp2.SnmpPDU;
import Snmp2.SnmpSession;
import Snmp2.SnmpString;
import Snmp2.SnmpTimeticks;
import Snmp2.SnmpVarBind;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.am.disp.iface.TargetListUtility;
import com.novell.managewise.am.snmp.api.AMSNMPTrapAgent;
import com.novell.managewise.am.snmp.api.AMSNMPTrapAgentSubscriber;
import com.novell.managewise.am.snmp.base.SNMPData;
import com.novell.managewise.am.snmp.base.SNMPTrap;
import com.novell.managewise.am.snmp.util.SNMPUtil;
import com.novell.managewise.utility.cache.ObjectCache;
import com.novell.utility.Deque;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Forwards SNMP traps to trap targets.
 * 
 */
public class SNMPTrapForwarder  implements AMSNMPTrapAgentSubscriber, Runnable
{

    public SNMPTrapForwarder()
    {
        // Like AlarmForwarder, this defaults both the domain and the agent host to the local
        // address.
        this(HostUtils.getLocalHostAddress(), HostUtils.getLocalHostAddress());
    }

    public SNMPTrapForwarder(String pDomainName, String pDomainAgentHost)
    {
        domainName = pDomainName;
        domainAgentHost = pDomainAgentHost;
        // The cache maps a disposition's forwardTarget string to its filtered String[] of targets.
        m_cache = new ObjectCache(0, 20);
        tracer = getTracer();
        try{
            // m_localHost is what lets forwardTrapOverIP drop targets that resolve to this
            // machine; if the lookup fails it stays null and no target is rejected as self.
            m_localHost = InetAddress.getLocalHost();
        }catch(UnknownHostException uhe){
            printMessage("Can't find local host");
        }
    }

    /**
     * start inherited from AMSNMPTrapAgentSubscriber
     */
    public void start()
    {
        // A second start while running does nothing. bStarted becomes true only after subscribing,
        // so a failed start can be retried.
        if (!bStarted)
        {
            sApi = new SnmpAPI();
            if (sApi != null)
                sApi.start();
            // An agent kept from an earlier start is reused; a failed subscription sets it to null
            // so the next start makes a new one.
            if (aApi == null)
                aApi = new AMSNMPTrapAgent();
            if (domainAgentHost == null)
                domainAgentHost = HostUtils.getLocalHostAddress();
            // Create a session
            snmpSession = new SnmpSession(sApi);
            // No fixed peer is set here; the destination is set per PDU in pushTrapToIPTarget.
            snmpSession.peername = null;
            // Local port 0 leaves the choice of port to the system. Traps go to 162, the standard
            // SNMP trap port, unless the system property snmp.forwardPort says otherwise.
            snmpSession.local_port = 0;
            snmpSession.remote_port = Integer.getInteger("snmp.forwardPort", 162).intValue();
            try
            {
                // An open failure is only logged, and start carries on to subscribe and launch the
                // worker anyway.
                snmpSession.open();
                printMessage("SnmpSession is open...", Tracer.DEBUG8);
            }
            catch (SnmpException ex)
            {
                printMessage("Error Opening SnmpSession: " + ex);
            }

            // The queue exists before subscribe, because notifySNMPData appends to snmpQ and would
            // fail on null.
            snmpQ = new SNMPDQ();
            try
            {
                aApi.connect(domainName, domainAgentHost);
                // start forwarding
                aApi.subscribe(this, MODULE_NAME);
                printMessage("Subscribed to SNMPTrapAgent...", Tracer.DEBUG8);
            }
            catch (AMException ex)
            {
                // Returning here skips the worker thread and leaves bStarted false; the SnmpAPI
                // and the session opened above are not closed on this path.
                aApi = null;
                printMessage("Could not subscribe to SNMPTrapAgent: " + ex);
                return;
            }

            // One PDU is created per start and reused for every trap; its command is set once here
            // and never changed in getTrapPDUFromSNMPData.
            m_pdu = new SnmpPDU(sApi);
            m_pdu.command = -92;
            tSnmpQ = new Thread(this, dataThreadName);
            // The flag is set before the thread starts so that run's loop condition is already
            // true.
            bStarted = true;
            tSnmpQ.start();
        }
    }

    /**
     * stop inherited from AMSNMPTrapAgentSubscriber
     */
    public void stop()
    {
        if (bStarted)
        {
            if (aApi != null)
            {
                try
                {
                    printMessage("Unsubscribing from SNMP Trap agent", Tracer.DEBUG8);
                    // Any AMException from unsubscribe or disconnect is swallowed, and shutdown
                    // continues with the session.
                    aApi.unsubscribe();
                    aApi.disconnect();
                }
                catch (AMException ex)
                {}
            }
            if (this.snmpSession != null)
            {
                snmpSession.close();
                snmpSession = null;
            }
            if (sApi != null)
            {
                sApi.stop();
            }
            if (snmpQ != null)
            {
                // Closing the deque lets a worker blocked in getSNMPDataObject return; with
                // bStarted then false, run's loop ends.
                snmpQ.stop();
            }
            bStarted = false;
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

    public void notifySNMPData(SNMPData inData)
    {
        // don't put in the queue if there is nothing to forward.
        if (inData.alarmDisp == null || inData.alarmDisp.forwardOption == 0
            || inData.alarmDisp.forwardOption == 1
            || inData.alarmDisp.forwardTarget == null || inData.alarmDisp.forwardTarget.length() == 0)
        {
            return;
        }
        snmpQ.appendSNMPDataObject(inData);
    }

    // **************************************************************************
    // Private Utilities
    // **************************************************************************

    private void forwardTrap(SNMPData inData)
    {
        AlarmDisp disp = inData.alarmDisp;

        // Options 2 and 4 go over IP; options 3 and 5 only write a trace message; any other value
        // just logs at DEBUG8.
        switch (disp.forwardOption)
        {
        case 2:
        case 4:
        {
            if (tracer.traceEnabled(Tracer.DEBUG8))
            {
                printMessage("Forwarding trap (IP) ...", Tracer.DEBUG8);
            }
            forwardTrapOverIP(inData, disp);
        }
        break;
        case 3:
        case 5:
        {
            printMessage("Forwarding trap (IPX) ...");
        }
        break;
        default:
        if (tracer.traceEnabled(Tracer.DEBUG8))
        {
            printMessage("Nothing to Forward...", Tracer.DEBUG8);
        }
        break;
        }
        if (tracer.traceEnabled(Tracer.DEBUG8))
        {
            printMessage("Trap Forward Completed...", Tracer.DEBUG8);
        }
    }

    private void forwardTrapOverIP(SNMPData inData, AlarmDisp disp)
    {
        // trapPDU and m_pdu are the same object; only the worker thread touches it, one trap at a
        // time.
        trapPDU = getTrapPDUFromSNMPData(inData);
        // On a cache hit the target string is not re-parsed and no name lookups are repeated.
        String[] targetList = (String[])m_cache.get(disp.forwardTarget);
        if (targetList == null)
        {
            Vector vTargets = TargetListUtility.parseForTargets(disp.forwardTarget);
            if (vTargets == null)
            {
                return;
            }
            for (int i = 0; i < vTargets.size(); i++)
            {
                String target = (String)vTargets.elementAt(i);
                try
                {
                    // getByName may do a DNS lookup for each target. Null targets and targets
                    // equal to the local address are removed. The i-- keeps the element that
                    // shifted into slot i from being skipped: with [a, self, b], removing self at
                    // i=1 makes i 0, and the loop then checks b at 1.
                    if (target == null || (m_localHost != null && m_localHost.equals(InetAddress.getByName(target))))
                    {
                        if (target != null)
                        {
                            printMessage("Can't forward Trap to itself: " + target);
                        }
                        else
                        {
                            printMessage("Invalid SNMP Trap forward target: ");
                        }
                        vTargets.removeElementAt(i);
                        i--;
                    }
                }
                catch (java.net.UnknownHostException e)
                {
                    printMessage("Invalid SNMP Trap forward target: " + target);
                    vTargets.removeElementAt(i);
                    i--;
                }
            }
            // The filtered list is cached even when empty, so later traps with the same
            // forwardTarget skip parsing and lookups for as long as the entry is cached.
            targetList = new String[vTargets.size()];
            vTargets.copyInto(targetList);
            m_cache.put(disp.forwardTarget, targetList);
        }
        for (int i = 0; i < targetList.length; i++)
        {
            pushTrapToIPTarget(trapPDU, targetList[i]);
            // Only the first send of each trap goes out with alwaysEncode true, as set in
            // getTrapPDUFromSNMPData; later targets get the same PDU with it false.
            trapPDU.alwaysEncode = false;
        }
    }

    private void forwardTrapOverIPX(SNMPData inData, AlarmDisp disp)
    {
        // IPX targets come from forwardReservedString rather than forwardTarget, and an empty
        // string skips building the PDU at all.
        if (disp.forwardReservedString != null && (disp.forwardReservedString.compareTo("") != 0))
        {
            trapPDU = getTrapPDUFromSNMPData(inData);
            Vector vTargets = TargetListUtility.parseForTargets(disp.forwardReservedString);
            if (vTargets != null)
            {
                Enumeration e = vTargets.elements();
                while (e.hasMoreElements())
                {
                    String target = ((String)e.nextElement());
                    pushTrapToIPXTarget(trapPDU, target);
                }
            }
        }
    }

    private SnmpPDU getTrapPDUFromSNMPData(SNMPData inData)
    {
        SNMPTrap trap = inData.snmpTrap;

        // Every header field is reassigned for each trap, and agent_addr is reset to null, so
        // nothing from the previous trap carries over.
        m_pdu.alwaysEncode = true;
        m_pdu.enterprise = new SnmpOID(trap.enterpriseID);
        m_pdu.trap_type = trap.genericType;
        m_pdu.specific_type = trap.specificType;
        m_pdu.community = trap.communityString;
        m_pdu.agent_addr = null;

        // The transport name match is exact; agent_addr is set only for "UDP" sources whose
        // address both converts and resolves, otherwise it stays null.
        if (trap.xportName.compareTo("UDP") == 0)
        {
            String ipAddr = SNMPUtil.srcAddrToString(trap.sourceAddr.tlv_value, "UDP");
            if (ipAddr != null)
            {
                try
                {
                    m_pdu.agent_addr = InetAddress.getByName(ipAddr);
                }
                catch (UnknownHostException uhe)
                {}
            }
        }
        else if (trap.xportName.compareTo("IPX") == 0)
        {
            SNMPUtil.srcAddrToString(trap.sourceAddr.tlv_value, "IPX");
        }

        // Now the data
        int size = trap.varBinds.length;
        Vector vB = new Vector(size);
        // Each binding's value object is chosen by its type tag; scalar tags read scalarValue and
        // array tags cast arrayValue to byte[] or int[].
        for (int i = 0; i < size; i++)
        {
            SnmpVarBind sVb = new SnmpVarBind();
            sVb.oid = new SnmpOID(trap.varBinds[i].oid);
            // asnType holds the ASN.1/SNMP type tag of the value
            switch (trap.varBinds[i].asnType)
            {
            case 1:
            case 2:
            {
                // The scalar is narrowed to int for these two tags.
                sVb.variable = new SnmpInt((int)trap.varBinds[i].scalarValue);
            }
            break;
            case 3:
            {
                sVb.variable = new SnmpBitstring((byte[])trap.varBinds[i].arrayValue);
            }
            break;
            case 4:
            {
                sVb.variable = new SnmpString((byte[])trap.varBinds[i].arrayValue);
            }
            break;
            case 5:
            {
                sVb.variable = new SnmpNull();
            }
            break;
            case 6:
            {
                sVb.variable = new SnmpOID((int[])trap.varBinds[i].arrayValue);
            }
            break;
            case 64:
            {
                sVb.variable = new SnmpIpAddress((byte[])trap.varBinds[i].arrayValue);
            }
            break;
            case 65:
            {
                sVb.variable = new SnmpCounter(trap.varBinds[i].scalarValue);
            }
            break;
            case 66:
            {
                sVb.variable = new SnmpGauge(trap.varBinds[i].scalarValue);
            }
            break;
            case 67:
            {
                sVb.variable = new SnmpTimeticks(trap.varBinds[i].scalarValue);
            }
            break;
            case 68:
            {
                sVb.variable = new SnmpOpaque((byte[])trap.varBinds[i].arrayValue);
            }
            break;
            case 70:
            {
                sVb.variable = new SnmpCounter(trap.varBinds[i].scalarValue);
            }
            break;
            }
            // Bindings whose variable is still null after the switch are left out, so the
            // forwarded trap can carry fewer bindings than it arrived with.
            if (sVb.variable != null)
            {
                vB.addElement(sVb);
            }
        }
        // The vector is replaced for each trap, so earlier bindings are not kept.
        m_pdu.variables = vB;
        return m_pdu;
    }

    /**
     * function to parse the targetlist and get the seperate targets
     * 
     */
    private Vector parseTargetList(String targetString, String separators)
    {
        // Splits on any separator character and drops empty tokens, the same as in AlarmForwarder.
        Vector targetList = new Vector();
        StringTokenizer token = new StringTokenizer(targetString, separators);

        while (token.hasMoreTokens() == true)
        {
            targetList.addElement(token.nextToken());
        }

        return (targetList);
    }

    private void pushTrapToIPTarget(SnmpPDU pdu, String ipAddress)
    {
        // destination
        pdu.remoteHost = ipAddress;
        // Since the same PDU goes to every target, the destination fields are reassigned on each
        // call.
        pdu.address = null;
        try
        {
            snmpSession.send(pdu);
            if (tracer.traceEnabled(Tracer.DEBUG8))
            {
                printMessage("Trap Forwarded to host: " + pdu.remoteHost, Tracer.DEBUG8);
            }
        }
        catch (SnmpException se)
        {
            // A failed send is logged with its host, and the caller's loop goes on to the next
            // target.
            printMessage("Error sending PDU (" + pdu.remoteHost + "): " + se);
        }
    }

    private void pushTrapToIPXTarget(SnmpPDU pdu, String ipxAddr)
    {
        if (ipxAddr == null || ipxAddr.compareTo("") == 0)
            return;
    }

    /**
     * Hand-off between the thread calling notifySNMPData and the worker running run.
     */
    class SNMPDQ
    {

        Deque bQ;

        public SNMPDQ()
        {
            bQ = new Deque(64);
        }

        public SNMPData getSNMPDataObject()
        {
            Object inData = null;
            // A null from the deque is passed back as null, which run logs as stopped before it
            // rechecks bStarted.
            inData = bQ.blockingGetFirst();
            if (inData != null)
            {
                return ((SNMPData)inData);
            }
            else
            {
                return (null);
            }
        }

        public void stop()
        {
            bQ.close();
        }

        public void appendSNMPDataObject(SNMPData inData)
        {
            bQ.putLast(inData);
        }

    }

    public void run()
    {
        // The loop checks bStarted only after each item or null, so it ends only once
        // getSNMPDataObject returns after stop.
        while (bStarted)
        {
            if (tracer.traceEnabled(TRACER_DEFAULT))
            {
                printMessage("Waiting for a trap from the SNMP Trap Receiver");
            }
            // Blocks here until a trap is appended or the deque is closed.
            SNMPData inData = snmpQ.getSNMPDataObject();
            if (inData != null)
            {
                if (tracer.traceEnabled(Tracer.DEBUG8))
                {
                    printMessage("Received a Trap", Tracer.DEBUG8);
                }
                forwardTrap(inData);
            }
            else
            {
                printMessage("Stopped forwarding traps");
            }
        }
    }

    public static Tracer getTracer()
    {
        // Lazy set-up of a static shared by all instances; it has no synchronization.
        if (tracer == null)
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        return tracer;
    }

    public static void printMessage(String message)
    {
        printMessage(message, TRACER_DEFAULT);
    }

    /**
     * 
     * @param message -
     *            UserMessage
     * @param level -
     *            Level of the trace
     */
    public static void printMessage(String message, TraceLevel level)
    {
        Tracer t = getTracer();
        // If no tracer can be obtained, messages go to standard output, prefixed with the module
        // name.
        if (t != null)
        {
            t.out(level, message);
        }
        else
        {
            System.out.println("[" + MODULE_NAME + "] " + message);
        }
    }

    /**
     * Set only at the end of a successful start and cleared in stop; it also controls the worker
     * loop.
     */
    boolean bStarted = false;
    String engineName = "Trap Forwarder";
    String domainName, domainAgentHost;
    SnmpSession snmpSession;
    SnmpAPI sApi;
    SnmpPDU trapPDU;
    AMSNMPTrapAgent aApi;
    protected SNMPDQ snmpQ;
    protected Thread tSnmpQ;
    static final String dataThreadName = "DQ-TrpForwarder";
    /**
     * Level used by the one-argument printMessage.
     */
    static TraceLevel TRACER_DEFAULT = Tracer.DEBUG5;
    static Tracer tracer = null;
    static String MODULE_NAME = "SNMPTrapForwarder";
    protected InetAddress m_localHost;
    protected ObjectCache m_cache;
    /**
     * The single PDU reused for every trap; it is created in start, and getTrapPDUFromSNMPData
     * would fail on null before then.
     */
    private SnmpPDU m_pdu;

} /* SNMPTrapForwarder */
