package com.novell.managewise.desktop.inventory.summary;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Duration;

import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The inventory summary window, opened as the summary menu opens it, shows a server's inventory from a database the test fills. */
class InventorySummaryTest
{
	@TempDir
	Path dir;

	@AfterEach
	void close()
	{
		System.clearProperty("sybase.datadir");
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	static Component find(Container c, Class<?> type)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k) && (!(k instanceof JTable) || ((JTable) k).getRowCount() > 0))
				return k;
			Component t = k instanceof Container ? find((Container) k, type) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	static JTable table(Container c)
	{
		return (JTable) find(c, JTable.class);
	}

	@Test
	void summaryShowsTheServersInventory() throws Exception
	{
		System.setProperty("sybase.datadir", dir.toString());
		Class.forName("com.sybase.jdbc.SybDriver");
		Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:2638?ServiceName=zeninv", "dba", "sql");
		c.createStatement().execute("insert into UnitaryComputerSystem(id$, class$, name, Description) values(1, 1, 'FS1.Acme.ACME_TREE', 'Server')");
		c.createStatement().execute("insert into NetwareOperatingSystem(id$, class$, name, OSType, Version, NumberOfLicensedUsers) values(2, 1, 'NetWare', 21, '5.0', '250')");
		c.createStatement().execute("insert into InstalledOS(id$, class$, GroupComponent, PartComponent) values(3, 1, 1, 2)");
		InfoDialogUI dialog = new InfoDialogUI();
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			dialog.setInventory(true);
			dialog.setInvParams("FS1.Acme", "ACME_TREE", c);
			dialog.createUIComponents();
		}, "no error dialog");
		javax.swing.SwingUtilities.invokeAndWait(() -> {});
		assertTrue(dialog.getTitle().startsWith("Server Inventory [FS1.Acme]"), dialog.getTitle());
		JTable t = table(dialog.getContentPane());
		assertNotNull(t, "the root's summary is shown");
		assertEquals("Server", t.getValueAt(0, 1).toString().trim());
		JTree tree = (JTree) find(dialog.getContentPane(), JTree.class);
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> javax.swing.SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			for (int i = 0; i < tree.getRowCount(); i++)
				if (tree.getPathForRow(i).getLastPathComponent().toString().equals("Operating System"))
					tree.setSelectionRow(i);
		}), "no error dialog");
		String shown = "";
		t = table(dialog.getContentPane());
		for (int i = 0; i < t.getRowCount(); i++)
			shown += t.getValueAt(i, 0) + "=" + t.getValueAt(i, 1).toString().trim() + ";";
		assertTrue(shown.contains("=5.0;") && shown.contains("=250;"), shown);
	}
}
