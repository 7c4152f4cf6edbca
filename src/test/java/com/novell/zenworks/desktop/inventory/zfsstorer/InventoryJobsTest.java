/*
 * Runs the inventory jobs against the zeninv database. Scans are stored either through the master
 * and loader processes or directly through Parse with a DatabaseOperator. They are then read back
 * with SQL, exported with GPExport, queried with KyotoInventoryQuery or removed with DeleteUCS.
 * Each test gets a fresh temporary directory, published as sybase.datadir before the test and
 * cleared after it. store() rebuilds the map files on every call, so a test can store several
 * scans in a row.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.managewise.desktop.inventory.api.GPExport;
import com.novell.managewise.desktop.inventory.api.KyotoInventoryQuery;
import com.novell.managewise.desktop.inventory.delete.DeleteUCS;

/** The inventory jobs on the zeninv database of the SQL stand-in: the storer stores a scan, GPExport reads it back, DeleteUCS removes it. */
class InventoryJobsTest
{
	/**
	 * The sample scan is read once for the whole class, and most tests store it or an edited copy
	 * of it.
	 */
	static final String SCAN;
	static
	{
		try
		{
			SCAN = Files.readString(Path.of("src/main/resources/txtfiles/WS1.str"));
		}
		catch (java.io.IOException e)
		{
			// A failed read fails class initialization, so every test in the class fails rather
			// than one.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * JUnit gives each test a new directory, which holds the map files, the scan copies and the
	 * exported CSV.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void dataDir()
	{
		// Set before each test so any code reading sybase.datadir during the test sees this test's
		// directory.
		System.setProperty("sybase.datadir", dir.toString());
	}

	@AfterEach
	void clear()
	{
		// Cleared so a later test does not pick up a directory JUnit has already removed.
		System.clearProperty("sybase.datadir");
	}

	static Connection zeninv() throws Exception
	{
		// Loading the driver class lets DriverManager find it for the jdbc:sybase URL on the next
		// line.
		Class.forName("com.sybase.jdbc.SybDriver");
		return DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:2638?ServiceName=zeninv", "dba", "sql");
	}

	/**
	 * Returns the first column of the first row as a string, or null when the query returns no
	 * row; any further rows are ignored.
	 */
	static String one(Connection c, String sql) throws SQLException
	{
		try (ResultSet r = c.createStatement().executeQuery(sql))
		{
			return r.next() ? r.getString(1) : null;
		}
	}

	/** Stores the scan through the storer's own parser and database operator, as MainThread does, and returns whether the file was taken. */
	boolean store(String scan) throws Exception
	{
		// Stores with the database link left open.
		return store(scan, false);
	}

	boolean store(String scan, boolean linkLost) throws Exception
	{
		// MapFiles writes map.ser, Association.ser and Attribs.ser into the test directory from
		// the map text.
		MapFiles.main(new String[] { "src/main/resources/txtfiles/StorerMap.txt", dir.toString() });
		ObjectInputStream map = new ObjectInputStream(new FileInputStream(dir.resolve("map.ser").toFile()));
		ObjectInputStream ass = new ObjectInputStream(new FileInputStream(dir.resolve("Association.ser").toFile()));
		DatabaseOperator db = new DatabaseOperator("127.0.0.1", false);
		// map.ser holds two hashtables, which must be read in the order MapFiles wrote them and
		// are handed to Parse as a two-element array.
		Parse parse = new Parse(new Hashtable[] { (Hashtable) map.readObject(), (Hashtable) map.readObject() }, db, false);
		parse.setAssociation((Vector) ass.readObject());
		// With linkLost the operator's connection is closed before parsing, so the parse has to
		// reconnect on its own to store anything.
		if (linkLost)
			db.close();
		// The scan is always written as ws1.str, replacing any earlier copy, before it is parsed.
		File f = dir.resolve("ws1.str").toFile();
		Files.writeString(f.toPath(), scan);
		parse.parse(f);
		// Closed after the parse in both cases, so each store uses its own connection.
		db.close();
		// True means the flag did not report the file as missing.
		return !parse.getNoFileFlag();
	}

	@Test
	void masterAndStorerStoreAndDeleteScanFiles() throws Exception
	{
		MapFiles.main(new String[] { "src/main/resources/txtfiles/StorerMap.txt", dir.toString() });
		// The scan sits alone in its own directory, which the loader watches as its -temp
		// directory.
		Path temp = Files.createDirectory(dir.resolve("scans"));
		Files.writeString(temp.resolve("ws1.str"), SCAN);
		Vector<Integer> states = new Vector<>();
		// states collects the state codes that each start and stop reports, in the order they
		// arrive.
		ZFSMasterService master = (ZFSMasterService) MasterProcess.start(states::add, new String[0]);
		try
		{
			assertNotNull(Loader.start(states::add, new String[] { "-temp", temp.toString(), "-map", dir.resolve("map.ser").toString(),
				"-ass", dir.resolve("Association.ser").toString(), "-dbloc", "127.0.0.1", "-once" }));
			// Polls up to 200 times at 100 ms, about 20 seconds, for the storer to delete the file
			// it has stored.
			for (int i = 0; i < 200 && Files.exists(temp.resolve("ws1.str")); i++)
				Thread.sleep(100);
			assertFalse(Files.exists(temp.resolve("ws1.str")), "the stored file is deleted");
			try (Connection c = zeninv())
			{
				assertEquals("Alice", one(c, "select PrimaryOwnerName from UnitaryComputerSystem where name = 'WS1.Sales.Acme.ACME_TREE'"));
				assertEquals("Windows NT", one(c, "select m.name from UnitaryComputerSystem u, InstalledOS s, MWOperatingSystem m"
					+ " where u.id$ = s.GroupComponent and m.id$ = s.PartComponent"));
				assertEquals("2", one(c, "select count(*) from SystemDevice"));
				assertEquals("127.0.0.1", one(c, "select Address from IPProtocolEndpoint"));
				// The stored configuration file keeps its leading newline.
				assertEquals("\nPATH=C:\\DOS", one(c, "select contents from ConfigurationFile"));
				assertEquals("Slots|Count|4", one(c, "select className || '|' || attribName || '|' || attribValue from DMITable"));
				assertEquals("30001", one(c, "select class$ from ComponentID where name = 'Desktop'"));
				assertEquals("0", one(c, "select busyFlag from LockTable"));
				assertEquals("0", one(c, "select count(*) from DeleteTable where presenceFlag <> 0"), "flags cleared for the next scan");
			}
		}
		finally
		{
			// Stops the master even when an assertion failed, and removes the log the storer
			// writes under etc.
			master.stop(states::add);
			new File("etc\\Storer.log").delete();
		}
		// The list is compared exactly, so a missing or extra state report fails the test.
		assertEquals(java.util.List.of(2, 2, 1, 0), states, "master running, storer running, master stopped");
	}

	@Test
	void masterHangsUpAfterEachRequest() throws Exception
	{
		Vector<Integer> states = new Vector<>();
		ZFSMasterService master = (ZFSMasterService) MasterProcess.start(states::add, new String[0]);
		try (Socket s = new Socket("localhost", 1600))
		{
			// Sends one STORER_FINISHED request. The 10-second timeout turns a connection left
			// open into a failure instead of a hang, and read() returning -1 shows the master
			// closed its side.
			new DataOutputStream(s.getOutputStream()).writeInt(MasterProcess.STORER_FINISHED);
			s.setSoTimeout(10000);
			assertEquals(-1, s.getInputStream().read(), "the connection is closed, not left open");
		}
		finally
		{
			master.stop(states::add);
		}
	}

	@Test
	void storerReconnectsWhenTheDatabaseLinkIsLost() throws Exception
	{
		// The operator's link is closed before the parse, yet the file is still taken and the row
		// is stored.
		assertTrue(store(SCAN, true));
		try (Connection c = zeninv())
		{
			assertEquals("Alice", one(c, "select PrimaryOwnerName from UnitaryComputerSystem"));
		}
	}

	@Test
	void objectLookupReconnectsWhenTheDatabaseLinkIsLost() throws Exception
	{
		DatabaseOperator db = new DatabaseOperator("127.0.0.1", false);
		db.close();
		// The lookup runs in another thread and is aborted after 20 seconds. With its link closed,
		// the operator must answer -1 within that time rather than block.
		assertEquals(-1, assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> db.getObjectID("MWProcessor", 2, 1)));
		db.close();
	}

	@Test
	void rescanKeepsObjectsSeenAndDeletesTheRest() throws Exception
	{
		assertTrue(store(SCAN));
		// The second scan drops one processor line and changes the owner of the same machine.
		assertTrue(store(SCAN.replace("S.3.Processor.Family=11\n", "").replace("S.0.ComputerSystem.Owner=Alice", "S.0.ComputerSystem.Owner=Bob")));
		try (Connection c = zeninv())
		{
			// The rescan updates the one machine row rather than adding a second one, and deletes
			// only the processor no longer seen.
			assertEquals("1", one(c, "select count(*) from UnitaryComputerSystem"));
			assertEquals("Bob", one(c, "select PrimaryOwnerName from UnitaryComputerSystem"));
			assertEquals("1", one(c, "select count(*) from MWProcessor"));
			assertEquals("1", one(c, "select count(*) from SystemDevice"), "the association of the deleted processor goes with it");
			assertEquals("1", one(c, "select count(*) from MWOperatingSystem"));
		}
	}

	@Test
	void scanEndingInAnUnmappedLineUpdatesTheMachineRow() throws Exception
	{
		// The owner line comes before the last line, and it must still reach the machine row when
		// the scan ends.
		assertTrue(store("Version=1\n0.Device.0\n0.WS.DNName=WS1.Sales.Acme\n0.WS.TreeName=ACME_TREE\nS.0.ComputerSystem.Owner=Alice\nS.9.Modem.Name=Hayes\n"));
		try (Connection c = zeninv())
		{
			assertEquals("1", one(c, "select count(*) from UnitaryComputerSystem"));
			assertEquals("Alice", one(c, "select PrimaryOwnerName from UnitaryComputerSystem"));
		}
	}

	@Test
	void rescanWithHeaderOnlyIsStored() throws Exception
	{
		assertTrue(store(SCAN));
		// Cutting at the first "S.0." line keeps only the header lines, so the rescan sees no
		// objects and the earlier processors are deleted.
		assertTrue(store(SCAN.substring(0, SCAN.indexOf("S.0."))));
		try (Connection c = zeninv())
		{
			assertEquals("0", one(c, "select count(*) from MWProcessor"), "nothing seen, nothing kept");
		}
	}

	@Test
	void gpExportWritesOneCsvRowPerComputer() throws Exception
	{
		// Three machines are stored: a server with one processor, PC7 with the full scan, and PC8
		// with every line matching S.2 or S.3 Processor removed by the regex.
		assertTrue(store("Version=1\n0.Device.0\n0.WS.DNName=FS9.Acme\n0.WS.TreeName=ACME_TREE\nS.1.NetWare.Name=NetWare\nS.2.Processor.Family=11\n"));
		assertTrue(store(SCAN.replace("WS1.Sales", "PC7.Sales")));
		assertTrue(store(SCAN.replace("WS1.Sales", "PC8.Sales").replaceAll("S.[23].Processor.*\n", "")));
		Path cfg = Path.of("src/main/resources/com/novell/managewise/desktop/inventory/api/GPExport.cfg"), csv = dir.resolve("out.csv");
		// Arguments are the database host, the report configuration and the output CSV.
		GPExport.main(new String[] { "127.0.0.1", cfg.toString(), csv.toString() });
		assertEquals("\"Workstation\",\"Owner\",\"Operating system\",\"Version\",\"Processors\"\n"
			+ "\"PC7.Sales.Acme.ACME_TREE\",\"Alice\",\"Windows NT\",\"4.0\",\"2\"\n"
			+ "\"PC8.Sales.Acme.ACME_TREE\",\"Alice\",\"Windows NT\",\"4.0\",\"-\"\n", Files.readString(csv), "the server's processor row, first, is skipped");
		// a first view with several rows per computer: each computer keeps all its rows, and the next view its own
		Files.writeString(dir.resolve("speed.cfg"), "Report=Workstation,Speed,CPUs\nWorkstation.view=all\nSpeed.title=Speed\nSpeed.view=all\n"
			+ "Speed.count=2\nSpeed.field=MWProcessor.MaxClockSpeed\nall.computerSystem=UnitaryComputerSystem\nall.from=dba.UnitaryComputerSystem UnitaryComputerSystem"
			+ " left join dba.SystemDevice s on UnitaryComputerSystem.id$ = s.GroupComponent left join dba.MWProcessor MWProcessor on MWProcessor.id$ = s.PartComponent\n");
		// The CSV is overwritten. The CPUs column, which speed.cfg does not define, comes out
		// titled Processors as in the first export.
		GPExport.main(new String[] { "-d", cfg.toString(), "127.0.0.1", dir.resolve("speed.cfg").toString(), csv.toString() });
		// Speed.count=2 gives the two columns Speed 1 and Speed 2. PC7's two processor rows fill
		// them in order, and a processor with no clock speed shows "-".
		assertEquals("\"Workstation\",\"Speed 1\",\"Speed 2\",\"Processors\"\n\"FS9.Acme.ACME_TREE\",\"-\",\"-\",\"1\"\n"
			+ "\"PC7.Sales.Acme.ACME_TREE\",\"-\",\"200\",\"2\"\n\"PC8.Sales.Acme.ACME_TREE\",\"-\",\"-\",\"-\"\n", Files.readString(csv));
	}

	@Test
	void deleteUcsRemovesWorkstationsAndTheirRows() throws Exception
	{
		assertTrue(store(SCAN));
		try (Connection c = zeninv())
		{
			// A server machine with a NetWare system is inserted with negative ids, linked through
			// InstalledOS, so its rows cannot clash with the stored ones.
			c.createStatement().execute("insert into UnitaryComputerSystem(id$, name) values(-1, 'SRV1.ACME_TREE')");
			c.createStatement().execute("insert into MWOperatingSystem(id$, class$, name, OSType) values(-2, 1, 'NetWare', 21)");
			c.createStatement().execute("insert into InstalledOS(id$, GroupComponent, PartComponent) values(-3, -1, -2)");
		}
		// DeleteUCS writes its log to this path, and finally removes it so it does not outlive the
		// test.
		File log = new File("\\ETC\\ZenDelWsOnly.log");
		try
		{
			DeleteUCS.main(new String[0]);
			// The log lists the removed workstation's full name followed by a comma.
			assertTrue(Files.readString(log.toPath()).contains("WS1.Sales.Acme.ACME_TREE,"));
		}
		finally
		{
			log.delete();
		}
		try (Connection c = zeninv())
		{
			// listagg joins all remaining names, so any leftover workstation would show up beside
			// the server.
			assertEquals("SRV1.ACME_TREE", one(c, "select listagg(name) from UnitaryComputerSystem"), "the server stays");
			// The table name is the failure message, so a failed count points at its table.
			for (String t : new String[] { "DeleteTable", "MWProcessor", "SystemDevice", "DMITable", "ConfigurationFile", "HostedAccessPoint", "Product" })
				assertEquals("0", one(c, "select count(*) from " + t), t);
			// Only the server's InstalledOS row is left.
			assertEquals("1", one(c, "select count(*) from InstalledOS"));
		}
	}

	@Test
	void inventoryQueryFindsAServerByItsAddresses() throws Exception
	{
		// A server scan with an IP, a MAC and an IPX address.
		assertTrue(store("Version=1\n0.Device.0\n0.WS.DNName=FS1.Acme\n0.WS.TreeName=ACME_TREE\nS.1.NetWare.Name=NetWare\nS.1.NetWare.Type=21\n"
			+ "S.2.IP.Address=127.0.0.1\nS.3.MAC.Address=00:11:22:33:44:55\nS.4.IPX.Address=01010101:000000000001\n"));
		// Files.copy without REPLACE_EXISTING fails if the target exists, which is why finally
		// deletes the copy.
		Path attribs = Files.copy(dir.resolve("Attribs.ser"), Path.of("java\\Attribs.ser"));
		try (Connection c = zeninv())
		{
			c.setAutoCommit(false);
			KyotoInventoryQuery q = new KyotoInventoryQuery(c);
			assertEquals(java.util.List.of("DeviceID", "Description", "Family", "MaxClockSpeed", "CurrentClockSpeed"), q.getColumnNames("MWProcessor"));
			// A known MAC address gives the server's DN name and tree as a two-element array,
			// while an unknown one gives null, as checked below.
			assertArrayEquals(new String[] { "FS1.Acme", "ACME_TREE" }, q.checkServerMachines(new String[] { "00:11:22:33:44:55" }));
			assertFalse(q.checkDBEmpty());
			assertEquals(21, q.getOSType("FS1.Acme", "ACME_TREE"));
			assertArrayEquals(new String[] { "127.0.0.1" }, q.getIPSummary());
			assertArrayEquals(new String[] { "01010101:000000000001" }, q.getIPXSummary());
			assertNull(q.checkServerMachines(new String[] { "00:00:00:00:00:01" }));
			assertEquals(java.util.List.of("Address"), q.getColumnNames("IPProtocolEndPoint"), "the query tree's spelling of the class");
			// The user is linked to every stored machine through UsedBy; here there is one
			// machine.
			c.createStatement().execute("insert into User(id$, class$, name, Description) values(900, 1, 'jdoe', 'John Doe')");
			c.createStatement().execute("insert into UsedBy(id$, class$, User, Computer) select 901, 1, 900, id$ from UnitaryComputerSystem");
			assertEquals(1, q.getUserSummary().size(), "the machine's user");
		}
		finally
		{
			Files.delete(attribs);
		}
	}

	@Test
	void inventoryQueryKeepsToServersAndReportsAQueryTheDatabaseRefuses() throws Exception
	{
		// The workstation gets an OS type and a MAC address, then a server with a 600 clock speed
		// is stored.
		assertTrue(store(SCAN.replace("S.1.OS.Version=4.0\n", "S.1.OS.Version=4.0\nS.1.OS.Type=1\nS.7.MAC.Address=00:11:22:33:44:66\n")));
		assertTrue(store("Version=1\n0.Device.0\n0.WS.DNName=FS1.Acme\n0.WS.TreeName=ACME_TREE\nS.1.NetWare.Name=NetWare\nS.1.NetWare.Type=21\nS.2.Processor.MaxClockSpeed=600\n"));
		Path attribs = Files.copy(dir.resolve("Attribs.ser"), Path.of("java\\Attribs.ser"));
		try (Connection c = zeninv())
		{
			c.setAutoCommit(false);
			KyotoInventoryQuery q = new KyotoInventoryQuery(c);
			// Only server machines are matched, so the workstation's own MAC returns null.
			assertNull(q.checkServerMachines(new String[] { "00:11:22:33:44:66" }), "a workstation's addresses name no server");
			// The condition matches the server's processor at 600, and cell 0 of result row 0 is
			// its full name.
			q.executeQuery("(MWProcessor.MaxClockSpeed>'500')", null, null);
			assertEquals("FS1.Acme.ACME_TREE", q.getQueryResult(0)[0]);
			// a clock speed typed as a word: the database refuses the query, and the caller hears of it
			assertThrows(SQLException.class, () -> q.executeQuery("(MWProcessor.MaxClockSpeed>'fast')", null, null));
		}
		finally
		{
			Files.delete(attribs);
		}
	}

	@Test
	void mapNamesOnlyColumnsOfTheSchema() throws Exception
	{
		// Every map value has the form table|column|type. Selecting each column from its table
		// fails with an SQLException if the schema lacks it, and BeginContents stands for the
		// ConfigurationFile table.
		MapFiles.main(new String[] { "src/main/resources/txtfiles/StorerMap.txt", dir.toString() });
		ObjectInputStream map = new ObjectInputStream(new FileInputStream(dir.resolve("map.ser").toFile()));
		ObjectInputStream ass = new ObjectInputStream(new FileInputStream(dir.resolve("Association.ser").toFile()));
		try (Connection c = zeninv())
		{
			for (Object v : ((Hashtable) map.readObject()).values())
			{
				String[] m = ((String) v).split("\\|");
				c.createStatement().executeQuery("select " + m[1] + " from " + m[0].replace("BeginContents", "ConfigurationFile")).close();
				assertTrue(m[2].equals("String") || m[2].equals("Integer"), (String) v);
			}
			for (Object o : (Vector) ass.readObject())
			{
				AssociationType a = (AssociationType) o;
				// Each association's two columns must exist on its association table, and both
				// class tables must exist.
				c.createStatement().executeQuery("select " + a.getVar1() + ", " + a.getVar2() + " from " + a.getAssName()).close();
				c.createStatement().executeQuery("select count(*) from " + a.getClassName1() + ", " + a.getClassName2()).close();
			}
		}
	}
}
