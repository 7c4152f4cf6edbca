package com.novell.managewise.maps;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.rbs.RbsLogin;
import com.novell.managewise.maps.atlasclient.Client;
import com.novell.managewise.maps.atlasdb.AtlasConnectionHandlerImpl;
import com.novell.managewise.maps.atlasdb.AtlasNameIdContainer;
import com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
import com.novell.managewise.maps.cmdserver.ApiClient;
import com.valrovio.vbroker.Processes;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The maps server started by the service loader over a topology database of two segments joined
 * by a router: the history of a segment found shows on the atlas, a client has the atlas rebuilt,
 * the API server names CIM objects, and the command server's own database path stays behind the
 * licence check.
 */
class AtlasManagerTest
{
  static final String CONTEXT = "NDS://MWTREE/DOMAIN1.MW";
  static final String SERVICE_INFO = "MWTREE,SERVER1.MW,Topology Database.Domain1.MW,Topology Database";

  @Test
  void rebuildsTheAtlasAndNamesObjects(@TempDir File dir) throws Exception
  {
    System.setProperty("sybase.datadir", dir.getPath());
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement()) {
      s.execute("INSERT INTO CIM.t$EthernetSegment(id$, Name) VALUES(1001, '10.1.0.0'), (1002, '10.2.0.0')");
      s.execute("INSERT INTO CIM.t$UnitaryComputerSystem(id$, Name) VALUES(2001, 'router1'), (2002, 'host-a'), (2003, 'host-b'), (2004, 'host-c')");
      s.execute("INSERT INTO CIM.t$IPProtocolEndpoint(id$, Name, Address) VALUES(3001, '10.1.0.1', '10.1.0.1'), (3002, '10.2.0.1', '10.2.0.1'),"
        + " (3003, '10.1.0.2', '10.1.0.2'), (3004, '10.1.0.3', '10.1.0.3'), (3005, '10.2.0.2', '10.2.0.2')");
      s.execute("INSERT INTO CIM.t$HostedAccessPoint(Antecedent, Dependent) VALUES(2001, 3001), (2001, 3002), (2002, 3003), (2003, 3004), (2004, 3005)");
      s.execute("INSERT INTO CIM.t$InSegment(GroupComponent, PartComponent) VALUES(1001, 3001), (1002, 3002), (1001, 3003), (1001, 3004), (1002, 3005)");
      s.execute("INSERT INTO CIM.t$IPRouterService(id$, Name) VALUES(4001, 'router1 IP')");
      s.execute("INSERT INTO CIM.t$HostedService(Antecedent, Dependent) VALUES(2001, 4001)");
      s.execute("INSERT INTO Maps.t$History(EventType, CreationTime, AffectedClassId, AffectedObjectId) VALUES(1, 0, 9, 1001), (1, 0, 9, 1002)");
      c.commit();
    }
    File cfg = new File(dir, "maps.cfg");
    Files.writeString(cfg.toPath(), "NdsLogin yes com.novell.managewise.rbs.MwNdsLogin \"Topology Database\"\n"
      + "AtlasManager yes com.novell.managewise.maps.atlasmanager.AtlasManager\n");
    try (Processes p = new Processes(16200)) {
      p.start("IOR:", "com.valrovio.vbroker.services.CosEvent.Channel", "/Atlas");
      Processes.Server loader = p.start("AtlasApiServerImpl", "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
        "-Dsybase.datadir=" + dir, "-Drbs.serviceInfo=" + SERVICE_INFO, "com.novell.utility.servicemanager.ServiceLoader", cfg.getPath());
      for (int i = 0; i < 100 && !atlas().contains("10.1.0.0 12003 Islands:router1,host-a,host-b"); i++)
        Thread.sleep(100);
      assertEquals(List.of("Atlas 11009", "WAN 11001:Islands Atlas", "Islands 11003 WAN:10.1.0.0 Atlas", "10.1.0.0 12003 Islands:router1,host-a,host-b"), atlas());

      System.setProperty("ORBagentPort", "16200");
      Processes.forgetDomains();
      System.setProperty("rbs.serviceInfo", SERVICE_INFO);
      RbsLogin.prepare();
      RbsLogin.login("Topology Database");

      Client client = new Client(new Vector<Object>(List.of("127.0.0.1")), CONTEXT);
      // The no-argument client asks for the command server of the DomainName setting, here unset.
      assertTrue(assertThrows(Exception.class, Client::new).getMessage().contains("\"null.Atlas CmdServer\" was not found"));
      client.rebuildTopology();
      loader.expect("Rebuild Done");
      assertEquals(List.of("Atlas 11009", "router1 11117 router1,router1", "10.1.0.0 12003 router1:router1,host-a,host-b",
        "10.2.0.0 12003 router1,Zone #2:router1,host-c", "WAN 11001:Islands,router1,Zone #2,router1 Atlas", "Islands 11003 WAN Atlas",
        "router1 11002 WAN:10.1.0.0,10.2.0.0,router1 Atlas", "Zone #2 11002 WAN:10.2.0.0 Atlas", "router1 11002 WAN:router1 Atlas"), atlas());

      Vector<Object> ids = new Vector<Object>(List.of(2002L, 1001L, 9999L));
      Vector<?> names = new ApiClient("Atlas").getNamesForCIMIds(ids);
      assertEquals(List.of("2002 host-a", "1001 10.1.0.0"), names.stream()
        .map(n -> ((AtlasNameIdContainer) n).getId() + " " + ((AtlasNameIdContainer) n).getName()).toList());

      AtlasRemoteUserException e = assertThrows(AtlasRemoteUserException.class, client::getDocumentList);
      assertEquals("No licence is present", e.getMessage());
    } finally {
      System.clearProperty("ORBagentPort");
      Processes.forgetDomains();
    }
  }

  /** Each node as name, subtype and the pages it is anchored on, with the nodes anchored in it. */
  private static List<String> atlas() throws Exception
  {
    List<String> rows = new ArrayList<>();
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement();
      ResultSet r = s.executeQuery("SELECT n.name, n.subType, (SELECT GROUP_CONCAT(p.name ORDER BY p.id) FROM Maps.t$Anchor a JOIN Maps.Node p ON p.id = a.containerId"
        + " WHERE a.nodeId = n.id AND p.type = 10006), (SELECT GROUP_CONCAT(m.name ORDER BY m.logicalElementId) FROM Maps.t$Anchor a JOIN Maps.Node m ON m.id = a.nodeId"
        + " WHERE a.containerId = n.id), (SELECT name FROM Maps.Node d WHERE d.id = n.parentId) FROM Maps.Node n WHERE n.type <> 10009 OR n.subType = 11117 ORDER BY n.id")) {
      while (r.next())
        rows.add(r.getString(1) + " " + r.getInt(2) + (r.getString(3) == null ? "" : " " + r.getString(3))
          + (r.getString(4) == null ? "" : ":" + r.getString(4)) + (r.getString(5) == null ? "" : " " + r.getString(5)));
    }
    return rows;
  }
}
