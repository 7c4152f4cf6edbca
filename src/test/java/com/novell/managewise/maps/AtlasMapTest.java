package com.novell.managewise.maps;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.rbs.RbsLogin;
import com.novell.application.rbs.RbsStore;
import com.novell.java.security.Authenticator;
import com.novell.managewise.discovery.consolidator.DatFileWriter;
import com.novell.managewise.domain.ManageWiseNamespace;
import com.novell.managewise.domain.ManageWiseRegistration;
import com.novell.managewise.maps.atlasclient.Client;
import com.novell.managewise.maps.atlasdb.AtlasConnectionHandlerImpl;
import com.novell.managewise.maps.atlassnapins.AtlasSnRegistration;
import com.novell.managewise.rbs.MwScope;
import com.novell.managewise.rbs.MwScript;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.managewise.util.connectionpool.ConnectionPool;
import com.novell.managewise.util.connectionpool.MWConnectionPools;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.utility.servicemanager.ServiceLoader;
import com.valrovio.vbroker.Processes;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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
  static MwScope scope;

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
    discover(DatFileWriter.sample());
    File cfg = new File(dir, "maps.cfg");
    Files.writeString(cfg.toPath(), "NdsLogin yes com.novell.managewise.rbs.MwNdsLogin \"Topology Database\"\n"
      + "AtlasManager yes com.novell.managewise.maps.atlasmanager.AtlasManager\n");
    processes = new Processes(16230);
    processes.start("IOR:", "com.valrovio.vbroker.services.CosEvent.Channel", "/Atlas");
    loader = processes.start("AtlasApiServerImpl", "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
      "-Dsybase.datadir=" + dir, "-Drbs.serviceInfo=" + AtlasManagerTest.SERVICE_INFO, AtlasMapTest.class.getName(), cfg.getPath());
    System.setProperty("ORBagentPort", "16230");
    AtlasConsoleTest.forgetDomains();
    System.setProperty("rbs.serviceInfo", AtlasManagerTest.SERVICE_INFO);
    RbsLogin.prepare();
    RbsLogin.login("Topology Database");
    new Client(new Vector<Object>(List.of("127.0.0.1")), AtlasManagerTest.CONTEXT).rebuildTopology();
    loader.expect("Rebuild Done");

    Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
    RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
    store.setCurrentUser(store.lookup("Admin.MW"));
    // the administrator's scope: every computer
    scope = (MwScope) store.lookup("Scope1.Domain1.MW");
    MwScript all = new MwScript();
    all.addQuery("select * from CIM_UnitaryComputerSystem");
    scope.setScopeScript(all);
    SwingUtilities.invokeAndWait(() -> shell = new ConsoleShell(new String[] { ManageWiseRegistration.class.getName(), AtlasSnRegistration.class.getName() }));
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
    if (scope != null)
      scope.setScopeScript(new MwScript());
    processes.close();
    System.clearProperty("ORBagentPort");
    AtlasConsoleTest.forgetDomains();
  }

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
  void tryIt() throws Exception
  {
    dump(domain, "");
    ObjectEntry page = shell.getChildren(shell.getChildren(domain).next()).next();
    SwingUtilities.invokeAndWait(() -> shell.setTreeSelection(page));
    Thread.sleep(2000);
    SwingUtilities.invokeAndWait(() -> {
      JFrame fr = shell.getShellFrame();
      fr.setSize(900, 700);
      fr.setVisible(true);
    });
    Thread.sleep(1000);
    SwingUtilities.invokeAndWait(() -> {
      JFrame fr = shell.getShellFrame();
      for (int i = 0; i < fr.getJMenuBar().getMenuCount(); i++) {
        JMenu m = fr.getJMenuBar().getMenu(i);
        for (Component k : m.getMenuComponents())
          System.out.println("MENU " + m.getText() + " > " + (k instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) k).getText() + " enabled=" + k.isEnabled() : k.getClass().getSimpleName()));
      }
      comps(fr.getContentPane(), "");
      BufferedImage img = new BufferedImage(900, 700, BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics g = img.getGraphics();
      g.setColor(java.awt.Color.white);
      g.fillRect(0, 0, 900, 700);
      fr.getContentPane().paint(g);
      try { javax.imageio.ImageIO.write(img, "png", new File("/tmp/s2-14b/page.png")); } catch (Exception e) { e.printStackTrace(); }
    });
  }

  static void comps(Container c, String indent)
  {
    for (Component k : c.getComponents()) {
      if (k.getClass().getName().contains("maps"))
        System.out.println("COMP " + indent + k.getClass().getName() + " " + k.getBounds() + (k instanceof Container ? " n=" + ((Container) k).getComponentCount() : ""));
      if (k instanceof Container)
        comps((Container) k, indent + " ");
    }
  }

  static void dump(ObjectEntry e, String indent) throws Exception
  {
    if (indent.length() > 12) return;
    System.out.println("TREE " + indent + e.getName() + " [" + e.getObjectType().getName() + "] " + shell.getDisplayName(e));
    ObjectEntryEnumeration en = shell.getChildren(e);
    while (en != null && en.hasMoreElements())
      dump(en.next(), indent + "  ");
  }
}
