package com.novell.managewise.lsm.rmon2;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The protocol directory tree: Ser turns the shipped MasterTreeInfo text into the tree that
 * MasterTree loads, and the agent's protocolDir rows are placed in it.
 */
class MasterTreeTest
{
    private static DataObject row(String instance, String name)
    {
        return new DataObject(instance, name);
    }

    @Test
    void serWritesTheTreeThatTheShippedFileHolds(@TempDir Path dir) throws Exception
    {
        try (InputStream in = getClass().getResourceAsStream("MasterTreeInfo")) {
            Files.copy(in, dir.resolve("MasterTreeInfo"));
        }
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), Ser.class.getName())
            .directory(dir.toFile()).inheritIO().start();
        assertEquals(0, p.waitFor());
        Node root;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(dir.resolve("MasterTreeInfo.ser").toFile()))) {
            root = (Node) in.readObject();
        }
        Node ether2 = (Node) root.children.get("4.0.0.0.1");
        Node ip = (Node) ether2.children.get("8.0.0.0.1.0.0.8.0");
        Node tcp = (Node) ip.children.get("12.0.0.0.1.0.0.8.0.0.0.0.6");
        assertEquals("ether2", ether2.protocolName);
        // a protocol is named with its parents, as the protocol directory page builds its paths
        assertEquals("ether2.ip.tcp.http", ((Node) tcp.children.get("16.0.0.0.1.0.0.8.0.0.0.0.6.0.0.0.80")).protocolName);

        // A bare word instead of a quoted id is refused.
        Files.writeString(dir.resolve("MasterTreeInfo"), "\"4.0.0.0.1\" ether2\n");
        p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), Ser.class.getName())
            .directory(dir.toFile()).start();
        assertNotEquals(0, p.waitFor());
    }

    @Test
    void agentRowsArePlacedUnderTheirParentsAndOrphansSkipped() throws Exception
    {
        MasterTree master = new MasterTree();
        Vector rows = new Vector();
        rows.addElement(row("4.0.0.0.1.1.0", "ether2"));
        rows.addElement(row("8.0.0.0.1.0.0.8.0.2.0.0", "ether2.ip"));
        rows.addElement(row("12.0.0.0.1.0.0.8.0.0.0.0.6.3.0.0.0", "ether2.ip.tcp"));
        rows.addElement(row("16.0.0.0.1.0.0.8.0.0.0.0.6.0.0.0.80.4.0.0.0.0", "ether2.ip.tcp.http"));
        rows.addElement(row("12.0.0.0.1.0.0.99.99.0.0.0.6.3.0.0.0", "orphan"));
        AgentTree tree = master.buildAgentTree(rows);

        AgentNode http = tree.getNode("16.0.0.0.1.0.0.8.0.0.0.0.6.0.0.0.80");
        assertNotNull(http);
        assertEquals("12.0.0.0.1.0.0.8.0.0.0.0.6", http.parent.protocolDirId);
        assertEquals("8.0.0.0.1.0.0.8.0", http.parent.parent.protocolDirId);
        // A row whose parent layer neither the master tree nor the agent knows is left out.
        assertNull(tree.getNode("12.0.0.0.1.0.0.99.99.0.0.0.6"));

        // Asking for the children of a wildcard id that neither tree holds changes neither.
        assertEquals(0, master.getChildren("4.1.0.0.1").size());
        assertNull(master.root.children.get("4.1.0.0.1"));
        assertNull(tree.getNode("4.1.0.0.1"));
        assertNull(tree.wildcardDirId);
    }

    @Test
    void aProtocolAddedOnTheAgentIsStillPlacedAfterARestart(@TempDir Path dir) throws Exception
    {
        MasterTree master = new MasterTree();
        String shipped = MasterTree.PROTOCOL_DIR_IDS_FILE;
        MasterTree.PROTOCOL_DIR_IDS_FILE = dir.resolve("MasterTreeInfo").toString();
        try {
            // the page adds it to the master tree, and closing the page saves the tree
            master.addNode(row("12.0.0.0.1.0.0.8.0.0.0.0.99", "ether2.ip.custom"));
            master.close();
            Vector rows = new Vector();
            rows.addElement(row("4.0.0.0.1.1.0", "ether2"));
            rows.addElement(row("8.0.0.0.1.0.0.8.0.2.0.0", "ether2.ip"));
            rows.addElement(row("12.0.0.0.1.0.0.8.0.0.0.0.99.3.0.0.0", "ether2.ip.custom"));
            assertNotNull(new MasterTree().buildAgentTree(rows).getNode("12.0.0.0.1.0.0.8.0.0.0.0.99"));
        } finally {
            MasterTree.PROTOCOL_DIR_IDS_FILE = shipped;
        }
    }
}
