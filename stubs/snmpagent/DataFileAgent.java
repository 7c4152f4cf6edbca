// Stand-in for the SNMP agents of the managed devices, for the subtrees that Debian snmpd does not
// serve (RMON .1.3.6.1.2.1.16, BRIDGE .1.3.6.1.2.1.17, the vendor subtree .1.3.6.1.4.1.23): an
// SNMPv1/v2c agent on snmp4j-agent, on 127.0.0.1, that serves the rows of a data file and accepts
// SETs on the rows marked writable; a SET on a new index of a writable column creates that row
// from another row of its table (RMON control rows, the RMON2 protocol directory).
// Data file: one row a line, "OID [rw] TYPE VALUE", TYPE one of INTEGER, STRING, HEX, OID,
// IPADDRESS, COUNTER, GAUGE, TIMETICKS, COUNTER64, OPAQUE (HEX and OPAQUE in hex bytes "0a 1b");
// a COUNTER, GAUGE or TIMETICKS value followed by "+N" advances by N a second from the agent's
// start; blank lines and lines starting with '#' are skipped. As a probe does, a hostTopNControl
// row whose timeRemaining is set counts it down to 0, then fills its hostTopNTable report with the
// hosts of its hostTable ranked by the change of its rateBase column over that time.
// Start: java snmpagent.DataFileAgent <port> <data file> [community, default public]
package snmpagent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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
                String[] v = m.group(3).matches("COUNTER|GAUGE|TIMETICKS") ? m.group(4).split(" \\+") : new String[] {m.group(4)};
                rows.values.put(oid(m.group(1)), value(m.group(3), v[0]));
                if (v.length > 1)
                    rows.rates.put(oid(m.group(1)), Long.parseLong(v[1]));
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
        /** The rows that advance, by their step a second. */
        final Map<OID, Long> rates = new HashMap<OID, Long>();
        /** The running top-N reports: timeRemaining row, by the time it reaches 0 and its duration. */
        final Map<OID, long[]> reports = new HashMap<OID, long[]>();
        final long start = System.currentTimeMillis();
        static final OID TOPN_CONTROL = new OID("1.3.6.1.2.1.16.5.1.1"), TOPN = new OID("1.3.6.1.2.1.16.5.2.1"),
            HOST = new OID("1.3.6.1.2.1.16.4.2.1");

        /** The value of a row at a time (ms). */
        Variable at(OID o, long time)
        {
            Variable v = values.get(o);
            Long rate = rates.get(o);
            long[] report = reports.get(o);
            if (report != null)
                return new Integer32((int)Math.max(0, (report[0] - time + 999) / 1000));
            if (v == null || rate == null)
                return v;
            long n = v.toLong() + (time - start) * rate / 1000;
            return v instanceof TimeTicks ? new TimeTicks(n) : v instanceof Gauge32 ? new Gauge32(n) : new Counter32(n & 0xffffffffL);
        }

        /** Fills the report of each top-N control row whose time is up. */
        void report()
        {
            long now = System.currentTimeMillis();
            for (OID remaining : new ArrayList<OID>(reports.keySet()))
            {
                long[] r = reports.get(remaining);
                if (r[0] > now)
                    continue;
                reports.remove(remaining);
                values.put(remaining, new Integer32(0));
                int c = remaining.last();
                int hosts = values.get(new OID(TOPN_CONTROL).append(2).append(c)).toInt();
                int column = values.get(new OID(TOPN_CONTROL).append(3).append(c)).toInt() + 3;
                int size = values.get(new OID(TOPN_CONTROL).append(6).append(c)).toInt();
                OID col = new OID(HOST).append(column).append(hosts), address = new OID(HOST).append(1).append(hosts);
                List<Object[]> ranked = new ArrayList<Object[]>();
                for (OID o : values.tailMap(col).keySet())
                    if (o.startsWith(col))
                        ranked.add(new Object[] {at(o, r[0]).toLong() - at(o, r[0] - r[1]).toLong(),
                            values.get(new OID(address).append(o.subOID(col.size())))});
                ranked.sort((a, b) -> Long.compare((Long)b[0], (Long)a[0]));
                OID report = new OID(TOPN).append(1).append(c);
                values.keySet().removeIf(o -> o.startsWith(TOPN) && o.size() == report.size() + 1 && o.get(report.size() - 1) == c);
                for (int i = 1; i <= Math.min(size, ranked.size()); i++)
                {
                    values.put(new OID(TOPN).append(1).append(c).append(i), new Integer32(c));
                    values.put(new OID(TOPN).append(2).append(c).append(i), new Integer32(i));
                    values.put(new OID(TOPN).append(3).append(c).append(i), (Variable)ranked.get(i - 1)[1]);
                    values.put(new OID(TOPN).append(4).append(c).append(i), new Integer32((int)(long)(Long)ranked.get(i - 1)[0]));
                }
                values.put(new OID(TOPN_CONTROL).append(7).append(c), new Integer32(Math.min(size, ranked.size())));
            }
        }

        /** The whole tree: the server reads the scope once, and it must hold the rows a SET creates. */
        public MOScope getScope()
        {
            return new DefaultMOScope(new OID(), true, null, false);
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
            report();
            Variable v = at(req.getVariableBinding().getOid(), System.currentTimeMillis());
            req.getVariableBinding().setVariable(v == null ? Null.noSuchInstance : (Variable)v.clone());
            req.completed();
        }

        public boolean next(SubRequest<?> req)
        {
            report();
            OID o = find(req.getScope());
            if (o == null)
                return false;
            req.getVariableBinding().setOid(o);
            req.getVariableBinding().setVariable((Variable)at(o, System.currentTimeMillis()).clone());
            req.completed();
            return true;
        }

        /**
         * The writable row of the same column in another row of the table, when oid is a column of
         * a row that does not exist yet (with an index as long as that row's): the one that shares
         * the most of oid.
         */
        OID template(OID oid)
        {
            OID best = null;
            int most = 0;
            if (!values.containsKey(oid))
                for (OID w : writable)
                {
                    int l = w.size() == oid.size() ? prefix(w, oid) : 0;
                    if (l > most && column(w, l) >= 0)
                    {
                        best = w;
                        most = l;
                    }
                }
            return best;
        }

        /**
         * The place of the column in a row's OID, before limit: the last at which another column of
         * its row differs from it (the row's index follows it); -1 when there is none.
         */
        int column(OID w, int limit)
        {
            int c = -1;
            for (OID o : values.keySet())
                if (o.size() == w.size())
                {
                    int d = prefix(o, w);
                    if (d > c && d < limit && d < w.size() - 1 && o.subOID(d + 1).equals(w.subOID(d + 1)))
                        c = d;
                }
            return c;
        }

        static int prefix(OID a, OID b)
        {
            int l = 0;
            while (l < a.size() && l < b.size() && a.get(l) == b.get(l))
                l++;
            return l;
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
                int c = column(template, prefix(template, vb.getOid())), idx = vb.getOid().last();
                OID entry = template.subOID(0, c);
                for (OID o : new TreeMap<OID, Variable>(values.tailMap(entry)).keySet())
                    if (o.startsWith(entry) && o.size() == template.size() && o.subOID(c + 1).equals(template.subOID(c + 1)))
                    {
                        OID n = o.subOID(0, c + 1).append(vb.getOid().subOID(c + 1));
                        values.put(n, o.get(c) == 1 && c + 2 == o.size() ? new Integer32(idx) : (Variable)values.get(o).clone());
                        if (writable.contains(o))
                            writable.add(n);
                    }
                int[] status = {0, 0, 3, 0, 1, 2};
                if (v instanceof Integer32 && v.toInt() >= 2 && v.toInt() <= 5 && status[v.toInt()] != 0)
                    v = new Integer32(status[v.toInt()]);
            }
            req.setUndoValue(values.put(vb.getOid(), v));
            if (vb.getOid().startsWith(TOPN_CONTROL) && vb.getOid().get(TOPN_CONTROL.size()) == 4 && v.toInt() > 0)
                reports.put(vb.getOid(), new long[] {System.currentTimeMillis() + v.toInt() * 1000L, v.toInt() * 1000L});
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
