package com.novell.utility.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.SampleFileSystemNamespace;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of a table view in the console launcher, through the tabular view registration's
 * menus: sort, filter, columns and appearance, export, print, and the status bar.
 */
class TabularViewTest {
    static final DefaultTableModel ROWS = new DefaultTableModel(
        new Object[][] { { "CLIB", 512 }, { "ZLIB", 64 }, { "BTRIEVE", 2048 }, { "NWSNMP", 128 } },
        new Object[] { "Name", "Memory" }) {
        public Class getColumnClass(int c) {
            return c == 1 ? Integer.class : String.class;
        }
    };

    /** A view of rows the test gives it; a row stands for an entry of its name. */
    public static class RowsView extends AbstractMWTabularView {
        public TableModel createAppModel(TableColumnModel tcm, int command) {
            return ROWS;
        }

        public ObjectEntry createOEForRow(int row) {
            return new ObjectEntry((String) ROWS.getValueAt(row, 0), null, m_ParentOE);
        }

        public String getSerializeFileName() {
            return "RowsView.ser";
        }

        public String getMWTableSnapinName() {
            return "Rows";
        }

        public String getMWTableViewMenuName() {
            return "Rows";
        }

        public String getParentUniqueID() {
            return "RowsView";
        }
    }

    public static class RowsRegistration implements Registration {
        public RegistrationItem[] getRegistration() {
            return new RegistrationItem[] { new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_VIEW, SampleFileSystemNamespace.NAMESPACE_ID, "mw"), RowsView.class.getName()) };
        }
    }

    @TempDir
    File dir;
    ConsoleShell shell;
    ObjectEntry fs;
    ObjectEntry node;

    @BeforeEach
    void open() throws Exception {
        System.setProperty("console.store", dir.getPath());
        System.setProperty("console.nodes", "localhost");
        onEdt(() -> {
            shell = new ConsoleShell(new String[] { RowsRegistration.class.getName(), TabularViewRegistration.class.getName() });
            fs = shell.getChildren(ShellNamespace.getRootObjectEntry()).next();
            node = shell.getChildren(fs).next();
            shell.setTreeSelection(node);
        });
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> shell.getShellFrame().dispose());
    }

    interface Edt {
        void run() throws Exception;
    }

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

    RowsView view() {
        return (RowsView) shell.getCurrentViewSnapin();
    }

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

    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class, new ArrayList<AbstractButton>()))
            if (text.equals(b.getText()))
                return b;
        return null;
    }

    /** Chooses the menu command, then acts on the modal dialog it opens until the dialog closes. */
    void drive(String command, Consumer<JDialog> act) throws Exception {
        SwingUtilities.invokeLater(() -> button(shell.getShellFrame().getJMenuBar(), command).doClick());
        JDialog[] dialog = new JDialog[1];
        for (int i = 0; i < 100 && dialog[0] == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing())
                        dialog[0] = (JDialog) w;
            });
        }
        assertNotNull(dialog[0], command + " opens a dialog");
        SwingUtilities.invokeAndWait(() -> act.accept(dialog[0]));
        // runs once the command has gone on past its dialog
        SwingUtilities.invokeAndWait(() -> assertFalse(dialog[0].isShowing()));
    }

    String column(int c) throws Exception {
        List<Object> v = new ArrayList<Object>();
        onEdt(() -> {
            for (int r = 0; r < view().getMWTable().getRowCount(); r++)
                v.add(view().getMWTable().getValueAt(r, c));
        });
        return v.toString();
    }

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
        drive("Sort...", d -> {
            first(d, JComboBox.class).setSelectedItem("Memory");
            button(d, "Sort Ascending").doClick();
        });
        assertEquals("[64, 128, 512, 2048]", column(1));
        drive("Sort...", d -> {
            first(d, JComboBox.class).setSelectedItem("Memory");
            button(d, "Sort Descending").doClick();
        });
        assertEquals("[2048, 512, 128, 64]", column(1));
        assertEquals("[BTRIEVE, CLIB, NWSNMP, ZLIB]", column(0));
        drive("Sort...", d -> button(d, "Clear Sorter").doClick());
        assertEquals("[512, 64, 2048, 128]", column(1));
    }

    @Test
    void filtersRowsWithAnExpressionTheQueryParserReadsAndClearsIt() throws Exception {
        drive("Filter...", d -> {
            FilterDialog fd = first(d, FilterDialog.class);
            List<JComboBox> boxes = all(fd, JComboBox.class, new ArrayList<JComboBox>());
            boxes.get(0).setSelectedIndex(1);
            for (int i = 0; i < boxes.get(1).getItemCount(); i++)
                if (boxes.get(1).getItemAt(i).toString().equals(">"))
                    boxes.get(1).setSelectedIndex(i);
            first(fd, JTextField.class).setText("100");
            button(d, "OK").doClick();
        });
        assertEquals("[CLIB, BTRIEVE, NWSNMP]", column(0));
        assertEquals("Total: 3 Selected: 0", status());
        String where = ((DefaultTableRowFilter) view().getMWTable().getFilterModel().getFilter()).getFilterExpression().toString();
        assertEquals("Memory > 100", where);
        assertNotNull(new HMMQL1("select * from CIM_UnitaryComputerSystem where " + where).parse().getWhereClause());

        drive("Filter...", d -> button(d, "Clear Filter").doClick());
        assertEquals("[CLIB, ZLIB, BTRIEVE, NWSNMP]", column(0));
        assertEquals("Total: 4 Selected: 0", status());
    }

    @Test
    void choosesColumnsAndAppearanceAndKeepsThemForTheNextView() throws Exception {
        drive("Column Selector...", d -> {
            all(d, JList.class, new ArrayList<JList>()).get(1).setSelectedValue("Memory", false);
            button(d, "<= Remove").doClick();
            button(d, "OK").doClick();
        });
        drive("Appearance...", d -> {
            first(d, JCheckBox.class).setSelected(false);
            first(d, JSpinner.class).setValue(18);
            button(d, "OK").doClick();
        });
        onEdt(() -> {
            assertEquals(1, view().getMWTable().getColumnCount());
            assertEquals(2, view().getMWTable().getAllColumns().getColumnCount());
            assertFalse(view().getMWTable().getShowHorizontalLines());
            shell.setTreeSelection(fs);
            shell.setTreeSelection(node);
            assertEquals("Name", view().getMWTable().getColumnName(0));
            assertEquals(1, view().getMWTable().getColumnCount());
            assertEquals(18, view().getMWTable().getFont().getSize());
        });
    }

    @Test
    void exportsTheRowsToCsvAndHtmlFiles() throws Exception {
        File csv = new File(dir, "rows.csv");
        File html = new File(dir, "rows.html");
        drive("Export...", d -> {
            first(d, JTextField.class).setText(csv.getPath());
            button(d, "OK").doClick();
        });
        assertEquals(List.of("Name,Memory", "CLIB,512", "ZLIB,64", "BTRIEVE,2048", "NWSNMP,128"), Files.readAllLines(csv.toPath()));
        drive("Export...", d -> {
            button(d, "HTML table").doClick();
            first(d, JTextField.class).setText(html.getPath());
            button(d, "OK").doClick();
        });
        String page = new String(Files.readAllBytes(html.toPath()));
        assertTrue(page.contains("<tr><th>Name</th><th>Memory</th></tr>"), page);
        assertTrue(page.contains("<tr><td>BTRIEVE</td><td>2048</td></tr>"), page);
    }

    @Test
    void printGoesThroughThePrintDialogAndCancelLeavesTheView() throws Exception {
        drive("Print...", d -> {
            AbstractButton b = button(d, "Cancel");
            (b != null ? b : button(d, "OK")).doClick();
        });
        assertEquals("[CLIB, ZLIB, BTRIEVE, NWSNMP]", column(0));
    }

    @Test
    void statusBarCountsRowsAndSelectedRowsBecomeTheViewSelection() throws Exception {
        onEdt(() -> {
            view().sort("Memory", false);
            view().getMWTable().setRowSelectionInterval(0, 1);
        });
        assertEquals("Total: 4 Selected: 2", status());
        onEdt(() -> {
            List<String> names = new ArrayList<String>();
            for (var en = shell.getCurrentSelections().elements(); en.hasMoreElements();)
                names.add(en.next().getName());
            assertEquals("[BTRIEVE, CLIB]", names.toString(), "sorted rows stand for their own entries");
        });
    }
}
