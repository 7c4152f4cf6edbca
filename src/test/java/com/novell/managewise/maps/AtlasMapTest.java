package com.novell.managewise.maps;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.rbs.RbsLogin;
import com.novell.application.rbs.RbsStore;
import com.novell.application.rconsolej.RConsoleJ;
import com.novell.java.security.Authenticator;
import com.novell.managewise.discovery.consolidator.DatFileWriter;
import com.novell.managewise.domain.ManageWiseNamespace;
import com.novell.managewise.domain.ManageWiseRegistration;
import com.novell.managewise.maps.atlasclient.Client;
import com.novell.managewise.maps.atlasdb.AtlasConnectionHandlerImpl;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.maps.atlassnapins.AtlasSnRebuildDialog;
import com.novell.managewise.maps.atlassnapins.AtlasSnRegistration;
import com.novell.managewise.maps.atlassnapins.AtlasSnUtil;
import com.novell.managewise.maps.atlassnapins.AtlasSnViewPageCanvas;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.managewise.util.connectionpool.ConnectionPool;
import com.novell.managewise.util.connectionpool.MWConnectionPools;
import com.novell.rconsole.RConsoleRegistration;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.test.rconsoleagent.RConsoleAgent;
import com.novell.utility.servicemanager.ServiceLoader;
import com.valrovio.vbroker.Processes;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import printer.Printed;

/**
 * The maps in the console launcher, begun behind the licence check: discovery fills the topology
 * database, and the maps server of the service loader reaches it through the code's own
 * mapsDb.properties connection handler, which the test hands to the command server's pool.
 */
class AtlasMapTest
{
  static final String DB = "jdbc://MW_DBA:sql@localhost/com.sybase.jdbc.SybDriver/sybase:Tds:/?ServiceName=topology";
  @TempDir
  static File dir;
  static Processes processes;
  static Processes.Server loader;
  static ConsoleShell shell;
  static ObjectEntry domain;

  /** The maps server process: the command server's pool over mapsDb.properties, then the service loader. */
  public static void main(String[] args) throws Exception
  {
    Field pool = MWConnectionPools.class.getDeclaredField("rbsServerPool");
    pool.setAccessible(true);
    pool.set(null, new ConnectionPool(1, Integer.MAX_VALUE, new AtlasConnectionHandlerImpl()));
    ServiceLoader.main(args);
  }

  @BeforeAll
  static void start() throws Exception
  {
    System.setProperty("sybase.datadir", dir.getPath());
    discover(DatFileWriter.sample().host("127.0.0.1", "255.0.0.0", "00a0c9007f01"));
    // the loopback host is a managed server: it runs the management agent
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement()) {
      s.execute("INSERT INTO \"ManageWise\".t$NetWareManagementAgentService(id$, Name) VALUES(9001, 'NMA')");
      s.execute("INSERT INTO CIM.t$HostedService(Antecedent, Dependent) SELECT id$, 9001 FROM CIM.UnitaryComputerSystem WHERE Name = '127.0.0.1'");
      c.commit();
    }
    File cfg = new File(dir, "maps.cfg");
    Files.writeString(cfg.toPath(), "NdsLogin yes com.novell.managewise.rbs.MwNdsLogin \"Topology Database\"\n"
      + "AtlasManager yes com.novell.managewise.maps.atlasmanager.AtlasManager\n");
    processes = new Processes(16230);
    processes.start("IOR:", "com.valrovio.vbroker.services.CosEvent.Channel", "/Atlas");
    loader = processes.start("AtlasApiServerImpl", "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
      "-Dsybase.datadir=" + dir, "-Drbs.serviceInfo=" + AtlasManagerTest.SERVICE_INFO, AtlasMapTest.class.getName(), cfg.getPath());
    System.setProperty("ORBagentPort", "16230");
    Processes.forgetDomains();
    System.setProperty("rbs.serviceInfo", AtlasManagerTest.SERVICE_INFO);
    RbsLogin.prepare();
    RbsLogin.login("Topology Database");
    new Client(new Vector<Object>(List.of("127.0.0.1")), AtlasManagerTest.CONTEXT).rebuildTopology();
    loader.expect("Rebuild Done");

    Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
    RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
    store.setCurrentUser(store.lookup("Admin.MW"));
    SwingUtilities.invokeAndWait(() -> shell = new ConsoleShell(new String[] { ManageWiseRegistration.class.getName(), AtlasSnRegistration.class.getName(),
      RConsoleRegistration.class.getName(), com.novell.managewise.nodemanagement.registration.NamespaceRegistration.class.getName(),
      com.novell.managewise.pingconsole.PingRegistration.class.getName() }));
    for (ObjectEntryEnumeration en = shell.getChildren(ShellNamespace.getRootObjectEntry()); en.hasMoreElements(); ) {
      ObjectEntry oe = en.next();
      if (oe.getObjectType().getNamespace() instanceof ManageWiseNamespace)
        domain = shell.getChildren(oe).next();
    }
  }

  @AfterAll
  static void stop() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows())
        w.dispose();
    });
    processes.close();
    System.clearProperty("ORBagentPort");
    Processes.forgetDomains();
  }

  /** The ping console's jobs on these maps. */
  @org.junit.jupiter.api.Nested
  class Ping extends com.novell.managewise.pingconsole.PingMapTest { Ping() { super(shell, domain); } }

  /** Runs the consolidator over the records into the topology database. */
  static void discover(DatFileWriter records) throws Exception
  {
    String dat = new File(dir, "net" + System.nanoTime() + ".dat").getPath();
    records.writeTo(dat);
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "-Dsybase.datadir=" + dir,
      "com.novell.managewise.discovery.consolidator.TopologyManager", "-dat", dat, "-database", DB, "-exit").inheritIO().start();
    assertEquals(0, p.waitFor());
  }

  @Test
  void atlasShowsDocumentsPagesSegmentsAndComputers() throws Exception
  {
    ObjectEntry atlas = entry(domain, "Atlas");
    assertTrue(names(atlas).containsAll(List.of("WAN", "gateway", "Islands")), names(atlas).toString());
    assertTrue(names(entry(atlas, "WAN")).containsAll(List.of("gateway", "Islands")));
    ObjectEntry router = entry(entry(atlas, "WAN"), "gateway");
    assertEquals(List.of("gateway", "10.1.0.0", "10.2.0.0"), names(router));
    assertEquals(List.of("gateway", "10.1.0.5"), names(entry(router, "10.1.0.0")));
  }

  @Test
  void mapViewDrawsThePage() throws Exception
  {
    ObjectEntry wan = entry(entry(domain, "Atlas"), "WAN");
    select(wan);
    BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = img.getGraphics();
    g.setColor(java.awt.Color.white);
    g.fillRect(0, 0, 600, 400);
    SwingUtilities.invokeAndWait(() -> find(shell.getShellFrame().getContentPane(), AtlasSnViewPageCanvas.class, c -> true).paint(g));
    // each node's name is written under its place, and nothing else is drawn
    for (ObjectEntryEnumeration en = shell.getChildren(wan); en.hasMoreElements(); ) {
      AtlasViewPoint at = view(en.next()).getLocation();
      assertTrue(dark(img, at.x - 20, at.y + 8, 40, 16) > 0);
    }
    assertEquals(0, dark(img, 200, 0, 400, 400));
  }

  @Test
  void movedNodeIsSavedAndLayoutArrangesThePageAgain() throws Exception
  {
    ObjectEntry wan = entry(entry(domain, "Atlas"), "WAN");
    select(wan);
    AtlasViewAdapter islands = view(entry(wan, "Islands"));
    AtlasViewPoint from = new AtlasViewPoint(islands.getLocation().x, islands.getLocation().y);
    SwingUtilities.invokeAndWait(() -> {
      Component canvas = find(shell.getShellFrame().getContentPane(), AtlasSnViewPageCanvas.class, c -> true);
      for (int[] e : new int[][] { { MouseEvent.MOUSE_PRESSED, 0 }, { MouseEvent.MOUSE_DRAGGED, 50 }, { MouseEvent.MOUSE_DRAGGED, 100 }, { MouseEvent.MOUSE_RELEASED, 100 } })
        canvas.dispatchEvent(new MouseEvent(canvas, e[0], 0, InputEvent.BUTTON1_DOWN_MASK, from.x + e[1], from.y + e[1] / 2, 1, false, MouseEvent.BUTTON1));
    });
    answer("File", "Save", "Yes");
    assertEquals((from.x + 100) + "," + (from.y + 50), anchor("Islands", "WAN"));
    // the layout puts it back in the grid, and saving it keeps the page laid out by the grid
    answer("View", "Layout", (String) null);
    assertEquals(from.x + "," + from.y, islands.getLocation().x + "," + islands.getLocation().y);
    answer("File", "Save", "Yes");
    assertEquals("0,0", anchor("Islands", "WAN"));
  }

  @Test
  void renameRenamesThePage() throws Exception
  {
    ObjectEntry zone = entry(entry(domain, "Atlas"), "Zone #2");
    select(zone);
    answer("View", "Rename...", d -> {
      find(d, JTextField.class, f -> true).setText("Second zone");
      find(d, AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
    });
    assertEquals("Second zone", shell.getDisplayName(zone));
    assertEquals(List.of("Second zone"), column("SELECT name FROM Maps.Node WHERE name LIKE '%zone%'"));
  }

  @Test
  void findFindsTheComputer() throws Exception
  {
    select(entry(entry(domain, "Atlas"), "WAN"));
    JDialog d = answer("View", "Find", x -> { });
    SwingUtilities.invokeAndWait(() -> {
      JTextField name = find(d, JTextField.class, f -> true);
      name.setText("10.1.0.5");
      name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
    });
    JTable[] table = new JTable[1];
    for (int i = 0; i < 50 && (table[0] == null || table[0].getRowCount() == 0); i++, Thread.sleep(100))
      SwingUtilities.invokeAndWait(() -> table[0] = find(d, JTable.class, t -> true));
    assertEquals(1, table[0].getRowCount());
    assertEquals("gateway 10.1.0.0 10.1.0.5", table[0].getValueAt(0, 0) + " " + table[0].getValueAt(0, 1) + " " + table[0].getValueAt(0, 2));
  }

  @Test
  void printPrintsThePage() throws Exception
  {
    ObjectEntry wan = entry(entry(domain, "Atlas"), "WAN");
    select(wan);
    // the view made lower than the page, once the window system has settled the frame's size
    java.awt.Robot robot = new java.awt.Robot();
    int page = view(wan).getViewSize().height;
    boolean[] low = new boolean[1];
    for (int i = 0; i < 20 && !low[0]; i++) {
      SwingUtilities.invokeAndWait(() -> { shell.getShellFrame().setSize(900, 150); shell.getShellFrame().validate(); });
      robot.waitForIdle();
      SwingUtilities.invokeAndWait(() -> low[0] = shell.getCurrentView().getHeight() < page);
    }
    java.nio.file.Path prefix = dir.toPath().resolve("map");
    Printed.to(prefix);
    Printed.pressPrint();
    // the page is taller than the view: Yes prints the part that the view shows
    answer("File", "Print...", "Yes");
    String text = Printed.text(prefix, 1);
    assertTrue(text.contains("WAN : NDS://MWTREE/DOMAIN1.MW") && text.contains("Islands"), text);
    assertFalse(text.contains("gateway"), text);
  }

  @Test
  void propertiesShowTheComputer() throws Exception
  {
    select(entry(entry(entry(entry(domain, "Atlas"), "gateway"), "10.1.0.0"), "10.1.0.5"));
    answer("File", "Properties...", d -> {
      JTabbedPane tabs = find(d, JTabbedPane.class, t -> true);
      assertEquals("Computer Attributes, Bound Segments, SNMP Attributes", tabs.getTitleAt(0) + ", " + tabs.getTitleAt(1) + ", " + tabs.getTitleAt(2));
      assertNotNull(find((Container) tabs.getComponentAt(0), javax.swing.JLabel.class, l -> "10.1.0.5".equals(l.getText())));
      assertNotNull(find((Container) tabs.getComponentAt(0), javax.swing.JLabel.class, l -> "00A0C9000105".equals(l.getText())));
      d.dispose();
    });
  }

  @Test
  void discoveredSegmentShowsOnTheOpenMap() throws Exception
  {
    ObjectEntry islands = entry(entry(domain, "Atlas"), "Islands");
    select(islands);
    discover(new DatFileWriter().host("10.3.0.9", "255.255.0.0", "00a0c9000309"));
    for (int i = 0; i < 90 && !names(islands).contains("10.3.0.0"); i++)
      Thread.sleep(1000);
    assertTrue(names(islands).contains("10.3.0.0"), "the map manager reads the history at least once a minute");
    assertTrue(view(entry(islands, "10.3.0.0")).getLocation().y > 0, "placed on the map");
  }

  /** A rebuild that the command server cannot be asked for ends on its failure, not on a progress bar without end. */
  @Test
  void rebuildThatCannotStartSaysItFailed() throws Exception
  {
    ObjectEntry atlas = entry(domain, "Atlas");
    AtlasSnUtil util = ((AtlasSn) atlas.getObjectType().getNamespace()).getAtlasSnUtil(atlas);
    Field client = AtlasSnUtil.class.getDeclaredField("client");
    client.setAccessible(true);
    Object served = client.get(util);
    // a client that found no command server
    client.set(util, new Client(new Vector<Object>(), AtlasManagerTest.CONTEXT));
    java.lang.reflect.Constructor<AtlasSnRebuildDialog> ask = AtlasSnRebuildDialog.class.getDeclaredConstructor(AtlasSnUtil.class, Shell.class, String.class);
    ask.setAccessible(true);
    JDialog d = ask.newInstance(util, shell, "Rebuild_Query");
    try {
      SwingUtilities.invokeLater(d::show);
      SwingUtilities.invokeAndWait(() -> find(d, AbstractButton.class, b -> "Yes".equals(b.getText())).doClick());
      boolean[] failed = new boolean[1];
      for (int i = 0; i < 50 && !failed[0]; i++, Thread.sleep(100))
        SwingUtilities.invokeAndWait(() -> failed[0] = find(d, javax.swing.JLabel.class, l -> "Rebuild of database failed.".equals(l.getText())) != null);
      assertTrue(failed[0]);
      assertNotEquals("_Rebuild", AtlasSnUtil.getUndoEngine().getLastOperation());
    } finally {
      client.set(util, served);
      SwingUtilities.invokeLater(d::dispose);
    }
  }

  @Test
  void remoteConsoleMenuStartsTheConsoleOfAServer() throws Exception
  {
    ObjectEntry host = entry(entry(entry(entry(domain, "Atlas"), "Islands"), "127.0.0.0"), "127.0.0.1");
    select(host);
    // the entry's popup offers it as well as the Tools menu
    String[] popup = new String[1];
    SwingUtilities.invokeAndWait(() -> popup[0] = java.util.Arrays.stream(shell.getPopupMenu(shell.getCurrentSelections()).getComponents())
      .map(c -> c instanceof AbstractButton ? ((AbstractButton) c).getText() : "").collect(java.util.stream.Collectors.joining("|")));
    assertTrue(popup[0].contains("Remote Console"), popup[0]);
    RConsoleAgent agent = new RConsoleAgent(16250, "secret", "SERVER", List.of(List.of("System Console", "SERVER:")));
    new Thread(agent).start();
    try {
      answer("Tools", "Remote Console", x -> { });
      Window[] console = new Window[1];
      for (int i = 0; i < 50 && console[0] == null; i++, Thread.sleep(100))
        SwingUtilities.invokeAndWait(() -> {
          for (Window w : Window.getWindows())
            if (w.isShowing() && find(w, RConsoleJ.class, c -> true) != null)
              console[0] = w;
        });
      SwingUtilities.invokeAndWait(() -> {
        find(console[0], JTextField.class, f -> "2037".equals(f.getText())).setText("16250");
        find(console[0], javax.swing.JPasswordField.class, f -> true).setText("secret");
        find(console[0], AbstractButton.class, b -> "Connect".equals(b.getText())).doClick();
      });
      // connected, it lists the server's screens
      javax.swing.JComboBox<?>[] screens = new javax.swing.JComboBox<?>[1];
      for (int i = 0; i < 50 && screens[0] == null; i++, Thread.sleep(100))
        SwingUtilities.invokeAndWait(() -> screens[0] = find(console[0], javax.swing.JComboBox.class, c -> c.getItemCount() > 0 && !c.getItemAt(0).toString().equals("127.0.0.1")));
      assertEquals("1.System Console", screens[0].getItemAt(0).toString());
      console[0].dispose();
    } finally {
      agent.close();
    }
  }

  static int dark(BufferedImage img, int x, int y, int w, int h)
  {
    int n = 0;
    for (int i = Math.max(0, x); i < Math.min(img.getWidth(), x + w); i++)
      for (int j = Math.max(0, y); j < Math.min(img.getHeight(), y + h); j++)
        if ((img.getRGB(i, j) & 0xff) < 128)
          n++;
    return n;
  }

  static List<String> column(String sql) throws Exception
  {
    List<String> l = new ArrayList<>();
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement(); ResultSet r = s.executeQuery(sql)) {
      while (r.next())
        l.add(r.getString(1));
    }
    return l;
  }

  /** Where the node's anchor on the page is kept. */
  static String anchor(String node, String page) throws Exception
  {
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement();
      ResultSet r = s.executeQuery("SELECT a.x, a.y FROM Maps.t$Anchor a JOIN Maps.Node n ON n.id = a.nodeId JOIN Maps.Node p ON p.id = a.containerId"
        + " WHERE n.name = '" + node + "' AND p.name = '" + page + "'")) {
      return r.next() ? r.getInt(1) + "," + r.getInt(2) : null;
    }
  }

  /** Chooses the menu command and acts on the dialog it opens. */
  static JDialog answer(String menu, String command, String button) throws Exception
  {
    return answer(menu, command, button == null ? null : d -> find(d, AbstractButton.class, b -> button.equals(b.getText())).doClick());
  }

  static JDialog answer(String menu, String command, java.util.function.Consumer<JDialog> act) throws Exception
  {
    // a dialog that an earlier test left open is not the one that this command opens
    List<Window> open = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing())
          open.add(w);
    });
    SwingUtilities.invokeLater(() -> find(find(shell.getShellFrame().getJMenuBar(), JMenu.class, m -> menu.equals(m.getText())), AbstractButton.class, b -> command.equals(b.getText())).doClick());
    JDialog[] dialog = new JDialog[1];
    for (int i = 0; i < 30 && dialog[0] == null && act != null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing() && !open.contains(w))
            dialog[0] = (JDialog) w;
      });
    }
    if (act != null)
      SwingUtilities.invokeAndWait(() -> act.accept(dialog[0]));
    SwingUtilities.invokeAndWait(() -> { });
    return dialog[0];
  }

  static AtlasViewAdapter view(ObjectEntry oe) throws Exception
  {
    return (AtlasViewAdapter) ((AtlasSn) oe.getObjectType().getNamespace()).getAtlasSnUtil(oe).getViewObject(oe);
  }

  static ObjectEntry entry(ObjectEntry parent, String name)
  {
    for (ObjectEntryEnumeration en = shell.getChildren(parent); en.hasMoreElements(); ) {
      ObjectEntry oe = en.next();
      if (name.equals(shell.getDisplayName(oe)))
        return oe;
    }
    throw new AssertionError(name + " not under " + shell.getDisplayName(parent));
  }

  static List<String> names(ObjectEntry parent)
  {
    List<String> l = new ArrayList<>();
    for (ObjectEntryEnumeration en = shell.getChildren(parent); en.hasMoreElements(); )
      l.add(shell.getDisplayName(en.next()));
    return l;
  }

  static void select(ObjectEntry oe) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      shell.setTreeSelection(oe);
      JFrame fr = shell.getShellFrame();
      fr.setSize(900, 700);
      fr.setVisible(true);
    });
    SwingUtilities.invokeAndWait(() -> { });
  }

  static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> test)
  {
    for (Component k : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
      if (type.isInstance(k) && test.test(type.cast(k)))
        return type.cast(k);
      T t = k instanceof Container ? find((Container) k, type, test) : null;
      if (t != null)
        return t;
    }
    return null;
  }
}
