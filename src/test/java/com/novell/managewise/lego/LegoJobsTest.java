/*
 * Exercises the lego client classes against the shared SNMP test agents: data definitions that
 * read, write and create control rows, trend window arithmetic, identifier serialization, the
 * package's own bounded queue, the bar graph and several test mains. Most SNMP tests build
 * definitions through the text helpers, point them at an agent with LegoSnmpTest.properties, call
 * a sync method and close them. The control-row tests instead override the request methods to
 * capture each request, then feed hand-built replies back through reply.
 */
package com.novell.managewise.lego;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.utility.snmp.SnmpDialog;
import com.novell.managewise.lsm.setsegalarms.LegoInterface;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ManageableService;
import com.valrovio.vbroker.Processes;

/** The lego client's data definitions through the in-process server or the lego server process, and the test mains. */
class LegoJobsTest
{
    /**
     * Starts the agents before any test in the class sends a request.
     */
    @BeforeAll
    static void agents() throws Exception
    {
        SnmpTestAgents.start();
    }

    static TextDataDefinition text(DataItem item, String oid, int type)
    {
        return text(item, new OID(oid), type);
    }

    /**
     * Attaches one identifier of the given SNMP type to the item and wraps the item in a text
     * definition; the string overload only turns the string into an OID first.
     */
    static TextDataDefinition text(DataItem item, OID oid, int type)
    {
        SnmpIdentifier id = new SnmpIdentifier(oid);
        id.setSnmpType(type);
        item.addDataIdentifier(id);
        return new TextDataDefinition(item);
    }

    @Test
    void adHocTableReadsTheGivenInstancesInTheirOrder() throws Exception
    {
        AdHocTableDataDefinition table = new AdHocTableDataDefinition();
        table.addColumn("Index", text(new IntegerDataItem(), ".1.3.6.1.2.1.16.2.1.1.1", SnmpIdentifier.INTEGER));
        table.addColumn("Interval", text(new IntegerDataItem(), ".1.3.6.1.2.1.16.2.1.1.5", SnmpIdentifier.INTEGER));
        // Instances are added as 3 then 1, and rows keep that order rather than being sorted. Row
        // 0 is instance .3, whose Index column reads 3, and row 1 reads index 1 with interval 30.
        table.addRowInstanceOID(new OID("3"));
        table.addRowInstanceOID(new OID("1"));
        table.setProtocolProperties(LegoSnmpTest.properties(SnmpTestAgents.AGENT_PORT));

        table.syncGetAgentData();

        assertEquals(2, table.getRowCount());
        assertEquals(".3", table.getRow(0).getInstance().toString());
        assertEquals("3", table.getDataModel().getValueAt(0, 0).toString());
        assertEquals("1 30", table.getDataModel().getValueAt(1, 0) + " " + table.getDataModel().getValueAt(1, 1));
        table.close();
    }

    @Test
    void trendDataGivesTheStoredPointsOfTheWindowThatEndsAtTheLastOne()
    {
        // 25 groups of 2 samples at indexes 51 to 100; the group starting at 51 + 2k averages 10(k+1)
        TrendData trend = new TrendData(2, 30, TrendControlEntry.S_AVERAGE_VALUE);
        int[] samples = new int[50];
        for (int i = 0; i < samples.length; i++)
            samples[i] = 10 * (i / 2 + 1);
        trend.setParameters(51, samples, 0, samples.length, -1);

        // 30 points ending at the last group start 5 points before the stored ones
        int[] window = trend.getData(trend.getLastSampleIndex() - 29 * 2, 30, -1);
        // Position 5 is the first stored group, indexes 51 and 52 with samples 10 and 10,
        // averaging 10. Positions 0 to 4 fall before the stored data and get the -1 filler, and
        // position 29 is the last group, averaging 250.
        assertEquals("-1 10 250", window[4] + " " + window[5] + " " + window[29]);
        // A window starting at 31 lies wholly before index 51, so all five points are the filler.
        assertEquals("[-1, -1, -1, -1, -1]", Arrays.toString(trend.getData(31, 5, -1)));

        TrendData one = new TrendData(1, 10, TrendControlEntry.S_AVERAGE_VALUE);
        one.setParameters(5, new int[] {7}, 0, 1, -1);
        // With groups of one, a ten-point window starting at -4 ends at -4 + 9 = 5, so only its
        // last point holds the stored sample 7.
        assertEquals(7, one.getData(-4, 10, -1)[9]);
    }

    @Test
    void setAgentDataWritesAValueThatIsThenRead() throws Exception
    {
        OID oid = new OID(".1.3.6.1.2.1.16.2.1.1.6.2", OID.INSTANCE_OID);   // historyControlOwner.2, writable
        Properties p = LegoSnmpTest.properties(SnmpTestAgents.AGENT_PORT);
        TextDataDefinition owner = text(new DisplayStringDataItem(), oid, SnmpIdentifier.OCTET_STRING);
        owner.setProtocolProperties(p);
        owner.getDataItem().setValue("lego".getBytes());
        // Writing and reading through two separate definitions makes the check depend on the
        // agent's value, not on the item the write filled in.
        owner.syncSetAgentData();
        assertEquals(0, owner.getErrorStatus());
        owner.close();

        TextDataDefinition read = text(new DisplayStringDataItem(), oid, SnmpIdentifier.OCTET_STRING);
        read.setProtocolProperties(p);
        read.syncGetAgentData();
        assertEquals("lego", read.getDataItem().toString());
        read.close();
    }

    @Test
    void aControlRowIsCreatedAtANewIndexOfTheRmonEventTable() throws Exception
    {
        Properties p = LegoSnmpTest.properties(SnmpTestAgents.AGENT_PORT);
        // The returned array holds the new row's index in element 0 and its status in element 1.
        // The new row's description column is then read back to show it holds the text passed in.
        int[] indexStatus = new LegoInterface(LegoLog.Client).createEventTableEntry(4, "lego", "created by the test", p);

        assertEquals(0, indexStatus[1]);
        assertTrue(indexStatus[0] > 1, "new index " + indexStatus[0]);
        TextDataDefinition description = text(new DisplayStringDataItem(),
            new OID(".1.3.6.1.2.1.16.9.1.1.2." + indexStatus[0], OID.INSTANCE_OID), SnmpIdentifier.OCTET_STRING);
        description.setProtocolProperties(p);
        description.syncGetAgentData();
        assertEquals("created by the test", description.getDataItem().toString());
        description.close();
    }

    @Test
    void aControlRowIndexTheAgentRefusesIsReplacedByTheNextOne() throws Exception
    {
        List<DataRequest> sent = new ArrayList<>();
        IntegerDataItem status = new IntegerDataItem(), index = new IntegerDataItem();
        status.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.7", 1));
        index.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.1", 1));
        // These overrides record each request instead of sending it, so the test plays the agent
        // by answering the recorded requests in order.
        ControlRowDataDefinition row = new ControlRowDataDefinition(status, index) {
            public void getAgentData() { sent.add(createStaticDataRequest()); }
            public void setAgentData() { sent.add(createSetDataRequest()); }
        };
        row.createControlRow();                               // probes a random index
        row.agentDataAvailable(reply(sent.get(0), 0));        // no such row: create and wait
        row.agentDataAvailable(reply(sent.get(1), 3));        // refused: probe another index
        row.agentDataAvailable(reply(sent.get(2), 0));
        // The index probed after the refusal is the suffix of the probe's first OID; the create
        // request that follows must address the status column at that same index.
        String probed = first(sent.get(2)).toString().substring(".1.3.6.1.2.1.16.9.1.1.1".length());
        assertEquals(".1.3.6.1.2.1.16.9.1.1.7" + probed, first(sent.get(3)).toString());
    }

    @Test
    void aControlRowStepThatCannotBeSentEndsTheWaitWithTheError() throws Exception
    {
        // A copy-on-write list is used because the waiting thread adds the probe while this thread
        // reads the list.
        List<DataRequest> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        IntegerDataItem status = new IntegerDataItem(), index = new IntegerDataItem();
        status.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.7", 1));
        index.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.16.9.1.1.1", 1));
        ControlRowDataDefinition row = new ControlRowDataDefinition(status, index) {
            public void getAgentData() { sent.add(createStaticDataRequest()); }
            public void setAgentData() throws ProxyNotRespondingException { throw new ProxyNotRespondingException("stopped"); }
        };
        List<Integer> told = new ArrayList<>();
        row.addDataListener((dd, s, i) -> told.add(s));
        // syncCreateControlRow blocks until the creation ends, so it runs on its own thread. Its
        // exception is ignored because the test checks the status that the listener and the
        // definition report.
        Thread waiter = new Thread(() -> {
            try { row.syncCreateControlRow(); } catch (LegoException e) { }
        });
        waiter.start();
        // Waits until the probe request exists before answering it.
        while (sent.isEmpty())
            Thread.sleep(10);
        row.agentDataAvailable(reply(sent.get(0), 0));        // no such row: the create step fails
        waiter.join(5000);
        assertTrue(!waiter.isAlive(), "syncCreateControlRow still waits");
        // The listener must hear exactly one status, the proxy error, and the definition keeps
        // that status afterwards.
        assertEquals(List.of(DataIdentifier.PROXY_ERROR), told);
        assertEquals(DataIdentifier.PROXY_ERROR, row.getErrorStatus());
    }

    /**
     * Returns the OID of the first identifier in the request block; the control-row test takes the
     * probed index from it.
     */
    static OID first(DataRequest r)
    {
        return ((SnmpIdentifier) r.getRequestDataBlock().getDataIdentifiers().nextElement()).getOID();
    }

    /**
     * Fakes an agent reply on the captured request: a block with one placeholder identifier and
     * the given error status, returned so the caller can pass it straight to agentDataAvailable.
     */
    static DataRequest reply(DataRequest r, int status)
    {
        r.m_replyData = new DataBlock();
        r.m_replyData.addDataIdentifier(new SnmpIdentifier(".0.0", 1));
        r.m_replyData.setErrorStatus(status);
        return r;
    }

    @Test
    void legoServerServesADataSessionToThisProcessThroughTheOrb() throws Exception
    {
        // Processes is given port 16601, and the ORBagentPort property below sets the same port
        // for this process.
        try (Processes p = new Processes(16601))
        {
            p.start("object is ready", "-cp", System.getProperty("java.class.path"), "-Dtrace.level=VERBOSE",
                "com.novell.managewise.lego.K2LegoServer", "-domain", "D", "-name_service", "127.0.0.1");
            System.setProperty("ORBagentPort", "16601");
            Properties props = LegoSnmpTest.properties(SnmpTestAgents.SNMPD_PORT);
            // A real address with the server's domain D, in place of the local marker, sends the
            // request through the server process rather than the in-process server.
            props.put("PROXY_ADDRESS", "127.0.0.1");
            props.put("PROXY_DOMAIN", "D");
            TextDataDefinition descr = text(new DisplayStringDataItem(), ".1.3.6.1.2.1.1.1", SnmpIdentifier.OCTET_STRING);
            descr.setProtocolProperties(props);

            descr.syncGetAgentData();

            assertEquals(0, descr.getErrorStatus());
            assertTrue(descr.getDataItem().toString().length() > 0);
            descr.close();

            // As a service it registers under the domain of its arguments.
            List<Integer> states = new ArrayList<Integer>();
            // The service started with domain E must be found under that domain's
            // RemoteDataServerFactory name. Start and stop together must report the states 3, 2, 1
            // and 0, in that order.
            ManageableService service = K2LegoServer.start(states::add, new String[] {"-domain", "E", "-name_service", "127.0.0.1"});
            assertNotNull(CORBADomain.getInstanceForNamingServiceHost("E", "127.0.0.1")
                .getServiceReference(RemoteDataServerFactoryHelper.id(), "E/RemoteDataServerFactory"));
            service.stop(states::add);
            assertEquals(List.of(3, 2, 1, 0), states);
        }
    }

    @Test
    void anAgentDateWithAWholeHourOffsetIsReadAtItsInstant()
    {
        SnmpIdentifier id = new SnmpIdentifier(".1.3.6.1.2.1.25.1.2.0", SnmpIdentifier.OCTET_STRING);
        id.setData(new byte[] {7, (byte)208, 1, 1, 12, 0, 0, 0, '+', 5, 0});   // 2000-01-01 12:00:00 +5:00
        DateAndTimeDataItem item = new DateAndTimeDataItem();
        item.setParameters(new Object[] {id});
        // 12:00 at five hours ahead of UTC is 07:00 UTC, so the offset must be subtracted, not
        // ignored or added.
        assertEquals(java.time.Instant.parse("2000-01-01T07:00:00Z"), ((java.util.Date)item.getValue()).toInstant());
    }

    @Test
    void anOpaqueValueKeepsItsDataThroughSerialization() throws Exception
    {
        SnmpIdentifier id = new SnmpIdentifier(".1.3.6.1.4.1.23.99.1.0", SnmpIdentifier.OPAQUE);
        id.setData("LEGO");   // as an agent's opaque reply gives it
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(id);
        }
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The string set before writing must come back equal after the round trip through object
        // streams.
        assertEquals("LEGO", ((SnmpIdentifier)read).getData());
    }

    @Test
    void aProducerBlockedOnAFullQueueGoesOnOnceAnItemIsTaken() throws Exception
    {
        // This is the lego package's own queue with room for two items, so the producer's third
        // put must block.
        BlockingQueue queue = new BlockingQueue(2);
        queue.put("a");
        queue.put("b");
        Thread producer = new Thread(() -> queue.put("c"));
        producer.start();
        // The pause gives the producer time to block on the full queue before an item is taken;
        // get returns the oldest item.
        Thread.sleep(200);
        assertEquals("a", queue.get());
        producer.join(2000);
        assertTrue(!producer.isAlive(), "the producer still waits with a free slot");
        queue.close();
    }

    @Test
    void theBarGraphGrowsAnUnsetScaleToTakeAPositiveValue()
    {
        BarGraph unset = new BarGraph();
        Bar grows = new Bar("a");
        grows.setBarDataListener(unset);
        // A preemptive timeout fails the test instead of hanging it if growing the scale never
        // ends.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> grows.setValue(5));
    }

    @Test
    void theBarGraphLabelsItsScaleFromItsMinimum()
    {
        BarGraph graph = new BarGraph();   // linear, 50 to 150: one marking, at the maximum
        new JPanel().add(graph);           // the graph takes its font from its parent
        graph.setTitles("X Axis", "Y Axis");
        graph.setScaleValues(50, 150);
        graph.setBounds(0, 0, 330, 200);
        Bar bar = new Bar("b");
        bar.setBarDataListener(graph);
        bar.setValue(120);
        bar.setValue(80);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // DebugGraphics logs each drawing call to this stream, so the drawn strings can be
        // searched; the stream is set back to System.out afterwards because it is shared.
        DebugGraphics.setLogStream(new PrintStream(log, true));
        DebugGraphics g = new DebugGraphics(new BufferedImage(330, 200, BufferedImage.TYPE_INT_RGB).getGraphics(), graph);
        g.setDebugOptions(DebugGraphics.LOG_OPTION);
        graph.update(g);
        DebugGraphics.setLogStream(System.out);
        assertTrue(log.toString().contains("string: \"150\""), log.toString());
    }

    @Test
    void theTestMainsRun(@TempDir File dir) throws Exception
    {
        // Each start runs a class's main in a child process, given the text the test expects it to
        // print. The DataBlock pair writes a block to the temporary file and reads it back, and
        // the LegoProperties run must print HashCode twice more after the first.
        try (Processes p = new Processes(16602))
        {
            String cp = System.getProperty("java.class.path"), block = new File(dir, "block.ser").getPath();
            p.start("Index : 4 Value : .1.3.4.5.6.7.4", "-cp", cp, DataBlock.class.getName(), "-serialize", block);
            p.start("Index : 4 Value : .1.3.4.5.6.7.4", "-cp", cp, DataBlock.class.getName(), "-deserialize", block);
            Processes.Server props = p.start("HashCode", "-cp", cp, LegoProperties.class.getName());
            props.expect("HashCode");
            props.expect("HashCode");
            p.start("Testing ....", "-cp", cp, "-Dtrace.level=VERBOSE", LegoLog.class.getName());
        }

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured because the dialog's main reports its result by printing;
        // the finally block restores the original stream.
        System.setOut(new PrintStream(printed, true));
        try
        {
            Thread main = new Thread(() -> SnmpDialog.main(new String[0]));
            main.start();
            JDialog dialog = null;
            // Polls up to 100 times at 100 ms, about ten seconds in all, for a showing dialog.
            for (int i = 0; i < 100 && dialog == null; i++)
            {
                Thread.sleep(100);
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing())
                        dialog = (JDialog)w;
            }
            JDialog shown = dialog;
            // Replaces the Calamazoo text with public and clicks OK on the event dispatch thread,
            // where Swing components must be touched.
            SwingUtilities.invokeAndWait(() -> {
                for (JTextField f : fields(shown, JTextField.class, new ArrayList<JTextField>()))
                    if (f.getText().equals("Calamazoo"))
                        f.setText("public");
                for (AbstractButton b : fields(shown, AbstractButton.class, new ArrayList<AbstractButton>()))
                    if (b.getText().equals("OK"))
                        b.doClick();
            });
            main.join(10000);
        }
        finally
        {
            System.setOut(out);
            // Disposing every window keeps a dialog left open by a failure from reaching later
            // tests.
            for (Window w : Window.getWindows())
                w.dispose();
        }
        assertTrue(printed.toString().contains("READ_COMMUNITY_STRING=public"), printed.toString());
        assertTrue(printed.toString().contains("Modified"), printed.toString());
        assertTrue(printed.toString().contains("OK Pressed"), printed.toString());
    }

    /**
     * Collects every component of the given type inside the container, depth first, descends into
     * each child container too, and returns the list it was given.
     */
    static <T> List<T> fields(Container c, Class<T> type, List<T> out)
    {
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k))
                out.add(type.cast(k));
            if (k instanceof Container)
                fields((Container)k, type, out);
        }
        return out;
    }
}
