/*
 * Checks two things through DOPDbAccess and TopologyModel. The first is that moving a computer
 * with a hosted router service returns a router node and its linked segments. The second is that a
 * linked segment reported again as WAN adds no anchor to the Islands page. The second test calls
 * the first to seed the database and move the router, then works on that same state.
 */
package com.novell.managewise.maps.atlasmanager;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.managewise.maps.atlasdb.AtlasConnectionHandlerImpl;
import java.io.File;
import com.novell.utility.trace.Tracer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The dynamic object processor's procedure that returns rows and OUT parameters both. */
class DOPDbAccessTest
{
  @Test
  void movedRouterComesBackWithItsSegments(@TempDir File dir) throws Exception
  {
    // Set before the first connection is created, so that connection and every later one in this
    // test see the temporary directory as the data directory.
    System.setProperty("sybase.datadir", dir.getPath());
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement()) {
      s.execute("INSERT INTO CIM.t$EthernetSegment(id$, Name) VALUES(1001, '10.1.0.0'), (1002, '10.2.0.0')");
      s.execute("INSERT INTO CIM.t$UnitaryComputerSystem(id$, Name) VALUES(2001, 'router1')");
      s.execute("INSERT INTO CIM.t$IPProtocolEndpoint(id$, Name, Address) VALUES(3001, '10.1.0.1', '10.1.0.1'), (3002, '10.2.0.1', '10.2.0.1')");
      s.execute("INSERT INTO CIM.t$HostedAccessPoint(Antecedent, Dependent) VALUES(2001, 3001), (2001, 3002)");
      s.execute("INSERT INTO CIM.t$InSegment(GroupComponent, PartComponent) VALUES(1001, 3001), (1002, 3002)");
      s.execute("INSERT INTO CIM.t$IPRouterService(id$, Name) VALUES(4001, 'router1 IP')");
      s.execute("INSERT INTO CIM.t$HostedService(Antecedent, Dependent) VALUES(2001, 4001)");
      // Committed so that the rows are visible to the separate DOPDbAccess instance created below.
      c.commit();
    }
    DOPDbAccess db = new DOPDbAccess();
    db.addSegment(1001);
    db.addSegment(1002);
    // The computer's node is added before the move, and its id is the one the router node must
    // keep.
    DOPNode computer = db.addComputer(2001);
    Vector<DOPNode> links = new Vector<>();
    // Fills links with one node for each segment the computer's endpoints sit in.
    DOPNode router = db.moveComputer(2001, links);
    db.commit();
    // The move changes only the node's type to ROUTER_SWITCH; the id stays the one the computer
    // got from addComputer.
    assertEquals(List.of(DOPNode.ROUTER_SWITCH, computer.id, "router1"), List.of(router.type, router.id, router.name));
    // The expected order follows the seeded ids, 1001 before 1002.
    assertEquals(List.of("10.1.0.0", "10.2.0.0"), links.stream().map(n -> n.name).toList());
    db.close();
  }

  /** A linked segment reported again as WAN stays one node of the model: a later report of it adds no copy to the Islands page. */
  @Test
  void linkedSegmentTurnedWanStaysOneNode(@TempDir File dir) throws Exception
  {
    // Runs the first test in the same temporary directory, which sets the data directory property,
    // seeds the rows and leaves router1 moved and committed.
    movedRouterComesBackWithItsSegments(dir);
    DOPDbAccess db = new DOPDbAccess();
    TopologyModel model = new TopologyModel(db, Tracer.getTracer("AtlasDOP", "AtlasDOP", Tracer.BACKGROUND));
    Vector<DOPNode> links = new Vector<>();
    DOPNode router = db.moveComputer(2001, links);
    model.alterBrouter(router.id, router.name, links);
    links.get(0).isWan = true;
    model.alterBrouter(router.id, router.name, links);
    // The same segment is then reported once more on its own, with the WAN flag set.
    model.addSegment(links.get(0).id, links.get(0).name, true);
    db.commit();
    db.close();
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement();
      ResultSet r = s.executeQuery("SELECT COUNT(*) FROM Maps.t$Anchor a JOIN Maps.t$Node p ON p.id = a.containerId WHERE p.name = 'Islands'")) {
      r.next();
      // Zero anchors under the Islands page means none of the three reports of the segment put a
      // node there.
      assertEquals(0, r.getInt(1));
    }
  }
}
