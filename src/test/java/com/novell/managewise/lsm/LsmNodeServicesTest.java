package com.novell.managewise.lsm;

import static com.novell.managewise.lsm.LsmConsoleTest.*;
import static com.novell.managewise.lsm.tracedisplay.TraceDisplayTest.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.lsm.protocoldirectory.ProtocolDirAddEditDialog;
import com.novell.managewise.maps.atlasdb.AtlasConnectionHandlerImpl;
import com.novell.managewise.switchmgmt.summary.RowSummationUtil;
import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The traffic analysis views of a probe's services, in the node namespace under a map computer
 * (the console of LsmConsoleTest, with node management registered).
 */
class LsmNodeServicesTest
{
  @TempDir
  static File tmp;

  @BeforeAll
  static void open() throws Exception
  {
    dir = tmp;
    port = 16350;
    registrations = new String[] { registrations[0], registrations[1], registrations[2], registrations[3],
      "com.novell.managewise.nodemanagement.registration.NamespaceRegistration" };
    System.setProperty("console.nodes", "");
    entries.clear();
    LsmConsoleTest.open();
    // the MIBs the probe hosts, as discovery stores them
    try (Connection c = new AtlasConnectionHandlerImpl().createConnection(); Statement s = c.createStatement()) {
      s.execute("INSERT INTO \"ManageWise\".t$MIBService(id$, Name, MIBModuleName) VALUES(5001, 'rmon', 'RFC1271-MIB'), (5002, 'rmon2', 'RMON2-MIB'), (5003, 'bridge', 'BRIDGE-MIB')");
      s.execute("INSERT INTO CIM.t$HostedService(Antecedent, Dependent) VALUES(2001, 5001), (2001, 5002), (2001, 5003)");
      c.commit();
    }
  }

  @AfterAll
  static void close() throws Exception
  {
    LsmConsoleTest.close();
    // the protocol added here would show in the protocol distribution of the tests that follow
    com.novell.managewise.lego.SnmpTestAgents.reload();
    System.clearProperty("console.nodes");
    entries.clear();
    port = 16300;
    registrations = java.util.Arrays.copyOf(registrations, 4);
  }

  /**
   * The entry of that type in the node namespace under the map computer probe1 on the FDDI segment
   * (by its services). The maps keep one set of RMON attributes per map entry: those the node's
   * views read (the probe's addresses in no segment's order) would otherwise stand for the probe
   * on the Ethernet segment that the trend test shows.
   */
  static ObjectEntry service(String type) throws Exception
  {
    ObjectEntry oe = null;
    for (ObjectEntryEnumeration en = shell.getChildren(entries.get("fddi")); en.hasMoreElements(); )
      oe = en.next();
    String[] path = { "_Providers", "SNMP Provider Parent", "SNMP Provider", "node.services.container", type };
    for (String t : path) {
      ObjectEntry next = null;
      for (ObjectEntryEnumeration en = shell.getChildren(oe); en.hasMoreElements(); ) {
        ObjectEntry k = en.next();
        if (t.equals(k.getObjectType().getName()))
          next = k;
      }
      assertNotNull(next, t + " under " + oe.getName());
      oe = next;
    }
    return oe;
  }

  /** Selects the service entry and shows its view of that name. */
  static java.awt.Component serviceView(String type, String name) throws Exception
  {
    ObjectEntry oe = service(type);
    entries.put(type, oe);
    return view(type, name);
  }

  @Test
  void rmonAgentSummaryDeletesAResourceOfTheAgent() throws Exception
  {
    java.awt.Component v = serviceView("RMON Service", "RMON Agent Summary");
    await(v, "Agent name:|probe1|", "Agent type:|RMON and RMON+, RMON2|", "Capture - Filter.1|monitor|1|", "Host top N|monitor|1|");
    shot("rmon-agent-summary");
    // Delete on the toolbar: the agent's filter row 1 is invalidated (status 4), and leaves the list
    javax.swing.JTable table = find((java.awt.Container) v, javax.swing.JTable.class);
    SwingUtilities.invokeAndWait(() -> {
      for (int r = 0; r < table.getRowCount(); r++)
        if ("Capture - Filter.1".equals(table.getValueAt(r, 0)))
          table.setRowSelectionInterval(r, r);
    });
    javax.swing.AbstractButton delete = button(shell.getShellFrame().getContentPane(), "Delete");
    assertTrue(delete.isEnabled());
    SwingUtilities.invokeAndWait(delete::doClick);
    for (int i = 0; i < 50 && !walk(".1.3.6.1.2.1.16.7.1.1.11").contains("1=4"); i++)
      Thread.sleep(100);
    assertTrue(walk(".1.3.6.1.2.1.16.7.1.1.11").contains("1=4"));
    assertFalse(texts(table).contains("Capture - Filter.1"));
  }

  static String tree(javax.swing.JTree tree)
  {
    StringBuilder sb = new StringBuilder();
    for (int r = 0; r < tree.getRowCount(); r++)
      sb.append(tree.getPathForRow(r).getLastPathComponent()).append('|');
    return sb.toString();
  }

  /** Selects the protocol in the page's tree (all its rows opened) and clicks the button. */
  static void click(javax.swing.JTree tree, String protocol, java.awt.Container page, String text) throws Exception
  {
    waitFor(() -> {
      for (int r = 0; r < tree.getRowCount(); r++)
        tree.expandRow(r);
      return tree(tree).contains("|" + protocol + "|") ? tree : null;
    });
    SwingUtilities.invokeAndWait(() -> {
      for (int r = 0; r < tree.getRowCount(); r++)
        if (protocol.equals(tree.getPathForRow(r).getLastPathComponent().toString()))
          tree.setSelectionRow(r);
    });
    javax.swing.AbstractButton b = waitFor(() -> button(page, text).isEnabled() ? button(page, text) : null);
    SwingUtilities.invokeLater(b::doClick);
  }

  static final String FTP = "16.0.0.0.1.0.0.8.0.0.0.0.6.0.0.0.21.4.0.0.0.0";

  /** Add (ftp under tcp), Edit (its description) and Remove (status 4) of a protocol, on the probe's protocol directory. */
  @Test
  void protocolDirectoryAddsEditsAndRemovesAProtocolOnTheAgent() throws Exception
  {
    entries.put("RMON_II Service", service("RMON_II Service"));
    javax.swing.JDialog d = page("RMON_II Service", "Protocol Directory");
    javax.swing.JTree tree = waitFor(() -> find(d.getContentPane(), javax.swing.JTree.class));
    click(tree, "tcp", d.getContentPane(), "Add...");
    ProtocolDirAddEditDialog add = waitFor(() -> showing(ProtocolDirAddEditDialog.class));
    SwingUtilities.invokeAndWait(() -> {
      find(add.getContentPane(), javax.swing.JComboBox.class).setSelectedItem("ftp");
      find(add.getContentPane(), javax.swing.JTextField.class).setText("21");
      find(add.getContentPane(), javax.swing.JTextArea.class).setText("file transfer");
      button(add.getContentPane(), "OK").doClick();
    });
    for (int i = 0; i < 50 && !walk(".1.3.6.1.2.1.16.11.2.1.4").contains(FTP + "=file transfer"); i++)
      Thread.sleep(100);
    assertTrue(walk(".1.3.6.1.2.1.16.11.2.1.10").contains(FTP + "=1"), walk(".1.3.6.1.2.1.16.11.2.1.10").toString());
    shot("protocol-directory");
    click(tree, "ftp", d.getContentPane(), "Edit...");
    ProtocolDirAddEditDialog edit = waitFor(() -> showing(ProtocolDirAddEditDialog.class));
    SwingUtilities.invokeAndWait(() -> {
      find(edit.getContentPane(), javax.swing.JTextArea.class).setText("ftp control");
      button(edit.getContentPane(), "OK").doClick();
    });
    for (int i = 0; i < 50 && !walk(".1.3.6.1.2.1.16.11.2.1.4").contains(FTP + "=ftp control"); i++)
      Thread.sleep(100);
    assertTrue(walk(".1.3.6.1.2.1.16.11.2.1.4").contains(FTP + "=ftp control"));
    editing = "Remove the selected protocol?";
    editor = dialog -> button(dialog, "Yes").doClick();
    click(tree, "ftp", d.getContentPane(), "Remove");
    for (int i = 0; i < 50 && !walk(".1.3.6.1.2.1.16.11.2.1.10").contains(FTP + "=4"); i++)
      Thread.sleep(100);
    assertTrue(walk(".1.3.6.1.2.1.16.11.2.1.10").contains(FTP + "=4"));
    assertFalse(tree(tree).contains("|ftp|"));
    SwingUtilities.invokeAndWait(d::dispose);
  }

  /** The bridge of the probe: its vendor (from sysObjectID), type, ports and learned addresses. */
  @Test
  void switchSummary() throws Exception
  {
    await(serviceView("Switch Service", "Switch Summary"), "Vendor:|Net-SNMP|", "Type:|Transparent|", "Forwarding table overflows:|0|", "Ports:|1|", "Learned addresses:|1|");
    shot("switch-summary");
  }

  /** The summary's dials take a rate a second from the summed counters; a poll where the sum went back (a wrap, an agent restart) gives none. */
  @Test
  void switchSummaryRatesSkipACounterThatWentBack() throws Exception
  {
    java.util.List<Object> rates = new java.util.ArrayList<>();
    RowSummationUtil sum = new RowSummationUtil(".1.3.6.1.2.1.2.2.1.10", new int[] {1}, rates::add, null);
    TimeTicksDataItem time = new TimeTicksDataItem(0L);
    CounterDataItem count = new CounterDataItem(0L);
    GroupDataDefinition poll = new GroupDataDefinition();
    for (DataItem item : new DataItem[] {time, count}) {
      TextDataDefinition d = new TextDataDefinition();
      d.setDataItem(item);
      poll.add(d);
    }
    long[][] polls = {{100, 1000}, {200, 3000}, {300, 500}, {400, 1500}};
    for (long[] p : polls) {
      time.setValue(p[0]);
      count.setValue(p[1]);
      sum.DataNotification(poll, 0, 0);
    }
    assertEquals(java.util.List.of(2000L, 1000L), rates);
  }

  /** Port 1 of the bridge: status, speed, media, its port table's frames and the RMON statistics of its interface. */
  @Test
  void portTraffic() throws Exception
  {
    String t = await(serviceView("Switch Service", "Port Traffic"), "Up|10|Ethernet|1|");
    // in and out frames a second (120 and 110 on the agent)
    assertTrue(java.util.regex.Pattern.compile("Up\\|10\\|Ethernet\\|1\\|1[0-2]\\d\\|1[0-2]\\d\\|").matcher(t).find(), t);
    shot("port-traffic");
  }

  /** Segment Trends: File > Export writes the trend in CSV and in HTML; File > Print prints its title and chart. */
  @Test
  void segmentTrendsExportAndPrint() throws Exception
  {
    view("10.1.0.0", "Segment Trends");
    await(shell.getShellFrame().getContentPane(), "Status: OK", "Agent: probe1");
    File csv = new File(tmp, "trend.csv"), html = new File(tmp, "trend.html");
    export(csv, 0);
    export(html, 1);
    // the last hour of the probe's 1800 s buckets: packets a second
    String c = java.nio.file.Files.readString(csv.toPath()), h = java.nio.file.Files.readString(html.toPath());
    assertTrue(c.startsWith("Time,Total packets,Good packets,Error packets") && c.contains(",11.666667,11.608334,0.017222222"), c);
    assertTrue(h.contains("<th>Total packets</th>") && h.contains("<td>11.666667</td><td>11.608334</td>"), h);
    String text = print("Print...");
    assertTrue(text.contains("Trends of 10.1.0.0") && text.contains("1 Hour History"), text);
  }

  /** File > Export of the current view, in the export dialog's type (0 CSV, 1 HTML) to the file. */
  static void export(File f, int type) throws Exception
  {
    javax.swing.JMenuItem export = waitFor(() -> {
      javax.swing.JMenuItem m = item(shell.getShellFrame().getJMenuBar(), "Export...");
      return m != null && m.isEnabled() ? m : null;
    });
    editing = "File:";
    editor = dialog -> {
      java.util.List<javax.swing.JTextField> fields = new java.util.ArrayList<>();
      collect(dialog, fields);
      fields.get(0).setText(f.getPath());
      ((javax.swing.JRadioButton) find(dialog, javax.swing.JRadioButton.class).getParent().getComponent(type)).setSelected(true);
      button(dialog, "OK").doClick();
    };
    SwingUtilities.invokeLater(export::doClick);
    for (int i = 0; i < 100 && f.length() == 0; i++)
      Thread.sleep(100);
  }
}
