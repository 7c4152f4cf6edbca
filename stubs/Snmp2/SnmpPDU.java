// Stand-in for the commercial SNMP API (package Snmp2): an SNMP message. A session turns it into
// an snmp4j PDU to send; encode()/decode() give its BER bytes (data) for callers that carry the
// message over their own transport. command is the PDU tag as a signed byte (-95 GETNEXT,
// -93 SET, -92 SNMPv1 trap, -89 SNMPv2 trap). Unset retries, timeout and version (-1), host
// and community take the session's.
package Snmp2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

public class SnmpPDU
{
    public byte command;
    public int reqid;
    public int errstat;
    public int errindex;
    public Vector variables = new Vector();
    public String remoteHost;
    public int remotePort;
    public InetAddress address;
    public String community;
    public String writeCommunity;
    public int retries = -1;
    public int timeout = -1;
    public int version = -1;
    public byte[] data;
    public boolean alwaysEncode;
    public boolean cloneFlag;
    public SnmpOID enterprise;
    public InetAddress agent_addr;
    public int trap_type;
    public int specific_type;

    private static final long START = System.currentTimeMillis();
    SnmpAPI api;

    public SnmpPDU(SnmpAPI api)
    {
        this.api = api;
    }

    public SnmpPDU(SnmpAPI api, byte[] data)
    {
        this(api);
        this.data = data;
    }

    public void addNull(SnmpOID oid)
    {
        SnmpVarBind vb = new SnmpVarBind();
        vb.oid = oid;
        vb.variable = new SnmpNull();
        variables.addElement(vb);
    }

    public SnmpPDU copy()
    {
        SnmpPDU pdu = new SnmpPDU(api);
        pdu.command = command; pdu.reqid = reqid; pdu.errstat = errstat; pdu.errindex = errindex;
        pdu.variables = (Vector)variables.clone();
        pdu.remoteHost = remoteHost; pdu.remotePort = remotePort; pdu.address = address;
        pdu.community = community; pdu.writeCommunity = writeCommunity;
        pdu.retries = retries; pdu.timeout = timeout; pdu.version = version; pdu.data = data;
        pdu.alwaysEncode = alwaysEncode; pdu.cloneFlag = cloneFlag;
        pdu.enterprise = enterprise; pdu.agent_addr = agent_addr;
        pdu.trap_type = trap_type; pdu.specific_type = specific_type;
        return pdu;
    }

    /** Encodes the message into data; false when it is longer than size. */
    public boolean encode(int size)
    {
        try
        {
            int v = (version == SnmpAPI.SNMP_VERSION_2C && command != -92) ? 1 : 0;
            PDU pdu = toPDU(v);
            Integer32 ver = new Integer32(v);
            OctetString comm = new OctetString(community == null ? "public" : community);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BER.encodeHeader(out, BER.SEQUENCE,
                ver.getBERLength() + comm.getBERLength() + pdu.getBERLength());
            ver.encodeBER(out);
            comm.encodeBER(out);
            pdu.encodeBER(out);
            data = out.toByteArray();
            return data.length <= size;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /** Fills this PDU from the message in data. */
    public void decode() throws SnmpException
    {
        try
        {
            BERInputStream in = new BERInputStream(ByteBuffer.wrap(data));
            BER.decodeHeader(in, new BER.MutableByte());
            Integer32 ver = new Integer32();
            ver.decodeBER(in);
            OctetString comm = new OctetString();
            comm.decodeBER(in);
            PDU pdu = ver.getValue() == 0 ? new PDUv1() : new PDU();
            pdu.decodeBER(in);
            version = ver.getValue();
            community = comm.toString();
            fill(pdu);
        }
        catch (IOException | RuntimeException e)
        {
            throw new SnmpException("Cannot decode SNMP message: " + e.getMessage());
        }
    }

    /** Hundredths of a second since this API was loaded. */
    private static long uptime()
    {
        return (System.currentTimeMillis() - START) / 10;
    }

    PDU toPDU(int snmpVersion) throws IOException
    {
        PDU pdu = snmpVersion == 0 ? new PDUv1() : new PDU();
        pdu.setType(command);
        if (command == -92)
        {
            PDUv1 v1 = (PDUv1)pdu;
            v1.setEnterprise(new OID(enterprise.toIntArray()));
            v1.setAgentAddress(new IpAddress(agent_addr != null ? agent_addr : InetAddress.getLocalHost()));
            v1.setGenericTrap(trap_type);
            v1.setSpecificTrap(specific_type);
            v1.setTimestamp(uptime());
        }
        else
        {
            pdu.setRequestID(new Integer32(reqid));
            pdu.setErrorStatus(errstat);
            pdu.setErrorIndex(errindex);
        }
        // An SNMPv2 trap starts with the sender's sysUpTime.0.
        if (command == -89 && (variables.isEmpty()
            || !"1.3.6.1.2.1.1.3.0".equals(((SnmpVarBind)variables.elementAt(0)).oid.var.toString())))
            pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(uptime())));
        for (int i = 0; i < variables.size(); i++)
        {
            SnmpVarBind vb = (SnmpVarBind)variables.elementAt(i);
            pdu.add(new VariableBinding(new OID(vb.oid.toIntArray()),
                vb.variable == null ? new Null() : vb.variable.toVariable()));
        }
        return pdu;
    }

    void fill(PDU pdu)
    {
        command = (byte)pdu.getType();
        if (command == -92)
        {
            PDUv1 v1 = (PDUv1)pdu;
            enterprise = new SnmpOID(v1.getEnterprise().getValue());
            agent_addr = v1.getAgentAddress().getInetAddress();
            trap_type = v1.getGenericTrap();
            specific_type = v1.getSpecificTrap();
        }
        else
        {
            reqid = pdu.getRequestID().getValue();
            errstat = pdu.getErrorStatus();
            errindex = pdu.getErrorIndex();
        }
        variables = new Vector();
        for (VariableBinding b : pdu.getVariableBindings())
        {
            SnmpVarBind vb = new SnmpVarBind();
            vb.oid = new SnmpOID(b.getOid().getValue());
            vb.variable = SnmpVar.fromVariable(b.getVariable());
            variables.addElement(vb);
        }
    }
}
