/*
 * Drives the console shell, built with the ManageWise and Inventory registrations, through its
 * Tools menu against the zeninv database on a local server. open writes the storer map files,
 * copies Attribs.ser to a path relative to the working directory and inserts two servers. It then
 * logs in Admin, sets the store's current user and builds the shell on the event thread. Each test
 * selects an entry with select, clicks a Tools item with tools, waits with waitFor for the window
 * that opens, and walks that window's components with find. closeWindows disposes every window
 * except the shell after each test, and close removes the shell, the properties and the copied
 * file.
 */
package com.novell.managewise.desktop.inventory.snapins;

import static com.novell.managewise.lsm.tracedisplay.TraceDisplayTest.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.SampleFileSystemNamespace;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.rbs.RbsStore;
import com.novell.application.zenworks.common.snapins.reporting.ReportingDialog;
import com.novell.java.security.Authenticator;
import com.novell.managewise.desktop.inventory.query.MainPanel;
import com.novell.managewise.desktop.inventory.query.QueryResult;
import com.novell.managewise.desktop.inventory.query.SubScriptedPanel;
import com.novell.managewise.desktop.inventory.summary.InfoDialogUI;
import com.novell.managewise.domain.ManageWiseNamespace;
import com.novell.managewise.domain.ManageWiseRegistration;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.zenworks.desktop.inventory.zfsstorer.MapFiles;

import printer.Printed;

/**
 * The inventory windows as a user reaches them in the console launcher, from the Tools menu with
 * an entry selected; the database is the zeninv database of the domain's Inventory service, filled
 * here with two servers: the query offers their clock speeds and finds the one whose processor
 * matches, the summary shows a server's inventory tree, a report lists the servers of a processor
 * family.
 */
class InventoryConsoleTest
{
	/**
	 * Static because open and close are static; the directory holds the database, the store, the
	 * map output and the print output for all the tests.
	 */
	@TempDir
	static Path dir;

	/**
	 * Resolved against the working directory, overwritten by open and deleted by close.
	 */
	static final Path ATTRIBS = Path.of("java\\Attribs.ser");
	static ConsoleShell shell;

	@BeforeAll
	static void open() throws Exception
	{
		// Set before anything below runs, so the database and the console store are placed under
		// the temporary directory.
		System.setProperty("sybase.datadir", dir.resolve("db").toString());
		System.setProperty("console.store", dir.resolve("store").toString());
		// Writes the map output into dir, including the Attribs.ser copied on the next line.
		MapFiles.main(new String[] { "src/main/resources/txtfiles/StorerMap.txt", dir.toString() });
		Files.copy(dir.resolve("Attribs.ser"), ATTRIBS, StandardCopyOption.REPLACE_EXISTING);
		// Loading the driver class registers it with DriverManager before the connection is asked
		// for.
		Class.forName("com.sybase.jdbc.SybDriver");
		try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:2638?ServiceName=zeninv", "dba", "sql"))
		{
			Statement s = c.createStatement();
			// Pass 0 writes ids 1 to 5 for FS1, with processor Family 11 at 600; pass 1 writes ids
			// 11 to 15 for FS2, with Family 5 at 500.
			for (int i = 0; i < 2; i++)
			{
				int id = 10 * i;
				s.execute("insert into UnitaryComputerSystem(id$, class$, name, Description) values(" + (id + 1) + ", 1, 'FS" + (i + 1) + ".Acme.ACME_TREE', 'Server')");
				s.execute("insert into NetwareOperatingSystem(id$, class$, name, OSType, Version, NumberOfLicensedUsers) values(" + (id + 2) + ", 1, 'NetWare', 21, '5.0', '250')");
				// InstalledOS joins the system (id+1) to its operating system (id+2); SystemDevice
				// below joins it to its processor (id+4).
				s.execute("insert into InstalledOS(id$, class$, GroupComponent, PartComponent) values(" + (id + 3) + ", 1, " + (id + 1) + ", " + (id + 2) + ")");
				s.execute("insert into MWProcessor(id$, class$, Family, MaxClockSpeed) values(" + (id + 4) + ", 1, " + (11 - 6 * i) + ", " + (600 - 100 * i) + ")");
				s.execute("insert into SystemDevice(id$, class$, GroupComponent, PartComponent) values(" + (id + 5) + ", 1, " + (id + 1) + ", " + (id + 4) + ")");
			}
		}
		// The identity is Admin in context MW of tree MWTREE, matching the store looked up next.
		Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
		RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
		store.setCurrentUser(store.lookup("Admin.MW"));
		// Built on the event thread and waited for, so the shell exists before any test starts.
		SwingUtilities.invokeAndWait(() -> shell = new ConsoleShell(new String[] { ManageWiseRegistration.class.getName(), InventoryRegistration.class.getName() }));
	}

	@AfterAll
	static void close() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> shell.getShellFrame().dispose());
		System.clearProperty("sybase.datadir");
		System.clearProperty("console.store");
		Files.deleteIfExists(ATTRIBS);
	}

	@AfterEach
	void closeWindows() throws Exception
	{
		// Disposes whatever a test left open, but keeps the shell frame for the next test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w != shell.getShellFrame())
					w.dispose();
		});
	}

	/** Selects in the tree the first entry of the namespace of that class, giving it the directory name when one is given. */
	static void select(Class<?> namespace, String ndsName) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Takes the first root child whose namespace is an instance of the given class, then
			// selects that entry's first child; if no child matches, nothing is selected.
			for (ObjectEntryEnumeration en = shell.getChildren(ShellNamespace.getRootObjectEntry()); en.hasMoreElements(); )
			{
				ObjectEntry oe = en.next();
				if (namespace.isInstance(oe.getObjectType().getNamespace()))
				{
					ObjectEntry entry = shell.getChildren(oe).next();
					if (ndsName != null)
						entry.getProperties().put("NDSName:String", ndsName);
					shell.setTreeSelection(entry);
					return;
				}
			}
		});
	}

	/** Clicks the Tools menu item of that text (its mnemonic mark left out), later when the window it opens is modal. */
	static void tools(String text, boolean later) throws Exception
	{
		// A one-element array, because the lambda cannot assign a local variable.
		AbstractButton[] item = new AbstractButton[1];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < shell.getShellFrame().getJMenuBar().getMenuCount(); i++)
			{
				JMenu m = shell.getShellFrame().getJMenuBar().getMenu(i);
				// The Tools check sits in the loop condition, so other menus are skipped; null
				// items such as separators are passed over, and if several items match, the last
				// one wins.
				for (int j = 0; "Tools".equals(m.getText()) && j < m.getItemCount(); j++)
					if (m.getItem(j) != null && text.equals(m.getItem(j).getText().replace("&", "")))
						item[0] = m.getItem(j);
			}
		});
		assertNotNull(item[0], text);
		// A modal window would block doClick until it closes, so invokeAndWait would hang this
		// thread; invokeLater returns at once.
		if (later)
			SwingUtilities.invokeLater(item[0]::doClick);
		else
			SwingUtilities.invokeAndWait(item[0]::doClick);
	}

	/**
	 * Answers the first showing window of that type, or null while none is showing yet.
	 */
	static <T extends Window> T shown(Class<T> type)
	{
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	/**
	 * Searches depth-first in component order; a text may be given only for button types, since it
	 * is compared through a cast to AbstractButton.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))
				&& (!(k instanceof JTable) || ((JTable) k).getRowCount() > 0))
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
		select(ManageWiseNamespace.class, null);
		tools("Server Inventory Query", false);
		MainPanel main = waitFor(() -> shown(MainPanel.class));
		SubScriptedPanel row = find(main.getContentPane(), SubScriptedPanel.class, null);
		SwingUtilities.invokeAndWait(() -> {
			// the attribute button's menu: Processor > MaxClockSpeed, a number column
			AbstractButton attribute = find(row, AbstractButton.class, null);
			// The synthesized press opens the button's popup, which is then taken as the first
			// element of the menu selection path.
			attribute.dispatchEvent(new MouseEvent(attribute, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
			JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			for (MenuElement m : popup.getSubElements())
				for (int i = 0; "Processor".equals(((JMenu) m).getText()) && i < ((JMenu) m).getItemCount(); i++)
					if ("MaxClockSpeed".equals(((JMenu) m).getItem(i).getText()))
						((JMenu) m).getItem(i).doClick();
			popup.setVisible(false);
		});
		// The value box fills only after an attribute is chosen, so this waits for it to have
		// items.
		JComboBox values = waitFor(() -> {
			JComboBox b = find(row, JComboBox.class, null);
			return b.getItemCount() > 0 ? b : null;
		});
		// The seeded speeds, 600 for FS1 and 500 for FS2, appear as 500 then 600.
		assertEquals("500,600", values.getItemAt(0) + "," + values.getItemAt(1), "the value box offers the stored clock speeds");
		SwingUtilities.invokeAndWait(() -> {
			// The value "11" matches FS1's processor family, and FS2's family 5 does not.
			row.setLoadParameters("MWProcessor", "Family", "Processor.Family", 1, 4, 0, "11", null, null);
			find(main.getContentPane(), AbstractButton.class, "Find").doClick();
		});
		// Waits for a showing result window whose list is not empty.
		JList list = waitFor(() -> {
			QueryResult r = shown(QueryResult.class);
			JList l = r == null ? null : find(r.getContentPane(), JList.class, null);
			return l != null && l.getModel().getSize() > 0 ? l : null;
		});
		assertEquals(1, list.getModel().getSize());
		assertEquals("FS1.Acme.ACME_TREE", list.getModel().getElementAt(0));
	}

	@Test
	void summaryShowsTheSelectedServersInventory() throws Exception
	{
		// a node carrying the server's directory name, as the directory's entry of a server does
		select(SampleFileSystemNamespace.class, "FS1.Acme.ACME_TREE");
		tools("Server Inventory Summary", false);
		InfoDialogUI dialog = waitFor(() -> shown(InfoDialogUI.class));
		// The title shows the name without its tree part: FS1.Acme.ACME_TREE appears as FS1.Acme.
		assertTrue(dialog.getTitle().startsWith("Server Inventory [FS1.Acme]"), dialog.getTitle());
		JTable t = waitFor(() -> find(dialog.getContentPane(), JTable.class, null));
		// Column 1 of row 0 holds the server's Description, "Server", as inserted in open.
		assertEquals("Server", t.getValueAt(0, 1).toString().trim(), "the root's summary");
		JTree tree = find(dialog.getContentPane(), JTree.class, null);
		SwingUtilities.invokeAndWait(() -> {
			// getRowCount is read again on each pass, so rows revealed by expanding are expanded
			// too.
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			for (int i = 0; i < tree.getRowCount(); i++)
				if (tree.getPathForRow(i).getLastPathComponent().toString().equals("Operating System"))
					tree.setSelectionRow(i);
		});
		// Each row is joined as name=value; the wait lasts until the OS table shows Version 5.0,
		// and then NumberOfLicensedUsers 250 is checked.
		String shown = waitFor(() -> {
			JTable os = find(dialog.getContentPane(), JTable.class, null);
			String s = "";
			for (int i = 0; i < os.getRowCount(); i++)
				s += os.getValueAt(i, 0) + "=" + os.getValueAt(i, 1).toString().trim() + ";";
			return s.contains("=5.0;") ? s : null;
		});
		assertTrue(shown.contains("=250;"), shown);

		// The print target and pressPrint are set before the first File menu item is clicked; the
		// click is queued with invokeLater, so this thread can read the output.
		Printed.to(dir.resolve("summary"));
		Printed.pressPrint();
		SwingUtilities.invokeLater(() -> dialog.getJMenuBar().getMenu(0).getItem(0).doClick());
		String printed = Printed.text(dir.resolve("summary"), 1);
		assertTrue(printed.contains("Inventory Summary") && printed.contains("250"), printed);
		// a print that fails on the way still ends its job, whole
		SwingUtilities.invokeAndWait(() -> find(dialog.getContentPane(), JTable.class, null)
			.setDefaultRenderer(Object.class, (table, value, selected, focus, r, c) -> { throw new IllegalStateException("no paper"); }));
		Printed.pressPrint();
		SwingUtilities.invokeLater(() -> dialog.getJMenuBar().getMenu(0).getItem(0).doClick());
		assertTrue(Printed.text(dir.resolve("summary"), 2).contains("Inventory Summary"));
	}

	@Test
	void reportListsTheServersOfAProcessorFamily() throws Exception
	{
		select(ManageWiseNamespace.class, null);
		// Run later, because the Reports window is modal.
		tools("Server Inventory Reports", true);
		ReportingDialog reports = waitFor(() -> shown(ReportingDialog.class));
		SwingUtilities.invokeAndWait(() -> {
			JList list = find(reports.getContentPane(), JList.class, null);
			// Selects the entry that is a ServerProcessorFamilyListing; if several match, the last
			// one wins.
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (list.getModel().getElementAt(i) instanceof ServerProcessorFamilyListing)
					list.setSelectedIndex(i);
			find(reports.getContentPane(), JComboBox.class, null).setSelectedItem("Pentium Family");
			find(reports.getContentPane(), AbstractButton.class, "Run").doClick();
		});
		JTable rows = waitFor(() -> find(reports.getContentPane(), JTable.class, null));
		// Only FS1, the server seeded with Family 11, is listed under Pentium Family.
		assertEquals(1, rows.getRowCount());
		assertEquals("FS1.Acme.ACME_TREE", rows.getValueAt(0, 0));
		assertEquals("Pentium Family", rows.getValueAt(0, 1));
	}
}
