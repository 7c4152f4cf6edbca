// Stand-in for the commercial SNMP API (package Snmp2): a session, handing on to snmp4j over UDP.
// send() is asynchronous; the session thread hands each reply to client.callback() with its
// request id, and a null PDU when the request timed out after its retries. Traps get no reply.
// IPX (protocol 1) cannot be had here: sending over it fails as unreachable.
package Snmp2;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.LinkedBlockingQueue;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpSession extends Thread
{
    public SnmpClient client;
    public String peername;
    public String community = "public";
    public String writeCommunity;
    public int remote_port = 161;
    public int local_port;
    public int protocol;
    public int retries;
    public int timeout = 5000;
    public int version = SnmpAPI.SNMP_VERSION_1;

    private static final Object[] CLOSED = new Object[0];
    private final LinkedBlockingQueue m_replies = new LinkedBlockingQueue();
    private Snmp m_snmp;
    private int m_requestId;
    SnmpAPI api;

    public SnmpSession(SnmpAPI api)
    {
        this.api = api;
        setDaemon(true);
    }

    public void open() throws SnmpException
    {
        if (protocol != 1)
        {
            try
            {
                DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(
                    new UdpAddress(InetAddress.getByName("0.0.0.0"), local_port));
                m_snmp = new Snmp(transport);
                m_snmp.listen();
                local_port = transport.getListenAddress().getPort();
            }
            catch (IOException e)
            {
                throw new SnmpException("Cannot open SNMP session: " + e.getMessage());
            }
        }
        start();
    }

    /** The socket is read by snmp4j's listener, so there is nothing to set here. */
    public void setSocketParms(int timeout, int count)
    {
    }

    public int send(SnmpPDU pdu) throws SnmpException
    {
        if (protocol == 1)
            throw new SnmpException("Host unreachable: no IPX transport");
        if (m_snmp == null)
            throw new SnmpException("Session is not open");
        String host = pdu.remoteHost != null ? pdu.remoteHost : peername;
        if (host == null)
            throw new SnmpException("No remote host");
        boolean set = pdu.command == -93;
        final String comm = set && pdu.writeCommunity != null ? pdu.writeCommunity
            : pdu.community != null ? pdu.community
            : set && writeCommunity != null ? writeCommunity : community;
        int v = pdu.command == -92 ? SnmpAPI.SNMP_VERSION_1 : pdu.version >= 0 ? pdu.version : version;
        synchronized (this)
        {
            if (pdu.reqid == 0)
                pdu.reqid = ++m_requestId;
        }
        final int reqid = pdu.reqid;
        try
        {
            CommunityTarget target = new CommunityTarget(
                new UdpAddress(InetAddress.getByName(host), pdu.remotePort > 0 ? pdu.remotePort : remote_port),
                new OctetString(comm));
            target.setVersion(v == SnmpAPI.SNMP_VERSION_2C ? SnmpConstants.version2c : SnmpConstants.version1);
            target.setRetries(pdu.retries >= 0 ? pdu.retries : retries);
            target.setTimeout(pdu.timeout >= 0 ? pdu.timeout : timeout);
            PDU request = pdu.toPDU(v == SnmpAPI.SNMP_VERSION_2C ? 1 : 0);
            if (pdu.command == -92 || pdu.command == -89)
            {
                m_snmp.send(request, target);
                return reqid;
            }
            m_snmp.send(request, target, null, new ResponseListener()
            {
                public void onResponse(ResponseEvent event)
                {
                    ((Snmp)event.getSource()).cancel(event.getRequest(), this);
                    SnmpPDU reply = null;
                    if (event.getResponse() != null)
                    {
                        reply = new SnmpPDU(api);
                        reply.fill(event.getResponse());
                        reply.community = comm;
                        UdpAddress from = (UdpAddress)event.getPeerAddress();
                        reply.address = from.getInetAddress();
                        reply.remoteHost = from.getInetAddress().getHostAddress();
                        reply.remotePort = from.getPort();
                    }
                    m_replies.add(new Object[] {reply, Integer.valueOf(reqid)});
                }
            });
            return reqid;
        }
        catch (IOException e)
        {
            throw new SnmpException("Cannot send to " + host + ": " + e);
        }
    }

    /** Hands the replies to the client until the session is closed. */
    public void run()
    {
        try
        {
            for (Object[] r; (r = (Object[])m_replies.take()) != CLOSED; )
            {
                SnmpClient c = client;
                SnmpPDU pdu = (SnmpPDU)r[0];
                if (c != null && (pdu == null || c.authenticate(pdu, pdu.community)))
                    c.callback(this, pdu, ((Integer)r[1]).intValue());
            }
        }
        catch (InterruptedException e)
        {
        }
    }

    public void close()
    {
        try
        {
            if (m_snmp != null)
                m_snmp.close();
        }
        catch (IOException e)
        {
        }
        m_snmp = null;
        m_replies.add(CLOSED);
    }
}
