/*
 * Runs the maps namespace in the console against separate server processes, and checks that the
 * command server's database access is refused by the licence check and that the refusal is logged.
 * Before any test, start() launches two processes on port 16210, points this JVM at the same port,
 * and registers a listener that queues logged exceptions. It then logs in as Admin, builds a
 * ConsoleShell with the domain and maps snap-ins, and keeps the domain entry for the first test.
 * stop() disposes every window, removes the listener, closes the processes and clears the port
 * property. The other three tests call the command server's worker and undo classes directly.
 */
package com.novell.managewise.maps;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.rbs.RbsStore;
import com.novell.java.security.Authenticator;
import com.novell.managewise.domain.ManageWiseNamespace;
import com.novell.managewise.domain.ManageWiseRegistration;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ExceptionListener;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlassnapins.AtlasSnRegistration;
import com.novell.managewise.maps.atlassnapins.AtlasUndoEngine;
import com.novell.managewise.maps.cmdserver.AtlasCmdServerObj;
import com.novell.managewise.maps.cmdserver.AtlasServerDeleteThread;
import com.novell.managewise.maps.cmdserver.AtlasServerEventListenerThread;
import com.novell.managewise.maps.cmdserver.AtlasServerSaveThread;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.valrovio.vbroker.Processes;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The maps namespace in the console launcher with the maps server of the service loader: the
 * command server reaches the database through the role service, whose licence check refuses, and
 * the console logs the refusal (AtlasMapTest begins behind the check).
 */
class AtlasConsoleTest
{
  /**
   * JUnit fills this static directory once for the whole class. Both the server process and this
   * JVM use it as their data directory.
   */
  @TempDir
  static File dir;
  static Processes processes;
  static ConsoleShell shell;
  static ObjectEntry domain;
  /**
   * Exceptions logged in the logging category collect here in order, and refusal() takes them out
   * one at a time.
   */
  static final BlockingQueue<ManageWiseExceptionEvent> logged = new LinkedBlockingQueue<>();
  /**
   * A single constant listener is needed so that stop() removes the same instance that start()
   * added.
   */
  static final ExceptionListener LOG = e -> logged.add((ManageWiseExceptionEvent) e);

  @BeforeAll
  static void start() throws Exception
  {
    System.setProperty("sybase.datadir", dir.getPath());
    File cfg = new File(dir, "maps.cfg");
    // Each line of the service loader's configuration gives a name, "yes", a class to load, and
    // optionally a quoted argument.
    Files.writeString(cfg.toPath(), "NdsLogin yes com.novell.managewise.rbs.MwNdsLogin \"Topology Database\"\n"
      + "AtlasManager yes com.novell.managewise.maps.atlasmanager.AtlasManager\n");
    processes = new Processes(16210);
    processes.start("IOR:", "com.valrovio.vbroker.services.CosEvent.Channel", "/Atlas");
    // The second process runs the service loader on the test's class path, with the same data
    // directory and the service info from AtlasManagerTest.
    processes.start("AtlasApiServerImpl", "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
      "-Dsybase.datadir=" + dir, "-Drbs.serviceInfo=" + AtlasManagerTest.SERVICE_INFO, "com.novell.utility.servicemanager.ServiceLoader", cfg.getPath());
    // This JVM's clients reach the agent on the same port the processes were started on.
    System.setProperty("ORBagentPort", "16210");
    Processes.forgetDomains();
    ExceptionHandlerImpl.getExceptionSubscriber().addExceptionListener(LOG, ManageWiseExceptionCategory.LOGGING_EXCEPTIONS_CATEGORY);
    Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
    RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
    store.setCurrentUser(store.lookup("Admin.MW"));
    SwingUtilities.invokeAndWait(() -> shell = new ConsoleShell(new String[] { ManageWiseRegistration.class.getName(), AtlasSnRegistration.class.getName() }));
    // For each root entry from the ManageWise namespace, domain is set to its first child. If
    // there are several such entries, the last one wins.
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
      // Every window is disposed, including the shell frame built in start().
      for (Window w : Window.getWindows())
        w.dispose();
    });
    ExceptionHandlerImpl.getExceptionSubscriber().removeExceptionListener(LOG, ManageWiseExceptionCategory.LOGGING_EXCEPTIONS_CATEGORY);
    processes.close();
    System.clearProperty("ORBagentPort");
    Processes.forgetDomains();
  }

  @Test
  void domainAsksTheCommandServerForItsDocuments() throws Exception
  {
    assertEquals("NDS://MWTREE/DOMAIN1.MW", domain.getFullName());
    // Emptying the queue first means only refusals caused by this listing are counted.
    logged.clear();
    ObjectEntryEnumeration maps = shell.getChildren(domain);
    // The listing returns either null or an empty enumeration, because the command server could
    // not reach its documents.
    assertFalse(maps != null && maps.hasMoreElements());
    assertEquals("No licence is present", refusal());
  }

  /** The command server's workers end on a shutdown that comes before they wait. */
  @Test
  void workersEndOnAShutdownBeforeTheyWait() throws Exception
  {
    AtlasServerSaveThread save = new AtlasServerSaveThread();
    AtlasServerDeleteThread delete = new AtlasServerDeleteThread(new AtlasCmdServerObj());
    AtlasServerEventListenerThread events = new AtlasServerEventListenerThread();
    // Each worker is told to shut down before it runs. Each must then finish within 5 seconds
    // instead of waiting for work. The daemon flag keeps a hung worker from holding the JVM open.
    save.shutDown();
    delete.shutDown();
    events.shutDown();
    for (Runnable r : new Runnable[] { save, delete, events }) {
      Thread t = new Thread(r);
      t.setDaemon(true);
      t.start();
      t.join(5000);
      assertFalse(t.isAlive(), r.getClass().getSimpleName());
    }
  }

  /** A modified segment that holds no computers is saved. */
  @Test
  void segmentWithoutComputersIsSaved() throws Exception
  {
    // The save is given an empty vector of computers and must return without throwing.
    new AtlasServerSaveThread().saveComputers(new Vector<Object>(), "console");
  }

  /** The undo queue keeps no more operations than its size, also when they are added one object at a time. */
  @Test
  void undoKeepsNoMoreThanItsSize()
  {
    // The size is 2, so three additions keep only two operations: two undos return objects and the
    // third returns null.
    AtlasUndoEngine undo = new AtlasUndoEngine(null, 2);
    for (int i = 0; i < 3; i++)
      undo.addObject("_Rebuild", (Object) Integer.valueOf(i));
    assertNotNull(undo.getLastUndoObject());
    assertNotNull(undo.getLastUndoObject());
    assertNull(undo.getLastUndoObject());
  }

  private static String refusal() throws Exception
  {
    // The wait is up to 20 seconds, because the refusal is logged from the server's reply. null
    // means nothing was logged in time.
    ManageWiseExceptionEvent e = logged.poll(20, TimeUnit.SECONDS);
    return e == null ? null : e.getException().getMessage();
  }
}
