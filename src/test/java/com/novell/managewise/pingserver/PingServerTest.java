/*
 * Tests the ping server started in this JVM by PingServer.start and, in two tests, child processes
 * started through a broker agent: a service loader running the server, and an alarm manager.
 * start() also checks that the server's reference is registered in the CORBA domain under
 * "PingServer" plus its RBS context. The targets and services files are deleted before and after
 * each test, so only a restart within one test reloads them. Viewer records each callback as a
 * string, which await polls for.
 */
package com.novell.managewise.pingserver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.pingconsole.PingTargetEntry;
import com.novell.managewise.pingconsole.PingTargetEntryImpl;
import com.novell.managewise.pingconsole.PingTargetEntryStructure;
import com.novell.managewise.pingconsole._PingClientInterfaceImplBase;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.valrovio.vbroker.Processes;

/** The ping server as the service loader starts it: sessions, requests, the targets and services files. */
class PingServerTest
{
  // the files lie in INSTALL_PATH_DS, the working directory
  static final String[] FILES = { "PingTargets.dat", "PingTargets.bak", "ping_ser.txt" };
  /**
   * Records each state reported to the listener; the first test expects exactly 2, 1, 0 after its
   * first stop.
   */
  final Vector<Integer> states = new Vector<>();
  final ServiceStatusChangeListener listener = states::add;
  static Processes agent;

  @BeforeAll
  static void startAgent() throws Exception
  {
    // ORBagentPort is set to the same port 15806 the agent runs on.
    agent = new Processes(15806);
    System.setProperty("ORBagentPort", "15806");
    System.setProperty("rbs.serviceInfo", "MWTREE,SERVER1.MW");
    com.novell.application.rbs.RbsLogin.prepare();
  }

  @AfterAll
  static void stopAgent()
  {
    agent.close();
  }

  /**
   * Both annotations, so each test starts and ends without the files.
   */
  @BeforeEach
  @AfterEach
  void removeFiles()
  {
    for (String f : FILES)
      new File(f).delete();
  }

  PingServer start()
  {
    PingServer server = (PingServer)PingServer.start(listener, new String[0]);
    assertNotNull(server);
    String dom = PingServerUtility.getServerRBSContext();
    // Returns only once the reference can be found, so callers can rely on the service being
    // reachable.
    assertNotNull(CORBADomain.getInstance(dom).getServiceReference(PingServerInterfaceHelper.id(), "PingServer" + dom));
    return server;
  }

  static PingTargetEntry entry(String service, int port)
  {
    // Port -1 is what the tests pass for IP, which has no port.
    PingTargetEntryImpl e = PingTargetEntryImpl.newPingTargetEntryImpl("loopback", "127.0.0.1", service);
    e.port(port);
    e.interval(1);
    e.timeout(1000);
    return e;
  }

  static class Viewer extends _PingClientInterfaceImplBase
  {
    /**
     * A Vector, so server callback threads and the test thread can share it.
     */
    final Vector<String> seen = new Vector<>();

    public void updateRow(PingTargetEntry data) { }

    public void updateTable(PingTargetEntryStructure[] table)
    {
      for (PingTargetEntryStructure s : table)
        seen.add("update " + s.serviceName + " " + s.status);
    }

    public void registerCallback(PingTargetEntryStructure[] table)
    {
      for (PingTargetEntryStructure s : table)
        seen.add("register " + s.serviceName);
    }

    public void entryDeleted(String address, String service) { seen.add("deleted " + service); }
  }

  /**
   * Polls up to 100 times at 200 ms, about 20 seconds, then fails, listing what was seen.
   */
  static void await(Vector<String> seen, String what) throws InterruptedException
  {
    for (int i = 0; i < 100 && !seen.contains(what); i++)
      Thread.sleep(200);
    assertTrue(seen.contains(what), what + " not in " + seen);
  }

  @Test
  void serviceKeepsTargetsAndServicesOverARestart() throws Exception
  {
    PingServer server = start();
    int owner = server.generateClientID();
    // The owner registers with no callback object, segment -12345 and false.
    assertTrue(server.registerClient(owner, null, -12345, false));

    // a polled target (segment 5, node 9), a private one, and one without a node
    assertEquals(0, server.setPingRequest(owner, entry("IP", -1), 5, 9));
    assertEquals(0, server.setPingRequest(owner, entry("ECHO", 7), -12345, -23456));
    assertEquals(0, server.setPingRequest(owner, entry("TIME", 13), 5, -23456));
    ServiceHolder web = new ServiceHolder(new Service("WEB", 15804));
    assertEquals(0, server.addService(web, owner));
    ServiceHolder again = new ServiceHolder(new Service("WEB", 1));
    // WEB exists already, so adding it with port 1 returns -2 and fills the holder with the stored
    // port 15804.
    assertEquals(-2, server.addService(again, owner));
    assertEquals(15804, again.value.port);

    NodeInfoArrayHolder monitored = new NodeInfoArrayHolder();
    server.getAllMonitoredServices(new String[] { "127.0.0.1" }, new String[] { "NONE" }, monitored);
    // Only IP, set with segment 5 and node 9, is listed as monitored.
    assertEquals(Arrays.asList("IP"), Arrays.stream(monitored.value).map(n -> n.service).toList());

    server.stop(listener);
    assertEquals(Arrays.asList(2, 1, 0), states);

    // the polled target comes back, from any client and port, and is pinged again
    server = start();
    PingTargetEntryImpl polled = (PingTargetEntryImpl)server.getPingRequest(0, "127.0.0.1", "IP", 5, 9, 0);
    assertNotNull(polled);
    // Polls up to 50 × 200 ms for status 1.
    for (int i = 0; i < 50 && polled.status() != 1; i++)
      Thread.sleep(200);
    assertEquals(1, polled.status());
    assertNull(server.getPingRequest(owner, "127.0.0.1", "ECHO", -12345, -23456, 7));
    assertNull(server.getPingRequest(owner, "127.0.0.1", "TIME", 5, -23456, 13));
    assertTrue(Arrays.stream(server.getAvailableServices(0)).anyMatch(s -> s.name.equals("WEB") && s.port == 15804));

    // a viewer of segment 5 gets its targets, then updates, then the deletion
    Viewer viewer = new Viewer();
    int id = server.generateClientID();
    assertTrue(server.registerClient(id, viewer, 5, true));
    // On registering, a viewer of segment 5 first gets the IP target of that segment.
    assertEquals("register IP", viewer.seen.get(0));
    await(viewer.seen, "update IP 1");
    server.deletePingRequest(id, "127.0.0.1", "IP", 5, 9, -1);
    await(viewer.seen, "deleted IP");
    // After the deletion the request is gone for that client as well.
    assertNull(server.getPingRequest(id, "127.0.0.1", "IP", 5, 9, -1));
    server.stop(listener);
  }

  @Test
  void pingOnceTakesThePortOfTheService() throws Exception
  {
    PingServer server = start();
    try (ServerSocket socket = new ServerSocket(15805, 5, InetAddress.getByName("127.0.0.1"))) {
      // The WEB service carries port 15805, where the socket listens, and the entry gives port 0.
      assertEquals(0, server.addService(new ServiceHolder(new Service("WEB", 15805)), 0));
      PingTargetEntry e = entry("WEB", 0);
      // With the entry's retries unset the call returns -4; after retries(1) it returns 0.
      assertEquals(-4, server.pingOnce(new PingDriverTest.Once(), e));
      e.retries(1);
      PingDriverTest.Once once = new PingDriverTest.Once();
      assertEquals(0, server.pingOnce(once, e));
      assertTrue(once.done.await(20, java.util.concurrent.TimeUnit.SECONDS));
      assertEquals(1, once.status);
    } finally {
      server.stop(listener);
    }
  }

  /** The service loader runs the ping server in its own process; a client of this process gets each service's Up, then a Down. */
  @Test
  void clientOfTheServiceGetsUpAndDownUpdatesForEachService(@TempDir File dir) throws Exception
  {
    // The config lists NdsLogin and PingServer for the loader to start.
    File cfg = new File(dir, "ping.cfg");
    Files.writeString(cfg.toPath(), "NdsLogin yes com.novell.managewise.rbs.MwNdsLogin \"Topology Database\"\n"
      + "PingServer yes com.novell.managewise.pingserver.PingServer\n");
    // The loader runs in its own JVM with this JVM's class path, the RBS service info and the
    // config file.
    Process loader = agent.start("PingServer : Ready", "-cp", System.getProperty("java.class.path"),
      "-Drbs.serviceInfo=MWTREE,SERVER1.MW,Topology Database.Domain1.MW,Topology Database",
      "com.novell.utility.servicemanager.ServiceLoader", cfg.getPath()).process;
    String[] services = { "IP", "ECHO", "TIME", "DNS", "SNMP", "TFTP", "NFS", "WUSER", "DHCP", "WEB" };
    // Ports pair with services by index: IP has none, DHCP uses 67, and WEB uses 15809, served by
    // the TCP socket above.
    int[] ports = { -1, 7, 13, 53, 161, 69, 2049, 791, 67, 15809 };
    List<DatagramSocket> responders = new ArrayList<>();
    Viewer viewer = new Viewer();
    try {
      try (ServerSocket web = new ServerSocket(15809, 5, InetAddress.getByName("127.0.0.1"))) {
        String dom = PingServerUtility.getServerRBSContext();
        PingServerInterface server = PingServerInterfaceHelper.narrow(CORBADomain.getInstance(dom).getServiceReference(PingServerInterfaceHelper.id(), "PingServer" + dom));
        int id = server.generateClientID();
        assertTrue(server.registerClient(id, viewer, 5, true));
        for (int i = 0; i < services.length; i++) {
          if (ports[i] > 0 && ports[i] != 15809)
            responders.add(PingDriverTest.responder(ports[i], ports[i] == 67 ? 68 : 0));
          assertEquals(0, server.setPingRequest(id, entry(services[i], ports[i]), 5, 9));
        }
        for (String service : services)
          await(viewer.seen, "update " + service + " 1");
      }
      // The try-with-resources has closed the WEB socket, so WEB must turn Down, status 2.
      await(viewer.seen, "update WEB 2");
    } finally {
      for (DatagramSocket r : responders)
        if (r != null)
          r.close();
      loader.destroyForcibly();
    }
  }

  /** The alarm manager of the ping server's domain runs on its host; a target whose responder stops goes Down and alarms. */
  @Test
  void targetWhoseResponderStopsGoesDownAndAlarms(@TempDir File dir) throws Exception
  {
    String dom = PingServerUtility.getServerRBSContext();
    String host = InetAddress.getLocalHost().getHostAddress();
    // The alarm manager runs in its own JVM with its data in the temporary directory and trap port
    // 15807, for the server's RBS context on this host.
    Process am = agent.start("BRIEF Done", "-cp", System.getProperty("java.class.path"), "-Dsybase.datadir=" + dir, "-Dsnmp.trapPort=15807",
      "-Djava.awt.headless=true", "com.novell.managewise.am.manager.AlarmManager", "-p", dom, "-h", host).process;
    LinkedBlockingQueue<Alarm> alarms = new LinkedBlockingQueue<>();
    AMServer subscriber = new AMServer();
    subscriber.connect(dom, host);
    // Every alarm delivered to the subscriber lands in the queue.
    subscriber.subscribe(null, alarms::add, new AlarmFilter());
    PingServer server = start();
    try {
      PingTargetEntry e = entry("WEB", 15808);
      // Only with alarmOnStatusChange set does a status change raise an alarm.
      e.alarmOnStatusChange(true);
      try (ServerSocket web = new ServerSocket(15808, 5, InetAddress.getByName("127.0.0.1"))) {
        // Client 0 with the private segment and node pair.
        assertEquals(0, server.setPingRequest(0, e, -12345, -23456));
        PingTargetEntry polled = server.getPingRequest(0, "127.0.0.1", "WEB", -12345, -23456, 15808);
        for (int i = 0; i < 50 && polled.status() != 1; i++)
          Thread.sleep(200);
        assertEquals(1, polled.status());
      }
      // The socket closed when the block ended, so the target goes Down; this waits up to 30
      // seconds for that alarm.
      Alarm alarm = alarms.poll(30, TimeUnit.SECONDS);
      assertNotNull(alarm);
      assertEquals("Service WEB on the target loopback is Down", alarm.summary);
      assertEquals("Service Status Changed", alarm.alarm_type);
      assertEquals(2, server.getPingRequest(0, "127.0.0.1", "WEB", -12345, -23456, 15808).status());
    } finally {
      server.stop(listener);
      subscriber.unsubscribe();
      am.destroyForcibly();
    }
  }
}
