package com.novell.managewise.am;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.novell.managewise.am.api.AMArchiver;
import com.novell.managewise.am.api.AMDisposition;
import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.LinkedList;
import com.novell.managewise.am.cache.disposition.AlarmDispRetrieverFactory;
import com.novell.managewise.am.cache.template.AlarmTemplateRetrieverFactory;
import com.novell.managewise.am.db.access.AMDBAccess;
import com.novell.managewise.am.db.access.AlarmDataAccess;
import com.novell.managewise.am.db.access.PurgeInterface;
import com.novell.managewise.am.disp.smtpmail.InetDate;
import com.novell.managewise.am.test.InjectAlarmsTest;
import com.novell.managewise.am.util.TrapData;
import com.novell.managewise.am.util.TrapDataModel;
import com.novell.managewise.am.util.TrapIniFile;
import com.novell.managewise.am.util.TrapVarBindData;
import com.valrovio.vbroker.Processes;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The Alarm Manager as it is started on this machine: directory agent, AlarmManager (SP manager,
 * DB servers, disposition engines, trap services) and a subscriber, each in its own process;
 * the database is a fresh one created on first use.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AlarmManagerTest
{
  /**
   * The agent port goes to ORBagentPort. Every child JVM gets the trap, SMTP and forward ports.
   * The second manager takes TRAP_PORT + 1 so the two managers do not share a trap port.
   */
  static final int AGENT_PORT = 16001, TRAP_PORT = 16062, SMTP_PORT = 16025, FORWARD_PORT = 16070;
  static File dir;
  static Processes procs;
  static Processes.Server subscriber;
  static GreenMail mail;

  /**
   * Builds a child JVM's arguments: the test's class path, the data directory and the ports as
   * system properties, then args. The fixed slots 2 and 3 are what let the first test replace the
   * second manager's data directory and trap port. E.g. java("X", "a") gives 9 entries, with X at
   * index 7 and "a" at 8.
   */
  static String[] java(String... args)
  {
    String[] cmd = new String[args.length + 7];
    cmd[0] = "-cp";
    cmd[1] = System.getProperty("java.class.path");
    cmd[2] = "-Dsybase.datadir=" + dir;
    cmd[3] = "-Dsnmp.trapPort=" + TRAP_PORT;
    cmd[4] = "-Dsmtp.port=" + SMTP_PORT;
    cmd[5] = "-Djava.awt.headless=true";
    cmd[6] = "-Dsnmp.forwardPort=" + FORWARD_PORT;
    System.arraycopy(args, 0, cmd, 7, args.length);
    return cmd;
  }

  @BeforeAll
  static void start() throws Exception
  {
    // A new temporary directory each run, so the database starts empty. The property is also set
    // in this JVM, matching what java() passes to the children, for the database access the tests
    // do here.
    dir = Files.createTempDirectory("am").toFile();
    System.setProperty("sybase.datadir", dir.getPath());
    System.setProperty("ORBagentPort", "" + AGENT_PORT);
    mail = new GreenMail(new ServerSetup(SMTP_PORT, "127.0.0.1", "smtp"));
    mail.start();
    procs = new Processes(AGENT_PORT);
    procs.start("BRIEF Done", java("com.novell.managewise.am.manager.AlarmManager", "-p", "127.0.0.1", "-h", "127.0.0.1"));
    // The subscriber prints each alarm it receives; later tests wait for those lines with
    // subscriber.expect.
    subscriber = procs.start("Registering with sp outbound", java("-Dtrace.level=DEBUG5", "com.novell.managewise.am.test.SubscribeAlarmTest", "127.0.0.1"));
    Thread.sleep(1000);
  }

  @AfterAll
  static void stop()
  {
    procs.close();
    mail.stop();
  }

  static ResultSet query(String sql) throws Exception
  {
    Connection con = AMDBAccess.openDB();
    return con.createStatement().executeQuery(sql);
  }

  @Test
  @Order(1)
  void injectedAlarmIsArchivedSubscribedAndDisposed() throws Exception
  {
    // The launch action runs touch on this path, so the file's existence shows that the
    // disposition's application ran.
    File launched = new File(dir, "launched");
    AlarmDisp disp = new AlarmDisp("NetExplorer", "New Device", "New Segment Found");
    // Mail goes to the local GreenMail server; the test later expects the subject made from "Alarm
    // %t" to contain the alarm type.
    disp.smtpMailOption = 1;
    disp.smtpHost = "127.0.0.1";
    disp.smtpUser = "am@localhost";
    disp.smtpTo = "admin@localhost";
    disp.smtpSubject = "Alarm %t";
    disp.smtpText = "From %s";
    disp.launchType = 1;
    disp.launchApplication = "/usr/bin/touch";
    disp.launchApplicationParam = launched.getPath();
    // a second Alarm Manager, domain 127.0.0.2 with a database of its own, is the forward target
    disp.forwardOption = 1;
    disp.forwardReservedString = "127.0.0.2,127.0.0.1";
    String[] second = java("com.novell.managewise.am.manager.AlarmManager", "-p", "127.0.0.2", "-h", "127.0.0.1");
    // Replacing slots 2 and 3 of java()'s array gives the second manager a data directory and trap
    // port of its own.
    second[2] = "-Dsybase.datadir=" + new File(dir, "second");
    second[3] = "-Dsnmp.trapPort=" + (TRAP_PORT + 1);
    procs.start("BRIEF Done", second);
    LinkedBlockingQueue<Alarm> forwarded = new LinkedBlockingQueue<>();
    AMServer target = new AMServer();
    target.connect("127.0.0.2", "127.0.0.1");
    // Subscribes to the second manager with a default filter; each alarm it receives is added to
    // the queue.
    target.subscribe(null, forwarded::add, new AlarmFilter());
    AMDisposition api = new AMDisposition();
    api.connect("127.0.0.1");
    assertEquals(1, api.addDisposition(disp));

    Processes.Server injector = procs.start("Injected ***", java("com.novell.managewise.am.test.InjectAlarmsTest", "127.0.0.1"));
    // Only the first injection pass is needed, so the process is killed after it reports one.
    injector.process.destroyForcibly();
    subscriber.expect("of type ' New Segment Found '");
    // The forwarded alarm arrives at the second manager with its type unchanged.
    assertEquals("New Segment Found", forwarded.poll(10, TimeUnit.SECONDS).alarm_type);

    ResultSet rs = query("SELECT a.alarm_type, COUNT(*) FROM Alarm.T_ALARM a JOIN Alarm.T_ALARMVARIABLE v ON a.alarm_ObjID = v.alarm_ObjID WHERE a.alarm_type = 'New Segment Found' GROUP BY a.alarm_type");
    assertTrue(rs.next());
    assertEquals("New Segment Found", rs.getString(1));
    // Counts rows of the alarm-variable join for the type; 3 here means the injected alarm was
    // stored with three variables.
    assertEquals(3, rs.getInt(2));

    assertTrue(mail.waitForIncomingEmail(10000, 1));
    MimeMessage m = mail.getReceivedMessages()[0];
    assertEquals("admin@localhost", m.getAllRecipients()[0].toString());
    assertTrue(m.getSubject().contains("New Segment Found"), m.getSubject());
    // Waits up to 50 × 200 ms, 10 s, for the launched application to create the file.
    for (int i = 0; i < 50 && !launched.exists(); i++)
      Thread.sleep(200);
    assertTrue(launched.exists());
  }

  @Test
  @Order(2)
  void trapsBecomeAlarmsWithTheirTemplateSummary() throws Exception
  {
    File ini = new File(dir, "traps.ini");
    // A header block of -d, -c, -e and -t options, a blank line, then one trap's options. -args
    // 0,1 feeds the two varbinds into the summary's %s and %d, which gives "Volume SYS is full on
    // disk 9".
    String[] lines = { "-d 127.0.0.1", "-c public", "-e .1.3.6.1.4.1.23.2.28", "-t 1", "",
      "-source 127.0.0.1", "-generic 6", "-specific 7", "-name diskFull", "-time 0",
      "-var volName .1.3.6.1.4.1.23.2.28.2.1 OCTET_STRING SYS", "-var diskNo .1.3.6.1.4.1.23.2.28.2.2 INTEGER 9", "-type Volume full", "-category Server",
      "-generator SNMP", "-severity MAJOR", "-state DEGRADED", "-args 0,1", "-variables .1.3.6.1.4.1.23.2.28.2.1",
      "-summary Volume %s is full on disk %d", "-affected 0" };
    // Written with CRLF line ends; the Order 7 file test checks LF.
    Files.writeString(ini.toPath(), String.join("\r\n", lines) + "\r\n");
    // The loader has to report success and exit with value 0.
    assertEquals(0, procs.start("addTrapData Succeeded", java("com.novell.managewise.am.util.TrapAnnotationLoader", ini.getPath(), "127.0.0.1")).exitValue());
    // the trap's disposition forwards it over IP to a trap port on 127.0.0.2 (not the local host)
    AlarmDisp disp = new AlarmDisp("SNMP", "Server", "Volume full");
    disp.forwardOption = 2;
    disp.forwardTarget = "127.0.0.2";
    AMDisposition api = new AMDisposition();
    api.connect("127.0.0.1");
    assertEquals(1, api.addDisposition(disp));
    // the topology knows the trap's source, so its alarm names the computer as affected object
    Connection con = AMDBAccess.openDB();
    con.createStatement().executeUpdate("INSERT INTO CIM.t$UnitaryComputerSystem (id$, Name) VALUES (9001, 'trapHost')");
    con.createStatement().executeUpdate("INSERT INTO CIM.t$IPProtocolEndpoint (id$, Name, Address) VALUES (9002, '127.0.0.1', '127.0.0.1')");
    con.createStatement().executeUpdate("INSERT INTO CIM.t$HostedAccessPoint (Antecedent, Dependent) VALUES (9001, 9002)");
    // Committed so that the manager, running in another process, can see the rows.
    con.commit();
    LinkedBlockingQueue<PDU> forwarded = new LinkedBlockingQueue<>();
    Snmp trapPort = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName("127.0.0.2"), FORWARD_PORT)));
    trapPort.addCommandResponder(new CommandResponder() {
      public void processPdu(CommandResponderEvent e) { forwarded.add(e.getPDU()); }
    });
    trapPort.listen();

    procs.start("Trap Forwarded to host: 127.0.0.1", java("com.novell.managewise.am.util.TrapGenerator", ini.getPath()));
    subscriber.expect("of type ' Volume full '");
    // A v1 trap is expected. Its enterprise, generic and specific numbers and its first varbind
    // must match the file's -e, -generic, -specific and first -var entries.
    PDUv1 trap = (PDUv1) forwarded.poll(10, TimeUnit.SECONDS);
    trapPort.close();
    assertEquals(new OID("1.3.6.1.4.1.23.2.28"), trap.getEnterprise());
    assertEquals(6, trap.getGenericTrap());
    assertEquals(7, trap.getSpecificTrap());
    assertEquals("127.0.0.1", trap.getAgentAddress().toString());
    assertEquals(new OID("1.3.6.1.4.1.23.2.28.2.1"), trap.get(0).getOid());
    assertEquals("SYS", trap.get(0).getVariable().toString());
    // TrapTest sends the same trap as SNMP v2c, every half second
    Processes.Server v2 = procs.start("Using SNMP V2", java("com.novell.managewise.am.util.TrapTest", ini.getPath(), "v2"));
    subscriber.expect("of type ' Volume full '");
    // TrapTest keeps sending, so it is killed once one v2c alarm has reached the subscriber.
    v2.process.destroyForcibly();

    ResultSet rs = query("SELECT summary, severity, source_address, affected_object_name FROM Alarm.T_ALARM WHERE alarm_type = 'Volume full'");
    // Checks the first two rows. Each has the template summary with %s = SYS and %d = 9, MAJOR
    // stored as severity 3, and trapHost taken from the topology rows as the affected object.
    for (int i = 0; i < 2; i++) {
      assertTrue(rs.next());
      assertEquals("Volume SYS is full on disk 9", rs.getString(1));
      assertEquals(3, rs.getShort(2));
      assertEquals("127.0.0.1", rs.getString(3));
      assertEquals("trapHost", rs.getString(4));
    }
  }

  /** A trap file with LF line ends: each blank line ends a trap; a varbind value may hold spaces; a missing file is reported. */
  @Test
  @Order(7)
  void trapFileWithLFLineEndsHoldsEachTrap() throws Exception
  {
    File ini = new File(dir, "lf.ini");
    Files.writeString(ini.toPath(), String.join("\n", "-d 127.0.0.1", "-c public", "-e .1.3.6.1.4.1.23", "-t 2", "", "-type First",
      "-var volName .1.3.6.1.4.1.23.1 OCTET_STRING SYS VOL 2", "", "-type Second") + "\n");
    TrapIniFile file = new TrapIniFile(ini.getPath());
    // The header block has to be read before getNextTrap, which then returns one trap for each
    // block ended by a blank line.
    file.getTrapBaseData();
    TrapData first = file.getNextTrap();
    assertEquals("First", first.type);
    assertEquals("SYS VOL 2", ((TrapVarBindData) first.tbvs.elementAt(0)).value);
    assertEquals("Second", file.getNextTrap().type);
    String missing = new File(dir, "missing.ini").getPath();
    // TrapGenerator on a file that does not exist must print "Error reading" followed by that
    // path.
    procs.start("Error reading " + missing, java("com.novell.managewise.am.util.TrapGenerator", missing));
  }

  /** Retrievers of two domains look up the same keys: each gets its own domain's entry, and the second domain (127.0.0.2) has none. */
  @Test
  @Order(3)
  void retrieversOfTwoDomainsKeepTheirOwnEntries()
  {
    assertTrue(AlarmDispRetrieverFactory.getAlarmDispRetriever("127.0.0.1", "127.0.0.1").isThereADisposition("NetExplorer", "New Device", "New Segment Found"));
    assertFalse(AlarmDispRetrieverFactory.getAlarmDispRetriever("127.0.0.2", "127.0.0.1").isThereADisposition("NetExplorer", "New Device", "New Segment Found"));
    assertTrue(AlarmTemplateRetrieverFactory.getAlarmTemplateRetriever("127.0.0.1", "127.0.0.1").isThereATemplate("SNMP", "Server", "Volume full"));
    assertFalse(AlarmTemplateRetrieverFactory.getAlarmTemplateRetriever("127.0.0.2", "127.0.0.1").isThereATemplate("SNMP", "Server", "Volume full"));
  }

  /** The programs of am.test, in the order add, get, modify, delete, as their users run them. */
  @Test
  @Order(3)
  void trapDataLoadedAndNetWareAlarmsGenerated() throws Exception
  {
    File props = new File(dir, "traps.properties");
    // Properties for one trap. Its OID is TRAPROOT plus TRAP1, i.e. .1.3.6.1.4.1.23.2.28.0.9,
    // which the query below looks up. The variable keys end in trap number then variable number,
    // e.g. TRAPVAROID12 is variable 2 of trap 1.
    Files.writeString(props.toPath(), String.join("\n", "TOTALTRAPS=1", "CATEGORY=NetWare-Server-Alarm-MIB",
      "TRAPROOT=.1.3.6.1.4.1.23.2.28.0.", "TRAPVARROOT=.1.3.6.1.4.1.23.2.28.2.", "TRAP1=9", "TRAPTYPE1=Server down",
      "TRAPSEVERITY1=CRITICAL", "TRAPSTATE1=NONOPERATIONAL", "TRAPVARIABLES1=serverName", "TRAPSUMMARY1=Server %s is down",
      "TRAPARGS1=0", "TRAPTOTALVARS1=2", "TRAPVAROID11=1", "TRAPVARNAME11=serverName", "TRAPVARTYPE11=InternationalDisplayString",
      "TRAPVAROID12=2", "TRAPVARNAME12=trapTime", "TRAPVARTYPE12=INTEGER") + "\n");
    procs.start("addTrapData ( Trap 1 ) : Succeeded", java("com.novell.managewise.am.util.PopulateTrapData", props.getPath(), "127.0.0.1"));
    ResultSet rs = query("SELECT alarm_type, alarm_category FROM Alarm.T_ALARMMIBDATA WHERE trapOID = '.1.3.6.1.4.1.23.2.28.0.9'");
    assertTrue(rs.next());
    assertEquals("Server down", rs.getString(1));

    procs.start("Alarm Object created", java("com.novell.managewise.am.util.GenerateNWAlarms", props.getPath(), "127.0.0.1"));
    subscriber.expect("of type ' Server down '");
    // The alarm's variables are read in name order, so serverName comes before trapTime.
    rs = query("SELECT v.var_name, v.var_value FROM Alarm.T_ALARM a JOIN Alarm.T_ALARMVARIABLE v ON a.alarm_ObjID = v.alarm_ObjID WHERE a.alarm_type = 'Server down' ORDER BY v.var_name");
    assertTrue(rs.next());
    assertEquals("serverName", rs.getString(1));
    assertEquals("SAMPLE_SERVER", rs.getString(2));
    assertTrue(rs.next());
    assertEquals("trapTime", rs.getString(1));
    assertTrue(Long.parseLong(rs.getString(2)) > 120);
  }

  @Test
  @Order(4)
  void purgeDeletesAlarmsOlderThanItsSettings() throws Exception
  {
    AlarmDataAccess access = new AlarmDataAccess();
    access.open();
    long[] ids = new long[2];
    for (int days = 0; days < 2; days++) {
      Alarm alarm = new Alarm();
      alarm.alarm_generator_type = "Purge";
      alarm.alarm_category = "Purge";
      alarm.alarm_type = "Purge " + days;
      alarm.severity = 3;
      // days 0 is now and days 1 is 8 × 24 × 3600 × 1000 = 691,200,000 ms back; the 1000L makes
      // the last multiplication long.
      alarm.alarm_time = System.currentTimeMillis() - days * 8 * 24 * 3600 * 1000L;
      ids[days] = access.addAlarm(alarm);
    }
    // The purge must report exactly one alarm: the 8-day-old one goes and the current one stays,
    // as the two queries check.
    procs.start("Number of Alarms Purged = 1", java("com.novell.managewise.am.db.purge.AutoPurgeManager", "-s"));
    assertTrue(query("SELECT * FROM Alarm.T_ALARM WHERE alarm_ObjID = " + ids[0]).next());
    assertTrue(!query("SELECT * FROM Alarm.T_ALARM WHERE alarm_ObjID = " + ids[1]).next());
    // a purge that was stopped once does not stop the next one
    PurgeInterface.stopPurgeNow();
    Alarm old = new Alarm();
    old.severity = 3;
    old.alarm_time = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L;
    access.addAlarm(old);
    // Exactly one alarm is expected to be purged: the one just added with an 8-day-old time.
    assertEquals(1, new PurgeInterface().purgeAlarmsWithSeverityWait(7, 7, 7, 7, 7));
  }

  @Test
  @Order(5)
  void amTestProgramsRunInOrder() throws Exception
  {
    String t = "com.novell.managewise.am.test.";
    // The added alarm's id is read back as the highest alarm_ObjID and passed on to the get,
    // modify and delete programs in that order.
    procs.start("AddAlarm: Succeeded. ID = ", java(t + "AddAlarmTest", "127.0.0.1"));
    ResultSet rs = query("SELECT MAX(alarm_ObjID) FROM Alarm.T_ALARM");
    rs.next();
    String id = rs.getString(1);
    procs.start("Var Aux value", java(t + "GetAlarmTest", id, "127.0.0.1"));
    // no alarm manager serves domain 127.0.0.9: the error tells why, and a disposition connect there fails
    procs.start("reason=Archiver Server not found", java(t + "GetAlarmTest", id, "127.0.0.9"));
    assertThrows(AMException.class, () -> new AMDisposition().connect("127.0.0.9", "127.0.0.1"));
    procs.start("ModifyAlarm: Succeeded", java(t + "ModAlarmTest", id, "127.0.0.1"));
    procs.start("DelAlarm: Succeeded", java(t + "DelAlarmTest", id, "127.0.0.1"));
    // the arguments before the host are the programs' defaults
    for (String[] p : new String[][] { { "AddTemplateTest", "AddTemplate: Succeeded" }, { "ModTemplateTest", "ModifyTemplate: Succeeded" }, { "GetTemplateTest", "generator_type: NetExplorer" },
        { "DelTemplateTest", "DeleteTemplate: Succeeded" }, { "AddTrapDataTest", "AddTrapData: Succeeded" },
        { "ModTrapDataTest", "modifyTrapData: Succeeded" }, { "GetTrapDataTest", "Trap OID:       .1.1.1.2.1.2", ".1.1.1.2.1.2" }, { "DelTrapDataTest", "DelTrapData: Succeeded", ".1.1.1.2.1.2" },
        { "MIBDataTest", "deleteMIBData: Succeeded" }, { "DispositionTest", "deleteDisposition: Succeeded" },
        { "AlarmEnumTest", "Enumeration Closed", "3" }, { "TemplateEnumTest", "Enumeration Closed", "3" } })
    {
      String[] a = Arrays.copyOfRange(p, 1, p.length + 1);
      a[0] = t + p[0];
      a[p.length - 1] = "127.0.0.1";
      procs.start(p[1], java(a));
    }
    // the dispositions of the first two tests
    procs.start("Total number of Disps in the Database = 2", java(t + "DispEnumTest", "1", "127.0.0.1"));
    procs.start("Query Closed", java(t + "AlarmQueryTest", "127.0.0.1"));
    procs.start("Max serverity for affected_object_ID = 0 is", java(t + "GetMaxSeverity", "0"));

    // Started, and subscribed, before the alarm is archived, so that the notification of the new
    // alarm reaches it.
    Processes.Server notified = procs.start("Subscribed", java(t + "DBNotificationTest", "127.0.0.1"));
    Alarm alarm = new Alarm();
    alarm.alarm_generator_type = "NetExplorer";
    alarm.alarm_category = "New Device";
    alarm.alarm_type = "Print Server down";
    AMArchiver archiver = new AMArchiver();
    archiver.connect("127.0.0.1");
    assertTrue(archiver.addAlarm(alarm) > 0);
    notified.expect("Got : Print Server down : New Device");
  }

  /** SPs added after inbound and removed; the one left passes the alarms on, and once it stops reconnectSPs links inbound to outbound again. */
  @Test
  @Order(6)
  void addedSPPassesAlarmsAndReconnectDropsItWhenGone() throws Exception
  {
    String t = "com.novell.managewise.am.test.";
    // The SP count goes to 3 here, 4 after the list program, and back to 3 after removal. This SP
    // stays running and prints the alarms it passes, which sp.expect checks.
    Processes.Server sp = procs.start("total SPs = 3", java(t + "SPMgrTest", "127.0.0.1"));
    procs.start("total SPs = 4", java(t + "SPMgrTestList", "127.0.0.1"));
    Processes.Server rem = procs.start("flag = true", java(t + "SPMgrTestRem", "127.0.0.1"));
    rem.expect("total SPs = 3");
    procs.start("Injected ***", java(t + "InjectAlarmsTest", "127.0.0.1")).process.destroyForcibly();
    sp.expect("New Segment Found");
    subscriber.expect("of type ' New Segment Found '");

    // Killed and waited for before reconnectSPs runs, so it finds this SP gone; the count drops to
    // 2, and alarms must still reach the subscriber.
    sp.process.destroyForcibly().waitFor();
    Processes.Server rec = procs.start("flag = true", java(t + "SPMgrTestRec", "127.0.0.1"));
    rec.expect("total SPs = 2");
    procs.start("Injected ***", java(t + "InjectAlarmsTest", "127.0.0.1")).process.destroyForcibly();
    subscriber.expect("of type ' New Segment Found '");
  }

  /** InjectAlarmsTest's third pass sends the local IP address, and the archived alarm names it an IP address (type 1). */
  @Test
  @Order(7)
  void reinjectedAlarmNamesItsIpSourceAnIpAddress() throws Exception
  {
    Thread injector = new Thread(() -> InjectAlarmsTest.main(new String[] { "127.0.0.1" }));
    injector.start();
    ResultSet rs = null;
    // an interrupt ends the injector's 16 s pause, so each one sends its next pass at once
    for (int i = 0; i < 100 && !(rs = query("SELECT source_address_type FROM Alarm.T_ALARM WHERE alarm_type = 'File Server down'")).next(); i++) {
      if (injector.getState() == Thread.State.TIMED_WAITING)
        injector.interrupt();
      Thread.sleep(100);
    }
    injector.stop();
    assertEquals(1, rs.getShort(1));
  }

  /** Editing a trap row's affected object in the generator's table leaves the trap's source as it was. */
  @Test
  @Order(7)
  void editedAffectedObjectLeavesTheTrapSource()
  {
    TrapDataModel model = new TrapDataModel();
    // Row 0 is the Volume full trap from the traps.ini written by the Order 2 test, so this test
    // depends on that file.
    model.readTrapIniFile(new File(dir, "traps.ini").getPath());
    model.setValueAt("trapHost", 0, TrapDataModel.AFFECTED_OBJ_COLUMN);
    assertEquals("127.0.0.1", model.getTrapAt(0).source);
  }

  /** Stopping the list wakes every consumer waiting to pop, so none stays blocked. */
  @Test
  @Order(8)
  void stopWakesEveryWaitingPop() throws Exception
  {
    LinkedList list = new LinkedList();
    // Both threads block in popTheFirstElement on the empty list. Each is watched until it reaches
    // WAITING, so stop is called only after both are waiting.
    Thread[] consumers = { new Thread(list::popTheFirstElement), new Thread(list::popTheFirstElement) };
    for (Thread c : consumers) {
      c.start();
      while (c.getState() != Thread.State.WAITING)
        Thread.sleep(10);
    }
    list.stop();
    for (Thread c : consumers) {
      // Waits at most 5 s for each thread; a consumer that is still alive means stop did not wake
      // it.
      c.join(5000);
      assertTrue(!c.isAlive());
    }
  }

  /** The mail Date header names the GMT day, also where the local day is another. */
  @Test
  @Order(8)
  void mailDateNamesTheGmtDay()
  {
    TimeZone zone = TimeZone.getDefault();
    // Tokyo is 9 hours ahead of GMT, so 20:00 GMT falls at 05:00 on the next local day; the
    // expected string keeps the GMT day and hour.
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    try {
      InetDate date = new InetDate();
      date.setTime(1709582400000L);
      assertEquals("Mon,04 Mar 2024 20:00:00 GMT", date.toString());
    } finally {
      // Restored in finally so that later tests in this JVM keep the original zone.
      TimeZone.setDefault(zone);
    }
  }
}
