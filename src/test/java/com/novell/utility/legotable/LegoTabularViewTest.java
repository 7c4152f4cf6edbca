package com.novell.utility.legotable;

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
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpTestAgents;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.utility.table.MWTable;
import com.novell.utility.table.TabularViewRegistration;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A table view polled from the agent of its entry: the interfaces table of the test snmpd. */
class LegoTabularViewTest {
    public static class InterfacesView extends AbstractLegoTabularView {
        static int port = SnmpTestAgents.SNMPD_PORT;
        private TableDataDefinition m_tableDD;

        public LegoTableDataProvider getLegoTableDataProvider() {
            if (m_tableDD == null) {
                m_tableDD = new TableDataDefinition();
                m_tableDD.addColumn(new Column("Index"), new TextDataDefinition(
                    new IntegerDataItem(new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.1", SnmpIdentifier.INTEGER))));
                m_tableDD.addColumn(new Column("Description"), new TextDataDefinition(
                    new DisplayStringDataItem(new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.2", SnmpIdentifier.OCTET_STRING))));
            }
            return m_tableDD;
        }

        public Properties getProtocolProperties(ObjectEntry oe) {
            Properties p = new Properties();
            p.put("PROXY_ADDRESS", "<<LOCAL>>");
            p.put("TARGET_ADDRESS", "127.0.0.1");
            p.put("TARGET_PORT", String.valueOf(port));
            p.put("READ_COMMUNITY_STRING", "public");
            p.put("WRITE_COMMUNITY_STRING", "public");
            p.put("NUMBER_OF_RETRIES", "0");
            p.put("RETRY_TIMEOUT", "500");
            return p;
        }

        public String getSerializeFileName() {
            return "InterfacesView.ser";
        }

        public String getMWTableSnapinName() {
            return "Interfaces";
        }

        public String getMWTableViewMenuName() {
            return "Interfaces";
        }

        public String getParentUniqueID() {
            return "InterfacesView";
        }
    }

    public static class InterfacesRegistration implements Registration {
        public RegistrationItem[] getRegistration() {
            return new RegistrationItem[] { new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_VIEW, SampleFileSystemNamespace.NAMESPACE_ID, "mw"), InterfacesView.class.getName()) };
        }
    }

    @TempDir
    File dir;

    ConsoleShell shell;

    /** Opens the view on the sample node; returns its table. */
    MWTable open() throws Exception {
        SnmpTestAgents.start();
        System.setProperty("console.store", dir.getPath());
        System.setProperty("console.nodes", "localhost");
        SwingUtilities.invokeAndWait(() -> {
            shell = new ConsoleShell(new String[] { InterfacesRegistration.class.getName(), TabularViewRegistration.class.getName() });
            ObjectEntry fs = shell.getChildren(ShellNamespace.getRootObjectEntry()).next();
            shell.setTreeSelection(shell.getChildren(fs).next());
        });
        return ((InterfacesView) shell.getCurrentViewSnapin()).getMWTable();
    }

    /** The rows once the agent's answer is in, index and description. */
    List<String> rows(MWTable table) throws Exception {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < 100 && names.isEmpty(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (int r = 0; r < table.getRowCount(); r++)
                    names.add(table.getValueAt(r, 0) + " " + table.getValueAt(r, 1));
            });
        }
        SwingUtilities.invokeAndWait(() -> shell.getShellFrame().dispose());
        return names;
    }

    @Test
    void viewShowsTheRowsOfTheAgentsTable() throws Exception {
        InterfacesView.port = SnmpTestAgents.SNMPD_PORT;
        List<String> names = rows(open());
        assertTrue(names.contains("1 lo"), names.toString());
    }

    @Test
    void agentNotRespondingAsksForTheSettingsAndRetriesWithThem() throws Exception {
        InterfacesView.port = SnmpTestAgents.CLOSED_PORT;
        MWTable table = open();
        JDialog[] dialog = new JDialog[1];
        for (int i = 0; i < 300 && dialog[0] == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && fields((JDialog) w, AbstractButton.class, new ArrayList<AbstractButton>())
                        .stream().anyMatch(b -> b.getText() != null && b.getText().contains("Retry")))
                    dialog[0] = (JDialog) w;
        }
        assertNotNull(dialog[0], "the error handler asks for the agent's settings");
        SwingUtilities.invokeAndWait(() -> {
            for (JTextField f : fields(dialog[0], JTextField.class, new ArrayList<JTextField>()))
                if (f.getText().equals(String.valueOf(SnmpTestAgents.CLOSED_PORT)))
                    f.setText(String.valueOf(SnmpTestAgents.SNMPD_PORT));
            for (AbstractButton b : fields(dialog[0], AbstractButton.class, new ArrayList<AbstractButton>()))
                if (b.getText().contains("Retry"))
                    b.doClick();
        });
        List<String> names = rows(table);
        assertTrue(names.contains("1 lo"), names.toString());
    }

    static <T> List<T> fields(Container c, Class<T> type, List<T> out) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                out.add(type.cast(k));
            if (k instanceof Container)
                fields((Container) k, type, out);
        }
        return out;
    }
}
