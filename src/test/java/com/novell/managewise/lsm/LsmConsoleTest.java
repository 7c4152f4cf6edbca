package com.novell.managewise.lsm;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.rbs.RbsStore;
import com.novell.java.security.Authenticator;
import com.novell.managewise.domain.ManageWiseNamespace;
import com.novell.managewise.lego.SnmpTestAgents;
import com.novell.managewise.lsm.tracecapture.gui.FilterUI;
import com.novell.managewise.lsm.tracecapture.gui.SetupDialog;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayTest;
import com.novell.managewise.maps.atlasdb.AtlasConnectionHandlerImpl;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.managewise.util.connectionpool.ConnectionPool;
import com.novell.managewise.util.connectionpool.MWConnectionPools;
import com.novell.utility.servicemanager.ServiceLoader;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.valrovio.vbroker.Processes;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Map;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The traffic analysis views in the console launcher, on the segments of a topology database that
 * the maps server serves, over the probe rows of the stand-in SNMP agent.
 */
@org.junit.jupiter.api.TestMethodOrder(org.junit.jupiter.api.MethodOrderer.OrderAnnotation.class)
class LsmConsoleTest
{
  static final String SERVICE_INFO = "MWTREE,SERVER1.MW,Topology Database.Domain1.MW,Topology Database";
  @TempDir
  static File dir;
  static Processes processes;
  static final File PROTOCOL = new File("Protocol.properties");
  /** The protocol tree that the protocol views save in the working directory when they close. */
  static final File TREE = new File("MasterTreeInfo.ser");
  static volatile boolean answering = true;
  static Thread answer;
  /** Fills in the next modal dialog that shows the text editing, instead of closing it. */
  static volatile java.util.function.Consumer<java.awt.Dialog> editor;
  static volatile String editing;
  static ConsoleShell shell;
  static String datadir;
  /** The agent port of the processes and the console's registrations (LsmNodeServicesTest sets its own). */
  static int port = 16300;
  static String[] registrations = { "com.novell.managewise.domain.ManageWiseRegistration", "com.novell.utility.table.TabularViewRegistration",
    "com.novell.managewise.maps.atlassnapins.AtlasSnRegistration", LSMRegistration.class.getName() };

  @BeforeAll
  static void open() throws Exception
  {
    SnmpTestAgents.start();
    answering = true;
    answer = new Thread(LsmConsoleTest::answerDialogs);
    answer.setDaemon(true);
    answer.start();
    datadir = System.setProperty("sybase.datadir", dir.getPath());
    System.setProperty("console.store", dir.getPath());
    // the console's SNMP defaults (working directory): the data server runs in the console
    Files.writeString(PROTOCOL.toPath(), "PROXY_ADDRESS=<<LOCAL>>\n");
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement()) {
      // the probe: Ethernet, token ring and FDDI interfaces (ifIndex 1-3 of the agent) on three segments, RMON, RMON2 and bridge services
      s.execute("INSERT INTO CIM.t$EthernetSegment(id$, Name) VALUES(1001, '10.1.0.0'), (1004, '10.4.0.0'), (1005, '10.5.0.0')");
      s.execute("INSERT INTO CIM.t$TokenRingSegment(id$, Name) VALUES(1002, 'ring')");
      s.execute("INSERT INTO \"ManageWise\".t$FDDISegment(id$, Name) VALUES(1003, 'fddi')");
      s.execute("INSERT INTO CIM.t$UnitaryComputerSystem(id$, Name) VALUES(2001, 'probe1'), (2002, 'host-a'), (2003, 'probe2')");
      s.execute("INSERT INTO CIM.t$IPProtocolEndpoint(id$, Name, Address) VALUES(3001, '127.0.0.1', '127.0.0.1'), (3003, '10.1.0.2', '10.1.0.2'), (3007, '127.0.0.1', '127.0.0.1')");
      s.execute("INSERT INTO CIM.t$EthernetProtocolEndpoint(id$, Name, Address) VALUES(3002, '001B213A4C5D', '001B213A4C5D'), (3004, '0000C0A80102', '0000C0A80102'), (3008, '001B213A4C5D', '001B213A4C5D')");
      s.execute("INSERT INTO CIM.t$TokenRingProtocolEndpoint(id$, Name, Address) VALUES(3005, '001B213A4C6E', '001B213A4C6E')");
      s.execute("INSERT INTO \"ManageWise\".t$FDDIProtocolEndpoint(id$, Name, Address) VALUES(3006, '001B213A4C7F', '001B213A4C7F')");
      s.execute("INSERT INTO CIM.t$HostedAccessPoint(Antecedent, Dependent) VALUES(2001, 3001), (2001, 3002), (2002, 3003), (2002, 3004), (2001, 3005), (2001, 3006), (2003, 3007), (2003, 3008)");
      s.execute("INSERT INTO CIM.t$InSegment(GroupComponent, PartComponent) VALUES(1001, 3001), (1001, 3002), (1001, 3003), (1001, 3004), (1002, 3005), (1003, 3006), (1005, 3008)");
      s.execute("INSERT INTO CIM.t$RMONService(id$, Name) VALUES(4001, 'probe1 RMON'), (4005, 'probe2 RMON')");
      s.execute("INSERT INTO \"ManageWise\".t$RMONIIService(id$, Name) VALUES(4002, 'probe1 RMON2')");
      s.execute("INSERT INTO CIM.t$SNMPAgent(id$, Name, ReadCommunity, WriteCommunity) VALUES(4003, 'probe1 SNMP', 'public', 'public')");
      s.execute("INSERT INTO CIM.t$BridgeService(id$, Name, NumPorts) VALUES(4004, 'probe1 bridge', 1)");
      s.execute("INSERT INTO CIM.t$HostedService(Antecedent, Dependent) VALUES(2001, 4001), (2001, 4002), (2001, 4003), (2001, 4004), (2003, 4005)");
      // the probe's own SNMP settings: the stand-in agent's port
      s.execute("INSERT INTO Maps.t$SNMPCommParameters VALUES(2001, TRUE, 1000, 1, " + SnmpTestAgents.AGENT_PORT + ", 36879, 0, 0, 'public', 'public', TRUE)");
      // probe2 (the same agent on another segment) is set to a port where no agent answers
      s.execute("INSERT INTO Maps.t$SNMPCommParameters VALUES(2003, TRUE, 500, 0, " + SnmpTestAgents.CLOSED_PORT + ", 36879, 0, 0, 'public', 'public', TRUE)");
      // the maps server places a segment when the next event comes, or after a minute without one, which would
      // refresh the tree under an open view: an event without an object places the last one (1005) at once
      s.execute("INSERT INTO Maps.t$History(EventType, CreationTime, AffectedClassId, AffectedObjectId) VALUES(1, 0, 9, 1001), (1, 0, 9, 1002), (1, 0, 9, 1003), (1, 0, 9, 1005), (1, 0, 0, 0)");
      c.commit();
    }
    File cfg = new File(dir, "maps.cfg");
    Files.writeString(cfg.toPath(), "NdsLogin yes com.novell.managewise.rbs.MwNdsLogin \"Topology Database\"\n"
      + "AtlasManager yes com.novell.managewise.maps.atlasmanager.AtlasManager\n");
    processes = new Processes(port);
    processes.start("IOR:", "com.valrovio.vbroker.services.CosEvent.Channel", "/Atlas");
    processes.start("AtlasApiServerImpl", "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
      "-Dsybase.datadir=" + dir, "-Drbs.serviceInfo=" + SERVICE_INFO, MapServer.class.getName(), cfg.getPath());
    for (int i = 0; i < 100 && !built(); i++)
      Thread.sleep(100);
    System.setProperty("ORBagentPort", "" + port);
    Processes.forgetDomains();
    Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
    RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
    store.setCurrentUser(store.lookup("Admin.MW"));
    SwingUtilities.invokeAndWait(() -> shell = new ConsoleShell(registrations));
    ObjectEntry root = null;
    for (ObjectEntryEnumeration en = shell.getChildren(ShellNamespace.getRootObjectEntry()); en.hasMoreElements(); ) {
      ObjectEntry oe = en.next();
      if (oe.getObjectType().getNamespace() instanceof ManageWiseNamespace)
        root = oe;
    }
    ObjectEntry domain = shell.getChildren(root).next();
    dump(domain, 0);
    SwingUtilities.invokeAndWait(() -> shell.getShellFrame().setVisible(true));
  }

  /**
   * The maps server of the service loader, begun behind the licence check: its cache gets the
   * topology database connection that the role service hands out only to a licensed server.
   */
  public static class MapServer
  {
    public static void main(String[] args) throws Exception
    {
      Field pool = MWConnectionPools.class.getDeclaredField("rbsServerPool");
      pool.setAccessible(true);
      pool.set(null, new ConnectionPool(1, Integer.MAX_VALUE, new AtlasConnectionHandlerImpl()));
      ServiceLoader.main(args);
    }
  }

  /** Whether the maps server has put the four segments on a page. */
  static boolean built() throws Exception
  {
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement();
      java.sql.ResultSet r = s.executeQuery("SELECT COUNT(DISTINCT logicalElementId) FROM Maps.Anchor WHERE subType IN (12003, 12004, 12005)")) {
      return r.next() && r.getInt(1) == 4;
    }
  }

  /** Notes the entries of the tree by their names (a segment and a computer by the last place they show). */
  static void dump(ObjectEntry oe, int depth)
  {
    if ("segment".equals(oe.getObjectType().getName()) || "computer".equals(oe.getObjectType().getName()) || !entries.containsKey(shell.getDisplayName(oe)))
      entries.put(shell.getDisplayName(oe), oe);
    if (depth < 6 && !"computer".equals(oe.getObjectType().getName()))
      for (ObjectEntryEnumeration en = shell.getChildren(oe); en.hasMoreElements(); )
        dump(en.next(), depth + 1);
  }

  /** Closes each modal dialog that shows (or hands it to the editor), after printing its texts. */
  static void answerDialogs()
  {
    while (answering) {
      try {
        Thread.sleep(300);
        // the next test class's dialogs are its own
        if (!answering)
          break;
        for (java.awt.Window w : java.awt.Window.getWindows())
          if (w instanceof java.awt.Dialog && w.isShowing() && ((java.awt.Dialog) w).isModal()) {
            System.out.println("DIALOG " + texts(w));
            java.util.function.Consumer<java.awt.Dialog> e = editor;
            if (e != null && texts(w).contains(editing))
              editor = null;
            else
              e = null;
            java.util.function.Consumer<java.awt.Dialog> f = e;
            SwingUtilities.invokeLater(() -> { if (f != null) f.accept((java.awt.Dialog) w); else w.dispose(); });
          }
      } catch (Exception e) { }
    }
  }

  @AfterAll
  static void close() throws Exception
  {
    answering = false;
    // the next test class's dialogs are its own
    answer.join();
    PROTOCOL.delete();
    // the cache is the console's singleton: the next console of this JVM starts its own
    for (String f : new String[] { "myself", "shell", "isRegisteredForNotifications", "shutDownCalled" }) {
      Field c = com.novell.managewise.lsm.cache.LSMCache.class.getDeclaredField(f);
      c.setAccessible(true);
      c.set(null, c.getType() == boolean.class ? Boolean.FALSE : null);
    }
    if (shell != null)
      SwingUtilities.invokeAndWait(() -> shell.getShellFrame().dispose());
    if (processes != null)
      processes.close();
    System.clearProperty("ORBagentPort");
    Processes.forgetDomains();
    if (datadir != null)
      System.setProperty("sybase.datadir", datadir);
    TREE.delete();
  }


  static java.util.Map<String, ObjectEntry> entries = new java.util.HashMap<>();

  static void shot(String name) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { });
    java.awt.Rectangle r = shell.getShellFrame().getBounds();
    new File("target/lsm-shots").mkdirs();
    javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(r), "png", new File("target/lsm-shots/" + name + ".png"));
  }

  static String texts(java.awt.Component c)
  {
    StringBuilder sb = new StringBuilder();
    if (c instanceof javax.swing.JLabel)
      sb.append(((javax.swing.JLabel) c).getText()).append('|');
    if (c instanceof javax.swing.text.JTextComponent)
      sb.append(((javax.swing.text.JTextComponent) c).getText()).append('|');
    if (c instanceof javax.swing.JTable)
      for (int r = 0; r < ((javax.swing.JTable) c).getRowCount(); r++)
        for (int k = 0; k < ((javax.swing.JTable) c).getColumnCount(); k++)
          sb.append(((javax.swing.JTable) c).getValueAt(r, k)).append(k + 1 == ((javax.swing.JTable) c).getColumnCount() ? "|\n" : "|");
    if (c instanceof java.awt.Container)
      for (java.awt.Component k : ((java.awt.Container) c).getComponents())
        sb.append(texts(k));
    return sb.toString();
  }

  /** Selects the entry and shows its view of that name. */
  static java.awt.Component view(String entry, String name) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> shell.setTreeSelection(entries.get(entry)));
    SwingUtilities.invokeAndWait(() -> shell.setCurrentView(name));
    assertEquals(name, shell.getCurrentViewSnapin().getViewMenuName());
    return shell.getCurrentView();
  }

  /** Waits up to 20 s until the component's texts hold all the parts; returns them. */
  static String await(java.awt.Component c, String... parts) throws Exception
  {
    String t = "";
    for (int i = 0; i < 200; i++) {
      Thread.sleep(200);
      String[] got = new String[1];
      SwingUtilities.invokeAndWait(() -> got[0] = texts(c));
      t = got[0];
      if (java.util.Arrays.stream(parts).allMatch(t::contains))
        return t;
    }
    fail("missing " + java.util.Arrays.toString(parts) + " in " + t);
    return t;
  }

  @Test
  void dashboardShowsTheProbeOfTheSegment() throws Exception
  {
    view("10.1.0.0", "Segment Dashboard");
    await(shell.getShellFrame().getContentPane(), "Status: OK", "Agent: probe1");
    // the top-N stations by packets out: the probe's report over the first 2 s (9, 18 and 27 a second, host-a 7)
    com.novell.managewise.lego.BarGraph graph = find(shell.getShellFrame().getContentPane(), com.novell.managewise.lego.BarGraph.class);
    Field field = com.novell.managewise.lego.BarGraph.class.getDeclaredField("m_bars");
    field.setAccessible(true);
    java.lang.reflect.Method value = com.novell.managewise.lego.Bar.class.getDeclaredMethod("getValue");
    value.setAccessible(true);
    Map<String, Integer> bars = new java.util.TreeMap<>();
    for (int i = 0; i < 100 && !(bars.size() == 4 && bars.values().stream().allMatch(v -> v > 0)); i++) {
      Thread.sleep(200);
      bars.clear();
      for (Object b : (java.util.Vector<?>) field.get(graph))
        bars.put(((com.novell.managewise.lego.Bar) b).getTitle(), (Integer) value.invoke(b));
    }
    assertEquals(java.util.List.of("0000C0A80102", "001B213A4C10", "001B213A4C11", "001B213A4C12"), new java.util.ArrayList<>(bars.keySet()));
    assertTrue(0 < bars.get("001B213A4C10") && bars.get("001B213A4C10") < bars.get("001B213A4C11") && bars.get("001B213A4C11") < bars.get("001B213A4C12"), bars.toString());
    shot("dashboard");
  }

  @Test
  void segmentSummaryShowsTheSegmentAndItsAgent() throws Exception
  {
    await(view("10.1.0.0", "Segment Summary"), "Segment name:|10.1.0.0|", "Primary agent:|probe1|", "Segment type:|Ethernet(Monitored)|", "Agent status:|OK|");
    shot("segment-summary");
  }

  @Test
  void tokenRingStationsInRingOrder() throws Exception
  {
    String t = await(view("ring", "Token Ring Stations"), "|00-1B-21-3A-4C-6E|", "2|001B213A4C20|00-1B-21-3A-4C-20|Inactive|", "3|001B213A4C21|");
    // the probe's own station shows its MAC address until the cache has looked up its name
    assertTrue(java.util.regex.Pattern.compile("(?m)(^|\\|)1\\|(001B213A4C6E|probe1)\\|00-1B-21-3A-4C-6E\\|").matcher(t).find(), t);
    shot("token-ring");
  }

  @Test
  void fddiRingStations() throws Exception
  {
    // each station's status, neighbours, SMT request and response, and counters
    String t = await(view("fddi", "FDDI Ring Stations"), "|00-1B-21-3A-4C-7F|Active|", "|001B213A4C30|001B213A4C30|",
      "2|001B213A4C30|00-1B-21-3A-4C-30|Inactive|", "|Config SIF request|Success|11|12|13|14|15|16|17|");
    // the probe's own station shows its MAC address until the cache has looked up its name
    assertTrue(java.util.regex.Pattern.compile("(?m)(^|\\|)1\\|(001B213A4C7F|probe1)\\|00-1B-21-3A-4C-7F\\|").matcher(t).find(), t);
    shot("fddi");
  }

  /** The last hour of the segment, from the probe's 1800 s history buckets; its y axis spans their rates. */
  @Test
  void segmentTrends() throws Exception
  {
    view("10.1.0.0", "Segment Trends");
    await(shell.getShellFrame().getContentPane(), "Status: OK", "Agent: probe1");
    jclass.chart.ChartDataView data = find(shell.getShellFrame().getContentPane(), jclass.chart.JCChart.class).getDataView(0);
    java.util.List<Double> values = new java.util.ArrayList<>();
    // the view stops scaling its y axis once every series is drawn
    for (int i = 0; i < 100 && (values.isEmpty() || data.getYAxis().getMaxIsDefault()); i++) {
      Thread.sleep(200);
      SwingUtilities.invokeAndWait(() -> {
        values.clear();
        for (int r = 1; r < data.getDataSource().getNumRows(); r++)
          for (Object v : data.getDataSource().getRow(r))
            if (v instanceof Number && ((Number) v).doubleValue() != data.getHoleValue())
              values.add(((Number) v).doubleValue());
      });
    }
    assertFalse(values.isEmpty());
    double min = data.getYAxis().getMin(), max = data.getYAxis().getMax();
    assertTrue(min < max && values.stream().allMatch(v -> min <= v && v <= max), min + ".." + max + " " + values);
    shot("trends");
  }

  /** The RMON2 distribution of the segment: the probe's protocols by layer, named from its protocol directory; File > Print prints the three tables. */
  @Test
  void protocolDistribution() throws Exception
  {
    await(view("10.1.0.0", "Protocol Distribution"), "Network layer - 2|", "ipx|", "ip|", "Transport layer - 2|", "tcp|", "udp|", "Application layer - 2|", "snmp|", "http|");
    shot("protocol-distribution");
    String text = print("Print Protocol Distribution...");
    assertTrue(text.contains("Protocol Distribution") && text.contains("snmp"), text);
  }

  /** Clicks the menu item, presses Print in the print dialog and gives the text of the printed job. */
  static String print(String item) throws Exception
  {
    java.nio.file.Path printed = Files.createTempDirectory(dir.toPath(), "print").resolve("job");
    printer.Printed.to(printed);
    editing = "";
    editor = dialog -> button(dialog, "Print").doClick();
    SwingUtilities.invokeLater(item(shell.getShellFrame().getJMenuBar(), item)::doClick);
    return printer.Printed.text(printed, 1);
  }

  /** A table that fails to print stops the protocol distribution's job, which its close leaves open, and the job still ends. */
  @Test
  void failedPrintEndsItsJob() throws Exception
  {
    java.nio.file.Path printed = dir.toPath().resolve("failed");
    printer.Printed.to(printed);
    editing = "";
    editor = dialog -> button(dialog, "Print").doClick();
    com.novell.utility.print.ViewPrint job = new com.novell.managewise.lsm.protocoldistribution.ProtocolDistViewPrint(shell.getShellFrame(), "Failed", 12, .25, .25, .25, .25);
    job.setPrintObject(new com.novell.utility.print.TablePrint(null, "No table"));
    assertThrows(NullPointerException.class, job::printJob);
    assertTrue(printer.Printed.text(printed, 1).contains("No table"));
  }

  /** The segment's properties with the page of that tab shown. */
  static javax.swing.JDialog page(String entry, String tab) throws Exception
  {
    javax.swing.JDialog[] d = new javax.swing.JDialog[1];
    SwingUtilities.invokeAndWait(() -> {
      shell.setTreeSelection(entries.get(entry));
      d[0] = shell.showProperties(new com.novell.application.console.snapin.DefaultObjectEntryCollection(entries.get(entry)));
      javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) d[0].getContentPane().getComponent(0);
      tabs.setSelectedIndex(tabs.indexOfTab(tab));
    });
    return d[0];
  }

  static javax.swing.AbstractButton button(java.awt.Container c, String text)
  {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) k).getText()))
        return (javax.swing.AbstractButton) k;
      if (k instanceof java.awt.Container && button((java.awt.Container) k, text) != null)
        return button((java.awt.Container) k, text);
    }
    return null;
  }

  static <T> T find(java.awt.Container c, Class<T> type)
  {
    for (java.awt.Component k : c.getComponents()) {
      if (type.isInstance(k))
        return type.cast(k);
      if (k instanceof java.awt.Container && find((java.awt.Container) k, type) != null)
        return find((java.awt.Container) k, type);
    }
    return null;
  }

  /** The rows of a column of the agent's table, "index=value", by walking it. */
  static java.util.List<String> walk(String column) throws Exception
  {
    java.util.List<String> out = new java.util.ArrayList<>();
    try (org.snmp4j.Snmp snmp = new org.snmp4j.Snmp(new org.snmp4j.transport.DefaultUdpTransportMapping())) {
      snmp.listen();
      org.snmp4j.CommunityTarget<org.snmp4j.smi.UdpAddress> t = new org.snmp4j.CommunityTarget<>(new org.snmp4j.smi.UdpAddress("127.0.0.1/" + SnmpTestAgents.AGENT_PORT), new org.snmp4j.smi.OctetString("public"));
      t.setVersion(org.snmp4j.mp.SnmpConstants.version2c);
      t.setTimeout(2000);
      org.snmp4j.smi.OID root = new org.snmp4j.smi.OID(column), oid = root;
      while (true) {
        org.snmp4j.PDU pdu = new org.snmp4j.PDU();
        pdu.setType(org.snmp4j.PDU.GETNEXT);
        pdu.add(new org.snmp4j.smi.VariableBinding(oid));
        org.snmp4j.smi.VariableBinding vb = snmp.send(pdu, t).getResponse().get(0);
        if (!vb.getOid().startsWith(root))
          return out;
        out.add(vb.getOid().subOID(root.size()) + "=" + vb.getVariable());
        oid = vb.getOid();
      }
    }
  }

  @Test
  void segmentAlarmsPageCreatesTheAlarmOnTheAgent() throws Exception
  {
    javax.swing.JDialog d = page("10.1.0.0", "Segment Alarms");
    await(d, "Agent: |probe1|MAC address: |001B213A4C5D|", "Packets|Disabled|");
    javax.swing.JTable table = find(d.getContentPane(), javax.swing.JTable.class);
    editing = "Sampling Interval";
    editor = dialog -> {
      java.util.List<javax.swing.JTextField> fields = new java.util.ArrayList<>();
      collect(dialog, fields);
      fields.get(0).setText("5000");
      fields.get(1).setText("60");
      javax.swing.JCheckBox off = find(dialog, javax.swing.JCheckBox.class);
      if (off.isSelected())
        off.doClick();
      button(dialog, "OK").doClick();
    };
    SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
    SwingUtilities.invokeAndWait(() -> button(d.getContentPane(), "Edit...").doClick());
    await(d, "Packets|5000|60|");
    SwingUtilities.invokeAndWait(() -> button(d.getContentPane(), "OK").doClick());
    SwingUtilities.invokeAndWait(d::dispose);
    for (int i = 0; i < 50 && walk(".1.3.6.1.2.1.16.3.1.1.7").stream().noneMatch(v -> v.endsWith("=5000")); i++)
      Thread.sleep(200);
    // a new alarm row: packets over 60 s above 5000, active, raising a new event row
    String row = walk(".1.3.6.1.2.1.16.3.1.1.7").stream().filter(v -> v.endsWith("=5000")).findFirst().get().split("=")[0];
    assertTrue(walk(".1.3.6.1.2.1.16.3.1.1.2").contains(row + "=60"));
    assertTrue(walk(".1.3.6.1.2.1.16.3.1.1.3").contains(row + "=1.3.6.1.2.1.16.1.1.1.5.1"));
    assertTrue(walk(".1.3.6.1.2.1.16.3.1.1.12").contains(row + "=1"));
    String event = walk(".1.3.6.1.2.1.16.3.1.1.9").stream().filter(v -> v.startsWith(row + "=")).findFirst().get().split("=")[1];
    assertTrue(walk(".1.3.6.1.2.1.16.9.1.1.1").contains(event + "=" + event));
  }

  static void collect(java.awt.Container c, java.util.List<javax.swing.JTextField> out)
  {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof javax.swing.JTextField)
        out.add((javax.swing.JTextField) k);
      else if (k instanceof java.awt.Container)
        collect((java.awt.Container) k, out);
    }
  }

  @Test
  void preferredAgentPageShowsTheProbe() throws Exception
  {
    javax.swing.JDialog d = page("10.1.0.0", "Preferred Agent");
    await(d, "probe1|4.10.31|OK|001B213A4C5D|1|RMON+, RMON2|");
    SwingUtilities.invokeAndWait(d::dispose);
  }

  /** The primary agents saved for segments stay saved when the cache is cleared and another segment's agent is saved. */
  @Test
  void savedPrimaryAgentsOutliveAClearedCache() throws Exception
  {
    com.novell.managewise.lsm.cache.LSMCache cache = com.novell.managewise.lsm.cache.LSMCache.getLSMCacheReference(shell, entries.get("10.1.0.0"));
    // saved as setPrimaryAgent saves them, without its primary-change event, which would make the open views ask again
    Class<?> props = Class.forName("com.novell.managewise.lsm.cache.PersistSegProperties");
    java.lang.reflect.Constructor<?> agent = props.getConstructor(long.class, String.class, boolean.class);
    java.lang.reflect.Method save = cache.getClass().getDeclaredMethod("updateSegProps", long.class, props);
    java.lang.reflect.Method clear = cache.getClass().getDeclaredMethod("clearCache");
    agent.setAccessible(true);
    save.setAccessible(true);
    clear.setAccessible(true);
    save.invoke(cache, 1004L, agent.newInstance(2001L, "001B213A4C5D", true));
    clear.invoke(cache);
    save.invoke(cache, 1005L, agent.newInstance(2003L, "001B213A4C5D", true));
    try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(com.novell.application.console.viewsaver.PersistentStore.getInputStream("SegProps"))) {
      assertTrue(((Map<?, ?>) in.readObject()).keySet().containsAll(java.util.List.of(1004L, 1005L)));
    }
  }

  @Test
  void listSegmentsOfAMapPage() throws Exception
  {
    await(view("Islands", "List Segments"), "10.1.0.0|Ethernet|10|", "ring|Token ring|16|", "fddi|FDDI|100|");
    shot("list-segments");
  }

  /** An agent that does not answer: the agent's SNMP settings dialog comes up; Retry with the right port asks again. */
  @Test
  void snmpSettingsOfASilentAgentAreAskedForAndRetried() throws Exception
  {
    editing = "Port:";
    editor = dialog -> {
      java.util.List<javax.swing.JTextField> fields = new java.util.ArrayList<>();
      collect(dialog, fields);
      fields.stream().filter(f -> f.getText().equals("" + SnmpTestAgents.CLOSED_PORT)).findFirst().get().setText("" + SnmpTestAgents.AGENT_PORT);
      button(dialog, "Retry").doClick();
    };
    view("10.5.0.0", "Segment Dashboard");
    await(shell.getShellFrame().getContentPane(), "Status: OK", "Agent: probe2");
    assertNull(editor);
  }

  /** Last: closing the console's window shuts the traffic analysis cache down (its daemon and notifier stop). */
  @Test
  @org.junit.jupiter.api.Order(Integer.MAX_VALUE)
  void closingTheConsoleShutsTheCacheDown() throws Exception
  {
    Field down = com.novell.managewise.lsm.cache.LSMCache.class.getDeclaredField("shutDownCalled");
    down.setAccessible(true);
    assertFalse(down.getBoolean(null));
    SwingUtilities.invokeAndWait(() -> {
      shell.getShellFrame().setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      shell.getShellFrame().dispatchEvent(new java.awt.event.WindowEvent(shell.getShellFrame(), java.awt.event.WindowEvent.WINDOW_CLOSING));
    });
    assertTrue(down.getBoolean(null));
  }

  /** Capture Packets (File > Actions) on a segment: the capture runs on the probe and its packets open in the trace display */
  @Test
  void capturePackets() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> shell.setTreeSelection(entries.get("10.1.0.0")));
    javax.swing.JMenuItem it = item(shell.getShellFrame().getJMenuBar(), TCCommonInfo.tcProp_.getString("MENU_NAME"));
    FilterUI[] setup = new FilterUI[1];
    editing = "Buffer name:";
    editor = dialog -> {
      setup[0] = (FilterUI) dialog;
      // TCP/IP only, between any stations
      javax.swing.JList<?> available = TraceDisplayTest.find(dialog, javax.swing.JList.class);
      for (int i = 0; i < available.getModel().getSize(); i++)
        if ("TCP/IP".equals(available.getModel().getElementAt(i).toString()))
          available.setSelectedIndex(i);
      button(dialog, TCCommonInfo.tcProp_.getString("TC_ADD")).doClick();
      TraceDisplayTest.button(dialog, "11").doClick();
    };
    SwingUtilities.invokeLater(it::doClick);
    FilterUI ui = TraceDisplayTest.waitFor(() -> setup[0]);
    SetupDialog d = TraceDisplayTest.waitFor(() -> {
      SetupDialog s = showing(SetupDialog.class);
      return s != null && s.getTitle().endsWith(TCCommonInfo.tcProp_.getString("TC_CAPTURE_STATUS")) ? s : null;
    });
    // on the probe: channel 2 on ifIndex 1, off; a filter for each TCP/IP pattern (IP, ARP) on it; a 32 KB buffer
    assertTrue(walk(".1.3.6.1.2.1.16.7.2.1.2").contains("2=1"));
    assertTrue(walk(".1.3.6.1.2.1.16.7.2.1.4").contains("2=2"));
    assertEquals("[2, 3]", d.filterRowsIndices.toString());
    assertTrue(walk(".1.3.6.1.2.1.16.7.1.1.4").contains("2=00:00:00:00:00:00:00:00:00:00:00:00:08:00"));
    assertTrue(walk(".1.3.6.1.2.1.16.7.1.1.2").contains("3=2"));
    assertEquals(2, d.bufferControlIndex);
    assertTrue(walk(".1.3.6.1.2.1.16.8.1.1.8").contains("2=32768"));
    SwingUtilities.invokeAndWait(() -> TraceDisplayTest.button(d, "START").doClick());
    assertTrue(walk(".1.3.6.1.2.1.16.7.2.1.4").contains("2=1"));
    SwingUtilities.invokeAndWait(() -> {
      TraceDisplayTest.button(d, "STOP").doClick();
      TraceDisplayTest.button(d, "DISPLAY").doClick();
    });
    java.awt.Frame f = TraceDisplayTest.waitFor(() -> {
      for (java.awt.Frame g : java.awt.Frame.getFrames())
        if (g.isShowing() && g.getTitle().startsWith(ui.getTraceName() + " - 3"))
          return g;
      return null;
    });
    javax.swing.JTable t = TraceDisplayTest.find(f, javax.swing.JTable.class);
    TraceDisplayTest.waitFor(() -> t.getRowCount() == 3 && "NCP".equals(t.getValueAt(2, 3)) ? t : null);
    assertEquals("TCP", t.getValueAt(0, 3));
    assertEquals("ARP", t.getValueAt(1, 3));
    // Close drops the trace: its channel is invalidated on the probe
    SwingUtilities.invokeAndWait(() -> {
      f.dispose();
      TraceDisplayTest.button(d, "CLOSE").doClick();
    });
    for (int i = 0; i < 50 && !walk(".1.3.6.1.2.1.16.7.2.1.12").contains("2=4"); i++)
      Thread.sleep(100);
    assertTrue(walk(".1.3.6.1.2.1.16.7.2.1.12").contains("2=4"));
  }

  static <T extends java.awt.Window> T showing(Class<T> type)
  {
    for (java.awt.Window w : java.awt.Window.getWindows())
      if (type.isInstance(w) && w.isShowing())
        return type.cast(w);
    return null;
  }

  static javax.swing.JMenuItem item(javax.swing.MenuElement m, String text)
  {
    if (m instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) m).getText()))
      return (javax.swing.JMenuItem) m;
    for (javax.swing.MenuElement k : m.getSubElements())
      if (item(k, text) != null)
        return item(k, text);
    return null;
  }

  /** The top N stations of the segment with their rates over the 15 s refresh (the probe's hosts send 10, 20 and 30 packets a second). */
  @Test
  void stationsShowTheRatesOfTheTopNHosts() throws Exception
  {
    java.awt.Component c = view("10.1.0.0", "Stations");
    javax.swing.JTable t = find((java.awt.Container) c, javax.swing.JTable.class);
    String[] row = null;
    for (int i = 0; i < 200 && (row == null || "0".equals(row[3])); i++) {
      Thread.sleep(200);
      row = java.util.Arrays.stream(texts(t).split("\n")).filter(r -> r.contains("|001B213A4C12|")).findFirst().map(r -> r.split("\\|")).orElse(null);
    }
    // MAC, node, % util, then packets in and out, bytes in and out a second
    assertTrue(Math.abs(Integer.parseInt(row[3]) - 30) <= 1 && Math.abs(Integer.parseInt(row[4]) - 27) <= 1, String.join("|", row));
    assertTrue(Math.abs(Integer.parseInt(row[5].replace(",", "")) - 3600) <= 120, String.join("|", row));
    shot("stations");
  }

  /** A station first seen while the agent was taken for a software one gets its transmit columns once it is a hardware one. */
  @Test
  void stationsRowTakesTheHardwareColumnsWhenTheAgentTypeChanges() throws Exception
  {
    com.novell.managewise.lsm.stations.StationsTableDataModel model = new com.novell.managewise.lsm.stations.StationsTableDataModel();
    model.initializeModel(null, null);
    com.novell.managewise.lego.Row row = new com.novell.managewise.lego.Row(13);
    for (int i = 0; i < 13; i++)
      row.setData(i, new com.novell.managewise.lego.IntegerDataItem(i));
    model.setAgentType(0);
    model.updateRow(row);
    SwingUtilities.invokeAndWait(() -> model.setAgentType(1));
    model.updateRow(row);
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(12, model.getValueAt(0, 12));
  }

  /** A deleted station row is announced when it was shown; one before the batch of rows not yet announced moves it up, one in it shrinks it. */
  @Test
  void stationsRowDeletionIsAnnouncedAndKeepsTheInsertBatchInRange() throws Exception
  {
    com.novell.managewise.lsm.stations.StationsTableDataModel model = new com.novell.managewise.lsm.stations.StationsTableDataModel();
    model.initializeModel(null, null);
    java.util.List<String> events = new java.util.ArrayList<>();
    model.addTableModelListener(e -> events.add(e.getType() + " " + e.getFirstRow() + "-" + e.getLastRow()
        + (e.getLastRow() < model.getRowCount() ? "" : " past the end")));
    java.util.function.IntFunction<com.novell.managewise.lego.Row> row = n -> {
      com.novell.managewise.lego.Row r = new com.novell.managewise.lego.Row(13);
      for (int i = 0; i < 13; i++)
        r.setData(i, new com.novell.managewise.lego.IntegerDataItem(i == 0 ? n : i));
      return r;
    };
    for (int n = 0; n < 25; n++)
      model.updateRow(row.apply(n));
    model.deleteRow(row.apply(0));
    model.updateRow(row.apply(100));
    model.updateRow(row.apply(101));
    model.deleteRow(row.apply(100));
    model.deleteRow(row.apply(1));
    for (int n = 200; n < 224; n++)
      model.updateRow(row.apply(n));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(java.util.List.of("1 0-24", "-1 0-0", "-1 0-0", "1 23-47"), events);
  }

  /** The conversations of a computer from the probe's matrix tables: host-a sends 7 packets (700 bytes) a second to 001B213A4C10 and gets 5 (500 bytes), all its traffic. */
  @Test
  void conversationsOfAComputer() throws Exception
  {
    java.awt.Component c = view("host-a", "Conversations");
    javax.swing.JTable t = find((java.awt.Container) c, javax.swing.JTable.class);
    String[] row = null;
    for (int i = 0; i < 200 && (row == null || !"7".equals(row[3]) || !"5".equals(row[4])); i++) {
      Thread.sleep(200);
      row = java.util.Arrays.stream(texts(t).split("\n")).filter(r -> r.startsWith("001B213A4C10|")).findFirst().map(r -> r.split("\\|")).orElse(null);
    }
    // the peer, % packet load (all of host-a's packets), then the peer's packets in and out, bytes in and out a second
    assertEquals("[100, 7, 5]", java.util.Arrays.asList(row[1], row[3], row[4]).toString(), String.join("|", row));
    assertTrue(Math.abs(Integer.parseInt(row[5]) - 700) <= 7 && Math.abs(Integer.parseInt(row[6]) - 500) <= 5, String.join("|", row));
    shot("conversations");
  }

  /** The stations that the console's host monitor row on the probe watches, active and inactive. */
  @Test
  void inactiveNodeMonitorShowsTheWatchedStations() throws Exception
  {
    await(view("10.1.0.0", "Inactive Node Monitor"), "host-a|00-00-C0-A8-01-02|Active|", "001B213A4C11|00-1B-21-3A-4C-11|Inactive|");
    shot("inactive-node-monitor");
  }

  /** An inactive node monitor that is shut down takes no more host monitor traps from the alarm manager of its segment's domain. */
  @Test
  void inactiveNodeMonitorShutDownTakesNoMoreTraps() throws Exception
  {
    ObjectEntry segment = entries.get("10.1.0.0");
    String domain = com.novell.managewise.rbs.RoleService.getInstance().findRBSContext(com.novell.managewise.domain.DomainMappings.getInstance().getPreferredMWDomain(segment));
    Process manager = processes.start("BRIEF Done", "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
      "-Dsybase.datadir=" + new File(dir, "am"), "-Dsnmp.trapPort=16362", "-Djava.awt.headless=true",
      "com.novell.managewise.am.manager.AlarmManager", "-p", domain, "-h", "127.0.0.1").process;
    try {
      java.util.concurrent.LinkedBlockingQueue<com.novell.managewise.am.base.Alarm> seen = new java.util.concurrent.LinkedBlockingQueue<>(), taken = new java.util.concurrent.LinkedBlockingQueue<>();
      com.novell.managewise.am.api.AMServer am = new com.novell.managewise.am.api.AMServer();
      am.connect(domain, "127.0.0.1");
      am.subscribe(null, seen::add, new com.novell.managewise.am.base.AlarmFilter());
      com.novell.managewise.lsm.hsm.HSMViewController monitor = new com.novell.managewise.lsm.hsm.HSMViewController(segment, shell, null) {
        public void notifyAlarm(com.novell.managewise.am.base.Alarm alarm) { taken.add(alarm); }
      };
      // the monitor of a segment whose agent's server runs the alarm manager
      java.lang.reflect.Method traps = com.novell.managewise.lsm.hsm.HSMViewController.class.getDeclaredMethod("registerForHostMonitorTraps", String.class);
      traps.setAccessible(true);
      assertEquals(true, traps.invoke(monitor, "127.0.0.1"));
      com.novell.managewise.am.base.Alarm trap = new com.novell.managewise.am.base.Alarm();
      trap.alarm_generator_type = "SNMP";
      trap.alarm_category = "Novell-LANalyzer-Ext-MIB";
      trap.alarm_type = "Node Inactive Alarm";
      trap.state = 3;
      am.injectAlarm(null, trap);
      assertNotNull(taken.poll(10, java.util.concurrent.TimeUnit.SECONDS));
      assertNotNull(seen.poll(10, java.util.concurrent.TimeUnit.SECONDS));
      monitor.shutDown();
      am.injectAlarm(null, trap);
      assertNotNull(seen.poll(10, java.util.concurrent.TimeUnit.SECONDS));
      assertNull(taken.poll(2, java.util.concurrent.TimeUnit.SECONDS));
    } finally {
      manager.destroyForcibly();
    }
  }

  /** The segment summary's trend strip: the last day of the segment's packets from the probe's long-term trend samples. */
  @Test
  void segmentSummaryTrendStripShowsTheLastDay() throws Exception
  {
    java.awt.Component c = view("10.1.0.0", "Segment Summary");
    jclass.chart.JCChart strip = null;
    for (int i = 0; i < 200 && strip == null; i++) {
      Thread.sleep(200);
      java.util.Deque<java.awt.Component> all = new java.util.ArrayDeque<>(java.util.List.of(c));
      while (!all.isEmpty()) {
        java.awt.Component k = all.pop();
        if (k instanceof jclass.chart.JCChart && String.valueOf(((jclass.chart.JCChart) k).getHeader().getLabel().getText()).endsWith("Last day"))
          strip = (jclass.chart.JCChart) k;
        if (k instanceof java.awt.Container)
          all.addAll(java.util.List.of(((java.awt.Container) k).getComponents()));
      }
    }
    // the probe's samples are 9000 to 27000 packets in 1800 s
    double y = strip.getDataView(0).getSeries(0).getY(40);
    assertTrue(5 <= y && y <= 15, "" + y);
    shot("segment-summary-trend");
  }
}
