package com.novell.managewise.desktop.inventory.query;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.Duration;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.zenworks.desktop.inventory.zfsstorer.MapFiles;

/** The inventory query window, opened as the query menu opens it: a row is set, Find runs the query, the result window lists the servers that match. */
class InventoryQueryTest
{
	@TempDir
	Path dir;

	final Path attribs = Path.of("java\\Attribs.ser");

	@AfterEach
	void close() throws Exception
	{
		System.clearProperty("sybase.datadir");
		Files.deleteIfExists(attribs);
		for (Window w : Window.getWindows())
			w.dispose();
	}

	static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return type.cast(k);
			T t = k instanceof Container ? find((Container) k, type, text) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	@Test
	void queryFindsTheServersWhoseProcessorMatches() throws Exception
	{
		System.setProperty("sybase.datadir", dir.toString());
		MapFiles.main(new String[] { "025_zfsstorer/src/main/resources/txtfiles/StorerMap.txt", dir.toString() });
		Files.copy(dir.resolve("Attribs.ser"), attribs);
		Class.forName("com.sybase.jdbc.SybDriver");
		Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:2638?ServiceName=zeninv", "dba", "sql");
		Statement s = c.createStatement();
		for (int i = 0; i < 2; i++)
		{
			int id = 10 * i;
			s.execute("insert into UnitaryComputerSystem(id$, class$, name) values(" + (id + 1) + ", 1, 'FS" + (i + 1) + ".Acme.ACME_TREE')");
			s.execute("insert into NetwareOperatingSystem(id$, class$, name, OSType) values(" + (id + 2) + ", 1, 'NetWare', 21)");
			s.execute("insert into InstalledOS(id$, class$, GroupComponent, PartComponent) values(" + (id + 3) + ", 1, " + (id + 1) + ", " + (id + 2) + ")");
			s.execute("insert into MWProcessor(id$, class$, Family) values(" + (id + 4) + ", 1, " + (11 - 6 * i) + ")");
			s.execute("insert into SystemDevice(id$, class$, GroupComponent, PartComponent) values(" + (id + 5) + ", 1, " + (id + 1) + ", " + (id + 4) + ")");
		}
		c.setAutoCommit(false);
		MainPanel[] main = new MainPanel[1];
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> SwingUtilities.invokeAndWait(() -> {
			main[0] = new MainPanel(c, "127.0.0.1");
			find(main[0].getContentPane(), SubScriptedPanel.class, null).setLoadParameters("MWProcessor", "Family", "Processor.Family", 1, 4, 0, "11", null, null);
			find(main[0].getContentPane(), AbstractButton.class, "Find").doClick();
		}), "no error dialog");
		QueryResult result = null;
		JList list = null;
		for (int i = 0; i < 200 && (list == null || list.getModel().getSize() == 0); i++)
		{
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof QueryResult && w.isVisible())
					list = find((result = (QueryResult) w).getContentPane(), JList.class, null);
		}
		assertNotNull(list, "the result window is shown");
		assertEquals(1, list.getModel().getSize());
		assertEquals("FS1.Acme.ACME_TREE", list.getModel().getElementAt(0));
	}
}
