// Stand-in for the SNMP agents of the managed devices, for the subtrees that Debian snmpd does not
// serve (RMON .1.3.6.1.2.1.16, BRIDGE .1.3.6.1.2.1.17, the vendor subtree .1.3.6.1.4.1.23): an
// SNMPv1/v2c agent on snmp4j-agent, on 127.0.0.1, that serves the rows of a data file and accepts
// SETs on the rows marked writable; a SET on a new index of a writable column creates that row
// from another row of its table (RMON control rows).
// Data file: one row a line, "OID [rw] TYPE VALUE", TYPE one of INTEGER, STRING, HEX, OID,
// IPADDRESS, COUNTER, GAUGE, TIMETICKS, COUNTER64, OPAQUE (HEX and OPAQUE in hex bytes "0a 1b");
// blank lines and lines starting with '#' are skipped.
// Start: java snmpagent.DataFileAgent <port> <data file> [community, default public]
package snmpagent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.agent.CommandProcessor;
import org.snmp4j.agent.DefaultMOServer;
import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.DefaultMOScope;
import org.snmp4j.agent.MOScope;
import org.snmp4j.agent.mo.GenericManagedObject;
import org.snmp4j.agent.mo.snmp.CoexistenceInfo;
import org.snmp4j.agent.mo.snmp.CoexistenceInfoProvider;
import org.snmp4j.agent.request.SubRequest;
import org.snmp4j.agent.security.VACM;
import org.snmp4j.mp.MPv3;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class DataFileAgent
{
    private static final Pattern ROW = Pattern.compile("(\\S+)\\s+(?:(rw)\\s+)?(\\S+)\\s?(.*)");
    private final Snmp m_snmp;

    public DataFileAgent(int port, String dataFile, final String community)
        throws IOException, DuplicateRegistrationException
    {
        Rows rows = new Rows();
        try (BufferedReader in = new BufferedReader(new FileReader(dataFile)))
        {
            for (String line; (line = in.readLine()) != null; )
            {
                if (line.trim().isEmpty() || line.trim().startsWith("#"))
                    continue;
                Matcher m = ROW.matcher(line.trim());
                if (!m.matches())
                    throw new IOException(dataFile + ": bad row: " + line);
                rows.values.put(oid(m.group(1)), value(m.group(3), m.group(4)));
                if (m.group(2) != null)
                    rows.writable.add(oid(m.group(1)));
            }
        }
        DefaultMOServer server = new DefaultMOServer();
        server.register(rows, null);
        final OctetString engineID = new OctetString(MPv3.createLocalEngineID());
        CommandProcessor processor = new CommandProcessor(engineID);
        processor.addMOServer(server);
        // Only the given community is answered, and it may read and write every row.
        processor.setCoexistenceProvider(new CoexistenceInfoProvider()
        {
            public CoexistenceInfo[] getCoexistenceInfo(OctetString name)
            {
                return community.equals(name.toString())
                    ? new CoexistenceInfo[] {new CoexistenceInfo(name, engineID, new OctetString())} : null;
            }
            public OctetString getCommunity(OctetString securityName, OctetString engine, OctetString context)
            {
                return securityName;
            }
            public boolean passesFilter(Address address, CoexistenceInfo info)
            {
                return true;
            }
        });
        processor.setVacm(new VACM()
        {
            public int isAccessAllowed(OctetString context, OctetString securityName, int model,
                int level, int viewType, OID oid)
            {
                return VACM_OK;
            }
            public int isAccessAllowed(OctetString viewName, OID oid)
            {
                return VACM_OK;
            }
            public OctetString getViewName(OctetString context, OctetString securityName, int model,
                int level, int viewType)
            {
                return new OctetString("all");
            }
        });
        m_snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port)));
        m_snmp.addCommandResponder(processor);
        m_snmp.listen();
    }

    public void close() throws IOException
    {
        m_snmp.close();
    }

    /** The rows of the data file, as one managed object. */
    private static class Rows implements GenericManagedObject
    {
        final TreeMap<OID, Variable> values = new TreeMap<OID, Variable>();
        final Set<OID> writable = new HashSet<OID>();

        public MOScope getScope()
        {
            return new DefaultMOScope(values.firstKey(), true, values.lastKey(), true);
        }

        public OID find(MOScope range)
        {
            OID lower = range.getLowerBound();
            for (OID o : (lower == null ? values : values.tailMap(lower)).keySet())
            {
                if (range.covers(o))
                    return o;
                if (range.getUpperBound() != null && o.compareTo(range.getUpperBound()) > 0)
                    break;
            }
            return null;
        }

        public void get(SubRequest<?> req)
        {
            Variable v = values.get(req.getVariableBinding().getOid());
            req.getVariableBinding().setVariable(v == null ? Null.noSuchInstance : (Variable)v.clone());
            req.completed();
        }

        public boolean next(SubRequest<?> req)
        {
            OID o = find(req.getScope());
            if (o == null)
                return false;
            req.getVariableBinding().setOid(o);
            req.getVariableBinding().setVariable((Variable)values.get(o).clone());
            req.completed();
            return true;
        }

        /**
         * The writable row of the same column in another row of the table, when oid is a column of
         * a row that does not exist yet (an index of one sub-identifier, as RMON control rows have).
         */
        OID template(OID oid)
        {
            for (OID w : writable)
                if (!values.containsKey(oid) && w.size() == oid.size() && w.leftMostCompare(oid.size() - 1, oid) == 0)
                    return w;
            return null;
        }

        public void prepare(SubRequest<?> req)
        {
            VariableBinding vb = req.getVariableBinding();
            OID template = writable.contains(vb.getOid()) ? vb.getOid() : template(vb.getOid());
            if (template == null)
                req.getStatus().setErrorStatus(PDU.notWritable);
            else if (vb.getVariable().getSyntax() != values.get(template).getSyntax())
                req.getStatus().setErrorStatus(PDU.wrongType);
            else
                req.completed();
        }

        public void commit(SubRequest<?> req)
        {
            VariableBinding vb = req.getVariableBinding();
            OID template = template(vb.getOid());
            Variable v = (Variable)vb.getVariable().clone();
            if (template != null)
            {
                // A SET on a new index creates the row from the template's row: its first column,
                // the index, takes the new index, a row status set to createRequest(2), createAndGo(4) or
                // createAndWait(5) becomes underCreation(3), active(1) or notInService(2).
                int x = template.last(), idx = vb.getOid().last();
                OID entry = template.subOID(0, template.size() - 2);
                for (OID o : new TreeMap<OID, Variable>(values.tailMap(entry)).keySet())
                    if (o.startsWith(entry) && o.size() == template.size() && o.last() == x)
                    {
                        OID n = new OID(o).trim().append(idx);
                        values.put(n, o.get(entry.size()) == 1 ? new Integer32(idx) : (Variable)values.get(o).clone());
                        if (writable.contains(o))
                            writable.add(n);
                    }
                int[] status = {0, 0, 3, 0, 1, 2};
                if (v instanceof Integer32 && v.toInt() >= 2 && v.toInt() <= 5 && status[v.toInt()] != 0)
                    v = new Integer32(status[v.toInt()]);
            }
            req.setUndoValue(values.put(vb.getOid(), v));
            req.completed();
        }

        public void undo(SubRequest<?> req)
        {
            if (req.getUndoValue() == null)
                values.remove(req.getVariableBinding().getOid());
            else
                values.put(req.getVariableBinding().getOid(), (Variable)req.getUndoValue());
            req.completed();
        }

        public void cleanup(SubRequest<?> req)
        {
            req.completed();
        }
    }

    private static OID oid(String s)
    {
        return new OID(s.startsWith(".") ? s.substring(1) : s);
    }

    private static Variable value(String type, String v)
    {
        switch (type)
        {
        case "INTEGER": return new Integer32(Integer.parseInt(v));
        case "STRING": return new OctetString(v);
        case "HEX": return OctetString.fromHexString(v.trim().replace(' ', ':'));
        case "OID": return oid(v);
        case "IPADDRESS": return new IpAddress(v);
        case "COUNTER": return new Counter32(Long.parseLong(v));
        case "GAUGE": return new Gauge32(Long.parseLong(v));
        case "TIMETICKS": return new TimeTicks(Long.parseLong(v));
        case "COUNTER64": return new Counter64(Long.parseUnsignedLong(v));
        case "OPAQUE": return new Opaque(OctetString.fromHexString(v.trim().replace(' ', ':')).getValue());
        }
        throw new IllegalArgumentException("Unknown type " + type);
    }

    public static void main(String[] args) throws Exception
    {
        new DataFileAgent(Integer.parseInt(args[0]), args[1], args.length > 2 ? args[2] : "public");
        System.out.println("Serving " + args[1] + " on udp:127.0.0.1:" + args[0]);
        Thread.currentThread().join();
    }
}
