package com.novell.managewise.pingserver;

import static org.junit.jupiter.api.Assertions.*;

import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;
import com.novell.managewise.pingconsole._PingOnceClientInterfaceImplBase;

/** The ping drivers against responders on 127.0.0.1, periodic runs and ping once. */
class PingDriverTest
{
  static final String UNRESOLVABLE = "nosuchhost.invalid";

  static PingTargetEntryImpl entry(String address, String service, int port)
  {
    PingTargetEntryImpl e = PingTargetEntryImpl.newPingTargetEntryImpl("target", address, service);
    e.port(port);
    e.timeout(1000);
    return e;
  }

  /** One periodic run; returns the status it leaves. */
  static int run(PingDriver driver)
  {
    driver.run();
    return driver.targetEntry.status();
  }

  /** A UDP responder that sends each datagram back, to its sender or to the given port. */
  static DatagramSocket responder(int port, int replyPort) throws Exception
  {
    DatagramSocket s;
    try {
      s = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
    } catch (BindException e) {
      return null; // a responder of the machine serves the port already
    }
    Thread t = new Thread(() -> {
      byte[] b = new byte[512];
      try {
        while (true) {
          DatagramPacket p = new DatagramPacket(b, b.length);
          s.receive(p);
          if (replyPort > 0)
            p.setPort(replyPort);
          s.send(p);
        }
      } catch (Exception e) {
      }
    });
    t.setDaemon(true);
    t.start();
    return s;
  }

  /** Up for each service is seen through the server (PingServerTest); here the ways a periodic run goes Down. */
  @Test
  void periodicRunsGoDownWithoutAReply() throws Exception
  {
    // no reply: NoOfRetries (3) tries in one run, then Down
    PingIPDriver lost = new PingIPDriver(entry(UNRESOLVABLE, "IP", -1), "IP");
    assertEquals(2, run(lost));
    assertEquals(3, lost.targetEntry.sentPackets());
    assertEquals(2, run(new PingTCPDriver(entry("127.0.0.1", "WEB", 15801), "WEB")));
    assertEquals(2, run(new PingEchoDriver(entry(UNRESOLVABLE, "ECHO", 7), "ECHO")));
  }

  static class Once extends _PingOnceClientInterfaceImplBase
  {
    int sent, status, rtd;
    final CountDownLatch done = new CountDownLatch(1);

    public void incrSentPackets() { sent++; }

    public void callback(int status, int rtd) { this.status = status; this.rtd = rtd; done.countDown(); }
  }

  static Once pingOnce(PingDriverManager manager, PingTargetEntryImpl e) throws Exception
  {
    e.retries(2);
    Once client = new Once();
    manager.pingOnceTheTarget(e, client);
    assertTrue(client.done.await(20, TimeUnit.SECONDS), "no callback for " + e);
    return client;
  }

  @Test
  void pingOnceCallsBack() throws Exception
  {
    PingDriverManager manager = new PingDriverManager();
    try {
      Once up = pingOnce(manager, entry("127.0.0.1", "IP", -1));
      assertEquals(1, up.status);
      assertEquals(1, up.sent);

      // a service the drivers list does not name is pinged by TCP on the entry's port
      try (ServerSocket web = new ServerSocket(15802, 5, InetAddress.getByName("127.0.0.1"))) {
        assertEquals(1, pingOnce(manager, entry("127.0.0.1", "WEB", 15802)).status);
      }
      Once closed = pingOnce(manager, entry("127.0.0.1", "WEB", 15803));
      assertEquals(2, closed.status);
      assertEquals(2, closed.sent);

      // a TCP target that cannot be resolved still gets its answer
      assertEquals(2, pingOnce(manager, entry(UNRESOLVABLE, "WEB", 15803)).status);

      // DHCP: the reply comes back on the client port 68 and is matched by its transaction id
      DatagramSocket dhcp = responder(67, 68);
      try {
        assertEquals(1, pingOnce(manager, entry("127.0.0.1", "DHCP", 67)).status);
      } finally {
        if (dhcp != null)
          dhcp.close();
      }
    } finally {
      manager.cleanup();
    }
  }

  @Test
  void ipxIsUnreachable() throws Exception
  {
    assertEquals(2, run(new PingIPXDriver(entry("00000001:000000000001", "IPX", -1), "IPX")));
  }
}
