package com.novell.managewise.discovery.consolidator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.notification.ManageWiseEventListener;
import com.novell.managewise.notification.ManageWiseEventServiceFactory;
import com.novell.managewise.notification.ManageWiseEventSubscriber;
import com.novell.managewise.notification.event.ManageWiseEvent;
import com.novell.managewise.notification.topology.event.ManageWiseTopologyEvent;
import com.valrovio.vbroker.Processes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The consolidator as a server runs it: under the ServiceLoader with its directory login, from a
 * data file into the topology database, its events on the "/Cim" channel.
 */
class TopologyManagerTest {
    static final String DB = "jdbc://MW_DBA:sql@localhost/com.sybase.jdbc.SybDriver/sybase:Tds:/?ServiceName=topology";

    static class Listener implements ManageWiseEventListener {
        final Vector<ManageWiseEvent> received = new Vector<>();
        public synchronized void eventReceived(ManageWiseEvent event) { received.add(event); notifyAll(); }
        public void channelDown() { }
        synchronized void await(int n) throws InterruptedException {
            for (int i = 0; i < 100 && received.size() < n; i++)
                wait(100);
        }
    }

    @Test
    void datFileFillsTheDatabaseLogsHistoryAndPublishes(@TempDir Path dir) throws Exception {
        DatFileWriter.sample().writeTo(dir.resolve("net.dat").toString());
        Path cfg = dir.resolve("ServiceLoader.cfg");
        Files.writeString(cfg, "NdsLogin yes com.novell.managewise.rbs.MwNdsLogin \"Topology Database\"\n"
                + "TopologyManager yes com.novell.managewise.discovery.consolidator.TopologyManager -dat " + dir.resolve("net.dat")
                + " -database \"" + DB + "\" -notify mw://localdomain -exit\n");
        String agentPort = System.getProperty("ORBagentPort");
        System.setProperty("ORBagentPort", "16102");
        try (Processes p = new Processes(16102)) {
            p.start("IOR:", "com.valrovio.vbroker.services.CosEvent.Channel", "/Cim");
            Listener listener = new Listener();
            ManageWiseEventSubscriber subscriber = ManageWiseEventServiceFactory.getEventSubscriber(listener, null, null, "/Cim", "localhost", false, 100);
            p.start("ServiceLoader ready", "-cp", System.getProperty("java.class.path"), "-Dsybase.datadir=" + dir,
                    "-Drbs.serviceInfo=MWTREE,SERVER1.MW,Topology Database.Domain1.MW,Topology Database",
                    "com.novell.utility.servicemanager.ServiceLoader", cfg.toString());
            listener.await(6);
            subscriber.shutdown();
            try (Connection c = open(dir.resolve("topology"))) {
                assertEquals(List.of("gateway", "10.1.0.5", "10.2.0.7"), column(c, "select Name from CIM.ComputerSystem order by id$"));
                assertEquals(List.of("10.1.0.0", "10.2.0.0"), column(c, "select Name from CIM.Segment order by id$"));
                assertEquals(List.of("gateway"), column(c, "select cs.Name from CIM.ComputerSystem cs, CIM.HostedService hs, CIM.RouterService rs where cs.id$=hs.Antecedent and hs.Dependent=rs.id$"));
                // the events received are those logged in the history, in order
                List<String> logged = column(c, "select EventType || ' ' || AffectedClassId || ' ' || AffectedObjectId from Maps.t$History order by Id");
                List<String> sent = new ArrayList<>();
                for (ManageWiseEvent e : listener.received) {
                    ManageWiseTopologyEvent t = (ManageWiseTopologyEvent) e;
                    sent.add(e.getEventType() + " " + t.getAffectedObject().getClassId() + " " + t.getAffectedObject().getObjectId());
                }
                assertEquals(logged, sent);
                assertEquals(6, sent.size());
            }
        } finally {
            if (agentPort == null)
                System.clearProperty("ORBagentPort");
            else
                System.setProperty("ORBagentPort", agentPort);
        }
    }

    @Test
    void recordedRecordsPlayIntoAnotherDatabaseAndRebuildEmptiesIt(@TempDir Path dir) throws Exception {
        DatFileWriter.sample().writeTo(dir.resolve("net.dat").toString());
        String rec = dir.resolve("net.rec").toString();
        run(dir, "-dat", dir.resolve("net.dat").toString(), "-database", DB, "-record", rec, "-exit");
        run(dir, "-play", rec, "-database", DB.replace("topology", "played"), "-exit");
        for (String db : new String[] { "topology", "played" })
            try (Connection c = open(dir.resolve(db))) {
                assertEquals(List.of("gateway", "10.1.0.5", "10.2.0.7"), column(c, "select Name from CIM.ComputerSystem order by id$"));
                assertEquals(List.of("10.1.0.0", "10.2.0.0"), column(c, "select Name from CIM.Segment order by id$"));
            }
        // -rebuild empties the topology
        run(dir, "-database", DB, "-rebuild", "-exit");
        try (Connection c = open(dir.resolve("topology"))) {
            assertEquals(List.of(), column(c, "select Name from CIM.ManagedSystemElement"));
        }
    }

    /** A recorded RMON server packet plays back with the box type it was recorded with (0x80, RMON). */
    @Test
    void aRecordedRmonBoxTypeReadsBackUnsigned() throws Exception {
        RmonServerPacket packet = new RmonServerPacket();
        packet.boxType = CIMClass.RMON;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(packet);
        }
        Object played = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(CIMClass.RMON, ((RmonServerPacket) played).boxType);
    }

    /** A recorded computer plays back with its bindery name, which becomes its Bindery label. */
    @Test
    void aRecordedComputerKeepsItsBinderyName() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ComputerRecord("sys", "nds", "dns", "FS1"));
        }
        Object played = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("FS1", ((ComputerRecord) played).binderyName);
    }

    /** A computer whose label fails to store still ends its transaction: the system stored before is committed. */
    @Test
    void aComputerWhoseUpdateFailsEndsItsTransaction(@TempDir Path dir) throws Exception {
        String dataDir = System.setProperty("sybase.datadir", dir.toString());
        Option.dbop = new DatabaseOp(DB) {
            void updateLabel(ComputerSystem cs, String name, String text) throws CIMException {
                throw new CIMException("label refused");
            }
        };
        Option.init = 1;
        try {
            assertThrows(CIMException.class, new ComputerRecord("sys", "", "", "")::update);
            try (Connection c = open(dir.resolve("topology"))) {
                assertEquals(1, column(c, "select id$ from CIM.ComputerSystem").size());
            }
        } finally {
            Option.clean();
            if (dataDir == null)
                System.clearProperty("sybase.datadir");
            else
                System.setProperty("sybase.datadir", dataDir);
        }
    }

    /** A service that has already ended (here with nothing to read) returns from start and from stop. */
    @Test
    void aServiceThatHasEndedStops() {
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            TopologyManager tm = (TopologyManager) TopologyManager.start(null, new String[0]);
            tm.join();
            tm.stop(null);
        });
    }

    static void run(Path dir, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Dsybase.datadir=" + dir, "com.novell.managewise.discovery.consolidator.TopologyManager"));
        cmd.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    static List<String> column(Connection c, String sql) throws Exception {
        List<String> l = new ArrayList<>();
        ResultSet rs = c.createStatement().executeQuery(sql);
        while (rs.next())
            l.add(rs.getString(1));
        return l;
    }

    /** The loader's process owns the database until its service ends; a connection made just as it
     *  hands the database over is refused, and the next one opens it. */
    static Connection open(Path db) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return DriverManager.getConnection("jdbc:h2:file:" + db + ";AUTO_SERVER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", "sa", "");
            } catch (java.sql.SQLException e) {
                if (i == 20)
                    throw e;
                Thread.sleep(250);
            }
        }
    }
}
