/*
 * Drives a console shell, built on the event dispatch thread with the node management and tabular
 * view registrations, against a local SNMP agent serving a data file this class writes. Each test
 * opens the NLMs view of one node, chooses a menu command, acts on the modal dialog it opens, then
 * polls the table, status bar or written files. The agent starts once for the class; each test
 * gets a new shell and a console store in its own temporary directory. Helpers find components by
 * type or text and move work onto the event thread.
 */
package com.novell.utility.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.managewise.nodemanagement.views.nlms.NLMsView;
import com.novell.managewise.rbs.query.parser.HMMQL1;
import com.novell.managewise.util.filter.FilterDialog;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import printer.Printed;
import snmpagent.DataFileAgent;

/**
 * The jobs of a table view in the console launcher, through the tabular view registration's
 * menus, on the suite's own NLMs view (node management) of a server node whose agent serves the
 * NLMs this test gives it: sort, filter, columns and appearance, export, print, the status bar,
 * and the retry of a lego table view whose agent does not answer.
 */
class TabularViewTest {
    /**
     * The agent's port; the node file names it as TARGET_PORT and the retry test looks for it
     * among the dialog's text fields.
     */
    static final int AGENT_PORT = 15900;
    /**
     * The node file the console loads; its path is also the name of its tree entry, which open
     * looks up.
     */
    static final File NODE = new File("target/tables/nwserver");
    static DataFileAgent agent;

    @TempDir
    File dir;
    ConsoleShell shell;

    /** The server MIB's NLM table: name, memory, description (the rest the same for each). */
    @BeforeAll
    static void agent() throws Exception {
        NODE.getParentFile().mkdirs();
        // Pairs of name and memory in bytes; the view shows memory with grouping, so 2097152
        // appears as 2,097,152.
        String[][] nlms = { { "CLIB.NLM", "245760" }, { "ZLIB.NLM", "65536" }, { "BTRIEVE.NLM", "2097152" }, { "NWSNMP.NLM", "131072" } };
        StringBuilder rows = new StringBuilder(".1.3.6.1.2.1.25.1.1.0 TIMETICKS 1\n.1.3.6.1.4.1.23.2.28.1.4.0 INTEGER 1\n");
        // Each row gets seven cells; replaceFirst puts the row number after the column number, so
        // for row 1 "4 INTEGER 245760" becomes the line ".1.3.6.1.4.1.23.2.28.9.1.1.4.1 INTEGER
        // 245760".
        for (int i = 0; i < nlms.length; i++)
            for (String column : new String[] { "2 STRING " + nlms[i][0], "3 STRING The " + nlms[i][0], "4 INTEGER " + nlms[i][1],
                "5 STRING Copyright 1999", "7 INTEGER 5", "8 INTEGER 0", "10 HEX 07 e9 0c 0f 08 1e 00 00" })
                rows.append(".1.3.6.1.4.1.23.2.28.9.1.1.").append(column.replaceFirst(" ", "." + (i + 1) + " ")).append('\n');
        Files.writeString(new File(NODE.getParent(), "nlms.txt").toPath(), rows);
        Files.writeString(NODE.toPath(), "PROTOCOL=SNMP\nTRANSPORT_PROTOCOL=IP\nTARGET_ADDRESS=127.0.0.1\nTARGET_PORT=" + AGENT_PORT
            + "\nREAD_COMMUNITY_STRING=public\nWRITE_COMMUNITY_STRING=public\nPROXY_ADDRESS=<<LOCAL>>\nRETRY_TIMEOUT=500\nNUMBER_OF_RETRIES=0\n");
        agent = new DataFileAgent(AGENT_PORT, new File(NODE.getParent(), "nlms.txt").getPath(), "public");
    }

    @AfterAll
    static void stopAgent() throws Exception {
        agent.close();
        // Clearing the properties keeps later test classes in the same JVM from picking up this
        // class's store and node paths.
        System.clearProperty("console.store");
        System.clearProperty("console.nodes");
    }

    @BeforeEach
    void open() throws Exception {
        // Set before each shell is built, so every test starts from an empty console store in its
        // own temporary directory and none inherits another's sort, filter or column choices.
        System.setProperty("console.store", dir.getPath());
        System.setProperty("console.nodes", NODE.getPath());
        onEdt(() -> {
            shell = new ConsoleShell(new String[] { "com.novell.managewise.nodemanagement.registration.NamespaceRegistration",
                TabularViewRegistration.class.getName() });
            // The node is found by its path among the children of the root's first child, then its
            // Operating System entry, then NLMs, whose selection shows the view.
            ObjectEntry node = child(shell.getChildren(ShellNamespace.getRootObjectEntry()).next(), NODE.getPath());
            shell.setTreeSelection(child(child(node, "Operating System"), "NLMs"));
        });
        // Waits until the agent's rows are in, so each test starts on a loaded table.
        column(1);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> shell.getShellFrame().dispose());
    }

    /**
     * Linear search by exact name; a missing child fails the test with an AssertionError naming
     * it.
     */
    ObjectEntry child(ObjectEntry parent, String name) {
        for (ObjectEntryEnumeration en = shell.getChildren(parent); en.hasMoreElements();) {
            ObjectEntry c = en.next();
            if (c.getName().equals(name))
                return c;
        }
        throw new AssertionError(name);
    }

    interface Edt {
        void run() throws Exception;
    }

    /**
     * Runs the block on the event dispatch thread and waits; a checked exception thrown there is
     * rethrown on the calling thread, while an Error such as a failed assertion escapes the catch
     * and reaches the caller through invokeAndWait's InvocationTargetException.
     */
    static void onEdt(Edt r) throws Exception {
        Exception[] failed = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.run();
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        if (failed[0] != null)
            throw failed[0];
    }

    NLMsView view() {
        return (NLMsView) shell.getCurrentViewSnapin();
    }

    /**
     * Depth-first, parent before children; a JMenu keeps its items in its popup rather than among
     * its components, hence getMenuComponents. Callers rely on this order, as boxes.get(0) meaning
     * the first combo box found.
     */
    static <T extends Component> List<T> all(Container c, Class<T> type, List<T> out) {
        for (Component k : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
            if (type.isInstance(k))
                out.add(type.cast(k));
            if (k instanceof Container)
                all((Container) k, type, out);
        }
        return out;
    }

    static <T extends Component> T first(Container c, Class<T> type) {
        return all(c, type, new ArrayList<T>()).get(0);
    }

    /**
     * Matches by substring, so the first button in tree order whose text contains the words wins;
     * null when none does.
     */
    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class, new ArrayList<AbstractButton>()))
            if (b.getText() != null && b.getText().contains(text))
                return b;
        return null;
    }

    /**
     * Compares each item's String.valueOf with the text; if several match the last one ends up
     * selected, and no match leaves the selection as it was.
     */
    static void choose(JComboBox box, String item) {
        for (int i = 0; i < box.getItemCount(); i++)
            if (String.valueOf(box.getItemAt(i)).equals(item))
                box.setSelectedIndex(i);
    }

    /** The dialog showing with a button of that text, waited for. */
    static JDialog dialog(String buttonText) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, checking each showing JDialog on the
        // event thread for a button with that text.
        JDialog[] dialog = new JDialog[1];
        for (int i = 0; i < 100 && dialog[0] == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && button((JDialog) w, buttonText) != null)
                        dialog[0] = (JDialog) w;
            });
        }
        assertNotNull(dialog[0], "a dialog with " + buttonText);
        return dialog[0];
    }

    /** Chooses the menu command, then acts on the modal dialog it opens until the dialog closes. */
    void drive(String command, String buttonText, Consumer<JDialog> act) throws Exception {
        // invokeLater, not invokeAndWait: the click opens a modal dialog and does not return until
        // the dialog closes, so waiting for it here would block the test forever.
        SwingUtilities.invokeLater(() -> button(shell.getShellFrame().getJMenuBar(), command).doClick());
        JDialog dialog = dialog(buttonText);
        // The act runs on the event thread, which keeps dispatching while the modal dialog is up.
        SwingUtilities.invokeAndWait(() -> act.accept(dialog));
        // runs once the command has gone on past its dialog
        SwingUtilities.invokeAndWait(() -> assertFalse(dialog.isShowing()));
    }

    /** The cells of the shown column, once the agent's answer is in. */
    String column(int c) throws Exception {
        // c counts shown columns: 0 is the icon, 1 the name, 4 the memory. Reads up to 100 times,
        // 100 ms apart, while the table is empty or any cell still contains Obtaining, the text
        // shown until the agent answers; returns the list's toString, a bracketed comma-separated
        // list.
        List<Object> v = new ArrayList<Object>();
        for (int i = 0; i < 100 && (v.isEmpty() || v.toString().contains("Obtaining")); i++) {
            v.clear();
            Thread.sleep(100);
            onEdt(() -> {
                for (int r = 0; r < view().getMWTable().getRowCount(); r++)
                    v.add(view().getMWTable().getValueAt(r, c));
            });
        }
        return v.toString();
    }

    /**
     * Collects the labels reading Total: or Selected: in tree order, joined by spaces, giving for
     * example "Total: 4 Selected: 0".
     */
    String status() throws Exception {
        StringBuilder sb = new StringBuilder();
        onEdt(() -> {
            for (JLabel l : all(shell.getShellFrame().getContentPane(), JLabel.class, new ArrayList<JLabel>()))
                if (l.getText() != null && l.getText().matches("(Total|Selected): .*"))
                    sb.append(l.getText()).append(' ');
        });
        return sb.toString().trim();
    }

    @Test
    void sortsByAColumnAscendingDescendingAndClears() throws Exception {
        drive("Sort...", "Sort Ascending", d -> {
            first(d, JComboBox.class).setSelectedItem("Memory");
            button(d, "Sort Ascending").doClick();
        });
        // Ascending by number even though cells show grouping commas: 65,536 sorts before 131,072.
        assertEquals("[65,536, 131,072, 245,760, 2,097,152]", column(4));
        drive("Sort...", "Sort Descending", d -> {
            first(d, JComboBox.class).setSelectedItem("Memory");
            button(d, "Sort Descending").doClick();
        });
        assertEquals("[2,097,152, 245,760, 131,072, 65,536]", column(4));
        assertEquals("[BTRIEVE.NLM, CLIB.NLM, NWSNMP.NLM, ZLIB.NLM]", column(1));
        drive("Sort...", "Clear Sorter", d -> button(d, "Clear Sorter").doClick());
        assertEquals("[CLIB.NLM, ZLIB.NLM, BTRIEVE.NLM, NWSNMP.NLM]", column(1));
    }

    @Test
    void clearsARestoredSortAfterTheSelectorRemovedItsColumn() throws Exception {
        drive("Sort...", "Sort Descending", d -> {
            first(d, JComboBox.class).setSelectedItem("Memory");
            button(d, "Sort Descending").doClick();
        });
        // Selecting the parent and then the node again builds a new view, which restores the saved
        // descending sort, as the next check shows.
        onEdt(() -> {
            ObjectEntry nlms = shell.getTreeSelection();
            shell.setTreeSelection(nlms.getParent());
            shell.setTreeSelection(nlms);
        });
        assertEquals("[BTRIEVE.NLM, CLIB.NLM, NWSNMP.NLM, ZLIB.NLM]", column(1));
        drive("Column Selector...", "Remove", d -> {
            // The second list holds the shown columns; Memory is removed while the restored sort
            // still names it, and Clear Sorter must still bring back the agent's order.
            all(d, JList.class, new ArrayList<JList>()).get(1).setSelectedValue("Memory", false);
            button(d, "<= Remove").doClick();
            button(d, "OK").doClick();
        });
        drive("Sort...", "Clear Sorter", d -> button(d, "Clear Sorter").doClick());
        assertEquals("[CLIB.NLM, ZLIB.NLM, BTRIEVE.NLM, NWSNMP.NLM]", column(1));
    }

    @Test
    void filtersRowsWithAnExpressionTheQueryParserReadsAndClearsIt() throws Exception {
        drive("Filter...", "Clear Filter", d -> {
            FilterDialog fd = first(d, FilterDialog.class);
            List<JComboBox> boxes = all(fd, JComboBox.class, new ArrayList<JComboBox>());
            choose(boxes.get(0), "Memory");
            choose(boxes.get(1), ">");
            first(fd, JTextField.class).setText("200000");
            button(d, "OK").doClick();
        });
        // 200000 keeps only the rows with 245,760 and 2,097,152 bytes, in agent order.
        assertEquals("[CLIB.NLM, BTRIEVE.NLM]", column(1));
        assertEquals("Total: 2 Selected: 0", status());
        String where = ((DefaultTableRowFilter) view().getMWTable().getFilterModel().getFilter()).getFilterExpression().toString();
        assertEquals("Memory > 200000", where);
        assertNotNull(new HMMQL1("select * from CIM_SoftwareElement where " + where).parse().getWhereClause());

        drive("Filter...", "Clear Filter", d -> button(d, "Clear Filter").doClick());
        assertEquals("[CLIB.NLM, ZLIB.NLM, BTRIEVE.NLM, NWSNMP.NLM]", column(1));
        assertEquals("Total: 4 Selected: 0", status());
    }

    @Test
    void choosesColumnsAndAppearanceAndKeepsThemForTheNextView() throws Exception {
        // Description is removed from the shown columns, then horizontal lines are turned off and
        // the font size set to 18 through the Appearance dialog's first check box and spinner.
        drive("Column Selector...", "Remove", d -> {
            all(d, JList.class, new ArrayList<JList>()).get(1).setSelectedValue("Description", false);
            button(d, "<= Remove").doClick();
            button(d, "OK").doClick();
        });
        drive("Appearance...", "OK", d -> {
            first(d, JCheckBox.class).setSelected(false);
            first(d, JSpinner.class).setValue(18);
            button(d, "OK").doClick();
        });
        onEdt(() -> {
            // Six columns shown of the seven the table holds, Description being hidden rather than
            // dropped.
            assertEquals(6, view().getMWTable().getColumnCount());
            assertEquals(7, view().getMWTable().getAllColumns().getColumnCount());
            assertFalse(view().getMWTable().getShowHorizontalLines());
            ObjectEntry nlms = shell.getTreeSelection();
            shell.setTreeSelection(nlms.getParent());
            shell.setTreeSelection(nlms);
        });
        column(1);
        onEdt(() -> {
            assertEquals("Copyright", view().getMWTable().getColumnName(5));
            assertEquals(6, view().getMWTable().getColumnCount());
            assertEquals(18, view().getMWTable().getFont().getSize());
        });
    }

    @Test
    void exportsTheRowsToCsvAndHtmlFiles() throws Exception {
        File csv = new File(dir, "nlms.csv");
        File html = new File(dir, "nlms.html");
        drive("Export...", "OK", d -> {
            first(d, JTextField.class).setText(csv.getPath());
            button(d, "OK").doClick();
        });
        List<String> lines = Files.readAllLines(csv.toPath());
        // The header follows the shown columns, the icon column included, whose cells export as
        // empty fields.
        assertEquals("Icon,Name,Version,Released,Memory,Description,Copyright", lines.get(0));
        // Index 3 is the third data row in agent order; the memory cell is quoted because it holds
        // commas, and the Released cell is only checked to open with a quote.
        assertTrue(lines.get(3).startsWith(",BTRIEVE.NLM,5,\"") && lines.get(3).endsWith("\",\"2,097,152\",The BTRIEVE.NLM,Copyright 1999"), lines.get(3));
        drive("Export...", "OK", d -> {
            button(d, "HTML table").doClick();
            first(d, JTextField.class).setText(html.getPath());
            button(d, "OK").doClick();
        });
        String page = new String(Files.readAllBytes(html.toPath()));
        assertTrue(page.contains("<tr><th>Icon</th><th>Name</th><th>Version</th>"), page);
        assertTrue(page.contains("<td></td><td>BTRIEVE.NLM</td><td>5</td>") && page.contains("<td>2,097,152</td>"), page);
    }

    @Test
    void printsTheTitleAndTheRowsShown() throws Exception {
        // Printed is set up with the output path before the command runs, which is queued with
        // invokeLater so the test thread is free to wait in Printed.text.
        Printed.to(dir.toPath().resolve("nlms"));
        Printed.pressPrint();
        SwingUtilities.invokeLater(() -> button(shell.getShellFrame().getJMenuBar(), "Print...").doClick());
        String text = Printed.text(dir.toPath().resolve("nlms"), 1);
        // The printout must hold the title, a row name and a formatted memory value, with no icon
        // file names in the text.
        assertTrue(text.contains("NLMs") && text.contains("BTRIEVE.NLM") && text.contains("2,097,152") && !text.contains(".gif"), text);
    }

    @Test
    void statusBarCountsRowsAndSelectedRowsBecomeTheViewSelection() throws Exception {
        onEdt(() -> {
            // false orders Memory descending, so rows 0 and 1 are the 2,097,152 and 245,760
            // entries.
            view().sort("Memory", false);
            view().getMWTable().setRowSelectionInterval(0, 1);
        });
        assertEquals("Total: 4 Selected: 2", status());
        onEdt(() -> {
            List<String> names = new ArrayList<String>();
            for (var en = shell.getCurrentSelections().elements(); en.hasMoreElements();)
                names.add(en.next().getName());
            assertEquals("[BTRIEVE.NLM, CLIB.NLM]", names.toString(), "sorted rows stand for their own entries");
        });
    }

    @Test
    void agentNotRespondingShowsItsSettingsAndRetryPollsItAgain() throws Exception {
        // With the agent closed the refresh gets no answer, and the dialog offering Retry shows
        // the node's settings, one text field holding the port.
        agent.close();
        SwingUtilities.invokeLater(() -> shell.refreshCurrentView());
        JDialog retry = dialog("Retry");
        SwingUtilities.invokeAndWait(() -> assertTrue(all(retry, JTextField.class, new ArrayList<JTextField>()).stream()
            .anyMatch(f -> f.getText().equals(String.valueOf(AGENT_PORT)))));
        // A new agent on the same port, started before Retry is pressed, serves the same data
        // file.
        agent = new DataFileAgent(AGENT_PORT, new File(NODE.getParent(), "nlms.txt").getPath(), "public");
        SwingUtilities.invokeAndWait(() -> button(retry, "Retry").doClick());
        assertEquals("[CLIB.NLM, ZLIB.NLM, BTRIEVE.NLM, NWSNMP.NLM]", column(1));
    }
}
